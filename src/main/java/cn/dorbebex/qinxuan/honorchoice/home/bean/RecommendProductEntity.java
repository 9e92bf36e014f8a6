/*
 * Holds one page of recommended products from a response, with its page number, position type,
 * rule id, sid and similarity result. It extends BaseMcpResp, so the common response fields come
 * with it, and each field is a plain getter/setter pair with no checks.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import com.hihonor.honorchoice.basic.entity.BaseMcpResp;

import java.util.List;

public class RecommendProductEntity extends BaseMcpResp {

    private int pageNum;
    private int positionType;
    /**
     * Stays null until set, so check it before iterating. The setter stores the given list and the
     * getter returns that same reference.
     */
    private List<PrdRecommendDetailEntity> productDetailList;
    private String ruleId;
    private String sid;
    private int similarityResult;

    public int getPageNum() {
        return pageNum;
    }

    public int getPositionType() {
        return positionType;
    }

    public List<PrdRecommendDetailEntity> getProductDetailList() {
        return productDetailList;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getSid() {
        return sid;
    }

    public int getSimilarityResult() {
        return similarityResult;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public void setProductDetailList(List<PrdRecommendDetailEntity> productDetailList) {
        this.productDetailList = productDetailList;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSimilarityResult(int similarityResult) {
        this.similarityResult = similarityResult;
    }
}
