/*
 * Decides whether the history Wi-Fi bottom sheet may be shown, by asking the scene service whether
 * it supports reading history Wi-Fi info. That service answers twice: once with a synchronous
 * response, and later through a binder permission callback. The callback posts a message to a
 * main-thread handler, which either shows the sheet or shows a dialog asking for permissions. A
 * synchronous 405 response instead leads to a service-update check, which shows an update dialog
 * or the sheet. Each accepted call stores the context, sheet and fragment manager in fields, and
 * the handler reads them later; calls less than 500 ms apart are dropped.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.util.BusinessDialogUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.sceneservice.client.ability.SceneAbility;
import com.hihonor.sceneservice.client.entity.IPermissionCallBack;
import com.hihonor.sceneservice.client.entity.SceneResponse;
import com.hihonor.sceneservice.util.Logger;

/**
 * 获取历史Wlan信息
 */
public class GetWlanInfoManager {
    /**
     * Log tag for every message written by this class.
     */
    private static final String TAG = "GetWlanInfoManager";

    /**
     * 上次处理时间
     */
    private long lastCheckTime = -501;
    /**
     * The fields below are overwritten by every accepted checkHistoryWifiSupport call, so a
     * callback still pending from an earlier call acts on the newest values.
     */
    private Context context;
    private BottomSheetDialogFragment dialogFragment;
    private FragmentManager fragmentManager;

    /**
     * Bound to the main looper because the permission callback may arrive on a binder thread,
     * while dialogs and fragment transactions must run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 301001 is posted when the service reports support; the preference is set to true
            // before the sheet opens, the opposite of showHistoryWifiDialog.
            if (msg.what == 301001) {

                //允许显示历史WIFI弹窗
                PrefManager.putBooleanPref(context,
                        PrefType.PREF_IS_SHOW_HISTORY_WIFI_INFO, true);

                dialogFragment.show(fragmentManager, dialogFragment
                        .getClass().getSimpleName());
            } else if (msg.what == 301000) {
                // 301000 is posted only when support is false and at least one permission is
                // listed; false with an empty array posts nothing.
                showPermissionDialog();
            }
        }
    };

    /**
     * 获取历史wifi选择框
     *
     * @param context 上下文
     * @param dialogFragment 底部菜单
     * @param fragmentManager fragment管理器
     */
    public void checkHistoryWifiSupport(Context context, BottomSheetDialogFragment dialogFragment,
                                        FragmentManager fragmentManager) {
        //500ms内只允许处理一次
        long nowTime = System.currentTimeMillis();
        // Math.abs lets a call through even if the clock moved backwards by more than 500 ms;
        // calls at 1000 and 1400 drop the second (400 ≤ 500), while a call at 1501 passes (501).
        if (Math.abs(nowTime - lastCheckTime) > 500) {
            this.context = context;
            this.dialogFragment = dialogFragment;
            this.fragmentManager = fragmentManager;

            // The returned response drives the update check below, while the callback separately
            // decides between the sheet and the permission dialog.
            SceneResponse sceneResp = SceneAbility.isSupportGetHistoryWifiInfoList(
                    context, new IPermissionCallBack.Stub() {
                        @Override
                        public void onResult(boolean result, String[] permissions)
                                throws RemoteException {
                            // Logs the support flag and the number of permissions the service says
                            // are missing.
                            Logger.d(TAG, "isSupportGetHistoryWifiInfoList." + result
                                    + ".." + permissions.length);

                            if (result) {
                                Message msg = Message.obtain(handler, 301001);
                                handler.sendMessage(msg);
                            } else {
                                if (permissions.length > 0) {
                                    Message msg = Message.obtain(handler, 301000);
                                    handler.sendMessage(msg);
                                }
                            }
                        }
                    });
            // Only code 405 triggers the update flow; any other response, including null, is only
            // logged, so anything shown then comes from the callback.
            if (sceneResp != null && 405 == sceneResp.getCode()) {
                boolean isForceUpdate = SceneService.getCommonService().checkSceneServiceForceUpdate();
                String desc = this.context.getString(R.string.scene_service_update_tips);
                // The force-update text replaces the default update tip only when the service
                // demands a forced update.
                if (isForceUpdate) {
                    desc = context.getString(R.string.scene_service_force_update);
                }
                //检查版本
                if (SceneService.getCommonService().checkSceneServiceNewVersion()) {
                    // The force flag is queried again here instead of reusing isForceUpdate;
                    // passing a null listener leaves the dialog with no extra action.
                    CustomDialog updateDialog = BusinessDialogUtil.createUpdateDialog(this.context,
                            desc, true,
                            SceneService.getCommonService().checkSceneServiceForceUpdate(), null);
                    if (updateDialog != null) {
                        updateDialog.show();
                    }
                } else {
                    // With no newer service version available, the sheet opens at once without
                    // waiting for the callback.
                    showHistoryWifiDialog();
                }
            } else {
                Logger.d(TAG, "isSupportGetHistoryWifiInfoList.response.." + sceneResp);
            }
            // The timestamp is only recorded for accepted calls, so dropped calls never extend the
            // 500 ms window.
            lastCheckTime = nowTime;
        }
    }

    /**
     * Clears the history Wi-Fi preference before showing the sheet held from the last accepted
     * call.
     */
    private void showHistoryWifiDialog() {
        //清除不显示的标志位
        PrefManager.putBooleanPref(context,
                PrefType.PREF_IS_SHOW_HISTORY_WIFI_INFO, false);

        dialogFragment.show(fragmentManager, dialogFragment
                .getClass().getSimpleName());
    }

    /**
     * 权限申请弹窗
     */
    private void showPermissionDialog() {
        // Builds a title, a message and two button labels from resources, then passes
        // openAppSettings as the first action and an empty lambda as the second, so only that one
        // action does anything.
        String sceneLibLabel = context.getResources()
                .getString(R.string.scene_history_wifi_request_permissions);
        //权限申请弹窗
        String message =
                context.getResources().getString(R.string.scene_history_wifi_request_permissions_des);
        String showAllow = context.getResources().getString(R.string.cancel);
        String showDeny = context.getResources().getString(R.string.permission_go_setting);
        DialogUtil.showNormalDialogWithCancel(context, GetWlanInfoManager.this::openAppSettings,
                () -> {
                }, sceneLibLabel, message, showAllow, showDeny);
    }

    /**
     * Opens the system app-details settings page for the scene service package named in the URI,
     * not for this app, so the user can grant the permissions there.
     */
    private void openAppSettings() {
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:com.hihonor.sceneservice"));
        IntentHelper.startActivitySafe(context, intent, TAG);
    }
}
