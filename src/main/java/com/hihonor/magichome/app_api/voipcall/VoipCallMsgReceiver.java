/*
 * Call service that also accepts incoming VoIP call messages as strings.
 */
package com.hihonor.magichome.app_api.voipcall;

public interface VoipCallMsgReceiver extends VoipCallInterface {

    /**
     * 接收语音视频通话信息
     */
    void receiveVoipMsg(String s);
}
