/*
 * Shared values for multipart log upload: a permission string, a 5 MiB part size and large-file
 * threshold, integer upload outcomes, and the directory for encrypted logs.
 */
package com.hihonor.beta.logupload.amazon.constants;

import com.hihonor.beta.common.AppContext;
import com.hihonor.crowdtestsdk.constants.Constants;

/**
 * 常量池
 *
 */
public class S3Constants {
    public static  final String BETACLUB_UPLOAD_PERMISION= "com.huawei.betaclub.permission.USES_BETACLUB_LOG_UPLOAD_SERVICE";
    /**
     * 5242880 is 5 × 1024 × 1024 bytes, so each part and the large-file threshold are 5 MiB.
     */
    public static final long PART_SIZE = 5242880L;
    public static final long BIG_FILE_SIZE = 5242880L;
    public static final int UPLOAD_SUCCESS = 0;
    public static final int UPLOAD_STOPPED = 1;
    public static final int ERROR_ENCRYPT_FILED_NOT_EXIST = -1;
    public static final int ERROR_UNKNOWN = -2;
    public static final int ERROR_UNIQUE_FLAG_LOST = -3;
    public static final int ERROR_NOTIFY = -4;
    /**
     * Appends "/Enc/" to the base path resolved from the application context, so the result always
     * ends with a slash.
     */
    public static String getEncLogDir() {
        return Constants.getBetaClubPath(AppContext.getContext())+ "/Enc/";
    }
}
