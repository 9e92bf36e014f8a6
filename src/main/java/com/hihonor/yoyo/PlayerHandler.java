/*
 * Runs on the player's HandlerThread and turns message 3 from AudioTrackPlayer.addBuffer into
 * decoderFeeder.initialize(), so that work leaves the caller's thread. Any other message code is
 * logged and ignored, and the pre/suf calls bracket handling for the NBS instrumentation.
 */
package com.hihonor.yoyo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.hihonor.yoyo.utils.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class PlayerHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public final AudioTrackPlayer player;
    public PlayerHandler(AudioTrackPlayer player, Looper looper) {
        super(looper);
        this.player = player;
    }
    @Override
    public final void handleMessage(@NonNull Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        Logger.info("AudioTrackPlayer", "handler msg: "+msg.what);
        // 3 must match the code that addBuffer sends.
        if (msg.what == 3) {
            player.decoderFeeder.initialize();
        } else {
            Logger.warn("AudioTrackPlayer", "error message type");
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
