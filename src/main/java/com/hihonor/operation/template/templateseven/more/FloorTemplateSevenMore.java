/*
 * Lays out a floor's cards as a vertical grid whose column count is columnSystem.t() divided by
 * four, fixed in the constructor. Both setBeanList and setFloorInfo call the base class first,
 * then hand the card list to a new DataListAdapter, replacing any earlier adapter. The adapter
 * inflates operation_floor_seven_item and wraps it in FloorTemplateSevenVH. It tags each item
 * view, and onBindItem sets the card margins, cover image, title and read count and forwards
 * clicks to itemClick by position.
 */
package com.hihonor.operation.template.templateseven.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplateMore;
import com.hihonor.operation.databinding.OperationFloorSevenItemBinding;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class FloorTemplateSevenMore extends BaseFloorTemplateMore {

    /**
     * 布局一行列数
     */
    public int columnCount;

    public FloorTemplateSevenMore(Context context) {
        this(context, null);
    }

    public FloorTemplateSevenMore(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateSevenMore(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Integer division drops the remainder: a columnSystem.t() of 8 or of 10 both give 2
        // columns; this class does not recompute the value afterwards.
        columnCount = columnSystem.t() / 4;
        LinearLayoutManager layoutManager = new GridLayoutManager(context, columnCount);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
    }

    @Override
    public void setBeanList(List<CardTemplateInfoBean> beanList) {
        super.setBeanList(beanList);
        setAdapter(new DataListAdapter(beanList));
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData baseFloorInfoLItemData) {
        super.setFloorInfo(baseFloorInfoLItemData);
        // getBean() must return a bean here, and its card template list becomes the adapter's
        // data.
        setAdapter(new DataListAdapter(baseFloorInfoLItemData.getBean().getCardTemplateInfoBeanList()));
    }

    @NBSInstrumented
    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {
        public DataListAdapter(List<CardTemplateInfoBean> list) {
            super(list);
        }

        @Override
        public int getHeaderCount() {
            // Derived the same way as columnCount, so it matches the layout manager's span while
            // columnSystem is unchanged.
            return columnSystem.t() / 4;
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.operation_floor_seven_item;
        }

        @Override
        public void bindItemView(View itemView, CardTemplateInfoBean extendItem) {
            if (null != extendItem) {
                if (Utils.isStringEmpty(extendItem.getWi())) {
                    // An empty wi falls back to the content id plus a fixed suffix, so the tag is
                    // still set; a null item leaves whatever tag the recycled view already had.
                    itemView.setTag(extendItem.getContentId() + "_WI_ISNULL");
                } else {
                    itemView.setTag(extendItem.getWi());
                }
            }
        }

        @Override
        public FloorTemplateSevenVH createItemHolder(View itemView) {
            return new FloorTemplateSevenVH(itemView);
        }

        @Override
        public void onBindItem(RecyclerView.ViewHolder holder, final CardTemplateInfoBean data, final int position) {
            FloorTemplateSevenVH sevenVH = (FloorTemplateSevenVH) holder;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) sevenVH.binding.exclusiveCardView.getLayoutParams();
            // Row index is position divided by the per-row count: with 2 columns, positions 0 and
            // 1 are row 0 and get no top margin, while position 2 starts row 1 and gets columnGap
            // above it.
            if (position / (columnSystem.t() / 4) == 0) {
                layoutParams.setMargins(columnGap / 2, 0, columnGap / 2, 0);
            } else {
                layoutParams.setMargins(columnGap / 2, columnGap, columnGap / 2, 0);
            }
            // Start and end margins, once defined, take precedence over left and right, so the
            // half gap stays on both sides in right-to-left layouts too.
            layoutParams.setMarginStart(columnGap / 2);
            layoutParams.setMarginEnd(columnGap / 2);
            sevenVH.binding.exclusiveCardView.setLayoutParams(layoutParams);
            // Content is filled only for a non-null item with at least one card info entry, and
            // only the first entry's URL is loaded.
            if (data != null && data.getCardInfoDtoList().size() > 0) {

                Glide.with(context).load(data.getCardInfoDtoList().get(0).getCardUrl())
                        .error(R.drawable.ic_pic_load_fail_large).placeholder(R.drawable.ic_pic_load_fail_large).into(sevenVH.binding.ivOperation7Ic);


                if (Utils.isStringEmpty(data.getTitle())) {
                    // INVISIBLE rather than GONE keeps the space the title would take.
                    sevenVH.binding.tvOperation7Title.setVisibility(INVISIBLE);
                } else {
                    sevenVH.binding.tvOperation7Title.setText(data.getTitle());
                }
                sevenVH.binding.tvOperation7Count.setText(TemplateUtils.formatCount(data.getReadCount()));
            }
            // The listener is set even when content was skipped; it reports the position captured
            // at bind time and does nothing while itemClick is null.
            sevenVH.itemView.setOnClickListener(view -> {
                if (itemClick != null) {
                    itemClick.onItemClick(position);
                }
            });
        }
    }

    public class FloorTemplateSevenVH extends RecyclerView.ViewHolder {
        public OperationFloorSevenItemBinding binding;

        public FloorTemplateSevenVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
