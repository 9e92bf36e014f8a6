/*
 * Turns a progress intent into a percentage for one log record. dispose checks the action and that
 * the intent's package name matches this app. updateUploadPercent then sums the byte spans in the
 * contentRange text through parseContentRange and divides by the file size. Finally it hands the
 * log id and percent to DisposeLogUploadProgressTask on the ActionThreadPoolManager pool, which
 * does the database update off the caller's thread.
 */
package com.hihonor.crowdtestsdk.receiver.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.net.ActionThreadPoolManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DisposeLogUploadProgress {

    public static void dispose(Intent intent) {
        String action = intent.getAction();
        Context context = AppContext.getContext();
        // Stays empty when AppContext has no context, so the package comparison below cannot match
        // a non-empty feedBackPackageName and nothing is updated.
        String packageName = "";
        if (context != null) {
            packageName = AppContext.getContext().getPackageName();
        }
        if ("com.hihonor.crowdtestsdk.UPLOAD_FEEDBACK_COMMAND".equals(action)) {
            String contentRange = intent.getStringExtra("contentRange");
            String feedBackPackageName = intent.getStringExtra("feedBackPackageName");
            // Missing size and id extras default to 0; a size of 0 later yields 100 percent.
            long size = intent.getLongExtra("size", 0);
            long id = intent.getLongExtra("id", 0);
            if (TextUtils.isEmpty(feedBackPackageName)) {
                L.d("BETACLUB_SDK_ALL", "[DisposeLogUploadProgress.dispose]feedBackPackageName is null");
                return;
            }

            if (packageName.equalsIgnoreCase(feedBackPackageName)
                    && !TextUtils.isEmpty(contentRange)) {
                updateUploadPercent(contentRange, size, id);
            }
        }
    }

    /**
     * Expects one bracketed pair such as "[100,350]": it drops the first character of the left
     * part and the last of the right, giving 350 - 100 = 250. Malformed or null input, or numbers
     * beyond int range, throw inside the try and return 0.
     */
    public static long parseContentRange(String range) {
        int length = 0;
        try {
            String[] rangeSplit = range.split(",");
            String previous = rangeSplit[0].substring(1);
            String last = rangeSplit[1].substring(0, rangeSplit[1].length() - 1);
            length = Integer.parseInt(last) - Integer.parseInt(previous);
            L.d("BETACLUB_SDK_ALL",
                    "[DisposeLogUploadProgress.parseContentRange]Parse range result：" + length);
        } catch (Exception e) {
            L.e("BETACLUB_SDK_ALL",
                    "[DisposeLogUploadProgress.parseContentRange]Exception：" + range);
            return 0;
        }
        return length;
    }

    public static void updateUploadPercent(String contentRange, long fileSize, long logId) {
        L.d("BETACLUB_SDK_ALL",
                "[DisposeLogUploadProgress.updateUploadPercent]FileSize:" + fileSize);
        L.d("BETACLUB_SDK_ALL", "[DisposeLogUploadProgress.updateUploadPercent]ContentRange:"
                + contentRange);
        int percent;
        int length = 0;
        // A null range schedules nothing, while an empty one still schedules a task with length 0.
        if (contentRange != null) {
            if (!TextUtils.isEmpty(contentRange)) {
                // Finds each bracketed run of digits and commas. For example, "[0,100][200,300]"
                // gives 100 + 100 = 200 bytes, while a group like "[1,2,3]" fails to parse and
                // adds 0.
                Pattern p = Pattern.compile("\\[[,0-9]+\\]");
                Matcher m = p.matcher(contentRange);
                while (m.find()) {
                    length += parseContentRange(m.group());
                }
            }
            // A size below 1 (missing or zero) counts as complete, which also avoids dividing by
            // zero.
            if (fileSize < 1) {
                percent = 100;
            } else {
                // Float division: 200 of 800 bytes gives 0.25 * 100 = 25. The cast truncates, and
                // a length above fileSize gives more than 100.
                percent = (int) ((float) length / fileSize * 100.0F);
            }
            L.d("BETACLUB_SDK_ALL", "DisposeLogUploadProgress.updateUploadPercent: logId:" + logId
                    + " progress: " + percent);
            ActionThreadPoolManager
                    .getInstance()
                    .execute(
                            new DisposeLogUploadProgressTask(logId, percent));
        }
    }
}
