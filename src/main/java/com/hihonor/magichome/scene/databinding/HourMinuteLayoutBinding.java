/*
 * Binds the hour-minute layout, a linear root holding one time picker. inflate always inflates
 * detached, attaches by hand when asked, and passes the layout root to bind. bind needs no
 * labelled block because it checks only one view.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwtimepicker.widget.HwTimePicker;

public final class HourMinuteLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final HwTimePicker timeSetPicker;

    public HourMinuteLayoutBinding(@NonNull LinearLayout rootView,
        @NonNull HwTimePicker timeSetPicker) {
        this.rootView = rootView;
        this.timeSetPicker = timeSetPicker;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HourMinuteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HourMinuteLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Calling with attachToParent true and a null parent makes addView throw a
        // NullPointerException.
        View root = inflater.inflate(R.layout.hour_minute_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HourMinuteLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.time_set_picker;
        HwTimePicker timeSetPicker = ViewBindings.findChildViewById(rootView, id);
        // The picker is required: without it, bind throws rather than return a binding with a null
        // field.
        if (timeSetPicker == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast assumes the layout root is a LinearLayout; any other root type throws
        // ClassCastException.
        return new HourMinuteLayoutBinding((LinearLayout) rootView, timeSetPicker);
    }
}
