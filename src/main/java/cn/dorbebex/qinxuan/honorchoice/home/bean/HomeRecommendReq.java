/*
 * Carries the parameters of a recommendation request: device type, scene id and tid strings, a
 * recommended flag and paging values. The paging fields are primitive ints, so a request that
 * never calls setPageNum or setPageSize carries 0 for both. The flag defaults to false, and the
 * setters store values without checks.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

public class HomeRecommendReq {
   private String deviceType;
   private boolean isRecommended;
   private int pageNum;
   private int pageSize;
   private String sceneId;
   private String tid;

   public String getDeviceType() {
      return this.deviceType;
   }

   public int getPageNum() {
      return this.pageNum;
   }

   public int getPageSize() {
      return this.pageSize;
   }

   public String getSceneId() {
      return this.sceneId;
   }

   public String getTid() {
      return this.tid;
   }

   public boolean isRecommended() {
      return this.isRecommended;
   }

   public void setDeviceType(String deviceType) {
      this.deviceType = deviceType;
   }

   public void setPageNum(int pageNum) {
      this.pageNum = pageNum;
   }

   public void setPageSize(int pageSize) {
      this.pageSize = pageSize;
   }

   public void setRecommended(boolean isRecommended) {
      this.isRecommended = isRecommended;
   }

   public void setSceneId(String sceneId) {
      this.sceneId = sceneId;
   }

   public void setTid(String tid) {
      this.tid = tid;
   }
}
