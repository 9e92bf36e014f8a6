/*
 * Fixed set of event constants, each tied to a mixed-case label string such as "OnInit" for
 * ON_INIT. The constructor stores the label once, and the public field and getLabel both return
 * that same value.
 */
package com.hihonor.yoyo;

public enum CallbackEvent {
    ON_INIT("OnInit"),
    ON_ERROR("OnError"),
    ON_CLOSED("OnClosed"),
    ON_RECOGNIZE_INIT("OnRecognizeInit"),
    ON_PARTIAL_RESULT("OnPartialResult"),
    ON_RESULT("OnResult"),
    ON_DM_RESULT("OnDmResult"),
    ON_DM_STREAM_RESULT("OnDmStreamResult"),
    ON_SPEECH_START("OnSpeechStart"),
    ON_SPEECH_END("OnSpeechEnd"),
    ON_CANCEL("OnCancel"),
    ON_RECOGNIZE_ERROR("OnRecognizeError"),
    ON_RECOGNIZE_UI_EVENT("OnRecognizeUiEvent"),
    ON_TTS_INIT("OnTtsInit"),
    ON_TTS_START("OnTtsStart"),
    ON_TTS_END("OnTtsEnd"),
    ON_TTS_ERROR("OnTtsError"),
    ON_TTS("OnTts"),
    CALL_WSS_CONNECT("CallWsConnect"),
    CALL_WSS_CLOSE("CallWsClose"),
    CALL_SEND_MSG("CallSendMsg"),
    CALL_LOG("CallLog");

    /**
     * All labels are distinct, so comparing a label against each constant's label matches at most
     * one constant.
     */
    public final String label;

    CallbackEvent(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
