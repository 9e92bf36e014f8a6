/*
 * Renders a floor's cards as a vertical grid inside cardRecyclerView, with spanCount columns
 * chosen from the context's class name, the device form and the column system. The constructor
 * sets the span, side margins, one spacing decoration and the layout manager. On pads, square fold
 * displays and unfolded ratios, setFloorInfo repeats that setup after reloading columnSystem. It
 * then marks recommended cards, installs a new DataListAdapter and calls refreshLayout, which on
 * foldable devices swaps in a layout manager with a freshly computed span. bindData fills each
 * card and sets its spacing from dimensions resolved at the reported display density.
 */
package com.hihonor.operation.template.templateseven.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.hihonor.operation.databinding.OperationFloorSevenItemBinding;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.hihonor.operation.view.GridSpacingItemDecoration;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class FloorTemplateSeven extends BaseFloorTemplate {
    /**
     * Grid column count, rewritten by the constructor, setFloorInfo and refreshLayout, each with
     * the same three-way rule.
     */
    public int spanCount;
    private static final String TAG = "FloorTemplateSeven";

    public FloorTemplateSeven(Context context) {
        this(context, null);
    }

    public FloorTemplateSeven(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateSeven(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the simple class name of the context is compared, so any other context class,
        // including a wrapper around that activity, falls through to getSevenSpanCount; the fold
        // check comes before the pad check, so a device matching both gets one column.
        if(context.getClass().getSimpleName().equals("SubjectDetailActivity") && SysUtil.isHonorFoldDisplay()){
            spanCount = 1;
        }else if(context.getClass().getSimpleName().equals("SubjectDetailActivity") && SysUtil.isPadOrTablet(context)){
            spanCount = 2;
        }else{
            spanCount = getSevenSpanCount();
        }
        TemplateUtils.InnerGridLayoutManager layoutManager = new TemplateUtils.InnerGridLayoutManager(context, spanCount);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
        layoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.defaultPaddingStart));
        layoutParams.setMarginEnd((int) context.getResources().getDimension(R.dimen.defaultPaddingEnd));
        cardRecyclerView.setLayoutParams(layoutParams);
        // The spacing decoration is added only when none is attached, so spacing is not applied
        // twice.
        if (cardRecyclerView.getItemDecorationCount() == 0) {
            cardRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, (int) context.getResources().getDimension(R.dimen.elementsMarginHorizontalM2), columnSystem.n(), false));
        }
        setLayoutManager(layoutManager);
    }

    private static void applyRecommendMark(FloorInfoBean bean,CardTemplateInfoBean cardBean){
        // Only a value of exactly 1 shows the corner mark; any other value sets the flag to false.
        cardBean.setShowRecommend(bean.getRecommendedCornerMarkShow()==1);
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData data) {
        super.setFloorInfo(data);
        // On these screens the grid is rebuilt on every bind, so the span follows the current
        // column system rather than the one read at construction.
        if (SysUtil.isPadOrTablet(context) || SysUtil.isFoldDisplaySquare(context) || SysUtil.isUnfoldedRatio(context)) {
            // OperationRasterizedUI is initialized with the application context before getInstance
            // is read, and columnSystem is replaced by its column system.
            OperationRasterizedUI.init(context.getApplicationContext());
            columnSystem = OperationRasterizedUI.getInstance().getColumnSystem();
            if (context.getClass().getSimpleName().equals("SubjectDetailActivity") && SysUtil.isHonorFoldDisplay()) {
                spanCount = 1;
            } else if (context.getClass().getSimpleName().equals("SubjectDetailActivity") && SysUtil.isPadOrTablet(context)) {
                spanCount = 2;
            } else {
                spanCount = getSevenSpanCount();
            }
            TemplateUtils.InnerGridLayoutManager layoutManager = new TemplateUtils.InnerGridLayoutManager(context, spanCount);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
            layoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.defaultPaddingStart));
            layoutParams.setMarginEnd((int) context.getResources().getDimension(R.dimen.defaultPaddingEnd));
            cardRecyclerView.setLayoutParams(layoutParams);
            if (cardRecyclerView.getItemDecorationCount() >= 0) {
                // Removes every decoration from the last index down, so each removal leaves the
                // remaining indices valid; the decoration built next then carries the new
                // spanCount.
                for (int i = (cardRecyclerView.getItemDecorationCount() - 1); i >= 0; i--) {
                    cardRecyclerView.removeItemDecorationAt(i);
                }
            }
            if (cardRecyclerView.getItemDecorationCount() == 0) {
                cardRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, (int) context.getResources().getDimension(R.dimen.elementsMarginHorizontalM2), columnSystem.n(), false));
            }
            setLayoutManager(layoutManager);
        }
        FloorInfoBean bean = data.getBean();
        List<CardTemplateInfoBean> list = data.getBean().getCardTemplateInfoBeanList();
        // Marks are applied before the adapter is created because bindData reads isShowRecommend
        // for each card.
        list.forEach(cardBean -> applyRecommendMark(bean,cardBean));
        setAdapter(new DataListAdapter(list));
        // Runs after the adapter is set and, on foldable devices, replaces the layout manager
        // again with a recomputed span.
        refreshLayout();
    }

    @NBSInstrumented
    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(List<CardTemplateInfoBean> viewData) {
            super(viewData);
        }

        @Override
        public int getLayoutRes(final int viewType) {
            return R.layout.operation_floor_seven_item;
        }

        @Override
        public void bindItemView(View itemView, CardTemplateInfoBean extendItem) {
            if (null != extendItem) {
                if (Utils.isStringEmpty(extendItem.getWi())) {
                    itemView.setTag(extendItem.getContentId() + "_WI_ISNULL");
                } else {
                    itemView.setTag(extendItem.getWi());
                }
            }
        }

        @Override
        public FloorTemplateSevenVH createHolder(View convertView, int viewType) {
            return new FloorTemplateSevenVH(convertView);
        }

        @Override
        public void bindData(RecyclerView.ViewHolder holder, CardTemplateInfoBean data, int position) {
            final FloorTemplateSevenVH sevenVH = (FloorTemplateSevenVH) holder;
            if (data != null && data.getCardInfoDtoList().size() > 0) {
                // Visibility is set both ways so a recycled holder does not keep the previous
                // card's mark.
                sevenVH.binding.itemCommend.setVisibility(data.isShowRecommend()?View.VISIBLE:View.GONE);
                // centerCrop fills the image view, and the same fallback drawable serves as both
                // placeholder and error image.
                Glide.with(context).load(data.getCardInfoDtoList().get(0).getCardUrl()).centerCrop().error(R.drawable.ic_pic_load_fail_large).placeholder(R.drawable.ic_pic_load_fail_large).into(sevenVH.binding.ivOperation7Ic);
                if (Utils.isStringEmpty(data.getTitle())) {
                    sevenVH.binding.tvOperation7Title.setVisibility(INVISIBLE);
                } else {
                    sevenVH.binding.tvOperation7Title.setText(data.getTitle());
                }
                sevenVH.binding.tvOperation7Count.setText(TemplateUtils.formatCount(data.getReadCount()));
            }
            sevenVH.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
            // densityDpi is set only when SysUtil.getDisplayDensity returns a value above -1, and
            // the margin dimensions below are resolved through a context created from this
            // configuration rather than through the view's own context.
            Configuration configuration = new Configuration();
            int density = SysUtil.getDisplayDensity();
            if (density > -1) {
                configuration.densityDpi = density;
            }
            Context configurationContext = FloorTemplateSeven.this.getContext().createConfigurationContext(configuration);
            //小卡间距
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) sevenVH.binding.llOperation7.getLayoutParams();
            // llOperation7 takes the vertical dimension as its top margin, while the count text
            // takes the horizontal dimension as its bottom margin.
            params.topMargin = (int) configurationContext.getResources().getDimension(R.dimen.elementsMarginVerticalM2);
            sevenVH.binding.llOperation7.setLayoutParams(params);
            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) sevenVH.binding.tvOperation7Count.getLayoutParams();
            params2.bottomMargin = (int) configurationContext.getResources().getDimension(R.dimen.elementsMarginHorizontalM2);
            sevenVH.binding.tvOperation7Count.setLayoutParams(params2);
        }
    }

    public class FloorTemplateSevenVH extends RecyclerView.ViewHolder {
        public OperationFloorSevenItemBinding binding;

        public FloorTemplateSevenVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * On foldable devices a positive voxTotalColumnCount takes priority over columnSystem.t().
     * Either value is divided by four with the remainder dropped, so 12 gives 3 columns and 8
     * gives 2.
     */
    public int getSevenSpanCount() {
        int sevenSpanCount;
        if (SysUtil.isFoldableDevice()) {
            int voxTotalColumnCount = OperationRasterizedUI.getInstance().getVoxTotalColumnCount();
            if (voxTotalColumnCount > 0) {
                sevenSpanCount = voxTotalColumnCount / 4;
            } else {
                sevenSpanCount = columnSystem.t() / 4;
            }
            OpLog.info(TAG, "voxTotalColumnCount: " + voxTotalColumnCount + " ,sevenSpanCount :" + sevenSpanCount);
        } else {
            sevenSpanCount = columnSystem.t() / 4;
        }
        OpLog.debug(TAG, "totalColumnCount： " + columnSystem.t() + " ,sevenSpanCount :" + sevenSpanCount);
        return sevenSpanCount;
    }

    private void refreshLayout() {
        // Only foldable devices rebuild the layout manager here, using the same span rule as the
        // constructor; invalidate then asks the list to redraw.
        if (SysUtil.isFoldableDevice()) {
            OpLog.info(TAG, "refreshLayout");
            if(context.getClass().getSimpleName().equals("SubjectDetailActivity")&&SysUtil.isHonorFoldDisplay()){
                spanCount = 1;
            }else if(context.getClass().getSimpleName().equals("SubjectDetailActivity")&&SysUtil.isPadOrTablet(context)){
                spanCount = 2;
            }else{
                spanCount = getSevenSpanCount();
            }
            TemplateUtils.InnerGridLayoutManager layoutManager = new TemplateUtils.InnerGridLayoutManager(context, spanCount);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            setLayoutManager(layoutManager);
            cardRecyclerView.invalidate();
        }

    }

}
