/*
 * Binds scene_scene_connect_title_vh, a ConstraintLayout root with an HwTextView for a capability
 * title. bind casts the root for itemView before its one lookup and throws if tv_capability_title
 * is missing. The inflate overloads create the root and return bind's result.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * ViewBinding for {@code scene_scene_connect_title_vh}.
 */
public final class SceneSceneConnectTitleVhBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Refers to the same ConstraintLayout as rootView.
     */
    @NonNull
    public final ConstraintLayout itemView;

    @NonNull
    public final HwTextView capabilityTitle;

    public SceneSceneConnectTitleVhBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout itemView, @NonNull HwTextView capabilityTitle) {
        this.rootView = rootView;
        this.itemView = itemView;
        this.capabilityTitle = capabilityTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneSceneConnectTitleVhBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast comes before any lookup. A root of another type therefore fails with a
            // ClassCastException rather than the missing-view exception, even if
            // tv_capability_title exists.
            ConstraintLayout itemView = (ConstraintLayout) rootView;

            id = R.id.tv_capability_title;
            HwTextView capabilityTitle = ViewBindings.findChildViewById(rootView, id);
            if (capabilityTitle == null) {
                break missingId;
            }

            return new SceneSceneConnectTitleVhBinding((ConstraintLayout) rootView, itemView,
                    capabilityTitle);
        }
        // Only tv_capability_title can be missing, so id holds that id whenever this line is
        // reached.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SceneSceneConnectTitleVhBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneSceneConnectTitleVhBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching so the parent's layout params apply. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.scene_scene_connect_title_vh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return SceneSceneConnectTitleVhBinding.bind(root);
    }
}
