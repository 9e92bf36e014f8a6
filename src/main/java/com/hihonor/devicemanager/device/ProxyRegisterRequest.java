package com.hihonor.devicemanager.device;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request to register or unregister a device through a proxy, by product id; the callback binder hears the result
 */
public class ProxyRegisterRequest implements Parcelable {
    public static final Creator<ProxyRegisterRequest> CREATOR = new Creator<ProxyRegisterRequest>() {
        @Override
        public ProxyRegisterRequest createFromParcel(Parcel in) {
            return new ProxyRegisterRequest(in);
        }

        @Override
        public ProxyRegisterRequest[] newArray(int size) {
            return new ProxyRegisterRequest[size];
        }
    };

    private String para;

    private IBinder callback;

    public ProxyRegisterRequest(String para, IBinder callback) {
        this.para = para;
        this.callback = callback;
    }

    protected ProxyRegisterRequest(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the fields in the order writeToParcel writes them
     *
     * @param in the parcel
     */
    public void readFromParcel(Parcel in) {
        para = in.readString();
        callback = in.readStrongBinder();
    }

    public String getPara() {
        return para;
    }

    public IBinder getCallback() {
        return callback;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(para);
        dest.writeStrongBinder(callback);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
