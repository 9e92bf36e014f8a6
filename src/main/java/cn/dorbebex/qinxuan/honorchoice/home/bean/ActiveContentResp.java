/*
 * Paged response that extends BaseMcpResp: an sid, the ActiveModel results of one page, that
 * page's number and the overall total count.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import com.hihonor.honorchoice.basic.entity.BaseMcpResp;

import java.util.List;

public class ActiveContentResp extends BaseMcpResp {
    private String sid;
    private List<ActiveModel> resultList;
    private int pageNum;
    private int totalCount;

    public int getPageNum() {
        return pageNum;
    }

    public List<ActiveModel> getResultList() {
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

    public void setResultList(List<ActiveModel> resultList) {
        this.resultList = resultList;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * resultList prints through the list's own toString, so each ActiveModel appears in Object's
     * default form, since that class declares no toString.
     */
    @Override
    public String toString() {
        return "ActiveContentResp{" +
                "sid='" + sid + '\'' +
                ", resultList=" + resultList +
                ", pageNum=" + pageNum +
                ", totalCount=" + totalCount +
                '}';
    }
}
