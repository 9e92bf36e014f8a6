/*
 * Holds one locally stored plugin package record: product, resource and version ids, the count of
 * devices using it, its lifecycle state, the time of its last state change and the unchecked-mode
 * flag. LocalResourceManager stores records as JSON strings through toJson and rebuilds them with
 * fromJson. Only the device counter is atomic; the other fields are plain.
 */
package com.hihonor.hwddmp.dexmanage;

import android.text.TextUtils;

import com.hihonor.hwddmp.resourcemanage.ResourceState;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有关文件管理的描述
 *
 */
public class LocalResource {
    private static final String TAG = "LocalResource";

    /**
     * These short JSON keys are what stored records contain, so renaming one makes fromJson fall
     * back to defaults for existing data.
     */
    private static final String KEY_PROD_ID = "PID";

    private static final String KEY_RES_ID = "RID";

    private static final String KEY_VER_ID = "VID";

    private static final String KEY_DEV_NUM = "DEVNUM";

    private static final String KEY_STATE = "STATE";

    private static final String KEY_TIME = "TIME";

    private static final String KEY_UNCHECKED = "UNCHECKED";

    private String productId = null;

    private String resourceId = null;

    private String versionId = null;

    /**
     * Atomic so that an increment or decrement is never lost to a concurrent one.
     */
    private AtomicInteger devNum = new AtomicInteger();

    private ResourceState state;

    private boolean unchecked;

    /**
     * Milliseconds since the epoch; -1 means it was never set.
     */
    private long timestamp;

    public LocalResource() {
        // These defaults match what fromJson uses when the state or time key is absent.
        state = ResourceState.UNKNOWN;
        timestamp = -1;
    }

    /**
     * 设备数量减1
     *
     * @return 设备数量
     */
    public int decreaseDevNum() {
        // Has no floor at zero; LocalResourceManager.deleteDevice checks the count before calling
        // this.
        return devNum.decrementAndGet();
    }

    /**
     * 从json字符串解析
     *
     * @param infos json info
     */
    public void fromJson(String infos) {
        // Empty input leaves every field at its constructor default.
        if (TextUtils.isEmpty(infos)) {
            LogUtil.e(TAG, "fromJson: invalid fields");
            return;
        }

        try {
            // Only this parse can throw; the opt readers fall back to their defaults, so malformed
            // text leaves the object unchanged and missing keys give "" for ids, -1 for the count
            // and time, and false for unchecked.
            JSONObject json = new JSONObject(infos);
            setProductId(json.optString(KEY_PROD_ID, ""));
            setResourceId(json.optString(KEY_RES_ID, ""));
            setVersionId(json.optString(KEY_VER_ID, ""));
            setDevNum(json.optInt(KEY_DEV_NUM, -1));
            // The state is read back from the integer that toJson writes through getValue.
            setResourceState(ResourceState.valueOf(json.optInt(KEY_STATE, -1)));
            setTimestamp(json.optLong(KEY_TIME, -1));
            setUnchecked(json.optBoolean(KEY_UNCHECKED, false));
        } catch (JSONException e) {
            LogUtil.e(TAG, "fromJson:" + e.getMessage());
        }
    }

    public int getDevNum() {
        return devNum.get();
    }

    public String getProductId() {
        return productId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public ResourceState getResourceState() {
        return state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getVersionId() {
        return versionId;
    }

    /**
     * 设备数量加1
     *
     * @return 设备数量
     */
    public int increaseDevNum() {
        return devNum.incrementAndGet();
    }

    public boolean isUnchecked() {
        return unchecked;
    }

    public void setDevNum(int count) {
        devNum.set(count);
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceState(ResourceState state) {
        this.state = state;
    }

    public void setTimestamp(long time) {
        timestamp = time;
    }

    public void setUnchecked(boolean unchecked) {
        this.unchecked = unchecked;
    }


    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    /**
     * With Android's JSONObject, putting a null id removes its key, so a null version id is
     * written as absent and fromJson later reads it as "".
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_PROD_ID, getProductId());
            json.put(KEY_RES_ID, getResourceId());
            json.put(KEY_VER_ID, getVersionId());
            json.put(KEY_DEV_NUM, getDevNum());
            json.put(KEY_STATE, getResourceState().getValue());
            json.put(KEY_TIME, getTimestamp());
            json.put(KEY_UNCHECKED, unchecked);
        } catch (JSONException e) {
            LogUtil.e(TAG, "toJson:" + e.getMessage());
        }

        return json.toString();
    }

    @Override
    public String toString() {
        // Compact single-line form for log messages.
        StringBuilder builder = new StringBuilder();
        builder.append("[LocalResource]");
        builder.append("P=").append(getProductId());
        builder.append(" R=").append(getResourceId());
        builder.append(" V=").append(getVersionId());
        builder.append(" N=").append(getDevNum());
        builder.append(" S=").append(getResourceState());
        builder.append(" T=").append(getTimestamp());
        builder.append(" C=").append(isUnchecked());
        return builder.toString();
    }
}
