/*
 * Shows a task submission screen: the task entity is read from DataMapUtil under the key
 * "TaskSystemEntity", and the title bar, detail view and stage views are built from it. The submit
 * button checks the stage inputs, then onOk copies the comment and rating from the stage views
 * into a CommonPostEntity, queues one upload task per picture followed by one post task on a new
 * ThreadQueueManager, and runs the queue. Upload results are added to the shared entity's photo
 * list; a failure clears the queue and reports the error, while a successful post closes the
 * screen. Lifecycle overrides wrap the base behavior in tracing instrumentation calls.
 */
package com.hihonor.crowdtestsdk.task.ui.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.reflect.TypeToken;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feeling.utils.DataMapUtil;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.crowdtestsdk.feeling.widgets.FeelingTitleBarLayout_ry;
import com.hihonor.crowdtestsdk.home.BaseActivity;
import com.hihonor.crowdtestsdk.httpaccess.HttpUtils;
import com.hihonor.crowdtestsdk.task.api.HttpTaskSystemApi;
import com.hihonor.crowdtestsdk.task.entity.CommonPostEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskSystemEntity;
import com.hihonor.crowdtestsdk.task.entity.UploadFileReturnEntity;
import com.hihonor.crowdtestsdk.task.entity.runnable.OnResult;
import com.hihonor.crowdtestsdk.task.entity.runnable.RunnableParams;
import com.hihonor.crowdtestsdk.task.entity.runnable.UploadFileParamEntity;
import com.hihonor.crowdtestsdk.task.entity.stage.StageParamEntity;
import com.hihonor.crowdtestsdk.task.model.runnable.CommonRunnable;
import com.hihonor.crowdtestsdk.task.model.runnable.ThreadQueueManager;
import com.hihonor.crowdtestsdk.task.util.KeyBoardUtil;
import com.hihonor.crowdtestsdk.task.util.MainHandler;
import com.hihonor.crowdtestsdk.task.util.NetWorkUtil;
import com.hihonor.crowdtestsdk.task.util.StageUtil;
import com.hihonor.crowdtestsdk.task.util.StringUtil;
import com.hihonor.crowdtestsdk.task.util.TaskUtil;
import com.hihonor.crowdtestsdk.task.widget.CommonCommentView;
import com.hihonor.crowdtestsdk.task.widget.CommonRatingView;
import com.hihonor.crowdtestsdk.task.widget.MoreDetailView_ry;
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
import java.util.ArrayList;
import java.util.List;

/**
 * 通用任务提交界面
 */
@NBSInstrumented
public class CommonTaskActivity extends BaseActivity  {

    public FeelingTitleBarLayout_ry mTitleBarLayout;

    public LinearLayout mStageLv;

    public Button mSubmitBtn;

    /**
     * Set only by initDataGeneral; view setup and the post URL both read it, so it must be loaded
     * before initViewGeneral runs.
     */
    public TaskSystemEntity mTaskSystemEntity;

    /**
     * 滚动视图
     */
    public ScrollView mLayoutScrollview;

    public MoreDetailView_ry mMoreDetailViewRy;

    /**
     * Hidden for special task type 35, which takes the submit button off the screen.
     */
    public RelativeLayout mSubmitLayout;

    /**
     * Does nothing when there is no intent; a missing map entry or a failed cast shows the error
     * tip and leaves mTaskSystemEntity null.
     */
    private void initDataGeneral(){
        if (getIntent() == null) {
            return;
        }

        try{
            //数据转换
            Object taskEntry = DataMapUtil.get("TaskSystemEntity");
            if(taskEntry == null){
                TaskUtil.errorTip(this);
                return;
            }

            this.mTaskSystemEntity = (TaskSystemEntity) taskEntry;
        } catch (Exception e){
            TaskUtil.errorTip(this);
            L.e("BetaClub", "[CommonTaskActivity.initData]:" + e.getMessage());
        }
    }

    /**
     * Must run after setContentView and initDataGeneral, because it looks up views in the inflated
     * layout and dereferences mTaskSystemEntity.
     */
    public void initViewGeneral() {
        // 自定义业务名称的标题栏
        mTitleBarLayout = findViewById(R.id.title_bar_layout);
        mTitleBarLayout.setMenuVisibility(false);
        // The title bar back button takes the same TaskUtil.onBack path as the system back key,
        // passing in the stage list and the scroll view.
        mTitleBarLayout.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TaskUtil.onBack(CommonTaskActivity.this, mStageLv, mLayoutScrollview);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mTitleBarLayout.setTitle(StringUtil.substring(mTaskSystemEntity.getTaskName(), 15));

        mLayoutScrollview = findViewById(R.id.service_scrollview);
        mSubmitLayout =  findViewById(R.id.submit_layout);
        mSubmitBtn = findViewById(R.id.submit_btn);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // A fast repeated tap is ignored; every early return still closes the
                // instrumentation click scope before leaving.
                if (DoubleClickUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                //网络连接
                if (!NetWorkUtil.isConnected(CommonTaskActivity.this)) {
                    ToastUtils.b(CommonTaskActivity.this, R.string.network_unconnected_note);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                //提交
                submit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mMoreDetailViewRy = findViewById(R.id.more_detail_view);
        mMoreDetailViewRy.initData(mTaskSystemEntity);
        //阶段
        mStageLv = findViewById(R.id.stage_lv);
        StageParamEntity stageParam = new StageParamEntity();
        // initStageView fills mStageLv from the task's contents; a true result shows the dialog
        // for an unsupported stage type.
        if(StageUtil.initStageView(this, mStageLv, mTaskSystemEntity, stageParam)){
            StageUtil.showUnfitDialog(this, R.string.notification_stage_unsupported_type);
        }

        //特殊任务类型35隐藏提交区域
        String specialTaskType = mTaskSystemEntity.getSpecialTaskType();
        // The match ignores case, so any capitalization of "special_task_type_35" hides the submit
        // area.
        if("special_task_type_35".equalsIgnoreCase(specialTaskType)){
            mSubmitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 提交
     */
    private void submit() {
        //隐藏键盘
        KeyBoardUtil.hideSoftInput(mLayoutScrollview);

        //都未编辑，提示请编辑
        if (StageUtil.isAllEmptyArgs(mStageLv)) {
            ToastUtils.b(CommonTaskActivity.this, R.string.not_yet_edited);
            return;
        }
        //部分评分任务，如果有未评分，提示请评分
        if (StageUtil.isNeedCheck(mTaskSystemEntity.getTaskContents(), "stage_task_type_19")
                && StageUtil.isNotRating(mStageLv)) {
            ToastUtils.b(CommonTaskActivity.this, R.string.please_score);
            return;
        }

        //全部已填写，直接提交
        if (StageUtil.isNotEmpty(mStageLv)){
            // Reached only when something was edited and no required rating for stage type 19
            // content is missing; fully filled input posts at once, while partly filled input goes
            // to onOk only after the user confirms the dialog below.
            onOk();
            return;
        }

        //部分项未填写的提示
        //确认
        showMessageDialog(getString(R.string.feeling_tip), getString(R.string.task_common_not_all_full_tip),
                new OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        onOk();
                    }
                });
    }

    /**
     * The progress dialog opened here is closed only by the failure or success handlers that the
     * queued tasks post.
     */
    private void onOk(){
        showProgressDialog(getString(R.string.the_data_is_being_submitted));

        //初始化
        CommonPostEntity mCommonPostEntity = new CommonPostEntity();
        mCommonPostEntity.setUserSnNo(OtherUtils.getDeviceSn());
        mCommonPostEntity.setVersion(PhoneInfo.getDeviceFullVersion());

        //遍历阶段控件，收集评论和评分
        int childCount = mStageLv.getChildCount();
        View childAt;
        // Each child of the stage list is checked by type and other view types are skipped; an
        // exception while reading one view is logged, so the remaining views are still read.
        for (int i = 0; i < childCount; i++) {
            childAt = mStageLv.getChildAt(i);
            try {
                if (childAt instanceof CommonCommentView) {
                    mCommonPostEntity.setComment(((CommonCommentView)childAt).getComment());
                } else if (childAt instanceof CommonRatingView) {
                    mCommonPostEntity.setScore(((CommonRatingView)childAt).getRating());
                }
            } catch (Exception e) {
                L.e("BetaClub", e.getMessage());
            }
        }

        // A new queue is made for each submission and shared with every task's result handlers;
        // uploads are queued before the post task, so the post runs last.
        ThreadQueueManager mThreadQueueManagerGeneral = new ThreadQueueManager();

        //如果需要上传图片，先添加到文件上传队列
        if(StageUtil.isHasUploadPictures(mStageLv)){
            List<String> picturesSet = StageUtil.getUploadPictures(mStageLv);
            // A null or empty picture list skips the upload step, and the post task is still
            // queued without a photo list being created.
            if(picturesSet != null && !picturesSet.isEmpty()){
                // 初始化图片列表
                mCommonPostEntity.setPhotos(new ArrayList<>());
                for (String picturePath:picturesSet) {
                    addMediaUploadTask(mCommonPostEntity, mThreadQueueManagerGeneral, picturePath);
                }
            }
        }

        //加入提交任务
        addPostTask(mCommonPostEntity, mThreadQueueManagerGeneral);

        //执行
        mThreadQueueManagerGeneral.execute();
    }

    /**
     * 添加 文件上传任务 到 线程队列
     * @param mCommonPostEntity 提交数据
     * @param mThreadQueueManagerGeneral 线程队列
     * @param picturePath 图片路径
     */
    private void addMediaUploadTask(final CommonPostEntity mCommonPostEntity, final ThreadQueueManager mThreadQueueManagerGeneral, String picturePath) {
        // Each picture gets its own upload task with a one-element path list, so results and
        // failures are handled one picture at a time.
        List<String> uploadFilePathList = new ArrayList<>();
        uploadFilePathList.add(picturePath);

        final UploadFileParamEntity uploadFileParams = new UploadFileParamEntity();
        uploadFileParams.setFilePaths(uploadFilePathList);
        uploadFileParams.setProgressListener(progressListener);

        // The TypeToken passes the generic type List<UploadFileReturnEntity> to the runnable so
        // the upload response can be parsed into that list.
        CommonRunnable mUploadFileRunnable = new CommonRunnable(
                new RunnableParams.Builder()
                        .upload()
                        .uploadFileParams(uploadFileParams)
                        .list(new TypeToken<List<UploadFileReturnEntity>>(){}.getType())
                        .onResult(new OnResult<List<UploadFileReturnEntity>>() {
                            @Override
                            public void handleSuceessResult(List<UploadFileReturnEntity> resultData) {
                                // Results from every upload task go into the same list on the
                                // shared post entity, which is later sent as the post body.
                                mCommonPostEntity.getPhotos().addAll(resultData);
                            }

                            @Override
                            public void handleFailResult(String message) {
                                // Clears the shared queue, which still holds the later uploads and
                                // the post task, before the failure toast is posted.
                                mThreadQueueManagerGeneral.clear();
                                MainHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 取消进度显示
                                        dismissProgressDialog();
                                        ToastUtils.b(CommonTaskActivity.this, R.string.uploading_picture_failure);
                                    }
                                });
                            }
                        })
                        .build());
        mThreadQueueManagerGeneral.next(mUploadFileRunnable);
    }

    /**
     * 文件上传模块 - 进度监听
     */
    public HttpUtils.ProgressListener progressListener = new HttpUtils.ProgressListener() {
        @Override
        public void onProgress(final File file, final long totalBytes, final long remainingBytes) {
            // The percent is the share of bytes already sent, using integer division: totalBytes
            // 2000 and remainingBytes 500 give (1500 * 100) / 2000 = 75, shown as "75%" next to
            // the file name.
            MainHandler.getInstance().post(new Runnable() {
                @SuppressLint("StringFormatMatches")
                @Override
                public void run() {
                    // 进度条百分比
                    int percent = (int)((totalBytes - remainingBytes) * 100 / totalBytes);
                    // 更新进度
                    String string = String.format(getString(R.string.pic_upload_tip), file.getName(), percent + "%");
                    showProgressDialog(string);
                }
            });
        }

        // No action is taken here; failures are reported by the upload task's OnResult handler.
        @Override
        public void onFinish(File file) { }

        @Override
        public void onError(File file, String message) { }
    };

    /**
     * 添加 提交任务 到 线程队列
     * */
    private void addPostTask(final CommonPostEntity mCommonPostEntity, final ThreadQueueManager mThreadQueueManagerGeneral){
        //提交任务
        CommonRunnable mPostRunnable = new CommonRunnable(
                new RunnableParams.Builder().post(String.format(HttpTaskSystemApi.postCommonResultUrl, Long.valueOf(mTaskSystemEntity.getId())))
                        .postBody(mCommonPostEntity).isHasData(false)
                        .isGsonAnnotation(true)
                        .onResult(new OnResult<String>(){
                            // The post URL is postCommonResultUrl formatted with the task id, and
                            // the body is the shared entity that the uploads have already filled.
                            @Override
                            public void handleFailResult(String resultGeneral) {
                                mThreadQueueManagerGeneral.clear();
                                MainHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Passes the result text to onFail, which closes the
                                        // dialog and shows it together with the submit-failure
                                        // message.
                                        CommonTaskActivity.this.onFail(resultGeneral, R.string.failure_to_submit_task_information);
                                    }
                                });
                            }

                            @Override
                            public void handleSuceessResult(String resultGeneral) {
                                // On success the queue is cleared, then the dialog is closed, a
                                // success toast is shown and the screen finishes.
                                mThreadQueueManagerGeneral.clear();
                                MainHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgressDialog();
                                        ToastUtils.b(CommonTaskActivity.this, R.string.submit_task_information_successfully);
                                        finish();
                                    }
                                });
                            }
                        }).build());
        mThreadQueueManagerGeneral.next(mPostRunnable);
    }

    /***
     * 请求失败，结束loading，提示失败错误码
     * */
    private void onFail(String resultGeneral, int failResId){
        // Closes the progress dialog before the toast, so a failed request never leaves the
        // loading dialog on screen.
        dismissProgressDialog();
        TaskUtil.showFailToast(this, failResId, resultGeneral);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so whether the screen closes is decided by TaskUtil.onBack.
        TaskUtil.onBack(this, mStageLv, mLayoutScrollview);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp; the views are not rebuilt when the configuration
        // changes.
        L.i("BetaClub",
                "[CommonTaskActivity.onConfigurationChanged]newConfig.screenHeightDp:" + newConfig.screenHeightDp
                + ", newConfig.screenWidthDp:" + newConfig.screenWidthDp);

    }

    /**
     * Trace handle field used by the tracing instrumentation.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(CommonTaskActivity.class.getName());

        super.onCreate(savedInstanceState);
// Window features must be requested before content is added, so this call comes before
// setContentView.
requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_common_task_ry);

        // Runs before the view setup, which reads the entity this call loads.
        initDataGeneral();

        try {
            // Exceptions thrown while wiring the views, for example when no task entity was
            // loaded, are logged instead of crashing the activity.
            initViewGeneral();
        } catch (Exception e) {
            e.printStackTrace();
            L.e("BetaClub", "[CommonTaskActivity.initViewGeneral]:" + e.getMessage());
        }

// Marks the end of creation for the instrumentation, after the views are set up.
NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onRestart() {
// Begin and end markers bracket the base call so the instrumentation can time the restart.
NBSAppInstrumentation.activityRestartBeginIns(CommonTaskActivity.class.getName());
        super.onRestart();
NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
NBSAppInstrumentation.activityResumeBeginIns(CommonTaskActivity.class.getName());
        super.onResume();
NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The started notice is sent before the base call, and the stopped notice in onStop is
        // also sent before its base call.
        NBSApplicationStateMonitor.getInstance().activityStarted(CommonTaskActivity.class.getName());
        super.onStart();
 NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
         NBSApplicationStateMonitor.getInstance().activityStopped(CommonTaskActivity.class.getName());
        super.onStop();
    }
}
