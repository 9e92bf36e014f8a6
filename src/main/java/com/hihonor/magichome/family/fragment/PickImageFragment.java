/*
 * Gets a photo for a host, either by camera capture into a new DCIM file or by picking an existing
 * image, and passes it to a CallBack as a PictureResult. The host calls requestCameraPermissions
 * or requestStoragePermissions, and the matching launcher then checks every requested permission
 * in the result map. When all are granted it starts captureImage or pickImage. When any is denied,
 * checkPermissionRationale may offer a dialog that opens the app's settings page. A capture result
 * carries the file and URI saved just before launch, while a pick result carries only the returned
 * URI. All launchers are registered in field initializers because registerForActivityResult must
 * be called before the fragment is created.
 */
package com.hihonor.magichome.family.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PickImageFragment extends Fragment {
    public static final String TAG = PickImageFragment.class.getSimpleName();

    /**
     * The camera flow also asks for storage, so a storage denial during capture takes the storage
     * branch of checkPermissionRationale.
     */
    public static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Written by captureImage just before launch and read by the capture callback; each new
     * capture overwrites both this and tempFile.
     */
    public Uri captureUri;

    public File tempFile;

    /**
     * For pick results the file stays null and only the URI is set.
     */
    public static class PictureResult {
        public File file;

        public Uri uri;

        public PictureResult() {
        }

        public File getFile() {
            return file;
        }

        public Uri getUri() {
            return uri;
        }

        public PictureResult setFile(File file) {
            this.file = file;
            return this;
        }

        public PictureResult setUri(Uri uri) {
            this.uri = uri;
            return this;
        }
    }

    public interface CallBack {
        void onPictureResult(PictureResult pictureResult);
    }

    public CallBack callBack;

    /**
     * With this constructor callBack stays null and both result callbacks skip delivery; the
     * platform uses it when it recreates the fragment.
     */
    public PickImageFragment() {
    }

    public PickImageFragment(CallBack callBack) {
        this.callBack = callBack;
    }

    public final ActivityResultLauncher<Intent> capureLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                // Returns when no capture was started on this instance.
                if (captureUri == null) {
                    return;
                }
                if (null != callBack) {
                    PictureResult pictureResult = new PictureResult();
                    pictureResult.setFile(tempFile);
                    pictureResult.setUri(captureUri);
                    callBack.onPictureResult(pictureResult);
                }
            });

    public final ActivityResultLauncher<Intent> pickLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                    return;
                }
                // The returned intent may carry no data URI, in which case the callback receives a
                // null URI.
                Uri uri = result.getData().getData();
                if (null != callBack) {
                    PictureResult pictureResult = new PictureResult();
                    pictureResult.setUri(uri);
                    callBack.onPictureResult(pictureResult);
                }
            });

    public static String[] getCameraPermissions() {
        return CAMERA_PERMISSIONS;
    }

    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }

    public final ActivityResultLauncher<String[]> cameraPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    List<String> deniedList = new ArrayList<>();
                    boolean allGranted = true;
                    // Loops over the requested list rather than the map, so a permission missing
                    // from the map counts as denied. Example: CAMERA true, READ false and WRITE
                    // absent gives deniedList [READ, WRITE] and no capture.
                    for (String key : getCameraPermissions()) {
                        Boolean isGrant = result.get(key);
                        if (isGrant == null || isGrant.equals(false)) {
                            allGranted = false;
                            deniedList.add(key);
                        }
                    }
                    if (allGranted) {
                        PickImageFragment.this.captureImage();
                        return;
                    }
                    checkPermissionRationale(deniedList);
                }
    });

    public final ActivityResultLauncher<String[]> storagePermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    List<String> deniedList = new ArrayList<>();
                    boolean allGranted = true;
                    for (String key : getStoragePermissions()) {
                        Boolean isGrant = result.get(key);
                        if (isGrant == null || isGrant.equals(false)) {
                            allGranted = false;
                            deniedList.add(key);
                        }
                    }
                    // With everything granted deniedList is empty, so the rationale check below
                    // returns at once.
                    if (allGranted) {
                        PickImageFragment.this.pickImage();
                    }
                    checkPermissionRationale(deniedList);
                }
    });

    public final void checkPermissionRationale(List<String> deniedList) {
        if (deniedList == null || deniedList.size() == 0) {
            return;
        }
        // Storage is checked first, and a settings dialog here returns, so at most one dialog is
        // shown.
        if (deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                || deniedList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            boolean allGranted = true;
            // shouldShowRequestPermissionRationale returns false once the user has asked not to be
            // asked again, so the settings dialog appears only when neither storage permission can
            // be asked for again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                allGranted = false;
            }
            if (allGranted) {
                // The dialog is given openAppSettings as its action, because a request the user
                // refused to see again can only be granted from system settings.
                DialogUtil.a(requireActivity(), this::openAppSettings,
                        null,
                        getResources().getString(R.string.permission_storage_setting),
                        getResources().getString(R.string.app_permission_use_instruction_storage),
                        getResources().getString(R.string.cancel),
                        getResources().getString(R.string.permission_go_setting));
                return;
            }
        }
        if (deniedList.contains(Manifest.permission.CAMERA)) {
            // If the camera rationale can still be shown, no dialog appears and the host may
            // simply ask again.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                Manifest.permission.CAMERA)) {
                DialogUtil.a(requireActivity(), this::openAppSettings,
                        null,
                        getResources().getString(R.string.permission_camera_setting),
                        getResources().getString(R.string.app_permission_use_instruction_camera_take_photo),
                        getResources().getString(R.string.cancel),
                        getResources().getString(R.string.permission_go_setting));
            }
        }
    }

    public final void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        pickLauncher.launch(intent);
    }

    public final void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI points the settings screen at this app's own details page.
        Uri uri = Uri.parse("package:" + requireContext().getPackageName());
        intent.setData(uri);
        IntentHelper.startActivitySafe(requireContext(), intent, TAG);
    }

    public final void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name comes from the current time in milliseconds, so repeated captures get
        // separate files.
        String name = System.currentTimeMillis() + ".jpg";
        tempFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        // The authority is the package name plus ".appuploadfileprovider"; getUriForFile throws if
        // no matching provider covers the DCIM path.
        captureUri = FileProvider.getUriForFile(HonorApplication.getAppContext(),
                ApkUtil.getPackageName(HonorApplication.getAppContext()) + ".appuploadfileprovider", tempFile);
        // The camera app writes the full image to this URI, so the capture callback ignores the
        // result intent's data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        capureLauncher.launch(intent);
    }

    public void requestCameraPermissions() {
        try {
            // A SecurityException from the launch is only logged, and no callback or dialog
            // follows.
            cameraPermissionLauncher.launch(getCameraPermissions());
        } catch (SecurityException securityException) {
            String errMessage = "securityException:";
            LogUtil.b(TAG, errMessage, securityException.getMessage());
        }
    }

    public void requestStoragePermissions() {
        try {
            storagePermissionLauncher.launch(getStoragePermissions());
        } catch (SecurityException securityException) {
            String errMessage = "securityException:";
            LogUtil.b(TAG, errMessage, securityException.getMessage());
        }
    }
}
