/*
 * Holds four mutable static strings that describe the entry page; they start empty and are shared
 * across the process by any code that writes them.
 */
package com.hihonor.magichome.activity.mine.feedback;

public class FeedBackConstants {
    /**
     * 入口页面名称
     */
    public static String sourceName = "";

    /**
     * 入口页面id
     */
    public static String sourceId = "";

    /**
     * 入口页面类型
     */
    public static String sourceType = "";

    /**
     * 入口页面地址
     */
    public static String sourceUrl = "";

}
