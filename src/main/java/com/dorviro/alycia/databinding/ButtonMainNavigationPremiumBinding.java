/*
 * Applies the same single-root shape to the button_main_navigation_premium layout. The root is a
 * NunitoBold, there are no child ids to resolve, and bind checks only for null before casting.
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

public final class ButtonMainNavigationPremiumBinding implements ViewBinding {
  @NonNull
  private final NunitoBold rootView;

  private ButtonMainNavigationPremiumBinding(@NonNull NunitoBold rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NunitoBold getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonMainNavigationPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonMainNavigationPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the premium layout with attachToRoot false, so the value passed to bind is the
    // layout root rather than parent.
    View root = inflater.inflate(R.layout.button_main_navigation_premium, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonMainNavigationPremiumBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what stops a null root from being stored and
    // handed out by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException when the inflated root is not a NunitoBold.
    return new ButtonMainNavigationPremiumBinding((NunitoBold) rootView);
  }
}
