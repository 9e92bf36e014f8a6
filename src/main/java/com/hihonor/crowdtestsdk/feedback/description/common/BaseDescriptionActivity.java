package com.hihonor.crowdtestsdk.feedback.description.common;

import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.util.ToastUtil;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.api.CrowdTestApi;
import com.hihonor.crowdtestsdk.bases.FeedbackParams;
import com.hihonor.crowdtestsdk.bases.LogCollectedResult;
import com.hihonor.crowdtestsdk.bases.TbdtsCreationUnit;
import com.hihonor.crowdtestsdk.bases.TbdtsStatus;
import com.hihonor.crowdtestsdk.common.SendType;
import com.hihonor.crowdtestsdk.feedback.common.BugInfo;
import com.hihonor.crowdtestsdk.feedback.common.DBItemSet;
import com.hihonor.crowdtestsdk.feedback.common.FeedbackUtils;
import com.hihonor.crowdtestsdk.feedback.common.IssueType;
import com.hihonor.crowdtestsdk.feedback.description.component.DescriptionAttachmentComponent_ry;
import com.hihonor.crowdtestsdk.feedback.description.component.DescriptionCommonComponent_ry;
import com.hihonor.crowdtestsdk.feedback.description.component.DescriptionDetailEditComponent_ry;
import com.hihonor.crowdtestsdk.feedback.description.component.DescriptionLastVersionExistsComponent_ry;
import com.hihonor.crowdtestsdk.feeling.widgets.FeelingTitleBarLayout_ry;
import com.hihonor.crowdtestsdk.home.BaseActivity;
import com.hihonor.crowdtestsdk.http.constants.HttpCommonApi;
import com.hihonor.crowdtestsdk.httpaccess.HttpClient;
import com.hihonor.crowdtestsdk.httpaccess.HttpResult;
import com.hihonor.crowdtestsdk.httpaccess.HttpUtils;
import com.hihonor.crowdtestsdk.task.util.GsonUtil;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.hihonor.crowdtestsdk.utils.preference.PreferenceUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Base of the SDK's feedback description pages: the title bar, the common (activity, version,
 * probability, time), detail, last-version and attachment components, the feedback service the
 * logs are collected and sent through, drafts in the feedback history, and the submit: the report
 * is created on the server, then its logs and attachments are packed and sent. It declares the
 * callback through which the host app collects the logs of a feedback and hears of a feedback that
 * could not be made; the host registers it with CrowdTestApi.gotoFeedback.
 */
public abstract class BaseDescriptionActivity extends BaseActivity {
    public FeelingTitleBarLayout_ry titleBarLayout;

    public DescriptionCommonComponent_ry descriptionCommonComponentRy;

    public DescriptionSpecialFeatureComponent descriptionSpecialFeatureComponent;

    public DescriptionLastVersionExistsComponent_ry descriptionLastVersionExistsComponentRy;

    public DescriptionDetailEditComponent_ry descriptionDetailEditComponentRy;

    public DescriptionAttachmentComponent_ry descriptionAttachmentComponentRy;

    public IssueType issueType;

    public int bugTypeId = -1;

    public FeedbackParams feedbackParam;

    public String typeName;

    public boolean taskBind;

    /** The feedback's row in the history: the table's URI while it is new, its own row after. */
    public Uri mUri;

    public boolean isNewFeedback = true;

    public String metricLogPath;

    public String mCompressedLogPath;

    public FeedbackService feedbackService;

    public IssueMaker issueMaker;

    public long issueMakerId;

    public Handler mHandler = new Handler(Looper.getMainLooper());

    /** Packs this app's own log for a complaint about it and attaches it. */
    public AsyncTask<Void, Void, String> collectComplainLogTask = new AsyncTask<Void, Void, String>() {
        @Override
        protected String doInBackground(Void... voids) {
            return FeedbackUtils.getLogBySelf(getApplicationContext(), bugTypeId);
        }

        @Override
        protected void onPostExecute(String path) {
            if (!TextUtils.isEmpty(path) && !isFinishing()) {
                onAddAttachment(path, 1);
            }
        }
    };

    /**
     * Host side of a feedback.
     */
    public interface FeedbackCallback {
        /**
         * Collects the host's logs for a feedback; called off the main thread while the feedback
         * is packed.
         *
         * @param bugTypeId type of the issue
         * @param logId id of the feedback's log
         * @param questionNumber number of the feedback
         * @param tbtsMsg the feedback's message (JSON)
         * @param sendOn4G whether the feedback is sent at once, also over mobile data
         * @return the collected paths and their status (200 when collected)
         */
        LogCollectedResult collectLogs(int bugTypeId, String logId, String questionNumber, String tbtsMsg,
            boolean sendOn4G);

        /**
         * The feedback could not be made.
         *
         * @param error reason
         */
        void onFailed(String error);
    }

    public abstract void initLayout();

    public abstract void getData(android.content.Intent intent);

    public abstract boolean checkNeedToSave();

    public abstract boolean checkSendAvailable();

    public abstract String getDescription();

    public abstract String getDraftString();

    public abstract boolean isFeedbackAboutThisApp();

    public abstract void fillUnitSpecial(TbdtsCreationUnit unit);

    public abstract void uploadVersionInfo();

    public abstract void loadComponentDescription(String descriptionDetail, String descriptionScenario);

    public abstract void startCollectLogsAfterIssueSubmit(String quesNo, String quesMsg);

    public abstract void bindFeedbackService();

    public abstract ServiceConnection getServiceConnection();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initView();
        bindFeedbackService();
        getData(getIntent());
        if (!isNewFeedback && mUri != null) {
            Cursor cursor = getContentResolver().query(mUri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    loadCommonDescription(cursor);
                }
                cursor.close();
            }
        }
    }

    public void initView() {
        titleBarLayout = findViewById(R.id.description_title_bar);
        descriptionCommonComponentRy = findViewById(R.id.description_common_component);
        descriptionLastVersionExistsComponentRy = findViewById(R.id.description_last_version_component);
        descriptionDetailEditComponentRy = findViewById(R.id.description_detail_edit_component);
        descriptionAttachmentComponentRy = findViewById(R.id.description_attachment_component);
        titleBarLayout.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leavePage();
            }
        });
        findViewById(R.id.description_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Restores a stored feedback's type and description from its history row.
     */
    public void loadCommonDescription(Cursor cursor) {
        bugTypeId = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
        loadComponentDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")),
            cursor.getString(cursor.getColumnIndexOrThrow("draft_string")));
    }

    public void loadAttachmentFromList(String audioString, Set<String> cameraAttachList, Set<String> otherAttachList) {
        if (!TextUtils.isEmpty(audioString)) {
            onAddAttachment(audioString, 0);
        }
        if (cameraAttachList != null) {
            for (String path : cameraAttachList) {
                onAddAttachment(path, 0);
            }
        }
        if (otherAttachList != null) {
            for (String path : otherAttachList) {
                onAddAttachment(path, 1);
            }
        }
    }

    /**
     * Adds an attachment: type 0 a photo or video, type 1 a file (a log).
     */
    public void onAddAttachment(String path, int type) {
        descriptionAttachmentComponentRy.addAttachment(path, type);
    }

    /**
     * The report sent to the server: the description, activity, time, probability and type from
     * the components, the user, then what the page adds (version and device).
     */
    public TbdtsCreationUnit createTbdtsUnit() {
        TbdtsCreationUnit unit = new TbdtsCreationUnit();
        unit.setDescription(getDescription());
        unit.setProjectId(descriptionCommonComponentRy.getActivityId());
        unit.setAppearDate(descriptionCommonComponentRy.getOccurrenceTimeTextFormat());
        unit.setAppearTimeZone(descriptionCommonComponentRy.getOccurrenceTimeZone());
        unit.setRecure(descriptionCommonComponentRy.getProbabilityText());
        unit.setNewQuesType(String.valueOf(bugTypeId));
        unit.setUserAccount(PreferenceUtils.getCurrentUserAccount());
        unit.setSnNo(OtherUtils.getDeviceSn());
        fillUnitSpecial(unit);
        return unit;
    }

    /**
     * The feedback as it is stored in the history and handed to the feedback service.
     */
    public DBItemSet createDbItemSet(String tbdtsNo, SendType.SEND_TYPE sendType) {
        DBItemSet itemSet = new DBItemSet(issueMakerId, bugTypeId, getDescription(),
            descriptionCommonComponentRy.getProbabilityIndex(), descriptionCommonComponentRy.getOccurrenceTime(),
            mCompressedLogPath, metricLogPath, null, descriptionAttachmentComponentRy.getAttachments(0),
            descriptionAttachmentComponentRy.getAttachments(1), descriptionCommonComponentRy.getActivityId(),
            descriptionCommonComponentRy.getActivityName(), descriptionCommonComponentRy.getDevice().getDeviceHelper(),
            tbdtsNo, 0, sendType.ordinal(), issueMakerId, getDraftString());
        itemSet.typeName = typeName;
        return itemSet;
    }

    /**
     * Keeps what was entered as a draft: a new feedback gets its own history row, a stored one is
     * updated.
     */
    public void saveDraft() {
        DBItemSet itemSet = createDbItemSet(null, SendType.SEND_TYPE.DRAFT);
        if (isNewFeedback) {
            Uri uri = FeedbackUtils.insertRecord(this, mUri, itemSet, metricLogPath, 1, String.valueOf(bugTypeId));
            if (uri != null) {
                mUri = uri;
                isNewFeedback = false;
            }
        } else {
            FeedbackUtils.updateRecord(this, mUri, itemSet, metricLogPath, 1, String.valueOf(bugTypeId));
        }
    }

    /**
     * Sends the report when every component allows it: the server creates it (off the main
     * thread), then {@link #onCreateTbdtsSucceed} goes on with its logs, or the user is told it
     * failed.
     */
    public void submit() {
        if (!checkSendAvailable()) {
            return;
        }
        uploadVersionInfo();
        final TbdtsCreationUnit unit = createTbdtsUnit();
        final String url = CrowdTestApi.getInstance().isOverseaVersion() ? HttpCommonApi.SUBMIT_ISSUE_OVERSEA
            : HttpCommonApi.APK_CREATE_QUESTION_URL;
        showProgressDialog(getString(R.string.description_fragment_send_now));
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResult result = HttpClient.getInstance().postDataWithRetryOnly(url, unit.toJsonString(),
                    HttpUtils.getUserHead());
                TbdtsStatus status = null;
                if (result != null && result.isResponseOK()) {
                    status = GsonUtil.fromJson(result.getContent(), TbdtsStatus.class);
                }
                final TbdtsStatus created = status;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (created == null || TextUtils.isEmpty(created.getTbdtsQuesNo())) {
                            L.e("BETACLUB_SDK_ALL", "[BaseDescriptionActivity.submit]create failed");
                            ToastUtil.warnShort(getString(R.string.description_fragment_netErrorFailed));
                            return;
                        }
                        onCreateTbdtsSucceed(created.getTbdtsQuesNo(), created.description);
                    }
                });
            }
        }).start();
    }

    /**
     * The server has created the report: its logs are collected, the feedback is stored in the
     * history as sent and handed to the feedback service, which packs and uploads its logs and
     * attachments; the page closes.
     */
    public void onCreateTbdtsSucceed(String quesNo, String quesMsg) {
        startCollectLogsAfterIssueSubmit(quesNo, quesMsg);
        DBItemSet itemSet = createDbItemSet(quesNo, SendType.SEND_TYPE.SEND_NOW);
        Uri recordUri;
        if (isNewFeedback) {
            recordUri = FeedbackUtils.insertRecord(this, mUri, itemSet, metricLogPath, 0, String.valueOf(bugTypeId));
        } else {
            FeedbackUtils.updateRecord(this, mUri, itemSet, metricLogPath, 0, String.valueOf(bugTypeId));
            recordUri = mUri;
        }
        if (feedbackService != null) {
            Set<String> attachments = new LinkedHashSet<>(descriptionAttachmentComponentRy.getAttachments(0));
            attachments.addAll(descriptionAttachmentComponentRy.getAttachments(1));
            feedbackService.startPackageBug(issueMaker, recordUri, itemSet, new BugInfo(this, quesNo), attachments,
                SendType.SEND_TYPE.SEND_NOW, isNewFeedback);
        }
        finish();
    }

    /** Back keeps what was entered as a draft before the page closes. */
    public void leavePage() {
        if (checkNeedToSave()) {
            saveDraft();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leavePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        try {
            unbindService(getServiceConnection());
        } catch (IllegalArgumentException e) {
            L.e("BETACLUB_SDK_ALL", "[BaseDescriptionActivity.onDestroy]not bound");
        }
        if (descriptionCommonComponentRy != null) {
            descriptionCommonComponentRy.onDestroy();
            descriptionLastVersionExistsComponentRy.onDestroy();
            descriptionDetailEditComponentRy.onDestroy();
            descriptionAttachmentComponentRy.onDestroy();
        }
        super.onDestroy();
    }
}
