/*
 * Binds scene_scene_divide_line_vh, which exposes no child views: both fields hold the
 * RelativeLayout root. bind only null-checks and casts, and the inflate overloads create the root
 * and pass it to bind.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.magichome.scene.R;

/**
 * ViewBinding for {@code scene_scene_divide_line_vh}.
 */
public final class SceneSceneDivideLineVhBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout itemView;

    public SceneSceneDivideLineVhBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout itemView) {
        this.rootView = rootView;
        this.itemView = itemView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneSceneDivideLineVhBinding bind(@NonNull View rootView) {
        // With no ids to look up, there is no missing-view path. A null root fails here with the
        // message rootView instead of at the cast.
        if (rootView == null) {
          throw new NullPointerException("rootView");
        }

        // Throws a ClassCastException if the layout root is not a RelativeLayout. itemView and
        // rootView end up as the same instance.
        RelativeLayout itemView = (RelativeLayout) rootView;

        return new SceneSceneDivideLineVhBinding((RelativeLayout) rootView, itemView);
    }

    @NonNull
    public static SceneSceneDivideLineVhBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneSceneDivideLineVhBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scene_scene_divide_line_vh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind adds no lookups here, so the binding is just the inflated root under two names.
        return SceneSceneDivideLineVhBinding.bind(root);
    }
}
