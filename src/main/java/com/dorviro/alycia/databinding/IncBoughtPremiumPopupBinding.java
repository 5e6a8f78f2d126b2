/*
 * Exposes the ConstraintLayout root and three required children of the inc_bought_premium_popup
 * layout: a LinearLayout under the id inc_bought_premium_popup, a background hitbox view and a
 * continue control. inflate builds the tree and passes its root to bind. bind finds the three
 * children in that order and throws with the name of the first absent id.
 */
package com.dorviro.alycia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorviro.alycia.R;
import com.dorviro.alycia.custom.fonts.NunitoRegular;

public final class IncBoughtPremiumPopupBinding implements ViewBinding {
  /**
   * Distinct from incBoughtPremiumPopup. That field is a LinearLayout, so findViewById must have
   * found a descendant rather than this ConstraintLayout root, or the assignment would have thrown
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout incBoughtPremiumPopup;

  @NonNull
  public final View incBoughtPremiumPopupBackgroundHitbox;

  @NonNull
  public final NunitoRegular incBoughtPremiumPopupButtonContinue;

  private IncBoughtPremiumPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout incBoughtPremiumPopup,
      @NonNull View incBoughtPremiumPopupBackgroundHitbox,
      @NonNull NunitoRegular incBoughtPremiumPopupButtonContinue) {
    this.rootView = rootView;
    this.incBoughtPremiumPopup = incBoughtPremiumPopup;
    this.incBoughtPremiumPopupBackgroundHitbox = incBoughtPremiumPopupBackgroundHitbox;
    this.incBoughtPremiumPopupButtonContinue = incBoughtPremiumPopupButtonContinue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncBoughtPremiumPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncBoughtPremiumPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the popup root and not parent. parent still
    // provides the layout params.
    View root = inflater.inflate(R.layout.inc_bought_premium_popup, parent, false);
    // A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncBoughtPremiumPopupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. For example, if inc_bought_premium_popup_background_hitbox
    // is missing, the break happens with id set to it, the continue control is never searched, and
    // the message names the hitbox.
    missingId: {
      id = R.id.inc_bought_premium_popup;
      LinearLayout incBoughtPremiumPopup = rootView.findViewById(id);
      if (incBoughtPremiumPopup == null) {
        break missingId;
      }

      id = R.id.inc_bought_premium_popup_background_hitbox;
      View incBoughtPremiumPopupBackgroundHitbox = rootView.findViewById(id);
      if (incBoughtPremiumPopupBackgroundHitbox == null) {
        break missingId;
      }

      id = R.id.inc_bought_premium_popup_button_continue;
      NunitoRegular incBoughtPremiumPopupButtonContinue = rootView.findViewById(id);
      if (incBoughtPremiumPopupButtonContinue == null) {
        break missingId;
      }

      // The root cast runs after the three children are found, and it throws ClassCastException if
      // the layout's top element is not a ConstraintLayout.
      return new IncBoughtPremiumPopupBinding((ConstraintLayout) rootView, incBoughtPremiumPopup,
          incBoughtPremiumPopupBackgroundHitbox, incBoughtPremiumPopupButtonContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
