package com.hihonor.immanager.dfx;

/**
 * Parameter holder filled through Builder. Unset fields keep Java defaults (0 and false), except
 * interfaceName, which starts as "".
 */
public class ReportPara {

    private int errorCode;

    private boolean forceRefresh;

    private long groupId;

    private long imId;

    private String interfaceName = "";

    private long startTime;

    public static class Builder {
        /**
         * Builder writes straight into one ReportPara, and build returns that same object each
         * time. Setters called after build therefore change the value already returned.
         */
        ReportPara reportPara = new ReportPara();

        /**
         * build
         *
         * @return ReportPara
         */
        public ReportPara build() {
            return reportPara;
        }

        /**
         * setErrorCode
         *
         * @param errorCode int
         * @return Builder
         */
        public Builder setErrorCode(int errorCode) {
            reportPara.errorCode = errorCode;
            return this;
        }

        /**
         * setForceRefresh
         *
         * @param forceRefresh boolean
         * @return Builder
         */
        public Builder setForceRefresh(boolean forceRefresh) {
            reportPara.forceRefresh = forceRefresh;
            return this;
        }

        /**
         * setGroupId
         *
         * @param groupId long
         * @return Builder
         */
        public Builder setGroupId(long groupId) {
            reportPara.groupId = groupId;
            return this;
        }

        /**
         * setImId
         *
         * @param imId long
         * @return Builder
         */
        public Builder setImId(long imId) {
            reportPara.imId = imId;
            return this;
        }

        /**
         * setInterfaceName
         *
         * @param interfaceName String
         * @return Builder
         */
        public Builder setInterfaceName(String interfaceName) {
            // Passing null replaces the "" default, so getInterfaceName can then return null.
            reportPara.interfaceName = interfaceName;
            return this;
        }

        /**
         * setStartTime
         *
         * @param startTime long
         * @return Builder
         */
        public Builder setStartTime(long startTime) {
            reportPara.startTime = startTime;
            return this;
        }
    }

    /**
     * getErrorCode
     *
     * @return int
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * getGroupId
     *
     * @return long
     */
    public long getGroupId() {
        return groupId;
    }

    /**
     * getImId
     *
     * @return long
     */
    public long getImId() {
        return imId;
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
     * getStartTime
     *
     * @return long
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * isForceRefresh
     *
     * @return boolean
     */
    public boolean isForceRefresh() {
        return forceRefresh;
    }
}
