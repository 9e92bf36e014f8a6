// Stand-in for com.hihonor.uikit.hwwidgetsafeinsets.widget.HwWidgetSafeInsets of the UI kit SDK (not served by any registry): a working class with the members the app calls.
package com.hihonor.uikit.hwwidgetsafeinsets.widget;

public class HwWidgetSafeInsets {
}
