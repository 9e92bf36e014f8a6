/*
 * Full-page "more" list for the template-ten floor: it fills a vertical list with one row per
 * CardTemplateInfoBean, showing the first card's image, a title, a description, an optional read
 * count and a view button. Each call to setBeanList or setFloorInfo builds a new DataListAdapter,
 * so the list shows whichever source was set last. The adapter binds rows into the nested
 * FloorTemplateTenVH holders, and button taps go through dispatchClick to the inherited click
 * listener.
 */
package com.hihonor.operation.template.templateten.more;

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
import com.hihonor.operation.base.baseview.BaseFloorTemplateMore;
import com.hihonor.operation.databinding.OperationFloorTenItemBinding;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.view.ListItemDecoration;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class FloorTemplateTenMore extends BaseFloorTemplateMore {
    public FloorTemplateTenMore(Context context) {
        this(context, null);
    }

    public FloorTemplateTenMore(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateTenMore(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A plain vertical layout manager, so unlike the floor view this list scrolls; dividers
        // use the list divider drawable, and none is drawn after the last row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        ListItemDecoration decoration = new ListItemDecoration(context, RecyclerView.VERTICAL);
        decoration.setDrawLastItem(false);
        decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.floor_content_list_divider));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void setBeanList(java.util.List<CardTemplateInfoBean> beanList) {
        super.setBeanList(beanList);
        setAdapter(new DataListAdapter(beanList));
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfoLItemData) {
        super.setFloorInfo(floorInfoLItemData);
        // Takes the rows from the floor's bean and replaces any adapter set earlier, such as one
        // from setBeanList.
        DataListAdapter adapter = new DataListAdapter(floorInfoLItemData.getBean().getCardTemplateInfoBeanList());
        setAdapter(adapter);
    }

    @NBSInstrumented
    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(final List<CardTemplateInfoBean> dataList) {
            super(dataList);
        }

        @Override
        public int getHeaderCount() {
            return 0;
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.operation_floor_ten_item;
        }

        @Override
        public void bindItemView(View view, CardTemplateInfoBean dataBean) {
            // A null bean leaves the view untagged; otherwise the tag is the wi value, or the
            // content id plus "_WI_ISNULL" when wi is empty, so content id 42 gives
            // "42_WI_ISNULL".
            if (dataBean != null) {
                if (Utils.isStringEmpty(dataBean.getWi())) {
                    view.setTag(dataBean.getContentId() + "_WI_ISNULL");
                } else {
                    view.setTag(dataBean.getWi());
                }
            }
        }

        @Override
        public FloorTemplateTenVH createItemHolder(View itemView) {
            return new FloorTemplateTenVH(itemView);
        }

        @Override
        public void onBindItem(RecyclerView.ViewHolder holder, final CardTemplateInfoBean dataBean, final int position) {
            if (holder instanceof FloorTemplateTenVH) {
                FloorTemplateTenVH vh = (FloorTemplateTenVH) holder;

                // Only the first entry of the card info list supplies the image; the fail drawable
                // shows while loading and if loading fails.
                Glide.with(context).load(dataBean.getCardInfoDtoList().get(0).getCardUrl())
                        .error(R.drawable.ic_pic_load_fail_large)
                        .placeholder(R.drawable.ic_pic_load_fail_large).into(vh.getBinding().floorTenIconIv);
                // Same tag rule as bindItemView, set on the root at every bind so a recycled row
                // carries its current item's tag.
                if (Utils.isStringEmpty(dataBean.getWi())) {
                    vh.getBinding().getRoot().setTag(dataBean.getContentId() + "_WI_ISNULL");
                } else {
                    vh.getBinding().getRoot().setTag(dataBean.getWi());
                }
                vh.getBinding().floorTenTitleTv.setText(dataBean.getTitle());
                vh.getBinding().floorTenSubTitleTv.setText(dataBean.getDescription());
                // Each row decides its own read-count visibility: 1 shows it and any other value
                // hides it, while the count text below is set either way.
                vh.getBinding().floorTenReadNumberLayout.setVisibility(dataBean.getCardViewsShow() == 1 ? View.VISIBLE : View.GONE);
                OpLog.info("FloorTemplateTenMore", "more cardview show:" + dataBean.getCardViewsShow());
                OpLog.info("FloorTemplateTenMore", "more ReadCount:" + dataBean.getReadCount());
                vh.getBinding().floorTenReadNumberTv.setText(TemplateUtils.formatThousands(dataBean.getReadCount()));
                // The position is captured at bind time and passed to the click listener when the
                // view button is tapped.
                vh.getBinding().floorTenViewBtn.setOnClickListener(v -> dispatchClick(position, v));
            }
        }

        private void dispatchClick(int position, View v) {
            // click tracking for the monitoring agent
            NBSActionInstrumentation.onClickEventEnter(v);
            // With no listener set, only the tracking calls run.
            if (itemClick != null) {
                itemClick.onItemClick(position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Row holder whose constructor gives every row the single-card background and padding_m on the
     * left and right with no vertical padding, then binds the item layout's generated binding to
     * the row.
     */
    public static class FloorTemplateTenVH extends RecyclerView.ViewHolder {

        public final OperationFloorTenItemBinding binding;

        public FloorTemplateTenVH(@NonNull View itemView) {
            super(itemView);
            itemView.setBackgroundResource(R.drawable.card_layout_single_background);
            int paddingM = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m);
            itemView.setPadding(paddingM, 0, paddingM, 0);
            binding = DataBindingUtil.bind(itemView);
        }

        public OperationFloorTenItemBinding getBinding() {
            return binding;
        }
    }
}
