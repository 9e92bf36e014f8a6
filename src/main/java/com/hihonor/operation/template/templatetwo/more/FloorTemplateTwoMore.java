/*
 * Grid RecyclerView that shows a floor's card beans as fixed-size image tiles. A constructor
 * installs a GridLayoutManager, and either setBeanList or setFloorInfo builds a fresh
 * DataListAdapter over the bean list. The adapter sizes and spaces each tile, tags its view with
 * the bean's wi value or a content-id fallback, loads the first card's image with Glide, and
 * forwards clicks to itemClick. The grid column count, header count and row-size math in
 * onBindItem all come from columnSystem.t() / 4 and share itemWidth, itemHeight and columnGap.
 */
package com.hihonor.operation.template.templatetwo.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplateMore;
import com.hihonor.operation.databinding.OperationFloorTwoItemBinding;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class FloorTemplateTwoMore extends BaseFloorTemplateMore {

    /**
     * Only r() * 4 is truncated to int before n() * 3 is added; for example, r() = 50.5 and n() =
     * 12 give 202 + 36 = 238.
     */
    public final int itemWidth = (int) (columnSystem.r() * 4.0F) + columnSystem.n() * 3;
    /**
     * Integer division rounds down; a width of 290 gives a height of 90.
     */
    public final int itemHeight = itemWidth * 9 / 29;// 高宽比是9/29

    public FloorTemplateTwoMore(Context context) {
        this(context, null);

    }

    public FloorTemplateTwoMore(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateTwoMore(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The span count t()/4 is also the header count and the row size in onBindItem, so all
        // three must stay equal. Below 4 it is 0, which GridLayoutManager rejects.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columnSystem.t() / 4);
        setLayoutManager(gridLayoutManager);
    }

    @Override
    public void setBeanList(List<CardTemplateInfoBean> cardTemplateInfoBeanList) {
        super.setBeanList(cardTemplateInfoBeanList);
        // Each call replaces the adapter, so earlier holders and click bindings are discarded.
        DataListAdapter adapter = new DataListAdapter(cardTemplateInfoBeanList);
        setAdapter(adapter);
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfo) {
        super.setFloorInfo(floorInfo);
        // Reads the bean list from the floor's bean; this is the same list setBeanList would
        // receive.
        DataListAdapter adapter = new DataListAdapter(floorInfo.getBean().getCardTemplateInfoBeanList());
        setAdapter(adapter);
    }

    @NBSInstrumented
    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(List<CardTemplateInfoBean> beanList) {
            super(beanList);
        }

        @Override
        public int getHeaderCount() {
            return columnSystem.t() / 4;
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.operation_floor_two_item;
        }

        @Override
        public void bindItemView(View view, CardTemplateInfoBean bean) {
            if (bean != null) {
                // Without a wi value, the tag becomes the content id plus "_WI_ISNULL" so the view
                // still carries a distinct tag.
                if (Utils.isStringEmpty(bean.getWi())) {
                    view.setTag(bean.getContentId() + "_WI_ISNULL");
                } else {
                    view.setTag(bean.getWi());
                }
            }
        }

        @Override
        public FloorTemplateTwoVH createItemHolder(View view) {
            return new FloorTemplateTwoVH(view);
        }

        @Override
        public void onBindItem(RecyclerView.ViewHolder holder, CardTemplateInfoBean bean, int position) {
            FloorTemplateTwoVH vh = (FloorTemplateTwoVH) holder;
            // The cast needs the card view to be the item's root, laid out directly by the
            // RecyclerView.
            android.view.ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) vh.binding.exclusiveCardView
                    .getLayoutParams();
            //位于第一行
            if (position / (columnSystem.t() / 4) == 0) {
                params.setMargins(columnGap / 2, 0, columnGap / 2, 0);
            } else {
                params.setMargins(columnGap / 2, columnGap, columnGap / 2, 0);
            }

            // Start and end margins take precedence over left and right when the layout direction
            // is resolved, so right-to-left layouts get the same half-gap spacing.
            params.setMarginStart(columnGap / 2);
            params.setMarginEnd(columnGap / 2);
            vh.binding.exclusiveCardView.setLayoutParams(params);
            // The same params object is changed after setLayoutParams, so the fixed size applies
            // at the next layout pass.
            vh.binding.exclusiveCardView.getLayoutParams().width = itemWidth;
            vh.binding.exclusiveCardView.getLayoutParams().height = itemHeight;
            // The image and tag are set only when there is at least one card, and only the first
            // card's URL is shown.
            if (bean != null && bean.getCardInfoDtoList().size() > 0) {
                if (Utils.isStringEmpty(bean.getWi())) {
                    vh.binding.exclusiveCardView.setTag(bean.getContentId() + "_WI_ISNULL");
                } else {
                    vh.binding.exclusiveCardView.setTag(bean.getWi());
                }
                Glide.with(context)
                        .load(bean.getCardInfoDtoList().get(0).getCardUrl())
                        .error(R.drawable.operation_image_load_fail)
                        .placeholder(R.drawable.operation_image_load_fail).into(vh.binding.itemImage);
            }
            // The listener captures the position as it was at bind time and reports that value to
            // itemClick.
            vh.itemView.setOnClickListener(view -> {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (itemClick != null) {
                    itemClick.onItemClick(position);
                }
                NBSActionInstrumentation.onClickEventExit();
            });
            // The close button is hidden on every bind.
            vh.binding.itemClose.setVisibility(View.GONE);
        }

    }

    public class FloorTemplateTwoVH extends RecyclerView.ViewHolder {
        /**
         * Assigned from DataBindingUtil.bind on the item view, so the item layout must be a
         * data-binding layout.
         */
        public OperationFloorTwoItemBinding binding;

        public FloorTemplateTwoVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
