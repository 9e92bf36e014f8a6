/*
 * Integer result codes for upload requests: 0 for success, -1 for a notify failure, and six-digit
 * server codes. The 1000xx codes cover system conditions, the 2000xx codes cover parameter and
 * verification errors, and the 3020xx codes cover channel, country and device support.
 */
package com.hihonor.beta.logupload.amazon.constants;

public class UploadConstants {
    /**
     * Several of these numbers also appear in ResponseCode under other names, for example 200001,
     * 200002, 302002 and 302004, so a change to one class should be matched in the other.
     */
    public static final int ERROR_CODE_CAN_IGNORE = 100001;
    public static final int ERROR_CODE_SYSTEM_ERROR = 100002;
    public static final int ERROR_CODE_PARAMETER_LOST = 200001;
    public static final int ERROR_CODE_PARAMETER_ERROR = 200002;
    public static final int ERROR_CODE_REQUESTS_TOO_FREQUENT = 100003;
    public static final int SUCCESS_CODE = 0;
    public static final int ERROR_NOTIFY = -1;
    public static final int ERROR_CODE_CHANNELS_NOT_EXIST_OR_ILLEGAL = 302001;
    public static final int ERROR_CODE_COUNTRY_NOT_SUPPORTED = 302002;

    public static final int ERROR_CODE_ADDR_COUNTRY_NOT_MATCH = 302003;
    public static final int ERROR_CODE_DEVICE_NOT_SUPPORTED = 302004;

    //文件校验失败
    public static final int ERROR_CODE_VERIFY_FAILED = 200007;
    /**
     * 200009 is declared before 200008; lookups go by value, so the order here carries no meaning.
     */
    public static final int ERROR_CODE_UNIQUE_FLAG_DIFFERENT = 200009;
    public static final int ERROR_CODE_UNIQUE_FLAG_LOST = 200008;


}
