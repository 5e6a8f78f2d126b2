/*
 * Binds the activity_main layout. Inflate builds the view tree and hands it to bind, which
 * requires one RecyclerView under a ConstraintLayout root and exposes both. A binding is created
 * only once that view is found, so mainRecyclerview is never null on an instance.
 */
package com.dorviro.alycia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorviro.alycia.R;

/**
 * ActivityMainBinding
 *
 * activity_main.xml
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Root view
     */
    private final ConstraintLayout rootView;

    /**
     * Main recyclerview
     */
    public final RecyclerView mainRecyclerview;

    /**
     * Constructor
     *
     * @param rootView View
     * @param mainRecyclerview RecyclerView
     */
    private ActivityMainBinding(ConstraintLayout rootView, RecyclerView mainRecyclerview) {
        this.rootView = rootView;
        this.mainRecyclerview = mainRecyclerview;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @return ActivityMainBinding
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @return ActivityMainBinding
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so parent layout params apply, then attaches only on request.
        // A null parent with attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind
     *
     * @param rootView View
     * @return ActivityMainBinding
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.main_recyclerview;
        // findViewById searches the root and all its descendants, so the RecyclerView can sit at
        // any depth. A match of another class throws ClassCastException at this assignment.
        RecyclerView mainRecyclerview = rootView.findViewById(id);
        if (mainRecyclerview == null) {
            // The resource name is looked up only on failure, so the message names the missing
            // view instead of showing a bare integer.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ActivityMainBinding((ConstraintLayout) rootView, mainRecyclerview);
    }
}
