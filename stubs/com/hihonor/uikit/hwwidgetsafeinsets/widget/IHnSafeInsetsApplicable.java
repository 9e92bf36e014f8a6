// Stand-in for com.hihonor.uikit.hwwidgetsafeinsets.widget.IHnSafeInsetsApplicable of the UI kit SDK (not served by any registry): a
// drawable or view that moves its content clear of the display's unsafe edges.
package com.hihonor.uikit.hwwidgetsafeinsets.widget;

public interface IHnSafeInsetsApplicable {
    void applySafeInsetOffset(int safeInsetLeft, int safeInsetRight);
}
