/*
 * Shows a titled, staggered multi-column grid of recommended products inside one row of the home
 * recommendation list, and reports product clicks and exposures. bind chooses the column count
 * from the device and window mode, then builds a new WaterfallProductAdapter and
 * SecureStaggeredManager for the nested RecyclerView. It also stores ruleId, sid and position for
 * later reports. reportExposure walks the children attached to that layout manager and reads each
 * product from the child's ExposureItem tag, so it returns early until bind has run with a
 * non-empty product list. A scroll listener pauses Glide image requests while the grid moves and
 * resumes them when it stops.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.ExposureItem;
import cn.dorbebex.qinxuan.honorchoice.home.bean.HomeRecommendResp;
import cn.dorbebex.qinxuan.honorchoice.home.bean.PrdRecommendDetailEntity;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.adapter.WaterfallProductAdapter;
import cn.dorbebex.qinxuan.widget.SecureStaggeredManager;
import cn.dorbebex.qinxuan.widget.StaggeredDividerItemDecoration;

import com.bumptech.glide.Glide;
import com.hihonor.bd.accesscloud.LogUtils;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.honorchoice.basic.utils.ViewUtils;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.hshop.basic.utils.JumpUtils;
import com.hihonor.hshop.basic.utils.LogUtil;
import com.hihonor.hshop.basic.utils.ReportEventUtil;
import com.hihonor.hshop.basic.utils.accesscloud.AccessCloudManager;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class WaterfallFlowViewHolder extends RecyclerView.ViewHolder implements IReportItemExposure {

    public RecyclerView recyclerView;
    public HwTextView titleView;

    public final Context context;

    /**
     * Created only when the product list is non-empty; reportExposure returns early while it is
     * null.
     */
    public SecureStaggeredManager layoutManager;

    public WaterfallProductAdapter adapter;

    /**
     * ruleId and sid are copied from the response at the end of bind and sent with every exposure
     * report.
     */
    public String ruleId;

    public String sid;

    /**
     * 位置从1开始
     */
    public int position = 1;

    public WaterfallFlowViewHolder(Context context, @NonNull @NotNull View itemView) {
        super(itemView);
        this.context = context;
        initView(itemView);
    }

    private void initView(View itemView) {
        recyclerView = itemView.findViewById(R.id.rv_home_recommend);
        titleView = itemView.findViewById(R.id.tv_home_recommend);
        UIUtils.setMediumFont(itemView.getContext(), titleView);
    }

    public void bind(HomeRecommendResp homeRecommendResp, int position) {

        String appId = HShopBasicConfig.Companion.getAppId();
        // App id "1" gets the recommended-benefits title; any other id, including null, gets the
        // plain recommended title.
        if ("1".equals(appId)) {
            titleView.setText(context.getString(R.string.text_recommended_benefits));
        } else {
            titleView.setText(context.getString(R.string.text_recommended));
        }
        // Stored as passed, with no +1, and sent as the row position in every report.
        this.position = position;

        // With no products the title is still set, but the grid, padding and listeners are left as
        // they were.
        if (!CollectionUtilEx.isEmpty(homeRecommendResp.getProductList())) {

            // Two columns on phones, in magic window and in multi-window. A full-screen tablet
            // gets three in portrait or on a fold screen and four in landscape, and stays at two
            // if neither orientation check holds.
            int spanCount = 2;
            //非魔术窗口模式且为平板且不为分屏模式
            if (!ViewUtils.isMagicWindowMode(context) && ViewUtils.isTablet(context) && !ViewUtils.isActivityInMultiWindow(context)) {

                if ((ViewUtils.isTablet(context) &&
                        ViewUtils.isPortrait(context)) || ViewUtils.isFoldScreen(context)) {
//                平板竖屏或者折叠屏三列布局
                    spanCount = 3;
                } else {
                    if (ViewUtils.isLandscape(context)) {
//                平板横屏，四列布局
                        spanCount = 4;
                    }
                }

            }


            // Same padding rule as the subject row: 12dp on each side for full-screen tablets,
            // none otherwise.
            if (!ViewUtils.isMagicWindowMode(context) && ViewUtils.isTablet(context) && !ViewUtils.isActivityInMultiWindow(context)) {


//            非魔术窗口且为平板，不为分屏模式
                if (ViewUtils.isTablet(context) || ViewUtils.isFoldScreen(context)) {

                    itemView.setPadding(UIUtils.dpToPx(context, 12), 0, UIUtils.dpToPx(context, 12), 0);
                } else {
                    itemView.setPadding(0, 0, 0, 0);
                }

            } else {
//           手机和魔术窗口模式下，无外边距
                itemView.setPadding(0, 0, 0, 0);
            }



            // A new adapter and layout manager are built on every bind, so a column change after
            // rotation takes effect on rebind. The adapter is given the same spanCount as the
            // layout manager.
            adapter = new WaterfallProductAdapter(context);
            List<PrdRecommendDetailEntity> products = homeRecommendResp.getProductList();
            adapter.setSpanCount(spanCount);
            adapter.setProducts(products);
            recyclerView.setAdapter(adapter);

            //瀑布流
            layoutManager = new SecureStaggeredManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
            layoutManager.setReverseLayout(false);
            recyclerView.setLayoutManager(layoutManager);

            recyclerView.addOnScrollListener(new RecommendScrollListener());


//            添加分隔线12dp
            int dpToPx = UIUtils.dpToPx(context, 12F);
            // The count check keeps rebinding from stacking another 12dp divider on the same
            // RecyclerView.
            if (recyclerView.getItemDecorationCount() == 0) {
                StaggeredDividerItemDecoration itemDecoration = new StaggeredDividerItemDecoration(dpToPx, dpToPx);
                recyclerView.addItemDecoration(itemDecoration);
            }

            adapter.setOnItemClick(new WaterfallProductAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // position here is the product's adapter index, and the report sends it as a
                    // one-based location, so index 0 becomes 1.
                    PrdRecommendDetailEntity itemData = adapter.getProduct(position);

                    if (itemData != null) {
                        //上报点击事件
                        reportItemClick(itemData, position + 1, homeRecommendResp.getRuleId(), homeRecommendResp.getSid());

                        JumpUtils.jumpToGoodsDetailsWithSku(itemData.getProductId(), itemData.getSkuCode());
                    }

                }
            });


            this.ruleId = homeRecommendResp.getRuleId();
            this.sid = homeRecommendResp.getSid();
        }

    }

    /**
     * location is the one-based index passed by reportExposure, while position, ruleId and sid
     * come from the last bind.
     */
    public final void reportItemExposure(String sku, String location, String productName) {

        String code;
        Map<String, Object> params = ReportEventUtil.INSTANCE.buildExposureParams();
        params.put("SKUCode", sku);
        params.put("location", location);
        params.put("name", productName);
        params.put("ruleId", ruleId);
        params.put("sId", sid);
        params.put("position", String.valueOf(position));

        // The event code depends only on isDcTwelve.
        if (HShopBasicConfig.Companion.isDcTwelve()) {
            code = "100012778";
        } else {
            code = "100012619";
        }
        AccessCloudManager.reportAction(code, params);
    }

    public final void reportItemClick(PrdRecommendDetailEntity itemData, int location, String ruleId, String sid) {
        if (itemData == null) {
            return;
        }
        LogUtils.debug("DAP.OkHttpClientUtils", "瀑布流点击上报");
        String code;
        // SKUCode packs sku, location and model id as "sku|location|modelId", for example
        // "A1|3|M9" for location 3.
        String sku = itemData.getSkuCode() + "|" + location + "|" + itemData.getModelId();
        Map<String, Object> params = ReportEventUtil.INSTANCE.buildClickParams();
        params.put("picUrl", itemData.getImageUrl());
        // ruleId and sid come from the click listener's captured response rather than the fields,
        // though bind sets the fields from that same response.
        params.put("ruleId", ruleId);
        params.put("SKUCode", sku);
        params.put("position", String.valueOf(position));
        params.put("location", String.valueOf(location));
        params.put("sId", sid);

        if (HShopBasicConfig.Companion.isDcTwelve()) {
            code = "100012777";
        } else {
            code = "100012620";
        }
        AccessCloudManager.reportAction(code, params);
    }

    @Override
    public void reportExposure() {

        LogUtils.debug("DAP.OkHttpClientUtils", "瀑布流曝光");

        if (layoutManager == null) {
            return;
        }

        // Iterates only children attached to the layout manager, so i + 1 counts attached
        // children, not adapter positions. The first attached child is reported as location 1
        // whatever its adapter position.
        int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = layoutManager.getChildAt(i);
            if (!ViewUtils.isViewVisible(view)) {
//                不可见不上报
                continue;
            }
            // Each attached child is expected to carry an ExposureItem tag holding its product;
            // the tag is read and cast directly.
            ExposureItem<PrdRecommendDetailEntity> exposureItem = (ExposureItem<PrdRecommendDetailEntity>) view.getTag();
            PrdRecommendDetailEntity item = exposureItem.getData();
            String sku = item.getSkuCode() + "|" + (i + 1) + "|" + item.getModelId();

            LogUtil.logInfoTagged("DAP.OkHttpClientUtils", "采集商品 : " + item.getName());
            reportItemExposure(sku, (i + 1) + "", item.getName());
        }

    }

    public class RecommendScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {

            // 停止滚动时恢复图片加载，滚动中暂停
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Idle resumes Glide requests for this context, while dragging or settling pauses
                // them, so images load only once the grid stops.
                Glide.with(context).resumeRequests();
            } else {
                Glide.with(context).pauseRequests();
            }
        }
    }
}
