/*
 * Binds the viewpager_main_card layout: a ConstraintLayout root with a news ImageView, a
 * LinearLayout info container, a NunitoRegular subtitle and a NunitoBold title. The inflate
 * overloads build the tree and pass it to bind. bind finds the four children in order and throws
 * with the resource name of the first absent one. Otherwise it casts the root and builds the
 * binding through the private constructor.
 */
package com.dorviro.alycia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorviro.alycia.R;
import com.dorviro.alycia.custom.fonts.NunitoBold;
import com.dorviro.alycia.custom.fonts.NunitoRegular;

public final class ViewpagerMainCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView viewpagerMainNewsImage;

  @NonNull
  public final LinearLayout viewpagerMainNewsInfo;

  @NonNull
  public final NunitoRegular viewpagerMainNewsSubtitle;

  @NonNull
  public final NunitoBold viewpagerMainNewsTitle;

  private ViewpagerMainCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView viewpagerMainNewsImage, @NonNull LinearLayout viewpagerMainNewsInfo,
      @NonNull NunitoRegular viewpagerMainNewsSubtitle,
      @NonNull NunitoBold viewpagerMainNewsTitle) {
    this.rootView = rootView;
    this.viewpagerMainNewsImage = viewpagerMainNewsImage;
    this.viewpagerMainNewsInfo = viewpagerMainNewsInfo;
    this.viewpagerMainNewsSubtitle = viewpagerMainNewsSubtitle;
    this.viewpagerMainNewsTitle = viewpagerMainNewsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpagerMainCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpagerMainCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent but not attached, then added when attachToParent is true. A
    // null parent with true fails at addView.
    View root = inflater.inflate(R.layout.viewpager_main_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpagerMainCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups go image, info, subtitle, title. If only the title is missing, three lookups succeed
    // and id ends at viewpager_main_news_title when the block breaks.
    missingId: {
      id = R.id.viewpager_main_news_image;
      ImageView viewpagerMainNewsImage = rootView.findViewById(id);
      if (viewpagerMainNewsImage == null) {
        break missingId;
      }

      id = R.id.viewpager_main_news_info;
      LinearLayout viewpagerMainNewsInfo = rootView.findViewById(id);
      if (viewpagerMainNewsInfo == null) {
        break missingId;
      }

      id = R.id.viewpager_main_news_subtitle;
      NunitoRegular viewpagerMainNewsSubtitle = rootView.findViewById(id);
      if (viewpagerMainNewsSubtitle == null) {
        break missingId;
      }

      id = R.id.viewpager_main_news_title;
      NunitoBold viewpagerMainNewsTitle = rootView.findViewById(id);
      if (viewpagerMainNewsTitle == null) {
        break missingId;
      }

      // All four locals are non-null here. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new ViewpagerMainCardBinding((ConstraintLayout) rootView, viewpagerMainNewsImage,
          viewpagerMainNewsInfo, viewpagerMainNewsSubtitle, viewpagerMainNewsTitle);
    }
    // Resolves the last recorded id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
