/*
 * Uninstalls installed plugins whose version is below a hard-coded minimum, with the name and
 * minimum chosen by build flavor. initCacheManager stores the context and runs removeOldPlugin
 * once. For each entry from getPluginList, removeOldPlugin picks the production or beta package
 * name and minimum according to isProdAccount, and asks PluginApiManager for the installed
 * version. When that version is known and lower, it clears the plugin's cache and uninstalls the
 * plugin through RePlugin. Any throwable ends the pass and is only logged.
 */
package com.hihonor.magichome.pluginmanager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.pluginmanager.bean.CheckPluginInfo;
import com.hihonor.magichome.pluginmanager.commonpluginfunc.CommonPluginFuncManager;
import com.hihonor.magichome.utils.LogUtil;
import com.qihoo360.replugin.RePlugin;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CheckPluginVersionManager {
    private static final String TAG = "CheckPluginVersionManager";
    private static CheckPluginVersionManager sManager = null;
    private Context mContext;

    private CheckPluginVersionManager() {
    }

    /**
     * The synchronized method and the inner class-level block lock the same monitor, so the
     * instance is created at most once.
     */
    public static synchronized CheckPluginVersionManager getInstance() {
        CheckPluginVersionManager checkPluginVersionManager;
        synchronized (CheckPluginVersionManager.class) {
            if (sManager == null) {
                LogUtil.logInfo(TAG, "getInstance new CloudConfigSdkManager");
                sManager = new CheckPluginVersionManager();
            }
            checkPluginVersionManager = sManager;
        }
        return checkPluginVersionManager;
    }

    private List<CheckPluginInfo> getPluginList() {
        // A fresh list is built on every call. Entries whose name for the current flavor is empty
        // are skipped in removeOldPlugin.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new CheckPluginInfo("com.nvc.lighting.honor_lamp.beta", "com.nvc.lighting.honor_lamp", 109L, 109L));
        arrayList.add(new CheckPluginInfo("", "com.hihonor.hdpartnerplugin", -1L, 800000118L));
        arrayList.add(new CheckPluginInfo("", "com.hihonor.audioassistantplugin", -1L, 1000701495L));
        arrayList.add(new CheckPluginInfo("", "com.hihonor.audioassistantplugin.eco", -1L, 1000701673L));
        arrayList.add(new CheckPluginInfo("", "com.hihonor.thirddeviceplugin", -1L, 800000163L));
        arrayList.add(new CheckPluginInfo("", "com.hihonor.routerplugin", 1000801170L, 1000801170L));
        arrayList.add(new CheckPluginInfo("", "com.xpt.plugin", -1L, 22852L));
        return arrayList;
    }

    public void initCacheManager(Context context) {
        LogUtil.logWarn(TAG, "initCacheManager");
        this.mContext = context;
        removeOldPlugin();
    }

    public void removeOldPlugin() {
        long minVersionCode;
        try {
            List<CheckPluginInfo> pluginList = getPluginList();
            boolean isProdAccount = BuildConfigUtil.getInstance().isProdAccount();
            for (int i = 0; i < pluginList.size(); i++) {
                CheckPluginInfo checkPluginInfo = pluginList.get(i);
                // On non-production builds this variable holds the beta package name.
                String packageNamePrd = isProdAccount ? checkPluginInfo.getPackageNamePrd() : checkPluginInfo.getPackageNameBeta();
                if (!TextUtils.isEmpty(packageNamePrd)) {
                    if (isProdAccount) {
                        minVersionCode = checkPluginInfo.getVersionCodePrd();
                    } else {
                        minVersionCode = checkPluginInfo.getVersionCodeBeta();
                    }
                    // A version of -1 is skipped. For example, an installed router plugin at
                    // 1000801000 against the minimum 1000801170 is removed.
                    long currentVersion = PluginApiManager.getInstance().getPluginVersion(packageNamePrd, "plugin");
                    LogUtil.logInfo(TAG, "current plugin version：" + currentVersion);
                    if (currentVersion != -1 && currentVersion < minVersionCode) {
                        // Clears the cached data for the package first, then uninstalls the
                        // plugin.
                        CommonPluginFuncManager.getInstance().removeDevicePluginCache(packageNamePrd);
                        RePlugin.uninstall(packageNamePrd);
                    }
                }
            }
        } catch (Throwable throwable) {
            // Because the whole loop sits inside the try, one failing entry stops the checks for
            // all later entries.
            LogUtil.logErrorWithThrowable(TAG, "create: throwable ", throwable);
        }
    }
}
