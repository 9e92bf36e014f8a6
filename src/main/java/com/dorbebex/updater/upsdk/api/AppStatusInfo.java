package com.dorbebex.updater.upsdk.api;

import com.dorbebex.updater.upsdk.util.CommonUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Monitoring update progress, application status
 */
public class AppStatusInfo implements JSONable {

    /**
     * All fields start at Java defaults (0 or null) until set or read from JSON.
     */
    private int code;
    private long currentOffset;
    private String extra;
    private String message;
    private String packageName;
    private int progress;
    private int status;
    private long totalLength;

    /**
     * Get interface call return error code
     *
     * @return Interface call return error code
     */
    public int getCode() {
        return code;
    }

    /**
     * Get current download progress (bytes)
     *
     * @return Current download progress (bytes)
     */
    public long getCurrentOffset() {
        return currentOffset;
    }

    /**
     * Get internal extension information
     *
     * @return Internal extension information
     */
    public String getExtra() {
        return extra;
    }

    /**
     * Get interface calls to return messages
     *
     * @return Interface calls to return messages
     */
    public String getMessage() {
        return message;
    }

    /**
     * Get the package name of the application
     *
     * @return Package name of application
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * Get the progress value of the downloaded percentage
     *
     * @return Progress value of downloaded percentage
     */
    public int getProgress() {
        return progress;
    }

    /**
     * Obtain the current status of the application
     *
     * @return Current state of the application
     */
    public int getStatus() {
        return status;
    }

    /**
     * Get total download progress (bytes)
     *
     * @return Total download progress (bytes)
     */
    public long getTotalLength() {
        return totalLength;
    }

    /**
     * Keys match writeToJSON, so a round trip restores the values. One exception: a null
     * packageName comes back as "". If the text is not valid JSON, the constructor throws before
     * any field is assigned. The old values then remain, and the caller gets no error.
     */
    @Override
    public void readFromJSON(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            packageName = CommonUtils2.getJsonString(jsonObject, "packageName");
            status = CommonUtils2.getJsonInt(jsonObject, "status");
            currentOffset = CommonUtils2.getJsonLong(jsonObject, "currentOffset");
            totalLength = CommonUtils2.getJsonLong(jsonObject, "totalLength");
            progress = CommonUtils2.getJsonInt(jsonObject, "progress");
            code = CommonUtils2.getJsonInt(jsonObject, "code");
            message = CommonUtils2.getJsonString(jsonObject, "message");
            extra = CommonUtils2.getJsonString(jsonObject, "extra");
        } catch (JSONException ignore) {
        }
    }

    /**
     * Sets the interface call return error code
     *
     * @param code Interface call return error code
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Set current progress
     *
     * @param currentOffset Current progress (in bytes)
     */
    public void setCurrentOffset(long currentOffset) {
        this.currentOffset = currentOffset;
    }

    /**
     * Set the extension information inside the interface
     *
     * @param extra Extension information inside the interface
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Set interface call return error message
     *
     * @param message Interface call return error message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Set the package name of the application
     *
     * @param packageName Package name of Application
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Set progress
     *
     * @param progress Progress value
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Sets the status of the application
     *
     * @param status Application status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Set total download progress (bytes)
     *
     * @param totalLength Total download progress (bytes)
     */
    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    /**
     * Only packageName is replaced when null. For null message and extra, JSONObject.put removes
     * the key, so those keys are absent from the output rather than holding null.
     */
    @Override
    public JSONObject writeToJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("packageName", packageName == null ? "" : packageName);
            jsonObject.put("status", status);
            jsonObject.put("currentOffset", currentOffset);
            jsonObject.put("totalLength", totalLength);
            jsonObject.put("progress", progress);
            jsonObject.put("code", code);
            jsonObject.put("message", message);
            jsonObject.put("extra", extra);
        } catch (JSONException e) {
        }
        // Each call builds a fresh JSONObject, so the caller may modify it freely.
        return jsonObject;
    }
}
