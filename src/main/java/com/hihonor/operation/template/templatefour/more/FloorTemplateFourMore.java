/*
 * Shows a floor's cards as a grid of fixed-size 16:9 image cards, columnSystem.t()/4 per row.
 * Either setBeanList or setFloorInfo hands a card list to a fresh DataListAdapter. For each card,
 * the adapter sets its size and margins, adds a top gap on every row but the first, loads the
 * first card entry's image with Glide and reports clicks to itemClick by position. Column widths,
 * gutters and columnGap come from the BaseFloorTemplateMore base class.
 */
package com.hihonor.operation.template.templatefour.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplateMore;
import com.hihonor.operation.databinding.OperationFloorFourItemBinding;
import com.hihonor.operation.template.model.CardBean;
import com.hihonor.operation.template.model.CardTemplateInfoBean;

import java.util.List;

public class FloorTemplateFourMore extends BaseFloorTemplateMore {


    // Item spans four columns plus the three gutters between them
    public final int itemWidth = (int) (columnSystem.r() * 4) + 3 * columnSystem.n();
    /**
     * Height keeps a 336:189 (16:9) ratio with the width, multiplying before dividing so
     * truncation happens once; a width of 672 gives 378. Both values are final and read
     * columnSystem once, after the base constructor has run.
     */
    public final int itemHeight = 189 * itemWidth / 336;


    public FloorTemplateFourMore(Context context) {
        this(context, null);
    }

    public FloorTemplateFourMore(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateFourMore(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Span count is a quarter of columnSystem.t(), so t()=8 gives two cards per row; t() must
        // be at least 4, since GridLayoutManager rejects a span count below 1.
        setLayoutManager(new GridLayoutManager(context, columnSystem.t() / 4));
    }

    @Override
    public void setBeanList(List<CardTemplateInfoBean> beanList) {
        super.setBeanList(beanList);
        // Each call builds a new adapter over the given list rather than updating the old one.
        setAdapter(new DataListAdapter(beanList));
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData data) {
        super.setFloorInfo(data);
        // Reads the card list from the floor's bean, so data.getBean() must not be null here.
        setAdapter(new DataListAdapter(data.getBean().getCardTemplateInfoBeanList()));
    }

    public class FloorTemplateFourVH extends RecyclerView.ViewHolder {
        public OperationFloorFourItemBinding binding;

        public FloorTemplateFourVH(@NonNull View itemView) {
            super(itemView);
            // Attaches the generated binding to the inflated item view, which must come from the
            // data-binding layout operation_floor_four_item.
            binding = DataBindingUtil.bind(itemView);
        }
    }

    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(List<CardTemplateInfoBean> data) {
            super(data);
        }

        @Override
        public int getHeaderCount() {
            // Returns the same count as the grid's span, one per column of a row.
            return columnSystem.t() / 4;
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.operation_floor_four_item;
        }

        @Override
        public void onBindItem(@NonNull RecyclerView.ViewHolder viewHolder, final CardTemplateInfoBean cardTemplateInfoBean, final int position) {

            FloorTemplateFourVH floorTemplateFourVH = (FloorTemplateFourVH) viewHolder;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) floorTemplateFourVH.binding.exclusiveCardView.getLayoutParams();
            // Row index is the position divided by cards per row; with two per row, position 5 is
            // row 2 and gets the top gap.
            int linePositon = position / (columnSystem.t() / 4);
            // Every row after the first gets a top margin
            switch (linePositon) {
                case 0:
                    layoutParams.setMargins(columnGap / 2, 0, columnGap / 2, 0);
                    break;

                default:
                    layoutParams.setMargins(columnGap / 2, columnGap, columnGap / 2, 0);
                    break;
            }
            // Relative start and end margins repeat the half gaps so right-to-left layouts get the
            // same side spacing.
            layoutParams.setMarginStart(columnGap / 2);
            layoutParams.setMarginEnd(columnGap / 2);
            floorTemplateFourVH.binding.exclusiveCardView.setLayoutParams(layoutParams);
            // These write into the params object just set, fixing every card to itemWidth by
            // itemHeight whatever the layout declares.
            floorTemplateFourVH.binding.exclusiveCardView.getLayoutParams().width = itemWidth;
            floorTemplateFourVH.binding.exclusiveCardView.getLayoutParams().height = itemHeight;

            // Only the first entry of the card list is shown, cast to CardBean; a null bean or
            // empty list starts no image load.
            if (cardTemplateInfoBean != null && cardTemplateInfoBean.getCardInfoDtoList().size() > 0) {
                Glide.with(context)
                        .load(((CardBean) cardTemplateInfoBean.getCardInfoDtoList().get(0)).getCardUrl())
                        .error(R.drawable.operation_image_load_fail)
                        .placeholder(R.drawable.operation_image_load_fail)
                        .into(floorTemplateFourVH.binding.itemImage);
            }
            // The lambda captures the position at bind time, and itemClick is checked when the
            // click happens, not when it is bound.
            viewHolder.itemView.setOnClickListener(v -> {
                if (itemClick != null) {
                    itemClick.onItemClick(position);
                }
            });

        }

        @Override
        public FloorTemplateFourVH createItemHolder(@NonNull View headerVIew) {
            return new FloorTemplateFourVH(headerVIew);
        }

        @Override
        public void bindItemView(View itemView, CardTemplateInfoBean cardTemplateInfoBean) {
            // The tag is wi when it is not empty, otherwise contentId with "_WI_ISNULL" appended;
            // a null bean leaves the tag unchanged.
            if (cardTemplateInfoBean != null) {
                if (!Utils.isStringEmpty(cardTemplateInfoBean.getWi())) {
                    itemView.setTag(cardTemplateInfoBean.getWi());
                } else {
                    itemView.setTag(cardTemplateInfoBean.getContentId() + "_WI_ISNULL");
                }
            }
        }

    }


}
