/*
 * Parses an HTML string with Jsoup, sets every img to width 100% and height auto, and gives every
 * table border 1. It then returns the whole reserialised document, including the html, head and
 * body wrapper Jsoup adds.
 */
package com.hihonor.magichome.utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlFormatUtil {

    /**
     * html表格图片格式化
     * @param htmlStr html文本
     * @return String
     */
    public static String formatHtml(String htmlStr) {
        Document document = Jsoup.parse(htmlStr);
        Elements images = document.select("img");
        for (Element image : images) {
            image.attr("width","100%").attr("height","auto");
        }
        Elements table = document.select("table");
        for (Element element : table) {
            element.attr("border", "1");
        }
        return document.toString();

    }

}
