/*
 * Turns a one-finger downward drag into calls on the drag-to-close listener, in order: start once,
 * then progress on each move, then finish on release. onTouchEvent keeps downY and dragging across
 * events, and progress() works out the fraction from the current translation and the view's
 * height.
 */
package com.dorbebex.kidswatch.app.business.wechat.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.business.wechat.photo.OnDragToCloseListener;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;

/**
 * A chat photo in the preview: dragged down it follows the finger and reports its progress;
 * let go past a quarter of its height it reports a finished drag (the preview closes), else it
 * springs back. A tap still reaches the click listener.
 */
public class WeChatPhotoView extends AutoLoadImageView {
    /**
     * Fraction of the view's height the drag must reach; with height 800, a release at translation
     * 200 or more finishes.
     */
    private static final float CLOSE_RATIO = 0.25f;

    private final int touchSlop;
    private OnDragToCloseListener dragToCloseListener;
    private float downY;
    private boolean dragging;

    public WeChatPhotoView(Context context) {
        this(context, null);
    }

    public WeChatPhotoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragToCloseListener(OnDragToCloseListener listener) {
        dragToCloseListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downY;
                // Only a downward move past the touch slop with one finger starts a drag; upward
                // moves, or moves within the slop, can still be a tap.
                if (!dragging && dy > touchSlop && event.getPointerCount() == 1) {
                    dragging = true;
                    // Keeps the parent from taking over the gesture once the drag has begun.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (dragToCloseListener != null) {
                        dragToCloseListener.onDragToCloseStart();
                    }
                }
                if (dragging) {
                    // Clamped at zero, so pulling back above the start point leaves the photo in
                    // place.
                    setTranslationY(Math.max(0f, dy));
                    if (dragToCloseListener != null) {
                        dragToCloseListener.onDragToCloseProgress(progress());
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Read before the translation is reset, since progress() depends on it; a
                    // cancel never counts as finished.
                    boolean finished = progress() >= CLOSE_RATIO && event.getActionMasked() == MotionEvent.ACTION_UP;
                    setTranslationY(0f);
                    if (dragToCloseListener != null) {
                        dragToCloseListener.onDragToCloseFinish(finished);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        // Events outside a drag go to the superclass, so taps still reach the click listener.
        return super.onTouchEvent(event);
    }

    private float progress() {
        int height = getHeight();
        // Zero height before layout gives 0; for example, translation 300 over height 1000 gives
        // 0.3, capped at 1.
        return height <= 0 ? 0f : Math.min(1f, getTranslationY() / height);
    }
}
