/*
 * Turns failed responses into unchecked exceptions: each check method throws when the response is
 * null or its status code differs from the success value, and returns silently otherwise. The
 * thrown message joins the code and its description with a space.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.magichome.restful.ResponseEntity;

public class ResponseException extends IllegalStateException {
    private static final String ERROR_CODE = "error code:";
    private static final String RESPONSE_NULL_ERROR = "responseEntity is null";

    public ResponseException(String str) {
        super(str);
    }

    /**
     * Success means errorCode equals "0"; TextUtils.equals treats a null code as unequal, so it
     * throws too. For example, code "401" with description "denied" gives the message "401
     * denied".
     */
    public static void checkResponseEntity(@Nullable ResponseEntity<?> responseEntity) {
        if (responseEntity == null) {
            throw new ResponseException("responseEntity is null");
        } else if (!TextUtils.equals(responseEntity.getErrorCode(), "0")) {
            throw new ResponseException(responseEntity.getErrorCode() + " " + responseEntity.getErrorDesc());
        }
    }

    /**
     * Reads the code and message pair instead, and success here is "1", not "0".
     */
    public static void checkOperationResponseEntity(@Nullable ResponseEntity<?> responseEntity) {
        if (responseEntity == null) {
            throw new ResponseException("responseEntity is null");
        } else if (!TextUtils.equals(responseEntity.getCode(), "1")) {
            throw new ResponseException(responseEntity.getCode() + " " + responseEntity.getMessage());
        }
    }

    /**
     * Same rule as checkResponseEntity, but for the msgcenter ResponseEntity, read through its
     * public fields.
     */
    public static void checkResponseEntity2(@Nullable com.hihonor.magichome.msgcenter_api.bean.ResponseEntity<?> responseEntity) {
        if (responseEntity == null) {
            throw new ResponseException("responseEntity is null");
        } else if (!TextUtils.equals(responseEntity.errorCode, "0")) {
            throw new ResponseException(responseEntity.errorCode + " " + responseEntity.errorDesc);
        }
    }

    /**
     * Only builds the exception; the message is "error code:" followed directly by the argument,
     * with no space.
     */
    public static ResponseException createAppErrorCode(String str) {
        return new ResponseException(ERROR_CODE + str);
    }
}
