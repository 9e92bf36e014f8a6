/*
 * Decides whether a JS method may run on a page by comparing the method's permitted group names
 * with rules that map URL regular expressions to group names. Builder.addRule collects the rules
 * into a map, and build hands that same map to the manager. With no rules at all, only methods
 * permitted for "EXTERNAL" pass. Because the map is shared rather than copied, rules added to the
 * builder after build also reach the built manager, provided at least one rule existed before
 * build.
 */
package com.hihonor.hm.h5.container.js.permission;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 权限控制类
 *
 */
public class JsRuleManager {
    /**
     * 根据URL的规则获取该规则下的方法组名称的Map，Key为URL的规则，value为对应的方法组名称列表
     * key: 根据URL加载对应规则
     * value: ["方法组名称1", ..., "方法组名称n"]
     */
    public Map<String, List<String>> rules;

    public JsRuleManager(Builder builder) {
        rules = Builder.getRules(builder);
    }

    /**
     * 权限判断逻辑
     *
     * @param url 当前URL
     * @param methodAuthList 权限控制列表
     * @return 是否拉起某个JS方法
     */
    public boolean isAllowed(String url, String[] methodAuthList) {
        boolean isCallMethod = false;

        // A null or empty URL is always refused, even for "EXTERNAL" methods.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (this.rules == null || this.rules.isEmpty()) {
            return matchesExternal(methodAuthList);
        }
        for (Map.Entry<String, List<String>> rule : this.rules.entrySet()) {
            String key = rule.getKey();
            List<String> valueList = rule.getValue();
            String[] value = valueList.toArray(new String[valueList.size()]);
            // Each pattern is compiled again on every call, and an invalid pattern throws
            // PatternSyntaxException. find matches anywhere in the URL, so a rule must be anchored
            // to match only prefixes.
            Pattern pattern = Pattern.compile(key);
            Matcher matcher = pattern.matcher(url);
            // 正则匹配附合，检查是否重叠
            if (matcher.find()) {
                isCallMethod = containsAny(methodAuthList, value);
            } else {
                isCallMethod = matchesExternal(methodAuthList);
            }
            if (isCallMethod) {
                break;
            }
        }
        return isCallMethod;
    }

    /**
     * 判断methodAuthList是否为外部链接权限组合
     *
     * @param methodAuthList 权限控制列表
     * @return 是否为外部链接权限
     */
    public final boolean matchesExternal(String[] methodAuthList) {
        String[] externalRule = new String[] {"EXTERNAL"};
        return containsAny(methodAuthList, externalRule);
    }

    /**
     * 判断methodAuthList是否在指定权限
     *
     * @param first 权限组1
     * @param second 权限组2
     * @return 两个权限组是否有交集
     */
    public final boolean containsAny(String[] first, String[] second) {
        // A null array on either side counts as no overlap. Names are compared exactly, so case
        // and whitespace must match.
        if (first == null || second == null) {
            return false;
        }

        // 循环遍历两个数组中的元素，判断是否有共同元素
        for (String s1 : first) {
            for (String s2 : second) {
                if (s1.equals(s2)) {
                    return true;
                }
            }
        }

        // 没有共同元素
        return false;
    }

    /**
     * 权限限制的组装方法
     */
    public static class Builder {
        /**
         * 正则规则，用来描述URL规则
         */
        public String name;
        /**
         * 所需权限组的名称
         */
        public List<String> groups;
        /**
         * URL规则与方法组的对应关系
         */
        public Map<String, List<String>> rules;

        /**
         * 构造器
         */
        public Builder() {
        }

        /**
         * Returns the builder's own map, not a copy; it is null when addRule was never called.
         */
        public static Map getRules(Builder builder) {
            return builder.rules;
        }

        /**
         * 添加规则
         *
         * @param name 正则规则，用来描述URL规则
         * @param groups 可变参数，一个或者多个方法组名称列表
         * @return 构建器内部
         */
        public Builder addRule(@NonNull String name, @NonNull String... groups) {
            // The name and groups fields keep only the most recent rule; the map is what holds all
            // of them.
            this.name = name;
            if (this.groups == null) {
                this.groups = new ArrayList<>();
                // Arrays.asList wraps the varargs array in a fixed-size list.
                this.groups = Arrays.asList(groups);
            } else {
                this.groups = Arrays.asList(groups);
            }

            if (rules == null) {
                rules = new HashMap<>();
            }
            // Adding the same pattern again replaces its earlier group list, and HashMap keeps no
            // order among patterns.
            rules.put(this.name, this.groups);

            return this;
        }

        /**
         * 构建方法，用来构建此权限管控对象
         *
         * @return JsRuleManager对象
         */
        public JsRuleManager build() {
            return new JsRuleManager(this);
        }
    }
}
