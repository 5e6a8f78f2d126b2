/*
 * Binds the three required children of the activity_splash layout, whose root is a RelativeLayout,
 * for direct typed access. inflate builds the tree and hands it to bind. bind resolves the
 * animation, the bottom label and the progress bar in that order, and it throws with the name of
 * the first one that is missing.
 */
package com.dorviro.alycia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dorviro.alycia.R;
import com.dorviro.alycia.custom.fonts.NunitoRegular;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView splashAnimation;

  @NonNull
  public final NunitoRegular splashBottomLabel;

  @NonNull
  public final ProgressBar splashProgressbar;

  /**
   * Reachable only through bind, after all three views were found under the root.
   */
  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView splashAnimation, @NonNull NunitoRegular splashBottomLabel,
      @NonNull ProgressBar splashProgressbar) {
    this.rootView = rootView;
    this.splashAnimation = splashAnimation;
    this.splashBottomLabel = splashBottomLabel;
    this.splashProgressbar = splashProgressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attach flag makes inflate return the layout root rather than parent, so bind
    // searches the right tree. Attaching happens below, only when requested.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw with id still holding that view's id. For example, a
    // missing splash_bottom_label stops the search there, before splash_progressbar is looked up.
    missingId: {
      id = R.id.splash_animation;
      LottieAnimationView splashAnimation = rootView.findViewById(id);
      if (splashAnimation == null) {
        break missingId;
      }

      id = R.id.splash_bottom_label;
      NunitoRegular splashBottomLabel = rootView.findViewById(id);
      if (splashBottomLabel == null) {
        break missingId;
      }

      id = R.id.splash_progressbar;
      ProgressBar splashProgressbar = rootView.findViewById(id);
      if (splashProgressbar == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout; any other class makes this cast throw
      // ClassCastException.
      return new ActivitySplashBinding((RelativeLayout) rootView, splashAnimation,
          splashBottomLabel, splashProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
