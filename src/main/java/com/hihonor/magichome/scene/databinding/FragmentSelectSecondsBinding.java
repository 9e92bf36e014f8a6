/*
 * Binds the seconds picker dialog layout, a title toolbar include and an HwAdvancedNumberPicker
 * under a root LinearLayout. inflate loads fragment_select_seconds detached and attaches it when
 * asked. bind then resolves the two children by id and builds the immutable holder, throwing if
 * either one is absent.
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

public final class FragmentSelectSecondsBinding implements ViewBinding {
    @NonNull
    public final TitleToolbarLayoutBinding dialogTitle;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final HwAdvancedNumberPicker secondPicker;

    @NonNull
    public static FragmentSelectSecondsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentSelectSecondsBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        // Always inflated detached and attached by hand, so bind receives the layout's root. When
        // z is true, viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.fragment_select_seconds, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public FragmentSelectSecondsBinding(@NonNull LinearLayout linearLayout,
            @NonNull TitleToolbarLayoutBinding titleToolbarLayout,
            @NonNull HwAdvancedNumberPicker secondPicker) {
        this.root = linearLayout;
        this.dialogTitle = titleToolbarLayout;
        this.secondPicker = secondPicker;
    }

    @NonNull
    public static FragmentSelectSecondsBinding bind(@NonNull View view) {
        // i follows the current lookup, so the exception names whichever id was missing,
        // dialog_title or second_picker.
        int i = R.id.dialog_title;
        View findChildViewById2 = ViewBindings.findChildViewById(view, i);
        if (findChildViewById2 != null) {
            // The included toolbar is bound by its own binding class, which can throw for its own
            // missing children.
            TitleToolbarLayoutBinding bind = TitleToolbarLayoutBinding.bind(findChildViewById2);
            i = R.id.second_picker;
            HwAdvancedNumberPicker hwAdvancedNumberPicker =
                (HwAdvancedNumberPicker) ViewBindings.findChildViewById(view, i);
            if (hwAdvancedNumberPicker != null) {
                // The cast throws ClassCastException if the root view is not a LinearLayout.
                return new FragmentSelectSecondsBinding((LinearLayout) view, bind,
                    hwAdvancedNumberPicker);
            }
        }
        // Reached only when one of the two lookups returned null.
        throw new NullPointerException(
            "Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    @Override
    // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
