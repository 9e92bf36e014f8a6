/*
 * Binds one recommended region row: a title and subtitle, a "more" entry, an optional ad banner
 * and a grid of product cards, and reports its clicks and exposures. bindData sizes the banner and
 * padding through adjustLayout. When the region has products, it then builds a new grid adapter
 * and caches the region, its first ad, its name and its virtual category id in fields. The click
 * listeners set once in the constructor and every report method read those fields, so they act on
 * whatever the latest bindData stored. Each report picks its action id the same way: a default,
 * replaced when HealthRecommendActivity.isModeZero() holds, otherwise when isDcTwelve() holds.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.category.VirtualCategoryActivityNew;
import cn.dorbebex.qinxuan.health.home.recommend.HealthRecommendActivity;
import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.GoodsBean;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.adapter.GridProductAdapter;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.HomeRegionAdsBean;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.HomeRegionbean;

import com.hihonor.bd.accesscloud.LogUtils;
import com.hihonor.honorchoice.basic.utils.GlideUtils;
import com.hihonor.honorchoice.basic.utils.StringUtilEx;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.honorchoice.basic.utils.ViewUtils;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.hshop.basic.utils.JumpUtils;
import com.hihonor.hshop.basic.utils.LogUtil;
import com.hihonor.hshop.basic.utils.ReportEventUtil;
import com.hihonor.hshop.basic.utils.accesscloud.AccessCloudManager;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Map;

/**
 * 响应式布局精选
 */

public class FeaturedLayoutViewHolder extends RecyclerView.ViewHolder implements IReportItemExposure{
  public TextView titleView;
  public TextView subTitleView;
  public View moreView;
  public HwImageView adsImageView;
  public RecyclerView productRecycler;
  public GridProductAdapter gridAdapter;

  public HomeRegionAdsBean adsBean;
  public HomeRegionbean regionBean;
  public String regionName;
  public String virtualCategoryId;

  /**
   * Visible product range taken from the grid's layout manager during exposure reporting; the
   * previous values stay if the layout manager is not a LinearLayoutManager.
   */
  public int firstVisiblePosition;
  public int lastVisiblePosition;
  //商品推荐位置
  public int position = 1;
  public final Context context;

  /**
   * Views are looked up before the listeners are attached, since initClickListeners dereferences
   * moreView and adsImageView.
   */
  public FeaturedLayoutViewHolder(View itemView, Context context) {
    super(itemView);
    this.context = context;
    initView(itemView);
    initClickListeners();
  }

  private void initView(View itemView) {
    titleView = itemView.findViewById(R.id.tv_title);
    UIUtils.setMediumFont(itemView.getContext(), titleView);
    subTitleView = itemView.findViewById(R.id.sub_title_description);
    moreView = itemView.findViewById(R.id.ll_more);
    adsImageView = itemView.findViewById(R.id.iv_container_ads);
    productRecycler = itemView.findViewById(R.id.rv_product);
  }

  //曝光上报
  @Override
  public void reportExposure() {
    LogUtils.debug("DAP.OkHttpClientUtils","区域行曝光 ");
    // The ad is reported only while its image is on screen; bindData sets it GONE when the region
    // has no ads.
    if (ViewUtils.isViewVisible(adsImageView)){
      reportAdsExposure();
    }
    // An exception while walking the grid or the product list is only logged, so it does not
    // escape to the caller's exposure pass.
    try {
      reportProductExposure();
    } catch (Exception e) {
      LogUtil.logError("reportItemExposure error");
    }
  }

  /**
   * Layout is adjusted on every bind, before the product check, so banner height and padding
   * follow the current window mode even for a row without products; e.g. headerCount 2 gives
   * position 3.
   */
  public void bindData(HomeRegionbean componentBeen, int headerCount) {
    position = headerCount + 1;
    adjustLayout();
    regionBean = componentBeen;
    // Everything else is bound only for a non-empty product list; with no products the views keep
    // what an earlier bind gave them.
    if (CollectionUtilEx.isNotEmpty(regionBean.getProducts())){
      // Adapter and layout manager are rebuilt per bind, so the column count is re-evaluated: 6
      // only on a tablet outside magic window and multi-window mode, 3 otherwise.
      gridAdapter = new GridProductAdapter(context);
      int columnCount = 3;
      if(!ViewUtils.isMagicWindowMode(context) && ViewUtils.isTablet(context) && !ViewUtils.isActivityInMultiWindow(context)){
        columnCount = 6;
      }

      GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columnCount);
      productRecycler.setLayoutManager(gridLayoutManager);
      productRecycler.setAdapter(gridAdapter);
      gridAdapter.setRegionPosition(position);
      gridAdapter.setData(componentBeen.getProducts());
      gridAdapter.setRegionIndex(componentBeen.getIndex());
      // 标题
      titleView.setText(componentBeen.getName());
      subTitleView.setText(componentBeen.getDescription());
      // 类型为 42、43 时隐藏更多入口
      int vcTypeInt = UIUtils.toInt(componentBeen.getType());
      if (vcTypeInt == 42 || vcTypeInt == 43) {
        moreView.setVisibility(View.INVISIBLE);
      } else {
        moreView.setVisibility(View.VISIBLE);
      }
      regionName = componentBeen.getName();
      virtualCategoryId = componentBeen.getVirtualCategoryId();
      // 广告 banner
      if (CollectionUtilEx.isNotEmpty(componentBeen.getAdsList())){
        adsImageView.setVisibility(View.VISIBLE);
        // Only the first ad is shown and kept for click and exposure reports.
        adsBean = componentBeen.getAdsList().get(0);
        GlideUtils.loadImageIfViewPresent(context,adsBean.getAdsImgUrl(),R.mipmap.icon_990_462,adsImageView);
      }else {
        adsImageView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Precondition: adsBean and regionBean are non-null; both callers return early otherwise.
   * location is fixed at "1", matching the single ad the row shows.
   */
  public final void fillAdsReportParams(Map<String, Object> params) {
    params.put("linkUrl", adsBean.getAdsLinkUrl());
    params.put("location", "1");
    params.put("picUrl", adsBean.getAdsImgUrl());
    params.put("name", regionBean.getName());
    params.put("index", regionBean.getIndex());
    params.put("position", String.valueOf(position));
  }

  //调整布局
  public final void adjustLayout() {
    // The 144dp (12 × 12) default applies only to a full tablet that is neither portrait, fold nor
    // landscape.
    int height = UIUtils.dpToPx(context, 12 * 12);
    // Phones, magic window and multi-window get 3:7 of the width minus 24dp of padding; e.g.
    // 1080px wide at density 3 gives (1080 − 72) × 0.42857 ≈ 432px.
    if (ViewUtils.isMagicWindowMode(context) || !ViewUtils.isTablet(context) || ViewUtils.isActivityInMultiWindow(context)) {
      // 高宽比 3:7
      height = (int) ((ViewUtils.getScreenWidth() - UIUtils.dpToPx(context, 12 * 2)) * 0.42857143F);
    } else if (ViewUtils.isTablet(context) && ViewUtils.isPortrait(context) || ViewUtils.isFoldScreen(context)) {
      // && binds before ||, so this branch takes tablets in portrait and any fold screen.
      height = UIUtils.dpToPx(context, 264);
    } else if (ViewUtils.isLandscape(context)) {
      height = UIUtils.dpToPx(context, 420);
    }
    LinearLayout.LayoutParams adsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    adsImageView.setLayoutParams(adsParams);

    // Side padding mirrors the banner split: 12dp on phones, magic window or multi-window, 24dp on
    // full tablets and fold screens.
    if (ViewUtils.isMagicWindowMode(context) || !ViewUtils.isTablet(context) || ViewUtils.isActivityInMultiWindow(context)) {
      itemView.setPadding(UIUtils.dpToPx(context, 12), 0, UIUtils.dpToPx(context, 12), 0);
    } else if (ViewUtils.isTablet(context) || ViewUtils.isFoldScreen(context)) {
      itemView.setPadding(UIUtils.dpToPx(context, 24), 0, UIUtils.dpToPx(context, 24), 0);
    } else {
      itemView.setPadding(UIUtils.dpToPx(context, 12), 0, UIUtils.dpToPx(context, 12), 0);
    }
  }

  /**
   * Listeners read regionName, virtualCategoryId and adsBean at click time, so they follow
   * rebinding without being recreated.
   */
  public final void initClickListeners() {
    // 区域行 更多点击
    moreView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Fast repeated taps are dropped; onClickEventExit is still called so every enter call is
        // paired on each return path.
        if (UIUtils.isFastDoubleClick()) {
          NBSActionInstrumentation.onClickEventExit();
          return;
        }
        // Name and id come from the last bind that had products; both are null before such a bind.
        Intent intent = new Intent(context, VirtualCategoryActivityNew.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_VirtualCategory_NAME", regionName);
        bundle.putString("key_VirtualCategory_id", virtualCategoryId);
        intent.putExtras(bundle);
        context.startActivity(intent);
        triggerRegionClickReport();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // 区域行广告 点击
    adsImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (UIUtils.isFastDoubleClick()) {
          NBSActionInstrumentation.onClickEventExit();
          return;
        }
        // With a bound ad the click is reported even when its link is empty and no jump happens.
        if (adsBean != null) {
          if (StringUtilEx.isNotEmpty(adsBean.getAdsLinkUrl())) {
            JumpUtils.jumpToUrl(context, adsBean.getAdsLinkUrl());
          }
          reportAdsClick(true, false);
        }
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }


  /**
   * 广告点击
   */
  public final void reportAdsClick(boolean reportAd, boolean reportProduct) {
    // Returns silently until a row with an ad has been bound.
    if (regionBean == null || adsBean == null) {
      return;
    }
    LogUtil.logInfoTagged("DAP.OkHttpClientUtils", "区域行广告图点击 ");
    Map<String, Object> map = ReportEventUtil.INSTANCE.buildClickParams();
    fillAdsReportParams(map);
    String actionId = "100012702";
    // isModeZero is tested first, so it wins when both modes hold.
    if(HealthRecommendActivity.isModeZero()){
      actionId = "100012717";
    }else if(HShopBasicConfig.Companion.isDcTwelve()){
      actionId = "100012753";
    }
    AccessCloudManager.reportAction(actionId, map);
  }

  /**
   * 广告曝光
   */
  public final void reportAdsExposure() {
    if (regionBean == null || adsBean == null) {
      return;
    }
    LogUtil.logInfoTagged("DAP.OkHttpClientUtils", "区域行广告图曝光 ");
    Map<String, Object> map = ReportEventUtil.INSTANCE.buildExposureParams();
    fillAdsReportParams(map);

    String actionId = "100012701";
    if(HealthRecommendActivity.isModeZero()){
      actionId = "100012718";
    }else if(HShopBasicConfig.Companion.isDcTwelve()){
      actionId = "100012754";
    }

    AccessCloudManager.reportAction(actionId, map);
  }

  /**
   * 区域行点击上报
   */
  public final void triggerRegionClickReport() {
    // Region clicks carry only name and index, without the ad fields.
    if(regionBean == null) {
      return;
    }
    String actionId = "100012705";
    if(HealthRecommendActivity.isModeZero()){
      actionId = "100012719";
    }else if(HShopBasicConfig.Companion.isDcTwelve()){
      actionId = "100012773";
    }

    Map<String, Object> map = ReportEventUtil.INSTANCE.buildClickParams();
    map.put("name", regionBean.getName());
    map.put("index", regionBean.getIndex());
    AccessCloudManager.reportAction(actionId, map);
  }

  //上报商品曝光
  public final void reportProductExposure() {
    // No adapter is set until a bind with products, so nothing is reported before that.
    if (productRecycler == null || productRecycler.getAdapter() == null) {
      return;
    }
    RecyclerView.LayoutManager layoutManager = productRecycler.getLayoutManager();
    // GridLayoutManager extends LinearLayoutManager, so the grid set in bindData passes this
    // check.
    if (layoutManager instanceof LinearLayoutManager) {
      LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
      firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
      lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
    }
    // Iterations equal the visible span, e.g. first 0 and last 5 give 6; with nothing laid out
    // both are -1 (NO_POSITION), giving one pass that ends at a null child.
    for (int i = 0; i < lastVisiblePosition - firstVisiblePosition + 1; i++) {
      View view = productRecycler.getChildAt(i);
      if (view == null) {
        break;
      }
      if (ViewUtils.isViewVisible(view)) {
        // The i-th attached child is paired with products.get(i), and location is sent 1-based as
        // i + 1.
        GoodsBean item = regionBean.getProducts().get(i);
        String actionId = "100012703";
        if(HealthRecommendActivity.isModeZero()){
          actionId = "100012715";
        }else if(HShopBasicConfig.Companion.isDcTwelve()){
          actionId = "100012752";
        }

        Map<String, Object> map = ReportEventUtil.INSTANCE.buildExposureParams();
        map.put("location", String.valueOf(i + 1));
        map.put("SKUCode", item.getSkuCode());
        map.put("name", item.getName());
        map.put("index", regionBean.getIndex());
        map.put("position", String.valueOf(position));
        AccessCloudManager.reportAction(actionId, map);
      }
    }
  }



}
