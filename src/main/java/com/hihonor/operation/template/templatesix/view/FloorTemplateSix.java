/*
 * Floor view that lays out template-six cards in a grid inside cardRecyclerView. The constructor
 * sets the span count to half of columnSystem.t(), applies default start and end padding as
 * margins, and adds one GridSpacingItemDecoration. On tablets, square folding screens or unfolded
 * ratios, setFloorInfo re-reads the column system from OperationRasterizedUI and rebuilds the
 * margins, decoration and layout manager. On every device it then installs a fresh DataListAdapter
 * over the bean's card list. Each cell shows a circle-cropped icon, title, read count and
 * description, carries a tracking tag, and reports clicks with its position.
 */
package com.hihonor.operation.template.templatesix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.OperationRasterizedUI;
import com.hihonor.operation.Util.SysUtil;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplate;
import com.hihonor.operation.databinding.OperationFloorSixItemBinding;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.view.GridSpacingItemDecoration;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class FloorTemplateSix extends BaseFloorTemplate {
    /**
     * Number of grid columns. Both the layout manager and the spacing decoration receive it, so
     * the two stay in agreement; setFloorInfo recomputes it on the display types it checks.
     */
    public int spanCount;

    public FloorTemplateSix(Context context) {
        this(context, null);
    }

    public FloorTemplateSix(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateSix(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        spanCount = columnSystem.t() / 2;

        // The cast needs the parent of cardRecyclerView to give it margin-capable layout params.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
        marginLayoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.defaultPaddingStart));
        marginLayoutParams.setMarginEnd((int) context.getResources().getDimension(R.dimen.defaultPaddingEnd));
        cardRecyclerView.setLayoutParams(marginLayoutParams);
        // Adding the decoration only when none exists keeps spacing from stacking if one is
        // already attached.
        if (cardRecyclerView.getItemDecorationCount() == 0) {
            cardRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount,
                    (int) context.getResources().getDimension(R.dimen.elementsMarginHorizontalM2), columnSystem.n(), false));
        }

        GridLayoutManager layoutManager = new TemplateUtils.InnerGridLayoutManager(context, spanCount);
        setLayoutManager(layoutManager);
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData data) {
        super.setFloorInfo(data);
        // Only these display types re-read the column system, so on other devices the span count
        // and decoration from construction stay in effect.
        if (SysUtil.isPadOrTablet(context) || SysUtil.isFoldDisplaySquare(context) || SysUtil.isUnfoldedRatio(context)) {
            OperationRasterizedUI.init(context.getApplicationContext());
            // The new column system replaces the inherited one, so the span count below and
            // columnSystem.n() for the decoration both follow the current screen.
            columnSystem = OperationRasterizedUI.getInstance().getColumnSystem();

            spanCount = columnSystem.t() / 2;

            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
            marginLayoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.defaultPaddingStart));
            marginLayoutParams.setMarginEnd((int) context.getResources().getDimension(R.dimen.defaultPaddingEnd));
            cardRecyclerView.setLayoutParams(marginLayoutParams);
            // getItemDecorationCount is never negative, so this always runs. It removes every
            // decoration from last to first, which keeps each remaining index valid while it
            // shrinks.
            if (cardRecyclerView.getItemDecorationCount() >= 0) {
                for (int i = cardRecyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                    cardRecyclerView.removeItemDecorationAt(i);
                }
            }
            // After the clear the count is zero, so a decoration built with the updated span count
            // is always added. Without the clear, each bind would add another decoration and the
            // spacing would grow.
            if (cardRecyclerView.getItemDecorationCount() == 0) {
                cardRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount,
                        (int) context.getResources().getDimension(R.dimen.elementsMarginHorizontalM2), columnSystem.n(), false));
            }
            // A new layout manager is set because the span count may have changed since
            // construction.
            GridLayoutManager layoutManager = new TemplateUtils.InnerGridLayoutManager(context, spanCount);
            setLayoutManager(layoutManager);
        }

        // Runs on every device and needs data and its bean to be non-null. The new adapter
        // replaces any earlier one on each bind.
        DataListAdapter adapter = new DataListAdapter(data.getBean().getCardTemplateInfoBeanList());
        setAdapter(adapter);
    }

    /**
     * Holds the binding of one card cell; itemView must be the root of operation_floor_six_item
     * for the bind to succeed.
     */
    public class FloorTemplateSixVH extends RecyclerView.ViewHolder {
        public OperationFloorSixItemBinding binding;

        public FloorTemplateSixVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    @NBSInstrumented
    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(List<CardTemplateInfoBean> dataList) {
            super(dataList);
        }

        @Override
        public FloorTemplateSixVH createHolder(View itemView, int viewType) {
            return new FloorTemplateSixVH(itemView);
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.operation_floor_six_item;
        }

        /**
         * The root view gets the wi value as its tag, or contentId plus _WI_ISNULL when wi is
         * empty. A null bean leaves the tag unchanged.
         */
        @Override
        public void bindItemView(View itemView, CardTemplateInfoBean bean) {
            if (bean != null) {
                //用于埋点
                if (Utils.isStringEmpty(bean.getWi())) {
                    itemView.setTag(bean.getContentId() + "_" + "WI_ISNULL");
                } else {
                    itemView.setTag(bean.getWi());
                }
            }
        }

        @Override
        public void bindData(RecyclerView.ViewHolder holder, CardTemplateInfoBean bean, int element_position) {
            FloorTemplateSixVH floorTemplateSixVH = (FloorTemplateSixVH) holder;

            // Cell content is filled only when the bean has at least one card DTO. Otherwise a
            // recycled cell keeps its earlier icon and texts, while the click listener is still
            // replaced.
            if (bean != null && bean.getCardInfoDtoList() != null && bean.getCardInfoDtoList().size() > 0) {
                if (bean.getCardInfoDtoList() != null && !bean.getCardInfoDtoList().isEmpty()
                        && bean.getCardInfoDtoList().get(0) != null) {
                    // The icon URL comes from the bean itself, loaded only when the first card DTO
                    // is non-null, and is drawn through a CircleCrop transform into
                    // ivOperation6Ic.
                    Glide.with(context).load(bean.getIcon()).centerCrop()
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(floorTemplateSixVH.binding.ivOperation6Ic);
                }
                //用于埋点
                if (Utils.isStringEmpty(bean.getWi())) {
                    floorTemplateSixVH.binding.exclusiveCardView.setTag(bean.getContentId() + "_" + "WI_ISNULL");
                } else {
                    floorTemplateSixVH.binding.exclusiveCardView.setTag(bean.getWi());
                }
                floorTemplateSixVH.binding.tvOperation6Title.setText(bean.getTitle());
                floorTemplateSixVH.binding.tvOperationCount.setText(TemplateUtils.formatThousands(bean.getReadCount()));
                floorTemplateSixVH.binding.tvOperation6Content.setText(bean.getDescription());
            }

            // The listener captures this bind's element_position. itemClickListener is read when
            // the click happens, so one set after binding still receives it.
            floorTemplateSixVH.binding.btnOperation6.setOnClickListener(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(element_position);
                }
                NBSActionInstrumentation.onClickEventExit();
            });

        }
    }

}
