/*
 * Full-page variant of the fourteenth floor that lays the floor's cards out in a vertical grid and
 * sets the spacing on each item rather than through a decoration. The constructor sizes the grid
 * from columnSystem. Either setBeanList or setFloorInfo then replaces the adapter with a new
 * DataListAdapter over the card list. The adapter binds each card's first image, read count and
 * title, sets margins by row, tags the row view, and forwards clicks to itemClick by position.
 */
package com.hihonor.operation.template.templatefourteen.more;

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
import com.hihonor.operation.databinding.OperationFloorFourteenItemBinding;
import com.hihonor.operation.template.model.CardTemplateInfoBean;

import java.util.List;

public class FloorTemplateFourteenMore extends BaseFloorTemplateMore {

    /**
     * Cards per row, taken as columnSystem.t() / 4 with integer division, so 8 gives 2 and 6 gives
     * 1. A result of 0 would be rejected by GridLayoutManager, which needs at least 1.
     */
    public int columnCount;

    public FloorTemplateFourteenMore(Context context) {
        this(context, null);
    }

    public FloorTemplateFourteenMore(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateFourteenMore(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        columnCount = columnSystem.t() / 4;
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(context, columnCount);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(linearLayoutManager);
    }

    @Override
    public void setBeanList(List<CardTemplateInfoBean> list) {
        super.setBeanList(list);
        // A new adapter is created on every call, so the grid shows the list just passed in.
        setAdapter(new FloorTemplateFourteenMore.DataListAdapter(list));
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfoData) {
        super.setFloorInfo(floorInfoData);
        // Requires floorInfoData and its bean to be non-null, because the card list is read from
        // them directly.
        setAdapter(new FloorTemplateFourteenMore.DataListAdapter(floorInfoData.getBean().getCardTemplateInfoBeanList()));
    }

    public class FloorTemplateFourteenVH extends RecyclerView.ViewHolder {
        private OperationFloorFourteenItemBinding binding;

        public FloorTemplateFourteenVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(List<CardTemplateInfoBean> datas) {
            super(datas);
        }

        @Override
        public RecyclerView.ViewHolder createItemHolder(View view) {
            return new FloorTemplateFourteenVH(view);
        }

        @Override
        public int getHeaderCount() {
            // Returns the same per-row count the constructor uses for the grid, recomputed from
            // columnSystem on each call.
            return FloorTemplateFourteenMore.this.columnSystem.t() / 4;
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.operation_floor_fourteen_item;
        }

        @Override
        public void onBindItem(RecyclerView.ViewHolder viewHolder, CardTemplateInfoBean bean, int position) {
            FloorTemplateFourteenVH floorTemplateFourteenVH = (FloorTemplateFourteenVH) viewHolder;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) floorTemplateFourteenVH.binding.exclusiveCardView.getLayoutParams();
            // With 2 columns and a columnGap of 16, positions 0 and 1 get margins 8, 0, 8, 0.
            // Position 2 (2 / 2 = 1) gets 8, 16, 8, 0. The full gap therefore falls between rows,
            // with half a gap on each side of every card.
            int itemSpacing = FloorTemplateFourteenMore.this.columnGap;
            // only rows after the first get a top margin
            if (position / (FloorTemplateFourteenMore.this.columnSystem.t() / 4) == 0) {
                layoutParams.setMargins(
                        itemSpacing / 2,
                        0,
                        itemSpacing / 2,
                        0);
            } else {
                layoutParams.setMargins(
                        itemSpacing / 2,
                        itemSpacing,
                        itemSpacing / 2,
                        0);
            }
            // Start and end are set to the same half gap, so the relative margins agree with left
            // and right in either layout direction.
            layoutParams.setMarginStart(itemSpacing / 2);
            layoutParams.setMarginEnd(itemSpacing / 2);
            floorTemplateFourteenVH.binding.exclusiveCardView.setLayoutParams(layoutParams);

            // Cards with no image entries are left unbound except for the click listener below.
            // Only the first entry's URL is loaded, and the same drawable is shown while loading
            // and on failure.
            if (bean != null && bean.getCardInfoDtoList().size() > 0) {
                Glide.with(FloorTemplateFourteenMore.this.context).load(bean.getCardInfoDtoList().get(0).getCardUrl())
                        .error(R.drawable.ic_pic_load_fail_large).placeholder(R.drawable.ic_pic_load_fail_large)
                        .into(floorTemplateFourteenVH.binding.ivOperation15Ic);

                floorTemplateFourteenVH.binding.tvOperationCount.setText(TemplateUtils.formatThousands(bean.getReadCount()));

                // An empty title hides the text but keeps its space, so the cards stay aligned in
                // the grid.
                if (Utils.isStringEmpty(bean.getTitle())) {
                    floorTemplateFourteenVH.binding.tvOperation15Title.setVisibility(View.INVISIBLE);
                } else {
                    floorTemplateFourteenVH.binding.tvOperation15Title.setText(bean.getTitle());
                }
            }

            // The listener captures the bind-time position and does nothing when no itemClick is
            // set.
            floorTemplateFourteenVH.itemView.setOnClickListener(view -> {
                if (FloorTemplateFourteenMore.this.itemClick != null) {
                    FloorTemplateFourteenMore.this.itemClick.onItemClick(position);
                }
            });
        }

        @Override
        public void bindItemView(View view, CardTemplateInfoBean bean) {
            // Tags the row with its wi value, or, when that is empty, with the content id plus
            // _WI_ISNULL, so 42 becomes 42_WI_ISNULL. A null bean leaves the tag untouched.
            if (bean != null) {
                if (Utils.isStringEmpty(bean.getWi())) {
                    view.setTag(bean.getContentId() + "_WI_ISNULL");
                } else {
                    view.setTag(bean.getWi());
                }
            }
        }
    }
}
