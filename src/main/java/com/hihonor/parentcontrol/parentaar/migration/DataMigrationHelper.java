/*
 * Starts a data migration and shows the related prompts. startMigrationProcess checks whether
 * migration should run, then builds an intent aimed either at the companion package's migration
 * activity (when its version check passes) or at the local MigrationDataActivity. Without a result
 * launcher it starts that intent directly; with one, bindDataJump first copies per-account
 * preference values into a bundle on the intent. showJumpAppMarket shows a dialog whose OK button
 * opens the app market, and analytics events record which dialog case was shown and the reminder
 * count.
 */
package com.hihonor.parentcontrol.parentaar.migration;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.migration.interfaces.DialogButtonInterface;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.utils.ContractUtils;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 数据迁移帮助类
 */
public class DataMigrationHelper {
    /**
     * 日志Tag
     */
    private static final String TAG = "DataMigrationHelper";

    /**
     * Set once in the constructor and shared by the dialog callback, preference reads, resource
     * lookups and activity starts, so it must stay usable for as long as a dialog from this helper
     * is on screen.
     */
    private Context mContext;

    /**
     * 版本不支持弹窗
     */
    private DialogButtonInterface versionSuportDialog = new DialogButtonInterface() {
        @Override
        public void negativeButton(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        // OK opens the market page for the companion package and then dismisses, whether or not
        // the market could be started, because the boolean from downloadAppInMarket is ignored.
        @Override
        public void positiveButton(DialogInterface dialog, int which) {
            DataMigrationWindowUtil.downloadAppInMarket(mContext, "com.hihonor.magichome");
            dialog.dismiss();
        }
    };


    public DataMigrationHelper(Context context) {
        mContext = context;
    }

    /**
     * 绑定账号
     *
     * @param startUriLaunch 迁移启动器
     * @param intent         绑定账号intent
     */
    private void bindDataJump(ActivityResultLauncher startUriLaunch, Intent intent) {
        // The launcher fires inside the listener callback, so the activity starts whenever the
        // bind info is delivered, not necessarily before this method returns.
        AccountLoginClient.getInstance().startLoadBindInfo(new AccountLoginClient.BindAccountInfoListener() {
            @Override
            public void onBindAccountInfoLoaded(List<BindingAccount> bindingAccounts) {
                // With no bound accounts the intent launches without the "bundle" extra, so the
                // receiving activity must cope with that extra being absent.
                if (bindingAccounts == null || bindingAccounts.size() == 0) {
                    Logger2.info(TAG, "onBindAccountInfoLoaded:null");
                    startUriLaunch.launch(intent);
                    return;
                }
                Bundle bundle = new Bundle();
                for (BindingAccount bindingAccount : bindingAccounts) {
                    String userId = bindingAccount.getBindingUserId();
                    String imId = bindingAccount.getImId();
                    // An account is skipped only when both ids are empty; if either id is set, it
                    // still gets entries.
                    if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId)) {
                        continue;
                    }
                    String contractKey;
                    String contractModefyKey;
                    // The contract keys prefer the IM id over the user id, e.g. userId "u1" with
                    // imId "i9" gives "contract_agree_i9", while the order keys pass both ids to
                    // concatUserId.
                    if (!TextUtils.isEmpty(imId)) {
                        contractKey = "contract_agree_" + imId;
                        contractModefyKey = "contract_modify_config_" + imId;
                    } else {
                        contractKey = "contract_agree_" + userId;
                        contractModefyKey =
                                "contract_modify_config_" + userId;
                    }

                    String allsorderSpKey =
                            SharedPreferencesUtils.concatUserId("ALLSORDER", userId, imId);
                    String appsorderSpKey =
                            SharedPreferencesUtils.concatUserId("APPSORDER", userId, imId);

                    // Values are copied from this app's preferences under the same key names, so
                    // the receiver can read them back with those keys.
                    boolean isAgreeContract =
                            SharedPreferencesUtils.getBooleanValue(mContext, contractKey);
                    boolean isModifyContract = ContractUtils.isModifiedConfig(userId, imId);
                    String allsOrder =
                            SharedPreferencesUtils.getStringValue(mContext, allsorderSpKey);
                    String appOrder =
                            SharedPreferencesUtils.getStringValue(mContext, appsorderSpKey);

                    // All accounts share one bundle, so if two accounts resolve to the same key,
                    // the later account overwrites the earlier one.
                    bundle.putBoolean(contractKey, isAgreeContract);
                    bundle.putBoolean(contractModefyKey, isModifyContract);
                    bundle.putString(allsorderSpKey, allsOrder);
                    bundle.putString(appsorderSpKey, appOrder);
                }
                intent.putExtra("bundle", bundle);
                startUriLaunch.launch(intent);
            }
        });
    }

    /**
     * 上报选择
     *
     * @param select 上报值，1为未安装，2为版本低
     */
    private void reportCancelOrSelectMigration(String select) {
        // The choice is reported only when the host package is not the companion package itself.
        String packageName = CommonUtils2.getAppPackageName(mContext);
        if (!"com.hihonor.magichome".equals(packageName)) {
            LinkedHashMap<String, String> mapBase = ReporterUtils.newParams();
            mapBase.put("parent_migrate", select);
            ReporterUtils.reportNamedWithParams("800001030001", mapBase);
        }
    }

    /**
     * 上报弹窗次数
     */
    private void reportRemindCount() {
        // 获取提醒次数，次数从0开始
        int num = DataMigrationWindowUtil.getMigrationRemind(mContext);
        // 埋点上报值从1开始记，需要＋1
        LinkedHashMap<String, String> mapBase = ReporterUtils.newParams();
        mapBase.put("parent_migrate_count", String.valueOf(num + 1));
        ReporterUtils.reportNamedWithParams("800001030003", mapBase);
    }

    /**
     * 未安装或低版本魔法之家 根据type跳转应用市场
     *
     * @param type 0为未安装，1为版本低
     */
    public void showJumpAppMarket(int type) {
        // 0：未安装
        if (type == DataMigrationWindowUtil.MAGICHOME_UNINSTALL) {
            // Any type other than MAGICHOME_UNINSTALL takes the low-version branch, including
            // MAGICHOME_NORMAL. Both branches pass a null view, so the dialog shows the message
            // text and its cancel button only dismisses.
            DataMigrationWindowUtil.showTranceferDialog(mContext, mContext.getResources().getString(R.string.magichome_not_installed),
                    mContext.getResources().getString(R.string.migration_not_installed), null, versionSuportDialog);
            // 上报选择
            reportCancelOrSelectMigration("1");
        } else {
            // 1: 版本低
            DataMigrationWindowUtil.showTranceferDialog(mContext, mContext.getResources().getString(R.string.magichome_version_low),
                    mContext.getResources().getString(R.string.migration_version_low), null, versionSuportDialog);

            // 上报选择
            reportCancelOrSelectMigration("2");
        }
    }

    /**
     * 开始迁移数据
     *
     * @param mStartUriLaunch 迁移启动器
     * @param isFromMagicHome 是否来自魔法之家
     */
    public void startMigrationProcess(ActivityResultLauncher mStartUriLaunch, boolean isFromMagicHome) {
        // Proceeds when the migration client reports that migration is wanted, or regardless of
        // that when the call comes from the companion package.
        if (MigrationRequestClient.getInstance().judgeWhetherMigration() || isFromMagicHome) {
            Intent intent = new Intent();
            // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the target activity in the
            // task and clears the activities above it, instead of stacking a new instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // 检测魔法之家安装 设置跳转
            if (DataMigrationWindowUtil.checkMagicHomeApp(mContext)
                    == DataMigrationWindowUtil.MAGICHOME_NORMAL) {
                // 跳转到魔法之家迁移页面
                Logger2.info(TAG, "go magicHome");
                // An explicit component in another package, so that activity must be exported
                // there for the start to succeed.
                intent.setClassName("com.hihonor.magichome", "com.hihonor.parentcontrol.parentaar.migration.MigrationDataActivity");
            } else {
                // 跳转到本应用迁移页面
                intent.setClass(mContext, MigrationDataActivity.class);
            }

            // Without a launcher the intent starts at once, with no preference bundle and no
            // result coming back. With a launcher, the bind-info lookup runs first.
            if (mStartUriLaunch == null) {
                mContext.startActivity(intent);
            } else {
                bindDataJump(mStartUriLaunch, intent);
            }

            // The reminder count is reported only for prompts raised in this app. It is sent right
            // away, possibly before the launch that bindDataJump defers.
            if (!isFromMagicHome) {
                // 上报弹窗次数
                reportRemindCount();
            }
        } else {
            Logger2.info(TAG, "User has opted not to migrate");
        }
    }
}
