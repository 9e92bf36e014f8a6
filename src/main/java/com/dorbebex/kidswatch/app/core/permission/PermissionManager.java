/*
 * Process-wide singleton that decides what follows a permission result. For denials it either
 * shows a dialog leading to the app details settings page or hands the denial to a
 * PermissionCallback. Grants are fanned out to registered PermissionListeners, and for rationale
 * it asks PermissionUtil to request again. It keeps one settings dialog reference, dismissing the
 * earlier dialog before showing a new one. It registers for app state changes when built, and its
 * three state callbacks are empty.
 */
package com.dorbebex.kidswatch.app.core.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Keep;

import com.hihonor.magichome.base.utils.BaseDialogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.core.ActivityLifecycleManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 权限管理<br>
 *
 */
@Keep
public class PermissionManager implements ActivityLifecycleManager.OnAppStateChangeListener {
    private static String TAG = "PermissionManager";

    /**
     * CopyOnWriteArrayList lets handleGrantedPermissions iterate a snapshot while listeners add or
     * remove themselves inside onPermissionGranted, without a ConcurrentModificationException.
     */
    private final List<PermissionListener> mPermissionListeners = new CopyOnWriteArrayList<>();

    /**
     * 去设置的弹框<br>
     *
     */
    private Dialog mGotoSettingDialog;

    /**
     * Runs once, when Holder first initializes INSTANCE.
     */
    private PermissionManager() {
        ActivityLifecycleManager.getInstance().addOnAppStateChangeListener(this);
    }

    /**
     * 处理拒绝授权权限<br>
     *
     * @param permissions 拒绝授权的权限数组
     */
    public void handleDeniedPermissions(Context context, String[] permissions, boolean needCheckAlwaysDenied) {
        // With no callback and no listener, a denial that does not lead to the dialog produces no
        // visible effect.
        handleDeniedPermissions(context, permissions, needCheckAlwaysDenied, null, null);
    }

    public void handleDeniedPermissions(Context context, String[] permissions, boolean needCheckAlwaysDenied,
                                        PermissionCallback callback, OnSettingDialogClickListener listener) {
        // The dialog appears only when needCheckAlwaysDenied is false and PermissionUtil reports
        // at least one always-denied permission; in every other case the callback, if any, gets
        // onDenied(permissions, false, true). For example, passing true skips the always-denied
        // lookup and goes straight to the callback.
        if (!needCheckAlwaysDenied
                && PermissionUtil.getAlwaysDeniedPermissions(SystemServiceManager.getAppContext(), permissions).length > 0) {
            showSettingDialog(context, permissions, listener);
        } else if (callback != null) {
            callback.onDenied(permissions, false, true);
        }
    }

    /**
     * 打开系统设置，弹框去开启权限<br>
     *
     * @param permissions 被拒绝的权限<br>
     */
    public void showSettingDialog(Context context, String[] permissions, final OnSettingDialogClickListener listener) {
        // Null or empty input shows nothing and never calls the listener.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        String deniedPermissionsDescription = PermissionUtil.getPermissionDescriptionAsString(permissions);
        // Both strings receive the app name and the joined permission descriptions as format
        // arguments; where they appear depends on the string resources.
        String msg = context.getString(R.string.kidswatch_always_denied_desc, context.getString(R.string.app_name), deniedPermissionsDescription);
        String title = context.getString(R.string.kidswatch_always_denied_title, context.getString(R.string.app_name), deniedPermissionsDescription);

        showSettingDialog(context, title, msg, listener);
    }

    /**
     * 打开系统设置，弹框去开启权限<br>
     *
     * @param title 标题<br>
     * @param msg   提示文案<br>
     */
    public void showSettingDialog(Context context, String title, String msg, OnSettingDialogClickListener listener) {
        // For a context that is not an Activity nothing is shown and the listener is never called.
        if (context instanceof Activity) {
            // The earlier dialog is dismissed only when it recorded an owner activity that is
            // neither destroyed nor finishing.
            if ((mGotoSettingDialog != null) && (mGotoSettingDialog.getOwnerActivity() != null)
                    && (!mGotoSettingDialog.getOwnerActivity().isDestroyed())
                    && (!mGotoSettingDialog.getOwnerActivity().isFinishing())) {
                mGotoSettingDialog.dismiss();
            }

            // This runs after the dismissal, so even when it returns early a live earlier dialog
            // is already gone.
            if (((Activity) context).isFinishing()) {
                LogUtil.logError(TAG, "showSettingDialog returned，because activity isFinishing：" + context.getClass().getName());
                return;
            }

            // gotoPermissionSettings is attached to the NegativeListener, after
            // onNegativeButtonClick, and not to the ConfirmListener; which on-screen button
            // triggers each is decided by BaseDialogUtil.
            mGotoSettingDialog =
                    BaseDialogUtil.showPermissionDialog(
                            context,
                            new BaseDialogUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    if (listener != null) {
                                        listener.onPositiveButtonClick();
                                    }
                                }
                            },
                            new BaseDialogUtil.NegativeListener() {
                                @Override
                                public void onNegative() {
                                    if (listener != null) {
                                        listener.onNegativeButtonClick();
                                    }
                                    gotoPermissionSettings();
                                }
                            },
                            title,
                            msg,
                            context.getString(R.string.kidswatch_permission_dialog_goto_settings),
                            context.getString(R.string.kidswatch_common_ui_cancel));

            // If BaseDialogUtil returns null, the field stays null and nothing is shown.
            if (mGotoSettingDialog != null) {
                mGotoSettingDialog.setCancelable(true);
                mGotoSettingDialog.setCanceledOnTouchOutside(true);
                mGotoSettingDialog.show();
            }
        }
    }

    @Override
    public void onBackToLauncher() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onHomeToLauncher() {
    }

    /**
     * 获取权限管理单例对象，get instance
     *
     * @return 权限管理单例对象
     */
    public static PermissionManager getInstance() {
        // Delegates to Holder, so the instance is created when Holder is first used, under the
        // JVM's class initialization lock.
        return Holder.getInstance();
    }

    /**
     * 添加权限监听<br>
     *
     * @param listener 功能权限使用监听器
     */
    public void addPermissionListener(PermissionListener listener) {
        if (listener == null) {
            return;
        }
        // A listener already present, by equals, is not added twice.
        if (mPermissionListeners.contains(listener)) {
            return;
        }
        mPermissionListeners.add(listener);
    }

    /**
     * 跳转到应用详情设置页<br>
     */
    public void gotoPermissionSettings() {
        // Prefers the last activity so the settings page opens from it; the application context
        // fallback is why NEW_TASK is added below.
        Context context = ActivityLifecycleManager.getInstance().getLastActivity();
        if (context == null) {
            context = SystemServiceManager.getAppContext();
        }
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI with this app's package name opens this app's details page.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IntentHelper.startActivitySafe(context, intent, TAG);
    }

    /**
     * 处理权限授权结果回调<br>
     *
     * @param permissions 接受处理权限
     */
    public void handleGrantedPermissions(final String[] permissions) {
        for (PermissionListener listener : mPermissionListeners) {
            if (listener != null) {
                listener.onPermissionGranted(permissions);
            }
        }
    }

    /**
     * 处理弹出授权说明框结果回调<br>
     *
     * @param permissions 接受处理权限
     */
    public void handleRationalePermissions(final Context context, final String[] permissions, final PermissionCallback callback) {
        // When no callback is given, a SuperPermissionCallback built on the same context receives
        // the result.
        PermissionUtil.requestPermissions(context, permissions, callback == null ? new SuperPermissionCallback(context) : callback);
    }

    /**
     * 移除权限监听<br>
     *
     * @param listener 功能权限使用监听器
     */
    public void removePermissionListener(PermissionListener listener) {
		// Removing a listener that is absent or null leaves the list unchanged.
		mPermissionListeners.remove(listener);
    }

    /**
     * 单例持有者<br>
     *
     */
    public static final class Holder {
        private static final PermissionManager INSTANCE = new PermissionManager();

        private Holder() {
        }

        public static PermissionManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The interface Setting dialog click listener.
     */
    public interface OnSettingDialogClickListener {
        /**
         * On positive button click.
         */
        void onPositiveButtonClick();

        /**
         * On negative button click.
         */
        void onNegativeButtonClick();
    }
}
