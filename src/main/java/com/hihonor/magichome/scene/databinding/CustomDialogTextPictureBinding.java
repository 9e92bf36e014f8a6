/*
 * Binds the custom_dialog_text_picture layout, a RelativeLayout root holding an animation view, a
 * message text and a LinearLayout hint area, to typed fields. Both inflate overloads inflate the
 * layout unattached, optionally add it to the parent, and finish in bind. bind resolves the three
 * children in a fixed order inside a labeled block, and the first one that is missing aborts the
 * block. The exception then names the missing resource, so a caller gets either a binding with all
 * three views or no binding at all.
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
 * Declare a CustomDialogTextPictureBinding.
 *
 * <p>xml文件为：custom_dialog_text_picture
 *
 * @OriginXml R.layout.custom_dialog_text_picture
 */
public final class CustomDialogTextPictureBinding implements ViewBinding {
    /**
     * Root view of the inflated layout, taken from bind's rootView argument.
     */
    @NonNull public final RelativeLayout rootLayout;

    /** View的Id为：R.id.anim_view. */
    @NonNull public final MagicHomeLottieAnimation animView;

    /** View的Id为：R.id.message. */
    @NonNull public final HwTextView message;

    /** View的Id为：R.id.permission_hint_ll. */
    @NonNull public final LinearLayout permissionHintLayout;

    /**
     * Stores the views as given without null checks; going through bind is what ensures none are
     * null.
     */
    public CustomDialogTextPictureBinding(@NonNull RelativeLayout rootLayout,
                                          @NonNull MagicHomeLottieAnimation animView, @NonNull HwTextView message,
                                          @NonNull LinearLayout permissionHintLayout) {
        this.rootLayout = rootLayout;
        this.animView = animView;
        this.message = message;
        this.permissionHintLayout = permissionHintLayout;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CustomDialogTextPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomDialogTextPictureBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set would return the parent instead of this layout's root, so
        // attaching is done by hand afterwards; with attachToParent true the parent must not be
        // null.
        View root = inflater.inflate(R.layout.custom_dialog_text_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomDialogTextPictureBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run anim_view, then message, then permission_hint_ll, and the first null
            // skips the rest. For example, if message is absent, id stays R.id.message, the found
            // animView is dropped, and the exception text ends with the resource name of message.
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

            // The cast assumes the layout root is a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new CustomDialogTextPictureBinding((RelativeLayout) rootView, animView, message,
                    permissionHintLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
