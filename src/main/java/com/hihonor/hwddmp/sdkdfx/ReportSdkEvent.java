/*
 * Mutable holder for one error report: a caller sets the event type, service name and error code,
 * then calls report(). The nested enums supply the item keys, the event type with its numeric
 * code, and the failure reasons with their error codes.
 */
package com.hihonor.hwddmp.sdkdfx;

public class ReportSdkEvent {
    private static final String TAG = ReportSdkEvent.class.getSimpleName();

    // 上报项key字段
    public enum ReportItemKey{
        ERROR_TYPE("ERROR_TYPE"),
        SERVICE_NAME("SERVICE_NAME");
        private String key = "";

        ReportItemKey(String key){
            this.key = key;
        }
        public String getKey() {
            return key;
        }
    }

    // 事件类型，主要用来判断dfx上报点
    public enum ReportType {
        /**
         * The underscore is only a Java digit separator; the value is 950000300.
         */
        DISTRIBUTED_NET_SERVICE_RUNNING_FAILED(950000_300);

        private int dfxCode = 0;
        ReportType(int dfxCode) {
            this.dfxCode = dfxCode;
        }
        public int getDfxCode() {
            return dfxCode;
        }
    };
    /**
     * 错误类型
     */
    private int errorType;

    /**
     * 服务名
     */
    private String serviceName;

    private ReportType type;

    /**
     * 错误类型
     */
    public enum DistributedNetServiceRunningFailed {
        START_TIME_OUT ("start time out", 1),
        SERVICE_NOT_EXIST ("device monitor service does not exist", 2),
        NO_MEMORY("no memory", 3),
        CAN_NOT_BOOT ("device monitor service can not boot", 4),
        CRASH("device monitor service crash", 5),
        BE_KILLED ("device monitor service be killed", 6);

        // 错误信息
        private String errorDescription;
        // 错误码
        private int errorType;

        DistributedNetServiceRunningFailed(String errorDescription, int errorType) {
            this.errorDescription = errorDescription;
            this.errorType = errorType;
        }

        /**
         * Returns the errorType field; this is the value callers are expected to pass to
         * setErrorType.
         */
        public int getErrorCode() {
            return this.errorType;
        }

        public String getErrorDescription() {
            return this.errorDescription;
        }
    }

    public void setReportEventType(ReportType reportEventType) {
        this.type = reportEventType;
    }

    /**
     * Takes a plain int, so any code is accepted, not just those from
     * DistributedNetServiceRunningFailed.
     */
    public void setErrorType(int errorCode){
        this.errorType = errorCode;
    }

    public void setServiceName(String serviceName){
        this.serviceName = serviceName;
    };

    public void report() {
    }
}
