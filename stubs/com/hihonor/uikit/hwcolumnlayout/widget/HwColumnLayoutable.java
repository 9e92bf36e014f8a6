// Stand-in for com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLayoutable of the UI kit SDK (not
// served by any registry): a layout that sizes itself on the column grid.
package com.hihonor.uikit.hwcolumnlayout.widget;

public interface HwColumnLayoutable {
    /** Recomputes the column grid for a window of the given width, height (pixels) and density. */
    void configureColumn(int width, int height, float density);
}
