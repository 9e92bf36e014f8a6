/*
 * Lays out card images as a grid with columnSystem.j() / 4 columns, sized like the carousel cards
 * but without looping or auto-play. Both setBeanList and setFloorInfo replace the adapter with a
 * fresh DataListAdapter over the given card list. bindItem then sizes each card, sets its row
 * margins, loads its first image and reports clicks by position.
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
import com.hihonor.magichome.databinding.OperationFloorFourItemBinding;
import com.hihonor.magichome.operation.network.litembean.FloorInfoLItemData;
import com.hihonor.magichome.operation.network.response.CardTemplateInfoBean;
import com.hihonor.magichome.operation.network.response.FloorInfoBean;

import java.util.List;

public class FloorTemplateFourMore extends BaseFloorTemplateMore {
    /**
     * Same size rule as the carousel: four times h() plus three times d(), with the height at
     * 189/336 of the width.
     */
    private final int itemWidth = (int) (columnSystem.h() * 4) + columnSystem.d() * 3;
    private final int itemHeight = itemWidth * 189 /336;

    private class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(List<CardTemplateInfoBean> dataList) {
            super(dataList);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.operation_floor_four_item;
        }

        @Override
        protected FloorTemplateFourVH createViewHolder(View itemView) {
            return new FloorTemplateFourVH(itemView);
        }

        @Override
        protected void bindItem(RecyclerView.ViewHolder holder, CardTemplateInfoBean item, int position) {
            FloorTemplateFourVH h = (FloorTemplateFourVH) holder;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) h.binding.cardView.getLayoutParams();
            //首行不留上边距
            if (position / (columnSystem.j() / 4 )== 0) {
                layoutParams.setMargins(margin/2, 0, margin/2, 0);
            } else {
                layoutParams.setMargins(margin/2, margin, margin/2, 0);
            }
            // The start and end margins are set again as relative margins of half of margin each,
            // so neighbouring cards sit margin apart.
            layoutParams.setMarginStart(margin/2);
            layoutParams.setMarginEnd(margin/2);
            h.binding.cardView.setLayoutParams(layoutParams);

            h.binding.cardView.getLayoutParams().width = itemWidth;
            h.binding.cardView.getLayoutParams().height = itemHeight;

            // Only the first CardInfoDto's URL is loaded, and an item with no cards starts no
            // load.
            if (item != null && item.getCardInfoDtoList().size() > 0) {
                Glide.with(context)
                        .load(item.getCardInfoDtoList().get(0).getCardUrl())
                        .error(R.drawable.operation_image_load_fail)
                        .placeholder(R.drawable.operation_image_load_fail)
                        .into(h.binding.imageView);
            }
            h.itemView.setOnClickListener(v -> {
                ItemClick itemClick = itemClickListener;
                if (itemClick != null) {
                    itemClick.onItemClick(position);
                }
            });
        }
    }

    public FloorTemplateFourMore(Context context) {
        this(context, null);
    }

    public FloorTemplateFourMore(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateFourMore(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The span count here must match the column count used in bindItem's first-row test.
        setLayoutManager(new GridLayoutManager(context,columnSystem.j() / 4));
    }

    @Override
    public void setBeanList(List<CardTemplateInfoBean> beanList) {
        super.setBeanList(beanList);
        // Every call builds a new adapter, which replaces the previous adapter and its list.
        setAdapter(new DataListAdapter(beanList));

    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfoLItemData) {
        super.setFloorInfo(floorInfoLItemData);
        FloorInfoBean floorInfoBean = floorInfoLItemData.getBean();
        // The floor bean's card list is used as given, with no trimming by contentCount as in the
        // carousel's setFloorInfo.
        setAdapter(new DataListAdapter(floorInfoBean.getCardTemplateInfoBeanList()));

    }
    /**
     * Holder that exposes the data-bound card view and image view.
     */
    private static class FloorTemplateFourVH extends RecyclerView.ViewHolder {
        private OperationFloorFourItemBinding binding;

        public FloorTemplateFourVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
