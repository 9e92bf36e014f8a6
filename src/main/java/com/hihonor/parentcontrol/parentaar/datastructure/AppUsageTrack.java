/*
 * Holds one usage span for a package: a name plus begin and end times as longs, all set by the
 * constructor and changeable through setters. Values are stored as given, and begin is not
 * compared with end.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppUsageTrack {
   @Expose
   @SerializedName("appBeginTime")
   private long mAppBeginTime;
   @Expose
   @SerializedName("appEndTime")
   private long mAppEndTime;
   @Expose
   @SerializedName("packageName")
   private String mPackageName;

   /**
    * Argument order is name, then begin, then end; the class declares no no-argument constructor.
    */
   public AppUsageTrack(String packageName, long appBeginTime, long appEndTime) {
      this.mPackageName = packageName;
      this.mAppBeginTime = appBeginTime;
      this.mAppEndTime = appEndTime;
   }

   public long getAppBeginTime() {
      return this.mAppBeginTime;
   }

   public long getAppEndTime() {
      return this.mAppEndTime;
   }

   public String getPackageName() {
      return this.mPackageName;
   }

   public void setAppBeginTime(long appBeginTime) {
      this.mAppBeginTime = appBeginTime;
   }

   public void setAppEndTime(long appEndTime) {
      this.mAppEndTime = appEndTime;
   }

   public void setPackageName(String packageName) {
      this.mPackageName = packageName;
   }
}
