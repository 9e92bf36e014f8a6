/*
 * Bridges a web page's dislike choice back to native listeners and closes the hosting Activity on
 * request. Listeners are registered statically by ad id, and each instance looks up the one
 * matching its ad's id. The page calls finish and onSelected through the JavaScript interface, and
 * the host calls onFinish when the page closes. That last call either reports a cancel or does
 * nothing if a selection was already made.
 */
package com.hihonor.adsdk.base.widget.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.util.BaseAdInfoUtils;
import com.hihonor.adsdk.common.log.Logger;
import com.hihonor.adsdk.common.safe.SafeHashMap;
import com.hihonor.adsdk.common.thread.MonitorConfig;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/**
 * JavaScript 接口类，用于处理不感兴趣的点击事件
 */
public class DislikeJsInterface {
    private static final String TAG = "DislikeJsApi";

    /**
     * Shared by all instances and keyed by ad id; entries are taken out with remove, so each
     * registered listener is consumed at most once.
     */
    private static final Map<String, DislikeListener> callbacks = new SafeHashMap<>();

    /**
     * 不喜欢的原因
     */
    public static final String REASON_KEY = "reason";

    /**
     * 不喜欢的描述
     */
    public static final String DESC_KEY = "desc";

    /**
     * 不喜欢的字段
     */
    public static final String DISLIKE_KEY = "dislike";

    private final WeakReference<Activity> activityRef;

    /**
     * 添加一个新的不喜欢回调
     *
     * @param mark     不喜欢的标识
     * @param callback 不喜欢的回调
     */
    public static void addCallback(String mark, DislikeListener callback) {
        Logger.info(TAG, "addDislike mark = " + mark);
        // Registering again under the same mark replaces the earlier listener.
        callbacks.put(mark, callback);
    }

    /**
     * 不喜欢的标识
     */
    private final String mark;

    /**
     * 是否选中不喜欢
     */
    private volatile boolean selected = false;

    /**
     * 构造函数
     *
     * @param activity 上下文
     * @param baseAd   广告基础对象
     */
    public DislikeJsInterface(Activity activity, BaseAd baseAd) {
        activityRef = new WeakReference<>(activity);
        // 初始化 mark，获取广告ID
        mark = BaseAdInfoUtils.getAdIdOf(baseAd);
    }

    /**
     * 关闭Activity
     *
     * @param info 关闭信息
     */
    @JavascriptInterface
    public void finish(@Nullable Object info) {
        Logger.info(TAG, "finish mark = %s, info = %s", mark, info);
        Activity activity = activityRef.get();
        // Skips the call if the Activity was collected or is already finishing; finishing is
        // posted to the UI thread because JavaScript interface calls arrive on another thread.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(activity::finish);
        }
    }

    /**
     * 点击不感兴趣后的回调函数
     *
     * @param args 回调参数，预期为 JSONObject 类型
     */
    @JavascriptInterface
    public void onSelected(@Nullable Object args) {
        if (!(args instanceof JSONObject)) {
            Logger.error(TAG, "onSelected: args is not JSONObject, args = " + args);
            return;
        }
        Logger.info(TAG, "onSelected mark = %s, info = %s", mark, args);
        // The listener is notified asynchronously; selected is set so that a later onFinish does
        // not report a cancel.
        MonitorConfig.post(() -> notifySelected(args));
        selected = true;
    }

    /**
     * 通知不喜欢监听器
     *
     * @param args 回调参数
     */
    private void notifySelected(Object args) {
        // Removing rather than reading means a later onFinish finds no listener for this mark.
        DislikeListener listener = callbacks.remove(mark);
        if (listener != null) {
            listener.onSelected((JSONObject) args);
        }
    }

    /**
     * 当前页面关闭时，响应相关方法
     */
    public void onFinish() {
        DislikeListener listener = callbacks.remove(mark);
        // Cancel is reported only when the page closed without any selection.
        if (!selected && listener != null) {
            listener.onCancel();
        }
        Logger.info(TAG, "onFinish mark = %s", mark);
        // 重置 selected 状态
        selected = false;
        // After clearing, later finish calls from the page find no Activity and do nothing.
        activityRef.clear();
    }

    /**
     * 响应监听不喜欢点击事件
     */
    public interface DislikeListener {
        /**
         * 不喜欢点击事件回调
         *
         * @param args 回调参数
         */
        void onSelected(@NonNull JSONObject args);

        /**
         * 取消选中
         */
        void onCancel();
    }
}
