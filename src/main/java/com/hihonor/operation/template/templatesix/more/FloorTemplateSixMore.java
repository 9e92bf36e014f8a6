/*
 * Shows template-six cards in a grid. A GridLayoutManager uses a span count of half
 * columnSystem.t(), and a fresh inner DataListAdapter is installed each time setBeanList or
 * setFloorInfo supplies a list. The adapter inflates operation_floor_six_item and gives each cell
 * half-columnGap side margins, plus a columnGap top margin after the first row. It fills in title,
 * read count and description, tags the card for tracking, and forwards button clicks to itemClick
 * with the bound position.
 */
package com.hihonor.operation.template.templatesix.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.operation.R;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplateMore;
import com.hihonor.operation.databinding.OperationFloorSixItemBinding;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class FloorTemplateSixMore extends BaseFloorTemplateMore {

    public FloorTemplateSixMore(Context context) {
        this(context, null);
    }

    public FloorTemplateSixMore(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateSixMore(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each card spans two units of the column system, so t() = 4 gives two columns and an odd
        // t() rounds down (5 gives 2). t() must be at least 2, because GridLayoutManager rejects a
        // span count below 1.
        final int spanCount = columnSystem.t() / 2;

        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        setLayoutManager(layoutManager);
    }

    @Override
    public void setBeanList(List<CardTemplateInfoBean> beanList) {
        super.setBeanList(beanList);
        // Each call installs a new adapter over the given list, replacing any earlier one.
        DataListAdapter adapter = new DataListAdapter(beanList);
        setAdapter(adapter);
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData data) {
        super.setFloorInfo(data);
        // The card list comes from the floor bean, so data and its bean must be non-null.
        DataListAdapter adapter = new DataListAdapter(data.getBean().getCardTemplateInfoBeanList());
        setAdapter(adapter);
    }

    /**
     * Holds the data binding of one cell; DataBindingUtil.bind needs itemView to be the root of
     * the operation_floor_six_item layout.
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
        public int getItemLayoutId() {
            return R.layout.operation_floor_six_item;
        }

        @Override
        public FloorTemplateSixVH createItemHolder(View itemView) {
            return new FloorTemplateSixVH(itemView);
        }

        /**
         * The root view gets the wi value as its tag, or contentId followed by _WI_ISNULL when wi
         * is empty. A null bean leaves the previous tag in place.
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
        public int getHeaderCount() {
            // Equals the grid's span count, so the header count follows the column system.
            return columnSystem.t() / 2;
        }

        @Override
        public void onBindItem(RecyclerView.ViewHolder holder, CardTemplateInfoBean bean, int element_position) {
            FloorTemplateSixVH floorTemplateSixVH = (FloorTemplateSixVH) holder;
            // The cast needs the card view's params to be RecyclerView params. They are edited in
            // place and then reassigned below, which triggers a relayout with the new margins.
            RecyclerView.LayoutParams oldLayoutParams = (RecyclerView.LayoutParams) floorTemplateSixVH.binding.exclusiveCardView.getLayoutParams();
            // Integer division by the span count gives the row. With a span count of 2, positions
            // 0 and 1 give 0, and position 2 gives 1.
            int currentColumn = element_position / (columnSystem.t() / 2);
            // Only the first row has no top margin, so the grid starts flush with the top while
            // later rows are separated by columnGap.
            if (currentColumn == 0) {
                oldLayoutParams.setMargins(columnGap / 2, 0, columnGap / 2, 0);
            } else {
                oldLayoutParams.setMargins(columnGap / 2, columnGap, columnGap / 2, 0);
            }
            // Start and end margins are set after setMargins so right-to-left layouts get the same
            // half columnGap on both sides.
            oldLayoutParams.setMarginStart(columnGap / 2);
            oldLayoutParams.setMarginEnd(columnGap / 2);
            floorTemplateSixVH.binding.exclusiveCardView.setLayoutParams(oldLayoutParams);
            // Tag and texts are set only when the bean has at least one card DTO. Otherwise a
            // recycled cell keeps whatever it showed before.
            if (bean != null && bean.getCardInfoDtoList() != null && bean.getCardInfoDtoList().size() > 0) {
                if (bean.getCardInfoDtoList() != null && !bean.getCardInfoDtoList().isEmpty()) {
                    bean.getCardInfoDtoList().get(0);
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

            // A new listener is set on every bind and captures this bind's element_position, so a
            // click reports the position the cell was last bound at. itemClick is read when the
            // click happens, so a listener assigned later still applies.
            floorTemplateSixVH.binding.btnOperation6.setOnClickListener(v -> {
                // The enter and exit calls bracket the handler for click instrumentation and must
                // stay paired.
                NBSActionInstrumentation.onClickEventEnter(v);
                if (itemClick != null) {
                    itemClick.onItemClick(element_position);
                }
                NBSActionInstrumentation.onClickEventExit();
            });

        }
    }

}
