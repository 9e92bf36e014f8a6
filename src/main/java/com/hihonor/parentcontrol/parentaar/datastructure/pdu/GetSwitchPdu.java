/*
 * Request body for reading a switch state. It carries the switch type and the target user id; its
 * string form masks the user id.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;

/**
 * Switch status PDU
 *
 */
public class GetSwitchPdu extends BaseRequestPdu {
    /**
     * 开关类型
     */
    @Expose
    @SerializedName("switchType")
    private String mSwitchType;
    /**
     * dstUserId
     */
    @Expose
    @SerializedName("dstUserId")
    private String mDstUserId;

    public String getDstUserId() {
        return mDstUserId;
    }

    /**
     * getSwitchType()
     *
     * @return switch type
     */
    public String getSwitchType() {
        // Returns the raw type string sent as "switchType".
        return mSwitchType;
    }

    public void setDstUserId(String dstUserId) {
        this.mDstUserId = dstUserId;
    }

    public void setSwitchType(String switchType) {
        mSwitchType = switchType;
    }

    @Override
    public String toString() {
        // The label comes straight after the type value with no separator. For type "a" the output
        // begins "switchType:adstUserId:" followed by the masked id. Base fields are left out.
        return "switchType:" + mSwitchType + "dstUserId:" + StringUtils2.maskExceptLast4(mDstUserId);
    }

}
