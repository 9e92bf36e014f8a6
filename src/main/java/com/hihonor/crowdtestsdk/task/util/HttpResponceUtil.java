/*
 * Judges a response successful unless the entity is null or its result equals "failed" ignoring
 * case, so a null result still counts as success.
 */
package com.hihonor.crowdtestsdk.task.util;

import com.hihonor.crowdtestsdk.task.entity.ResponceBodyEntity;

public class HttpResponceUtil {
    public static final String HTTP_FAILED_STATUS = "failed";

    public static final String HTTP_SUCCESS_STATUS = "success";

    public HttpResponceUtil() {
        throw new AssertionError();
    }

    public static boolean isSuccess(ResponceBodyEntity entity) {
        return entity != null && !"failed".equalsIgnoreCase(entity.getResult());
    }
}
