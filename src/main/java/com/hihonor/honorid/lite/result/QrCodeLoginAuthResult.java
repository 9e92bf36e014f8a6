package com.hihonor.honorid.lite.result;

/**
 * 扫码登录结果
 */
public class QrCodeLoginAuthResult extends Result {
}
