/*
 * Wraps one map from integer keys to lists of strings, stored under the JSON key mChildRecordInfo.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class ChildRecordInfo {
   @Expose
   @SerializedName("mChildRecordInfo")
   private Map<Integer, List<String>> mChildRecordInfo;

   /**
    * The getter is named getChildRecord while the setter is setChildRecordInfo. Gson writes the
    * integer keys as JSON object names and parses them back into Integer when reading.
    */
   public Map<Integer, List<String>> getChildRecord() {
      return this.mChildRecordInfo;
   }

   public void setChildRecordInfo(Map<Integer, List<String>> childRecordInfo) {
      this.mChildRecordInfo = childRecordInfo;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("mChildRecordInfo : ");
      builder.append(this.mChildRecordInfo);
      return builder.toString();
   }
}
