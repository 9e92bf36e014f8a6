/*
 * Lets parse callbacks implement only onParsed by giving onComplete an empty body.
 */
package com.hihonor.mbbconnect.protocol;

public abstract class ParseCallbackAdapter implements ParseCallback {
    @Override
    public void onComplete() {
        // 提供空实现
    }
}
