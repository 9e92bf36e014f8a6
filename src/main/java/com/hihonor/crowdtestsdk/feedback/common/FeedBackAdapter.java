/*
 * Binds each IssueType to a feedback_type_item_ry list row: its title, its description only when
 * it has one, and its icon.
 */
package com.hihonor.crowdtestsdk.feedback.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.utils.CommonRecyclerAdapter;
import com.hihonor.crowdtestsdk.utils.RecyclerHolder;

import java.util.List;

/**
 * 反馈类型列表：图标、标题和描述
 */
public class FeedBackAdapter extends CommonRecyclerAdapter<IssueType> {
    public FeedBackAdapter(Context context, List<IssueType> list) {
        super(context, R.layout.feedback_type_item_ry, list);
    }

    @Override
    public void convert(RecyclerHolder holder, IssueType issueType, int position) {
        holder.setText(R.id.feedback_type_title, issueType.getTitle());
        holder.setText(R.id.feedback_type_desc, issueType.getDesc());
        // GONE when the description is null or empty, so the row keeps no space for it.
        holder.getView(R.id.feedback_type_desc).setVisibility(TextUtils.isEmpty(issueType.getDesc()) ? View.GONE : View.VISIBLE);
        // An imageId of 0, which IssueTypeParser gives a type without that attribute, leaves the
        // icon view unchanged.
        if (issueType.getImageId() != 0) {
            holder.setImageResource(R.id.feedback_type_icon, issueType.getImageId());
        }
    }
}
