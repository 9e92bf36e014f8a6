/*
 * Carries one device's details through a survey check and can be sent through a Parcel. The
 * details are serial number, model, firmware and plugin versions, survey and node ids, device
 * type, activation time, product id, current batch, and whether the check came from a manual
 * click. A Parcel stores values by position, so writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package com.hihonor.magichome.nps.bean;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RequiresApi;

public class NpsDeviceInfo implements Parcelable {
    private String sn;
    private String model;
    private String firmwareVersion;
    private String npsId;
    private String nodeId;
    private boolean isManualClick;
    private String devType;
    private String activeTime;
    private String pluginVersion;
    private String prodId;
    private int currentBatch;

    /**
     * Needed to build instances field by field, as WatchNps does. Once another constructor is
     * declared, Java no longer supplies a no-argument one.
     */
    public NpsDeviceInfo() {
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getNpsId() {
        return npsId;
    }

    public void setNpsId(String npsId) {
        this.npsId = npsId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public boolean isManualClick() {
        return isManualClick;
    }

    public void setManualClick(boolean manualClick) {
        isManualClick = manualClick;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public int getCurrentBatch() {
        return currentBatch;
    }

    public void setCurrentBatch(int currentBatch) {
        this.currentBatch = currentBatch;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must go in at the
     * same position in both methods, or every later value shifts into the wrong field.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public NpsDeviceInfo(Parcel in) {
        sn = in.readString();
        model = in.readString();
        firmwareVersion = in.readString();
        npsId = in.readString();
        nodeId = in.readString();
        // The boolean is read with readBoolean on API 29 and later, and as an int before that.
        // This branch has to match the one in writeToParcel: on older releases, true is written as
        // 1 and read back by comparing with 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isManualClick = in.readBoolean();
        } else {
            isManualClick = in.readInt() == 1;
        }
        devType = in.readString();
        activeTime = in.readString();
        pluginVersion = in.readString();
        prodId = in.readString();
        currentBatch = in.readInt();
    }

    /**
     * The platform uses this to rebuild instances from a Parcel, through the Parcel constructor.
     */
    public static final Parcelable.Creator<NpsDeviceInfo> CREATOR = new Parcelable.Creator<NpsDeviceInfo>() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.Q)
        public NpsDeviceInfo createFromParcel(Parcel in) {
            return new NpsDeviceInfo(in);
        }

        @Override
        public NpsDeviceInfo[] newArray(int size) {
            return new NpsDeviceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means none of the fields is a file descriptor.
        return 0;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the Parcel layout that the Parcel constructor reads back.
        dest.writeString(sn);
        dest.writeString(model);
        dest.writeString(firmwareVersion);
        dest.writeString(npsId);
        dest.writeString(nodeId);
        // Must mirror the version check in the Parcel constructor, so each side uses the same
        // encoding for the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(isManualClick);
        } else {
            dest.writeInt(isManualClick ? 1 : 0);
        }
        dest.writeString(devType);
        dest.writeString(activeTime);
        dest.writeString(pluginVersion);
        dest.writeString(prodId);
        dest.writeInt(currentBatch);
    }
}
