/*
 * Shows one operation floor as a horizontal, single-row list of fixed-size cover cards. The
 * constructor converts the 150 by 200 dp cover size to pixels and sets the list width from the
 * column layout. setFloorInfo narrows that width to the floor's own width when that is smaller and
 * installs a fresh adapter over the floor's card list. The adapter sizes each card, loads its
 * first image with Glide and reports taps by position.
 */
package com.hihonor.magichome.operation.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.OperationFloorOneItemBinding;
import com.hihonor.magichome.operation.network.litembean.FloorInfoLItemData;
import com.hihonor.magichome.operation.network.response.CardTemplateInfoBean;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.List;

/**
 * 运营位瀑布流模板
 *
 */
public class FloorTemplateOne extends BaseFloorTemplate {
    //封面的宽高
    public float itemWidthDp = 150;
    public float itemHeightDp = 200;
    /**
     * Static, so each construction overwrites the size shared by all instances and by the static
     * getters the adapter uses; the value comes from the most recently built view's context.
     */
    public static int itemWidth;
    public static int itemHeight;

    public int totalWidth;
    public FloorTemplateOne(Context context) {
        this(context, null);
    }

    public static int getItemWidth() {
        return itemWidth;
    }

    public static int getItemHeight() {
        return itemHeight;
    }

    public FloorTemplateOne(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateOne(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        itemWidth = SysUtil.dip2px(context, itemWidthDp);
        itemHeight = SysUtil.dip2px(context, itemHeightDp);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(manager);

        //一屏显示的总宽度
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        // The width is h() times j(), plus d() times (j() - 1), plus e() twice; for example,
        // h=100, j=4, d=12 and e=24 give 400 + 36 + 48 = 484 pixels.
        totalWidth = (int) (columnSystem.h() * columnSystem.j()) + columnSystem.d() * (columnSystem.j() - 1) + columnSystem.e() * 2;
        lp.width = totalWidth;
        recyclerView.setLayoutParams(lp);
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfo) {
        super.setFloorInfo(floorInfo);
        //楼层宽度小于总宽度时使用楼层宽度
        if (floorInfo.getFloorLayWidth() > 0 && totalWidth > floorInfo.getFloorLayWidth()) {
            ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
            lp.width = floorInfo.getFloorLayWidth();
            recyclerView.setLayoutParams(lp);
        }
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

            //首尾项使用不同的边距
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) vh.binding.cardView.getLayoutParams();

            // Position 0 gets paddingStart before it, the last item gets paddingEnd after it, and
            // every other item gets only cardMargin after it; with a single item the first branch
            // wins, so it ends with cardMargin rather than paddingEnd.
            if (position == 0) {
                lp.setMarginStart((int) context.getResources().getDimension(paddingStart));
                lp.setMarginEnd((int) context.getResources().getDimension(cardMargin));
            } else if (position == getDataSize() - 1) {
                lp.setMarginStart(0);
                lp.setMarginEnd((int) context.getResources().getDimension(paddingEnd));
            } else {
                lp.setMarginStart(0);
                lp.setMarginEnd((int) context.getResources().getDimension(cardMargin));
            }
            vh.binding.cardView.setLayoutParams(lp);

            // The card, cover and bottom bar take the shared static pixel size, so every card
            // matches whatever the last constructed instance computed.
            vh.binding.cardView.getLayoutParams().width = getItemWidth();
            vh.binding.cardView.getLayoutParams().height = getItemHeight();
            vh.binding.backgroundImage.getLayoutParams().width = getItemWidth();
            vh.binding.backgroundImage.getLayoutParams().height = getItemHeight();
            vh.binding.bottomLayout.getLayoutParams().width = vh.binding.backgroundImage.getLayoutParams().width;

            // Only the first card entry supplies the image; a null bean or an empty card list
            // skips the image, title and count, leaving what the recycled holder last showed.
            if (data != null && data.getCardInfoDtoList().size() > 0) {
                Glide.with(context)
                        .load(data.getCardInfoDtoList().get(0).getCardUrl())
                        .error(R.drawable.operation_image_load_fail)
                        .placeholder(R.drawable.operation_image_load_fail)
                        .into(vh.binding.backgroundImage);
                // An empty title hides the title view; a non-empty one sets the text without
                // changing the view's visibility.
                if (StringUtil.isEmpty(data.getTitle())) {
                    vh.binding.titleText.setVisibility(View.GONE);
                } else {
                    vh.binding.titleText.setText(data.getTitle());
                }
                vh.binding.countText.setText(TemplateUtils.formatCount(data.getReadCount()));
            }
            // The listener reports the position captured at bind time.
            vh.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }
}
