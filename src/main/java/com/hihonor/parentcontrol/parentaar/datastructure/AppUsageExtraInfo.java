/*
 * Gson-mapped container for usage statistics: a two-level map from string keys to lists of long
 * values, a long cycle time, a list of ignored strings, and two string-to-integer maps for apps
 * and for groups. The setters store the caller's collections by reference, and the getters return
 * them the same way.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class AppUsageExtraInfo {
   /**
    * The JSON keys for the map and list fields keep the m prefix while cycleTime does not, so
    * renaming any of them changes the stored or exchanged JSON format.
    */
   @Expose
   @SerializedName("mAppUsageExtraInfo")
   private Map<String, Map<String, List<Long>>> mAppUsageExtraInfo;
   @Expose
   @SerializedName("cycleTime")
   private long mCycleTime;
   @Expose
   @SerializedName("mIgnoredAppList")
   private List<String> mIgnoredAppList;
   @Expose
   @SerializedName("mRestrictAppStat")
   private Map<String, Integer> mRestrictAppStat;
   @Expose
   @SerializedName("mRestrictGroupStat")
   private Map<String, Integer> mRestrictGroupStat;

   public Map<String, Map<String, List<Long>>> getAppUsageExtraInfo() {
      return this.mAppUsageExtraInfo;
   }

   public long getCycleTime() {
      return this.mCycleTime;
   }

   public List<String> getIgnoredAppList() {
      return this.mIgnoredAppList;
   }

   public Map<String, Integer> getRestrictAppStat() {
      return this.mRestrictAppStat;
   }

   public Map<String, Integer> getRestrictGroupStat() {
      return this.mRestrictGroupStat;
   }

   public void setAppUsageExtraInfo(Map<String, Map<String, List<Long>>> appUsageExtraInfo) {
      this.mAppUsageExtraInfo = appUsageExtraInfo;
   }

   public void setCycleTime(long cycleTime) {
      this.mCycleTime = cycleTime;
   }

   public void setIgnoredAppList(List<String> ignoredAppList) {
      this.mIgnoredAppList = ignoredAppList;
   }

   public void setRestrictAppStat(Map<String, Integer> restrictAppStat) {
      this.mRestrictAppStat = restrictAppStat;
   }

   public void setRestrictGroupStat(Map<String, Integer> restrictGroupStat) {
      this.mRestrictGroupStat = restrictGroupStat;
   }

   @Override
   public String toString() {
      // Each label is followed directly by its value with no separator between fields, and a null
      // collection prints as null. mIgnoredAppList is left out.
      StringBuilder builder = new StringBuilder();
      builder.append("mAppUsageExtraInfo : ");
      builder.append(this.mAppUsageExtraInfo);
      builder.append("mCycleTime : ");
      builder.append(this.mCycleTime);
      builder.append("mRestrictAppStat : ");
      builder.append(this.mRestrictAppStat);
      builder.append("mRestrictGroupStat : ");
      builder.append(this.mRestrictGroupStat);
      return builder.toString();
   }
}
