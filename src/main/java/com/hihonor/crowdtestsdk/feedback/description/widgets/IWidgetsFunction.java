/*
 * Two directions of one mapping: getString writes the widget's text, and parseString reads such
 * text back.
 */
package com.hihonor.crowdtestsdk.feedback.description.widgets;

/**
 * 控件内容与描述文本的互相转换
 */
public interface IWidgetsFunction {
    String getString();

    void parseString(String str);
}
