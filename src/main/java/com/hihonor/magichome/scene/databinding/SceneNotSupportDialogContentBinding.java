/*
 * Wraps scene_not_support_dialog_content, whose root must be a ScrollView holding an HwTextView
 * with id scene_dialog_message. The one-argument inflate delegates to the three-argument one with
 * no parent. That one inflates the layout, optionally attaches it, and hands the new root to bind,
 * which does the lookup and builds the binding.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * ViewBinding for {@code scene_not_support_dialog_content}.
 */
public final class SceneNotSupportDialogContentBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final HwTextView dialogMessage;

    public SceneNotSupportDialogContentBinding(@NonNull ScrollView rootView,
            @NonNull HwTextView dialogMessage) {
        this.rootView = rootView;
        this.dialogMessage = dialogMessage;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneNotSupportDialogContentBinding bind(@NonNull View rootView) {
        int id;
        // If the message view is absent, the block is left early and the exception below reports
        // the resource name of scene_dialog_message, a string ending in id/scene_dialog_message.
        missingId: {
            id = R.id.scene_dialog_message;
            HwTextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessage == null) {
                break missingId;
            }

            // The cast throws a ClassCastException when the root is not a ScrollView.
            return new SceneNotSupportDialogContentBinding((ScrollView) rootView, dialogMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SceneNotSupportDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneNotSupportDialogContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false with a parent lets the inflater build layout params from parent without
        // attaching; attaching is done separately below. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.scene_not_support_dialog_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return SceneNotSupportDialogContentBinding.bind(root);
    }
}
