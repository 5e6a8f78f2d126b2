/*
 * Binds the recyclerview_main_session layout. Its ConstraintLayout root holds arrow, image, like
 * and lock-icon ImageViews, a CardView image container, a NunitoRegular subtitle and a NunitoBold
 * title. Both inflate overloads create the tree and defer to bind, the one route to the private
 * constructor. bind looks up all seven children in a fixed order, so a returned binding has every
 * field set, while any missing child throws an exception carrying that child's resource name.
 */
package com.dorviro.alycia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorviro.alycia.R;
import com.dorviro.alycia.custom.fonts.NunitoBold;
import com.dorviro.alycia.custom.fonts.NunitoRegular;

public final class RecyclerviewMainSessionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are public and final, so holders read them directly and cannot swap in other views
   * after bind.
   */
  @NonNull
  public final ImageView recyclerviewMainSessionArrow;

  @NonNull
  public final ImageView recyclerviewMainSessionImage;

  @NonNull
  public final CardView recyclerviewMainSessionImageContainer;

  @NonNull
  public final ImageView recyclerviewMainSessionLike;

  @NonNull
  public final ImageView recyclerviewMainSessionLockIcon;

  @NonNull
  public final NunitoRegular recyclerviewMainSessionSubtitle;

  @NonNull
  public final NunitoBold recyclerviewMainSessionTitle;

  private RecyclerviewMainSessionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView recyclerviewMainSessionArrow,
      @NonNull ImageView recyclerviewMainSessionImage,
      @NonNull CardView recyclerviewMainSessionImageContainer,
      @NonNull ImageView recyclerviewMainSessionLike,
      @NonNull ImageView recyclerviewMainSessionLockIcon,
      @NonNull NunitoRegular recyclerviewMainSessionSubtitle,
      @NonNull NunitoBold recyclerviewMainSessionTitle) {
    this.rootView = rootView;
    this.recyclerviewMainSessionArrow = recyclerviewMainSessionArrow;
    this.recyclerviewMainSessionImage = recyclerviewMainSessionImage;
    this.recyclerviewMainSessionImageContainer = recyclerviewMainSessionImageContainer;
    this.recyclerviewMainSessionLike = recyclerviewMainSessionLike;
    this.recyclerviewMainSessionLockIcon = recyclerviewMainSessionLockIcon;
    this.recyclerviewMainSessionSubtitle = recyclerviewMainSessionSubtitle;
    this.recyclerviewMainSessionTitle = recyclerviewMainSessionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewMainSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewMainSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, then added only when asked. Passing
    // true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_main_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewMainSessionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run arrow, image, image container, like, lock icon, subtitle, title. If both like
    // and title are missing, the block breaks at like and the message names
    // recyclerview_main_session_like. Title is never checked in that call.
    missingId: {
      id = R.id.recyclerview_main_session_arrow;
      ImageView recyclerviewMainSessionArrow = rootView.findViewById(id);
      if (recyclerviewMainSessionArrow == null) {
        break missingId;
      }

      id = R.id.recyclerview_main_session_image;
      ImageView recyclerviewMainSessionImage = rootView.findViewById(id);
      if (recyclerviewMainSessionImage == null) {
        break missingId;
      }

      id = R.id.recyclerview_main_session_image_container;
      CardView recyclerviewMainSessionImageContainer = rootView.findViewById(id);
      if (recyclerviewMainSessionImageContainer == null) {
        break missingId;
      }

      id = R.id.recyclerview_main_session_like;
      ImageView recyclerviewMainSessionLike = rootView.findViewById(id);
      if (recyclerviewMainSessionLike == null) {
        break missingId;
      }

      id = R.id.recyclerview_main_session_lock_icon;
      ImageView recyclerviewMainSessionLockIcon = rootView.findViewById(id);
      if (recyclerviewMainSessionLockIcon == null) {
        break missingId;
      }

      id = R.id.recyclerview_main_session_subtitle;
      // findViewById is generic, so its result is cast to NunitoRegular on assignment. A view with
      // this id but of another class throws ClassCastException instead of breaking out.
      NunitoRegular recyclerviewMainSessionSubtitle = rootView.findViewById(id);
      if (recyclerviewMainSessionSubtitle == null) {
        break missingId;
      }

      id = R.id.recyclerview_main_session_title;
      NunitoBold recyclerviewMainSessionTitle = rootView.findViewById(id);
      if (recyclerviewMainSessionTitle == null) {
        break missingId;
      }

      // Every local is non-null here. The root cast requires the layout's root to be a
      // ConstraintLayout.
      return new RecyclerviewMainSessionBinding((ConstraintLayout) rootView,
          recyclerviewMainSessionArrow, recyclerviewMainSessionImage,
          recyclerviewMainSessionImageContainer, recyclerviewMainSessionLike,
          recyclerviewMainSessionLockIcon, recyclerviewMainSessionSubtitle,
          recyclerviewMainSessionTitle);
    }
    // id still holds the value from the failed lookup. getResourceName resolves it through the
    // root's Resources into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
