/*
 * Shows one bound child's profile, read from the local bind-account database: nickname, avatar,
 * age group, gender, linked account, device version and, on education devices, grade, area and
 * school. It also lets the parent change the child's age group or unbind the child. onCreate reads
 * the child's ids from the intent and initData loads the record, which showStudentInfo pushes into
 * the views that initView found. An age-group choice is saved on a background task under a lock,
 * and a fraud-prevention strategy is submitted only if it changed. Unbinding passes a confirm
 * dialog, a network and id check and a five-second repeat guard, and a successful response clears
 * the child's stored data and closes screens.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.PreventFraudInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.PreventFraudPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StrategyPdu;
import com.hihonor.parentcontrol.parentaar.eventmanager.StringPairEvent;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusUtil;
import com.hihonor.parentcontrol.parentaar.exportdata.DataExportService;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.interfaces.ResultHandler;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.BindRequestClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.minors.MinorsModeHelper;
import com.hihonor.parentcontrol.parentaar.minors.communication.MinorsSharePrefs;
import com.hihonor.parentcontrol.parentaar.minors.strategy.AgeStrategyManager;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.agreement.manager.ActivityTracker;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.net.NetworkUtil2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.AvatarType;
import com.hihonor.parentcontrol.parentaar.ui.dialog.AgeGroupDialog;
import com.hihonor.parentcontrol.parentaar.ui.dialog.UsageSuggestionDialog;
import com.hihonor.parentcontrol.parentaar.ui.view.CustomDialog2;
import com.hihonor.parentcontrol.parentaar.utils.ContractUtils;
import com.hihonor.parentcontrol.parentaar.utils.ParseGradeUtils;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcardview.widget.HnListCardLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * get student account information
 */
@NBSInstrumented
public class StudentAccountInfoNewActivity extends StrategyPduActivity {
    private static final String TAG = "StudentAccountInfoNewActivity";

    // head icon
    private HwImageView avatarIcon;

    // child nickname
    private HwTextView nicknameText;

    // child gender
    private HwTextView genderText;

    // child age group
    private HwTextView ageGroupText;

    // linked account
    private HwTextView hnAccountText;

    // use and recover device password
    private HwTextView recoverPasswordText;

    // unbind student account
    private HwButton unbindButton;

    // age group card
    private HnListCardLayout ageGroupCardLayout;

    // device version
    private HwTextView childVersionText;

    // device version title
    private HwTextView childVersionTitle;

    // device version
    private HnListCardLayout childVersionCardLayout;

    // student name
    private String nickName;

    /**
     * Time in milliseconds of the last unbind request sent. requestUnbind uses it as the
     * five-second repeat guard, and unbindCallback uses it as the start point of the elapsed time
     * it reports. Cancelling the dialog resets it to 0, so the next request is never blocked.
     */
    private long lastUnbindRequestTime;

    // studentUserID
    private String userId;
    // imId
    private String imId;

    /**
     * Account user name from the bind record. It is sent with the unbind request and is masked for
     * display when hnAccountName is empty.
     */
    private String unbindUserName;

    /**
     * Nickname field of the bind record. When it is non-empty it is shown directly as the linked
     * account.
     */
    private String hnAccountName;

    /**
     * Family id from the bind record. After a successful unbind, DataExportService is notified
     * only when this is non-empty.
     */
    private String exportId;
    /**
     * A new instance is created on every showAgeGroupDialog call.
     */
    private AgeGroupDialog ageGroupDialog = null;
    /**
     * Created on first use and reused by every later showTipDialog call.
     */
    private UsageSuggestionDialog tipDialog = null;
    /**
     * Serialises applySelectedAgeGroup runs, so two quick selections on background threads cannot
     * interleave their read, update and save of the current bind account.
     */
    private final Object lock = new Object();

    /**
     * Handles the unbind response. Code 0 means success and any other code is a failure. The
     * userId and imId parameters shadow the fields, so the clean-up below uses the ids delivered
     * with the response.
     */
    private ResultHandler unbindCallback = new ResultHandler() {
        @Override
        public boolean onResultWithDetails(int errorCode, String userId, String imId, String
                mUnBindUsrName) {
            Logger2.info(TAG, "onResponse ->> return code: " + errorCode + ", unBindUsrName = "
                    + StringUtils2.maskAccount(mUnBindUsrName));
            if (errorCode == 0) {
                // Elapsed time is measured from the request stamp. For example, a request at
                // 10,000 ms and a response at 10,800 ms report 800 ms.
                ReporterUtils.reportWithBindInfo(StudentAccountInfoNewActivity.this,
                        800001131, 0,
                        System.currentTimeMillis() - lastUnbindRequestTime);
                // The sticky event is posted only when the host package equals the parent app
                // package named here.
                if ("com.hihonor.parentcontrol.parent".equals(
                        CommonUtils2.getAppPackageName(mContext))) {
                    EventBusUtil.postStickyEvent(new StringPairEvent(userId, imId));
                }

                // Clears every per-child store in turn: contract data, the app and all sort
                // orders, card order, anti-fraud, no-response and age-group info.
                ContractUtils.clearDataWhenUnbind(userId, imId);
                SharedPreferencesUtils.removeValueByUserId(mContext, userId, imId,
                        "APPSORDER");
                SharedPreferencesUtils.removeValueByUserId(mContext, userId, imId,
                        "ALLSORDER");
                SharedPreferencesUtils.removeCardOrder(mContext, userId, imId);
                SharedPreferencesUtils.removeSaveAntifraudInfo(mContext, userId, imId);
                SharedPreferencesUtils.removeSaveNoResponseInfo(mContext, userId, imId);
                // Geo-fence info is keyed by the logged-in parent id as well as by the child ids.
                SharedPreferencesUtils.removeSaveGeoFenceInfo(mContext, AccountLoginClient.getInstance()
                        .getParentId(), userId, imId);
                SharedPreferencesUtils.removeSaveAgeGroupInfo(mContext, userId, imId);
                if (!TextUtils.isEmpty(exportId)) {
                    DataExportService.notifyMagicHomeBindChange(mContext,
                            0, exportId, userId, imId, 0);
                }
                // Inside the parent app package only this screen closes; in any other host,
                // finishAll closes every tracked activity.
                if ("com.hihonor.parentcontrol.parent".equals(
                        CommonUtils2.getAppPackageName(mContext))) {
                    StudentAccountInfoNewActivity.this.finish();
                } else {
                    finishAll();
                }
            } else {
                // The toast is posted to the main looper so it runs on the UI thread, whichever
                // thread delivers the response.
                new Handler(Looper.getMainLooper()).post(() -> showUnbindFailToast());
                ReporterUtils.newParams().put("errorCode", String.valueOf(errorCode));
                ReporterUtils.reportWithBindInfo(StudentAccountInfoNewActivity.this,
                        800001132, errorCode,
                        System.currentTimeMillis() - lastUnbindRequestTime);
                Logger2.error(TAG, "onResponse err ->> return code: " + errorCode);
            }
            // Returns true for both success and failure.
            return true;
        }

        private void showUnbindFailToast() {
            Toast.makeText(mContext, R.string.unbind_fail_toast, Toast.LENGTH_SHORT)
                    .show();
        }
    };

    private void setAccountText(String hnAccount) {
        hnAccountText.setText(hnAccount);
    }

    /**
     * Positive-button handler of the confirm dialog. The dialog and key code are ignored and the
     * unbind checks begin.
     */
    private void unbindAccountDialogDismissed(DialogInterface unbindAccountDialog, int keyCode) {
        unbindAccount();
    }

    /**
     * Drops any call made within 5000 ms of the last sent request. With the last request at 20,000
     * ms, a call at 23,000 is dropped because 23,000 < 25,000, while a call at 25,000 goes ahead.
     * The stamp is set just before the client call so the response callback can measure the round
     * trip.
     */
    public void requestUnbind(String userId, String imId, String mUnbindAccount) {
        if (System.currentTimeMillis() < (lastUnbindRequestTime + 5000L)) {
            Logger2.error(TAG, "requestUnbind clear repeat request");
            return;
        }
        ReporterUtils.reportCode(this, 800001130);

        String traceId = TraceIdUtils.generateTraceId();
        Logger2.info(TAG, "requestUnbind -> requestUnbind traceId:" + traceId);
        lastUnbindRequestTime = System.currentTimeMillis();
        BindRequestClient.getInstance().unbindAccount(userId, imId, mUnbindAccount, traceId,
                unbindCallback);
    }

    /**
     * Wraps the chosen age group and custom-settings flag in a PreventFraudPdu. The stored
     * fraud-prevention switch and force-switch values from MinorsSharePrefs go in alongside them,
     * so the strategy carries those switches with the new age group.
     */
    private StrategyPdu buildAgeGroupPdu(int ageGroupIndex, boolean useCustomSettings) {
        PreventFraudInfo ageGroupInfo = new PreventFraudInfo();
        ageGroupInfo.setChildAgeGroup(ageGroupIndex);
        ageGroupInfo.setUseCustomSettings(useCustomSettings);
        ageGroupInfo.setPreventFraudSwitchStatus(MinorsSharePrefs.getSwitch());
        ageGroupInfo.setPreventFraudForceSwitchStatus(MinorsSharePrefs.getForceSwitch());
        Logger2.info(TAG, "generateAgeGroupPdu AgeGroupInfo = " + ageGroupInfo);
        PreventFraudPdu antiFraudPdu = new PreventFraudPdu();
        antiFraudPdu.setPreventFraudInfo(ageGroupInfo);
        return antiFraudPdu;
    }

    /**
     * Only a non-zero age group leads to a strategy; 0 does nothing beyond creating and logging
     * the trace id. The PDU is built as a TaskExecutor job. In its callback, isStrategyChanged
     * decides whether the PDU is submitted, using the same trace id.
     */
    private void generateStrategy(int ageGroupIndex, boolean useCustomSettings) {
        String traceId = TraceIdUtils.generateTraceId();
        Logger2.info(TAG, "generateStrategy -> requestGenerateStrategy traceId:" + traceId);
        if (ageGroupIndex != 0) {
            TaskExecutor.getInstance().submitJob(new TaskExecutor.Job2<StrategyPdu>() {
                @Override
                public StrategyPdu run() {
                    return buildAgeGroupPdu(ageGroupIndex, useCustomSettings);
                }
            }, new TaskExecutor.JobCallback<StrategyPdu>() {
                @Override
                public void onJobDone(StrategyPdu strategyPdu) {
                    if (!isStrategyChanged(strategyPdu)) {
                        Logger2.warn(TAG, "generateStrategy strategy not changed");
                        return;
                    }
                    // Submission targets the login client's cached user and im ids, not this
                    // screen's userId and imId fields.
                    String userId = AccountLoginClient.getInstance().getCacheUserId();
                    String imId = AccountLoginClient.getInstance().getCacheImId();
                    StrategyClient.getInstance().submitStrategy(userId, imId, strategyPdu, strategyResultCallback, true, traceId);
                }
            });
        }
    }

    /**
     * Code 0 means success and any other code is logged as a failure. strategyResultCallback
     * passes the boolean back to StrategyClient.
     */
    private static boolean handleStrategyResult(int rc) {
        Logger2.info(TAG, "generate strategy retCode : " + rc);
        if (rc == 0) {
            Logger2.info(TAG, "generate strategy success");
            return true;
        } else {
            Logger2.info(TAG, "generate strategy failed");
            return false;
        }
    }

    private final ResponseCodeHandler strategyResultCallback = rc -> handleStrategyResult(rc);

    /**
     * Negative-button handler. It reports the cancel and zeroes the repeat guard, so a later
     * confirm is sent at once.
     */
    private void onUnbindCancelled(DialogInterface unbindAccountDialog, int keyCode) {
        reportCancelUnbind();
        lastUnbindRequestTime = 0;
    }

    private HnListCardLayout gradeCardLayout;
    private HnListCardLayout areaCardLayout;
    private HnListCardLayout schoolCardLayout;
    private LinearLayout studentStatusLayout;   // 学生状态父布局
    private View childrenAgeGroupLayout;    // 未成年人年龄组布局
    /**
     * Tab index from the intent, defaulting to 0. Together with supportEduFeature it decides
     * whether the student-status rows are shown.
     */
    private int currentTabPosition;
    private boolean supportEduFeature;

    /**
     * Applies one visibility to the student-status parent and the grade, area and school cards
     * together. The age-group layout is not affected.
     */
    private void setChildViewsVisibility(int visibility) {
        studentStatusLayout.setVisibility(visibility);
        gradeCardLayout.setVisibility(visibility);
        areaCardLayout.setVisibility(visibility);
        schoolCardLayout.setVisibility(visibility);
    }

    /**
     * Maps stored age-group codes 1 to 5 to range labels, filling both bounds into the format
     * string. For example, 3 uses age_group_8_12 with 8 and 12. Any other value, including 0,
     * shows the default placeholder text.
     */
    private void setAgeGroupText(int index) {
        switch (index) {
            case 1: {
                ageGroupText.setText(String.format(this.getString(R.string.age_group_0_3),
                    0, 3));
            }
                break;
            case 2: {
                ageGroupText.setText(String.format(this.getString(R.string.age_group_3_8),
                    3, 8));
            }
                break;
            case 3: {
                ageGroupText.setText(String.format(this.getString(R.string.age_group_8_12),
                    8, 12));
            }
                break;
            case 4: {
                ageGroupText.setText(String.format(this.getString(R.string.age_group_12_16),
                    12, 16));
            }
                break;
            case 5: {
                ageGroupText.setText(String.format(this.getString(R.string.age_group_16_18),
                    16, 18));
            }
                break;
            default: {
                ageGroupText.setText(getString(R.string.nick_name_default));
            }
                break;
        }
    }

    /**
     * The lazily created dialog is reused, so only the message changes between calls.
     */
    public void showTipDialog(String msg) {
        if (tipDialog == null) {
            tipDialog = new UsageSuggestionDialog(this);
        }
        tipDialog.show(this, msg);
    }

    /**
     * Fills every profile row from one bind record. Empty text fields fall back to the default
     * placeholder string.
     */
    private void showStudentInfo(BindingAccount bindAccountInfo) {
        if (bindAccountInfo == null) {
            Logger2.error(TAG, "showStudentInfo bindAccountInfo == null");
            return;
        }
        // 展示昵称
        if (!TextUtils.isEmpty(bindAccountInfo.getImNickName())) {
            nicknameText.setText(bindAccountInfo.getImNickName());
        } else {
            nicknameText.setText(getString(R.string.nick_name_default));
        }

        // 展示头像
        Bitmap ownerAvatarBitmap = null;
        // A value of -1 means no avatar, and a null bitmap is then passed to drawHeaderBoundary.
        // Any other value is used as an index into AvatarType.values(), whose resource is decoded.
        if (bindAccountInfo.getChildAvatar() != -1) {
            AvatarType avatarType = AvatarType.values()[bindAccountInfo.getChildAvatar()];
            ownerAvatarBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
                avatarType.getResId());
        }
        CommonUtils2.drawHeaderBoundary(mContext, avatarIcon, ownerAvatarBitmap,
            R.color.boundary_color);

        // 展示年龄段
        if (TextUtils.isEmpty(bindAccountInfo.getChildAgeGroup())) {
            ageGroupText.setText(getString(R.string.nick_name_default));
        } else {
            // A non-empty stored age group is parsed as an int and labelled by setAgeGroupText.
            setAgeGroupText(Integer.parseInt(bindAccountInfo.getChildAgeGroup()));
        }

        // 展示性别
        showGender(bindAccountInfo);

        // 展示帐号
        if (TextUtils.isEmpty(hnAccountName)) {
            // With no nickname, the user name is masked on a background task and the result is set
            // on the UI thread by updateMaskedAccount.
            TaskExecutor.getInstance().submitRunnable(() -> updateMaskedAccount());
        } else {
            hnAccountText.setText(hnAccountName);
        }

        // 展示找回密码的设备型号
        if (bindAccountInfo.getDeviceModelId() == 1) {
            recoverPasswordText.setText(
                getString(R.string.parent_aar_recover_password,
                    getString(R.string.title_in_settings)));
            childVersionTitle.setText(
                getString(R.string.parent_aar_child_version,
                    getString(R.string.title_in_settings)));
        } else {
            recoverPasswordText.setText(
                getString(R.string.parent_aar_recover_password,
                    getString(R.string.title_in_settings_tablet)));
            childVersionTitle.setText(
                getString(R.string.parent_aar_child_version,
                    getString(R.string.title_in_settings_tablet)));
        }

        // 展示设备版本
        String deviceVersion = bindAccountInfo.getAppVersion();
        // The version card is hidden entirely when the record has no app version.
        if (!TextUtils.isEmpty(deviceVersion)) {
            childVersionCardLayout.setVisibility(View.VISIBLE);
            childVersionText.setText(deviceVersion);
        } else {
            childVersionCardLayout.setVisibility(View.GONE);
        }

        // 展示年级
        int studentClass = bindAccountInfo.getUserClass(); // 年级
        // The stored grade index is turned into display text by ParseGradeUtils.
        String studentClassString = ParseGradeUtils.getGradeByIndex(mContext, studentClass);
        gradeText.setText(studentClassString);

        // 展示地区
        if (!TextUtils.isEmpty(bindAccountInfo.getUserAddress())) {
            areaText.setText(bindAccountInfo.getUserAddress());
        } else {
            areaText.setText(getString(R.string.nick_name_default));
        }
        // 展示学校
        if (!TextUtils.isEmpty(bindAccountInfo.getUserSchool())) {
            schoolText.setText(bindAccountInfo.getUserSchool());
        } else {
            schoolText.setText(getString(R.string.nick_name_default));
        }
    }

    /**
     * Sex codes 0, 1 and 2 map to the male, female and secret labels. Any other code shows the
     * default placeholder.
     */
    private void showGender(BindingAccount bindAccountInfo) {
        int userSex = bindAccountInfo.getUserSex();
        switch (userSex) {
            case 0:
                genderText.setText(getString(R.string.CloudSetting_gerder_man));
                break;
            case 1:
                genderText.setText(getString(R.string.CloudSetting_gerder_woman));
                break;
            case 2:
                genderText.setText(getString(R.string.hnid_gender_secret));
                break;
            default:
                genderText.setText(getString(R.string.nick_name_default));
                break;
        }
    }

    /**
     * Finishes this screen unless it is already finishing, then asks ActivityTracker to finish
     * every tracked activity.
     */
    private void finishAll() {
        Logger2.info(TAG, "finishAll() called");
        if (!isFinishing()) {
            finish();
        }
        ActivityTracker.INSTANCE.finishAllActivities();
    }

    /**
     * Looks up the bind record by userId and imId. With no record, the cached names and family id
     * stay null and the views keep their layout defaults. Otherwise it caches the values the
     * unbind flow needs, titles the screen with the child's im nickname, and then fills the views.
     */
    private void initData() {
        BindingAccount bindAccountInfo = BindAccountDbHelper.getInstance()
            .queryBindAccount(userId, imId);
        if (bindAccountInfo == null) {
            Logger2.error(TAG, "initData -> null accountInfo");
        } else {
            unbindUserName = bindAccountInfo.getUserName();
            hnAccountName = bindAccountInfo.getNickName();
            exportId = bindAccountInfo.getFamilyId();
            nickName = bindAccountInfo.getImNickName();
            // 显示帐号的nickname
            setTitle(nickName);
            showStudentInfo(bindAccountInfo);
        }
    }

    /**
     * Runs on a background task. Only the view update is posted back to the UI thread.
     */
    private void updateMaskedAccount() {
        String maskedAccount = StringUtils2.maskAccount(unbindUserName);
        runOnUi(() -> setAccountText(maskedAccount));
    }

    private void reportCancelUnbind() {
        ReporterUtils.reportCodeOnly(800001135);
    }

    /**
     * Without a network it shows a toast and stops. The id check stops only when both ids are
     * empty, so either id alone is enough to send the request.
     */
    private void unbindAccount() {
        Logger2.error(TAG, "unbind account click");
        if (!NetworkUtil2.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, R.string.alert_network_not_available, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        if (TextUtils.isEmpty(userId)
                && TextUtils.isEmpty(imId)) {
            Logger2.error(TAG, "positiveUnbind mStudentUsrId is null");
            return;
        }

        requestUnbind(userId, imId, unbindUserName);
    }

    /**
     * Builds the unbind confirm dialog from the confirm_unbind layout. The cancel button reports
     * and resets the repeat guard, and the confirm button starts unbindAccount.
     */
    private void showTransferOrRemoveDialog() {
        Logger2.info(TAG, "showTransferOrRemoveDialog");
        View unbindLayout = LayoutInflater.from(mContext)
                .inflate(R.layout.confirm_unbind, null);
        HwTextView unbindContent = unbindLayout.findViewById(R.id.unbind_content);
        // When the host package is not the one named here, the parent's bound children are
        // queried. If exactly one remains, the message becomes unlock_confirm_mult; otherwise the
        // layout's own text stays.
        if (!"com.hihonor.magichome".equals(CommonUtils2.getAppPackageName(this))) {
            List<BindingAccount> BindingAccounts = BindAccountDbHelper.getInstance().queryListByParentId(
                AccountLoginClient.getInstance().getParentId());
            if (BindingAccounts != null && BindingAccounts.size() == 1) {
                unbindContent.setText(getString(R.string.unlock_confirm_mult));
            }
        }

        CustomDialog2.Builder builder = new CustomDialog2.Builder(this);
        builder.setDialogType(CustomDialog2.DialogType.TEXT_BUTTON)
                .setCustomView(unbindLayout);
        // 用户取消解绑
        final DialogInterface.OnClickListener onClickListener = (unbindAccountDialog, keyCode) -> onUnbindCancelled(
                unbindAccountDialog, keyCode
        );
        builder.setNegativeButton(R.string.btn_cancel, onClickListener);
        final DialogInterface.OnClickListener unbindClickListener = (unbindAccountDialog, keyCode) -> unbindAccountDialogDismissed(
                unbindAccountDialog, keyCode);
        builder.setPositiveButton(R.string.btn_confirm, unbindClickListener);
        builder.create().show();
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // Each click handler is wrapped in instrumentation enter and exit calls around the real
        // action.
        unbindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                showTransferOrRemoveDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ageGroupCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                showAgeGroupDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * This screen's strategy PDUs come from buildAgeGroupPdu when an age group is selected, not
     * from this override.
     */
    @Override
    public StrategyPdu generatePdu() {
        return null;
    }

    /**
     * Inflates the layout and, for each reusable row, sets its description label and keeps its
     * content view for later filling. Listeners are bound last, after unbindButton and
     * ageGroupCardLayout have been found.
     */
    @Override
    public void initView() {
        setContentView(R.layout.student_account_information_new);
        bindNormalViewHnBlurBasePattern();
        mToolbar.setBackgroundResource(R.color.magic_color_bg_cardview);

        // get view and bind listener for it
        View nicknameTextView = findViewById(R.id.admin_name_layout);
        ((HwTextView) nicknameTextView.findViewById(R.id.description))
                .setText(getString(R.string.child_nickname));
        nicknameText = (HwTextView) nicknameTextView.findViewById(R.id.description_content);

        View avatarIconView = findViewById(R.id.admin_icon_layout);
        ((HwTextView) avatarIconView.findViewById(R.id.description))
                .setText(getString(R.string.child_avatar));
        avatarIcon = (HwImageView) avatarIconView.findViewById(R.id.icon_iv);

        ageGroupCardLayout = (HnListCardLayout) findViewById(R.id.age_group_list_card_layout);
        childrenAgeGroupLayout = findViewById(R.id.children_age_group);
        ((HwTextView) childrenAgeGroupLayout.findViewById(R.id.description))
                .setText(getString(R.string.children_age_group));
        ageGroupText = (HwTextView) childrenAgeGroupLayout.findViewById(R.id.description_content);

        View genderTextView = findViewById(R.id.child_gender);
        ((HwTextView) genderTextView.findViewById(R.id.description))
                .setText(getString(R.string.child_gender));
        genderText = (HwTextView) genderTextView.findViewById(R.id.description_content);

        View hnAccountTextView = findViewById(R.id.admin_phone_layout);
        ((HwTextView) hnAccountTextView.findViewById(R.id.description))
                .setText(getString(R.string.link_honor_account));
        // The account row's summary view holds the password-recovery hint that showStudentInfo
        // fills.
        recoverPasswordText = (HwTextView) hnAccountTextView.findViewById(R.id.summary);
        hnAccountText = (HwTextView) hnAccountTextView.findViewById(R.id.description_content);

        childVersionCardLayout = (HnListCardLayout) findViewById(R.id.child_version_list_card_layout);
        View childVersionTextView = findViewById(R.id.child_version);
        // The version title is kept instead of fixed here, because showStudentInfo sets its text
        // per device model.
        childVersionTitle = (HwTextView) childVersionTextView.findViewById(R.id.description);
        childVersionText = (HwTextView) childVersionTextView.findViewById(R.id.description_content);

        View gradeTextView = findViewById(R.id.admin_grade_layout);
        ((HwTextView) gradeTextView.findViewById(R.id.description))
                .setText(getString(R.string.student_grade));
        gradeText = (HwTextView) gradeTextView.findViewById(R.id.description_content);

        View areaTextView = findViewById(R.id.admin_area_layout);
        ((HwTextView) areaTextView.findViewById(R.id.description))
                .setText(getString(R.string.student_area));
        areaText = (HwTextView) areaTextView.findViewById(R.id.description_content);

        View schoolTextView = findViewById(R.id.admin_school_layout);
        ((HwTextView) schoolTextView.findViewById(R.id.description))
                .setText(getString(R.string.student_school));
        schoolText = (HwTextView) schoolTextView.findViewById(R.id.description_content);

        studentStatusLayout = findViewById(R.id.ll_student_status_info);
        gradeCardLayout = (HnListCardLayout) findViewById(R.id.ll_admin_grade_layout);
        areaCardLayout = (HnListCardLayout) findViewById(R.id.ll_admin_area_layout);
        schoolCardLayout = (HnListCardLayout) findViewById(R.id.ll_admin_school_layout);

        unbindButton = (HwButton) findViewById(R.id.btn_unbind);

        bindClickListeners();
    }

    /**
     * Assigned in initView and filled by showStudentInfo; they are shown only when
     * setChildViewsVisibility makes the cards visible.
     */
    private HwTextView gradeText;
    private HwTextView areaText;
    private HwTextView schoolText;

    /**
     * Receives the dialog result. onSelected moves the work to a background task because it writes
     * the database and builds the strategy.
     */
    private final AgeGroupDialog.AgeGroupListener ageGroupSelectListener = new AgeGroupDialog.AgeGroupListener() {
        @Override
        public void onSelected(int which, String title, boolean useCustomSettings) {
            Logger2.info(TAG, "onPositiveButtonClick ageGroupIndex = " + which);
            TaskExecutor.getInstance().submitRunnable(() ->
                    applySelectedAgeGroup(which, useCustomSettings, title));
        }

        // Uses the login client's current bind account, not the record loaded by initData. Without
        // a current account it returns before any write.
        private void applySelectedAgeGroup(int which, boolean useCustomSettings, String title) {
            synchronized (lock) {
                BindingAccount bindAccount = AccountLoginClient.getInstance().getCurBindAccountInfo();
                if (bindAccount == null) {
                    Logger2.info(TAG, "onPositiveButtonClick bindAccount == null");
                    return;
                }
                // The dialog index is converted to a stored age-group code. The same code is saved
                // and passed to generateStrategy, so a code of 0 is saved but no strategy is
                // submitted.
                int formattedAgeGroup = MinorsModeHelper.convertIndex2AgeGroup(which);
                bindAccount.setChildAgeGroup(String.valueOf(formattedAgeGroup));
                // The custom-settings flag is stored as 1 or 0.
                bindAccount.setUseCustomSettings(useCustomSettings ? 1 : 0);
                BindAccountDbHelper.getInstance().insertOrUpdate(bindAccount);
                generateStrategy(formattedAgeGroup, useCustomSettings);
                // The label shows the dialog's title text rather than going through
                // setAgeGroupText.
                runOnUi(() -> refreshAgeGroupText(title));
            }
        }

        private void refreshAgeGroupText(String title) {
            ageGroupText.setText(title);

            // remind user again each time select age group
            if (!MinorsSharePrefs.isNotRemindAgain()) {
                showTipDialog(title);
            }
        }

        @Override
        public void onCancel() {
            Logger2.info(TAG, "onNegativeButtonClick");
        }
    };

    /**
     * Does nothing without a current bind account. The stored code is converted back to a dialog
     * index, so the current group is preselected.
     */
    public void showAgeGroupDialog() {
        BindingAccount bindAccount = AccountLoginClient.getInstance().getCurBindAccountInfo();
        if (bindAccount == null) {
            return;
        }
        int indexFromAgeGroup = MinorsModeHelper.convertAgeGroup2Index(
                bindAccount.getChildAgeGroup());

        ageGroupDialog = new AgeGroupDialog(this);
        ageGroupDialog.show(this,
                AgeStrategyManager.getTitleList(this),
                indexFromAgeGroup, ageGroupSelectListener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        Intent mIntent = getIntent();

        // 此页需要接收studentId
        if (mIntent == null || (TextUtils.isEmpty(mIntent.getStringExtra("intent_user_id"))
                && TextUtils.isEmpty(mIntent.getStringExtra("imId")))) {
            Logger2.warn(TAG, "onCreate -> intent or extra studentId null.");
        } else {
            userId = mIntent.getStringExtra("intent_user_id");
            imId = mIntent.getStringExtra("imId");
            currentTabPosition = mIntent.getIntExtra("currentTabPosition", 0);
            supportEduFeature = mIntent.getBooleanExtra("isSupportEduFeature", false);
            initData();
            // The student rows show only for a non-zero tab with the education feature enabled.
            // For example, tab 1 with the flag true shows them, while tab 0 hides them whatever
            // the flag says.
            if (currentTabPosition != 0 && supportEduFeature) {
                // 学习平板或学习手机
                setChildViewsVisibility(View.VISIBLE);
            } else {
                setChildViewsVisibility(View.GONE);
            }
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * This and the following overrides only wrap the super call in instrumentation begin and end
     * hooks.
     */
    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        // The stop hook is a single call made before super, with no matching end call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is recorded before the default handling decides the return value.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent) {
        // Every touch is recorded before normal dispatch, and the result of super is returned
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(motionevent);
        return super.dispatchTouchEvent(motionevent);
    }
}
