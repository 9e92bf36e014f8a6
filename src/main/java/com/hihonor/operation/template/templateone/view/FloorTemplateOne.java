/*
 * Shows one operation floor as a horizontal strip of fixed-size cards. The constructor sets a
 * horizontal layout manager and, outside multi-window, square-fold and tablet modes, sizes
 * cardRecyclerView from the column grid. checkRecyclerViewWidth then swaps in the VOX grid width
 * on foldable devices. setFloorInfo caps the width at the floor's layout width, copies the floor's
 * recommend flag onto each card and installs a DataListAdapter. That adapter's bindData sizes and
 * spaces each card, loads its first image with Glide and forwards clicks to itemClickListener.
 */
package com.hihonor.operation.template.templateone.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.hihonor.operation.databinding.OperationFloorOneItemBinding;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class FloorTemplateOne extends BaseFloorTemplate {
    private static final String TAG = FloorTemplateOne.class.getSimpleName();
    /**
     * Card size in pixels, set once in the constructor from 142 by 189 dp and applied to every
     * bound item.
     */
    public int cardHeight;
    public int cardWidth;
    /**
     * Grid-derived width for cardRecyclerView. It stays 0 when the constructor skips grid sizing,
     * so the cap in setFloorInfo never applies then.
     */
    public int recyclerWidth;

    public FloorTemplateOne(Context context) {
        this(context, null);
    }

    public FloorTemplateOne(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateOne(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cardWidth = SysUtil.dpToPx(context, 142.0f);
        cardHeight = SysUtil.dpToPx(context, 189.0f);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        setLayoutManager(linearLayoutManager);

        // Grid sizing is skipped in multi-window mode, on square fold displays and on pads or
        // tablets, leaving the recycler's own layout width.
        if (!isMultiWindowMode(context) && !SysUtil.isFoldDisplaySquare(context)
            && !SysUtil.isPadOrTablet(context)) {
            ViewGroup.LayoutParams lp = cardRecyclerView.getLayoutParams();
            // columns * column width + gutters between columns + margins on both sides
            recyclerWidth = (int) (columnSystem.getSingleColumnWidth() * columnSystem.getTotalColumnCount()) + columnSystem
                .getGutter() * (columnSystem.getTotalColumnCount() - 1) + columnSystem.getMargin() * 2;
            // Example: single column width 20.5, 12 columns, gutter 12 and margin 16 give
            // (int)(20.5*12)=246 plus 12*11=132 plus 32, so 410 px. Only the column product is
            // truncated.
            lp.width = recyclerWidth;
            cardRecyclerView.setLayoutParams(lp);
        }
        checkRecyclerViewWidth();
    }

    /**
     * Only an Activity context can report multi-window mode; any other context counts as not
     * multi-window.
     */
    private boolean isMultiWindowMode(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isInMultiWindowMode();
        }
        return false;
    }

    /**
     * A floor value of 1 shows the recommend badge on the card; any other value hides it.
     */
    private static void applyRecommendFlag(FloorInfoBean floorInfoBean, CardTemplateInfoBean template) {
        boolean show = floorInfoBean.getRecommendedCornerMarkShow() == 1;
        template.setShowRecommend(show);
    }

    /**
     * Returns recyclerWidth unchanged off foldables. On foldables it applies the same columns,
     * gutters and two margins formula to OperationRasterizedUI's VOX values: for example, 8
     * columns of 40.0 with gutter 12 and margin 24 give 320+84+48=452.
     */
    private int getVOXRecyclerViewWidth() {
        int width = recyclerWidth;
        if (SysUtil.isFoldableDevice()) {
            OperationRasterizedUI instance = OperationRasterizedUI.getInstance();
            int type = instance.getVoxTotalColumnCount();
            width = (int) (OperationRasterizedUI.getInstance().getVoxSingleColumnWidth() * type)
                + OperationRasterizedUI.getInstance().getVoxGutter() * (type - 1) +
                OperationRasterizedUI.getInstance().getVoxMargin() * 2;
        }
        return width;
    }

    /**
     * Does nothing unless the device is foldable. Writes the VOX width into both recyclerWidth and
     * the layout params only when it differs from recyclerWidth, so repeated calls on an unchanged
     * grid leave the layout alone.
     */
    public final void checkRecyclerViewWidth() {
        if (!SysUtil.isFoldableDevice()) {
            return;
        }
        int voxRecyclerViewWidth = getVOXRecyclerViewWidth();
        if (voxRecyclerViewWidth != recyclerWidth) {
            recyclerWidth = voxRecyclerViewWidth;
            ViewGroup.LayoutParams lp = cardRecyclerView.getLayoutParams();
            lp.width = voxRecyclerViewWidth;
            OpLog.info(TAG, "checkRecyclerViewWidth width: " + lp.width);
            cardRecyclerView.setLayoutParams(lp);
        }
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData data) {
        FloorInfoBean floorInfoBean = data.getBean();
        super.setFloorInfo(data);
        // A positive floor layout width narrower than recyclerWidth caps the recycler width, but
        // recyclerWidth itself keeps the uncapped grid value. A non-positive floor width means no
        // cap.
        if (data.getFloorLayWidth() > 0 && recyclerWidth > data.getFloorLayWidth()) {
            ViewGroup.LayoutParams params = cardRecyclerView.getLayoutParams();
            params.width = data.getFloorLayWidth();
            cardRecyclerView.setLayoutParams(params);
        }
        // On a foldable whose VOX width differs from recyclerWidth, this overwrites the cap
        // applied just above.
        checkRecyclerViewWidth();
        List<CardTemplateInfoBean> list = data.getBean().getCardTemplateInfoBeanList();
        // Flags are set on the card beans before the adapter is built, so bindData reads the
        // updated isShowRecommend.
        list.forEach(i -> applyRecommendFlag(floorInfoBean, i));
        DataListAdapter dataListAdapter = new DataListAdapter(list);
        setAdapter(dataListAdapter);
    }

    public class FloorTemplateOneVH extends RecyclerView.ViewHolder {
        public OperationFloorOneItemBinding binding;

        public FloorTemplateOneVH(View itemView) {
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
        public int getLayoutRes(int viewType) {
            return R.layout.operation_floor_one_item;
        }

        @Override
        public void bindItemView(View item, CardTemplateInfoBean cardTemplateInfoBean) {
            if (cardTemplateInfoBean != null) {
                if (Utils.isStringEmpty(cardTemplateInfoBean.getWi())) {
                    item.setTag(cardTemplateInfoBean.getContentId() + "_WI_ISNULL");
                } else {
                    item.setTag(cardTemplateInfoBean.getWi());
                }
            }
        }
@Override
    public FloorTemplateOneVH createHolder(View item, int viewType) {
        return new FloorTemplateOneVH(item);
    }
        @Override
        public void bindData(RecyclerView.ViewHolder viewHolder, CardTemplateInfoBean data, int position) {
            FloorTemplateOneVH floorTemplateOneVH = (FloorTemplateOneVH) viewHolder;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) floorTemplateOneVH.binding.exclusiveCardView.getLayoutParams();
            // The first card gets the start padding and the normal end margin. The last gets no
            // start margin and the end padding, and the others only the end margin. A one-item
            // list takes the first branch, so it never gets the end padding.
            if (position == 0) {
                int first_start_margin = (int) context.getResources().getDimension(paddingStartResId);
                int first_end_margin = (int) context.getResources().getDimension(marginResId);
                layoutParams.setMarginStart(first_start_margin);
                layoutParams.setMarginEnd(first_end_margin);
            } else if (position == getListSize() - 1) {
                int last_margin = (int) context.getResources().getDimension(paddingEndResId);
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(last_margin);
            } else {
                int middle_end_margin = (int) context.getResources().getDimension(marginResId);
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(middle_end_margin);
            }
            // The size is then set by mutating the same params object. The bottom bar takes the
            // image's width so the two line up.
            floorTemplateOneVH.binding.exclusiveCardView.setLayoutParams(layoutParams);
            floorTemplateOneVH.binding.exclusiveCardView.getLayoutParams().width = cardWidth;
            floorTemplateOneVH.binding.exclusiveCardView.getLayoutParams().height = cardHeight;
            floorTemplateOneVH.binding.ivBgOwnScene.getLayoutParams().width = cardWidth;
            floorTemplateOneVH.binding.ivBgOwnScene.getLayoutParams().height = cardHeight;
            floorTemplateOneVH.binding.llBottom.getLayoutParams().width = floorTemplateOneVH.binding.ivBgOwnScene.getLayoutParams().width;
            if (null != data) {
                // A card with an empty info list still gets its size and margins but no badge,
                // image, title or count; otherwise only the first entry's URL is loaded.
                if (data.getCardInfoDtoList().size() > 0) {
                    floorTemplateOneVH.binding.itemCommend.setVisibility(data.isShowRecommend() ? View.VISIBLE : View.GONE);
                    // The load-fail drawable serves as both placeholder and error image, and the
                    // picture is centre-cropped to the card size.
                    Glide.with(FloorTemplateOne.this.context).load(data.getCardInfoDtoList().get(0).getCardUrl())
                        .centerCrop().error(R.drawable.operation_image_load_fail)
                        .placeholder(R.drawable.operation_image_load_fail).into(floorTemplateOneVH.binding.ivBgOwnScene);
                    if (Utils.isStringEmpty(data.getTitle())) {
                        floorTemplateOneVH.binding.tvTitle.setVisibility(View.GONE);
                    } else {
                        floorTemplateOneVH.binding.tvTitle.setText(data.getTitle());
                    }
                    floorTemplateOneVH.binding.tvNum
                            .setText(TemplateUtils.formatThousands(data.getReadCount()));
                }
            }
            // The listener captures the position at bind time and passes it to itemClickListener
            // when one is set; instrumentation enter and exit calls wrap the click.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (null != itemClickListener) {
                        itemClickListener.onItemClick(position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}
