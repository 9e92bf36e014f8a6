/*
 * Binds a picker dialog layout made of two HwAdvancedNumberPicker views and an included title
 * toolbar. inflate loads the layout, attaching only on request, and calls bind. bind resolves the
 * pickers by id and wraps the included toolbar's root in its own TitleToolbarLayoutBinding. Any
 * missing child stops the binding with a NullPointerException naming its id.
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

/**
 * Classname YearPickerLayoutBinding
 * Description xml
 */
public final class YearPickerLayoutBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final HwAdvancedNumberPicker dayPicker;

    /**
     * A nested binding rather than a view: it is created from the included layout's root inside
     * bind.
     */
    @NonNull
    public final TitleToolbarLayoutBinding dialogTitle;

    @NonNull
    public final HwAdvancedNumberPicker monthPicker;

    @NonNull
    public static YearPickerLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent; the caller attaches the returned root.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static YearPickerLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The view is never attached during inflation; it is added by hand when z is true, and
        // that case needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.year_picker_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public YearPickerLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull HwAdvancedNumberPicker hwAdvancedNumberPicker, @NonNull TitleToolbarLayoutBinding titleToolbarLayoutBinding, @NonNull HwAdvancedNumberPicker hwAdvancedNumberPicker2) {
        this.rootLayout = linearLayout;
        this.dayPicker = hwAdvancedNumberPicker;
        this.dialogTitle = titleToolbarLayoutBinding;
        this.monthPicker = hwAdvancedNumberPicker2;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static YearPickerLayoutBinding bind(@NonNull View view) {
        int i = R.id.day_picker;
        HwAdvancedNumberPicker hwAdvancedNumberPicker = (HwAdvancedNumberPicker) ViewBindings.findChildViewById(view, i);
        if (hwAdvancedNumberPicker != null) {
            // The include's root is looked up as a plain View, because
            // TitleToolbarLayoutBinding.bind resolves its own children.
            i = R.id.dialog_title;
            View findChildViewById = ViewBindings.findChildViewById(view, i);
            if (findChildViewById != null) {
                // The nested bind runs before month_picker is looked up, so if the toolbar's own
                // children are missing, its exception comes first.
                TitleToolbarLayoutBinding bind = TitleToolbarLayoutBinding.bind(findChildViewById);
                i = R.id.month_picker;
                HwAdvancedNumberPicker hwAdvancedNumberPicker2 = (HwAdvancedNumberPicker) ViewBindings.findChildViewById(view, i);
                if (hwAdvancedNumberPicker2 != null) {
                    // The cast assumes the layout root is a LinearLayout.
                    return new YearPickerLayoutBinding((LinearLayout) view, hwAdvancedNumberPicker, bind, hwAdvancedNumberPicker2);
                }
            }
        }
        // i names the last id tried, e.g. month_picker if both the day picker and the title were
        // found but the month picker was not.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
