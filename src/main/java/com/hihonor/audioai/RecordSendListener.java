/*
 * Logs the earphone's reply to a record-state message. A success with a null or empty payload is
 * ignored.
 */
package com.hihonor.audioai;

import com.hihonor.audioai.utils.Logger;
import com.hihonor.mbbconnect.common.RspListener;

import java.util.Arrays;

public final class RecordSendListener implements RspListener<byte[]> {
    @Override
    public void onFailed(int errorCode) {
        Logger.info("HnAudioAIService", "recordSendData onFailed");
    }

    @Override
    public void onSuccess(byte[] data) {
        if (data == null || data.length < 1) {
            return;
        }
        Logger.info("HnAudioAIService", "recordSendData onSuccess : " + Arrays.toString(data));
    }
}
