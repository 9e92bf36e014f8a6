package com.hihonor.uikit.hnswipelayout.widget;

/**
 * Empty implementation of HnSwipeLayout.SwipeListener.
 */
public abstract class SimpleSwipeListener<T extends HnSwipeLayout>
        implements HnSwipeLayout.SwipeListener<T> {
    /**
     * onHandRelease to on hand release.
     *
     * @param layout the swipe layout
     * @param xVel X Velocity
     * @param yVel Y Velocity
     */
    @Override
    public void onHandRelease(T layout, float xVel, float yVel) {
    }

    /**
     * onDragProgress to on drag progress.
     *
     * @param layout the swipe layout
     * @param progress the progress value of dragger
     */
    @Override
    public void onDragProgress(T layout, float progress) {

    }

    /**
     * These callbacks are empty as well, so a subclass overrides only the events it needs and does
     * not have to call super.
     */
    @Override
    public void onSwipeStart(T layout) {

    }

    @Override
    public void onLayoutChanged(T layout, int visibility, int leftPos) {

    }

    @Override
    public void onSwipeClose(T layout) {

    }

    @Override
    public void onSwipeOpen(T layout) {

    }

    @Override
    public void onSwipeEnd(T layout) {

    }

    @Override
    public void onSwipeCancel(T layout) {

    }

    @Override
    public void onSwipeOpened(T layout) {

    }

    @Override
    public void onSwipeClosed(T layout) {

    }
}
