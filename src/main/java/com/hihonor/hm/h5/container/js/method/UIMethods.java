/*
 * Exposes title bar, loading indicator and toast operations to web pages under the "ui" namespace.
 * Each public method reads its arguments from the JSON object the page sends. The first three
 * forward those arguments to the object returned by getIJsApiProxy and report through
 * callbackSuccess, or through callbackFailOther when that proxy is null. The toast method needs no
 * proxy; it shows an Android Toast itself from getContext. Every method lists, in its
 * TargetJsGroup annotation, the JS groups permitted to call it.
 */
package com.hihonor.hm.h5.container.js.method;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.hihonor.hm.h5.container.annotation.TargetJsGroup;
import com.hihonor.hm.h5.container.js.BaseJsMethod;

import org.json.JSONObject;

/**
 * UI相关JS方法
 *
 */
@Keep
@AutoService(BaseJsMethod.class)
public class UIMethods extends BaseJsMethod {
    /**
     * 接口前缀
     *
     * @return 接口前缀
     */
    @Override
    public String getNamespace() {
        return "ui";
    }

    /**
     * JS使用的使用方法，用来设置Titlebar
     *
     * @param jsonObject 客户端与js传递的json，参数为文字内容与颜色
     */
    @TargetJsGroup({"HONOR", "HONOR_GUEST", "EXTERNAL"})
    public void setTitleBar(JSONObject jsonObject) {
        // The "darkMode…" keys win over the "deepMode…" keys, which are read only when the
        // "darkMode…" value is missing or empty. For example, {"darkModeTextColor":"",
        // "deepModeTextColor":"#FFFFFF"} yields "#FFFFFF".
        String titleBarText = jsonObject.optString("text", "");
        String textColor = jsonObject.optString("textColor", "");
        String backgroundColor = jsonObject.optString("backgroundColor", "");
        String deepModeTextColor = jsonObject.optString("darkModeTextColor", "");
        if (TextUtils.isEmpty(deepModeTextColor)) {
            deepModeTextColor = jsonObject.optString("deepModeTextColor", "");
        }
        String deepModeBackgroundColor = jsonObject.optString("darkModeBackgroundColor", "");
        if (TextUtils.isEmpty(deepModeBackgroundColor)) {
            deepModeBackgroundColor = jsonObject.optString("deepModeBackgroundColor", "");
        }

        // Any color the page leaves out is passed on as 0, which is the same int as fully
        // transparent black, so the proxy receives no separate "not set" value.
        int intTextColor = 0;
        int intBackgroundColor = 0;
        int intDeepModeTextColor = 0;
        int intDeepModeBackgroundColor = 0;

        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" and a set of color names,
        // and throws IllegalArgumentException for other text. Nothing here catches it, so the call
        // ends before any callback is sent.
        if (!textColor.isEmpty()) {
            intTextColor = Color.parseColor(textColor);
        }
        if (!backgroundColor.isEmpty()) {
            intBackgroundColor = Color.parseColor(backgroundColor);
        }
        if (!deepModeTextColor.isEmpty()) {
            intDeepModeTextColor = Color.parseColor(deepModeTextColor);
        }
        if (!deepModeBackgroundColor.isEmpty()) {
            intDeepModeBackgroundColor = Color.parseColor(deepModeBackgroundColor);
        }

        if (getIJsApiProxy() != null) {
            getIJsApiProxy().setTitleBar(titleBarText, intTextColor, intBackgroundColor,
                    intDeepModeTextColor, intDeepModeBackgroundColor);
            callbackSuccess();
        } else {
            String msg = "set fail, jsapi proxy is null";
            callbackFailOther(msg);
        }
    }

    /**
     * JS使用的使用方法，用来显示隐藏Titlebar
     *
     * @param jsonObject 客户端与js传递的json，参数为是否可见
     */
    @TargetJsGroup({"HONOR", "HONOR_GUEST", "EXTERNAL"})
    public void setTitleBarVisible(JSONObject jsonObject) {
        // A missing or non-boolean "visible" value counts as false, so the title bar is hidden.
        boolean visible = jsonObject.optBoolean("visible", false);
        if (getIJsApiProxy() != null) {
            getIJsApiProxy().setTitleBarVisible(visible);
            callbackSuccess();
        } else {
            String msg = "set fail, jsapi proxy is null";
            callbackFailOther(msg);
        }
    }

    /**
     * JS使用的使用方法，是否显示加载圈
     *
     * @param jsonObject 客户端与js传递的json，参数为是否显示
     */
    @TargetJsGroup({"HONOR", "HONOR_GUEST", "EXTERNAL"})
    public void showLoading(JSONObject jsonObject) {
        // A missing "isShow" value counts as false, which asks the proxy to hide the loading
        // indicator.
        boolean isShowLoading = jsonObject.optBoolean("isShow", false);
        if (getIJsApiProxy() != null) {
            getIJsApiProxy().showLoading(isShowLoading);
            callbackSuccess();
        } else {
            String msg = "set fail, jsapi proxy is null";
            callbackFailOther(msg);
        }
    }

    /**
     * JS使用的使用方法，Toast展示
     *
     * @param jsonObject 客户端与js传递的json，参数为提示内容、类型与是否长时间显示
     */
    @TargetJsGroup({"HONOR", "HONOR_GUEST", "EXTERNAL"})
    public void toast(JSONObject jsonObject) {
        String toastText = jsonObject.optString("msg", "");
        int type = jsonObject.optInt("type", 0);
        boolean longShow = jsonObject.optBoolean("enableLongTimeDisplay", false);
        // The values 0 and 1 equal Toast.LENGTH_SHORT and Toast.LENGTH_LONG, which is why they can
        // be passed straight to makeText.
        int showTime = 0;
        if (longShow) {
            showTime = 1;
        }
        // This check runs after all arguments are read; a missing or empty "msg" fails the call
        // whatever the other values are.
        if (TextUtils.isEmpty(toastText)) {
            callbackFailure("msg is null");
            return;
        }
        // Only type 0 shows a toast; any other type reports failure and shows nothing.
        if (type == 0) {
            Toast.makeText(getContext().getApplicationContext(), toastText, showTime).show();
            callbackSuccess();
        } else {
            callbackFailure("unSupport type or developing");
        }
    }
}
