/*
 * Carries a list of durations, each copied from a DailyTimeRule's total time, rule name and days,
 * on top of the child, parent and device header inherited from BaseStrategyInfo. The outer
 * toString prints each list entry through Duration.toString.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.data.DailyTimeRule;

import java.util.List;

public class AvailableDurationsInfo extends BaseStrategyInfo {
   @Expose
   @SerializedName("durations")
   private List<Duration> mDurations;

   public List<AvailableDurationsInfo.Duration> getDurations() {
      return this.mDurations;
   }

   public void setDurations(List<AvailableDurationsInfo.Duration> durations) {
      this.mDurations = durations;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("durations:");
      builder.append(this.mDurations);
      return builder.toString();
   }

   public static class Duration {
      @Expose
      @SerializedName("days")
      private String mDays;
      @Expose
      @SerializedName("duration")
      private int mDuration;
      @Expose
      @SerializedName("ruleName")
      private String mRuleName;

      /**
       * A null rule does not throw: duration stays 0 and the name and days stay null. Such an
       * entry looks the same as one built from a rule that had those values.
       */
      public Duration(DailyTimeRule rule) {
         if (rule != null) {
            this.mDuration = rule.getTotalTime();
            this.mRuleName = rule.getRuleName();
            this.mDays = rule.getDays();
         }

      }

      public String getDays() {
         return this.mDays;
      }

      public int getDuration() {
         return this.mDuration;
      }

      public String getRuleName() {
         return this.mRuleName;
      }

      public void setDays(String days) {
         this.mDays = days;
      }

      public void setDuration(int duration) {
         this.mDuration = duration;
      }

      public void setRuleName(String ruleName) {
         this.mRuleName = ruleName;
      }

      @Override
      public String toString() {
         // For a duration of 60, name r and days d this gives duration:60, ruleName:r, days:d.
         StringBuilder builder = new StringBuilder();
         builder.append("duration:");
         builder.append(this.mDuration);
         builder.append(", ruleName:");
         builder.append(this.mRuleName);
         builder.append(", days:");
         builder.append(this.mDays);
         return builder.toString();
      }
   }
}
