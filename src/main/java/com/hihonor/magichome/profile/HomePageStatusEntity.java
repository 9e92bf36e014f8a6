/*
 * Maps a JSON entry that pairs a product id with a list of home page status entries. Each
 * HomePageStatus describes how one status is shown: a type, a function key, prefix, suffix, custom
 * text, an attribute, a condition configuration switch and a list of display conditions. Each
 * DisplayCondtion names a condition, a compare operator, a function identification and a function
 * property. The classes only hold fields and accessors for fastjson; nothing here evaluates the
 * conditions or builds the shown text.
 */
package com.hihonor.magichome.profile;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 动态设备UI实体类
 */
@Keep
public class HomePageStatusEntity {

    /**
     * prdId
     */
    @JSONField(name = "prdId")
    private String prdId;

    /**
     * 多种状态数组列表
     */
    @JSONField(name = "homepageStatus")
    private List<HomePageStatus> homepageStatus;

    /**
     * Returns the list itself, not a copy, and null when the JSON had no "homepageStatus".
     */
    public List<HomePageStatus> getHomepageStatus() {
        return homepageStatus;
    }

    public String getPrdId() {
        return prdId;
    }

    public void setHomepageStatus(List<HomePageStatus> homepageStatus) {
        this.homepageStatus = homepageStatus;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    /**
     * Nested HomePageStatus entries print through their own toString.
     */
    @Override
    public String toString() {
        // Concatenation inside each append turns a null field into the text "null".
        return new StringBuffer()
                .append("HomePageStatusEntity{")
                .append("prdId='" + prdId + "'")
                .append(", homepageStatus=" + homepageStatus)
                .toString();
    }


    /**
     * Static nested class, so an instance can be created without an outer HomePageStatusEntity.
     */
    @Keep
    public static class HomePageStatus {

        /**
         * Prints every field including the condition list, each condition through its own
         * toString.
         */
        @Override
        public String toString() {
            return new StringBuffer()
                    .append("HomePageStatus{")
                    .append("displayContentSuffix='" + displayContentSuffix + "'")
                    .append(", statusType='" + statusType + "'")
                    .append(", displayContentPrefix='" + displayContentPrefix + "'")
                    .append(", conditionConfigureSwitch='" + conditionConfigureSwitch + "'")
                    .append(", function='" + function + "'")
                    .append(", customText='" + customText + "'")
                    .append(", attribute='" + attribute + "'")
                    .append(", displayCondtion=" + displayCondtion)
                    .append('}')
                    .toString();
        }

        /**
         * 显示内容后缀
         */
        private String displayContentSuffix;
        /**
         * 状态类型
         */
        private int statusType;
        /**
         * 显示内容前缀
         */
        private String displayContentPrefix;
        /**
         * 条件配置开关,默认值为0，
         */
        private int conditionConfigureSwitch;
        /**
         * 功能（属性键，即设备功能或演示效果里相关属性值）
         */
        private String function;
        /**
         * 自定义展示格式
         */
        private String customText;
        /**
         * 状态属性描述
         */
        private String attribute;
        /**
         * 显示条件列表
         */
        @JSONField(name = "displayCondtion")
        private List<DisplayCondtion> displayCondtion;

        public String getAttribute() {
            return attribute;
        }

        /**
         * An int, so it reads 0 when the JSON omits it.
         */
        public int getConditionConfigureSwitch() {
            return conditionConfigureSwitch;
        }

        public String getCustomText() {
            return customText;
        }

        /**
         * The JSON key is "displayCondtion", exactly as spelled in the annotation. Changing that
         * spelling would stop existing data from mapping to this list.
         */
        public List<DisplayCondtion> getDisplayCondtion() {
            return displayCondtion;
        }

        public String getDisplayContentPrefix() {
            return displayContentPrefix;
        }

        public String getDisplayContentSuffix() {
            return displayContentSuffix;
        }

        public String getFunction() {
            return function;
        }

        /**
         * An int like the switch, so an absent status type also reads 0.
         */
        public int getStatusType() {
            return statusType;
        }

        public void setAttribute(String attribute) {
            this.attribute = attribute;
        }

        public void setConditionConfigureSwitch(int conditionConfigureSwitch) {
            this.conditionConfigureSwitch = conditionConfigureSwitch;
        }

        public void setCustomText(String customText) {
            this.customText = customText;
        }

        public void setDisplayCondtion(List<DisplayCondtion> displayCondtion) {
            this.displayCondtion = displayCondtion;
        }

        public void setDisplayContentPrefix(String displayContentPrefix) {
            this.displayContentPrefix = displayContentPrefix;
        }

        public void setDisplayContentSuffix(String displayContentSuffix) {
            this.displayContentSuffix = displayContentSuffix;
        }

        public void setFunction(String function) {
            this.function = function;
        }

        public void setStatusType(int statusType) {
            this.statusType = statusType;
        }

        /**
         * Static nested as well, with one instance per entry of the displayCondtion list.
         */
        @Keep
        public static class DisplayCondtion {
            /**
             * 条件（满足某条件时，在“设备所处状态”（DisplayState ）ID 属性和各自对应的“显示前缀”属性、“显示后缀”属性中取值）
             */
            @JSONField(name = "condition")
            private String condition;
            /**
             * 功能标识（设备功能或演示效果里相关功能标识）
             */
            @JSONField(name = "functionIdentification")
            private String functionIdentification;
            /**
             * 比较设备上报值（设备状态属性条件判断时，比较该属性 value 的逻辑符，允许为空）
             */
            @JSONField(name = "compare")
            private String compare;
            /**
             * 功能（设备状态属性条件判断时，该属性名同 functionIdentification）
             */
            @JSONField(name = "funcProperty")
            private String funcProperty;

            /**
             * Operator text as stored, possibly null when the JSON leaves it out. Nothing in this
             * class interprets it.
             */
            public String getCompare() {
                return compare;
            }

            public String getCondition() {
                return condition;
            }

            public String getFuncProperty() {
                return funcProperty;
            }

            /**
             * Every field carries an explicit JSONField name equal to the field name, so JSON keys
             * match these names exactly.
             */
            public String getFunctionIdentification() {
                return functionIdentification;
            }

            public void setCompare(String compare) {
                this.compare = compare;
            }

            public void setCondition(String condition) {
                this.condition = condition;
            }

            public void setFuncProperty(String funcProperty) {
                this.funcProperty = funcProperty;
            }

            public void setFunctionIdentification(String functionIdentification) {
                this.functionIdentification = functionIdentification;
            }


            /**
             * functionIdentification is not included in this text, so two conditions differing
             * only there print the same.
             */
            @Override
            public String toString() {
                return new StringBuffer()
                        .append("DisplayCondtion{")
                        .append("compare='" + compare + "'")
                        .append(", condition='" + condition + "'")
                        .append(", funcProperty='" + funcProperty + "'")
                        .append('}')
                        .toString();
            }

        }


    }


}
