/*
 * Numeric codes shared by the upload flow: upload-end results (0 and 101 to 110), server response
 * codes, negative client-side failures, retry stages, and HTTP-style statuses from the upload
 * server. uploadS3ResCodeMap maps a failing upload status to the retry stage to restart from. A
 * caller therefore picks the next step by looking up the status it received.
 */
package com.hihonor.beta.logupload.amazon.idaptunnel.response;

import java.util.HashMap;

public class ResponseCode {
    public static final int CMD_UPLOAD = 1;

    /**
     * End results use 0 for success and 101 to 110 for failures; they form a separate range from
     * the command value 1 above.
     */
    public static final int CMD_UPLOAD_END_SUCCESS = 0;


    public static final int CMD_UPLOAD_END_FAIL = 101;

    public static final int CMD_UPLOAD_END_FILE_NOTFOUND = 102;

    public static final int CMD_UPLOAD_END_FAIL_UPLOAD_LATER = 103;


    public static final int CMD_UPLOAD_END_FAIL_MCC_NOT_MATCH = 104;

    public static final int CMD_DO_INIT_PROCESS = 105;
    public static final int CMD_UPLOAD_CONNECT_FAIL = 106;
    public static final int CMD_NEED_RETRY = 107;
    public static final int CMD_UPLOAD_TO_INIT_STATE = 108;
    public static final int CMD_UPLOAD_STOPPED = 109;
    public static final int CMD_UPLOAD_ENCRYPT_FILED_NOT_EXIST = 110;

    public static final int REQUEST_SERVER_SUCCESS_CODE = 0;

    public static final int HTTP_SUCCESS = 200;

    //鉴权返回特有错误码
    public static final int REQUEST_SERVER_MISS_PARAM = 200001;

    public static final int REQUEST_SERVER_PARAM_ERR = 200002;

    public static final int REQUEST_COUNTRY_NOT_SUPPORT = 302002;

    public static final int AUTH_STATE_COUNTRY_NOT_SUPPORT = 302003;

    public static final int REQUEST_SERVER_PHONE_NOT_SUPPORT = 302004;

    public static final int AUTH_STATE_AUTHEN_FAILURE = 200007;

    public static final int REQUEST_PATCH_POLICY_UNMATCH = 200009;

    //get auth时字段找不到相关日志,说明续传第一次获取插槽时前面操作存在问题
    public static final int RESUME_GET_AUTH_NOT_FOUND_LOG = 200008;

    public static final int REQUEST_SERVER_SYSTEM_BUSY = 100002;

    //统计服务器返回错误默认码
    public static final int REQUEST_SERVER_DEFAULT_ERR_CODE = -1;
    public static final int REQUEST_SERVER_CONNECT_FAILED = -2;
    public static final int REQUEST_SERVER_EXCEPT_CODE = -3;

    /**
     * These stages use 10001 to 10005, while the similarly named stages in CommonConstants use 1
     * to 5, so values from the two classes are not interchangeable.
     */
    public static final int RETRY_STATE_INTERFACE_SERVER = 10001;
    public static final int RETRY_STATE_AUTH_SERVER = 10002;
    public static final int RETRY_STATE_UPLOADING_SERVER = 10003;
    public static final int RETRY_STATE_STATISTICAL_SERVER = 10004;
    public static final int RETRY_STATE_RESUME_AUTH_SERVER = 10005;

    /**
     * An anonymous HashMap subclass filled by an instance initializer. It sends 400 and 404 back
     * to the auth stage (10002), 403 to resume auth (10005), and 500, 501, 503 and the initial -1
     * to the upload stage (10003). Statuses not listed, such as 401, 408, 502 or 504, give null
     * from get. The keys are compile-time constants declared further down; Java inlines them, so
     * the forward references compile and hold their final values.
     */
    public static HashMap<Integer, Integer> uploadS3ResCodeMap = new HashMap<Integer, Integer>() {
        {
            put(UPLOADING_STATE_REQUEST_ERROR, RETRY_STATE_AUTH_SERVER);
            put(UPLOADING_STATE_NOT_FOUND, RETRY_STATE_AUTH_SERVER);
            put(UPLOADING_STATE_FORBIDDEN_ACCESS, RETRY_STATE_RESUME_AUTH_SERVER);
            put(UPLOADING_STATE_INTERNAL_SERVER_ERROR, RETRY_STATE_UPLOADING_SERVER);
            put(UPLOADING_STATE_SERVER_IMPLEMENTED, RETRY_STATE_UPLOADING_SERVER);
            put(UPLOADING_STATE_SERVER_UNAVAILABLE, RETRY_STATE_UPLOADING_SERVER);
            put(UPLOADING_INIT_RESULT, RETRY_STATE_UPLOADING_SERVER);
        }
    };

    /**
     * -1 is the status before any upload response arrives. It maps to a retry of the upload stage,
     * and it shares its value with REQUEST_SERVER_DEFAULT_ERR_CODE.
     */
    public static final int UPLOADING_INIT_RESULT = -1;
    //文件不存在
    public static final int UPLOADING_FILE_NOT_EXIST = -2;
    //白名单客户拒绝续传，恢复初始状态
    public static final int UPLOADING_BETA_USER_EXCEPT = -3;
    //非白客户拒绝续传，恢复初始状态
    public static final int UPLOADING_BUSINESS_USER_EXCEPT = -4;
    /**
     * CMC上传返回码，正常上传成功
     */
    public static final int UPLOADING_SUCCESS = 200;

    /**
     * CMC上传返回码，请求错误
     */
    public static final int UPLOADING_STATE_REQUEST_ERROR = 400;
    /**
     * CMC上传返回码，未验证
     */
    public static final int UPLOADING_UNAUTHORIZED = 401;
    /**
     * CMC上传返回码，拒绝请求
     */
    public static final int UPLOADING_STATE_FORBIDDEN_ACCESS = 403;
    /**
     * CMC上传返回码，未找到资源
     */
    public static final int UPLOADING_STATE_NOT_FOUND = 404;
    /**
     * CMC上传返回码，请求超时
     */
    public static final int UPLOADING_REQUEST_TIME_OUT = 408;
    /**
     * CMC上传返回码，服务器异常
     */
    public static final int UPLOADING_STATE_INTERNAL_SERVER_ERROR = 500;
    /**
     * CMC上传返回码，服务器请求未实现
     */
    public static final int UPLOADING_STATE_SERVER_IMPLEMENTED = 501;

    /**
     * 502, 504 and 507 have no entry in uploadS3ResCodeMap, so looking them up yields null.
     */
    public static final int UPLOADING_BAD_GATEWAY = 502;
    /**
     * CMC上传返回码，服务器无法提供响应
     */
    public static final int UPLOADING_STATE_SERVER_UNAVAILABLE = 503;
    public static final int UPLOADING_GATEWAY_TIMEOUT = 504;
    public static final int UPLOADING_INSUFFICIENT_STORAGE = 507;
    /**
     * CMC上传返回码，无返回信息
     */
    public static final int UPLOADING_NO_CONTENT = 204;
    /**
     * CMC上传返回码，初始状态，为重新初始化
     */
    public static final int UPLOADING_RESET_CONTENT = 205;
    /**
     * 201 and 202 sit in the HTTP success range but stand for a large-file resume and a stopped
     * upload, so they must not be read as plain success.
     */
    public static final int UPLOADING_LARGE_FILE_RESUME = 201;

    public static final int UPLOADING_STOPPED = 202;
}
