/*
 * Gives typed access to the fifteen required children of the activity_session_preview layout. The
 * inflate overloads build the tree and always hand its root to bind. bind also works on its own
 * for a tree that was inflated elsewhere. It looks up each id in field order, stops at the first
 * miss and names that id in the exception it throws. Only a complete set of views produces a
 * binding. Because every reference is final and set at construction, the binding mirrors one tree
 * for its whole life.
 */
package com.dorviro.alycia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.dorviro.alycia.R;
import com.dorviro.alycia.custom.fonts.NunitoLight;
import com.dorviro.alycia.custom.fonts.NunitoRegular;
import com.dorviro.alycia.custom.fonts.WorkSans_Bold;

public final class ActivitySessionPreviewBinding implements ViewBinding {
  /**
   * Private, unlike the children, and returned through getRoot, which narrows the ViewBinding
   * return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView experiencePreviewBackground;

  @NonNull
  public final View experiencePreviewButtonDownloadHitbox;

  @NonNull
  public final ImageView experiencePreviewButtonDownloadImage;

  @NonNull
  public final NunitoRegular experiencePreviewButtonDownloadProgressText;

  @NonNull
  public final ProgressBar experiencePreviewButtonDownloadProgression;

  @NonNull
  public final NunitoRegular experiencePreviewButtonStart;

  @NonNull
  public final NunitoLight experiencePreviewDescription;

  @NonNull
  public final ImageView experiencePreviewLock;

  @NonNull
  public final NunitoRegular experiencePreviewSubtitle;

  @NonNull
  public final WorkSans_Bold experiencePreviewTitle;

  /**
   * bind requires these guidelines just as it requires visible views. Removing any of the three
   * from the layout makes bind throw, even though a Guideline only positions other views.
   */
  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final View sessionPreviewFilterLoading;

  @NonNull
  public final ProgressBar sessionPreviewProgressbarLoading;

  /**
   * Called only from bind, once all fifteen lookups have returned non-null views of the declared
   * classes.
   */
  private ActivitySessionPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView experiencePreviewBackground,
      @NonNull View experiencePreviewButtonDownloadHitbox,
      @NonNull ImageView experiencePreviewButtonDownloadImage,
      @NonNull NunitoRegular experiencePreviewButtonDownloadProgressText,
      @NonNull ProgressBar experiencePreviewButtonDownloadProgression,
      @NonNull NunitoRegular experiencePreviewButtonStart,
      @NonNull NunitoLight experiencePreviewDescription, @NonNull ImageView experiencePreviewLock,
      @NonNull NunitoRegular experiencePreviewSubtitle, @NonNull WorkSans_Bold experiencePreviewTitle,
      @NonNull Guideline guideline10, @NonNull Guideline guideline11, @NonNull Guideline guideline12,
      @NonNull View sessionPreviewFilterLoading,
      @NonNull ProgressBar sessionPreviewProgressbarLoading) {
    this.rootView = rootView;
    this.experiencePreviewBackground = experiencePreviewBackground;
    this.experiencePreviewButtonDownloadHitbox = experiencePreviewButtonDownloadHitbox;
    this.experiencePreviewButtonDownloadImage = experiencePreviewButtonDownloadImage;
    this.experiencePreviewButtonDownloadProgressText = experiencePreviewButtonDownloadProgressText;
    this.experiencePreviewButtonDownloadProgression = experiencePreviewButtonDownloadProgression;
    this.experiencePreviewButtonStart = experiencePreviewButtonStart;
    this.experiencePreviewDescription = experiencePreviewDescription;
    this.experiencePreviewLock = experiencePreviewLock;
    this.experiencePreviewSubtitle = experiencePreviewSubtitle;
    this.experiencePreviewTitle = experiencePreviewTitle;
    this.guideline10 = guideline10;
    this.guideline11 = guideline11;
    this.guideline12 = guideline12;
    this.sessionPreviewFilterLoading = sessionPreviewFilterLoading;
    this.sessionPreviewProgressbarLoading = sessionPreviewProgressbarLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent. The root gets no container layout
   * params and stays detached until the caller adds it.
   */
  @NonNull
  public static ActivitySessionPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySessionPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the layout root itself. Supplying
    // parent still lets it create layout params suited to that parent.
    View root = inflater.inflate(R.layout.activity_session_preview, parent, false);
    // If the flag is true and parent is null, this fails at addView with NullPointerException,
    // since parent is used without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySessionPreviewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that was not
    // found.
    int id;
    // Each null lookup jumps past the return to the throw below. For example, a layout that lacks
    // guideline11 passes the first eleven checks, breaks on guideline11 with id set to it, and
    // never looks up guideline12 or the two loading views.
    missingId: {
      id = R.id.experience_preview_background;
      // Assigning the generic findViewById result to ImageView casts it. An id that belongs to a
      // different view class therefore fails with ClassCastException instead of the missing-view
      // message.
      ImageView experiencePreviewBackground = rootView.findViewById(id);
      if (experiencePreviewBackground == null) {
        break missingId;
      }

      id = R.id.experience_preview_button_download_hitbox;
      View experiencePreviewButtonDownloadHitbox = rootView.findViewById(id);
      if (experiencePreviewButtonDownloadHitbox == null) {
        break missingId;
      }

      id = R.id.experience_preview_button_download_image;
      ImageView experiencePreviewButtonDownloadImage = rootView.findViewById(id);
      if (experiencePreviewButtonDownloadImage == null) {
        break missingId;
      }

      id = R.id.experience_preview_button_download_progress_text;
      NunitoRegular experiencePreviewButtonDownloadProgressText = rootView.findViewById(id);
      if (experiencePreviewButtonDownloadProgressText == null) {
        break missingId;
      }

      id = R.id.experience_preview_button_download_progression;
      ProgressBar experiencePreviewButtonDownloadProgression = rootView.findViewById(id);
      if (experiencePreviewButtonDownloadProgression == null) {
        break missingId;
      }

      id = R.id.experience_preview_button_start;
      NunitoRegular experiencePreviewButtonStart = rootView.findViewById(id);
      if (experiencePreviewButtonStart == null) {
        break missingId;
      }

      id = R.id.experience_preview_description;
      NunitoLight experiencePreviewDescription = rootView.findViewById(id);
      if (experiencePreviewDescription == null) {
        break missingId;
      }

      id = R.id.experience_preview_lock;
      ImageView experiencePreviewLock = rootView.findViewById(id);
      if (experiencePreviewLock == null) {
        break missingId;
      }

      id = R.id.experience_preview_subtitle;
      NunitoRegular experiencePreviewSubtitle = rootView.findViewById(id);
      if (experiencePreviewSubtitle == null) {
        break missingId;
      }

      id = R.id.experience_preview_title;
      WorkSans_Bold experiencePreviewTitle = rootView.findViewById(id);
      if (experiencePreviewTitle == null) {
        break missingId;
      }

      id = R.id.guideline10;
      Guideline guideline10 = rootView.findViewById(id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.guideline11;
      Guideline guideline11 = rootView.findViewById(id);
      if (guideline11 == null) {
        break missingId;
      }

      id = R.id.guideline12;
      Guideline guideline12 = rootView.findViewById(id);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id.session_preview_filter_loading;
      View sessionPreviewFilterLoading = rootView.findViewById(id);
      if (sessionPreviewFilterLoading == null) {
        break missingId;
      }

      id = R.id.session_preview_progressbar_loading;
      ProgressBar sessionPreviewProgressbarLoading = rootView.findViewById(id);
      if (sessionPreviewProgressbarLoading == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout last, so a layout whose top element is another class
      // fails here after every child has already been found.
      return new ActivitySessionPreviewBinding((ConstraintLayout) rootView,
          experiencePreviewBackground, experiencePreviewButtonDownloadHitbox,
          experiencePreviewButtonDownloadImage, experiencePreviewButtonDownloadProgressText,
          experiencePreviewButtonDownloadProgression, experiencePreviewButtonStart,
          experiencePreviewDescription, experiencePreviewLock, experiencePreviewSubtitle,
          experiencePreviewTitle, guideline10, guideline11, guideline12, sessionPreviewFilterLoading,
          sessionPreviewProgressbarLoading);
    }
    // Converts the failing numeric id into its full resource name for the message. The exception
    // type is NullPointerException, although no null reference is dereferenced at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
