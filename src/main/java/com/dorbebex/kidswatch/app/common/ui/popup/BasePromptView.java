package com.dorbebex.kidswatch.app.common.ui.popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base for anchored prompt popups. The subclass supplies the layout and binds its views, and the
 * window wraps the content size.
 */
public abstract class BasePromptView {
    /**
     * show view
     */
    protected View contentView;

    /**
     * PopupWindow
     */
    protected PopupWindow mPromptWindow;

    /**
     * width of prompt window
     */
    protected int popupWidth;

    /**
     * height of prompt window
     */
    protected int popupHeight;

    /**
     * Activity
     */
    protected Activity activity;

    /**
     * Click item callback
     */
    public OnSelectClickListener onItemClickListener;

    public BasePromptView(Activity activity) {
        this.activity = activity;
        // init() runs inside this constructor, so the subclass's inflateLayoutId() and bindViews()
        // run before the subclass's own field initializers and constructor body.
        init();
    }

    public void init() {
        contentView = View.inflate(activity, inflateLayoutId(), null);

        // create a PopupWindow that wraps the content view
        mPromptWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // closed by clicking on other areas
        mPromptWindow.setFocusable(true);
        // touches outside the window are delivered to it
        mPromptWindow.setOutsideTouchable(true);
        // the window receives touch events
        mPromptWindow.setTouchable(true);
        mPromptWindow.setBackgroundDrawable(null);

        // read the measured size of the content view
        popupWidth = contentView.getMeasuredWidth();
        popupHeight = contentView.getMeasuredHeight();
        bindViews(contentView);
    }

    public abstract int inflateLayoutId();

    public abstract void bindViews(View view);

    /**
     * UNSPECIFIED specs let the content report its natural size with no parent limit. Call this
     * again after the content changes so placement uses the current size.
     */
    public void measuredView() {
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWidth = contentView.getMeasuredWidth();
        popupHeight = contentView.getMeasuredHeight();
    }

    public void setOnSelectClickListener(OnSelectClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnSelectClickListener {
        /**
         * Click item callback
         *
         * @param id id of item
         */
        void onSelectClick(int id);
    }
}
