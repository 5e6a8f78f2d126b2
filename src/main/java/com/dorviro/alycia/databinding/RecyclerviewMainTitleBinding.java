/*
 * Binds the recyclerview_main_title layout, which exposes no child views: the binding only wraps
 * its RelativeLayout root so that getRoot can return it.
 */
package com.dorviro.alycia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorviro.alycia.R;

public final class RecyclerviewMainTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private RecyclerviewMainTitleBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewMainTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewMainTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, then added only when attachToParent
    // is true. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.recyclerview_main_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewMainTitleBinding bind(@NonNull View rootView) {
    // There are no children to look up, so no findViewById call would reject a null root. The null
    // check is therefore done explicitly, with the argument name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RecyclerviewMainTitleBinding((RelativeLayout) rootView);
  }
}
