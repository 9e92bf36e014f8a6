package com.dorbebex.kidswatch.app.business.wechat.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * Root of a chat message row. While messages are being selected it keeps touches from the
 * message's own views, so a tap anywhere on the row selects it.
 */
public class WeChatItemRootView extends LinearLayout {
    private boolean needIntercept;

    public WeChatItemRootView(Context context) {
        super(context);
    }

    public WeChatItemRootView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedIntercept(boolean needIntercept) {
        this.needIntercept = needIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return needIntercept || super.onInterceptTouchEvent(ev);
    }
}
