/*
 * Binds the inc_premium_popup layout, either by inflating it or from a root that is already
 * inflated. It looks up three child views by id and keeps them in public final fields beside the
 * ConstraintLayout root. Both inflate overloads end in bind, and bind is the only caller of the
 * private constructor, so every instance holds non-null views. A missing child stops construction
 * with an exception that names its resource id.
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

public final class IncPremiumPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout incPremiumPopup;

  @NonNull
  public final View incPremiumPopupBackgroundHitbox;

  @NonNull
  public final NunitoRegular incPremiumPopupButtonTry;

  private IncPremiumPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout incPremiumPopup, @NonNull View incPremiumPopupBackgroundHitbox,
      @NonNull NunitoRegular incPremiumPopupButtonTry) {
    this.rootView = rootView;
    this.incPremiumPopup = incPremiumPopup;
    this.incPremiumPopupBackgroundHitbox = incPremiumPopupBackgroundHitbox;
    this.incPremiumPopupButtonTry = incPremiumPopupButtonTry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncPremiumPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncPremiumPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the next step, so passing true for attachToParent requires a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.inc_premium_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncPremiumPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out with id still holding that view's id. Later
    // lookups are skipped, so each call reports only one missing view.
    missingId: {
      id = R.id.inc_premium_popup;
      LinearLayout incPremiumPopup = rootView.findViewById(id);
      if (incPremiumPopup == null) {
        break missingId;
      }

      id = R.id.inc_premium_popup_background_hitbox;
      View incPremiumPopupBackgroundHitbox = rootView.findViewById(id);
      if (incPremiumPopupBackgroundHitbox == null) {
        break missingId;
      }

      id = R.id.inc_premium_popup_button_try;
      NunitoRegular incPremiumPopupButtonTry = rootView.findViewById(id);
      if (incPremiumPopupButtonTry == null) {
        break missingId;
      }

      // Every local is non-null here. The cast assumes the layout's root is a ConstraintLayout;
      // any other root type fails with a ClassCastException.
      return new IncPremiumPopupBinding((ConstraintLayout) rootView, incPremiumPopup,
          incPremiumPopupBackgroundHitbox, incPremiumPopupButtonTry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
