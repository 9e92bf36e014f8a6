/*
 * Lays out a list of CardTemplateInfoBean entries as a grid of cards, each with a square image and
 * an optional title and description. The constructor fixes card width and image height from the
 * inherited column system and installs a GridLayoutManager with half the total column count as
 * spans. Each setBeanList or setFloorInfo call then swaps in a new DataListAdapter over the given
 * list. DataListAdapter's bind methods read sizes, gaps and the click listener through the static
 * accessors at the end of the class, tag each item view, load the first card image with Glide and
 * forward taps by position.
 */
package com.hihonor.operation.template.templateeight.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplateMore;
import com.hihonor.operation.databinding.OperationFloorEightItemBinding;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;

import java.util.List;

public class FloorTemplateEightMore extends BaseFloorTemplateMore {

    private static final String TAG = "FloorTemplateEightMore";
    /**
     * Card width is fixed once in the constructor; imageHeight copies it, so the image area is
     * square.
     */
    public final int cardWidth;
    public final int imageHeight;

    public FloorTemplateEightMore(Context context) {
        this(context, null);
    }

    public FloorTemplateEightMore(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateEightMore(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Twice r(), truncated to int, plus n(); for example, r() of 100.5 and n() of 16 give 201
        // + 16 = 217.
        cardWidth = (int) (columnSystem.r() * 2) + columnSystem.n();
        imageHeight = cardWidth;
        // Span count is half the total column count, so a t() of 8 gives 4 cards per row.
        // getHeaderCount and onBindItem's first-row test use the same value, so they must change
        // together.
        setLayoutManager(new GridLayoutManager(context, columnSystem.t() / 2));
    }

    @Override
    public void setBeanList(List<CardTemplateInfoBean> beanList) {
        super.setBeanList(beanList);
        // The adapter is replaced on every call rather than updated in place.
        setAdapter(new DataListAdapter(beanList));
    }


    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfo) {
        super.setFloorInfo(floorInfo);
        // floorInfo and its bean must be non-null; the card list is read straight from the bean
        // into a new adapter.
        setAdapter(new DataListAdapter(floorInfo.getBean().getCardTemplateInfoBeanList()));
    }

    public class DataListAdapter extends BaseFloorTemplateMore.BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(List<CardTemplateInfoBean> list) {
            super(list);
        }


        @Override
        public int getHeaderCount() {
            // Returns the same value as the grid's span count, t() / 2.
            return columnSystem.t() / 2;
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.operation_floor_eight_item;
        }

        @Override
        public void bindItemView(View itemView, CardTemplateInfoBean data) {
            // Tags the view with the wi value, or with contentId plus "_WI_ISNULL" when wi is
            // empty; contentId 42 gives "42_WI_ISNULL". A null entry leaves the existing tag
            // untouched.
            if (data != null) {
                if (Utils.isStringEmpty(data.getWi())) {
                    itemView.setTag(data.getContentId() + "_WI_ISNULL");
                } else {
                    itemView.setTag(data.getWi());
                }
            }
        }

        @Override
        public FloorTemplateEightVH createItemHolder(View view) {
            // Builds the nested holder declared below, not the top-level FloorTemplateEightVH of
            // the view package.
            return new FloorTemplateEightVH(view);
        }

        @Override
        public void onBindItem(RecyclerView.ViewHolder holder, CardTemplateInfoBean data, int position) {
            //添加item到column之间的间隙
            FloorTemplateEightVH floorTempVh = (FloorTemplateEightVH) holder;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) floorTempVh.getBinding().exclusiveCardView.getLayoutParams();
            // Positions below the span count form the first row and get no top margin, while later
            // rows get columnGap on top. With t() of 8, positions 0 to 3 are row one, and position
            // 4 gives 4 / 4 = 1. t() must be at least 2 or the divisor is zero.
            if ((position / (columnSystem.t() / 2)) == 0) {
                layoutParams.setMargins(columnGap / 2, 0, getInnerGapRight(FloorTemplateEightMore.this) / 2, 0);
            } else {
                layoutParams.setMargins(getRowLeftGap(FloorTemplateEightMore.this) / 2, getRowTopGap(FloorTemplateEightMore.this), getRowRightGap(FloorTemplateEightMore.this) / 2, 0);
            }
            // Start and end margins are set after setMargins and, once resolved for layout
            // direction, take precedence over left and right. Each side is half of columnGap, so
            // two neighbours together leave one full columnGap between them.
            layoutParams.setMarginStart(getGapStart(FloorTemplateEightMore.this) / 2);
            layoutParams.setMarginEnd(getGapEnd(FloorTemplateEightMore.this) / 2);
            floorTempVh.getBinding().exclusiveCardView.setLayoutParams(layoutParams);
            floorTempVh.getBinding().exclusiveCardView.setLayoutParams(layoutParams);
            // The card and its image both take the fixed cardWidth, and the image height equals
            // it; the card height wraps its image and text.
            floorTempVh.getBinding().exclusiveCardView.getLayoutParams().width = getCardWidth(FloorTemplateEightMore.this);
            floorTempVh.getBinding().exclusiveCardView.getLayoutParams().height = RecyclerView.LayoutParams.WRAP_CONTENT;

            floorTempVh.getBinding().itemImage.getLayoutParams().width = getCardWidth(FloorTemplateEightMore.this);
            floorTempVh.getBinding().itemImage.getLayoutParams().height = getImageHeight(FloorTemplateEightMore.this);
            if (data != null && data.getCardInfoDtoList().size() > 0) {
                // Only the first CardBean's URL is loaded, with the load-fail drawable shown both
                // while loading and on error. Entries with an empty card list still get their
                // sizes but no image or text.
                Glide.with(getHostContext(FloorTemplateEightMore.this)).load(data.getCardInfoDtoList().get(0).getCardUrl()).error(R.drawable.operation_image_load_fail).placeholder(R.drawable.operation_image_load_fail).into(floorTempVh.getBinding().itemImage);
                // An empty title or description hides its text view instead of showing blank text.
                if (Utils.isStringEmpty(data.getTitle())) {
                    floorTempVh.getBinding().tvTitle.setVisibility(View.GONE);
                } else {
                    floorTempVh.getBinding().tvTitle.setText(data.getTitle());
                }
                if (Utils.isStringEmpty(data.getDescription())) {
                    floorTempVh.getBinding().tvDescription.setVisibility(View.GONE);
                } else {
                    floorTempVh.getBinding().tvDescription.setText(data.getDescription());
                }
            }
            //设置点击事件
            floorTempVh.itemView.setOnClickListener((v) -> {
                // The position is captured at bind time, but the listener is read at tap time, so
                // a tap before a listener is set does nothing.
                if (getItemClick(FloorTemplateEightMore.this) != null) {
                    getItemClickDelegate(FloorTemplateEightMore.this).onItemClick(position);
                }
            });
        }
    }

    /**
     * Holder that binds the item layout with DataBindingUtil and exposes the generated binding to
     * onBindItem.
     */
    public class FloorTemplateEightVH extends RecyclerView.ViewHolder {
        public OperationFloorEightItemBinding binding;

        public FloorTemplateEightVH(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }

        public OperationFloorEightItemBinding getBinding() {
            return binding;
        }
    }

    /**
     * Static accessors the adapter uses to read the outer instance. Every gap accessor returns the
     * same columnGap, and getItemClick and getItemClickDelegate return the same itemClick.
     */
    public static int getImageHeight(FloorTemplateEightMore more) {
        return more.imageHeight;
    }

    public static int getCardWidth(FloorTemplateEightMore more) {
        return more.cardWidth;
    }

    public static HwColumnSystem getColumnSystem(FloorTemplateEightMore more) {
        return more.columnSystem;
    }

    public static int getInnerGap(FloorTemplateEightMore more) {
        return more.columnGap;
    }

    public static ItemClick getItemClick(FloorTemplateEightMore more) {
        return more.itemClick;
    }

    public static BaseFloorTemplateMore.ItemClick getItemClickDelegate(FloorTemplateEightMore more) {
        return more.itemClick;
    }

    public static int getInnerGapRight(FloorTemplateEightMore more) {
        return more.columnGap;
    }

    public static int getRowLeftGap(FloorTemplateEightMore more) {
        return more.columnGap;
    }

    public static int getRowTopGap(FloorTemplateEightMore more) {
        return more.columnGap;
    }

    public static int getRowRightGap(FloorTemplateEightMore more) {
        return more.columnGap;
    }

    public static int getGapStart(FloorTemplateEightMore more) {
        return more.columnGap;
    }

    public static int getGapEnd(FloorTemplateEightMore more) {
        return more.columnGap;
    }

    public static Context getHostContext(FloorTemplateEightMore more) {
        return more.context;
    }

    public static HwColumnSystem getColumnSystemView(FloorTemplateEightMore more) {
        return more.columnSystem;
    }
}
