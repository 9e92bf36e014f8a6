// Stand-in for com.hihonor.uikit.hwspinner.widget.HwListPopupWindow of the UI kit SDK (not served by any registry): a working class with the members the app calls.
package com.hihonor.uikit.hwspinner.widget;

public class HwListPopupWindow {
}
