/*
 * Wraps the GRS SDK for ConfigManager: it stores the context and a cached country code, runs
 * asynchronous URL queries, and finds a country's address block in a local asset config.
 * initContext must run before the other methods, since each of them uses context.
 */
package com.hihonor.clouddevicemanager.url;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.clouddevicemanager.utils.CommonUtils;
import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;
import com.hihonor.framework.network.grs.IQueryUrlsCallBack;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class GrsManager {
    private static final String TAG = "GrsManager";

    public Context context;
    public String countryCode = "";

    private GrsManager() {

    }

    public static final class SingleTonHolder {
        public static final GrsManager instance = new GrsManager();

        public static GrsManager getInstance() {
            return instance;
        }
    }

    public static final GrsManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    /**
     * The cached value is reused; GrsApp is asked again only while the cache is empty.
     */
    public String getCountryCode() {
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = GrsApp.getInstance().getIssueCountryCode(context);
        }

        return countryCode;
    }

    /**
     * A new GrsClient is made for each call; results arrive only through mGrsCallBack.
     */
    public void queryUrls(String serCountry, String packageName, String appName, IQueryUrlsCallBack mGrsCallBack) {
        GrsBaseInfo mGrsBaseInfo = new GrsBaseInfo();
        mGrsBaseInfo.setAppName(appName);
        mGrsBaseInfo.setSerCountry(serCountry);
        GrsClient mygrs = new GrsClient(context, mGrsBaseInfo);
        mygrs.ayncGetGrsUrls(packageName, mGrsCallBack);
    }

    /**
     * 从本地json文件读取指定国家的地址配置
     *
     * @param fileName JSON file name
     * @param serviceId "com.hihonor.*.*"
     * @param countryCode "CN"
     */
    public String getLocalUrlConfig(String fileName, String serviceId, String countryCode) {
        // Returns "" when the asset, a required key or a matching group is missing; exceptions are
        // caught and printed.
        String addresses = "";
        String json = CommonUtils.readAssetFile(context, fileName);
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject service = jsonObject.getJSONObject("services").getJSONObject(serviceId);
            if (service.length() == 0) {
                return "";
            }

            String target = "";
            JSONObject country = jsonObject.getJSONObject("countryGroups");
            JSONArray servings = service.getJSONArray("servings");

            // Takes the first group whose countries array, as JSON text, contains the code; for
            // example, ["CN","HK"] matches "HK".
            Iterator<String> it = country.keys();
            while (it.hasNext()) {
                String key = it.next();
                if (country.getJSONObject(key).getJSONArray("countries").toString().contains(countryCode)) {
                    target = key;
                    break;
                }
            }
            LogUtil.i(TAG, "getLocalUrlConfig id:" + target);
            // Get address
            for (int i = 0; i < country.length(); i++) {
                JSONObject item = servings.getJSONObject(i);
                if (item.getString("countryGroup").equals(target)) {
                    addresses = item.getString("addresses");
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return addresses;
    }

    /**
     * Replaces any cached country with the SDK's issue country for this context.
     */
    public void initContext(Context contextValue) {
        context = contextValue;
        countryCode = GrsApp.getInstance().getIssueCountryCode(context);
        LogUtil.i(TAG, "init mGrsCountry:" + countryCode);
    }
}
