/*
 * Validates the scope list of an OTA check request. parseScope reads the "scope" array from the
 * JSON data into a set, and isValidScopeSet accepts it only when it is non-empty and every entry
 * is "ota" or "mcu". Empty input and disallowed entries give null, while a missing, empty or
 * unparsable array gives an empty set.
 */
package com.hihonor.magichome.activity.home.operator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.HashSet;
import java.util.Set;

public class CheckOtaOperator {

    private static final String TAG = "CheckOtaOperator";

    /**
     * ota 检测类型tag标签信息
     */
    public static final Set<String> allowedScopes = new HashSet<>();

    static {
        allowedScopes.add("ota");
        allowedScopes.add("mcu");
    }

    public static boolean isValidScopeSet(Set<String> scopes) {
        if (scopes == null || scopes.isEmpty()) {
            return false;
        }
        for (String scope : scopes) {
            if (!allowedScopes.contains(scope)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 解析scope，参数无效或scope非法时返回null
     */
    public static Set<String> parseScope(String data) {
        LogUtil.info(TAG, "parseScope...");
        if (StringUtil.isEmpty(data)) {
            LogUtil.warn(TAG, "invalid param data");
            return null;
        }
        Set<String> scopeSet = new HashSet<>();
        try {
            // Malformed JSON, or a missing "scope" key that makes jsonArray null, ends in the
            // catch, which leaves the set empty.
            JSONArray jsonArray = JSON.parseObject(data).getJSONArray("scope");
            for (int index = 0; index < jsonArray.size(); index++) {
                scopeSet.add(jsonArray.getString(index));
            }
        } catch (Exception e) {
            scopeSet.clear();
            LogUtil.error(TAG, "parse param error" + e.getMessage());
        }
        // An empty set is returned here rather than null, unlike the null returned for empty input
        // or disallowed entries.
        if (scopeSet.isEmpty()) {
            LogUtil.warn(TAG, "scope empty");
            return scopeSet;
        }

        // For example, {"scope":["ota","wifi"]} fails because "wifi" is not allowed, so null is
        // returned; a duplicate such as ["ota","ota"] collapses to one entry and passes.
        if (!isValidScopeSet(scopeSet)) {
            LogUtil.warn(TAG, "scope invalid");
            return null;
        }
        return scopeSet;
    }
}
