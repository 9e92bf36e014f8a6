/*
 * Row holder that hosts a nested staggered recommendation grid and reports which products are on
 * screen. showRecommendList builds a RecommendCommonAdapter, layout manager, item decoration and
 * scroll listener from a product list. reportExposure later walks the visible children and reads
 * the ExposureItem tags the adapter set on them. setReportPage, setSearchWord and totalCount
 * choose which report call is made, and the scroll listener pauses Glide loading while the grid
 * moves.
 */
package cn.dorbebex.qinxuan.recommend;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.ExposureItem;
import cn.dorbebex.qinxuan.honorchoice.home.bean.PrdRecommendDetailEntity;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder.IReportItemExposure;
import cn.dorbebex.qinxuan.search.GridRecommendDecoration;
import cn.dorbebex.qinxuan.search.SearchReportUtils;
import cn.dorbebex.qinxuan.widget.SecureStaggeredManager;

import com.bumptech.glide.Glide;
import com.hihonor.bd.accesscloud.LogUtils;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.honorchoice.basic.utils.ViewUtils;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.hshop.basic.utils.LogUtil;
import com.hihonor.hshop.basic.utils.StringUtilEx;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 展示推荐列表，并实现曝光上报逻辑
 */
public class RecommendListViewHolder extends RecyclerView.ViewHolder implements IReportItemExposure {

    public final Context context;

    public RecommendCommonAdapter adapter;

    public SecureStaggeredManager layoutManager;

    public OnItemClickListener itemClickListener;

    public RecyclerView recyclerView;

    public GridRecommendDecoration decoration;

    public String searchWord;

    public String reportPageName;

    public String reportPageCode;

    /**
     * Handed to the adapter, but the title holder replaces it by account type on every bind.
     */
    public int titleStringRes = 0;

    public int titleLayoutRes = 0;

    /**
     * Must be above 0 for the non-search report to be sent; nothing in this class sets it.
     */
    public int totalCount = 0;

    public RecommendListViewHolder(Context context, @NonNull @NotNull View itemView) {
        super(itemView);
        this.context = context;
        recyclerView = itemView.findViewById(R.id.rv_recommend_list);
    }


    /**
     * A null or empty list changes nothing, so the previous adapter and grid stay. Every non-empty
     * call builds a new adapter and layout manager and adds another scroll listener to the same
     * RecyclerView.
     */
    public void showRecommendList(List<PrdRecommendDetailEntity> productRecommends) {
        if (!CollectionUtilEx.isEmpty(productRecommends)) {
            adapter = new RecommendCommonAdapter(context);
            adapter.setTitleStringRes(titleStringRes);
            adapter.setTitleLayoutRes(titleLayoutRes);
            adapter.setItems(productRecommends);
            recyclerView.setAdapter(adapter);
            // The device-type value serves as both the column count and, further down, the label
            // line limit.
            int iconSpanCount = ViewUtils.getDeviceType(context);
            layoutManager = new SecureStaggeredManager(iconSpanCount, StaggeredGridLayoutManager.VERTICAL);
            layoutManager.setReverseLayout(false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addOnScrollListener(new RecommendScrollListener());
            // The old decoration is removed before the new one is added; otherwise the spacing
            // would be applied twice.
            if (decoration != null) {
                recyclerView.removeItemDecoration(decoration);
                decoration = null;
            }
            // 12dp spacing, used both across and down the grid.
            int decorationSpacing = UIUtils.dpToPx(context, 12);
            decoration = new GridRecommendDecoration(iconSpanCount, decorationSpacing, decorationSpacing, true);
            recyclerView.addItemDecoration(decoration);
            adapter.setOnItemClick(itemClickListener);
            adapter.setLabelLines(iconSpanCount);
        }
    }

    public void setReportPage(String reportPageCode, String reportPageName) {
        this.reportPageCode = reportPageCode;
        this.reportPageName = reportPageName;
    }

    public void setSearchWord(String word) {
        this.searchWord = word;
    }

    @Override
    public void reportExposure() {
        LogUtils.debug("DAP.OkHttpClientUtils", "推荐瀑布流曝光");
        // Nothing can be reported before showRecommendList has created the layout manager.
        if (layoutManager == null) {
            return;
        }
        int childCount = layoutManager.getChildCount();
        List<String> list = new ArrayList<>();
        List<String> partLocation = new ArrayList<>();
        List<String> productIds = new ArrayList<>();
        for (int j = 0; j < childCount; j++) {
            View childAt = layoutManager.getChildAt(j);
            if (ViewUtils.isViewVisible(childAt)) {
                ExposureItem<PrdRecommendDetailEntity> ei = (ExposureItem<PrdRecommendDetailEntity>) childAt.getTag();
                // The title row carries no ExposureItem tag, so it is skipped here along with
                // untagged rows.
                if (ei != null && ei.getData() != null) {
                    PrdRecommendDetailEntity searchResult = ei.getData();
                    int addIndex = ei.getLocation();
                    // Each entry is "skuCode|position|modelId"; position counts the title, so the
                    // first product on screen gives, for example, "S1|1|M1".
                    list.add(searchResult.getSkuCode() + "|" + addIndex + "|" + searchResult.getModelId());
                    LogUtil.logInfoTagged("DAP.OkHttpClientUtils", "采集商品 : " + searchResult.getName());
                    partLocation.add(addIndex + "");
                    productIds.add(searchResult.getProductId());
                }
            }
        }
        // A non-blank search word takes precedence; otherwise the generic report is sent only when
        // totalCount > 0, and nothing is reported when neither holds.
        if (StringUtilEx.INSTANCE.isNotBlank(searchWord)) {
            SearchReportUtils.reportRecommendExposure(list, partLocation, productIds, searchWord, false,
                    reportPageCode, reportPageName);
        } else if (totalCount > 0) {
            SearchReportUtils.reportExposure(list, partLocation, productIds, false, totalCount,
                    reportPageCode, reportPageName);
        }
    }

    public class RecommendScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
            // Images load only while the grid is idle; any scrolling or fling state pauses Glide
            // requests for this context.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Glide.with(getContext(RecommendListViewHolder.this)).resumeRequests();
            } else {
                Glide.with(getContext(RecommendListViewHolder.this)).pauseRequests();
            }
        }
    }

    public void setOnItemClick(OnItemClickListener itemClick) {
        this.itemClickListener = itemClick;
    }

    /**
     * Static accessor for the scroll listener, which needs the holder's context for Glide.
     */
    public static Context getContext(RecommendListViewHolder viewHolder) {
        return viewHolder.context;
    }
}
