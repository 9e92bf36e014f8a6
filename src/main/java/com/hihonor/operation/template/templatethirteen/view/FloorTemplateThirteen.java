/*
 * Floor view for template 13: a grid of cards whose item size, span count and side margins come
 * from columnSystem. The constructor sets these once. setFloorInfo recomputes them after reloading
 * columnSystem when SysUtil's tablet, square-fold or unfolded-ratio check holds, and then always
 * installs a new DataListAdapter. setColumnCount later overrides the span count and refreshes the
 * existing adapter, so it must follow setFloorInfo. The adapter sizes each card, gives the first
 * row no top margin, loads images with Glide and reports taps to itemClickListener.
 */
package com.hihonor.operation.template.templatethirteen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.OperationRasterizedUI;
import com.hihonor.operation.Util.SysUtil;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplate;
import com.hihonor.operation.databinding.OperationFloorThirteenItemBinding;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 模板13 楼层的样式，多卡位，含标题.
 */
public class FloorTemplateThirteen extends BaseFloorTemplate {

    // -1 表示未设置列数，使用栅格系统的列数
    public int columnCount = -1;
    /**
     * Card width and height in pixels, set in the constructor and again in setFloorInfo when a
     * screen check holds.
     */
    public int itemWidth;
    public int itemHeight;
    /**
     * Gap between cards; each card takes half of it on each side, and rows after the first take it
     * in full on top.
     */
    public int itemSpacing;
    public FloorTemplateThirteen(Context context) {
        this(context, null);
    }

    public FloorTemplateThirteen(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateThirteen(
        Context context, @Nullable AttributeSet attrs, int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        // With r() of 100 and n() of 24, the width is 224 and the height is 224*4/3 = 298 after
        // integer division.
        itemWidth = (int) (2 * columnSystem.r() + columnSystem.n());
        itemHeight = itemWidth * 4 / 3;
        itemSpacing = columnSystem.n();
        int layoutColNum;
        // Only a host context whose class is named SubjectDetailActivity gets the special per-row
        // counts; any other context uses t()/2.
        if (context.getClass().getSimpleName().equals("SubjectDetailActivity")) {
            // When the fold-display check holds at a t() of 8 the row shows 3 cards, and when the
            // tablet check holds at a t() of 12 it shows 4, instead of the 4 and 6 that t()/2
            // would give.
            if (SysUtil.isHonorFoldDisplay() && columnSystem.t() == 8) {
                // 8列对应3卡位
                layoutColNum = 3;
            } else if (SysUtil.isPadOrTablet(context) && columnSystem.t() == 12) {
                // 12列对应4卡位
                layoutColNum = 4;
            } else {
                layoutColNum = columnSystem.t() / 2;
            }
        } else {
            layoutColNum = columnSystem.t() / 2;
        }
        setLayoutManager(new TemplateUtils.InnerGridLayoutManager(context, layoutColNum));
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
        // The recycler's side margin is (2*o() - spacing)/2, floored at zero: o() of 24 with
        // spacing 16 gives (48-16)/2 = 16, while o() of 4 gives -4, clamped to 0.
        int margin =  (2 * columnSystem.o() - itemSpacing) / 2;
        margin = margin < 0 ? 0 : margin;
        marginLayoutParams.setMargins(margin, 0, margin, 0);
        cardRecyclerView.setLayoutParams(marginLayoutParams);
    }

    @Override
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        // Span count is half the given column count, so 8 gives 4 cards per row; bindData also
        // reads columnCount to find the first row.
        int layoutColNum = columnCount / 2;
        setLayoutManager(new TemplateUtils.InnerGridLayoutManager(getContext(), layoutColNum));
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
        int margin =  (2 * columnSystem.o() - itemSpacing) / 2;
        margin = margin < 0 ? 0 : margin;
        marginLayoutParams.setMargins(margin, 0, margin, 0);
        cardRecyclerView.setLayoutParams(marginLayoutParams);
        // Needs an adapter already attached, so this must run after setFloorInfo; rebinding
        // reapplies the first-row margins.
        cardRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfo) {
        super.setFloorInfo(floorInfo);
        int layoutColNum;
        // 如果是Pad的话需要处理列数
        if (SysUtil.isPadOrTablet(context) || SysUtil.isFoldDisplaySquare(context) || SysUtil.isUnfoldedRatio(context)) {
            OperationRasterizedUI.init(context.getApplicationContext());
            columnSystem = OperationRasterizedUI.getInstance().getColumnSystem();
            itemWidth = (int) (2 * columnSystem.r() + columnSystem.n());
            itemHeight = itemWidth * 4 / 3;
            itemSpacing = columnSystem.n();
            if (context.getClass().getSimpleName().equals("SubjectDetailActivity")) {
                if (SysUtil.isHonorFoldDisplay() && columnSystem.t() == 8) {
                    layoutColNum = 3;
                } else if (SysUtil.isPadOrTablet(context) && columnSystem.t() == 12) {
                    layoutColNum = 4;
                } else {
                    layoutColNum = columnSystem.t() / 2;
                }
            } else {
                layoutColNum = columnSystem.t() / 2;
            }
            // Decorations are removed from the last index down, so earlier indices stay valid
            // while the list shrinks.
            if (cardRecyclerView.getItemDecorationCount() >= 0) {
                for (int i = cardRecyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                    cardRecyclerView.removeItemDecorationAt(i);
                }
            }
            setLayoutManager(new TemplateUtils.InnerGridLayoutManager(context, layoutColNum));
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
            int margin =  (2 * columnSystem.o() - itemSpacing) / 2;
            margin = margin < 0 ? 0 : margin;
            marginLayoutParams.setMargins(margin, 0, margin, 0);
            cardRecyclerView.setLayoutParams(marginLayoutParams);
        }
        // Runs whether or not a screen check holds, giving each call a new adapter over the bean's
        // card list.
        setAdapter(new DataListAdapter(floorInfo.getBean().getCardTemplateInfoBeanList()));
    }

    @NBSInstrumented
    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {
        public DataListAdapter(List<CardTemplateInfoBean> beans) {
            super(beans);
        }

        @Override
        public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
            return new FloorTemplateThirteenVH(itemView);
        }

        @Override
        public int getLayoutRes(int viewType) {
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
        public void bindData(RecyclerView.ViewHolder holder, CardTemplateInfoBean item, int position) {
            FloorTemplateThirteenVH thirteenVH = (FloorTemplateThirteenVH) holder;
            RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) thirteenVH.binding.exclusiveCardView.getLayoutParams();
            // Uses columnCount once setColumnCount has set it, otherwise t(); positions below
            // colNum/2 are the first row, so a colNum of 12 leaves positions 0 to 5 without a top
            // margin.
            int colNum = columnCount == -1 ? columnSystem.t() : columnCount;
            if (position / (colNum / 2) == 0) {
                layoutParams.setMargins(itemSpacing / 2, 0, itemSpacing / 2, 0);
            } else {
                layoutParams.setMargins(itemSpacing / 2, itemSpacing, itemSpacing / 2, 0);
            }
            // Start and end margins get the same half gap, so the spacing holds in either layout
            // direction.
            layoutParams.setMarginStart(itemSpacing / 2);
            layoutParams.setMarginEnd(itemSpacing / 2);
            thirteenVH.binding.exclusiveCardView.setLayoutParams(layoutParams);
            // These writes land on the params object just installed and take effect on the layout
            // pass that setLayoutParams requested.
            thirteenVH.binding.exclusiveCardView.getLayoutParams().width = itemWidth;
            thirteenVH.binding.exclusiveCardView.getLayoutParams().height = itemHeight;
            thirteenVH.binding.ivBgOwnScene.getLayoutParams().width = itemWidth;
            thirteenVH.binding.ivBgOwnScene.getLayoutParams().height = itemHeight;
            thirteenVH.binding.llBottom.getLayoutParams().width =
                thirteenVH.binding.ivBgOwnScene.getLayoutParams().width;
            // Cards with no entries keep their size but get no image, title or count; otherwise
            // the first entry's URL loads center-cropped, with the failure drawable as both
            // placeholder and error image.
            if (item != null && item.getCardInfoDtoList().size() > 0) {
                Glide.with(context)
                    .load((item.getCardInfoDtoList().get(0).getCardUrl()))
                    .centerCrop()
                    .error(com.hihonor.operation.R.drawable.operation_image_load_fail)
                    .placeholder(com.hihonor.operation.R.drawable.operation_image_load_fail)
                    .into(thirteenVH.binding.ivBgOwnScene);
                // An empty title hides the title view.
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
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    public class FloorTemplateThirteenVH extends RecyclerView.ViewHolder {
        public OperationFloorThirteenItemBinding binding;

        public FloorTemplateThirteenVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
