/*
 * Fetches a device OTA upgrade package from the cloud. A version query returns a base URL, which
 * is forced to https and given the "full/" directory. The filelist.xml under that base is parsed
 * for the package path, SHA-256 and size. The package at base plus path is then streamed into the
 * app cache and read back into memory. downloadOtaPacket runs the whole chain and turns each
 * failure into a DeviceException with HTTPS_ERROR, while the two version getters stop after the
 * query and return null on failure.
 */
package com.hihonor.devicemanager.ota.ble;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.network.https.OTAHttpsProxy;
import com.hihonor.devicemanager.network.https.OTAResult;
import com.hihonor.devicemanager.ota.DeviceVersion;
import com.hihonor.devicemanager.ota.OTAType;
import com.hihonor.devicemanager.ota.entity.OTAPacket;
import com.hihonor.devicemanager.ota.entity.OtaFileInfo;
import com.hihonor.devicemanager.utils.DMLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 用于从云侧下载OTA升级文件
 *
 */
public class OTAFileDownloader {
    /**
     * Mcu device type
     */
    public static final byte MCU_TYPE = 0;

    /**
     * Firmware device type
     */
    public static final byte FIRMWARE_TYPE = 1;

    private static final String TAG = "OTAFileDownloader";

    /**
     * Name of the manifest, appended directly to the base URL, which already ends with
     * OTA_FILE_PATH_DIR.
     */
    private static final String OTA_INFO_FILE = "filelist.xml";

    /**
     * Subdirectory appended to every URL the version query returns, so both the manifest and the
     * package path resolve under it.
     */
    private static final String OTA_FILE_PATH_DIR = "full/";

    private final Context context;

    private final OTAHttpsProxy otaHttpsProxy;

    /**
     * OTAFileDownloader 构造器
     *
     * @param context        入参上下文
     * @param otaHttpsProxy  入参OTA代理
     */
    public OTAFileDownloader(@NonNull Context context, OTAHttpsProxy otaHttpsProxy) {
        this.context = context;
        this.otaHttpsProxy = otaHttpsProxy;
    }

    /**
     * Only a URL whose parsed scheme is exactly "http" (case-sensitive) is rebuilt with "https",
     * keeping host, path and query; any other scheme, or none, is returned unchanged.
     */
    private String convertHttpToHttps(String url) {
        Uri uri = Uri.parse(url);
        if (TextUtils.equals("http", uri.getScheme())) {
            uri = uri.buildUpon().scheme("https").build();
            return uri.toString();
        }
        return url;
    }

    /**
     * 从下载地址下载OTA升级包，返回OTA升级文件
     *
     * @param url 下载地址
     * @return File对象
     */
    @Nullable
    private File downloadOtaFile(String url) {
        // Both a proxy IOException and a null body give null instead of an exception, so the
        // caller maps null to its own error.
        ResponseBody body;
        try {
            body = otaHttpsProxy.downloadOtaFile(url);
        } catch (IOException e) {
            return null;
        }
        if (body != null) {
            // Every download goes to the same cache file, so each call overwrites the previous
            // package; downloadOtaPacket reads it back before returning.
            File file = new File(context.getCacheDir(), "ota.bin");
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(body.source());
            } catch (IOException e) {
                return null;
            }
            return file;
        }
        return null;
    }

    private OtaFileInfo getFileListXml(String url) throws DeviceException {
        ResponseBody responseBody;
        try {
            // The base already ends with "full/", so this requests the manifest inside that
            // directory; proxy failure, a null body and parse errors all surface as HTTPS_ERROR.
            responseBody = otaHttpsProxy.queryOTAFileInfo(url + OTA_INFO_FILE);
        } catch (IOException e) {
            throw new DeviceException(ErrorCode.HTTPS_ERROR, e.getMessage());
        }
        if (responseBody == null) {
            throw new DeviceException(ErrorCode.HTTPS_ERROR, "response body is null.");
        }
        try (InputStream inputStream = responseBody.byteStream()) {
            return parseOtaFileInfoFromXml(inputStream);
        } catch (IOException | XmlPullParserException e) {
            throw new DeviceException(ErrorCode.HTTPS_ERROR, e.getMessage());
        }
    }

    /**
     * Queries the cloud for a newer version for this serial number, model and current version,
     * sending the byte type as its decimal string (1 becomes "1"). The URL is rewritten in place,
     * so later steps get an https base ending in "full/".
     */
    private OTAResult getOTAParcelDownloadUrl(String bleDeviceModel, String firmwareVersionNumber,
            String sn, byte otaTypeForHOTA, String token)
            throws DeviceException {
        try {
            OTAResult result = otaHttpsProxy.checkNewVersion(sn, firmwareVersionNumber, otaTypeForHOTA + "", bleDeviceModel, token);
            result.setUrl(convertHttpToHttps(result.getUrl()) + OTA_FILE_PATH_DIR);
            return result;
        } catch (IOException e) {
            throw new DeviceException(ErrorCode.HTTPS_ERROR, e.getMessage());
        }
    }

    private OtaFileInfo parseOtaFileInfoFromXml(InputStream inputStream)
            throws XmlPullParserException, IOException {
        OtaFileInfo otaFileInfo = new OtaFileInfo();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        int type = parser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    if (TextUtils.equals("spath", parser.getName())) {
                        // nextText consumes through this element's end tag, so the next() below
                        // continues after it and the END_TAG branch never sees these elements.
                        otaFileInfo.spath = parser.nextText();
                    } else if (TextUtils.equals("sha256", parser.getName())) {
                        otaFileInfo.sha256 = parser.nextText();
                    } else if (TextUtils.equals("size", parser.getName())) {
                        try {
                            // A non-numeric size is logged and stored as 0 instead of aborting the
                            // parse.
                            otaFileInfo.size = Integer.parseInt(parser.nextText());
                        } catch (NumberFormatException e) {
                            DMLog.e(TAG, "NumberFormatException: " + e.getLocalizedMessage());
                            otaFileInfo.size = 0;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (TextUtils.equals("file", parser.getName())) {
                        return otaFileInfo;
                    }
                    break;
                default:
                    break;
            }
            type = parser.next();
        }
        return otaFileInfo;
    }

    /**
     * 根据输入的OTA升级设备类型，下载对应的升级包文件
     *
     * @param bleDeviceModel        设备的baseModel
     * @param firmwareVersionNumber 设备的当前软件版本号
     * @param sn                    设备SN
     * @param otaType               MCU或者Firmware的类型
     * @param token                 透传参数
     * @return OTA升级包信息
     * @throws DeviceException 各类常见请异常
     */
    public OTAPacket downloadOtaPacket(String bleDeviceModel, String firmwareVersionNumber,
            String sn, OTAType otaType,
            String token)
            throws DeviceException {
        DMLog.i(TAG, "begin to download Ota packet, otaType:" + otaType);
        // The HOTA value of the type drives the cloud lookup; the packet is tagged below with the
        // type's separate device value.
        OTAResult result = getOTAParcelDownloadUrl(bleDeviceModel, firmwareVersionNumber, sn, otaType.getValueForHOTA(), token);
        OTAPacket packet = new OTAPacket(bleDeviceModel, result.getVersionNumber(),
                result.getVersionId(), result.getDescription());
        String url = result.getUrl();
        OtaFileInfo otaFileInfo = getFileListXml(url);
        if (otaFileInfo == null) {
            throw new DeviceException(ErrorCode.HTTPS_ERROR, "download file list xml failed.");
        }
        // Size and hash come from the manifest, not from the downloaded bytes.
        packet.setSize(otaFileInfo.size);
        packet.setSha256(otaFileInfo.sha256);
        packet.setComponentType(otaType.getValueForDevice());
        File file = downloadOtaFile(url + otaFileInfo.spath);
        if (file == null) {
            throw new DeviceException(ErrorCode.HTTPS_ERROR, "download ota upgrade file failed.");
        }
        try (FileInputStream fis = new FileInputStream(file)) {
            FileChannel fc = fis.getChannel();
            // The buffer is sized to the whole cached file and filled by one read; bytes are
            // attached only if that read returned more than zero, so an empty file yields a packet
            // without payload.
            ByteBuffer buffer = ByteBuffer.allocate((int) fc.size());
            if (fc.read(buffer) > 0) {
                packet.setPacket(buffer.array());
            }
        } catch (IOException e) {
            throw new DeviceException(ErrorCode.HTTPS_ERROR, "download ota upgrade file failed.");
        }
        return packet;
    }

    /**
     * 获取设备中Firmware的最新版本
     *
     * @param bleDeviceModel        设备BLE通信协议的bleDeviceModel字段
     * @param firmwareVersionNumber 设备当前软件版本号
     * @param sn                    设备SN
     * @param token                 透传参数
     * @return 设备中Firmware的版本信息
     */
    @Nullable
    public DeviceVersion getFirmwareNewVersion(String bleDeviceModel, String firmwareVersionNumber, String sn,
            String token) {
        try {
            // Only the version query runs, nothing is downloaded, and any DeviceException is
            // logged and becomes a null return.
            OTAResult result = getOTAParcelDownloadUrl(bleDeviceModel, firmwareVersionNumber, sn, FIRMWARE_TYPE, token);
            return new DeviceVersion(result.getVersionNumber(), result.getDescription());
        } catch (DeviceException e) {
            DMLog.e(TAG, "getFirmwareNewVersion:" + e.getMessage());
        }
        return null;
    }

    /**
     * 获取设备中MCU的最新版本
     *
     * @param bleDeviceModel        设备BLE通信协议的bleDeviceModel字段
     * @param firmwareVersionNumber 设备当前软件版本号
     * @param sn                    设备SN
     * @param token                 透传参数
     * @return 设备中MCU的版本信息
     */
    @Nullable
    public DeviceVersion getMCUNewVersion(String bleDeviceModel, String firmwareVersionNumber, String sn,
            String token) {
        try {
            OTAResult result = getOTAParcelDownloadUrl(bleDeviceModel, firmwareVersionNumber, sn, MCU_TYPE, token);
            return new DeviceVersion(result.getVersionNumber(), result.getDescription());
        } catch (DeviceException e) {
            DMLog.e(TAG, "getMCUNewVersion:" + e.getMessage());
        }
        return null;
    }
}
