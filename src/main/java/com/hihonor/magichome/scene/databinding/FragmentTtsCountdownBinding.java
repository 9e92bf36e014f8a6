/*
 * Binds the countdown fragment layout: a linear root holding an included title toolbar, a name
 * edit field with its label, and a date picker. inflate always inflates detached and then attaches
 * by hand, so bind receives the layout root. bind finds each view in turn, wraps the toolbar in
 * its own nested binding, and throws with the resource name of the first missing view.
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
import com.hihonor.uikit.hwdatepicker.widget.HwDatePicker;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class FragmentTtsCountdownBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final HwEditText countdownNameEdit;

    @NonNull
    public final HwTextView countdownNameText;

    /**
     * Despite its name, this field is a date picker widget; it is bound from the time_set_picker
     * id.
     */
    @NonNull
    public final HwDatePicker timeSetPicker;

    @NonNull
    public final TitleToolbarLayoutBinding titleToolbar;

    public FragmentTtsCountdownBinding(@NonNull LinearLayout rootView,
        @NonNull TitleToolbarLayoutBinding titleToolbar, @NonNull HwEditText countdownNameEdit,
        @NonNull HwDatePicker timeSetPicker, @NonNull HwTextView countdownNameText) {
        this.rootView = rootView;
        this.countdownNameEdit = countdownNameEdit;
        this.countdownNameText = countdownNameText;
        this.timeSetPicker = timeSetPicker;
        this.titleToolbar = titleToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTtsCountdownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTtsCountdownBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Calling with attachToParent true and a null parent makes addView throw a
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_tts_countdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTtsCountdownBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name
        int id;
        missingId: {
            id = R.id.dialog_title;
            // The toolbar is an included layout found by the dialog_title id; its view is then
            // handed to the toolbar binding's own bind, so callers reach its children through
            // titleToolbar.
            View titleToolbar = ViewBindings.findChildViewById(rootView, id);
            if (titleToolbar == null) {
                break missingId;
            }
            TitleToolbarLayoutBinding binding_titleToolbar = TitleToolbarLayoutBinding.bind(titleToolbar);

            id = R.id.et_countdown_name;
            HwEditText countdownNameEdit = ViewBindings.findChildViewById(rootView, id);
            if (countdownNameEdit == null) {
                break missingId;
            }

            id = R.id.time_set_picker;
            HwDatePicker timeSetPicker = ViewBindings.findChildViewById(rootView, id);
            if (timeSetPicker == null) {
                break missingId;
            }

            // This is the last lookup, so when the label alone is missing, the three views before
            // it have been found and the message names tv_countdown_name.
            id = R.id.tv_countdown_name;
            HwTextView countdownNameText = ViewBindings.findChildViewById(rootView, id);
            if (countdownNameText == null) {
                break missingId;
            }

            // The constructor takes the views in a different order from the field declarations, so
            // arguments must follow the parameter list: toolbar, edit field, picker, text.
            return new FragmentTtsCountdownBinding((LinearLayout) rootView, binding_titleToolbar,
                countdownNameEdit, timeSetPicker, countdownNameText);
        }
        // id still holds the lookup that failed, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
