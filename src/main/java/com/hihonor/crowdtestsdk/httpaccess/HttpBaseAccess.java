/*
 * Counts an HTTP result as usable only when it is non-null, has non-empty content and a status of
 * exactly 200.
 */
package com.hihonor.crowdtestsdk.httpaccess;

import android.text.TextUtils;

public class HttpBaseAccess {

    public static boolean isHttpResultCorrect(HttpResult result) {

        if (null == result) {
            return false;
        }
        if (TextUtils.isEmpty(result.getContent())) {
            return false;
        }
        if (!result.isResponseOK()) {
            return false;
        }
        return true;

    }

}
