package com.dorbebex.kidswatch.app.business.wechat.photo;

/**
 * Reports of a photo dragged down to close its preview: the start, how far it went (0 to 1), and
 * whether it was let go far enough to close.
 */
public interface OnDragToCloseListener {
    void onDragToCloseStart();

    void onDragToCloseProgress(float progress);

    void onDragToCloseFinish(boolean finished);
}
