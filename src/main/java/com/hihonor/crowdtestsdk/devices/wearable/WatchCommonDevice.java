/*
 * Extends the parent's special behavior with a background step that forwards shared file paths and
 * an installed-app summary to the caller's Handler. After the parent's handling, a new thread
 * reads the app info and two string lists from settings preferences. It sends each watch log path,
 * then each shared file path, and then the app info as Messages, all with what set to msgID. Each
 * list is cleared in preferences only after its entries are sent. The handler can tell the entries
 * apart only by the obj string.
 */
package com.hihonor.crowdtestsdk.devices.wearable;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.devices.DeviceHelper;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.hihonor.crowdtestsdk.utils.StringUtils;
import com.hihonor.crowdtestsdk.utils.preference.SettingsPreferenceUtils;

import java.util.List;

/**
 * 只包含共有内容的手表设备类
 *
 */
public class WatchCommonDevice extends WearableCommonDevice {
    public static final long serialVersionUID = 7948880020452180951L;

    public WatchCommonDevice(DeviceHelper deviceHelper) {
        super(deviceHelper);
    }

    @Override
    public void handleSpecialBehavior(Context context, final Handler handler, final int msgID) {
        // The parent's handling runs first. Only then is the background thread started, so its
        // messages follow whatever the parent sends.
        super.handleSpecialBehavior(context, handler, msgID);

        // 继续获取共享文件和应用信息
        L.d("BETACLUB_SDK_ALL", "[WatchCommonDevice.handleSpecialBehavior]start...");
        getSharedFilesAndInstalledInfos(context, handler, msgID);
    }

    // 从配置中获取共享文件路径和应用列表信息，逐条发送给handler
    private void getSharedFilesAndInstalledInfos(final Context context, final Handler handler, final int msgID) {
        // All reads, sends and preference clearing happen on the new thread, so the caller is not
        // blocked. The handler receives messages on its own looper in the order they were sent.
        L.d("BETACLUB_SDK_ALL", "[WatchCommonDevice.getSharedFilesForBugReports]start...");
        // 启动线程来获取文件和应用信息
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 获取应用列表信息
                String appInfoAttach = OtherUtils.getInstalledAppInfos(context);
                // 手表共享日志路径
                List<String> watchSharedLogList =
                    SettingsPreferenceUtils.getStringListValue("watch_share_file");
                // 共享文件路径
                List<String> sharedFileList =
                    SettingsPreferenceUtils.getStringListValue("share_file_path");
                // A null or empty list sends nothing and leaves that preference as it is; the flow
                // simply goes on.
                if (watchSharedLogList == null || watchSharedLogList.isEmpty()) {
                    // 对于共享路径，没有获取到也继续流程
                } else {
                    L.d("BETACLUB_SDK_ALL",
                        "[WatchCommonDevice.getSharedFilesForBugReports]watchSharedLogList.size() : " +
                            watchSharedLogList.size());
                    L.d("BETACLUB_SDK_ALL", "[WatchCommonDevice.getSharedFiles] start...");
                    // Each path becomes one Message from Message.obtain, which reuses pooled
                    // objects. After the loop the preference is set to null, so the same paths are
                    // not sent on the next call.
                    for (String sharedLog : watchSharedLogList) {
                        L.d("BETACLUB_SDK_ALL", "sharedLog : " + sharedLog);
                        Message m = Message.obtain();
                        m.what = msgID;
                        m.obj = sharedLog;
                        handler.sendMessage(m);
                    }

                    // 清空Preference记录
                    SettingsPreferenceUtils.saveStringListValue("watch_share_file", null);
                }

                // Handled the same way as the watch log list: every path is sent, and then
                // share_file_path is cleared.
                if (sharedFileList == null || sharedFileList.isEmpty()) {
                    // 对于共享路径，没有获取到也继续流程
                } else {
                    L.d("BETACLUB_SDK_ALL", "[CommonDevice.getSharedFiles] start...");
                    for (String sharedLog : sharedFileList) {
                        L.d("BETACLUB_SDK_ALL", "sharedLog : " + sharedLog);
                        Message m = Message.obtain();
                        m.what = msgID;
                        m.obj = sharedLog;
                        handler.sendMessage(m);
                    }

                    // 清空Preference记录
                    SettingsPreferenceUtils.saveStringListValue("share_file_path", null);
                }

                // 附加应用列表信息
                if (!StringUtils.isNullOrEmpty(appInfoAttach)) {
                    L.d("BETACLUB_SDK_ALL", "appInfoAttach : " + appInfoAttach);
                    // App info is sent last, and only when it is neither null nor empty, after all
                    // path messages.
                    Message m = Message.obtain();
                    m.what = msgID;
                    m.obj = appInfoAttach;
                    handler.sendMessage(m);
                }
            }
        }).start();
    }
}
