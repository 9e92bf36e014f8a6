/*
 * Gson-mapped description of how a product is discovered and matched: discovery channel, match
 * type and rule, patterns, pairing, binding, device mode and network setup. Integer.MIN_VALUE
 * marks the required integer fields as unset, and checkNonNull tests those together with the
 * patterns and the rule. getMatchRegex turns the patterns into regular expressions according to
 * the rule, so every rule can be applied as a regex. The discovery constants are distinct bits,
 * while the match type constants are plain sequential codes.
 */
package com.hihonor.hwddmp.configmanage;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 匹配信息类
 */
public class Communication {
    /**
     * 使用ble搜索
     */
    public static final int DISCOVERY_TYPE_BLE = 0x01;
    /**
     * 使用br搜索
     */
    public static final int DISCOVERY_TYPE_BR = 0x02;
    /**
     * 使用softAp搜索
     */
    public static final int DISCOVERY_TYPE_SOFT_AP = 0x04;
    /**
     * 使用mDns搜索
     */
    public static final int DISCOVERY_TYPE_MDNS = 0x08;
    /**
     * 使用第三方SDK搜索
     */
    public static final int DISCOVERY_TYPE_THIRD_PARTY_SDK = 0x10;
    /**
     * 使用shelf coap搜索
     */
    public static final int DISCOVERY_TYPE_SHELF_COAP = 0x20;

    /**
     * 未提供MatchType
     */
    public static final int MATCH_TYPE_NONE = 0x00;
    /**
     * 按设备名称匹配
     */
    public static final int MATCH_TYPE_NAME = 0x01;
    /**
     * 按广播 服务 数据匹配
     */
    public static final int MATCH_TYPE_SERVICE = 0x02;
    /**
     * 按返回包匹配
     */
    public static final int MATCH_TYPE_RETURN_PKG = 0x03;

    /**
     * 前缀匹配
     */
    public static final String MATCH_RULE_PREFIX = "PREFIX";

    /**
     * 包含匹配
     */
    public static final String MATCH_RULE_CONTAIN = "CONTAIN";

    /**
     * 完全匹配
     */
    public static final String MATCH_RULE_EXACT = "EXACT";

    /**
     * 正则匹配
     */
    public static final String MATCH_RULE_REGEX = "REGEX";

    /**
     * JSON匹配
     */
    public static final String MATCH_RULE_JSON = "JSON";

    /**
     * 发现类型
     */
    @SerializedName("discovery_type")
    private int discoveryType = Integer.MIN_VALUE;

    /**
     * 数据MTU
     */
    @SerializedName("data_mtu")
    private int dataMtu = -1;

    /**
     * 匹配类型，按设备名称/广播服务数据/返回包匹配
     */
    @SerializedName("match_type")
    private int matchType = Integer.MIN_VALUE;

    /**
     * 匹配模式列表
     */
    @SerializedName("match_pattern")
    private List<String> matchPattern = null;

    /**
     * 匹配规则，正则匹配/包含匹配/完全匹配/前缀匹配/JSON匹配
     */
    @SerializedName("match_rule")
    private String matchRule = "";

    /**
     * 配对类型
     */
    @SerializedName("pair_type")
    private int pairType = 0;

    /**
     * 绑定类型
     */
    @SerializedName("bind_type")
    private int bindType = Integer.MIN_VALUE;

    /**
     * 设备模式
     */
    @SerializedName("device_mode")
    private int deviceMode = 0;

    /**
     * 设备是否有配网功能
     */
    @SerializedName("config_network")
    private boolean needConfigNet = false;

    /**
     * 热点密码
     */
    @SerializedName("ap_passphrase")
    private String apPassphrase = "";

    /**
     * coap发现规则
     */
    @SerializedName("CoapDiscoverRule")
    private ProductCoapDiscoverRule coapDiscoverRule = null;

    /**
     * 判断匹配规则是否为空
     * @return false 匹配规则为空 true 匹配规则不为空
     */
    private boolean checkMatchPattern() {
        // shelf coap的JSON规则不需要匹配模式
        if (discoveryType == DISCOVERY_TYPE_SHELF_COAP && MATCH_RULE_JSON.equals(matchRule)) {
            return true;
        }
        // In every other case at least one pattern is required, and no pattern may be null or
        // empty.
        if (matchPattern == null || matchPattern.size() == 0) {
            return false;
        }
        for (String str : matchPattern) {
            if (TextUtils.isEmpty(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查上述规则是否是不为空
     * @return false为空 true不为空
     */
    public boolean checkNonNull() {
        // Passes only when the patterns pass, discoveryType, matchType and bindType all differ
        // from Integer.MIN_VALUE, and matchRule is non-empty. dataMtu, pairType, deviceMode and
        // the passphrase are not checked.
        return checkMatchPattern()
                && discoveryType != Integer.MIN_VALUE
                && matchType != Integer.MIN_VALUE
                && bindType != Integer.MIN_VALUE
                && !TextUtils.isEmpty(matchRule);

    }

    public String getApPassphrase() {
        return apPassphrase;
    }

    public int getBindType() {
        return bindType;
    }

    public ProductCoapDiscoverRule getCoapDiscoverRule() {
        return coapDiscoverRule;
    }

    /**
     * -1 when data_mtu was absent from the parsed JSON.
     */
    public int getDataMtu() {
        return dataMtu;
    }

    public int getDeviceMode() {
        return deviceMode;
    }

    /**
     * Integer.MIN_VALUE means discovery_type was absent from the parsed JSON.
     */
    public int getDiscoveryType() {
        return discoveryType;
    }

    public List<String> getMatchPattern() {
        return matchPattern;
    }

    /**
     * PREFIX appends (.*) to each literal-quoted pattern, and CONTAIN adds (.*) at both ends.
     * EXACT and any other rule use the quoted pattern alone. Example: "abc" with PREFIX gives
     * \Qabc\E(.*), and with CONTAIN gives (.*)\Qabc\E(.*).
     */
    public List<String> getMatchRegex() {
        if (matchPattern == null) {
            // A null pattern list yields null, while an empty list yields an empty result.
            return null;
        }
        if (MATCH_RULE_REGEX.equals(matchRule)) {
            // REGEX returns the stored list itself, unquoted and unfiltered, so this is the only
            // case where empty entries are kept.
            return matchPattern;
        }
        String prefix = "";
        String suffix = "";
        if (MATCH_RULE_PREFIX.equals(matchRule)) {
            suffix = "(.*)";
        } else if (MATCH_RULE_CONTAIN.equals(matchRule)) {
            prefix = "(.*)";
            suffix = "(.*)";
        }
        List<String> result = new ArrayList<>();
        for (String str : matchPattern) {
            if (str != null && !str.equals("")) {
                // Pattern.quote makes characters such as dots or brackets in a pattern match
                // literally; null and empty patterns are dropped.
                result.add(prefix + Pattern.quote(str) + suffix);
            }
        }
        return result;
    }

    public String getMatchRule() {
        return matchRule;
    }

    public int getMatchType() {
        return matchType;
    }

    public int getPairType() {
        return pairType;
    }

    public boolean needConfigNetwork() {
        return needConfigNet;
    }

    public void setApPassphrase(String apPassphrase) {
        this.apPassphrase = apPassphrase;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public void setCoapDiscoverRule(ProductCoapDiscoverRule coapDiscoverRule) {
        this.coapDiscoverRule = coapDiscoverRule;
    }

    public void setConfigNetwork(boolean configNetwork) {
        needConfigNet = configNetwork;
    }

    public void setDataMtu(int dataMtu) {
        this.dataMtu = dataMtu;
    }

    public void setDeviceMode(int deviceMode) {
        this.deviceMode = deviceMode;
    }

    public void setDiscoveryType(int discoveryType) {
        this.discoveryType = discoveryType;
    }

    public void setMatchPattern(List<String> matchPattern) {
        this.matchPattern = matchPattern;
    }

    public void setMatchRule(String matchRule) {
        this.matchRule = matchRule;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public void setPairType(int pairType) {
        this.pairType = pairType;
    }

    @Override
    public String toString() {
        // Only the pattern list and the rule are printed, so the passphrase does not appear in
        // this string.
        return "Communication{" + "matchPattern=" + matchPattern
                + ", matchRule='" + matchRule + '\'' + '}';
    }
}
