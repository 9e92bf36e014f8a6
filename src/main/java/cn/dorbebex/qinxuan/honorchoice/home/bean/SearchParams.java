/*
 * Collects the parameters of one product search request: keyword, paging, sort field and type,
 * filter strings such as price label and screen params, channel and terminal details, and an
 * optional nested recommendation request. Each setter stores its value as given with no checks, so
 * the caller decides which combination is sent.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

public class SearchParams {

    private String couponBatchCode;
    private String keyword;
    /**
     * Boxed so it can stay null when no page has been set, unlike pageSize.
     */
    private Integer pageNum;
    /**
     * Primitive, so an unset size reads as 0 rather than null.
     */
    private int pageSize;
    private String personalizeSearch;
    private String priceLabel;
    /**
     * Kept by reference, so changes made to the nested request after setting it show up here too.
     */
    private GetRecommendProductReq recommendProductReq;
    private String screenParams;
    private String searchChannel;
    private String searchFlag;
    private String searchSortField;
    private String searchSortType;
    private String terminalType;
    private String tid;
    private String virtualCategoryId;

    public String getCouponBatchCode() {
        return couponBatchCode;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPersonalizeSearch() {
        return this.personalizeSearch;
    }

    public String getPriceLabel() {
        return this.priceLabel;
    }

    public GetRecommendProductReq getRecommendProductReq() {
        return this.recommendProductReq;
    }

    public String getScreenParams() {
        return screenParams;
    }

    public String getSearchChannel() {
        return this.searchChannel;
    }

    public String getSearchFlag() {
        return this.searchFlag;
    }

    public String getSearchSortField() {
        return this.searchSortField;
    }

    public String getSearchSortType() {
        return this.searchSortType;
    }

    public String getTerminalType() {
        return this.terminalType;
    }

    public String getTid() {
        return this.tid;
    }

    public String getVirtualCategoryId() {
        return virtualCategoryId;
    }

    public void setCouponBatchCode(String couponBatchCode) {
        this.couponBatchCode = couponBatchCode;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Accepts null, which leaves the page number unset.
     */
    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPersonalizeSearch(String personalizeSearch) {
        this.personalizeSearch = personalizeSearch;
    }

    public void setPriceLabel(String priceLabel) {
        this.priceLabel = priceLabel;
    }

    public void setRecommendProductReq(GetRecommendProductReq recommendProductReq) {
        this.recommendProductReq = recommendProductReq;
    }

    public void setScreenParams(String screenParams) {
        this.screenParams = screenParams;
    }

    public void setSearchChannel(String searchChannel) {
        this.searchChannel = searchChannel;
    }

    public void setSearchFlag(String searchFlag) {
        this.searchFlag = searchFlag;
    }

    public void setSearchSortField(String searchSortField) {
        this.searchSortField = searchSortField;
    }

    public void setSearchSortType(String searchSortType) {
        this.searchSortType = searchSortType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setVirtualCategoryId(String virtualCategoryId) {
        this.virtualCategoryId = virtualCategoryId;
    }

    /**
     * Prints only the keyword, paging, sort, search flag, virtual category and channel. The coupon
     * code, personalize flag, price label, screen params, terminal type, tid and nested request
     * are left out, so they never appear in logs built from this string.
     */
    @Override
    public String toString() {
        return "SearchParams{" +
            "keyword='" + keyword + '\'' +
            ", pageSize=" + pageSize +
            ", pageNum=" + pageNum +
            ", searchSortField='" + searchSortField + '\'' +
            ", searchSortType='" + searchSortType + '\'' +
            ", searchFlag='" + searchFlag + '\'' +
            ", virtualCategoryId='" + virtualCategoryId + '\'' +
            ", searchChannel='" + searchChannel + '\'' +
            '}';
    }
}
