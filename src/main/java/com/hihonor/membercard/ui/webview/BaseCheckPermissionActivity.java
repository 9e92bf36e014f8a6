/*
 * Wraps runtime permission checks and requests for the activities built on it, and also holds
 * small window helpers for the action bar colour and the tablet cutout layout. checkPermissions
 * collects ungranted permissions into pendingPermissions. It then either reports success at once
 * or requests them with request code 1. The framework result for code 1 becomes
 * onAllPermissionsGranted or onPermissionDenied, while any other code goes through
 * handlePermissionResult, which drives the overridable hooks and the optional permissionListener.
 * onCreate clears horizontal padding on the views from getTargetViewIds before framework creation.
 */
package com.hihonor.membercard.ui.webview;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.membercard.utils.AndroidUtil;
import com.hihonor.membercard.utils.McLogUtils;
import com.hihonor.membercard.utils.ToolsUtil;
import com.hihonor.membercard.utils.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 加上验证权限的方法.
 */
public class BaseCheckPermissionActivity extends FragmentActivity {

    /**
     * Rebuilt on every checkPermissions call; it holds only the permissions that were not granted
     * at that check.
     */
    public List<String> pendingPermissions = new ArrayList<>();
    /**
     * Optional; when null, handlePermissionResult still runs its hook methods but notifies no
     * listener.
     */
    public PermissionResultListener permissionListener;

    /**
     * 请求权限.
     *
     * @param requestCode 请求码
     * @param permissions 请求的权限集合
     */
    public void requestPermissions(List<String> permissions, int requestCode) {
        // A null or empty list sends no request, so no onRequestPermissionsResult callback
        // follows.
        if (permissions != null && permissions.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    permissions.toArray(new String[0]), requestCode);
        }
    }

    // 实现动态刷新actionbar背景色
    public void setActionBarColor(int paramInt) {
        // paramInt is used both as a drawable and as a colour resource id, so it must resolve as
        // both. Nothing changes if the framework action bar view is not found.
        int localId = Resources.getSystem().getIdentifier("action_bar", "id", "android");
        View localView = findViewById(localId);
        if (localView != null) {
            localView.setBackground(getDrawable(paramInt));
            getWindow().setStatusBarColor(getResources().getColor(paramInt, null));
        }
    }

    public void setLayoutForPad() {
        McLogUtils.logValue("get in setForPad");
        // Short-edge cutout mode is applied only in landscape on a small screen, and it is never
        // reset here when those conditions stop holding.
        if (UiUtils.isLandscape(this) && AndroidUtil.isSmallScreen(this)) {
            McLogUtils.logValue("should set LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES");
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * 验证权限是否已全部授予，未授予时请求权限（请求码1）
     * 全部已授予时回调onAllPermissionsGranted(String[] permissions,int[] grantResults)
     */
    public void checkPermissions(@NonNull String[] permissions) {
        McLogUtils.logValue("checkPermission start");
        pendingPermissions.clear();
        // grantResults is index-aligned with permissions and records each permission's current
        // check result, granted or not.
        int[] grantResults = new int[permissions.length];
        int index = 0;
        if (permissions.length > 0) {
            for (String permission : permissions) {
                int permissionResult = ContextCompat.checkSelfPermission(
                        getApplicationContext(), permission);
                if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                    pendingPermissions.add(permission);
                }
                grantResults[index++] = permissionResult;
            }
        } else {
            for (int i = 0; i < permissions.length; i++) {
                grantResults[i] = PackageManager.PERMISSION_GRANTED;
            }
        }
        // An empty permissions array leaves pendingPermissions empty, so onAllPermissionsGranted
        // is called with two empty arrays.
        if (ToolsUtil.isEmptyCollection(pendingPermissions)) {
            onAllPermissionsGranted(permissions, grantResults);
        } else {
            // Request code 1 routes the framework answer to the first branch of
            // onRequestPermissionsResult rather than to handlePermissionResult.
            requestPermissions(pendingPermissions, 1);
        }
    }


    /**
     * 检查权限是否已全部授予.
     *
     * @param permissions 权限集合
     * @return 是否有该权限
     */
    public boolean hasPermissions(@NonNull String[] permissions) {
        // Returns false for an empty array and on the first ungranted permission. It returns true
        // only when at least one permission was given and all are granted.
        if (permissions.length > 0) {
            for (String permission : permissions) {
                int permissionResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                        permission);
                if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } else if (permissions.length <= 0) {
            return false;
        } else {
            return true;
        }
        return true;
    }


    /**
     * Does nothing by default. Subclasses override it to continue once all requested permissions
     * are held, whether they were already granted in checkPermissions or granted by the user for
     * request code 1.
     */
    public void onAllPermissionsGranted(@NonNull String[] permissions,
                                        @NonNull int[] grantResults) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate; subclasses that return an empty array from getTargetViewIds
        // skip this padding change.
        UiUtils.clearHorizontalPadding(this, getTargetViewIds());
        super.onCreate(savedInstanceState);
    }

    public int[] getTargetViewIds() {
        return new int[]{
                android.R.id.content
        };
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For code 1, an empty result array, as delivered when the request is interrupted, calls
        // neither onAllPermissionsGranted nor onPermissionDenied.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        // 如果有一个未授予，则调用授权失败的回调
                        onPermissionDenied(permissions, grantResults);
                        return;
                    }
                }
                // 权限校验通过
                onAllPermissionsGranted(permissions, grantResults);
            }
        } else {
            handlePermissionResult(requestCode, permissions, grantResults);
        }
    }

    public final void handlePermissionResult(int requestCode, @NonNull String[] permissions,
                                             @NonNull int[] grantResults) {
        // Only the first denied permission decides the outcome, because the loop returns there.
        // The listener receives the whole requested list, not just the denied entries.
        for (int i = 0; i < grantResults.length; i++) {
            // The rationale flag is true when the user denied but may still be asked. It is false
            // after a permanent denial, which the else branch reports as forbidden.
            boolean isRequestForbid = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permissions[i]);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (isRequestForbid) {
                    if (permissionListener != null) {
                        permissionListener.onDenied(Arrays.asList(permissions));
                    }
                    McLogUtils.logValue("request permission is forbid:" + permissions[i]);
                } else {
                    onUserForbidPermission(permissions[i], requestCode);
                    if (permissionListener != null) {
                        permissionListener.onForbidden(Arrays.asList(permissions));
                    }
                }
                return;
            }
        }
        // Reached when every result is granted, including when the result array is empty.
        onPermissionGranted(permissions, requestCode);
        if (permissionListener != null) {
            permissionListener.onSuccess();
        }
    }

    /**
     * onPermissionGranted
     *
     * @param permissions permission list
     * @param requestCode request code
     */
    public void onPermissionGranted(@NonNull String[] permissions, int requestCode) {
        McLogUtils.logValue("==onRequestPermissionSuccess===requestCode:" + requestCode);
    }

    /**
     * onUserForbidPermission
     *
     * @param permission  permission
     * @param requestCode requestCode
     */
    public void onUserForbidPermission(String permission, int requestCode) {
        McLogUtils.logValue("==onUserForbidPermissionHint====permission:" + permission + " requestCode:" + requestCode);
    }

    /**
     * onPermissionDenied
     *
     * @param permissions permission list
     * @param grantResults grant results
     */
    public void onPermissionDenied(@NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    /**
     * 权限监听回调
     */
    public interface PermissionResultListener {

        /**
         * 授权成功
         */
        void onSuccess();

        /**
         * 有权限被拒绝
         *
         * @param permissions 需要的权限
         */
        void onDenied(@NonNull List<String> permissions);

        /**
         * 权限被禁止
         *
         * @param permissions 被禁止的权限
         */
        void onForbidden(@NonNull List<String> permissions);
    }
}
