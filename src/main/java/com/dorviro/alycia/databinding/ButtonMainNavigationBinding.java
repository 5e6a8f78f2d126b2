/*
 * Wraps the button_main_navigation layout, whose root is itself a NunitoBold with no child
 * lookups, so the binding holds nothing but that root. Both inflate overloads end in bind, which
 * only checks for null and casts.
 */
package com.dorviro.alycia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorviro.alycia.R;
import com.dorviro.alycia.custom.fonts.NunitoBold;

public final class ButtonMainNavigationBinding implements ViewBinding {
  @NonNull
  private final NunitoBold rootView;

  private ButtonMainNavigationBinding(@NonNull NunitoBold rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NunitoBold getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonMainNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonMainNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the NunitoBold root that bind casts, not
    // parent.
    View root = inflater.inflate(R.layout.button_main_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonMainNavigationBinding bind(@NonNull View rootView) {
    // A cast of null would succeed, so without this check a null root would be stored and later
    // returned by getRoot despite its @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root element is not a NunitoBold.
    return new ButtonMainNavigationBinding((NunitoBold) rootView);
  }
}
