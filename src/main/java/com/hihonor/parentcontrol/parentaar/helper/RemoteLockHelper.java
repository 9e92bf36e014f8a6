/*
 * Persists a remote lock command for one user in two stores: the lock config database row and
 * per-user shared preferences. saveLockRuleToDb updates the existing row or creates one; when both
 * the lock status and running status are 1 it derives the end time from the start time and
 * duration, and when both are 2 it takes the command's current time as the end. saveLockStateToSp
 * stores the raw times, duration and running status, and sets a locked boolean. The single
 * instance comes from a holder class that is initialized on first use.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.data.LockConfig;
import com.hihonor.parentcontrol.parentaar.data.database.helper.LockConfigDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.LockConfigInfo;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;

/**
 * remote lock helper
 *
 */
public class RemoteLockHelper {

    /**
     * 静态内部类，延迟加载单例
     */
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded; class initialization runs once, so every
         * caller receives the same instance.
         */
        private static RemoteLockHelper sInstance =
                new RemoteLockHelper();

        public static RemoteLockHelper getInstance() {
            return sInstance;
        }
    }

    /**
     * get instance
     *
     * @return RemoteLockHelper
     */
    public static RemoteLockHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * save lockConfig to db
     *
     * @param lockState lock rule
     * @param usrId userId
     * @param imId imId
     */
    public void saveLockRuleToDb(LockConfigInfo lockState, String usrId, String imId) {
        Logger2.info("RemoteLockHelper", "setAllRuleToDB");
        // Reuses the stored row for this user so that fields not set here keep their values; a new
        // row is created only when no row exists.
        LockConfig queryLockConfig = LockConfigDbHelper.getInstance().queryLockConfig(usrId, imId);
        if (queryLockConfig == null) {
            queryLockConfig = new LockConfig();
        }
        queryLockConfig.setEducationId(imId);
        queryLockConfig.setUserId(usrId);
        queryLockConfig.setDuring(lockState.getDuring());
        // Locked case, treating during as minutes and times as milliseconds: a start of 1,000,000
        // with during 30 gives an end of 1,000,000 + 30 × 60000 = 2,800,000, and the long literal
        // keeps the product from overflowing int; the cloud base time is set to the start.
        if (lockState.getLockStatus() == 1
                && lockState.getRunningStatus() == 1) {
            Logger2.info("RemoteLockHelper", "setAllRuleToDB locked");
            queryLockConfig.setStartTime(lockState.getStartTime());
            queryLockConfig.setEndTime(lockState.getDuring() * 60000L
                    + lockState.getStartTime());
            queryLockConfig.setCloudBaseTime(lockState.getStartTime());
        } else if (lockState.getLockStatus() == 2
                && lockState.getRunningStatus() == 2) {
            // Unlock case: the lock ends at the command's current time and the start time keeps
            // its stored value; any other status pair updates only duration, lock status and
            // message id.
            queryLockConfig.setEndTime(lockState.getCurrentTime());
            Logger2.info("RemoteLockHelper", "setAllRuleToDB unlocked");
        }
        queryLockConfig.setLockStatus(lockState.getLockStatus());
        queryLockConfig.setMsgId(lockState.getMsgId());
        LockConfigDbHelper.getInstance().insertOrUpdate(queryLockConfig);
    }

    /**
     * saveLockStateToSp
     *
     * @param lockConfigInfo lock rule
     * @param usrId userId
     * @param imId imId
     */
    public void saveLockStateToSp(LockConfigInfo lockConfigInfo, String usrId, String imId) {
        //sp save lock state
        SharedPreferencesUtils.setLongValueByUserId(AppContextHolder.getContext(), usrId, imId,
                "remote_lock_current_time", lockConfigInfo.getCurrentTime());
        // Each value is written under the user-scoped key for this usrId and imId pair.
        SharedPreferencesUtils.setLongValueByUserId(AppContextHolder.getContext(), usrId, imId,
                "remote_lock_start_time", lockConfigInfo.getStartTime());
        SharedPreferencesUtils.setIntValueByUserId(AppContextHolder.getContext(), usrId, imId,
                "remote_lock_during", lockConfigInfo.getDuring());
        // 设置runningStatus状态
        SharedPreferencesUtils.setIntValueByUserId(AppContextHolder.getContext(), usrId, imId,
                "remote_lock_running_status", lockConfigInfo.getRunningStatus());
        Logger2.info("RemoteLockHelper", "setAllRuleToSp runningStatus: "
                + lockConfigInfo.getRunningStatus());
        // Running status 1 sets the locked flag to true and 2 sets it to false; any other value
        // leaves the flag as it was.
        if (lockConfigInfo.getRunningStatus() == 1) {
            SharedPreferencesUtils.setBooleanValueByUserId(AppContextHolder.getContext(),
                    usrId, imId, "remote_locked_key", true);
        } else if (lockConfigInfo.getRunningStatus() == 2) {
            SharedPreferencesUtils.setBooleanValueByUserId(AppContextHolder.getContext(),
                    usrId, imId, "remote_locked_key", false);
        }
    }


    /**
     * 此处设为私有，外界无法通过构造函数进行实例化
     */
    private RemoteLockHelper() {
    }
}
