/*
 * A LinearLayout that inflates its own child layout and stores a fold state. All three
 * constructors go through init(), which inflates into this view and then looks up the left icon,
 * the middle text and the right icon. The fold state is only the right icon's selected flag; no
 * click handling is attached here.
 */
package com.hihonor.crowdtestsdk.history.confirm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;

/**
 * 控件说明：上次评价折叠按钮
 */

public class LastEvaluationButton extends LinearLayout {

    public ImageView leftIv;

    public TextView middleTv;

    public ImageView rightIv;

    public LastEvaluationButton(Context context) {
        super(context);
        init(context);
    }

    public LastEvaluationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LastEvaluationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_last_evalution_btn_ry,this);
        initView();
    }

    private void initView(){
        leftIv = findViewById(R.id.left_last_evaluation_iv);
        middleTv = findViewById(R.id.middle_last_evaluation_tv);
        rightIv = findViewById(R.id.right_last_evaluation_iv);
    }

    /**
     * Reads the fold state directly from rightIv's selected flag, so it reflects whatever
     * setFold() last wrote.
     */
    public boolean isFold(){
        return rightIv.isSelected();
    }

    public void setFold(boolean z){
        rightIv.setSelected(z);
    }



}
