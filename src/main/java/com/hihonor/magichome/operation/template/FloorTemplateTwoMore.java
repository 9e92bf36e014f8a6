/*
 * Shows every card template of a list as fixed-size image cards in a grid, using the same card
 * layout as FloorTemplateTwo but with the close button hidden. Either setBeanList or setFloorInfo
 * installs a new DataListAdapter over the given list. Each bind sizes the card and sets margins by
 * row from the inherited margin field. It then loads the first card URL with Glide and forwards
 * taps to the inherited itemClickListener.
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
import com.hihonor.magichome.databinding.OperationFloorTwoItemBinding;
import com.hihonor.magichome.operation.network.litembean.FloorInfoLItemData;
import com.hihonor.magichome.operation.network.response.CardTemplateInfoBean;

import java.util.List;

public class FloorTemplateTwoMore extends BaseFloorTemplateMore {
    /**
     * Same width and 29:9 height formula as FloorTemplateTwo, so cards in both views match in
     * size.
     */
    public final int itemWidth = (int) (4 * columnSystem.h()) + columnSystem.d() * 3;
    public final int itemHeight = itemWidth * 9 / 29;

    public FloorTemplateTwoMore(Context context) {
        this(context, null);
    }

    public FloorTemplateTwoMore(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateTwoMore(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unlike FloorTemplateTwo, this layout manager keeps its default scrolling; the span count
        // is still columnSystem.j() / 4.
        setLayoutManager(new GridLayoutManager(context, columnSystem.j() / 4));
    }
    @Override
    public void setBeanList(List<CardTemplateInfoBean> beanList) {
        // The base class receives the list first, then a fresh adapter replaces the current one.
        super.setBeanList(beanList);
        setAdapter(new DataListAdapter(beanList));
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfoData) {
        super.setFloorInfo(floorInfoData);
        setAdapter(new DataListAdapter(floorInfoData.getBean().getCardTemplateInfoBeanList()));
    }

    /**
     * There is no getItemCount override here, so the count comes from BaseDataListAdapter rather
     * than the one-card cap in FloorTemplateTwo.
     */
    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(List<CardTemplateInfoBean> beanList) {
            super(beanList);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.operation_floor_two_item;
        }

        @Override
        public FloorTemplateTwoVH createViewHolder(View view) {
            return new FloorTemplateTwoVH(view);
        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder holder, CardTemplateInfoBean data, int position) {
            FloorTemplateTwoVH vh = (FloorTemplateTwoVH) holder;

            //设置外边距，给定尺寸的左右外边距，保证前后有
            MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) vh.binding.itemLayout.getLayoutParams();
            //外边距的逻辑： 第一行 左右 ;非第一行 上 左右
            int columnNum = position / (columnSystem.j() / 4);
            // Row is position divided by the span, e.g. with a span of 2 and margin 12, position 1
            // gets 6, 0, 6, 0, while position 3 falls in row 1 and also gets a top margin of 12.
            if( columnNum == 0){
                //第一行
                layoutParams.setMargins(margin / 2, 0, margin / 2, 0);
            }else {
                layoutParams.setMargins(margin / 2, margin, margin / 2, 0);
            }
            // Start and end are set too, so the half margin holds in right-to-left layouts.
            layoutParams.setMarginStart(margin / 2);
            layoutParams.setMarginEnd(margin / 2);
            vh.binding.itemLayout.setLayoutParams(layoutParams);

            vh.binding.itemLayout.getLayoutParams().width = itemWidth;
            vh.binding.itemLayout.getLayoutParams().height = itemHeight;

            // Only the first card of each template supplies the image URL; a null or empty entry
            // leaves the image untouched.
            if (data != null && data.getCardInfoDtoList().size() > 0) {
                String content = data.getCardInfoDtoList().get(0).getCardUrl();
                Glide.with(context)
                        .load(content)
                        .error(R.drawable.operation_image_load_fail)
                        .placeholder(R.drawable.operation_image_load_fail)
                        .into(vh.binding.cardImage);
            }

            vh.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
            // Hidden on every bind, so a recycled holder never shows a close button and no close
            // listener is needed.
            vh.binding.closeButton.setVisibility(GONE);
        }
    }

    public class FloorTemplateTwoVH extends ViewHolder {

        public OperationFloorTwoItemBinding binding;

        public FloorTemplateTwoVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
