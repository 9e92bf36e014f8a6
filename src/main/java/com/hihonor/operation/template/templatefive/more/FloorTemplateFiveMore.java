/*
 * Grid view for a "more" page of template-five cards. The constructor fixes one card size and sets
 * a grid whose span is t()/4. Each list handed in through setBeanList or setFloorInfo gets a fresh
 * DataListAdapter. That adapter inflates operation_floor_five_item, wraps it in the nested
 * FloorTemplateFiveVH, sizes and spaces each card by its position, binds the first card image and
 * the text, and routes clicks to the base itemClick listener. Row spacing in onBindItem assumes
 * the same t()/4 span the layout manager was given.
 */
package com.hihonor.operation.template.templatefive.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplateMore;
import com.hihonor.operation.databinding.OperationFloorFiveItemBinding;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class FloorTemplateFiveMore extends BaseFloorTemplateMore {

    private static final String TAG = "FloorTemplateFiveMore";

    public final int itemWidth;
    public final int itemHeight;

    public FloorTemplateFiveMore(Context context) {
        this(context, null);
    }

    public FloorTemplateFiveMore(Context context,
                                 @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateFiveMore(Context context,
                                 @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Card width spans four r() units plus the three n() gaps between them, e.g. r() = 100 and
        // n() = 24 give 400 + 72 = 472 and a height of 265. Both sizes are final, so a later
        // change to columnSystem does not resize cards here.
        itemWidth = (int) (columnSystem.r() * 4) + columnSystem.n() * 3;
        // 16:9 card
        itemHeight = itemWidth * 9 / 16;

        // Span is t()/4, e.g. t() = 8 gives two cards per row; onBindItem and getHeaderCount
        // repeat this division and must stay in step with it.
        setLayoutManager(new GridLayoutManager(context, columnSystem.t() / 4));
    }

    @Override
    public void setBeanList(List<CardTemplateInfoBean> beanList) {
        super.setBeanList(beanList);
        // Replaces the adapter on every call rather than updating it, so previously bound items
        // are dropped.
        setAdapter(new DataListAdapter(beanList));
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData info) {
        super.setFloorInfo(info);
        setAdapter(new DataListAdapter(info.getBean().getCardTemplateInfoBeanList()));
    }

    @NBSInstrumented
    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(List<CardTemplateInfoBean> dataList) {
            super(dataList);
        }

        /**
         * Instrumentation enter and exit calls bracket the listener, so the click is recorded even
         * when no listener is set.
         */
        private void onItemClick(int position, View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (itemClick != null) {
                itemClick.onItemClick(position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        public int getHeaderCount() {
            return columnSystem.t() / 4;
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.operation_floor_five_item;
        }

        @Override
        public void bindItemView(View holderView, CardTemplateInfoBean itemTag) {
            if (itemTag != null) {
                if (Utils.isStringEmpty(itemTag.getWi())) {
                    // Items without a wi value get a tag built from the content id plus a suffix,
                    // so each view still carries a tag.
                    holderView.setTag(itemTag.getContentId() + "_WI_ISNULL");
                } else {
                    holderView.setTag(itemTag.getWi());
                }
            }
        }

        @Override
        public FloorTemplateFiveVH createItemHolder(View itemView) {
            return new FloorTemplateFiveVH(itemView);
        }

        @Override
        public void onBindItem(RecyclerView.ViewHolder viewHolder,
                             CardTemplateInfoBean itemTag, int position) {
            FloorTemplateFiveVH holder = (FloorTemplateFiveVH) viewHolder;

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.binding.exclusiveCardView.getLayoutParams();
            // the first row gets no top margin
            int row = position / (columnSystem.t() / 4);
            // With two columns, position 5 lies in row 2 and gets a columnGap top margin, while
            // positions 0 and 1 get none.
            if (row == 0) {
                params.setMargins(columnGap / 2, 0, columnGap / 2, 0);
            } else {
                params.setMargins(columnGap / 2, columnGap, columnGap / 2, 0);
            }

            // Start and end margins take precedence once layout direction resolves, keeping a half
            // gap on each side; two neighbouring halves make one full columnGap.
            params.setMarginStart(columnGap / 2);
            params.setMarginEnd(columnGap / 2);
            holder.binding.exclusiveCardView.setLayoutParams(params);

            holder.binding.exclusiveCardView.getLayoutParams().width = itemWidth;
            holder.binding.exclusiveCardView.getLayoutParams().height = itemHeight;

            // Content is bound only when the bean has at least one card info entry, and only the
            // first entry's URL is loaded.
            if (itemTag != null && itemTag.getCardInfoDtoList().size() > 0) {
                Glide.with(context)
                        .load(itemTag.getCardInfoDtoList().get(0).getCardUrl())
                        .error(
                                R.drawable.operation_image_load_fail
                        )
                        .placeholder(
                                R.drawable.operation_image_load_fail
                        )
                        .into(holder.binding.itemImage);

                // An empty title hides its text view; the description follows the same rule.
                if (Utils.isStringEmpty(itemTag.getTitle())) {
                    holder.binding.tvTitle.setVisibility(View.GONE);
                } else {
                    holder.binding.tvTitle.setText(itemTag.getTitle());
                }

                if (Utils.isStringEmpty(itemTag.getDescription())) {
                    holder.binding.tvDescription.setVisibility(View.GONE);
                } else {
                    holder.binding.tvDescription.setText(itemTag.getDescription());
                }
                holder.binding.tvNum.setText(
                        TemplateUtils.formatThousands(itemTag.getReadCount())
                );
            }

            holder.itemView.setOnClickListener(view -> onItemClick(position, view));
        }
    }

    /**
     * Holder exposing the data-bound item layout; inside this class it is the type the adapter
     * creates and casts to, not the same-named top-level holder.
     */
    public class FloorTemplateFiveVH extends RecyclerView.ViewHolder {

        public OperationFloorFiveItemBinding binding;

        public FloorTemplateFiveVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
