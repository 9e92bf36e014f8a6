/*
 * Holds device-information strings in the inherited mFitnessData map, with each setter and getter
 * pair sharing one integer key. The constructor clears any inherited data and sets the fitness
 * data type before a field is stored, so a new instance starts empty.
 */
package com.hihonor.hwddmp.fitness.ftmp.datastruct;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.fitness.common.AbstractFitnessData;

public class DeviceInformation extends AbstractFitnessData {
    public DeviceInformation() {
        clearData();
        setFitnessDataType(5);
    }

    public void setManufacturerString(String manufacture) {
        this.mFitnessData.put(20006, manufacture);
    }

    /**
     * The manufacturer and model getters cast the stored value, so they return null when the field
     * was never set.
     */
    public String getManufacturerString() {
        return (String) this.mFitnessData.get(20006);
    }

    public void setModelString(String model) {
        this.mFitnessData.put(20007, model);
    }

    public String getModelString() {
        return (String) this.mFitnessData.get(20007);
    }

    public void setSerialNumber(String number) {
        this.mFitnessData.put(20010, number);
    }

    /**
     * This getter and the ones after it use String.valueOf, so an unset field comes back as the
     * four-character string "null" rather than null.
     */
    public String getSerialNumber() {
        return String.valueOf(this.mFitnessData.get(20010));
    }

    public void setHardwareRevision(String hardwareRevision) {
        this.mFitnessData.put(20011, hardwareRevision);
    }

    public String getHardwareRevision() {
        return String.valueOf(this.mFitnessData.get(20011));
    }

    public void setSoftwareRevision(String revision) {
        this.mFitnessData.put(20012, revision);
    }

    public String getSoftwareRevision() {
        return String.valueOf(this.mFitnessData.get(20012));
    }

    public void setFirmRevision(String revision) {
        this.mFitnessData.put(20015, revision);
    }

    public String getFirmRevision() {
        return String.valueOf(this.mFitnessData.get(20015));
    }

    public void setSystemId(String id) {
        this.mFitnessData.put(20016, id);
    }

    public String getSystemId() {
        return String.valueOf(this.mFitnessData.get(20016));
    }

    public void setBleDeviceName(String deviceName) {
        this.mFitnessData.put(20014, deviceName);
    }

    public String getBleDeviceName() {
        return String.valueOf(this.mFitnessData.get(20014));
    }

    /**
     * Delegates to the superclass clone; whether mFitnessData is shared or copied depends on that
     * implementation.
     */
    @Override
    @NonNull
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
