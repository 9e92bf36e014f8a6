/*
 * Binds top-level feedback categories to data-bound rows titled with the category name and, on
 * tap, opens FeedbackMoreActivity for that category. A tap reports an item-click event through the
 * "HaUtil_service" service, then passes the adapter-wide title and the category code. When no
 * click listener is supplied, taps do nothing, and the divider is hidden under the last row.
 */
package com.hihonor.magichome.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.activity.FeedbackMoreActivity;
import com.hihonor.magichome.feedback.databinding.FeedbackListCategoryItemBinding;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackCategoryInfo;
import com.hihonor.magichome.help_feedback_api.service.HaUtilService;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 问题列表主目录适配器
 */
public class FeedbackListCategoryAdapter extends BaseRecyclerBindingAdapter<FeedBackCategoryInfo> {

    private static final String TAG = "FeedbackListCategoryAdapter";

    public final View.OnClickListener clickListener;

    /**
     * Page title given once to the adapter and sent to every page it opens; it is not the name of
     * the tapped category.
     */
    public final String title;

    /**
     * Used to start FeedbackMoreActivity. FLAG_ACTIVITY_NEW_TASK on the intent lets this be a
     * non-activity context.
     */
    public final Context context;

    public FeedbackListCategoryAdapter(int layoutId, int variable, View.OnClickListener clickListener, Context context,
                                       String title) {
        super(layoutId, variable, clickListener);
        this.clickListener = clickListener;
        this.title = title;
        this.context = context;
    }

    @Override
    public void bindItem(ViewDataBinding binding, int position) {

        final List<FeedBackCategoryInfo> feedbackList = getItems();
        if (feedbackList == null) {
            LogUtil.debug(TAG, "null list");
            return;
        }

        int listSize = feedbackList.size();
        if (listSize == 0) {
            LogUtil.debug(TAG, "list size 0");
            return;
        }

        // The root is tagged with its position so code that reads the tag can map the row back to
        // its item.
        binding.getRoot().setTag(position);

        final FeedBackCategoryInfo feedbackInfo = feedbackList.get(position);

        if (!(binding instanceof FeedbackListCategoryItemBinding)) {
            LogUtil.warn(TAG, "binding !instanceof");
            return;
        }
        FeedbackListCategoryItemBinding pagerBinding = (FeedbackListCategoryItemBinding) binding;
        pagerBinding.faqListItem.setMainTitle(feedbackInfo.getProductCategoryName());
        // The last row has no divider, so with 4 categories only position 3 hides it. The size
        // test always passes here after the empty-list return.
        if (listSize > 0 && position == listSize - 1) {
            pagerBinding.faqListDividerLine.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind and captures feedbackInfo for this position, so
        // a recycled row opens the category it currently shows.
        pagerBinding.faqList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // The early return must call exit itself to keep the instrumentation enter and
                // exit calls paired.
                if (view == null) {
                    LogUtil.debug(TAG, "null view selected");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The constructor's listener is never invoked. A null listener only turns the tap
                // into a no-op.
                if (clickListener != null) {
                    LinkedHashMap<String, String> event = new LinkedHashMap<>();
                    event.put("eventTag", "020000108");
                    event.put("eventDesc", "itemClick");
                    event.put("operName", "itemClick");
                    event.put("categoryCode", feedbackInfo.getProductCategoryCode());
                    // Reporting is best effort: if the service is missing, the event is skipped
                    // and navigation continues.
                    HaUtilService service = (HaUtilService) ServiceImplManager.inst().getService(
                            "HaUtil_service");
                    if (service != null) {
                        service.reportDeviceEvent(event);
                    }
                    Intent intent = new Intent(context, FeedbackMoreActivity.class);
                    // Only the adapter's title and the category code are sent, with no subclass
                    // extra.
                    intent.putExtra("FAQ_DETAIL_TITLE", title);
                    intent.putExtra("FAQ_CATEGORY_LIST", feedbackInfo.getProductCategoryCode());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    IntentHelper.startActivity(context, intent, TAG);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
