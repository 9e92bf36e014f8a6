/*
 * Common base for survey question views built on LinearLayout. Each subclass lays out its own
 * widgets, reports through checkCompletion whether the answer is filled in, and turns the widget
 * state into a SurveyQuestionResultItem through getChoice. removeHtmlTag is shared for cleaning
 * titles and labels before display.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.questions;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.hihonor.crowdtestsdk.notices.bases.SurveyQuestionResultItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Question Component Interface view
 */
public abstract class BaseComponentView extends LinearLayout {

    /**
     * mContext
     */
    public Context mContext; // 构造界面需要

    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public BaseComponentView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 去掉HTML标记<br>
     *
     * @param src src
     * @return String
     */
    public static String removeHtmlTag(String src) {
        // Null or empty input gives an empty string. Otherwise every <...> run is removed from the
        // trimmed text, so "<b>Hi</b> " becomes "Hi". If the regex step throws, the untrimmed
        // input is returned.
        if (TextUtils.isEmpty(src)) {
            return "";
        }

        String ret = src.trim();
        Pattern pattern;
        try {
            pattern = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(ret);
            src = matcher.replaceAll("");
        } catch (Exception e) {
            // 处理失败时返回原字符串
        }
        return src;
    }

    /**
     * 校验当前问题是否填写完成，完成返回true，否则返回false<br>
     *
     * @return boolean
     */
    public abstract boolean checkCompletion();

    /**
     * 获取交互结果，用于答案上报<br>
     *
     * @return SurveyQuestionResultItem
     */
    public abstract SurveyQuestionResultItem getChoice();

}
