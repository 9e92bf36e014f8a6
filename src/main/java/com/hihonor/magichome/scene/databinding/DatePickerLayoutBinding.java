/*
 * Binds the date_picker_layout layout, a LinearLayout holding a date picker, a date text and a
 * title area, to typed fields. The inflate overloads inflate the layout unattached, add it to the
 * parent only on request, and pass the root to bind. bind looks up each required child in turn and
 * wraps the title view in its own TitleToolbarLayoutBinding, so title views are reached through a
 * nested binding rather than directly. A missing child ends bind with a NullPointerException
 * naming that id.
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
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Declare a DatePickerLayoutBinding.
 *
 * <p>xml文件为：date_picker_layout
 *
 * @OriginXml R.layout.date_picker_layout
 */
public final class DatePickerLayoutBinding implements ViewBinding {
    /**
     * Root of the layout; getRoot returns it for adding to a dialog or container.
     */
    @NonNull public final LinearLayout rootLayout;

    /** View的Id为：R.id.date_picker. */
    @NonNull public final HwDatePicker datePicker;

    /** View的Id为：R.id.date_text. */
    @NonNull public final HwTextView dateText;

    /** View的Id为：R.id.dialog_title. */
    @NonNull public final TitleToolbarLayoutBinding dialogTitle;

    public DatePickerLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull HwDatePicker datePicker,
                                   @NonNull HwTextView dateText, @NonNull TitleToolbarLayoutBinding dialogTitle) {
        this.rootLayout = rootLayout;
        this.datePicker = datePicker;
        this.dateText = dateText;
        this.dialogTitle = dialogTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DatePickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DatePickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is this layout's root; parent, when given,
        // still supplies layout params. Attaching with a null parent fails at addView.
        View root = inflater.inflate(R.layout.date_picker_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DatePickerLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id tracks the lookup in progress; a break leaves the failing id here for the message
            // built after the block.
            id = R.id.date_picker;
            HwDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
            if (datePicker == null) {
                break missingId;
            }

            id = R.id.date_text;
            HwTextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            // dialog_title is looked up as a plain View, not a typed widget, because it is handed
            // straight to TitleToolbarLayoutBinding.bind; the nested binding returned is what the
            // dialogTitle field holds.
            View dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }
            TitleToolbarLayoutBinding binding = TitleToolbarLayoutBinding.bind(dialogTitle);

            // Assumes the root is a LinearLayout; another root type throws ClassCastException.
            return new DatePickerLayoutBinding((LinearLayout) rootView, datePicker, dateText, binding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
