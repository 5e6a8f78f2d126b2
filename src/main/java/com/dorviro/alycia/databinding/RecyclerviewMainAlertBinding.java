/*
 * Binds the recyclerview_main_alert layout, whose ConstraintLayout root holds one ImageView,
 * recyclerviewMainAlterIconImage. inflate creates the view tree and hands it to bind. bind finds
 * the image by id and throws with the id's name if it is absent, so a returned binding never holds
 * a null image.
 */
package com.dorviro.alycia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorviro.alycia.R;

public final class RecyclerviewMainAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView recyclerviewMainAlterIconImage;

  private RecyclerviewMainAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView recyclerviewMainAlterIconImage) {
    this.rootView = rootView;
    this.recyclerviewMainAlterIconImage = recyclerviewMainAlterIconImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewMainAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewMainAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the root afterwards keeps the parent's layout
    // params on the root. Calling the three-argument inflate with a null parent and true throws at
    // addView.
    View root = inflater.inflate(R.layout.recyclerview_main_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewMainAlertBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recyclerview_main_alter_icon_image;
      ImageView recyclerviewMainAlterIconImage = rootView.findViewById(id);
      if (recyclerviewMainAlterIconImage == null) {
        break missingId;
      }

      // Reached only when the image was found. The root must be a ConstraintLayout or the cast
      // throws.
      return new RecyclerviewMainAlertBinding((ConstraintLayout) rootView,
          recyclerviewMainAlterIconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
