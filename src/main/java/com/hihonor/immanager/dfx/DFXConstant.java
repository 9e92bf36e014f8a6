/*
 * Holds the string keys that label fields in DFX fault and statistics reports. The value of each
 * constant is spelled exactly like its own name.
 */
package com.hihonor.immanager.dfx;

/**
 * DFX 字段常量定义
 */
public class DFXConstant {
    /**
     * Changing a value renames that field everywhere the constant is used as a key, so the value
     * and any reader of the reports must change together.
     */
    public static final String ERRORCODE = "ERRORCODE";

    public static final String INTERFACE_NAME = "INTERFACE_NAME";
    public static final String TOTAL_COUNT = "TOTAL_COUNT";
    public static final String SUCCESS_COUNT = "SUCCESS_COUNT";
    public static final String TIME = "TIME";
    public static final String TIME_SEG = "TIME_SEG";

    public static final String PKG_NAME = "PKG_NAME";

    public static final String IM_ID = "IM_ID";

    public static final String ERR_MSG = "ERR_MSG";

    public static final String DB_NAME = "DB_NAME";

    public static final String TABLE_NAME = "TABLE_NAME";

    public static final String ACCOUNT_TYPE = "ACCOUNT_TYPE";

    public static final String BUSINESS_TYPE = "BUSINESS_TYPE";

    public static final String GROUP_ID = "GROUP_ID";

    public static final String OP_TYP = "OP_TYP";

    public static final String USER_ID = "USER_ID";

    public static final String DEVICE_ID = "DEVICE_ID";
}
