/*
 * Binds the recyclerview_main_headnavigation layout, whose RelativeLayout root holds an options
 * hitbox View, an options ImageView and a logo ImageView. Either inflate overload creates the tree
 * and passes it to bind. bind finds the three children in a fixed order and builds the binding
 * only when all of them are present. getRoot returns the same RelativeLayout that bind cast.
 */
package com.dorviro.alycia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorviro.alycia.R;

public final class RecyclerviewMainHeadnavigationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View recyclerviewMainHeadnavigationButtonOptionsHitbox;

  @NonNull
  public final ImageView recyclerviewMainHeadnavigationButtonOptionsImage;

  @NonNull
  public final ImageView recyclerviewMainHeadnavigationLogoImage;

  private RecyclerviewMainHeadnavigationBinding(@NonNull RelativeLayout rootView,
      @NonNull View recyclerviewMainHeadnavigationButtonOptionsHitbox,
      @NonNull ImageView recyclerviewMainHeadnavigationButtonOptionsImage,
      @NonNull ImageView recyclerviewMainHeadnavigationLogoImage) {
    this.rootView = rootView;
    this.recyclerviewMainHeadnavigationButtonOptionsHitbox = recyclerviewMainHeadnavigationButtonOptionsHitbox;
    this.recyclerviewMainHeadnavigationButtonOptionsImage = recyclerviewMainHeadnavigationButtonOptionsImage;
    this.recyclerviewMainHeadnavigationLogoImage = recyclerviewMainHeadnavigationLogoImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewMainHeadnavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewMainHeadnavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the root takes its layout params from it, but the root is attached
    // only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.recyclerview_main_headnavigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewMainHeadnavigationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run hitbox, options image, logo. If the options image is missing, the hitbox lookup
    // has already passed, id holds recyclerview_main_headnavigation_button_options_image, and the
    // logo is never searched.
    missingId: {
      id = R.id.recyclerview_main_headnavigation_button_options_hitbox;
      View recyclerviewMainHeadnavigationButtonOptionsHitbox = rootView.findViewById(id);
      if (recyclerviewMainHeadnavigationButtonOptionsHitbox == null) {
        break missingId;
      }

      id = R.id.recyclerview_main_headnavigation_button_options_image;
      ImageView recyclerviewMainHeadnavigationButtonOptionsImage = rootView.findViewById(id);
      if (recyclerviewMainHeadnavigationButtonOptionsImage == null) {
        break missingId;
      }

      id = R.id.recyclerview_main_headnavigation_logo_image;
      ImageView recyclerviewMainHeadnavigationLogoImage = rootView.findViewById(id);
      if (recyclerviewMainHeadnavigationLogoImage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. findViewById searches from the
      // root down, so the three children can sit at any depth below it.
      return new RecyclerviewMainHeadnavigationBinding((RelativeLayout) rootView,
          recyclerviewMainHeadnavigationButtonOptionsHitbox,
          recyclerviewMainHeadnavigationButtonOptionsImage,
          recyclerviewMainHeadnavigationLogoImage);
    }
    // getResourceName turns the recorded int id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
