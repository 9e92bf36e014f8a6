package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request that carries an encrypted QR code under the JSON key "qrCode".
 */
public class GetStdudentUsrIdPdu extends BaseRequestPdu {
    /**
     * 加密的二维码
     */
    @Expose
    @SerializedName("qrCode")
    private String mEncryptedQrCode;

    /**
     * get encrypted QR code
     *
     * @return encrypted QR code
     */
    public String getEncryptedQrCode() {
        return mEncryptedQrCode;
    }

    /**
     * set encrypted QR code
     *
     * @param qrCode encrypted QR code
     */
    public void setEncryptedQrCode(String qrCode) {
        this.mEncryptedQrCode = qrCode;
    }

    @Override
    public String toString() {
        // Prints the encrypted QR code as held and nothing from the base class.
        return "qrCode: " + mEncryptedQrCode;
    }
}
