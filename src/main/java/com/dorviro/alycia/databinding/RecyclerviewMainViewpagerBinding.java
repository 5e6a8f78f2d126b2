/*
 * Binds the recyclerview_main_viewpager layout, whose root is itself a ViewPager2. bind casts the
 * root and stores that single object twice: as the private root and as the public
 * modeviewpagerViewpager field. Both fields therefore refer to the same view.
 */
package com.dorviro.alycia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dorviro.alycia.R;

public final class RecyclerviewMainViewpagerBinding implements ViewBinding {
  @NonNull
  private final ViewPager2 rootView;

  /**
   * The same object that getRoot returns.
   */
  @NonNull
  public final ViewPager2 modeviewpagerViewpager;

  private RecyclerviewMainViewpagerBinding(@NonNull ViewPager2 rootView,
      @NonNull ViewPager2 modeviewpagerViewpager) {
    this.rootView = rootView;
    this.modeviewpagerViewpager = modeviewpagerViewpager;
  }

  @Override
  @NonNull
  public ViewPager2 getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewMainViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewMainViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recyclerview_main_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewMainViewpagerBinding bind(@NonNull View rootView) {
    // No child lookup happens, so a null root is rejected explicitly here. A root of any class
    // other than ViewPager2 throws ClassCastException on the next cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ViewPager2 viewPager2 = (ViewPager2) rootView;

    return new RecyclerviewMainViewpagerBinding((ViewPager2) rootView, viewPager2);
  }
}
