/*
 * Defines placeholder tokens, each the upper-case name of a value wrapped in double underscores,
 * such as "__PRICE__". Several echo a parameter key in ReportParamKeys, like "__INSTALL_TYPE__"
 * and install_type. Each token starts and ends with two underscores while inner words are joined
 * by one, so no token occurs inside another. For example, "__PRICE__" is not found in
 * "__PRICE_RS__", and "__TIME__" is not found in "__SHOW_TIME__".
 */
package com.hihonor.adsdk.base.report.hianalytics.constants;

/**
 * Event macros.
 */
public interface ReportMacros {
    String screenYMacro = "__SCREEN_Y__";
    String upTimeMacro = "__UP_TIME__";
    String downTimeMacro = "__DOWN_TIME__";
    String densityMacro = "__DENSITY__";
    String reqBodyMacro = "__REQ_BODY__";
    String trackMethodMacro = "__TRACK_METHOD__";
    String priceMacro = "__PRICE__";
    String priceRsMacro = "__PRICE_RS__";
    String heightMacro = "__HEIGHT__";
    String widthMacro = "__WIDTH__";
    String downXMacro = "__DOWN_X__";
    String downYMacro = "__DOWN_Y__";
    String upXMacro = "__UP_X__";
    String upYMacro = "__UP_Y__";
    String showTimeMacro = "__SHOW_TIME__";
    String gaidMacro = "__GAID__";
    String gaidMd5Macro = "__GAID_MD5__";
    String oaidMacro = "__OAID__";
    String oaidMd5Macro = "__OAID_MD5__";
    String actionMacro = "__ACTION__";
    String codeMacro = "__CODE__";
    String msgMacro = "__MSG__";
    String extMacro = "__EXT__";
    String timeMacro = "__TIME__";
    String srcMacro = "__SRC__";
    String tsMacro = "__TS__";
    String installTypeMacro = "__INSTALL_TYPE__";
    String clickPressureMacro = "__CLICK_PRESSURE__";
    String upClickPressureMacro = "__UP_CLICK_PRESSURE__";
    String downClickPressureMacro = "__DOWN_CLICK_PRESSURE__";
    String sldMacro = "__SLD__";
    String showDurationMacro = "__SHOW_DURATION__";
    String maxShowRatioMacro = "__MAX_SHOW_RATIO__";
    String screenXMacro = "__SCREEN_X__";
}
