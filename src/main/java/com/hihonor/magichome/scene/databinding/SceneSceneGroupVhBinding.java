/*
 * Binds scene_scene_group_vh, a ConstraintLayout root with a group delete image and a group name
 * text. bind casts the root for itemView first, then resolves img_group_del and tv_group_name in
 * order and throws naming the first one missing. The inflate overloads build the root and pass it
 * to bind.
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
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * ViewBinding for {@code scene_scene_group_vh}.
 */
public final class SceneSceneGroupVhBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The same instance as rootView.
     */
    @NonNull
    public final ConstraintLayout itemView;

    @NonNull
    public final HwImageView groupDeleteImage;

    @NonNull
    public final HwTextView groupNameText;

    public SceneSceneGroupVhBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout itemView, @NonNull HwImageView groupDeleteImage,
            @NonNull HwTextView groupNameText) {
        this.rootView = rootView;
        this.itemView = itemView;
        this.groupDeleteImage = groupDeleteImage;
        this.groupNameText = groupNameText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneSceneGroupVhBinding bind(@NonNull View rootView) {
        int id;
        // The root cast runs before the lookups, so a root of the wrong type throws a
        // ClassCastException even when both children exist.
        missingId: {
            ConstraintLayout itemView = (ConstraintLayout) rootView;

            id = R.id.img_group_del;
            HwImageView groupDeleteImage = ViewBindings.findChildViewById(rootView, id);
            if (groupDeleteImage == null) {
                break missingId;
            }

            // This is reached only after img_group_del was found. If only tv_group_name is absent,
            // id now holds it and the message names tv_group_name.
            id = R.id.tv_group_name;
            HwTextView groupNameText = ViewBindings.findChildViewById(rootView, id);
            if (groupNameText == null) {
                break missingId;
            }

            return new SceneSceneGroupVhBinding((ConstraintLayout) rootView, itemView,
                    groupDeleteImage, groupNameText);
        }
        // getResourceName maps id back to its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SceneSceneGroupVhBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneSceneGroupVhBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent provides layout params without attaching. The addView below requires parent to be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.scene_scene_group_vh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return SceneSceneGroupVhBinding.bind(root);
    }
}
