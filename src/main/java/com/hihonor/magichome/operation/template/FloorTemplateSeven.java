/*
 * Shows a floor's cards as a fixed grid that never scrolls itself. The constructor sizes the grid
 * from the column system and sets side margins and one spacing decoration on the inherited
 * recyclerView, then installs the layout manager. setFloorInfo later wraps the item's card list in
 * a fresh DataListAdapter. Each cell shows the first card's image, the title and a formatted read
 * count, and a tap reports the cell's position to the shared itemClickListener.
 */
package com.hihonor.magichome.operation.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.OperationFloorSevenItemBinding;
import com.hihonor.magichome.operation.network.litembean.FloorInfoLItemData;
import com.hihonor.magichome.operation.network.response.CardTemplateInfoBean;
import com.hihonor.magichome.utils.StringUtil;

import java.util.List;

public class FloorTemplateSeven extends BaseFloorTemplate {
    public int spanCount;

    public FloorTemplateSeven(Context context) {
        this(context, null);
    }

    public FloorTemplateSeven(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateSeven(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // each card spans four columns of the column system
        spanCount = columnSystem.getTotalColumnCount() / 4;
        // The spanCount above uses integer division: 12 columns give 3 cards per row and 8 give 2,
        // but fewer than 4 give 0, which GridLayoutManager rejects. Both scroll directions are
        // refused, so drags are left to enclosing views.
        LinearLayoutManager gridManager = new GridLayoutManager(context, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        gridManager.setOrientation(RecyclerView.VERTICAL);
        // The cast assumes the recyclerView's layout params carry margins. Its start and end
        // margins come from the default padding dimensions.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        layoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.defaultPaddingStart));
        layoutParams.setMarginEnd((int) context.getResources().getDimension(R.dimen.defaultPaddingEnd));
        recyclerView.setLayoutParams(layoutParams);
        // Adding the decoration only when none exists keeps the spacing from being applied twice.
        // It gets the span count, the M2 horizontal element margin and the column gutter.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(
                    new GridSpacingItemDecoration(spanCount, (int) context.getResources().getDimension(R.dimen.elementsMarginHorizontalM2), columnSystem.getGutter(), false));
        }

        setLayoutManager(gridManager);
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData itemData) {
        super.setFloorInfo(itemData);
        // A new adapter replaces the previous one on every call, so a rebind always shows the
        // current card list.
        DataListAdapter dataListAdapter = new DataListAdapter(itemData.getBean().getCardTemplateInfoBeanList());
        setAdapter(dataListAdapter);
    }

    public class DataListAdapter extends BaseFloorTemplate.BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(List<CardTemplateInfoBean> data) {
            super(data);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.operation_floor_seven_item;
        }

        @Override
        public FloorTemplateSevenVH createViewHolder(View convertView) {
            return new FloorTemplateSevenVH(convertView);
        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder holder, CardTemplateInfoBean item, int position) {
            FloorTemplateSevenVH viewHolder = (FloorTemplateSevenVH) holder;

            // Only the first card's URL is used. getCardInfoDtoList must be non-null because size
            // is called on it. A null item or an empty list leaves the cell's views as they were,
            // but the click listener is still attached.
            if (item != null && item.getCardInfoDtoList().size() > 0) {
                Glide.with(FloorTemplateSeven.this.context)
                        .load(item.getCardInfoDtoList().get(0).getCardUrl())
                        .error(R.drawable.ic_pic_load_fail_large)
                        .placeholder(R.drawable.ic_pic_load_fail_large)
                        .into(viewHolder.binding.image);
                if (StringUtil.isEmpty(item.getTitle())) {
                    // INVISIBLE keeps the title's space, so cells without a title stay aligned
                    // with titled ones.
                    viewHolder.binding.title.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.binding.title.setText(item.getTitle());
                }
                viewHolder.binding.readCount.setText(TemplateUtils.formatCount(item.getReadCount()));
            }

            // The position is fixed at bind time, but itemClickListener is read at click time, so
            // a listener set after binding still receives taps.
            viewHolder.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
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
