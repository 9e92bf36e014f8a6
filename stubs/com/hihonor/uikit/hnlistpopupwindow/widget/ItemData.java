// Stand-in for com.hihonor.uikit.hnlistpopupwindow.widget.ItemData of the UI kit SDK (not served by any registry): one entry of a
// list pop-up: its text, icon and whether it is enabled.
package com.hihonor.uikit.hnlistpopupwindow.widget;

import android.graphics.drawable.Drawable;

public class ItemData {
    public CharSequence text;
    public Drawable icon;
    public boolean enabled = true;

    public ItemData() {
    }

    public ItemData(CharSequence text, Drawable icon) {
        this.text = text;
        this.icon = icon;
    }
}
