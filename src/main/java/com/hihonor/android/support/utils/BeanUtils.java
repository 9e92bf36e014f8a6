/*
 * Converts a parsed response map into a FunctionConfig. The version and the channel, category and
 * country strings are copied first. Per-feature switches and properties then come from "config",
 * and question and suggestion form settings with their category trees come from "customizeConfig".
 * Each of the two helpers catches its own exceptions and logs them, so a malformed section leaves
 * the result partly filled rather than failing the whole call.
 */
package com.hihonor.android.support.utils;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.android.support.bean.Function;
import com.hihonor.android.support.bean.FunctionConfig;
import com.hihonor.android.support.bean.NewSuggestionConfig;
import com.hihonor.android.support.bean.SelectType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BeanUtils {
    private static final String TAG = "support.utils" + BeanUtils.class.getSimpleName();

    /**
     * resp map transform to FunctionConfig object
     *
     * @param respMap resp map
     * @return FunctionConfig object
     */
    public static FunctionConfig respMapToFunctionConfig(Map<String, Object> respMap) {
        if (respMap == null) {
            return null;
        }

        FunctionConfig functionConfig = new FunctionConfig();
        try {
            // Reads the version as a Double and truncates it, so 3.0 becomes 3. Only a
            // NumberFormatException falls back to the default version.
            functionConfig.setVersion((int) ((double) respMap.get("version")));
        } catch (NumberFormatException e) {
            functionConfig.setVersion(FunctionConfig.DEFAULT_VERSION);
        }
        functionConfig.setChannel(((String) respMap.get("kbChannel")));
        functionConfig.setProductCategoryCode((String) respMap.get("kbCode"));
        functionConfig.setCountryCode((String) respMap.get("countryCode"));
        setFunctionConfig(respMap, functionConfig);
        setNewSuggestionConfig(respMap, functionConfig);
        return functionConfig;
    }

    /**
     * Turns each "config" entry into a Function named by its key. A String value such as "true"
     * becomes the switch, since Boolean.valueOf is true only for "true" ignoring case. A Map value
     * takes its switch from "enable" and copies every other pair into props as strings. Any other
     * value type is disabled. For example, {"log":{"enable":"true","level":"debug"}} gives an
     * enabled "log" with props {level=debug}.
     */
    private static void setFunctionConfig(Map<String, Object> respMap, FunctionConfig functionConfig) {
        try {
            Map configMap = (Map) respMap.get("config");
            if (configMap == null) {
                return;
            }
            Set<Map.Entry> entrySet = configMap.entrySet();
            for (Map.Entry entry : entrySet) {
                Function function = new Function();
                // Entries with a non-String key are logged and skipped. An exception ends the
                // loop, but functions already added remain.
                if (entry.getKey() instanceof String) {
                    function.setName((String) entry.getKey());
                    Map propsMap = new HashMap<String, String>();
                    function.setProps(propsMap);
                    // 功能开关
                    if (entry.getValue() instanceof String) {
                        function.setEnable(Boolean.valueOf((String) entry.getValue()));
                    } else if (entry.getValue() instanceof Map) {
                        Map value = (Map) entry.getValue();
                        if (value == null || value.isEmpty()) {
                            function.setEnable(Boolean.FALSE);
                        }
                        Object config = value.get("enable");
                        // Only a String "enable" counts; a missing or non-String value leaves the
                        // feature disabled.
                        String enable = "false";
                        if (config instanceof String) {
                            enable = (String) config;
                        }
                        function.setEnable(Boolean.valueOf(enable));
                        Set<Map.Entry> valueSet = value.entrySet();
                        // 功能属性开关
                        for (Map.Entry vEntry : valueSet) {
                            if (!"enable".equals(vEntry.getKey())) {
                                propsMap.put((String) vEntry.getKey(), vEntry.getValue().toString());
                            }
                        }
                    } else {
                        function.setEnable(Boolean.FALSE);
                    }
                    functionConfig.addFunction(function);
                } else {
                    Log.e(TAG, "data struct error : Illegal key, must be String");
                }
            }
        } catch (Exception e) {
            Log.e("setFunctionConfig", "set fail");
        }
    }

    /**
     * Once "customizeConfig" is present, both the question config and the suggestion config are
     * always set, holding defaults when their sub-maps are absent. An exception partway stops the
     * later steps, so the suggestion config and the update time may be left unset.
     */
    private static void setNewSuggestionConfig(Map<String, Object> respMap, FunctionConfig functionConfig) {
        try {
            Map customizeMap = (Map) respMap.get("customizeConfig");
            if (customizeMap == null) {
                return;
            }

            Map exceptionData = (Map) customizeMap.get("exceptionData");
            NewSuggestionConfig questionConfig = new NewSuggestionConfig();
            if (exceptionData != null) {
                questionConfig.setTypes(transformSelectTypes(exceptionData));
                // Only the question form carries the customer-service, frequency and contact
                // flags; the suggestion form below reads just the description and attachment
                // flags.
                questionConfig.setCustomerServiceShow(((Boolean) (exceptionData.get("onlineFlag"))));
                questionConfig.setCustomerServiceJumpUrl((String) (exceptionData.get("yoyoTips")));
                questionConfig.setDescribeMust(((Boolean) (exceptionData.get("contentFlag"))));
                questionConfig.setAttachShow(((Boolean) (exceptionData.get("uploadFlag"))));
                questionConfig.setAttachMust(((Boolean) (exceptionData.get("attachFlag"))));
                questionConfig.setFrequencyShow(((Boolean) (exceptionData.get("frequencyFlag"))));
                questionConfig.setContactShow(((Boolean) (exceptionData.get("contactFlag"))));
                questionConfig.setContactMust(((Boolean) (exceptionData.get("requiredContact"))));
            }
            functionConfig.setQuestionConfig(questionConfig);

            Map suggestionData = (Map) customizeMap.get("suggestionData");
            NewSuggestionConfig suggestionConfig = new NewSuggestionConfig();
            if (suggestionData != null) {
                suggestionConfig.setTypes(transformSelectTypes(suggestionData));
                suggestionConfig.setDescribeMust(((Boolean) (suggestionData.get("contentFlag"))));
                suggestionConfig.setAttachShow(((Boolean) (suggestionData.get("uploadFlag"))));
                suggestionConfig.setAttachMust(((Boolean) (suggestionData.get("attachFlag"))));
            }
            functionConfig.setSuggestionConfig(suggestionConfig);

            functionConfig.setNewSuggestionConfigUpdateTime((String) (customizeMap.get("updateTime")));
        } catch (Exception e) {
            Log.e("setNewSuggestionConfig", "set fail");
        }
    }

    /**
     * Builds one SelectType per top-level item with a non-empty classificationName. The child
     * names are attached, or null when the item has no children, and child entries with empty
     * names are dropped. A missing "configTree" makes the loop throw, and the caller's catch
     * handles it. For example, items A with children A1 and "" plus an unnamed item give
     * [SelectType("A", ["A1"])].
     */
    private static List<SelectType> transformSelectTypes(Map<String, Object> data) {
        List<SelectType> selectTypeList = new ArrayList<>();
        List<Map<String, Object>> configTree = (List<Map<String, Object>>) (data.get("configTree"));
        for (Map<String, Object> item : configTree) {
            List<Map<String, Object>> child = (List<Map<String, Object>>) item.get("child");
            String classificationName = (String) (item.get("classificationName"));
            if (TextUtils.isEmpty(classificationName)) {
                continue;
            }
            if (child == null || child.isEmpty()) {
                SelectType selectType = new SelectType(classificationName, null);
                selectTypeList.add(selectType);
            } else {
                List<String> names = new ArrayList<>();
                for (Map<String, Object> subItem : child) {
                    String subName = (String) subItem.get("classificationName");
                    if (!TextUtils.isEmpty(subName)) {
                        names.add(subName);
                    }
                }
                SelectType selectType = new SelectType(classificationName, names);
                selectTypeList.add(selectType);
            }
        }
        return selectTypeList;
    }
}
