/*
 * Turns a failed ResponseEntity into an unchecked ResponseException after logging its error code
 * and description.
 */
package com.hihonor.magichome.msgcenter.domain.bean;

import android.text.TextUtils;

import com.hihonor.magichome.msgcenter_api.bean.ResponseEntity;
import com.hihonor.magichome.utils.LogUtil;

public class ResponseException extends IllegalStateException {
    public ResponseException(String msg) {
        super(msg);
    }

    public static void checkResponseEntity(ResponseEntity<?> entity) {
        // TextUtils.equals accepts null, so a null error code counts as a failure; only exactly
        // "0" passes, and code "5" with description "x" throws with the message "5 x".
        if (!TextUtils.equals(entity.errorCode, "0")) {
            LogUtil.logError("checkResponseEntity errorcode:" + entity.errorCode + " errorDesc:" + entity.errorDesc);
            throw new ResponseException(entity.errorCode + " " + entity.errorDesc);
        }
    }
}
