/*
 * Receives a DragView's drag start, tap, snapped side and gesture end.
 */
package com.hihonor.magichome.view;

public interface DragViewCallBack {
    void onDragStarted();

    void onClicked();

    void onSideChanged(boolean isLeft);

    void onDragEnded();
}
