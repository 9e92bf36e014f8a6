/*
 * Builds a list row entirely in code: a horizontal line holding a two-line text column and a check
 * box, above a 1 px divider. The title, subtitle and divider have setters, while the check box is
 * a public field that callers show, check and listen to directly.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表项：主标题、副标题、右侧勾选框和底部分割线
 */
public class CategoryListItemView extends LinearLayout {
    public final TextView mainTitleView;

    public final TextView subTitleView;

    public final CheckBox checkBox;

    public final View divider;

    public CategoryListItemView(Context context) {
        this(context, null);
    }

    public CategoryListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        mainTitleView = new TextView(context);
        mainTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        subTitleView = new TextView(context);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Hidden until setSubTitle gets non-empty text.
        subTitleView.setVisibility(GONE);
        texts.addView(mainTitleView);
        texts.addView(subTitleView);
        // Zero width with weight 1 gives the text column all the width the check box leaves.
        row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        checkBox = new CheckBox(context);
        // Hidden by default; callers decide whether it shows.
        checkBox.setVisibility(GONE);
        row.addView(checkBox);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        divider = new View(context);
        divider.setBackgroundColor(0x1A000000);
        // The divider is 1 raw pixel high, not 1 dp.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void setMianTitle(String title) {
        mainTitleView.setText(title);
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
        // A null or empty subtitle hides the line so no blank space is left under the title.
        subTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }
}
