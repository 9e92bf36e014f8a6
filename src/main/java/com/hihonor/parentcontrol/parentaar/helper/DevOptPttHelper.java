/*
 * Reads and writes the device-control settings kept in one RatingInfo database row per child user
 * id and IM id, converting between that row and the DevOptPttInfo transfer object.
 * buildDevOptPttInfo uses the account ids cached in AccountLoginClient, while the other database
 * methods take the ids from their caller. The single-field setters only change an existing row and
 * do nothing when none is found; the getters return 0 in that case. saveDevOptPttInfo overwrites
 * most fields, but it applies the password, MDM and update-version fields only when the incoming
 * update version is not older than the stored one.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import com.hihonor.parentcontrol.parentaar.data.RatingInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.RatingInfoDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.DevOptPttInfo;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/** 设备管控透传信息相关操作 */
public class DevOptPttHelper {
    private static final String TAG = "DevOptPttHelper";

    private DevOptPttHelper() {}

    /** 获取单例类 */
    public static DevOptPttHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 单例
     */
    public static class InstanceHolder {
        /**
         * Created eagerly when the holder class is first loaded, so getInstance always returns
         * this one object.
         */
        private static DevOptPttHelper instance = new DevOptPttHelper();

        /**
         * 单例
         *
         * @return 返回单例
         */
        public static DevOptPttHelper getInstance() {
            return instance;
        }
    }

    /**
     * Both id readers ask AccountLoginClient on each call, so buildDevOptPttInfo follows whichever
     * account is cached at that moment.
     */
    private String getCacheImId3() {
        return AccountLoginClient.getInstance().getCacheImId();
    }

    private String getCacheUserId3() {
        return AccountLoginClient.getInstance().getCacheUserId();
    }
    /**
     * 构建设备内部ptt信息
     *
     * @return 设备内部ptt信息
     */
    @SuppressWarnings("LocalVariableDeclarationAddedCheck")
    public DevOptPttInfo buildDevOptPttInfo() {
        String childId = getCacheUserId3();
        String childPhoneId = getCacheImId3();
        DevOptPttInfo devOptPttInfo = new DevOptPttInfo();
        RatingInfo ratingInfo =
                RatingInfoDbHelper.getInstance().getRatingInfo(childId, childPhoneId);
        // With no stored row, every switch reads as 0, the market control as "-1" and the version
        // as "0", so callers still receive a fully populated object.
        if (ratingInfo == null) {
            Logger2.error(
                    "DevOptPttHelper",
                    "get ratingInfoTable is null. userId = "
                            + childId
                            + ", imId = "
                            + childPhoneId
                            + ".");
            devOptPttInfo.setDevOptPttInstallControl(0);
            devOptPttInfo.setDevOptPttMarketControl("-1");
            devOptPttInfo.setSupportMarketRating(0);
            devOptPttInfo.setDevOptPttUninstallApp(0);
            devOptPttInfo.setDevOptPttMultiWindow(0);
            devOptPttInfo.setDevOptPttIntelligentRestrict(0);
            devOptPttInfo.setDevOptPttWifiAp(0);
            devOptPttInfo.setDevOptPttPwd(0);
            devOptPttInfo.setIsHasPwd(0);
            devOptPttInfo.setIsMdmActive(0);
            devOptPttInfo.setVersion("0");
            devOptPttInfo.setUpdateVersion(0);
        } else {
            // A null install rating leaves the install control at whatever DevOptPttInfo starts
            // with; a non-numeric one is logged and forced to 0.
            if (ratingInfo.getInstallRating() != null) {
                try {
                    devOptPttInfo.setDevOptPttInstallControl(
                            Integer.parseInt(ratingInfo.getInstallRating()));
                } catch (NumberFormatException e) {
                    Logger2.error(
                            TAG, "appRatingStatus from DB is not number, set default.");
                    // 数据库管控支持转换失败，设置为默认值0，关闭管控
                    devOptPttInfo.setDevOptPttInstallControl(0);
                }
            }
            // The market rating is copied as a string, without parsing or checks.
            devOptPttInfo.setDevOptPttMarketControl(ratingInfo.getMarketRating());
            // Only the exact string "true" maps to 1; null, "false" or any other text gives 0.
            // saveDevOptPttInfo writes these same two strings, so the round trip holds.
            if ("true".equals(ratingInfo.getMarketSupportRating())) {
                devOptPttInfo.setSupportMarketRating(1);
            } else {
                devOptPttInfo.setSupportMarketRating(0);
            }
            // The remaining fields are copied as stored, including isHasPwd, isMdmActive and
            // updateVersion, which saveDevOptPttInfo guards by version.
            devOptPttInfo.setDevOptPttUninstallApp(ratingInfo.getDevOptPttUninstallApp());
            devOptPttInfo.setDevOptPttMultiWindow(ratingInfo.getDevOptPttMultiWindow());
            devOptPttInfo.setDevOptPttIntelligentRestrict(
                    ratingInfo.getDevOptPttIntelligentRestrict());
            devOptPttInfo.setDevOptPttWifiAp(ratingInfo.getDevOptPttWifiAp());
            devOptPttInfo.setDevOptPttPwd(ratingInfo.getDevOptPttPwd());
            devOptPttInfo.setIsHasPwd(ratingInfo.getIsHasPwd());
            devOptPttInfo.setIsMdmActive(ratingInfo.getIsMdmActive());
            devOptPttInfo.setVersion(ratingInfo.getVersion());
            devOptPttInfo.setUpdateVersion(ratingInfo.getUpdateVersion());
        }
        return devOptPttInfo;
    }

    /** 保存新的PTT值并储存在数据库中 */
    @SuppressWarnings("LocalVariableDeclarationAddedCheck")
    public void saveDevOptPttInfo(DevOptPttInfo devOptPttInfo, String childId, String childPhoneId) {
        // Reads the row by the ids passed in rather than the cached account, so the caller picks
        // which child device is updated.
        RatingInfo ratingInfo =
                RatingInfoDbHelper.getInstance().getRatingInfo(childId, childPhoneId);

        // With no row nothing is saved; this method only updates a row it has already read and
        // never builds a new one.
        if (ratingInfo == null) {
            Logger2.error(
                    TAG,
                    "set ratingInfoTable is null. userId = "
                            + childId
                            + ", imId = "
                            + childPhoneId
                            + ".");
        } else {
            // 保存安装控制
            ratingInfo.setInstallRating(String.valueOf(devOptPttInfo.getDevOptPttInstallControl()));
            // 保存应用市场分级
            ratingInfo.setMarketRating(devOptPttInfo.getDevOptPttMarketControl());
            ratingInfo.setMarketSupportRating(String.valueOf(devOptPttInfo.getSupportMarketRating()));
            // Stored as "false" for 0 and "true" for any other value, the form buildDevOptPttInfo
            // reads back.
            if (devOptPttInfo.getSupportMarketRating() == 0) {
                ratingInfo.setMarketSupportRating("false");
            } else {
                ratingInfo.setMarketSupportRating("true");
            }
            // 保存卸载限制
            ratingInfo.setDevOptPttUninstallApp(devOptPttInfo.getDevOptPttUninstallApp());
            // 保存多窗口分身
            ratingInfo.setDevOptPttMultiWindow(devOptPttInfo.getDevOptPttMultiWindow());
            // 保存智慧限制
            ratingInfo.setDevOptPttIntelligentRestrict(
                    devOptPttInfo.getDevOptPttIntelligentRestrict());
            // 保存Wi-Fi与热点控制
            ratingInfo.setDevOptPttWifiAp(devOptPttInfo.getDevOptPttWifiAp());
            // 保存Pwd
            ratingInfo.setDevOptPttPwd(devOptPttInfo.getDevOptPttPwd());
            // 保存Version
            ratingInfo.setVersion(devOptPttInfo.getVersion());
            // 保存UpdateVersion
            int newUpdateVersion = devOptPttInfo.getUpdateVersion();
            // Queries the database again for the stored update version, which comes back as 0 when
            // no row is found.
            int currentUpdateVersion = getUpdateVersion(childId, childPhoneId);
            Logger2.info(TAG, "newUpdateVersion=" + newUpdateVersion + ",currentUpdateVersion=" + currentUpdateVersion);

            // Equal versions are accepted. E.g. with 5 stored, an incoming 5 or 6 replaces
            // isHasPwd, isMdmActive and the version, while an incoming 4 leaves those three as
            // stored. Every field set above is overwritten either way.
            if (newUpdateVersion >= currentUpdateVersion) {
                // 是否设置了安全密码
                ratingInfo.setIsHasPwd(devOptPttInfo.getIsHasPwd());
                // mdm管理是否激活
                ratingInfo.setIsMdmActive(devOptPttInfo.getIsMdmActive());
                ratingInfo.setUpdateVersion(newUpdateVersion);
            }
            // One write persists both the always-copied fields and, when accepted, the
            // version-guarded ones.
            RatingInfoDbHelper.getInstance().insertOrUpdate(ratingInfo);
        }
    }

    /** 存储在数据库新的卸载程序开关状态 */
    public void setUninstallApp(String childId, String childPhoneId, int uninstallAppOpen) {
        RatingInfo ratingInfo =
                RatingInfoDbHelper.getInstance().getRatingInfo(childId, childPhoneId);

        // Without a row, the value is dropped silently, with no log and no insert.
        if (ratingInfo != null) {
            ratingInfo.setDevOptPttUninstallApp(uninstallAppOpen);
            RatingInfoDbHelper.getInstance().insertOrUpdate(ratingInfo);
        }
    }

    /** 获取数据库中的卸载程序开关状态 */
    public int getUninstallApp(String childId, String childPhoneId) {
        RatingInfo ratingInfo =
                RatingInfoDbHelper.getInstance().getRatingInfo(childId, childPhoneId);

        // 0 also stands for a missing row, so callers cannot tell that case from a stored 0.
        if (ratingInfo == null) {
            return 0;
        }
        return ratingInfo.getDevOptPttUninstallApp();
    }

    /** 将新的多窗口开关状态存储到数据库中 */
    public void setMultiWindow(String childId, String childPhoneId, int multiWindowOpen) {
        RatingInfo ratingInfo =
                RatingInfoDbHelper.getInstance().getRatingInfo(childId, childPhoneId);

        // Same pattern as setUninstallApp, but writes only the multi-window field.
        if (ratingInfo != null) {
            ratingInfo.setDevOptPttMultiWindow(multiWindowOpen);
            RatingInfoDbHelper.getInstance().insertOrUpdate(ratingInfo);
        }
    }

    /** 获取数据库中的多窗口开关状态 */
    public int getMultiWindow(String childId, String childPhoneId) {
        RatingInfo ratingInfo =
                RatingInfoDbHelper.getInstance().getRatingInfo(childId, childPhoneId);

        // Like every getter here, returns 0 when there is no row.
        if (ratingInfo == null) {
            return 0;
        }
        return ratingInfo.getDevOptPttMultiWindow();
    }

    /** 将新的wifi与便携热点开关状态存储到数据库中 */
    public void setWifiAp(String childId, String childPhoneId, int wifiApOpen) {
        RatingInfo ratingInfo =
                RatingInfoDbHelper.getInstance().getRatingInfo(childId, childPhoneId);

        // Changes only the Wi-Fi and hotspot field; the other columns keep their stored values.
        if (ratingInfo != null) {
            ratingInfo.setDevOptPttWifiAp(wifiApOpen);
            RatingInfoDbHelper.getInstance().insertOrUpdate(ratingInfo);
        }
    }

    /** 获取数据库中的wifi与便携热点开关状态 */
    public int getWifiAp(String childId, String childPhoneId) {
        RatingInfo ratingInfo =
                RatingInfoDbHelper.getInstance().getRatingInfo(childId, childPhoneId);

        if (ratingInfo == null) {
            return 0;
        }
        return ratingInfo.getDevOptPttWifiAp();
    }

    /** 将新的Pwd开关状态存储到数据库中 */
    public void setInstallControl(String childId, String childPhoneId, int installControlOpen) {
        RatingInfo ratingInfo =
                RatingInfoDbHelper.getInstance().getRatingInfo(childId, childPhoneId);

        if (ratingInfo != null) {
            // Writes into the DevOptPttPwd field, the one getPwd returns; the install rating is
            // left as stored.
            ratingInfo.setDevOptPttPwd(installControlOpen);
            RatingInfoDbHelper.getInstance().insertOrUpdate(ratingInfo);
        }
    }

    /** 获取数据库中的Pwd开关状态 */
    public int getPwd(String childId, String childPhoneId) {
        RatingInfo ratingInfo =
                RatingInfoDbHelper.getInstance().getRatingInfo(childId, childPhoneId);

        if (ratingInfo == null) {
            return 0;
        }
        return ratingInfo.getDevOptPttPwd();
    }

    /** 将设备状态设置为关闭 */
    public void setSwitchToOff(String childId, String childPhoneId) {
        RatingInfo ratingInfo =
                RatingInfoDbHelper.getInstance().getRatingInfo(childId, childPhoneId);
        // A missing row is only logged; nothing is created.
        if (ratingInfo == null) {
            Logger2.error(
                    TAG,
                    "setSwitchToOff ratingInfoTable is null. userId = "
                            + childId
                            + ", imId = "
                            + childPhoneId);
        } else {
            // 保存卸载限制
            ratingInfo.setDevOptPttUninstallApp(0);
            // 保存多窗口分身
            ratingInfo.setDevOptPttMultiWindow(0);
            // 保存Wi-Fi与热点控制
            ratingInfo.setDevOptPttWifiAp(0);
            // 保存Pwd
            ratingInfo.setDevOptPttPwd(0);
            // Only the uninstall, multi-window, Wi-Fi/hotspot and Pwd fields are zeroed. The
            // install and market ratings, intelligent restrict, isHasPwd, MDM state and versions
            // stay as stored.
            RatingInfoDbHelper.getInstance().insertOrUpdate(ratingInfo);
        }
    }

    /** 获取是否设置了安全密码 */
    public int getIsHasPwd(String childId, String childPhoneId) {
        RatingInfo ratingInfo =
                RatingInfoDbHelper.getInstance().getRatingInfo(childId, childPhoneId);

        // isHasPwd changes only through saveDevOptPttInfo's version check, so this returns the
        // newest value that passed it.
        if (ratingInfo == null) {
            return 0;
        }
        return ratingInfo.getIsHasPwd();
    }

    /** 获取mdm管理是否激活 */
    public int getIsMdmActive(String childId, String childPhoneId) {
        RatingInfo ratingInfo =
                RatingInfoDbHelper.getInstance().getRatingInfo(childId, childPhoneId);

        if (ratingInfo == null) {
            return 0;
        }
        return ratingInfo.getIsMdmActive();
    }

    /** 获取子设备更新版本 */
    public int getUpdateVersion(String childId, String childPhoneId) {
        RatingInfo ratingInfo =
                RatingInfoDbHelper.getInstance().getRatingInfo(childId, childPhoneId);

        // saveDevOptPttInfo compares incoming versions against this value; a missing row reads as
        // 0.
        if (ratingInfo == null) {
            return 0;
        }
        return ratingInfo.getUpdateVersion();
    }
}
