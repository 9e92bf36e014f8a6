/*
 * Value object for a convention rule: daily available-time rules, deactivation-time rules and a
 * list of restricted apps, plus the parent uid and a creation time. The lists are stored and
 * returned by reference, so callers share them with this object.
 */
package com.hihonor.parentcontrol.parentaar.data;

import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;

import java.util.List;

/**
 * convention rule
 *
 */
public class ConventionRule {

    /**
     * available time list
     */
    private List<DailyTimeRule> availableTimeList;

    /**
     * deactivation time list
     */
    private List<DeactivationTimeRule> deactivationTimeList;

    /**
     * restrict app list
     */
    private List<String> restrictAppList;

    /**
     * toString shows this only after StringUtils2.maskExceptLast4, not as stored; getParentUid
     * returns the stored value.
     */
    private String parentUid;

    /**
     * the convention create time
     */
    private long createTime;

    public List<DailyTimeRule> getAvailableTimeList() {
        return availableTimeList;
    }

    public List<DeactivationTimeRule> getDeactivationTimeList() {
        return deactivationTimeList;
    }

    public void setRestrictAppList(List<String> restrictAppList) {
        this.restrictAppList = restrictAppList;
    }

    public void setAvailableTimeList(List<DailyTimeRule> availableTimeList) {
        this.availableTimeList = availableTimeList;
    }

    public void setDeactivationTimeList(List<DeactivationTimeRule> deactivationTimeList) {
        this.deactivationTimeList = deactivationTimeList;
    }

    public String getParentUid() {
        return parentUid;
    }

    public void setParentUid(String parentUid) {
        this.parentUid = parentUid;
    }

    public List<String> getRestrictAppList() {
        return restrictAppList;
    }

    @Override
    public String toString() {
        // The three lists print through their own toString, so nested rule objects appear in
        // whatever form they define.
        return "ConventionRule{" +
                "availableTimeList=" + availableTimeList +
                ", deactivationTimeList=" + deactivationTimeList +
                ", restrictAppList=" + restrictAppList +
                ", parentUid='" + StringUtils2.maskExceptLast4(parentUid) + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
