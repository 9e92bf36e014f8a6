/*
 * Runs a pick-a-picture flow for a host screen and hands back a cropped image. The camera path
 * asks for camera permission, captures into a file exposed through a FileProvider, then crops. The
 * gallery path asks for storage permission only below Android 13, picks an image, converts its
 * uri, then crops. Both paths end at cropLauncher, whose result reaches CallBack.onPictureResult
 * with the file and uri that were stored in resultFile and resultUri before cropping started.
 * Permission outcomes go to an optional PermissionCallBack, and a lasting denial shows a dialog
 * that can open the app's system settings.
 */
package com.hihonor.magichome.image_selector;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.hihonor.magichome.family.bean.PictureResult;
import com.hihonor.magichome.library_image_selector.R;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PickImageFragment extends Fragment {

    private static final String TAG = "PickImageFragment";
    /**
     * Requested as one batch, and walked again in the result callback to collect which entries
     * were denied.
     */
    public static final String[] cameraPermissions;

    /**
     * Requested only below Android 13; on failure both entries are passed on as denied, whatever
     * each one's individual result was.
     */
    public static final String[] storagePermissions;

    /**
     * resultFile and resultUri are written just before a crop is launched and read in
     * onCropResult, because the crop result only carries a result code.
     */
    public File resultFile;
    public Uri resultUri;
    /**
     * Content uri that the camera app writes the photo into through EXTRA_OUTPUT; it is kept in a
     * field so onCameraResult can start the crop from it.
     */
    public Uri cameraImageUri;

    /**
     * Receives the final picture; only the one-argument constructor sets it.
     */
    public CallBack callBack;
    /**
     * Optional listener; every call on it is null-checked.
     */
    public PermissionCallBack permissionCallBack;

    static {
        cameraPermissions = new String[]{Manifest.permission.CAMERA};
        storagePermissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    /**
     * Registered as a field initializer so it exists before the fragment is created, as
     * registerForActivityResult requires. A permission missing from the result map counts as
     * denied. For example, an empty map from a cancelled request yields deniedPermissions =
     * [CAMERA] and goes to handlePermissionDenied(true, ...). On success the listener is told
     * first, then the camera starts.
     */
    public final ActivityResultLauncher<String[]> cameraPermissionLauncher =
        registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> resultMap) {
                List<String> deniedPermissions = new ArrayList<>();
                boolean areAllPermissionsGranted = true;

                // 遍历所有需要的权限，检查授权情况
                for (String permission : cameraPermissions) {
                    Boolean isGranted = resultMap.get(permission);
                    if (isGranted == null || isGranted.equals(false)) {
                        deniedPermissions.add(permission);
                        areAllPermissionsGranted = false;
                    }
                }

                if (areAllPermissionsGranted) {
                    // 当前应用权限已经完全允许，直接调用成功回调
                    if (permissionCallBack != null) {
                        permissionCallBack.onPermissionGranted();
                    }
                    launchCamera();
                    return;
                }

                // 申请的权限没有通过，并且检查是否需要弹窗提示
                handlePermissionDenied(true , deniedPermissions);
            }
        });

    /**
     * Ignores the per-permission map and re-checks READ_EXTERNAL_STORAGE through
     * permissionChecked, so the WRITE result does not decide success. Here the gallery opens
     * before the listener is told.
     */
    public final ActivityResultLauncher<String[]> storagePermissionLauncher =
        registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> resultMap) {
                if (permissionChecked()) {
                    // 当前应用权限已经完全允许，直接调用成功回调
                    openGallery();
                    if (permissionCallBack != null) {
                        permissionCallBack.onPermissionGranted();
                    }
                    return;
                }

                // 申请的权限没有通过，检查是否需要弹窗提示
                List<String> deniedPermissions = new ArrayList<>(Arrays.asList(storagePermissions));
                handlePermissionDenied(false , deniedPermissions);
            }
        });

    /**
     * Each StartActivityForResult launcher passes the raw ActivityResult to its private handler
     * below.
     */
    public final ActivityResultLauncher<Intent> galleryLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onGalleryResult(result));

    public final ActivityResultLauncher<Intent> cameraLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onCameraResult(result));

    public final ActivityResultLauncher<Intent> cropLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onCropResult(result));



    /**
     * onPermissionDenied fires only when no rationale would be shown. onPermissionCanceled fires
     * for a plain denial and is also passed to the dialog. onSettingsRequested fires just before
     * the settings screen opens.
     */
    public interface PermissionCallBack{
        void onPermissionGranted();
        void onPermissionDenied(boolean isAndroidTOrAbove , boolean isCamera , List<String> permissionList);
        void onPermissionCanceled();
        void onSettingsRequested();
    }

    public interface CallBack {
        void onPictureResult(@NonNull PictureResult result);
    }

    /**
     * Stores the receiver of the final picture; the no-argument constructor below leaves callBack
     * null.
     */
    @SuppressLint("ValidFragment")
    public PickImageFragment(CallBack callBack) {
        super();
        this.callBack = callBack;
    }


    public PickImageFragment() {
        super();
    }

    /**
     * 用于权限请求的回调。
     * @param callBack 回调实例
     */
    public void setPermissionCallBack(PermissionCallBack callBack) {
        this.permissionCallBack = callBack;
    }

    /**
     * 申请相机权限
     */
    public void requestCameraPermission() {
        // Only a SecurityException is caught and logged; the outcome arrives later in
        // cameraPermissionLauncher's callback.
        try {
            cameraPermissionLauncher.launch(cameraPermissions);
        } catch (SecurityException e) {
            LogUtil.logError(TAG, "securityException:" ,e.getMessage());
        }
    }

    /**
     * 选择图库图片
     */
    public void pickFromGallery() {
        try {
            // On Android 13 and above the picker opens directly, so permissionCallBack gets no
            // notification on this path.
            if (SysUtil.isAndroidTiramisuOrAbove()){
                //安卓13及以上不需要申请存储权限，直接读取图片
                openGallery();
            } else{
                //安卓13以下需要通过申请存储权限获取图片数据
                storagePermissionLauncher.launch(storagePermissions);
            }
        } catch (SecurityException e) {
            LogUtil.logError(TAG, "securityException:" ,e.getMessage());
        }
    }

    /**
     * 读取系统相册图片，并且进行裁剪
     *
     */
    public final void openGallery() {
        // The pick result goes to onGalleryResult, which starts cropping instead of returning the
        // image.
        Intent intent = SysUtil.buildPickImageIntent();
        intent.setType("image/*");
        // 跳转到相册选择图片
        galleryLauncher.launch(intent);
    }

    /**
     * 打开相机进行拍照:
     */
    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 拍照结果保存到提前准备的文件中
        final String saveImageName  = System.currentTimeMillis() + "_camera.jpg";
        File imageFile = new File(ImageFileUtils.getPickCorpImageDir(requireContext()), saveImageName);
        // The authority is the package name plus ".appuploadfileprovider".
        // FileProvider.getUriForFile throws if no provider with that authority covers the
        // directory.
        cameraImageUri = FileProvider.getUriForFile(
                requireContext(),
                ApkUtil.getPackageName(requireContext()) + ".appuploadfileprovider",
                imageFile
        );
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        cameraLauncher.launch(intent);
    }

    /**
     * 处理相册回调结果（对相册中返回的图片数据进行裁剪，这里不直接返回结果，只是打开裁剪界面）
     *
     * @param result 结果
     */
    private void onGalleryResult(ActivityResult result) {
        // A cancelled pick, a missing intent, a missing uri or a failed conversion each return
        // silently, so neither callBack nor the listener hears about it.
        if (Activity.RESULT_OK != result.getResultCode()) {
            return;
        }

        if (result.getData() == null) {
            return;
        }
        // 处理从相册选择的图片
        Uri photoUri = result.getData().getData();
        if (photoUri == null) {
            return;
        }
        // 将外部图片的uri转换为本应用可用的uri
        Uri selfSelectedUri = ImageFileUtils.convertToSelfUri(requireContext(), photoUri);
        if (selfSelectedUri == null) {
            return;
        }
        // 启动裁剪
        CropImageResult cropImageResult = ImageFileUtils.buildCropImageResult(selfSelectedUri, requireContext());
        // Stored before launching because onCropResult cannot get the output location from its
        // ActivityResult.
        resultFile = cropImageResult.file;
        resultUri = cropImageResult.outputUri;
        IntentHelper.launchSafe(cropLauncher, cropImageResult.intent);
    }

    /**
     * 裁剪相册结果
     * @param result 结果
     */
    private void onCropResult(ActivityResult result) {
        if (Activity.RESULT_OK != result.getResultCode()) {
            return;
        }
        // Null means no crop was prepared in this fragment, so nothing is reported.
        if (resultUri == null) {
            return;
        }
        // Wraps the stored file and uri in a fresh PictureResult through chained setters.
        callBack.onPictureResult(new PictureResult()
            .setFile(resultFile)
            .setUri(resultUri));
    }

    /**
     * 拍照相册结果
     * @param result 结果
     */
    private void onCameraResult(ActivityResult result) {
        if (Activity.RESULT_OK != result.getResultCode()) {
            return;
        }
        // Same crop step as the gallery path, but it starts from the uri the camera wrote to.
        if (cameraImageUri != null) {
            // 启动裁剪
            CropImageResult cropImageResult = ImageFileUtils.buildCropImageResult(cameraImageUri, requireContext());
            resultFile = cropImageResult.file;
            resultUri = cropImageResult.outputUri;
            IntentHelper.launchSafe(cropLauncher, cropImageResult.intent);
        }
    }

    /**
     * 请求跳转用户APP权限界面进行授权。
     */
    private void openAppSettings() {
        // The listener is told before the settings screen is started.
        notifySettingsRequested();
        Intent intent = new Intent();
        // This action string with a "package:<name>" data uri opens the system details page for
        // this app.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:"
                + requireContext().getPackageName()));
        IntentHelper.startActivitySafe(requireContext(), intent, TAG);
    }


    /**
     * Only READ_EXTERNAL_STORAGE is checked, and a SecurityException counts as not granted.
     */
    private boolean permissionChecked() {
        try {
            return (PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PermissionChecker.PERMISSION_GRANTED);
        } catch (SecurityException e) {
            LogUtil.logErrorWithThrowable(TAG, "Permission check failed", e);
            return false;
        }
    }

    /**
     * 设置用户拒绝权限
     */
    public final void notifyPermissionCanceled() {
        if (permissionCallBack != null) {
            permissionCallBack.onPermissionCanceled();
        }
    }

    /**
     * A null or empty list does nothing. For the camera, a true rationale (denied before, without
     * "don't ask again") only reports cancellation. Otherwise onPermissionDenied runs and a dialog
     * follows. For example, [CAMERA] with no rationale on Android 13 calls
     * onPermissionDenied(true, true, [CAMERA]). If isCamera is true but the list lacks CAMERA,
     * nothing happens.
     */
    public final void handlePermissionDenied(boolean isCamera , List<String> deniedPermissions) {
        if (deniedPermissions == null || deniedPermissions.size() == 0) {
            return;
        }

        if (isCamera) {
            if (deniedPermissions.contains(Manifest.permission.CAMERA)) {
                // 检查是否需要弹出权限申请说明
                // 当用户曾经拒绝过该权限且未选“不再提示”时，返回值为true。
                boolean shouldShowRationale =
                    ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA);

                if (shouldShowRationale) {
                    // 用户仅拒绝了本次申请，通知取消
                    notifyPermissionCanceled();
                    return;
                }

                // 弹出提示对话框并引导用户前往设置开启权限
                if (permissionCallBack != null) {
                    permissionCallBack.onPermissionDenied(SysUtil.isAndroidTiramisuOrAbove() , true , deniedPermissions);
                }
                // Passes openAppSettings and notifyPermissionCanceled to the dialog as its two
                // actions, along with the camera permission texts.
                DialogUtil.showNormalDialogWithCancel(requireActivity() , this::openAppSettings ,
                    this::notifyPermissionCanceled ,
                    getResources().getString(R.string.permission_camera_setting),
                    getResources().getString(R.string.app_permission_use_instruction_camera_take_photo),
                    getResources().getString(R.string.cancel),
                    getResources().getString(R.string.permission_go_setting));

                return;
            }
        } else if (deniedPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                deniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // A rationale for either storage permission is enough to treat this as a plain denial.
            boolean shouldShowRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (shouldShowRationale) {
                // 用户仅拒绝了本次申请，通知取消
                notifyPermissionCanceled();
                return;
            }

            if (permissionCallBack != null) {
                permissionCallBack.onPermissionDenied(SysUtil.isAndroidTiramisuOrAbove() , false , deniedPermissions);
            }
            // Same dialog as the camera branch, but with the storage permission texts.
            DialogUtil.showNormalDialogWithCancel(requireActivity() , this::openAppSettings , this::notifyPermissionCanceled,
                getResources().getString(R.string.permission_storage_setting),
                getResources().getString(R.string.app_permission_use_instruction_storage),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.permission_go_setting));
        }

    }

    /**
     * Called from openAppSettings so the listener hears before the user leaves the app.
     */
    public final void notifySettingsRequested() {
        if (permissionCallBack != null) {
            permissionCallBack.onSettingsRequested();
        }
    }
    /**
     * This override and the lifecycle overrides below call super first, then forward the event to
     * the tracking helper; none of them touch the picking state.
     */
    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
