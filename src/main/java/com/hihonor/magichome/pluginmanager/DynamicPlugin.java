/*
 * Fetches a dynamic plugin descriptor from a URL and pulls a plugin name and service id out of it.
 * The body returned by restAPIManager.getByUrl is read as a string and parsed by
 * DynamicPluginUtil.parseBeans into key/value beans. The result is used only when some bean has
 * key "uiType" with value "plugin", and it comes from the first "pluginName" bean. Every failure
 * path returns null: a null URL, a null Single, a null body, a null parse result, a missing match
 * or any thrown exception.
 */
package com.hihonor.magichome.pluginmanager;

import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

/** 动态插件调用类 */
public class DynamicPlugin {
    public static final String TAG = "DynamicPlugin";

    /**
     * Shared manager, looked up once when the class loads and used for every fetch.
     */
    public static RestAPIManager restAPIManager = RestAPIManager.getInstance();

    /**
     * 解析插件名字
     *
     * @param dynamicPluginurl 需要解析的动态插件url
     * @return 动态插件的名字
     */
    public static String[] fetchPluginNameParts(String dynamicPluginurl) {
        if (dynamicPluginurl == null) {
            LogUtil.info(TAG, "dynamic plguin error ,url is null");
            return null;
        }
        LogUtil.info(TAG, "dynamic plguin url:" + dynamicPluginurl);
        Single<ResponseBody> entity = restAPIManager.getByUrl(dynamicPluginurl);
        if (entity == null) {
            LogUtil.info(TAG, "dynamic plguin, entity is null");
            return null;
        }
        try {
            String pluginName = null;
            String serviveId = null;
            List<DynamicPluginBean> mapForJson = null;
            boolean fitCondition = false;
            ResponseBody responseBody =
                    entity.b(Schedulers.b()).a(10, TimeUnit.SECONDS).b();
            if (responseBody != null) {

                mapForJson = DynamicPluginUtil.parseBeans(responseBody.string());
                if (mapForJson == null) {
                    return null;
                }
                LogUtil.info(TAG, "mapForJson:" + mapForJson);
                // This check scans the whole list before the name loop runs, so the
                // "uiType"/"plugin" entry may come before or after the "pluginName" entry.
                for (DynamicPluginBean element : mapForJson) {
                    if ("uiType".equals(element.getKey()) && "plugin".equals(element.getValue())) {
                        fitCondition = true;
                        break;
                    }
                }
                if (!fitCondition) {
                    return null;
                }
                // Only the first "pluginName" entry is read, because the loop returns on it; later
                // duplicates are ignored.
                for (DynamicPluginBean elementAfter : mapForJson) {
                    if ("pluginName".equals(elementAfter.getKey())) {
                        // Splits at the first slash. For example, "lamp/42" gives name "lamp" and
                        // id "42". The rest has every slash removed, so "lamp/4/2" gives id "42".
                        if (elementAfter.getValue().contains("/")) {
                            pluginName =
                                    elementAfter
                                            .getValue()
                                            .substring(0, elementAfter.getValue().indexOf("/"));
                            serviveId =
                                    elementAfter
                                            .getValue()
                                            .substring(elementAfter.getValue().indexOf("/"))
                                            .replace("/", "");
                            LogUtil.info(TAG, serviveId);
                        }
                        // When the value has no slash, this returns {null, null}, because both
                        // locals still hold their initial nulls.
                        return new String[] {pluginName, serviveId};
                    }
                }
            }
            return null;
        } catch (Exception e) {
            LogUtil.error(TAG, "get request error:", e);
            return null;
        }
    }
}
