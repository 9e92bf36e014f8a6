/*
 * Bundles several usage reports into one Gson-mapped object: two maps from string keys to lists of
 * long values, two lists of AppUsageTrack entries, a list of integer lists, and single nested
 * objects for sight posture, child record and extra app usage data. The class only stores and
 * hands back these references; getters return the same instances that were set or deserialized, so
 * changes a caller makes to a returned map or list show up in this object.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class UsageStatInfo {
    private static final String TAG = "UsageStatInfo";

    /**
     * Each key maps to a list of long values; the list length and what each position holds are
     * decided by whoever fills the map and are not checked here.
     */
    @Expose
    @SerializedName("phoneUsage")
    private Map<String, List<Long>> mPhoneUsage;

    @Expose
    @SerializedName("appUsage")
    private Map<String, List<Long>> mAppUsage;

    /**
     * appUsageTrack and appUsageTrackExtend share the AppUsageTrack element type but arrive under
     * separate JSON keys and are never merged in this class.
     */
    @Expose
    @SerializedName("appUsageTrack")
    private List<AppUsageTrack> mAppUsageTrack;

    @Expose
    @SerializedName("appUsageTrackExtend")
    private List<AppUsageTrack> mAppUsageTrackExtend;

    /**
     * The JSON key is sightPostureImInfo, while the field and its accessors drop the Im.
     */
    @Expose
    @SerializedName("sightPostureImInfo")
    private SightPostureInfo mSightPostureInfo;

    @Expose
    @SerializedName("childRecord")
    private ChildRecordInfo mChildRecordInfo;

    /**
     * Nested lists of integers with no enforced shape, so inner lists may differ in length or be
     * null.
     */
    @Expose
    @SerializedName("sightProtect")
    private List<List<Integer>> mSightProtect;

    @Expose
    @SerializedName("appUsageExtra")
    private AppUsageExtraInfo mAppUsageExtra;

    public Map<String, List<Long>> getAppUsage() {
        return mAppUsage;
    }

    public AppUsageExtraInfo getAppUsageExtra() {
        return mAppUsageExtra;
    }

    public List<AppUsageTrack> getAppUsageTrack() {
        return mAppUsageTrack;
    }

    public List<AppUsageTrack> getAppUsageTrackExtend() {
        return mAppUsageTrackExtend;
    }

    public ChildRecordInfo getChildRecordInfo() {
        return mChildRecordInfo;
    }

    public Map<String, List<Long>> getPhoneUsage() {
        return mPhoneUsage;
    }

    public SightPostureInfo getSightPostureInfo() {
        return mSightPostureInfo;
    }

    public List<List<Integer>> getSightProtect() {
        return mSightProtect;
    }

    public void setAppUsage(Map<String, List<Long>> appUsage) {
        mAppUsage = appUsage;
    }

    public void setAppUsageExtra(AppUsageExtraInfo appUsageExtra) {
        mAppUsageExtra = appUsageExtra;
    }

    public void setAppUsageTrack(List<AppUsageTrack> appUsageTrack) {
        mAppUsageTrack = appUsageTrack;
    }

    public void setAppUsageTrackExtend(List<AppUsageTrack> appUsageTrackExtend) {
        mAppUsageTrackExtend = appUsageTrackExtend;
    }

    public void setChildRecordInfo(ChildRecordInfo childRecordInfo) {
        mChildRecordInfo = childRecordInfo;
    }

    public void setPhoneUsage(Map<String, List<Long>> phoneUsage) {
        mPhoneUsage = phoneUsage;
    }

    public void setSightPostureInfo(SightPostureInfo sightPostureInfo) {
        mSightPostureInfo = sightPostureInfo;
    }

    public void setSightProtect(List<List<Integer>> sightProtect) {
        mSightProtect = sightProtect;
    }

    @Override
    public String toString() {
        // Prints each map, list and nested object through its own toString, giving null for unset
        // fields; mSightProtect is not part of the output.
        return "phoneUsage:" + mPhoneUsage + ", appUsage" + mAppUsage
                + ", appUsageTrack " + mAppUsageTrack + ", SightPostureInfo "
                + mSightPostureInfo + ", mChildRecordInfo " + mChildRecordInfo
                + ", mAppUsageExtra " + mAppUsageExtra
                + ", mAppUsageTrackExtend" + mAppUsageTrackExtend;
    }


}
