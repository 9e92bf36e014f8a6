/*
 * Typed view over an Android Bundle that carries feedback, file-upload, device and request fields
 * between plugin components. Each accessor reads or writes one fixed string key, so a getter and
 * the setter meant to pair with it must use identical key text. All state lives in the one Bundle
 * passed to the constructor, and setters change it in place, so any other holder of that Bundle
 * sees the writes. Missing keys fall back to a per-getter default where one is given, or else to
 * the Bundle's own defaults of 0, false or null.
 */
package com.hihonor.pluginutils;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonData implements Serializable {
    public static final long serialVersionUID = 8687635615079164757L;
    /**
     * Every accessor reads and writes this Bundle directly, so it must be non-null or each call
     * throws NullPointerException.
     */
    public Bundle bundle;

    /**
     * Wraps the given Bundle without copying it, so later writes through either reference are
     * visible to both.
     */
    public CommonData(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return this.bundle;
    }

    public int getFeedbackProbability() {
        // Filled only by the int overload of setActivityId; with no explicit default, an absent
        // key gives Bundle's 0.
        return this.bundle.getInt("FeedbackProbability");
    }

    public int getUploadNetType() {
        // Defaults to 1 when unset, unlike the other int getters, which default to -1, 0 or a
        // fixed code.
        return this.bundle.getInt("UploadNetType", 1);
    }

    public String getConfigString() {
        // String getters here pass no default, so an absent key returns null and callers must
        // null-check.
        return this.bundle.getString("ConfigString");
    }

    public int getFileStatus() {
        return this.bundle.getInt("FileStatus", 0);
    }

    public String getFileMd5() {
        return this.bundle.getString("FileMd5");
    }

    public String getFilePath() {
        return this.bundle.getString("FilePath");
    }

    public int getFileProgress() {
        // Reads the key "Progress" and treats an unset value as 100.
        return this.bundle.getInt("Progress", 100);
    }

    public String getActivityId() {
        return this.bundle.getString("ActivityId");
    }

    public int getRealTimeLogType() {
        // The key is "RealTimeLog"; -1 when unset, the same sentinel used by the id, request,
        // delete and bug getters.
        return this.bundle.getInt("RealTimeLog", -1);
    }

    public String getDescriptionDetail() {
        return this.bundle.getString("FeedbackDescriptionDetail");
    }

    public String getDescriptionSummery() {
        return this.bundle.getString("FeedbackDescriptionSummery");
    }

    public String getFakeLogList() {
        return this.bundle.getString("FakeLogList");
    }

    public long getUniqueId() {
        // -1 marks an unset id, so a stored -1 cannot be told apart from a missing key.
        return this.bundle.getLong("UniqueID", -1);
    }

    public long getTargetID() {
        return this.bundle.getLong("TargetID", -1);
    }

    public int getRequestType() {
        return this.bundle.getInt("RequestType", -1);
    }

    public int getDeleteType() {
        return this.bundle.getInt("DeleteType", -1);
    }

    public String getDeviceID() {
        return this.bundle.getString("DeviceID");
    }

    public ArrayList<String> getDeviceIDArray() {
        // Returns null when the key is absent.
        return this.bundle.getStringArrayList("DeviceIDArray");
    }

    public long[] getTargetIdArray() {
        return this.bundle.getLongArray("TargetIdArray");
    }

    public int getResponseCode() {
        // Defaults to 408 rather than 0 when no response code was stored.
        return this.bundle.getInt("ResponseCode", 408);
    }

    public String getResponseStatusDescription() {
        return this.bundle.getString("ResponseStatusDescription");
    }

    public long getBugType() {
        return this.bundle.getLong("BugType", -1);
    }

    public String getTboxHardwareBuildNumber() {
        return this.bundle.getString("TboxHardwareBuildNumber");
    }

    public String getTboxBuildNumber() {
        return this.bundle.getString("TboxBuildNumber");
    }

    public long getOccurrenceTime() {
        // Unlike the other long getters, this defaults to 0 rather than -1 when unset.
        return this.bundle.getLong("OccurrenceTime");
    }

    public String getModelNumber() {
        return this.bundle.getString("ModelNumber");
    }

    public String getBuildNumber() {
        return this.bundle.getString("BuildNumber");
    }

    public String getMacAddress() {
        return this.bundle.getString("MacAddress");
    }

    public String getProductType() {
        return this.bundle.getString("ProductType");
    }

    public String getHardwareBuildNumber() {
        return this.bundle.getString("HardwareBuildNumber");
    }

    public boolean getIsBackgroundFeedback() {
        return this.bundle.getBoolean("IsBackgroundFeedback", false);
    }

    // Stores the feedback probability despite its name.
    public void setActivityId(int feedbackProbability) {
        this.bundle.putInt("FeedbackProbability", feedbackProbability);
    }

    public void setUploadNetType(int uploadNetType) {
        this.bundle.putInt("UploadNetType", uploadNetType);
    }

    public void setConfigString(String configString) {
        this.bundle.putString("ConfigString", configString);
    }

    public void setFileStatus(int fileStatus) {
        this.bundle.putInt("FileStatus", fileStatus);
    }

    public void setFileMd5(String fileMd5) {
        this.bundle.putString("FileMd5", fileMd5);
    }

    public void setFilePath(String filePath) {
        this.bundle.putString("FilePath", filePath);
    }

    public void setFileProgress(int progress) {
        this.bundle.putInt("Progress", progress);
    }

    /**
     * This String overload is the one that fills the ActivityId key read by getActivityId; an int
     * argument selects the other overload, which writes FeedbackProbability instead.
     */
    public void setActivityId(String activityId) {
        this.bundle.putString("ActivityId", activityId);
    }

    public void setRealTimeLogType(int realTimeLogType) {
        this.bundle.putInt("RealTimeLog", realTimeLogType);
    }

    public void setDescriptionDetail(String descriptionDetail) {
        this.bundle.putString("FeedbackDescriptionDetail", descriptionDetail);
    }

    public void setDescriptionSummery(String descriptionSummery) {
        this.bundle.putString("FeedbackDescriptionSummery", descriptionSummery);
    }

    public void setFakeLogList(String fakeLogList) {
        this.bundle.putString("FakeLogList", fakeLogList);
    }

    public void setUniqueId(long uniqueId) {
        this.bundle.putLong("UniqueID", uniqueId);
    }

    public void setTargetID(long targetID) {
        this.bundle.putLong("TargetID", targetID);
    }

    public void setRequestType(int requestType) {
        this.bundle.putInt("RequestType", requestType);
    }

    public void setDeleteType(int deleteType) {
        this.bundle.putInt("DeleteType", deleteType);
    }

    public void setDeviceID(String deviceID) {
        this.bundle.putString("DeviceID", deviceID);
    }

    public void setDeviceIDArray(ArrayList<String> deviceIDArray) {
        this.bundle.putStringArrayList("DeviceIDArray", deviceIDArray);
    }

    public void setTargetIdArray(long[] targetIdArray) {
        this.bundle.putLongArray("TargetIdArray", targetIdArray);
    }

    public void setResponseCode(int responseCode) {
        this.bundle.putInt("ResponseCode", responseCode);
    }

    public void setResponseStatusDescription(String responseStatusDescription) {
        this.bundle.putString("ResponseStatusDescription", responseStatusDescription);
    }

    public void setBugType(long bugType) {
        this.bundle.putLong("BugType", bugType);
    }

    public void setTboxHardwareBuildNumber(String tboxHardwareBuildNumber) {
        this.bundle.putString("TboxHardwareBuildNumber", tboxHardwareBuildNumber);
    }

    public void setTboxBuildNumber(String tboxBuildNumber) {
        this.bundle.putString("TboxBuildNumber", tboxBuildNumber);
    }

    public void setOccurrenceTime(long occurrenceTime) {
        this.bundle.putLong("OccurrenceTime", occurrenceTime);
    }

    public void setModelNumber(String modelNumber) {
        this.bundle.putString("ModelNumber", modelNumber);
    }

    public void setBuildNumber(String buildNumber) {
        this.bundle.putString("BuildNumber", buildNumber);
    }

    public void setMacAddress(String macAddress) {
        this.bundle.putString("MacAddress", macAddress);
    }

    public void setProductType(String productType) {
        this.bundle.putString("ProductType", productType);
    }

    public void setHardwareBuildNumber(String hardwareBuildNumber) {
        this.bundle.putString("HardwareBuildNumber", hardwareBuildNumber);
    }

    public void setIsBackgroundFeedback(boolean isBackgroundFeedback) {
        this.bundle.putBoolean("IsBackgroundFeedback", isBackgroundFeedback);
    }

    @Override
    public CommonData clone() {
        // Returns a new wrapper around the same Bundle rather than a copy, so setters on either
        // object affect both.
        return new CommonData(this.bundle);
    }
}
