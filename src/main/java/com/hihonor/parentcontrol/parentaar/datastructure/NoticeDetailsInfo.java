package com.hihonor.parentcontrol.parentaar.datastructure;

/**
 * Details of a request notice.
 */
public class NoticeDetailsInfo {
    /**
     * No field has a Gson annotation, so a Gson mapping of this class would use these field names
     * as keys, and renaming a field would change its key.
     */
    private String requestId;

    private int requestType;

    /**
     * Held as a string, while invalidTime and useTime are longs; this class never converts one
     * form into another.
     */
    private String requestTime;

    private String packageName;

    private String appName;

    private String deviceName;

    /**
     * Primitive fields start at 0 and references at null until a setter is called.
     */
    private int deviceModelId;

    private String kidId;

    /**
     * This is the only field with the m prefix. Its accessors are getImId and setImId, and
     * toString labels it "mImId".
     */
    private String mImId;

    /**
     * processStatus and requestType are plain ints; this class defines no constants for them and
     * accepts any value.
     */
    private int processStatus;

    private int duration;

    /**
     * This class fixes no unit for invalidTime, useTime or duration, so callers must agree on one.
     */
    private long invalidTime;

    private long useTime;

    private String url;

    /**
     * Obtaining the Application Name of a Request.
     *
     * @return Requested application name.
     */
    public String getAppName() {
        return appName;
    }

    /**
     * Obtain the device model ID.
     *
     * @return Device model ID.
     */
    public int getDeviceModelId() {
        return deviceModelId;
    }

    /**
     * Obtain the applied device name.
     *
     * @return Applied device name.
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Obtain the requested duration.
     *
     * @return Duration of application.
     */
    public int getDuration() {
        return duration;
    }

    public String getImId() {
        return mImId;
    }

    /**
     * Obtain the request expiry time.
     *
     * @return Validity period for submitting applications.
     */
    public long getInvalidTime() {
        return invalidTime;
    }

    /**
     * Obtain the child ID.
     *
     * @return Child ID.
     */
    public String getKidId() {
        return kidId;
    }

    /**
     * Obtain the request package name.
     *
     * @return Request package name.
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * Obtain the request processing status.
     *
     * @return Request processing status.
     */
    public int getProcessStatus() {
        return processStatus;
    }

    /**
     * Obtaining the Request ID.
     *
     * @return Request ID.
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     * Obtain the request time.
     *
     * @return Request time.
     */
    public String getRequestTime() {
        return requestTime;
    }

    /**
     * Obtain the request type.
     *
     * @return Request type.
     */
    public int getRequestType() {
        return requestType;
    }

    /**
     * Obtain the application time.
     *
     * @return Application time.
     */
    public long getUseTime() {
        return useTime;
    }

    /**
     * Application address.
     *
     * @return Application address.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Set the name of the application.
     *
     * @param appName Name of the application.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Set the device model ID.
     *
     * @param deviceModelId Device model ID.
     */
    public void setDeviceModelId(int deviceModelId) {
        this.deviceModelId = deviceModelId;
    }

    /**
     * Set the device name.
     *
     * @param deviceName Device name.
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Application duration parameter.
     *
     * @param duration Application duration.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setImId(String imId) {
        mImId = imId;
    }

    /**
     * Setting the Request Expiry Date.
     *
     * @param invalidTime Validity period for submitting applications.
     */
    public void setInvalidTime(long invalidTime) {
        this.invalidTime = invalidTime;
    }

    /**
     * Set the child ID.
     *
     * @param kidId Child ID.
     */
    public void setKidId(String kidId) {
        this.kidId = kidId;
    }

    /**
     * Set the request package name.
     *
     * @param packageName Package name.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Set the request processing status.
     *
     * @param processStatus Request processing status.
     */
    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    /**
     * Set the request ID.
     *
     * @param requestId Request ID.
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Set the request time.
     *
     * @param requestTime Request time.
     */
    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    /**
     * Set the request type.
     *
     * @param requestType Request type.
     */
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    /**
     * Apply for request usage time.
     *
     * @param useTime Usage time.
     */
    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    /**
     * Set the application address.
     *
     * @param url Application address.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Every field is printed unmasked. A null string field shows as 'null' inside the quotes,
        // and a null number field is impossible because those fields are primitives.
        return "NoticeDetailsInfo{" + "requestId='" + requestId + '\'' + ", requestType=" + requestType
            + ", requestTime='" + requestTime + '\'' + ", packageName='" + packageName
            + '\'' + ", appName='" + appName + '\'' + ", deviceName='" + deviceName + '\''
            + ", deviceModelId=" + deviceModelId + ", kidId='" + kidId + '\'' + ", mImId='" + mImId + '\''
            + ", processStatus=" + processStatus + ", duration=" + duration + ", invalidTime="
            + invalidTime + ", useTime=" + useTime + ", url='" + url + '\'' + '}';
    }
}
