/*
 * Static helpers for Android runtime permissions. They turn permissions into readable
 * descriptions, sort a list into denied, rationale-worthy and always-denied groups, and hand every
 * request to one shared PermissionRequestExecutor. The check helpers read the current grant state
 * through PermissionChecker and need no earlier call. The shorter checkAndRequestPermissions
 * overloads fill in a SuperPermissionCallback and a null PermissionInfo map before forwarding.
 * Only the location branch of getDeniedPermissions and isGrantedDangerPermission fall back to the
 * application context from SystemServiceManager when given a null context.
 */
package com.dorbebex.kidswatch.app.core.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.core.content.PermissionChecker;

import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.core.util.StringUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 运行时权限申请工具类
 */
public class PermissionUtil {
    /**
     * 外部存储权限
     */
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 默认权限
     */
    public static final String[] DEFAULT_PERMISSIONS = {
        Manifest.permission.GET_TASKS,
    };

    /**
     * 具体的执行者
     */
    private static final PermissionRequestExecutor PERMISSION_EXECUTOR = new PermissionRequestExecutor();

    /**
     * 如何描述权限集合
     *
     * @param permissions 权限集合
     * @return String
     */
    public static String getPermissionDescriptionAsString(String[] permissions) {
        // A null or empty array returns the empty string before any description is looked up.
        if (permissions == null || permissions.length == 0) {
            return "";
        }

        // Keeps first-seen order and drops repeated descriptions, so if the descriptions come back
        // as A, B, A the result is "A、B".
        List<String> desList = new ArrayList<>();
        for (String permission : permissions) {
            String desc = getPermissionDescription(permission);
            if (!desList.contains(desc)) {
                desList.add(desc);
            }
        }

        // Joins the descriptions with the Chinese enumeration comma "、" as separator.
        return StringUtils.listToString(desList, "、");
    }

    /**
     * 如何描述单个权限
     *
     * @param permission 权限
     * @return String
     */
    public static String getPermissionDescription(String permission) {
        return PERMISSION_EXECUTOR.getPermissionDescription(permission);
    }

    /**
     * 如何描述权限集合
     *
     * @param permissions 权限集合
     * @return String[]
     */
    public static String[] getPermissionDescription(String[] permissions) {
        // The permissions array must be non-null. The result keeps input order and length, and
        // unlike the String-returning overload it does not remove repeated descriptions.
        int length = permissions.length;
        String[] descriptions = new String[length];
        for (int i = 0; i < length; i++) {
            descriptions[i] = getPermissionDescription(permissions[i]);
        }
        return descriptions;
    }

    /**
     * 检查并请求多个权限
     *
     * @param context         context
     * @param permissions     权限集合
     */
    public static void checkAndRequestPermissions(Context context, String[] permissions) {
        // Uses a SuperPermissionCallback bound to the same context, so the outcomes go to
        // PermissionManager's default handling.
        checkAndRequestPermissions(context, permissions, new SuperPermissionCallback(context), null);
    }

    /**
     * 检查并请求多个权限
     *
     * @param context         context
     * @param permissions     权限集合
     * @param permissionCall  回调
     */
    public static void checkAndRequestPermissions(Context context, String[] permissions, PermissionCallback permissionCall) {
        checkAndRequestPermissions(context, permissions, permissionCall, null);
    }

    /**
     * 获取权限的具体信息
     *
     * @param permission permission
     * @return permissionInfo
     */
    public static PermissionInfo getPermissionInfo(String permission) {
        return PERMISSION_EXECUTOR.getPermissionInfo(permission);
    }


    /**
     * 检查并请求多个权限
     *
     * @param context         context
     * @param permissions     权限集合
     * @param permissionCall  回调
     * @param permissionInfos 权限具体描述
     */
    public static void checkAndRequestPermissions(Context context,
                                                  String[] permissions,
                                                  final PermissionCallback permissionCall,
                                                  final Map<String, PermissionInfo> permissionInfos) {
        // Every request entry point here goes through the single static executor, so any state it
        // keeps is shared by all callers.
        PERMISSION_EXECUTOR.checkAndRequestPermissions(context, permissions,
                permissionCall, permissionInfos);
    }

    /**
     * 判断是否始终拒绝
     * @param context context
     * @param permission permission
     * @return boolean
     */
    public static boolean isAlwaysDeniedPermission(Context context, String permission) {
        // A permission counts as always denied when it is not granted and no rationale should be
        // shown. Android also reports no rationale for a permission that has never been requested,
        // so that case gives true as well.
        return !isGrantedDangerPermission(context, permission)
                && !isShowRationalePermission(context, permission);
    }

    /**
     * 获取被拒绝的权限集合
     *
     * @param context     context
     * @param permissions 权限集合
     * @return 权限集合
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        // ACCESS_FINE_LOCATION is checked with checkSelfPermission and falls back to the
        // application context when context is null. Every other permission is checked against this
        // process's pid, uid and package name, which reads from context.
        for (String permission : permissions) {
            // 定位权限用checkSelfPermission检查，context为空时使用应用context
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                if ((context==null? PermissionChecker.checkSelfPermission(SystemServiceManager.getAppContext(), permission): PermissionChecker.checkSelfPermission(context, permission)) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            } else if (PermissionChecker.checkPermission(context, permission, Process.myPid(),
                    Process.myUid(), context.getPackageName())
                    != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }

        // The result keeps input order and is empty when everything is granted.
        return denied.toArray(new String[denied.size()]);
    }

    /**
     * 判断对应权限是否已经申请过，也就是说可以弹框显示验证消息
     *
     * @param context context
     * @param permission permission
     * @return boolean
     */
    private static boolean isShowRationalePermission(Context context,
                                                     String permission) {
        // An Activity uses the framework rationale call. Any other context looks up a public
        // method of the same name on the PackageManager's runtime class by reflection, and any
        // exception, such as a missing method, yields false.
        if (context instanceof Activity) {
            return ((Activity) context).shouldShowRequestPermissionRationale(permission);
        } else {
            PackageManager pm = context.getPackageManager();
            Class clazz = pm.getClass();
            Method method;
            try {
                method = clazz.getMethod("shouldShowRequestPermissionRationale", String.class);
                // Makes the method accessible so invoke succeeds even when the declaring class is
                // not public.
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return (Boolean) method.invoke(pm, permission);
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     *
     * 获取被拒绝的权限（用来显示允许提示）
     *
     * @param context context
     * @param permissions permissions
     * @return String[]
     */
    public static String[] getRationalePermissions(Context context, String[] permissions) {
        // Collects, in input order, the permissions for which a rationale should be shown.
        List<String> showRationale = new ArrayList<>();
        for (String permission : permissions) {
            if (isShowRationalePermission(context, permission)) {
                showRationale.add(permission);
            }
        }

        return showRationale.toArray(new String[showRationale.size()]);
    }

    /**
     * 获取总是被拒绝的权限
     *
     * @param context context
     * @param permissions permissions
     * @return String[]
     */
    public static String[] getAlwaysDeniedPermissions(Context context, String[] permissions) {
        // Collects, in input order, the permissions that isAlwaysDeniedPermission reports as
        // always denied.
        List<String> showRationale = new ArrayList<>();
        for (String permission : permissions) {
            if (isAlwaysDeniedPermission(context, permission)) {
                showRationale.add(permission);
            }
        }

        return showRationale.toArray(new String[showRationale.size()]);
    }

    /**
     * 检查是否授权
     *
     * @param context context
     * @param permissions 权限数组
     * @return 是否全部授权
     */
    public static boolean isAllPermissionGranted(Context context, String[] permissions) {
        // An empty permissions array gives zero denials and so returns true.
        int denyCount = getDeniedPermissions(context, permissions).length;

        return denyCount == 0;
    }

    /**
     * Checks one permission with checkSelfPermission, using the application context when context
     * is null.
     */
    public static boolean isGrantedDangerPermission(Context context, String permission){
        return context==null?
                (PermissionChecker.checkSelfPermission(SystemServiceManager.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED) :
                (PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 申请危险权限，与{@link PermissionCallback}的回调相对应
     *
     * @param context context
     * @param permissions permissions
     * @param callback callback
     */
    public static void requestPermissions(Context context, String[] permissions, PermissionCallback callback){
        // Calls the executor's request path directly instead of checkAndRequestPermissions, and
        // passes no PermissionInfo map.
        PERMISSION_EXECUTOR.requestPermissions(context, permissions, callback, null);
    }
}
