/*
 * Keeps per-account contract state: three boolean flags (agreed, welcome page entered, config
 * modified) in shared preferences, each keyed by a prefix plus studentId, or userId when studentId
 * is empty. isAgree first looks up the bound-account row, whose strategyFlag of 1 overrides the
 * stored flag. isNeedShowContractCard combines all three flags with a bind status to decide
 * whether to show the recommended plan card. clearDataWhenUnbind wipes the pair's rows across the
 * database helpers and providers, then the binding, the three flags and the in-memory caches, so a
 * later rebind starts from unset flags.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.PhoneUsageDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppUsageDbHelper2;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppUsageTrackDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.SightProtectDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.StudyCalendarHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.StudyDurationHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.MonthReportDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.ConcentrationRecordDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.LockConfigDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.FocusTimeDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.NotFocusedRecordDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.KeyActionDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AlertRuleDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DailyTimeRuleDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.LocationDataDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DeactivationTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.AppTempTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.AppTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.GroupInfoProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.GroupInfoTempHelper;
import com.hihonor.parentcontrol.parentaar.helper.RestrictStatHelper;
import com.hihonor.parentcontrol.parentaar.helper.NotificationFactory;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.dialog.ChildModeSwitchDialog;

/**
 * 处理功能：签署状态(以 userId 为条件)
 */
public class ContractUtils {
    private static final String TAG = "ContractUtils";

    /**
     * 声明| 是否同意按钮
     *
     * @param config 是否同意
     * @param userId 当前登录账号 userId
     * @param studentId 孩子或者监护人 ImageId
     */
    public static void setAgreement(String userId, String studentId, boolean config) {
        Logger2.debug(TAG, "setAgreement:" + config);
        // The preference key uses studentId when it is non-empty and otherwise userId, e.g.
        // studentId "s1" writes "contract_agree_s1"; isAgree reads with the same choice, so writer
        // and reader must change together.
        if (!TextUtils.isEmpty(studentId)) {
            SharedPreferencesUtils.setBooleanValue(AppContextHolder.getContext(),
                    "contract_agree_" + studentId, config);
        } else {
            SharedPreferencesUtils.setBooleanValue(AppContextHolder.getContext(),
                    "contract_agree_" + userId, config);
        }
    }

    /**
     * 判断是否已签约
     *
     * @param userId 当前登录账号 userId
     * @param studentId 孩子或者监护人 ImageId
     * @return 是否签约
     */
    public static boolean isAgree(String userId, String studentId) {
        // The binding row is looked up with both ids; with no row the pair counts as not signed
        // even if the preference still holds true.
        BindingAccount bindingAccount = BindAccountDbHelper.getInstance().queryBindAccount(userId, studentId);
        if (bindingAccount == null) {
            return false;
        }
        final int strategyFlag = bindingAccount.getStrategyFlag();
        Logger2.info(TAG, "isAgree -> strategyFlag:" + bindingAccount.getStrategyFlag());
        // A strategyFlag of 1 counts as signed without reading the preference; any other value
        // falls through to the stored flag.
        if (1 == strategyFlag) {
            return true;
        }

        if (!TextUtils.isEmpty(studentId)) {
            return SharedPreferencesUtils.getBooleanValue(AppContextHolder.getContext(),
                    "contract_agree_" + studentId);
        } else {
            return SharedPreferencesUtils.getBooleanValue(AppContextHolder.getContext(),
                    "contract_agree_" + userId);
        }
    }

    /**
     * 设置是否进入过欢迎页
     *
     * @param userId 当前登录账号 userId
     * @param studentId 孩子或者监护人 ImageId
     * @param config 是否进入过欢迎页
     */
    public static void setStepInWelcomePage(String userId, String studentId, boolean config) {
        Logger2.debug(TAG, "setStepInWelComePage:" + config);
        // Same studentId-else-userId key rule as setAgreement, under the contract_stepin_config_
        // prefix that isStepInWelcomePage reads back.
        if (!TextUtils.isEmpty(studentId)) {
            SharedPreferencesUtils.setBooleanValue(AppContextHolder.getContext(),
                    "contract_stepin_config_" + studentId, config);
        } else {
            SharedPreferencesUtils.setBooleanValue(AppContextHolder.getContext(),
                    "contract_stepin_config_" + userId, config);
        }
    }

    /**
     * 解绑成功后清除该账号相关的本地数据与签约状态
     *
     * @param userId 当前登录账号 userId
     * @param studentId 孩子或者监护人 ImageId
     */
    public static void clearDataWhenUnbind(String userId, String studentId) {
        // None of the steps below is wrapped in a try, so an exception from any helper stops the
        // rest of the cleanup, including the binding removal and flag resets at the end.
        Logger2.info(TAG, "clearDataWhenUnbind -> unbindSuccess delete db");
        // This call takes userId alone, unlike the per-pair deletions that follow.
        ChildModeSwitchDialog.clearRecord(AppContextHolder.getContext(), userId);
        AppTimeProviderHelper.deleteAppTimes(AppContextHolder.getContext(), userId, studentId);
        GroupInfoProviderHelper.deleteAllByStudent(AppContextHolder.getContext(), userId, studentId);
        // 删除时间管家内部所有数据
        AppListDbHelper.getInstance().deleteByStudentId(userId, studentId);
        // 删除所有使用情况
        PhoneUsageDbHelper.getInstance().deleteByStudentId(userId, studentId);
        // 删除应用组所有限制
        AppUsageDbHelper2.getInstance().deleteByStudentId(userId, studentId);
        // 删除轨迹所有数据
        AppUsageTrackDbHelper.getInstance().deleteByStudentId(userId, studentId);
        // 删除视力保护数据
        SightProtectDbHelper.getInstance().deleteByStudentId(userId, studentId);
        // 删除用眼日历数据
        StudyCalendarHelper.getInstance().deleteByStudentId(userId, studentId);
        // 删除用眼统计数据
        StudyDurationHelper.getInstance().existStudyData(userId, studentId);
        // 删除时长月报
        MonthReportDbHelper.getInstance().deleteByStudentId(userId, studentId);
        // 删除专注记录
        ConcentrationRecordDbHelper.getInstance().deleteByEducationId(studentId);
        // 删除绿牌时光
        LockConfigDbHelper.getInstance().deleteByEducationId(studentId);

        // 删除临时放行数据
        AppTempTimeProviderHelper.deleteByStudentId(AppContextHolder.getContext(), userId, studentId);
        // Temporary time-limit group data is cleared together with the temporary release entries
        // above, both scoped by userId and studentId.
        GroupInfoTempHelper.deleteTimeLimitDataInDb(AppContextHolder.getContext(), userId, studentId);

        // 删除时长限制数据
        RestrictStatHelper.deleteTimeLimitData(AppContextHolder.getContext(), userId, studentId);

        // 删除专注时光数据
        FocusTimeDbHelper.getInstance().deleteByEducationId(studentId);
        // Like the focus-time table above, these records are keyed only by studentId, so userId
        // plays no part in what is removed.
        NotFocusedRecordDbHelper.getInstance().deleteByEducationId(studentId);
        // 删除设置项
        KeyActionDbHelper.getInstance().deleteByStudentId(studentId, userId);
        // 清空当前手表的使用时长规则
        AlertRuleDbHelper.getInstance().deleteAlertRules(AppContextHolder.getContext(), userId, studentId);
        // 清空每日限时设置数据
        DailyTimeRuleDbHelper.getInstance().deleteRulesByUid(userId, studentId);
        // 清空手表位置信息
        if (AccountLoginClient.getInstance().getAccountInfo() != null) {
            // This block runs only when login account info exists, because each step here also
            // takes the signed-in account's userId as the parent id; without it, the
            // deactivation-time and blacklist data stay in place.
            LocationDataDbHelper.getInstance().hasLocation(
                    AccountLoginClient.getInstance().getAccountInfo().getUserId(), userId, studentId);
            // 清空禁用时间
            String userIdOfParent = AccountLoginClient.getInstance().getAccountInfo().getUserId();
            DeactivationTimeProviderHelper.getInstance().deleteRuleByUid(
                    AppContextHolder.getContext(), userIdOfParent, userId, studentId);
            // 清空黑名单数据
            BlackUrlUtils.deleteBlackUrls(userIdOfParent, userId, studentId);
        }
        // The binding row and its preferences go after the data cleanup; once the row is gone,
        // isAgree returns false for this pair whatever the flags say.
        BindAccountDbHelper.getInstance().deleteBindAccountsByUid(userId, studentId);
        BindAccountDbHelper.getInstance().clearBindingPrefs(userId, studentId);
        // All three flags are reset to false through the same key rule used when they were set, so
        // if the pair is bound again isNeedShowContractCard starts from unsigned, unmodified and
        // not-welcomed.
        setAgreement(userId, studentId, false);
        setModifiedConfig(userId, studentId, false);
        setStepInWelcomePage(userId, studentId, false);
        // 清空缓存数据
        LocationDataDbHelper.getInstance().resetCache(userId, studentId, true);
        // The cached strategy version and binding for the pair are dropped so later reads do not
        // return values from before the unbind.
        StrategyClient.getInstance().removeVersionCache(userId, studentId);
        AccountLoginClient.getInstance().removeBindCache(userId, studentId);

        // Notification id 1007 is cancelled and app types are cleared with only the context, so
        // these two steps are not scoped to the unbound pair.
        NotificationFactory.cancelNotification2(AppContextHolder.getContext(), null, 1007);
        AppTypeUtils.clearAppTypes(AppContextHolder.getContext());
    }

    /**
     * 处理功能：判断绑定状态类型是否为 1 或 -1
     *
     * @param userId 当前登录账号 userId
     * @param studentId 孩子或者监护人 ImageId
     * @return 绑定状态类型为 1 或 -1 时返回 true
     */
    public static boolean isSupervised(String userId, String studentId) {
        // A bind status of 1 or -1 counts as supervised; any other value, e.g. 0, returns false.
        final int bindStatus = BindAccountDbHelper.getInstance().getBindStatusType(userId, studentId);
        return bindStatus == 1 || bindStatus == -1;
    }

    /**
     * 是否修改过配置项
     *
     * @param userId 当前登录账号 userId
     * @param studentId 孩子或者监护人 ImageId
     * @param isModified 配置是否修改过
     */
    public static void setModifiedConfig(String userId, String studentId, boolean isModified) {
        Logger2.debug(TAG, "setModifiedConfig:" + isModified);
        if (!TextUtils.isEmpty(studentId)) {
            SharedPreferencesUtils.setBooleanValue(AppContextHolder.getContext(),
                    "contract_modify_config_" + studentId, isModified);
        } else {
            SharedPreferencesUtils.setBooleanValue(AppContextHolder.getContext(),
                    "contract_modify_config_" + userId, isModified);
        }
    }

    /**
     * 是否修改过配置项
     *
     * @param userId 当前登录账号 userId
     * @param studentId 孩子或者监护人 ImageId
     * @return true：修改过，false：未修改
     */
    public static boolean isModifiedConfig(String userId, String studentId) {
        // Reads the flag written by setModifiedConfig, under the same studentId-else-userId key.
        if (!TextUtils.isEmpty(studentId)) {
            return SharedPreferencesUtils.getBooleanValue(AppContextHolder.getContext(),
                    "contract_modify_config_" + studentId);
        } else {
            return SharedPreferencesUtils.getBooleanValue(AppContextHolder.getContext(),
                    "contract_modify_config_" + userId);
        }
    }

    /**
     * 处理功能：是否需要显示推荐亲子守护计划卡片
     *
     * @param userId 当前登录账号 userId
     * @param studentId 孩子或者监护人 ImageId
     * @return true：是，false：否
     */
    public static boolean isNeedShowContractCard(String userId, String studentId) {
        // The bind status comes from the cached login userId and IM id, not from the
        // userId/studentId arguments, which only drive the three flag lookups below.
        int bindStatus = BindAccountDbHelper.getInstance().getBindStatusType(
                AccountLoginClient.getInstance().getCacheUserId(),
                AccountLoginClient.getInstance().getCacheImId());
        // Uses the same 1-or-minus-1 test as isSupervised, applied to the cached ids.
        boolean isSliderShowAppTime = bindStatus == 1 || bindStatus == -1;
        boolean isAgree = isAgree(userId, studentId);
        boolean isModifiedConfig = isModifiedConfig(userId, studentId);
        boolean isStepInWelcomePage = isStepInWelcomePage(userId, studentId);
        Logger2.info(TAG, "isNeedShowContractCard: isAgree=" + isAgree + ", isDefaultConfig="
                + ", isModified=" + isModifiedConfig + ", isStepIn=" + isStepInWelcomePage
                + "isChild" + isSliderShowAppTime);

        // After the welcome page was entered, the card shows whenever the pair has neither agreed
        // nor modified config; before that it also needs the supervised status. Example: not
        // agreed, not modified, not stepped in, bind status 0 gives false; the same with
        // stepped-in true gives true.
        if (isStepInWelcomePage) {
            return !isAgree && !isModifiedConfig;
        } else {
            return !isAgree && !isModifiedConfig && isSliderShowAppTime;
        }
    }

    /**
     * 配置项是否进入过欢迎页
     *
     * @param userId 当前登录账号 userId
     * @param studentId 孩子或者监护人 ImageId
     * @return true：进入过，false：未进入
     */
    public static boolean isStepInWelcomePage(String userId, String studentId) {
        // Reads back setStepInWelcomePage's flag with the same key rule.
        if (!TextUtils.isEmpty(studentId)) {
            return SharedPreferencesUtils.getBooleanValue(AppContextHolder.getContext(),
                    "contract_stepin_config_" + studentId);
        } else {
            return SharedPreferencesUtils.getBooleanValue(AppContextHolder.getContext(),
                    "contract_stepin_config_" + userId);
        }
    }
}
