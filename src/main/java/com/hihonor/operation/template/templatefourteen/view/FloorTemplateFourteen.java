/*
 * Floor view that shows the fourteenth template's cards in a vertical grid inside
 * cardRecyclerView, with spacing supplied by a GridSpacingItemDecoration. The constructor picks
 * spanCount and adds a decoration. On tablets and fold or unfolded screens, setFloorInfo rebuilds
 * both before installing a fresh DataListAdapter. setColumnCount resizes the grid later and needs
 * that adapter to exist. The adapter binds each card's first image, title and read count, forwards
 * clicks by position, and tags each row view.
 */
package com.hihonor.operation.template.templatefourteen.view;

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
import com.hihonor.operation.Util.OperationRasterizedUI;
import com.hihonor.operation.Util.SysUtil;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplate;
import com.hihonor.operation.databinding.OperationFloorFourteenItemBinding;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.view.GridSpacingItemDecoration;

import java.util.List;

public class FloorTemplateFourteen extends BaseFloorTemplate {
    /**
     * Cards per row: 1 inside SubjectDetailActivity on a fold display, 2 inside it on a pad or
     * tablet, otherwise columnSystem.t() / 4, so 12 gives 3.
     */
    public int spanCount;

    public FloorTemplateFourteen(Context context) {
        this(context, null);
    }

    public FloorTemplateFourteen(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateFourteen(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int spacing = (int) (context.getResources().getDimension(R.dimen.elementsMarginHorizontalM2));
        // The activity is matched by its simple class name, so only a context whose class is named
        // exactly SubjectDetailActivity reaches the first two branches. The fold check comes
        // before the tablet check, so a device reporting both gets one column.
        if (context.getClass().getSimpleName().equals("SubjectDetailActivity") && SysUtil.isHonorFoldDisplay()){
            spanCount = 1;
        } else if (context.getClass().getSimpleName().equals("SubjectDetailActivity") && SysUtil.isPadOrTablet(context)) {
            spanCount = 2;
        } else {
            spanCount = columnSystem.t() / 4;
        }
        LinearLayoutManager linearLayoutManager =new TemplateUtils.InnerGridLayoutManager(context, spanCount);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // The horizontal margins come from the default padding dimensions, which insets the grid
        // from the floor's edges.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
        layoutParams.setMarginStart((int) (context.getResources().getDimension(R.dimen.defaultPaddingStart)));
        layoutParams.setMarginEnd((int) (context.getResources().getDimension(R.dimen.defaultPaddingEnd)));
        cardRecyclerView.setLayoutParams(layoutParams);
        // A decoration is added only when none is attached, so spacing is not applied twice to the
        // same view.
        if (cardRecyclerView.getItemDecorationCount() == 0){
            cardRecyclerView.addItemDecoration(new GridSpacingItemDecoration(
                    spanCount,
                    spacing,
                    columnSystem.n(),
                    false));
        }
        setLayoutManager(linearLayoutManager);
    }

    @Override
    public int getResId() {
        return R.layout.operation_floor_template_fourteen;
    }

    @Override
    public void setColumnCount(int currentColumnCount) {
        // Uses integer division as in the constructor, so 8 gives 2 columns. The
        // SubjectDetailActivity one- and two-column cases are not applied here.
        int columnCount = currentColumnCount / 4;
        int spacing = (int) (context.getResources().getDimension(R.dimen.elementsMarginHorizontalM2));
        LinearLayoutManager linearLayoutManager = new TemplateUtils.InnerGridLayoutManager(context, columnCount);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
        layoutParams.setMarginStart((int) (context.getResources().getDimension(R.dimen.defaultPaddingStart)));
        layoutParams.setMarginEnd((int) (context.getResources().getDimension(R.dimen.defaultPaddingEnd)));
        cardRecyclerView.setLayoutParams(layoutParams);
        // A decoration that is already attached keeps the span count it was built with;
        // setFloorInfo is the path that replaces decorations.
        if (cardRecyclerView.getItemDecorationCount() == 0){
            cardRecyclerView.addItemDecoration(new GridSpacingItemDecoration(
                    columnCount,
                    spacing,
                    columnSystem.n(),
                    false));
        }
        setLayoutManager(linearLayoutManager);
        // Requires the adapter that setFloorInfo installs, because getAdapter() returns null
        // before that and this call would throw.
        cardRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfoData) {
        super.setFloorInfo(floorInfoData);
        // On phones this block is skipped and the constructor's layout stays. Otherwise
        // OperationRasterizedUI is initialised with the application context, and columnSystem is
        // replaced by its current value before the grid is rebuilt.
        if (SysUtil.isPadOrTablet(context) || SysUtil.isHonorFoldDisplay() || SysUtil.isUnfoldedRatio(context)){
            OperationRasterizedUI.init(context.getApplicationContext());
            columnSystem = OperationRasterizedUI.getInstance().getColumnSystem();
            int spacing = (int) (context.getResources().getDimension(R.dimen.elementsMarginHorizontalM2));
            if (context.getClass().getSimpleName().equals("SubjectDetailActivity") && SysUtil.isHonorFoldDisplay()){
                spanCount = 1;
            } else if (context.getClass().getSimpleName().equals("SubjectDetailActivity") && SysUtil.isPadOrTablet(context)) {
                spanCount = 2;
            } else {
                spanCount = columnSystem.t() / 4;
            }
            LinearLayoutManager linearLayoutManager = new TemplateUtils.InnerGridLayoutManager(context, spanCount);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
            layoutParams.setMarginStart((int) (context.getResources().getDimension(R.dimen.defaultPaddingStart)));
            layoutParams.setMarginEnd((int) (context.getResources().getDimension(R.dimen.defaultPaddingEnd)));
            cardRecyclerView.setLayoutParams(layoutParams);
            // drop old decorations so the new span count gets a fresh one
            if (cardRecyclerView.getItemDecorationCount() >= 0) {
                // Removes from the last index down, so each removal does not shift the indices
                // still to be visited. Afterwards the count is 0, and the next check adds exactly
                // one decoration.
                for (int counter = cardRecyclerView.getItemDecorationCount() - 1; counter >= 0; counter--) {
                    cardRecyclerView.removeItemDecorationAt(counter);
                }
            }
            if (cardRecyclerView.getItemDecorationCount() == 0){
                cardRecyclerView.addItemDecoration(new GridSpacingItemDecoration(
                        spanCount,
                        spacing,
                        columnSystem.n(),
                        false));
            }

            setLayoutManager(linearLayoutManager);

        }


        // Requires floorInfoData and its bean to be non-null. A new adapter is set on every call,
        // whatever the device type.
        List<CardTemplateInfoBean> result = floorInfoData.getBean().getCardTemplateInfoBeanList();
        setAdapter(new FloorTemplateFourteen.DataListAdapter(result));
    }

    public class FloorTemplateFourteenVH extends RecyclerView.ViewHolder {
        private OperationFloorFourteenItemBinding binding;

        public FloorTemplateFourteenVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(List<CardTemplateInfoBean> datas) {
            super(datas);
        }

        @Override
        public void bindData(RecyclerView.ViewHolder viewHolder, CardTemplateInfoBean bean, int position) {
            FloorTemplateFourteenVH floorTemplateFourteenVH = (FloorTemplateFourteenVH) viewHolder;

            // Beans with no card entries get no image, text or click listener. The first entry's
            // URL is loaded centre-cropped, with one drawable used both while loading and on
            // failure.
            if (bean != null && bean.getCardInfoDtoList().size() > 0){
                Glide.with(FloorTemplateFourteen.this.context).load(bean.getCardInfoDtoList().get(0).getCardUrl()).centerCrop()
                        .error(R.drawable.ic_pic_load_fail_large).placeholder(R.drawable.ic_pic_load_fail_large)
                        .into(floorTemplateFourteenVH.binding.ivOperation15Ic);
                // An empty title is made invisible rather than gone, so the card keeps the title's
                // space and the rows line up.
                if (Utils.isStringEmpty(bean.getTitle())) {
                    floorTemplateFourteenVH.binding.tvOperation15Title.setVisibility(View.INVISIBLE);
                } else {
                    floorTemplateFourteenVH.binding.tvOperation15Title.setText(bean.getTitle());
                }
                floorTemplateFourteenVH.binding.tvOperationCount.setText(TemplateUtils.formatThousands(bean.getReadCount()));

                // Clicks report the bind-time position to itemClickListener and are ignored when
                // none is set.
                floorTemplateFourteenVH.itemView.setOnClickListener(view -> {
                    if (FloorTemplateFourteen.this.itemClickListener != null) {
                        FloorTemplateFourteen.this.itemClickListener.onItemClick(position);
                    }
                });
            }

        }

        @Override
        public void bindItemView(View itemView, CardTemplateInfoBean bean) {
            // Row views are tagged with wi, or with the content id plus _WI_ISNULL when wi is
            // empty, so 42 becomes 42_WI_ISNULL.
            if (bean != null){
                if (Utils.isStringEmpty(bean.getWi())){
                    itemView.setTag(bean.getContentId() + "_WI_ISNULL");
                }else {
                    itemView.setTag(bean.getWi());
                }
            }
        }

        @Override
        public FloorTemplateFourteenVH createHolder(View view, int i) {
            return new FloorTemplateFourteenVH(view);
        }

        @Override
        public int getLayoutRes(int i) {
            return R.layout.operation_floor_fourteen_item;
        }
    }
}
