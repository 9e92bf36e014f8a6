/*
 * Floor view that lays template-five cards out as a 16:9 grid inside cardRecyclerView. The
 * constructor sizes cards and margins from the initial column system. setFloorInfo may recompute
 * both for tablets and folding screens, then marks each card bean with the floor's recommend flag
 * and installs a new DataListAdapter. setColumnCount later swaps the grid span and rebinds. The
 * adapter reads the mutable fields fullItemWidth, itemHeight, itemSpacing and columnCount at bind
 * time, so a change to them shows only after items are rebound.
 */
package com.hihonor.operation.template.templatefive.view;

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
import com.hihonor.operation.databinding.OperationFloorFiveItemBinding;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class FloorTemplateFive extends BaseFloorTemplate {
    public final String TAG = "FloorTemplateFive";
    /**
     * -1 means no count has been set, so bindData falls back to columnSystem.t() for its row math.
     */
    public int columnCount = -1;
    public int itemHeight;
    public int fullItemWidth;
    public int itemSpacing;

    public FloorTemplateFive(Context context) {
        this(context, null);
    }

    public FloorTemplateFive(Context context,
                             @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateFive(Context context,
                             @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Four r() units plus three n() gaps, e.g. r() = 100 and n() = 24 give 472 wide and 472 *
        // 9 / 16 = 265 high after integer division.
        fullItemWidth = (int) (columnSystem.r() * 4) + columnSystem.n() * 3;
        // 16:9 card
        itemHeight = fullItemWidth * 9 / 16;
        itemSpacing = columnSystem.n();
        setLayoutManager(new TemplateUtils.InnerGridLayoutManager(context, columnSystem.t() / 4));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
        // Each item adds itemSpacing / 2 on its own sides, so the list margin is o() less that
        // half: o() = 24 and n() = 16 give (48 - 16) / 2 = 16, and 16 + 8 puts the first card 24
        // from the edge. A negative result is clamped to zero.
        int marginSize = (columnSystem.o() * 2 - itemSpacing) / 2;
        if (marginSize < 0) {
            marginSize = 0;
        }
        params.setMargins(marginSize, 0, marginSize, 0);
        cardRecyclerView.setLayoutParams(params);
    }

    @Override
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        // Span is columnCount / 4, e.g. 12 gives three cards per row; margins are recomputed from
        // the unchanged itemSpacing.
        setLayoutManager(new TemplateUtils.InnerGridLayoutManager(getContext(), columnCount / 4));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
        int marginSize = (columnSystem.o() * 2 - itemSpacing) / 2;
        if (marginSize < 0) {
            marginSize = 0;
        }
        params.setMargins(marginSize, 0, marginSize, 0);
        cardRecyclerView.setLayoutParams(params);
        cardRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData info) {
        super.setFloorInfo(info);
        // Only tablets and folding screens reinitialise the shared column system and recompute
        // card sizes; other devices keep the constructor's values.
        if (SysUtil.isPadOrTablet(context) || SysUtil.isFoldDisplaySquare(context) || SysUtil.isUnfoldedRatio(context)) {
            OperationRasterizedUI.init(context.getApplicationContext());
            columnSystem = OperationRasterizedUI.getInstance().getColumnSystem();

            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int displayRotation = windowManager.getDefaultDisplay().getRotation();
            OpLog.debug(TAG, "FloorTemplateFive displayRotation :" + displayRotation);
            int screenP = SysUtil.getScreenDimension(context, true);
            // Rotation 1 or 3 is a quarter turn either way. On a square fold two cards share the
            // screen dimension less the o() * 2 side margins and one n() gap, and in this
            // orientation the status bar height is taken off too: screenP 2000, status bar 100,
            // o() 24 and n() 16 give (2000 - 100 - 48 - 16) / 2 = 918, or 968 without the status
            // bar.
            if (SysUtil.isFoldDisplaySquare(context) && (1 == displayRotation || 3 == displayRotation)) {//横向
                fullItemWidth = (screenP - SysUtil.getStatusBarHeight(context) - columnSystem.o() * 2 - columnSystem.n()) / 2;
            } else if (SysUtil.isFoldDisplaySquare(context)) {
                fullItemWidth = (screenP - columnSystem.o() * 2 - columnSystem.n()) / 2;
            } else {
                // Other large screens use the four-unit formula with the new column system.
                fullItemWidth = (int) (columnSystem.r() * 4) + columnSystem.n() * 3;
            }
            itemHeight = fullItemWidth * 9 / 16;
            itemSpacing = columnSystem.n();
            if (cardRecyclerView.getItemDecorationCount() >= 0) {
                // Decorations are removed from the last index down, so the indices still to be
                // removed stay valid.
                for (int i = cardRecyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                    cardRecyclerView.removeItemDecorationAt(i);
                }
            }
            setLayoutManager(new TemplateUtils.InnerGridLayoutManager(context, columnSystem.t() / 4));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
            int marginSize = (columnSystem.o() * 2 - itemSpacing) / 2;
            if (marginSize < 0) {
                marginSize = 0;
            }
            params.setMargins(marginSize, 0, marginSize, 0);
            cardRecyclerView.setLayoutParams(params);
        }
        // Each card bean is changed in place before the adapter sees it, so the corner mark
        // follows the floor setting.
        FloorInfoBean bean = info.getBean();
        List<CardTemplateInfoBean> cardTemplateInfoBean = info.getBean().getCardTemplateInfoBeanList();
        cardTemplateInfoBean.forEach(cardBean -> {
            applyRecommendMark(bean, cardBean);
        });
        setAdapter(new DataListAdapter(cardTemplateInfoBean));
    }

    private static void applyRecommendMark(FloorInfoBean floorInfoBean, CardTemplateInfoBean cardInfoBean) {
        // The mark shows only when the floor value is exactly 1; any other value hides it.
        cardInfoBean.setShowRecommend(floorInfoBean.getRecommendedCornerMarkShow() == 1);
    }

    @NBSInstrumented
    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(List<CardTemplateInfoBean> dataList) {
            super(dataList);
        }

        private void onItemClick(int position, View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.operation_floor_five_item;
        }

        @Override
        public void bindItemView(View holderView, CardTemplateInfoBean itemTag) {
            if (itemTag != null) {
                if (Utils.isStringEmpty(itemTag.getWi())) {
                    // Without a wi value the tag falls back to the content id plus a suffix, so
                    // each card view still carries a tag.
                    holderView.setTag(itemTag.getContentId() + "_WI_ISNULL");
                } else {
                    holderView.setTag(itemTag.getWi());
                }
            }
        }

        @Override
        public FloorTemplateFiveVH createHolder(View itemView, int viewType) {
            return new FloorTemplateFiveVH(itemView);
        }

        @Override
        public void bindData(RecyclerView.ViewHolder viewHolder,
                             CardTemplateInfoBean itemTag, int position) {
            FloorTemplateFiveVH holder = (FloorTemplateFiveVH) viewHolder;
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) holder.binding.exclusiveCardView.getLayoutParams();
            // With a span of 3, position 4 is row 1 and gets an itemSpacing top margin, while
            // positions 0 to 2 get none.
            int itemColumnCount = (columnCount == -1 ? columnSystem.t() : columnCount) / 4;
            // the first row gets no top margin
            int row = position / itemColumnCount;
            if (row == 0) {
                params.setMargins(itemSpacing / 2, 0, itemSpacing / 2, 0);
            } else {
                params.setMargins(itemSpacing / 2, itemSpacing, itemSpacing / 2, 0);
            }
            // Start and end margins take precedence once layout direction resolves; two
            // neighbouring halves make one full itemSpacing.
            params.setMarginStart(itemSpacing / 2);
            params.setMarginEnd(itemSpacing / 2);
            holder.binding.exclusiveCardView.setLayoutParams(params);

            holder.binding.exclusiveCardView.getLayoutParams().width = fullItemWidth;
            holder.binding.exclusiveCardView.getLayoutParams().height = itemHeight;

            // Content binds only when at least one card info entry exists; its first URL is loaded
            // center-cropped, with one drawable as both placeholder and error image.
            if (itemTag != null && itemTag.getCardInfoDtoList().size() > 0) {
                holder.binding.itemCommend.setVisibility(itemTag.isShowRecommend() ? View.VISIBLE : View.GONE);
                Glide.with(context)
                        .load(itemTag.getCardInfoDtoList().get(0).getCardUrl())
                        .centerCrop()
                        .error(
                                R.drawable.operation_image_load_fail
                        )
                        .placeholder(
                                R.drawable.operation_image_load_fail
                        )
                        .into(holder.binding.itemImage);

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
     * Inside this class this nested holder shadows the top-level FloorTemplateFiveVH of the same
     * package, so the adapter creates and casts to this type.
     */
    public class FloorTemplateFiveVH extends RecyclerView.ViewHolder {

        public OperationFloorFiveItemBinding binding;

        public FloorTemplateFiveVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

}
