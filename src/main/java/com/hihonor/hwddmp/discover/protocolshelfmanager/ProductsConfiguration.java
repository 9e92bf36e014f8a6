/*
 * Loads per-product discovery settings from the JSON configuration manager and answers which
 * discovery modes a product id needs. A background thread started by the constructor fills a
 * concurrent map of DiscoverConfiguration entries, and the map-reading getters refill it on demand
 * while it is still empty. getDiscoveryModeList reads discovery types straight from the
 * configuration manager instead of the map, and translates each type into the mode codes
 * DiscoveryBusinessProcessor switches on. The public methods are synchronized on the instance, so
 * a refresh and a lookup never interleave.
 */
package com.hihonor.hwddmp.discover.protocolshelfmanager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.configmanage.ConfigKeyType;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ProductsConfigurations: ConfigJson to Java Object ( cache + executor thread )
 */
public class ProductsConfiguration {
    private static final String MODULE = "Discovery";

    private static final String SUB_MODULE = "ProtocolShelf";

    private static final String CLASS = "ProductsConfiguration";

    private static final String TAG = "MagicLink";

    private static final String LOG_TITLE = String.format("[%s][%s][%s]", MODULE, SUB_MODULE, CLASS);

    /**
     * Takes three more arguments, the method name, a message and an error number, e.g.
     * "[Discovery][ProtocolShelf][ProductsConfiguration] refresh: Context null, ERRNO=31900002".
     */
    private static final String TEMPLATE = String.format("%s %s", ProductsConfiguration.LOG_TITLE, "%s: %s, ERRNO=%s");

    /**
     * Keyed by product id; the code here only adds or overwrites entries and never removes them.
     */
    private final ConcurrentHashMap<String, DiscoverConfiguration> mDiscoverConfigurationsMap;

    public ProductsConfiguration() {
        mDiscoverConfigurationsMap = new ConcurrentHashMap<>();
        // Runs the first load off the caller's thread; until it finishes, the getters wait on the
        // same lock or load the map themselves if it is still empty.
        new Thread(() -> refreshDiscoverConfigurations(mDiscoverConfigurationsMap)).start();
    }

    /**
     * Only called from synchronized methods. A failed or empty load writes nothing, so every later
     * call retries it and reads the JSON again.
     */
    private void checkDiscoverConfigurationsMapStatus() {
        if (mDiscoverConfigurationsMap.size() == 0) {
            refreshDiscoverConfigurations(mDiscoverConfigurationsMap);
        }
    }

    /**
     * Get all configurations in the ConcurrentHashMap type
     *
     * @return the ConcurrentHashMap among all configurations
     */
    public synchronized ConcurrentHashMap<String, DiscoverConfiguration> getDiscoverConfigurationMap() {
        checkDiscoverConfigurationsMapStatus();
        // The live map is returned, so the caller sees later refreshes and can change its entries.
        return mDiscoverConfigurationsMap;
    }

    /**
     * Get discovery mode code by the productID
     *
     * @param productId the product ID
     * @return the mode code
     */
    public synchronized int getDiscoveryMode(String productId) throws IllegalArgumentException {
        if (TextUtils.isEmpty(productId)) {
            LogUtil.i(TAG, String.format("%s, getDiscoveryMode: productId null, return NAME_MATCH_ALL_PRODUCTS_MODE",
                ProductsConfiguration.LOG_TITLE));
            // An empty or null id means name matching across all products, code 1.
            return 1;
        }

        checkDiscoverConfigurationsMapStatus();
        DiscoverConfiguration discoverConfiguration = mDiscoverConfigurationsMap.get(productId);
        if (discoverConfiguration == null) {
            LogUtil.e(TAG, String.format(TEMPLATE, "getDiscoveryMode", "Unknown Product ID: " + productId,
                31900001));
            // Thrown for any id the map lacks, including when the refresh loaded nothing usable.
            throw new IllegalArgumentException(String.format("getDiscoveryMode: Unknown Product ID: %s", productId));
        }
        int discoveryType = discoverConfiguration.getDiscoveryType();
        // Maps configuration types to mode codes: type 1 gives 2, type 16 gives 3, anything else
        // gives -1.
        switch (discoveryType) {
            case 1:
                LogUtil.i(TAG,
                    String.format("%s, getDiscoveryMode: NAME_MATCH_SPECIFIED_PRODUCTS_MODE", LOG_TITLE));
                return 2;
            case 16:
                LogUtil.i(TAG,
                    String.format("%s, getDiscoveryMode: THIRD_PARTY_SDK_MODE", LOG_TITLE));
                return 3;
            default:
                LogUtil.i(TAG,
                    String.format("%s, getDiscoveryMode: UNKNOWN_MODE", LOG_TITLE));
                return -1;
        }
    }

    @NonNull
    public synchronized List<Integer> getDiscoveryModeList(String productId) {
        // Unlike getDiscoveryMode, this asks the configuration manager directly and never touches
        // the cached map or throws.
        if (TextUtils.isEmpty(productId)) {
            LogUtil.i(TAG, "getDiscoveryMode: productId null");
            return new ArrayList<Integer>() {{ add(1); }};
        }

        // Example: a product configured with types [1, 2] yields modes [2, 5]; [16, 7] yields [3],
        // the unknown 7 being logged and dropped.
        List<Integer> integers = ConfigJsonManager.getInstance(SystemUtils.getMyContext())
                .getIntegerList(ConfigKeyType.ALL_DISCOVERY_TYPE, productId);
        if (integers == null) {
            LogUtil.e(TAG, "getIntegerList null from ConfigJsonManager");
            // The single -1 makes startDiscovery return its error code rather than the plain -1
            // failure.
            return new ArrayList<Integer>() {{ add(-1); }};
        }
        List<Integer> modeList = new ArrayList<>();
        for (int dType : integers) {
            switch (dType) {
                case 1:
                    LogUtil.i(TAG,
                            "getDiscoveryMode: ble specified products mode");
                    modeList.add(2);
                    break;
                case 16:
                    LogUtil.i(TAG,
                            "getDiscoveryMode: third party sdk mode");
                    modeList.add(3);
                    break;
                case 2:
                    LogUtil.i(TAG,
                            "getDiscoveryMode: br specified products mode");
                    modeList.add(5);
                    break;
                default:
                    LogUtil.e(TAG,
                            "getDiscoveryMode: unknown discovery type");
                    break;
            }
        }
        return modeList;
    }

    @VisibleForTesting
    public synchronized void refreshDiscoverConfigurations(
        ConcurrentHashMap<String, DiscoverConfiguration> discoverConfigurationsMap) {
        Context context = SystemUtils.getMyContext();
        if (context == null) {
            LogUtil.e(TAG,
                String.format(TEMPLATE, "refresh", "Context null", 31900002));
            return;
        }
        ConfigJsonManager.getInstance(context).updateConfig();
        // get from json
        Map<String, List<String>> matchPatternLists =
            ConfigJsonManager.getInstance(context).getStringList(ConfigKeyType.ALL_MATCH_PATTERN);

        Map<String, String> matchRulesMap =
            ConfigJsonManager.getInstance(context).getString(ConfigKeyType.ALL_MATCH_RULE);

        Map<String, Integer> discoveryTypeMap =
            ConfigJsonManager.getInstance(context).getInteger(ConfigKeyType.ALL_DISCOVERY_TYPE);

        // null return check
        if (matchPatternLists == null || matchRulesMap == null || discoveryTypeMap == null) {
            LogUtil.e(TAG,
                String.format(TEMPLATE, "refresh", "Got null result from ConfigJsonManager",
                    31900002));
            return;
        }

        // update
        Iterator<String> iterator = matchPatternLists.keySet().iterator();
        while (iterator.hasNext()) {
            String productId = iterator.next();
            List<String> matchPatternList = matchPatternLists.get(productId);
            String matchRule = matchRulesMap.get(productId);
            Integer discoveryType = discoveryTypeMap.get(productId);
            // A product is skipped unless it has at least one pattern, a non-empty rule and a
            // type; the other products still load.
            if (matchPatternList == null || matchPatternList.size() == 0 || TextUtils.isEmpty(matchRule)
                || discoveryType == null) {
                LogUtil.e(TAG,
                    String.format(TEMPLATE, "refresh",
                        "Null in the configuration obtained from the ConfigJsonManager",
                        31900002));
                continue;
            }
            // put overwrites any entry for the same id, so a later refresh replaces it with the
            // new values.
            discoverConfigurationsMap.put(productId,
                new DiscoverConfiguration(productId, matchPatternList, matchRule, discoveryType));
        }
    }
}
