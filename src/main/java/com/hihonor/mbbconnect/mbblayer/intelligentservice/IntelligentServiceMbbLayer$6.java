/*
 * Callback that sets fitResult from a one-byte tag 1 and ignores every other tag or length.
 */
package com.hihonor.mbbconnect.mbblayer.intelligentservice;

import com.hihonor.mbbconnect.entity.intelligentservice.FitDetectResult;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;

/**
 * 解析  FitDetectResult  数据回调
 */
public class IntelligentServiceMbbLayer$6 extends ParseCallbackAdapter {
    public FitDetectResult fitDetectResult;
    @Override
    public void onParsed(byte tagId, int valueLen, byte[] data) {
        if (tagId == 1 && valueLen == 1) {
            // Passes the raw signed byte, without unsigned conversion.
            fitDetectResult.setFitResult(data[0]);
        }
    }
}
