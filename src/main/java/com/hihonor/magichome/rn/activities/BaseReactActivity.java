/*
 * Base activity that hosts one React Native plugin page and supplies the host values the delegate
 * needs. onCreate first runs setupWindow, which copies the launching intent's extras into fields
 * and intentBundle, resets plugin timing and registers markerListener. It then lets the superclass
 * build the React view before styling it and registering the result launcher. The IReactHost
 * getters expose those fields, so getAppId becomes the bundle asset name and getVersionName the JS
 * bundle file for the delegate. onResume and onPause report page entry and stay time,
 * markerListener reports load and first-content time, and the emit methods send events to JS.
 */
package com.hihonor.magichome.rn.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hihonor.magichome.rn.event.EventHAUtil;
import com.hihonor.magichome.rn.event.RNPluginReportTime;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.dorbebex.react.HonorReactActivity;

import java.util.UUID;

public abstract class BaseReactActivity extends HonorReactActivity implements IReactHost {

    private static final String TAG = BaseReactActivity.class.getSimpleName();

    /**
     * RN插件上报起始时间
     */
    public long openStartTime;

    public String rnPackageName;

    public String packagePath;

    public String versionCode;

    public String packageBundlePath;

    public String bundleAssetName;

    public long createTime;

    /**
     * Set on each onResume; onPause subtracts it from the current time to get the stay duration.
     */
    public long resumeTime;

    /**
     * RN模块的运行时session
     */
    public final String sessionId = UUID.randomUUID().toString();

    public final int defaultMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * Receives every intent extra in parseIntentExtras and is returned by getBundle for event
     * reporting.
     */
    public Bundle intentBundle = new Bundle();

    /**
     * Registered in onCreate; its results go to dispatchActivityResult, which forwards them to
     * activityResultCallback.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher;

    public ActivityResultCallback<ActivityResult> activityResultCallback;

    public static String getLogTag() {
        return TAG;
    }

    /**
     * 设置默认导航栏
     */
    private void setDefaultNavigationBar() {
        Window window = getWindow();
        // setNavigationBarContrastEnforced exists only from API 29, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);// 可以取消三大金刚按键下面蒙着的一层透明灰色
        }
        window.setNavigationBarColor(getColor(com.hihonor.magichome.library.util.R.color.magic_color_bg_cardview));
    }

    /**
     * 获取应用唯一标识
     */
    @Override
    public String getAppId() {
        // Read by the delegate's getBundleAssetName; when null or empty, the host falls back to
        // its default asset name.
        return bundleAssetName;
    }

    /**
     * 发射js事件
     *
     * @param eventName 事件名
     * @param body      要发送的数据
     */
    public final void emitJsEvent(@NonNull String eventName, @Nullable Object body) {
        // When no React context exists yet or its instance is not active, the event is dropped and
        // only a log line is written.
        ReactContext context = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        if (context == null || !context.hasActiveReactInstance()) {
            LogUtil.logInfo(TAG, "ReactContext", "Context is null or inactive");
            return;
        }
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, body);
    }

    public ActivityResultLauncher<Intent> getActivityResultLauncher() {
        return activityResultLauncher;
    }

    public ReactRootView getReactRootView() {
        return getReactDelegate().getReactRootView();
    }

    /**
     * 在onCreate调用,解析上一个页面的值
     *
     * @param intent intent参数
     */
    public void parseIntentExtras(Intent intent) {
        // All extras are copied into intentBundle, overwriting keys of the same name, before the
        // named fields are read out.
        if (IntentHelper.getExtrasSafe(intent) != null) {
            intentBundle.putAll(IntentHelper.getExtrasSafe(intent));
        }
        rnPackageName = IntentHelper.getStringSafe(intent, "rnPackageName");
        packagePath = IntentHelper.getStringSafe(intent, "packagePath");
        versionCode = IntentHelper.getStringSafe(intent, "versionCode");
        packageBundlePath = IntentHelper.getStringSafe(intent, "packageBundlePath");
        bundleAssetName = IntentHelper.getStringSafe(intent, "bundleAssetName");
        // Without a start time from the caller the launch moment falls back to now, so measured
        // durations then start from this call.
        openStartTime = IntentHelper.getLongSafe(intent, "rn_open_start_time", System.currentTimeMillis());
    }

    /**
     * 启动RN埋点
     */
    public final void startReportTime() {
        // Reads openStartTime, so it must run after parseIntentExtras; the timer comes from a
        // shared getInstance and is reset first.
        RNPluginReportTime time = RNPluginReportTime.getInstance();
        time.reset();
        time.setStartRenderTime(openStartTime);
    }

    public final void dispatchActivityResult(ActivityResult result) {
        // Results that arrive with no callback set are discarded.
        if (activityResultCallback != null) {
            activityResultCallback.onActivityResult(result);
        }
    }

    public void emitJsEventMap(String eventName, WritableMap params) {
        ReactContext reactContext = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();

        // Only a missing context stops the emit here; whether the instance is active is not
        // checked.
        if (reactContext == null) {
            return;
        }

        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit(eventName, params);
    }

    /**
     * There is a single callback slot: a later call replaces the earlier one, and null stops
     * forwarding.
     */
    public void setActivityResultCallback(ActivityResultCallback<ActivityResult> callback) {
        activityResultCallback = callback;
    }

    @Override
    public String getBundleName() {
        return packagePath;
    }

    @Override
    public String getVersionName() {
        // The delegate uses this value as the JS bundle file path.
        return packageBundlePath;
    }

    @Override
    public String getPluginKey() {
        return versionCode;
    }

    @Override
    public Activity getActivity4() {
        return this;
    }

    @Override
    public String getMainComponentName() {
        return packagePath;
    }

    @Override
    public Bundle getBundle() {
        return intentBundle;
    }

    @Override
    public String getModuleName() {
        // Returns the random per-instance sessionId, so each activity instance reports a distinct
        // module name.
        return sessionId;
    }

    /**
     * 是否设置默认导航栏
     */
    public boolean isSetDefaultNavigationBar() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.logInfo(TAG, "orientation = " + newConfig.orientation);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("orientation", newConfig.orientation);
        // orientation holds the Configuration constant and direction the display rotation. For
        // example, a phone turned to landscape at 90 degrees sends orientation 2 (landscape) and
        // direction 1 (ROTATION_90).
        writableMap.putInt("direction", getWindowManager().getDefaultDisplay().getRotation());
        emitJsEvent("onScreenChanged", writableMap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setupWindow requests window features, which Android accepts only before content is
        // added, so it must run before super.onCreate creates the React view.
        setupWindow(savedInstanceState);
        // Passing null rather than the saved bundle means the superclasses restore no earlier
        // instance state after a recreation.
        super.onCreate(null);

        // When the delegate has no root view yet, styling is skipped and only a warning is logged.
        View view = getReactRootView();
        if (view != null) {
            view.setBackgroundColor(getColor(com.hihonor.magichome.R.color.magic_color_bg_cardview));
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    LogUtil.logWarn(getLogTag(), "mReactRootView onLayoutChange: left: " + left + ", right: " + right + ", top:" + top + ", bottom: " + bottom
                        + "oldleft: " + oldLeft + ", oldRight: " + oldRight + ", oldTop:" + oldTop + ", oldBottom: " + oldBottom);
                }
            });
        } else {
            LogUtil.logWarn(TAG, "onCreate, getReactRootView, but get null");
        }

        setImmersion();

        // 注册onActivityResult
        registerActivityResultLauncher();

        if (isSetDefaultNavigationBar()) {
            setDefaultNavigationBar();
        }
    }

    /**
     * registerForActivityResult must be called before the activity is started, which is why
     * onCreate calls this.
     */
    public final void registerActivityResultLauncher() {
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::dispatchActivityResult);
    }

    /**
     * reset包名和启动时间
     */
    public void setupWindow(Bundle savedInstanceState) {
        // Order matters: extras are parsed before startReportTime reads openStartTime, and the
        // marker listener is added before super.onCreate runs.
        createTime = System.currentTimeMillis();
        SysUtil.setOrientationByDevice(this);
        parseIntentExtras(getIntent());
        startReportTime();
        ReactMarker.addListener(markerListener);
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // SHORT_EDGES lets the window extend into a display cutout on the short screen edges.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // markerListener sits in the static ReactMarker list and, as an inner class, holds this
        // activity, so it must be removed here.
        ReactMarker.removeListener(markerListener);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the time since the last onResume. For example, resumed at 5,000 ms and paused at
        // 8,000 ms gives 3,000 ms.
        EventHAUtil.exitRnPlugin(System.currentTimeMillis() - resumeTime, getBundle());
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        EventHAUtil.enterRnPlugin(getBundle());
    }

    /**
     * 沉浸式状态栏设置
     */
    public void setImmersion() {
        if (getWindow() != null) {
            getWindow().setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
        }
        // The status bar icon mode follows the system dark mode setting.
        StatusBarUtil.setStatusBarDarkMode(this, SysUtil.isDarkMode(getApplicationContext()));
        LogUtil.logInfo(TAG, "status bar color:" + getWindow().getStatusBarColor());
        LogUtil.logInfo(TAG, "system ui visibility:" + getWindow().getDecorView().getSystemUiVisibility());
    }

    public final ReactMarker.MarkerListener markerListener =
            new ReactMarker.MarkerListener() {
                public String markerTag = "MagicReactMarker";

                @Override
                public void logMarker(
                        @NonNull ReactMarkerConstants name, @Nullable String tag, int instanceKey) {
                    switch (name) {
                        case GET_REACT_INSTANCE_MANAGER_START:
                            // Records the load start when the instance manager is first requested.
                            RNPluginReportTime.getInstance().setStartLoadTime(System.currentTimeMillis());
                            break;
                        case CONTENT_APPEARED:
                            // Time to first content is measured from the shared timer's open
                            // start. For example, opened at 1,000 ms with content at 2,500 ms
                            // reports 1,500 ms.
                            long dt = System.currentTimeMillis() - RNPluginReportTime.getInstance().getOpenStartTime();
                            EventHAUtil.openRnPluginPage(dt, getBundle());
                            break;
                        default:
                            break;
                    }
                }
            };
}
