/*
 * Forwards VoIP call actions to a VoipCallMsgReceiver and moves UI work onto the main thread.
 * dismiss, finish, onCall and showDialogSafely go through runOnMainThread. That method runs the
 * action at once on the main thread and otherwise posts it to a main-looper Handler. reset,
 * isSameCall and showDialog call the receiver directly on the caller's thread. The shared instance
 * comes from getInstance and is built with the receiver from Server.voipCallMsgReceiver.
 */
package com.hihonor.magichome.app_api.voipcall;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.voipcall.bean.VoipInfo;

public class PluginVoipCallHelper {

    public Handler handler;
    public final VoipCallMsgReceiver receiver;

    public PluginVoipCallHelper() {
        this(Server.voipCallMsgReceiver.get());
    }

    public PluginVoipCallHelper(@NonNull VoipCallMsgReceiver receiver) {
        this.receiver = receiver;
        handler = new Handler(Looper.getMainLooper());
    }

    public static PluginVoipCallHelper getInstance() {
        return Inner.getInstance();
    }

    public void reset() {
        receiver.resetCall();
    }

    public void dismiss() {
        runOnMainThread(receiver::dismissDialog);
    }

    public void finish() {
        runOnMainThread(receiver::finish);
    }

    public boolean isCalling() {
        if (this.receiver == null) {
            return false;
        }
        return this.receiver.isCalling();
    }

    public boolean isSameCall(String callId) {
        return receiver.isSameCall(callId);
    }

    public final void showDialog(VoipDialogType voipType, VoipInfo voipInfo, VoipDialogCallback callback) {
        receiver.showDialog(voipType, voipInfo, callback);
    }

    public void onCall() {
        runOnMainThread(receiver::onCall);
    }

    public static class Inner {
        /**
         * Is created when Inner is first loaded, which is the first getInstance call.
         */
        public static final PluginVoipCallHelper instance = new PluginVoipCallHelper();

        public static PluginVoipCallHelper getInstance() {
            return instance;
        }
    }

    /**
     * Does nothing if getMainLooper returns null. A posted action runs later, so a caller cannot
     * rely on its effects when this method returns.
     */
    public final void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() != null) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                //If the current thread is the main thread, it will be executed immediately
                runnable.run();
            } else {
                //If the current thread is not the main thread, it will be executed asynchronously
                handler.post(runnable);
            }
        }
    }

    public void showDialogSafely(@NonNull VoipDialogType voipType, VoipInfo voipInfo, VoipDialogCallback callback) {
        runOnMainThread(() -> showDialog(voipType, voipInfo, callback));
    }
}
