/*
 * Inflates the include_yoyo_service layout and holds typed references to its LinearLayout root, an
 * image named tips1 and a text view. Both inflate overloads end in bind, which checks for the two
 * child ids in order and builds the binding through the private constructor only when both exist.
 * The root is also exposed as yoyoService.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public final class IncludeYoyoServiceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HwImageView tips1;

    @NonNull
    public final LinearLayout yoyoService;

    @NonNull
    public final TextView yoyoTips;

    private IncludeYoyoServiceBinding(
            @NonNull LinearLayout rootView,
            @NonNull HwImageView tips1,
            @NonNull LinearLayout yoyoService,
            @NonNull TextView yoyoTips) {
        this.rootView = rootView;
        this.tips1 = tips1;
        this.yoyoService = yoyoService;
        this.yoyoTips = yoyoTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeYoyoServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root stays detached without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeYoyoServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout params; when attachToParent is true, the addView below
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.include_yoyo_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeYoyoServiceBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child view that is missing.
        int id;
        missingId: {
            // tips1 is checked before the root cast, so a root without it is reported as a missing
            // view rather than a ClassCastException.
            id = R.id.tips1;
            HwImageView tips1 = ViewBindings.findChildViewById(rootView, id);
            if (tips1 == null) {
                break missingId;
            }

            LinearLayout yoyoService = (LinearLayout) rootView;

            id = R.id.yoyo_tips;
            TextView yoyoTips = ViewBindings.findChildViewById(rootView, id);
            if (yoyoTips == null) {
                break missingId;
            }

            return new IncludeYoyoServiceBinding((LinearLayout) rootView, tips1, yoyoService,
                    yoyoTips);
        }
        // Looks up the resource name of whichever id failed, tips1 or yoyo_tips, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
