/*
 * Plain holder for a product id, a function name and a cloud setting type; the setters do no
 * checks and all fields start as null.
 */
package com.hihonor.magichome.devicemanager.data;

import androidx.annotation.Keep;

@Keep
public class InitEntity {
    private String prdId;
    private String functionName;
    private String cloudSettingType;

    public String getCloudSettingType() {
        return cloudSettingType;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getPrdId() {
        return prdId;
    }

    public void setCloudSettingType(String cloudSettingType) {
        this.cloudSettingType = cloudSettingType;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }
}
