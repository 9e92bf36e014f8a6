/*
 * Routes CoAP device discovery to two backends chosen by ownership bits in a DiscoverFilter:
 * MLinkCoapDiscovery for the Honor bit and MLinkCoapShelfDiscovery for the Third bit. Before a
 * Third discovery starts, product communication entries from ConfigJsonManager are filtered,
 * serialized with Gson and pushed to the shelf backend as match rules. Start packs both backend
 * results into one int. Stop returns early on an Honor failure. onDestroy tears down both backends
 * and drops the singleton, so the next getInstance builds fresh ones.
 */
package com.hihonor.hwddmp.discover;

import android.content.Context;

import com.google.gson.Gson;
import com.hihonor.hwddmp.configmanage.Communication;
import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.configmanage.ProductCoapDiscoverRule;
import com.hihonor.hwddmp.configmanage.ProductCoapMatchRule;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MLinkCoapManager {
    private static final String TAG = "MLinkCoapManager";

    private static final int SUCCESS = 0;

    private static final int ERROR = -1;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance; onDestroy resets it to null.
     */
    private static volatile MLinkCoapManager sInstance;

    private MLinkCoapDiscovery mMLinkCoapDiscovery;

    private MLinkCoapShelfDiscovery mMLinkCoapShelfDiscovery;

    private Context mContext;

    /**
     * Multiplier that places the Honor result above the shelf result in startDiscovery's combined
     * return value.
     */
    private static final int ERROR_RESULT = 10000;

    private MLinkCoapManager(Context context) {
        mContext = context;
        init(context);
    }

    /**
     * The context is used only when the instance is first created; later calls ignore it and
     * return the existing instance.
     */
    public static MLinkCoapManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MLinkCoapManager.class) {
                if (sInstance == null) {
                    sInstance = new MLinkCoapManager(context);
                }
            }
        }

        return sInstance;
    }

    private void init(Context context) {
        LogUtil.i(TAG, new String[] {"init..."});
        mMLinkCoapDiscovery = MLinkCoapDiscovery.getInstance(context);
        mMLinkCoapShelfDiscovery = MLinkCoapShelfDiscovery.getInstance(context);
    }

    /**
     * Builds the shelf match-rule list from the per-product communication map and hands it to the
     * shelf backend. Returns ERROR when the context or the map is null, or when the backend
     * reports no successfully configured product ids.
     */
    private int updateCoapShelfConfigJsonRule() {
        LogUtil.i(TAG, new String[] {"updateCoapShelfConfigJsonRule"});

        Map<String, List<Communication>> comMap;
        if (mContext == null) {
            LogUtil.e(TAG, "mContext is null");
            return ERROR;
        }

        ConfigJsonManager cjmgr = ConfigJsonManager.getInstance(mContext);
        comMap = cjmgr.getCommunicationList();
        if (comMap == null) {
            LogUtil.e(TAG, "comMap is null");
            return ERROR;
        }

        List<ProductCoapMatchRule> productCoapMatchRuleList = new ArrayList<>();
        List<Communication> comList;
        Iterator<Map.Entry<String, List<Communication>>> iter =
                comMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, List<Communication>> entry = iter.next();
            if (entry == null) {
                continue;
            }
            String proId = entry.getKey();
            comList = entry.getValue();
            if (comList == null) {
                LogUtil.e(TAG, " comList is null ");
                continue;
            }

            ProductCoapMatchRule productCoapMatchRule = new ProductCoapMatchRule();
            for (int i = 0; i < comList.size(); i++) {
                Communication com = comList.get(i);
                if (com == null) {
                    continue;
                }

                // Only entries with match type 3 and discovery type 32 are used, so a product
                // without such entries adds nothing to the list.
                if (com.getMatchType() != 3 || com.getDiscoveryType() != 32) {
                    continue;
                }
                ProductCoapDiscoverRule coapDisRule = com.getCoapDiscoverRule();
                Gson gson = new Gson();
                String discoverRuleStr = gson.toJson(coapDisRule);
                // Wraps the serialized rule under a CoapDiscoverRule key, e.g. {...} becomes
                // {"CoapDiscoverRule":{...}}.
                discoverRuleStr = "{\"CoapDiscoverRule\":" + discoverRuleStr + "}";
                // One object per product receives the product id and rule string for every
                // matching entry, and it is added to the list once per match.
                productCoapMatchRule.setProductId(proId);
                productCoapMatchRule.setMatchRule(discoverRuleStr);
                productCoapMatchRuleList.add(productCoapMatchRule);
            }
        }
        // Only the returned list of configured product ids is checked; null or empty counts as
        // failure.
        List<String> configSucProIdList =
                mMLinkCoapShelfDiscovery.setConfigCoapShelfRule(productCoapMatchRuleList);
        if (configSucProIdList == null || configSucProIdList.isEmpty()) {
            LogUtil.e(TAG, "configSucProIdList is empty");
            return ERROR;
        }
        return SUCCESS;
    }

    /**
     * The shelf backend is destroyed before the main one. A caller still holding this object
     * afterwards sees a null context, so rule updates return ERROR.
     */
    public void onDestroy() {
        LogUtil.i(TAG, new String[] {"onDestroy."});
        mMLinkCoapShelfDiscovery.onDestroy();
        mMLinkCoapDiscovery.onDestroy();
        mContext = null;
        sInstance = null;
    }

    /**
     * Start device discovery
     *
     * @param moduleName  moduleName
     * @param subscribeInfo  subscribeInfo
     * @param callback  callback
     * @param discoverFilter  discoverFilter
     * @return Error code, 0 means success, other values mean failure
     */
    public int startDiscovery(String moduleName,
                              SubscribeInfo subscribeInfo,
                              InnerDiscoveryCallback callback,
                              DiscoverFilter discoverFilter) {
        // discoverFilter must be non-null because its ownership bits are read directly. Both bits
        // may be set, and then both backends start. A backend that is not selected contributes
        // SUCCESS.
        int result = SUCCESS;
        int shelfResult = SUCCESS;

        if ((discoverFilter.getDeviceOwnership() &
                DiscoverFilter.DeviceOwnership.Honor.getValue()) != 0) {
            LogUtil.i(TAG, new String[] {"DiscoverFilter is Honor"});
            result = mMLinkCoapDiscovery.startDiscovery(moduleName, subscribeInfo, callback);
        }

        if ((discoverFilter.getDeviceOwnership() &
                DiscoverFilter.DeviceOwnership.Third.getValue()) != 0) {
            LogUtil.i(TAG, new String[] {"DiscoverFilter is Third"});
            int setRuleResult = updateCoapShelfConfigJsonRule();
            if (setRuleResult != 0) {
                LogUtil.i(TAG, new String[]{"updateCoapShelfConfigJsonRule fail"});
                // The shelf backend is not started; the Honor result stays in the upper part and
                // the rule-config failure code fills the lower part.
                return result * ERROR_RESULT +
                        ReportEvent.DiscoveryErrorCode.COAP_MANAGER_RULE_CONFIG_FAIL.getErrorCode();
            }
            shelfResult = mMLinkCoapShelfDiscovery.startDiscovery(moduleName, subscribeInfo, callback);
        }
        // Example: Honor returns 0 and shelf returns 7, giving 7; Honor returns -1 and shelf
        // returns 0, giving -10000.
        return result * ERROR_RESULT + shelfResult;
    }

    /**
     * The shelf backend is stopped only if the Honor stop succeeded or was not selected. An Honor
     * failure code is returned as is, not packed like startDiscovery's result.
     */
    public int stopDiscovery(String moduleName, int requestId, DiscoverFilter discoverFilter) {
        int result = SUCCESS;

        if ((discoverFilter.getDeviceOwnership() &
                DiscoverFilter.DeviceOwnership.Honor.getValue()) != 0) {
            LogUtil.i(TAG, new String[] {"DiscoverFilter is Honor"});
            result = mMLinkCoapDiscovery.stopDiscovery(moduleName, requestId);
        }
        if (result != SUCCESS) {
            return result;
        }

        if ((discoverFilter.getDeviceOwnership() &
                DiscoverFilter.DeviceOwnership.Third.getValue()) != 0) {
            LogUtil.i(TAG, new String[] {"DiscoverFilter is Third"});
            result = mMLinkCoapShelfDiscovery.stopDiscovery(moduleName, requestId);
        }
        return result;
    }

    /**
     * stop device discovery
     * @param moduleName module whose discovery is stopped
     * @return error code 0:success, other:failed
     */
    public int stopDiscovery(String moduleName) {
        if (moduleName == null) {
            LogUtil.e(TAG, "stopDiscovery, input is null");
            return ERROR;
        }
        // Both backends are stopped by module name, shelf first, and their results are ignored, so
        // any non-null name returns SUCCESS.
        mMLinkCoapShelfDiscovery.stopDiscovery(moduleName);
        mMLinkCoapDiscovery.stopDiscovery(moduleName);
        LogUtil.i(TAG, new String[] {"stopDiscovery success, moduleName: "
                + DeviceInfoUtils.toBehindHalfStrForPrint(moduleName)});
        return SUCCESS;
    }
}
