/*
 * Runs a parent's bind request for a student account or sub-device, animates and counts down while
 * it waits, and then shows success, failure, retry, unbind or account-sync screens. onCreate loads
 * the extras through initData, then sends presenter.requestBind in one of three ways: at once,
 * after a family member check (requestMembersList into handleMemberList), or after a
 * family-nickname merge offer (checkFamilyNickName into onActivityResult). The presenter calls
 * back into updateCountdown, onBindTimeout and onBindResponse, and onBindResponse branches into
 * showBindSuccess, showBindFailure or showOtherListener. The isBinding flag, the bindingAnimation
 * reference and the identity fields studentUserId, imId and familyId are shared state, reused by
 * the retry, unbind and sync requests.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.StudentInfo;
import com.hihonor.parentcontrol.parentaar.eventbus.AbstractEventBusSubscriber;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusUtil;
import com.hihonor.parentcontrol.parentaar.eventmanager.CodeEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.StringPairEvent;
import com.hihonor.parentcontrol.parentaar.exportdata.DataExportService;
import com.hihonor.parentcontrol.parentaar.interfaces.IOnRegisterToken;
import com.hihonor.parentcontrol.parentaar.interfaces.ResultHandler;
import com.hihonor.parentcontrol.parentaar.interfaces.StudentListener;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.BindRequestClient;
import com.hihonor.parentcontrol.parentaar.migration.bean.FamilyObj;
import com.hihonor.parentcontrol.parentaar.migration.bean.MegreStudentBean;
import com.hihonor.parentcontrol.parentaar.presenter.BindingPresenter;
import com.hihonor.parentcontrol.parentaar.agreement.manager.ActivityTracker;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.net.NetworkUtil2;
import com.hihonor.parentcontrol.parentaar.ui.view.CustomDialog2;
import com.hihonor.parentcontrol.parentaar.utils.ContractUtils;
import com.hihonor.parentcontrol.parentaar.utils.DisplayUtils;
import com.hihonor.parentcontrol.parentaar.utils.ImManagerHelper;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.hihonor.parentcontrol.parentaar.view.BindingView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcardview.widget.HnListCardLayout;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.List;
import java.util.stream.Collectors;

@NBSInstrumented
public class BindingActivity extends BaseActivity2 implements BindingView {
    private static final String TAG = "BindingActivity";

    /**
     * Platform line separator placed between the binding tip and the countdown text in
     * updateCountdown.
     */
    private static final String lineSeparator = System.lineSeparator();

    /**
     * Frame animation taken from bindingImage when its drawable is an AnimationDrawable; set to
     * null once a bind response arrives, so onResume and onDestroy skip it after that.
     */
    private AnimationDrawable bindingAnimation;

    private LinearLayout bindImageLayout;

    private LinearLayout bindPhoneLayout;

    private BindingPresenter presenter;

    /**
     * Family the student is bound into; null unless given in the extras or set later by a merge
     * result or fallback lookups. Whether it is null picks the onCreate path and the back-key
     * behavior.
     */
    private String familyId;

    private String studentNickName = "";

    private String accountNickName = "";

    private String studentUserId = "";

    /**
     * Sub-device id; when non-empty, student matching and reply validation use it instead of
     * studentUserId.
     */
    private String imId = "";

    private String virtualDeviceId = "";

    private String selfUserId = "";

    private String selfNickName = "";

    /**
     * Device name read from the local bind-account record in initData, shown as the unbind card
     * title.
     */
    private String recordName = "";

    private String deviceName = "";

    private HwButton nextButton;

    /**
     * True while a bind request is pending; gates the countdown text, timeout handling and the
     * animation restart in onResume.
     */
    private boolean isBinding = true;

    private HwImageView bindingImage;

    private HwImageView phoneImage;

    private HwTextView resultTitle;

    private HwTextView resultTips;

    private HwTextView studentAccountLabel;

    private HwTextView selfAccountLabel;

    private HwTextView studentDevicesText;

    private HwCardView familyCard;

    private HwImageView listIcon;

    private HwTextView listName;

    private HwTextView bindMessage;

    private HwTextView studentAccountName;

    private HwTextView selfAccountName;

    private HnListCardLayout deviceCardLayout;

    private HwTextView deviceTitle;

    private HwImageView deviceIcon;

    private HwTextView deviceSummary;

    private HwButton unbindButton;

    private Context context;

    /**
     * Set in positiveUnbind and used by unbindCallback to report how long the unbind took.
     */
    private long unbindStartTime;

    /**
     * Merge flags set from SameFamilyMergerActivity's result; either one makes showBindSuccess
     * show the merged family card.
     */
    private boolean isOldStudentMerged;

    private boolean isNewStudentMerged;

    /**
     * Passed unchanged to every requestBind call, including retries.
     */
    private String studentQrInfo;

    /**
     * Portrait URL used for the new student in the merge screen and for the family card after a
     * merged bind.
     */
    private String studentPortrait;

    /**
     * Handles the unbind reply. On code 0 it reports the duration, wipes the student's locally
     * cached data and closes the screen; on any other code it reports the failure and shows a
     * toast. It returns true in both cases.
     */
    private ResultHandler unbindCallback = new ResultHandler() {

        @Override
        public boolean onResultWithDetails(int returnCode, String unBindUsrId, String subImId,
                String unBindUsrName) {
            Logger2.info(TAG, "onResponse ->> return code: " + returnCode + ", "
                    + "unBindUsrName = "
                    + StringUtils2.maskAccount(unBindUsrName));
            if (returnCode == 0) {
                ReporterUtils.reportWithBindInfo(BindingActivity.this,
                    800001131, 0,
                    System.currentTimeMillis() - unbindStartTime);
                // Only the parent app package posts the sticky StringPairEvent, carrying
                // unBindUsrId and this screen's imId field.
                if ("com.hihonor.parentcontrol.parent".equals(
                    CommonUtils2.getAppPackageName(BindingActivity.this.context))) {
                    EventBusUtil.postStickyEvent(new StringPairEvent(unBindUsrId, imId));
                }
                // Cached preferences are keyed by user id and sub-device id, so each entry for
                // this student is removed; the geofence entry is also keyed by the signed-in
                // parent id.
                ContractUtils.clearDataWhenUnbind(unBindUsrId, subImId);
                SharedPreferencesUtils
                    .removeValueByUserId(context, unBindUsrId, subImId,
                        "APPSORDER");
                SharedPreferencesUtils.removeValueByUserId(context, unBindUsrId, subImId,
                    "ALLSORDER");
                SharedPreferencesUtils.removeCardOrder(context, unBindUsrId, subImId);
                SharedPreferencesUtils
                    .removeSaveAntifraudInfo(context, unBindUsrId, subImId);
                SharedPreferencesUtils
                    .removeSaveNoResponseInfo(context, unBindUsrId, subImId);
                SharedPreferencesUtils.removeSaveGeoFenceInfo(context,
                    AccountLoginClient.getInstance().getParentId(),
                    unBindUsrId, subImId);
                // The magic-home export hears of the unbind, with change type 0, only when a
                // family id is known.
                if (!TextUtils.isEmpty(familyId)) {
                    DataExportService
                        .notifyMagicHomeBindChange(context, 0,
                            familyId,
                            unBindUsrId, subImId, 0);
                }
                // Inside the parent app only this screen closes; any other host also posts the
                // close event and clears non-parent activities through finishAll.
                if ("com.hihonor.parentcontrol.parent"
                    .equals(CommonUtils2.getAppPackageName(BindingActivity.this.context))) {
                    BindingActivity.this.finish();
                } else {
                    finishAll();
                }
            } else {
                // The thread this callback runs on is not fixed here, so the toast is posted to
                // the main looper.
                new Handler(Looper.getMainLooper()).post(() -> showUnbindFailToast());
                // The failure report uses a different event id from success and carries the return
                // code.
                ReporterUtils.reportWithBindInfo(BindingActivity.this,
                    800001132,
                    returnCode, System.currentTimeMillis() - unbindStartTime);
                Logger2.error(TAG, "onResponse err ->> return code: " + returnCode);
            }
            return true;
        }

        private void showUnbindFailToast() {
            Toast.makeText(BindingActivity.this.context, R.string.unbind_fail_toast,
                    Toast.LENGTH_SHORT)
                .show();
        }
    };

    /**
     * Maps a failure code to a tip text and a report value, and every branch then continues in
     * gotoLogin. For example, 200004 reports 4, 100004 reports 7, the self-bind code 8 reports 5,
     * 200008 reports 9 and opens the unbind card, 60001 and any unknown code report 8, and 33
     * reports 33. An unknown code such as 7 shows the fail title with 7 appended.
     */
    private void showOtherListener(int resultCode, long elapsedTime) {
        if (resultCode == 200004) {
            resultTips.setText(getString(R.string.bind_error_relation_full));
            reportBindResult(4, elapsedTime);
            showBindFailure(resultCode);
        } else if (resultCode == 200006) {
            resultTips.setText(getString(R.string.refuse_bind_account_title));
            reportBindResult(6, elapsedTime);
        } else if (resultCode == 100004) {
            // The quantity and the format argument are both 3, which picks the plural form for
            // three.
            resultTips.setText(
                    getResources()
                        .getQuantityString(R.plurals.no_response_tip, 3, Integer.valueOf(3)));
            reportBindResult(7, elapsedTime);
        } else if (resultCode == 8) {
            resultTips.setText(getString(R.string.same_account_tip));
            // With the button invisible, the bind-again action set later in gotoLogin cannot be
            // tapped.
            nextButton.setVisibility(View.INVISIBLE);
            reportBindResult(5, elapsedTime);
        } else if (resultCode == 200008) {
            resultTips.setText(
                    getString(R.string.bind_error_relation_existed_detail_untied));
            nextButton.setVisibility(View.INVISIBLE);
            initUnbindViews();
            reportBindResult(9, elapsedTime);
        } else if (resultCode == 60001) {
            resultTips.setText(getString(R.string.need_rescan));
            nextButton.setVisibility(View.INVISIBLE);
            reportBindResult(8, elapsedTime);
        } else if (resultCode == 33) {
            resultTips.setText(getString(R.string.low_version_binding_failed));
            nextButton.setVisibility(View.INVISIBLE);
            reportBindResult(33, elapsedTime);
        } else {
            resultTips
                    .setText(getString(R.string.bind_fail_title) + resultCode);
            reportBindResult(8, elapsedTime);
        }
        gotoLogin(resultCode);
    }

    /**
     * Sets the shared failure visuals and turns the next button into bind-again. The listener
     * captures resultCode so restartBind can refuse codes 8 and 200004.
     */
    private void gotoLogin(int resultCode) {
        bindingImage.setImageDrawable(
                getResources().getDrawable(R.drawable.par_con_bind_connect_fail));
        resultTitle.setText(getString(R.string.bind_fail_title));
        nextButton.setText(getString(R.string.bind_again));
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                BindingActivity.this.restartBind(resultCode);
                ReporterUtils.reportCode(BindingActivity.this.context,
                        800001129);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Sends the unbind request; the reply goes to unbindCallback, which uses unbindStartTime to
     * compute the duration.
     */
    private void positiveUnbind(String studentUserId, String imId, String studentNickName) {
        ReporterUtils.reportCode(BindingActivity.this,
                800001130);
        String traceId = TraceIdUtils.createTraceId();
        unbindStartTime = System.currentTimeMillis();
        Logger2.info(TAG,
                "positiveUnbind -> requestUnbind traceId:" + traceId);
        BindRequestClient.getInstance().unbindAccount(
                studentUserId,
                imId,
                studentNickName, traceId, unbindCallback);
    }

    /**
     * Every bind outcome reports under one event id, with result naming the case and elapsedTime
     * its duration.
     */
    private void reportBindResult(int result, long elapsedTime) {
        ReporterUtils.reportImInfo(BindingActivity.this.context,
                800001128,
                result,
                elapsedTime);
    }

    /**
     * Shows a short toast, centred and shifted down by a quarter of the display height; a 2400 px
     * tall display gives 600 px. If the window service is not a WindowManager, the toast is not
     * shown.
     */
    private void showToast(String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        if (context.getSystemService(Context.WINDOW_SERVICE) instanceof WindowManager) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            toast.setGravity(Gravity.CENTER, 0, point.y / 4);
            toast.show();
        }
    }

    /**
     * Retries binding with the same identity fields and a fresh trace id, and puts the screen back
     * into its waiting state. With no network connection, or for codes 8 and 200004, it only shows
     * a toast and returns.
     */
    private void restartBind(int resultCode) {
        if (!NetworkUtil2.isNetworkConnected(this.context)) {
            this.showToast(this.getString(R.string.alert_network_not_available));
            return;
        }

        if (resultCode == 8) {
            this.showToast(this.getString(R.string.same_account_tip));
            return;
        } else if (resultCode == 200004) {
            this.showToast(this.getString(R.string.bind_error_relation_full));
            return;
        }

        String traceId = TraceIdUtils.createTraceId();
        Logger2.info(TAG,
                "restartBind -> requestBindAccount traceId:" + traceId);
        this.presenter
            .requestBind(studentUserId, studentQrInfo, virtualDeviceId, familyId, traceId);

        // isBinding must be true again so countdown ticks update the tip and a timeout is handled.
        isBinding = true;
        // Reloading the drawable gives a new animation object, because onBindResponse dropped the
        // previous reference.
        bindingImage.setImageDrawable(
                getResources().getDrawable(R.drawable.binding_account));
        Drawable tmp = bindingImage.getDrawable();
        if (tmp instanceof AnimationDrawable) {
            bindingAnimation = (AnimationDrawable) tmp;
        }
        bindingAnimation.start();
        // Restarting the timer drives updateCountdown and onBindTimeout for the new attempt.
        presenter.restartTimer();
        nextButton.setVisibility(View.GONE);
        resultTitle.setText(getString(R.string.binding_title));
        phoneImage.setImageResource(R.drawable.par_con_bind_phone2);
    }

    /**
     * Gives the image area half the screen height, so a 2400 px screen gives 1200 px. It also pads
     * the phone row on both sides by half the binding image's width. bindingImage must already be
     * looked up when this runs.
     */
    private void initBindingLayout() {
        bindImageLayout = findViewById(R.id.bind_image_show);
        ViewGroup.LayoutParams linearParams = bindImageLayout.getLayoutParams();
        linearParams.height = DisplayUtils.getScreenHeight(this) / 2;
        bindImageLayout.setLayoutParams(linearParams);
        bindPhoneLayout = findViewById(R.id.bind_image_phone);
        // The width is only known after layout, so the padding is set in a global layout listener,
        // which runs on every layout pass. A 300 px wide image gives 150 px of padding on each
        // side.
        bindingImage.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int padding = bindingImage.getWidth() / 2;
                        bindPhoneLayout.setPadding(padding, 0, padding, 0);
                    }
                });
    }

    /**
     * Shows the already-bound device card for code 200008. Its unbind button opens a confirm
     * dialog, and tapping the card itself opens HomeActivity.
     */
    private void initUnbindViews() {
        deviceCardLayout.setVisibility(View.VISIBLE);
        // Model id 1 from the local record selects the phone icon; any other value selects the
        // generic device icon.
        int deviceModelId = BindAccountDbHelper
            .getInstance().getDeviceModelId(this.studentUserId,
                this.imId);
        if (deviceModelId == 1) {
            this.deviceIcon.setBackgroundDrawable(
                    this.getResources()
                        .getDrawable(R.drawable.ic_public_phone_filled));
        } else {
            this.deviceIcon.setBackgroundDrawable(
                    this.getResources()
                        .getDrawable(R.drawable.icsvg_public_untied_device));
        }
        // recordName comes from the local bind record loaded in initData and stays empty if no
        // record was found.
        this.deviceTitle.setText(this.recordName);
        this.deviceSummary.setText(this.studentNickName);
        this.unbindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                View deleteDialogView = LayoutInflater
                        .from(BindingActivity.this.context)
                        .inflate(R.layout.confirm_unbind, null);
                ((HwTextView) deleteDialogView.findViewById(R.id.unbind_content))
                    .setText(
                        BindingActivity.this
                            .getString(R.string.sp_unbind_hint_v1));
                CustomDialog2.Builder builder =
                        new CustomDialog2.Builder(BindingActivity.this);
                builder.setDialogType(CustomDialog2.DialogType.TEXT_BUTTON)
                    .setCustomView(deleteDialogView);
                // Cancel only dismisses the dialog.
                builder.setNegativeButton(R.string.btn_cancel,
                    (dialog, which) -> {
                    });
                // Only confirm sends the unbind request, using the current studentUserId, imId and
                // studentNickName.
                builder.setPositiveButton(R.string.btn_confirm,
                    (dialog, which) -> onConfirmClicked(dialog, which));
                CustomDialog2 deleteDialog = builder.create();
                deleteDialog.show();
                NBSActionInstrumentation.onClickEventExit();
            }

            private void onConfirmClicked(DialogInterface dialogInterface2, int which2) {
                BindingActivity.this.positiveUnbind(BindingActivity.this.studentUserId,
                        BindingActivity.this.imId,
                        BindingActivity.this.studentNickName);
            }
        });

        // Tapping the card opens HomeActivity for this student through the bindUserId extra.
        this.deviceCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                Intent intent = new Intent(BindingActivity.this, HomeActivity.class);
                intent.putExtra(
                    "bindUserId", BindingActivity.this.studentUserId);
                BindingActivity.this.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Posts a CodeEvent with code 0 for subscribers, finishes this screen and asks ActivityTracker
     * to close non-parent activities.
     */
    private void finishAll() {
        Logger2.info(TAG, "finishAll() called");
        CodeEvent event = new CodeEvent();
        event.setCode(0);
        EventBusUtil.postEvent(event);
        finish();
        ActivityTracker.INSTANCE.closeNonParentActivities();
    }

    /**
     * Loads the signed-in account and the intent extras into fields and returns true only when the
     * caller should send a bind request. It returns false for a missing intent or extras, an empty
     * student id (reported as code 7), the parent's own id (code 8), or any bind_full extra, even
     * a false one. It reads presenter and the account name views, so both must be set before it
     * runs.
     */
    private boolean initData() {
        AccountInfo accountInfo = AccountLoginClient
                .getInstance().getAccountInfo();
        if (accountInfo != null) {
            selfUserId = accountInfo.getUserId();
            selfNickName = accountInfo.getNickName();
            if (TextUtils.isEmpty(selfNickName)) {
                // When there is no nickname, the masked user name is shown instead.
                selfNickName = StringUtils2.maskAccount(accountInfo.getUserName());
            }
        }
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                Logger2.error(TAG, "initData ->> null bundle");
            } else {
                if (bundle.containsKey("virtual_device_id")) {
                    virtualDeviceId = bundle.getString("virtual_device_id");
                    Logger2.info(TAG,
                        "initData -> virtualDevice:");
                }
                if (bundle.containsKey("intent_nick_name")) {
                    studentNickName = bundle.getString("intent_nick_name");
                    Logger2.info(TAG,
                        "initData -> studentNick:"
                                + StringUtils2.maskAccount(studentNickName));
                }
                if (bundle.containsKey("intent_account_nick_name")) {
                    accountNickName = bundle.getString("intent_account_nick_name");
                    Logger2.info(TAG,
                        "initData -> accountNickName:"
                                + StringUtils2.maskAccount(accountNickName));
                }
                if (bundle.containsKey("family_id")) {
                    familyId = bundle.getString("family_id");
                    Logger2.info(TAG,
                        "initData -> familyId:" + familyId);
                }
                if (bundle.containsKey("student_portrait")) {
                    studentPortrait = bundle.getString("student_portrait");
                    Logger2.info(TAG,
                        "initData -> studentPortrait:");
                }
                if (bundle.containsKey("student_qr_Info")) {
                    studentQrInfo = bundle.getString("student_qr_Info");
                    Logger2.info(TAG,
                        "initData -> studentQrInfo:");
                }
                if (bundle.containsKey("deviceName")) {
                    deviceName = bundle.getString("deviceName");
                }
                if (bundle.containsKey("imId")) {
                    imId = intent.getExtras().getString("imId");
                    Logger2.info(TAG,
                        "initData -> subImId:");
                }
                // Names are shown before the checks below, so they are in place even when initData
                // returns false.
                showNicknames();
                // Time since the presenter's bind start, passed to the early failure reports
                // below.
                long elapsedTime =
                        System.currentTimeMillis() - presenter.getBindStartTime();
                // A student id is read only for a plain account bind; when imId is set, the
                // sub-device id identifies the target and studentUserId keeps its default.
                if (TextUtils.isEmpty(imId)
                        && bundle.containsKey("student_usr_id")) {
                    this.studentUserId = intent.getExtras()
                            .getString("student_usr_id");
                    if (TextUtils.isEmpty(this.studentUserId)) {
                        onBindResponse(7, elapsedTime);
                        return false;
                    }
                    if (this.studentUserId.equals(this.selfUserId)) {
                        this.onBindResponse(8, elapsedTime);
                        return false;
                    }
                    Logger2.info(TAG,
                        "initData -> studentId:"
                            + StringUtils2.maskAccount(this.studentUserId));
                }
                // Looks up an existing local record for this student so its device name can title
                // the unbind card.
                BindingAccount bindingAccount = BindAccountDbHelper
                        .getInstance().queryBindAccount(this.studentUserId, this.imId);
                if (bindingAccount != null) {
                    recordName = bindingAccount.getDeviceName();
                }
                // When bind_full is present, the flow ends here. True shows the relation-full
                // failure; false leaves the waiting screen without sending a request.
                if (bundle.containsKey("bind_full")) {
                    showRelationFull(intent.getExtras().getBoolean("bind_full"));
                    return false;
                }
                return true;
            }
        } else {
            Logger2.error(TAG, "onCreate ->> null intent");
        }
        return false;
    }

    /**
     * Tells the magic-home export about a new bind, with change type 1. A null familyId is first
     * filled from ImManagerHelper for a sub-device bind, else from BindRequestClient's student id;
     * an empty but non-null id is kept as it is.
     */
    private void exportFamilyData() {
        if (familyId == null) {
            if (!TextUtils.isEmpty(imId)) {
                familyId = ImManagerHelper.getInstance().getFamilyId4();
            } else {
                familyId = BindRequestClient.getInstance().getStudentUsrId();
            }
        }
        DataExportService
                .notifyMagicHomeBindChange(context, 1,
                    familyId,
                    studentUserId, imId, 0);
    }

    /**
     * Recycles each frame's bitmap and detaches callbacks. Only onDestroy calls it, after stopping
     * the animation, since the frames cannot be drawn again afterwards.
     */
    private void recycleAnimationFrames() {
        for (int index = 0; index < bindingAnimation.getNumberOfFrames(); index++) {
            Drawable frame = bindingAnimation.getFrame(index);
            if (frame instanceof BitmapDrawable) {
                ((BitmapDrawable) frame).getBitmap().recycle();
            }
            frame.setCallback(null);
        }
        bindingAnimation.setCallback(null);
    }

    /**
     * Fetches the family's current members and hands them to handleMemberList on the UI thread; if
     * the fetch fails, the bind request is sent anyway.
     */
    private void requestMembersList() {
        Logger2.info(TAG, "requestMembersList familyId = " + familyId);
        String traceId = TraceIdUtils.createTraceId();
        // The fetch uses its own trace id, while traceId above is kept for the bind request sent
        // from onError.
        BindRequestClient.getInstance()
            .requestMembers(TraceIdUtils.createTraceId(), new StudentListener() {
                @Override
                public void onStudents(List<StudentInfo> list) {
                    Logger2.info(TAG,
                        "requestMembersList onMembers");
                    BindingActivity.this.runOnUiThread(() -> handleStudents(list));
                }

                private void handleStudents(List<StudentInfo> list) {
                    handleMemberList(list);
                }

                @Override
                public void onError(int i) {
                    Logger2.info(TAG,
                        "requestMembersList onError");
                    BindingActivity.this.runOnUiThread(() -> showRequestError(traceId));
                }

                // On error the member check is skipped, the timer restarts and the bind request is
                // sent.
                private void showRequestError(String traceId) {
                    BindingActivity.this.presenter.restartTimer();
                    BindingActivity.this.presenter.requestBind(
                            BindingActivity.this.studentUserId,
                            BindingActivity.this.studentQrInfo,
                            BindingActivity.this.virtualDeviceId,
                            BindingActivity.this.familyId, traceId);
                }
            });
    }

    /**
     * Decides whether to send the bind request. With 8 members and none matching this student, the
     * relation-full failure is shown. With 7 members, with 8 that include this student, or with a
     * null list, the request goes out.
     */
    private void handleMemberList(List<StudentInfo> list) {
        String traceId = TraceIdUtils.createTraceId();
        if (list == null) {
            presenter.restartTimer();
            presenter
                .requestBind(studentUserId, studentQrInfo, virtualDeviceId, familyId,
                    traceId);
        } else if (list.size() < 8 || !isRelationFull(list)) {
            // Binding is only refused when the list is full and does not already hold this student.
            presenter.restartTimer();
            presenter
                .requestBind(studentUserId, studentQrInfo, virtualDeviceId, familyId,
                    traceId);
        } else {
            resultTips.setText(getString(R.string.bind_error_relation_full));
            showBindFailure(200004);
        }
    }

    /**
     * Returns true when no entry in the list matches this student by isSameStudent; an empty list
     * gives true.
     */
    private boolean isRelationFull(List<StudentInfo> list) {
        return (list.stream().filter(tem -> BindingActivity.this.isSameStudent(tem))
                .collect(Collectors.toList())).size()
                == 0;
    }

    /**
     * When imId is set, only the entry's imId is compared. Otherwise the entry must have no imId
     * and the same user id, so a sub-device entry never matches a plain account bind.
     */
    private boolean isSameStudent(StudentInfo studentInfo) {
        String subImId = studentInfo.getImId();
        String userId = studentInfo.getUserId();
        if (!TextUtils.isEmpty(imId)) {
            return imId.equals(subImId);
        }
        return TextUtils.isEmpty(subImId) && studentUserId.equals(userId);
    }

    /**
     * Switches to the two-button failure panel, and the left button finishes the screen. The right
     * button is set up only for 200004, where it opens the main screen to unbind, and for 200003.
     * For 200003 inside magic home it starts the sync; in other hosts both buttons are hidden.
     */
    private void showBindFailure(int resultCode) {
        bindingImage.setImageDrawable(
                getResources().getDrawable(R.drawable.par_con_bind_connect_fail));
        nextButton.setVisibility(View.GONE);
        View sysLy = findViewById(R.id.sys_ly);
        sysLy.setVisibility(View.VISIBLE);
        HwButton loginButton =
                (HwButton) sysLy.findViewById(R.id.scan_cancel);
        HwButton retryButton =
                (HwButton) sysLy.findViewById(R.id.scan_bind);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                BindingActivity.this.finishActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        if (resultCode == 200004) {
            retryButton.setText(R.string.unbind);
            resultTitle.setText(getString(R.string.bind_counts_limit));
            resultTips.setText(R.string.remind_to_unbind);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    BindingActivity.this.startMainActivity();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (resultCode == 200003) {
            if ("com.hihonor.magichome"
                    .equals(CommonUtils2.getAppPackageName(context))) {
                resultTitle.setText(getString(R.string.account_has_bind));
                resultTips.setText(getString(R.string.make_sure_sys_update_to_ai_space,
                        CommonUtils2.getAppName(this)));
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        BindingActivity.this.showSynchronizing();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                resultTitle.setText(getString(R.string.bind_fail_title));
                loginButton.setVisibility(View.GONE);
                retryButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only a true flag changes the screen; false leaves it as it is.
     */
    private void showRelationFull(boolean isRelationFull) {
        if (isRelationFull) {
            resultTips.setText(getString(R.string.bind_error_relation_full));
            showBindFailure(200004);
        }
    }

    /**
     * Fills in the student name from the presenter, masked, only when the intent gave none; the
     * label is set in either case.
     */
    @Override
    public void showBindAccount(String accountNick) {
        Logger2.info(TAG,
                "showBindAccount -> " + StringUtils2.maskAccount(accountNick));
        if (!TextUtils.isEmpty(accountNick) && TextUtils.isEmpty(studentNickName)) {
            studentNickName = StringUtils2.maskAccount(accountNick);
        }
        studentAccountName.setText(studentNickName);
    }

    /**
     * Shows the sync progress layout and sends the refresh request 500 ms later through a post on
     * bindImageLayout, so the request runs on the UI thread. The reply goes to
     * onRefreshBindAccountResponse.
     */
    private void showSynchronizing() {
        bindImageLayout.setVisibility(View.GONE);
        findViewById(R.id.binging_image_ly).setVisibility(View.VISIBLE);
        resultTitle.setText(getString(R.string.account_synchronizing));
        resultTips.setText(R.string.account_synchronizing_tips);
        IOnRegisterToken tokenHandler =
                retCode -> BindingActivity.this.onRefreshBindAccountResponse(retCode);
        bindImageLayout.postDelayed(
                () -> BindingActivity.this.requestRefreshBindAccount(tokenHandler),
                500L);
    }

    /**
     * Resolves familyId, first from BindRequestClient's student id and then from ImManagerHelper
     * if still empty. It stores the id in the local bind record when one exists, then sends the
     * refresh request.
     */
    private void requestRefreshBindAccount(IOnRegisterToken tokenHandler) {
        if (TextUtils.isEmpty(familyId)) {
            familyId = BindRequestClient.getInstance().getStudentUsrId();
        }
        if (TextUtils.isEmpty(familyId)) {
            familyId = ImManagerHelper.getInstance().getFamilyId4();
        }
        BindingAccount bindingAccount =
                BindAccountDbHelper.getInstance().queryBindAccount(this.studentUserId, this.imId);
        if (null != bindingAccount) {
            bindingAccount.setFamilyId(familyId);
            Logger2.info(TAG,
                "insertOrUpdate result = " + BindAccountDbHelper.getInstance().insertOrUpdate(bindingAccount));
        }
        BindRequestClient.getInstance().refreshBindAccount(this.studentUserId, this.imId,
            this.familyId,
            TraceIdUtils.createTraceId(), tokenHandler);
    }

    /**
     * Retry button handler; it runs the whole sync step again.
     */
    private void retrySynchronize(View v) {
        showSynchronizing();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reply to the refresh request; the UI work moves to the main thread, and false is returned to
     * the caller.
     */
    private boolean onRefreshBindAccountResponse(int returnCode) {
        Logger2.info(TAG,
                "requestRefreshBindAccount onResponse: retcode = " + returnCode);
        runOnUiThread(() -> onSynchronizeResult(returnCode));
        return false;
    }

    /**
     * Shows the success state. After a merge it also shows a family card with the student portrait
     * cropped to a circle, the account nickname, and a message that depends on which side was
     * merged.
     */
    private void showBindSuccess() {
        if (isNewStudentMerged || isOldStudentMerged) {
            if (isNewStudentMerged) {
                bindMessage.setText(getString(R.string.migration_sucess_content1));
            } else {
                bindMessage.setText(getString(R.string.migration_sucess_content));
            }
            Glide.with(BindingActivity.this)
                .load(this.studentPortrait)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.account_image_null)
                .error(R.drawable.account_image_null)
                .into(listIcon);

            listName.setText(accountNickName);
            bindMessage.setVisibility(View.VISIBLE);
            familyCard.setVisibility(View.VISIBLE);
        }
        bindingImage.setImageDrawable(
                getResources().getDrawable(R.drawable.par_con_bind_connect_succeed));
        resultTitle.setText(getString(R.string.bind_success_title));
        nextButton.setText(getString(R.string.bind_done));
        // Done sets isFirstQuery. Then, inside magic home with a known family, it opens the
        // family-space deep link for this family and student and closes the flow; otherwise it
        // returns to MainActivity.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                Logger2.info(TAG,
                        "onClick() called with: view = [" + view + "]");
                SharedPreferencesUtils.setBooleanValue(BindingActivity.this.context,
                        "isFirstQuery", true);

                if (familyId != null && "com.hihonor.magichome"
                        .equals(CommonUtils2.getAppPackageName(BindingActivity.this.context))) {
                    Intent magicHomeIntent = new Intent(Intent.ACTION_VIEW);
                    magicHomeIntent.setData(
                            Uri.parse(
                                    "hihonor://com.hihonor.magichome/deep_link?page_type=native&route_path=/home/family/space&command=1103&familyId="
                                            + familyId + "&bindUserid=" + studentUserId
                                    ));
                    startActivity(magicHomeIntent);
                    finishAll();
                } else {
                    startMainActivity();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Code 0 exports the bind and closes the flow. Any other code shows a failure text with a
     * retry button and hides the two-button panel, so only retry remains.
     */
    private void onSynchronizeResult(int returnCode) {
        if (returnCode == 0) {
            exportFamilyData();
            finishAll();
            return;
        }
        resultTitle.setText(getString(R.string.synchronize_fail));
        resultTips.setText(R.string.synchronize_fail_tips);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setText(R.string.login_fail_retry);
        View sys_ly = findViewById(R.id.sys_ly);
        sys_ly.setVisibility(View.GONE);
        nextButton.setOnClickListener(view -> retrySynchronize(view));
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and closes the activities above
     * it; this screen then finishes.
     */
    private void startMainActivity() {
        Logger2.info(TAG, "startMainActivity() called");
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Inflates the layout and looks up every view used later. bindingAnimation is set only when
     * the layout's drawable is an AnimationDrawable. initBindingLayout must come after the
     * bindingImage lookup because it reads that view.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_binding);

        bindHnBlurBasePattern(findViewById(R.id.bind_scrollview),
                2);
        nextButton = findViewById(R.id.bind_next_action);
        resultTitle = findViewById(R.id.bind_result);
        resultTips = findViewById(R.id.bind_result_tips);
        bindingImage = findViewById(R.id.binding_animation);
        Drawable tmp = bindingImage.getDrawable();
        if (tmp instanceof AnimationDrawable) {
            bindingAnimation = (AnimationDrawable) tmp;
        }
        studentAccountLabel = findViewById(R.id.student_account);
        studentAccountLabel.setText(getResources().getString(R.string.safe_device));
        selfAccountLabel = findViewById(R.id.self_account);
        selfAccountLabel.setText(getResources().getString(R.string.my_device));
        studentDevicesText = findViewById(R.id.student_account_devices);
        studentAccountName = findViewById(R.id.student_account_name);
        selfAccountName = findViewById(R.id.self_account_name);
        phoneImage = findViewById(R.id.binding_phone2);

        bindMessage = findViewById(R.id.binding_message);
        familyCard = findViewById(R.id.binding_family_content);
        View onelineView = findViewById(R.id.hwlistpattern_onelines_img);
        listIcon = onelineView.findViewById(R.id.iv_icon);
        listName = onelineView.findViewById(R.id.tv_name);
        initBindingLayout();

        deviceCardLayout = findViewById(R.id.about_person_info_card_layout);
        deviceIcon = findViewById(R.id.hwlistpattern_icon);
        deviceTitle = findViewById(R.id.hwlistpattern_title);
        deviceSummary = findViewById(R.id.hwlistpattern_summary);
        unbindButton =
                findViewById(R.id.hwlistpattern_button);
    }

    /**
     * While binding, shows the tip plus the remaining whole seconds; 45900 ms gives 45, which both
     * picks the plural form and fills in the number. Ticks that arrive after a response are
     * ignored.
     */
    @Override
    public void updateCountdown(long millis) {
        if (isBinding) {
            resultTips.setText(getString(R.string.binding_tip)
                    + lineSeparator
                    + getResources().getQuantityString(R.plurals.binding_tip_countdown,
                    (int) (millis / DateUtils.SECOND_IN_MILLIS),
                    (int) (millis / DateUtils.SECOND_IN_MILLIS)));
        }
    }

    /**
     * Ends the waiting state and routes the result. Code 0 exports the bind and shows success;
     * 200003 reports 3 and shows the already-bound panel; every other code goes to
     * showOtherListener.
     */
    @Override
    public void onBindResponse(int resultCode, long elapsedTime) {
        Logger2.info(TAG,
                "onBindResponse -> bindResult = " + resultCode);
        // Clearing isBinding first keeps later countdown ticks and a late timeout from overwriting
        // the result.
        isBinding = false;
        presenter.stopBinding();
        if (bindingAnimation != null && bindingAnimation.isRunning()) {
            bindingAnimation.stop();
            // Dropping the reference keeps onResume from restarting the animation and onDestroy
            // from recycling its frames.
            bindingAnimation = null;
        }
        phoneImage.setImageResource(R.drawable.par_con_bind_phone1);
        nextButton.setVisibility(View.VISIBLE);
        if (resultCode == 0) {
            exportFamilyData();
            resultTips.setText(getString(R.string.bind_tmp_success_tip, studentNickName));
            showBindSuccess();
        } else if (resultCode == 200003) {
            resultTips.setText(getString(R.string.bind_error_relation_existed));
            reportBindResult(3, elapsedTime);
            showBindFailure(resultCode);
        } else {
            showOtherListener(resultCode, elapsedTime);
        }
    }

    /**
     * A timeout counts only while the request is still pending. It is reported as code 100004 with
     * a fixed elapsed time of 180000 ms, which is three minutes.
     */
    @Override
    public void onBindTimeout() {
        if (isBinding) {
            onBindResponse(100004, 180000L);
        }
    }

    /**
     * The device name is shown only for a sub-device bind, that is, when imId is set.
     */
    private void showNicknames() {
        if (!TextUtils.isEmpty(selfNickName)) {
            selfAccountName.setText(selfNickName);
        }
        if (!TextUtils.isEmpty(studentNickName)) {
            studentAccountName.setText(studentNickName);
        }
        if (!TextUtils.isEmpty(deviceName) && !TextUtils.isEmpty(imId)) {
            studentDevicesText.setText(deviceName);
        }
    }

    /**
     * Accepts a reply only when it is for this bind target and addressed to this parent or the
     * replying user. When subImId is set, it must equal imId. When it is empty, presentUsrId must
     * equal studentUserId. In both cases toUsrId must then equal selfUserId or presentUsrId.
     */
    @Override
    public boolean isReplyCmdValid(String presentUsrId, String subImId, String toUsrId) {
        Logger2.info(TAG,
                "isReplyCmdValid -> toUsrId:"
                        + StringUtils2.maskExceptLast4(toUsrId));
        if (!TextUtils.isEmpty(subImId)) {
            if (!subImId.equals(imId)) {
                return false;
            }
        } else if (TextUtils.isEmpty(presentUsrId) || !presentUsrId.equals(studentUserId)) {
            return false;
        }
        return !TextUtils.isEmpty(toUsrId)
                && (toUsrId.equals(selfUserId) || toUsrId.equals(presentUsrId));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Keeps the presenter in a field so the rest of the screen can call it.
     */
    @Override
    @NonNull
    public AbstractEventBusSubscriber onCreatePresenter() {
        presenter = new BindingPresenter(this);
        return presenter;
    }

    /**
     * Looks for a family whose nickname equals accountNickName. The first match opens
     * SameFamilyMergerActivity with request code 7 and stops, and the result arrives in
     * onActivityResult. No match, a null or empty list, or a null name continues with the member
     * check.
     */
    public void checkFamilyNickName() {
        ParentControlClientUtil.getInstance().getSupportInterface().getFamilyList(new Consumer<List<FamilyObj>>() {
            @Override
            public void accept(List<FamilyObj> familyObjs) {
                if (familyObjs != null && familyObjs.size() > 0) {
                    if (BindingActivity.this.accountNickName != null) {
                        for (FamilyObj familyObj : familyObjs) {
                            if (BindingActivity.this.accountNickName
                                .equals(familyObj.getFamilyNickName())) {
                                MegreStudentBean oldStudent = new MegreStudentBean();
                                oldStudent.setFamilyId(familyObj.getFamilyId());
                                oldStudent.setNickName(familyObj.getFamilyNickName());
                                oldStudent.setPortrait(familyObj.getFileUrl());
                                MegreStudentBean newStudent = new MegreStudentBean();
                                if (!TextUtils.isEmpty(BindingActivity.this.studentPortrait)) {
                                    newStudent.setPortrait(BindingActivity.this.studentPortrait);
                                }
                                newStudent.setNickName(BindingActivity.this.accountNickName);

                                Intent intent = new Intent(BindingActivity.this,
                                    SameFamilyMergerActivity.class);
                                intent.putExtra("oldStudentBean", oldStudent);
                                intent.putExtra("newStudentBean", newStudent);
                                BindingActivity.this.startActivityForResult(intent, 7);
                                return;
                            }
                        }
                    }
                }
                Logger2.info(TAG, "checkNickName ->");
                BindingActivity.this.requestMembersList();
            }
        });
    }

    /**
     * Without a family id the main screen opens; with one, finishActivity runs. Default back
     * handling follows in both cases.
     */
    @Override
    public void onBackPressed() {
        if (familyId == null) {
            startMainActivity();
        } else {
            finishActivity();
        }
        super.onBackPressed();
    }

    /**
     * Handles the merge screen's result for request 7 with RESULT_OK (-1). Result 0 marks the old
     * student merged; result 1 marks the new one merged and takes the returned family id. Both
     * then continue with the member check, and other results are only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7 && resultCode == -1) {
            int result = data.getIntExtra("result_key", 0);
            if (result == 0) {
                isOldStudentMerged = true;
                requestMembersList();
            } else if (result == 1) {
                isNewStudentMerged = true;
                familyId = data.getStringExtra("family_id");
                requestMembersList();
            } else {
                Logger2.error(TAG,
                    "onActivityResult -> get wrong result key");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets context before the base onCreate. If initData allows, it then picks a path: with a
     * family id the member list is checked first; inside magic home the family-nickname merge
     * check runs first; otherwise the timer starts and the bind request is sent directly.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        this.context = this;
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            if (initData()) {
                String traceId = TraceIdUtils.createTraceId();
                Logger2.info(TAG,
                    "onCreate -> requestBindAccount traceId:" + traceId);

                if (familyId != null) {
                    requestMembersList();
                } else if ("com.hihonor.magichome"
                        .equals(CommonUtils2.getAppPackageName(context))) {
                    // runOnUiThread runs the task at once here, because onCreate is already on the
                    // UI thread.
                    BindingActivity.this.runOnUiThread(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            checkFamilyNickName();
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                } else {
                    presenter.restartTimer();
                    presenter
                        .requestBind(studentUserId, studentQrInfo, virtualDeviceId,
                                familyId,
                            traceId);
                }
            }
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        Logger2.debug(TAG, "onCreate ->> null intent");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Stops a still-running animation and frees its frames, and always stops the presenter's
     * binding.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bindingAnimation != null && bindingAnimation.isRunning()) {
            bindingAnimation.stop();
            recycleAnimationFrames();
        }
        presenter.stopBinding();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Restarts the animation only while a request is pending and the animation reference is still
     * held.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        if (isBinding && bindingAnimation != null) {
            bindingAnimation.start();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
