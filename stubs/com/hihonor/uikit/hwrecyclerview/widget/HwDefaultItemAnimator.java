// Stand-in for com.hihonor.uikit.hwrecyclerview.widget.HwDefaultItemAnimator of the UI kit SDK (not served by any registry): a working class with the members the app calls.
package com.hihonor.uikit.hwrecyclerview.widget;

public class HwDefaultItemAnimator extends androidx.recyclerview.widget.DefaultItemAnimator {
}
