/*
 * Carries the details of one fault to be reported: device, account and business type, the failed
 * operation, error code and message, and the IM, group, database, table and package identifiers
 * involved. Instances are created only through the nested Builder, whose chained setters fill one
 * object that build() then returns. The nested OperationType enum gives each operation a fixed
 * numeric code and turns codes back into constants.
 */
package com.hihonor.immanager.dfx;

import com.hihonor.immanager.utils.IMLog;

/**
 * 故障上报信息
 */
public class FaultInfo {
    /**
     * The fields are package-private, so classes in this package read them directly without
     * getters. Strings start empty, ints start at 0 and opType starts null until a setter fills
     * them.
     */
    String devId = "";
    int accountType;
    int businessType;
    OperationType opType;
    String errMsg = "";
    int errorCode;
    String imId = "";
    String groupId = "";
    String dbName = "";
    String tableName = "";
    String pkgName = "";

    /**
     * The constructor is private, so the only way to get an instance is Builder.build().
     */
    private FaultInfo() {
    }

    public static class Builder {
        /**
         * Each Builder owns exactly one FaultInfo, and every setter writes into it. Calling
         * build() twice returns the same object, and a setter called after build() also changes
         * the object already handed out.
         */
        FaultInfo faultInfo = new FaultInfo();

        /**
         * Setters store whatever they are given, including null, so a null argument replaces the
         * empty-string default.
         */
        public Builder setDbName(String dbName) {
            faultInfo.dbName = dbName;
            return this;
        }

        public Builder setTableName(String tableName) {
            faultInfo.tableName = tableName;
            return this;
        }

        public Builder setDevId(String devId) {
            faultInfo.devId = devId;
            return this;
        }

        public Builder setAccountType(int accountType) {
            faultInfo.accountType = accountType;
            return this;
        }

        public Builder setBusinessType(int businessType) {
            faultInfo.businessType = businessType;
            return this;
        }

        public Builder setOpType(OperationType opType) {
            faultInfo.opType = opType;
            return this;
        }

        public Builder setErrMsg(String errMsg) {
            faultInfo.errMsg = errMsg;
            return this;
        }

        public Builder setErrorCode(int errorCode) {
            faultInfo.errorCode = errorCode;
            return this;
        }

        public Builder setImId(String imId) {
            faultInfo.imId = imId;
            return this;
        }

        public Builder setGroupId(String groupId) {
            faultInfo.groupId = groupId;
            return this;
        }

        public Builder setPkgName(String pkgName) {
            faultInfo.pkgName = pkgName;
            return this;
        }

        public FaultInfo build() {
            return faultInfo;
        }
    }

    /**
     * The codes fall into ranges by area: -1 is the invalid marker, 0–2 cover account info and
     * push tokens, 101–121 cover user operations, and 201–223 cover group operations. There are
     * gaps between ranges, so a code cannot be used as an array index.
     */
    public enum OperationType {
        INVALID_TYPE(-1),
        GET_ACCOUNT_INFO(0),
        GET_PUSH_TOKEN(1),
        UPLOAD_PUSH_TOKEN(2),
        QUERY_IM_ID(101),
        USER_REGISTER(102),
        SUB_USER_REGISTER(103),
        USER_LOGIN(104),
        USER_LOGOUT(105),
        USER_DELETE(106),
        DELETE_SUB_ACCOUNT(107),
        QUERY_USER_INFO(108),
        QUERY_SUB_USER_INFO(109),
        QUERY_SUB_USER_LIST(110),
        UPDATE_USER_INFO(111),
        UPDATE_SUB_USER_INFO(112),
        UPDATE_USER_NAME(113),
        UPDATE_USER_NICKNAME(114),
        UPDATE_USER_MOBILE(115),
        QUERY_OTHER_USER_BRIEF_INFO(116),
        GET_USER_QR(117),
        GET_USER_INFO_BY_QR(118),
        UPLOAD_USER_AVATAR(119),
        DOWNLOAD_RESOURCE(120),
        UPLOAD_LOG(121),
        ADD_GROUP_ADMINS(201),
        ADD_GROUP_MEMBERS(202),
        DELETE_GROUP_MEMBERS(203),
        QUIT_FROM_GROUP(204),
        UPLOAD_GROUP_AVATAR(205),
        FETCH_GROUP_QR(206),
        JOIN_GROUP_BY_QR(207),
        CREATE_GROUP(208),
        QUERY_GROUP_INFO(209),
        QUERY_MEMBER_BRIEF_INFO_LIST(210),
        QUERY_JOINED_GROUP_ID_LIST(211),
        TRANSFER_GROUP(212),
        DESTROY_GROUP(213),
        UPDATE_GROUP_NAME(214),
        UPDATE_GROUP_DESCRIPTION(215),
        UPDATE_GROUP_EXT_INFO(216),
        UPDATE_GROUP_USER_NICKNAME(217),
        UPDATE_GROUP_INFO(218),
        DOWNGRADE_MEMBER(219),
        QUERY_MEMBER_CARD(220),
        MIGRATE_GROUP(221),
        UPDATE_MEMBER_EXT_FIELD(222),
        DELETE_RELATION_OF_MIGRATE_GROUP(223);

        private final int value;

        OperationType(int value) {
            this.value = value;
        }

        /**
         * Does a linear scan over values() and returns the first constant whose code matches. For
         * example, fromValue(104) returns USER_LOGIN. fromValue(3) finds no match, logs an error
         * and returns INVALID_TYPE. fromValue(-1) also returns INVALID_TYPE, but without logging,
         * because it matches that constant directly.
         */
        public static OperationType fromValue(int value) {
            for (OperationType e : OperationType.values()) {
                if (e.getValue() == value) {
                    return e;
                }
            }
            IMLog.e("imMgrSvcCore", "No enum constant with fault value:" + value);
            return INVALID_TYPE;
        }

        public int getValue() {
            return value;
        }
    }
}
