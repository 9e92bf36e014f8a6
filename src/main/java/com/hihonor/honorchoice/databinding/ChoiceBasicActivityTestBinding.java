/*
 * Binds the choice_basic_activity_test layout, whose root is a ConstraintLayout, to typed fields.
 * Both inflate overloads build the view tree and pass the root to bind, which looks up the
 * required container child and throws at once if it is absent.
 */
package com.hihonor.honorchoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.honorchoice.R;

public final class ChoiceBasicActivityTestBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public static ChoiceBasicActivityTestBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChoiceBasicActivityTestBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup,
            boolean attachToRoot) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is done by hand below, so attachToRoot true needs a non-null viewGroup or
        // addView throws.
        View root = inflater.inflate(R.layout.choice_basic_activity_test, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public ChoiceBasicActivityTestBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChoiceBasicActivityTestBinding bind(@NonNull View rootView) {
        FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
        if (container == null) {
            // The message ends with the full resource name of the container id, so a layout that
            // lacks it is identified at once.
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.container)));
        }

        // The cast assumes the layout root is a ConstraintLayout; any other root throws
        // ClassCastException here.
        return new ChoiceBasicActivityTestBinding((ConstraintLayout) rootView, container);
    }
}
