/*
 * Collects Matter identifiers, node id, setup code, product id and fabric id, all held as strings.
 * Only the DeviceInfo is taken at construction and handed to the base constructor; each Matter
 * field starts null and is filled through its setter, so the verify operator sees null for any
 * value the caller skipped.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class VerifyMatterDeviceOperatorParam extends BaseOperatorParam {
    public String matterNodeId;
    public String matterSetupCode;
    public String matterProductId;
    public String matterFabricId;

    public VerifyMatterDeviceOperatorParam(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    public String getMatterNodeId() {
        return matterNodeId;
    }

    public String getMatterSetupCode() {
        return matterSetupCode;
    }

    public String getMatterProductId() {
        return matterProductId;
    }

    public String getMatterFabricId() {
        return matterFabricId;
    }

    public void setMatterNodeId(String matterNodeId) {
        this.matterNodeId = matterNodeId;
    }

    public void setMatterSetupCode(String matterSetupCode) {
        this.matterSetupCode = matterSetupCode;
    }

    public void setMatterProductId(String matterProductId) {
        this.matterProductId = matterProductId;
    }

    public void setMatterFabricId(String matterFabricId) {
        this.matterFabricId = matterFabricId;
    }

}
