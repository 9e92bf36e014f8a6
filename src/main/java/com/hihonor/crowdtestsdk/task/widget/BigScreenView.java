/*
 * A stage view that only displays a description. It inflates its own layout on top of the base
 * card and renders the description text from HTML. Its edit check always reports false, check and
 * getResult return null, and its stage type is a fixed string.
 */
package com.hihonor.crowdtestsdk.task.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.result.CheckEntity;
import com.hihonor.crowdtestsdk.task.entity.result.StageResultEntity;

import java.util.List;

public class BigScreenView extends BaseStageView {
    public TextView mDescTv;
    public BigScreenView(Context context) {
        this(context, null);
    }

    public BigScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The base constructor has already inflated the shared layout. This call adds a second
        // layout straight into this RelativeLayout, not into contentLayout.
        init();
    }

    private void init() {
        // 从布局文件中加载布局
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_big_screen_ry, this);
        initView();
    }

    private void initView() {
        mDescTv =  findViewById(R.id.desc_tv);
    }


    /**
     * 判断阶段有无被编辑
     */
    @Override
    public boolean isEdited() {
        // This view has no input fields, so it never reports itself as edited.
        return false;
    }

    public void setDesc(String desc) {
        // Html.fromHtml turns the HTML markup in desc into styled text, which the TextView then
        // displays.
        Spanned spanned = Html.fromHtml(desc);
        mDescTv.setText(spanned);
    }

    /**
     * 阶段检查通过才能提交
     */
    @Override
    public CheckEntity check(List<TaskContentEntity> allTaskContent) {
        return null;
    }

    /**
     * 阶段数据转为提交数据
     */
    @Override
    public StageResultEntity getResult() {
        return null;
    }

    @Override
    public String getStageType() {
        // A constant is returned instead of reading stageData, so the type is available even
        // before bind is called.
        return "stage_task_type_35";
    }

    public void setGatherStartTime(String startTime) {
    }

    public void setGatherEndTime(String startTime) {
    }
}
