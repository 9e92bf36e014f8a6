/*
 * Holds one operation record (device, interface, package, business type, operation type, time) and
 * derives the string keys used to group such records. A Builder fills a single StatisticInfo in
 * place. OperationType pairs each numeric operation code with a second int returned by getEventId.
 * The fields are volatile and package-private, so code in this package can read or write them
 * directly, and other threads see the writes. Strings default to empty, opType to null and the
 * numbers to 0 until a setter runs.
 */
package com.hihonor.immanager.dfx;

import com.hihonor.immanager.utils.IMLog;
import com.hihonor.immanager.utils.PrivacyPrintUtils;

public class StatisticInfo {

    volatile int businessType;

    volatile String devId = "";

    volatile String interfaceName = "";

    /**
     * Stays null unless setOpType is called. getKey dereferences it, so a record must have an
     * operation type before a key is taken.
     */
    volatile OperationType opType;

    volatile String pkgName = "";

    volatile long time;

    public static class Builder {
        /**
         * The builder owns one StatisticInfo for its whole life. build returns that same object on
         * every call, so a setter called after build also changes records that were already
         * returned.
         */
        StatisticInfo statisticInfo = new StatisticInfo();

        /**
         * build
         *
         * @return StatisticInfo
         */
        public StatisticInfo build() {
            return statisticInfo;
        }

        /**
         * setBusinessType
         *
         * @param businessType int
         * @return Builder
         */
        public Builder setBusinessType(int businessType) {
            statisticInfo.businessType = businessType;
            return this;
        }

        /**
         * setDevId
         *
         * @param devId String
         * @return Builder
         */
        public Builder setDevId(String devId) {
            statisticInfo.devId = devId;
            return this;
        }

        /**
         * setInterfaceName
         *
         * @param interfaceName String
         * @return Builder
         */
        public Builder setInterfaceName(String interfaceName) {
            statisticInfo.interfaceName = interfaceName;
            return this;
        }

        /**
         * setOpType
         *
         * @param opType OperationType
         * @return Builder
         */
        public Builder setOpType(OperationType opType) {
            statisticInfo.opType = opType;
            return this;
        }

        /**
         * setPkgName
         *
         * @param pkgName String
         * @return Builder
         */
        public Builder setPkgName(String pkgName) {
            statisticInfo.pkgName = pkgName;
            return this;
        }

        /**
         * setTime
         *
         * @param time long
         * @return Builder
         */
        public Builder setTime(long time) {
            statisticInfo.time = time;
            return this;
        }
    }

    /**
     * Each constant carries a code (value) and an event id. Constants in the same code range share
     * one event id: 1 to 11 and 100 share one, 101 to 223 share another, and 301 to 423 a third.
     * INVALID_TYPE is the fallback, with code -1 and event id 0.
     */
    public enum OperationType {
        INVALID_TYPE(-1, 0),
        GET_HONOR_ACCOUNT_INFO(0, 991943134),
        PUSH_ADD_GROUP(1, 991943135),
        PUSH_QUIT_GROUP(2, 991943135),
        PUSH_DELETE_FROM_GROUP(3, 991943135),
        PUSH_DESTROY_GROUP(4, 991943135),
        PUSH_MIGRATE_GROUP(5, 991943135),
        PUSH_SUB_USER_ONLINE(6, 991943135),
        PUSH_SUB_USER_OFFLINE(7, 991943135),
        PUSH_AVATAR_FAIL(8, 991943135),
        PUSH_AVATAR_SUCCESS(9, 991943135),
        PUSH_LOGIN_OTHER_DEVICE(10, 991943135),
        PUSH_GROUP_CREATE(11, 991943135),
        PUSH_UNKNOWN_MSG(100, 991943135),
        QUERY_IM_ID(101, 991943133),
        USER_REGISTER(102, 991943133),
        SUB_USER_REGISTER(103, 991943133),
        USER_LOGIN(104, 991943133),
        USER_LOGOUT(105, 991943133),
        USER_DELETE(106, 991943133),
        DELETE_SUB_ACCOUNT(107, 991943133),
        QUERY_USER_INFO(108, 991943133),
        QUERY_SUB_USER_INFO(109, 991943133),
        QUERY_SUB_USER_LIST(110, 991943133),
        UPDATE_USER_INFO(111, 991943133),
        UPDATE_SUB_USER_INFO(112, 991943133),
        UPDATE_USER_NAME(113, 991943133),
        UPDATE_USER_NICKNAME(114, 991943133),
        UPDATE_USER_MOBILE(115, 991943133),
        QUERY_OTHER_USER_BRIEF_INFO(116, 991943133),
        GET_USER_QR(117, 991943133),
        GET_USER_INFO_BY_QR(118, 991943133),
        UPLOAD_USER_AVATAR(119, 991943133),
        DOWNLOAD_RESOURCE(120, 991943133),
        UPLOAD_LOG(121, 991943133),
        ADD_GROUP_ADMINS(201, 991943133),
        ADD_GROUP_MEMBERS(202, 991943133),
        DELETE_GROUP_MEMBERS(203, 991943133),
        QUIT_FROM_GROUP(204, 991943133),
        UPLOAD_GROUP_AVATAR(205, 991943133),
        FETCH_GROUP_QR(206, 991943133),
        JOIN_GROUP_BY_QR(207, 991943133),
        CREATE_GROUP(208, 991943133),
        QUERY_GROUP_INFO(209, 991943133),
        QUERY_MEMBER_BRIEF_INFO_LIST(210, 991943133),
        QUERY_JOINED_GROUP_ID_LIST(211, 991943133),
        TRANSFER_GROUP(212, 991943133),
        DESTROY_GROUP(213, 991943133),
        UPDATE_GROUP_NAME(214, 991943133),
        UPDATE_GROUP_DESCRIPTION(215, 991943133),
        UPDATE_GROUP_EXT_INFO(216, 991943133),
        UPDATE_GROUP_USER_NICKNAME(217, 991943133),
        UPDATE_GROUP_INFO(218, 991943133),
        DOWNGRADE_MEMBER(219, 991943133),
        QUERY_MEMBER_CARD(220, 991943133),
        MIGRATE_GROUP(221, 991943133),
        UPDATE_MEMBER_EXT_FIELD(222, 991943133),
        DELETE_RELATION_OF_MIGRATE_GROUP(223, 991943133),
        /**
         * The cloud variants mirror the request operations with 200 added to the code. For
         * example, QUERY_IM_ID 101 becomes QUERY_IM_ID_FCS 301, and CREATE_GROUP 208 becomes
         * CREATE_GROUP_FCS 408.
         */
        QUERY_IM_ID_FCS(301, 991943136),
        USER_REGISTER_FCS(302, 991943136),
        SUB_USER_REGISTER_FCS(303, 991943136),
        USER_LOGIN_FCS(304, 991943136),
        USER_LOGOUT_FCS(305, 991943136),
        USER_DELETE_FCS(306, 991943136),
        DELETE_SUB_ACCOUNT_FCS(307, 991943136),
        QUERY_USER_INFO_FCS(308, 991943136),
        QUERY_SUB_USER_INFO_FCS(309, 991943136),
        QUERY_SUB_USER_LIST_FCS(310, 991943136),
        UPDATE_USER_INFO_FCS(311, 991943136),
        UPDATE_SUB_USER_INFO_FCS(312, 991943136),
        UPDATE_USER_NAME_FCS(313, 991943136),
        UPDATE_USER_NICKNAME_FCS(314, 991943136),
        UPDATE_USER_MOBILE_FCS(315, 991943136),
        QUERY_OTHER_USER_BRIEF_INFO_FCS(316, 991943136),
        GET_USER_QR_FCS(317, 991943136),
        GET_USER_INFO_BY_QR_FCS(318, 991943136),
        UPLOAD_USER_AVATAR_FCS(319, 991943136),
        DOWNLOAD_RESOURCE_FCS(320, 991943136),
        ADD_GROUP_ADMINS_FCS(401, 991943136),
        ADD_GROUP_MEMBERS_FCS(402, 991943136),
        DELETE_GROUP_MEMBERS_FCS(403, 991943136),
        QUIT_FROM_GROUP_FCS(404, 991943136),
        UPLOAD_GROUP_AVATAR_FCS(405, 991943136),
        FETCH_GROUP_QR_FCS(406, 991943136),
        JOIN_GROUP_BY_QR_FCS(407, 991943136),
        CREATE_GROUP_FCS(408, 991943136),
        QUERY_GROUP_INFO_FCS(409, 991943136),
        QUERY_MEMBER_BRIEF_INFO_LIST_FCS(410, 991943136),
        QUERY_JOINED_GROUP_ID_LIST_FCS(411, 991943136),
        TRANSFER_GROUP_FCS(412, 991943136),
        DESTROY_GROUP_FCS(413, 991943136),
        UPDATE_GROUP_NAME_FCS(414, 991943136),
        UPDATE_GROUP_DESCRIPTION_FCS(415, 991943136),
        UPDATE_GROUP_EXT_INFO_FCS(416, 991943136),
        UPDATE_GROUP_USER_NICKNAME_FCS(417, 991943136),
        UPDATE_GROUP_INFO_FCS(418, 991943136),
        DOWNGRADE_MEMBER_FCS(419, 991943136),
        QUERY_MEMBER_CARD_FCS(420, 991943136),
        MIGRATE_GROUP_FCS(421, 991943136),
        UPDATE_MEMBER_EXT_FIELD_FCS(422, 991943136),
        DELETE_RELATION_OF_MIGRATE_GROUP_FCS(423, 991943136);

        private final int eventId;

        private final int value;

        OperationType(int value, int eventId) {
            this.value = value;
            this.eventId = eventId;
        }

        /**
         * Linear scan over values(), which returns a fresh array on each call. Every code is
         * distinct, so at most one constant matches. fromValue(104) returns USER_LOGIN, while an
         * undefined code such as 12 logs an error and returns INVALID_TYPE instead of throwing.
         */
        public static OperationType fromValue(int i) {
            for (OperationType operationType : values()) {
                if (operationType.getValue() == i) {
                    return operationType;
                }
            }
            IMLog.e("imMgrSvcCore", "No enum constant with value:" + i);
            return INVALID_TYPE;
        }

        public int getEventId() {
            return this.eventId;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * getBusinessType
     *
     * @return int
     */
    public int getBusinessType() {
        return businessType;
    }

    /**
     * getDevId
     *
     * @return String
     */
    public String getDevId() {
        return devId;
    }

    /**
     * getInterfaceName
     *
     * @return String
     */
    public String getInterfaceName() {
        return interfaceName;
    }

    /**
     * getKey
     *
     * @return String
     */
    public String getKey() {
        // Masked device id, operation code, the package name after its last dot, and business
        // type, joined by underscores. For devId d, USER_LOGIN, pkgName "com.example.chat" and
        // business type 2, this gives maskedD_104_chat_2. With no dot, lastIndexOf gives -1, so
        // the whole name is kept. A null opType or pkgName throws NullPointerException.
        return PrivacyPrintUtils.getPriPrintId(devId) + "_" + opType.getValue() + "_" + pkgName.substring(
                pkgName.lastIndexOf('.') + 1) + "_" + businessType;
    }

    /**
     * getOpType
     *
     * @return OperationType
     */
    public OperationType getOpType() {
        return opType;
    }

    /**
     * getPkgName
     *
     * @return String
     */
    public String getPkgName() {
        return pkgName;
    }

    /**
     * getTime
     *
     * @return long
     */
    public long getTime() {
        return time;
    }

    /**
     * getTimeKey
     *
     * @return String
     */
    public String getTimeKey() {
        // Unlike getKey, this uses the raw device id, the interface name and the full package
        // name, with no masking. For devId d, interface "login", package "com.example.chat" and
        // business type 2, the key is d_login_com.example.chat_2.
        return devId + "_" + interfaceName + "_" + pkgName + "_" + businessType;
    }
}
