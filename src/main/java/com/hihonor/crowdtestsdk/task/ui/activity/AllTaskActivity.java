/*
 * Shows one child task of a crowd-testing task as a list of stage views, and lets the user submit
 * the stage results or abandon the task. onCreate reads the task and child entities from
 * DataMapUtil, binds the views, and then refresh fetches the child's stage list, which
 * initStageView renders. On submit, attachment uploads for the 109 stages and a final result post
 * are queued on one ThreadQueueManager. The upload callbacks write file ids into the stage results
 * before the post runs. Network callbacks post their UI work to MainHandler, and the shared
 * `stages` list is read by submit, back handling and photo-selection results.
 */
package com.hihonor.crowdtestsdk.task.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.util.EmuiUtil;
import com.hihonor.beta.common.util.ToastUtil;
import com.hihonor.beta.common.widget.htmltextview.HtmlTextView_ry;
import com.hihonor.beta.common.widget.htmltextview.LinkClickHandler;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feedback.widgets.photoSelector.PhotoFolderActivity;
import com.hihonor.crowdtestsdk.feedback.widgets.photoSelector.PhotoShowForQActivity;
import com.hihonor.crowdtestsdk.feeling.utils.DataMapUtil;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.crowdtestsdk.feeling.utils.UrlUtil;
import com.hihonor.crowdtestsdk.feeling.widgets.FeelingTitleBarLayout_ry;
import com.hihonor.crowdtestsdk.home.BaseActivity;
import com.hihonor.crowdtestsdk.httpaccess.HttpUtils;
import com.hihonor.crowdtestsdk.task.api.HttpTaskSystemApi;
import com.hihonor.crowdtestsdk.task.entity.ChildInfoEntity;
import com.hihonor.crowdtestsdk.task.entity.ChildItemEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskSystemEntity;
import com.hihonor.crowdtestsdk.task.entity.UploadFileParamEntityNew;
import com.hihonor.crowdtestsdk.task.entity.event.ChildListRefreshEvent;
import com.hihonor.crowdtestsdk.task.entity.result.ResultEntity;
import com.hihonor.crowdtestsdk.task.entity.result.StageResultEntity;
import com.hihonor.crowdtestsdk.task.entity.runnable.OnResult;
import com.hihonor.crowdtestsdk.task.entity.runnable.RunnableParams;
import com.hihonor.crowdtestsdk.task.entity.stage.StageParamEntity;
import com.hihonor.crowdtestsdk.task.model.runnable.CommonRunnable;
import com.hihonor.crowdtestsdk.task.model.runnable.ThreadQueueManager;
import com.hihonor.crowdtestsdk.task.state.stage109.entity.UploadAttachmentResultEntity;
import com.hihonor.crowdtestsdk.task.state.stage109.entity.UploadAttachmentResultEntity.AttachmentEntity;
import com.hihonor.crowdtestsdk.task.util.FloatWindowUtil;
import com.hihonor.crowdtestsdk.task.util.GsonUtil;
import com.hihonor.crowdtestsdk.task.util.KeyBoardUtil;
import com.hihonor.crowdtestsdk.task.util.MainHandler;
import com.hihonor.crowdtestsdk.task.util.NetWorkUtil;
import com.hihonor.crowdtestsdk.task.util.StageUtil;
import com.hihonor.crowdtestsdk.task.util.StringUtil;
import com.hihonor.crowdtestsdk.task.util.TaskUtil;
import com.hihonor.crowdtestsdk.task.util.TimeUtil;
import com.hihonor.crowdtestsdk.task.widget.BaseStageView;
import com.hihonor.crowdtestsdk.task.widget.CommitLoadingDialog;
import com.hihonor.crowdtestsdk.task.widget.EmptyView_ry;
import com.hihonor.crowdtestsdk.task.widget.FloatWindowSwitchView_ry;
import com.hihonor.crowdtestsdk.task.widget.LoadingView_ry;
import com.hihonor.crowdtestsdk.utils.OpenFileUtil;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.hihonor.crowdtestsdk.utils.PhoneInfo;
import com.hihonor.crowdtestsdk.utils.UriUtils;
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
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * all task activity
 */
@NBSInstrumented
public class AllTaskActivity extends BaseActivity {
    /**
     * Trace handle used by the performance instrumentation calls in the lifecycle methods below.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * View references are assigned in initViewAllTask, and only when both task entities were
     * loaded, so they stay null otherwise.
     */
    public FeelingTitleBarLayout_ry mTitleBarLayout;
    public LinearLayout mContentLayout;
    public LoadingView_ry mLoadingLayout;
    public EmptyView_ry mEmptyLayout;
    public ScrollView mLayoutScrollview;
    public Button mSubmitDataBtn;
    public Button mQuitTaskBtn;
    public TextView mSceneTv;
    public HtmlTextView_ry mDescTv;
    /**
     * Float-window switch found in the layout; this class does nothing with it beyond the lookup.
     */
    public FloatWindowSwitchView_ry mFloatWindowSwitchViewRy;

    // 阶段视图
    public LinearLayout mStageLv;

    // 阶段列表
    public List<TaskContentEntity> stages;

    // 任务数据
    public TaskSystemEntity mTaskSystemEntity;

    /**
     * Child task being shown; its ids, name, description, status, share id and special type drive
     * the UI and every request URL.
     */
    public ChildItemEntity mChildItemEntity;

    /**
     * Dialog shared by the submit flow: upload progress text, the submitting message, the success
     * animation and failure dismissal all go through it.
     */
    public CommitLoadingDialog mCommitLoadingDialog;

    /**
     * Progress listener given to every attachment upload in getStageResult; it turns byte counts
     * into a percentage shown in the commit dialog.
     */
    public HttpUtils.ProgressListener progressListener = new HttpUtils.ProgressListener() {
        // May be called off the main thread, so the dialog update is posted to MainHandler.
        @Override
        public void onProgress(final File mFile, final long totalBytes, final long remainingBytes) {

            MainHandler.getInstance().post(new Runnable() {
                @Override
                @SuppressLint("StringFormatMatches")
                public void run() {

                    // Bytes sent divided by total, multiplied in long arithmetic before the
                    // division; for example total 200 and remaining 50 gives (150 * 100) / 200 =
                    // 75, shown as "75%".
                    int progressProgress = (int) ((totalBytes - remainingBytes) * 100 / totalBytes);

                    mCommitLoadingDialog.show(
                        String.format(getString(R.string.pic_upload_tip), mFile.getName(), progressProgress + "%"));
                }
            });
        }

        // Finish and error need no handling here; upload failures reach the user through the
        // OnResult callback in addAttachmentUploadTask instead.
        @Override
        public void onFinish(File mFile) {

        }

        @Override
        public void onError(File mFile, String error) {

        }
    };

    /**
     * Listener for files downloaded from links in the task description; it is handed to
     * TaskUtil.handleLink in initViewAllTask.
     */
    public HttpUtils.ProgressListener downloadProgressListener = new HttpUtils.ProgressListener() {
        @Override
        public void onProgress(final File mFile, final long totalBytes, final long remainingBytes) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // Same percentage formula as the upload listener, but shown in the base
                    // activity's progress dialog rather than the commit dialog.
                    int progressProgress = (int) ((totalBytes - remainingBytes) * 100 / totalBytes);
                    showProgressDialog(
                        String.format(getString(R.string.file_downloading), mFile.getName(), progressProgress + "%"));
                }
            });
        }

        // Once the download completes, the progress dialog is closed, the media-mounted broadcast
        // is sent for the file path, and the file is opened.
        @Override
        public void onFinish(final File mFile) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    try {
                        // getCanonicalPath can throw IOException; if it does, the file is neither
                        // announced nor opened, and only a log line is written.
                        OtherUtils.sendMediaMountedBroadcast(mFile.getCanonicalPath());
                        OpenFileUtil.openFileByPath(AllTaskActivity.this, mFile.getCanonicalPath());
                    } catch (IOException e) {
                        L.e("BetaClub",
                            "[AllTaskActivity.downloadProgressListener.onFinish]error:" + e.getMessage());
                    }
                }
            });
        }

        // A failed download closes the progress dialog and shows a generic download-failed toast;
        // the error text itself is not shown.
        @Override
        public void onError(File mFile, String error) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    ToastUtils.b(AllTaskActivity.this, getString(R.string.download_failed));
                }
            });
        }
    };

    /**
     * Reads the two entities that the launching screen stored in DataMapUtil under fixed keys. If
     * either is missing, or a cast fails, an error tip is shown and the fields stay null, which
     * makes initViewAllTask skip all view setup.
     */
    private void initDataAllTask() {
        try {
            Object object1 = DataMapUtil.get("TaskSystemEntity");
            Object object2 = DataMapUtil.get("ChildItemEntity");

            // Both entities are needed: every request URL uses the task id together with the child
            // task id.
            if (object1 == null || object2 == null) {
                TaskUtil.errorTip(this);
                return;
            }
            mTaskSystemEntity = (TaskSystemEntity) object1;
            mChildItemEntity = (ChildItemEntity) object2;
        } catch (Exception e) {
            TaskUtil.errorTip(this);
            L.e("BetaClub", "【AllTaskActivity.initData】error:" + e.getMessage());
        }
    }

    /**
     * Binds views and listeners; it must run after initDataAllTask, because it depends on both
     * entity fields and returns early without them.
     */
    public void initViewAllTask() {
        if (mTaskSystemEntity == null || mChildItemEntity == null) {
            return;
        }
        // These ids must exist in activity_all_task_ry, the layout set in onCreate before this
        // method runs.
        mTitleBarLayout = findViewById(R.id.title_bar_layout);
        mContentLayout = findViewById(R.id.content_layout);
        mLoadingLayout = findViewById(R.id.loading_layout);
        mEmptyLayout = findViewById(R.id.empty_layout);
        mLayoutScrollview = findViewById(R.id.service_scrollview);
        mSubmitDataBtn = findViewById(R.id.submit_btn);
        mQuitTaskBtn = findViewById(R.id.quit_btn);
        mSceneTv = findViewById(R.id.scene_tv);
        mDescTv = findViewById(R.id.desc_tv);
        mFloatWindowSwitchViewRy = findViewById(R.id.float_window_switch_view);
        mStageLv = findViewById(R.id.stage_lv); // 阶段视图

        // Submit is guarded against fast double taps and needs a connected network; otherwise a
        // toast is shown and nothing is sent.
        mSubmitDataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (DoubleClickUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (NetWorkUtil.isConnected(AllTaskActivity.this)) {
                    submit();
                } else {
                    ToastUtils.b(AllTaskActivity.this, R.string.network_unconnected_note);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mTitleBarLayout.setMenuVisibility(false);
        // The title-bar back arrow follows the same confirm-before-discard path as the hardware
        // back key.
        mTitleBarLayout.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                onBack();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Abandoning needs a network and an explicit confirmation in a dialog before quit sends
        // the request.
        mQuitTaskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DoubleClickUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (NetWorkUtil.isConnected(AllTaskActivity.this)) {
                    showMessageDialog(getString(R.string.feeling_tip),
                        getString(R.string.whether_to_abandon_the_task_or_not), new OnDialogClickListener() {
                            @Override
                            public void onClick() {
                                quit();
                            }
                        });
                } else {
                    ToastUtils.b(AllTaskActivity.this, R.string.network_unconnected_note);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The title bar shows the child task name shortened with StringUtil.substring to 15, while
        // the scene text below shows the full name.
        mTitleBarLayout.setTitle(StringUtil.substring(mChildItemEntity.getChildTaskName(), 15));
        // The empty layout acts as a retry button after a failed or empty load: tapping it reloads
        // through onEmptyLayoutClick and refresh, with the same double-tap and network checks.
        mEmptyLayout.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (DoubleClickUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (NetWorkUtil.isConnected(AllTaskActivity.this)) {
                    onEmptyLayoutClick();
                } else {
                    ToastUtils.b(AllTaskActivity.this, R.string.network_unconnected_note);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mSceneTv.setText(mChildItemEntity.getChildTaskName());
        // The description is rendered as HTML; tapped links are handed to TaskUtil.handleLink
        // together with downloadProgressListener, so file links can be downloaded and opened.
        mDescTv.setHtml(mChildItemEntity.getChildTaskDescribe());
        mDescTv.setLinkHandler(new LinkClickHandler() {
            @Override
            public void onClick(String link) {
                TaskUtil.handleLink(AllTaskActivity.this, link, downloadProgressListener);
            }
        });

        // 状态为 7 时不显示放弃任务按钮
        if (mChildItemEntity.getStatus() == 7) {
            // The abandon button stays visible for every other status.
            mQuitTaskBtn.setVisibility(View.GONE);
        }

        // The dialog is created here rather than in a field initializer because it needs the
        // activity context. When the success animation ends, handleCommitSuccess runs;
        // nextPostResult starts that animation when the server returns text.
        mCommitLoadingDialog = new CommitLoadingDialog(this);
        mCommitLoadingDialog.setOnAnimationListener(new CommitLoadingDialog.OnAnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                handleCommitSuccess();
            }
        });
    }

    /**
     * start work when start
     */
    private void startWorkAllTask() {
        // Any exception from starting the load is logged rather than allowed to escape onCreate.
        try {
            refresh();
        } catch (Exception e) {
            e.printStackTrace();
            L.e("BetaClub", "【AllTaskActivity.startWorkAllTask】error:" + e.getMessage());
        }
    }

    /**
     * submit task
     */
    private void submit() {
        // Hides the keyboard, then blocks submission with a five-second warning if StageUtil
        // reports a stage that still needs editing.
        KeyBoardUtil.hideSoftInput(mLayoutScrollview);
        String errorMsg = StageUtil.checkWhetherToEdit(stages);
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.warn(errorMsg, 5000, true); // 显示一个警告信息
            return;
        }
        mCommitLoadingDialog.show(getString(R.string.the_data_is_being_submitted));

        // The result body carries the device serial number and full system version next to the
        // per-stage results.
        ResultEntity resultEntity = new ResultEntity();
        resultEntity.setUserSnNo(OtherUtils.getDeviceSn());
        resultEntity.setVersion(PhoneInfo.getDeviceFullVersion());
        // One queue per submit: upload tasks are added first while the stages are walked, then the
        // result post is added last, and execute starts it. The 109 stage entries already in
        // resultList are filled in by the upload callbacks, so the body depends on those uploads
        // completing before the post.
        ThreadQueueManager mThreadQueueManager = new ThreadQueueManager();
        ArrayList<StageResultEntity> resultList = new ArrayList<>();
        for (TaskContentEntity content : stages) {
            getStageResult(mThreadQueueManager, resultList, content);
        }
        resultEntity.setCommitBody(resultList);
        nextPostResult(resultEntity, mThreadQueueManager);

        mThreadQueueManager.execute();
    }

    /**
     * get task stage result
     *
     * @param mThreadQueueManager ThreadQueueManager
     * @param resultList          resultList
     * @param entity              TaskContentEntity
     */
    private void getStageResult(ThreadQueueManager mThreadQueueManager, List<StageResultEntity> resultList,
        TaskContentEntity entity) {
        // Adds one StageResultEntity per eligible stage to resultList. Null stages and stages that
        // StageUtil.isNeedCheck rejects are skipped.
        if (entity == null) {
            return;
        }
        String stageTaskType = entity.getStageTaskType();
        if (!StageUtil.isNeedCheck(stages, stageTaskType)) {
            return;
        }

        // Attachment stages (type 109) are matched case-insensitively. Their result starts empty
        // and is built from upload ids, so a 109 stage with no attachments adds nothing to the
        // body.
        if ("stage_task_type_109".equalsIgnoreCase(stageTaskType)) {
            List<String> uploadAttachmentPathList = StageUtil.getUploadAttachments(entity);
            if (uploadAttachmentPathList == null || uploadAttachmentPathList.isEmpty()) {
                return;
            }
            // Order and type are copied now; the result string is set later, one file at a time,
            // by the callbacks from addAttachmentUploadTask.
            StageResultEntity mStageResultEntity = new StageResultEntity();
            mStageResultEntity.setStageTaskOrder(entity.getStageTaskOrder());
            mStageResultEntity.setStageTaskType(entity.getStageTaskType());
            // Each path becomes its own upload task that shares this one result entity, so the ids
            // of all files end up in the same stage result.
            for (String uploadAttachmentPath : uploadAttachmentPathList) {
                UploadFileParamEntityNew mUploadFileParamEntity = new UploadFileParamEntityNew();
                mUploadFileParamEntity.setFilePath(uploadAttachmentPath);
                mUploadFileParamEntity.setProgressListener(progressListener);
                addAttachmentUploadTask(mThreadQueueManager, mUploadFileParamEntity, mStageResultEntity);
            }
            resultList.add(mStageResultEntity);
        } else {
            // Other stage types produce their result from their own view; a stage with no view or
            // a null result is left out.
            BaseStageView bv = entity.getView();
            if (bv == null) {
                return;
            }
            StageResultEntity result = bv.getResult();
            if (result == null) {
                return;
            }
            resultList.add(result);
        }
    }

    /**
     * after upload file success callback
     *
     * @param mThreadQueueManager          ThreadQueueManager
     * @param mUploadFileParamEntityNew    UploadFileParamEntityNew
     * @param mStageResultEntityForIds     StageResultEntity
     */
    private void addAttachmentUploadTask(final ThreadQueueManager mThreadQueueManager,
        final UploadFileParamEntityNew mUploadFileParamEntityNew, final StageResultEntity mStageResultEntityForIds) {
        // Queues a multipart upload of one file whose response body is read as a String id, then
        // merges that id into the stage's result JSON.
        mThreadQueueManager.next(new CommonRunnable(new RunnableParams.Builder()
                .upload(HttpTaskSystemApi.multipartUploadFileUrl)
                .uploadFileParamsNew(mUploadFileParamEntityNew)
                .object(String.class)
                .onResult(new OnResult<String>() {
                    @Override
                    public void handleSuceessResult(String id) {
                        // 判断结果是否为 null 或者空字符串
                        if (TextUtils.isEmpty(mStageResultEntityForIds.getResult())) {
                            // First file for this stage: the result is empty, so a new attachment
                            // list is created with just this id, for example files=[{id1}].
                            UploadAttachmentResultEntity result = new UploadAttachmentResultEntity();
                            List<AttachmentEntity> filesList = new ArrayList<>();
                            AttachmentEntity temp = new AttachmentEntity();
                            temp.setId(id);
                            // 设置上传文件创建时间
                            String attachPath = mUploadFileParamEntityNew.getFilePath();
                            File mAttachFile = new File(attachPath);
                            if (mAttachFile.exists()) {
                                // The creation time sent with a file is its last-modified time,
                                // formatted by TimeUtil, and it is set only if the file still
                                // exists at that path.
                                temp.setFileCreateTime(TimeUtil.getMillisToCommon(mAttachFile.lastModified()));
                            }
                            filesList.add(temp);
                            result.setFiles(filesList);
                            mStageResultEntityForIds.setResult(GsonUtil.toJson(result));
                        } else {
                            // 扩展结果
                            UploadAttachmentResultEntity uploadAttachmentResultEntity = GsonUtil.fromJson(
                                mStageResultEntityForIds.getResult(), UploadAttachmentResultEntity.class);
                            // Later files: the stored JSON is parsed, the new id is appended and
                            // the JSON is rewritten, so a second upload turns [{id1}] into
                            // [{id1},{id2}].
                            List<AttachmentEntity> filesList = uploadAttachmentResultEntity.getFiles();
                            if (filesList == null) {
                                filesList = new ArrayList<>();
                            }
                            AttachmentEntity temp = new AttachmentEntity();
                            temp.setId(id);
                            // 设置上传文件创建时间
                            String attachPath = mUploadFileParamEntityNew.getFilePath();
                            File mAttachFile = new File(attachPath);
                            if (mAttachFile.exists()) {
                                temp.setFileCreateTime(TimeUtil.getMillisToCommon(mAttachFile.lastModified()));
                            }
                            filesList.add(temp);
                            uploadAttachmentResultEntity.setFiles(filesList);
                            mStageResultEntityForIds.setResult(GsonUtil.toJson(uploadAttachmentResultEntity));
                        }
                    }

                    @Override
                    public void handleFailResult(final String error) {
                        // Clearing the queue drops the remaining uploads and the final result
                        // post, so a partial submission is never sent; the user sees the
                        // upload-failed message.
                        mThreadQueueManager.clear();
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                onFail(error, R.string.failed_to_upload_files);
                            }
                        });
                    }
                })
                .build()));
    }

    /**
     * Builds the result URL from the task and child ids plus a shareId query parameter, then
     * queues the result post as the last step of submit.
     */
    private void nextPostResult(ResultEntity resultEntity, final ThreadQueueManager mThreadQueueManager) {
        String baseGETUrl = String.format(HttpTaskSystemApi.postResultUrl, mTaskSystemEntity.getId(),
            mChildItemEntity.getChildTaskId());

        HashMap<String, String> params = new HashMap<>();
        params.put("shareId", String.valueOf(mChildItemEntity.getShareId()));

        String completeGETUrl = UrlUtil.getCompleteGETUrl(baseGETUrl, params);

        mThreadQueueManager.next(new CommonRunnable(new RunnableParams.Builder()
                .post(completeGETUrl)
                .postBody(resultEntity)
                .object(String.class)
                .onResult(new OnResult<String>() {

                    @Override
                    public void handleFailResult(final String error) {
                        // On failure, the pending work is cleared and the commit dialog is closed
                        // with a submit-failure message.
                        mThreadQueueManager.clear();
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                onFail(error, R.string.failure_to_submit_task_information);
                            }
                        });
                    }

                    @Override
                    public void handleSuceessResult(final String result) {
                        mThreadQueueManager.clear();
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // An empty response finishes at once; any text is passed to the
                                // dialog's animation, and its end listener calls
                                // handleCommitSuccess later.
                                if (TextUtils.isEmpty(result)) {
                                    handleCommitSuccess();
                                } else {
                                    mCommitLoadingDialog.startAnim(result);
                                }
                            }
                        });
                    }
                })
                .build()));
    }

    /**
     * Retry from the empty layout just reloads the stage list.
     */
    private void onEmptyLayoutClick() {
        refresh();
    }

    /**
     * Handles results from goToPhotoSelectorActivity, which uses request code 321; the selected
     * items arrive as a "pathList" string list in the extras.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == 321) && (resultCode == Activity.RESULT_OK)
            && (data != null)) {
            ArrayList<String> pathList = null;
            try {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    pathList = extras.getStringArrayList("pathList");
                }
            } catch (Exception e) {
                // A failure while reading extras is logged and leaves pathList null, so no stage
                // is changed.
                L.e("BETACLUB_SDK_ALL", "[AllTaskActivity.onActivityResult]REQUEST_GALLERY error", e);
            }
            if (pathList != null) {
                // The same selection is handed to every stage through StageUtil.setSelectList, and
                // the converted list is rebuilt for each stage.
                for (TaskContentEntity entity : stages) {
                    StageUtil.setSelectList(getTransferList(pathList), entity);
                }
            }
        }
        // super is called in every case, so results for other request codes still reach the base
        // class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns each selected entry into the string the stages expect, keeping the input order.
     * Document URIs become a file name, media URIs become a resolved path, and anything else is
     * taken as a plain file path.
     */
    private List<String> getTransferList(ArrayList<String> pathList) {
        List<String> transferList = new ArrayList<>();
        for (int i = 0; i < pathList.size(); i++) {
            String uri = pathList.get(i);
            if (UriUtils.isDocumentUri(uri)) {
                // 从DocumentFile协议中解析出文件的名称
                String name = UriUtils.parseDocumentName(Uri.parse(uri));
                transferList.add(name);
                L.d("BETACLUB_SDK_ALL", "[AllTaskActivity.addAttach]parseDocumentName:" + name);
            } else if (UriUtils.isMediaUri(uri)) // uri是媒体格式
            {
                String path = UriUtils.parsePath(Uri.parse(uri));
                transferList.add(path);
            } else // uri是文件路径
            {
                transferList.add(uri);
            }
        }
        return transferList;
    }

    /**
     * super is not called; back handling goes only through onBack, so the user can be asked before
     * edits are lost.
     */
    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Fast repeated back presses are ignored. With all stage inputs empty the screen closes at
     * once; otherwise a give-up-edit dialog must be confirmed first.
     */
    private void onBack() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (StageUtil.isAllEmptyArgs(stages)) {
            finishUI();
        } else {
            showMessageDialog(getString(R.string.feeling_tip), getString(R.string.is_giveup_this_edit),
                new OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        finishUI();
                    }
                });
        }
    }

    /**
     * The keyboard is hidden before finish, so it does not stay up over the previous screen.
     */
    private void finishUI() {
        KeyBoardUtil.hideSoftInput(mLayoutScrollview);
        finish();
    }

    /**
     * @param errorMessage errorMessage
     * @param defTip       defTip
     */
    private void onFail(final String errorMessage, final int defTip) {
        // Shared failure path: closes the commit dialog and shows a toast built from the default
        // tip and the server error text.
        mCommitLoadingDialog.dismiss();
        TaskUtil.showFailToast(AllTaskActivity.this, defTip, errorMessage);
    }

    /**
     * handle the case of submit success
     */
    private void handleCommitSuccess() {
        // Success path: toast, then a ChildListRefreshEvent on the default EventBus so subscribers
        // can reload the child list, then finish.
        mCommitLoadingDialog.dismiss();
        ToastUtils.b(this, R.string.submit_task_information_successfully);
        EventBus.getDefault().post(new ChildListRefreshEvent());
        // For special task type 27, all float windows from FloatWindowUtil are also destroyed.
        if ("special_task_type_27".equalsIgnoreCase(mChildItemEntity.getSpecialTaskType())) {
            // 销毁所有窗口
            FloatWindowUtil.destroyAll();
        }
        finish();
    }

    /**
     * abandon the current task
     */
    private void quit() {
        // Abandons the child task with a POST to the quit URL, built from the task and child ids
        // plus the device serial number as "sn".
        KeyBoardUtil.hideSoftInput(mLayoutScrollview);
        showProgressDialog(getString(R.string.abandoning_the_task));
        String baseGETUrl = String.format(HttpTaskSystemApi.postChildQuitUrl, mTaskSystemEntity.getId(),
            mChildItemEntity.getChildTaskId());

        HashMap<String, String> params = new HashMap<>();
        params.put("sn", OtherUtils.getDeviceSn());
        String completeGETUrl = UrlUtil.getCompleteGETUrl(baseGETUrl, params);

        final ThreadQueueManager mThreadQueueManager = new ThreadQueueManager();
        // The body is an empty object, and isHasData(false) is set on the request params.
        mThreadQueueManager.next(new CommonRunnable(new RunnableParams.Builder()
                .post(completeGETUrl)
                .postBody(new Object())
                .isHasData(false)
                .onResult(new OnResult<String>() {

                    @Override
                    public void handleFailResult(final String error) {
                        mThreadQueueManager.clear();
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                TaskUtil.showFailToast(AllTaskActivity.this, R.string.failure_to_give_up_the_task,
                                    error);
                            }
                        });
                    }

                    @Override
                    public void handleSuceessResult(final String result) {
                        // On success, the quit success is shown through onFail with the server
                        // text, the child list refresh event is posted, type 27 float windows are
                        // destroyed, and the screen finishes.
                        mThreadQueueManager.clear();
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                onFail(result, R.string.abandon_the_task_and_succeed);
                                EventBus.getDefault().post(new ChildListRefreshEvent());
                                if ("special_task_type_27"
                                    .equalsIgnoreCase(mChildItemEntity.getSpecialTaskType())) {
                                    // 销毁所有窗口
                                    FloatWindowUtil.destroyAll();
                                }
                                finish();
                            }
                        });
                    }
                })
                .build()));
        mThreadQueueManager.execute();
    }

    /**
     * initialize the stage view
     */
    private void initStageView() {
        // A null or empty stage list shows the empty layout with a stage-tasks-cannot-be-empty
        // message instead of content.
        if (stages == null || stages.isEmpty()) {
            TaskUtil.showEmptyLayout(mLoadingLayout, mEmptyLayout, mContentLayout, R.string.stage_tasks_can_not_be_empty);
            return;
        }
        TaskUtil.showContentLayout(mLoadingLayout, mEmptyLayout, mContentLayout);

        StageParamEntity entity = new StageParamEntity();
        // When StageUtil.initStageView2 returns true, a dialog about unsupported stage types is
        // shown; the stages are still rendered into mStageLv first.
        if (StageUtil.initStageView2(this, mStageLv, entity, stages)) {
            StageUtil.showUnfitDialog(this, R.string.notification_stage_unsupported_type);
        }

        "special_task_type_27".equalsIgnoreCase(mChildItemEntity.getSpecialTaskType());

        // 阶段列表中存在 stage_task_type_35 类型的阶段时，隐藏最下方的“提交”按钮
        if (StageUtil.isHasStage(stages, "stage_task_type_35")) {
            // Stage type 35 hides the bottom submit button, so submit cannot be reached from this
            // screen.
            mSubmitDataBtn.setVisibility(View.GONE);
        }
    }

    /**
     * refresh
     */
    private void refresh() {
        // Shows the loading layout, then fetches the child task info by task and child id with the
        // device serial number as "sn". It is used at startup and as the retry action.
        TaskUtil.showLoadingLayout(mLoadingLayout, mEmptyLayout, mContentLayout);
        String baseGETUrl =
            String.format(HttpTaskSystemApi.getChildInfoUrl, mTaskSystemEntity.getId(),
                mChildItemEntity.getChildTaskId());

        HashMap<String, String> params = new HashMap<>();
        params.put("sn", OtherUtils.getDeviceSn());
        String completeGETUrl = UrlUtil.getCompleteGETUrl(baseGETUrl, params);

        // A single GET is queued, and its response is parsed into ChildInfoEntity.
        final ThreadQueueManager mThreadQueueManager = new ThreadQueueManager();
        mThreadQueueManager.next(new CommonRunnable(new RunnableParams.Builder()
                .get(completeGETUrl)
                .object(ChildInfoEntity.class)
                .onResult(new OnResult<ChildInfoEntity>() {

                    @Override
                    public void handleFailResult(final String error) {
                        // On failure, a load-failed toast is shown and the empty layout is
                        // displayed, where a tap retries.
                        mThreadQueueManager.clear();
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                onFail(error, R.string.failed_to_load_data);
                                TaskUtil.showEmptyLayout(mLoadingLayout, mEmptyLayout, mContentLayout,
                                    R.string.empty_task_data);
                            }
                        });
                    }

                    @Override
                    public void handleSuceessResult(final ChildInfoEntity mChildInfoEntity) {
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // stages is replaced and the views are built on the main thread,
                                // because submit, onBack and onActivityResult read this field from
                                // UI callbacks.
                                stages = mChildInfoEntity.getStages();
                                initStageView();
                            }
                        });
                    }
                })
                .build()));
        mThreadQueueManager.execute();
    }

    /**
     * Only logs the new screen size in dp; no layout is rebuilt here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        L.i("BetaClub",
            "[SplashActivity.onConfigurationChanged]newConfig.screenHeightDp:" + newConfig.screenHeightDp
                + ", newConfig.screenWidthDp:" + newConfig.screenWidthDp);
    }

    /**
     * Opens the photo picker within this app's package and expects a result with request code 321,
     * which onActivityResult converts and passes to the stages.
     */
    public void goToPhotoSelectorActivity(boolean isSelectPhotos) {
        Intent intent = new Intent();
        // On EMUI Q or above a different picker screen is used; both receive the same extras.
        if (EmuiUtil.isEmuiQOrAbove()) {
            intent.setClass(this, PhotoShowForQActivity.class);
        } else {
            intent.setClass(this, PhotoFolderActivity.class);
        }
        intent.setPackage(getPackageName());
        intent.putExtra("needRefresh", false);
        intent.putExtra("fromTask", true);
        // fromTask and needRefresh=false are sent for the picker; isSelectPhotos chooses between
        // photos (including video) and video selection.
        intent.putExtra("isSelectPhotos", isSelectPhotos); // 是否是选择图片（包含视频）、视频
        AllTaskActivity.this.startActivityForResult(intent, 321);
    }

    /**
     * The lifecycle overrides wrap the super calls in performance-instrumentation begin and end
     * calls and add no behaviour of their own.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AllTaskActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AllTaskActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AllTaskActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AllTaskActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Setup order matters: no-title is requested before setContentView, and data is loaded, views
     * are bound and the stage list is fetched in that order, because each step uses the fields the
     * previous one set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(AllTaskActivity.class.getName());
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_all_task_ry);
        initDataAllTask();
        initViewAllTask();
        startWorkAllTask();
        NBSAppInstrumentation.activityCreateEndIns();
    }

}
