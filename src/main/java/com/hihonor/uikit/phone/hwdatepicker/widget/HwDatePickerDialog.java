package com.hihonor.uikit.phone.hwdatepicker.widget;

/**
 * 使用对话框显示的日期选择器。
 */
public class HwDatePickerDialog extends com.hihonor.uikit.hwdatepicker.widget.HwDatePickerDialog {
}
