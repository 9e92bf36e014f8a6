/*
 * Lays out a floor as a fixed, non-scrolling grid of 16:9 image cards, each with an optional title
 * and description and a formatted read count. The constructor derives card size and margins from
 * the inherited column system and attaches a grid layout manager. setFloorInfo runs the base setup
 * and then attaches a new adapter over the floor's card list. The adapter sizes each card, spaces
 * the rows, loads the first card image with Glide and forwards taps to the base item listener,
 * which handles debouncing, login and navigation.
 */
package com.hihonor.magichome.operation.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.OperationFloorFiveItemBinding;
import com.hihonor.magichome.operation.network.litembean.FloorInfoLItemData;
import com.hihonor.magichome.operation.network.response.CardTemplateInfoBean;
import com.hihonor.magichome.utils.StringUtil;

import java.util.List;

public class FloorTemplateFive extends BaseFloorTemplate {
    /**
     * Fixed card size in pixels, applied to every bound card.
     */
    public final int itemHeight;
    public final int itemWidth;
    public final int margin;

    public FloorTemplateFive(Context context) {
        this(context, null);
    }

    public FloorTemplateFive(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateFive(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // an item spans four columns and the three gutters between them, at a 16:9 ratio
        itemWidth = (int) (columnSystem.h() * 4) + columnSystem.d() * 3;
        // Integer math: a width of 320 gives 320 * 9 / 16 = 180.
        itemHeight = itemWidth * 9 / 16;
        margin = columnSystem.d();
        // The span count is j() / 4, the same divisor bindViewHolder uses to find a card's row.
        // Both scroll directions are disabled, so the grid lays out in full inside the page.
        setLayoutManager(new GridLayoutManager(context, columnSystem.j() / 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        // The base layout sets no list margins, so the side padding is applied here, after super
        // has inflated the RecyclerView; negative values are clamped to 0.
        MarginLayoutParams layoutParams = (MarginLayoutParams) recyclerView.getLayoutParams();
        int pad = (columnSystem.e() * 2 - margin) / 2 >= 0 ? (columnSystem.e() * 2 - margin) / 2 : 0;
        layoutParams.setMargins(pad, 0, pad, 0);
        recyclerView.setLayoutParams(layoutParams);
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfo) {
        super.setFloorInfo(floorInfo);
        // Each call attaches a new adapter; the base call has already set contentCount, which this
        // adapter then applies.
        setAdapter(new DataListAdapter(floorInfo.getBean().getCardTemplateInfoBeanList()));
    }

    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {
        public DataListAdapter(List<CardTemplateInfoBean> list) {
            super(list);
        }

        @Override
        public FloorTemplateFiveVH createViewHolder(View view) {
            return new FloorTemplateFiveVH(view);
        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder viewHolder, CardTemplateInfoBean item, int position) {
            FloorTemplateFiveVH vh = (FloorTemplateFiveVH) viewHolder;
            // The cast requires cardView's params to be RecyclerView.LayoutParams, which holds
            // when cardView is the root of the item layout.
            MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) vh.getBinding().cardView.getLayoutParams();
            // the first row gets no top margin
            if (position / (columnSystem.j() / 4) == 0) {
                // Example: with a span count of 2, positions 0 and 1 are in row 0 and get no top
                // margin, while position 2 is in row 1 and gets a top margin of margin. Half a
                // margin on each side leaves one full margin between neighbours.
                layoutParams.setMargins(margin / 2, 0, margin / 2, 0);
            } else {
                layoutParams.setMargins(margin / 2, margin, margin / 2, 0);
            }
            // Start and end are set again as relative margins, so the half margins follow the
            // layout direction.
            layoutParams.setMarginStart(margin / 2);
            layoutParams.setMarginEnd(margin / 2);
            vh.getBinding().cardView.setLayoutParams(layoutParams);
            // Every card gets the same fixed size whatever its content.
            vh.getBinding().cardView.getLayoutParams().width = itemWidth;
            vh.getBinding().cardView.getLayoutParams().height = itemHeight;
            // Content binds only when the item has at least one card entry. Only the first entry's
            // image is loaded, and the same fallback drawable shows while loading and on failure.
            if (item != null && item.getCardInfoDtoList().size() > 0) {
                Glide.with(context).load(item.getCardInfoDtoList().get(0).getCardUrl())
                        .error(R.drawable.operation_image_load_fail)
                        .placeholder(R.drawable.operation_image_load_fail)
                        .into(vh.getBinding().itemImage);
                if (StringUtil.isEmpty(item.getTitle())) {
                    vh.getBinding().titleText.setVisibility(View.GONE);
                } else {
                    vh.getBinding().titleText.setVisibility(View.VISIBLE);
                    vh.getBinding().titleText.setText(item.getTitle());
                }
                if (StringUtil.isEmpty(item.getDescription())) {
                    vh.getBinding().descriptionText.setVisibility(View.GONE);
                } else {
                    vh.getBinding().descriptionText.setVisibility(View.VISIBLE);
                    vh.getBinding().descriptionText.setText(item.getDescription());
                }
                vh.getBinding().numText.setText(TemplateUtils.formatCount(item.getReadCount()));
            }
            // The listener captures position at bind time and reads itemClickListener at click
            // time, so the handler from setFloorInfo need not exist yet when binding.
            vh.itemView.setOnClickListener((view) -> {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position);
                }
            });
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.operation_floor_five_item;
        }
    }

    /**
     * Holds the data binding for operation_floor_five_item, bound once per inflated view.
     */
    public class FloorTemplateFiveVH extends RecyclerView.ViewHolder {
        public OperationFloorFiveItemBinding binding;
        public FloorTemplateFiveVH(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }

        public OperationFloorFiveItemBinding getBinding() {
            return binding;
        }
    }
}
