/*
 * Shows the stages of a multi-step points task as a grid. setData reads the server-side stage
 * count and a locally computed future stage, and raises the local value so it is never below the
 * server one. It writes both values back into the entity, then sizes the grid and hands the entity
 * to TaskDetailStepAdapter, which builds the cells.
 */
package com.hihonor.crowdtestsdk.task.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskSystemEntity;
import com.hihonor.crowdtestsdk.task.util.StageUtil;

import java.util.List;

/**
 * 获积分多步任务视图
 *
 */
public class MultiStepView extends RelativeLayout {
    public Context mContext;

    public TaskGridView_ry mStepLayout;

    /**
     * 1、构造函数
     * 2、参数：context--上下文环境
     *
     */
    public MultiStepView(Context context) {
        this(context, null);
    }

    /**
     * 1、构造函数
     * 2、参数：context--上下文环境
     * 2、参数：attrs--属性
     *
     */
    public MultiStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 1、构造函数
     * 2、参数：context--上下文环境
     * 2、参数：attrs--属性
     * 2、参数：defStyleAttr--
     *
     */
    public MultiStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.layout_multi_step_ry, this);
        initView();
    }

    private void initView() {
        mStepLayout = (TaskGridView_ry) findViewById(R.id.step_layout);
    }

    /**
     * 1、填充数据
     * 2、参数：systemEntity--数据对象
     *
     */
    public void setData(TaskSystemEntity systemEntity) {
        //  参数校验
        if (null == systemEntity) {
            return;
        }
        // A null entity, or one without task contents, returns early and leaves any previous
        // adapter in place.
        List<TaskContentEntity> taskContents = systemEntity.getTaskContents();
        if (null == taskContents || taskContents.isEmpty()) {
            return;
        }
        int currentStateNumber = systemEntity.getStagePointAdded();
        int futureStateNumber = StageUtil.getFutureStage(systemEntity);
        // Example: with stagePointAdded 3 and a future stage of 2, the future stage is raised to
        // 3, so local progress never lags the server.
        if (futureStateNumber < currentStateNumber) {
            // 本地状态小于网络状态
            L.e("BetaClub", "[MultiStepView.initData]futureStateNumber==>" + futureStateNumber
                    + ",currentStateNumber==>" + currentStateNumber);
            futureStateNumber = currentStateNumber;
        }
        // These setters change the caller's entity, so the adapter created below sees the
        // reconciled progress.
        systemEntity.setWebStageTaskProcess(currentStateNumber);
        systemEntity.setLocalStageTaskProcess(futureStateNumber);
        // Column count is the stage count plus one; for example, 4 stages give 5 columns.
        mStepLayout.setNumColumns(systemEntity.getStageTaskNumber() + 1);
        mStepLayout.setAdapter(new TaskDetailStepAdapter(mContext, systemEntity));
    }
}
