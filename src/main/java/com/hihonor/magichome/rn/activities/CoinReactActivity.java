/*
 * Activity routed at /rn/coin that reuses the common React page and adds two extra native packages
 * to its delegate. Lifecycle, touch and key callbacks are wrapped with instrumentation begin and
 * end calls around the parent logic. When an already running instance receives a new intent, its
 * pagePath and pageParams are forwarded to JS as a reLaunch event instead of recreating the page.
 */
package com.hihonor.magichome.rn.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.reactpackages.HonorCoinTaskPackage;
import com.hihonor.magichome.rn.reactpackages.HonorRiskPackage;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.validation.ActivityType;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@ActivityType
@NBSInstrumented
@Route(path = "/rn/coin", extras = 1, name = "积分界面")
public class CoinReactActivity extends CommonReactActivity {
    private static final String TAG = CoinReactActivity.class.getSimpleName();

    @Override
    public BaseReactActivityDelegate createReactActivityDelegate() {
        // Anonymous delegate subclass: super.getPackages returns a mutable ArrayList, so the two
        // packages are appended after the common and variant ones.
        return new CommonReactActivityDelegate(this, this) {
            @Override
            public List<ReactPackage> getPackages() {
                List<ReactPackage> packages = super.getPackages();
                // Both packages receive the activity as IReactHost, which BaseReactActivity
                // implements.
                packages.add(new HonorRiskPackage((IReactHost) getPlainActivity()));
                packages.add(new HonorCoinTaskPackage((IReactHost) getPlainActivity()));
                return packages;
            }
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture is recorded before normal dispatch, and the parent's result is returned
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin and end calls bracket super.onCreate, so the instrumentation times the whole
        // parent setup.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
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

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the log and the JS event see the new values; getIntent and the parsed plugin fields
        // still come from the launching intent.
        LogUtil.logDebug(TAG, "PAGE_PATH2:" + IntentHelper.getStringSafe(intent, "pagePath"));
        LogUtil.logDebug(TAG, "PAGE_PARAMS2:" + IntentHelper.getStringSafe(intent, "pageParams"));
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("pagePath", IntentHelper.getStringSafe(intent, "pagePath"));
        writableMap.putString("pageParams", IntentHelper.getStringSafe(intent, "pageParams"));
        // As in emitJsEvent, nothing is sent when there is no active React instance, and the new
        // intent is then dropped after logging.
        ReactContext context = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        if (context == null || !context.hasActiveReactInstance()) {
            LogUtil.logInfo(TAG, "ReactContext", "Context is null or inactive");
            return;
        }
        // For example, pagePath detail and pageParams id=1 arrive in JS as a reLaunch event
        // carrying exactly those two strings.
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("reLaunch", writableMap);
    }
}
