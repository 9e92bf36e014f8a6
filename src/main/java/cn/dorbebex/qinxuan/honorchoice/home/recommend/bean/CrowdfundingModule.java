/*
 * Pairs a list of CrowdfundingBean items with a TitleBean heading, adding both to what
 * ActivityBaseBean provides; the values are only stored and returned.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.bean;

import cn.dorbebex.qinxuan.crowdfunding.bean.CrowdfundingBean;

import com.hihonor.honorchoice.basic.entity.ActivityBaseBean;

import java.util.List;

public class CrowdfundingModule extends ActivityBaseBean {
    /**
     * Not copied on set or get, so callers share the same list instance.
     */
    private List<CrowdfundingBean> crowdfundingList;

    private TitleBean titleBean;

    public List<CrowdfundingBean> getCrowdfundingList() {
        return crowdfundingList;
    }

    public TitleBean getTitleBean() {
        return titleBean;
    }

    public void setCrowdfundingList(List<CrowdfundingBean> crowdfundingList) {
        this.crowdfundingList = crowdfundingList;
    }

    public void setTitleBean(TitleBean titleBean) {
        this.titleBean = titleBean;
    }

}
