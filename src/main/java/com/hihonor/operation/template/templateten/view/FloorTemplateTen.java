/*
 * Floor view for template ten: it shows a non-scrolling vertical list of card rows with left-inset
 * dividers, filled from the floor's CardTemplateInfoBean list. setFloorInfo reads the floor-level
 * read-count flag and builds a new DataListAdapter, which binds each row into the nested
 * FloorTemplateTenVH. Unlike the "more" list, the read-count switch here is one value for the
 * whole floor, and row button taps go through dispatchClick to the inherited item click listener.
 */
package com.hihonor.operation.template.templateten.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplate;
import com.hihonor.operation.databinding.OperationFloorTenItemBinding;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.view.ListItemDecoration;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class FloorTemplateTen extends BaseFloorTemplate {
    public FloorTemplateTen(Context context) {
        this(context, null);
    }

    public FloorTemplateTen(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateTen(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both scroll directions are refused, so the card list never scrolls by itself inside the
        // enclosing page.
        LinearLayoutManager manager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        cardRecyclerView.enableOverScroll(false);
        cardRecyclerView.setLayoutManager(manager);
        ListItemDecoration decoration = new ListItemDecoration(context, RecyclerView.VERTICAL);
        // Dividers start 58 units in from the left, converted to pixels by
        // TemplateUtils.dimenToPx, and none is drawn after the last row.
        decoration.setLeftMargin(TemplateUtils.dimenToPx(context.getResources(), 58));
        decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.magic_horizontal_divider_h));
        decoration.setDrawLastItem(false);
        cardRecyclerView.addItemDecoration(decoration);
    }

    @Override
    public int getResId() {
        return R.layout.operation_floor_template_ten;
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfoLItemData) {
        super.setFloorInfo(floorInfoLItemData);
        // A null or non-1 flag means hidden; the boolean is passed on as 1 or 0 and turned back
        // into a boolean by the adapter, so null gives 0 and hides the count on every row.
        boolean isShowReadCount = false;
        Integer cardViewsShow = floorInfoLItemData.getBean().getCardViewsShow();
        if (cardViewsShow != null) {
            isShowReadCount = cardViewsShow == 1;
        }
        DataListAdapter adapter = new DataListAdapter(floorInfoLItemData.getBean().getCardTemplateInfoBeanList(), isShowReadCount ? 1 : 0);
        setAdapter(adapter);
    }

    @NBSInstrumented
    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {

        /**
         * Floor-wide read-count switch, fixed at construction and applied to every row.
         */
        public final boolean showReadCount;

        public DataListAdapter(@NonNull List<CardTemplateInfoBean> dataList, int cardViewsShow) {
            super(dataList);
            showReadCount = cardViewsShow == 1;
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.operation_floor_ten_item;
        }

        @Override
        public void bindItemView(View view, CardTemplateInfoBean dataBean) {
            if (dataBean != null) {
                if (Utils.isStringEmpty(dataBean.getWi())) {
                    view.setTag(dataBean.getContentId() + "_WI_ISNULL");
                } else {
                    view.setTag(dataBean.getWi());
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
            return new FloorTemplateTenVH(itemView);
        }

        @Override
        public void bindData(RecyclerView.ViewHolder holder, final CardTemplateInfoBean dataBean, final int position) {
            if (holder instanceof FloorTemplateTenVH) {
                FloorTemplateTenVH vh = (FloorTemplateTenVH) holder;
                // Rows with a null bean or no card info return early and keep whatever an earlier
                // bind left on the recycled view.
                if (dataBean == null || dataBean.getCardInfoDtoList().size() <= 0) {
                    return;
                }
                // The first card's URL supplies the image, center-cropped to fill the icon view,
                // with the fail drawable shown while loading and on error.
                Glide.with(context).load(dataBean.getCardInfoDtoList().get(0).getCardUrl())
                        .centerCrop()
                        .error(R.drawable.ic_pic_load_fail_large)
                        .placeholder(R.drawable.ic_pic_load_fail_large).into(vh.getBinding().floorTenIconIv);
                if (Utils.isStringEmpty(dataBean.getWi())) {
                    vh.getBinding().getRoot().setTag(dataBean.getContentId() + "_WI_ISNULL");
                } else {
                    vh.getBinding().getRoot().setTag(dataBean.getWi());
                }
                vh.getBinding().floorTenTitleTv.setText(dataBean.getTitle());
                vh.getBinding().floorTenSubTitleTv.setText(dataBean.getDescription());
                // Visibility follows the floor flag, but the count text is set even when hidden.
                vh.getBinding().floorTenReadNumberLayout.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                OpLog.info("FloorTemplateTen", "card view show:" + showReadCount);
                OpLog.info("FloorTemplateTen", "ReadCount:" + dataBean.getReadCount());
                vh.getBinding().floorTenReadNumberTv.setText(TemplateUtils.formatThousands(dataBean.getReadCount()));
                // Position is captured at bind time; taps report it to the listener.
                vh.getBinding().floorTenViewBtn.setOnClickListener(v -> dispatchClick(position, v));
            }
        }

        private void dispatchClick(int position, View v) {
            // click tracking for the monitoring agent
            NBSActionInstrumentation.onClickEventEnter(v);
            // Without a listener, only the tracking calls run.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Holds one card row, not a whole floor; it is a different class from the top-level
     * FloorTemplateTenVH, and unlike the "more" holder it adds no background or padding.
     */
    public static class FloorTemplateTenVH extends RecyclerView.ViewHolder {

        public final OperationFloorTenItemBinding binding;

        public FloorTemplateTenVH(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public OperationFloorTenItemBinding getBinding() {
            return binding;
        }
    }
}
