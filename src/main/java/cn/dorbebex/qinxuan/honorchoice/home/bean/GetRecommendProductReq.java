/*
 * Carries the parameters of a recommended-product request as a mutable bean with one getter and
 * one setter per field. Nothing is validated or derived. Each setter stores its argument as given,
 * and each getter returns the stored reference, so lists passed to setDisplayIds or setSkuCode
 * stay shared with the caller. Paging, page, platform, position and content-detail values are
 * boxed Integers, so an unset one reads back as null rather than 0, unlike the int paging fields
 * of HomeRecommendReq.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import java.util.List;

public class GetRecommendProductReq {
   private String contentDetailId;
   private Integer contentDetailType;
   private String contentType;
   private String deviceType;
   private List<String> displayIds;
   /**
    * Both flags are primitives and read false until set. Their getters keep the is prefix
    * (isDropDown, isRecommended), but their setters drop it (setDropDown, setRecommended).
    */
   private boolean isDropDown;
   private boolean isRecommended;
   /**
    * The search term is stored here but is reached only through getSearchKeyword and
    * setSearchKeyword. No accessor carries the field's own name.
    */
   private String keyword;
   /**
    * No default or bounds are applied to pageNum or pageSize, so a request that never sets them
    * carries null for both.
    */
   private Integer pageNum;
   private Integer pageSize;
   private Integer pageType;
   private Integer platformType;
   private Integer positionType;
   private String sceneId;

   private String sid;

   /**
    * A list of SKU codes, unlike the single String skuCode held by GoodsBean.
    */
   private List<String> skuCode;
   private String spuName;
   private String tid;
   private String topicId;
   private String topicTitle;

   /**
    * Leaves every reference field null and both boolean flags false, so callers fill the request
    * through the setters.
    */
   public GetRecommendProductReq() {
   }

   public String getContentDetailId() {
      return this.contentDetailId;
   }

   public Integer getContentDetailType() {
      return this.contentDetailType;
   }

   public String getContentType() {
      return this.contentType;
   }

   public String getDeviceType() {
      return this.deviceType;
   }

   public List<String> getDisplayIds() {
      return this.displayIds;
   }

   public Integer getPageNum() {
      return this.pageNum;
   }

   public Integer getPageSize() {
      return this.pageSize;
   }

   public Integer getPageType() {
      return this.pageType;
   }

   public Integer getPlatformType() {
      return this.platformType;
   }

   public Integer getPositionType() {
      return this.positionType;
   }

   public String getSceneId() {
      return this.sceneId;
   }

   public String getSearchKeyword() {
      return this.keyword;
   }

   public String getSid() {
      return this.sid;
   }

   public List<String> getSkuCode() {
      return this.skuCode;
   }

   public String getSpuName() {
      return this.spuName;
   }

   public String getTid() {
      return this.tid;
   }

   public String getTopicId() {
      return this.topicId;
   }

   public String getTopicTitle() {
      return this.topicTitle;
   }

   public boolean isDropDown() {
      return this.isDropDown;
   }

   public boolean isRecommended() {
      return this.isRecommended;
   }

   public void setContentDetailId(String contentDetailId) {
      this.contentDetailId = contentDetailId;
   }

   public void setContentDetailType(Integer contentDetailType) {
      this.contentDetailType = contentDetailType;
   }

   public void setContentType(String contentType) {
      this.contentType = contentType;
   }

   public void setDeviceType(String deviceType) {
      this.deviceType = deviceType;
   }

   public void setDisplayIds(List<String> displayIds) {
      this.displayIds = displayIds;
   }

   public void setDropDown(boolean isDropDown) {
      this.isDropDown = isDropDown;
   }

   public void setPageNum(Integer pageNum) {
      this.pageNum = pageNum;
   }

   public void setPageSize(Integer pageSize) {
      this.pageSize = pageSize;
   }

   public void setPageType(Integer pageType) {
      this.pageType = pageType;
   }

   public void setPlatformType(Integer platformType) {
      this.platformType = platformType;
   }

   public void setPositionType(Integer positionType) {
      this.positionType = positionType;
   }

   public void setRecommended(boolean isRecommended) {
      this.isRecommended = isRecommended;
   }

   public void setSceneId(String sceneId) {
      this.sceneId = sceneId;
   }

   public void setSearchKeyword(String keyword) {
      this.keyword = keyword;
   }

   public void setSid(String sid) {
      this.sid = sid;
   }

   public void setSkuCode(List<String> skuCode) {
      this.skuCode = skuCode;
   }

   public void setSpuName(String spuName) {
      this.spuName = spuName;
   }

   public void setTid(String tid) {
      this.tid = tid;
   }

   public void setTopicId(String topicId) {
      this.topicId = topicId;
   }

   public void setTopicTitle(String topicTitle) {
      this.topicTitle = topicTitle;
   }
}
