/*
 * Shows a floor's cards as a non-scrolling grid in which each card spans two columns. Each cell
 * carries an image with an overlay, a title, a description and a formatted read count. The
 * constructor sizes the grid and sets margins and one spacing decoration, then installs the layout
 * manager. setFloorInfo builds a fresh DataListAdapter over the item's card list on every call,
 * and taps on a cell's container report its position to itemClickListener.
 */
package com.hihonor.magichome.operation.template;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.OperationFloorSixItemBinding;
import com.hihonor.magichome.operation.network.litembean.FloorInfoLItemData;
import com.hihonor.magichome.operation.network.response.CardTemplateInfoBean;
import com.hihonor.magichome.utils.SceneUtil;

import java.util.List;

public class FloorTemplateSix extends BaseFloorTemplate {
    public int spanCount;

    public FloorTemplateSix(Context context) {
        this(context, null);
    }

    public FloorTemplateSix(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateSix(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This logs once for each constructed view.
        Log.i("MagicView", "FloorTemplateSix");
        // each card spans two columns of the column system
        spanCount = columnSystem.getTotalColumnCount() / 2;
        // The spanCount above gives 6 cards per row for 12 columns and 2 for 4; fewer than 2
        // columns give 0, which GridLayoutManager rejects. Refusing both scroll directions leaves
        // drags to enclosing views, and the orientation stays at the vertical default.
        GridLayoutManager gridManager = new GridLayoutManager(context, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        // The cast assumes the recyclerView's layout params carry margins.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        layoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.defaultPaddingStart));
        layoutParams.setMarginEnd((int) context.getResources().getDimension(R.dimen.defaultPaddingEnd));
        recyclerView.setLayoutParams(layoutParams);
        // Only one decoration is added, so the spacing from the M2 horizontal margin and the
        // column gutter is never applied twice.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(
                    new GridSpacingItemDecoration(spanCount, (int) context.getResources().getDimension(R.dimen.elementsMarginHorizontalM2), columnSystem.getGutter(), false));
        }

        setLayoutManager(gridManager);
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData itemData) {
        super.setFloorInfo(itemData);
        DataListAdapter dataListAdapter = new DataListAdapter(itemData.getBean().getCardTemplateInfoBeanList());
        setAdapter(dataListAdapter);
    }

    public class DataListAdapter extends BaseFloorTemplate.BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(List<CardTemplateInfoBean> data) {
            super(data);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.operation_floor_six_item;
        }

        @Override
        public FloorTemplateSixVH createViewHolder(View convertView) {
            return new FloorTemplateSixVH(convertView);
        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder holder, CardTemplateInfoBean item, int position) {
            FloorTemplateSixVH viewHolder = (FloorTemplateSixVH) holder;

            // getCardInfoDtoList must be non-null because size is called first. A null item or an
            // empty list skips every image and text update, but the tap listener is still set.
            if (item != null && item.getCardInfoDtoList().size() > 0) {
                // The first entry itself is checked for null before its URL is read.
                if (item.getCardInfoDtoList() != null && !item.getCardInfoDtoList().isEmpty() && item.getCardInfoDtoList().get(0) != null) {
                    SceneUtil.loadImage(getContext(), item.getCardInfoDtoList().get(0).getCardUrl(), viewHolder.binding.image, viewHolder.binding.imageOverlay);
                }
                // The title and description are set as given even when empty, whereas
                // FloorTemplateSeven hides an empty title.
                viewHolder.binding.title.setText(item.getTitle());
                viewHolder.binding.readCount.setText(TemplateUtils.formatCount(item.getReadCount()));
                viewHolder.binding.description.setText(item.getDescription());
            }

            // Taps are caught on the binding's container view, not on itemView. The position is
            // fixed at bind time, and itemClickListener is read at tap time.
            viewHolder.binding.container.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    public class FloorTemplateSixVH extends RecyclerView.ViewHolder {
        public OperationFloorSixItemBinding binding;

        public FloorTemplateSixVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
