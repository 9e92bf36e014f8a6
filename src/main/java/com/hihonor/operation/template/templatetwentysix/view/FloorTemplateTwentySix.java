/*
 * Shows one floor as a horizontal RecyclerView of cards, each with a title and a left and a right
 * image. setFloorInfo counts the floor's card templates, caps that count with the inherited
 * cardCount, copies the floor's recommend flag onto every template, then builds a DataListAdapter
 * over the list and scrolls. The adapter shares state with the outer view: getItemCount reads
 * itemCount live, and onBindViewHolder maps each position to a list index before bindItemView tags
 * the row and bindData fills its title, images and click listener. Inside this class the name
 * FloorTemplateTwentySixVH means the inner holder, which shadows the top-level holder of the same
 * name.
 */
package com.hihonor.operation.template.templatetwentysix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplate;
import com.hihonor.operation.databinding.OperationFloorTwentysixItemBinding;
import com.hihonor.operation.template.model.CardBean;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class FloorTemplateTwentySix extends BaseFloorTemplate
{
    public final String logTag = "FloorTemplateTwentySix";

    public DataListAdapter adapter;
    /**
     * Starts at 0 and is set to ten times itemCount only at the end of setFloorInfo, after the new
     * adapter has been given the value it held before.
     */
    public int startPosition;
    public LinearLayoutManager layoutManager;
    /**
     * Row count the adapter reports: the template count, capped by cardCount.
     */
    public int itemCount;

    public FloorTemplateTwentySix(Context context)
    {
        this(context, null);
    }

    public FloorTemplateTwentySix(Context context, @Nullable AttributeSet attrs) 
    {
        this(context, attrs, 0);
    }

    public FloorTemplateTwentySix(Context context, @Nullable AttributeSet attrs, int defStyleAttr) 
    {
        super(context, attrs, defStyleAttr);
        // Horizontal and not reversed, so cards run left to right.
        layoutManager = new LinearLayoutManager(context, 
            LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
    }

    @Override
    public int getResId()
    {
        return R.layout.operation_floor_template_twentysix;
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData model)
    {
        super.setFloorInfo(model);
        FloorInfoBean bean = model.getBean();

        // itemCount is set before the adapter is attached, so the adapter's first getItemCount
        // sees this floor's count.
        itemCount = bean.getCardTemplateInfoBeanList().size();

        // A cardCount of zero or less means no cap; e.g. 8 templates with cardCount 5 give
        // itemCount 5, while cardCount 0 or 12 leaves it at 8.
        if (cardCount > 0 && cardCount < itemCount) {
            itemCount = cardCount;
        }

        List<CardTemplateInfoBean> cardCnt = model.getBean().getCardTemplateInfoBeanList();
        // Every template gets the same floor-level flag before the adapter sees the list.
        cardCnt.forEach(
            cardTemp ->
            {
                applyRecommendFlag(bean, cardTemp);
            }
        );
        adapter = new DataListAdapter(cardCnt, startPosition);
        setAdapter(adapter);
        // E.g. itemCount 5 gives startPosition 50.
        startPosition = itemCount * 10;

        cardRecyclerView.scrollToPosition(startPosition);
    }

    private static void applyRecommendFlag(FloorInfoBean bean, CardTemplateInfoBean cardTemp) {
        // True only when the value is exactly 1; intValue unboxes it, so a null value throws here.
        cardTemp.setShowRecommend(bean.getRecommendedCornerMarkShow().intValue() == 1);
    }

    @NBSInstrumented
    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean>
    {
        public DataListAdapter(List<CardTemplateInfoBean> floorInfoLItems, int startPosition)
        {
            super(floorInfoLItems);
        }

        @Override
        public int getItemCount() 
        {
            // Read at call time, so a later setFloorInfo changes the count this adapter reports.
            return itemCount;
        }

        @Override
        public int getLayoutRes(int viewType)
        {
            return R.layout.operation_floor_twentysix_item;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            NBSActionInstrumentation.setRowTagForList(holder, position);
            try
            {
                // adapter positions wrap around the card list
                int index = position % getList().size();
                bindItemView(holder.itemView, getList().get(index));
                bindData(holder, getList().get(index),index);
            }
            catch (Exception e) 
            {
                // Only a fixed message is logged, and the row is left without new data.
                OpLog.error(logTag, "onBindViewHolder exception.");
            }
        }
        
        @Override
        public void bindItemView(View itemView, CardTemplateInfoBean cardTemplateInfoBean) 
        {
            if (cardTemplateInfoBean != null) {
                // The tag is the item's getWi value, or the content id plus a marker suffix when
                // that value is empty.
                if (Utils.isStringEmpty(cardTemplateInfoBean.getWi())) {
                    itemView.setTag(cardTemplateInfoBean.getContentId() + "_WI_ISNULL");
                } else {
                    itemView.setTag(cardTemplateInfoBean.getWi());
                }
            }
        };

        @Override
        public FloorTemplateTwentySixVH createHolder(View v, int viewType)
        {
            // Resolves to the inner holder class, whose binding bindData casts to and uses.
            return new FloorTemplateTwentySixVH(v);
        }
    
        @Override
        public void bindData(RecyclerView.ViewHolder holder, CardTemplateInfoBean model,int position)
        {
            FloorTemplateTwentySixVH itemHolder = (FloorTemplateTwentySixVH) holder;

            // A null model or one with no card infos skips the title and images but still gets a
            // click listener below.
            if (model != null && model.getCardInfoDtoList().size() > 0) 
            {
                try
                {
                    itemHolder.binding.tvTitle.setText(model.getTitle());
                    // Each card bean is routed to an image view by its cardTempId.
                    model.getCardInfoDtoList().forEach(
                        cardItemModel -> {
                            loadCardImages(itemHolder, cardItemModel);
                        }
                    );

                }
                catch (Exception e) 
                {
                    // An exception part way through keeps the images already requested and skips
                    // the rest.
                    OpLog.error(logTag, "setFloorInfo failed, exception : " + e.getMessage());
                }
            }

            // The listener reports the position passed in, which from onBindViewHolder is the
            // wrapped list index.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Checked at click time, so a listener set after binding is still used.
                    if (itemClickListener != null){
                        itemClickListener.onItemClick(position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        public final void loadCardImages(FloorTemplateTwentySixVH holder, CardBean cardItemModel)
        {
            // Exact id match; both checks run for every bean, and any other id loads nothing.
            if (cardItemModel.getCardTempId().equals("FLOOR_SALES_CARD_LEFT")) {
                // The same drawable shows while loading and on failure; the image is
                // center-cropped into the view.
                Glide.with(context).load(cardItemModel.getCardUrl()).centerCrop().error(R.drawable.operation_image_load_fail)
                        .placeholder(R.drawable.operation_image_load_fail).into(holder.binding.ivLeft);
            }
            if (cardItemModel.getCardTempId().equals("FLOOR_SALES_CARD_RIGHT")) {
                Glide.with(context).load(cardItemModel.getCardUrl()).centerCrop().error(R.drawable.operation_image_load_fail)
                .placeholder(R.drawable.operation_image_load_fail).into(holder.binding.ivRight);
            }
            
        }
    }

    public class FloorTemplateTwentySixVH extends RecyclerView.ViewHolder 
    {
        public OperationFloorTwentysixItemBinding binding;

        public FloorTemplateTwentySixVH(View itemView)
        {
            super(itemView);
            // bindData reaches tvTitle, ivLeft and ivRight through this binding of the item
            // layout.
            binding = DataBindingUtil.bind(itemView);
        }

    }
}
