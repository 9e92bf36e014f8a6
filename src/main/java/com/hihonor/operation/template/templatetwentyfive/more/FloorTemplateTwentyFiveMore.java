/*
 * Shows a floor's cards in a grid. Each card gets a fixed width and a 29:9 height, half a gap of
 * margin on each side, and a top gap on every row except the first. Its first image is loaded with
 * Glide. Setting either the bean list or the floor info replaces the adapter with a new one over
 * that list. The grid's span count and the adapter's header count both use columnSystem.t() / 4,
 * so the first-row test in onBindItem lines up with the grid's columns.
 */
package com.hihonor.operation.template.templatetwentyfive.more;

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
import com.hihonor.operation.template.model.FloorInfoBean;

import java.util.List;

public class FloorTemplateTwentyFiveMore extends BaseFloorTemplateMore {

    /**
     * Fixed card width in pixels, computed once per instance: 4 * r(), truncated to int, plus 3 *
     * n().
     */
    private final int itemWidth = (int) (4 * columnSystem.r()) + 3 * columnSystem.n();
    /**
     * Integer division keeps a 29:9 width-to-height ratio; for example, a width of 290 gives 90
     * and a width of 300 gives 93.
     */
    private final int itemHeight = itemWidth * 9 / 29;

    public FloorTemplateTwentyFiveMore(Context context) {
        this(context, null);
    }

    public FloorTemplateTwentyFiveMore(Context context,
            @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateTwentyFiveMore(Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The span count is t() / 4, so a t() of 8 gives two columns. The adapter reuses this
        // value to find the first row.
        setLayoutManager(new GridLayoutManager(context, columnSystem.t() / 4));
    }

    @Override
    public void setBeanList(List<CardTemplateInfoBean> cardTemplateInfoBeanList) {
        super.setBeanList(cardTemplateInfoBeanList);
        // Each call builds a fresh adapter over the given list instead of updating the current
        // one.
        setAdapter(new DataListAdapter(cardTemplateInfoBeanList));
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfoLItemData) {
        super.setFloorInfo(floorInfoLItemData);
        FloorInfoBean bean = floorInfoLItemData.getBean();
        // Same adapter replacement as setBeanList, but the list comes from the floor bean, so
        // getBean() must not return null here.
        setAdapter(new DataListAdapter(bean.getCardTemplateInfoBeanList()));
    }

    /**
     * Grid adapter in which onBindItem does sizing, margins, tagging and image loading, while
     * bindItemView only sets the tag.
     */
    public class DataListAdapter
            extends BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(
                List<CardTemplateInfoBean> list) {
            super(list);
        }

        @Override
        public int getHeaderCount() {
            // Returns the column count, which is the same value as the grid's span count.
            return columnSystem.t() / 4;
        }

        @Override
        public void bindItemView(View view, CardTemplateInfoBean data) {
            // The tag is the item's wi value, or the content id plus a _WI_ISNULL suffix when wi
            // is empty. A null item leaves the view's existing tag untouched.
            if (data != null) {
                if (Utils.isStringEmpty(data.getWi())) {
                    view.setTag(data.getContentId() + "_WI_ISNULL");
                } else {
                    view.setTag(data.getWi());
                }
            }
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.operation_floor_two_item;
        }

        @Override
        public FloorTemplateTwentyFiveVH createItemHolder(View itemView) {
            return new FloorTemplateTwentyFiveVH(itemView);
        }

        @Override
        public void onBindItem(RecyclerView.ViewHolder viewHolder, CardTemplateInfoBean data,
                int position) {
            FloorTemplateTwentyFiveVH holder = (FloorTemplateTwentyFiveVH) viewHolder;
            Context context = mContext;

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.binding.exclusiveCardView.getLayoutParams();

            // 第一行不留顶部间距
            if (position / (columnSystem.t() / 4) == 0) {
                layoutParams.setMargins(columnGap / 2, 0,
                        columnGap / 2, 0);
            } else {
                // Every later row gets a full columnGap on top; with two columns, position 2 is
                // the first cell of row 1.
                layoutParams.setMargins(columnGap / 2, columnGap, columnGap / 2,
                        0);
            }
            // Start and end override the left and right set above, so each cell keeps half a gap
            // on both sides in either layout direction, and neighbours end up a full columnGap
            // apart.
            layoutParams.setMarginStart(columnGap / 2);
            layoutParams.setMarginEnd(columnGap / 2);

            // Width and height are written after setLayoutParams, directly on the params object
            // the card view now holds.
            holder.binding.exclusiveCardView.setLayoutParams(layoutParams);
            holder.binding.exclusiveCardView.getLayoutParams().width = itemWidth;
            holder.binding.exclusiveCardView.getLayoutParams().height = itemHeight;

            // Tag and image are only set when the item has at least one card info entry; otherwise
            // a recycled view keeps its previous tag and image.
            if (data != null && !data.getCardInfoDtoList().isEmpty()) {
                if (Utils.isStringEmpty(data.getWi())) {
                    holder.binding.exclusiveCardView.setTag(data.getContentId() + "_WI_ISNULL");
                } else {
                    holder.binding.exclusiveCardView.setTag(data.getWi());
                }
                // Only the first card entry's URL is loaded, and the load-failure drawable serves
                // as both the placeholder and the error image.
                Glide.with(context).load(data.getCardInfoDtoList().get(0).getCardUrl()).centerCrop()
                        .error(R.drawable.operation_image_load_fail)
                        .placeholder(R.drawable.operation_image_load_fail)
                        .into(holder.binding.itemImage);
            }

            // The listener captures the position at bind time and does nothing while itemClick is
            // null.
            holder.itemView.setOnClickListener(v -> {
                    if (itemClick != null) {
                        itemClick.onItemClick(position);
                    }
                });
            // The close button is hidden on every bind.
            holder.binding.itemClose.setVisibility(View.GONE);
        }
    }

    public class FloorTemplateTwentyFiveVH extends RecyclerView.ViewHolder {

        private OperationFloorTwoItemBinding binding;

        public FloorTemplateTwentyFiveVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
