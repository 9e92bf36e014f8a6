/*
 * Wraps a loading layout in a RelativeLayout: every constructor chains to the three-argument one,
 * which inflates layout_loading_ry into this view and then looks up the tip TextView. The
 * setLoadTip overloads then change that text from a string or a string resource.
 */
package com.hihonor.crowdtestsdk.task.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;

public class LoadingView_ry extends RelativeLayout {

    public TextView mLoadTipTv;
    public Context mContext;

    public LoadingView_ry(Context context) {
        this(context, null);
    }

    public LoadingView_ry(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView_ry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation must come before initView, because load_tip_tv is only among this view's
        // children once the layout is attached here.
        inflater.inflate(R.layout.layout_loading_ry, this);
        initView();
    }


    private void initView() {
        // 加载提示文字
        mLoadTipTv = (TextView) findViewById(R.id.load_tip_tv);
    }

    /**
     * set load tip
     */
    public void setLoadTip(String tip) {
        mLoadTipTv.setText(tip);
    }

    /**
     * set load tip
     */
    public void setLoadTip(int tipRes) {
        // tipRes is a string resource id that TextView resolves, not a number to display.
        mLoadTipTv.setText(tipRes);
    }
}
