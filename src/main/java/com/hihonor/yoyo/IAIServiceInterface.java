/*
 * Declares a service contract of four listener registrations, each taking one listener. It also
 * declares four push methods, which deliver a Bundle, a byte array, a connection state with an
 * extra Bundle, or notification title and content strings. The interface itself fixes no call
 * order or threading.
 */
package com.hihonor.yoyo;

import android.os.Bundle;

import com.hihonor.yoyo.account.AIServiceAccountInfoInvalidListener;
import com.hihonor.yoyo.constant.YoyoInterfaceConstant;
import com.hihonor.yoyo.control.OnSendEarphoneDMListener;
import com.hihonor.yoyo.report.OnAiEarphoneServiceReportListener;

public interface IAIServiceInterface {
    public void registerOnYoyoNotifyPluginListener(OnYoyoNotifyPluginListener listener);

    public void registerOnAiEarphoneServiceReportListener(OnAiEarphoneServiceReportListener listener);

    public void registerAIServiceAccountInfoInvalidListener(AIServiceAccountInfoInvalidListener listener);

    public void onPluginNotifyYoyo(Bundle bd);

    public void registerOnSendEarphoneDMListener(OnSendEarphoneDMListener listener);

    public void notifyDMResult(byte[] bytes);

    public void notifyConnectState(YoyoInterfaceConstant.ConnectState connectState, Bundle bundle);

    public void updateNotification(String title, String content);
}
