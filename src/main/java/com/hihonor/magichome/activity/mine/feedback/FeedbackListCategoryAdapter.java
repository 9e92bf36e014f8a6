/*
 * Binds feedback product categories into a recycler list, one row per FeedBackCategoryInfo, and
 * turns a row tap into an analytics event plus a launch of FeedbackMoreActivity. The base adapter
 * holds the data list and calls bindItem for each position. The constructor keeps the listener,
 * context and title so that each row's click handler can check the listener and build the intent.
 */
package com.hihonor.magichome.activity.mine.feedback;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.adapter.BaseRecyclerBindingAdapter;
import com.hihonor.magichome.databinding.FeedbackListCategoryItemBinding;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.LinkedHashMap;
import java.util.List;

public class FeedbackListCategoryAdapter extends BaseRecyclerBindingAdapter<FeedBackCategoryInfo> {
    public static final String TAG = "FeedbackListCategoryAdapter";

    /**
     * Checked only for null in the row click handler. When it is null, a tap records no event and
     * opens nothing. The same listener is also handed to the base adapter.
     */
    private final View.OnClickListener clickListener;

    /**
     * Passed on unchanged as the FAQ_DETAIL_TITLE extra, which FeedbackMoreActivity shows as its
     * app bar title.
     */
    private final String title;

    /**
     * Used to start the activity. The intent sets FLAG_ACTIVITY_NEW_TASK, so a non-activity
     * context can also start it.
     */
    private final Context context;

    public FeedbackListCategoryAdapter(int itemResId, int brIdResId, View.OnClickListener listener,
                                Context context, String title) {
        super(itemResId, brIdResId, listener);
        clickListener = listener;
        this.title = title;
        this.context = context;
    }

    @Override
    public void bindItem(final ViewDataBinding dataBinding, int position) {
        List<FeedBackCategoryInfo> categoryInfos = getDataList();
        if (categoryInfos == null) {
            LogUtil.info(TAG, "null list");
            return;
        }
        int length = categoryInfos.size();
        if (length == 0) {
            LogUtil.info(TAG, "list size 0");
            return;
        }
        // Stores the position as the row root's tag, so code that holds only the view can find its
        // index.
        dataBinding.getRoot().setTag(position);

        final FeedBackCategoryInfo categoryInfo = categoryInfos.get(position);
        FeedbackListCategoryItemBinding binding = (FeedbackListCategoryItemBinding) dataBinding;
        binding.categoryItem.setMainTitle(categoryInfo.getProductCategoryName());
        // The last item has no divider
        if (length > 0 && position == length - 1) {
            binding.divider.setVisibility(View.GONE);
        }

        binding.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (null == v) {
                    LogUtil.info(TAG, "null view selected");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // The category code goes both into the analytics map and into the
                // FAQ_CATEGORY_LIST extra, which FeedbackMoreActivity reads as the category code
                // for its list request.
                if (clickListener != null) {
                    LinkedHashMap<String, String> maps = new LinkedHashMap<String, String>();
                    maps.put("eventTag", "020000108");
                    maps.put("eventDesc", "itemClick");
                    maps.put("operName", "itemClick");
                    maps.put("categoryCode", categoryInfo.getProductCategoryCode());
                    HAUtil.onEvent(maps);

                    Intent intent = new Intent(context, FeedbackMoreActivity.class);
                    intent.putExtra("FAQ_DETAIL_TITLE", title);
                    intent.putExtra("FAQ_CATEGORY_LIST", categoryInfo.getProductCategoryCode());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
