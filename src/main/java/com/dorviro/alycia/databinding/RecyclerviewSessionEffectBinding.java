/*
 * Binds the recyclerview_session_effect layout: a LinearLayout root holding an effects icon
 * ImageView and a NunitoRegular name view. inflate creates the tree and hands it to bind. bind
 * finds the icon first and then the name, and builds the binding only when both exist. The first
 * one that is missing throws with its resource name.
 */
package com.dorviro.alycia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorviro.alycia.R;
import com.dorviro.alycia.custom.fonts.NunitoRegular;

public final class RecyclerviewSessionEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView recyclerviewSessionEffectsIconImage;

  @NonNull
  public final NunitoRegular recyclerviewSessionEffectsName;

  private RecyclerviewSessionEffectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView recyclerviewSessionEffectsIconImage,
      @NonNull NunitoRegular recyclerviewSessionEffectsName) {
    this.rootView = rootView;
    this.recyclerviewSessionEffectsIconImage = recyclerviewSessionEffectsIconImage;
    this.recyclerviewSessionEffectsName = recyclerviewSessionEffectsName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewSessionEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewSessionEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is added below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_session_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewSessionEffectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If the icon is missing, id stays at recyclerview_session_effects_icon_image and the name
    // lookup never runs, even if the name is absent too.
    missingId: {
      id = R.id.recyclerview_session_effects_icon_image;
      ImageView recyclerviewSessionEffectsIconImage = rootView.findViewById(id);
      if (recyclerviewSessionEffectsIconImage == null) {
        break missingId;
      }

      id = R.id.recyclerview_session_effects_name;
      NunitoRegular recyclerviewSessionEffectsName = rootView.findViewById(id);
      if (recyclerviewSessionEffectsName == null) {
        break missingId;
      }

      // Both children are non-null here. The cast demands a LinearLayout root; any other root
      // throws ClassCastException.
      return new RecyclerviewSessionEffectBinding((LinearLayout) rootView,
          recyclerviewSessionEffectsIconImage, recyclerviewSessionEffectsName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown NullPointerException carries the resolved name, not the int id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
