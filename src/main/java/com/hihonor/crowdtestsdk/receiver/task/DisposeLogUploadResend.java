/*
 * Handles a resend intent. It looks up the log history row whose log_id equals the intent's "id"
 * extra and, only when such a row exists, calls UploadLogUtil.resend with that id and the intent's
 * "appId" extra.
 */
package com.hihonor.crowdtestsdk.receiver.task;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.db.FeedbackHistoryConstants;
import com.hihonor.crowdtestsdk.utils.UploadLogUtil;
import com.huawei.androidcommon.utils.IOUtils;

/**
 * Log resend.
 */
public class DisposeLogUploadResend {
    public static void dispose(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing id becomes 0 and is still looked up, so resend happens only if a row with
        // log_id 0 exists.
        long logId = intent.getLongExtra("id", 0);
        L.d("BETACLUB_SDK_ALL", "[DisposeLogUploadStop.dispose]Resend logId:" + logId);
        Context context = AppContext.getContext();
        String[] arg = new String[] {
                String.valueOf(logId)
        };
        String where = "log_id=?";
        Cursor cursor = context.getContentResolver().query(
                FeedbackHistoryConstants.getContentUriLog(),
                null, where, arg, null);
        // The row's columns are not read; the query only confirms that the log exists before
        // resending.
        if (cursor != null && cursor.moveToFirst()) {
            L.d("BETACLUB_SDK_ALL", "[DisposeLogUploadStop.dispose]Resend logId.....:" + logId);
            String appId = intent.getStringExtra("appId");
            UploadLogUtil.resend(context, logId, appId);
            L.d("BETACLUB_SDK_ALL", "[DisposeLogUploadStop.dispose]Resend appId.....:" + appId);
        }
        IOUtils.a(cursor);
    }
}
