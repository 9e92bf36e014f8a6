/*
 * Request body, extending BaseRequestPdu, that carries a switch type and its chosen option as two
 * strings, which Gson writes under the keys switchType and option.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *  上报开关类型及选项的Pdu
 */
public class ReportSwitchPdu extends BaseRequestPdu {
    @Expose
    @SerializedName("switchType")
    private String mSwitchType;

    @Expose
    @SerializedName("option")
    private String mOption;

    public String getOption() {
        return mOption;
    }

    public String getSwitchType() {
        return mSwitchType;
    }

    public void setOption(String option) {
        mOption = option;
    }

    public void setSwitchType(String switchType) {
        mSwitchType = switchType;
    }

    @Override
    public String toString() {
        // Labels are joined without separators, so type A with option B prints as
        // switchType:Aoption:B.
        return "switchType:" + mSwitchType + "option:" + mOption;
    }
}
