/*
 * Lays out a floor as a vertical grid of image cards, each card two columns wide, with the grid's
 * span count set to half the available column count. The constructor, refreshLayout,
 * setColumnCount and setFloorInfo, when they reach their layout step, all build the same setup: a
 * grid layout manager with the span count, start and end margins on cardRecyclerView, and a
 * spacing item decoration. setFloorInfo is the data entry point: on tablets and fold-style screens
 * it first re-reads the column system and recomputes cardWidth. It then installs a DataListAdapter
 * over the card list and calls refreshLayout, which on foldable devices rebuilds the grid again
 * from live raster values. Cards read their size from getCardWidth and getCardHeight at bind time,
 * so foldables follow current measurements while other devices use the stored fields.
 */
package com.hihonor.operation.template.templateeighteen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.OperationRasterizedUI;
import com.hihonor.operation.Util.SysUtil;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplate;
import com.hihonor.operation.databinding.OperationFloorEighteenItemBinding;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.view.GridSpacingItemDecoration;

import java.util.List;

public class FloorTemplateEighteen extends BaseFloorTemplate {
    private static final String TAG = FloorTemplateEighteen.class.getSimpleName();

    /**
     * Number of cards per grid row, recomputed by getEighteenSpanCount in the constructor,
     * refreshLayout and setFloorInfo.
     */
    public int spanCount = 0;

    /**
     * Non-foldable card width: two single columns plus the one gutter between them, so a column of
     * 100 and a gutter of 20 give 220. It is read from columnSystem after the base constructor has
     * run, and setFloorInfo reassigns it on larger screens.
     */
    public int cardWidth = (int) (columnSystem.getSingleColumnWidth() * 2.0F + columnSystem.getGutter());

    /**
     * Card height is one third of the width of four columns and their three gutters, truncated to
     * int: with a column of 100 and a gutter of 20, (400 + 60) / 3 = 153. It is final, so it keeps
     * this value when setFloorInfo swaps columnSystem.
     */
    public final int cardHeight = (int) ((columnSystem.getSingleColumnWidth() * 4.0F + columnSystem.getGutter() * 3) / 3.0F);

    public FloorTemplateEighteen(Context context) {
        this(context, null);
    }

    public FloorTemplateEighteen(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateEighteen(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spanCount = getEighteenSpanCount();
        TemplateUtils.InnerGridLayoutManager layoutManager = new TemplateUtils.InnerGridLayoutManager(context, spanCount);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // The cast requires cardRecyclerView's layout params to be margin params; the start and
        // end margins come from dimension resources.
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
        param.setMarginStart((int) context.getResources().getDimension(R.dimen.defaultPaddingStart));
        param.setMarginEnd((int) context.getResources().getDimension(R.dimen.defaultPaddingEnd));
        cardRecyclerView.setLayoutParams(param);
        // The spacing decoration is added only when the list has none, so repeated setup never
        // stacks two spacings.
        if (cardRecyclerView.getItemDecorationCount() == 0) {
            GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(spanCount,
                (int) context.getResources().getDimension(R.dimen.elementsMarginHorizontalM2),
                columnSystem.getGutter(), false);
            cardRecyclerView.addItemDecoration(itemDecoration);
        }
        setLayoutManager(layoutManager);
    }

    public final void refreshLayout() {
        // Only foldable devices re-derive the layout here; other devices keep what the constructor
        // or setFloorInfo installed.
        if (!SysUtil.isFoldableDevice()) {
            return;
        }
        OpLog.info(TAG, "refreshLayout");
        spanCount = getEighteenSpanCount();
        TemplateUtils.InnerGridLayoutManager layoutManager = new TemplateUtils.InnerGridLayoutManager(context, spanCount);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
        param.setMarginStart((int) context.getResources().getDimension(R.dimen.defaultPaddingStart));
        param.setMarginEnd((int) context.getResources().getDimension(R.dimen.defaultPaddingEnd));
        cardRecyclerView.setLayoutParams(param);
        if (cardRecyclerView.getItemDecorationCount() >= 0) {
            // Removes decorations from the last index down, so each removal leaves the indices
            // still to be visited unchanged; the check below then finds none and adds a single
            // decoration built with the new span count.
            for (int index = cardRecyclerView.getItemDecorationCount() - 1; index >= 0; index--) {
                cardRecyclerView.removeItemDecorationAt(index);
            }
        }
        if (cardRecyclerView.getItemDecorationCount() == 0) {
            GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(spanCount,
                (int) context.getResources().getDimension(R.dimen.elementsMarginHorizontalM2),
                columnSystem.getGutter(), false);
            cardRecyclerView.addItemDecoration(itemDecoration);
        }
        setLayoutManager(layoutManager);
        // Requests a redraw so the replaced decoration and layout manager show up.
        cardRecyclerView.invalidate();
    }

    public int getCardHeight() {
        // Foldables recompute the height from live OperationRasterizedUI values on every call,
        // using the same four-columns-over-three formula as cardHeight.
        if (SysUtil.isFoldableDevice()) {
            return (int) ((OperationRasterizedUI.getInstance().getVoxSingleColumnWidth() * 4.0F
                    + OperationRasterizedUI.getInstance().getVoxGutter() * 3) / 3.0F);
        } else {
            return cardHeight;
        }
    }

    public int getCardWidth() {
        // Uses the same two-columns-plus-one-gutter formula as cardWidth, but with live
        // OperationRasterizedUI values on foldables.
        if (SysUtil.isFoldableDevice()) {
            return (int) (OperationRasterizedUI.getInstance().getVoxSingleColumnWidth() * 2.0F
                    + OperationRasterizedUI.getInstance().getVoxGutter());
        } else {
            return cardWidth;
        }
    }

    /**
     * Returns half the column count, rounded down by integer division: 8 columns give 4 cards per
     * row, 7 give 3.
     */
    public int getEighteenSpanCount() {
        int eighteenSpanCount = 0;
        if (SysUtil.isFoldableDevice()) {
            int voxTotalColumnCount = OperationRasterizedUI.getInstance().getVoxTotalColumnCount();
            // A vox total of zero or below counts as unavailable, and the count falls back to
            // columnSystem's column count.
            if (voxTotalColumnCount > 0) {
                eighteenSpanCount = voxTotalColumnCount / 2;
            } else {
                eighteenSpanCount = columnSystem.getColumnCount() / 2;
            }
            OpLog.info(TAG, "voxTotalColumnCount: " + voxTotalColumnCount + " ," +
                    "eighteenSpanCount :" + eighteenSpanCount);
        } else {
            eighteenSpanCount = columnSystem.getColumnCount() / 2;
        }
        OpLog.debug(TAG, "totalColumnCount： " + columnSystem.getColumnCount() + " ," +
                "eighteenSpanCount :" + eighteenSpanCount);
        return eighteenSpanCount;
    }

    @Override
    public void setColumnCount(int columnCount) {
        // The span count here comes from the caller's column count, not from getEighteenSpanCount:
        // a column count of 8 gives 4.
        int spanCount = columnCount / 2;
        TemplateUtils.InnerGridLayoutManager layoutManager = new TemplateUtils.InnerGridLayoutManager(context, spanCount);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
        param.setMarginStart((int) context.getResources().getDimension(R.dimen.defaultPaddingStart));
        param.setMarginEnd((int) context.getResources().getDimension(R.dimen.defaultPaddingEnd));
        cardRecyclerView.setLayoutParams(param);
        // A decoration is added only when none exists; an existing one stays in place.
        if (cardRecyclerView.getItemDecorationCount() == 0) {
            GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(spanCount,
                    (int) context.getResources().getDimension(R.dimen.elementsMarginHorizontalM2),
                    columnSystem.getGutter(), false);
            cardRecyclerView.addItemDecoration(itemDecoration);
        }
        setLayoutManager(layoutManager);
        if (cardRecyclerView.getAdapter() instanceof DataListAdapter) {
            DataListAdapter adapter = (DataListAdapter) cardRecyclerView.getAdapter();
            if (adapter != null) {
                // Trims the adapter list from the end until it holds at most spanCount items,
                // leaving a single row: with spanCount 4 and 6 items, the last two are removed.
                while (adapter.getListSize() > 0 && adapter.getListSize() > spanCount) {
                    adapter.getList().remove(adapter.getList().size() - 1);
                }
                // A full refresh is needed because items were removed straight from the list, with
                // no per-item notifications.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData bean) {
        // The base setup runs first; the code after it dereferences bean.getBean(), so bean and
        // its inner bean must be non-null.
        super.setFloorInfo(bean);

        // Tablets, square fold screens and unfolded ratios re-read the grid from
        // OperationRasterizedUI and recompute cardWidth before rebuilding the list layout.
        if (SysUtil.isPadOrTablet(context) || SysUtil.isFoldDisplaySquare(context)
            || SysUtil.isUnfoldedRatio(context)) {

            OperationRasterizedUI.init(context.getApplicationContext());
            // Replaces the column system used by every later margin and gutter read, including the
            // decoration built below.
            columnSystem = OperationRasterizedUI.getInstance().getColumnSystem();
            int displayRotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).
                getDefaultDisplay().getRotation();
            OpLog.warn(TAG, "FloorTemplateEighteen displayRotation :" + displayRotation);
            int width = SysUtil.getScreenDimension(context, true);
            // 方形折叠屏横屏时，宽度需扣除状态栏高度
            if (SysUtil.isFoldDisplaySquare(context) && (Surface.ROTATION_90 == displayRotation || Surface.ROTATION_270 == displayRotation)) {
                // Fits four cards across in the remaining width after both side margins and three
                // gutters: a width of 2000, a status bar of 100, a margin of 50 and a gutter of 20
                // give (2000 - 100 - 100 - 60) / 4 = 435.
                cardWidth = (width - SysUtil.getStatusBarHeight(context) - columnSystem.getMargin() * 2
                        - columnSystem.getGutter() * 3) / 4;
            } else if (SysUtil.isFoldDisplaySquare(context)) {
                // Portrait square fold screens use the same four-card split without the status
                // bar, so the example above gives (2000 - 100 - 60) / 4 = 460.
                cardWidth = (width - columnSystem.getMargin() * 2 - columnSystem.getGutter() * 3) / 4;
            } else {
                // Other large screens fall back to the two-columns-plus-gutter width.
                cardWidth = (int) (columnSystem.getSingleColumnWidth() * 2.0F + columnSystem.getGutter());
            }
            spanCount = getEighteenSpanCount();
            TemplateUtils.InnerGridLayoutManager layoutManager = new TemplateUtils.InnerGridLayoutManager(context, spanCount);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
            param.setMarginStart((int) context.getResources().getDimension(R.dimen.defaultPaddingStart));
            param.setMarginEnd((int) context.getResources().getDimension(R.dimen.defaultPaddingEnd));
            cardRecyclerView.setLayoutParams(param);
            if (cardRecyclerView.getItemDecorationCount() >= 0) {
                // Clears all decorations so that exactly one, built with the new span count and
                // gutter, is added next.
                for (int index = cardRecyclerView.getItemDecorationCount() - 1; index >= 0; index--) {
                    cardRecyclerView.removeItemDecorationAt(index);
                }
            }
            if (cardRecyclerView.getItemDecorationCount() == 0) {
                GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(spanCount,
                    (int) context.getResources().getDimension(R.dimen.elementsMarginHorizontalM2),
                    columnSystem.getGutter(), false);
                cardRecyclerView.addItemDecoration(itemDecoration);
            }
            setLayoutManager(layoutManager);
        }
        List<CardTemplateInfoBean> cardTemplateInfoBeanList = bean.getBean().getCardTemplateInfoBeanList();
        // Each call creates a new adapter over the bean's card template list.
        setAdapter(new DataListAdapter(cardTemplateInfoBeanList));
        // Runs after the adapter is set; on foldables it rebuilds the layout manager and
        // decoration again from the live span count, and on other devices it returns at once.
        refreshLayout();
    }

    /**
     * Binds each CardTemplateInfoBean to one image card inflated from
     * operation_floor_eighteen_item.
     */
    public class DataListAdapter extends BaseFloorTemplate.BaseDataListAdapter<CardTemplateInfoBean> {
        public DataListAdapter(List<CardTemplateInfoBean> list) {
            super(list);
        }

        @Override
        public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
            return new FloorTemplateEighteenVH(itemView);
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.operation_floor_eighteen_item;
        }

        @Override
        public void bindItemView(View itemView, CardTemplateInfoBean bean) {
            if (bean != null) {
                // Tags the item view with the wi value, or with the content id plus a _WI_ISNULL
                // suffix when wi is empty; a null bean leaves any earlier tag on the view.
                if (Utils.isStringEmpty(bean.getWi())) {
                    itemView.setTag(bean.getContentId() + "_WI_ISNULL");
                } else {
                    itemView.setTag(bean.getWi());
                }
            }
        }

        @Override
        public void bindData(RecyclerView.ViewHolder holder, CardTemplateInfoBean bean, int index) {
            FloorTemplateEighteenVH itemViewHolder = (FloorTemplateEighteenVH) holder;
            // Sizes the card and its image before loading so both match getCardWidth and
            // getCardHeight for the current device.
            itemViewHolder.binding.exclusiveCardView.getLayoutParams().width = getCardWidth();
            itemViewHolder.binding.exclusiveCardView.getLayoutParams().height = getCardHeight();
            itemViewHolder.binding.itemImage.getLayoutParams().width = getCardWidth();
            itemViewHolder.binding.itemImage.getLayoutParams().height = getCardHeight();
            if (bean != null) {
                // Only the first card's URL is loaded, with the same drawable as placeholder and
                // error image; an empty list starts no request, and the list itself must not be
                // null.
                if (bean.getCardInfoDtoList().size() > 0) {
                    Glide.with(context)
                         .load(bean.getCardInfoDtoList().get(0).getCardUrl())
                         .centerCrop()
                         .error(R.drawable.operation_image_load_fail)
                         .placeholder(R.drawable.operation_image_load_fail)
                         .into(itemViewHolder.binding.itemImage);
                }
            }

            // The listener keeps the index bound here and reports it only if itemClickListener is
            // set at the moment of the click.
            itemViewHolder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(index);
                }
            });
        }
    }

    /**
     * Inside FloorTemplateEighteen this name refers to this inner holder, not to the top-level
     * FloorTemplateEighteenVH of the same package that wraps the whole floor; it keeps the data
     * binding for one card item.
     */
    public class FloorTemplateEighteenVH extends RecyclerView.ViewHolder {
        public OperationFloorEighteenItemBinding binding;

        public FloorTemplateEighteenVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
