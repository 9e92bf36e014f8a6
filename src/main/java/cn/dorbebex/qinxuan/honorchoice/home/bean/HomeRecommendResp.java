/*
 * Holds the reply to a recommendation request: a list of PrdRecommendDetailEntity products, a list
 * of hot words, paging numbers and status values. code and success are stored independently, so
 * nothing here keeps them consistent with each other. The numeric fields are primitives and read 0
 * when never set. The two lists and the strings read null in that case, so callers iterating
 * productList or hotWordList need a null check.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import java.util.List;

public class HomeRecommendResp {
   private int code;
   private List<String> hotWordList;
   private int pageNum;
   private List<PrdRecommendDetailEntity> productList;
   private String ruleId;
   private String sid;
   private int similarityResult;
   /**
    * size is a stored number, not derived from productList, so it and productList.size() can
    * disagree.
    */
   private int size;
   /**
    * A plain stored flag. Nothing here derives it from code.
    */
   private boolean success;
   private int wordType;

   public int getCode() {
      return this.code;
   }

   public List<String> getHotWordList() {
      return this.hotWordList;
   }

   public int getPageNum() {
      return this.pageNum;
   }

   public List<PrdRecommendDetailEntity> getProductList() {
      return this.productList;
   }

   public String getRuleId() {
      return this.ruleId;
   }

   public String getSid() {
      return this.sid;
   }

   public int getSimilarityResult() {
      return this.similarityResult;
   }

   public int getSize() {
      return this.size;
   }

   public int getWordType() {
      return this.wordType;
   }

   public boolean isSuccess() {
      return this.success;
   }

   public void setCode(int code) {
      this.code = code;
   }

   public void setHotWordList(List<String> hotWordList) {
      this.hotWordList = hotWordList;
   }

   public void setPageNum(int pageNum) {
      this.pageNum = pageNum;
   }

   public void setProductList(List<PrdRecommendDetailEntity> productList) {
      this.productList = productList;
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

   public void setSize(int size) {
      this.size = size;
   }

   public void setSuccess(boolean success) {
      this.success = success;
   }

   public void setWordType(int wordType) {
      this.wordType = wordType;
   }
}
