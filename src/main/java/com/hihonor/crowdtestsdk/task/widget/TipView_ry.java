/*
 * Wraps a MarqueeView_ry inflated from layout_tip_view_ry and forwards listener and start calls to
 * it unchanged. The inner view is looked up once in the constructor, so each public method can be
 * called as soon as the view exists.
 */
package com.hihonor.crowdtestsdk.task.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.AnimRes;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.task.widget.marqueeview.MarqueeView_ry;

import java.util.List;

/**
 * 跑马灯widget
 */
public class TipView_ry extends RelativeLayout {

    public Context mContext;

    public MarqueeView_ry mMarqueeViewRy;

    public TipView_ry(Context context) {
        this(context, null);
    }

    public TipView_ry(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so mMarqueeViewRy is set before any start or listener
     * call.
     */
    public TipView_ry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_tip_view_ry, this);
        initView();
    }

    private void initView() {
        mMarqueeViewRy = findViewById(R.id.marquee_view);
    }

    public void setOnItemClickListener(MarqueeView_ry.OnItemClickListener onItemClickListener) {
        mMarqueeViewRy.setOnItemClickListener(onItemClickListener);
    }

    public void startWithList(List<CharSequence> info) {
        mMarqueeViewRy.startWithList(info);
    }

    /**
     * The overloads that take enterAnim and exitAnim pass the animation resource ids straight
     * through. The shorter overloads leave that choice to MarqueeView_ry.
     */
    public void startWithList(List<CharSequence> info, @AnimRes int enterAnim, @AnimRes int exitAnim) {
        mMarqueeViewRy.startWithList(info, enterAnim, exitAnim);
    }

    public void startWithText(String content) {
        mMarqueeViewRy.startWithText(content);
    }

    public void startWithText(String content, @AnimRes int enterAnim, @AnimRes int exitAnim) {
        mMarqueeViewRy.startWithText(content, enterAnim, exitAnim);
    }
}
