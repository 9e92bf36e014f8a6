/*
 * Shared header for strategy payloads: child user id, parent user id and device id, kept as
 * Gson-exposed strings that subclasses inherit. initStrategyHead fills all three at once through
 * the setters, and toString prints a masked form of the two user ids.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;

public class BaseStrategyInfo {
   @Expose
   @SerializedName("childUserId")
   private String mChildUserId;
   @Expose
   @SerializedName("deviceId")
   private String mDeviceId;
   @Expose
   @SerializedName("parentUserId")
   private String mParentUserId;

   public String getChildUserId() {
      return this.mChildUserId;
   }

   public String getDeviceId() {
      return this.mDeviceId;
   }

   public String getParentUserId() {
      return this.mParentUserId;
   }

   /**
    * Parameter order is child, parent, device; if the arguments are swapped, the values are stored
    * under the wrong JSON keys.
    */
   public void initStrategyHead(String childUserId, String parentUserId, String deviceId) {
      this.setChildUserId(childUserId);
      this.setParentUserId(parentUserId);
      this.setDeviceId(deviceId);
   }

   public void setChildUserId(String childUserId) {
      this.mChildUserId = childUserId;
   }

   public void setDeviceId(String deviceId) {
      this.mDeviceId = deviceId;
   }

   public void setParentUserId(String parentUserId) {
      this.mParentUserId = parentUserId;
   }

   @Override
   public String toString() {
      // Only the two user ids appear, each passed through StringUtils2.maskExceptLast4 first; the
      // device id is not printed.
      StringBuilder builder = new StringBuilder();
      builder.append("childUserId:");
      builder.append(StringUtils2.maskExceptLast4(this.mChildUserId));
      builder.append(", parentUserId");
      builder.append(StringUtils2.maskExceptLast4(this.mParentUserId));
      return builder.toString();
   }
}
