/*
 * Static helpers around GRS configuration. They switch the GRS SDK's test environment by
 * reflection, resolve a country to its address set, pick the GRS service name for an app and
 * version type, and read the app's version name.
 */
package com.hihonor.magichome.grs.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.grs.bean.AppName;
import com.hihonor.magichome.grs.bean.VersionType;
import com.hihonor.magichome.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * GrsConfig的工具类
 */
public class GrsConfigUtil {

    private static final String TAG = "GrsConfigUtil";

    /**
     * 通过反射调用GrsApp的enableTestEnv方法，设置是否启用测试环境
     */
    public static void setTestEnvEnabled(boolean isEnable) {
        GrsApp instance = GrsApp.getInstance();
        Class<? extends GrsApp> aClass = instance.getClass();
        try {
            // getDeclaredMethod searches only the runtime class of the instance, not its
            // superclasses, and matches only a parameter declared as boxed Boolean. isEnable is
            // autoboxed for invoke. Each failure is only logged, and the caller is never told
            // whether it worked.
            Method enableTestEnv = aClass.getDeclaredMethod("enableTestEnv", Boolean.class);
            enableTestEnv.invoke(instance, isEnable);
            LogUtil.logWarn(TAG, "GrsApp invoke enableTestEnv success");
        } catch (NoSuchMethodException e) {
            LogUtil.logWarn(TAG, "GrsApp is not enableTestEnv method.");
        } catch (IllegalAccessException | InvocationTargetException e) {
            LogUtil.logWarn(TAG, "GrsApp invoke enableTestEnv failed");
        }
    }

    /**
     * 根据国家码，获取对应的域名集合
     *
     * @param mCountry 国家码
     * @param mConfig  GRS配置
     * @return 国家码对应的域名
     */
    public static GrsConfig.Address getAddressByCountry(String mCountry, GrsConfig mConfig) {
        // 根据国家码获取类别，然后根据类别从地址map中获取对应的地址
        String addressName = mConfig.getCountriesMap().get(mCountry);
        // Two-step lookup: the countries map gives an address name, and that name keys the
        // addresses map. The result is null when the country is unmapped or the name has no
        // address entry.
        if (addressName == null) {
            return null;
        }
        return mConfig.getAddressesMap().get(addressName);
    }

    public static String getServiceName(AppName appName, VersionType versionType) {
        // Example: OVERSEA with a version type whose value is 1 gives "com.hihonor.magichome",
        // while value 2 or 3 gives that type's own servicesName. CN always uses servicesName.
        // Other enum constants give null, and a null appName throws when the switch runs.
        switch (appName) {
            case CN:
                return versionType.servicesName;
            case OVERSEA:
                // 海外应用仅类型值为2或3的版本使用各自的服务名
                if (versionType.value != 3 && versionType.value != 2) {
                    return "com.hihonor.magichome";
                }
                return versionType.servicesName;
            default:
                return null;
        }
    }

    /**
     * 获取版本名
     */
    public static String getVersionName(Context context) {
        // Returns an empty string when the package lookup fails, so callers cannot tell a failure
        // from an empty version.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logError(TAG, "getVersionName versionName not found");
        }
        return versionName;
    }
}
