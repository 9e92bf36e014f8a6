/*
 * Phone-package time picker dialog whose only constructor is protected and passes null for both
 * base arguments.
 */
package com.hihonor.uikit.phone.hwtimepicker.widget;

/**
 * HwTimePickerDialog
 *
 */
public class HwTimePickerDialog extends com.hihonor.uikit.hwtimepicker.widget.HwTimePickerDialog {

    protected HwTimePickerDialog() {
        super(null, null);
    }
}
