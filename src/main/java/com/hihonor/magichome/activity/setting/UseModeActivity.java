/*
 * Settings screen whose only action is switching the app to basic service after a confirmation
 * dialog. On confirm, switchToBasicService runs on the calling thread: it reports analytics,
 * clears widgets, disables the shortcut of each home device, stops push, notifies the router,
 * resets upload flags and privacy consent, and enables default mode. It then hands
 * clearDataAndRestart to the RxJava io scheduler. That step stops scenes, resets data, records a
 * marked service user id, relaunches the app and kills its processes, so nothing after it runs in
 * this process.
 */
package com.hihonor.magichome.activity.setting;

import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.devicemanager.Device;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivityUseModeBinding;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.init.UseModeJudgeUtil;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.messaging.push.manager.token.PushTokenManager;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.utils.DataResetUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.WidgetUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * "Setting" - "Use Mode" Activity
 */
@NBSInstrumented
public class UseModeActivity extends BaseActivity {
    private static final String TAG = UseModeActivity.class.getSimpleName();

    /**
     * Assigned in setContentView and used by initView for the back icon and the basic service row.
     */
    public ActivityUseModeBinding binding;
    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_use_mode;
    }

    @Override
    public void initView() {
        if (binding.appBar.getBackIcon() != null) {
            binding.appBar.getBackIcon().setOnClickListener(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            });
        }

        // Clicking the basic service row only opens the confirmation dialog; nothing changes until
        // the user confirms.
        binding.rlBasicService.setOnClickListener(new SafeOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            showBasicServiceDialog();
            NBSActionInstrumentation.onClickEventExit();
        }));
    }

    /**
     * Nothing to load; the screen has no state beyond its static layout.
     */
    @Override
    public void initData() {

    }

    public final void showBasicServiceDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.custom_dialog_text, null);
        HwTextView dialog_text = (HwTextView) view.findViewById(R.id.dialog_text);
        dialog_text.setText(R.string.basic_service_dialog);

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        // Warning style; cancel only dismisses, and confirm goes to onConfirmSwitch.
        builder.setStyle(CustomDialog.STYLE.WARNING_BUTTON)
                .setCustomView(view)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.confirm, (dialog, which) -> onConfirmSwitch(dialog, which));
        builder.setTitle(null);
        builder.setUseDefaultClickListener(false);
        CustomDialog dialog = builder.createDialog();
        dialog.show();
    }

    // 确定切换至基础服务
    public final void onConfirmSwitch(DialogInterface dialog, int which) {
        // The dialog is dismissed before the switch starts, because the switch ends by relaunching
        // the app.
        dialog.dismiss();
        switchToBasicService();
    }

    // 切换至基础服务
    public final void switchToBasicService() {
        LogUtil.logInfo(TAG, "switchToBasicService. ");
        // Reports analytics first, while the current state still exists.
        HAUtil.reportNowIfSwitchOpen();

        WidgetUtil.clearAllWidgetDevices();
        // 关闭全量设备的shortcut
        List<Device> devices = DeviceProfileManager.getInstance(this).getHomeDevices();
        // A null or empty device list skips shortcut cleanup without failing.
        if (devices != null && !devices.isEmpty()) {
            for (Device device : devices) {
                // Shortcuts are disabled one per device node ID.
                ShortcutUtil.disableShortcut(this, device.getNodeId());
                LogUtil.logDebug(TAG, "switchToBasicService prodId&nodeId= "
                        + device.getDevType() + ", " + device.getProdId() + ", " + device.getNodeId());
            }
        }

        PushTokenManager.getInstance().stopServiceDeletePushToken();
        // The user id is read here, before any reset clears login state.
        DeviceManager.getInstance().notifyRouterLoginStatus(LoginManager.getInstance().getUserId(),
                "stopService");

        // 停止服务，清理本地存储
        HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                .putBoolean(PrefType.PREF_PERSONAL_SVR_MARKETING_UPLOADED.getPrefKey(), false);
        // Both upload flags go back to false in the PREF_MGR_FILE store, next to the reset of
        // privacy consent below.
        HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                .putBoolean(PrefType.PREF_PERSONAL_AD_UPLOADED.getPrefKey(), false);
        PrefManager.restoreUserPrivacyAccepted(this);
        // The rest of the teardown, which ends by killing the process, is scheduled on the io
        // scheduler, so this method returns to the dialog callback right away.
        UseModeJudgeUtil.enableDefaultMode();
        // 重启
        Schedulers.io().scheduleDirect(() -> clearDataAndRestart());
    }

    /**
     * Runs on an io thread. The user id is captured before backToBasicMode, and when non-empty it
     * is stored with a suffix; for example "abc" becomes "abc_stop_service_source_device".
     */
    public final void clearDataAndRestart() {
        //关闭场景
        SceneAbilityProxy.getInstance(this).stopService(this);

        // 回切至基础服务 恢复首次使用app
        String userId = LoginManager.getInstance().getCurrentUserId();
        // Runs after userId is read, so the id survives for the marker below.
        DataResetUtil.backToBasicMode(getApplicationContext());

        if (!TextUtils.isEmpty(userId)) {
            HomeDataCacher.getInstance().setServiceUserId(userId + "_stop_service_source_device");
        }
        restartApp();
    }

    public final void restartApp() {
        // 回切至基础服务后清理所有进程，并将当前app拉起到首页
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(this, intent, TAG);
        // "activity" is the value of Context.ACTIVITY_SERVICE.
        ActivityManager am = (ActivityManager) getSystemService("activity");
        List<ActivityManager.RunningAppProcessInfo> my_list = am.getRunningAppProcesses();
        // Kills each listed process except the current one; the current process is killed last so
        // the loop can finish.
        for (ActivityManager.RunningAppProcessInfo item : my_list) {
            if (item.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(item.pid);
            }
        }

        android.os.Process.killProcess(android.os.Process.myPid());
        // Ends the virtual machine in case the kill call above returns.
        System.exit(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
