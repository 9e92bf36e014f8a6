/*
 * Binds each activity item to a card showing its banner, title, description and read count, and
 * turns a tap into an in-app web page. ItemViewHolder.bind fills the views and sets a click
 * handler; onItemClick reports the tap, builds a URL by item type, and navigates through ARouter
 * with that URL and a source JSON. For one of the two routes, arrival also posts a detail query
 * for the activity whose result is only logged.
 */
package com.hihonor.magichome.mine.activitylist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.hihonor.magichome.R;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.scene.ui.adapter.BaseAdapter;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.magichome.widget.RoundedImageView;
import com.hihonor.operation.Util.OpOperation;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class EventOperationDataAdapt extends BaseAdapter<EventOperationsItemBean, EventOperationDataAdapt.ItemViewHolder> {
    /**
     * Used to inflate item views; the holders load images with their own view's context instead.
     */
    public Context context;

    public EventOperationDataAdapt(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.event_operation_item, parent, false));
    }

    public static void loadImage(Context context, ImageView view, String bannerUrl) {
        loadBannerImage(context, view, bannerUrl);
    }

    /**
     * The same failure drawable is shown while loading and on error, and dontAnimate swaps in the
     * loaded image without a transition.
     */
    private static void loadBannerImage(Context context, ImageView view, String url) {
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .placeholder(R.drawable.device_load_failed)
                .error(R.drawable.device_load_failed)
                .into(view);
    }

    @NBSInstrumented
    public static class ItemViewHolder extends BaseViewHolder<EventOperationsItemBean> {
        public RoundedImageView image;
        public HwImageView eyeIcon;
        public HwTextView readCountText;
        public TextView descriptionText;
        public TextView titleText;
        public HwColumnLinearLayout columnLayout;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.activity_image);
            eyeIcon = itemView.findViewById(R.id.iv_eye);
            readCountText = itemView.findViewById(R.id.tv_num);
            descriptionText = itemView.findViewById(R.id.activity_desc);
            titleText = itemView.findViewById(R.id.tv_activity_name);
            columnLayout = itemView.findViewById(R.id.event_operation);
        }

        @Override
        public void bind(EventOperationsItemBean entity, int position) {
            super.bind(entity, position);
            // The radius from dpToPx for 12 dp is applied to all four corners right after the
            // image load starts.
            int radius = UxUtils.dpToPx(image.getContext().getResources(), 12);
            loadImage(image.getContext(), image, entity.getBannerImage());
            image.setCornerRadii(radius, radius, radius, radius);
            // The formatted count is set even for zero; then both the text and the eye icon become
            // INVISIBLE rather than GONE, so the card keeps its layout.
            readCountText.setText(TemplateUtils.formatCount(entity.getReadCount()));
            if (entity.getReadCount() == 0) {
                readCountText.setVisibility(View.INVISIBLE);
                eyeIcon.setVisibility(View.INVISIBLE);
            } else {
                readCountText.setVisibility(View.VISIBLE);
                eyeIcon.setVisibility(View.VISIBLE);
            }
            descriptionText.setText(entity.getDescription());
            titleText.setText(entity.getTitle());
            columnLayout.setColumnType(12);
            // A new listener is set on every bind, so a recycled view always opens the entity it
            // currently shows.
            itemView.setOnClickListener(view -> onItemClick(entity, view));
        }

        public final void onItemClick(EventOperationsItemBean entity, View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            // The tap is reported before the type is checked, so items with no usable link are
            // still reported.
            OpOperation.reportOperation(OpOperation.buildActivityListItemEvent(entity.getTitle(),
                    entity.getActivityId()));
            String url = "";
            Postcard postcard = null;
            switch (entity.getType()) {
                // Type 1 opens the deep link in the common web view, always appending
                // &isShowTitlebar=1 as a further query parameter.
                case 1:
                    // deeplink
                    url = entity.getDeepLink();
                    url = url + "&isShowTitlebar=1";
                    postcard = ARouter.getInstance()
                            .build("/webview/commonWebView");
                    break;
                // Type 2 opens the activity link in the coin web view. A link with no '?' gets
                // ?isShowTitlebar=1, e.g. page becomes page?isShowTitlebar=1; a link with a query
                // gets &isShowTitlebar=1 unless it already has isShowTitlebar=1 or isShowGap=1.
                case 2:
                    url = entity.getActivityLink();
                    if (!url.contains("?")) {
                        url = url + "?isShowTitlebar=1";
                    } else if (!url.contains("isShowTitlebar=1") && !url.contains("isShowGap=1")) {
                        url = url + "&isShowTitlebar=1";
                    }
                    postcard = ARouter.getInstance()
                            .build("/coinTask/coinWebView");
                    break;
                // Any other type leaves url empty and postcard null.
                default:
                    break;
            }
            // This return covers the default case, so postcard is never used while null; the exit
            // hook runs on both return paths.
            if (TextUtils.isEmpty(url)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The target page receives a source JSON built from the tag hd and the activity id,
            // plus the final URL; navigation starts from the image's context.
            postcard.withString("categoryContent", SourceUtil.buildSourceJson("hd", entity.getActivityId()))
                    .withString("url", url)
                    .navigation(image.getContext(), new NavigationCallback() {

                        @Override
                        public void onFound(Postcard postcard) {

                        }

                        @Override
                        public void onLost(Postcard postcard) {

                        }

                        @Override
                        public void onArrival(Postcard postcard) {
                            // Only the coin web view route triggers this request; the common web
                            // view route does nothing on arrival.
                            if (postcard.getPath().equals("/coinTask/coinWebView")) {
                                // The request body carries the activity id and four fixed numeric
                                // switches; the response is not used, and only success or failure
                                // is logged.
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("activityId", entity.getActivityId());
                                jsonObject.addProperty("filterSceneService", 2);
                                jsonObject.addProperty("raffleRemainNumSwitch", 1);
                                jsonObject.addProperty("enrollNumSwitch", 1);
                                jsonObject.addProperty("clockInTimeSwitch", 1);
                                RestAPIManager.getInstance().postDiscoverRequest(jsonObject).subscribe(responseEntity -> {
                                    LogUtil.logInfo("uploadMarketingRead", "activityDetailQuery success :");
                                }, throwable -> {
                                    LogUtil.logError("uploadMarketingRead", "activityDetailQuery failed :"
                                            + throwable.getMessage());
                                });
                            }
                        }

                        @Override
                        public void onInterrupt(Postcard postcard) {

                        }
                    });
            // Paired with the enter hook at the start of the handler.
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
