/*
 * Holds one page of crowdfunding items with its paging data through plain getters and setters;
 * both fields stay null until set.
 */
package cn.dorbebex.qinxuan.crowdfunding.bean;

import cn.dorbebex.qinxuan.honorchoice.home.bean.PagersBean;

import com.hihonor.honorchoice.basic.entity.ActivityBaseBean;

import java.util.List;

public class BeforeCrowdFundingListBean extends ActivityBaseBean {

    /**
     * Items of the type StayCrowdFundingAdapter displays.
     */
    private List<CrowdfundingBean> list;
    private PagersBean pagers;

    public List<CrowdfundingBean> getList() {
        return list;
    }

    public PagersBean getPagers() {
        return pagers;
    }

    public void setList(List<CrowdfundingBean> list) {
        this.list = list;
    }

    public void setPagers(PagersBean pagers) {
        this.pagers = pagers;
    }
}
