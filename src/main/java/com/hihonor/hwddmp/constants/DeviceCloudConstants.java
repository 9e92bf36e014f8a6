package com.hihonor.hwddmp.constants;

/**
 * Constants of Device Cloud
 */
public class DeviceCloudConstants {
    /**
     * Auth expired errorCode
     */
    public static final String ACCESS_TOKEN_OUT_OF_DATE = "100022";
    /**
     * Auth expired errorDesc
     */
    public static final String ACCESS_TOKEN_OUT_OF_DATE_DESC = "Authorize expire Failed";

    /**
     * response data key
     */
    public static final String DATA = "data";

    /**
     * response latestTimestamp key
     */
    public static final String LATEST_TIMESTAMP = "latestTimestamp";

    /**
     * response latestPrdId key
     */
    public static final String LATEST_PRD_ID = "latestPrdId";

    /**
     * response pageSize key
     */
    public static final String PAGE_SIZE = "pageSize";

    /**
     * response pageNum key
     */
    public static final String PAGE_NUM = "pageNum";

    /**
     * response pageSize value
     */
    public static final int PAGE_SIZE_VALUE = 100;

    /**
     * response total key
     */
    public static final String TOTAL = "total";

    /**
     * response resources key
     */
    public static final String RESOURCES = "resources";

    /**
     * response resource key
     */
    public static final String RESOURCE = "resource";

    /**
     * response prdId key
     */
    public static final String PRD_ID = "prdId";

    /**
     * response device_list key
     */
    public static final String DEVICE_LIST = "device_list";

    /**
     * index_all key
     */
    public static final String INDEX_ALL = "index_all";

    /**
     * checked key
     */
    public static final String CHECKED = "checked";

    /**
     * unchecked key
     */
    public static final String UNCHECKED = "unchecked";

    /**
     * protocolList key
     */
    public static final String PROTOCOL_LIST = "protocolList";

    /**
     * protocolType key
     */
    public static final String PROTOCOL_TYPE = "protocolType";

    /**
     * protocolContent key
     */
    public static final String PROTOCOL_CONTENT = "protocolContent";

    /**
     * response errorCode key
     */
    public static final String ERROR_CODE = "errorCode";

    /**
     * response errorDesc key
     */
    public static final String ERROR_DESC = "errorDesc";

    /**
     * response timestamp key
     */
    public static final String TIME_STAMP = "timestamp";

    /**
     * Request body BS media type
     */
    public static final String MEDIA_TYPE = "application/json;charset=UTF-8";

    /**
     * response errorCode success key
     */
    public static final String ERROR_CODE_SUCCESS = "0";

    /**
     * 查询协议信息接口
     */
    public static final String PROTOCOL_INFO_URL = "/device/mgmt/v1/queryProtocolInfo";

    /**
     * 查询协议信息body请求入参： protocolTypeList
     */
    public static final String PROTOCOL_TYPE_LIST = "protocolTypeList";

    /**
     * Holder for shared keys and values only, so the constructor is private and everything is
     * static. Error codes are strings ("0" for success, "100022" for an expired token), so match
     * them against response fields with string equality, not as numbers. PAGE_SIZE_VALUE is the
     * one int here: the page size, 100, sent alongside the PAGE_SIZE key.
     */
    private DeviceCloudConstants() {
    }
}
