package com.hihonor.crowdtestsdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.beta.logupload.LogUploadService;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.devices.CommonDevice;
import com.hihonor.crowdtestsdk.devices.DeviceHelper;
import com.hihonor.crowdtestsdk.httpaccess.HttpResult;
import com.hihonor.crowdtestsdk.task.util.AttachmentUtil;
import com.hihonor.crowdtestsdk.task.util.NetWorkUtil;
import com.hihonor.crowdtestsdk.utils.preference.PreferenceUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the feedback flow: naming and handing log packages to the upload service, device
 * records stored in the database, in-app broadcasts and small checks.
 */
public final class OtherUtils {
    private static final String TAG = "BETACLUB_SDK_ALL";

    private OtherUtils() {
    }

    /** Serial number of the phone, or its build id when the serial cannot be read. */
    public static String getDeviceSn() {
        return PhoneInfo.getSeriesNumberOrId();
    }

    /** Device id known to the cloud account: the stored SN, else the phone's id. */
    public static String getCloudDeviceId() {
        Context context = AppContext.getContext();
        String sn = context == null ? null : PreferenceUtils.getPrefSN(context);
        return TextUtils.isEmpty(sn) ? PhoneInfo.getDeviceId(context) : sn;
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /** True when the text holds a digit. */
    public static boolean hasDigit(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkConnected() {
        return NetWorkUtil.isConnected(AppContext.getContext());
    }

    /** A server answer counts as correct when it came back with HTTP 200 and a body. */
    public static boolean isHttpResultCorrect(HttpResult result) {
        return result != null && result.isResponseOK() && !TextUtils.isEmpty(result.content);
    }

    /** True on a beta (non-commercial) build of the phone. */
    public static boolean isBetaVersion() {
        return Constants.getCommercialVersion() == 0;
    }

    /** Name of a log package: type 1 a feedback log, 3 a UX log; the device and time tell them apart. */
    public static String getName(int type, String fileName, CommonDevice device) {
        String product = device == null || TextUtils.isEmpty(device.getProductName())
                ? PhoneInfo.getDeviceModel() : device.getProductName();
        String prefix = type == 3 ? "UX_" : "BetaClub_";
        String name = TextUtils.isEmpty(fileName)
                ? new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) : fileName;
        return (prefix + product + "_" + name).replaceAll("[\\\\/:*?\"<>|\\s]", "_") + ".zip";
    }

    /** Name of a log package of this phone. */
    public static String getBetaClubZipName(Context context, String name) {
        return ("BetaClub_" + PhoneInfo.getDeviceModel() + "_" + name).replaceAll("[\\\\/:*?\"<>|\\s]", "_") + ".zip";
    }

    /** Device record as stored in the feedback tables. */
    public static byte[] getDataFromDeviceHelper(DeviceHelper helper) {
        if (helper == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(helper);
        } catch (IOException e) {
            L.e(TAG, "[OtherUtils.getDataFromDeviceHelper]error:" + e.getMessage());
            return null;
        }
        return bytes.toByteArray();
    }

    /** Device record read back from the feedback tables, null when there is none. */
    public static DeviceHelper getDeviceHelperFromData(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            Object object = in.readObject();
            return object instanceof DeviceHelper ? (DeviceHelper) object : null;
        } catch (IOException | ClassNotFoundException e) {
            L.e(TAG, "[OtherUtils.getDeviceHelperFromData]error:" + e.getMessage());
            return null;
        }
    }

    public static void sendLogImp(Context context, String path, long id, long size, int flags,
            int commercialVersion) {
        sendLogImp(context, path, id, size, flags, commercialVersion, 0, null);
    }

    public static void sendLogImp(Context context, String path, long id, long size, int flags,
            int commercialVersion, int channelId) {
        sendLogImp(context, path, id, size, flags, commercialVersion, channelId, null);
    }

    public static void sendLogImp(Context context, String path, long id, long size, int flags,
            int commercialVersion, String appId) {
        sendLogImp(context, path, id, size, flags, commercialVersion, 0, appId);
    }

    /** Hands a packed log to the upload service ("create" command). */
    static void sendLogImp(Context context, String path, long id, long size, int flags,
            int commercialVersion, int channelId, String appId) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(context, LogUploadService.class);
        intent.setAction("com.hihonor.crowdtestsdk.UPLOAD_COMMAND");
        intent.putExtra("command", LogUploadService.CREATE);
        intent.putExtra("filepath", path);
        intent.putExtra("id", id);
        intent.putExtra("size", size);
        intent.putExtra("flags", flags);
        intent.putExtra("channelId", channelId);
        intent.putExtra("usertype", commercialVersion == 1 ? 1 : 2);
        intent.putExtra("romVersion", PhoneInfo.getDeviceFullVersion());
        intent.putExtra("feedBackPackageName", context.getPackageName());
        if (appId != null) {
            intent.putExtra("appId", appId);
        }
        L.d(TAG, "[OtherUtils.sendLogImp]id:" + id + " size:" + size);
        context.startService(intent);
    }

    /** Asks the upload service to go on with the uploads that wait. */
    public static void resumeSendNow(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LogUploadService.class);
        intent.setAction("com.hihonor.crowdtestsdk.RESUME_UPLOAD");
        intent.putExtra(LogUploadService.EXTRA_REASON, 0);
        context.startService(intent);
    }

    /** Broadcast that stays inside this app. */
    public static void sendLocalBroadCast(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void registerLocalBroadCast(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (context == null || receiver == null || filter == null) {
            return;
        }
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void unregisterLocalBroadCast(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            L.w(TAG, "[OtherUtils.unregisterLocalBroadCast]not registered");
        }
    }

    /** Lets the media store see a file that was just written. */
    public static void sendMediaMountedBroadcast(String path) {
        Context context = AppContext.getContext();
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[] {path}, null, null);
    }

    /** Lets the media store see the SDK's files. */
    public static void sendMediaMountedBroadcast(Context context) {
        if (context == null) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[] {Constants.getRootPath(context)}, null, null);
    }

    /** Thumbnail of an attachment by its kind of file. */
    public static Bitmap getBitmapWithFileType(Context context, String path, int size, String uri) {
        String source = TextUtils.isEmpty(path) && uri != null ? Uri.parse(uri).getPath() : path;
        return AttachmentUtil.getBitmapWithFileType(context, source, size);
    }

    /** Copies the files into the SDK's own folder; each list entry then names the copy. */
    public static void copyToSelfPath(Context context, List<String> paths) {
        if (context == null || paths == null) {
            return;
        }
        String dir = Constants.getSelfPath(context, "upload");
        for (int i = 0; i < paths.size(); i++) {
            File src = new File(paths.get(i));
            if (!src.isFile()) {
                continue;
            }
            File dst = new File(dir, src.getName());
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                paths.set(i, dst.getAbsolutePath());
            } catch (IOException e) {
                L.e(TAG, "[OtherUtils.copyToSelfPath]error:" + e.getMessage());
            }
        }
    }

    /** Writes the installed apps (package, version) to a text file and returns its path, null on failure. */
    public static String getInstalledAppInfos(Context context) {
        if (context == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            boolean system = info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            sb.append(info.packageName).append('\t').append(info.versionName).append('\t')
                    .append(system ? "system" : "user").append(Constants.LINE_SEPARATOR);
        }
        File file = new File(Constants.getTempTargetLogPath(context), "installed_apps.txt");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            L.e(TAG, "[OtherUtils.getInstalledAppInfos]error:" + e.getMessage());
            return null;
        }
        return file.getAbsolutePath();
    }
}
