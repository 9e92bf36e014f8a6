/*
 * Lays out cards in a vertically scrollable grid within a BaseFloorTemplateMore, with each card
 * spanning two columns. The constructor sets margins and one spacing decoration, then installs the
 * grid. setBeanList and setFloorInfo each wrap a card list in a new DataListAdapter. setBeanList
 * also installs a click handler that opens the tapped card through OperationRepository. Cells show
 * the first card's image with its overlay, the title, the description and a formatted read count.
 */
package com.hihonor.magichome.operation.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.OperationFloorSixItemBinding;
import com.hihonor.magichome.operation.network.litembean.FloorInfoLItemData;
import com.hihonor.magichome.operation.network.response.CardTemplateInfoBean;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.utils.SceneUtil;

import java.util.List;

public class FloorTemplateSixMore extends BaseFloorTemplateMore {

    public FloorTemplateSixMore(Context context) {
        this(context, null);
    }

    public FloorTemplateSixMore(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateSixMore(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // each card spans two columns of the column system
        int spanCount = columnSystem.getTotalColumnCount() / 2;
        // The local spanCount gives 6 cards per row for 12 columns; fewer than 2 columns give 0,
        // which GridLayoutManager rejects. Without the scroll overrides used by FloorTemplateSix,
        // this grid can scroll.
        GridLayoutManager gridManager = new GridLayoutManager(context, spanCount);
        // The cast requires the recyclerView to sit in a LinearLayout, whose params carry the
        // start and end margins.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.defaultPaddingStart));
        layoutParams.setMarginEnd((int) context.getResources().getDimension(R.dimen.defaultPaddingEnd));
        recyclerView.setLayoutParams(layoutParams);
        // Checking the count keeps a second decoration from doubling the spacing. The vertical and
        // horizontal M2 element margins are passed here.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(
                    new GridSpacingItemDecoration(spanCount, (int) context.getResources().getDimension(R.dimen.elementsMarginVerticalM2),
                            (int) context.getResources().getDimension(R.dimen.elementsMarginHorizontalM2), false));
        }

        setLayoutManager(gridManager);
    }

    @Override
    public void setBeanList(List<CardTemplateInfoBean> beanList) {
        super.setBeanList(beanList);
        DataListAdapter dataListAdapter = new DataListAdapter(beanList);
        setAdapter(dataListAdapter);
        // This is assigned after super.setBeanList, replacing any listener set there. Positions
        // index beanList, the list the adapter was just built from.
        itemClickListener = position -> {
            CardTemplateInfoBean cardTemplateInfoBean = beanList.get(position);
            // Null entries are skipped; openCard receives null as its third argument.
            if (cardTemplateInfoBean == null) {
                return;
            }
            OperationRepository.getInstance().openCard(getContext(), cardTemplateInfoBean, null);
        };
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData itemData) {
        super.setFloorInfo(itemData);
        // This path sets no click listener, so taps act only if itemClickListener already holds
        // one.
        DataListAdapter dataListAdapter = new DataListAdapter(itemData.getBean().getCardTemplateInfoBeanList());
        setAdapter(dataListAdapter);
    }

    public class DataListAdapter extends BaseFloorTemplateMore.BaseDataListAdapter<CardTemplateInfoBean> {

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

            // getCardInfoDtoList must be non-null since size is called on it. A null item or an
            // empty list leaves the cell's views unchanged.
            if (item != null && item.getCardInfoDtoList().size() > 0) {
                // The first entry is checked for null before its URL is read.
                if (item.getCardInfoDtoList() != null && !item.getCardInfoDtoList().isEmpty() && item.getCardInfoDtoList().get(0) != null) {
                    SceneUtil.loadImage(getContext(), item.getCardInfoDtoList().get(0).getCardUrl(), viewHolder.binding.image, viewHolder.binding.imageOverlay);
                }
                viewHolder.binding.title.setText(item.getTitle());
                viewHolder.binding.readCount.setText(TemplateUtils.formatCount(item.getReadCount()));
                viewHolder.binding.description.setText(item.getDescription());
            }

            // Taps are caught on the container view. itemClickListener is read at tap time, so the
            // handler from setBeanList applies.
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
