/*
 * Binds each FeedBackCategoryInfo in the adapter's list to a HelpFeedbackItemBinding row, showing
 * the category name and a Glide-loaded icon. Tapping a row reports an analytics event with the
 * category code and opens FeedbackListActivity, passing the category's name, subclass and code as
 * extras.
 */
package com.hihonor.magichome.activity.mine.feedback;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.R;
import com.hihonor.magichome.adapter.BaseRecyclerBindingAdapter;
import com.hihonor.magichome.databinding.HelpFeedbackItemBinding;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.LinkedHashMap;
import java.util.List;

public class FeedbackAdapter extends BaseRecyclerBindingAdapter<FeedBackCategoryInfo> {
    public static final String TAG = "FindRecyclerAdapter";

    public View.OnClickListener clickListener;

    public Context context;

    /**
     * The row click handler below only checks the stored listener for null and does not call it; a
     * null listener makes taps do nothing but the instrumentation calls.
     */
    public FeedbackAdapter(int layoutId, int variableId, View.OnClickListener itemClickListener, Context context) {
        super(layoutId, variableId, itemClickListener);
        this.clickListener = itemClickListener;
        this.context = context;
    }

    @Override
    public void onBindItem(ViewDataBinding binding, int position) {
        List<FeedBackCategoryInfo> list = getDataList();
        // A null or empty list returns before binding, leaving the row showing whatever it showed
        // when it was last bound.
        if (list == null) {
            LogUtil.warn(TAG, "null list");
            return;
        }
        if (list.size() == 0) {
            LogUtil.warn(TAG, "list size 0");
            return;
        }
        binding.getRoot().setTag(Integer.valueOf(position));
        final FeedBackCategoryInfo category = list.get(position);
        // The cast assumes layoutId inflates the layout behind HelpFeedbackItemBinding; any other
        // layout throws ClassCastException here.
        HelpFeedbackItemBinding categoryBinding = (HelpFeedbackItemBinding) binding;
        categoryBinding.feedbackTitle.setText(category.getProductCategoryName());
        // Glide.with(context) ties the load to that context's lifecycle. The same fallback image
        // is shown while loading and when the load fails.
        Glide.with(context).load(category.getIcon())
                .placeholder(R.drawable.ic_pic_load_fail_large)
                .error(R.drawable.ic_pic_load_fail_large)
                .into(categoryBinding.feedbackIcon);
        // A new listener is set on each bind and captures this position's category, so a recycled
        // row never opens the category it showed before.
        categoryBinding.feedbackItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (view == null) {
                    LogUtil.info(TAG, "null view selected");
                    // Every return path calls onClickEventExit to pair with the onClickEventEnter
                    // above.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (clickListener != null) {
                    // LinkedHashMap keeps the reported keys in insertion order.
                    LinkedHashMap<String, String> linkedMap = new LinkedHashMap<>();
                    linkedMap.put("eventTag", "020000106");
                    linkedMap.put("eventDesc", "itemClick");
                    linkedMap.put("operName", "itemClick");
                    linkedMap.put("categoryCode", category.getProductCategoryCode());
                    HAUtil.reportEvent(linkedMap);
                    Intent intent = new Intent(context, FeedbackListActivity.class);
                    // These extra keys must match what FeedbackListActivity reads; note that the
                    // category code travels under FAQ_CATEGORY_LIST.
                    intent.putExtra("FAQ_DETAIL_TITLE", category.getProductCategoryName());
                    intent.putExtra("FAQ_CATEGORY_SUBCLASS", category.getSubClass());
                    intent.putExtra("FAQ_CATEGORY_LIST", category.getProductCategoryCode());
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an
                    // Activity, such as an application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
