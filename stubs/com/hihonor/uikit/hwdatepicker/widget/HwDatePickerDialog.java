// Stand-in for com.hihonor.uikit.hwdatepicker.widget.HwDatePickerDialog of the UI kit SDK (not
// served by any registry): only its phone subclass is named by the app, and nothing builds one.
package com.hihonor.uikit.hwdatepicker.widget;

public class HwDatePickerDialog {
}
