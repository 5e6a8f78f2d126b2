/*
 * Holds typed references to the root and the eleven required children of the activity_session
 * layout, so callers reach each view without repeating lookups. Both inflate overloads build the
 * tree from that layout and pass its root to bind. bind resolves the ids in a fixed order, and it
 * either returns a complete binding or throws with the resource name of the first id it could not
 * find. The references are final and set once, so a binding always reflects the single tree it was
 * built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dorviro.alycia.R;
import com.dorviro.alycia.custom.fonts.NunitoRegular;
import com.dorviro.alycia.custom.fonts.WorkSans_Bold;
import com.dorviro.alycia.custom.views.MediaBackgroundView;

public final class ActivitySessionBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root to ConstraintLayout, so a layout with a root
   * of another class fails there with ClassCastException and no binding is created.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final MediaBackgroundView sessionBackgorundMedia;

  @NonNull
  public final LottieAnimationView sessionButtonLike;

  @NonNull
  public final View sessionButtonLikeHitbox;

  @NonNull
  public final View sessionButtonState;

  @NonNull
  public final ImageView sessionButtonStateImage;

  @NonNull
  public final NunitoRegular sessionInfoPressToPause;

  @NonNull
  public final ProgressBar sessionProgressbar;

  @NonNull
  public final RecyclerView sessionRecyclerview;

  @NonNull
  public final NunitoRegular sessionSubtitle;

  @NonNull
  public final WorkSans_Bold sessionTitle;

  private ActivitySessionBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline2,
      @NonNull MediaBackgroundView sessionBackgorundMedia,
      @NonNull LottieAnimationView sessionButtonLike, @NonNull View sessionButtonLikeHitbox,
      @NonNull View sessionButtonState, @NonNull ImageView sessionButtonStateImage,
      @NonNull NunitoRegular sessionInfoPressToPause, @NonNull ProgressBar sessionProgressbar,
      @NonNull RecyclerView sessionRecyclerview, @NonNull NunitoRegular sessionSubtitle,
      @NonNull WorkSans_Bold sessionTitle) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.sessionBackgorundMedia = sessionBackgorundMedia;
    this.sessionButtonLike = sessionButtonLike;
    this.sessionButtonLikeHitbox = sessionButtonLikeHitbox;
    this.sessionButtonState = sessionButtonState;
    this.sessionButtonStateImage = sessionButtonStateImage;
    this.sessionInfoPressToPause = sessionInfoPressToPause;
    this.sessionProgressbar = sessionProgressbar;
    this.sessionRecyclerview = sessionRecyclerview;
    this.sessionSubtitle = sessionSubtitle;
    this.sessionTitle = sessionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root is therefore not attached and gets no layout params from a
   * container, so the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivitySessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params for
    // parent without adding the view. The call then returns the layout root and not parent, which
    // is the tree bind must search.
    View root = inflater.inflate(R.layout.activity_session, parent, false);
    // A true flag requires a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySessionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can still read the id of the
    // lookup that failed.
    int id;
    // Any null lookup breaks out of this block and skips the return, so execution reaches the
    // throw only when a required view is absent. For example, if session_button_like is missing,
    // the break happens at that check with id still set to it, and the eight views after it are
    // never looked up.
    missingId: {
      id = R.id.guideline2;
      // findViewById searches rootView and its descendants. The typed assignment casts the result,
      // so an id that belongs to a view of another class fails with ClassCastException rather than
      // the missing-view error.
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.session_backgorund_media;
      MediaBackgroundView sessionBackgorundMedia = rootView.findViewById(id);
      if (sessionBackgorundMedia == null) {
        break missingId;
      }

      id = R.id.session_button_like;
      LottieAnimationView sessionButtonLike = rootView.findViewById(id);
      if (sessionButtonLike == null) {
        break missingId;
      }

      id = R.id.session_button_like_hitbox;
      View sessionButtonLikeHitbox = rootView.findViewById(id);
      if (sessionButtonLikeHitbox == null) {
        break missingId;
      }

      id = R.id.session_button_state;
      View sessionButtonState = rootView.findViewById(id);
      if (sessionButtonState == null) {
        break missingId;
      }

      id = R.id.session_button_state_image;
      ImageView sessionButtonStateImage = rootView.findViewById(id);
      if (sessionButtonStateImage == null) {
        break missingId;
      }

      id = R.id.session_info_press_to_pause;
      NunitoRegular sessionInfoPressToPause = rootView.findViewById(id);
      if (sessionInfoPressToPause == null) {
        break missingId;
      }

      id = R.id.session_progressbar;
      ProgressBar sessionProgressbar = rootView.findViewById(id);
      if (sessionProgressbar == null) {
        break missingId;
      }

      id = R.id.session_recyclerview;
      RecyclerView sessionRecyclerview = rootView.findViewById(id);
      if (sessionRecyclerview == null) {
        break missingId;
      }

      id = R.id.session_subtitle;
      NunitoRegular sessionSubtitle = rootView.findViewById(id);
      if (sessionSubtitle == null) {
        break missingId;
      }

      id = R.id.session_title;
      WorkSans_Bold sessionTitle = rootView.findViewById(id);
      if (sessionTitle == null) {
        break missingId;
      }

      // The root cast runs only after all eleven child lookups have succeeded.
      return new ActivitySessionBinding((ConstraintLayout) rootView, guideline2,
          sessionBackgorundMedia, sessionButtonLike, sessionButtonLikeHitbox, sessionButtonState,
          sessionButtonStateImage, sessionInfoPressToPause, sessionProgressbar, sessionRecyclerview,
          sessionSubtitle, sessionTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
