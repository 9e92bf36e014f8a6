/*
 * Holds the per-app and per-group time limits of a strategy as four Gson-mapped lists, on top of
 * the child, parent and device header inherited from BaseStrategyInfo. Two of the lists hold plain
 * entries and two hold entries that also carry a date string. Each nested entry type has an
 * isInvalid check that callers can run on an entry before applying it. The getters and setters
 * hand whole lists over by reference.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppLimitInfo extends BaseStrategyInfo {
   private static final String TAG = "AppLimitInfo";
   /**
    * Only fields marked with Expose take part when Gson is built to require that annotation. A key
    * missing from the JSON leaves its list null, so callers must null-check each getter's result
    * before iterating, and this holds for all four lists.
    */
   @Expose
   @SerializedName("appTimeList")
   private List<AppTimeJson> mAppTimeList;
   @Expose
   @SerializedName("groupList")
   private List<Group> mGroupList;
   @Expose
   @SerializedName("todayAppTimeList")
   private List<TodayAppTimeJson> mTodayAppTimeList;
   @Expose
   @SerializedName("todayGroupList")
   private List<TodayGroup> mTodayGroupList;

   public List<AppLimitInfo.AppTimeJson> getAppTimeList() {
      return this.mAppTimeList;
   }

   public List<AppLimitInfo.Group> getGroupList() {
      return this.mGroupList;
   }

   public List<AppLimitInfo.TodayAppTimeJson> getTodayAppTimeList() {
      return this.mTodayAppTimeList;
   }

   public List<AppLimitInfo.TodayGroup> getTodayGroupList() {
      return this.mTodayGroupList;
   }

   public void setAppTimeList(List<AppLimitInfo.AppTimeJson> appTimeList) {
      this.mAppTimeList = appTimeList;
   }

   public void setGroupList(List<AppLimitInfo.Group> groupList) {
      this.mGroupList = groupList;
   }

   public void setTodayAppTimeList(List<AppLimitInfo.TodayAppTimeJson> todayAppTimeList) {
      this.mTodayAppTimeList = todayAppTimeList;
   }

   public void setTodayGroupList(List<AppLimitInfo.TodayGroup> todayGroupList) {
      this.mTodayGroupList = todayGroupList;
   }

   /**
    * One app's limit entry: a package name, a limit time and an int type that isInvalid does not
    * look at.
    */
   public static class AppTimeJson {
      @Expose
      @SerializedName("limitTime")
      private int mLimitTime;
      @Expose
      @SerializedName("packageName")
      private String mPackageName;
      @Expose
      @SerializedName("type")
      private int mType;

      public int getLimitTime() {
         return this.mLimitTime;
      }

      public String getPackageName() {
         return this.mPackageName;
      }

      public int getType() {
         return this.mType;
      }

      /**
       * Invalid when the package name is null or empty or the limit is negative, and a limit of 0
       * counts as valid. For example packageName "a" with limitTime -1 returns true, and with
       * limitTime 0 returns false.
       */
      public boolean isInvalid() {
         if (!TextUtils.isEmpty(this.mPackageName)) {
            if (this.mLimitTime < 0) {
               return true;
            }
         } else {
            return true;
         }

         return false;
      }

      public void setLimitTime(int limitTime) {
         this.mLimitTime = limitTime;
      }

      public void setPackageName(String packageName) {
         this.mPackageName = packageName;
      }

      public void setType(int type) {
         this.mType = type;
      }
   }

   /**
    * A named set of package-name strings sharing one limit time, with an id and a group type that
    * isInvalid ignores.
    */
   public static class Group {
      @Expose
      @SerializedName("appList")
      private List<String> mAppList;
      @Expose
      @SerializedName("groupId")
      private int mGroupId;
      @Expose
      @SerializedName("groupName")
      private String mGroupName;
      @Expose
      @SerializedName("groupType")
      private int mGroupType;
      @Expose
      @SerializedName("limitTime")
      private int mLimitTime;

      public List<String> getAppList() {
         return this.mAppList;
      }

      public int getGroupId() {
         return this.mGroupId;
      }

      public String getGroupName() {
         return this.mGroupName;
      }

      public int getGroupType() {
         return this.mGroupType;
      }

      public int getLimitTime() {
         return this.mLimitTime;
      }

      /**
       * Returns false only when the name is non-empty, the app list is non-null and non-empty, and
       * the limit time is zero or more; every other path returns true. For example name "g" with
       * an empty app list reaches the appCount check with 0 and returns true.
       */
      public boolean isInvalid() {
         String groupName;
         // An empty name is folded into null here, so the single null check below covers both null
         // and empty.
         if (!TextUtils.isEmpty(this.mGroupName)) {
            groupName = this.mGroupName;
         } else {
            groupName = null;
         }

         if (groupName == null) {
            return true;
         } else {
            label38: {
               groupName = this.mGroupName;
               if (groupName == null) {
                  return true;
               }

               // A null list skips the whole block and reaches the final return true, the same
               // result as an empty list.
               List appList = this.mAppList;
               if (appList != null) {
                  int appCount;
                  label34: {
                     appCount = appList.size();
                     if (groupName != null) {
                        if (groupName.length() != 0) {
                           break label34;
                        }
                     }

                     return true;
                  }

                  if (appCount != 0) {
                     // A negative limit breaks out of label38 to the outer return true.
                     if (this.mLimitTime >= 0) {
                        return false;
                     }
                     break label38;
                  }
               }

               return true;
            }

            return true;
         }
      }

      public void setAppList(List<String> appList) {
         this.mAppList = appList;
      }

      public void setGroupId(int groupId) {
         this.mGroupId = groupId;
      }

      public void setGroupName(String groupName) {
         this.mGroupName = groupName;
      }

      public void setGroupType(int groupType) {
         this.mGroupType = groupType;
      }

      public void setLimitTime(int limitTime) {
         this.mLimitTime = limitTime;
      }
   }

   /**
    * Like AppTimeJson but with a date string in place of a type; the date is stored as given and
    * isInvalid does not check it.
    */
   public static class TodayAppTimeJson {
      @Expose
      @SerializedName("date")
      private String mDate;
      @Expose
      @SerializedName("limitTime")
      private int mLimitTime;
      @Expose
      @SerializedName("packageName")
      private String mPackageName;

      public String getDate() {
         return this.mDate;
      }

      public int getLimitTime() {
         return this.mLimitTime;
      }

      public String getPackageName() {
         return this.mPackageName;
      }

      /**
       * Same rule as AppTimeJson.isInvalid: a null or empty package name, or a negative limit,
       * makes the entry invalid.
       */
      public boolean isInvalid() {
         if (!TextUtils.isEmpty(this.mPackageName)) {
            if (this.mLimitTime < 0) {
               return true;
            }
         } else {
            return true;
         }

         return false;
      }

      public void setDate(String date) {
         this.mDate = date;
      }

      public void setLimitTime(int limitTime) {
         this.mLimitTime = limitTime;
      }

      public void setPackageName(String packageName) {
         this.mPackageName = packageName;
      }
   }

   /**
    * Carries a group id, a limit time and a date string; nothing here looks up the Group that has
    * that id.
    */
   public static class TodayGroup {
      @Expose
      @SerializedName("date")
      private String mDate;
      @Expose
      @SerializedName("groupId")
      private int mGroupId;
      @Expose
      @SerializedName("limitTime")
      private int mLimitTime;

      public String getDate() {
         return this.mDate;
      }

      public int getGroupId() {
         return this.mGroupId;
      }

      public int getLimitTime() {
         return this.mLimitTime;
      }

      /**
       * Invalid when either the group id or the limit time is negative; zero is valid for both,
       * and the date is not examined. For example groupId 0 with limitTime 30 returns false, while
       * groupId -1 returns true.
       */
      public boolean isInvalid() {
         boolean invalid;
         if (this.mGroupId >= 0 && this.mLimitTime >= 0) {
            invalid = false;
         } else {
            invalid = true;
         }

         return invalid;
      }

      public void setDate(String date) {
         this.mDate = date;
      }

      public void setGroupId(int groupId) {
         this.mGroupId = groupId;
      }

      public void setLimitTime(int limitTime) {
         this.mLimitTime = limitTime;
      }
   }
}
