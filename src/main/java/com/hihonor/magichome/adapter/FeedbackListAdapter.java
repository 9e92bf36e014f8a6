/*
 * Binds feedback question items to data-bound rows that show a single-line title, and forwards
 * each row tap, with its position, to a listener set through setOnItemClickListener. The divider
 * is hidden under the last row. Nothing is bound when the item list is null or empty.
 */
package com.hihonor.magichome.adapter;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.feedback.databinding.FeedbackListItemBinding;
import com.hihonor.magichome.help_feedback_api.bean.FeedbackListItem;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 问题列表适配器
 */
@NBSInstrumented
public class FeedbackListAdapter extends BaseRecyclerBindingAdapter<FeedbackListItem> {
    private static final String TAG = "FeedbackListAdapter";
    public OnItemClickListener itemClickListener2;

    public FeedbackListAdapter(int layoutId, int variable, View.OnClickListener clickListener) {
        super(layoutId, variable, clickListener);
    }

    @Override
    public void bindItem(ViewDataBinding binding, int position) {
        final List<FeedbackListItem> feedbackList = getItems();
        if (feedbackList == null) {
            LogUtil.debug(TAG, "null list");
            return;
        }

        int listSize = feedbackList.size();
        if (listSize == 0) {
            LogUtil.debug(TAG, "feedbackList size 0");
            return;
        }

        binding.getRoot().setTag(position);

        FeedbackListItem feedbackListItem = feedbackList.get(position);

        if (!(binding instanceof FeedbackListItemBinding)) {
            LogUtil.warn(TAG, "binding !instanceof");
            return;
        }
        FeedbackListItemBinding pagerBinding = (FeedbackListItemBinding) binding;
        pagerBinding.faqListItem.setMainTitleSingleLine(feedbackListItem.getTitle());
        // With 5 items, only position 4 hides its divider. The listSize > 0 test always holds here
        // after the empty-list return above.
        if (listSize > 0 && position == listSize - 1) {
            pagerBinding.faqListDividerLine.setVisibility(View.GONE);
        }
        // The lambda captures this bind's position, so a tap reports the position the row was last
        // bound to.
        pagerBinding.faqList.setOnClickListener(view -> onItemClicked(position, view));
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    /**
     * Wraps the listener call in paired instrumentation enter and exit calls. itemClickListener2
     * is called without a null check, so setOnItemClickListener must run before any row is tapped.
     */
    public final void onItemClicked(int position, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        itemClickListener2.onItemClick(view, position);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener2 = listener;
    }
}
