/*
 * Screen that lets the user attach more files to an existing issue, passed in the intent as an
 * IssueEntity, then packs them and queues them for upload. A tap on OK checks the network and that
 * at least one attachment is chosen, then either sends on Wi-Fi or asks whether to send now or
 * wait for Wi-Fi. sendByType shows a spinner and starts a worker thread. The worker zips the
 * attachments, records the job in the feedback log table and hands it to UploadLogUtil. It then
 * messages mHandler, which closes the spinner, shows a toast and finishes the screen.
 */
package com.hihonor.crowdtestsdk.history.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.beta.common.constant.SdkConstants;
import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.util.AppIdUtil;
import com.hihonor.beta.common.util.EmuiUtil;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.common.CreateType;
import com.hihonor.crowdtestsdk.common.SendType;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.db.FeedbackHistoryConstants;
import com.hihonor.crowdtestsdk.devices.CommonDevice;
import com.hihonor.crowdtestsdk.devices.DeviceFactory;
import com.hihonor.crowdtestsdk.feedback.common.DBItemSet;
import com.hihonor.crowdtestsdk.feedback.common.FeedbackUtils;
import com.hihonor.crowdtestsdk.feeling.widgets.FeelingTitleBarLayout_ry;
import com.hihonor.crowdtestsdk.history.vo.IssueEntity;
import com.hihonor.crowdtestsdk.utils.DialogManager;
import com.hihonor.crowdtestsdk.utils.SHA256Utils;
import com.hihonor.crowdtestsdk.utils.UploadLogUtil;
import com.hihonor.crowdtestsdk.utils.UriUtils;
import com.huawei.androidcommon.utils.FileUtils;
import com.huawei.androidcommon.utils.NetworkUtils;
import com.huawei.androidcommon.utils.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Add Attachment
 */
@NBSInstrumented
public class AdditionalAnnexesActivity extends BaseAdditionalActivity implements View.OnClickListener {

    /**
     * Message sent when the attachment submission has finished
     */
    public static final int LOG_FILE_SUBMIT = 1;

    public NBSTraceUnit _nbs_trace;

    public TextView descriptionIssueNotext;

    public TextView descriptionActivityText;

    public TextView descriptionOccurrenceText;

    public Button descriptionOtherAttachmentButton;

    public Button btnCancel;

    public Button btnOk;

    /**
     * Issue read from the intent. When it is null, initData attaches no click listeners, and the
     * OK branch checks it again before submitting.
     */
    public IssueEntity issueEntity;

    /**
     * Set by compressAll on the worker thread and read by makeDbItemSet, so compressAll must run
     * first.
     */
    public CommonDevice device;

    public FeelingTitleBarLayout_ry mTitleBarLayout;

    /**
     * Created lazily by showProgressDialog and reused on later calls.
     */
    public ProgressDialog progressDialog;

    /**
     * Built as a field while the activity is constructed on the main thread, so messages sent from
     * the upload worker run their dialog, toast and finish work on that thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Submission finished
                case LOG_FILE_SUBMIT:
                    // The screen closes only after the worker has recorded and queued the upload.
                    DialogManager.dismissDialog(progressDialog);
                    ToastUtils.a(AdditionalAnnexesActivity.this,
                            R.string.sdk_crowdtest_attach_file_submit);
                    finish();
                    break;
                default:
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(AdditionalAnnexesActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_annexes_ry);
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With no intent nothing is set, not even the title. Without an IssueEntity the title is set
     * but no listener is attached, so the attachment, cancel and OK buttons do nothing.
     */
    private void initData() {
        if (null == getIntent()) {
            return;
        }
        issueEntity = (IssueEntity) getIntent().getSerializableExtra("IssueEntity");
        mTitleBarLayout.setTitle(getString(R.string.tail_add_attachment));
        if (null == issueEntity) {
            return;
        }
        descriptionIssueNotext.setText(issueEntity.getQuesId());
        descriptionActivityText.setText(issueEntity.getBrief());
        descriptionOccurrenceText.setText(issueEntity.getFaultTreeName());

        descriptionOtherAttachmentButton.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        descriptionOtherAttachmentButton.setOnClickListener(this);
        descriptionOtherAttachmentButton.setOnClickListener(this);

    }

    private void initView() {
        mTitleBarLayout = findViewById(R.id.title_bar_layout);
        mTitleBarLayout.setMenuVisibility(false);
        // The back arrow just finishes the screen, like the cancel button.
        mTitleBarLayout.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        descriptionIssueNotext = findViewById(R.id.description_issue_no_text);
        descriptionActivityText = findViewById(R.id.description_activity_text);
        descriptionOccurrenceText = findViewById(R.id.description_occurrence_text);
        descriptionOtherAttachmentButton = findViewById(R.id.description_other_attachment_button);
        // attachmentView is declared in the base activity. It supplies the list that submitAttach
        // checks and that compressAll packs.
        attachmentView = findViewById(R.id.description_attachment_view);
        btnCancel = (Button) findViewById(R.id.description_cancel_button);
        btnOk = (Button) findViewById(R.id.description_ok_button);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.description_other_attachment_button) {
            showAddOtherAttachAlertDialog();
        } else if (id == R.id.description_cancel_button) {
            finish();
        } else if (id == R.id.description_ok_button) {
            // The instrumentation enter and exit calls must stay paired, so this early return
            // calls the exit itself.
            if (null == issueEntity) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            submitAttach();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * to handle submitting attachment
     */
    private void submitAttach() {
        int netState = NetworkUtils.b(this);
        // The result is used as a code. Below zero stops with a toast, 1 sends with the Wi-Fi type
        // at once, and any other value opens a dialog for the user to choose.
        if (netState < 0) {
            Toast.makeText(this, R.string.sdk_crowdtest_check_net_connection,
                    Toast.LENGTH_LONG).show();
            return;
        }
        /* the attachmentList can not be empty */
        if (attachmentView.getAttachmentList().isEmpty()) {
            Toast.makeText(this, "请选择相关附件", Toast.LENGTH_LONG).show();
            return;
        }
        if (netState == 1) {
            sendByType(SendType.SEND_TYPE.SEND_ON_WIFI);
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.login_activity_text_login_hint);
            dialog.setMessage(R.string.sdk_crowdtest_choose_send_type_for_attachments);
            // Not cancelable, so the user must pick one of the two send types. Positive sends now,
            // negative waits for Wi-Fi.
            dialog.setCancelable(false);
            dialog.setPositiveButton(R.string.description_fragment_send_now,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            sendByType(SendType.SEND_TYPE.SEND_NOW);
                        }
                    });
            dialog.setNegativeButton(R.string.description_fragment_send_on_wifi,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            sendByType(SendType.SEND_TYPE.SEND_ON_WIFI);
                        }
                    });
            dialog.show();
        }
    }

    /**
     * The spinner shows on the main thread before the worker starts. The worker's steps depend on
     * each other in order: compressAll sets device and returns the zip path, makeDbItemSet reads
     * both, the record is stored, and then the same zip's size and logId go to UploadLogUtil.
     */
    private void sendByType(final SendType.SEND_TYPE sendType) {
        String progressDialogStr = getString(R.string.sdk_crowdtest_trying_to_update_issue_info);
        showProgressDialog(progressDialogStr);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String filePath = compressAll();
                DBItemSet dbItemSet = makeDbItemSet(filePath, sendType);
                // The row is written to the log content URI before the upload is created, with its
                // sending status formatted from the zip path.
                FeedbackUtils.insertRecord(getApplicationContext(),
                        FeedbackHistoryConstants.getContentUriLog(), dbItemSet,
                        FeedbackUtils.formatSendingStatus(getApplicationContext(), filePath),
                        1, "2");
                // File.length gives 0 when no file exists at that path.
                long size = new File(filePath).length();
                // 1: send on Wi-Fi only, 7: send now
                int sendTime = (sendType == SendType.SEND_TYPE.SEND_ON_WIFI) ? 1 : 7;
                UploadLogUtil
                        .create(getApplicationContext(), filePath, dbItemSet.logId, size, sendTime,
                                Constants.getCommercialVersion(), AppIdUtil.getAppId());
                // Only what is set; the handler needs nothing else to finish.
                Message msg = Message.obtain();
                msg.what = LOG_FILE_SUBMIT;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private String compressAll() {
        L.d("BETACLUB_SDK_ALL",
                "[ModifyIssueActivity.compressAll]activityID: " + issueEntity.getProjectId());
        // The device comes from the local project record, then its id, version and product name
        // are overwritten with the SDK feedback parameters.
        device = DeviceFactory
                .getDeviceByProjectIdFromLocal(this, issueEntity.getProjectId());
        device.setDeviceId(SdkConstants.feedbackParam.getDeviceId());
        device.setVersionName(SdkConstants.feedbackParam.getProductVersion());
        device.setProductName(SdkConstants.feedbackParam.getProductName());

        List<String> attachmentList = attachmentView.getAttachmentList();
        String tbdtsQuesNo = issueEntity.getTbdtsQuesNo();
        // On EMUI Q or above, URI entries are first swapped in attachmentList for local copies.
        // compressLog then receives that same changed list.
        if (EmuiUtil.isEmuiQOrAbove()) {
            copyToSelfPath(attachmentList, tbdtsQuesNo);
        }
        String zipFilePath = FeedbackUtils
                .compressLog(this, null, attachmentList, tbdtsQuesNo, device);
        return zipFilePath;
    }

    /**
     * Copies each URI entry into the issue's own folder from Constants.getSelfPath and swaps it
     * for the copy's path. Entries are removed through the iterator, and new paths are added only
     * after the loop, since adding during iteration would break the iterator. Plain paths stay
     * where they were, so the copies end up last: [uri of a.jpg, /x/b.png] becomes [/x/b.png,
     * <self>/a.jpg].
     */
    private void copyToSelfPath(Collection<String> collection, String tbdtsQuesNo) {
        List<String> tmp = new ArrayList<>();
        String name;
        for (Iterator iterator = collection.iterator(); iterator.hasNext(); ) {
            String value = (String) iterator.next();
            if (UriUtils.isUri(value)) {
                Uri parseUri = Uri.parse(value);
                L.d("BETACLUB_SDK_ALL",
                        "[ModifyIssueActivity.copyToSelfPath]uri:" + parseUri);

                // Document URIs take their name from UriUtils.parseDocumentName. Other URIs use
                // the last part of the parsed path through File.getName.
                if (UriUtils.isDocumentUri(value)) {
                    name = UriUtils.parseDocumentName(parseUri);
                    L.d("BETACLUB_SDK_ALL",
                            "[ModifyIssueActivity.copyToSelfPath]Document name:" + name);
                } else {
                    String path = UriUtils.parsePath(parseUri);
                    L.d("BETACLUB_SDK_ALL",
                            "[ModifyIssueActivity.copyToSelfPath]parsePath:" + path);
                    name = new File(path).getName();
                }

                // Two URIs with the same file name map to the same dstPath, and both entries add
                // that path to the list.
                String dstPath = Constants.getSelfPath(this, tbdtsQuesNo)
                        + File.separator + name;
                L.d("BETACLUB_SDK_ALL",
                        "[ModifyIssueActivity.copyToSelfPath]dstPath:" + dstPath);
                File dst = new File(dstPath);
                // FileUtils.b is called with the path only when the destination does not exist
                // yet. The channel copy runs in both cases.
                if (!dst.exists()) {
                    FileUtils.b(dstPath);
                }
                UriUtils.fileChannelCopy(parseUri, dst);
                iterator.remove();
                tmp.add(dstPath);
            }
        }
        collection.addAll(tmp);
    }

    private DBItemSet makeDbItemSet(String zipPath, SendType.SEND_TYPE sendType) {
        // An empty or null zip path keeps logId 0 and the MODIFY flag. A real zip gets its
        // SHA-256-derived id and the ADD_ATTACH flag.
        long logId = 0;
        int updateFlag = CreateType.CREATE_TYPE.MODIFY.ordinal();
        if (!TextUtils.isEmpty(zipPath)) {
            logId = SHA256Utils.getFileSHA256(zipPath);
            updateFlag = CreateType.CREATE_TYPE.ADD_ATTACH.ordinal();
        }
        List<String> attachmentList = attachmentView.getAttachmentList();
        int faultCode = getObtainingFirstFaultCoding();
        String tbdtsQuesNo = issueEntity.getTbdtsQuesNo();
        // device.getDeviceHelper is read here, so device must already be set by compressAll. The
        // send type is stored by its ordinal.
        DBItemSet dbItemSet = new DBItemSet(logId, faultCode, issueEntity.getBrief(), -1, -1L,
                zipPath, null, null, new ArrayList<>(), attachmentList,
                issueEntity.getProjectId(), "", device.getDeviceHelper(),
                tbdtsQuesNo, updateFlag, sendType.ordinal(), System.currentTimeMillis());
        dbItemSet.typeName = issueEntity.getFaultTreeName();
        return dbItemSet;
    }

    /**
     * Takes the part of the fault code before the first underscore and parses it: "12_7" gives 12
     * and "30" gives 30. A null issue or an empty code gives 999.
     */
    private int getObtainingFirstFaultCoding() {
        String[] faultCodeArray;
        String faultCodeStr = null;
        if (null != issueEntity && !TextUtils.isEmpty(issueEntity.getFaultCode())) {
            faultCodeArray = issueEntity.getFaultCode().split("_");
            if (null != faultCodeArray && faultCodeArray.length > 0) {
                faultCodeStr = faultCodeArray[0];
            }
        }
        int faultCode;
        if (faultCodeStr != null) {
            faultCode = Integer.parseInt(faultCodeStr);
        } else {
            faultCode = 999;
        }
        return faultCode;
    }

    @Override
    public void showProgressDialog(String message) {
        // Each later call only changes the message. The dialog is cancelable neither by back nor
        // by a touch outside, so it stays until the handler dismisses it.
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.setOwnerActivity(this);
        DialogManager.showDialog(progressDialog);
    }

    /**
     * Update problem failure
     */
    private void updateIssueFail() {
        DialogManager.dismissDialog(progressDialog);
        ToastUtils.a(this, R.string.sdk_crowdtest_issue_update_failed);
    }

    /**
     * Update the issue successfully
     */
    private void updateIssueSuccess() {
        DialogManager.dismissDialog(progressDialog);
        ToastUtils.a(this, R.string.sdk_crowdtest_issue_update_successful);
        finish();
    }

    /**
     * Each lifecycle override only brackets the super call with instrumentation markers, begin
     * before and end after.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AdditionalAnnexesActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AdditionalAnnexesActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AdditionalAnnexesActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AdditionalAnnexesActivity.class.getName());
        super.onStop();
    }

}
