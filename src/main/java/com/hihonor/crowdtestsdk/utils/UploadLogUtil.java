package com.hihonor.crowdtestsdk.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.hihonor.beta.logupload.LogUploadService;
import com.hihonor.crowdtestsdk.db.FeedbackHistoryConstants;
import com.huawei.androidcommon.utils.IOUtils;

import java.io.File;

/**
 * Hands packed feedback logs to the upload service: a new upload, or the upload of a recorded log
 * once more.
 */
public final class UploadLogUtil {
    private UploadLogUtil() {
    }

    public static void create(Context context, String path, long id, long size, int flags, int commercialVersion,
                              String appId) {
        OtherUtils.sendLogImp(context, path, id, size, flags, commercialVersion, appId);
    }

    public static void create(Context context, String path, long id, long size, int flags, int commercialVersion,
                              int channelId, String appId) {
        OtherUtils.sendLogImp(context, path, id, size, flags, commercialVersion, channelId, appId);
    }

    /**
     * Uploads the log of the feedback row with this log id again; the service drops the old upload
     * first. Nothing happens when no row holds a packed log under the id.
     */
    public static void resend(Context context, long logId, String appId) {
        if (context == null) {
            return;
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(FeedbackHistoryConstants.getContentUriLog(),
            new String[] {"log_path"}, "log_id=?", new String[] {String.valueOf(logId)}, null);
        if (cursor != null && cursor.moveToFirst()) {
            path = cursor.getString(0);
        }
        IOUtils.a(cursor);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(context, LogUploadService.class);
        intent.setAction("com.hihonor.crowdtestsdk.UPLOAD_COMMAND");
        intent.putExtra("command", LogUploadService.RESEND);
        intent.putExtra("filepath", path);
        intent.putExtra("id", logId);
        intent.putExtra("size", new File(path).length());
        intent.putExtra("flags", 7);
        intent.putExtra("romVersion", PhoneInfo.getDeviceFullVersion());
        intent.putExtra("feedBackPackageName", context.getPackageName());
        if (appId != null) {
            intent.putExtra("appId", appId);
        }
        context.startService(intent);
    }
}
