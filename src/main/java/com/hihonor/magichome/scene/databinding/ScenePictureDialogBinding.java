/*
 * Holds the views of scene_picture_dialog: a RelativeLayout root with a MagicHomeLottieAnimation,
 * an HwTextView message and a LinearLayout permission hint. Callers either inflate, which creates
 * the root and passes it to bind, or call bind on an existing root. bind resolves the three
 * children in order and fails on the first one that is missing.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.animator.MagicHomeLottieAnimation;
import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * ViewBinding for {@code scene_picture_dialog}.
 */
public final class ScenePictureDialogBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final MagicHomeLottieAnimation animView;

    @NonNull
    public final HwTextView message;

    @NonNull
    public final LinearLayout permissionHintLayout;

    public ScenePictureDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull MagicHomeLottieAnimation animView, @NonNull HwTextView message,
            @NonNull LinearLayout permissionHintLayout) {
        this.rootView = rootView;
        this.animView = animView;
        this.message = message;
        this.permissionHintLayout = permissionHintLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScenePictureDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order anim_view, message, permission_hint_ll, and id is overwritten
        // before each one. If message is missing, id still holds R.id.message at the break, so
        // that name goes into the exception and permission_hint_ll is never searched.
        missingId: {
            id = R.id.anim_view;
            MagicHomeLottieAnimation animView = ViewBindings.findChildViewById(rootView, id);
            if (animView == null) {
                break missingId;
            }

            id = R.id.message;
            HwTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.permission_hint_ll;
            LinearLayout permissionHintLayout = ViewBindings.findChildViewById(rootView, id);
            if (permissionHintLayout == null) {
                break missingId;
            }

            // The root cast throws a ClassCastException if the root is not a RelativeLayout. It
            // runs only after every child was found.
            return new ScenePictureDialogBinding((RelativeLayout) rootView, animView, message,
                    permissionHintLayout);
        }
        // getResourceName turns the numeric id back into its package:type/entry name so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ScenePictureDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScenePictureDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scene_picture_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ScenePictureDialogBinding.bind(root);
    }
}
