package com.hihonor.magichome.rn.listener;

/**
 * 获取协议签署事件的监听接口
 */
public interface AgreementSignReceivedListener {

    /**
     * 获取到协议是否已签署
     *
     * @param isSign 是否已签署协议
     */
    void onAgreementSignReceived(boolean isSign);
}
