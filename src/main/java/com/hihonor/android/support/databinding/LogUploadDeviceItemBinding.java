/*
 * Inflates the log_upload_device_item layout and holds typed references to its RelativeLayout
 * root, two images for the device icon and the selection mark, and the device-name text. Both
 * inflate overloads end in bind, which looks up the three child ids in order and throws on the
 * first one missing. Otherwise it builds the binding through the private constructor.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public final class LogUploadDeviceItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final HwImageView ivDeviceIcon;

    @NonNull
    public final HwImageView ivSelect;

    @NonNull
    public final HwTextView tvDeviceName;

    private LogUploadDeviceItemBinding(
            @NonNull RelativeLayout rootView,
            @NonNull HwImageView ivDeviceIcon,
            @NonNull HwImageView ivSelect,
            @NonNull HwTextView tvDeviceName) {
        this.rootView = rootView;
        this.ivDeviceIcon = ivDeviceIcon;
        this.ivSelect = ivSelect;
        this.tvDeviceName = tvDeviceName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LogUploadDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the item gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LogUploadDeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent provides layout params only; attaching is done below and requires a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.log_upload_device_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LogUploadDeviceItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child view that is missing.
        int id;
        missingId: {
            // Checked in the order icon, select mark, name; if iv_select and tv_device_name are
            // both absent, the message names iv_select.
            id = R.id.iv_device_icon;
            HwImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceIcon == null) {
                break missingId;
            }

            id = R.id.iv_select;
            HwImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            HwTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            // The root is cast only here, after all three lookups, so a non-RelativeLayout root
            // with every child present throws a ClassCastException.
            return new LogUploadDeviceItemBinding((RelativeLayout) rootView, ivDeviceIcon, ivSelect,
                    tvDeviceName);
        }
        // Resolves the id of the first missing child to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
