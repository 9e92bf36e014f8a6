/*
 * Binds discover search results into a list. The adapter inflates one card layout per row, and the
 * view holder fills it from a ContentSearchBean with the first cover image, the title and the
 * formatted read count. It sizes the card from the shared column system and attaches a click
 * handler. A click reports an event, then opens a page chosen by the bean's type and scene fields,
 * passing the content id and the wi value. Any type other than 1, 2 or 4 falls back to the bean's
 * link URL.
 */
package com.hihonor.magichome.discover.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.hihonor.magichome.R;
import com.hihonor.magichome.discover.vh.ContentSearchBean;
import com.hihonor.magichome.route.RouteCenter;
import com.hihonor.magichome.scene.ui.adapter.BaseAdapter;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.operation.Util.OpOperation;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.view.OperationCardView;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 发现——搜索结果列表适配器
 */
public class DiscoverSearchResultAdapt
    extends BaseAdapter<ContentSearchBean, DiscoverSearchResultAdapt.ItemViewHolder> {
    private static final String TAG = "DiscoverSearchResultAdapt";

    /**
     * Used only to get the inflater in onCreateViewHolder; image loading takes its context from
     * the target view instead.
     */
    public Context context;

    public DiscoverSearchResultAdapt(Context context) {
        this.context = context;
    }

    public static void displayImage(Context context, ImageView image, String url) {
        loadImage(context, image, url);
    }

    /**
     * The same drawable serves as the placeholder while loading and as the image shown when
     * loading fails.
     */
    public static void loadImage(Context context, ImageView image, String url) {
        Glide.with(context).load(url)
            .placeholder(R.drawable.device_load_failed)
            .error(R.drawable.device_load_failed)
            .into(image);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed only so the layout's root params resolve; attachToRoot is false, so
        // the row is not attached here.
        View view = LayoutInflater.from(context)
            .inflate(R.layout.discover_search_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @NBSInstrumented
    public static class ItemViewHolder extends BaseAdapter.BaseViewHolder<ContentSearchBean> {
        public HwImageView bgImage;
        public HwTextView titleView;
        public HwTextView numView;
        public OperationCardView cardView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.iv_bg_own_scene);
            titleView = itemView.findViewById(R.id.tv_title);
            numView = itemView.findViewById(R.id.tv_num);
            cardView = itemView.findViewById(R.id.exclusive_card_view);
        }

        @Override
        public void bind(ContentSearchBean data, int position) {
            super.bind(data, position);
            // On a null bean nothing below runs, so no image, text, size or click listener is set
            // for this row.
            if (data == null) {
                LogUtil.logError(TAG, "data is null");
                return;
            }
            // Only the first entry of the cover image list is shown.
            displayImage(bgImage.getContext(), bgImage, data.getCoverImageDtoList().get(0).getImageUrl());

            titleView.setText(data.getTitle());
            numView.setText(TemplateUtils.formatCount(data.getReadCount()));

            HwColumnSystem columnSystem = RasterizedUI.getInstance().getColumnSystem();
            columnSystem.v(12);
            // Width is n() plus twice r() from the column system after v(12), truncated to int.
            // Height keeps a 3:4 width-to-height ratio using integer division, so a width of 300
            // gives 400 and a width of 301 gives 401.
            int cardWidth = (int) (columnSystem.n() + columnSystem.r() * 2);
            int cardHeight = cardWidth * 4 / 3;
            // The sizes are written into the card's existing layout params object rather than a
            // new one.
            cardView.getLayoutParams().width = cardWidth;
            cardView.getLayoutParams().height = cardHeight;

            // The local keeps the raw value, while the bean is rewritten with it in parentheses.
            // For a wi of abc, the bean and the row's tag both become (abc). An empty or null wi
            // leaves the bean and the tag untouched.
            String wi = data.getWi();
            if (StringUtil.isNotEmpty(wi)) {
                data.setWi("(" + wi + ")");
                itemView.setTag(data.getWi());
            }
            LogUtil.logDebug(TAG, "data.getWi:" + data.getWi());

            // The listener receives the raw wi captured above, not the parenthesised value now
            // held by the bean.
            cardView.setOnClickListener(view -> onContentClick(data, wi, view));
        }

        /**
         * The NBS enter and exit calls bracket the whole handler. The reported event gets the
         * bean's current, parenthesised wi with "()" in front of it.
         */
        public final void onContentClick(ContentSearchBean data, String wi, View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            OpOperation.reportOperation(
                OpOperation.buildDiscoverSearchItemEvent(data.getContentId(),
                    data.getTitle(), "()" + data.getWi()));
            LogUtil.logInfo(TAG, "data.getType:" + data.getType());
            if (data.getType() == 1) {
                // A non-empty value in either scene-type field marks an operation scene. A
                // non-empty custom type wins when both are set; otherwise the boutique page opens.
                // The custom route passes the raw wi, while every other route passes the bean's
                // parenthesised wi.
                if ((!StringUtil.isNullOrEmpty(data.getBoutiqueSceneType())) || (!StringUtil.isNullOrEmpty(data.getCustomSceneType()))) {
                    //运营场景:
                    if (!StringUtil.isNullOrEmpty(data.getCustomSceneType())) {
                        //自定义场景
                        ARouter.getInstance().build("/scene/template_detail")
                            .withString("operation_scene_id", data.getContentId())
                            .withString("operation_scene_name", data.getTitle())
                            .withBoolean("operation_from_discover", true)
                            .withString("wi", wi)
                            .navigation();
                    } else {
                        //预置精品场景详情页
                        ARouter.getInstance().build("/scene/boutique_detail")
                            .withString("operation_scene_id", data.getContentId())
                            .withString("operation_scene_name", data.getTitle())
                            .withString("wi", data.getWi())
                            .withString("operation_boutique_scene_detail", "1")
                            .navigation();
                    }
                } else {
                    //场景详情页面
                    ARouter.getInstance().build("/operation/scene_detail")
                        .withString("operation_scene_id", data.getContentId())
                        .withString("wi", data.getWi())
                        .navigation();
                }
            } else if (data.getType() == 2) {

                ARouter.getInstance().build("/operation/banner_detail")
                    .withString("operation_banner_id", data.getContentId())
                    .withString("wi", data.getWi())
                    .navigation();

            } else if (data.getType() == 4) {
                ARouter.getInstance().build("/operation/subject_detail")
                    .withString("operation_subject_id", data.getContentId())
                    .withString("wi", data.getWi())
                    .navigation();
            } else {
                LogUtil.logInfo(TAG, "data.getLinkUrl:" + data.getLinkUrl());
                // Navigates with the card's context, not the adapter's stored context.
                RouteCenter.getInstance().navigateSilently(data.getLinkUrl(),
                    cardView.getContext());
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
