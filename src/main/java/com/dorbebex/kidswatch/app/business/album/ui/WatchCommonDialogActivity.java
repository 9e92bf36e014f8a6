/*
 * Shows one of several watch-side cloud album dialogs in an activity chosen by the routed type
 * string, and closes itself once the user's choice has been handled. initData creates the view
 * model and then calls createDialog, which switches on type. The open and join dialogs act in
 * their own click callbacks, and the OTA dialog hands a confirm to doUpdateOta. The agreement type
 * first registers LiveData observers and then requests either an agreement or the protocol detail.
 * Statistics are reported when a dialog is shown and when it is clicked, and the remaining
 * lifecycle and input overrides wrap the superclass calls with instrumentation hooks.
 */
package com.dorbebex.kidswatch.app.business.album.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.UrlMapBean;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.AlbumAuthorizeResponse;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.ProtocolDetailResponse;
import com.dorbebex.kidswatch.app.business.album.presentation.manager.WatchOtaUpdateManager;
import com.dorbebex.kidswatch.app.business.album.presentation.model.OtaUpdateBean;
import com.dorbebex.kidswatch.app.business.album.utils.dialog.AlbumDialogUtil;
import com.dorbebex.kidswatch.app.business.album.vm.WatchCommonDialogVM;
import com.dorbebex.kidswatch.app.business.setting.ota.WatchFirmwareInfoActivity;
import com.dorbebex.kidswatch.app.common.api.IWatchStatisticEvent;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticEnum;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;

/**
 * 云相册手表端公共弹窗类
 *
 */
@NBSInstrumented
@Route(path = "/kidswatch/WatchCommonDialogActivity")
public class WatchCommonDialogActivity extends TitleBarBaseActivity implements IWatchStatisticEvent<Integer> {
    private static final String TAG = "WatchCommonDialogActivity";

    /** 开通服务弹窗 */
    public static final String DIALOG_TYPE_OPEN = "0";

    /** 授权管理员弹窗 */
    public static final String DIALOG_TYPE_AGREEMENT = "1";

    /** 邀请用户弹窗 */
    public static final String DIALOG_TYPE_JOIN = "2";

    /** 切换手表端 */
    public static final String DIALOG_TYPE_SWITCH = "3";

    /** ota升级弹窗 */
    public static final String DIALOG_TYPE_OTA_UPDATE = "4";

    /**
     * Route extra that selects the dialog. It is compared against the DIALOG_TYPE constants, and
     * null is handled as an unknown type.
     */
    @Autowired(name = "type")
    public String type;

    /**
     * Album id passed unchanged to each view-model request here and to the album page opened after
     * joining.
     */
    @Autowired(name = "cloudAlbumId")
    public String cloudAlbumId;

    /**
     * Only the exact value "1" changes behaviour: for the agreement type it skips the protocol
     * dialog and agrees straight away.
     */
    @Autowired(name = "isFromMsg")
    public String isFromMsg;

    private WatchCommonDialogVM dialogVM;

    @Override
    public int getLayoutId() {
        return R.layout.activity_watch_common_dialog;
    }

    @Override
    public void initData() {
        dialogVM = new ViewModelProvider(this).get(WatchCommonDialogVM.class);
        // Must come after the view model is created, because the branches of createDialog use
        // dialogVM.
        createDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "onCreate ,with dialog type:" + type + "  ; isFromMsg:" + isFromMsg);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void createDialog() {
        // Null is replaced by an empty string because a switch on a null String throws
        // NullPointerException; the empty string then reaches default and closes the activity.
        if (this.type == null) {
            LogUtil.e(TAG, "createDialog error, type is null.");
            this.type = "";
        }

        switch (this.type) {
            case DIALOG_TYPE_OPEN:
                AlbumDialogUtil.createAlbumOpenDialog(this,
                    getString(R.string.kidswatch_dialog_msg_open),
                    (clickFlag, albumOpenDialog) -> {
                        LogUtil.i(TAG, "AlbumOpenDialog clicked code:" + clickFlag);
                        // -1 is handled as the confirming choice: only then is the notice request
                        // sent and reported. Any choice closes the activity.
                        if (clickFlag == -1) {
                            dialogVM.doNoticeForOpen(cloudAlbumId);
                            WatchStatisticUtils.report(WatchStatisticEnum.SHOW_NOTICE_WATCH_OPEN_SVR_CLICK_NOTICE);
                        }
                        finish();
                        return null;
                    });
                // Reported right after the dialog is requested, so the show event is counted
                // whether or not the user clicks.
                WatchStatisticUtils.report(WatchStatisticEnum.SHOW_NOTICE_WATCH_OPEN_SVR);
                break;
            case DIALOG_TYPE_AGREEMENT:
                // Observers are registered before the request below so that its result ends in
                // finish. For example, isFromMsg "1" leads to doAgreedAgreement, a toast and
                // finish.
                observerAlbumObsData();
                if (TextUtils.equals(isFromMsg, "1")) {
                    dialogVM.doAgreedAgreement(cloudAlbumId);
                } else {
                    dialogVM.getProtocolDetail(cloudAlbumId);
                }
                break;
            case DIALOG_TYPE_JOIN:
                AlbumDialogUtil.createAlbumJoinDialog(this,
                    getString(R.string.kidswatch_dialog_msg_join),
                    (clickFlag, albumJoinDialog) -> {
                        LogUtil.i(TAG, "AlbumJoinDialog clicked code:" + clickFlag);
                        // On confirm, the album main page is opened for cloudAlbumId before this
                        // activity finishes; any other code is reported as disagree.
                        if (clickFlag == -1) {
                            LinkedHashMap<String, String> map = new LinkedHashMap<>();
                            map.put("source", "0");
                            WatchStatisticUtils.report(WatchStatisticEnum.CLICK_JOIN_DIALOG_AGREE, map);
                            ARouter.getInstance().build("/kidswatch/WatchAlbumMainActivityV2")
                                .withString("cloudAlbumId", cloudAlbumId)
                                .navigation();
                        } else {
                            WatchStatisticUtils.report(WatchStatisticEnum.CLICK_JOIN_DIALOG_DISAGREE);
                        }
                        finish();
                        return null;
                    });
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("source", "0");
                WatchStatisticUtils.report(WatchStatisticEnum.SHOW_JOIN_DIALOG, map);
                break;
            case DIALOG_TYPE_SWITCH:
                break;
            case DIALOG_TYPE_OTA_UPDATE:
                // A confirm does not finish here: doUpdateOta finishes only after the update info
                // request answers. Any other click finishes at once.
                WatchOtaUpdateManager.getInstance().showOtaUpdateDialog(this, (click, ota) -> {
                    LogUtil.e(TAG, "createDialog showOtaUpdateDialog click code:" + click);
                    onStatisticEventResult(1, click);
                    if (click == -1) {
                        doUpdateOta();
                    } else {
                        finish();
                    }
                    return null;
                });
                // Type 2 reports the show event, so the null click code is never read on that
                // path.
                onStatisticEventResult(2, null);
                break;
            default:
                // Unknown types close the activity without showing a dialog, including a null type
                // that was turned into the empty string.
                LogUtil.e(TAG, "createDialog error,wrong type:" + this.type);
                finish();
                break;
        }
    }

    /**
     * Requests OTA details. On code 0 it opens the firmware info page with version, description
     * and package size as extras, and any other code shows an upgrade failure toast. The activity
     * finishes in both cases.
     */
    private void doUpdateOta() {
        dialogVM.getOtaUpdateInfo((code, otaBean) -> {
            if (code == 0) {
                // The answer can arrive after the user has left, so no activity is started from
                // one that is finishing or destroyed.
                if (isFinishing() || isDestroyed()) {
                    return null;
                }
                Intent intent = new Intent(this, WatchFirmwareInfoActivity.class);
                intent.putExtra("IS_NEW", true);
                intent.putExtra("DEVICE_VERSION", otaBean.otaVersion);
                intent.putExtra("DEVICE_DESCRIPTION", otaBean.otaDescription);
                intent.putExtra("FIRMWARE_SIZE", otaBean.pkgSize);
                IntentHelper.startActivitySafe(this, intent, TAG);
            } else {
                // The toast is posted to the UI thread because nothing here fixes which thread the
                // callback runs on.
                UiUtil.runOnUiThread(() -> {
                    ToastUtil.showToast(R.string.kidswatch_album_upgrade_fail);
                });
            }
            finish();
            return null;
        });
    }

    /**
     * Each observer is bound to this activity's lifecycle. The agreement and notice results always
     * close the activity, while a protocol detail closes it only when null and otherwise becomes
     * the authorization dialog.
     */
    private void observerAlbumObsData() {
        dialogVM.agreeResponse.getData().observe(this, response -> {
            if (response == null) {
                ToastUtil.showToast(R.string.kidswatch_error_tips);
            } else {
                // isRepeat chooses between the already-authorized and newly-authorized messages.
                ToastUtil.showToast(response.isRepeat() ? R.string.kidswatch_has_authorize : R.string.kidswatch_authorize_success);
            }
            finish();
        });
        dialogVM.protocolDetailResponse.getData().observe(this, response -> {
            if (response == null) {
                ToastUtil.showToast(R.string.kidswatch_error_tips);
                finish();
            } else {
                createAuthorizeDialog(response);
            }
        });
        dialogVM.noticeResponse.getData().observe(this, response -> {
            // The Boolean is unboxed here, so only true suppresses the error toast; finish follows
            // in both cases.
            if (!response) {
                ToastUtil.showToast(R.string.kidswatch_error_tips);
            }
            finish();
        });
    }

    /**
     * Shows the authorization dialog for a valid protocol detail, with different actions for
     * members and managers. An invalid detail closes the activity immediately.
     */
    private void createAuthorizeDialog(ProtocolDetailResponse detailResponse) {
        if (!detailResponse.isValid()) {
            LogUtil.i(TAG, "createAuthorizeDialog returned, becasue userRole is invalid: " + detailResponse.userRole);
            finish();
            return;
        }

        // Shared source tag attached to the manager events and the show event; the member notice
        // event is reported without it.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("source", "0");

        AlbumDialogUtil.createCloudAuthorizeDialog(WatchCommonDialogActivity.this, detailResponse,(clickFlag, detailResponse1) -> {
            // On confirm, a member sends a notice and a manager agrees, and finish is left to the
            // observers from observerAlbumObsData. A cancel is reported only for managers and
            // closes the activity at once.
            if (clickFlag == -1) {
                if (detailResponse.isMember()) {
                    dialogVM.doNoticeForAuthorize(cloudAlbumId);
                    WatchStatisticUtils.report(WatchStatisticEnum.SHOW_AUTH_DIALOG_MEMBER_NOTICE);
                } else {
                    dialogVM.doAgreedAgreement(cloudAlbumId);
                    WatchStatisticUtils.report(WatchStatisticEnum.SHOW_AUTH_DIALOG_MANAGER_AGREE, map);
                }
            } else {
                if (!detailResponse.isMember()) {
                    WatchStatisticUtils.report(WatchStatisticEnum.SHOW_AUTH_DIALOG_MANAGER_CANCEL, map);
                }
                finish();
            }
            return null;
        }, (actionFlag, action) -> {
            // Link actions in the dialog open their url in the web view page with its title hidden
            // and FLAG_ACTIVITY_CLEAR_TOP set.
            ARouter.getInstance()
                .build("/kidswatch/WatchWebViewActivity")
                .withString("url", action.getUrl())
                .withString("isShowTitle", "0")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation();
            return null;
        });

        // The show event follows the role: the member event for members, the manager event
        // otherwise.
        WatchStatisticUtils.report(detailResponse.isMember()
            ? WatchStatisticEnum.SHOW_AUTH_DIALOG_MEMBER
            : WatchStatisticEnum.SHOW_AUTH_DIALOG_MANAGER, map);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch events pass through the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy");
    }

    @Override
    public void onResume() {
        // Like onStart and onRestart, this brackets the superclass call with instrumentation begin
        // and end hooks; onStop records only before its super call.
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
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
        // The key code is recorded for instrumentation before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStatisticEventResult(int type, Integer clickCode) {
        // OTA events are reported with an empty map, unlike the album dialogs, which add a source
        // tag.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (type == 2) {
            WatchStatisticUtils.report(WatchStatisticEnum.SHOW_OTA_UPDATE_DIALOG, map);
        } else {
            if (clickCode.intValue() == -1) {
                WatchStatisticUtils.report(WatchStatisticEnum.CLICK_OTA_UPDATE_AGREE, map);
            } else {
                WatchStatisticUtils.report(WatchStatisticEnum.CLICK_OTA_UPDATE_DISAGREE, map);
            }
        }
    }
}
