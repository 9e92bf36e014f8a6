/*
 * Renders one floor of the eighth template as a grid of cards, each with a square image and an
 * optional title and description, built from the floor's CardTemplateInfoBean list. The
 * constructor derives card size, gap, span count and the side margins of cardRecyclerView from the
 * inherited column system. On pads and fold or unfolded screens, setFloorInfo redoes that work
 * from OperationRasterizedUI's column system, and on every device it then installs a fresh
 * DataListAdapter. setColumnCount lets the host replace the span count later. The adapter reads
 * sizes, gap, column count and the click listener through the static accessors at the end of the
 * class.
 */
package com.hihonor.operation.template.templateeight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.OpOperation;
import com.hihonor.operation.Util.OperationRasterizedUI;
import com.hihonor.operation.Util.SysUtil;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplate;
import com.hihonor.operation.databinding.OperationFloorEightItemBinding;
import com.hihonor.operation.template.model.CardBean;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;

import java.util.List;

public class FloorTemplateEight extends BaseFloorTemplate {

    /**
     * The value -1 means setColumnCount has not been called; bindData then falls back to the
     * column system's t() for its row test.
     */
    public int columnCount;
    /**
     * Card width, image height and gap are set in the constructor and may be recomputed in
     * setFloorInfo; imageHeight is always assigned equal to cardWidth.
     */
    public int cardWidth;
    public int imageHeight;
    public int gap;

    public FloorTemplateEight(Context context) {
        this(context, null);
    }

    public FloorTemplateEight(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateEight(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        columnCount = -1;
        // Twice r(), truncated to int, plus n(), which is also the gap. For example, r() of 100
        // and n() of 16 give a card width of 216 and a gap of 16.
        cardWidth = (int) (columnSystem.r() * 2) + columnSystem.n();
        imageHeight = cardWidth;
        gap = columnSystem.n();
        int spanCount = columnSystem.t() / 2;
        // Screens whose context's simple class name is SubjectDetailActivity override the default
        // span of t() / 2. They use 3 spans instead of 4 on a fold display with 8 columns, and 4
        // instead of 6 on a pad with 12 columns.
        if (context.getClass().getSimpleName().equals("SubjectDetailActivity") && SysUtil.isHonorFoldDisplay() && columnSystem.t() == 8) {
            spanCount = 3;
        } else if (context.getClass().getSimpleName().equals("SubjectDetailActivity") && SysUtil.isPadOrTablet(context) && columnSystem.t() == 12) {
            spanCount = 4;
        }
        OpLog.debug(OpOperation.TAG, "spanCount:" + spanCount);
        OpLog.debug(OpOperation.TAG, "getTotalColumnCount:" + columnSystem.t());
        this.setLayoutManager(new TemplateUtils.InnerGridLayoutManager(context, spanCount));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
        // The side margin is (2 * o() - gap) / 2, clamped at 0. With o() of 24 and a gap of 16 it
        // is 16, while o() of 6 gives -2, which becomes 0.
        int margin = (columnSystem.o() * 2 - gap) / 2;
        margin = margin < 0 ? 0 : margin;
        layoutParams.setMargins(margin, 0, margin, 0);
        cardRecyclerView.setLayoutParams(layoutParams);
    }

    /**
     * 功能描述: 对应几列卡片，动态设置卡片占列数
     *
     * @param columnCount 卡片列数
     */
    @Override
    public void setColumnCount(int columnCount) {
        // The stored count feeds bindData's row test, and the span is half of it, so 8 gives 4. An
        // adapter must already be set, because the last step calls notifyDataSetChanged on it to
        // rebind items with the new margins.
        this.columnCount = columnCount;
        int spanCount = columnCount / 2;
        this.setLayoutManager(new TemplateUtils.InnerGridLayoutManager(getContext(), spanCount));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
        int margin = (columnSystem.o() * 2 - gap) / 2;
        margin = margin < 0 ? 0 : margin;
        layoutParams.setMargins(margin, 0, margin, 0);
        cardRecyclerView.setLayoutParams(layoutParams);
        cardRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfo) {
        super.setFloorInfo(floorInfo);
        // Only on pads, square fold displays or unfolded ratios are the sizes recomputed. The
        // column system from OperationRasterizedUI replaces the inherited columnSystem field, so
        // the accessors and bindData see it too.
        if (SysUtil.isPadOrTablet(context) || SysUtil.isFoldDisplaySquare(context) || SysUtil.isUnfoldedRatio(context)) {
            OperationRasterizedUI.init(context.getApplicationContext());
            columnSystem = OperationRasterizedUI.getInstance().getColumnSystem();
            cardWidth = (int) (columnSystem.r() * 2) + columnSystem.n();//当前列数占用宽度
            imageHeight = cardWidth;
            gap = columnSystem.n();
            int spanCount = columnSystem.t() / 2;
            if (context.getClass().getSimpleName().equals("SubjectDetailActivity") && SysUtil.isHonorFoldDisplay() && columnSystem.t() == 8) {
                spanCount = 3;
            } else if (context.getClass().getSimpleName().equals("SubjectDetailActivity") && SysUtil.isPadOrTablet(context) && columnSystem.t() == 12) {
                spanCount = 4;
            }
            OpLog.debug(OpOperation.TAG, "spanCount:" + spanCount);
            OpLog.debug(OpOperation.TAG, "getTotalColumnCount:" + columnSystem.t());
            // All item decorations are removed, iterating from the last index down so that each
            // removal leaves the lower indices unchanged.
            if (cardRecyclerView.getItemDecorationCount() >= 0) {
                for (int i = cardRecyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                    cardRecyclerView.removeItemDecorationAt(i);
                }
            }
            this.setLayoutManager(new TemplateUtils.InnerGridLayoutManager(context, spanCount));
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
            int margin = (columnSystem.o() * 2 - gap) / 2;
            margin = margin < 0 ? 0 : margin;
            layoutParams.setMargins(margin, 0, margin, 0);
            cardRecyclerView.setLayoutParams(layoutParams);
        }
        // Runs on every device type; floorInfo and its bean must be non-null.
        setAdapter(new DataListAdapter(floorInfo.getBean().getCardTemplateInfoBeanList()));
    }

    public class DataListAdapter extends BaseFloorTemplate.BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(List<CardTemplateInfoBean> list) {
            super(list);
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.operation_floor_eight_item;
        }

        @Override
        public void bindItemView(View view, CardTemplateInfoBean cardBean) {
            // Tags the view with wi, or with contentId plus "_WI_ISNULL" when wi is empty; a null
            // entry leaves the tag untouched.
            if (cardBean != null) {
                if (Utils.isStringEmpty(cardBean.getWi())) {
                    view.setTag(cardBean.getContentId() + "_WI_ISNULL");
                } else {
                    view.setTag(cardBean.getWi());
                }
            }
        }

        @Override
        public FloorTemplateEightVH createHolder(View view, int viewType) {
            return new FloorTemplateEightVH(view);
        }

        @Override
        public void bindData(RecyclerView.ViewHolder holder, CardTemplateInfoBean cardTemplateInfoBean, int position) {
            //添加item到column之间的间隙
            FloorTemplateEightVH floorTempVh = (FloorTemplateEightVH) holder;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) floorTempVh.getBinding().exclusiveCardView.getLayoutParams();
            // The column count is the value from setColumnCount, or t() when unset. Positions
            // below column / 2 form the first row and get no top margin. With column 8, position 3
            // has top 0, and position 5 gives 5 / 4 = 1, so it gets the gap on top. column must be
            // at least 2 to avoid a zero divisor.
            int column = columnCount == -1 ? getColumnSystem(FloorTemplateEight.this).t() : getColumnCount(FloorTemplateEight.this);
            if ((position / (column / 2)) == 0) {
                layoutParams.setMargins(getGap(FloorTemplateEight.this) / 2, 0, getGap(FloorTemplateEight.this) / 2, 0);
            } else {
                layoutParams.setMargins(getGap(FloorTemplateEight.this) / 2, getGap(FloorTemplateEight.this), getGap(FloorTemplateEight.this) / 2, 0);
            }
            // Every side margin is gap / 2, so neighbouring cards end up one full gap apart. Start
            // and end, set after setMargins, take precedence once layout direction is resolved.
            layoutParams.setMarginStart(getGap(FloorTemplateEight.this) / 2);
            layoutParams.setMarginEnd(getGap(FloorTemplateEight.this) / 2);
            floorTempVh.getBinding().exclusiveCardView.setLayoutParams(layoutParams);
            // The card and its image get cardWidth, the image height equals it for a square image,
            // and the card height wraps its content.
            floorTempVh.getBinding().exclusiveCardView.getLayoutParams().width = getCardWidth(FloorTemplateEight.this);
            floorTempVh.getBinding().exclusiveCardView.getLayoutParams().height = RecyclerView.LayoutParams.WRAP_CONTENT;

            floorTempVh.getBinding().itemImage.getLayoutParams().width = getCardWidth(FloorTemplateEight.this);
            floorTempVh.getBinding().itemImage.getLayoutParams().height = getImageHeight(FloorTemplateEight.this);
            if (cardTemplateInfoBean != null && cardTemplateInfoBean.getCardInfoDtoList().size() > 0) {
                CardBean cardBean = cardTemplateInfoBean.getCardInfoDtoList().get(0);
                // Only the first CardBean is shown, center-cropped into the square image, with the
                // load-fail drawable as both placeholder and error image.
                Glide.with(getHostContext(FloorTemplateEight.this)).load(cardBean.getCardUrl()).centerCrop().error(R.drawable.operation_image_load_fail).placeholder(R.drawable.operation_image_load_fail).into(floorTempVh.getBinding().itemImage);
                // An empty title or description hides the matching text view.
                if (Utils.isStringEmpty(cardTemplateInfoBean.getTitle())) {
                    floorTempVh.getBinding().tvTitle.setVisibility(View.GONE);
                } else {
                    floorTempVh.getBinding().tvTitle.setText(cardTemplateInfoBean.getTitle());
                }
                if (Utils.isStringEmpty(cardTemplateInfoBean.getDescription())) {
                    floorTempVh.getBinding().tvDescription.setVisibility(View.GONE);
                } else {
                    floorTempVh.getBinding().tvDescription.setText(cardTemplateInfoBean.getDescription());
                }
            }
            //设置点击事件
            floorTempVh.itemView.setOnClickListener((v) -> {
                // The position is fixed when bound, while the listener is fetched when tapped; a
                // null listener makes the tap do nothing.
                if (getItemClick(FloorTemplateEight.this) != null) {
                    getItemClickDelegate(FloorTemplateEight.this).onItemClick(position);
                }
            });
        }
    }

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
     * Static accessors the adapter uses to read this instance's fields; getItemClick and
     * getItemClickDelegate return the same itemClickListener.
     */
    public static int getImageHeight(FloorTemplateEight eight) {
        return eight.imageHeight;
    }

    public static int getGap(FloorTemplateEight eight) {
        return eight.gap;
    }

    public static int getCardWidth(FloorTemplateEight eight) {
        return eight.cardWidth;
    }

    public static int getColumnCount(FloorTemplateEight eight) {
        return eight.columnCount;
    }

    public static HwColumnSystem getColumnSystem(FloorTemplateEight eight) {
        return eight.columnSystem;
    }

    public static Context getHostContext(FloorTemplateEight eight) {
        return eight.context;
    }

    public static ItemClick getItemClick(FloorTemplateEight eight) {
        return eight.itemClickListener;
    }

    public static BaseFloorTemplate.ItemClick getItemClickDelegate(FloorTemplateEight eight) {
        return eight.itemClickListener;
    }
}
