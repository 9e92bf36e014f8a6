/*
 * Binds the activity_device_item layout, a LinearLayout row with an icon and a title, into typed
 * fields. Both inflate overloads turn the layout resource into a view tree and pass it to bind.
 * bind looks up the two required children in a fixed order and only then takes the root as
 * rlMainItem. If either child is missing, bind throws instead of returning a partial binding, so
 * every public field is non-null once a binding exists.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;

/**
 * ActivityDeviceItemBinding
 *
 */
public final class ActivityDeviceItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView deviceIvIcon;

    @NonNull
    public final TextView deviceTvTitle;

    @NonNull
    public final LinearLayout rlMainItem;

    private ActivityDeviceItemBinding(@NonNull LinearLayout linearLayout,
        @NonNull ImageView imageView,
        @NonNull TextView textView,
        @NonNull LinearLayout linearLayout1) {
        this.rootView = linearLayout;
        this.deviceIvIcon = imageView;
        this.deviceTvTitle = textView;
        this.rlMainItem = linearLayout1;
    }

    @NonNull
    public static ActivityDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup viewGroup,
        boolean isAttach) {
        // The view is never attached by the inflater itself. With isAttach true it is added
        // through addView, which requires viewGroup to be non-null.
        View view = inflater.inflate(R.layout.activity_device_item, viewGroup, false);
        if (isAttach) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceItemBinding bind(@NonNull View rootView) {
        // The lookups run in order: device_iv_icon, then device_tv_title. id is overwritten before
        // each lookup, so when the icon exists but the title does not, the error names
        // device_tv_title.
        int id = R.id.device_iv_icon;
        ImageView deviceIvIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (deviceIvIcon != null) {
            id = R.id.device_tv_title;
            TextView deviceTvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (deviceTvTitle != null) {
                // The root is cast only after both children are found, so a non-LinearLayout root
                // is reported as a ClassCastException only when the children are present.
                LinearLayout rlMainItem = (LinearLayout) rootView;
                return new ActivityDeviceItemBinding((LinearLayout) rootView, deviceIvIcon, deviceTvTitle, rlMainItem);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
