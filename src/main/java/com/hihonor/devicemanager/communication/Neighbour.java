package com.hihonor.devicemanager.communication;

import com.hihonor.devicemanager.DeviceProductType;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.List;

/**
 * Neighbor information about discovered devices.
 *
 */
public class Neighbour {
    /**
     * Every field stays null or false until its setter is called. Readers must expect nulls on a
     * partly filled neighbour.
     */
    private String devName;

    private DeviceProductType deviceProductType;

    /**
     * This is the key that NeighbourSensor.getNeighbour looks up.
     */
    private String nid;

    private boolean isOnline;

    /**
     * The list is kept and returned as given, without a copy. It may be null, and toString then
     * prints "null".
     */
    private List<OnlineType> onlineTypes;

    private String prodId;


    /**
     * get Device Name.
     *
     * @return Device Name.
     */
    public String getDevName() {
        return devName;
    }

    /**
     * get Device Product Type.
     *
     * @return Device Product Type.
     */
    public DeviceProductType getDeviceProductType() {
        return deviceProductType;
    }

    /**
     * get devId.
     *
     * @return nid.
     */
    public String getNid() {
        return nid;
    }

    /**
     * getOnlineTypes.
     *
     * @return onlineTypes.
     */
    public List<OnlineType> getOnlineTypes() {
        return onlineTypes;
    }

    public String getProdId() {
        return prodId;
    }

    /**
     * isOnline.
     *
     * @return true is online.
     */
    public boolean isOnline() {
        return isOnline;
    }

    /**
     * setDevName.
     *
     * @param devName devName.
     */
    public void setDevName(String devName) {
        this.devName = devName;
    }

    /**
     * setDeviceProductType.
     *
     * @param deviceProductType deviceProductType.
     */
    public void setDeviceProductType(DeviceProductType deviceProductType) {
        this.deviceProductType = deviceProductType;
    }

    /**
     * setNid.
     *
     * @param nid nid.
     */
    public void setNid(String nid) {
        this.nid = nid;
    }

    /**
     * setOnline.
     *
     * @param online online.
     */
    public void setOnline(boolean online) {
        this.isOnline = online;
    }

    /**
     * setOnlineTypes.
     *
     * @param onlineTypes onlineTypes.
     */
    public void setOnlineTypes(List<OnlineType> onlineTypes) {
        this.onlineTypes = onlineTypes;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    @Override
    public String toString() {
        // nid and devName go through PrivacyPrintUtils instead of being printed as they are.
        // prodId is left out of this text.
        return "{nid=" + PrivacyPrintUtils.getPriPrintId(nid) + ", isOnl=" + isOnline + ", onlTp=" + onlineTypes
            + ", devNm=" + PrivacyPrintUtils.getPriPrintDeviceName(devName) + ", devProdTp=" + deviceProductType + "}";
    }
}
