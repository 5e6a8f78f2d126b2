/*
 * Binds the activity_program layout. Both inflate overloads produce a root view and pass it to
 * bind, which looks up eighteen child views by id in a fixed order. It stores them, with the
 * ConstraintLayout root, in public final fields set once by the private constructor. The views are
 * typed as the layout declares them: three guidelines, six plain views, three image views, a
 * LottieAnimationView, a MediaBackgroundView and four custom view classes. The result is either a
 * binding with every field non-null or a NullPointerException naming the first missing id, and the
 * object keeps no other state.
 */
package com.dorviro.alycia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dorviro.alycia.R;
import com.dorviro.alycia.custom.fonts.NunitoRegular;
import com.dorviro.alycia.custom.fonts.WorkSans_Bold;
import com.dorviro.alycia.custom.views.MediaBackgroundView;

/**
 * ActivityProgramBinding
 *
 * activity_program.xml
 */
public final class ActivityProgramBinding implements ViewBinding {
    /**
     * The root view
     */
    private final ConstraintLayout rootView;

    /**
     * Guideline
     */
    public final Guideline guideline3;

    /**
     * Guideline
     */
    public final Guideline guideline4;

    /**
     * Guideline
     */
    public final Guideline guideline5;

    /**
     * Program audio bar
     */
    public final View programAudioBar;

    /**
     * Program audio bar button
     */
    public final View programAudioBarButton;

    /**
     * Program audio bar seek hitbox
     */
    public final View programAudioBarSeekHitbox;

    /**
     * Program audio bar state
     */
    public final View programAudioBarState;

    /**
     * Program background media
     */
    public final MediaBackgroundView programBackgroundMedia;

    /**
     * Program button audio state
     */
    public final ImageView programButtonAudioState;

    /**
     * Program button audio state back
     */
    public final ImageView programButtonAudioStateBack;

    /**
     * Program button audio state forward
     */
    public final ImageView programButtonAudioStateForward;

    /**
     * Program button audio state hitbox
     */
    public final View programButtonAudioStateHitbox;

    /**
     * Program button like
     */
    public final LottieAnimationView programButtonLike;

    /**
     * Program button like hitbox
     */
    public final View programButtonLikeHitbox;

    /**
     * Program info current time
     */
    public final WorkSans_Bold programInfoCurrentTime;

    /**
     * Program info duration
     */
    public final WorkSans_Bold programInfoDuration;

    /**
     * Program info subtitle
     */
    public final NunitoRegular programInfoSubtitle;

    /**
     * Program info title
     */
    public final WorkSans_Bold programInfoTitle;

    /**
     * ActivityProgramBinding
     * @param rootView View
     * @param guideline3 Guideline
     * @param guideline4 Guideline
     * @param guideline5 Guideline
     * @param programAudioBar View
     * @param programAudioBarButton View
     * @param programAudioBarSeekHitbox View
     * @param programAudioBarState View
     * @param programBackgroundMedia MediaBackgroundView
     * @param programButtonAudioState ImageView
     * @param programButtonAudioStateBack ImageView
     * @param programButtonAudioStateForward ImageView
     * @param programButtonAudioStateHitbox View
     * @param programButtonLike LottieAnimationView
     * @param programButtonLikeHitbox View
     * @param programInfoCurrentTime WorkSans_Bold
     * @param programInfoDuration WorkSans_Bold
     * @param programInfoSubtitle NunitoRegular
     * @param programInfoTitle WorkSans_Bold
     */
    private ActivityProgramBinding(ConstraintLayout rootView, Guideline guideline3,
                                   Guideline guideline4, Guideline guideline5, View programAudioBar,
                                   View programAudioBarButton, View programAudioBarSeekHitbox,
                                   View programAudioBarState, MediaBackgroundView programBackgroundMedia,
                                   ImageView programButtonAudioState,
                                   ImageView programButtonAudioStateBack,
                                   ImageView programButtonAudioStateForward,
                                   View programButtonAudioStateHitbox,
                                   LottieAnimationView programButtonLike, View programButtonLikeHitbox,
                                   WorkSans_Bold programInfoCurrentTime,
                                   WorkSans_Bold programInfoDuration,
                                   NunitoRegular programInfoSubtitle,
                                   WorkSans_Bold programInfoTitle) {
        // Only stores references; nothing reassigns them later, since every field is final.
        this.rootView = rootView;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
        this.guideline5 = guideline5;
        this.programAudioBar = programAudioBar;
        this.programAudioBarButton = programAudioBarButton;
        this.programAudioBarSeekHitbox = programAudioBarSeekHitbox;
        this.programAudioBarState = programAudioBarState;
        this.programBackgroundMedia = programBackgroundMedia;
        this.programButtonAudioState = programButtonAudioState;
        this.programButtonAudioStateBack = programButtonAudioStateBack;
        this.programButtonAudioStateForward = programButtonAudioStateForward;
        this.programButtonAudioStateHitbox = programButtonAudioStateHitbox;
        this.programButtonLike = programButtonLike;
        this.programButtonLikeHitbox = programButtonLikeHitbox;
        this.programInfoCurrentTime = programInfoCurrentTime;
        this.programInfoDuration = programInfoDuration;
        this.programInfoSubtitle = programInfoSubtitle;
        this.programInfoTitle = programInfoTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind cast from the view it was given, the same object
        // on each call.
        return rootView;
    }

    /**
     * Inflate
     * @param inflater LayoutInflater
     * @return ActivityProgramBinding
     */
    @NonNull
    public static ActivityProgramBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is inflated without parent layout params and
        // stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent boolean
     * @return ActivityProgramBinding
     */
    @NonNull
    public static ActivityProgramBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflates with attach set to false so the parent's layout params still apply, then
        // attaches through addView only when asked. Passing attachToParent true with a null parent
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_program, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Every inflate path goes through bind, so a layout missing any required view fails here
        // rather than at first use.
        return bind(root);
    }

    /**
     * Bind
     * @param rootView View
     * @return ActivityProgramBinding
     */
    @NonNull
    public static ActivityProgramBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first one missing is reported by its id
        int id;
        // Each failed check breaks out of this labeled block with id still holding the view just
        // tried. Success returns inside the block, so the code after it runs only after a break.
        // Example: if program_audio_bar_state is absent, the first six lookups pass, the seventh
        // breaks, and the message names program_audio_bar_state.
        missingId: {
            id = R.id.guideline3;
            // findViewById is generic and the cast happens at this assignment, so a view with this
            // id but another class throws ClassCastException instead of giving null.
            Guideline guideline3 = rootView.findViewById(id);
            if (guideline3 == null) {
                break missingId;
            }

            id = R.id.guideline4;
            // Guidelines are looked up like any other view and are required as well, so removing
            // one from the layout makes binding fail.
            Guideline guideline4 = rootView.findViewById(id);
            if (guideline4 == null) {
                break missingId;
            }

            id = R.id.guideline5;
            Guideline guideline5 = rootView.findViewById(id);
            if (guideline5 == null) {
                break missingId;
            }

            id = R.id.program_audio_bar;
            // Typed as plain View, so callers reach only base View methods without a cast of their
            // own.
            View programAudioBar = rootView.findViewById(id);
            if (programAudioBar == null) {
                break missingId;
            }

            id = R.id.program_audio_bar_button;
            View programAudioBarButton = rootView.findViewById(id);
            if (programAudioBarButton == null) {
                break missingId;
            }

            id = R.id.program_audio_bar_seek_hitbox;
            View programAudioBarSeekHitbox = rootView.findViewById(id);
            if (programAudioBarSeekHitbox == null) {
                break missingId;
            }

            id = R.id.program_audio_bar_state;
            View programAudioBarState = rootView.findViewById(id);
            if (programAudioBarState == null) {
                break missingId;
            }

            id = R.id.program_background_media;
            // MediaBackgroundView is a custom view class; the layout's element with this id must
            // be that class or a subclass, or the assignment throws.
            MediaBackgroundView programBackgroundMedia = rootView.findViewById(id);
            if (programBackgroundMedia == null) {
                break missingId;
            }

            id = R.id.program_button_audio_state;
            // The state, back and forward buttons are bound as ImageView, while the hit area
            // looked up after them is a plain View.
            ImageView programButtonAudioState = rootView.findViewById(id);
            if (programButtonAudioState == null) {
                break missingId;
            }

            id = R.id.program_button_audio_state_back;
            ImageView programButtonAudioStateBack = rootView.findViewById(id);
            if (programButtonAudioStateBack == null) {
                break missingId;
            }

            id = R.id.program_button_audio_state_forward;
            ImageView programButtonAudioStateForward = rootView.findViewById(id);
            if (programButtonAudioStateForward == null) {
                break missingId;
            }

            id = R.id.program_button_audio_state_hitbox;
            View programButtonAudioStateHitbox = rootView.findViewById(id);
            if (programButtonAudioStateHitbox == null) {
                break missingId;
            }

            id = R.id.program_button_like;
            // LottieAnimationView comes from the Lottie library. As with every lookup here, a null
            // result breaks out of the block and a wrong class throws.
            LottieAnimationView programButtonLike = rootView.findViewById(id);
            if (programButtonLike == null) {
                break missingId;
            }

            id = R.id.program_button_like_hitbox;
            View programButtonLikeHitbox = rootView.findViewById(id);
            if (programButtonLikeHitbox == null) {
                break missingId;
            }

            id = R.id.program_info_current_time;
            // WorkSans_Bold and NunitoRegular are custom classes. The three WorkSans_Bold fields
            // and the one NunitoRegular field each need that exact class or a subclass in the
            // layout.
            WorkSans_Bold programInfoCurrentTime = rootView.findViewById(id);
            if (programInfoCurrentTime == null) {
                break missingId;
            }

            id = R.id.program_info_duration;
            WorkSans_Bold programInfoDuration = rootView.findViewById(id);
            if (programInfoDuration == null) {
                break missingId;
            }

            id = R.id.program_info_subtitle;
            NunitoRegular programInfoSubtitle = rootView.findViewById(id);
            if (programInfoSubtitle == null) {
                break missingId;
            }

            id = R.id.program_info_title;
            WorkSans_Bold programInfoTitle = rootView.findViewById(id);
            if (programInfoTitle == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups found a view. The root cast throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new ActivityProgramBinding((ConstraintLayout) rootView, guideline3, guideline4,
                    guideline5, programAudioBar, programAudioBarButton, programAudioBarSeekHitbox,
                    programAudioBarState, programBackgroundMedia, programButtonAudioState,
                    programButtonAudioStateBack, programButtonAudioStateForward,
                    programButtonAudioStateHitbox, programButtonLike, programButtonLikeHitbox,
                    programInfoCurrentTime, programInfoDuration, programInfoSubtitle,
                    programInfoTitle);
        }
        // Converts the id left by the failing lookup into a package:type/entry name, so the
        // message identifies the view rather than showing an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
