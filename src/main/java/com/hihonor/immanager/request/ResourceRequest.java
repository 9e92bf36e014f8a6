/*
 * Carries an IM id, a resource descriptor string, a download path, a request parameter and a
 * callback binder for a resource IPC call as a Parcelable.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ResourceRequest implements Parcelable {
    private long imId;

    private String resourceInfo;

    private String downloadPath;

    private IBinder callback;

    private String reqPara;

    public static final Creator<ResourceRequest> CREATOR = new Creator<ResourceRequest>() {
        @Override
        public ResourceRequest createFromParcel(Parcel in) {
            return new ResourceRequest(in);
        }

        @Override
        public ResourceRequest[] newArray(int size) {
            return new ResourceRequest[size];
        }
    };

    /**
     * Parameter order differs from parcel order: reqPara comes before callback here but after it
     * in the parcel.
     */
    public ResourceRequest(long imId, String resourceInfo, String downloadPath,String reqPara, IBinder callback) {
        this.imId = imId;
        this.resourceInfo = resourceInfo;
        this.downloadPath = downloadPath;
        this.callback = callback;
        this.reqPara = reqPara;
    }

    /**
     * Reads a long, two strings, a binder and a string, the exact sequence writeToParcel emits;
     * because reqPara is last, a new field added before it must be placed identically on both
     * sides.
     */
    public ResourceRequest(Parcel in) {
        imId = in.readLong();
        resourceInfo = in.readString();
        downloadPath = in.readString();
        callback = in.readStrongBinder();
        reqPara = in.readString();
    }

    public long getImId() {
        return imId;
    }

    public String getResourceInfo() {
        return resourceInfo;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public IBinder getCallback() {
        return callback;
    }

    public String getReqPara() {
        return reqPara;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        if (dest == null) {
            return;
        }
        dest.writeLong(imId);
        dest.writeString(resourceInfo);
        dest.writeString(downloadPath);
        // The binder is written before reqPara, and the Parcel constructor depends on that
        // position.
        dest.writeStrongBinder(callback);
        dest.writeString(reqPara);
    }
}
