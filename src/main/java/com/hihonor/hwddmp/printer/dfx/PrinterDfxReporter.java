/*
 * Builds big-data telemetry events for print and scan outcomes and sends them through
 * BigDataReporter. Each public report method fills a ReportMapBuilder with module p_shelf, product
 * id, hidden device id, model and manufacturer taken from a PrinterDevice. The failure methods
 * also add the raw error code and a mapped function result. getExceptionInfo packs the ability
 * kind, a process-prefixed job id and the caller's exception text into JSON for the failure
 * events. reportPrintResult and reportScanResult dispatch on job status, and a failed print status
 * is routed to reportPrintFail.
 */
package com.hihonor.hwddmp.printer.dfx;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.hwddmp.ddmpdfx.BigDataErrorCodeMapper;
import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;
import com.hihonor.hwddmp.printer.data.PrinterDevice;
import com.hihonor.hwddmp.printer.status.PrintStatus;
import com.hihonor.hwddmp.printer.status.ScanStatus;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PrinterDfxReporter.
 */
public class PrinterDfxReporter {
    /**
     * For Log.
     */
    private static final String TAG = "PrinterDfxReporter";

    /**
     * Length limit passed to CommonUtils.splitString for every exception-info string sent.
     */
    private static final int EXCEPTION_INFO_LENGTH_LIMIT = 256;

    /**
     * Written into every field of a device made by getFakeData. As a device type it matches
     * neither mopria_device nor sdk_device.
     */
    private static final String FAKE_DATA = "fake data";

    private static final String JOB_ID = "jobId";

    private static final String EXCEPTION_INFO = "ex_info";

    private static final String PRINT_ABILITY = "printAb";

    private static final String SCAN_ABILITY = "scanAb";

    /**
     * Values stored under the printAb or scanAb key: mopria_device maps to 2, sdk_device to 1, and
     * any other type, including null, to 0.
     */
    private static final int ABILITY_UNKNOWN = 0;

    private static final int ABILITY_SDK = 1;

    private static final int ABILITY_MOPRIA = 2;

    /**
     * Builds the JSON text for failure reports. The ability key is added only for a non-empty
     * AbilityName, and only then is printerDevice read. ex_info is added only for non-empty text.
     * For example, a mopria device with scanAb, job -1 and text timeout holds scanAb 2 and ex_info
     * timeout but no jobId.
     */
    private static String getExceptionInfo(PrinterDevice printerDevice, String AbilityName, int job_id, String ExInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(AbilityName)) {
                if ("mopria_device".equals(printerDevice.getDeviceType())) {
                    jsonObject.put(AbilityName, ABILITY_MOPRIA);
                } else if ("sdk_device".equals(printerDevice.getDeviceType())) {
                    jsonObject.put(AbilityName, ABILITY_SDK);
                } else {
                    jsonObject.put(AbilityName, ABILITY_UNKNOWN);
                }
            }
            // Job ids of 0 or below add no jobId. Otherwise the id is prefixed with this process
            // id: pid 4321 and job 7 give 4321_7.
            if (!(job_id <= 0)) {
                int pid = android.os.Process.myPid();
                String jobId = String.valueOf(pid) + "_" + String.valueOf(job_id);
                jsonObject.put(JOB_ID, jobId);
            }
            if (!TextUtils.isEmpty(ExInfo)) {
                jsonObject.put(EXCEPTION_INFO, ExInfo);
            }
        } catch (JSONException e) {
            // If a put fails, the keys already added are kept and still returned.
            LogUtil.e(TAG, "json put error");
        }
        LogUtil.d(TAG, "getExceptionInfo: " + jsonObject);
        return CommonUtils.splitString(jsonObject.toString(), EXCEPTION_INFO_LENGTH_LIMIT);
    }

    /**
     * 构造用于上报的伪造设备.
     *
     * @param deviceId 设备ID
     * @return Fake data
     */
    public static PrinterDevice getFakeData(String deviceId) {
        // A null or empty deviceId falls back to the marker string. The device type is also the
        // marker, so getExceptionInfo records ability 0 for it and reportPrintFail logs it as an
        // unknown type.
        PrinterDevice device = new PrinterDevice();
        if (!TextUtils.isEmpty(deviceId)) {
            device.setDeviceId(deviceId);
        } else {
            device.setDeviceId(FAKE_DATA);
        }

        device.setDeviceName(FAKE_DATA);
        device.setPrdId(FAKE_DATA);
        device.setDeviceModel(FAKE_DATA);
        device.setManufacturer(FAKE_DATA);
        device.setDeviceType(FAKE_DATA);
        return device;
    }

    /**
     * 取消打印失败.
     *
     * @param printerDevice 打印设备
     * @param error_code    错误码
     * @param ExInfo        异常信息
     * @param jobId         任务ID
     */
    public static void reportCancelPrintFail(PrinterDevice printerDevice, int error_code, String ExInfo, int jobId) {
        // Common failure header: error_code is sent as a string and also, mapped through
        // BigDataErrorCodeMapper under module p_shelf, as the function result.
        BigDataReporter.ReportMapBuilder builder = new BigDataReporter.ReportMapBuilder()
            .setModule("p_shelf")
            .setFuncResult(BigDataErrorCodeMapper.getErrorCode("p_shelf", error_code))
            .setErrorCode(String.valueOf(error_code))
            .setHonorPrdId(printerDevice.getPrdId())
            .setAndHideUdid(printerDevice.getDeviceId())
            .setDeviceModel(printerDevice.getDeviceModel())
            .setManufacturer(printerDevice.getManufacturer());
        // Carries printAb and the caller's job id; a job id of 0 or below is left out.
        String exceptionInfo = getExceptionInfo(printerDevice, PRINT_ABILITY, jobId, ExInfo);
        if (!TextUtils.isEmpty(exceptionInfo)) {
            builder.setExceptionInfo(exceptionInfo);
        }
        BigDataReporter.reportCancelPrintFailed(SystemUtils.getMyContext(), builder.build());
    }

    /**
     * 取消扫描失败.
     *
     * @param printerDevice 打印设备
     * @param error_code    错误码
     * @param ExInfo        异常信息
     */
    public static void reportCancelScanFail(PrinterDevice printerDevice, int error_code, String ExInfo) {
        BigDataReporter.ReportMapBuilder builder = new BigDataReporter.ReportMapBuilder()
            .setModule("p_shelf")
            .setFuncResult(BigDataErrorCodeMapper.getErrorCode("p_shelf", error_code))
            .setErrorCode(String.valueOf(error_code))
            .setHonorPrdId(printerDevice.getPrdId())
            .setAndHideUdid(printerDevice.getDeviceId())
            .setDeviceModel(printerDevice.getDeviceModel())
            .setManufacturer(printerDevice.getManufacturer());
        // Passes -1 so that no jobId is added. The JSON, including scanAb, is attached only when
        // the caller gave non-empty ExInfo.
        String exceptionInfo = getExceptionInfo(printerDevice, SCAN_ABILITY, -1, ExInfo);
        if (!TextUtils.isEmpty(ExInfo)) {
            builder.setExceptionInfo(exceptionInfo);
        }
        BigDataReporter.reportCancelScanFailed(SystemUtils.getMyContext(), builder.build());
    }

    /**
     * 打印失败.
     *
     * @param printerDevice 打印设备
     * @param error_code    错误码
     * @param ExInfo        异常信息
     * @param jobId         任务ID
     */
    public static void reportPrintFail(PrinterDevice printerDevice, int error_code, String ExInfo, int jobId) {
        BigDataReporter.ReportMapBuilder builder = new BigDataReporter.ReportMapBuilder()
            .setModule("p_shelf")
            .setFuncResult(BigDataErrorCodeMapper.getErrorCode("p_shelf", error_code))
            .setErrorCode(String.valueOf(error_code))
            .setHonorPrdId(printerDevice.getPrdId())
            .setAndHideUdid(printerDevice.getDeviceId())
            .setDeviceModel(printerDevice.getDeviceModel())
            .setManufacturer(printerDevice.getManufacturer());
        // A type that is neither mopria nor sdk gets no print ability field; only the log line
        // records it.
        if ("mopria_device".equals(printerDevice.getDeviceType())) {
            builder.setPrintAbility("mopria");
        } else if ("sdk_device".equals(printerDevice.getDeviceType())) {
            builder.setPrintAbility("sdk");
        } else {
            LogUtil.i(TAG, "unknown type: " + printerDevice.getDeviceType());
        }

        // Passes no ability name, so printerDevice is not read there. The JSON only decides
        // whether anything is attached; what is attached is ExInfo split at 256, not the JSON.
        if (!TextUtils.isEmpty(getExceptionInfo(printerDevice, null, jobId, ExInfo))) {
            builder.setExceptionInfo(CommonUtils.splitString(ExInfo, EXCEPTION_INFO_LENGTH_LIMIT));
        }
        BigDataReporter.reportPrintFailed(SystemUtils.getMyContext(), builder.build());
    }

    /**
     * 上报打印结果.
     *
     * @param printerDevice 打印设备
     * @param printStatus   打印任务状态
     */
    public static void reportPrintResult(PrinterDevice printerDevice, PrintStatus printStatus) {
        Context context = SystemUtils.getMyContext();
        // The job id here is always set as pid_jobId, even for 0 or below, and it is added before
        // the status is known.
        BigDataReporter.ReportMapBuilder builder = new BigDataReporter.ReportMapBuilder()
            .setHonorPrdId(printerDevice.getPrdId())
            .setModule("p_shelf")
            .setDeviceModel(printerDevice.getDeviceModel())
            .setManufacturer(printerDevice.getManufacturer())
            .setJobId(String.valueOf(android.os.Process.myPid()) + "_" + String.valueOf((printStatus.getJobId())))
            .setAndHideUdid(printerDevice.getDeviceId());
        // Only the commented statuses send an event. Status 4 hands off to reportPrintFail, which
        // builds its own header, so this builder goes unused in that case.
        switch (printStatus.getStatus()) {
            // print succeeded
            case 5: {
                if ("mopria_device".equals(printerDevice.getDeviceType())) {
                    builder.setPrintAbility("mopria");
                } else if ("sdk_device".equals(printerDevice.getDeviceType())) {
                    builder.setPrintAbility("sdk");
                } else {
                    LogUtil.i(TAG, "unknown type: " + printerDevice.getDeviceType());
                }
                BigDataReporter.reportPrintSuccess(context, builder.build());
                break;
            }
            // print failed
            case 4: {
                // Gives the failure event the status's DFX error code and reason text, which this
                // method's builder does not carry.
                reportPrintFail(printerDevice, printStatus.getDfxErrorCode(), printStatus.getReasonStr(),
                    printStatus.getJobId());
                break;
            }
            // print cancelled
            case 7: {
                // Cancellation sets the module again with a type-specific name. Every type that is
                // not mopria, including unknown ones, takes the sdk module name here.
                if ("mopria_device".equals(printerDevice.getDeviceType())) {

                    builder.setModule("p_shelf mopria");
                } else {

                    builder.setModule("p_shelfsdk");
                }
                BigDataReporter.reportCancelPrintSuccess(context, builder.build());
                break;
            }
            default:
                break;
        }
    }

    /**
     * 扫描失败.
     *
     * @param printerDevice 打印设备
     * @param error_code    错误码
     * @param ExInfo        异常信息
     */
    public static void reportScanFail(PrinterDevice printerDevice, int error_code, String ExInfo) {
        BigDataReporter.ReportMapBuilder builder = new BigDataReporter.ReportMapBuilder()
            .setModule("p_shelf")
            .setFuncResult(BigDataErrorCodeMapper.getErrorCode("p_shelf", error_code))
            .setErrorCode(String.valueOf(error_code))
            .setHonorPrdId(printerDevice.getPrdId())
            .setAndHideUdid(printerDevice.getDeviceId())
            .setDeviceModel(printerDevice.getDeviceModel())
            .setManufacturer(printerDevice.getManufacturer());
        // Get Exception info
        String exceptionInfo = getExceptionInfo(printerDevice, SCAN_ABILITY, -1, ExInfo);
        if (!TextUtils.isEmpty(exceptionInfo)) {
            builder.setExceptionInfo(exceptionInfo);
        }

        // Every type that is not mopria counts as sdk, so a fake or unknown device is reported
        // with scan ability sdk.
        if ("mopria_device".equals(printerDevice.getDeviceType())) {
            builder.setScanAbility("mopria");
        } else {
            builder.setScanAbility("sdk");
        }
        BigDataReporter.reportScanFailed(SystemUtils.getMyContext(), builder.build());
    }

    /**
     * 上报扫描结果.
     *
     * @param printerDevice 打印设备
     * @param scanStatus    扫描状态
     */
    public static void reportScanResult(PrinterDevice printerDevice, ScanStatus scanStatus) {
        Context context = SystemUtils.getMyContext();
        // Sets no job id. Only the two commented statuses send an event.
        BigDataReporter.ReportMapBuilder builder = new BigDataReporter.ReportMapBuilder()
            .setHonorPrdId(printerDevice.getPrdId())
            .setModule("p_shelf")
            .setDeviceModel(printerDevice.getDeviceModel())
            .setManufacturer(printerDevice.getManufacturer())
            .setAndHideUdid(printerDevice.getDeviceId());
        switch (scanStatus.getStatus()) {
            // scan succeeded
            case 2: {
                if ("mopria_device".equals(printerDevice.getDeviceType())) {
                    builder.setScanAbility("mopria");
                } else {
                    builder.setScanAbility("sdk");
                }
                BigDataReporter.reportScanSuccess(context, builder.build());
                break;
            }
            // scan cancelled
            case 5: {
                // As with print cancellation, the module is set again with a type-specific name
                // before sending.
                if ("mopria_device".equals(printerDevice.getDeviceType())) {
                    builder.setModule("p_shelf mopria");
                } else {
                    builder.setModule("p_shelf sdk");
                }
                BigDataReporter.reportCancelScanSuccess(context, builder.build());
                break;
            }
            default:
                break;
        }
    }
}
