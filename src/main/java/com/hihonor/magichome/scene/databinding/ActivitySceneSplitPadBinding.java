/*
 * Inflates the split-pad scene layout and holds typed references to its root frame and the
 * fragment layout inside it, using plain view binding with no data variables. Both inflate
 * overloads end in bind, which casts the root to a FrameLayout and looks up the split layout child
 * by id, throwing if that child is absent. The same root object is stored in both rootView and
 * rootContainer.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.widget.HwFragmentLayout;

/**
 * ActivitySceneSplitPadBinding.
 */
public final class ActivitySceneSplitPadBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout rootContainer;

    @NonNull
    public final HwFragmentLayout splitAllLayout;

    @NonNull
    public static ActivitySceneSplitPadBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the new view stays detached and its XML layout params are
        // not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySceneSplitPadBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false and attaches by hand afterwards, so bind receives the layout's own
        // root rather than the parent the inflater returns when it attaches. With attachToParent
        // true and a null parent, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_scene_split_pad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySceneSplitPadBinding bind(@NonNull View rootView) {
        // A root that is not a FrameLayout fails this cast with a ClassCastException.
        FrameLayout rootContainer = (FrameLayout) rootView;

        int splitAllLayoutId = R.id.split_all_layout;
        HwFragmentLayout splitAllLayout = ViewBindings.findChildViewById(rootView,
                splitAllLayoutId);
        if (splitAllLayout == null) {
            // Turns the numeric id into its resource name so the exception message names the
            // missing view.
            String missingId = rootView.getResources().getResourceName(splitAllLayoutId);
            throw new NullPointerException("Missing required view with ID: "
                    .concat(missingId));
        }

        // The same root view fills both the rootView and rootContainer slots.
        return new ActivitySceneSplitPadBinding((FrameLayout) rootView, rootContainer,
            splitAllLayout);
    }

    public ActivitySceneSplitPadBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root,
        @NonNull HwFragmentLayout splitAllLayout) {
        this.rootView = rootView;
        this.rootContainer = root;
        this.splitAllLayout = splitAllLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
