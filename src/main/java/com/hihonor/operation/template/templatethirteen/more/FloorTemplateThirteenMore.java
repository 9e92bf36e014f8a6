/*
 * Grid page that lists template 13 cards using the floor's item layout. Card width and height are
 * fixed when the view is built. setBeanList or setFloorInfo then install a new DataListAdapter
 * over the card list. The adapter sizes each card, gives the first grid row no top margin, and
 * loads the first card image with Glide. It also fills the title and read count and forwards taps
 * to the inherited itemClick listener with the bound position.
 */
package com.hihonor.operation.template.templatethirteen.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplateMore;
import com.hihonor.operation.databinding.OperationFloorThirteenItemBinding;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 模板 13 的跳转页面，多卡位.
 */
public class FloorTemplateThirteenMore extends BaseFloorTemplateMore {
    /**
     * Field initializers run after the base constructor, so columnSystem is readable here; with
     * r() of 100 and n() of 24 the width is 2*100+24 = 224.
     */
    public final int itemWidth = (int) (2 * columnSystem.r()) + columnSystem.n();
    /**
     * Height keeps a 3:4 width-to-height ratio with integer division, so a width of 224 gives
     * 896/3 = 298.
     */
    public final int itemHeight = itemWidth * 4 / 3;

    public FloorTemplateThirteenMore(Context context) {
        this(context, null);
    }

    public FloorTemplateThirteenMore(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateThirteenMore(
        Context context, @Nullable AttributeSet attrs, int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        // Span count is half of columnSystem.t(), so a t() of 8 lays out 4 cards per row.
        setLayoutManager(new GridLayoutManager(context, columnSystem.t() / 2));
    }

    @Override
    public void setBeanList(List<CardTemplateInfoBean> beanList) {
        super.setBeanList(beanList);
        // Each call replaces the adapter, so the grid shows exactly the latest list.
        setAdapter(new DataListAdapter(beanList));
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfo) {
        super.setFloorInfo(floorInfo);
        // Reads the card list from the floor's bean and, like setBeanList, swaps in a fresh
        // adapter.
        setAdapter(new DataListAdapter(floorInfo.getBean().getCardTemplateInfoBeanList()));
    }

    @NBSInstrumented
    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {
        public DataListAdapter(List<CardTemplateInfoBean> beanList) {
            super(beanList);
        }

        @Override
        public RecyclerView.ViewHolder createItemHolder(View itemView) {
            return new FloorTemplateThirteenVH(itemView);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.operation_floor_thirteen_item;
        }

        @Override
        public void bindItemView(View itemView, CardTemplateInfoBean bean) {
            if (bean != null) {
                if (Utils.isStringEmpty(bean.getWi())) {
                    itemView.setTag((bean.getContentId() + "_WI_ISNULL"));
                } else {
                    itemView.setTag((bean.getWi()));
                }
            }
        }

        @Override
        public int getHeaderCount() {
            // Matches the grid span count, t()/2.
            return columnSystem.t() / 2;
        }

        @Override
        public void onBindItem(RecyclerView.ViewHolder holder, CardTemplateInfoBean item, int position) {
            FloorTemplateThirteenVH thirteenVH = (FloorTemplateThirteenVH) holder;
            RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) thirteenVH.binding.exclusiveCardView.getLayoutParams();
            // Positions below t()/2 form the first row and get no top margin; with t() of 8,
            // positions 0 to 3 sit flush and position 4 onward gets a columnGap top margin.
            if (position / (columnSystem.t() / 2) == 0) {
                layoutParams.setMargins(columnGap / 2, 0, columnGap / 2, 0);
            } else {
                layoutParams.setMargins(columnGap / 2, columnGap, columnGap / 2, 0);
            }
            // Relative start and end margins get the same half gap, so neighbouring cards stay
            // columnGap apart in either layout direction.
            layoutParams.setMarginStart(columnGap / 2);
            layoutParams.setMarginEnd(columnGap / 2);
            thirteenVH.binding.exclusiveCardView.setLayoutParams(layoutParams);
            // These writes change the params object just installed and take effect on the layout
            // pass that setLayoutParams requested.
            thirteenVH.binding.exclusiveCardView.getLayoutParams().width = itemWidth;
            thirteenVH.binding.exclusiveCardView.getLayoutParams().height = itemHeight;
            thirteenVH.binding.ivBgOwnScene.getLayoutParams().width = itemWidth;
            thirteenVH.binding.ivBgOwnScene.getLayoutParams().height = itemHeight;
            // The bottom strip copies the image width so it spans the full card.
            thirteenVH.binding.llBottom.getLayoutParams().width =
                    thirteenVH.binding.ivBgOwnScene.getLayoutParams().width;
            // Only items with at least one card entry get an image, title and count; the first
            // entry's URL is the image source, and the failure drawable doubles as placeholder.
            if (item != null && item.getCardInfoDtoList().size() > 0) {
                Glide.with(context)
                    .load((item.getCardInfoDtoList().get(0).getCardUrl()))
                    .error(com.hihonor.operation.R.drawable.operation_image_load_fail)
                    .placeholder(com.hihonor.operation.R.drawable.operation_image_load_fail)
                    .into(thirteenVH.binding.ivBgOwnScene);
                if (Utils.isStringEmpty(item.getTitle())) {
                    thirteenVH.binding.tvTitle.setVisibility(View.GONE);
                } else {
                    thirteenVH.binding.tvTitle.setText(item.getTitle());
                }
                thirteenVH.binding.tvNum.setText(TemplateUtils.formatThousands(item.getReadCount()));
            }
            // The listener captures the position at bind time.
            thirteenVH.itemView.setOnClickListener(view -> onItemClicked(position, view));
        }

        /**
         * 点击事件.
         *
         * @param position 位置
         * @param view 控件
         */
        private void onItemClicked(int position, View view) {
            // Enter and exit calls bracket the callback for click instrumentation.
            NBSActionInstrumentation.onClickEventEnter(view);
            if (itemClick != null) {
                itemClick.onItemClick(position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    public class FloorTemplateThirteenVH extends RecyclerView.ViewHolder {
        public OperationFloorThirteenItemBinding binding;
        public FloorTemplateThirteenVH(View itemView) {
            super(itemView);
            // Binds the data-binding class to the inflated item layout so the adapter can reach
            // its views.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
