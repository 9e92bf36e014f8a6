/*
 * Holds typed references to the views of the sun_time_picker_layout resource: a LinearLayout root
 * and two HwAdvancedNumberPicker children found under R.id.sun_state and R.id.sun_time. Callers
 * either inflate the layout through one of the inflate overloads, which end in bind, or call bind
 * on a view tree they already have. bind checks both pickers in order and fails with a
 * NullPointerException naming the first missing ID.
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
import com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;

public final class SunTimePickerLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final HwAdvancedNumberPicker sunStatePicker;

    @NonNull
    public final HwAdvancedNumberPicker sunTimePicker;

    public SunTimePickerLayoutBinding(@NonNull LinearLayout root, @NonNull HwAdvancedNumberPicker sunStatePicker,
            @NonNull HwAdvancedNumberPicker sunTimePicker) {
        this.root = root;
        this.sunStatePicker = sunStatePicker;
        this.sunTimePicker = sunTimePicker;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SunTimePickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SunTimePickerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets its layout parameters apply, while attachToRoot false keeps the view
        // detached. Attaching is done by hand below, so root is always the inflated view, and
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.sun_time_picker_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SunTimePickerLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup, so if that lookup returns null, control falls out of
            // the block with id naming the view that was missing.
            id = R.id.sun_state;
            HwAdvancedNumberPicker sunStatePicker = ViewBindings.findChildViewById(rootView, R.id.sun_state);
            if (sunStatePicker != null) {
                id = R.id.sun_time;
                HwAdvancedNumberPicker sunTimePicker = ViewBindings.findChildViewById(rootView, R.id.sun_time);
                if (sunTimePicker != null) {
                    // The cast assumes the layout's top view is a LinearLayout; any other root
                    // type throws ClassCastException here instead of the missing-ID error.
                    return new SunTimePickerLayoutBinding((LinearLayout) rootView, sunStatePicker, sunTimePicker);
                }
            }
        }
        // If sun_state is missing, sun_time is never looked up and the message names sun_state.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
