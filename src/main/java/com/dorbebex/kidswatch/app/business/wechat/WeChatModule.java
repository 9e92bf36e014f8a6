/*
 * Static helpers for the chat feature: they resolve the signed-in account ID, build file names for
 * images and recordings, and find the directory where recordings are stored. The user ID and the
 * recording directory are kept in static fields, so their values carry over between calls for the
 * life of the process.
 */
package com.dorbebex.kidswatch.app.business.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.base.bean.HonorAccountInfo;
import com.hihonor.magichome.base.manager.BaseManager;
import com.dorbebex.kidswatch.app.KidsWatchModule;
import com.dorbebex.kidswatch.app.business.wechat.utils.FileUtil;
import com.dorbebex.kidswatch.app.common.util.FileUtils;

import java.io.File;

/**
 * 微信模块管理
 */
public class WeChatModule {
    public static final String TAG = "wechat";

    private static String recordPath;

    private static String currentUserId;

    public static int keyBoardHeight;

    public static void init(Context context) {
    }

    public static Context getContext() {
        return KidsWatchModule.getContext();
    }

    /**
     * 获取当前登录用户ID，未登录则返回0
     *
     * @return 用户ID
     */
    public static String getCurrentUserId() {
        // If the manager returns no account info, the ID cached by an earlier call is kept.
        HonorAccountInfo accountInfo = BaseManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            currentUserId = accountInfo.getAccountId();
        }
        // A null or empty ID becomes "0", so this method never returns null or an empty string.
        if (TextUtils.isEmpty(currentUserId)) {
            currentUserId = "0";
        }
        return currentUserId;
    }

    /**
     * 获取保存聊天图片的文件名称（规则：IMG_ + 文件MD5）
     *
     * @param filePath 图片文件路径
     * @return md5文件名称
     */
    public static String getImageFileName(String filePath) {
        File file = new File(filePath);
        // The part after "IMG_" comes from FileUtil.getFileMd5Name for the file at this path.
        return "IMG_" + FileUtil.getFileMd5Name(file);
    }

    /**
     * 获取录音文件名称
     *
     * @return 文件名称
     */
    public static String getRecordFileName() {
        // The name comes from the current time in milliseconds, so two calls in the same
        // millisecond give the same name.
        return "RECORD_" + System.currentTimeMillis() + ".mp3";
    }

    /**
     * 获取录音文件路径
     *
     * @return 录音文件路径
     */
    public static String getRecordPath() {
        // The path is resolved once and then reused. The "wechat" folder under external files is
        // tried first; if that yields an empty path, the app cache directory plus a separator and
        // "wechat" is used instead.
        if (TextUtils.isEmpty(recordPath)) {
            recordPath = FileUtils.getCanonicalPath(getContext().getExternalFilesDir(TAG));
            if (TextUtils.isEmpty(recordPath)) {
                recordPath = FileUtils.getCanonicalPath(getContext().getCacheDir()) + File.separator + WeChatModule.TAG;
            }
        }
        return recordPath;
    }

    /**
     * 获取发送聊天图片的文件名称
     *
     * @return 文件名称
     */
    public static String getSendImageFileName() {
        return "IMG_" + System.currentTimeMillis() + ".jpg";
    }
}
