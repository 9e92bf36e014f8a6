/*
 * User actions from a call dialog. hangUpDelay is optional and does nothing by default.
 */
package com.hihonor.magichome.app_api.voipcall;

public interface VoipDialogCallback {
    void reject();

    void receive();

    default void hangUpDelay(){}

    void onReceivePage();
}
