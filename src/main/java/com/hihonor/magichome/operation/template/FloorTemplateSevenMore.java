/*
 * Lays out cards in a vertically scrollable grid within a BaseFloorTemplateMore. The constructor
 * derives the span count from the column system and sets side margins and one spacing decoration,
 * then installs the grid. setBeanList and setFloorInfo each wrap a card list in a fresh
 * DataListAdapter. setBeanList also installs a click handler that opens the tapped card through
 * OperationRepository, so cell positions must index the same list the adapter shows. Cells render
 * the first card's image, the title and a formatted read count.
 */
package com.hihonor.magichome.operation.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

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
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.utils.StringUtil;

import java.util.List;

public class FloorTemplateSevenMore extends BaseFloorTemplateMore {
    public int spanCount;

    public FloorTemplateSevenMore(Context context) {
        this(context, null);
    }

    public FloorTemplateSevenMore(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateSevenMore(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // each card spans four columns of the column system
        spanCount = columnSystem.getTotalColumnCount() / 4;
        // The spanCount above uses integer division: 12 columns give 3 cards per row, and fewer
        // than 4 give 0, which GridLayoutManager rejects. There are no scroll overrides here,
        // unlike FloorTemplateSeven, so this grid can scroll.
        LinearLayoutManager gridManager = new GridLayoutManager(context, spanCount);
        gridManager.setOrientation(RecyclerView.VERTICAL);
        // The cast requires the recyclerView to sit in a LinearLayout, whose params carry the
        // start and end margins.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.defaultPaddingStart));
        layoutParams.setMarginEnd((int) context.getResources().getDimension(R.dimen.defaultPaddingEnd));
        recyclerView.setLayoutParams(layoutParams);
        // Checking the count keeps a second decoration from doubling the spacing. Here the
        // vertical and horizontal M2 element margins are passed in place of the column gutter.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(
                    new GridSpacingItemDecoration(spanCount, (int) context.getResources().getDimension(R.dimen.elementsMarginVerticalM2), (int) context.getResources().getDimension(R.dimen.elementsMarginHorizontalM2), false));
        }

        setLayoutManager(gridManager);
    }

    @Override
    public void setBeanList(List<CardTemplateInfoBean> beanList) {
        super.setBeanList(beanList);
        DataListAdapter dataListAdapter = new DataListAdapter(beanList);
        setAdapter(dataListAdapter);
        // This is assigned after super.setBeanList, so it replaces any listener set there. It
        // reads beanList, the same list the adapter was built from, so bound positions line up
        // with entries.
        itemClickListener = position -> {
            CardTemplateInfoBean cardTemplateInfoBean = beanList.get(position);
            // Null entries are ignored rather than opened. openCard gets null as its third
            // argument.
            if (cardTemplateInfoBean == null) {
                return;
            }
            OperationRepository.getInstance().openCard(getContext(), cardTemplateInfoBean, null);
        };
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData itemData) {
        super.setFloorInfo(itemData);
        // Unlike setBeanList, this path sets no click listener, so taps act only if
        // itemClickListener already holds one.
        DataListAdapter dataListAdapter = new DataListAdapter(itemData.getBean().getCardTemplateInfoBeanList());
        setAdapter(dataListAdapter);
    }

    public class DataListAdapter extends BaseFloorTemplateMore.BaseDataListAdapter<CardTemplateInfoBean> {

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

            // Only the first card's image is shown. A null item or an empty card list leaves the
            // views unchanged, and getCardInfoDtoList must not be null since size is called on it.
            if (item != null && item.getCardInfoDtoList().size() > 0) {
                Glide.with(FloorTemplateSevenMore.this.context)
                        .load(item.getCardInfoDtoList().get(0).getCardUrl())
                        .error(R.drawable.ic_pic_load_fail_large)
                        .placeholder(R.drawable.ic_pic_load_fail_large)
                        .into(viewHolder.binding.image);
                if (StringUtil.isEmpty(item.getTitle())) {
                    // INVISIBLE rather than GONE keeps the title's space, so untitled cells keep
                    // the same height.
                    viewHolder.binding.title.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.binding.title.setText(item.getTitle());
                }
                viewHolder.binding.readCount.setText(TemplateUtils.formatCount(item.getReadCount()));
            }

            // The listener is looked up at click time, so the one assigned in setBeanList is used
            // even though binding fixes only the position.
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
