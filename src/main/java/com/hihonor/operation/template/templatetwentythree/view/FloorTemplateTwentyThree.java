/*
 * Shows one floor as a vertically stacked list of cards. setFloorInfo reads the floor bean and
 * installs a new DataListAdapter over its card list. The adapter loads each card's first image
 * with Glide, sets the title, and shows the close icon only when the floor's closeShow is 1. A tap
 * on an item goes to the inherited itemClickListener, and also to itemCloseListener when
 * disappearOnClickShow is 1. A tap on the close icon goes only to itemCloseListener. The listener
 * is read at click time, so it can be set after the adapter.
 */
package com.hihonor.operation.template.templatetwentythree.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplate;
import com.hihonor.operation.databinding.OperationFloorTwentythreeItemBinding;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * OperationTemplateTwentyThree展示
 */
public class FloorTemplateTwentyThree extends BaseFloorTemplate {
    private static final String TAG = "FloorTemplateTwentyThree";

    /**
     * Read by both click handlers when a tap happens; while it is null, close requests are
     * dropped.
     */
    public ItemClose itemCloseListener;

    public void setItemCloseListener(ItemClose itemCloseListener) {
        this.itemCloseListener = itemCloseListener;
    }

    public FloorTemplateTwentyThree(Context context) {
        this(context, null);
    }

    public FloorTemplateTwentyThree(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so every instance gets the same layout manager before
     * any adapter is set.
     */
    public FloorTemplateTwentyThree(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayoutManager layoutManager = new TemplateUtils.InnerGridLayoutManager(context, 1);
        // Vertical orientation stacks the cards top to bottom inside the floor.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(layoutManager);
    }

    @Override
    public int getResId() {
        return R.layout.operation_floor_template_twentythree;
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData data) {
        super.setFloorInfo(data);
        FloorInfoBean bean = data.getBean();
        if (bean != null) {
            List<CardTemplateInfoBean> cardTemplateInfoBeanList = bean.getCardTemplateInfoBeanList();
            // A fresh adapter is built on every call, keeping the floor bean so its display flags
            // are read at bind and click time.
            setAdapter(new DataListAdapter(bean, cardTemplateInfoBeanList));
        }
    }

    @NBSInstrumented
    public class DataListAdapter extends BaseFloorTemplate.BaseDataListAdapter<CardTemplateInfoBean> {
        public FloorInfoBean floorInfo;

        public DataListAdapter(FloorInfoBean floorInfo, List<CardTemplateInfoBean> cardTemplateInfoBeanList) {
            super(cardTemplateInfoBeanList);
            this.floorInfo = floorInfo;
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.operation_floor_twentythree_item;
        }

        @Override
        public void bindItemView(View itemView, CardTemplateInfoBean cardInfo) {
            if (cardInfo != null) {
                if (Utils.isStringEmpty(cardInfo.getWi())) {
                    itemView.setTag(cardInfo.getContentId() + "_WI_ISNULL");
                } else {
                    itemView.setTag(cardInfo.getWi());
                }
            }
        }

        @Override
        public FloorTemplateTwentyThreeVH createHolder(View itemView, int viewType) {
            return new FloorTemplateTwentyThreeVH(itemView);
        }

        @Override
        public void bindData(RecyclerView.ViewHolder holder, CardTemplateInfoBean data, final int position) {
            if (holder instanceof FloorTemplateTwentyThreeVH) {
                FloorTemplateTwentyThreeVH overSeasTravelVH = (FloorTemplateTwentyThreeVH) holder;
                if (data != null && data.getCardInfoDtoList().size() > 0) {
                    // Only the first card info image is shown; one drawable serves as both
                    // placeholder and error image.
                    Glide.with(context).load(data.getCardInfoDtoList().get(0).getCardUrl())
                        .centerCrop().error(R.drawable.ic_pic_load_fail_large).placeholder(R.drawable.ic_pic_load_fail_large)
                        .into(overSeasTravelVH.binding.floorIcon);
                    OpLog.info(TAG, "twentyThree title:" + data.getTitle());
                    OpLog.info(TAG, "twentyThree disappearOnclickShow:" + floorInfo.getDisappearOnClickShow());
                    OpLog.info(TAG, "twentyThree displayInterval:" + floorInfo.getDisplayInterval());
                    OpLog.info(TAG, "twentyThree closeShow:" + floorInfo.getCloseShow());

                    overSeasTravelVH.binding.subMessage.setText(data.getTitle());
                    // Only a closeShow of exactly 1 shows the icon; any other value removes it
                    // from layout with GONE.
                    overSeasTravelVH.binding.itemCloseImage.setVisibility(floorInfo.getCloseShow() == 1 ? View.VISIBLE :
                        View.GONE);
                    // The position is captured at bind time and passed unchanged to both handlers.
                    overSeasTravelVH.itemView.setOnClickListener(view -> onItemClick(position, view));
                    overSeasTravelVH.binding.itemCloseImage.setOnClickListener(view -> onItemCloseClick(position, view));
                }
            }

        }

        /**
         * The inherited click listener runs first, then the close listener when
         * disappearOnClickShow is 1, so one tap can both open and close an item; the
         * instrumentation enter and exit calls bracket the whole handler.
         */
        private void onItemClick(final int position, View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (itemClickListener != null) {
                OpLog.info(TAG, "twentyThree onItemClick:");
                itemClickListener.onItemClick(position);
            }

            /**
             * 如果点击后需要关闭，则触发关闭
             */
            if (floorInfo != null && floorInfo.getDisappearOnClickShow() == 1) {
                if (itemCloseListener != null) {
                    OpLog.info(TAG, "twentyThree onItemClick and need closed.");
                    itemCloseListener.onClose(position);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        /**
         * Unlike the item tap, this calls only the close listener and never the click listener.
         */
        private void onItemCloseClick(final int position, View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (itemCloseListener != null) {
                OpLog.info(TAG, "twentyThree only onItemClose.");
                itemCloseListener.onClose(position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Binding the inflated item view through DataBindingUtil gives bindData typed access to
     * floorIcon, subMessage and itemCloseImage.
     */
    public static class FloorTemplateTwentyThreeVH extends RecyclerView.ViewHolder {
        public OperationFloorTwentythreeItemBinding binding;

        public FloorTemplateTwentyThreeVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Receives the adapter position of the card the user asked to close.
     */
    public interface ItemClose {
        void onClose(int position);
    }
}
