/*
 * A LinearLayout that shows three labelled lines from an IssueStatusMoreDetailVO: the brief, the
 * cause analysis and the fix version. Both constructors inflate the same layout into this view and
 * then call initView, so the three TextView fields are bound before setData or setCurrentFlow
 * runs. setData builds each line from the VO, uses placeholder text when a field is empty, and
 * shortens the joined version text with splitStr.
 */
package com.hihonor.crowdtestsdk.history.flow;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;

public class IssueStatusMoreDetailUnit extends LinearLayout {

    /**
     * The character limit splitStr keeps before it appends its ellipsis marker.
     */
    public static final int MAX_LENGTH = 200;
    public TextView dtsTitleTv;
    public TextView causeAnalysisTv;
    public TextView cmoArchiveTv;

    public IssueStatusMoreDetailUnit(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_issue_status_more_detail_unit_ry, this);
        initView();
    }

    public IssueStatusMoreDetailUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_issue_status_more_detail_unit_ry, this);
        initView();
    }

    private void initView() {
        dtsTitleTv = (TextView) findViewById(R.id.dts_title_tv);
        causeAnalysisTv = (TextView) findViewById(R.id.cause_analysis_tv);
        cmoArchiveTv = (TextView) findViewById(R.id.cmo_archive_tv);
    }

    /**
     * Gives all three lines the same RGB colour (40, 192, 198); nothing in this class sets the
     * colour back.
     */
    public void setCurrentFlow() {
        dtsTitleTv.setTextColor(Color.rgb(40, 192, 198));
        causeAnalysisTv.setTextColor(Color.rgb(40, 192, 198));
        cmoArchiveTv.setTextColor(Color.rgb(40, 192, 198));
    }

    public void setData(IssueStatusMoreDetailVO issueStatusMoreDetailVO) {

        // A null VO returns early and leaves the previous text and visibility of the views
        // unchanged.
        if (issueStatusMoreDetailVO == null) {
            return;
        }
        String titleStr = "";
        if (!TextUtils.isEmpty(issueStatusMoreDetailVO.getBrief())) {
            // The brief is first turned from HTML into plain text, and its 【 and 】 become
            // parentheses. The full line, label included, is then parsed as HTML again below.
            titleStr = "【Brief】:" + String.valueOf(Html.fromHtml(issueStatusMoreDetailVO.getBrief())).replace("【", "(").replace("】", ")").trim();
        } else {
            titleStr = "【Brief】:" + "无";
        }
        dtsTitleTv.setText(Html.fromHtml(titleStr));
        dtsTitleTv.setVisibility(VISIBLE);
        //问题分析
        String reason = "";
        if (!TextUtils.isEmpty(issueStatusMoreDetailVO.getAnalysDeveloper())) {
            // The cause analysis gets the same HTML and bracket handling, with 待分析 shown when the
            // field is empty.
            reason = "【Cause Analysis】:" + String.valueOf(Html.fromHtml(issueStatusMoreDetailVO.getAnalysDeveloper())).replace("【", "(").replace("】", ")").trim();
        } else {
            reason = "【Cause Analysis】:" + "待分析";
        }
        causeAnalysisTv.setText(Html.fromHtml(reason));
        causeAnalysisTv.setVisibility(VISIBLE);
        //归档版本
        String vision = "";
        // The two versions are joined with "/" only when both are present. For example, "V1" and
        // "B2" give "V1/B2", and only "B2" gives "B2".
        if (!TextUtils.isEmpty(issueStatusMoreDetailVO.getGuiDangVersion())) {
            vision = vision + issueStatusMoreDetailVO.getGuiDangVersion();
        }
        if (!TextUtils.isEmpty(issueStatusMoreDetailVO.getGuiDangVersion()) && !TextUtils.isEmpty(issueStatusMoreDetailVO.getBaseVersion())) {
            vision = vision + "/";
        }
        if (!TextUtils.isEmpty(issueStatusMoreDetailVO.getBaseVersion())) {
            vision = vision + issueStatusMoreDetailVO.getBaseVersion();
        }
        String vision2 = "";
        if (!TextUtils.isEmpty(vision)) {
            vision2 = splitStr(vision);
        } else {
            // Both versions empty gives the 暂未归档 placeholder.
            vision2 = vision2 + "暂未归档";
        }
        String realVersion = "【Bug fix Version】:" + vision2;
        // Unlike the other two lines, this one is set as plain text and not parsed as HTML.
        cmoArchiveTv.setText(realVersion);
        cmoArchiveTv.setVisibility(VISIBLE);
    }

    /**
     * Returns null, empty or short input unchanged. A 250-character string becomes its first 200
     * characters plus the 7-character "... ..." marker, 207 in all.
     */
    public String splitStr(String beginStr) {
        String resultStr = "";
        if (!TextUtils.isEmpty(beginStr) && beginStr.length() > MAX_LENGTH) {
            resultStr = beginStr.substring(0, MAX_LENGTH) + "... ...";
        } else {
            resultStr = beginStr;
        }
        return resultStr;
    }

}
