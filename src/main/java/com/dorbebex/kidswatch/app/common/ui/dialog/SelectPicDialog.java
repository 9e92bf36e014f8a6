/*
 * Bottom dialog offering two ways to obtain a picture: taking a photo or picking one from the
 * gallery. Each option dismisses the dialog, requests any runtime permission it needs through
 * PermissionUtil, then starts an intent through one of the two launchers the caller passes in, so
 * results come back to the caller's own launcher callbacks. For the camera, startCamera first
 * creates the output file and records its path in mPhotoPath, which the caller reads back through
 * getPhotoPath. The optional OnClickListener is told which option was chosen.
 */
package com.dorbebex.kidswatch.app.common.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.ui.view.WatchButton;
import com.dorbebex.kidswatch.app.common.util.FileUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.permission.PermissionUtil;
import com.dorbebex.kidswatch.app.core.permission.SuperPermissionCallback;
import com.dorbebex.kidswatch.app.core.util.Console;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 选择图片弹窗（拍照或从相册选取）
 */
public class SelectPicDialog extends BaseDialog {

    private static final String TAG = "SelectPicDialog";

    // 拍照
    private TextView mPhotoTv;

    // 从相册选取
    private TextView mGalleryTv;

    private WatchButton mCancTextView;

    /**
     * Launcher for the gallery pick intent; its result goes to whatever callback the caller
     * registered it with, not to this dialog.
     */
    private final ActivityResultLauncher<Intent> mSelectPicLauncher;

    private final ActivityResultLauncher<Intent> mTakePhotoLauncher;

    /**
     * May be null; every use checks it before calling.
     */
    private final OnClickListener mPicListener;

    // 图片保存路径
    private String mPhotoPath;

    /**
     * 构造方法
     *
     * @param activity 当前页面
     * @param mSelectPicLauncher 从相册选择回调
     * @param mTakePhotoLauncher 拍照回调
     * @param mPicListener 监听器
     */
    public SelectPicDialog(@NonNull Activity activity,
        ActivityResultLauncher<Intent> mSelectPicLauncher, ActivityResultLauncher<Intent> mTakePhotoLauncher,
        OnClickListener mPicListener) {
        super(activity, R.style.theme_common_dialog);
        // Stored so isActivityFinish and both permission callbacks can reach the activity through
        // getOwnerActivity.
        setOwnerActivity(activity);
        this.mSelectPicLauncher = mSelectPicLauncher;
        this.mTakePhotoLauncher = mTakePhotoLauncher;
        this.mPicListener = mPicListener;
        setContentView(R.layout.kidswatch_select_pic_dialog_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        init();
    }

    private void init() {
        HwColumnLinearLayout columnLinearLayout = findViewById(R.id.kidswatch_ll_dialog);
        columnLinearLayout.setColumnType(12);
        mPhotoTv = findViewById(R.id.tv_take_photo);
        mGalleryTv = findViewById(R.id.tv_select_from_gallery);
        mCancTextView = findViewById(R.id.tv_cancel);
        mPhotoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops when the owning activity is null, finishing or destroyed, since the
                // permission flow and the camera launch both need it.
                if (isActivityFinish()) {
                    return;
                }
                SelectPicDialog.this.dismiss();

                // 申请相机权限
                PermissionUtil.checkAndRequestPermissions(SystemServiceManager.getAppContext(),
                    new String[] {Manifest.permission.CAMERA}, new SuperPermissionCallback(getOwnerActivity()) {
                        @Override
                        public void onGranted(String[] permissionArray) {
                            startCamera();
                        }
                    });
                // The listener is called right after the permission request is issued, not from
                // onGranted, so it runs even when the camera is never started.
                if (mPicListener != null) {
                    mPicListener.onTakePhoto();
                }
            }
        });
        mGalleryTv.setOnClickListener(view -> {
            // Taps that come too quickly after the previous one are ignored, so the picker is not
            // launched twice.
            if (SystemUtils.isFastDoubleClick()) {
                return;
            }
            SelectPicDialog.this.dismiss();
            if (isActivityFinish()) {
                return;
            }
            // From Android 13 the pick intent is started without asking for storage permissions;
            // older versions ask for read and write storage first and pick only in onGranted.
            if (SysUtil.isAndroidTiramisuOrAbove()) {
                // 安卓13及更高版本无需申请权限
                selectPicFromGallery();
                return;
            }
            PermissionUtil.checkAndRequestPermissions(SystemServiceManager.getAppContext(),
                new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new SuperPermissionCallback(getOwnerActivity()) {
                    @Override
                    public void onGranted(String[] permissionArray) {
                        selectPicFromGallery();
                    }
                });
            if (mPicListener != null) {
                mPicListener.onSelectFromGallery();
            }
        });
        mCancTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemUtils.isFastDoubleClick()) {
                    return;
                }
                SelectPicDialog.this.dismiss();
            }
        });
    }

    /**
     * True when there is no owner activity or it is finishing or destroyed; the entry points check
     * this before touching the activity.
     */
    private boolean isActivityFinish() {
        Activity activity = getOwnerActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    private void selectPicFromGallery() {
        Intent pickIntent = SysUtil.buildPickImageIntent();
        pickIntent.setType("image/*");
        mSelectPicLauncher.launch(pickIntent);
    }

    private void startCamera() {
        try {
            if (isActivityFinish()) {
                return;
            }
            // Cleared first so that a failure before the new file exists leaves getPhotoPath
            // returning null instead of an earlier path.
            mPhotoPath = null;

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            // delAllFile runs on tmp_photos before the new file is created in that same folder;
            // doing it afterwards would take in the new file too.
            FileUtils.delAllFile(
                FileUtils.getCanonicalPath(SystemServiceManager.getAppContext().getExternalFilesDir("tmp_photos")));
            File photosDir = SystemServiceManager.getAppContext().getExternalFilesDir("tmp_photos");
            // createTempFile inserts random digits between prefix and suffix, giving names like
            // JPEG_<yyyyMMdd_HHmmss>_<digits>.jpg, so two captures in the same second still get
            // different files.
            File image = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", photosDir);
            mPhotoPath = FileUtils.getCanonicalPath(image);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app receives a content URI from the FileProvider rather than the raw
            // path, and writes the image to that file.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(getOwnerActivity(), "com.hihonor.magichome.appuploadfileprovider", image));
            // 请求使用前置摄像头
            cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            cameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
            cameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
            mTakePhotoLauncher.launch(cameraIntent);
        } catch (Exception e) {
            Console.log.e(TAG, "start take photo fail: " + e.getMessage());
        }
    }

    /**
     * Path of the file handed to the camera as EXTRA_OUTPUT, or null if startCamera has not yet
     * reached that point.
     */
    public String getPhotoPath() {
        return mPhotoPath;
    }

    /**
     * Tells the host which option was tapped; both calls happen after the dialog has been
     * dismissed.
     */
    public interface OnClickListener {
        void onTakePhoto();

        void onSelectFromGallery();
    }

}
