/*
 * Wraps a list of crowdfunding items with a getter and setter; the list stays null until set.
 */
package cn.dorbebex.qinxuan.crowdfunding.bean;

import com.hihonor.honorchoice.basic.entity.ActivityBaseBean;

import java.util.List;

public class CrowdFundingListBean extends ActivityBaseBean {

    private List<CrowdfundingBean> crowdfundingList;

    public List<CrowdfundingBean> getCrowdfundingList() {
        return crowdfundingList;
    }

    public void setCrowdfundingList(List<CrowdfundingBean> crowdfundingList) {
        this.crowdfundingList = crowdfundingList;
    }
}
