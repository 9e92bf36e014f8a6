/*
 * Supports an input box that accepts images, videos and PDFs. loadSampledBitmap decodes a file
 * with a sample size, then passes the result to compressBitmapToLimit, which re-encodes it as JPEG
 * until it is about 500 KB. The open* methods build picker or camera intents and launch them
 * through the caller's ActivityResultLauncher. The camera variants return the public DCIM or
 * Movies File that the camera writes to through a FileProvider URI. The permission helpers adjust
 * the permission list by API level and use distinct request codes 3994–3997 so the activity can
 * tell results apart. saveBitmap and saveHeadBitmap write JPEGs under the app's internal files
 * directory, all through the shared Server.appInfo context.
 */
package com.hihonor.magichome.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.hihonor.magichome.app_api.Server;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文档输入框相关方法
 */
@NBSInstrumented
public class InputUtils {
    private static final String TAG = InputUtils.class.getSimpleName();

    /**
     * 读取的图片的压缩
     * 文件大小在500k之内
     *
     * @param image image
     * @return target
     */
    @SuppressLint("WrongThread")
    public static Bitmap compressBitmapToLimit(Bitmap image) {
        // options is the JPEG quality for the next pass: it starts at 90 and drops by 10 per pass.
        // count records passes at the quality-10 floor where the size stopped shrinking, and the
        // loop gives up once count reaches 2.
        int options = 90;
        int count = 0;
        // 循环判断如果压缩后图片是否大于500kb,大于继续压缩
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        boolean compress;
        // 质量压缩(减小文件大小)
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Sizes are whole KB by integer division, so up to 500*1024+1023 = 513023 bytes counts as
        // within the limit.
        while ((baos.toByteArray().length / 1024) > 500 && count <= 1) {
            int lastSize = baos.toByteArray().length / 1024;
            // The reset discards the previous encoding so the buffer holds only this pass's
            // output.
            baos.reset();
            compress = image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            LogUtil.logDebug(TAG, "compressImage compress is " + compress);
            options -= 10;
            // 每次都减少10
            int size = baos.toByteArray().length / 1024;
            LogUtil.logDebug(TAG, "size value is " + size);
            LogUtil.logDebug(TAG, "options value is " + options);
            // Example: after the pass at quality 10, options becomes 0 and is set back to 10, so
            // later passes repeat quality 10. When a repeat yields the same KB size as the pass
            // before it, count rises, and the second such match ends the loop at whatever size was
            // reached.
            if (options == 0) {
                options = 10;
                if (lastSize == size) {
                    count = count + 1;
                }
                LogUtil.logDebug(TAG, "count value is " + count);
            }
        }
        // 把压缩后的数据baos存放到ByteArrayInputStream中
        // 把ByteArrayInputStream数据生成图片
        Bitmap isBm = null;
        ByteArrayInputStream isBmIn = null;
        try {
            isBmIn = new ByteArrayInputStream(baos.toByteArray());
            // The result is a new Bitmap decoded from the compressed JPEG bytes, so it carries the
            // quality loss. The 500 KB limit applies only to the encoded bytes, not to the decoded
            // pixel memory. Decode failures give null, either from decodeStream or through the
            // catch.
            isBm = NBSBitmapFactoryInstrumentation.decodeStream(isBmIn, null,
                    null);
        } catch (Exception e) {
            LogUtil.logError(TAG, "isBm.close error:" + e.getMessage());
        } finally {
            try {
                if (isBmIn != null) {
                    isBmIn.close();
                }
                // Both streams are closed in finally, so they are released whether or not decoding
                // succeeded.
                baos.close();
            } catch (IOException ex) {
                LogUtil.logError(TAG, "isBm.close error:" + ex.getMessage());
            }
        }
        return isBm;
    }

    /**
     * 图片的缩放方法
     * 超过最大宽高时按比例设置采样率，再进行质量压缩
     *
     * @param srcPath path
     * @return bitmap
     */
    public static Bitmap loadSampledBitmap(String srcPath) {
        // BitmapFactory创建bitmap工厂，可以用来解码一个图片,生成bitmap对象
        // BitmapFactory.Options有一个inJustDecodeBounds属性，
        // 设置这个属性为true，允许查询图片信息不为图片创建bitmap节约内存
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixel memory.
        options.inJustDecodeBounds = true;
        BitmapUtils.decodeFileSafely(srcPath, options);
        //真实宽度
        float realWidth = options.outWidth;
        //真实高度
        float realHeight = options.outHeight;
        //默认不缩放
        int scale = 1;
        //最大高度
        float ch = 1920;
        //最大宽度
        float cw = 1080;
        if (realHeight > ch || realWidth > cw) {
            // 分别计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round(realHeight / ch);
            // Example: a 3000x4000 (width x height) image gives round(4000/1920)=2 and
            // round(3000/1080)=3. The smaller value, 2, is used, so the other side may still
            // exceed its bound. Slightly oversized images such as 1100x2000 round to 1 on both
            // sides and are not sampled.
            final int widthRatio = Math.round(realWidth / cw);
            // 选择宽和高中最小的比率作为inSampleSize的值
            scale = Math.min(heightRatio, widthRatio);
        }
        //输出缩放后比例
        LogUtil.logInfo(TAG, "inSampleSize value " + scale);
        // The same Options object is reused, so inJustDecodeBounds must be switched back to false
        // or the second decode would again return no pixels.
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        // compressBitmapToLimit calls compress on this bitmap before its try block, so the bitmap
        // handed to it must be non-null.
        Bitmap bm = BitmapUtils.decodeFileSafely(srcPath, options);
        //二次进行压缩
        return compressBitmapToLimit(bm);
    }

    /**
     * 获取权限，区分TIRAMISU及以上和以下
     *
     * @return requiredPermissions
     */
    public static String[] getCameraAndImagePermissionList() {
        String[] requiredPermissions;
        // Below Android 13 the camera needs external read and write as well.
        String[] basePermissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // TIRAMISU(android 13)之后无需读取储存器权限
        if (SysUtil.isAndroidTiramisuOrAbove()) {
            LogUtil.logInfo(TAG, "getCameraAndImagePermissionList up tiramisu");
            // On Android 13 and later only CAMERA is requested.
            requiredPermissions = new String[]{
                Manifest.permission.CAMERA
            };
        } else {
            LogUtil.logInfo(TAG, "getCameraAndImagePermissionList");
            requiredPermissions = basePermissions;
        }
        return requiredPermissions;
    }

    /**
     * 获取权限，区分TIRAMISU及以上和以下
     *
     * @return requiredPermissions
     */
    public static String[] getImagePermissionList() {
        String[] requiredPermissions;

        // TIRAMISU(android 13)之后无需读取储存器权限
        if (SysUtil.isAndroidTiramisuOrAbove()) {
            LogUtil.logInfo(TAG, "getImagePermissionList up tiramisu");
            // An empty array means there is nothing to request on Android 13 and later.
            requiredPermissions = new String[]{};
        } else {
            requiredPermissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        return requiredPermissions;
    }

    /**
     * openCameraChooser
     *
     * @param detailLauncher detailLauncher
     * @return file
     */
    public static File openCameraChooser(ActivityResultLauncher<Intent> detailLauncher) {
        LogUtil.logInfo(TAG, "openCameraChooser activity.");
        File file;
        // The target file is only named here, not created. The camera app writes to it through the
        // content URI, and the caller keeps the returned File to read the photo when
        // detailLauncher reports back. Names come from the current millisecond, so two calls in
        // the same millisecond share one file.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 文件名
        String name = System.currentTimeMillis() + ".jpg";
        // 文件夹
        file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
            name);
        // 生成Uri，讲文件路径转化为Uri对象
        Uri takeImageUri = FileProvider.getUriForFile(Server.appInfo.get().getContext(),
            ApkUtil.getPackageName(Server.appInfo.get().getContext()) + ".appuploadfileprovider",
            file);
        // The URI uses the authority "<package>.appuploadfileprovider". FileProvider.getUriForFile
        // throws IllegalArgumentException if the DCIM path is not under a root configured for that
        // provider.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeImageUri);
        detailLauncher.launch(takePictureIntent);
        return file;
    }

    /**
     * openDocumentChooser
     *
     * @param activity       activity
     * @param detailLauncher detailLauncher
     */
    public static void openDocumentChooser(Activity activity,
        ActivityResultLauncher<Intent> detailLauncher) {
        LogUtil.logInfo(TAG, "openDocumentChooser activity.");
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only PDFs are offered, and multiple selection is allowed, so the result may carry
        // several URIs.
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        // If no activity can handle the intent, nothing is launched and the launcher never reports
        // a result.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            detailLauncher.launch(Intent.createChooser(intent, "Image Chooser"));
        }
    }

    /**
     * openImageFile
     *
     * @param detailLauncher detailLauncher
     * @param videoFlag videoFlag
     * @return file
     */
    public static File openImageFile(ActivityResultLauncher<Intent> detailLauncher,
        boolean videoFlag) {
        LogUtil.logInfo(TAG, "openImageFile activity.");
        File file = null;
        //首先构建启动图库的intent，开启图库读取图片的activity
        List<Intent> intentList = new ArrayList<>();
        Intent pickIntent = SysUtil.buildPickImageIntent();
        pickIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("image/*");
        // Multiple selection is enabled only when videoFlag is false.
        pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !videoFlag);

        // When videoFlag is true, the gallery picker opens directly with no capture file, and the
        // method returns null.
        if (videoFlag) {
            detailLauncher.launch(pickIntent);
        } else {
            intentList.add(pickIntent);
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // 文件名
            String name = System.currentTimeMillis() + ".jpg";
            // 文件夹
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                name);
            // 生成Uri，讲文件路径转化为Uri对象
            Uri takeImageUri = FileProvider.getUriForFile(Server.appInfo.get().getContext(),
                ApkUtil.getPackageName(Server.appInfo.get().getContext()) + ".appuploadfileprovider",
                file);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeImageUri);
            intentList.add(takePictureIntent);

            // The chooser's main target is the camera intent, and EXTRA_INITIAL_INTENTS adds the
            // gallery picker. The returned file is only written if the user takes a photo; a
            // gallery pick comes back through the result intent instead.
            Intent chooser = Intent.createChooser(takePictureIntent, null);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[0]));
            detailLauncher.launch(chooser);
        }
        return file;
    }

    /**
     * openVideoFile
     *
     * @param detailLauncher detailLauncher
     * @return file
     */
    public static File openVideoFile(ActivityResultLauncher<Intent> detailLauncher) {
        LogUtil.logInfo(TAG, "openVideoFile activity.");
        File file;
        //首先构建启动图库的intent，开启图库读取视频的activity
        List<Intent> intentList = new ArrayList<>();
        Intent pickIntent = SysUtil.buildPickImageIntent();
        pickIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("video/*");
        pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intentList.add(pickIntent);

        Intent takePictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        // 文件名
        String name = System.currentTimeMillis() + ".mp4";
        // 文件夹
        file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
            name);
        // 生成Uri，讲文件路径转化为Uri对象
        Uri takeImageUri = FileProvider.getUriForFile(Server.appInfo.get().getContext(),
            ApkUtil.getPackageName(Server.appInfo.get().getContext()) + ".appuploadfileprovider",
            file);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeImageUri);
        intentList.add(takePictureIntent);

        Intent chooser = Intent.createChooser(takePictureIntent, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[0]));
        detailLauncher.launch(chooser);
        return file;
    }

    /**
     * 请求权限-相机
     * 如果没有该权限，则请求该权限
     *
     * @param activity activity
     * @param permissions permissions
     */
    public static void requestPermissionCamera(Activity activity, String[] permissions) {
        int sdkVersion = Build.VERSION.SDK_INT;
        LogUtil.logInfo(TAG, "requestPermissionCamera sdkVersion:" + sdkVersion);
        // Android 11 至 12 上不请求写存储权限
        if (sdkVersion > Build.VERSION_CODES.Q && sdkVersion < Build.VERSION_CODES.TIRAMISU) {
            if (Arrays.asList(permissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                List<String> list = new ArrayList<>(
                    Arrays.asList(permissions));
                // List.remove(Object) drops only the first matching entry.
                list.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissions = list.toArray(new String[0]);
            }
        }
        try {
            // Requested without first checking what is already granted. The result arrives in the
            // activity's onRequestPermissionsResult with code 3995, and a SecurityException is
            // only logged, so the caller gets no signal of it.
            ActivityCompat.requestPermissions(activity, permissions, 3995);
        } catch (SecurityException securityException) {
            LogUtil.logError(TAG, "securityException:", securityException.getMessage());
        }
    }

    /**
     * 请求权限-pdf添加图片
     * 如果没有该权限，则请求该权限
     *
     * @param activity activity
     * @param permissions permissions
     * @param detailLauncher detailLauncher
     */
    public static void requestPermissionDocument(Activity activity, String[] permissions,
        ActivityResultLauncher<Intent> detailLauncher) {
        LogUtil.logInfo(TAG, "requestPermissionDocument start");
        // On API 30 and later, all-files access takes the place of the runtime request, and the
        // permissions argument is not used on this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            LogUtil.logInfo(TAG, "requestPermissionDocument R.");
            if (!Environment.isExternalStorageManager()) {
                LogUtil.logInfo(TAG, "requestPermissionDocument no has ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse(
                    "package:" + ApkUtil.getPackageName(Server.appInfo.get().getContext()));
                intent.setData(uri);
                // The settings result returns with code 3996. The chooser is not opened on this
                // path, so the caller must call openDocumentChooser after access is granted.
                IntentHelper.startActivityForResultSafe(activity, intent,
                    TAG, 3996);
            } else {
                LogUtil.logInfo(TAG, "requestPermissionDocument has ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                openDocumentChooser(activity, detailLauncher);
            }
        } else {
            LogUtil.logInfo(TAG, "requestPermissionDocument small R.");
            try {
                // Below API 30 the runtime request reuses code 3996, so the activity tells the two
                // paths apart by which result callback receives it. The chooser is not opened here
                // either.
                ActivityCompat.requestPermissions(activity, permissions, 3996);
            } catch (SecurityException securityException) {
                LogUtil.logError(TAG, "securityException:", securityException.getMessage());
            }
        }
    }

    /**
     * 请求权限-read image
     * 如果没有该权限，则请求该权限
     *
     * @param activity activity
     * @param permissions permissions
     */
    public static boolean requestPermissionImage(Activity activity, String[] permissions) {
        int sdkVersion = Build.VERSION.SDK_INT;
        LogUtil.logInfo(TAG, "requestPermissionImage sdkVersion:" + sdkVersion);
        // Android 11 至 12 上不请求写存储权限
        if (sdkVersion > Build.VERSION_CODES.Q && sdkVersion < Build.VERSION_CODES.TIRAMISU) {
            if (Arrays.asList(permissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                List<String> list = new ArrayList<>(
                    Arrays.asList(permissions));
                list.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissions = list.toArray(new String[0]);
            }
        }
        // true means every permission was already granted and the caller can go ahead. false means
        // a request was issued with code 3994, or was refused with a SecurityException, and any
        // result arrives later.
        if (!SysUtil.isPermissionsGranted(activity, permissions)) {
            try {
                ActivityCompat.requestPermissions(activity, permissions, 3994);
            } catch (SecurityException exception) {
                LogUtil.logError(TAG, "securityException:", exception.getMessage());
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 请求权限-read video
     * 如果没有该权限，则请求该权限
     *
     * @param activity activity
     * @param permissions permissions
     */
    public static boolean requestPermissionVideo(Activity activity, String[] permissions) {
        int sdkVersion = Build.VERSION.SDK_INT;
        LogUtil.logInfo(TAG, "requestPermissionVideo sdkVersion:" + sdkVersion);
        // Android 11 至 12 上不请求写存储权限
        if (sdkVersion > Build.VERSION_CODES.Q && sdkVersion < Build.VERSION_CODES.TIRAMISU) {
            if (Arrays.asList(permissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                List<String> list = new ArrayList<>(
                    Arrays.asList(permissions));
                list.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissions = list.toArray(new String[0]);
            }
        }
        // Same contract as requestPermissionImage, with request code 3997.
        if (!SysUtil.isPermissionsGranted(activity, permissions)) {
            try {
                ActivityCompat.requestPermissions(activity, permissions, 3997);
            } catch (SecurityException exception) {
                LogUtil.logError(TAG, "securityException:", exception.getMessage());
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 保存图片到手机本地
     *
     * @param bmp    bitmap对象
     * @param packId packId
     * @param type   type
     * @return the file path of Bitmap
     */
    public static @Nullable
    String saveBitmap(@NonNull Bitmap bmp, String packId, String type) {
        // 构建文件
        File file = null;
        // 构建文件写入流
        FileOutputStream fos = null;
        // The name is filesDir + "/" + packId + type + ".jpg" with nothing between packId and
        // type. For example, "p1" and "_cover" give "<filesDir>/p1_cover.jpg".
        try {
            // 获取内存空间地址
            String path = Server.appInfo.get()
                .getContext()
                .getApplicationContext()
                .getFilesDir()
                .getCanonicalPath();
            // 构建带后缀格式文件
            file = new File(path + File.separator + packId + type + ".jpg");
            // 判断文件是否存在
            if (!file.exists() && file.getParentFile() != null) {
                // Parent directories are created first so that a name containing separators still
                // resolves. The results are only logged; if the file cannot be created, the
                // FileOutputStream below throws an IOException and the method returns null.
                boolean isMkdirs = file.getParentFile().mkdirs();
                LogUtil.logDebug(TAG, "saveBitmap isMkdirs " + isMkdirs);
                boolean isCreated = file.createNewFile();
                LogUtil.logDebug(TAG, "saveBitmap isCreated " + isCreated);
            }
            // FileOutputStream truncates an existing file, so saving again with the same packId
            // and type overwrites the earlier image.
            fos = new FileOutputStream(file);
            // 存储文件格式
            // 压缩文件100%比例
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // 强制刷缓存
            fos.flush();
            fos.close();
        } catch (IOException e) {
            LogUtil.logWarn(TAG, "saveBitmap error.");
            // A null file marks failure and skips the path lookup below.
            file = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtil.logError(TAG, "saveBitmap fos closs ERROR:" + e.getMessage());
                }
            }
        }

        if (file == null) {
            return null;
        } else {
            // 最后返回构建文件路径真实绝对路径
            try {
                // The canonical path resolves "." and ".." segments; if it cannot be computed,
                // null is returned.
                return file.getCanonicalPath();
            } catch (IOException ex) {
                LogUtil.logDebug(TAG, ex.getMessage());
            }
        }
        return null;
    }

    /**
     * saveHeadBitmap
     *
     * @param bmp      bmp
     * @param fileName fileName
     * @return String
     */
    public static @Nullable String saveHeadBitmap(@io.reactivex.rxjava3.annotations.NonNull Bitmap bmp,
        String fileName) {
        // 构建文件
        File file = null;
        // 构建文件写入流
        FileOutputStream fos = null;
        // fileName is used as given, with no extension added, relative to the internal files
        // directory.
        try {
            // 获取内存空间地址
            String path = Server.appInfo.get()
                .getContext()
                .getApplicationContext()
                .getFilesDir()
                .getCanonicalPath();
            // 构建文件
            file = new File(path, fileName);
            // 判断文件是否存在
            if (!file.exists() && file.getParentFile() != null) {
                boolean isMkdirs = file.getParentFile().mkdirs();
                LogUtil.logDebug(TAG, "saveHead isMkdirs " + isMkdirs);
                boolean isCreated = file.createNewFile();
                LogUtil.logInfo(TAG, "saveHead isCreated " + isCreated);
            }
            // An existing file is truncated, so repeated saves under one name overwrite each
            // other.
            fos = new FileOutputStream(file);
            // 存储文件格式
            // 压缩文件100%比例
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // 强制刷缓存
            fos.flush();
            fos.close();
        } catch (IOException e) {
            LogUtil.logInfo(TAG, "saveHead error");
            // As in saveBitmap, any IOException turns into a null result instead of propagating.
            file = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtil.logError(TAG, "saveHead fos close ERROR:" + e.getMessage());
                }
            }
        }

        if (file == null) {
            return null;
        } else {
            // 最后返回构建文件路径真实绝对路径
            try {
                return file.getCanonicalPath();
            } catch (IOException ex) {
                LogUtil.logDebug(TAG, ex.getMessage());
            }
        }
        return null;
    }
}
