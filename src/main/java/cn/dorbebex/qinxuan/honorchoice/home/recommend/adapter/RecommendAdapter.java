/*
 * Drives the home recommendation list: each HomeModuleBean in modules becomes one row, and the
 * bean's module type is the row's view type. onCreateViewHolder and onBindViewHolder map types 0
 * to 8 to a holder and to the matching part of the bean. setModules must supply data first, since
 * the item count is zero while modules is null or empty. Binding a type-8 row captures its
 * HomeRecommendResp, which appendProducts later grows, and creating type-0 and type-8 rows keeps
 * those holders in fields so startBanner and stopBanner can reach the banner. Subclasses supply
 * the type-1 holder and may filter modules through shouldAddModule.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.health.home.recommend.viewholder.HealthHomeSquaredViewHolder;
import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.ExposureItem;
import cn.dorbebex.qinxuan.honorchoice.home.bean.HomeRecommendResp;
import cn.dorbebex.qinxuan.honorchoice.home.bean.PrdRecommendDetailEntity;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.AdsBean;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.ContentNewsResp;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.CrowdfundingModule;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.HomeModuleBean;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.HomeRegionbean;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.LimitedPurchaseModule;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.RoundcastModule;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.SquaredInfoResp;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.SubjectModule;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder.AbsCrowdfundingViewHolder;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder.CrowdfundingViewHolder;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder.FeaturedLayoutViewHolder;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder.HeadLineViewHolder;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder.HomeBannerViewHolder;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder.HomeSquaredViewHolder;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder.LimitedPurchaseViewHolder;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder.PosterViewHolder;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder.SubjectViewHolder;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder.WaterfallFlowViewHolder;

import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.hshop.basic.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐模块 Adapter
 */
@NBSInstrumented
public abstract class RecommendAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Own list filled by setModules; it is created on the first non-null call and then cleared and
     * reused, so setModules never stores the caller's list.
     */
    public List<HomeModuleBean> modules;
    /**
     * Size of the product list of the last type-8 module seen by setModules; appendProducts does
     * not change it.
     */
    public int productCount;
    /**
     * Most recently created type-8 holder, set in onCreateViewHolder.
     */
    public WaterfallFlowViewHolder waterfallViewHolder;
    /**
     * Set on every type-8 bind to that module's response, null included; appendProducts adds to
     * its product list.
     */
    public HomeRecommendResp homeRecommendResp;
    /**
     * Rebuilt on every attach by exposeWaterfallItem and cleared when a waterfall holder detaches,
     * so it only describes the latest attach.
     */
    public ExposureItem exposureItem;
    /**
     * Most recently created banner holder; while it is null, startBanner and stopBanner do
     * nothing.
     */
    public HomeBannerViewHolder bannerViewHolder;

    public RecommendAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so nothing is created or bound until setModules
        // supplies data.
        return CollectionUtilEx.isEmpty(modules) ? 0 : modules.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The module type is the view type, so onCreateViewHolder and onBindViewHolder must use
        // the same numbers; a null entry or a position past the end falls back to 0, the banner
        // type.
        if (CollectionUtilEx.isNotEmpty(modules) && position < modules.size()) {
            HomeModuleBean item = modules.get(position);
            if (item != null) {
                return item.getModuleType();
            }
        }

        //无有效数据时返回0
        return 0;
    }

    /**
     * 刷新轮播数据
     */
    public void refreshRoundcastModules() {
        // Flags the roundcast data of every type-0 module; no notify is issued, so no row is
        // rebound by this call.
        List<HomeModuleBean> data = modules;
        if (data != null) {
            for (HomeModuleBean moduleBean : data) {
                if (moduleBean.getModuleType() == 0) {
                    RoundcastModule roundcastModule = moduleBean.getRoundcastModule();
                    if (roundcastModule != null) {
                        roundcastModule.setNeedRefresh(true);
                    }
                }
            }
        }
    }

    /**
     * 开始轮播图
     */
    public void startBanner() {
        if (bannerViewHolder != null) {
            bannerViewHolder.startAutoPlay();
        }
    }

    /**
     * 停止轮播图
     */
    public void stopBanner() {
        if (bannerViewHolder != null) {
            bannerViewHolder.pauseAutoPlay();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tags the holder with its position for the NBS instrumentation before binding.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (position < modules.size()) {
            HomeModuleBean moduleBean = modules.get(position);
            if (moduleBean != null) {
                // Types 2 to 6 and 8 cast the holder without a check and rely on
                // onCreateViewHolder having built the holder for the same type; types 0, 1 and 7
                // check the class first.
                switch (getItemViewType(position)) {
                    case 0:
                        RoundcastModule roundcastModule = moduleBean.getRoundcastModule();
                        if (roundcastModule != null && holder instanceof HomeBannerViewHolder) {
                            ((HomeBannerViewHolder) holder).bindData(roundcastModule, position);
                        }
                        break;
                    case 1:
                        SquaredInfoResp squaredInfoResp = moduleBean.getSquaredInfoResp();
                        // Type 1 holders come from the subclass, so either of two holder classes
                        // may arrive; each check binds only its own kind.
                        if (squaredInfoResp != null && holder instanceof HomeSquaredViewHolder) {
                            ((HomeSquaredViewHolder) holder).bindData(squaredInfoResp, position);
                        }
                        if (squaredInfoResp != null && holder instanceof HealthHomeSquaredViewHolder) {
                            ((HealthHomeSquaredViewHolder) holder).bindData(squaredInfoResp);
                        }
                        break;
                    case 2:
                        CrowdfundingModule crowdfundingHomeResp = moduleBean.getCrowdfundingModule();
                        AbsCrowdfundingViewHolder crowdfundingViewHolder = (AbsCrowdfundingViewHolder) holder;

                        if (crowdfundingHomeResp != null) {
                            crowdfundingViewHolder.bindData(crowdfundingHomeResp, position);
                        }

                        break;
                    case 3:      //限时抢购
                        LimitedPurchaseModule limitedPurchaseModule = moduleBean.getLimitedPurchaseModule();
                        if (limitedPurchaseModule != null) {
                            ((LimitedPurchaseViewHolder) holder).bindData(limitedPurchaseModule, position);
                        }
                        break;
                    case 4:
                        ContentNewsResp contentNewsResp = moduleBean.getContentNewsResp();
                        if (contentNewsResp != null) {
                            ((HeadLineViewHolder) holder).bindData(contentNewsResp, position);
                        }
                        break;
                    case 5:
                        SubjectViewHolder subjectViewHolder = (SubjectViewHolder) holder;
                        SubjectModule subjectRecommendResp = moduleBean.getSubjectModule();
                        if (subjectRecommendResp != null) {
                            subjectViewHolder.bind(subjectRecommendResp, position);
                        }
                        break;
                    case 6:
                        AdsBean posterModuleRsp = moduleBean.getAdsBean();
                        PosterViewHolder posterViewHolder = (PosterViewHolder) holder;
                        if (posterModuleRsp != null) {
                            posterViewHolder.bind(posterModuleRsp, position);
                        }
                        break;
                    case 7:
                        if (holder instanceof FeaturedLayoutViewHolder) {
                            LogUtil.logDebug("queryHomeRegionInfo+bindData");
                            HomeRegionbean homeRegionInfo = moduleBean.getHomeRegionInfo();
                            if (homeRegionInfo != null) {
                                ((FeaturedLayoutViewHolder) holder).bindData(homeRegionInfo, position);
                            }
                        }
                        break;
                    case 8:
                        HomeRecommendResp homeRecommendResp = moduleBean.getSmartRecommendPrdRsp();
                        // Stored before the null check, so a type-8 module without a response
                        // clears the reference and appendProducts then does nothing.
                        this.homeRecommendResp = homeRecommendResp;
                        if (homeRecommendResp != null) {
                            ((WaterfallFlowViewHolder) holder).bind(homeRecommendResp, position);
                        }
                        break;
                }

            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            // Overwrites bannerViewHolder each time, so with more than one banner row only the
            // last one created is started and stopped.
            case 0:
                //首页轮播图
                bannerViewHolder = new HomeBannerViewHolder(inflater.inflate(R.layout.choice_home_banner_view_layout, parent, false));
                return bannerViewHolder;

            case 1: {
                //自定义模块
                return createModuleViewHolder(parent);
            }

            case 2:      //众测
                return new CrowdfundingViewHolder(inflater.inflate(R.layout.layout_crowdfunding, parent, false), context);

            case 3:      //限时抢购
                return new LimitedPurchaseViewHolder(context, inflater.inflate(R.layout.choice_home_limited_purchase, parent, false));

            case 4:
                return new HeadLineViewHolder(inflater.inflate(R.layout.layout_head_line, parent, false), context);

            //主题商品推荐
            case 5:
                return new SubjectViewHolder(inflater.inflate(R.layout.layout_subject_recommend, parent, false), context);
            case 6:      //海报
                return new PosterViewHolder(inflater.inflate(R.layout.layout_home_poster, parent, false), context);

            case 7:
                return new FeaturedLayoutViewHolder(inflater.inflate(R.layout.item_featuredd_layout, parent, false), context);
            case 8:
                waterfallViewHolder = new WaterfallFlowViewHolder(context, inflater.inflate(R.layout.choice_home_waterfall_flow_recommend, parent, false));
                return waterfallViewHolder;

        }
        return null;
    }

    public abstract RecyclerView.ViewHolder createModuleViewHolder(ViewGroup parent);

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Exposure data is built before the base call; every attach replaces exposureItem, even
        // for holders that are not waterfall holders.
        exposeWaterfallItem(holder);
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof WaterfallFlowViewHolder) {
            // Only a waterfall detach clears the field; other detaches leave it as the last attach
            // set it.
            exposureItem = null;
        }
    }

    public void setModules(List<HomeModuleBean> modules) {
        // Reset even when modules is null; that early return keeps the old list and does not
        // notify.
        productCount = 0;
        if (modules == null) {
            return;
        }
        if (this.modules == null) {
            this.modules = new ArrayList<>();
        } else {
            this.modules.clear();
        }
        // shouldAddModule sees null entries too; with the default it adds them, and such rows
        // report type 0 and are skipped when bound.
        for (HomeModuleBean homeModuleBean : modules) {
            if (shouldAddModule(homeModuleBean)) {
                this.modules.add(homeModuleBean);
            }
            if (homeModuleBean == null) {
                continue;
            }
            // For example, a type-8 module with 20 products sets productCount to 20; a later
            // type-8 module with a list overwrites it.
            if (homeModuleBean.getModuleType() == 8) {
                if (homeModuleBean.getSmartRecommendPrdRsp() != null) {
                    if (homeModuleBean.getSmartRecommendPrdRsp().getProductList() != null) {
                        productCount = homeModuleBean.getSmartRecommendPrdRsp().getProductList().size();
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Filter hook for subclasses; returning false keeps a module out of the rows, though a type-8
     * module still counts toward productCount.
     */
    public boolean shouldAddModule(HomeModuleBean moduleBean) {
        return true;
    }

    public void appendProducts(List<PrdRecommendDetailEntity> products) {
        if (CollectionUtilEx.isEmpty(products)) {
            return;
        }
        // Products go into the same list object the waterfall holder was bound with, and
        // notifyDataSetChanged rebinds every row so it sees the longer list; nothing is kept if no
        // type-8 row has been bound.
        if (homeRecommendResp != null) {
            List<PrdRecommendDetailEntity> prdList = homeRecommendResp.getProductList();
            prdList.addAll(products);
            homeRecommendResp.setProductList(prdList);
            notifyDataSetChanged();
        }
    }

    public final void exposeWaterfallItem(RecyclerView.ViewHolder holder) {
        // The holder's adapter position indexes modules, so the stored data is the whole
        // HomeModuleBean rather than a single product.
        exposureItem = new ExposureItem<>();
        if (holder instanceof WaterfallFlowViewHolder) {
            exposureItem.setItemView(holder.itemView);
            exposureItem.setData(modules.get(holder.getAdapterPosition()));
        }
    }

}
