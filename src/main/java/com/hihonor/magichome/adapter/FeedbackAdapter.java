/*
 * Binds feedback category entries to data-bound rows, each showing the category name and an icon
 * loaded with Glide, and makes the row open FeedbackListActivity for that category. A tap first
 * reports an item-click event through the service registered as "HaUtil_service", then starts the
 * activity with the category name, subclass and code as extras. Taps act only when a click
 * listener was given to the constructor, and that listener is itself never called here.
 */
package com.hihonor.magichome.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.activity.FeedbackListActivity;
import com.hihonor.magichome.feedback.R;
import com.hihonor.magichome.feedback.databinding.HelpFeedbackItemBinding;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackCategoryInfo;
import com.hihonor.magichome.help_feedback_api.service.HaUtilService;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 问题反馈适配器
 */
public class FeedbackAdapter extends BaseRecyclerBindingAdapter<FeedBackCategoryInfo> {

    private static final String TAG = "FindRecyclerAdapter";

    /**
     * Serves only as an on/off switch. When it is null, taps on a row pass through the
     * instrumentation calls but do nothing else.
     */
    public View.OnClickListener clickListener;

    /**
     * Used both to load icons through Glide and to start the list activity. Since the intent
     * carries FLAG_ACTIVITY_NEW_TASK, this may also be an application context.
     */
    public Context context;

    public FeedbackAdapter(int layoutId, int variable, View.OnClickListener clickListener, Context context) {
        super(layoutId, variable, clickListener);
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public void bindItem(ViewDataBinding binding, int position) {

        // Items come from the base adapter. A null or empty list leaves the row unbound and only
        // logs.
        final List<FeedBackCategoryInfo> list = getItems();
        if (list == null) {
            LogUtil.info(TAG, "null list");
            return;
        }

        if (list.size() == 0) {
            LogUtil.info(TAG, "list size 0");
            return;
        }

        // The row's root carries its position as a tag, so code that reads the tag can tell which
        // item the row shows.
        binding.getRoot().setTag(position);

        final FeedBackCategoryInfo feedbackInfo = list.get(position);

        if (binding instanceof HelpFeedbackItemBinding) {
            HelpFeedbackItemBinding pagerBinding = (HelpFeedbackItemBinding) binding;
            pagerBinding.feedbackTitle.setText(feedbackInfo.getProductCategoryName());
            // The same fallback picture is shown while the icon loads and when loading fails.
            Glide.with(context).load(feedbackInfo.getIcon()).placeholder(R.drawable.ic_pic_load_fail_large)
                    .error(R.drawable.ic_pic_load_fail_large)
                    .into(pagerBinding.feedbackIcon);
            // A new listener is attached on every bind and captures this position's feedbackInfo,
            // so a recycled row always opens the category it currently shows.
            pagerBinding.feedbackContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Enter and exit instrumentation calls are paired, which is why the early
                    // return for a null view calls exit itself.
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (view == null) {
                        LogUtil.debug(TAG, "null view selected");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (clickListener != null) {
                        LinkedHashMap<String, String> event = new LinkedHashMap<>();
                        event.put("eventTag", "020000106");
                        event.put("eventDesc", "itemClick");
                        event.put("operName", "itemClick");
                        // The event map keeps insertion order, and the category code ties the
                        // event to the tapped item. If the service lookup returns null, the report
                        // is skipped but navigation still happens.
                        event.put("categoryCode", feedbackInfo.getProductCategoryCode());
                        HaUtilService service = (HaUtilService) ServiceImplManager.inst()
                                .getService("HaUtil_service");
                        if (service != null) {
                            service.reportDeviceEvent(event);
                        }
                        Intent intent = new Intent(context, FeedbackListActivity.class);
                        // The title is the category's own name. The subclass and the category code
                        // (under FAQ_CATEGORY_LIST) go along with it.
                        intent.putExtra("FAQ_DETAIL_TITLE", feedbackInfo.getProductCategoryName());
                        intent.putExtra("FAQ_CATEGORY_SUBCLASS", feedbackInfo.getSubClass());
                        intent.putExtra("FAQ_CATEGORY_LIST", feedbackInfo.getProductCategoryCode());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        IntentHelper.startActivity(context, intent, TAG);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            LogUtil.warn(TAG, "binding !instanceof");
        }
    }
}
