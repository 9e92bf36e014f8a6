/*
 * Gathers the static pieces of the migration prompt: a reminder counter, a reminder time and a
 * completion flag kept in SharedPreferences under keys from Constants, a dialog builder for
 * migration prompts, a metadata check on the companion package, and launchers for that package's
 * scheme and for the app market. The class constants name the check results (0 to 2), the
 * migration scenes (0 to 4) and the reminder ordinals (0 to 2). Because the reminder state lives
 * in preferences, it persists across calls and is shared by every caller using the same Context's
 * preferences.
 */
package com.hihonor.parentcontrol.parentaar.migration;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.hihonor.parentcontrol.parentaar.migration.interfaces.DialogButtonInterface;
import com.hihonor.parentcontrol.parentaar.agreement.manager.ActivityTracker;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.view.CustomDialog2;
import com.hihonor.parentcontrol.parentaar.utils.Constants;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;

/**
 * 数据迁移弹窗工具类
 */
public class DataMigrationWindowUtil {
    /**
     * 日志Tag
     */
    private static final String TAG = "DataMigrationWindowUtil";

    /**
     * 未安装魔法之家
     */
    public static final int MAGICHOME_UNINSTALL = 0;

    /**
     * 魔法之家版本低
     */
    public static final int MAGICHOME_VERSION_LOW = 1;

    /**
     * 魔法之家版本正常
     */
    public static final int MAGICHOME_NORMAL = 2;

    /**
     * 迁移前
     */
    public static final int SENCE_MIGRATION_BEFORE = 0;

    /**
     * 补充数据
     */
    public static final int SENCE_MIGRATION_ADD_DATA = 1;

    /**
     * 合并数据
     */
    public static final int SENCE_MIGRATION_MEGRE = 2;

    /**
     * 迁移成功
     */
    public static final int SENCE_MIGRATION_SUCESS = 3;

    /**
     * 迁移失败
     */
    public static final int SENCE_MIGRATION_FAIL = 4;

    /**
     * 第一次提醒
     */
    public static final int MIGRATIN_REMIND_NUM_ONE = 0;

    /**
     * 第二次提醒
     */
    public static final int MIGRATIN_REMIND_NUM_TWO = 1;

    /**
     * 第三次提醒
     */
    public static final int MIGRATIN_REMIND_NUM_THREE = 2;

    /**
     * 迁移提醒次数加一
     *
     * @param mActivity 上下文
     */
    public static void setMigrationRemind(Context mActivity) {
        // An unset counter reads as 0, so the first call stores 1 and the second stores 2.
        int remind = DataMigrationWindowUtil.getMigrationRemind(mActivity);
        remind++;
        SharedPreferencesUtils.setIntValue(mActivity, Constants.KEY_MIGRATION_REMIND, remind);
    }

    /**
     * 获取迁移提醒次数
     *
     * @param mActivity 上下文
     * @return 提醒次数
     */
    public static int getMigrationRemind(Context mActivity) {
        // Returns 0 when the key has never been written, which matches MIGRATIN_REMIND_NUM_ONE.
        return SharedPreferencesUtils.getIntValue(mActivity, Constants.KEY_MIGRATION_REMIND, 0);
    }

    /**
     * 保存迁移提醒时间
     *
     * @param mActivity 上下文
     * @param currentTime 提醒时间
     */
    public static void setMigrationRemindTime(Context mActivity, long currentTime) {
        SharedPreferencesUtils.setLongValue(mActivity, Constants.KEY_MIGRATION_REMIND_TIME, currentTime);
    }

    /**
     * 获取迁移提醒时间
     *
     * @param mActivity 上下文
     * @return 提醒时间值
     */
    public static long getMigrationRemindTime(Context mActivity) {
        return SharedPreferencesUtils.getLongValue(mActivity, Constants.KEY_MIGRATION_REMIND_TIME);
    }

    /**
     * 获取是否已完成迁移
     *
     * @param mActivity 上下文
     * @return 是否已完成迁移
     */
    public static boolean getMigrationComplete(Context mActivity) {
        return SharedPreferencesUtils.getBooleanValue(mActivity, Constants.KEY_MIGRATION_COMPLETE);
    }

    /**
     * 设置是否已完成迁移
     *
     * @param mActivity 上下文
     * @param isComplete 是否已完成迁移
     */
    public static void setMigrationComplete(Context mActivity, boolean isComplete) {
        SharedPreferencesUtils.setBooleanValue(
                mActivity, Constants.KEY_MIGRATION_COMPLETE, isComplete);
    }

    /**
     * 跳转魔法之家
     *
     * @param mActivity 上下文
     */
    public static void goMagicHome(Context mActivity) {
        // NEW_TASK lets this start from a non-Activity context. Nothing here catches the exception
        // thrown when no app handles the scheme URI.
        Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse(Constants.MAGICHOME_SCHEME));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(intent);
    }

    /**
     * 显示弹窗
     *
     * @param context         上下文
     * @param title           标题
     * @param message         弹窗描述
     * @param input           输入框
     * @param dialogInterface 交互按钮
     */
    public static void showTranceferDialog(
            final Context context,
            final String title,
            final String message,
            View input,
            final DialogButtonInterface dialogInterface) {
        // 构建弹窗
        CustomDialog2.Builder builder = new CustomDialog2.Builder(context);
        builder.setTitle(title);
        builder.setDialogType(CustomDialog2.DialogType.TEXT_BUTTON);
        // With outside touches disabled and the back key intercepted below, the user can leave the
        // dialog only through its buttons.
        builder.setCanceledOnTouchOutside(false);
        // A custom view replaces the message, so the message is ignored whenever input is
        // non-null.
        if (input != null) {
            builder.setCustomView(input);
        } else {
            builder.setMessage(message);
        }
        builder.setPositiveButton(
                android.R.string.ok,
                (dialog, which) -> {
                    Logger2.warn(TAG, "onCreateDialog: onClick ok");
                    // The OK handler leaves dismissal entirely to the callback.
                    dialogInterface.positiveButton(dialog, which);
                });

        builder.setNegativeButton(android.R.string.cancel,
                (dialog, which) -> {
                    Logger2.warn(TAG, "onCreateDialog: onClick cancel");
                    // With no custom view, cancel only dismisses and the callback's negativeButton
                    // is not called. With a view, dismissal is left to the callback.
                    if (input == null) {
                        dialog.dismiss();
                    } else {
                        dialogInterface.negativeButton(dialog, which);
                    }
                });
        CustomDialog2 customDialog = builder.create();
        customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // 返回键
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back does not close the dialog. Instead it asks ActivityTracker to close
                    // non-parent activities and consumes the key.
                    ActivityTracker.INSTANCE.closeNonParentActivities();
                    // 拦截返回键
                    return true;
                }
                return false;
            }
        });
        customDialog.show();
    }

    /**
     * 检查魔法之家版本是否兼容可跳转
     *
     * @param context 上下文
     * @return 未安装返回0，版本不兼容返回1，版本兼容返回2
     */
    public static int checkMagicHomeApp(Context context) {
        if (CommonUtils2.isMagicHomeInstalled(context)) {
            Logger2.error(TAG, "checkMagicHomeApp not found");
            return DataMigrationWindowUtil.MAGICHOME_UNINSTALL;
        }
        // 版本号不存在或与兼容版本值不一致时视为版本低
        int versionCode = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(
                            "com.hihonor.magichome", PackageManager.GET_META_DATA);
            // Missing application info or metadata keeps versionCode at -1, and so does an absent
            // metadata key, through the -1 default.
            if (applicationInfo != null && applicationInfo.metaData != null) {
                versionCode =
                        applicationInfo.metaData.getInt(
                                Constants.MAGICHOME_MATE_KEY, -1);
            } else {
                Logger2.error(TAG, "checkMagicHomeApp not support");
            }
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            Logger2.error(TAG, "checkMagicHomeApp meta not found");
        }
        // Only a metadata value of exactly 1 counts as compatible. For example, 2 and -1 both give
        // MAGICHOME_VERSION_LOW.
        if (versionCode != 1) {
            return MAGICHOME_VERSION_LOW;
        } else {
            return MAGICHOME_NORMAL;
        }
    }

    /**
     * 跳转应用市场，下载魔法之家
     *
     * @param context           应用上下文
     * @param packageName       需要下载的app包名
     * @return 是否成功启动应用市场
     */
    public static boolean downloadAppInMarket(Context context, String packageName) {
        Logger2.info(TAG, "downloadAppInMarket");
        if (context == null) {
            Logger2.info(TAG, "downloadAppInMarket, context is null");
            return false;
        }
        if (TextUtils.isEmpty(packageName)) {
            Logger2.info(TAG, "downloadAppInMarket, marketPkg is null");
            return false;
        }
        try {
            // The market URI names the package to show. The intent is pinned to the first of the
            // two hard-coded market packages found installed, and left unpinned otherwise, so any
            // handler of market URIs may take it.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            if (CommonUtils2.isPackageInstalled(context, "com.hihonor.appmarket")) {
                intent.setPackage("com.hihonor.appmarket");
            } else if (CommonUtils2.isPackageInstalled(context, "com.huawei.appmarket")) {
                intent.setPackage("com.huawei.appmarket");
            }
            // NEW_TASK is required when the context is not an Activity, such as an application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            Logger2.info(TAG, "downloadAppInMarket success");
            return true;
        } catch (RuntimeException e) {
            Logger2.info(TAG, "runTimeException:" + e.getMessage());
        } catch (Exception e) {
            Logger2.error(TAG, "start market Exception;");
        }
        return false;
    }
}
