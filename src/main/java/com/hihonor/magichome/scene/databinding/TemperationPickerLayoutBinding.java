/*
 * Wraps the temperation_picker_layout resource, exposing its LinearLayout root and the single
 * HwAdvancedNumberPicker found under R.id.temperation_picker. The inflate overloads create the
 * views and hand them to bind. bind either returns the binding or throws a NullPointerException
 * carrying the resource name of the missing picker.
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

public final class TemperationPickerLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final HwAdvancedNumberPicker temperationPicker;

    public TemperationPickerLayoutBinding(@NonNull LinearLayout root,
            @NonNull HwAdvancedNumberPicker temperationPicker) {
        this.root = root;
        this.temperationPicker = temperationPicker;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TemperationPickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is unattached and takes no layout
        // parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TemperationPickerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here and attachToParent is applied by hand after inflation; true
        // together with a null parent throws at addView.
        View root = inflater.inflate(R.layout.temperation_picker_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemperationPickerLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.temperation_picker;
            HwAdvancedNumberPicker temperationPicker = ViewBindings.findChildViewById(rootView,
                    R.id.temperation_picker);
            if (temperationPicker != null) {
                // The cast requires the layout's top view to be a LinearLayout, otherwise
                // ClassCastException is thrown.
                return new TemperationPickerLayoutBinding((LinearLayout) rootView, temperationPicker);
            }
        }
        // Reached only when the picker lookup returned null; id still holds
        // R.id.temperation_picker, so its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
