/*
 * Builds and posts custom-layout notifications for scene execution states on the "scene_msg"
 * channel and remembers the ids it posted. Each show first cancels the ids stored under the
 * message's sub-scene id. It then posts a new notification with a fresh id and records that id
 * under the message's scene id. The layout adapts to the OS display version, which is read once in
 * the constructor. The stop button fires a PendingIntent to NotificationService. One instance is
 * created lazily against the library's application context.
 */
package com.hihonor.magichome.scene.sceneList.scenestate.notification;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.sceneList.model.SceneExecuteStateInfo;
import com.hihonor.magichome.utils.ConstantUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NumberUtils;
import com.hihonor.magichome.utils.SysUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 场景执行状态通知管理类
 */
public class SceneNotificationManager {

    private static final String TAG = "SceneNotificationManager";
    // 单例
    @SuppressLint({"StaticFieldLeak"})
    private static volatile SceneNotificationManager mInstance;
    private final Context mContext;

    /**
     * True when the display version, stripped of its prefix and dots, parses to 600 or more; it
     * switches the layout to the compact form.
     */
    private boolean mIsGreaterThanOrEqualToOS6 = false;

    /**
     * Mutability flag for the content PendingIntent: FLAG_MUTABLE from API 31, FLAG_UPDATE_CURRENT
     * before that.
     */
    private final int mFlag;
    /**
     * Notification ids per scene id; touched only by saveNotification and cancelNotification, with
     * no locking.
     */
    private final HashMap<String, List<Integer>> mNotificationIds = new HashMap<>();
    /**
     * Stays null if the system service is not a NotificationManager.
     */
    private NotificationManager mNotificationManager;

    /**
     * 构造函数
     */
    private SceneNotificationManager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mFlag = PendingIntent.FLAG_MUTABLE;
        } else {
            mFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        String versionName = SysUtil.getOsDisplayVersion();
        // Example: the prefix followed by 7.0.1 becomes "701", which is at least 600; text that
        // fails to parse falls back to 0.
        String romVersion = versionName.replaceAll("MagicOS_", "").replaceAll("\\.", "");
        try {
            if (NumberUtils.parseInteger(romVersion, 0) >= 600) {
                mIsGreaterThanOrEqualToOS6 = true;
            }
        } catch (Exception e) {
            LogUtil.logInfo(TAG, "mIsGreaterThanOrEqualToOS6 Exception: " + e.getMessage());
        }
        mContext = LibContext.getInstance().getAppInfo().getContext();
        Object manager = mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager instanceof NotificationManager) {
            mNotificationManager = (NotificationManager) manager;
        }
        LogUtil.logInfo(TAG, "mIsGreaterThanOrEqualToOS6: " + mIsGreaterThanOrEqualToOS6
                + "..romVersion:" + romVersion);
    }

    /**
     * 获取实例
     *
     * @return 对象实例
     */
    public static SceneNotificationManager getInstance() {
        if (mInstance == null) {
            synchronized (SceneNotificationManager.class) {
                if (mInstance == null) {
                    mInstance = new SceneNotificationManager();
                }
            }
        }
        return mInstance;
    }

    private PendingIntent getPendingIntent(String id, String status) {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        Intent intent = SceneService.getCommonService().getSceneDetailIntent(context);
        // Extras are added only for a non-null id; otherwise the detail screen opens without them.
        if (id != null) {
            intent.putExtra("scene_id", id);
            intent.putExtra("scene_status", status);
        }
        // The request code is the current time truncated to int, so successive calls get different
        // codes and do not replace an earlier notification's content intent.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                intent, mFlag);
    }

    /**
     * 缓存
     *
     * @param info 场景执行状态信息
     * @param notificationId 通知Id
     */
    private void saveNotification(SceneExecuteStateInfo info, int notificationId) {
        String sceneId = info.getSceneId();
        // The first id for a scene creates its list; later ids are appended unless already
        // present.
        if (!mNotificationIds.containsKey(sceneId)) {
            ArrayList<Integer> list = new ArrayList<>();
            list.add(notificationId);
            mNotificationIds.put(sceneId, list);
        } else {
            List<Integer> list = mNotificationIds.get(sceneId);
            if (ListUtil.isNotEmpty(list) && !list.contains(notificationId)) {
                list.add(notificationId);
                mNotificationIds.replace(sceneId, list);
            }
        }
    }

    /**
     * 取消通知
     *
     * @param message 场景执行状态信息
     */
    public void cancelNotification(SceneExecuteStateInfo message) {
        // Looks up ids by sub-scene id and cancels each one; nothing happens when no list is
        // stored.
        String id = message.getSubSceneId();
        List<Integer> list = mNotificationIds.get(id);
        if (ListUtil.isNotEmpty(list)) {
            LogUtil.logInfo(TAG, "mNotificationIds..sceneId=" + message.getSceneId()
                    + "value=" + list.toString());
            for (Integer value : list) {
                mNotificationManager.cancel(value);
            }
        }
    }

    /**
     * 显示通知
     *
     * @param message 场景执行状态信息
     */
    public void showNotification(SceneExecuteStateInfo message) {
        try {
            LogUtil.logWarn(TAG, "NotificationService: ");
            // The current time cast to int is the notification id, so each show posts a new
            // notification rather than updating an old one.
            final int notificationId = (int) System.currentTimeMillis();
            // No channel is created here, so if "scene_msg" does not exist yet, nothing is shown.
            if (mNotificationManager.getNotificationChannel("scene_msg") == null) {
                LogUtil.logInfo(TAG, "showNotification: notificationChannel is null");
                return;
            }
            Integer resId = ConstantUtil.executionResultStrings.get(message.getStatus());
            //点击停止跳转intent配置
            Intent stopIntent = new Intent(mContext, NotificationService.class);
            stopIntent.setAction("NOTIFICATION_ACTION_STOP_STYLE");
            stopIntent.putExtra("extra_scene_id", message.getSceneId());
            stopIntent.putExtra("extra_scene_log_id", message.getSceneLogId());
            // Request code 0 with FLAG_UPDATE_CURRENT makes every stop button share one
            // PendingIntent, whose extras are replaced by the latest message. FLAG_ONE_SHOT lets
            // it fire only once.
            int flag = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT
                    | PendingIntent.FLAG_MUTABLE;
            PendingIntent stopPendingIntent;
            stopPendingIntent = PendingIntent.getService(mContext, 0, stopIntent, flag);
            RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(),
                    R.layout.layout_custom_scene_notice);
            // The compact layout hides the icon and its title and drops the left padding; older
            // versions show them with 15 px of left padding.
            if (mIsGreaterThanOrEqualToOS6) {
                remoteViews.setViewVisibility(R.id.iv_icon, View.GONE);
                remoteViews.setViewVisibility(R.id.tv_icon_title, View.GONE);
                remoteViews.setViewPadding(R.id.rl_notice, 0, 0, 0, 0);
            } else {
                remoteViews.setViewVisibility(R.id.iv_icon, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.tv_icon_title, View.VISIBLE);
                remoteViews.setViewPadding(R.id.rl_notice, 15, 0, 0, 0);
            }
            remoteViews.setTextViewText(R.id.tv_title, message.getSceneName());
            // A status missing from executionResultStrings leaves the content text empty.
            remoteViews.setTextViewText(R.id.tv_content, resId == null ? "" :
                    mContext.getString(resId));
            // The stop button appears only while the scene is "in_process".
            remoteViews.setViewVisibility(R.id.fl_stop,
                    "in_process".equals(message.getStatus()) ? View.VISIBLE : View.GONE);
            remoteViews.setOnClickPendingIntent(R.id.fl_stop, stopPendingIntent);
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(
                            mContext,
                            "scene_msg"
                    ).setAutoCancel(true)
                            .setShowWhen(true)
                            .setContentIntent(getPendingIntent(
                                    message.getSceneId(),
                                    message.getStatus()))
                            .setWhen(System.currentTimeMillis())
                            .setSmallIcon(R.mipmap.ic_launcher_magichome)
                            .setCustomContentView(remoteViews);
            // Earlier notifications for the sub-scene are cancelled before the new one is posted
            // and its id stored.
            cancelNotification(message);
            mNotificationManager.notify(notificationId, builder.build());
            saveNotification(message, notificationId);
        } catch (Exception e) {
            LogUtil.logInfo(TAG, "showNotification..Exception");
        }
    }
}
