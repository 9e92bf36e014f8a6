/*
 * Shows a switch that turns on the floating ball for a task and stores the task data the ball
 * needs. setData keeps the task, child task and stage list, and opens the ball unless the user
 * switched it off by hand. open marks the switch selected and saves ids, title, description and
 * the JSON of all three objects through DataPreferenceUtils, then shows the ball through
 * FloatWindowUtil. The static onChangeStatusListener lets other code clear the switch when the
 * window closes.
 */
package com.hihonor.crowdtestsdk.task.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.crowdtestsdk.task.entity.ChildItemEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskSystemEntity;
import com.hihonor.crowdtestsdk.task.entity.result.CheckEntity;
import com.hihonor.crowdtestsdk.task.entity.result.StageResultEntity;
import com.hihonor.crowdtestsdk.task.util.FloatWindowUtil;
import com.hihonor.crowdtestsdk.task.util.GsonUtil;
import com.hihonor.crowdtestsdk.utils.preference.DataPreferenceUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class FloatWindowSwitchView_ry extends BaseStageView {
    public TextView titleTv;

    public ImageView switchIv;

    public TaskSystemEntity mTaskSystemEntity;

    public ChildItemEntity mChildItemEntity;

    public List<TaskContentEntity> stages;

    /**
     * 因为是手动关闭的，所以在重新打开任务内页面时，悬浮球不用自动打开
     */
    public boolean isHandCloseSwitch = false;

    public FloatWindowSwitchView_ry(Context context) {
        this(context, null);
    }

    public FloatWindowSwitchView_ry(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatWindowSwitchView_ry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_float_window_switch_ry, this);
        initView();
    }

    private void initView() {
        titleTv = findViewById(R.id.title_tv);
        switchIv = findViewById(R.id.switch_iv);
        switchIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (DoubleClickUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Selected means on. Tapping it turns it off, marks the close as manual and
                // destroys all floating windows. Tapping again clears that flag and reopens with
                // the stored data, which setData must already have supplied, since open
                // dereferences the entities.
                if (switchIv.isSelected()) {
                    switchIv.setSelected(false);
                    isHandCloseSwitch = true;
                    FloatWindowUtil.destroyAll();
                } else {
                    isHandCloseSwitch = false;
                    open(mTaskSystemEntity, mChildItemEntity, stages);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // This is assigned to a static field, so each new instance replaces the listener and only
        // the latest view is cleared by onClose.
        onChangeStatusListener = new OnChangeStatusListener() {
            @Override
            public void onClose() {
                if (switchIv != null) {
                    switchIv.setSelected(false);
                }
            }
        };
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change, a visible ball or content window is destroyed and reopened
        // with the stored data so it is rebuilt under the new configuration.
        if (FloatWindowUtil.isShowing("ball")
                || FloatWindowUtil.isShowing("content")) {
            FloatWindowUtil.destroyAll();
            open(mTaskSystemEntity, mChildItemEntity, stages);
        }
    }

    @Override
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setData(TaskSystemEntity taskSystemEntity,
                        ChildItemEntity childItemEntity, List<TaskContentEntity> stageList) {
        this.mTaskSystemEntity = taskSystemEntity;
        this.mChildItemEntity = childItemEntity;
        this.stages = stageList;
        // The entities are stored even when opening is skipped, so a later tap on the switch can
        // open with them.
        if (isHandCloseSwitch) {
            return;
        }
        open(mTaskSystemEntity, mChildItemEntity, stages);
    }

    private void open(TaskSystemEntity taskSystemEntity,
                      ChildItemEntity childItemEntity, List<TaskContentEntity> stageList) {
        switchIv.setSelected(true);
        // The key joins the task id and child task id with an underscore; for example, ids 12 and
        // 3 give 12_3.
        DataPreferenceUtils.setShowAllTestFloatWindows(
                taskSystemEntity.getId() + "_" + childItemEntity.getChildTaskId());
        DataPreferenceUtils.setAllTestFloatWindowsTitle(childItemEntity.getChildTaskName());
        DataPreferenceUtils.setAllTestFloatWindowsContent(childItemEntity.getChildTaskDescribe());
        DataPreferenceUtils.setAllTestFloatWindowsTaskData(GsonUtil.toJson(taskSystemEntity));
        DataPreferenceUtils.setAllTestFloatWindowsChildTaskData(GsonUtil.toJson(childItemEntity));
        DataPreferenceUtils.setAllTestFloatWindowsChildTaskStageData(GsonUtil.toJson(stageList));
        FloatWindowUtil.showBallView();
    }

    @Override
    public StageResultEntity getResult() {
        return null;
    }

    @Override
    public CheckEntity check(List<TaskContentEntity> list) {
        return null;
    }

    @Override
    public boolean isEdited() {
        return false;
    }

    public interface OnChangeStatusListener {
        void onClose();
    }

    /**
     * Shared by all instances and set in initView, so it keeps a reference to the view that
     * assigned it last.
     */
    public static OnChangeStatusListener onChangeStatusListener;
}
