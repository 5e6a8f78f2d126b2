/*
 * Wraps the activity_ads layout, whose root is a RelativeLayout, as a ViewBinding. Both inflate
 * overloads end in bind, which only checks and casts the root because the binding exposes no child
 * views.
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

/**
 * ActivityAdsBinding
 *
 * activity_ads.xml
 */
public final class ActivityAdsBinding implements ViewBinding {
    /**
     * Root view
     */
    private final RelativeLayout rootView;

    /**
     * Constructor
     *
     * @param rootView View
     */
    private ActivityAdsBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAdsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attach set to false so it still gets layout params from the
        // parent, then added by hand. Passing attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_ads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind
     *
     * @param rootView View
     * @return ActivityAdsBinding
     */
    @NonNull
    public static ActivityAdsBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view passed in is not a RelativeLayout.
        return new ActivityAdsBinding((RelativeLayout) rootView);
    }
}
