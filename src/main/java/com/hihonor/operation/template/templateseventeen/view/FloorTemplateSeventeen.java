/*
 * Lays out a floor of image cards in a vertical grid whose rows each hold a quarter of the total
 * column count, with sizes taken from the column system. The constructor, setColumnCount,
 * setFloorInfo and refreshLayout each rebuild the same pieces: a grid layout manager, start and
 * end margins on cardRecyclerView, and one GridSpacingItemDecoration. setFloorInfo recomputes
 * cardWidth and cardHeight for tablets and folding screens, installs a fresh DataListAdapter over
 * the floor's card list, then calls refreshLayout. The adapter's bindData reads getCardWidth and
 * getCardHeight for every bound card, so the values set earlier decide each card's size.
 */
package com.hihonor.operation.template.templateseventeen.view;

import android.content.Context;
import android.util.AttributeSet;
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
import com.hihonor.operation.databinding.OperationFloorSeventeenItemBinding;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.view.GridSpacingItemDecoration;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 模板17
 */
public class FloorTemplateSeventeen extends BaseFloorTemplate {
    private static final String TAG = FloorTemplateSeventeen.class.getSimpleName();
    /**
     * Instance initializers run after the base constructor, so columnSystem is read as that
     * constructor left it; for example r() of 100 and n() of 12 give 4 * 100 + 3 * 12 = 436.
     */
    public int cardWidth = (int) ((columnSystem.r() * 4.0F) + (3 * columnSystem.n()));// 总宽度去掉左右粗单列占比、间距，四列内容
    /**
     * Cards per grid row, kept in step by the constructor, setFloorInfo and refreshLayout but not
     * by setColumnCount.
     */
    public int spanCount;
    /**
     * Fixed 3:1 width-to-height ratio; the 436 example gives 145 after integer division.
     */
    public int cardHeight = cardWidth / 3;

    public FloorTemplateSeventeen(Context context) {
        this(context, null);
    }

    public FloorTemplateSeventeen(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the initial grid from getSeventeenSpanCount; the decoration is added only when none
     * is present, so the view never starts with two spacing decorations.
     */
    public FloorTemplateSeventeen(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spanCount = getSeventeenSpanCount();
        TemplateUtils.InnerGridLayoutManager gridLayoutManager = new TemplateUtils.InnerGridLayoutManager(context, spanCount);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
        layoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.defaultPaddingStart));
        layoutParams.setMarginEnd((int) context.getResources().getDimension(R.dimen.defaultPaddingEnd));
        cardRecyclerView.setLayoutParams(layoutParams);
        if (cardRecyclerView.getItemDecorationCount() == 0) {
            cardRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount,
                    (int) context.getResources().getDimension(R.dimen.elementsMarginHorizontalM2),
                    columnSystem.n(), false));
        }
        this.setLayoutManager(gridLayoutManager);

    }

    /**
     * Repeats the grid setup only on foldable devices, where the column count can change with the
     * screen state; other devices keep what the constructor or setFloorInfo installed.
     */
    private void refreshLayout() {
        //适配折叠屏 调整单列系统
        if (SysUtil.isFoldableDevice()) {
            OpLog.info(TAG, "refreshLayout");
            spanCount = getSeventeenSpanCount();
            TemplateUtils.InnerGridLayoutManager gridLayoutManager = new TemplateUtils.InnerGridLayoutManager(context, spanCount);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
            layoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.defaultPaddingStart));
            layoutParams.setMarginEnd((int) context.getResources().getDimension(R.dimen.defaultPaddingEnd));
            cardRecyclerView.setLayoutParams(layoutParams);
            if (cardRecyclerView.getItemDecorationCount() >= 0) {
                // Removal runs from the last index down so each removal leaves the remaining lower
                // indices valid; clearing first stops an old decoration with a stale span count
                // from stacking with the new one.
                for (int index = cardRecyclerView.getItemDecorationCount() - 1; index >= 0; index--) {
                    cardRecyclerView.removeItemDecorationAt(index);
                }
            }
            if (cardRecyclerView.getItemDecorationCount() == 0) {
                cardRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount,
                        (int) context.getResources().getDimension(R.dimen.elementsMarginHorizontalM2),
                        columnSystem.n(), false));
            }
            this.setLayoutManager(gridLayoutManager);
            // Only requests a redraw; the adapter is not notified here.
            cardRecyclerView.invalidate();
        }

    }

    /**
     * 返回模板高度
     */
    public int getCardHeight() {
        // On foldables the height follows the cardWidth field, not getCardWidth, so it keeps the
        // 3:1 ratio against the width from setFloorInfo or construction even when getCardWidth
        // returns a vox-based width.
        if (SysUtil.isFoldableDevice()) {
            return cardWidth / 3;
        }
        return cardHeight;
    }

    /**
     * 返回模板宽度
     */
    public int getCardWidth() {
        if (SysUtil.isFoldableDevice()) {
            // Foldables take the width live from OperationRasterizedUI on every call: four vox
            // column widths plus three vox gutters, for example 4 * 120 + 3 * 16 = 528.
            return (int) ((OperationRasterizedUI.getInstance().getVoxSingleColumnWidth() * 4.0F) + (OperationRasterizedUI.getInstance().getVoxGutter() * 3));
        }
        return cardWidth;
    }

    /**
     * 每行卡片数为总列数的四分之一
     */
    public int getSeventeenSpanCount() {
        // Integer quarter of the total column count: 12 columns give 3 cards per row, 8 give 2, 4
        // give 1, and anything under 4 gives 0.
        int seventeenSpanCount;
        if (SysUtil.isFoldableDevice()) {
            int voxTotalColumnCount = OperationRasterizedUI.getInstance().getVoxTotalColumnCount();
            // A vox count of zero or less falls back to the column system's t().
            if (voxTotalColumnCount > 0) {
                seventeenSpanCount = voxTotalColumnCount / 4;
            } else {
                seventeenSpanCount = columnSystem.t() / 4;
            }
            OpLog.info(TAG, "voxTotalColumnCount: " + voxTotalColumnCount + " ,seventeenSpanCount :" + seventeenSpanCount);
        } else {
            seventeenSpanCount = columnSystem.t() / 4;
        }
        OpLog.debug(TAG, "TotalColumnCount： " + columnSystem.t() + " ,seventeenSpanCount :" + seventeenSpanCount);
        return seventeenSpanCount;
    }

    @Override
    public void setColumnCount(int columnCount) {
        // This local shadows the spanCount field, so the field keeps its old value while the
        // layout manager and decoration use columnCount / 4, for example 8 columns give 2.
        int spanCount = columnCount / 4;
        TemplateUtils.InnerGridLayoutManager gridLayoutManager = new TemplateUtils.InnerGridLayoutManager(context, spanCount);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
        layoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.defaultPaddingStart));
        layoutParams.setMarginEnd((int) context.getResources().getDimension(R.dimen.defaultPaddingEnd));
        cardRecyclerView.setLayoutParams(layoutParams);
        if (cardRecyclerView.getItemDecorationCount() >= 0) {
            for (int index = cardRecyclerView.getItemDecorationCount() - 1; index >= 0; index--) {
                cardRecyclerView.removeItemDecorationAt(index);
            }
        }
        if (cardRecyclerView.getItemDecorationCount() == 0) {
            cardRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount,
                    (int) context.getResources().getDimension(R.dimen.elementsMarginHorizontalM2),
                    columnSystem.n(), false));
        }
        this.setLayoutManager(gridLayoutManager);
        // Expects an adapter to be set already, as setFloorInfo does, so every visible card
        // rebinds under the new layout.
        cardRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfoLData) {
        super.setFloorInfo(floorInfoLData);
        // Only pads, square fold displays and unfolded aspect ratios recompute sizes here; other
        // devices keep the widths from construction.
        if (SysUtil.isPadOrTablet(context) || SysUtil.isFoldDisplaySquare(context) || SysUtil.isUnfoldedRatio(context)) {
            // Re-initialising with the application context and then replacing columnSystem makes
            // the width math below use the current column system.
            OperationRasterizedUI.init(context.getApplicationContext());
            columnSystem = OperationRasterizedUI.getInstance().getColumnSystem();
            int displayRotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRotation();
            OpLog.warn(TAG, "FloorTemplateTwo displayRotation :" + displayRotation);
            int screenWidth = SysUtil.getScreenDimension(context, true);
            // Rotation values 1 and 3 are Surface.ROTATION_90 and ROTATION_270, the landscape
            // turns, where the status bar height is also taken off; both square cases halve the
            // rest, for example (2200 - 100 - 2 * 40 - 20) / 2 = 1000, giving a cardHeight of 333.
            if (SysUtil.isFoldDisplaySquare(context) && (1 == displayRotation || 3 == displayRotation)) {
                cardWidth = (screenWidth - SysUtil.getStatusBarHeight(context) - (2 * columnSystem.o()) - columnSystem.n()) / 2;
            } else if (SysUtil.isFoldDisplaySquare(context)) {
                cardWidth = (screenWidth - (2 * columnSystem.o()) - columnSystem.n()) / 2;
            } else {
                cardWidth = (int) ((columnSystem.r() * 4.0F) + (3 * columnSystem.n()));// 总宽度去掉左右粗单列占比、间距，四列内容
            }
            cardHeight = cardWidth / 3;
            // spanCount is recomputed only after columnSystem is replaced, because
            // getSeventeenSpanCount reads it.
            spanCount = getSeventeenSpanCount();
            TemplateUtils.InnerGridLayoutManager gridLayoutManager = new TemplateUtils.InnerGridLayoutManager(context, spanCount);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
            layoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.defaultPaddingStart));
            layoutParams.setMarginEnd((int) context.getResources().getDimension(R.dimen.defaultPaddingEnd));
            cardRecyclerView.setLayoutParams(layoutParams);
            if (cardRecyclerView.getItemDecorationCount() >= 0) {
                for (int index = cardRecyclerView.getItemDecorationCount() - 1; index >= 0; index--) {
                    cardRecyclerView.removeItemDecorationAt(index);
                }
            }
            if (cardRecyclerView.getItemDecorationCount() == 0) {
                cardRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount,
                        (int) context.getResources().getDimension(R.dimen.elementsMarginHorizontalM2),
                        columnSystem.n(), false));
            }
            this.setLayoutManager(gridLayoutManager);
        }
        List<CardTemplateInfoBean> data = floorInfoLData.getBean().getCardTemplateInfoBeanList();
        // A new adapter is built on each call, so each rebinding of the floor replaces the
        // previous card list.
        DataListAdapter dataListAdapter = new DataListAdapter(data);
        this.setAdapter(dataListAdapter);
        // Runs after the adapter is set; on foldables it rebuilds the grid once more from the vox
        // column count.
        refreshLayout();
    }

    /**
     * This inner holder, not the top-level FloorTemplateSeventeenVH of the same name, is what
     * DataListAdapter creates; it binds one card's layout.
     */
    public class FloorTemplateSeventeenVH extends RecyclerView.ViewHolder {
        public OperationFloorSeventeenItemBinding binding;

        public FloorTemplateSeventeenVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

    }

    @NBSInstrumented
    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(List<CardTemplateInfoBean> data) {
            super(data);
        }

        @Override
        public RecyclerView.ViewHolder createHolder(View view, int viewType) {
            return new FloorTemplateSeventeenVH(view);
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.operation_floor_seventeen_item;
        }

        @Override
        public void bindItemView(View itemView, CardTemplateInfoBean data) {
            // Tags each card with its wi value, or with contentId plus a marker suffix when wi is
            // empty; null data leaves the tag as it was.
            if (data != null) {
                if (Utils.isStringEmpty(data.getWi())) {
                    itemView.setTag(data.getContentId() + "_WI_ISNULL");
                } else {
                    itemView.setTag(data.getWi());

                }
            }
        }

        @Override
        public void bindData(RecyclerView.ViewHolder holder, final CardTemplateInfoBean data, final int index) {
            FloorTemplateSeventeenVH floorVH = (FloorTemplateSeventeenVH) holder;
            // Sizes are written on every bind because the getters can return new values after
            // setFloorInfo or on foldables.
            floorVH.binding.exclusiveCardView.getLayoutParams().width = getCardWidth();
            floorVH.binding.exclusiveCardView.getLayoutParams().height = getCardHeight();
            floorVH.binding.itemImage.getLayoutParams().width = getCardWidth();
            floorVH.binding.itemImage.getLayoutParams().height = getCardHeight();
            // Only the first card info's URL is loaded, centre-cropped, with the fail drawable as
            // both placeholder and error image; an empty list starts no load.
            if (data != null && data.getCardInfoDtoList().size() > 0) {
                Glide.with(context).load(data.getCardInfoDtoList().get(0).getCardUrl()).centerCrop()
                        .error(R.drawable.operation_image_load_fail).placeholder(R.drawable.operation_image_load_fail).into(floorVH.binding.itemImage);
            }
            // The listener captures the index at bind time and reports it to itemClickListener
            // when one is set; the NBS enter and exit calls wrap the handling.
            floorVH.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(index);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }

}
