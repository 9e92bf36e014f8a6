/*
 * Shows a template-nine floor's cards as a "more" page: a grid of image-and-title cells whose
 * column count is half of columnSystem.t(). Either setBeanList or setFloorInfo installs a fresh
 * DataListAdapter over a card list. The adapter spaces cells using columnGap, loads each card's
 * first image with Glide, and passes clicks to the inherited itemClick listener. It also tags each
 * bound cell with its wi value or content id.
 */
package com.hihonor.operation.template.templatenine.more;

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
import com.hihonor.operation.databinding.OperationFloorNineItemBinding;
import com.hihonor.operation.template.model.CardBean;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 模板九的more页
 */

public class FloorTemplateNineMore extends BaseFloorTemplateMore {
    private static final String TAG = "FloorTemplateNineMore";

    public FloorTemplateNineMore(Context context) {
        this(context, null);

    }

    public FloorTemplateNineMore(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateNineMore(Context context,
                                 @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The span count is fixed when the view is built. Integer division rounds an odd t() down,
        // e.g. t() of 4 or 5 both give 2 columns.
        setLayoutManager(new GridLayoutManager(context, columnSystem.t() / 2));
    }

    @Override
    public void setBeanList(List<CardTemplateInfoBean> beanList) {
        super.setBeanList(beanList);
        // Each call builds a new adapter rather than updating the old one, so the grid always
        // shows the list passed last.
        setAdapter(new FloorTemplateNineMore.DataListAdapter(beanList));
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfo) {
        super.setFloorInfo(floorInfo);
        // floorInfo and its bean must be non-null here; the card list is read from the bean after
        // the base class has taken the floor.
        setAdapter(new FloorTemplateNineMore.DataListAdapter(
                floorInfo.getBean().getCardTemplateInfoBeanList()));
    }

    @NBSInstrumented
    public class DataListAdapter extends BaseFloorTemplateMore.BaseDataListAdapter<CardTemplateInfoBean> {
        public DataListAdapter(List<CardTemplateInfoBean> items) {
            super(items);
        }

        @Override
        public FloorTemplateNineMore.FloorTemplateNineVH createItemHolder(View view) {
            return new FloorTemplateNineMore.FloorTemplateNineVH(view);
        }

        @Override
        public int getHeaderCount() {
            // Returns the same value as the span count, e.g. 2 when t() is 4.
            return columnSystem.t() / 2;
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.operation_floor_nine_item;
        }

        @Override
        public void onBindItem(RecyclerView.ViewHolder holder, CardTemplateInfoBean item, int position) {
            FloorTemplateNineMore.FloorTemplateNineVH templateFourVH = (FloorTemplateNineMore.FloorTemplateNineVH) holder;

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) templateFourVH.binding.exclusiveCardView.getLayoutParams();
            // position divided by the column count is the row index. With 2 columns, positions 0
            // and 1 form row 0 and get no top margin, while position 2 onward gets columnGap on
            // top. Each side gets half the gap, so two neighbouring cells together leave one full
            // columnGap.
            if (position / (columnSystem.t() / 2) == 0) {
                params.setMargins(columnGap / 2, 0, columnGap / 2, 0);
            } else {
                params.setMargins(columnGap / 2, columnGap, columnGap / 2, 0);
            }
            // Start and end margins are set to the same half gap so that right-to-left layouts,
            // where relative margins win over left and right, get the same spacing.
            params.setMarginStart(columnGap / 2);
            params.setMarginEnd(columnGap / 2);
            templateFourVH.binding.exclusiveCardView.setLayoutParams(params);

            if (item != null) {
                // Only the first card in the item's list supplies the image; an empty card list
                // leaves the image and title views untouched.
                if (item.getCardInfoDtoList().size() > 0) {
                    // The entry is cast to CardBean to read its URL, and the same failure drawable
                    // serves as both placeholder and error image.
                    Glide.with(context).load(((CardBean) item.getCardInfoDtoList().get(0)).getCardUrl())
                            .error(R.drawable.operation_image_load_fail).placeholder(R.drawable.operation_image_load_fail)
                            .into(templateFourVH.binding.itemImage);
                    if (Utils.isStringEmpty(item.getTitle())) {
                        templateFourVH.binding.tvTitle.setVisibility(View.GONE);
                    } else {
                        templateFourVH.binding.tvTitle.setText(item.getTitle());
                    }

                }
            }
            // The listener keeps the position passed at bind time and hands it to handleItemClick.
            holder.itemView.setOnClickListener(view -> {
                handleItemClick(position, view);
            });
        }

        /**
         * The callback sits between the NBS action instrumentation's enter and exit calls. Without
         * an itemClick listener, only those two calls run.
         */
        private void handleItemClick(int position, View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (null != itemClick) {
                itemClick.onItemClick(position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        public void bindItemView(View itemView, CardTemplateInfoBean item) {
            if (item != null) {
                // An empty wi falls back to the content id plus the _WI_ISNULL suffix, e.g.
                // content id 42 gives the tag 42_WI_ISNULL; a null item leaves the tag as it was.
                if (Utils.isStringEmpty(item.getWi())) {
                    itemView.setTag(item.getContentId() + "_WI_ISNULL");
                } else {
                    itemView.setTag(item.getWi());
                }
            }
        }

    }

    /**
     * binding is set once from the item view and gives onBindItem access to exclusiveCardView,
     * itemImage and tvTitle.
     */
    public class FloorTemplateNineVH extends RecyclerView.ViewHolder {

        public OperationFloorNineItemBinding binding;
        public FloorTemplateNineVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
