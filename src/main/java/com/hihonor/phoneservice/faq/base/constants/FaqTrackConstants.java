/*
 * Groups fixed strings for event tracking into three holders. Category values mostly start with
 * "+SDK", and Action and Label hold texts, some of which are String.format patterns.
 */
package com.hihonor.phoneservice.faq.base.constants;

/**
 * Note: 问答常量，混合建议不移除
 */
public final class FaqTrackConstants {

    /**
     * 常量
     */
    public static final class Category {

        /**
         * FAQ自定义category
         */
        public static final String CATEGORY_FAQ = "+SDK";

        /**
         * FAQ自定义category
         */
        public static final String CATEGORY_SECONDARY = "+SDK+Category";

        /**
         * FAQ自定义category
         */
        public static final String CATEGORY_SEARCH = "+SDK+Search";

        /**
         * FAQ自定义category
         */
        public static final String CATEGORY_DETAIL = "+SDK+Detail";

        /**
         * Unlike the categories above, these three have no "+SDK" prefix, and the two monitor
         * categories are Chinese text.
         */
        public static final String CATEGORY_DEBUG = "DEBUG_INFO";

        public static final String CATEGORY_MONITOR = "性能监控";

        public static final String CATEGORY_MONITOR_ERROR = "接口异常监控";
    }

    /**
     * 常量
     */
    public static final class Action {

        /**
         * FAQ访问常见问题
         */
        public static final String ACTION_TYPE = "Click on FAQ Category";

        /**
         * FAQ访问热点问题
         */
        public static final String ACTION_HOT = "Click on FAQ";

        /**
         * 点击热搜
         */
        public static final String ACTION_CLICK_ON_HOT_SEARCH = "Click on hot search";

        /**
         * 点击历史记录
         */
        public static final String ACTION_CLICK_ON_HISTORY_SEARCH = "Click on history search";

        /**
         * FAQ点击联系我们
         */
        public static final String ACTION_CONTACT = "Click on Contact us";

        /**
         * FAQ点击相关问题
         */
        public static final String ACTION_CLICK_RELATED = "Click on Related FAQ";

        /**
         * FAQ点击相关问题（有嵌套）
         */
        public static final String ACTION_CLICK = "Click";

        /**
         * 点击文章下方的yes按钮跟滑动解决
         */
        public static final String ACTION_CLICK_OK = "Click on Yes";

        /**
         * 点击文章下方的no按钮跟滑动解决
         */
        public static final String ACTION_CLICK_NO = "Click on No";

        public static final String ACTION_SHARE = "Share";

        /**
         * A format pattern with one positional argument: String.format(ACTION_SHARE_IN_HOLDER,
         * "x") gives "Share in x".
         */
        public static final String ACTION_SHARE_IN_HOLDER = "Share in %1$s";
    }

    /**
     * googleAnalytics label
     */
    public static final class Label {
        /**
         * Formatting this pattern with one argument returns that argument as its text.
         */
        public static final String LABEL_HOLDER = "%1$s";
        public static final String LABEL_FAQ_CONTACT = "contact us";
        /**
         * Five request-time buckets whose neighbouring ranges share end points. A time of exactly
         * 300 ms fits both the first and the second label, so the outcome rests on the code that
         * picks the bucket.
         */
        public static final String HTTP_REQUEST_TIME1 = "0-300ms";
        public static final String HTTP_REQUEST_TIME2 = "300-500ms";
        public static final String HTTP_REQUEST_TIME3 = "500-1000ms";
        public static final String HTTP_REQUEST_TIME4 = "1000-3000ms";
        public static final String HTTP_REQUEST_TIME5 = "大于3000ms";
    }
}
