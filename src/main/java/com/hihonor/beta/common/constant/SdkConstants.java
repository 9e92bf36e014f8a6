package com.hihonor.beta.common.constant;

import android.content.Context;

import com.hihonor.crowdtestsdk.bases.FeedbackParams;
import com.hihonor.crowdtestsdk.constants.Constants;

import java.io.File;

/**
 * Paths of the SDK's own log files and the feedback parameters of the current session.
 */
public final class SdkConstants {
    /** Parameters of the device the current feedback is about, set by the page that starts it. */
    public static FeedbackParams feedbackParam;

    private SdkConstants() {
    }

    public static String getTargetLogPathString(Context context) {
        return Constants.getTargetLogPathString(context);
    }

    public static String getTargetUploadPathString(Context context) {
        return Constants.getTargetUploadPathString(context);
    }

    /** Directory of the SDK's own log. */
    public static String getMyOwnLogPathDirectory(Context context) {
        return sub(context, "SdkLog");
    }

    /** Directory the SDK's log moves to when it grows too big. */
    public static String getBakLogPath(Context context) {
        return sub(context, "SdkLogBak");
    }

    /** Directory of logs the SDK collects for a feedback. */
    public static String getBetaClubSdkLogPath(Context context) {
        return sub(context, "CollectedLog");
    }

    private static String sub(Context context, String name) {
        String path = Constants.getRootPath(context) + File.separator + name + File.separator;
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            return path;
        }
        return path;
    }
}
