/*
 * Builds a service-run-failure event from an error code and service name and passes it to
 * ReportSdkEvent.report().
 */
package com.hihonor.hwddmp.sdkdfx;

public class ReportSdkConstructError {
    private static final String TAG = ReportSdkConstructError.class.getSimpleName();

    /**
     * 上报设备监控服务运行失败信息
     *
     * @param errorCode  错误码
     * @param serviceName  服务名
     */
    public void reportDMServiceRunFailed(int errorCode, String serviceName) {
        ReportSdkEvent reportSdkEvent = new ReportSdkEvent();
        reportSdkEvent.setReportEventType(ReportSdkEvent.ReportType.DISTRIBUTED_NET_SERVICE_RUNNING_FAILED);
        reportSdkEvent.setServiceName(serviceName);
        reportSdkEvent.setErrorType(errorCode);
        reportSdkEvent.report();
    }
}
