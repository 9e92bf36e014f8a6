/*
 * Inflates an empty-state layout with an image tip and a text tip. It exposes setters for both
 * tips and for a click listener on the inner empty container.
 */
package com.hihonor.crowdtestsdk.task.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;

public class EmptyView_ry extends RelativeLayout {
    public Context mContext;
    public LinearLayout mEmpty;
    public ImageView mEmptyImageTipIv;
    public TextView mEmptyTextTipTv;

    public EmptyView_ry(Context context) {
        this(context, null);
    }

    public EmptyView_ry(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView_ry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is stored before init because inflation reads it from mContext.
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater inflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_empty_ry, this);
        initView();
    }

    private void initView() {
        mEmpty = findViewById(R.id.empty);
        mEmptyImageTipIv = findViewById(R.id.empty_image_tip_iv);
        mEmptyTextTipTv = findViewById(R.id.empty_text_tip_tv);
    }

    /**
     * 空白页点击监听
     *
     * @param onClickListener 监听器
     */
    public void setEmptyClickListener(View.OnClickListener onClickListener) {
        // The listener goes on the inner container from the layout, not on this RelativeLayout
        // itself.
        mEmpty.setOnClickListener(onClickListener);
    }

    /**
     * 设置空白页图片提示信息
     *
     * @param drawableId 图片
     */
    public void setEmptyImageTip(int drawableId) {
        // The drawable is set as the view's background rather than its image source, so it
        // stretches to the view's bounds.
        mEmptyImageTipIv.setBackgroundResource(drawableId);
    }

    /**
     * 设置空白页文字提示信息
     *
     * @param text 提示信息
     */
    public void setEmptyTextTip(String text) {
        mEmptyTextTipTv.setText(text);
    }

    /**
     * 设置空白页文字提示信息
     *
     * @param resId 提示信息
     */
    public void setEmptyTextTip(int resId) {
        mEmptyTextTipTv.setText(resId);
    }
}
