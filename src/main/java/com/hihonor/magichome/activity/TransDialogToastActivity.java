/*
 * Shows one short-lived toast or dialog, chosen by the "trans_dialog_type" extra, and then closes
 * itself. initView copies the intent extras into the public fields, and initData branches on
 * dialogType. Type "1" shows a toast. Type "2" shows an expired-login dialog that leads to account
 * binding. Type "3" prompts the user to open this app's settings. Type "4" offers the router
 * management page or a no-Wi-Fi notice. Type "5" builds a pet dialog through the family space
 * service. Any other value, including a missing one, finishes at once. For types 2 to 4, the
 * button and dismiss callbacks call finish, so the activity closes once its dialog is handled.
 */
package com.hihonor.magichome.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.core.util.Consumer;

import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.library.util.NetworkUtil;
import com.hihonor.magichome.pluginmanager.utils.PubImpiUtils;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.thirdplatforms.fragment.AccountBindFragment;
import com.hihonor.magichome.utils.ConnectionUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.LinkedHashMap;

public class TransDialogToastActivity extends BaseActivity {
    private static final String TAG = "TransDialogToastTag";

    //1: 只toast
    //2: 登录过期
    //3: 近场配网未打开系统权限
    //4: 近场配网，支持后台跳转路由器管理
    //5: 宠物受伤弹窗
    //其他：直接关闭
    public String dialogType;
    //类型5时使用，用来判断弹窗来源
    public String dialogSource;

    /**
     * Text for type "1". When it is null or empty, that branch finishes without showing anything.
     */
    public String dialogToast;

    //跳转绑定时传值
    public String partnerId;

    //来源页面：4时通知插件关闭，2时返回结果
    public String pageSource;

    /**
     * Forwarded to the bind screen and used as the target of the plugin notification when
     * pageSource is "4". It is logged only in masked form.
     */
    public String pluginId;


    /**
     * Passes each touch event to the gesture instrumentation before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getResId() {
        return R.layout.activity_trans_dialog_toast;
    }

    /**
     * Reads the fields that initView fills from the intent. Every comparison is written as
     * "x".equals(dialogType), so a null type never throws and falls through to the final finish.
     */
    @SuppressLint({})
    @Override
    public void initData() {
        LogUtil.i(TAG, "initData");
        if ("1".equals(dialogType)) {
            // 逻辑1：只打印toast
            if (!TextUtils.isEmpty(dialogToast)) {
                ToastUtil.q(this, dialogToast);
            } else {
                finish();
                return;
            }
            // The activity finishes 500 ms after the toast is issued, not immediately.
            new Handler().postDelayed(this::finish, 500);
        } else if ("2".equals(dialogType)) {
            // 逻辑2：登录过期，弹窗跟跳转
            PartnerInfo info = HomeRepository.getInstance(this).getPartnerInfo(this, partnerId);
            // With no partner record for partnerId there is nothing to rebind, so the activity
            // closes without a dialog.
            if (info == null) {
                LogUtil.i(TAG, "partnerInfo is null");
                finish();
                return;
            }
            // Changes the same PartnerInfo object that goToAccountBind later passes on as the
            // "partner_info" extra.
            info.setBindStatus("1");
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("partnerId", partnerId);
            map.put("brandName", info.getBrandNameCN());
            // Reports the expired-token event with partnerId and the brand name from
            // getBrandNameCN.
            HAUtil.reportEventWithMapAndView("030000213", "cloud_dev_token_expired", map);
            // The brand name is passed twice as format arguments to the description string.
            String stringDesc = getString(R.string.login_expired_dialog_desc, info.getBrandName(), info.getBrandName());
            // Confirm opens account binding. Cancel goes to onAccountBindCancelled, and dismiss
            // goes to onAccountBindDismissed.
            DialogUtil.createConfirmDismissDialog(TransDialogToastActivity.this, () ->
                            goToAccountBind(info),
                    this::onAccountBindCancelled, this::onAccountBindDismissed, stringDesc, getString(R.string.cancel),
                    getString(R.string.login_expired_dialog_bind), false);
        } else if ("3".equals(dialogType)) {
            // 逻辑3：未打开近场配网权限，需提示打开
            DialogUtil.showNormalDialogWithCancel(this, this::openAppSettings, this::finish,
                getString(R.string.request_short_to_home_permission_title),
                getString(R.string.request_short_to_home_permission_sub), getString(R.string.cancel),
                getString(R.string.permission_go_setting));
        } else if ("4".equals(dialogType)) {
            // On Wi-Fi the user is offered the gateway's management page. Otherwise a
            // single-button notice says the phone is not on Wi-Fi.
            if (NetworkUtil.isWifiConnected(this)) {
                // 逻辑4：近场配网弹窗，需要跳转
                CustomDialog wifiMangeDialog = DialogUtil.showRouteManageDialog(this, this::openDeviceWeb,
                    getString(R.string.magichome_wifi_manage_title), getString(R.string.magichome_wifi_manage_desc),
                    getString(R.string.known));
                if (wifiMangeDialog != null) {
                    // The listener is set before show, so the activity finishes whichever way the
                    // dialog is closed.
                    wifiMangeDialog.setOnDismissListener(this::onWifiManageDismissed);
                    wifiMangeDialog.show();
                }
            } else {
                CustomDialog dialog = DialogUtil.createSingleButtonDialog(this, this::finish,
                    getString(R.string.magichome_phone_not_conn_wifi), getString(R.string.known));
                if (dialog != null) {
                    // The same as the Wi-Fi branch: a dismiss of any kind finishes the activity.
                    dialog.setOnDismissListener(this::onNoWifiDismissed);
                    dialog.show();
                }
            }
        } else if ("5".equals(dialogType)) {
            // 宠物受伤弹窗
            IFamilySpaceService iFamilySpaceService = IFamilySpaceService.get();
            // Without the family space service no pet dialog can be built, so the activity closes.
            if (iFamilySpaceService == null) {
                LogUtil.i(TAG, "IFamilySpaceService is null");
                finish();
                return;
            }
            // The consumer finishes the activity only when it receives true. A false result leaves
            // the activity open.
            iFamilySpaceService.getPetService().buildConfirmDialog(this, dialogSource, new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) {
                    if (aBoolean) {
                        LogUtil.i(TAG, "ac finish:" + aBoolean);
                        finish();
                    }
                }
            }).subscribe(dialog -> {
                LogUtil.i(TAG, "pet dialog success");
                // The dialog arrives through the subscription and is shown only after it has been
                // built.
                dialog.show();
            }, e -> {
                LogUtil.e(TAG, "Failed to create dialog: " + e.getMessage());
            });
        } else {
            // Covers unknown, empty or missing types.
            finish();
        }
    }

    /**
     * Reached from any dismissal of the router dialog, including after its button has run
     * openDeviceWeb.
     */
    public final void onWifiManageDismissed(DialogInterface dialog) {
        finish();
    }

    public final void onNoWifiDismissed(DialogInterface dialog) {
        finish();
    }

    @Override
    public void initView() {
        // All six values come from getStringSafe, and initData branches on them.
        dialogType = IntentHelper.getStringSafe(getIntent(), "trans_dialog_type");
        dialogSource = IntentHelper.getStringSafe(getIntent(), "trans_dialog_source");
        dialogToast = IntentHelper.getStringSafe(getIntent(), "trans_dialog_toast");
        partnerId = IntentHelper.getStringSafe(getIntent(), "partner_id");
        pageSource =IntentHelper.getStringSafe(getIntent(), "page_source");
        pluginId =IntentHelper.getStringSafe(getIntent(), "pluginId");
        // partnerId and pluginId pass through maskLeadingSixtyPercent before logging. The other
        // fields are logged as they are.
        LogUtil.i(TAG, "dialogType=" + dialogType + " dialogToast=" + dialogToast + " pageSource=" + pageSource +
            " partnerId=" + SecurityUtil.maskLeadingSixtyPercent(partnerId) + " pluginId="
            + SecurityUtil.maskLeadingSixtyPercent(pluginId));
    }

    /**
     * Opens the system details page for this app's own package, as a "package:<name>" URI, so the
     * missing permission can be granted there. The activity then closes.
     */
    public final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        IntentHelper.startActivitySafe(this, intent, getClass().getSimpleName());
        finish();
    }

    /**
     * Opens SecondaryActivity hosting AccountBindFragment, titled with the brand name. It forwards
     * pageSource, pluginId and the partner info. The activity starts it for result with request
     * code 1008 and finishes straight afterwards.
     */
    public final void goToAccountBind(PartnerInfo info) {
        LogUtil.i(TAG, "The account is expired，onConfirm to account bind activity");
        Intent intent = new Intent();
        intent.setClass(this, SecondaryActivity.class);
        intent.putExtra("page_source", pageSource);
        intent.putExtra("pluginId", pluginId);
        intent.putExtra("fragment_name", AccountBindFragment.class.getName());
        intent.putExtra("activity_title_name", info.getBrandName());
        intent.putExtra("partner_info", info);

        IntentHelper.startActivityForResultSafe(this, intent, TAG, 1008);
        finish();
    }

    /**
     * When pageSource is "4", the plugin is notified with "closeActivity" and empty data. When it
     * is "2", result code 1009 is set before finishing. Any other source just finishes.
     */
    public final void onAccountBindCancelled() {
        if ("4".equals(pageSource)) {
            Bundle bundle = new Bundle();
            bundle.putString("notifyType", "closeActivity");
            bundle.putString("notifyData", "");
            PubImpiUtils.notifyDeviceListener(pluginId, 6095, bundle);
        } else if ("2".equals(pageSource)) {
            setResult(1009);
        }
        finish();
        LogUtil.i(TAG, "The account is expired，cancel to account bind activity");
    }

    /**
     * Guarded by isFinishing and isDestroyed. For example, after cancel has already run
     * onAccountBindCancelled and called finish, the dismiss that follows skips the branch, so the
     * notification or result is not sent a second time.
     */
    public final void onAccountBindDismissed(DialogInterface dialog) {
        LogUtil.i(TAG, "The account is expired，onDismiss to account bind activity");
        if (!isFinishing() && !isDestroyed()) {
            if ("4".equals(pageSource)) {
                Bundle bundle = new Bundle();
                bundle.putString("notifyType", "closeActivity");
                bundle.putString("notifyData", "");
                PubImpiUtils.notifyDeviceListener(pluginId, 6095, bundle);
            } else if ("2".equals(pageSource)) {
                setResult(1009);
            }
            finish();
        }
    }

    // 打开网关地址的路由器管理页面
    private void openDeviceWeb() {
        String routerUrl = "http://" + ConnectionUtil.getGatewayIp(this);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the viewer start in its own task, since this activity finishes right after
        // launching it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(routerUrl));
        IntentHelper.startActivitySafe(this, intent, TAG);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Each lifecycle override wraps the superclass call in the instrumentation begin and end
     * hooks.
     */
    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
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
        // The stop is recorded before the superclass handles it.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
