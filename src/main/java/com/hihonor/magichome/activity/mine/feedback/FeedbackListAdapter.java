package com.hihonor.magichome.activity.mine.feedback;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.adapter.BaseRecyclerBindingAdapter;
import com.hihonor.magichome.databinding.FeedbackListItemBinding;
import com.hihonor.magichome.help_feedback_api.bean.FeedbackListItem;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

/**
 * Feedback recycler view adapter
 *
 */
public class FeedbackListAdapter extends BaseRecyclerBindingAdapter<FeedbackListItem> {
    public static final String TAG = "FeedbackListAdapter";

    public OnItemClickListener onItemClickListener;

    /**
     * The variable ID and click listener are handed to the base binding adapter.
     */
    public FeedbackListAdapter(int layoutId, int variableId, View.OnClickListener listener) {
        super(layoutId, variableId, listener);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Tags the root view with its position and binds the title. Clicks go to onItemClickListener,
     * which must be set before the user taps an item.
     */
    @Override
    public void bindItem(ViewDataBinding itemBinding, int position) {
        List<FeedbackListItem> items = getItems();
        if (items == null) {
            LogUtil.info(TAG, "null list");
            return;
        }
        int size = items.size();
        if (size == 0) {
            LogUtil.info(TAG, "list size 0");
            return;
        }
        itemBinding.getRoot().setTag(position);
        FeedbackListItem item = items.get(position);
        FeedbackListItemBinding binding = (FeedbackListItemBinding) itemBinding;
        binding.itemTitle.setMainTitleSingleLine(item.getTitle());
        // hide the divider below the last item
        if (size > 0 && position == size - 1) {
            binding.divider.setVisibility(View.GONE);
        }
        binding.itemLayout.setOnClickListener(view -> onItemClickListener.onItemClick(view, position));
    }

    /**
     * Interface for callback when a list item is selected
     */
    public interface OnItemClickListener {
        /**
         * Called when a list item is selected
         *
         * @param view     The view selected
         * @param position The position of the view in the list
         */
        void onItemClick(View view, int position);
    }
}
