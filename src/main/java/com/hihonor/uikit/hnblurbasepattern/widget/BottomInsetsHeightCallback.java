/*
 * Callback that receives the bottom inset height when the inset changes, is hidden or is shown.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

public interface BottomInsetsHeightCallback {
    void onBottomInsetsChanged(int height);

    void onBottomInsetsHidden(int height);

    void onBottomInsetsShown(int height);
}
