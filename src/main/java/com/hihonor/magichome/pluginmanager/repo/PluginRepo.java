/*
 * Builds JSON request bodies for plugin update checks and posts them through Retrofit service
 * interfaces taken from RetrofitServiceManager, returning the resulting Flowables to callers. One
 * shared instance is reached through getInstance, which delegates to the nested Holder.
 * checkPluginVersion queries one plugin by package name, device node and current versions.
 * getLatestPluginVersion sends a batch of installed plugin versions along with platform, country,
 * language and app version fields. Both paths serialize their JSONObject through
 * createRequestBody.
 */
package com.hihonor.magichome.pluginmanager.repo;

import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.network.RetrofitServiceManager;
import com.hihonor.magichome.pluginmanager.bean.PluginUpdateResponseEntity;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionCheckResult;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionResultDTO;
import com.hihonor.magichome.pluginmanager.network.service.DeviceTestVersionCheckRestAPIService;
import com.hihonor.magichome.pluginmanager.network.service.PluginUpdateRestAPIService;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginRepo {

    private static final String TAG = PluginRepo.class.getSimpleName();

    /**
     * Holder's static INSTANCE is created when the class is first touched, so the JVM's class
     * initialization builds the repository once with no explicit locking.
     */
    public static class Holder {
        public static final PluginRepo INSTANCE = new PluginRepo();

        public static PluginRepo getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the same object as Holder.INSTANCE, so either entry point can be used.
     */
    public static PluginRepo getInstance() {
        return Holder.getInstance();
    }

    /**
     * 调用网络请求检查插件版本是否需要升级
     *
     * @param packageName            插件包名
     * @param nodeId                nodeId
     * @param curHostVersion        当前MagicHome版本号
     * @param oldPluginVersionCode  当前插件版本号
     * @return 网络请求 Flowable<ResponseEntity<PluginVersionCheckResult>>
     */
    public Flowable<ResponseEntity<PluginVersionCheckResult>> checkPluginVersion(
            String packageName, String nodeId, long curHostVersion, String oldPluginVersionCode) {
        // A host version of zero or below stops the request and returns null instead of a
        // Flowable, so callers must null-check before subscribing; curHostVersion 0, for example,
        // logs and returns null.
        if (curHostVersion <= 0) {
            LogUtil.info(TAG, "null hostVersionCode");
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            //插件id
            jsonObject.put("packageName", packageName);
            //设备类型
            jsonObject.put("connectModel", nodeId);
            //旧版本号
            jsonObject.put("oldPluginVersionCode", oldPluginVersionCode);
            //当前主app的版本号
            jsonObject.put("curHostVersion", curHostVersion);
        } catch (JSONException e) {
            // A JSON failure also returns null here, while getLatestPluginVersion reports its
            // failure as Flowable.error.
            LogUtil.info(TAG, "failed to create json object");
            return null;
        }

        LogUtil.debug(TAG, jsonObject.toString());

        // The nodeId argument goes out under the key connectModel.
        return getDeviceTestVersionService().checkPluginVersion(createRequestBody(jsonObject));
    }

    /**
     * Looks up the service from the shared RetrofitServiceManager on every call instead of keeping
     * it in a field.
     */
    public final DeviceTestVersionCheckRestAPIService getDeviceTestVersionService() {
        return RetrofitServiceManager.getInstance().getService(DeviceTestVersionCheckRestAPIService.class);
    }


    /**
     * 使用requestBody请求，查询云侧配置的插件最新版本信息
     *
     * @param pluginVersionInfoList 插件包名和版本信息
     * @return 请求结果的Flowable
     */
    public Flowable<PluginUpdateResponseEntity<List<PluginVersionResultDTO>>> getLatestPluginVersion(JSONArray pluginVersionInfoList) {
        JSONObject jsonObject = new JSONObject();
        // Test channels send the debug platform name and every other channel sends the release
        // name. rnNativeApiLevel is the same constant that RnPackageUtils compares with each
        // package's min_native_api_level.
        try {
            // pluginUpgrade接口的请求参数
            // 平台名称
            jsonObject.put("platformName", BuildConfigUtil.getInstance().isTestChannel() ? "MagicHomeDebug" : "MagicHome");
            // 操作系统 1: Android
            jsonObject.put("osType", 1);
            // 国家码
            String countryCode = Server.grsConfig.get().getCountryCode();
            LogUtil.debugFormat(TAG, true, "countryCode is {}", countryCode);
            jsonObject.put("country", countryCode);
            // 系统UI语言
            jsonObject.put("language", ApkUtil.getUiLanguage(HonorApplicationUtil.getContext()));
            // 当前主app版本号
            jsonObject.put("currentAppVersionCode", SysUtil.parseLongOrDefault(ApkUtil.getVersionCodeString(HonorApplicationUtil.getContext()), 0L));
            //插件版本列表
            jsonObject.put("pluginVersionInfoList", pluginVersionInfoList);
            // MagicHome当前版本的RN api接口版本
            jsonObject.put("rnNativeApiLevel", 2601300);
        } catch (Exception e) {
            // Any exception while the body is filled, including one from reading the country code,
            // reaches subscribers through onError rather than as a null return. The app version
            // code does not fail here, because parseLongOrDefault is given 0L as its fallback.
            LogUtil.error(TAG, "getLatestPluginVersion e " + e.getMessage());
            return Flowable.error(e);
        }

        LogUtil.debug(TAG, "jsonObject = " + jsonObject);

        return getPluginUpdateService().fetchLatestVersion(createRequestBody(jsonObject));
    }

    public final PluginUpdateRestAPIService getPluginUpdateService() {
        return RetrofitServiceManager.getInstance().getService(PluginUpdateRestAPIService.class);
    }

    /**
     * Serializes the whole object with toString and tags it as application/json with charset
     * UTF-8, and OkHttp uses that charset to encode the string.
     */
    public final RequestBody createRequestBody(JSONObject jsonObject) {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());
    }
}
