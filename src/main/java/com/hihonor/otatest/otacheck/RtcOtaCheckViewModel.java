/*
 * Runs the OTA check chain for one product and reports the outcome to an OtaUpdateListener.
 * checkVersion fetches device info, and checkVersionReal sends the check request. parseCheckResult
 * validates the reply, records the version data in OtaManager's shared NewVersionInfo, and starts
 * the file-list download. downFileListCallback parses filelist.xml and starts the changelog
 * download, whose callback finally calls onNewVersionFound. Every stage is an asynchronous
 * callback that starts the next only on success, and every failure ends in reportFailure through
 * the updateListener field.
 */
package com.hihonor.otatest.otacheck;

import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo;
import com.hihonor.otatest.OtaManager;
import com.hihonor.otatest.callback.OtaDownDetailCallback;
import com.hihonor.otatest.callback.OtaResponseCallback;
import com.hihonor.otatest.data.NewVersionInfo;
import com.hihonor.otatest.data.OtaCheckResultData;
import com.hihonor.otatest.data.OtaFileListData;
import com.hihonor.otatest.data.OtaResultConstant;
import com.hihonor.otatest.otaupdate.OtaUpdateListener;
import com.hihonor.otatest.util.LogUtil;
import com.hihonor.otatest.util.OtaUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import okhttp3.Call;
import okhttp3.Response;

public class RtcOtaCheckViewModel {
    private static final String TAG = "rtc_check";

    /**
     * Set by checkVersion; reportFailure and the changelog callback read it, so it must be set
     * before any stage reports.
     */
    public OtaUpdateListener updateListener;

    public  RtcOtaCheckRepository repository;

    public RtcOtaCheckViewModel() {
        this.repository = new RtcOtaCheckRepository();
    }

    /**
     * Second stage: fills size, download URL and file name into the shared NewVersionInfo, then
     * downloads the changelog into the directory named by the stored version id.
     */
    public OtaDownDetailCallback downFileListCallback = new OtaDownDetailCallback() {
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onDownloadComplete(File file) {
            OtaFileListData otaFileListData = null;
            // A missing file and an empty parse result both end as the same parse failure.
            if (file != null && file.exists()) {
                Optional<OtaFileListData> otaFileListDataOptional = OtaUtils.parseFileList(file);
                if (otaFileListDataOptional.isPresent()) {
                    otaFileListData = otaFileListDataOptional.get();
                }
            }
            if (otaFileListData == null) {
                reportFailure("Parsing the file list error");
            } else {
                LogUtil.info(TAG, "download filelist.xml succeed.");
                String totalSize;
                // Turns the byte count from filelist.xml into a readable size string; a
                // non-numeric size falls back to "0" instead of failing the check.
                try {
                    totalSize = Formatter.formatFileSize(OtaManager.getInstance().getAppContext(),
                            Long.parseLong(otaFileListData.getSize()));
                } catch (NumberFormatException numberFormatException) {
                    LogUtil.error(TAG,"mDownFileListCallback parseLong error");
                    totalSize = "0";
                }
                LogUtil.info(TAG, "HotaFileBean totalSize = " + totalSize);
                final NewVersionInfo version = OtaManager.getInstance().getVersionInfo();
                version.setTotalSize(totalSize);
                // Uses the base URL stored by parseCheckResult; for example, base "b/" and file
                // "p.zip" give "b/full/p.zip".
                version.setDownloadUrl(version.getBaseUrl() +
                        "full/" + otaFileListData.getFileName());
                version.setFileName(otaFileListData.getFileName());
                // The changelog URL and version id read here were stored by parseCheckResult, so
                // this callback only works after that method has run.
                repository.downloadChangeLog(version.getChangeLogUrl(), version.getVersionId(), changeLogCallback);
            }
        }

        @Override
        public void onDownloadProgress(int progress) {
        }

        @Override
        public void onDownloadError(String errorCode, String errorMsg) {
            LogUtil.error(TAG, "download filelist.xml failed: " + errorMsg);
            reportFailure("download filelist.xml failed errorMsg");
        }
    };

    public OtaDownDetailCallback changeLogCallback = new OtaDownDetailCallback() {
        @Override
        public void onDownloadComplete(File file) {
            // Starts as an empty list, so a missing file counts as a failed parse.
            List<String> ups = new ArrayList<String>();
            if (file != null && file.exists()) {
                ups = OtaUtils.parseChangeLog(file);
            }
            // Success needs at least one parsed entry; a null or empty list is reported as a
            // failure.
            boolean parseSuccess = ups != null && ups.size() != 0;
            LogUtil.info(TAG, "mDownChangeLogCallback parseSuccess = " + parseSuccess);
            if (!parseSuccess) {
                reportFailure(" parseChangeLogXml failed");
            } else {
                // Final stage: the listener receives the NewVersionInfo that the earlier stages
                // filled in.
                updateListener.onNewVersionFound(OtaManager.getInstance().getVersionInfo());
            }
        }

        @Override
        public void onDownloadProgress(int progress) {
        }

        @Override
        public void onDownloadError(String errorCode, String errorMsg) {
            LogUtil.error(TAG, "mDownChangeLogCallback failed " + errorMsg);
            reportFailure("download ChangeLog failed:" + errorMsg);
        }
    };

    public final void reportFailure(String msg) {
        // Uses checkFail's status as the code, and checkFail's message followed by " : " and the
        // detail as the text.
        updateListener.onCheckFailed(OtaResultConstant.checkFail.getStatus(), OtaResultConstant.checkFail.getMsg() + " : " + msg);
    }

    /**
     * 检查版本
     *
     * @param productId productId
     * @param updateListener updateListener
     */
    public void checkVersion(String productId, OtaUpdateListener updateListener) {
        // Without a listener there is nowhere to report, so the call only logs and returns.
        if (updateListener == null) {
            LogUtil.error(TAG,"checkVersion otaCheckCallback==null");
            return;
        }
        // Stored before the productId check because reportFailure reads this field.
        this.updateListener = updateListener;
        if (TextUtils.isEmpty(productId)) {
            reportFailure("productId is empty");
            return;
        }
        repository.getDeviceInfo(new RspListener<DeviceInfo>() {
            @Override
            public void onSuccess(DeviceInfo deviceInfo) {
                LogUtil.info(TAG,"checkVersion getDeviceInfo onSuccess");
                if (deviceInfo == null) {
                    LogUtil.error(TAG,"checkVersion deviceInfo==null");
                    reportFailure("getDeviceInfo null");
                } else {
                    // An environment value of 1 selects the first check URL; any other value
                    // selects the second.
                    checkVersionReal(OtaManager.getInstance().getEnvironment() == 1
                                    ? "https://update-check-test.example/blversion/v1/version/check"
                                    : "https://update-drcn.example/blversion/v1/version/check",
                            deviceInfo, productId);
                }
            }

            @Override
            public void onFailed(int error) {
                LogUtil.error(TAG,"checkVersion getDeviceInfo onfail");
                // Any device-info failure, whatever its error code, is reported as a timeout.
                reportFailure("getDeviceInfo time out");
            }
        });
    }

    public final void checkVersionReal(String url, DeviceInfo deviceInfo, String productId) {
        repository.requestVersionCheck(deviceInfo, productId, url, new OtaResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.error(TAG,"checkVersionReal onFailure error");
                reportFailure("http onFail: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response == null) {
                    LogUtil.error(TAG,"checkVersionReal response is null ");
                    reportFailure("http response == null");
                } else  {
                    LogUtil.info(TAG,
                            "checkVersionReal response not success " + response.isSuccessful());
                    // isSuccessful is false outside the 2xx range; that case and a missing body
                    // both stop here.
                    if (!response.isSuccessful() || response.body() == null) {
                        reportFailure("http response not success");
                        return;
                    }
                    // string() consumes the body, so it can be read only once.
                    String result = response.body().string();
                    LogUtil.info(TAG,"checkVersionReal response code = " + response.code());
                    // The device's MAC address is passed as the original version for the
                    // same-version comparison.
                    parseCheckResult(result, deviceInfo.getMacAddress());
                }
            }
        });
    }

    /**
     * True only when the original version is non-empty and equal to the new one, and both the
     * changelog and package paths for the previously stored version id are non-empty.
     */
    public final boolean isSameVersion(String originVersion, String newVersion) {
        boolean insSame = false;
        if (!TextUtils.isEmpty(originVersion) && originVersion.equals(newVersion)) {
            final NewVersionInfo version = OtaManager.getInstance().getVersionInfo();
            String versionId = version.getVersionId();
            String changeLogPath = OtaUtils.getChangelogPath(versionId);
            String fileListPath = OtaUtils.getFilePath(versionId,
                    version.getFileName());
            insSame = !TextUtils.isEmpty(changeLogPath) && !TextUtils.isEmpty(fileListPath);
        }
        return insSame;
    }

    public final boolean isCheckResultValid(OtaCheckResultData checkResult) {
        if (checkResult == null) {
            LogUtil.error(TAG,"parseVersionCheckResult checkResult == null");
            return false;
        }
        LogUtil.info(TAG,"parseVersionCheckResult checkResult.getStatus() = " + checkResult.getStatus());
        // Only status "0" counts; any other status is treated as no new version.
        if (!"0".equals(checkResult.getStatus())) {
            return false;
        } else {
            OtaCheckResultData.Result resultData = checkResult.getResult();
            // The list must be non-empty and its first entry non-null, because only that first
            // entry is used later.
            if (resultData == null || resultData.getVersionList() == null || resultData.getVersionList().size() == 0) {
                LogUtil.error(TAG,"parseVersionCheckResult resultData == null");
                return false;
            } else {
                List<OtaCheckResultData.Components> versionList = resultData.getVersionList();
                if (versionList == null || versionList.size() <= 0 || versionList.get(0) == null) {
                    LogUtil.error(TAG,"parseVersionCheckResult components == null");
                    return false;
                }
                return  true;
            }
        }
    }

    public final void parseCheckResult(String result, String originVersion) {
        // Gson returns null for empty input, and isCheckResultValid then rejects it.
        OtaCheckResultData checkResult = new Gson().fromJson(result, OtaCheckResultData.class);
        if (!isCheckResultValid(checkResult)) {
            reportFailure("http response no new version");
            return;
        }
        List<OtaCheckResultData.Components> versionList = checkResult.getResult().getVersionList();
        if (versionList == null || versionList.size() == 0) {
            reportFailure("http response components empty");
            return;
        }
        OtaCheckResultData.Components components = versionList.get(0);
        if (components == null) {
            reportFailure("http response versionList empty");
            return;
        } else {
            String newVersion = components.getVersionNumber();
            String newVersionId = components.getVersionId();
            LogUtil.info(TAG, "-------- version = " + originVersion + "newVersion =  " + newVersion
                    + " newVersionId  = " + newVersionId);
            // Matching versions end the check as a failure, so nothing is downloaded again.
            if (isSameVersion(originVersion, newVersion)) {
                reportFailure("http response version is same : " + newVersion);
                return;
            }
            String baseUrl = components.getUrl();
            final NewVersionInfo version = OtaManager.getInstance().getVersionInfo();
            version.setVersion(newVersion);
            version.setVersionId(newVersionId);
            // The base URL is stored after replaceHttpWithHttps, while the changelog URL below is
            // built from the raw value. OtaConfigXmlDownRequest.setUrl applies the same
            // replacement when either one is downloaded.
            version.setBaseUrl(OtaUtils.replaceHttpWithHttps(baseUrl));
            version.setChangeLogUrl(components.getUrl() + "full/" +
                    "changelog.xml");
            // The stored fields must be written before this call because downFileListCallback
            // reads them. The version id also serves as the directory name for both downloads.
            repository.downloadFileList(baseUrl, newVersionId, downFileListCallback);
        }
    }
}
