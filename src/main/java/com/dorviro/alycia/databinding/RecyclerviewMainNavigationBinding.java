/*
 * Binds the recyclerview_main_navigation layout, a HorizontalScrollView root holding one
 * LinearLayout. inflate builds the tree and passes it to bind. bind looks up the LinearLayout by
 * id and throws with that id's name if it is absent; otherwise it casts the root and stores both
 * views.
 */
package com.dorviro.alycia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorviro.alycia.R;

public final class RecyclerviewMainNavigationBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout recyclerviewMainNavigationLinearlayout;

  private RecyclerviewMainNavigationBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout recyclerviewMainNavigationLinearlayout) {
    this.rootView = rootView;
    this.recyclerviewMainNavigationLinearlayout = recyclerviewMainNavigationLinearlayout;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewMainNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewMainNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent fails at addView. With false, the root is returned
    // unattached but carries layout params built from parent.
    View root = inflater.inflate(R.layout.recyclerview_main_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewMainNavigationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With a single lookup, id can only hold recyclerview_main_navigation_linearlayout when the
    // block is left early.
    missingId: {
      id = R.id.recyclerview_main_navigation_linearlayout;
      LinearLayout recyclerviewMainNavigationLinearlayout = rootView.findViewById(id);
      if (recyclerviewMainNavigationLinearlayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a HorizontalScrollView.
      return new RecyclerviewMainNavigationBinding((HorizontalScrollView) rootView,
          recyclerviewMainNavigationLinearlayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
