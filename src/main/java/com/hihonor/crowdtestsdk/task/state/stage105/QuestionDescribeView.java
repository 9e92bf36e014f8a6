/*
 * A RelativeLayout that inflates its description layout into itself and shows text from either a
 * string or a string resource id. The one- and two-argument constructors both delegate to the
 * three-argument one, so init runs once per instance and mDescTv is looked up before either
 * setDesc can be used.
 */
package com.hihonor.crowdtestsdk.task.state.stage105;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;

public class QuestionDescribeView extends RelativeLayout {
    public TextView mDescTv;
    public Context mContext;

    public QuestionDescribeView(Context context) {
        this(context, null);
    }

    public QuestionDescribeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionDescribeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views to this view, which is what lets
        // initView find desc_tv.
        inflater.inflate(R.layout.layout_audio_question_describe_ry, this);
        initView();
    }

    private void initView() {
        mDescTv = (TextView) findViewById(R.id.desc_tv);
    }

    public void setDesc(String desc) {
        mDescTv.setText(desc);
    }

    public void setDesc(int descResId) {
        mDescTv.setText(descResId);
    }
}
