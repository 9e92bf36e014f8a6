/*
 * Collects page lifecycle callback names sent from the web page and later replays them into a web
 * view. handle parses each JSON message into a LifeNameBean and stores it in the shared beans map,
 * keyed by page name. sendOnResumeEvents and sendOnPauseEvents then walk that map and push each
 * stored onResume or onPause value through BridgeWebView.sendCallback. A page must have registered
 * through handle before either send method has anything to emit.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.BridgeWebView;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;

import java.util.HashMap;
import java.util.Iterator;

public class GetLifeCycleNameHandle extends BridgeHandler {
    public String callbackId;

    public GetLifeCycleNameHandle(String callbackId) {
        this.callbackId = callbackId;
    }

    /**
     * Registered beans keyed by pageName. A later message with the same page name replaces the
     * earlier bean, and because this is a HashMap a null page name is accepted as a key.
     */
    public HashMap<String, LifeNameBean> beans = new HashMap<>();

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "getLifeCycleName",
                callbackId));
        // Empty or null input is reported as a failure with code -101, nothing is stored, and no
        // reply is sent to the page.
        if (TextUtils.isEmpty(data)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "getLifeCycleName", callbackId,
                    "data is null",
                    "-101"));
            return;
        }
        try {
            LifeNameBean bean = JSON.parseObject(data, LifeNameBean.class);
            // Caps the map at 10 entries. Once 10 pages are held, further messages are dropped,
            // even updates for a page already stored, but stage "3" is still reported.
            if (beans.size() < 10) {
                beans.put(bean.getPageName(), bean);
            }
            ApiHAManager.reportJsApi(new ApiHAParam("3",
                    "getLifeCycleName", callbackId));
        } catch (Exception e) {
            // Any parse failure or exception from reading the bean lands here and is reported as
            // stage "2" with the exception message. The map is left unchanged.
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "getLifeCycleName", callbackId,
                    "GetLifeCycleNameHandle error: " + e.getMessage()));
        }
    }

    /**
     * Emits the onResume value of every stored bean in HashMap iteration order, which need not
     * match registration order. With a null webView the loop still runs but sends nothing.
     */
    public void sendOnResumeEvents(BridgeWebView webView) {
        if (beans.size() == 0) {
            return;
        }
        Iterator<String> it = beans.keySet().iterator();
        while (it.hasNext()) {
            String name = it.next();
            LifeNameBean bean = beans.get(name);
            if (webView != null) {
                webView.sendCallback(null, null, LifeNameBean.extractOnResume(bean));
            }
        }

    }

    /**
     * Mirror of sendOnResumeEvents for the stored onPause values. A bean whose onPause was never
     * set passes null as the third argument.
     */
    public void sendOnPauseEvents(BridgeWebView webView) {
        if (beans.size() == 0) {
            return;
        }
        Iterator<String> it = beans.keySet().iterator();
        while (it.hasNext()) {
            String name = it.next();
            LifeNameBean bean = beans.get(name);
            if (webView != null) {
                webView.sendCallback(null, null, LifeNameBean.extractOnPause(bean));
            }
        }

    }


    @Keep
    public static class LifeNameBean {
        private String pageName;
        private String onPause;
        private String onResume;

        private LifeNameBean() {
        }

        /**
         * These static accessors read the field directly, so passing a null bean throws
         * NullPointerException.
         */
        public static String extractOnPause(LifeNameBean bean) {
            return bean.onPause;
        }

        public static String extractOnResume(LifeNameBean bean) {
            return bean.onResume;
        }

        public String getOnPause() {
            return onPause;
        }

        public String getOnResume() {
            return onResume;
        }

        public String getPageName() {
            return pageName;
        }

        public void setOnPause(String onPause) {
            this.onPause = onPause;
        }

        public void setOnResume(String onResume) {
            this.onResume = onResume;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }
    }


}
