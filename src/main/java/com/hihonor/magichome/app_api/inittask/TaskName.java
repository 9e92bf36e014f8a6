/*
 * Supplies startup class names as string constants: one each for the data store and HA startups,
 * and a fixed list of seven names for the app-create phase.
 */
package com.hihonor.magichome.app_api.inittask;

import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * 说明：获取任务名字
 *
 */
public class TaskName {

    public static String getDataStoreStartup() {
        return "com.hihonor.magichome.business.init.appcreate.DataStoreTask$DataStoreStartup";
    }

    public static String getHaStartup() {
        return "com.hihonor.magichome.business.init.privacyagreed.HATask$HAStartup";
    }

    /**
     * 获取AppOnCreate阶段的初始化任务
     * @return AppOnCreate执行任务名字集合
     */
    public static List<String> getAppCreateStartups() {
        // Arrays.asList wraps a new varargs array on each call in a fixed-size list. Callers can't
        // add or remove names, though set still works, and the seven names keep this order.
        return Arrays.asList(
                "com.hihonor.magichome.business.init.appcreate.LoginManagerTask$LoginManagerStartup",
                "com.hihonor.magichome.business.init.appcreate.ConfigManagerTask$ConfigManagerStartup",
                "com.hihonor.magichome.business.init.appcreate.OperationManagerTask$OperationManagerStartup",
                "com.hihonor.magichome.business.init.appcreate.KidsWatchModuleTask$KidsWatchModuleStartup",
                "com.hihonor.magichome.business.init.appcreate.CipherManagerTask$CipherManagerStartup",
                "com.hihonor.magichome.business.init.appcreate.RasterizedUITask$RasterizedUIStartup",
                "com.hihonor.magichome.launcher.LauncherWidgetTask$LauncherWidgetTaskStartup");
    }
}
