/*
 * Lets page JavaScript open a native scene detail screen through the WebView bridge. The
 * two-argument openNativePage takes the part of appSceneId after the first "=" as the scene id and
 * starts DiscoverySceneDetailActivity with it.
 */
package com.hihonor.magichome.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.hihonor.magichome.activity.DiscoverySceneDetailActivity;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

/**
 * js调用操作类
 *
 */
public class HiJavascriptInterface {
    private static final String TAG = HiJavascriptInterface.class.getSimpleName();

    /**
     * The context passed at construction, used both to build the Intent and to start it.
     */
    public Context context;

    public HiJavascriptInterface(Context ctx) {
        context = ctx;
    }

    /**
     * 跳转普通页面
     * discoveryId 探索发现列表中设备的key值
     * appSceneId 场景展示页面的key值
     */
    @JavascriptInterface
    public void openNativePage(String discoveryId, String appSceneId) {
        // Either id being null ends the call with nothing opened; beyond this check, discoveryId
        // is not used.
        if (discoveryId == null || appSceneId == null) {
            return;
        }
        // The scene id is the second piece of an "=" split: "id=123" gives "123", and "a=b=c"
        // gives "b".
        String sceneId = appSceneId.split("=")[1];
        LogUtil.logDebug(TAG, "sceneId" + sceneId);

        if (sceneId != null) {
            Intent intent = new Intent(context, DiscoverySceneDetailActivity.class);
            intent.putExtra("scene_id", sceneId);
            intent.putExtra("scene_type", 2);
            intent.putExtra("origin", 2);
            IntentHelper.startActivitySafe(context, intent, TAG);
        }
    }

    /**
     * 跳转普通页面
     */
    @JavascriptInterface
    public void openNativePage() {

    }
}
