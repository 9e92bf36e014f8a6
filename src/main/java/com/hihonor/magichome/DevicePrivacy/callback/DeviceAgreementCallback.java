/*
 * Reports an agreement-status query result, either a status string or a failure.
 */
package com.hihonor.magichome.DevicePrivacy.callback;

/**
 * 获取协议状态的回调接口，上报协议同意状态
 */
public interface DeviceAgreementCallback {
    void onSuccess(String agreementStatus);

    void onFailed(String resultCode, String msg);
}
