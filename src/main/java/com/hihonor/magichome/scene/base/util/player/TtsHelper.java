/*
 * Wraps one TextToSpeech engine shared as a singleton. A speak call made before initialisation
 * finishes stores only the latest text and callback, and the init listener replays it. Each speak
 * installs a new progress listener bound to its own callback. Done, error and stop all route to
 * finish, which clears the speaking flag and runs that callback.
 */
package com.hihonor.magichome.scene.base.util.player;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.hihonor.magichome.utils.LogUtil;

/**
 * Speaks one text at a time with the phone's text-to-speech engine and reports when it ends.
 */
public final class TtsHelper {
    private static final String TAG = "TtsHelper";
    private static volatile TtsHelper instance;
    private final TextToSpeech textToSpeech;
    private volatile boolean ready;
    private volatile boolean speaking;
    /**
     * Holds only the latest text asked for before the engine was ready; a newer speak overwrites
     * it and stop clears it.
     */
    private String pendingText;
    private Runnable pendingDone;

    private TtsHelper(Context context) {
        // An init status other than SUCCESS leaves ready false. The replayed speak then just
        // stores the pending text again, so it is never spoken.
        textToSpeech = new TextToSpeech(context.getApplicationContext(), status -> {
            ready = status == TextToSpeech.SUCCESS;
            LogUtil.info(TAG, "tts init " + status);
            if (pendingText != null) {
                speak(pendingText, pendingDone);
            }
        });
    }

    public static TtsHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (TtsHelper.class) {
                if (instance == null) {
                    instance = new TtsHelper(context);
                }
            }
        }
        return instance;
    }

    public boolean isPlaying() {
        return speaking;
    }

    /**
     * Speaks the text, replacing what is being spoken; onDone runs when speech ends, fails or is
     * stopped. Text given before the engine is ready is spoken once it is.
     */
    public synchronized void speak(String text, Runnable onDone) {
        if (!ready) {
            pendingText = text;
            pendingDone = onDone;
            return;
        }
        pendingText = null;
        pendingDone = null;
        // The listener is set anew for each text so its callbacks run this call's onDone. The
        // utterance id passed below is TAG for every call.
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                speaking = true;
            }

            @Override
            public void onDone(String utteranceId) {
                finish(onDone);
            }

            @Override
            public void onError(String utteranceId) {
                finish(onDone);
            }

            @Override
            public void onStop(String utteranceId, boolean interrupted) {
                finish(onDone);
            }
        });
        speaking = true;
        // QUEUE_FLUSH drops whatever was queued or playing. If the engine refuses the request,
        // finish runs the callback at once so the caller is not left waiting.
        if (textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, TAG) != TextToSpeech.SUCCESS) {
            finish(onDone);
        }
    }

    private void finish(Runnable onDone) {
        speaking = false;
        if (onDone != null) {
            onDone.run();
        }
    }

    public synchronized void stop() {
        pendingText = null;
        pendingDone = null;
        speaking = false;
        // Stopping the engine can report onStop to the current listener, which runs that text's
        // callback.
        textToSpeech.stop();
    }
}
