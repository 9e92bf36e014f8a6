/*
 * Downloads a firmware package, loads it into memory, checks battery and version acceptance,
 * negotiates transfer parameters, then serves the device's chunk requests and follows its progress
 * until verification. Steps chain through asynchronous callbacks: startUpdate, download success,
 * startFirmwareUpdate, checkBattery, startDownload, startNegotiate, each running only when the
 * previous one succeeds. After negotiation, device notifications routed by dispatchEvent drive the
 * rest, sharing firmwareData, otaParams, the received flags and lastUpdateProgress. Timeouts and
 * simulated progress run on a main-looper handler, and failures reach the listener through
 * notifyFailure.
 */
package com.hihonor.otatest.otaupdate;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.common.event.ParseResultEvent;
import com.hihonor.mbbconnect.entity.devicemanage.BatteryPercent;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.entity.otaservice.OtaCheckResult;
import com.hihonor.mbbconnect.entity.otaservice.OtaData;
import com.hihonor.mbbconnect.entity.otaservice.OtaFileResult;
import com.hihonor.mbbconnect.entity.otaservice.OtaParams;
import com.hihonor.mbbconnect.entity.otaservice.OtaSize;
import com.hihonor.mbbconnect.serviceapi.devicemanage.DeviceManagerApi;
import com.hihonor.mbbconnect.serviceapi.otaservice.OtaServiceMbbApi;
import com.hihonor.otatest.OtaManager;
import com.hihonor.otatest.callback.OtaUpdateCallback;
import com.hihonor.otatest.data.NewVersionInfo;
import com.hihonor.otatest.data.OtaResultConstant;
import com.hihonor.otatest.util.LogUtil;
import com.hihonor.otatest.util.OtaUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Optional;

public class OtaUpdatePresenter {
    private static final String TAG = "ota_update_pre";
    /**
     * Performs every device and download request; all its results come back through RspListener or
     * OtaUpdateCallback callbacks.
     */
    public OtaUpdateModel model;
    /**
     * Set by startUpdate; notifyFailure and the callbacks dereference it, so startUpdate must run
     * before any event or timeout arrives.
     */
    public OtaUpdateListener listener;

    /**
     * The whole package held in memory; each device request sends a slice of it, so it must be
     * loaded before negotiation starts.
     */
    public byte[] firmwareData;
    /**
     * Bound to the main looper, so the timeouts and the simulated progress all run on the main
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Filled only by a successful negotiation; supplies the mode, the packet size and the wait
     * timeout used by later steps.
     */
    public OtaParams otaParams;
    public int downloadProgress = 0;
    public int progressBase = 0;
    /**
     * Set when the download reports an error and cleared only by startUpdate; while true, later
     * download progress, failure and success callbacks are ignored.
     */
    public boolean cancelled = false;
    public boolean requestReceived = false;// 收到otaRequestNotify
    /**
     * Set when a check result arrives, so the verification timeout that fires later does not
     * report a failure.
     */
    public boolean verifyReceived;
    // 为适配UI上上报的进度过程连续，记录上次上报的进度
    public int lastUpdateProgress = 0;

    public OtaUpdatePresenter() {
        model = new OtaUpdateModel();
    }

    /**
     * 处理包请求
     *
     * @param parseResultEvent parseResultEvent
     */
    public final void handleOtaRequestNotify(ParseResultEvent parseResultEvent) {
        LogUtil.info(TAG, "handleOtaRequestNotify");
        requestReceived = true;
        // In mode 1 the raw payload also goes to the MBB API, before parsing and before the checks
        // below, so it is forwarded even when this handler then fails.
        if (otaParams != null && otaParams.getMode() == 1) {
            OtaManager.getInstance().getMbbApi().onOtaRequest(parseResultEvent.getPayload());
        }

        Optional<OtaData> otaData = OtaServiceMbbApi.parseOtaData(parseResultEvent.getPayload());
        if (!otaData.isPresent()) {
            LogUtil.error(TAG, "handleOtaRequestNotify !otaData.isPresent()");
            notifyFailure("0903 otaData is null");
            return;
        }
        if (otaParams == null) {
            LogUtil.error(TAG, "handleOtaRequestNotify mOtaParams == null");
            notifyFailure("0902 mOtaParams is null");
            return;
        }
        // Stays null if cacheToArray could not open the file, which is reported here rather than
        // when the file is read.
        if (firmwareData == null) {
            notifyFailure("0903 mOtaSendData is null");
            return;
        }
        // Without extra data a plain offset and size range is sent; otherwise the bitmap variant
        // also receives that data.
        if (otaData.get().getData() == null) {
            model.sendOtaData(otaParams.getPacketSize(), otaData.get().getOffset(),
                otaData.get().getSize(), firmwareData);
        } else {
            model.sendOtaDataWithBitmap(otaParams.getPacketSize(), otaData.get().getOffset(),
                otaData.get().getSize(), firmwareData, otaData.get().getData());
        }
    }

    /**
     * 处理升级状态
     *
     * @param parseResultEvent parseResultEvent
     */
    public final void handleUpdateStateNotify(ParseResultEvent parseResultEvent) {
        // The parsed result is used without a null check, and only a non-success code triggers a
        // failure.
        final ErrorCodeModel ev = DeviceManagerApi.parseErrorCode(parseResultEvent.getPayload());
        LogUtil.debug(TAG, "handleUpdateStateNotify =  " + ev.getErrorCode());
        if (!ev.isSuccess()) {
            notifyFailure("0907 error:" + ev.getErrorCode());
        }
    }

    /**
     * Must be called for dispatchEvent to receive anything; onDestroy later passes the same
     * class-name key to selectOtaFile.
     */
    public void registerEventListener() {
        model.subscribeNotify(OtaUpdatePresenter.class.getSimpleName(),
            this::dispatchEvent);
    }

    public final void dispatchEvent(ParseResultEvent parseResultEvent) {
        if (parseResultEvent == null) {
            return;
        }
        // Events with another subcategory are dropped silently before the category is examined.
        if (parseResultEvent.getSubCategory() != 9) {
            return;
        }
        if (parseResultEvent.getCategory() == 3) {
            // 包请求
            handleOtaRequestNotify(parseResultEvent);
        } else if (parseResultEvent.getCategory() == 5) {
            // 进度
            handleOtaFileSizeNotify(parseResultEvent);
        } else if (parseResultEvent.getCategory() == 6) {
            // 校验包
            handleOtaFileCheckResultNotify(parseResultEvent);
        } else if (parseResultEvent.getCategory() == 7) {
            // 升级状态
            handleUpdateStateNotify(parseResultEvent);
        } else {
            LogUtil.debug(TAG, "no need to handle");
        }
    }

    /**
     * Held as fields so the same instances can be posted to the handler and later removed;
     * onDestroy clears them all with a null token.
     */
    public Runnable otaRequestWaitRunnable = this::onOtaRequestWaitTimeout;
    public Runnable otaVerifiedWaitRunnable = this::onOtaVerifiedWaitTimeout;

    public final void onOtaRequestWaitTimeout() {
        LogUtil.info(TAG, "mOtaRequestWaiteRunnable " + requestReceived);
        // The flag is also set by a progress notification, so either kind of event within the wait
        // timeout prevents this failure.
        if (!requestReceived) {
            notifyFailure("wait 0903 time out");
        }
    }

    /**
     * Posted once the device reports 100 percent; fails only if no check result has arrived by
     * then.
     */
    public final void onOtaVerifiedWaitTimeout() {
        LogUtil.info(TAG, "mOtaVerifiedWaiteRunnable " + verifyReceived);
        if (!verifyReceived) {
            notifyFailure("wait 0906 time out");
        }
    }

    /**
     * 仿真模拟
     */
    public Runnable simulationRunnable = this::simulateProgress;

    /**
     * 仿真进度
     */
    public final void simulateProgress() {
        // Adds one percent per tick starting from the last reported value, then lets
        // scheduleSimulatedProgress decide whether another tick follows.
        lastUpdateProgress = lastUpdateProgress + 1;
        // 调用 OTA 回调方法
        listener.onDownloadProgress(lastUpdateProgress);
        scheduleSimulatedProgress();
    }


    /**
     * onDestroy
     * 生命周期方法 onDestroy
     */
    public void onDestroy() {
        LogUtil.info(TAG, "onDestroy");
        if (handler != null) {
            // Passing null removes every pending runnable, so no timeout or simulation tick fires
            // after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        model.selectOtaFile(OtaUpdatePresenter.class.getSimpleName());
    }

    /**
     * The message is the updateFail text, " : ", then the detail; for example, startUpdate without
     * network produces updateFail's message followed by " : no network".
     */
    public final void notifyFailure(String errorMsg) {
        listener.onDownloadFailed(OtaResultConstant.updateFail.getStatus(),
            OtaResultConstant.updateFail.getMsg() + " : " + errorMsg);
    }

    /**
     * scheduleSimulatedProgress
     * 进度未到100时定时推进，到100后结束仿真
     */
    public final void scheduleSimulatedProgress() {
        LogUtil.info(TAG, "simulationLastPercent mLastUpdateProgress = " + lastUpdateProgress);// 模拟升级完成进度
        // Example: from 97 the ticks report 98, 99 and 100 at 300 ms intervals, then success is
        // marked; when the last reported value is already 100, success is marked at once.
        if (lastUpdateProgress < 100) {
            handler.postDelayed(simulationRunnable, 300);
        } else {
            // Drops any tick still queued so the simulation cannot report past 100 after success
            // is marked.
            handler.removeCallbacks(simulationRunnable);
            // 标记升级成功
            OtaManager.getInstance().getMbbApi().getUpdateStatus().setUpdateSuccess(true);
            listener.onChecking();
        }
    }

    public void startUpdate(OtaUpdateListener otaUpdateListener) {
        if (otaUpdateListener == null) {
            return;
        }
        listener = otaUpdateListener;

        // Flags are reset on every start so results left over from a previous attempt do not
        // suppress this attempt's timeouts or callbacks.
        requestReceived = false; // 收到otaRequestNotify
        verifyReceived = false; // 收到otaVerifyNotify
        cancelled = false;
        // Only an empty network type counts as no network; any non-empty type lets the download
        // start.
        String networkType = OtaUtils.getNetworkType(OtaManager.getInstance().getAppContext());
        if (TextUtils.isEmpty(networkType)) {
            notifyFailure("no network");
            return;
        }
        model.startDownload(downloadCallback);
    }

    public final void startNegotiate() {
        RspListener<OtaParams> optionalRspListener1 = new RspListener<OtaParams>() {
            @Override
            public void onSuccess(OtaParams rsp) {
                LogUtil.info(TAG, "startNegotiate onSuccess");
                // A null response is treated as a failed negotiation and switches OTA off again
                // with setOtaEnabled(0).
                if (rsp == null) {
                    notifyFailure("0902 startNegotiate otaParams null");
                    model.setOtaEnabled(0);
                    return;
                }
                otaParams = rsp;
                // The request-wait timer starts only after this succeeds, so the device's first
                // chunk request is expected within otaParams' wait timeout.
                model.setOtaEnabled(1);
                // 启动固件包发送超时定时器
                handler.postDelayed(otaRequestWaitRunnable, otaParams.getWaitTimeout());
            }

            @Override
            public void onFailed(int result) {
                LogUtil.error(TAG, "startNegotiate onFailed = " + result);
                notifyFailure("0902 startNegotiate time out");
                model.setOtaEnabled(0);
            }
        };
        // Last step of the chain that began in startFirmwareUpdate; from here on, device
        // notifications drive the update.
        model.queryOtaParams(optionalRspListener1);
    }

    public void startFirmwareUpdate() {
        NewVersionInfo newVersion = OtaManager.getInstance().getVersionInfo();
        String newVersionId = newVersion.getUrl();
        LogUtil.info(TAG, "startToUpdate newVersionId = " + newVersionId);
        // The package path is the HOTA directory for the version info's URL value, followed by the
        // file name.
        String otaFlatBinFilePath = OtaUtils.getHotaDirPath(
            OtaManager.getInstance().getAppContext(), newVersionId) + "/" + newVersion.getFileName();
        // The extension test uses contains, so ".bin" or ".dfu" anywhere in the path passes,
        // including within a directory name.
        if (OtaUtils.isFileExists(otaFlatBinFilePath) && (otaFlatBinFilePath.contains(".bin")
            || otaFlatBinFilePath.contains(
            ".dfu"))) {
            cacheToArray(otaFlatBinFilePath);
            checkBattery();
        } else {
            LogUtil.error(TAG, " onUpdateOTAAfterDownload firmware file not exist! ");
            notifyFailure("ota firmware file not exist");
        }
    }

    /**
     * Called before checkBattery and reports nothing itself, so a failed read shows up only later
     * as a missing buffer.
     */
    public final void cacheToArray(String filePath) {
        LogUtil.debug(TAG, "cacheToArray");
        try (FileInputStream fis = new FileInputStream(new File(filePath))) {
            // The buffer is sized from available() and filled by one read whose byte count is only
            // logged.
            firmwareData = new byte[fis.available()];
            int readLength = fis.read(firmwareData);
            LogUtil.debug(TAG, "cacheToArray readLength = " + readLength);
        } catch (FileNotFoundException e) {
            // When the file cannot be opened, firmwareData keeps its previous value and
            // checkBattery still runs.
            LogUtil.error(TAG, "cacheToArray FileNotFoundException error ");
        } catch (IOException e) {
            LogUtil.error(TAG, "cacheToArray IO error ");
        }
    }

    public void cancelUpdate() {
        model.queryOtaState(new RspListener<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                LogUtil.info(TAG, "cancelUpdate onSuccess");
                // A successful state query is reported to the listener as onDownloadStart; a
                // failure is reported as a failed cancel.
                listener.onDownloadStart();
            }

            @Override
            public void onFailed(int i) {
                LogUtil.error(TAG, "cancelUpdate onFailed " + i);
                listener.onCheckFailed(OtaResultConstant.updateCancelFail.getStatus(),
                    OtaResultConstant.updateCancelFail.getMsg());
            }
        });
    }

    public final void checkBattery() {
        LogUtil.info(TAG, "checkBattery");
        model.queryBattery(new RspListener<BatteryPercent>() {
            @Override
            public void onSuccess(BatteryPercent batteryPercent) {
                LogUtil.info(TAG, "checkBattery onSuccess");
                int[] arrayBattery = batteryPercent.getPercents();
                if (arrayBattery == null) {
                    notifyFailure("0108 getBattery arrayBattery is null");
                } else if (arrayBattery.length >= 2) {
                    startDownload();
                } else {
                    notifyFailure("0108 getBattery arrayBattery.length not right");
                }
            }

            @Override
            public void onFailed(int i) {
                LogUtil.info(TAG, "checkBattery fail "+i);
                notifyFailure("0108 getBattery time out");
            }
        });
    }

    /**
     * Despite its name, this step asks the device to accept the version; it does not download
     * anything.
     */
    public final void startDownload() {
        String versionId = OtaManager.getInstance().getVersionInfo().getVersionId();
        LogUtil.info(TAG, "getAllowedUpdate version = " + versionId);
        if (TextUtils.isEmpty(versionId)) {
            notifyFailure("new version is null");
            return;
        }
        // The returned check result is not inspected; any onSuccess moves on to negotiation.
        model.checkOtaVersion(versionId, 0, new RspListener<OtaCheckResult>() {
            @Override
            public void onSuccess(OtaCheckResult result) {
                LogUtil.info(TAG, "startDownload getAllowedUpdate onSuccess");
                // 开始协商包
                startNegotiate();
            }

            @Override
            public void onFailed(int i) {
                LogUtil.error(TAG, "startDownload getAllowedUpdate onFailed " + i);
                notifyFailure("0901 time out");
            }
        });
    }

    public final OtaUpdateCallback<String> downloadCallback = new OtaUpdateCallback<String>() {
        @Override
        public void onProgress(int progress) {
            updateDownloadProgress(progress);
        }

        @Override
        public void onError(int cancelCode, String errorDescription) {
            LogUtil.info(TAG, "DOWANLOAD_CANCEL....");
            // Marking cancelled makes the later handleDownloadFail and handleDownSuccess return
            // early, so the listener gets just this one install failure.
            cancelled = true;
            OtaManager.getInstance().getVersionInfo().setForced(false);
            listener.onInstallFailed(OtaResultConstant.updateFail.getStatus(),
                    OtaResultConstant.updateFail.getMsg() + " : download cancel " + errorDescription);
        }

        // onResult is treated as a download failure whatever the result code.
        @Override
        public void onResult(int result, String errorDescription) {
            LogUtil.error(TAG, "handleDownloadFail error = "+errorDescription);
            handleDownloadFail(result);
        }

        @Override
        public void onSuccess(String data) {
            handleDownSuccess();
        }
    };

    /**
     * 处理下载失败
     */
    public final void handleDownloadFail(int downloadResult) {
        LogUtil.info(TAG, "handleDownloadFail " + downloadResult);
        if (cancelled) {
            return;
        }
        OtaManager.getInstance().getVersionInfo().setForced(false);
        // Resetting both values makes the next attempt's progress start from zero.
        progressBase = 0;
        downloadProgress = 0;
        listener.onInstallFailed(OtaResultConstant.updateFail.getStatus(),
                OtaResultConstant.updateFail.getMsg() + " : download fail " + downloadResult);
    }

    /**
     * 更新进度值
     *
     * @param progress 下载进度
     */
    public final void updateDownloadProgress(int progress) {
        // 用户取消下载
        if (cancelled) {
            return;
        }
        // 升级包进度
        downloadProgress = progressBase + progress * (100 - progressBase) / 100;

        // Example: with progressBase 20 and progress 33, 33 × 80 / 100 = 26 in integer division,
        // giving 46; the result is then clamped to 0 through 100.
        if (downloadProgress > 100) {
            downloadProgress = 100;
        }

        if (downloadProgress <= 0) {
            downloadProgress = 0;
        }
    }

    public final void handleDownSuccess() {
        LogUtil.info(TAG, "handleDownSuccess");
        // 用户取消下载
        if (cancelled) {
            return;
        }
        // Reported when the download finishes, before the package is loaded or sent to the device.
        listener.onUpgradeFinished();
        // 重置下载进度
        downloadProgress = 0;
        progressBase = 0;

        startFirmwareUpdate();
    }

    public final void handleOtaFileCheckResultNotify(ParseResultEvent ev) {
        LogUtil.info(TAG, "handleOtaFileCheckResultNotify ");
        // Set before the null check so that the verification timeout does not add a second failure
        // for a null event.
        verifyReceived = true;
        if (ev == null) {
            notifyFailure("0906 data null");
            return;
        }
        Optional<OtaFileResult> otaFileResult = OtaServiceMbbApi.parseOtaFileResult(ev.getPayload());
        // Success also needs otaParams; otherwise the update is marked failed even if the device
        // reported success.
        if (otaFileResult.isPresent() && otaFileResult.get().isSuccess() && otaParams != null) {
            // 收到结果后启动进度仿真
            scheduleSimulatedProgress();
        } else {
            // 标记升级失败
            OtaManager.getInstance().getMbbApi().getUpdateStatus().setUpdateSuccess(false);
            notifyFailure("0906 ota data is inValid");
        }
    }

    public final void handleOtaFileSizeNotify(ParseResultEvent otaSizeResult) {
        // The event is not null-checked here because dispatchEvent has already dropped null
        // events.
        Optional<OtaSize> optionalOtaSize = OtaServiceMbbApi.parseOtaSize(otaSizeResult.getPayload());
        if (!optionalOtaSize.isPresent()) {
            notifyFailure("0905 optionalOtaSize null");
            return;
        }
        OtaSize otaSize = optionalOtaSize.get();
        // Progress from the device counts as evidence that requests are arriving, so the
        // request-wait timeout will not fire a failure.
        requestReceived = true;
        int percent = otaSize.getProgressPercent();

        LogUtil.info(TAG,
            "handleOtaFileSizeNotify percent = " + percent + " mLastUpdateProgress = "
                + lastUpdateProgress + " ReceivedFileSize:" + otaSize.getCurrent()
                + " PackageValidSize:" + otaSize.getTotal());
        // Values outside 0 through 100 and repeats are not reported; for example, after 40 a
        // second 40 is skipped and 45 is passed on.
        if (percent >= 0 && percent <= 100 && lastUpdateProgress != percent) {
            lastUpdateProgress = percent;
            listener.onDownloadProgress(percent);
        }

        // Every 100 percent notification arms the verification timer, which then expects a check
        // result within the wait timeout.
        if (otaSize.getProgressPercent() == 100) {
            // 收到100%后启动结果超时定时器
            if (otaParams != null) {
                lastUpdateProgress = percent;
                handler.postDelayed(otaVerifiedWaitRunnable, otaParams.getWaitTimeout());
            }
        }
    }

}
