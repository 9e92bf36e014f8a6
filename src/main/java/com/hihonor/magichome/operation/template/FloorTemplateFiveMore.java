/*
 * Shows a floor's full card list as a grid of 16:9 image cards, reusing FloorTemplateFive's item
 * layout. The constructor sizes cards from the inherited column system and attaches a grid layout
 * manager, which, unlike FloorTemplateFive's, can scroll. setBeanList and setFloorInfo each run
 * the base step and then attach a new adapter over the given card list. Taps go to whatever
 * listener setBeanList installed, which opens the card's detail page.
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

public class FloorTemplateFiveMore extends BaseFloorTemplateMore {
    public final int itemHeight;
    public final int itemWidth;

    public FloorTemplateFiveMore(Context context) {
        this(context, null);
    }

    public FloorTemplateFiveMore(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateFiveMore(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // an item spans four columns and the three gutters between them, at a 16:9 ratio
        itemWidth = (int) (columnSystem.h() * 4) + columnSystem.d() * 3;
        // Integer math: a width of 480 gives 480 * 9 / 16 = 270.
        itemHeight = itemWidth * 9 / 16;
        // The span count j() / 4 matches the row test in bindViewHolder.
        setLayoutManager(new GridLayoutManager(context, columnSystem.j() / 4));
    }

    @Override
    public void setBeanList(List<CardTemplateInfoBean> beanList) {
        // The base call installs the click handler and refreshes any old adapter, and a new
        // adapter then replaces it. A null list is only logged by the base, yet it still yields an
        // adapter that shows nothing.
        super.setBeanList(beanList);
        setAdapter(new DataListAdapter(beanList));
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfo) {
        super.setFloorInfo(floorInfo);
        // The base call only checks for null, so this line supplies all the behaviour.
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
                // Example: with a span count of 2, position 2 starts row 1 and gets a top margin
                // of margin, inherited from BaseFloorTemplateMore; each side gets half of it.
                layoutParams.setMargins(margin / 2, 0, margin / 2, 0);
            } else {
                layoutParams.setMargins(margin / 2, margin, margin / 2, 0);
            }
            // Relative margins keep the half margins correct in right-to-left layouts.
            layoutParams.setMarginStart(margin / 2);
            layoutParams.setMarginEnd(margin / 2);
            vh.getBinding().cardView.setLayoutParams(layoutParams);
            vh.getBinding().cardView.getLayoutParams().width = itemWidth;
            vh.getBinding().cardView.getLayoutParams().height = itemHeight;
            // Content binds only when the first card entry exists; its image uses one fallback
            // drawable for both loading and failure.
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
            // The listener reads itemClickListener at click time, so a null listener makes the tap
            // do nothing.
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
