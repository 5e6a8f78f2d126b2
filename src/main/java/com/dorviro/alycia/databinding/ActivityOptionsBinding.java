/*
 * Binds activity_options. Inflate builds the tree and defers to bind, which looks up a back button
 * hit area and image, a header view and three option rows, and wraps each row in its own
 * IncOptionsRowBinding. Lookups run in a fixed order and stop at the first miss, so an instance
 * exists only when all six views were found. Callers reach views through the public final fields,
 * and reach the rows through their nested bindings rather than as raw views.
 */
package com.dorviro.alycia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorviro.alycia.R;

/**
 * ActivityOptionsBinding
 *
 * activity_options.xml
 */
public final class ActivityOptionsBinding implements ViewBinding {
    /**
     * Root View
     */
    private final ConstraintLayout rootView;

    /**
     * Options button back hitbox
     */
    public final FrameLayout optionsButtonBackHitbox;

    /**
     * Options button back image
     */
    public final ImageView optionsButtonBackImage;

    /**
     * Options header patron
     */
    public final View optionsHeaderPatron;

    /**
     * Options row cgu
     */
    public final com.dorviro.alycia.databinding.IncOptionsRowBinding optionsRowCgu;

    /**
     * Options row credits
     */
    public final com.dorviro.alycia.databinding.IncOptionsRowBinding optionsRowCredits;

    /**
     * Options row report bug
     */
    public final com.dorviro.alycia.databinding.IncOptionsRowBinding optionsRowReportBug;

    /**
     * Constructor
     * @param rootView View
     * @param optionsButtonBackHitbox FrameLayout
     * @param optionsButtonBackImage ImageView
     * @param optionsHeaderPatron View
     * @param optionsRowCgu IncOptionsRowBinding
     * @param optionsRowCredits IncOptionsRowBinding
     * @param optionsRowReportBug IncOptionsRowBinding
     */
    private ActivityOptionsBinding(ConstraintLayout rootView, FrameLayout optionsButtonBackHitbox,
                                   ImageView optionsButtonBackImage, View optionsHeaderPatron,
                                   com.dorviro.alycia.databinding.IncOptionsRowBinding optionsRowCgu,
                                   com.dorviro.alycia.databinding.IncOptionsRowBinding optionsRowCredits,
                                   com.dorviro.alycia.databinding.IncOptionsRowBinding optionsRowReportBug) {
        // Stores the references as given; the row fields hold nested bindings, not the row views
        // themselves.
        this.rootView = rootView;
        this.optionsButtonBackHitbox = optionsButtonBackHitbox;
        this.optionsButtonBackImage = optionsButtonBackImage;
        this.optionsHeaderPatron = optionsHeaderPatron;
        this.optionsRowCgu = optionsRowCgu;
        this.optionsRowCredits = optionsRowCredits;
        this.optionsRowReportBug = optionsRowReportBug;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the root that bind cast to ConstraintLayout, the same object on each call.
        return rootView;
    }

    /**
     * Inflate
     *
     * @param inflater LayoutInflater
     * @return ActivityOptionsBinding
     */
    @NonNull
    public static ActivityOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is inflated without parent layout params and
        // stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent boolean
     * @return ActivityOptionsBinding
     */
    @NonNull
    public static ActivityOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false, then adds the view only when asked. A null parent
        // with attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind
     *
     * @param rootView View
     * @return ActivityOptionsBinding
     */
    @NonNull
    public static ActivityOptionsBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first one missing is reported by its id
        int id;
        // Each failed check breaks out of this labeled block with id still set to the view just
        // tried, so one error path after the block serves all six lookups. Success returns from
        // inside the block, so that path runs only after a break. For example, a missing
        // options_row_credits passes the first three lookups and the row before it, then reports
        // its own id.
        missingId: {
            id = R.id.options_button_back_hitbox;
            FrameLayout optionsButtonBackHitbox = rootView.findViewById(id);
            if (optionsButtonBackHitbox == null) {
                break missingId;
            }

            id = R.id.options_button_back_image;
            ImageView optionsButtonBackImage = rootView.findViewById(id);
            if (optionsButtonBackImage == null) {
                break missingId;
            }

            id = R.id.options_header_patron;
            View optionsHeaderPatron = rootView.findViewById(id);
            if (optionsHeaderPatron == null) {
                break missingId;
            }

            id = R.id.options_row_cgu;
            // Found as a plain View and then wrapped, so the field type is the row binding rather
            // than the view.
            View optionsRowCgu = rootView.findViewById(id);
            if (optionsRowCgu == null) {
                break missingId;
            }
            // Each row is wrapped before the next lookup, so an exception from
            // IncOptionsRowBinding.bind stops binding before later rows are searched.
            com.dorviro.alycia.databinding.IncOptionsRowBinding binding_optionsRowCgu = com.dorviro.alycia.databinding.IncOptionsRowBinding.bind(optionsRowCgu);

            id = R.id.options_row_credits;
            View optionsRowCredits = rootView.findViewById(id);
            if (optionsRowCredits == null) {
                break missingId;
            }
            com.dorviro.alycia.databinding.IncOptionsRowBinding binding_optionsRowCredits = com.dorviro.alycia.databinding.IncOptionsRowBinding.bind(optionsRowCredits);

            id = R.id.options_row_report_bug;
            View optionsRowReportBug = rootView.findViewById(id);
            if (optionsRowReportBug == null) {
                break missingId;
            }
            com.dorviro.alycia.databinding.IncOptionsRowBinding binding_optionsRowReportBug = com.dorviro.alycia.databinding.IncOptionsRowBinding.bind(optionsRowReportBug);

            // Throws ClassCastException if the root is not a ConstraintLayout, and only after all
            // lookups have succeeded.
            return new ActivityOptionsBinding((ConstraintLayout) rootView, optionsButtonBackHitbox,
                    optionsButtonBackImage, optionsHeaderPatron, binding_optionsRowCgu, binding_optionsRowCredits,
                    binding_optionsRowReportBug);
        }
        // getResourceName turns the int id into a package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
