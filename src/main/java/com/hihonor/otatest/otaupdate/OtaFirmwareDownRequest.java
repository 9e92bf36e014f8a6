/*
 * Downloads one OTA firmware package and reports the outcome through an OtaUpdateCallback. It uses
 * a per-version directory that must already hold filelist.xml. startDownload reads the package
 * name, SHA-256 checksum and size from that file, then hands the URL to OkhttpUtils with
 * downloadListener. On completion the listener checks the checksum. A .bin or .dfu file succeeds
 * directly; any other file goes to unzipTask on the thread pool, which extracts the first
 * .bin/.dfu entry to firmwareName + ".bin". Each failure clears the directory (keeping .xml files)
 * and sends a numeric result code.
 */
package com.hihonor.otatest.otaupdate;

import android.text.TextUtils;
import android.util.Xml;

import com.hihonor.otatest.OtaManager;
import com.hihonor.otatest.callback.OtaDownDetailCallback;
import com.hihonor.otatest.callback.OtaUpdateCallback;
import com.hihonor.otatest.data.OtaFileListData;
import com.hihonor.otatest.util.FilelistHandler;
import com.hihonor.otatest.util.LogUtil;
import com.hihonor.otatest.util.OkhttpUtils;
import com.hihonor.otatest.util.OtaUtils;
import com.hihonor.otatest.util.ThreadPoolHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Optional;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.xml.sax.SAXException;

/**
 * OTA 固件下载
 *
 */
public class OtaFirmwareDownRequest {
    private static final String TAG = "ota_fir_dow";

    public String downloadDir;

    /**
     * Set through setFileName, but replaced by the package name from filelist.xml when
     * parseFileList finds an entry; the volatile fields are also read by unzipTask on a
     * thread-pool thread.
     */
    public volatile String fileName;

    /**
     * 文件校验码
     */
    public volatile String checksum = "";

    /**
     * 解压后 bin 文件的名称（不含后缀）
     */
    public volatile String firmwareName = "";

    /**
     * 当前下载的固件文件在云端的URL
     */
    public String url;

    public volatile String version;

    /**
     * Expected size in bytes from filelist.xml; zero makes parseFileList fail and makes
     * onDownloadProgress drop every report.
     */
    public int totalSize;

    /**
     * Starts at -1, so the first progress report, even 0 percent, differs and is forwarded.
     */
    public int lastProgress = -1;

    public OtaUpdateCallback<String> callback;

    /**
     * Result codes sent from here and from unzipTask: 5 checksum mismatch, 6 extraction failure,
     * 20020 download error; a cancellation goes to onError with 7 instead.
     */
    public OtaDownDetailCallback downloadListener = new OtaDownDetailCallback() {
        @Override
        public void onDownloadComplete(File file) {
            // The download is only accepted if its SHA-256 matches the checksum taken from
            // filelist.xml.
            if (verifyChecksum(file)) {
                try {
                    // 下载的是 .bin 或 .dfu 文件时无需解压，否则进行解压缩处理
                    if (file.getCanonicalPath().endsWith(".bin")
                            || file.getCanonicalPath().endsWith(".dfu")) {
                        // The name is recorded only when version info exists, but the success
                        // callback fires either way.
                        if (OtaManager.getInstance().getVersionInfo() != null) {
                            LogUtil.info(TAG, "onDownloadSuccess name = " + file.getName());
                            OtaManager.getInstance().getVersionInfo().setFileName(file.getName());
                        }
                        callback.onSuccess("Download success bin");
                    } else {
                        // Other files are treated as archives and extracted off the calling
                        // thread; unzipTask sends the final callback itself.
                        ThreadPoolHelper.getInstance().getThreadPool().execute(unzipTask);
                    }
                } catch (IOException e) {
                    LogUtil.error(TAG, "onDownloadSuccess IOException");
                }
            } else {
                // Removes the rejected download but keeps filelist.xml, so startDownload can run
                // again for the same version.
                clearDownloadDir(version);
                callback.onResult(5, "");
            }
        }

        @Override
        public void onDownloadProgress(int progress) {
            if (totalSize == 0) {
                LogUtil.error(TAG, "download Firmware size is 0");
                return;
            }
            // Converts the byte count to a whole percent, e.g. 512 of 2048 bytes gives 51200 /
            // 2048 = 25; the callback only fires when the percent changes.
            int percentage = progress * 100 / totalSize;
            if (lastProgress != percentage) {
                callback.onProgress(percentage);
                lastProgress = percentage;
            }
        }

        @Override
        public void onDownloadError(String errCode, String errMsg) {
            LogUtil.error(TAG, "download failed: " + errMsg);
            clearDownloadDir(version);
            // The message text alone decides between cancellation and failure, compared ignoring
            // case.
            if (!errMsg.equalsIgnoreCase("Download canceled")) {
                callback.onResult(20020, "");
            } else {
                callback.onError(7, "download canceled");
            }
        }
    };

    /**
     * Returns false for a missing file; otherwise compares hex digests ignoring case.
     */
    public final boolean verifyChecksum(File file) {
        if (!file.exists()) {
            return false;
        }
        String fileChecksum = OtaUtils.getFileSha256(file);
        return checksum.equalsIgnoreCase(fileChecksum);
    }

    /**
     * Clears the hota directory for the given version, keeping names ending in .xml and the
     * "hianalytics" entry; returns quietly if the directory is absent or cannot be listed.
     */
    public final void clearDownloadDir(String foldername) {
        String path = OtaUtils.getHotaDirPath(OtaManager.getInstance().getAppContext(), foldername);
        if (!OtaUtils.isFileExists(path)) {
            return;
        }
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (!TextUtils.isEmpty(name)) {
                // 清除固件升级缓存文件，保留 .xml 文件与 hianalytics
                if (!name.endsWith(".xml") && !"hianalytics".equals(name)) {
                    // File.delete removes a subdirectory only if it is empty, and the boolean
                    // result is not checked.
                    file.delete();
                }
            }
        }
    }

    /**
     * 开始下载固件文件
     */
    public void startDownload() {
        if (callback == null) {
            LogUtil.error(TAG, " callback is null");
            return;
        }
        // The directory comes from version, so setVersion must be called before this.
        downloadDir = OtaUtils.getHotaDirPath(OtaManager.getInstance().getAppContext(), version);
        File file = new File(downloadDir, "filelist.xml");
        if (!file.exists()) {
            LogUtil.error(TAG, "filelist not exist");
            callback.onResult(3, "");
            return;
        }
        // Parsing overwrites fileName, checksum and totalSize, so the download uses filelist.xml
        // values rather than those passed to the setters.
        boolean isValid = parseFileList(file);
        if (isValid) {
            OkhttpUtils.getInstance().startDownload(url, downloadDir, fileName, downloadListener);
        } else {
            callback.onResult(4, "");
        }
    }

    /**
     * Reads the first package entry of filelist.xml; returns true only if one exists and its size
     * is non-zero. Parse and I/O errors are logged and return false.
     */
    public final boolean parseFileList(File file) {
        try {
            FilelistHandler handler = new FilelistHandler();
            Xml.parse(new FileInputStream(file), Xml.Encoding.UTF_8, handler);
            // Reset before reading so a filelist without a package entry leaves the size at zero.
            totalSize = 0;
            Optional<OtaFileListData> first = handler.getFirstPackageData();
            if (first.isPresent()) {
                OtaFileListData data = first.get();
                fileName = data.getFileName();
                checksum = data.getChecksum();
                totalSize = Integer.parseInt(data.getFileSize().trim());
                return totalSize != 0;
            }
        } catch (IOException ex) {
            LogUtil.error(TAG, "IOException");
        } catch (SAXException ex) {
            LogUtil.error(TAG, "SAXException");
        }
        return false;
    }

    /**
     * 创建 OTA 固件下载请求对象.
     *
     * @return OtaFirmwareDownRequest OTA 固件下载请求对象
     */
    public static OtaFirmwareDownRequest create() {
        return new OtaFirmwareDownRequest();
    }

    /**
     * 设置固件文件下载 URL
     *
     * @param url 固件文件下载 URL
     * @return OtaFirmwareDownRequest OTA 固件下载请求对象
     */
    public OtaFirmwareDownRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * 设置解压后固件文件名称（不含后缀）
     *
     * @param firmwareName 解压后固件文件名称
     * @return OtaFirmwareDownRequest OTA 固件下载请求对象
     */
    public OtaFirmwareDownRequest setFirmwareName(String firmwareName) {
        this.firmwareName = firmwareName;
        return this;
    }

    /**
     * 设置固件版本
     *
     * @param version 固件版本
     * @return OtaFirmwareDownRequest OTA 固件下载请求对象
     */
    public OtaFirmwareDownRequest setVersion(String version) {
        this.version = version;
        return this;
    }

    /**
     * 设置固件下载进度回调
     *
     * @param callback 固件下载进度回调
     * @return OtaFirmwareDownRequest OTA 固件下载请求对象
     */
    public OtaFirmwareDownRequest setCallback(OtaUpdateCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 设置固件文件名称
     *
     * @param filename 固件文件名称
     * @return OtaFirmwareDownRequest OTA 固件下载请求对象
     */
    public OtaFirmwareDownRequest setFileName(String filename) {
        this.fileName = filename;
        return this;
    }

    public Runnable unzipTask = new Runnable() {
        @Override
        public void run() {
            // The archive sits in downloadDir under the name taken from filelist.xml.
            String path = downloadDir + "/" + fileName;
            if (unzipToBin(path)) {
                LogUtil.info(TAG, "UnZipThread run DOWNLOCD_SUCCESS");
                callback.onSuccess("Download success");
            } else {
                LogUtil.info(TAG, "UnZipThread run !upzipHotaFirmwareFile");
                clearDownloadDir(version);
                callback.onResult(6, "");
            }
        }
    };

    /**
     * Copies the first .bin or .dfu entry of the zip into downloadDir under filename and records
     * that name in the version info. It returns false if no such entry exists, if the entry is too
     * large or on an I/O error.
     */
    public final boolean extractBinFromZip(String filepath, String filename) {
        boolean result = false;
        try (FileInputStream is = new FileInputStream(filepath);
                ZipInputStream zis = new ZipInputStream(is);
                FileOutputStream fos = new FileOutputStream(
                        downloadDir + "/" + filename)) {
            byte[] buffer = new byte[1024];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                String name = OtaUtils.sanitizeFileName(entry.getName(), ".");
                if(name.endsWith(".bin")||name.endsWith(".dfu")){
                    // 从升级文件中解压出base包文件
                    int len = zis.read(buffer);
                    int count = 0;
                    // Caps the output just under 100 MiB (104857600 bytes, minus a 512-byte
                    // margin); reaching the cap throws, which the catch below turns into false.
                    while (count + 512 <= 104857600 && len != -1) {
                        fos.write(buffer, 0, len);
                        count += len;
                        len = zis.read(buffer);
                    }
                    if (count + 512 > 104857600) {
                        throw new IllegalStateException("File being unzipped is too big.");
                    }
                    fos.flush();
                    OtaManager.getInstance().getVersionInfo().setFileName(filename);
                    result = true;
                    // Later entries are ignored once one firmware image has been written.
                    break;
                }
            }
        } catch (FileNotFoundException e){
            LogUtil.error(TAG, "FileNotFoundException");
        } catch (IllegalStateException e){
            LogUtil.error(TAG, "IllegalStateException");
        } catch (IOException e) {
            LogUtil.error(TAG, "IOException");
        }
        return result;
    }

    /**
     * Requires the downloaded archive to exist, then extracts it under a name built from
     * firmwareName.
     */
    public final boolean unzipToBin(String filepath) {
        if (!OtaUtils.isFileExists(filepath)) {
            LogUtil.error(TAG, "upzipHotaFirmwareFile !fileIsExists(filePath)");
            return false;
        }
        // For example, firmwareName "V1" gives "V1.bin", which extractBinFromZip writes inside
        // downloadDir.
        String fileName = firmwareName + ".bin";
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
        return extractBinFromZip(filepath, fileName);
    }

}
