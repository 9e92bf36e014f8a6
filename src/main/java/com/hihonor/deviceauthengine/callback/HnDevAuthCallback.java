package com.hihonor.deviceauthengine.callback;

import androidx.annotation.Nullable;

import com.hihonor.deviceauthengine.ConfirmParams;
import com.hihonor.deviceauthengine.constants.OperationCode;

/**
 * HNDeviceAuth callback to support device auth
 */
public interface HnDevAuthCallback {

    /**
     * Obtain auth data to send peer device via alternative channel befor auth
     *
     * @param authId authId of the auth operation
     * @param operationCode operationCode of the auth operation
     * @return ConfirmParams which confirm the receiving
     */
    ConfirmParams onReceiveRequest(String authId, OperationCode operationCode);

    /**
     * Check if hn device auth has successfully entered the Paking staged when dynamic auth data exchange
     *
     * @param authId authId of the auth operation
     * @param data auth data received from peer device
     * @return hmac matched result
     */
    boolean onDataTransmit(String authId, byte[] data);

    /**
     * Returns the session key negotiated by the local and peer ends to app
     *
     * @param authId authId of the auth operation
     * @param sessionKey sessionkey when auth operation succeed.
     */
    void onSessionKeyReturned(String authId, byte[] sessionKey);

    /**
     * Notify App the auth operation result
     *
     * @param authId authId of the auth operation
     * @param operationCode operationCode of the auth operation
     * @param errorCode the error code of operation result
     * @param errorReturn the error detail of operation result
     */
    void onOperationFinished(String authId, OperationCode operationCode, int errorCode, @Nullable byte[] errorReturn);
}
