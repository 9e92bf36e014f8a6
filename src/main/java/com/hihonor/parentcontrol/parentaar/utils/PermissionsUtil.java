/*
 * Helpers for Android runtime permissions. They check either a fixed pair of location permissions
 * or a given list, read the grantResults array from a request callback, and decide whether to show
 * a rationale. They also show a guide dialog whose buttons report back through a
 * LifecycleCallback, and open this app's system settings page. The methods keep no state; the only
 * shared data is LOCATION_PERMISSIONS, used by getGrantedPermissions and getDeniedPermissions3.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.interfaces.LifecycleCallback;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.view.CustomDialog2;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限工具类
 * 
 */
public class PermissionsUtil {
    /**
     * Coarse and fine location, the set checked by the two list methods that take only a context.
     */
    private static final String[] LOCATION_PERMISSIONS =
        new String[] {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        };

    /**
     * isPermissionGranted
     *
     * @param permissionStatus int
     * @return boolean
     */
    public static boolean isPermissionGranted(int permissionStatus) {
        return permissionStatus != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * getGrantedPermissions
     *
     * @param context context
     * @return list
     */
    public static List<String> getGrantedPermissions(Context context) {
        // An empty list is returned rather than null, so callers can iterate over the result
        // directly.
        List<String> permissionGrantedList = new ArrayList<>();
        if (context == null) {
            Logger2.error("PermissionsUtil", "getGrantedPermissions -> get null context");
            return permissionGrantedList;
        }
        // NoSuchMethodError is caught because Context.checkSelfPermission exists only from API 23.
        // On older platforms the list collected so far is returned.
        try {
            // The result keeps the order of LOCATION_PERMISSIONS; if only fine location is
            // granted, the result is [ACCESS_FINE_LOCATION].
            for (String permission : LOCATION_PERMISSIONS) {
                if (context.checkSelfPermission(permission)
                    == PackageManager.PERMISSION_GRANTED) {
                    permissionGrantedList.add(permission);
                }
            }
        } catch (NoSuchMethodError e) {
            Logger2.error("PermissionsUtil", "getGrantedPermissions -> NoSuchMethodError");
        }
        return permissionGrantedList;
    }

    /**
     * getDeniedPermissions
     *
     * @param context context
     * @return list
     */
    public static List<String> getDeniedPermissions3(Context context) {
        List<String> permissionDeniedList = new ArrayList<>();
        if (context == null) {
            Logger2.error("PermissionsUtil", "getDeniedPermissions -> get null context");
            return permissionDeniedList;
        }
        // Unlike getGrantedPermissions, this also catches any Exception; in each case the partial
        // list is returned.
        try {
            for (String permission : LOCATION_PERMISSIONS) {
                if (context.checkSelfPermission(permission)
                    != PackageManager.PERMISSION_GRANTED) {
                    permissionDeniedList.add(permission);
                }
            }
        } catch (NoSuchMethodError e) {
            Logger2.error("PermissionsUtil", "getDeniedPermissions() NoSuchMethodError");
        } catch (Exception exception) {
            Logger2.error("PermissionsUtil", "getDeniedPermissions() Exception");
        }
        return permissionDeniedList;
    }

    /**
     * allDenied
     *
     * @param grantResults int[]
     * @return boolean
     */
    public static boolean allDenied(int[] grantResults) {
        // A null or empty array returns false, as in allGranted, so neither method reports true
        // without at least one result; {GRANTED, DENIED} is false for both.
        if (grantResults != null && grantResults.length > 0) {
            for (int results : grantResults) {
                if (results == PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } else {
            Logger2.error("PermissionsUtil", "allGranted grantResults is null ");
            return false;
        }
        return true;
    }

    /**
     * allGranted
     *
     * @param grantResults int[]
     * @return boolean
     */
    public static boolean allGranted(int[] grantResults) {
        // {GRANTED, GRANTED} gives true, and a single non-granted entry gives false.
        if (grantResults != null && grantResults.length > 0) {
            for (int results : grantResults) {
                if (results != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } else {
            Logger2.error("PermissionsUtil", "allGranted grantResults is null ");
            return false;
        }
        return true;
    }

    /**
     * 是否具有指定全部权限
     *
     * @param context Context
     * @param permissions      String[]
     * @return boolean
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        // Null means there is nothing to check and counts as all granted; an empty array also
        // reaches true through the loop.
        if (permissions == null) {
            return true;
        }

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否需要显示快速说明
     *
     * @param activity     Activity
     * @param permissions  String[]
     * @return boolean
     */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // Returns true as soon as any one permission needs a rationale.
        if (permissions == null || permissions.length == 0) {
            return false;
        }

        for (int i = 0; i < permissions.length; i++) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * The confirm button maps to the callback's onStop and the cancel button to onStart. With a
     * null callback, either button only dismisses the dialog.
     */
    private static void onPositiveClicked(final LifecycleCallback permissionCallback, final DialogInterface dialog, int which) {
        dialog.dismiss();
        if (permissionCallback != null) {
            permissionCallback.onStop();
        }
    }

    /**
     * 显示权限引导对话框
     *
     * @param activity     Activity
     * @param title        String
     * @param message      String
     * @param permissionCallback LifecycleCallback
     */
    public static void showPermissionGuideDialog(final Activity activity, String title, String message,
                                                 final LifecycleCallback permissionCallback) {
        // The view is inflated without a parent because it becomes the dialog's custom content;
        // title and message go into the layout's own text views.
        View dialogView =
            LayoutInflater.from(activity).inflate(R.layout.dialog_permission_guide, null);
        ((HwTextView) dialogView.findViewById(R.id.dialog_title_permission)).setText(
            title);
        ((HwTextView) dialogView.findViewById(R.id.dialog_message_permission)).setText(
            message);
        CustomDialog2.Builder builder = new CustomDialog2.Builder(activity);
        builder.setDialogType(CustomDialog2.DialogType.TEXT_BUTTON).setCustomView(dialogView);
        builder.setNegativeButton(R.string.btn_cancel, (dialog, which) ->
            onNegativeClicked(permissionCallback, dialog, which)
        );
        builder.setPositiveButton(R.string.permission_confirm, (dialog, which) ->
            onPositiveClicked(permissionCallback, dialog, which)
        );
        // No reference to the dialog is kept, so after this line only its buttons can dismiss it.
        CustomDialog2 customDialog = builder.create();
        customDialog.show();
    }

    /**
     * 对话框被点击时调用
     *
     * @param dialog     DialogInterface
     * @param which      int
     */
    private static void onNegativeClicked(final LifecycleCallback permissionCallback, final DialogInterface dialog, int which) {
        // The dialog is dismissed before the callback runs.
        dialog.dismiss();
        if (permissionCallback != null) {
            permissionCallback.onStart();
        }
    }

    /**
     * 进入系统设置页面界面
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI selects this app's own details page in system settings.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * 进入系统设置页面界面
     * 
     * @param requestCode 请求码
     */
    public static void openAppSettingsForResult(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // The return from settings is delivered to the activity's onActivityResult with
        // requestCode, where permissions can be checked again.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * getDeniedPermissions
     *
     * @param context context
     * @param permissions permissions
     * @return list
     */
    public static List<String> getDeniedPermissions2(Context context, String... permissions) {
        // A null context or an empty argument list both give an empty list. Example: (CAMERA,
        // ACCESS_FINE_LOCATION) with only CAMERA granted gives [ACCESS_FINE_LOCATION].
        List<String> deniedPermissions = new ArrayList<>();
        if (context == null) {
            Logger2.error("PermissionsUtil", "getDeniedPermissions - > get null context");
            return deniedPermissions;
        }
        if (permissions == null || permissions.length == 0) {
            Logger2.warn("PermissionsUtil", "getDeniedPermissions -> permissions is empty");
            return deniedPermissions;
        }
        try {
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
        } catch (NoSuchMethodError e) {
            Logger2.error("PermissionsUtil", "NoSuchMethodError!");
        }
        return deniedPermissions;
    }
}
