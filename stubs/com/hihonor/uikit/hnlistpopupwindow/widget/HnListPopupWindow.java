// Stand-in for com.hihonor.uikit.hnlistpopupwindow.widget.HnListPopupWindow of the UI kit SDK (not served by any registry): a working class with the members the app calls.
package com.hihonor.uikit.hnlistpopupwindow.widget;

public class HnListPopupWindow {
}
