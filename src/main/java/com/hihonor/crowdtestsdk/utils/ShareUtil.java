/*
 * Shares an issue as plain text, with its number on the first line and its brief on the next,
 * through the system chooser so the user picks the app. A missing part is left out without leaving
 * an empty line.
 */
package com.hihonor.crowdtestsdk.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.beta.common.log.L;

/**
 * Shares an issue as text (its number and brief) through the apps that take shared text, the
 * office messenger among them.
 */
public class ShareUtil {
    private static final String TAG = "BETACLUB_SDK_ALL";

    private ShareUtil() {
    }

    public static void welinkShare(Context context, String quesNo, String brief) {
        if (context == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(quesNo)) {
            text.append(quesNo);
        }
        if (!TextUtils.isEmpty(brief)) {
            // The newline is added only when a number was written, so a brief alone starts the
            // text, for example "crash on start" with no leading break.
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(brief);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, quesNo);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, null);
        // Starting an activity from a context that is not an Activity needs a new task, or the
        // platform throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            L.e(TAG, "[ShareUtil.welinkShare]no app takes shared text", e);
        }
    }
}
