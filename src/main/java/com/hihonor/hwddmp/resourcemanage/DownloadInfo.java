/*
 * Carries one download's id, product id, total byte size and state across a Binder call. Writing
 * to a Parcel stores the id as a plain int, followed by a JSON string that packs the other three
 * fields. Reading takes them back in that same order, so writeToParcel and readFromParcel must
 * stay in step. Objects built by CREATOR start from the field defaults, and those defaults remain
 * wherever the JSON is empty, unparsable or lacks a key.
 */
package com.hihonor.hwddmp.resourcemanage;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.hwddmp.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({
    "PMD.AccessorClassGeneration", "PMD.AccessorMethodGeneration", "PMD.ExcessivePublicCount",
    "PMD.ServiceOrDaoClassShouldEndWithImplRule"
})
public class DownloadInfo implements Parcelable {
    private static final String TAG = "DownloadInfo";

    // 解析json关键字
    private static final String FIELD_PROD_ID = "PROD_ID";

    // Key names are the JSON contract between the writer and the reader of the parcel; if a key is
    // renamed on one side only, the reader falls back to its default, which is -1 for this key.
    private static final String FIELD_BYTES_TOTAL = "BYTES_TOTAL";

    private static final String FIELD_RES_STATE = "RES_STATE";

    // 下载ID
    private int downloadId = -1;

    // 产品ID
    private String productId = "";

    // 下载的资源总字节大小
    private int bytesTotal = -1;

    // 下载状态
    private ResourceState state = ResourceState.UNKNOWN;

    public static final Parcelable.Creator<DownloadInfo> CREATOR = new Parcelable.Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel parcel) {
            // Starting from a default object means any field the JSON does not supply keeps its
            // initial value: -1, an empty string or UNKNOWN.
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.readFromParcel(parcel);

            return downloadInfo;
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    /**
     * 获取下载ID
     *
     * @return 下载ID
     */
    public int getDownloadId() {
        return downloadId;
    }

    /**
     * 设置下载ID
     *
     * @param downloadId 下载ID
     */
    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    /**
     * 获取产品ID
     *
     * @return 产品ID
     */
    public String getProductId() {
        return productId;
    }

    /**
     * 设置产品ID
     *
     * @param productId 产品ID
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * 获取下载的总字节大小
     *
     * @return 下载的总字节大小
     */
    public int getBytesTotal() {
        return bytesTotal;
    }

    /**
     * 设置下载的总字节大小
     *
     * @param bytesTotal 下载的总字节大小
     */
    public void setBytesTotal(int bytesTotal) {
        this.bytesTotal = bytesTotal;
    }

    /**
     * 获取下载状态
     *
     * @return 下载状态
     */
    public ResourceState getResourceState() {
        return state;
    }

    /**
     * 设置下载状态
     *
     * @param state 下载状态
     */
    public void setResourceState(ResourceState state) {
        this.state = state;
    }

    /**
     * 拼接成json串
     *
     * @return json串
     */
    private String packFields() {
        // Packs everything except downloadId, which writeToParcel sends separately. For productId
        // "p1" and bytesTotal 2048, the result holds PROD_ID "p1", BYTES_TOTAL 2048 and RES_STATE
        // set to the state's getValue() number.
        JSONObject data = new JSONObject();
        try {
            data.put(FIELD_PROD_ID, getProductId());
            data.put(FIELD_BYTES_TOTAL, getBytesTotal());
            data.put(FIELD_RES_STATE, getResourceState().getValue());
        } catch (JSONException exception) {
            LogUtil.e(TAG, "packFields:" + exception.getMessage());
        }

        return data.toString();
    }

    /**
     * 解析json串
     *
     * @param fields json串
     * @return 0:解析成功
     * -1:解析失败
     */
    private int unpackFields(String fields) {
        // A null or empty string leaves every field untouched and returns -1.
        if (TextUtils.isEmpty(fields)) {
            LogUtil.e(TAG, "unpackFields: invalid fields");
            return -1;
        }

        try {
            JSONObject data = new JSONObject(fields);
            // The opt methods fall back to the same defaults the fields start with. So a JSON
            // holding only PROD_ID yields bytesTotal -1 and the state that ResourceState.valueOf
            // gives for -1.
            setProductId(data.optString(FIELD_PROD_ID, ""));
            setBytesTotal(data.optInt(FIELD_BYTES_TOTAL, -1));
            setResourceState(ResourceState.valueOf(data.optInt(FIELD_RES_STATE, -1)));
        } catch (JSONException exception) {
            LogUtil.e(TAG, "unpackFields:" + exception.getMessage());
            // Malformed text throws from the JSONObject constructor before any setter runs, so all
            // fields keep their previous values.
            return -1;
        }

        return 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (null == parcel) {
            return;
        }
        // The int must precede the JSON string because readFromParcel reads them in this order.
        parcel.writeInt(downloadId);
        parcel.writeString(packFields());
    }

    /**
     * 从包裹内解析成类
     *
     * @param parcel the source parcel
     */
    public void readFromParcel(Parcel parcel) {
        if (null == parcel) {
            return;
        }
        downloadId = parcel.readInt();
        unpackFields(parcel.readString());
    }

    @Override
    public String toString() {
        return "[DownloadInfo]id=" + getDownloadId() + " prodId=" + getProductId() + " bytesTotal="
            + getBytesTotal() + "B state=" + getResourceState();
    }
}
