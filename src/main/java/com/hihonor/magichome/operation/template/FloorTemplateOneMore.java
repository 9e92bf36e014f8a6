/*
 * Shows a floor's cards on their own page as a grid of equal cover cards. The constructor sizes
 * each card from the column layout and sets the grid's span count. setBeanList and setFloorInfo
 * each install a fresh adapter over the given list. The adapter's holder sizes, spaces and fills
 * each cell and reports taps by position.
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
import com.hihonor.magichome.databinding.OperationFloorOneItemBinding;
import com.hihonor.magichome.operation.network.litembean.FloorInfoLItemData;
import com.hihonor.magichome.operation.network.response.CardTemplateInfoBean;

import java.util.List;

/**
 * 运营位瀑布流样式更多页
 *
 */
public class FloorTemplateOneMore extends BaseFloorTemplateMore {
    public final int itemWidth;
    public final int itemHeight;

    public FloorTemplateOneMore(Context context) {
        this(context, null);
    }

    public FloorTemplateOneMore(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateOneMore(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The card width is twice h() plus one d(), and its height is four thirds of that in
        // integer math; for example, h=100 and d=12 give 212 wide and 282 tall, with 282.67
        // truncated.
        itemWidth = (int) (2 * columnSystem.h()) + columnSystem.d();
        itemHeight = itemWidth * 4 / 3;

        // The span count is j()/2, so a row holds half as many cards as j(); j=4 gives two cards
        // per row.
        setLayoutManager(new GridLayoutManager(context, columnSystem.j() / 2));
    }

    @Override
    public void setBeanList(List<CardTemplateInfoBean> list) {
        super.setBeanList(list);
        // The list reaches both the base class and a new adapter, which replaces any previous one.
        setAdapter(new DataListAdapter(list));
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfo) {
        super.setFloorInfo(floorInfo);
        //数据设置
        setAdapter(new DataListAdapter(floorInfo.getBean().getCardTemplateInfoBeanList()));
    }

    public class FloorTemplateOneVH extends RecyclerView.ViewHolder {
        public OperationFloorOneItemBinding binding;

        public FloorTemplateOneVH(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }
    }

    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(List<CardTemplateInfoBean> beanList) {
            super(beanList);
        }

        @Override
        public FloorTemplateOneVH createViewHolder(View view) {
            return new FloorTemplateOneVH(view);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.operation_floor_one_item;
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, CardTemplateInfoBean data, int position) {
            FloorTemplateOneVH vh = ((FloorTemplateOneVH) holder);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) vh.binding.cardView.getLayoutParams();
            // 第一行不加上边距
            if (position / (columnSystem.j() / 2) == 0) {
                lp.setMargins(margin / 2, 0, margin / 2, 0);
            } else {
                lp.setMargins(margin / 2, margin, margin / 2, 0);
            }
            // Start and end are set as well so the half margins hold when the layout resolves
            // relative margins, as with right-to-left text.
            lp.setMarginStart(margin / 2);
            lp.setMarginEnd(margin / 2);
            vh.binding.cardView.setLayoutParams(lp);

            vh.binding.cardView.getLayoutParams().width = itemWidth;
            vh.binding.cardView.getLayoutParams().height = itemHeight;
            vh.binding.backgroundImage.getLayoutParams().width = itemWidth;
            vh.binding.backgroundImage.getLayoutParams().height = itemHeight;
            vh.binding.bottomLayout.getLayoutParams().width = vh.binding.backgroundImage.getLayoutParams().width;

            // Only the first card entry supplies the image; unlike the single-row floor, the title
            // is set even when it is empty.
            if (data != null && data.getCardInfoDtoList().size() > 0) {
                Glide.with(context)
                        .load(data.getCardInfoDtoList().get(0).getCardUrl())
                        .error(R.drawable.ic_pic_load_fail_large)
                        .placeholder(R.drawable.ic_pic_load_fail_large)
                        .into(vh.binding.backgroundImage);
                vh.binding.titleText.setText(data.getTitle());
                vh.binding.countText.setText(TemplateUtils.formatCount(data.getReadCount()));
            }
            // Taps report the bind-time position to the shared item listener, if one is set.
            vh.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }
}
