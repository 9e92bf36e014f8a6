/*
 * Lets the user fill in and submit the stages of one task, taken from a shared data map under
 * "TaskSystemEntity". onCreate reads that entity, binds views and listeners, then builds one stage
 * view per task content; the entity and the views its contents hold are the state every later step
 * reads. Submitting checks the entries, collects each content view's result into a ResultEntity
 * and posts it through a ThreadQueueManager. The callbacks return through MainHandler to show a
 * failure, or to finish after an optional success animation. Back asks for confirmation unless
 * every entry is still empty.
 */
package com.hihonor.crowdtestsdk.task.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.util.ToastUtil;
import com.hihonor.beta.common.widget.htmltextview.HtmlTextView_ry;
import com.hihonor.beta.common.widget.htmltextview.LinkClickHandler;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feeling.utils.DataMapUtil;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.crowdtestsdk.feeling.widgets.FeelingTitleBarLayout_ry;
import com.hihonor.crowdtestsdk.home.BaseActivity;
import com.hihonor.crowdtestsdk.httpaccess.HttpUtils;
import com.hihonor.crowdtestsdk.task.api.HttpTaskSystemApi;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskSystemEntity;
import com.hihonor.crowdtestsdk.task.entity.result.ResultEntity;
import com.hihonor.crowdtestsdk.task.entity.result.StageResultEntity;
import com.hihonor.crowdtestsdk.task.entity.runnable.OnResult;
import com.hihonor.crowdtestsdk.task.entity.runnable.RunnableParams;
import com.hihonor.crowdtestsdk.task.entity.stage.StageParamEntity;
import com.hihonor.crowdtestsdk.task.model.runnable.CommonRunnable;
import com.hihonor.crowdtestsdk.task.model.runnable.ThreadQueueManager;
import com.hihonor.crowdtestsdk.task.util.KeyBoardUtil;
import com.hihonor.crowdtestsdk.task.util.MainHandler;
import com.hihonor.crowdtestsdk.task.util.NetWorkUtil;
import com.hihonor.crowdtestsdk.task.util.StageUtil;
import com.hihonor.crowdtestsdk.task.util.StringUtil;
import com.hihonor.crowdtestsdk.task.util.TaskUtil;
import com.hihonor.crowdtestsdk.task.widget.BaseStageView;
import com.hihonor.crowdtestsdk.task.widget.CommitLoadingDialog;
import com.hihonor.crowdtestsdk.task.widget.EmptyView_ry;
import com.hihonor.crowdtestsdk.task.widget.LoadingView_ry;
import com.hihonor.crowdtestsdk.task.widget.MoreDetailView_ry;
import com.hihonor.crowdtestsdk.utils.OpenFileUtil;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.hihonor.crowdtestsdk.utils.PhoneInfo;
import com.huawei.androidcommon.utils.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SingleTaskActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Set only by initDataAllTask. It stays null when the map entry is missing or of the wrong
     * type, and then initViewAllTask binds nothing.
     */
    public TaskSystemEntity mTaskSystemEntity;
    public FeelingTitleBarLayout_ry mTitleBarLayout;
    public LinearLayout mContentLayout;
    public LoadingView_ry mLoadingLayout;
    public EmptyView_ry mEmptyLayout;
    public ScrollView mLayoutScrollview;
    public Button mSubmitDataBtn;
    public Button mQuitTaskBtn;
    public HtmlTextView_ry mDescTv;
    public LinearLayout mStageLv;
    /**
     * Created in initViewAllTask. It stays open for the whole submit request and is dismissed by
     * either handleCommitSuccess or onFail.
     */
    public CommitLoadingDialog mCommitLoadingDialog;

    /**
     * Receives download events for files reached through description links. Every callback posts
     * its UI work through MainHandler instead of touching views on the reporting thread.
     */
    public HttpUtils.ProgressListener downloadProgressListener = new HttpUtils.ProgressListener() {
        @Override
        public void onProgress(final File paramFile, final long paramTotal, final long paramRemaining) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // The percentage comes from the bytes still remaining: a total of 2000 with
                    // 500 remaining gives 1500 * 100 / 2000 = 75. Multiplying before dividing
                    // keeps integer precision, and the long arithmetic holds large file sizes.
                    int progress = (int) ((paramTotal - paramRemaining) * 100 / paramTotal);
                    showProgressDialog(String.format(getString(R.string.file_downloading),
                        paramFile.getName(), progress + "%"));
                }
            });
        }

        @Override
        public void onFinish(final File paramFile) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // The progress dialog closes first. A media-mounted broadcast is then sent for
                    // the file's path, and the file is opened. If the canonical path cannot be
                    // resolved, the error is only logged and the file stays unopened.
                    dismissProgressDialog();
                    try {
                        OtherUtils.sendMediaMountedBroadcast(paramFile.getCanonicalPath());
                        OpenFileUtil.openFileByPath(SingleTaskActivity.this, paramFile.getCanonicalPath());
                    } catch (IOException e) {
                        L.e("BetaClub", "[AllTaskActivity.downloadProgressListener.onFinish]"
                            + "error:" + e.getMessage());
                    }
                }
            });
        }

        @Override
        public void onError(final File paramFile, final String error) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // The error text is not shown; the user sees only a generic download-failed
                    // toast.
                    dismissProgressDialog();
                    ToastUtils.b(SingleTaskActivity.this, getString(R.string.download_failed));
                }
            });
        }
    };

    public void initViewAllTask() {
        // Without an entity no view is looked up or wired, so every view field stays null.
        if (mTaskSystemEntity == null) {
            return;
        }
        mTitleBarLayout = findViewById(R.id.title_bar_layout);
        mContentLayout = findViewById(R.id.content_layout);
        mLoadingLayout = findViewById(R.id.loading_layout);
        mEmptyLayout = findViewById(R.id.empty_layout);
        mLayoutScrollview = findViewById(R.id.service_scrollview);
        mSubmitDataBtn = findViewById(R.id.submit_btn);
        mQuitTaskBtn = findViewById(R.id.quit_btn);
        mDescTv = findViewById(R.id.desc_tv);
        mStageLv = findViewById(R.id.stage_lv);
        // 提交数据
        mSubmitDataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Both checks end the click early. Each early return still calls onClickEventExit,
                // so every tracing enter is matched by an exit.
                if (DoubleClickUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (!NetWorkUtil.isConnected(SingleTaskActivity.this)) {
                    ToastUtils.b(SingleTaskActivity.this, R.string.network_unconnected_note);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                submit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 设置标题
        mTitleBarLayout.setMenuVisibility(false);
        mTitleBarLayout.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBack();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The task name is shortened by StringUtil.substring with a limit of 15 before it becomes
        // the title.
        mTitleBarLayout.setTitle(StringUtil.substring(mTaskSystemEntity.getTaskName(), 15));
        mEmptyLayout.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DoubleClickUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (!NetWorkUtil.isConnected(SingleTaskActivity.this)) {
                    ToastUtils.b(SingleTaskActivity.this, R.string.network_unconnected_note);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Retrying from the empty view re-runs initStageView on the entity already held.
                onEmptyLayoutClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mDescTv.setHtml(mTaskSystemEntity.getTaskDesc());
        mDescTv.setLinkHandler(new LinkClickHandler() {
            @Override
            public void onClick(String url) {
                // Links go through TaskUtil.handleLink with the shared download listener, which
                // lets file downloads drive the progress dialog above.
                TaskUtil.handleLink(SingleTaskActivity.this, url, downloadProgressListener);
            }
        });
        mCommitLoadingDialog = new CommitLoadingDialog(this);
        mCommitLoadingDialog.setOnAnimationListener(new CommitLoadingDialog.OnAnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                // Only a non-empty success response starts this animation. Its end completes the
                // submit the same way an empty response does directly.
                handleCommitSuccess();
            }
        });
        // This screen has no quit action and no detail section; only the top area and the submit
        // button are shown.
        mQuitTaskBtn.setVisibility(View.GONE);
        MoreDetailView_ry mRyMoreDetailView = findViewById(R.id.moreview);
        LinearLayout mTopLayout = findViewById(R.id.top_layout);
        mRyMoreDetailView.setVisibility(View.GONE);
        mTopLayout.setVisibility(View.VISIBLE);
        mSubmitDataBtn.setVisibility(View.VISIBLE);
    }

    private void onEmptyLayoutClick() {
        initStageView();
    }

    private void initDataAllTask() {
        try {
            // The entity arrives through DataMapUtil, not the intent. A missing entry, or a
            // ClassCastException from the cast, shows the error tip and leaves mTaskSystemEntity
            // null.
            Object object = DataMapUtil.get("TaskSystemEntity");
            if (object == null) {
                TaskUtil.errorTip(SingleTaskActivity.this);
                return;
            }
            mTaskSystemEntity  = (TaskSystemEntity) object;
        } catch (Exception ex) {
            TaskUtil.errorTip(SingleTaskActivity.this);
            L.e("BetaClub", "【SingleTaskActivity.initData】error:" + ex.getMessage());
        }
    }

    private void startWorkAllTask() {
        initStageView();
    }

    private void initStageView() {
        // With no entity or no contents, the empty layout shows the stage-empty message, and its
        // click listener retries this method.
        if (mTaskSystemEntity == null
            || mTaskSystemEntity.getTaskContents() == null
            || mTaskSystemEntity.getTaskContents().isEmpty()) {
            TaskUtil.showEmptyLayout(mLoadingLayout, mEmptyLayout, mContentLayout, R.string.stage_tasks_can_not_be_empty);
            return;
        }
        TaskUtil.showContentLayout(mLoadingLayout, mEmptyLayout, mContentLayout);
        StageParamEntity stageParamEntity = new StageParamEntity();
        // initStageView2 fills mStageLv from the contents and returns true when a stage type is
        // unsupported, which opens the unsupported-type dialog.
        boolean unfitStage = StageUtil.initStageView2(SingleTaskActivity.this, mStageLv, stageParamEntity,
            mTaskSystemEntity.getTaskContents());
        if (unfitStage) {
            StageUtil.showUnfitDialog(SingleTaskActivity.this, R.string.notification_stage_unsupported_type);
        }
    }

    private void submit() {
        if (mTaskSystemEntity == null) {
            return;
        }
        // 关闭键盘
        KeyBoardUtil.hideSoftInput(mLayoutScrollview);
        // 检查是否可编辑
        String error = StageUtil.checkWhetherToEdit(mTaskSystemEntity.getTaskContents());
        // checkWhetherToEdit returns an error message, empty when the entries may be submitted. A
        // message is shown as a warning for 5000 ms and stops the submit before the loading dialog
        // appears.
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.warn(error, 5000, true);
            return;
        }
        // 提交数据
        mCommitLoadingDialog.show(getString(R.string.team_it_is_time_to_submit_data_please_wait_patiently));
        // Passing true makes the response callbacks update the dialog. The network check has
        // already been done in the click listener.
        confirmSubmit(true);
    }

    public void confirmSubmit(final boolean isShowUi) {
        // The body carries the device serial number and full version, plus one result per content
        // that needs checking, in task-content order.
        final ResultEntity resultEntity = new ResultEntity();
        resultEntity.setUserSnNo(OtherUtils.getDeviceSn());
        resultEntity.setVersion(PhoneInfo.getDeviceFullVersion());
        final ThreadQueueManager mThreadQueueManager = new ThreadQueueManager();
        List<StageResultEntity> commitBody = new ArrayList<StageResultEntity>();
        for (TaskContentEntity content : mTaskSystemEntity.getTaskContents()) {
            getStageResult(mThreadQueueManager, commitBody, content);
        }
        resultEntity.setCommitBody(commitBody);
        // The post is queued before execute starts the queue. When isShowUi is false the request
        // is still sent, but nothing is shown for its result.
        nextPostResult(resultEntity, mThreadQueueManager, isShowUi);
        mThreadQueueManager.execute();
    }

    private void getStageResult(ThreadQueueManager mThreadQueueManager, List<StageResultEntity> commitBody,
        TaskContentEntity content) {
        // A content is skipped when it is null, when StageUtil says its stage type needs no check,
        // when it has no view, or when its view returns no result. commitBody can therefore be
        // empty and is still posted.
        if (content == null) {
            return;
        }
        String stageTaskType = content.getStageTaskType();
        // 是否需要被检测状态
        boolean isNeedCheck = StageUtil.isNeedCheck(mTaskSystemEntity.getTaskContents(), stageTaskType);
        if (!isNeedCheck) {
            return;
        }
        BaseStageView view = content.getView();
        if (view == null) {
            return;
        }
        StageResultEntity result = view.getResult();
        if (result == null) {
            return;
        }
        commitBody.add(result);
    }

    private void nextPostResult(ResultEntity resultEntity, final ThreadQueueManager mThreadQueueManager,
        final boolean isShowUi) {
        // The URL is built by inserting the task id into POST_SINGLE_RESULT_URL, and the response
        // is read as a plain String.
        mThreadQueueManager.next(new CommonRunnable(new RunnableParams.Builder()
            .post(String.format(HttpTaskSystemApi.POST_SINGLE_RESULT_URL, mTaskSystemEntity.getId()))
            .postBody(resultEntity)
            .object(String.class)
            .onResult(new OnResult<String>() {
                @Override
                public void handleFailResult(final String paramResult) {
                    // 提交失败
                    mThreadQueueManager.clear();
                    if (isShowUi) {
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                onFail(paramResult, R.string.failure_to_submit_task_information);
                            }
                        });
                    }
                }

                @Override
                public void handleSuceessResult(final String paramResult) {
                    // 提交成功
                    mThreadQueueManager.clear();
                    if (isShowUi) {
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // An empty success response finishes at once. Any other text goes
                                // to the dialog's animation, whose end calls handleCommitSuccess
                                // through the listener set in initViewAllTask.
                                if (TextUtils.isEmpty(paramResult)) {
                                    handleCommitSuccess();
                                    return;
                                }
                                mCommitLoadingDialog.startAnim(paramResult);
                            }
                        });
                    }
                }
            })
            .build()));
    }

    private void handleCommitSuccess() {
        // This is reached either directly from an empty success response or from the end of the
        // dialog animation.
        mCommitLoadingDialog.dismiss();
        ToastUtils.b(SingleTaskActivity.this, R.string.submit_task_information_successfully);
        finish();
    }

    private void onFail(String paramResult, int res) {
        mCommitLoadingDialog.dismiss();
        // The server text is passed to showFailToast with the generic failure message. The screen
        // stays open, so the user can submit again.
        TaskUtil.showFailToast(SingleTaskActivity.this, res, paramResult);
    }

    /**
     * 结束页面
     */
    private void finishUI() {
        // The keyboard is hidden before finishing so it does not stay open over the previous
        // screen.
        KeyBoardUtil.hideSoftInput(mLayoutScrollview);
        finish();
    }

    // 监听系统返回键
    private void onBack() {
        // The title-bar back button and the hardware back key both come here, so both obey the
        // same repeat guard.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        // When every stage is still empty nothing would be lost, so the screen closes without
        // asking. Otherwise the user must accept a confirmation dialog first.
        if (StageUtil.isAllEmptyArgs(mTaskSystemEntity.getTaskContents())) {
            this.finishUI();
            return;
        }
        showMessageDialog(getString(R.string.feeling_tip), getString(R.string.is_giveup_this_edit),
            new OnDialogClickListener() {
                @Override
                public void onClick() {
                    finishUI();
                }
            });
    }

    // 物理返回键
    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.i("BetaClub", "[SplashActivity.onConfigurationChanged]"
            + "newConfig.screenHeightDp:" + newConfig.screenHeightDp
            + ", newConfig.screenWidthDp:" + newConfig.screenWidthDp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(SingleTaskActivity.class.getName());
        super.onCreate(savedInstanceState);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The order matters: the title feature is requested before setContentView, the entity is
        // read before views are bound because initViewAllTask depends on it, and stages are built
        // last because they fill mStageLv.
        setContentView(R.layout.activity_single_task_ry);
        initDataAllTask(); // 初始化数据
        // 初始化view
        initViewAllTask();
        // 开始工作
        startWorkAllTask();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The superclass call is wrapped in begin and end tracing hooks, as in the other lifecycle
        // overrides.
        NBSAppInstrumentation.activityResumeBeginIns(SingleTaskActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SingleTaskActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SingleTaskActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported before super.onStop, matching onStart, which reports the start
        // before super.onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(SingleTaskActivity.class.getName());
        super.onStop();
    }
}
