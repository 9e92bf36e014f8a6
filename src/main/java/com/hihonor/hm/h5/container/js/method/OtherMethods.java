/*
 * Groups miscellaneous page commands under the "others" namespace: permission checks, plugin
 * lookup and opening, pushing and popping web pages, and registering event listeners. Two request
 * codes tie permission requests to onPermissionResult. A plain permission check gets its boolean
 * answer there. A screenshot listener registration that lacked image or storage permission is
 * replayed there from the params saved in registerParams. Events reach the page through callJs,
 * using the callback method and id the page supplied.
 */
package com.hihonor.hm.h5.container.js.method;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.core.app.ActivityCompat;

import com.google.auto.service.AutoService;
import com.hihonor.hm.h5.container.H5Config;
import com.hihonor.hm.h5.container.H5Logger;
import com.hihonor.hm.h5.container.WebActivity;
import com.hihonor.hm.h5.container.annotation.TargetJsGroup;
import com.hihonor.hm.h5.container.js.BaseJsMethod;
import com.hihonor.hm.h5.container.utils.AppUtils;
import com.hihonor.hm.plugin.service.PluginService;
import com.hihonor.hm.plugin.service.async.PluginServiceReqCallback;
import com.hihonor.hm.plugin.service.bean.PluginInfo;
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO;
import com.hihonor.hm.plugin.service.download.DownloadPluginListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
@AutoService(BaseJsMethod.class)
public class OtherMethods extends BaseJsMethod {
    /**
     * Request codes sent with ActivityCompat.requestPermissions; onPermissionResult branches on
     * them, so they must stay distinct.
     */
    private static final int REGISTER_SCREEN_SHOT_PERMISSION_JSAPI_REQUEST_CODE = 0x0F000F12;
    private static final int CHECK_PERMISSION_JSAPI_REQUEST_CODE = 0x0F000F11;
    public static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";
    /**
     * Params of the latest registerListener call, kept so that call can be repeated once the
     * screenshot permission is granted.
     */
    private JSONObject registerParams;


    /**
     * Returns 0 when the string cannot be parsed. Callers treat 0 as "no colour", so a colour that
     * parses to 0, such as #00000000, is ignored as well.
     */
    private int getParseColor(String colorStr) {
        try {
            return Color.parseColor(colorStr);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Copies each element via optString, so numbers or booleans become their text form.
     */
    private String[] toStringArray(JSONArray jsonArray) {
        String[] permissionArray = new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            permissionArray[i] = jsonArray.optString(i);
        }
        return permissionArray;
    }

    /**
     * 检查权限列表
     */
    @TargetJsGroup({"HONOR", "HONOR_GUEST", "EXTERNAL"})
    public void checkPermissions(JSONObject params) {
        // A missing or non-array "permissions" value makes getJSONArray throw JSONException, which
        // fails the call; toRequest defaults to true.
        JSONArray permissions;
        boolean isRequest;
        try {
            permissions = params.getJSONArray("permissions");
            isRequest = params.optBoolean("toRequest", true);
        } catch (JSONException e) {
            callbackFailure(e.getMessage());
            return;
        }
        String[] array = toStringArray(permissions);
        // Example: with toRequest true and one permission missing, no callback is sent here. The
        // answer comes later from onPermissionResult under CHECK_PERMISSION_JSAPI_REQUEST_CODE.
        if (AppUtils.hasPermissions(getActivity(), array)) {
            callbackSuccess("result", true);
        } else if (isRequest) {
            ActivityCompat.requestPermissions(getActivity(), array,
                    CHECK_PERMISSION_JSAPI_REQUEST_CODE);
            H5Logger.printWithDeviceInfo(getActivity(), "OtherMethods", "requestPermissions|请求权限.."
                    + Arrays.asList(array));
        } else {
            callbackSuccess("result", false);
        }
    }


    @Override
    public String getNamespace() {
        return "others";
    }

    /**
     * 获取插件信息(H5插件)
     */
    @TargetJsGroup({"HONOR", "HONOR_GUEST", "EXTERNAL"})
    public void getPluginInfo(JSONObject params) {
        // Because the fallback is null, a missing pluginId reads as null, and isEmpty rejects it
        // just as it rejects an empty string.
        String pluginId = params.optString("pluginId", null);
        if (TextUtils.isEmpty(pluginId)) {
            callbackFailParam();
            return;
        }
        PluginService.getLatestPluginVersionById(pluginId,
                new PluginServiceReqCallback<PluginVersionResultDTO<? extends PluginInfo>>() {

                });
    }

    @Override
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onPermissionResult(requestCode, permissions, grantResults);
        if (requestCode == CHECK_PERMISSION_JSAPI_REQUEST_CODE) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    callbackSuccess("result", false);
                    return;
                }
            }
            callbackSuccess("result", true);
        } else if (requestCode == REGISTER_SCREEN_SHOT_PERMISSION_JSAPI_REQUEST_CODE) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    callbackFailOther("screen shot request permissions fail");
                    return;
                }
            }
            // With every screenshot permission granted, registerListener runs again on the saved
            // params. It now passes the permission check and registers the listeners.
            registerListener(registerParams);
        }
    }

    /**
     * 打开H5插件，插件未下载时先下载
     */
    @TargetJsGroup({"HONOR", "HONOR_GUEST"})
    public void openPlugin(JSONObject params) {
        String pluginId = params.optString("pluginId", null);
        if (TextUtils.isEmpty(pluginId)) {
            callbackFailParam();
            return;
        }

        if (!TextUtils.isEmpty(PluginService.getPluginAbsPath(pluginId))) {
            String pluginUri = "plugin://h5plugin?id=" + pluginId;
            WebActivity.startWithUrl(getActivity(),
                    pluginUri);
            callbackSuccess();
        } else {
            PluginService.downloadPluginById(pluginId, new DownloadPluginListener() {
            });
        }
    }

    /**
     * 关闭当前H5页面
     */
    @TargetJsGroup({"HONOR", "HONOR_GUEST"})
    public void popWebView(JSONObject params) {
        getActivity().finish();
    }

    /**
     * 推出新的H5页面
     *
     */
    @TargetJsGroup({"HONOR", "HONOR_GUEST"})
    public void pushWebView(JSONObject params) {
        String uri = params.optString("uri");
        if (TextUtils.isEmpty(uri)) {
            callbackFailure("params uri is null");
            return;
        }
        // Optional keys are applied to the config only when present. Colour keys are applied only
        // when getParseColor gives a non-zero value, so an unparsable colour is dropped without
        // error.
        H5Config config = new H5Config(uri);
        // 是否显示标题栏
        if (params.optBoolean("showTitleView")) {
            config.hideTitleBar();
        }
        // 显示标题栏的标题
        String title = params.optString("text");
        if (!TextUtils.isEmpty(title)) {
            config.withTitle(title);
        }
        // 标题区域导航栏文字颜色
        String textColor = params.optString("textColor");
        if (!TextUtils.isEmpty(textColor) && getParseColor(textColor) != 0) {
            config.withStatusBarHeight(getParseColor(textColor));
        }
        // 标题区域背景色
        String backgroundColor = params.optString("backgroundColor");
        if (!TextUtils.isEmpty(backgroundColor) && getParseColor(backgroundColor) != 0) {
            config.withFontSize(getParseColor(backgroundColor));
        }
        // 暗黑模式标题区域导航栏文字颜色
        String darkModeTextColor = params.optString("darkModeTextColor");
        if (!TextUtils.isEmpty(darkModeTextColor) && getParseColor(darkModeTextColor) != 0) {
            config.withCacheSize(getParseColor(darkModeTextColor));
        }

        String darkModeBackgroundColor = params.optString("darkModeBackgroundColor");
        if (!TextUtils.isEmpty(darkModeBackgroundColor)
                && getParseColor(darkModeBackgroundColor) != 0) {
            config.withScreenOrientation(getParseColor(darkModeBackgroundColor));
        }
        WebActivity.start(getActivity(), config);
        callbackSuccess();
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST"})
    public void registerListener(JSONObject params) {
        // Saved before any parsing so that the screenshot branch of onPermissionResult can replay
        // this exact request.
        registerParams = params;
        try {
            JSONArray eventTypesArray = params.getJSONArray("eventTypes");
            String[] eventTypes = toStringArray(eventTypesArray);
            JSONObject callbackInfoObj =
                    params.getJSONObject("callbackInfo");
            String callbackMethod = callbackInfoObj.optString("callbackMethod");
            String callbackId = callbackInfoObj.optString("callbackId");
            List<String> eventTypeList = Arrays.asList(eventTypes);
            // Android 13 (TIRAMISU) and later read images through READ_MEDIA_IMAGES; older
            // versions need READ_EXTERNAL_STORAGE instead.
            String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? new String[] {READ_MEDIA_IMAGES}
                    : new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};
            // Only an onScreenShot subscription needs the permission. When the permission is
            // missing, the method returns early, and onPermissionResult later finishes the
            // registration or reports the failure.
            if (eventTypeList.contains("onScreenShot")
                    && !AppUtils.hasPermissions(getActivity(), permissions)) {
                ActivityCompat.requestPermissions(getActivity(), permissions,
                        REGISTER_SCREEN_SHOT_PERMISSION_JSAPI_REQUEST_CODE);
                H5Logger.printWithDeviceInfo(getActivity(), "OtherMethods", "requestPermissions|请求权限.." + Arrays.asList(permissions));
                return;
            }
            if (getIJsApiProxy() != null) {
                // Each event is forwarded to the page's callback as eventType plus result, with
                // result left out when it is null. The page's reply value is passed to the
                // consumer the proxy supplied, if there is one.
                getIJsApiProxy().addEventListeners(eventTypeList, (eventType, result, consumer) -> {
                    Map<String, Object> params1 = new HashMap<>();
                    params1.put("eventType", eventType);
                    if (result != null) {
                        params1.put("result", result);
                    }
                    callJs(callbackMethod, callbackId, 0, params1, null, value -> {
                        if (consumer != null) {
                            consumer.accept(value);
                        }
                    });
                });
                callbackSuccess();
            } else {
                callbackFailure("jsapi proxy is null");
            }
        } catch (JSONException e) {
            callbackFailure(e.getMessage());
        }
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST"})
    public void unregisterListener(JSONObject params) {
        try {
            // Without an "eventTypes" key, an empty list is passed to removeEventListeners.
            String[] eventTypes = params.has("eventTypes") ? toStringArray(params.getJSONArray("eventTypes")) : new String[]{};
            if (getIJsApiProxy() != null) {
                getIJsApiProxy().removeEventListeners(Arrays.asList(eventTypes));
                callbackSuccess();
            } else {
                callbackFailOther("jsapi proxy is null");
            }
        } catch (JSONException e) {
            callbackFailure(e.getMessage());
        }
    }
}
