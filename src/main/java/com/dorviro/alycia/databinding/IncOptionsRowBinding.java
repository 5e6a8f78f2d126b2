/*
 * Binds one inc_options_row layout: a LinearLayout root holding an ImageView under
 * inc_options_row_icon and a NunitoRegular under inc_options_row_text, both required. inflate
 * builds the row and defers to bind, which checks the icon first and then the text.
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

public final class IncOptionsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView incOptionsRowIcon;

  @NonNull
  public final NunitoRegular incOptionsRowText;

  private IncOptionsRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView incOptionsRowIcon,
      @NonNull NunitoRegular incOptionsRowText) {
    this.rootView = rootView;
    this.incOptionsRowIcon = incOptionsRowIcon;
    this.incOptionsRowText = incOptionsRowText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the row is created detached and has no container layout params until the
   * caller adds it.
   */
  @NonNull
  public static IncOptionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncOptionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Pass a container as parent with attachToParent false to get its layout params without adding
    // the row. Pass true to have it appended to parent through addView.
    View root = inflater.inflate(R.layout.inc_options_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncOptionsRowBinding bind(@NonNull View rootView) {
    int id;
    // The icon is looked up before the text, so if both are missing the message names only
    // inc_options_row_icon.
    missingId: {
      id = R.id.inc_options_row_icon;
      ImageView incOptionsRowIcon = rootView.findViewById(id);
      if (incOptionsRowIcon == null) {
        break missingId;
      }

      id = R.id.inc_options_row_text;
      NunitoRegular incOptionsRowText = rootView.findViewById(id);
      if (incOptionsRowText == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout and throws
      // ClassCastException otherwise.
      return new IncOptionsRowBinding((LinearLayout) rootView, incOptionsRowIcon,
          incOptionsRowText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
