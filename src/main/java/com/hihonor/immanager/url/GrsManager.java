/*
 * Resolves service URLs either remotely, through an asynchronous GRS query for a country code, or
 * from a JSON configuration bundled in the app's assets. init stores the Context that each remote
 * query hands to GrsClient, so init must run before getGrsUrl. The local lookup takes its own
 * Context instead. The one shared instance lives in a holder class and is created when getInstance
 * first touches it.
 */
package com.hihonor.immanager.url;

import android.content.Context;

import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;
import com.hihonor.framework.network.grs.IQueryUrlsCallBack;
import com.hihonor.immanager.utils.FileUtils;
import com.hihonor.immanager.utils.IMLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GRS查询工作类
 */
public class GrsManager {
    private static final String TAG = "GrsManager";

    /**
     * Null until init; passed as is to every GrsClient built in getGrsUrl.
     */
    private Context mContext;

    private GrsManager() {
    }

    public static final GrsManager getInstance() {
        return SingleTonHolder.mGrsManager;
    }

    /**
     * The JVM initializes this class, and with it the instance, once, on the first getInstance
     * call, so creation is lazy without explicit locking.
     */
    public static final class SingleTonHolder {
        private static final GrsManager mGrsManager = new GrsManager();

        private SingleTonHolder() {
        }
    }

    /**
     * GRS查询
     * @param countryCode 国家码
     * @param serviceName 服务名
     * @param appName 网络模块名,仅用于日志
     * @param callBack 查询URL回调
     */
    public void getGrsUrl(String countryCode, String serviceName, String appName,
                          IQueryUrlsCallBack callBack) {
        IMLog.i(TAG, "getGrsUrl countryCode:" + countryCode +
                ", appName:" + appName + ", serviceName:" + serviceName);

        // A new GrsBaseInfo and GrsClient are built on each call and carry only this country code;
        // the answer arrives through callBack, not as a return value.
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setSerCountry(countryCode);
        GrsClient grsClient = new GrsClient(mContext, grsBaseInfo);
        grsClient.ayncGetGrsUrls(serviceName, callBack);
    }

    /**
     * 获取本地域名配置
     * @param context 上下文
     * @param localGrsFile 本地GRS地址配置文件路径
     * @param serviceName 服务名
     * @param countryCode 国家编码
     */
    public String getLocalUrlConfig(Context context, String localGrsFile,
                                  String serviceName, String countryCode) {
        IMLog.i(TAG, "getLocalUrlConfig" + " serviceName:" + serviceName +
                ", countryCode:" + countryCode);

        // A missing asset gives an empty string, which makes the JSONObject constructor throw, so
        // the method returns "".
        String json = FileUtils.readContentFromAssets(context,
                "hihonor/" + localGrsFile);
        String id = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray countryOrAreaGroups = jsonObject.getJSONArray("countryOrAreaGroups");
            for (int i = 0; i < countryOrAreaGroups.length(); i++) {
                JSONObject countryGroups = countryOrAreaGroups.getJSONObject(i);
                JSONArray area = countryGroups.getJSONArray("countriesOrAreas");
                for (int j = 0; j < area.length(); j++) {
                    // Matches when countryCode appears anywhere in the array's JSON text. The
                    // break leaves only the inner loop, so later groups are still scanned and the
                    // last matching group sets id; with no match id stays empty.
                    if (area.toString().contains(countryCode)) {
                        id = countryGroups.getString("id");
                        break;
                    }
                }
            }
            IMLog.i(TAG, "getLocalUrlConfig id:" + id);
            // Within the service named serviceName, the first serving whose countryGroup equals id
            // supplies the addresses value; with id "A" and servings for "B" then "A", the second
            // serving is returned.
            JSONArray services = jsonObject.getJSONArray("services");
            for (int i = 0; i < services.length(); i++) {
                JSONObject serveData = services.getJSONObject(i);
                String name = serveData.getString("name");
                if (name.equals(serviceName)) {
                    JSONArray servings = serveData.getJSONArray("servings");
                    for (int j = 0; j < servings.length(); j++) {
                        JSONObject servingsData = servings.getJSONObject(j);
                        String countryGroup = servingsData.getString("countryGroup");
                        if (countryGroup.equals(id)) {
                            return servingsData.getString("addresses");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Parse errors and missing keys end here, so the method returns "" instead of
            // throwing.
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        mContext = context;
        IMLog.i(TAG, "init GrsManager end");
    }
}
