/*
 * Gives typed access to the device section of include_device_info: a title row, a device name, an
 * HwRecyclerView of devices, and a "more" row with its text. The inflate overloads inflate the
 * layout and call bind. bind resolves five children in order and, if any lookup fails, throws with
 * the name of the first missing id. The ConstraintLayout root appears twice, as rootView behind
 * getRoot and as feedbackDeviceInfo, both holding the same view.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class IncludeDeviceInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout deviceMore;

    @NonNull
    public final ConstraintLayout feedbackDeviceInfo;

    @NonNull
    public final LinearLayout llDeviceTitle;

    @NonNull
    public final HwRecyclerView rvDevices;

    @NonNull
    public final HwTextView tvDeviceName;

    @NonNull
    public final HwTextView tvMore;

    @NonNull
    public static IncludeDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeDeviceInfoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded; parent only supplies layout parameters, and attaching
        // happens through addView below, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.include_device_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private IncludeDeviceInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout deviceMore, @NonNull ConstraintLayout feedbackDeviceInfo,
            @NonNull LinearLayout llDeviceTitle, @NonNull HwRecyclerView rvDevices,
            @NonNull HwTextView tvDeviceName, @NonNull HwTextView tvMore) {
        this.rootView = rootView;
        this.deviceMore = deviceMore;
        this.feedbackDeviceInfo = feedbackDeviceInfo;
        this.llDeviceTitle = llDeviceTitle;
        this.rvDevices = rvDevices;
        this.tvDeviceName = tvDeviceName;
        this.tvMore = tvMore;
    }

    @NonNull
    public static IncludeDeviceInfoBinding bind(@NonNull View rootView) {
        int id;
        // Every failed null check falls through to the end of this labeled block with id still set
        // to the view just looked up; with device_more present but rv_devices and tv_more missing,
        // the exception names rv_devices.
        missingId:
        {
            id = R.id.device_more;
            LinearLayout deviceMore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (deviceMore != null) {
                // feedbackDeviceInfo is the root, so it is cast instead of looked up; this cast
                // runs only after device_more was found and throws ClassCastException for a root
                // that is not a ConstraintLayout.
                ConstraintLayout feedbackDeviceInfo = (ConstraintLayout) rootView;
                id = R.id.ll_device_title;
                LinearLayout llDeviceTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (llDeviceTitle != null) {
                    id = R.id.rv_devices;
                    HwRecyclerView rvDevices = (HwRecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (rvDevices != null) {
                        id = R.id.tv_device_name;
                        HwTextView tvDeviceName = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvDeviceName != null) {
                            id = R.id.tv_more;
                            HwTextView tvMore = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvMore != null) {
                                // The root is cast a second time for rootView; both casts yield
                                // the same object as feedbackDeviceInfo.
                                return new IncludeDeviceInfoBinding((ConstraintLayout) rootView,
                                    deviceMore, feedbackDeviceInfo, llDeviceTitle, rvDevices,
                                    tvDeviceName, tvMore);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
