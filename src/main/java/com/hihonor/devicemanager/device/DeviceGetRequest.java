package com.hihonor.devicemanager.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.devicemanager.DeviceFilter;

/**
 * Carries a device query across processes as a Parcelable: a DeviceFilter, the calling package
 * name, a client id, an int parameter and a flag for including abandoned devices. The Parcel
 * constructor and writeToParcel must handle the fields in the same order, or the values shift on
 * the receiving side.
 */
public class DeviceGetRequest implements Parcelable {
    private DeviceFilter filter;

    private String callingPkgName;

    private String clientId;

    /**
     * Stays 0 when built with the three-argument constructor.
     */
    private int param;

    /**
     * Stays false unless set by the five-argument constructor or setWithAbandonDev.
     */
    private boolean withAbandonDev = false;

    /**
     * Android rebuilds instances from a Parcel through this creator, which delegates to the Parcel
     * constructor.
     */
    public static final Creator<DeviceGetRequest> CREATOR = new Creator<DeviceGetRequest>() {
        @Override
        public DeviceGetRequest createFromParcel(Parcel in) {
            return new DeviceGetRequest(in);
        }

        @Override
        public DeviceGetRequest[] newArray(int size) {
            return new DeviceGetRequest[size];
        }
    };

    /**
     * DeviceGetRequest
     *
     * @param filter        filter
     * @param pkgName       pkgName
     * @param remoteClientId clientId
     */
    public DeviceGetRequest(DeviceFilter filter, String pkgName, String remoteClientId) {
        this.filter = filter;
        this.callingPkgName = pkgName;
        this.clientId = remoteClientId;
    }

    /**
     * DeviceGetRequest
     *
     * @param filter        filter
     * @param pkgName       pkgName
     * @param remoteClientId clientId
     * @param param         param
     */
    public DeviceGetRequest(DeviceFilter filter, String pkgName, String remoteClientId, int param) {
        this.filter = filter;
        this.callingPkgName = pkgName;
        this.clientId = remoteClientId;
        this.param = param;
    }

    /**
     * DeviceGetRequest
     *
     * @param filter        filter
     * @param pkgName       pkgName
     * @param remoteClientId clientId
     * @param param         param
     * @param withAbandonDev withAbandonDev
     */
    public DeviceGetRequest(DeviceFilter filter, String pkgName, String remoteClientId, int param,
            boolean withAbandonDev) {
        this.filter = filter;
        this.callingPkgName = pkgName;
        this.clientId = remoteClientId;
        this.param = param;
        this.withAbandonDev = withAbandonDev;
    }

    /**
     * The read order must mirror writeToParcel: filter, package name, client id, param, then the
     * flag as an int.
     */
    public DeviceGetRequest(Parcel in) {
        filter = in.readParcelable(DeviceFilter.class.getClassLoader());
        callingPkgName = in.readString();
        clientId = in.readString();
        param = in.readInt();
        // Any nonzero int reads as true; writeToParcel writes only 1 or 0.
        withAbandonDev = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeParcelable also records the filter's class and accepts null, which is why the
        // reader passes DeviceFilter's class loader to readParcelable.
        out.writeParcelable(filter, flags);
        out.writeString(callingPkgName);
        out.writeString(clientId);
        out.writeInt(param);
        out.writeInt(withAbandonDev ? 1 : 0);
    }

    /**
     * getFilter
     *
     * @return filter
     */
    public DeviceFilter getFilter() {
        return filter;
    }

    /**
     * getCallingPkgName
     *
     * @return callingPkgName
     */
    public String getCallingPkgName() {
        return callingPkgName;
    }

    /**
     * getClientId
     *
     * @return clientId
     */
    public String getClientId() {
        return clientId;
    }

    /**
     * getParam
     *
     * @return param
     */
    public int getParam() {
        return param;
    }

    /**
     * getWithAbandonDev
     *
     * @return withAbandonDev
     */
    public boolean getWithAbandonDev() {
        return withAbandonDev;
    }

    /**
     * setFilter
     *
     * @param filter 过滤器
     */
    public void setFilter(DeviceFilter filter) {
        // clientId has no setter and can only be set through a constructor or the Parcel.
        this.filter = filter;
    }

    /**
     * setCallingPkgName
     *
     * @param name 包名
     */
    public void setCallingPkgName(String name) {
        this.callingPkgName = name;
    }

    /**
     * setParam
     *
     * @param param 参数
     */
    public void setParam(int param) {
        this.param = param;
    }

    /**
     * setWithAbandonDev
     *
     * @param withAbandonDev 是否获取废弃的设备列表
     */
    public void setWithAbandonDev(boolean withAbandonDev) {
        this.withAbandonDev = withAbandonDev;
    }
}
