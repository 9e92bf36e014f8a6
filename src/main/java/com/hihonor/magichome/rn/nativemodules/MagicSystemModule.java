/*
 * Exposes device information and a few system actions to React Native under the JS name
 * "MagicSystemModule". Each @ReactMethod hands a request code, a BridgeHandler, an optional
 * argument, the promise and the common bundle to HandlerProcessUtil.processHandlerCallback, and
 * the handler does the actual work. The inline handlers change the current activity's window
 * (display cutout mode, fullscreen flags) by posting to the main looper, so the change lands after
 * the handler has already reported success. getConstants builds a map of brand, model, locale, OS
 * versions and status bar height for JS.
 */
package com.hihonor.magichome.rn.nativemodules;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.PixelUtil;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.rn.handlers.GetContactsHandler;
import com.hihonor.magichome.rn.handlers.LanguageRTLHandler;
import com.hihonor.magichome.rn.handlers.OpenContactPickerHandler;
import com.hihonor.magichome.rn.handlers.PhoneCallHandler;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.rn.utils.HandlerProcessUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@ReactModule(name = MagicSystemModule.NAME)
public class MagicSystemModule extends BaseReactJavaModule {
    public static final String NAME = "MagicSystemModule";

    /**
     * Fixed value of the "os" constant.
     */
    private static final String VALUE_ANDROID = "Android";

    private static final String TAG = MagicSystemModule.class.getSimpleName();

    public MagicSystemModule(@Nullable ReactApplicationContext reactContext, IReactHost reactHost) {
        super(reactContext, reactHost);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void isLanguageRTL(String languageCode, Promise promise) {
        // The language code is passed as the handler's data argument. How the promise is settled
        // depends on LanguageRTLHandler and HandlerProcessUtil.
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_LANGUAGE_RTL, new LanguageRTLHandler(), languageCode, promise,
                getCommonBundle());
    }

    @ReactMethod
    public void openContactPicker(Promise promise) {
        // Takes no argument from JS, so null is passed as the data argument.
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_CONTACT_PICKER, new OpenContactPickerHandler(), null, promise,
                getCommonBundle());
    }

    @ReactMethod
    public void getContacts(Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_GET_CONTACTS, new GetContactsHandler(), null, promise, getCommonBundle());
    }

    @ReactMethod
    public void phoneCall(String phoneNumber, Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_PHONE_CALL, new PhoneCallHandler(), phoneNumber, promise, getCommonBundle());
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // Values are read each time this is called, so a later locale change shows up only when it
        // is called again.
        final Map<String, Object> constants = new HashMap<>();
        constants.put("brand", Build.BRAND);
        constants.put("deviceModel", Build.MODEL);
        // systemLanguage comes from the app locale as a BCP 47 tag such as "en-US", while
        // systemCountryCode below comes from the system locale, so the two may differ.
        constants.put("systemLanguage", LocaleManager.getInstance().getAppLocale().toLanguageTag());
        constants.put("systemCountryCode", LocaleManager.getInstance().getSystemLocale().getCountry());
        constants.put("os", VALUE_ANDROID);
        constants.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        String manufacturer = Build.MANUFACTURER;
        constants.put("manufacturer", manufacturer);
        // The match is exact and case-sensitive, so "honor" would not pass. At most one of
        // magicVersion or harmonyVersion is added, and neither is added when the device is not
        // HONOR and isHuawei() is false.
        if (Objects.equals(manufacturer, "HONOR")) {
            constants.put("magicVersion", String.valueOf(SysUtil.getMagicSdkInt()));
        } else if (SysUtil.isHuawei()) {
            constants.put("harmonyVersion", SysUtil.getHarmonyVersion());
        }
        constants.put("osReleaseVersion", SysUtil.getOsVersion());
        // Same exact "HONOR" check as above; the version code of the named package is sent as a
        // string.
        if (Objects.equals(manufacturer, "HONOR")) {
            constants.put("x-iot-version-num", String.valueOf(SysUtil.getPackageVersionCode("com.hihonor.dornero")));
        }
        // Pixels are converted to dp for JS, for example 96 px at a density of 3.0 gives 32.0.
        constants.put("statusBarHeight", PixelUtil.toDIPFromPixel(SysUtil.getStatusBarHeight(getReactApplicationContext())));
        return constants;
    }

    /**
     * 功能：设置 Activity 是否扩展到刘海区
     * 参数：extend: boolean 是否扩展到刘海区
     */
    @ReactMethod
    public void setExtendIntoDisplayCutout(String extendParams, Promise promise) {
        // The handler ignores dataJson and reads extendParams captured from the method argument,
        // which is why null is passed as the data argument.
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_DISPLAY_CUTOUT, new BridgeHandler() {
                    @Override
                    public void handle(Context ctx, String dataJson, CallBackFunction function) {
                        LogUtil.logInfo(TAG, "setExtendIntoDisplayCutout");
                        // For example, "{\"extend\":true}" gives true, and a JSON object without
                        // the key gives false through getBooleanValue.
                        boolean extend = JSON.parseObject(extendParams).getBooleanValue("extend");
                        LogUtil.logInfo(TAG, "setExtendIntoDisplayCutout, extend: " + extend);
                        // Window changes must run on the main thread, while the handler may be
                        // called from another thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Activity currentActivity = getCurrentActivity();
                                // Nothing changes when there is no current activity or the API
                                // level is below R (30), and JS is not told.
                                if (currentActivity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    if (extend) {
                                        currentActivity.getWindow().getAttributes().layoutInDisplayCutoutMode =
                                                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                                    } else {
                                        currentActivity.getWindow().getAttributes().layoutInDisplayCutoutMode =
                                                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
                                    }
                                }
                            }
                        });
                        // Success is reported right after posting, before the runnable has run, so
                        // it does not confirm that the cutout mode was applied.
                        respondWithError(JsErrorCode.SUCCESS, null, function);
                    }
                }, null, promise, getCommonBundle());
    }

    /**
     * 功能：设置 Activity 是否显示顶部状态栏
     */
    @ReactMethod
    public void statusBarHideOnly(Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_STATUS_HIDDEN, new BridgeHandler() {
                    @Override
                    public void handle(Context ctx, String dataJson, CallBackFunction function) {
                        LogUtil.logInfo(TAG, "statusBarHideOnly");
                        // Hiding maps to setStatusBarVisibility(false), which sets
                        // FLAG_FULLSCREEN.
                        setStatusBarVisibility(false);
                        respondWithError(JsErrorCode.SUCCESS, null, function);
                    }
                }, null, promise, getCommonBundle());
    }

    /**
     * 功能：设置 Activity 是否显示顶部状态栏
     */
    @ReactMethod
    public void statusBarShowOnly(Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_STATUS_SHOW, new BridgeHandler() {
                    @Override
                    public void handle(Context ctx, String dataJson, CallBackFunction function) {
                        LogUtil.logInfo(TAG, "statusBarShowOnly");
                        // Showing maps to setStatusBarVisibility(true), which clears
                        // FLAG_FULLSCREEN.
                        setStatusBarVisibility(true);
                        respondWithError(JsErrorCode.SUCCESS, null, function);
                    }
                }, null, promise, getCommonBundle());
    }

    /**
     * Each call posts a fresh runnable to the main looper. The two flags are always set as a pair
     * in opposite directions, so a leftover flag from the other state cannot cancel the new one.
     */
    private void setStatusBarVisibility(final boolean shown) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity currentActivity = getCurrentActivity();
                // A null current activity makes this a silent no-op.
                if (currentActivity != null) {
                    if (shown) {
                        currentActivity.getWindow()
                                .addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        currentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    } else {
                        currentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        currentActivity.getWindow()
                                .clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    }
                }
            }
        });
    }
}
