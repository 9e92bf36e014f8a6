/*
 * Lays out operation cards in a grid whose column count is half of columnSystem.t(), installing a
 * fresh DataListAdapter whenever setBeanList or setFloorInfo supplies cards. The adapter reports
 * that same column count as its header count. It sizes and spaces each card, loads the first card
 * image, fills the title and formatted read count, and sends clicks to the base class's itemClick
 * listener. Card width and height are computed once per view from columnSystem, which must already
 * be set when the superclass constructor returns.
 */
package com.hihonor.operation.template.templateone.more;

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
import com.hihonor.operation.databinding.OperationFloorOneItemBinding;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 描述：网格楼层控件，卡片使用固定宽高比（3:4）。
 */
public class FloorTemplateOneMore extends BaseFloorTemplateMore {

    /**
     * Twice r() plus n(), with the r() product truncated by the cast; e.g. r() 100 and n() 24 give
     * 224, and itemHeight is then 224*4/3 = 896/3, truncated to 298.
     */
    public final int itemWidth = (int) (columnSystem.r() * 2.0F) + columnSystem.n();
    public final int itemHeight = (itemWidth * 4) / 3;

    public FloorTemplateOneMore(Context context) {
        this(context, null);
    }

    public FloorTemplateOneMore(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateOneMore(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This uses integer division: t() of 12 gives 6 columns and an odd 9 gives 4. A t() below
        // 2 gives 0, which GridLayoutManager rejects because it needs at least one span.
        setLayoutManager(new GridLayoutManager(context, columnSystem.t() / 2));
    }

    @Override
    public void setBeanList(List<CardTemplateInfoBean> data) {
        super.setBeanList(data);
        // Both this method and setFloorInfo replace the adapter, so the last call decides which
        // cards are shown.
        setAdapter(new DataListAdapter(data));
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData bean) {
        super.setFloorInfo(bean);
        setAdapter(new DataListAdapter(bean.getBean().getCardTemplateInfoBeanList()));
    }

    @NBSInstrumented
    public class DataListAdapter
            extends BaseFloorTemplateMore.BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(List<CardTemplateInfoBean> dataList) {
            super(dataList);
        }

        @Override
        public int getHeaderCount() {
            return FloorTemplateOneMore.this.columnSystem.t() / 2;
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.operation_floor_one_item;
        }

        @Override
        public void bindItemView(View view, CardTemplateInfoBean bean) {
            if (bean != null) {
                if (Utils.isStringEmpty(bean.getWi())) {
                    view.setTag(bean.getContentId() + "_WI_ISNULL");
                } else {
                    view.setTag(bean.getWi());
                }
            }
        }


        @Override
        public FloorTemplateOneVH createItemHolder(View viewToAdapt) {
            return new FloorTemplateOneVH(viewToAdapt);
        }

        @Override
        public void onBindItem(RecyclerView.ViewHolder holder, CardTemplateInfoBean data, int position) {
            FloorTemplateOneVH vh = (FloorTemplateOneVH) holder;

            // exclusiveCardView's params are cast to RecyclerView.LayoutParams, which the
            // RecyclerView gives its direct children, so that view must be the item's root.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) vh.binding.exclusiveCardView.getLayoutParams();
            int columnGap = FloorTemplateOneMore.this.columnGap;

            // Position divided by the column count is the row index; with 4 columns, positions 0
            // to 3 get no top margin and later ones get columnGap on top.
            if (position / (FloorTemplateOneMore.this.columnSystem.t() / 2) == 0) { // First row
                lp.setMargins(columnGap / 2, 0, columnGap / 2, 0);
            } else {
                lp.setMargins(columnGap / 2, columnGap, columnGap / 2, 0);
            }
            // Start and end margins are set as well, so each side gets half the gap in either
            // layout direction; e.g. columnGap 24 puts 12 on each side and 24 between neighbours.
            lp.setMarginStart(columnGap / 2);
            lp.setMarginEnd(columnGap / 2);
            vh.binding.exclusiveCardView.setLayoutParams(lp);

            // The card, image and bottom strip all take the fixed size, so the strip spans the
            // card's full width; the params are edited in place.
            vh.binding.exclusiveCardView.getLayoutParams().width = itemWidth;
            vh.binding.exclusiveCardView.getLayoutParams().height = itemHeight;
            vh.binding.ivBgOwnScene.getLayoutParams().width = itemWidth;
            vh.binding.ivBgOwnScene.getLayoutParams().height = itemHeight;
            vh.binding.llBottom.getLayoutParams().width = vh.binding.ivBgOwnScene.getLayoutParams().width;
            if (data != null) {
                // Cards with no card info keep a reused holder's old image and text, though the
                // sizes above and the click listener below are still set.
                if (data.getCardInfoDtoList().size() > 0) {
                    Glide.with(FloorTemplateOneMore.this.context)
                            .load(data.getCardInfoDtoList().get(0).getCardUrl())
                            .error(R.drawable.ic_pic_load_fail_large)
                            .placeholder(R.drawable.ic_pic_load_fail_large)
                            .into(vh.binding.ivBgOwnScene);

                    vh.binding.tvTitle.setText(data.getTitle());
                    vh.binding.tvNum.setText(TemplateUtils.formatThousands(data.getReadCount()));
                }
            }

            // The click reports the position captured at bind time.
            vh.itemView.setOnClickListener(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (FloorTemplateOneMore.this.itemClick != null) {
                    FloorTemplateOneMore.this.itemClick.onItemClick(position);
                }
                NBSActionInstrumentation.onClickEventExit();
            });
        }

    }

    public class FloorTemplateOneVH
            extends RecyclerView.ViewHolder {

        public OperationFloorOneItemBinding binding;

        public FloorTemplateOneVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }


    }
}
