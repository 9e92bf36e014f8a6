/*
 * Holds one category page's banner ads and sub-category tabs, and converts the ads into a carousel
 * module. toRoundcastModule copies each ad's product URL and picture URL into a new AdsBean,
 * keeping the ads' order.
 */
package cn.dorbebex.qinxuan.category.bean;

import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.AdsBean;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.HonerADInfo;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.RoundcastModule;

import com.hihonor.hshop.basic.utils.CollectionUtilEx;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailBean {

    public List<HonerADInfo> ads;

    public List<VirtualCategoryBean> categories;

    public List<HonerADInfo> getAds() {
        return ads;
    }

    public void setAds(List<HonerADInfo> ads) {
        this.ads = ads;
    }

    public List<VirtualCategoryBean> getCategories() {
        return categories;
    }

    public void setCategories(List<VirtualCategoryBean> categories) {
        this.categories = categories;
    }

    /**
     * Returns null only when ads is empty. With ads of [a, null, b] the module holds two entries,
     * for a and b; a list of only nulls yields a module with an empty list, not null.
     */
    public RoundcastModule toRoundcastModule() {
        if (CollectionUtilEx.isEmpty(ads)) {
            return null;
        }
        RoundcastModule roundcastModule = new RoundcastModule();
        List<AdsBean> roundcastModuleData = new ArrayList<>();
        for (HonerADInfo adBean : ads) {
            if (null == adBean) {
                continue;
            }
            AdsBean tempBean = new AdsBean();
            tempBean.setH5Link(adBean.getAdPrdUrl());
            tempBean.setAdsPicPath(adBean.getAdPicUrl());
            roundcastModuleData.add(tempBean);
        }
        roundcastModule.setRoundcasts(roundcastModuleData);
        return roundcastModule;
    }
}
