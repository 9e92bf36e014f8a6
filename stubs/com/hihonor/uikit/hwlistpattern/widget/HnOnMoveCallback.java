// Stand-in for com.hihonor.uikit.hwlistpattern.widget.HnOnMoveCallback of the UI kit SDK (not served by
// any registry): what a list item tells HnProcessHelper about its width and text, and the changes of
// height and padding it takes from it.
package com.hihonor.uikit.hwlistpattern.widget;

public interface HnOnMoveCallback {
    boolean isNarrowWidth();

    boolean isTextEllipsized();

    boolean isScreenCrossingThreshold();

    void setVerticalPadding(int paddingResId);

    void setMinHeightByLevel(int level);

    void updateStartMargin(boolean isNarrowWidth);
}
