/*
 * Holds per-product CoAP discovery rules and uses them to work out which product sent a discovery
 * reply. recordConfigCoapShelfRule parses each product's rule JSON. It stores the scan settings in
 * mScanInfoMap and the match conditions in mMatchInfoMap, both keyed by product id. matchProduct
 * flattens a reply JSON object into key/value pairs and returns the first product whose conditions
 * are all satisfied. The class is a lazily created singleton, so both concurrent maps are shared
 * by every caller of getInstance.
 */
package com.hihonor.hwddmp.configmanage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * coap设备匹配类
 */
public class CoapDeviceMatcher {
    private static final String TAG = "CoapDeviceMatcher";
    private static final String TAG_FLAG = "TAG";
    /**
     * A rule whose TAG entry carries this value is satisfied when the reply lacks the rule key or
     * has the same value, instead of needing the key to be present.
     */
    private static final String TAG_VALUE_MATCH_WHEN_NOT_FOUND = "MATCH_WHEN_NOT_FOUND";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile CoapDeviceMatcher sInstance = null;
    private ConcurrentHashMap<String, ProductCoapDiscoverRule.MatchInfo> matchInfoRuleList =
            new ConcurrentHashMap<>();

    /**
     * Scan settings per product id, filled by recordConfigCoapShelfRule and handed out live by
     * getScanInfo.
     */
    private ConcurrentHashMap<String, ScanInfo> mScanInfoMap =
            new ConcurrentHashMap<>();

    /**
     * Match conditions per product id; a later successful parse for the same id replaces the
     * earlier list.
     */
    private ConcurrentHashMap<String, List<ProductCoapDiscoverRule.MatchInfo>> mMatchInfoMap =
            new ConcurrentHashMap<>();

    /**
     * 获得coap实例
     *
     * @return coap设备匹配类实例
     */
    public static CoapDeviceMatcher getInstance() {
        if (sInstance == null) {
            synchronized (CoapDeviceMatcher.class) {
                if (sInstance == null) {
                    sInstance = new CoapDeviceMatcher();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns false when some reply entry has the rule key with a different value, and true when
     * the reply does not contain the key. Example: rule ver=2 fails against reply {ver:3} and
     * passes against {model:X}. A null reply or an empty rule key or value gives false.
     */
    private boolean isReplyMatchWhenNotFound(List<ProductCoapDiscoverRule.MatchInfo> replyMessage,
                                             String ruleMatchKey, String ruleMatchValue) {
        if (replyMessage == null || TextUtils.isEmpty(ruleMatchKey)
                || TextUtils.isEmpty(ruleMatchValue)) {
            return false;
        }
        for (ProductCoapDiscoverRule.MatchInfo info : replyMessage) {
            String key = info.getKey();
            String value = info.getValue();
            if (ruleMatchKey.equals(key) && !ruleMatchValue.equals(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each array element becomes one MatchInfo. A "TAG" entry fills the tag fields, and any other
     * entry fills key and value, with a later such entry overwriting an earlier one. An empty
     * array or malformed JSON returns false and leaves mMatchInfoMap unchanged.
     */
    private boolean parseMatchInfoJson(String productId, String coapDiscoverRuleJson) {
        LogUtil.i(TAG, "parseMatchInfoJson productId:" + productId);
        JSONArray jsonArray;
        JSONObject jsonObject;
        List<ProductCoapDiscoverRule.MatchInfo> matchInfoList = new ArrayList<>();
        try {
            jsonArray = new JSONArray(coapDiscoverRuleJson);
            if (jsonArray.length() == 0) {
                LogUtil.e(TAG, "jsonArray length is 0");
                return false;
            }
            for (int j = 0; j < jsonArray.length(); j++) {
                jsonObject = jsonArray.optJSONObject(j);
                Iterator<String> iterator = jsonObject.keys();
                ProductCoapDiscoverRule.MatchInfo info = new ProductCoapDiscoverRule.MatchInfo();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String valueStr = jsonObject.optString(key);
                    if (key.equals(TAG_FLAG)) {
                        info.setTagKey(TAG_FLAG);
                        info.setTagValue(valueStr);
                        continue;
                    }
                    info.setKey(key);
                    info.setValue(valueStr);
                }
                matchInfoList.add(info);
            }
            mMatchInfoMap.put(productId, matchInfoList);
        } catch (JSONException exception) {
            LogUtil.e(TAG, "parseMatchInfoJson JSONException:" + exception.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Returns null on malformed JSON. Gson also returns null for null or empty input, which the
     * caller treats the same way.
     */
    private ProductCoapMatchRule parseMatchRuleInfo(String coapRuleInfo) {
        Gson gson = new Gson();
        ProductCoapMatchRule coapMatchRuleMap;
        try {
            coapMatchRuleMap = gson.fromJson(coapRuleInfo,
                    new TypeToken<ProductCoapMatchRule>() {
                    }.getType());
        } catch (JsonSyntaxException | JsonIOException exception) {
            LogUtil.e(TAG, "parseMatchRuleInfo JsonSyntaxException or "
                    + "JsonIOException:" + exception.getMessage());
            return null;
        }
        return coapMatchRuleMap;
    }

    /**
     * Each top-level field becomes its own untagged MatchInfo, with its value turned into a string
     * by optString. Unparsable input yields an empty list, so only MATCH_WHEN_NOT_FOUND rules can
     * still be satisfied.
     */
    private List<ProductCoapDiscoverRule.MatchInfo> parseReplyMessageJson(String inputData) {
        JSONObject jsonObject;
        try {
            List<ProductCoapDiscoverRule.MatchInfo> matchInfoList = new ArrayList<>();
            jsonObject = new JSONObject(inputData);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String valueStr = jsonObject.optString(key);
                ProductCoapDiscoverRule.MatchInfo info = new ProductCoapDiscoverRule.MatchInfo();
                info.setKey(key);
                info.setValue(valueStr);
                matchInfoList.add(info);
            }

            return matchInfoList;
        } catch (JSONException e) {
            LogUtil.e(TAG, "parseReplyMessageJson JSONException, input is "
                    + inputData);
        }
        return new ArrayList<>();
    }

    /**
     * 获得扫描信息
     *
     * @return 扫描信息
     */
    public ConcurrentHashMap<String, ScanInfo> getScanInfo() {
        // Returns the live map, not a copy, so callers see later recordings and can modify it.
        return mScanInfoMap;
    }

    /**
     * 根据应答报文，匹配产品pid
     *
     * @param replyMessage 应答报文
     * @return 匹配结果
     */
    public String matchProduct(String replyMessage) {
        // An empty string, not null, means that no product matched.
        String outProductId = "";
        List<ProductCoapDiscoverRule.MatchInfo> ruleInReplyMessage =
                parseReplyMessageJson(replyMessage);
        Iterator<Map.Entry<String, List<ProductCoapDiscoverRule.MatchInfo>>> iterator =
                mMatchInfoMap.entrySet().iterator();
        // Products are tried in the map's iteration order, which ConcurrentHashMap does not
        // define, and the first full match wins.
        while (iterator.hasNext()) {
            Map.Entry<String, List<ProductCoapDiscoverRule.MatchInfo>> entry = iterator.next();
            String productId = entry.getKey();
            List<ProductCoapDiscoverRule.MatchInfo> matchInfoRule = entry.getValue();
            if (matchInfoRule == null) {
                LogUtil.e(TAG, "matchInfoRuleList is null");
                return null;
            }
            int count = 0;
            for (ProductCoapDiscoverRule.MatchInfo info : matchInfoRule) {
                String ruleMatchKey = info.getKey();
                String ruleMatchValue = info.getValue();
                String ruleMatchTagValue = info.getTagValue();
                // A rule with an empty key or value ends evaluation of this product's remaining
                // rules, keeping the count reached so far.
                if (TextUtils.isEmpty(ruleMatchKey) || TextUtils.isEmpty(ruleMatchValue)) {
                    break;
                }
                if (TAG_VALUE_MATCH_WHEN_NOT_FOUND.equals(ruleMatchTagValue)) {
                    if (isReplyMatchWhenNotFound(ruleInReplyMessage, ruleMatchKey, ruleMatchValue)) {
                        ++count;
                    }
                    continue;
                }
                // A plain rule adds one for each reply entry that MatchInfo.equals accepts.
                for (ProductCoapDiscoverRule.MatchInfo infoInReplyMessage : ruleInReplyMessage) {
                    if (infoInReplyMessage.equals(info)) {
                        ++count;
                    }
                }
            }
            // A product matches when the count reaches its number of rules. For example, two rules
            // that are both satisfied give a count of 2, and 2 >= 2.
            if (count >= matchInfoRule.size()) {
                LogUtil.i(TAG, "match Success ProductId:" + productId);
                outProductId = productId;
                return outProductId;
            }
            LogUtil.e(TAG, "no match rule");
        }
        return outProductId;
    }

    /**
     * 记录产品的coap匹配规则，返回配置成功的产品id。
     */
    public List<String> recordConfigCoapShelfRule(List<ProductCoapMatchRule> productCoapMatchRules) {
        LogUtil.i(TAG, "recordConfigCoapShelfRule");
        List<String> successProIds = new ArrayList<>();
        // A product is skipped without updating either map when its rule string fails to parse or
        // has no discover rule or no scan info.
        for (ProductCoapMatchRule pro : productCoapMatchRules) {
            String productId = pro.getProductId();
            ProductCoapMatchRule coapMatchRuleMap = parseMatchRuleInfo(pro.getMatchRule());
            if (coapMatchRuleMap == null) {
                LogUtil.e(TAG, "coapMatchRuleMap is null");
                continue;
            }
            ProductCoapDiscoverRule coapDiscoverRule = coapMatchRuleMap.getCoapDiscoverRule();
            if (coapDiscoverRule == null) {
                LogUtil.e(TAG, "coapDiscoverRule is null");
                continue;
            }
            /*
            * Scan info
            * */
            ScanInfo scanInfo = coapDiscoverRule.getScanInfo();
            if (scanInfo == null) {
                LogUtil.e(TAG, "scanInfo is null");
                continue;
            }
            // Scan info is stored before the match info is parsed, so a product can stay in
            // mScanInfoMap even when it is left out of the returned ids.
            mScanInfoMap.put(productId, scanInfo);
            /*
             * Match info
             * */
            if (parseMatchInfoJson(productId, coapDiscoverRule.getMatchInfo())) {
                successProIds.add(productId);
                continue;
            }
            LogUtil.e(TAG, "rule config fail proId:" + productId);
        }
        return successProIds;
    }
}
