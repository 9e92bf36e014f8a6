/*
 * Shows the first card template of a floor as one fixed-size image card with a close button,
 * inside a grid that cannot scroll. setFloorInfo builds a new DataListAdapter from the floor's
 * card template list. The adapter inflates operation_floor_two_item, and bindViewHolder sizes the
 * card, sets its margins, loads the first card URL with Glide and wires up the clicks. Item taps
 * go to the inherited itemClickListener. Close taps go to closeListener, which is ignored until
 * setCloseListener has been called.
 */
package com.hihonor.magichome.operation.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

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

public class FloorTemplateTwo extends BaseFloorTemplate {
    /**
     * The cast truncates only 4 * columnSystem.h(), before the three columnSystem.d() are added.
     */
    public final int itemWidth = (int) (4 * columnSystem.h()) + columnSystem.d() * 3;
    /**
     * Keeps a 29:9 width-to-height ratio with integer division, e.g. a width of 580 gives a height
     * of 180.
     */
    public final int itemHeight = itemWidth * 9 / 29;
    public final int itemSpacing = columnSystem.d();

    public ItemClose closeListener;

    public void setCloseListener(ItemClose closeListener) {
        this.closeListener = closeListener;
    }

    public interface ItemClose {
        void onItemClose(int position);
    }

    public FloorTemplateTwo(Context context) {
        this(context, null);
    }

    public FloorTemplateTwo(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateTwo(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The span count is columnSystem.j() / 4, and both scroll checks return false, so the grid
        // never scrolls by itself.
        setLayoutManager(new GridLayoutManager(context, columnSystem.j() / 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        //重新设置margin
        ViewGroup.MarginLayoutParams params = (MarginLayoutParams) recyclerView.getLayoutParams();
        // Each card adds itemSpacing / 2 on both sides, so the RecyclerView's side margin is cut
        // by that half to put the card edge columnSystem.e() from the container, e.g. e() = 24 and
        // spacing 12 give 18 + 6 = 24; the clamp stops a negative margin when the spacing exceeds
        // twice e().
        int leftMargin = (columnSystem.e() * 2 - itemSpacing) / 2;
        if (leftMargin < 0) {
            leftMargin = 0;
        }
        params.setMargins(leftMargin, 0, leftMargin, 0);
        recyclerView.setLayoutParams(params);
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfoData) {
        super.setFloorInfo(floorInfoData);
        setAdapter(new DataListAdapter(floorInfoData.getBean().getCardTemplateInfoBeanList()));
    }

    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(List<CardTemplateInfoBean> beanList) {
            super(beanList);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.operation_floor_two_item;
        }

        /**
         * Caps the count at one, so only position 0 is ever bound, and an empty list shows
         * nothing.
         */
        @Override
        public int getItemCount() {
            if (getDataSize() > 0) {
                return 1;
            }
            return 0;
        }

        @Override
        public FloorTemplateTwoVH createViewHolder(View view) {
            return new FloorTemplateTwoVH(view);
        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder holder, CardTemplateInfoBean data, int position) {
            // The later cast to RecyclerView.LayoutParams needs itemLayout to be the root view
            // that the RecyclerView itself lays out.
            FloorTemplateTwoVH vh = (FloorTemplateTwoVH) holder;

            //设置外边距，给定尺寸的左右外边距，保证前后有
            MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) vh.binding.itemLayout.getLayoutParams();
            //外边距的逻辑： 第一行 左右 ;非第一行 上 左右
            int columnNum = position / (columnSystem.j() / 4);
            // Row is position divided by the span count; with at most one item the position is 0,
            // so the first-row branch, with no top margin, is the one taken.
            if( columnNum == 0){
                //第一行
                layoutParams.setMargins(itemSpacing / 2, 0, itemSpacing / 2, 0);
            }else {
                layoutParams.setMargins(itemSpacing / 2, itemSpacing, itemSpacing / 2, 0);
            }
            // Start and end margins are set as well, so the half spacing also holds in
            // right-to-left layouts.
            layoutParams.setMarginStart(itemSpacing / 2);
            layoutParams.setMarginEnd(itemSpacing / 2);
            vh.binding.itemLayout.setLayoutParams(layoutParams);


            // The field sizes replace whatever width and height the layout file gives the card.
            vh.binding.itemLayout.getLayoutParams().width = itemWidth;
            vh.binding.itemLayout.getLayoutParams().height = itemHeight;

            // With null data or an empty card list, no image request is made on this bind.
            if (data != null && data.getCardInfoDtoList().size() > 0) {
                String url = data.getCardInfoDtoList().get(0).getCardUrl();
                Glide.with(context)
                        .load(url)
                        .error(R.drawable.operation_image_load_fail)
                        .placeholder(R.drawable.operation_image_load_fail)
                        .into(vh.binding.cardImage);
            }

            // Both handlers capture this bind's position and do nothing while their listener is
            // null.
            vh.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });

            vh.binding.closeButton.setOnClickListener(v -> {
                if (closeListener != null) {
                    closeListener.onItemClose(position);
                }
            });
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
