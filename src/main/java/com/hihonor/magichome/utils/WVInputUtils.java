/*
 * Launches the camera, gallery and document pickers through ActivityResultLauncher instances
 * supplied by the caller, and requests the runtime or all-files permissions that those pickers
 * depend on. The capture paths build a file name from the current time in a public media
 * directory. They pass that file to the camera as its output through a FileProvider content URI.
 * They then return the File, so the caller can read it once the launcher's result arrives.
 * Permission requests use request code 3994 for images, 3997 for video and 3996 for documents, and
 * their results can be told apart only by these numbers. Every method is static, and none of them
 * keeps state between calls.
 */
package com.hihonor.magichome.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WVInputUtils {
    private static final String TAG = WVInputUtils.class.getSimpleName();

    @NonNull
    public static File captureImage(ActivityResultLauncher<Intent> capture) {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The name is the current time in milliseconds followed by .jpg. The file is not created
        // here; the camera app writes to it through the URI.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), fileName);
        // The authority is the package name plus .appuploadfileprovider. A provider must be
        // declared with that authority and with a path that covers DCIM, or getUriForFile throws
        // IllegalArgumentException.
        Uri imgUri = FileProvider.getUriForFile(GetAppUtil.getInstance().getApplication().getApplicationContext(),
                ApkUtil.getPackageName(GetAppUtil.getInstance().getApplication().getApplicationContext()) + ".appuploadfileprovider", file);

        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        capture.launch(imageCaptureIntent);
        // Returned as soon as the capture is launched; the file has content only after the camera
        // has saved a photo, so it should be read when the result is handled.
        return file;
    }

    /**
     * openPdfChooser
     *
     * @param activity activity
     */
    public static void openPdfChooser(Activity activity, ActivityResultLauncher<Intent> pdf) {
        // Asks the storage access framework for one or more openable PDF documents; the chosen
        // URIs come back in the launcher's result.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        // If no app can handle the intent, nothing is launched and the caller gets neither a
        // result nor an error.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            pdf.launch(Intent.createChooser(intent, "Image Chooser"));
        }
    }

    /**
     * With allowedMultiple false, shows a chooser whose target is a camera capture, with the
     * gallery pick and that same capture as extra entries, and returns the file the camera would
     * write. With allowedMultiple true, launches only the gallery pick and returns null, so
     * callers must check for null.
     */
    @SuppressLint("QueryPermissionsNeeded")
    public static File chooseImage(ActivityResultLauncher<Intent> select, boolean allowedMultiple) {
        List<Intent> cameraIntents = new ArrayList<>();
        final Intent galleryIntent = SysUtil.buildPickImageIntent();
        galleryIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !allowedMultiple);
        if (!allowedMultiple) {
            cameraIntents.add(galleryIntent);
            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), fileName);
            Uri imgUri = FileProvider.getUriForFile(GetAppUtil.getInstance().getApplication().getApplicationContext(),
                    ApkUtil.getPackageName(GetAppUtil.getInstance().getApplication().getApplicationContext()) + ".appuploadfileprovider", file);
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            cameraIntents.add(imageCaptureIntent);
            final Intent chooserIntent = Intent.createChooser(imageCaptureIntent, null);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
            select.launch(chooserIntent);
            return file;
        } else {
            select.launch(galleryIntent);
            return null;
        }
    }

    /**
     * Uses the same chooser shape as the single-selection image path. Here the capture records
     * video into a time-named .mp4 in the public Movies directory, and the gallery entry is
     * filtered to video types with multiple selection allowed. The returned file is written only
     * if the user records.
     */
    @SuppressLint("QueryPermissionsNeeded")
    public static File chooseVideo(ActivityResultLauncher<Intent> select) {
        List<Intent> cameraIntents = new ArrayList<>();
        final Intent galleryIntent = SysUtil.buildPickImageIntent();
        galleryIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("video/*");
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        cameraIntents.add(galleryIntent);
        Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        String fileName = System.currentTimeMillis() + ".mp4";
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), fileName);
        Uri imgUri = FileProvider.getUriForFile(GetAppUtil.getInstance().getApplication().getApplicationContext(),
                ApkUtil.getPackageName(GetAppUtil.getInstance().getApplication().getApplicationContext()) + ".appuploadfileprovider", file);
        videoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        cameraIntents.add(videoCaptureIntent);

        final Intent chooserIntent = Intent.createChooser(videoCaptureIntent, null);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
        select.launch(chooserIntent);
        return file;
    }

    /**
     * requestDocumentPermission.
     *
     * @param permissions permissions
     */
    public static void requestDocumentPermission(Activity activity, String[] permissions, ActivityResultLauncher<Intent> pdf) {
        LogUtil.logInfo(TAG, "requestPermissionDocument start.");
        int sdkVersion = Build.VERSION.SDK_INT;
        // On Android 11 and later the permissions array is ignored and all-files access decides
        // the path; below that, the given runtime permissions are requested.
        if (sdkVersion >= Build.VERSION_CODES.R) {
            LogUtil.logInfo(TAG, "requestPermissionDocument R");
            boolean externalStorageManager = Environment.isExternalStorageManager();
            if (externalStorageManager) {
                LogUtil.logInfo(TAG, "requestPermissionDocument has ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                openPdfChooser(activity, pdf);
            } else {
                LogUtil.logInfo(TAG, "requestPermissionDocument no has RACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                LogUtil.logInfo(TAG, "requestPermissionDocument no has ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                // Without all-files access the chooser is not opened. The settings screen for this
                // package starts under code 3996, and opening the chooser afterwards depends on
                // whoever handles that result.
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" +
                        ApkUtil.getPackageName(GetAppUtil.getInstance().getApplication().getApplicationContext())));
                IntentHelper.startActivityForResultSafe(activity, intent, TAG, 3996);
            }
        } else {
            LogUtil.logInfo(TAG, "requestPermissionDocument small R");
            try {
                // Below Android 11 the same code 3996 is reused for the runtime request. A
                // SecurityException is only logged, so no permission result follows.
                ActivityCompat.requestPermissions(activity, permissions, 3996);
            } catch (SecurityException securityException) {
                LogUtil.logError(TAG, "securityException:", securityException.getMessage());
            }
        }
    }

    public static void requestImagePermission(Activity activity, String[] permissions) {
        LogUtil.logInfo(TAG, "requestPermissionImage start");
        LogUtil.logInfo(TAG, "requestPermissionImage sdkVersion " + Build.VERSION.SDK_INT);
        // API 30-32 不申请 WRITE_EXTERNAL_STORAGE
        String[] requestPermissions = permissions;
        // Example: on API 31, {CAMERA, WRITE_EXTERNAL_STORAGE} becomes {CAMERA}. The caller's
        // array is copied, not changed, and List.remove drops only the first occurrence, so a
        // duplicated entry would still be requested once.
        if (Build.VERSION.SDK_INT > 29 && Build.VERSION.SDK_INT < 33
                && Arrays.asList(permissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            List<String> fileList = new ArrayList<>(Arrays.asList(permissions));
            fileList.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            requestPermissions = fileList.toArray(new String[0]);
        }
        try {
            // Code 3994 marks the image request's result; a SecurityException is logged and
            // swallowed.
            ActivityCompat.requestPermissions(activity, requestPermissions, 3994);
        } catch (SecurityException securityException) {
            LogUtil.logError(TAG, "securityException:", securityException.getMessage());
        }
    }

    /**
     * Filters permissions exactly as requestImagePermission does and differs only in request code
     * 3997, which separates this result from the image one.
     */
    public static void requestVideoPermission(Activity activity, String[] permissions) {
        LogUtil.logInfo(TAG, "requestPermissionVideo start");
        LogUtil.logInfo(TAG, "requestPermissionVideo sdkVersion " + Build.VERSION.SDK_INT);
        // API 30-32 不申请 WRITE_EXTERNAL_STORAGE
        String[] requestPermissions = permissions;
        if (Build.VERSION.SDK_INT > 29 && Build.VERSION.SDK_INT < 33
                && Arrays.asList(permissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            List<String> fileList = new ArrayList<>(Arrays.asList(permissions));
            fileList.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            requestPermissions = fileList.toArray(new String[0]);
        }
        try {
            ActivityCompat.requestPermissions(activity, requestPermissions, 3997);
        } catch (SecurityException securityException) {
            LogUtil.logError(TAG, "securityException:", securityException.getMessage());
        }
    }
}
