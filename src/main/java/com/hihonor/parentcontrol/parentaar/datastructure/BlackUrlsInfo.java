/*
 * Holds a blocked URL list, an allowed URL list and an integer browser restriction type for a
 * strategy, with the child, parent and device header inherited from BaseStrategyInfo.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlackUrlsInfo extends BaseStrategyInfo {
   @Expose
   @SerializedName("blackUrlList")
   private List<String> mBlackUrlList;
   @Expose
   @SerializedName("browserRestrictType")
   private int mBrowserRestrictType;
   @Expose
   @SerializedName("whiteUrlList")
   private List<String> mWhiteUrlList;

   public List<String> getBlackUrlList() {
      return this.mBlackUrlList;
   }

   public int getBrowserRestrictType() {
      return this.mBrowserRestrictType;
   }

   public List<String> getWhiteUrlList() {
      return this.mWhiteUrlList;
   }

   public void setBlackUrlList(List<String> blackUrlList) {
      this.mBlackUrlList = blackUrlList;
   }

   public void setWhiteUrlList(List<String> whiteUrlList) {
      this.mWhiteUrlList = whiteUrlList;
   }

   /**
    * The setter for the restriction type is named setmBrowserRestrictType, so callers and any
    * name-based tooling must use that exact name.
    */
   public void setmBrowserRestrictType(int browserRestrictType) {
      this.mBrowserRestrictType = browserRestrictType;
   }
}
