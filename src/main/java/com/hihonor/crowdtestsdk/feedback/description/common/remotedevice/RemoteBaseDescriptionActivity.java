/*
 * Drives the feedback description screen for a remote device, with issue creation, draft saving
 * and device log collection built on the base description screen. getData picks one of four paths
 * from the launching intent: restore a saved draft, start a complaint feedback about this app,
 * start a regular feedback, or open an existing record. The screen starts and binds
 * RemoteFeedbackService. After an issue is created or a draft is saved, it asks that service, or a
 * proxy bone device directly, to collect the device log. Collection results come back as EventBus
 * events, which update the progress wheel, the hint text and the attachments. The static fields
 * let the static event classes reach the failure notification and the progress layout.
 */
package com.hihonor.crowdtestsdk.feedback.description.common.remotedevice;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.util.EmuiUtil;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.bases.GroupMemberItem;
import com.hihonor.crowdtestsdk.bases.ImeiItem;
import com.hihonor.crowdtestsdk.bases.ProductVersionItem;
import com.hihonor.crowdtestsdk.bases.ReportInfoUtils;
import com.hihonor.crowdtestsdk.bases.TbdtsCreationUnit;
import com.hihonor.crowdtestsdk.db.FeedbackHistoryConstants;
import com.hihonor.crowdtestsdk.devices.CommonDevice;
import com.hihonor.crowdtestsdk.devices.ComplainDevice;
import com.hihonor.crowdtestsdk.devices.interfaces.ILogProgressSupportDevice;
import com.hihonor.crowdtestsdk.devices.interfaces.ITransferResumableDevice;
import com.hihonor.crowdtestsdk.devices.wearable.ProxyBoneDevice;
import com.hihonor.crowdtestsdk.devices.wearable.WatchCommonDevice;
import com.hihonor.crowdtestsdk.devices.wearable.WearableCommonDevice;
import com.hihonor.crowdtestsdk.feedback.common.DBItemSet;
import com.hihonor.crowdtestsdk.feedback.common.IssueTypeParser;
import com.hihonor.crowdtestsdk.feedback.description.common.BaseDescriptionActivity;
import com.hihonor.crowdtestsdk.feedback.description.component.DescriptionCommonComponent_ry;
import com.hihonor.crowdtestsdk.personal.about.PersonalInstructionActivity;
import com.hihonor.crowdtestsdk.upgrade.base.UpgradeHelper;
import com.hihonor.crowdtestsdk.utils.DialogManager;
import com.hihonor.crowdtestsdk.utils.PhoneInfo;
import com.hihonor.crowdtestsdk.utils.preference.PreferenceUtils;
import com.hihonor.crowdtestsdk.utils.preference.SettingsPreferenceUtils;
import com.hihonor.crowdtestsdk.widgets.ProgressWheel;
import com.hihonor.pluginutils.CommonData;
import com.hihonor.pluginutils.IntegrationConstants;
import com.huawei.androidcommon.utils.FileUtils;
import com.huawei.androidcommon.utils.IOUtils;
import com.huawei.androidcommon.utils.StringUtils;
import com.huawei.androidcommon.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Layers the remote-device parts on the abstract base screen: the selected device, the remote
 * issue maker, the log progress views and the event handlers.
 */
public abstract class RemoteBaseDescriptionActivity extends BaseDescriptionActivity {
    /**
     * Fixed activity id that marks a complaint feedback; isFeedbackAboutThisApp compares it to the
     * component's activity id, ignoring case.
     */
    public static final String COMPLAIN_FEEDBACK_ACTIVITY_ID = "8062";

    /**
     * Fixed activity name sent together with COMPLAIN_FEEDBACK_ACTIVITY_ID when a complaint page
     * is set up.
     */
    public static final String COMPLAIN_FEEDBACK_ACTIVITY_NAME = "吐槽众测俱乐部APK";

    /**
     * Mirror of the device selected in descriptionCommonComponentRy; it is read again from the
     * component in onCreate, both new-page methods and specialBehaviorByProduct, so it follows the
     * component's selection.
     */
    public CommonDevice device;

    public ViewGroup versionLayout;

    /**
     * startGetDeviceLog does nothing while this is null.
     */
    public RemoteIssueMaker currentMaker;

    public boolean isEnvCheckOK = false;

    /**
     * startGetDeviceLog returns at once unless this is true.
     */
    public boolean isConnOK = false;

    /**
     * True when the intent carried a DBItemSet draft; ifStartCheckEnv returns false while it is
     * set.
     */
    public boolean hasSavedContent;

    public TextView tvVersion;

    public ProgressWheel perProgressDialog;

    public TextView textLogCollectHint;

    /**
     * Holds the deviceSpecialMap entry for the current product, as read by the latest
     * specialBehaviorByProduct call.
     */
    public boolean isSpecialAttachAdded = false;

    /**
     * Static so the static RevertLogHint and setLogProgressBarVisibility can reach it; it holds
     * the view found by the most recent initLocalSpecialLayout call.
     */
    public static LinearLayout logCollectProgressLayout;

    public ProgressBar logCollectProgressBar;

    public ImageView collectLogFailImage;

    /**
     * Maps a product name to true once that device's handleSpecialBehavior has run; the map
     * belongs to this activity instance, so a new screen runs it again.
     */
    public Map<String, Boolean> deviceSpecialMap = new HashMap<>();

    /**
     * Static so LogResultEvent can post the failure notification and onCreate can cancel it on the
     * next screen.
     */
    public static NotificationManager nm;

    public static Notification notification;

    /**
     * Notification id for a failed log fetch; onCreate cancels the literal 505, which is the same
     * id.
     */
    public static final int FAIL_NOTIFY = 505;

    /**
     * Shows a reminder that cannot be cancelled by back or outside touch, so the user must press
     * close or the study button, which opens PersonalInstructionActivity.
     */
    private void showRemindDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_beta_remind_content_ry, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        dialog.setOwnerActivity(this);
        dialog.setCancelable(false);
        DialogManager.showDialog(dialog);
        // The content view is set after the dialog is shown, so it replaces what the AlertDialog
        // put into its window during show.
        dialog.getWindow().setContentView(view);

        DisplayMetrics display = getResources().getDisplayMetrics();
        int dialogWidth = display.widthPixels;
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Leaves a 50 px margin, for example a 1080 px wide screen gives a 1030 px dialog.
        layoutParams.width = dialogWidth - 50;
        dialog.getWindow().setAttributes(layoutParams);

        ImageView closeBtn = (ImageView) view.findViewById(R.id.close_button);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls wrap each click handler body.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                DialogManager.dismissDialog(dialog);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        Button toStudyBtn = (Button) view.findViewById(R.id.to_study_button);
        toStudyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(RemoteBaseDescriptionActivity.this, PersonalInstructionActivity.class);
                dialog.dismiss();
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private boolean isWatchDevice() {
        return device instanceof WatchCommonDevice;
    }

    private boolean isProxyBoneDevice() {
        return device instanceof ProxyBoneDevice;
    }

    /**
     * The constructor has a side effect: a status of 2 posts the ongoing failure notification as
     * soon as the event is built, whether or not any screen receives it.
     */
    public static class LogResultEvent {
        public CommonData data;
        public Context ctx;

        public LogResultEvent(CommonData data, Context ctx) {
            this.data = data;
            this.ctx = ctx;
            if (data.getFileStatus() == 2) {
                showRemindNotification(ctx);
            }
            L.d("BETACLUB_SDK_ALL", "[RemoteBaseDescriptionActivity.GetLogResultEvent]GetLogResultEvent");
        }

        private void showRemindNotification(Context ctx) {
            nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification is ongoing and has no content intent, so the user cannot swipe it
            // away; it stays until onCreate of a later screen cancels id 505.
            notification = new Notification.Builder(ctx).setContentText(ctx.getResources().getString(R.string.feedback_get_log_fail)).setSmallIcon(R.drawable.ic_launcher).setWhen(System.currentTimeMillis()).setContentIntent(null).setOngoing(true).build();
            nm.notify(FAIL_NOTIFY, notification);
            L.e("BETACLUB_SDK_ALL", "日志获取失败，请重新提单!");
        }
    }

    /**
     * Acts in its constructor: 0 hides the static progress layout, 1 shows it and any other value
     * does nothing. The subscriber then only resets the hint text.
     */
    public static class RevertLogHint {
        public RevertLogHint(int which) {
            switch (which) {
                case 0:
                    setLogProgressBarVisibility(View.GONE);
                    break;
                case 1:
                    setLogProgressBarVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Needs logCollectProgressLayout to have been set by initLocalSpecialLayout, since it
     * dereferences the static field directly.
     */
    public static void setLogProgressBarVisibility(int visibility) {
        logCollectProgressLayout.setVisibility(visibility);
    }

    /**
     * Installed on the common component in initView; the component calls back into these methods
     * when the device or activity changes.
     */
    public DescriptionCommonComponent_ry.EnvCheckCallback envCheckCallback = new DescriptionCommonComponent_ry.EnvCheckCallback() {
        @Override
        public void startCheckEnv(final String activityID, final String activityName, CommonDevice srcDevice) {
            // Records the chosen activity on the component first. For a watch with a source
            // device, it then reads the watch and phone share-file lists from settings into local
            // flags.
            descriptionCommonComponentRy.setActivity(activityID, activityName);
            if ((srcDevice != null) && isWatchDevice()) {
                boolean flag1 = false;
                boolean flag2 = false;

                List<String> watchShareList = SettingsPreferenceUtils.getStringListValue("watch_share_file");
                List<String> phoneShareList = SettingsPreferenceUtils.getStringListValue("share_file_path");

                if (watchShareList != null && !watchShareList.isEmpty()) {
                    flag1 = true;
                }
                if (phoneShareList != null && !phoneShareList.isEmpty()) {
                    flag2 = true;
                }
            }
        }

        @Override
        public void startDeviceBehavior(final String activityID, final String activityName, CommonDevice srcDevice) {
            // The special behavior runs before the environment check, so the device and issue
            // maker are updated before the activity is recorded.
            startSpecialBehavior();
            startCheckEnv(activityID, activityName, srcDevice);
        }

        @Override
        public void startSpecialBehavior() {
            specialBehaviorByProduct();
        }
    };

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            L.i("BETACLUB_SDK_ALL", "[RemoteBaseDescriptionActivity.connection]onServiceConnected");
            // Keeps the bound service instance; startGetDeviceLog and
            // startCollectLogsAfterIssueSubmit send collection requests through it.
            feedbackService = ((RemoteFeedbackService.RemoteFeedbackBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            L.i("BETACLUB_SDK_ALL", "[RemoteBaseDescriptionActivity.connection]onServiceDisconnected");
            // Cleared on disconnect, which is why startCollectLogsAfterIssueSubmit checks it for
            // null.
            feedbackService = null;
        }
    };

    @Override
    public void initView() {
        // The base views are built first so that the ids looked up in initLocalSpecialLayout and
        // the common component exist.
        super.initView();
        initLocalSpecialLayout();
        descriptionCommonComponentRy.setEnvCheckCallback(envCheckCallback);
    }

    public void initLocalSpecialLayout() {
        logCollectProgressLayout = (LinearLayout) findViewById(R.id.description_progress_layout);
        logCollectProgressBar = (ProgressBar) findViewById(R.id.description_without_percent_progress_bar);
        collectLogFailImage = (ImageView) findViewById(R.id.description_collect_log_fail);
        perProgressDialog = (ProgressWheel) findViewById(R.id.description_percent_progress_bar);
        // Resets the percent wheel to 0 and "0%" so a new screen starts with no stale progress.
        perProgressDialog.setProgress(0);
        perProgressDialog.setText("0%");

        textLogCollectHint = (TextView) findViewById(R.id.description_log_collect_hint);
        versionLayout = (ViewGroup) findViewById(R.id.description_version_layout);
        tvVersion = (TextView) findViewById(R.id.description_version_text);
    }

    /**
     * Reads the launch parameters, then picks a path. With a draft it restores the draft. With no
     * draft and no data URI it starts a new feedback. With a data URI but no draft it only marks
     * the record as not new.
     */
    @Override
    public void getData(Intent intent) {
        if (intent == null) {
            L.e("BETACLUB_SDK_ALL", "the intent is null !!!");
            return;
        }
        feedbackParam = intent.getParcelableExtra("FEEDBACK_PARAMS");
        typeName = intent.getStringExtra("feedbackTile");
        taskBind = intent.getBooleanExtra("taskBind", false);
        mUri = intent.getData();
        DBItemSet draftDetails;
        // Unparcelling a DBItemSet can throw, for example on a class loader mismatch; the error is
        // logged and treated as no draft.
        try {
            draftDetails = intent.getParcelableExtra("DBItemSetTask");
        } catch (Exception e) {
            L.e("BETACLUB_SDK_ALL", "[BaseDescriptionActivity.getData]error1:" + e);
            draftDetails = null;
        }
        hasSavedContent = draftDetails != null;
        if (hasSavedContent) {
            // Clears the saved description preference so it does not compete with the draft being
            // restored.
            PreferenceUtils.setSavedDescriptionPrefStringValue("");
            isNewFeedback = true;
            String uriStr = null;
            try {
                uriStr = intent.getStringExtra("mUri");
                L.i("BETACLUB_SDK_ALL", "[BaseDescriptionActivity.getData] uriStr: " + uriStr);
            } catch (Exception e) {
                L.e("BETACLUB_SDK_ALL", "[BaseDescriptionActivity.getData]error2:" + e);
            }
            // A draft URI that differs from the general log content URI means an existing record
            // is being edited. Its log paths are restored and isNewFeedback becomes false.
            // Otherwise the draft is saved as a new record under the log content URI.
            if ((uriStr != null) && !FeedbackHistoryConstants.getContentUriLog().toString().equals(uriStr)) {
                mUri = Uri.parse(uriStr);
                metricLogPath = draftDetails.logPath;
                mCompressedLogPath = draftDetails.mCompressdLogPath;
                // Warns when the draft's log file is gone; the draft still loads without it.
                if (TextUtils.isEmpty(metricLogPath) || !new File(metricLogPath).exists()) {
                    ToastUtils.a(this, R.string.description_fragment_log_lose);
                }
                L.i("BETACLUB_SDK_ALL", "[BaseDescriptionActivity.getData] metricLogPath: " + metricLogPath + " mCompressedLogPath: " + mCompressedLogPath);
                isNewFeedback = false;
            } else {
                mUri = FeedbackHistoryConstants.getContentUriLog();
            }
            bugTypeId = draftDetails.typeId;
            issueType = IssueTypeParser.getIssueTypeByBugTypeId(bugTypeId);
            loadCommonComponentForSaveContent(draftDetails);
            loadComponentDescription(draftDetails.issueDescription, draftDetails.draftString);
            loadAttachmentFromList(draftDetails.audioString, draftDetails.cameraAttachList, draftDetails.otherAttachList);

            titleBarLayout.setTitle(TextUtils.isEmpty(typeName) ? issueType.getDesc() : typeName);
            titleBarLayout.setTitleImage(issueType.getImageTitleBarId());
        } else if (mUri == null) {
            isNewFeedback = true;
            mUri = FeedbackHistoryConstants.getContentUriLog();
            String action = intent.getAction();
            // The PERF action sets bug type 112. Otherwise the BugType extra is used, defaulting
            // to -1.
            if (!TextUtils.isEmpty(action) && "com.huawei.betaclub.feedback.PERF".equals(action)) {
                bugTypeId = 112;
            } else {
                try {
                    bugTypeId = intent.getIntExtra("BugType", -1);
                } catch (Exception e) {
                    Log.e("BETACLUB_SDK_ALL", "[BaseDescriptionActivity.getData()]isNewFeedback = true: get bugTypeId error!", e);
                }
            }
            issueType = IssueTypeParser.getIssueTypeByBugTypeId(bugTypeId);
            // Chooses the page kind from the bug type just read. For example, with no BugType
            // extra and no PERF action, bugTypeId is -1 here, which is not 328, so newFeedbackPage
            // runs and re-reads BugType with its own default of 100.
            if (isFeedbackAboutThisApp()) {
                newComplainFeedbackPage();
            } else {
                newFeedbackPage(intent);
            }
            String path = "";
            try {
                path = intent.getStringExtra("AttachPath");
            } catch (Exception e) {
                L.e("BETACLUB_SDK_ALL", "[BaseDescriptionActivity.getData]exception:" + e);
            }
            // An AttachPath extra is attached as a type 1 attachment, the same type used for logs,
            // when it is non-empty and passes the FileUtils.j check.
            if (!TextUtils.isEmpty(path) && FileUtils.j(path)) {
                onAddAttachment(path, 1);
            }
            titleBarLayout.setTitleImage(issueType.getImageTitleBarId());
            titleBarLayout.setTitle(TextUtils.isEmpty(typeName) ? issueType.getDesc() : typeName);
        } else {
            // The intent has a data URI but no draft, so it is an existing record; nothing else is
            // loaded here.
            isNewFeedback = false;
        }
    }

    /**
     * Restores the common component from a saved draft.
     *
     * @param detail DBItemSet
     */
    public void loadCommonComponentForSaveContent(DBItemSet detail) {
        // Complaint drafts hide the activity and version rows. The version is reset to the default
        // version name, not taken from the draft, and a new CommonDevice is rebuilt from the
        // draft's device helper.
        if (isFeedbackAboutThisApp()) {
            descriptionCommonComponentRy.hideActivityLayout();
            descriptionCommonComponentRy.hideVersionLayout();
        }
        descriptionCommonComponentRy.setVersion(SettingsPreferenceUtils.getDefaultVersionName());
        descriptionCommonComponentRy.setActivity(detail.activityID, detail.activityName);
        descriptionCommonComponentRy.setProbabilityIndex(detail.issueProbabilityIndex);
        CommonDevice newsDevice = new CommonDevice(detail.deviceHelper);
        descriptionCommonComponentRy.setDevice(newsDevice);
        descriptionCommonComponentRy.setOccurrenceTime(detail.occurrenceTime);
    }

    public void newComplainFeedbackPage() {
        // The complaint activity id is set first so isFeedbackAboutThisApp is already true for the
        // later steps.
        descriptionCommonComponentRy.setActivity(COMPLAIN_FEEDBACK_ACTIVITY_ID, COMPLAIN_FEEDBACK_ACTIVITY_NAME);
        descriptionCommonComponentRy.hideActivityLayout();
        descriptionCommonComponentRy.hideVersionLayout();
        if (isNewFeedback) {
            showRemindDialog();
        }
        // The bug type is forced to 328 whatever the intent carried.
        bugTypeId = 328;
        issueType = IssueTypeParser.getIssueTypeByBugTypeId(328);
        ComplainDevice complainDevice = new ComplainDevice();
        descriptionCommonComponentRy.setDevice(complainDevice);
        // Reads the ComplainDevice back from the component so device and the component agree
        // before specialBehaviorByProduct uses device.
        device = descriptionCommonComponentRy.getDevice();
        specialBehaviorByProduct();
        String versionName = UpgradeHelper.getVersionNameBaseOnPkgName(this, getPackageName());
        L.d("BETACLUB_SDK_ALL", "[RemoteBaseDescriptionActivity.newComplainFeedbackPage]versionName:" + versionName);
        descriptionCommonComponentRy.setVersionOnly(versionName);
        // An AsyncTask can be executed only once, so this page may be built at most once per
        // collectComplainLogTask instance; a second execute throws IllegalStateException.
        collectComplainLogTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void newFeedbackPage(Intent intent) {
        // Bug type comes from the BugType extra with a default of 100; this overwrites the value
        // getData computed.
        bugTypeId = intent.getIntExtra("BugType", 100);
        L.d("BETACLUB_SDK_ALL", "[RemoteBaseDescriptionActivity.newFeedbackPage]BugTypeId:" + bugTypeId);
        issueType = IssueTypeParser.getIssueTypeByBugTypeId(bugTypeId);

        device = descriptionCommonComponentRy.getDevice();
        String versionNo = SettingsPreferenceUtils.getDefaultVersionName();
        // Sets the default version name from settings on the component and saves it as the
        // default.
        descriptionCommonComponentRy.setVersionAndSaveDefault(versionNo);
        envCheckCallback.startSpecialBehavior();
    }

    /**
     * Requests the device log only when isConnOK is true and currentMaker is set. A proxy bone
     * device is asked directly with an empty CommonData; other devices go through the feedback
     * service, keyed by issueMakerId.
     */
    private void startGetDeviceLog() {
        if (!isConnOK) {
            return;
        } else {
            if (currentMaker == null) {
                return;
            }
            if (isProxyBoneDevice()) {
                CommonData commonData = new CommonData(new Bundle());
                device.getDeviceLog(this, commonData);
            } else {
                feedbackService.startCollectLog(issueMakerId, bugTypeId);
            }
        }
    }

    @Override
    public void bindFeedbackService() {
        L.d("BETACLUB_SDK_ALL", "[RemoteBaseDescriptionActivity.bindFeedbackService]start...");
        Intent intent = new Intent(this, RemoteFeedbackService.class);
        // The service is started as well as bound, so it keeps running after this screen unbinds;
        // the extra asks it to show its notification.
        intent.putExtra("ShowNotification", true);
        startService(intent);
        bindService(intent, connection, BIND_AUTO_CREATE);
    }

    @Override
    public void onCreate(Bundle b) {
        // Registers with EventBus before super.onCreate, so events posted while the base screen is
        // being created already reach this instance.
        EventBus.getDefault().register(this);
        super.onCreate(b);
        // Removes a failure notification left by an earlier log fetch (id 505, FAIL_NOTIFY).
        if (notification != null && nm != null) {
            nm.cancel(505);
        }
        device = descriptionCommonComponentRy.getDevice();
        // The issue maker is built after super.onCreate, so it sees the device and bug type set up
        // during base creation. Its id filters incoming LogResultEvents.
        issueMaker = RemoteIssueMakerFactory.newIssueMaker(getApplicationContext(), device, bugTypeId);
        issueMakerId = issueMaker.getId();
        L.d("BETACLUB_SDK_ALL", "[RemoteBaseDescriptionActivity.onCreate]Id:" + issueMaker.getId());
    }

    @Override
    public void onCreateTbdtsSucceed(String comments, String importantLevel) {
        // Log collection is requested before the base success handling runs.
        startGetDeviceLog();
        super.onCreateTbdtsSucceed(comments, importantLevel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(RevertLogHint revertLogHint) {
        L.d("BETACLUB_SDK_ALL", "[RemoteFeedbackServiceDescriptionActivity.RevertLogHint.onEvent]start");
        if (revertLogHint != null) {
            // The layout's visibility was already changed by the RevertLogHint constructor; this
            // only restores the collecting-logs hint text.
            textLogCollectHint.setText(getResources().getString(R.string.description_fragment_issue_collecting_logs));
        }
    }

    @Subscribe
    public void onEvent(LogResultEvent event) {
        L.d("BETACLUB_SDK_ALL", "[RemoteFeedbackServiceDescriptionActivity.onEvent]start");
        if (null != event) {
            L.d("BETACLUB_SDK_ALL", "[RemoteFeedbackServiceDescriptionActivity.onEvent]mProjectListLayout.refreshFinish");
            CommonData data = event.data;

            // Ignores results for a different issue maker, so a service shared by several screens
            // only updates the one whose id matches.
            if (issueMakerId != data.getUniqueId()) {
                L.d("BETACLUB_SDK_ALL", "[RemoteFeedbackServiceDescriptionActivity.onEvent]issueMakerId doesn't match!");
                L.d("BETACLUB_SDK_ALL", "[RemoteFeedbackServiceDescriptionActivity.onEvent]issueMakerId : " + issueMakerId);
                L.d("BETACLUB_SDK_ALL", "[RemoteFeedbackServiceDescriptionActivity.onEvent]data.getUniqueId() : " + data.getUniqueId());
                return;
            }
            // On a good response, status 0 means collection finished, 1 means it is in progress
            // and any other status means it failed. Each case returns without reaching the failure
            // handling below.
            if (IntegrationConstants.isResponseOk(data)) {
                if (data.getFileStatus() == 0) {
                    setLogProgressBarVisibility(View.GONE);
                    // A finished result with no file path is treated as a lost device connection
                    // rather than attached.
                    if (StringUtils.b(data.getFilePath())) {
                        L.e("BETACLUB_SDK_ALL", "[RemoteFeedbackServiceDescriptionActivity.logEvent] logPath is empty,connection fails! ");
                        ToastUtils.a(this, R.string.crowdtest_device_check_connection);
                    } else {
                        onAddAttachment(data.getFilePath(), 1);
                    }
                } else if (1 == data.getFileStatus()) {
                    // Progress is shown in green, for example 50 gives "50%" on the wheel.
                    setLogProgressBarPercent(data.getFileProgress());
                    setLogProgressBarPercentStatus(getResources().getColor(R.color.common_color_green), getResources().getString(R.string.description_fragment_issue_collecting_logs));
                } else {
                    // Other statuses hide the bar and show the service's description, if any, as a
                    // toast.
                    setLogProgressBarVisibility(View.GONE);
                    String errorLog = data.getResponseStatusDescription();
                    if (!StringUtils.b(errorLog)) {
                        ToastUtils.a(this, errorLog);
                    }
                }
                return;
            }
            // On a bad response, a resumable device switches the issue maker to resume mode and
            // shows a red break hint; the progress layout stays as it was.
            if (device instanceof ITransferResumableDevice) {
                ((RemoteIssueMaker) issueMaker).setIsLogResumeMode(true);
                setLogProgressBarPercentStatus(getResources().getColor(android.R.color.holo_red_dark), getResources().getString(R.string.description_fragment_log_collect_break));
            } else {
                // Other devices attach whatever log path the issue maker already has, then show
                // the failure icon and hint, with the service message or a default failure text.
                if (!StringUtils.b(issueMaker.getLogPath())) {
                    onAddAttachment(issueMaker.getLogPath(), 1);
                }
                setLogProgressBarVisibility(View.GONE);
                String errorMessage = data.getResponseStatusDescription();
                if (StringUtils.b(errorMessage)) {
                    errorMessage = getResources().getString(R.string.feedback_get_log_fail);
                }
                L.d("BETACLUB_SDK_ALL", "[RemoteBaseDescriptionActivity.onEvent]errorMessage : " + errorMessage);
                ToastUtils.a(this, errorMessage);
                collectLogFailImage.setVisibility(View.VISIBLE);
                textLogCollectHint.setText(getString(R.string.attion_get_log_failed));
                logCollectProgressLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public String getDraftString() {
        // This screen supplies no draft string.
        return null;
    }

    @Override
    public boolean isFeedbackAboutThisApp() {
        // A missing component leaves activityID null, so only bug type 328 can make this true.
        String activityID = null;
        if (descriptionCommonComponentRy != null) {
            activityID = descriptionCommonComponentRy.getActivityId();
        }
        return (bugTypeId == 328 || COMPLAIN_FEEDBACK_ACTIVITY_ID.equalsIgnoreCase(activityID));
    }

    public String getDeviceId_2() {
        // Needs device to be set, which happens in onCreate.
        return device.getDeviceId();
    }

    @Override
    public void fillUnitSpecial(TbdtsCreationUnit unit) {
        L.d("BETACLUB_SDK_ALL", "[RemoteBaseDescriptionActivity.fillUnitSpecial]debug1...");
        // Product version and IMEI come from the common component's current selection; phone model
        // and full version come from PhoneInfo.
        unit.setProdbNo(getVersionNo());
        L.d("BETACLUB_SDK_ALL", "[RemoteBaseDescriptionActivity.fillUnitSpecial]debug2...");
        unit.setImeiNo(descriptionCommonComponentRy.getDevice().getDeviceId());
        L.d("BETACLUB_SDK_ALL", "[RemoteBaseDescriptionActivity.fillUnitSpecial]debug3...");
        L.d("BETACLUB_SDK_ALL", "fillUnitSpecial.unit.getImeiNo() null:" + (unit.getImeiNo() == null));
        unit.setPhoneModel(PhoneInfo.getDeviceModel());
        L.d("BETACLUB_SDK_ALL", "[RemoteBaseDescriptionActivity.fillUnitSpecial]debug4...");
        unit.setPhoneVer(PhoneInfo.getDeviceFullVersion());
    }

    /**
     * Reports the phone, device and version info of this feedback.
     */
    @Override
    public void uploadVersionInfo() {
        L.d("BETACLUB_SDK_ALL", "[RemoteBaseDescriptionActivity.uploadVersionInfo]is called");
        GroupMemberItem item = new GroupMemberItem();

        // All three items share the current user id. The speaker-error and MCU versions stay
        // "UNKNOWN". The BLE version is filled only for wearable devices, from the installed
        // version of that package.
        String userID = PreferenceUtils.getCurrentUserId();
        String androidVer = android.os.Build.VERSION.RELEASE;
        String phoneModel = Build.MODEL;
        String phoneVer = PhoneInfo.getDeviceVersion();
        item.setUserId(userID);
        item.setPhoneModel(phoneModel);
        item.setPhoneVer(phoneVer);
        item.setPhoneAndroidVer(androidVer);

        ImeiItem imeiItem = new ImeiItem();
        imeiItem.setUserId(userID);

        ProductVersionItem versionItem = new ProductVersionItem();
        versionItem.setUserId(userID);

        String activityID = descriptionCommonComponentRy.getActivityId();
        String deviceId = descriptionCommonComponentRy.getDeviceId();
        String softwareVer = descriptionCommonComponentRy.getVersionName();
        String spkErrVer = "UNKNOWN";
        String bleVer = "UNKNOWN";
        if (device instanceof WearableCommonDevice) {
            bleVer = UpgradeHelper.getVersionNameBaseOnPkgName(this, "com.huawei.bone");
        }
        String mcuVer = "UNKNOWN";
        ReportInfoUtils.reportFeedbackInfo(this, mHandler, imeiItem, versionItem, item, activityID, deviceId, softwareVer, spkErrVer, bleVer, mcuVer);

        // Called after the main report; this class leaves the hook empty.
        uploadSuitAppVersionInfo();
    }

    /**
     * Empty hook that subclasses can override to report companion app versions.
     */
    public void uploadSuitAppVersionInfo() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Photo result: the target URI comes from the attachment component, and only the first
            // row of the query is read.
            case 323:
                if (resultCode == RESULT_OK) {
                    String imagePath = null;
                    ContentResolver contentResolver = getContentResolver();
                    Uri uri = null;
                    uri = descriptionAttachmentComponentRy.getPhotoUri();
                    if (uri == null) {
                        break;
                    }
                    Cursor cursor = contentResolver.query(uri, null, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        // On Q or above the path is a media content URI built from the row id, for
                        // example id 57 gives EXTERNAL_CONTENT_URI + "/57". Older versions read
                        // the file path column.
                        if (EmuiUtil.isEmuiQOrAbove()) {
                            int columnIndex = cursor.getColumnIndex("_id");
                            int id = cursor.getInt(columnIndex);
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString());
                            stringBuilder.append(File.separator);
                            stringBuilder.append(id);
                            imagePath = stringBuilder.toString();
                        } else {
                            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            imagePath = cursor.getString(columnIndex);
                        }
                        L.i("BETACLUB_SDK_ALL", "[RemoteBaseDescriptionActivity.onActivityResult]path:" + imagePath);
                        cursor.close();
                        onAddAttachment(imagePath, 0);
                    }
                    IOUtils.a(cursor);
                }
                break;
            // A picked file is attached by its URI string as type 1.
            case 42:
                if (resultCode == RESULT_OK && data != null) {
                    Uri result = data.getData();
                    String path = result.toString();
                    L.i("BETACLUB_SDK_ALL", "[RemoteBaseDescriptionActivity.onActivityResult]file, add URI:" + path);
                    onAddAttachment(path, 1);
                }
                break;
            case 324:
                if (resultCode == RESULT_OK && data != null) {
                    Uri result = data.getData();
                    String videoPath = null;
                    // Video on Q or above keeps the URI string; older versions turn the URI into a
                    // path with FileUtils.a.
                    if (EmuiUtil.isEmuiQOrAbove()) {
                        videoPath = result.toString();
                    } else {
                        videoPath = FileUtils.a(this, result);
                    }
                    L.i("BETACLUB_SDK_ALL", "[RemoteBaseDescriptionActivity.onActivityResult]Camera video, add URI:" + result);
                    L.i("BETACLUB_SDK_ALL", "[RemoteBaseDescriptionActivity.onActivityResult]Camera video, add Path:" + videoPath);
                    onAddAttachment(videoPath, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAddAttachment(String path, int type) {
        super.onAddAttachment(path, type);
        // For log attachments on a watch, the version is taken from the third dash-separated part
        // of the whole path. For example, "/x/wearable-bugreport-2.1.0-a.zip" splits into
        // "/x/wearable", "bugreport", "2.1.0" and "a.zip", giving "2.1.0". A dash earlier in the
        // directory names shifts this index.
        if ((device != null) && (type == 1) && isWatchDevice()) {
            if (path.contains("wearable-bugreport") && (path.split("-").length >= 3)) {
                String probVer = path.split("-")[2];
                descriptionCommonComponentRy.setVersion(probVer);
            }
        }
    }

    public void setProgressBar(boolean visible) {
        // The percent wheel is shown only for devices that report log progress; see
        // specialBehaviorByProduct.
        if (visible) {
            perProgressDialog.setVisibility(View.VISIBLE);
        } else {
            perProgressDialog.setVisibility(View.GONE);
        }
    }

    @Override
    public void saveDraft() {
        // The device log is requested before the base saves the draft.
        startGetDeviceLog();
        super.saveDraft();
    }

    /**
     * Updates the issue maker and the progress bar for the current device and runs
     * its special behavior once per product.
     */
    public void specialBehaviorByProduct() {
        // Updates a remote issue maker with the current device and bug type, then shows the wheel
        // for progress-capable devices. For example, the first call for a product runs its special
        // behavior with message code 123 and marks it true in the map; later calls for that
        // product skip it.
        if (issueMaker instanceof RemoteIssueMaker) {
            L.d("BETACLUB_SDK_ALL", "[RemoteBaseDescriptionActivity.specialBehaviorByProduct]It is remote issue maker");
            device = descriptionCommonComponentRy.getDevice();
            ((RemoteIssueMaker) issueMaker).updateIssueMaker(this, device, bugTypeId);
        }
        device = descriptionCommonComponentRy.getDevice();
        setProgressBar(device instanceof ILogProgressSupportDevice);

        String key = device.getProductName();
        L.e("BETACLUB_SDK_ALL", "key:" + key);
        isSpecialAttachAdded = deviceSpecialMap.containsKey(key) ? deviceSpecialMap.get(key) : false;
        if (!isSpecialAttachAdded) {
            device.handleSpecialBehavior(this, mHandler, 123);
            deviceSpecialMap.put(key, true);
        }
    }

    @Override
    public void startCollectLogsAfterIssueSubmit(String quesNo, String quesMsg) {
        // The question number and message are stored on the issue maker before collection starts.
        // Collection is skipped if the service is not bound yet.
        issueMaker.setQuesNo(quesNo);
        issueMaker.setQuesMsg(quesMsg);
        if (feedbackService != null) {
            feedbackService.startCollectLog(issueMakerId, bugTypeId);
        }
    }

    public void setLogProgressBarPercent(int progress) {
        perProgressDialog.setText(progress + "%");
        // Maps percent to 0 to 360, for example 25 becomes 90.
        perProgressDialog.setProgress((int) (3.6 * progress));
    }

    public void setLogProgressBarPercentStatus(int color, String str) {
        // The color applies to the wheel text and the string to the hint line below it.
        perProgressDialog.setTextColor(color);
        textLogCollectHint.setText(str);
    }

    @Override
    public ServiceConnection getServiceConnection() {
        // Returns the same connection that bindFeedbackService binds with, so the base screen can
        // unbind it.
        return connection;
    }

    public boolean ifStartCheckEnv() {
        L.e("BETACLUB_SDK_ALL", "getActivityId:" + descriptionCommonComponentRy.getActivityId());
        // True only when an activity id is chosen and no draft was restored.
        return !StringUtils.b(descriptionCommonComponentRy.getActivityId()) && !hasSavedContent;
    }

    public String getVersionNo() {
        // Version name from the common component; fillUnitSpecial sends it as the product version
        // number.
        return descriptionCommonComponentRy.getVersionName();
    }

}
