/*
 * Renders one system task as a list row and drives its actions. dataBindView stores the entity in
 * mTaskSystemEntity and fills the icon, title, project, description and integral views.
 * initTaskStatus then resets the button and progress views and picks a layout from the user task
 * status string. Taps on the row or on the multi-state button are routed by special task type to
 * an activity, a reward claim, or a status post run on ThreadPoolManager. Posts given mHandler can
 * send codes 100 and 101 back on it, which restore the button state and show a toast.
 */
package com.hihonor.crowdtestsdk.task.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feeling.utils.DataMapUtil;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.crowdtestsdk.task.config.CompatConfig;
import com.hihonor.crowdtestsdk.task.config.GroupConfig;
import com.hihonor.crowdtestsdk.task.config.IconConfig;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskStatusPostItemEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskSystemEntity;
import com.hihonor.crowdtestsdk.task.entity.event.TaskReadEvent;
import com.hihonor.crowdtestsdk.task.model.runnable.TaskClaimIntegralPostRunnable;
import com.hihonor.crowdtestsdk.task.model.runnable.TaskStatusPostRunnable;
import com.hihonor.crowdtestsdk.task.ui.activity.ChildTaskListActivity;
import com.hihonor.crowdtestsdk.task.ui.activity.CommonTaskActivity;
import com.hihonor.crowdtestsdk.task.ui.activity.StageTaskActivity;
import com.hihonor.crowdtestsdk.task.util.StringUtil;
import com.hihonor.crowdtestsdk.task.util.TaskUtil;
import com.hihonor.crowdtestsdk.utils.ThreadPoolManager;
import com.huawei.androidcommon.utils.ComponentUtils;
import com.huawei.androidcommon.utils.NetworkUtils;
import com.huawei.androidcommon.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 系统任务item
 */
public class TaskSystemItemView_ry extends RelativeLayout {
    public Context mContext;

    /**
     * Entity last passed to dataBindView. The row click listener reads this field when clicked, so
     * a later bind changes what an earlier listener acts on.
     */
    public TaskSystemEntity mTaskSystemEntity;

    public LinearLayout mContentLayout;

    public ImageView mIconImage;

    public TextView mTitleTv;

    public TextView mProjectNameTv;

    public TextView mIntegralTv;

    public LinearLayout mIntegralLayout;

    // 描述信息
    public TextView mDescTv;

    public HorizontalProgressBar mProgressBar;

    public TextView mProgressTv;

    public LinearLayout mItemBottomLayout;

    public LinearLayout mProgressLayout;

    public TaskItemMultiButton_ry mTaskItemMultiButtonRy;

    public ImageView mMessageTip;

    public TaskSystemItemView_ry(Context context) {
        this(context, null);
    }

    public TaskSystemItemView_ry(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. Views are inflated and looked up before any bind, so
     * every view field is set before dataBindView runs.
     */
    public TaskSystemItemView_ry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with this view as the parent, which attaches the layout's children so the
        // findViewById calls below can find them.
        layoutInflater.inflate(R.layout.layout_task_system_item_ry, this);
        initView();
    }

    private void initView() {
        mContentLayout = findViewById(R.id.content_layout);
        mIconImage = findViewById(R.id.icon_iv);
        mTitleTv = findViewById(R.id.title_tv);
        mDescTv = findViewById(R.id.desc_tv);
        mProjectNameTv = findViewById(R.id.project_name_tv);
        mIntegralTv = findViewById(R.id.integral_tv);
        mProgressBar = findViewById(R.id.progress);
        mProgressTv = findViewById(R.id.progress_tv);
        mProgressLayout = findViewById(R.id.progress_layout);
        mIntegralLayout = findViewById(R.id.integral_layout);
        mTaskItemMultiButtonRy = findViewById(R.id.multi_btn);
        mMessageTip = findViewById(R.id.message_tip);
        mItemBottomLayout = findViewById(R.id.item_bottom_layout);
    }

    public void dataBindView(TaskSystemEntity taskSystemEntity) {
        mTaskSystemEntity = taskSystemEntity;
        // A null entity, or null task contents, returns without resetting the views, so they keep
        // whatever an earlier bind put there.
        if (mTaskSystemEntity == null) {
            return;
        }
        if (mTaskSystemEntity.getTaskContents() == null) {
            return;
        }
        setReadStatus();
        setIcon();
        String taskName = mTaskSystemEntity.getTaskName();
        // The title goes through StringUtil.substring with a limit of 20 and the project name with
        // 15. An empty project name shows a fixed string instead.
        String substring = StringUtil.substring(taskName, 20);
        mTitleTv.setText(substring);
        String projectName = mTaskSystemEntity.getProjectName();
        if (TextUtils.isEmpty(projectName)) {
            mProjectNameTv.setText(mContext.getString(R.string.task_history_integral_hint_project_name));
        } else {
            mProjectNameTv.setText(StringUtil.substring(projectName, 15));
        }
        String taskSketch = mTaskSystemEntity.getTaskSketch();
        if (TextUtils.isEmpty(taskSketch)) {
            mDescTv.setText(R.string.no_description);
        } else {
            mDescTv.setText(taskSketch.trim());
        }
        float singleTotalIntegral = mTaskSystemEntity.getSingleTotalIntegral();
        // An integral of 0 hides its layout with INVISIBLE, which keeps its space. Any other
        // value, for example 12.5, is formatted through String.valueOf into the task_item_integral
        // string.
        if (singleTotalIntegral == 0f) {
            mIntegralLayout.setVisibility(INVISIBLE);
        } else {
            mIntegralLayout.setVisibility(VISIBLE);
            mIntegralTv.setText(String.format(mContext.getString(R.string.task_item_integral), String.valueOf(singleTotalIntegral)));
        }
        mIntegralLayout.setVisibility(INVISIBLE);
        // The status layout is set last, after the texts are filled.
        initTaskStatus();
    }

    private void setIcon() {
        String specialTaskType = mTaskSystemEntity.getSpecialTaskType();
        // An empty type, or a type missing from IconConfig.ICON_MAP, falls back to icon_task_app.
        if (!TextUtils.isEmpty(specialTaskType)) {
            Integer iconResId = IconConfig.ICON_MAP.get(specialTaskType);
            if (iconResId == null) {
                mIconImage.setBackgroundResource(R.drawable.icon_task_app);
            } else {
                mIconImage.setBackgroundResource(iconResId);
            }
        } else {
            mIconImage.setBackgroundResource(R.drawable.icon_task_app);
        }
    }

    private void setReadStatus() {
        // 消息红点
        int unRead = mTaskSystemEntity.getUnRead();
        // The red dot is hidden only when unRead is exactly 1. Any other value, including 0, shows
        // it.
        mMessageTip.setVisibility(unRead == 1 ? GONE : VISIBLE);
        // The listener is set again on every bind and reads mTaskSystemEntity at click time, not
        // the entity that was current at bind time.
        mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                String specialTaskType = mTaskSystemEntity.getSpecialTaskType();
                // Types outside COMPAT_SPECIAL_TYPE_LIST only show a toast. Compatible types act
                // only in status 2, and any other status does nothing. In status 2, single types
                // go through clickAction and base types open StageTaskActivity. The read status is
                // then posted for every compatible type in status 2.
                if (CompatConfig.COMPAT_SPECIAL_TYPE_LIST.contains(specialTaskType)) {
                    String userTaskStatus = mTaskSystemEntity.getUserTaskStatus();
                    if ("task_instance_user_status_2".equalsIgnoreCase(userTaskStatus)) {
                        if (GroupConfig.SINGLE_TASK_TYPE_LIST.contains(specialTaskType)) {
                            clickAction(mTaskSystemEntity);
                        } else if (GroupConfig.BASE_TASK_TYPE_LIST.contains(specialTaskType)) {
                            DataMapUtil.put("TaskSystemEntity", mTaskSystemEntity);
                            ComponentUtils.a(mContext, StageTaskActivity.class);
                        }
                        clickTaskReadStatus(mTaskSystemEntity);
                    }
                } else {
                    ToastUtils.a(mContext, R.string.the_installation_of_the_latest_beta_club_can_use_this_function);
                }
            }
        });
    }

    private void clickTaskReadStatus(TaskSystemEntity taskSystemEntity) {
        int unRead = taskSystemEntity.getUnRead();
        // Returns when unRead is already 1. Otherwise it posts unRead 1 for this task id and sends
        // a TaskReadEvent on the default EventBus. The local entity's unRead is left unchanged, so
        // the red dot stays until the next bind.
        if (unRead == 1) {
            return;
        }
        clickReadEvent(taskSystemEntity, 1);
        EventBus.getDefault().post(new TaskReadEvent());
    }

    private void initTaskStatus() {
        if (mTaskSystemEntity == null) {
            return;
        }
        // Reset first, so a row bound again does not keep the button, progress layout or selected
        // state of its previous task.
        resetTaskStatus();
        String userTaskStatus = mTaskSystemEntity.getUserTaskStatus();
        // Statuses 0 and 1 go to the receive path, 2 and 4 to the in-progress path, and 5 to the
        // finished state. Any other status keeps the reset layout.
        if ("task_instance_user_status_0".equalsIgnoreCase(userTaskStatus) || "task_instance_user_status_1".equalsIgnoreCase(userTaskStatus)) {
            initNoReceive(mTaskSystemEntity);
        } else if ("task_instance_user_status_2".equalsIgnoreCase(userTaskStatus) || "task_instance_user_status_4".equalsIgnoreCase(userTaskStatus)) {
            initDoing(mTaskSystemEntity);
        } else if ("task_instance_user_status_5".equalsIgnoreCase(userTaskStatus)) {
            initCompleted(mTaskSystemEntity);
        }
    }

    /**
     * 待领取
     *
     * @param taskSystemEntity ,
     */
    private void initNoReceive(TaskSystemEntity taskSystemEntity) {
        if (taskSystemEntity == null) {
            return;
        }
        String specialTaskType = taskSystemEntity.getSpecialTaskType();
        // Only types 21, 35 and 27 get a receive button. Other types keep the button hidden by the
        // reset.
        if ("special_task_type_21".equalsIgnoreCase(specialTaskType)
                || "special_task_type_35".equalsIgnoreCase(specialTaskType)
                || "special_task_type_27".equalsIgnoreCase(specialTaskType)) {
            showReceiveTaskStatus(taskSystemEntity);
        }
    }

    /**
     * 进行中
     *
     * @param taskSystemEntity ,
     */
    private void initDoing(TaskSystemEntity taskSystemEntity) {
        if (taskSystemEntity == null) {
            return;
        }
        // Progress is filled first. The button branch then depends on status 4 versus any other
        // status that reaches here.
        showTaskProgress(taskSystemEntity);
        String userTaskStatus = taskSystemEntity.getUserTaskStatus();
        if ("task_instance_user_status_4".equalsIgnoreCase(userTaskStatus)) {
            hasIntegralCanReceive(taskSystemEntity);
        } else {
            noHasIntegralCanReceive(taskSystemEntity);
        }
    }

    private void noHasIntegralCanReceive(TaskSystemEntity taskSystemEntity) {
        if (taskSystemEntity == null) {
            return;
        }
        String specialTaskType = taskSystemEntity.getSpecialTaskType();
        // Base types return before any button or listener is set, leaving the button hidden by the
        // reset.
        if (GroupConfig.BASE_TASK_TYPE_LIST.contains(specialTaskType)) {
            return;
        }
        // Types 21, 35 and 27 show the button in state 4. Other types hide it, but the listener
        // below is still bound.
        if ("special_task_type_21".equalsIgnoreCase(specialTaskType)
                || "special_task_type_35".equalsIgnoreCase(specialTaskType)
                || "special_task_type_27".equalsIgnoreCase(specialTaskType)) {
            mTaskItemMultiButtonRy.setVisibility(VISIBLE);
            mTaskItemMultiButtonRy.show(4);
        } else {
            mTaskItemMultiButtonRy.setVisibility(GONE);
        }
        bindReceiveIntegralBtnListener(taskSystemEntity);
    }

    /**
     * 已完成
     *
     * @param taskSystemEntity ,
     */
    private void initCompleted(TaskSystemEntity taskSystemEntity) {
        if (taskSystemEntity == null) {
            return;
        }
        showFinishedStatus();
    }

    private void hasIntegralCanReceive(TaskSystemEntity taskSystemEntity) {
        if (taskSystemEntity == null) {
            return;
        }
        List<TaskContentEntity> taskContents = taskSystemEntity.getTaskContents();
        // Null or empty contents leave the button hidden by the reset.
        if (taskContents == null || taskContents.isEmpty()) {
            return;
        }
        mTaskItemMultiButtonRy.setVisibility(VISIBLE);
        mTaskItemMultiButtonRy.show(2);
        bindReceiveIntegralBtnListener(taskSystemEntity);
    }

    private void clickReceiveTaskEvent(TaskSystemEntity taskSystemEntity) {
        // Switches the button to state 5 before queuing the post. mHandler is passed along, so
        // codes 100 and 101 handled below can set the button back.
        mTaskItemMultiButtonRy.show(5);
        List<TaskStatusPostItemEntity> taskStatusList = new ArrayList<>();
        TaskStatusPostItemEntity taskStatus = new TaskStatusPostItemEntity();
        // A single-item list sets status 2 and unRead 1 together for this task id.
        taskStatus.setId(taskSystemEntity.getId());
        taskStatus.setUserTaskStatus("task_instance_user_status_2");
        taskStatus.setUnRead(1);
        taskStatusList.add(taskStatus);
        ThreadPoolManager.getInstance().addExecuteTask(new TaskStatusPostRunnable(mHandler, taskSystemEntity.getTaskType(), taskStatusList, true));
    }

    private void resetTaskStatus() {
        mTaskItemMultiButtonRy.setVisibility(GONE);
        mTaskItemMultiButtonRy.show(0);
        mProgressLayout.setVisibility(GONE);
        mContentLayout.setSelected(false);
    }

    private void turnToChildTaskListActivity(TaskSystemEntity taskSystemEntity) {
        DataMapUtil.put("TaskSystemEntity", taskSystemEntity);
        ComponentUtils.a(mContext, ChildTaskListActivity.class);
    }

    private void showTaskProgress(TaskSystemEntity taskSystemEntity) {
        String specialTaskType = taskSystemEntity.getSpecialTaskType();
        // Type 35 returns before the bar or its text is updated.
        if ("special_task_type_35".equalsIgnoreCase(specialTaskType)) {
            return;
        }
        float currentProgress = 0;
        // Only type 21 uses the upload count. Every other type keeps a current progress of 0.
        if ("special_task_type_21".equalsIgnoreCase(specialTaskType)) {
            currentProgress = taskSystemEntity.getUploadCount();
        }
        int totalProgress = TaskUtil.getTotalProgress(taskSystemEntity);
        // Clamped to the total, so 6 of 4 becomes 4 of 4, which is 100.
        if (currentProgress > totalProgress) {
            currentProgress = totalProgress;
        }
        if (totalProgress != 0) {
            mProgressBar.setMax(100);
            // Uses float division and then truncation: 3 of 4 gives 0.75 × 100 = 75, and 1 of 3
            // gives 33. A total of 0 sets 0 instead of dividing by zero.
            mProgressBar.setProgress((int) ((currentProgress / totalProgress) * 100));
        } else {
            mProgressBar.setMax(100);
            mProgressBar.setProgress(0);
        }
        String currentProgressStr = TaskUtil.getCurrentProgressStr(currentProgress, totalProgress);
        mProgressTv.setText(String.format(mContext.getString(R.string.task_item_progress), currentProgressStr));
    }

    private void showFinishedStatus() {
        mTaskItemMultiButtonRy.setVisibility(VISIBLE);
        mTaskItemMultiButtonRy.show(7);
        // The selected state on the content layout marks the finished row. resetTaskStatus clears
        // it on the next bind.
        mContentLayout.setSelected(true);
    }

    private void showReceiveTaskStatus(TaskSystemEntity taskSystemEntity) {
        mTaskItemMultiButtonRy.setVisibility(VISIBLE);
        mTaskItemMultiButtonRy.show(1);
        mTaskItemMultiButtonRy.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The double-click and loading guards stop a second receive post while the button
                // reports loading.
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (mTaskItemMultiButtonRy.isLoading()) {
                    return;
                }
                clickReceiveTaskEvent(taskSystemEntity);
            }
        });
    }

    private void bindReceiveIntegralBtnListener(TaskSystemEntity taskSystemEntity) {
        mTaskItemMultiButtonRy.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity captured here is the one given at bind time, unlike the row listener,
                // which reads the field.
                clickAction(taskSystemEntity);
            }
        });
    }

    private void clickAction(TaskSystemEntity taskSystemEntity) {
        // Checks run in this order: fast double click, then network (with a toast on failure),
        // then button loading. Only when all three pass does clickMultiBtn route the tap.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (!NetworkUtils.a(mContext)) {
            ToastUtils.a(mContext, R.string.description_fragment_netErrorFailed);
            return;
        }
        if (mTaskItemMultiButtonRy.isLoading()) {
            return;
        }
        clickMultiBtn(taskSystemEntity);
    }

    private void clickMultiBtn(TaskSystemEntity taskSystemEntity) {
        String specialTaskType = taskSystemEntity.getSpecialTaskType();
        // The order decides the route. Incompatible types show a toast, base types claim the
        // reward, types 21 and 35 open CommonTaskActivity, and multi types open
        // ChildTaskListActivity. Any other type does nothing.
        if (!CompatConfig.COMPAT_SPECIAL_TYPE_LIST.contains(specialTaskType)) {
            ToastUtils.a(mContext, R.string.the_installation_of_the_latest_beta_club_can_use_this_function);
            return;
        }
        if (GroupConfig.BASE_TASK_TYPE_LIST.contains(specialTaskType)) {
            receiveReward(taskSystemEntity);
            return;
        }
        if ("special_task_type_21".equalsIgnoreCase(specialTaskType)
                || "special_task_type_35".equalsIgnoreCase(specialTaskType)) {
            turnToCommonTaskActivity(taskSystemEntity);
            return;
        }
        if (GroupConfig.MULTI_TASK_TYPE_LIST.contains(specialTaskType)) {
            turnToChildTaskListActivity(taskSystemEntity);
        }
    }

    private void clickReadEvent(TaskSystemEntity taskSystemEntity, int unRead) {
        // Unlike clickReceiveTaskEvent, this post passes no handler and false as its last
        // argument, so nothing it sends can reach mHandler.
        List<TaskStatusPostItemEntity> taskStatusList = new ArrayList<>();
        TaskStatusPostItemEntity taskStatus = new TaskStatusPostItemEntity();
        taskStatus.setId(taskSystemEntity.getId());
        taskStatus.setUnRead(unRead);
        taskStatusList.add(taskStatus);
        ThreadPoolManager.getInstance().addExecuteTask(new TaskStatusPostRunnable(taskSystemEntity.getTaskType(), taskStatusList, false));
    }

    /**
     * 普通task领取奖励
     *
     * @param taskSystemEntity ,
     */
    private void receiveReward(TaskSystemEntity taskSystemEntity) {
        // The button goes to state 5 before the claim is queued. Codes 100 and 101 on mHandler set
        // it back to state 1 or 2.
        mTaskItemMultiButtonRy.show(5);
        ThreadPoolManager.getInstance().addExecuteTask(new TaskClaimIntegralPostRunnable(mHandler, taskSystemEntity));
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    getDataFail(msg, 1);
                    break;
                case 101:
                    getDataFail(msg, 2);
                    break;
                default:
                    break;
            }
        }
    };

    private void getDataFail(Message msg, int type) {
        mTaskItemMultiButtonRy.show(type);
        // A non-empty String in msg.obj becomes the toast text. A null or empty obj falls back to
        // team_get_data_fail.
        if (msg.obj != null) {
            String message = (String) msg.obj;
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.b(mContext, message);
                return;
            }
        }
        ToastUtils.b(mContext, R.string.team_get_data_fail);
    }

    private void turnToCommonTaskActivity(TaskSystemEntity taskSystemEntity) {
        // Uses the same DataMapUtil hand-off as the other navigation paths, but starts the
        // activity with an explicit Intent on mContext instead of through ComponentUtils.
        DataMapUtil.put("TaskSystemEntity", taskSystemEntity);
        Intent intent = new Intent(mContext, CommonTaskActivity.class);
        mContext.startActivity(intent);
    }
}
