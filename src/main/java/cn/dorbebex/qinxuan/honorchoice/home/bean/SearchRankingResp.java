/*
 * Wraps one page of search ranking results: the entries plus page number, page size, total count
 * and sid, on top of the common fields from BaseMcpResp. The accessors store and return values
 * unchanged.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import com.hihonor.honorchoice.basic.entity.BaseMcpResp;

import java.util.List;

public class SearchRankingResp extends BaseMcpResp {

    private int pageNum;
    private int pageSize;
    /**
     * Stays null until set, and each element is one SearchRankingBean entry.
     */
    private List<SearchRankingBean> resultList;
    private String sid;
    private int totalCount;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<SearchRankingBean> getResultList() {
        return resultList;
    }

    public String getSid() {
        return sid;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setResultList(List<SearchRankingBean> resultList) {
        this.resultList = resultList;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * The printed prefix reads SearchRankingEntity rather than the class name, so a log search
     * needs that text.
     */
    @Override
    public String toString() {
        return "SearchRankingEntity{" +
            "pageNum=" + pageNum +
            ", pageSize=" + pageSize +
            ", resultList=" + resultList +
            ", sid='" + sid + '\'' +
            ", totalCount=" + totalCount +
            '}';
    }
}
