/*
 * Shows each ProblemKnowBean as one row of activity_problem_item_list, with its knowledge title
 * turned from HTML into plain text in tv_title.
 */
package com.hihonor.android.support.adapter;

import android.text.Html;

import com.hihonor.android.support.R;
import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.module.LoadMoreModule;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.hihonor.android.support.bean.ProblemKnowBean;

import org.jetbrains.annotations.NotNull;

public class LoadMoreAdapter extends BaseQuickAdapter<ProblemKnowBean, BaseViewHolder> implements LoadMoreModule {

    public LoadMoreAdapter() {
        super(R.layout.activity_problem_item_list);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, ProblemKnowBean bookBean) {
        // Html.fromHtml parses tags and entities, and toString drops the styling, so markup in the
        // title is not shown literally.
        String show = Html.fromHtml(bookBean.getKnowledgeTitle()).toString();
        baseViewHolder.setText(R.id.tv_title, show);
    }
}
