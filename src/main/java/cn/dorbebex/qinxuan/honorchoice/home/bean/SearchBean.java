/*
 * Carries a search result page: the goods list with its pager, a recommendation list with its rule
 * id and sid, and the product labels offered for filtering. Values pass through the accessors
 * unchanged, though some accessor names differ from their fields.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import cn.dorbebex.qinxuan.search.searchfilter.ProductLabel;

import com.hihonor.honorchoice.basic.entity.BaseBean;

import java.util.List;

public class SearchBean extends BaseBean {
    private PagersBean pagers;
    private List<GoodsBean> lists;
    private List<PrdRecommendDetailEntity> recommendList;
    private String ruleId;
    private String sId;

    private List<ProductLabel> labelList;

    public List<ProductLabel> getLabelList() {
        return labelList;
    }

    public List<GoodsBean> getLists() {
        return lists;
    }

    /**
     * Reads the pagers field, yet the setter is named setPagers, so the getter and setter
     * spellings differ.
     */
    public PagersBean getPager() {
        return pagers;
    }

    public List<PrdRecommendDetailEntity> getRecommendList() {
        return recommendList;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getsId() {
        return sId;
    }

    public void setLabelList(List<ProductLabel> labelList) {
        this.labelList = labelList;
    }

    /**
     * Singular name for the lists field, so it does not pair with getLists.
     */
    public void setList(List<GoodsBean> lists) {
        this.lists = lists;
    }

    public void setPagers(PagersBean pagers) {
        this.pagers = pagers;
    }

    public void setRecommendList(List<PrdRecommendDetailEntity> recommendList) {
        this.recommendList = recommendList;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    /**
     * Prints only pagers and lists, so the recommendation, rule id, sid and label fields never
     * reach the log.
     */
    @Override
    public String toString() {
        return "SearchBean{" +
            "pagers=" + pagers +
            ", lists=" + lists +
            '}';
    }
}
