/*
 * Downloads changelog.xml and filelist.xml into a local directory through OkhttpUtils and reports
 * each result to the callback for that file. The setters transform their input as they store it:
 * setUrl passes it through OtaUtils.replaceHttpWithHttps, and setFilePath resolves it through
 * OtaUtils.getHotaDirPath. Both setters must therefore run before either download. The callback
 * for the chosen download must also be set, because its error paths call it.
 */
package com.hihonor.otatest.otacheck;

import android.text.TextUtils;

import com.hihonor.otatest.OtaManager;
import com.hihonor.otatest.callback.OtaDownDetailCallback;
import com.hihonor.otatest.util.LogUtil;
import com.hihonor.otatest.util.OkhttpUtils;
import com.hihonor.otatest.util.OtaUtils;

public class OtaConfigXmlDownRequest {
    private static final String TAG = "ota_con_dow";

    public OtaDownDetailCallback changeLogCallback;

    public OtaDownDetailCallback fileListCallback;

    public String url;

    public String filePath;

    public static OtaConfigXmlDownRequest create() {
        return new OtaConfigXmlDownRequest();
    }

    public OtaConfigXmlDownRequest setChangeLogCallback(OtaDownDetailCallback changeLogCallback) {
        this.changeLogCallback = changeLogCallback;
        return this;
    }

    public OtaConfigXmlDownRequest setFileListCallback(OtaDownDetailCallback fileListCallback) {
        this.fileListCallback = fileListCallback;
        return this;
    }

    public OtaConfigXmlDownRequest setFilePath(String filePath) {
        // The argument is a name resolved against the app context held by OtaManager; the
        // viewmodel passes a version id here.
        this.filePath = OtaUtils.getHotaDirPath(OtaManager.getInstance().getAppContext(), filePath);
        return this;
    }

    public OtaConfigXmlDownRequest setUrl(String url) {
        this.url = OtaUtils.replaceHttpWithHttps(url);
        return this;
    }

    /**
     * 下载 changeLogXml
     */
    public void downloadChangeLog() {
        // Both checks report through changeLogCallback with an empty error code, so that callback
        // must be set before this call.
        if (TextUtils.isEmpty(url)) {
            LogUtil.error(TAG,"url is empty");
            changeLogCallback.onDownloadError("","url is empty");
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            LogUtil.error(TAG,"path is empty");
            changeLogCallback.onDownloadError("","path is empty");
            return;
        }
        // The stored URL is used as it is, and the file is saved as changelog.xml inside filePath.
        OkhttpUtils.getInstance().downloadFile(url, filePath, "changelog.xml", changeLogCallback);
    }

    /**
     * 下载 文件列表
     */
    public void downloadFileList() {
        // Unlike downloadChangeLog, this method checks the path before the URL.
        if (TextUtils.isEmpty(filePath)) {
            LogUtil.error(TAG,"filePath null");
            fileListCallback.onDownloadError("","filePath null");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            LogUtil.error(TAG, "url null");
            fileListCallback.onDownloadError("", "url null");
        } else {
            // No separator is inserted, so the base must end with '/'; for example, a base of "x/"
            // yields "x/full/filelist.xml".
            String stringBuilder = url + "full/" +
                    "filelist.xml";
            OkhttpUtils.getInstance().downloadFile(stringBuilder, filePath, "filelist.xml", fileListCallback);
        }
    }
}
