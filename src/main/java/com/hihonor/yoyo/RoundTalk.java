/*
 * Runs one voice round: SDK events enter through onEvent, and recognition and dialogue results for
 * this round's checkId become either device commands or queued JSON. sendTtsRequest drains
 * jsonQueue through the ProcessorList parsers and asks TtsRequest to speak one text segment at a
 * time. TTS audio bytes flow through audioQueue into an AudioTrackPlayer fed by playTtsAudio on a
 * pool thread. ON_TTS_END chains the next segment, and an empty AudioChunk or a sentinel JSON
 * object stops each consumer. Timeouts run on a private HandlerThread; release ends the round
 * once, and playPromptSound may release it and start authentication for a new round.
 */
package com.hihonor.yoyo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.hihonor.voicekit.lite.VoiceKitSdkManagerJni;
import com.hihonor.yoyo.account.YoyoAccountManager;
import com.hihonor.yoyo.kit.ServiceActionEnum;
import com.hihonor.yoyo.utils.Logger;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class RoundTalk implements EventCallback {
    /**
     * Parsed server messages and locally built results waiting for sendTtsRequest; a JSON object
     * with interruptByRoundTalk true is the stop sentinel put by release.
     */
    public final LinkedBlockingQueue<JsonObject> jsonQueue = new LinkedBlockingQueue<>();
    /**
     * TTS audio chunks from onTtsBytes waiting for playTtsAudio; a chunk whose data is null ends
     * playback.
     */
    public final LinkedBlockingQueue<AudioChunk> audioQueue = new LinkedBlockingQueue<>();
    /**
     * Parsers tried in list order for each queued message in sendTtsRequest.
     */
    public final ProcessorList streams = new ProcessorList();
    /**
     * Parses device-command intents in onDmResult and holds the callback bound to finishTalk while
     * a command is in flight.
     */
    public final IntentParser commandState = new IntentParser();
    public final String riskMessageTip;
    public final String logTag;
    public final SpeakParser intentMatcher;
    public final PromptSoundManager promptSoundManager;
    public final PlayerListener sessionController;
    public final HandlerThread statusThread;
    public final Handler statusHandler;
    public final TtsRequest responder;
    /**
     * Round identifier from the x-check-id header; messages whose session.checkId differs are
     * dropped.
     */
    public final String checkId;
    /**
     * The same headers object passed to the constructor, so values put here (person, msg, taskId)
     * also change the caller's headers.
     */
    public final Map<String, String> context;
    /**
     * Built once so removeCallbacks can cancel exactly the Runnable that postDelayed scheduled.
     */
    public final Runnable ttsEndTimeout;
    public final Runnable commandTimeout;
    public final Context appContext;
    /**
     * Set once the final directive is seen, so the next ON_TTS_END finishes playback instead of
     * fetching more text; read from pool threads, hence volatile.
     */
    public volatile boolean ttsStopped = false;
    public boolean ttsInitialized = false;
    /**
     * Cleared only by release; event handling and both worker loops check it to stop work for a
     * finished round.
     */
    public volatile boolean alive = true;
    /**
     * Set from the ON_TTS_START message; when true, onPlayAudioEnd closes the session instead of
     * playing the prompt.
     */
    public boolean playCloseTip = false;
    /**
     * Created lazily on the first audio bytes and cleared in onPlayAudioEnd, so each playback gets
     * its own player.
     */
    public AudioTrackPlayer player;

    @Override
    public final void onEvent(CallbackEvent type, String message, int code, String extra, byte[] data) {
        // Events arriving after release are ignored, so a late SDK callback cannot restart TTS or
        // recognition.
        if (!this.alive) {
            Logger.error(this.logTag, "current round is not alive!");
            return;
        }
        switch (type) {
            case ON_DM_RESULT:
                onDmResult(message);
                break;
            case ON_TTS_INIT:
                this.onTtsInit();
                break;
            case ON_TTS:
                this.onTtsBytes(data);
                break;
            case ON_TTS_END:
                this.onTtsEnd();
                break;
            case ON_TTS_ERROR:
                onTtsError(message, code);
                break;
            case ON_RESULT:
                onAsrFinalResult(message);
                break;
            case ON_TTS_START:
                // Arms a 5-second watchdog; onTtsEnd cancels it, otherwise forceTtsEnd ends
                // playback.
                this.statusHandler.postDelayed(this.ttsEndTimeout, 5000L);
                this.playCloseTip = "close".equals(message);
                break;
            default:
                Logger.info(this.logTag, "onActionUpdate unknown type " + type);
                break;
        }
    }

    /**
     * Drops final recognition results tagged for another round, makes sure the TTS engine is
     * initialized once, and queues the parsed JSON for sendTtsRequest.
     */
    private void onAsrFinalResult(String asr) {
        JsonObject payload = null;
        try {
            payload = new Gson().fromJson(asr, JsonObject.class);
        } catch (JsonSyntaxException e) {
            Logger.error(this.logTag, "invalid msg");
        }
        // Text that failed to parse leaves payload null and skips this round check.
        if (payload != null && !this.checkId.equals(getCheckId(payload))) {
            Logger.error(this.logTag, "msg is not current round, talk: %s", this.checkId);
            return;
        }

        // The engine is initialized once per round with person set to 1; sendResult repeats the
        // same guard.
        if (!this.ttsInitialized) {
            this.context.put("person", "1");
            VoiceKitSdkManagerJni.getInstance().InitTtsEngine(this.context);
            this.ttsInitialized = true;
        }

        if (!TextUtils.isEmpty(asr)) {
            try {
                this.jsonQueue.put(payload);
            } catch (InterruptedException e) {
                Logger.error(this.logTag, "on dm result error " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * True only when the top-level code, read as a string, starts with 500: "500" or "50012" yes,
     * "400" or a missing code no.
     */
    public static boolean isErrorMessage(JsonObject json) {
        return Optional.ofNullable(json)
                .map(obj -> obj.get("code"))
                .map(JsonElement::getAsString)
                .map(code -> !TextUtils.isEmpty(code) && code.startsWith("500")).orElse(false);
    }

    /**
     * Wraps a locally produced answer as a one-directive message with header name selfValue and
     * the given messageType, so it passes through the same parser chain in sendTtsRequest as a
     * server reply.
     */
    public final void sendResult(String result, String messageType) {
        JsonObject message = new JsonObject();
        JsonArray directives = new JsonArray();
        JsonObject directive = new JsonObject();
        JsonObject header = new JsonObject();
        header.addProperty("name", "selfValue");
        directive.add("header", header);
        directive.addProperty("messageType", messageType);
        JsonObject payload = new JsonObject();
        payload.addProperty("text", result);
        directive.add("payload", payload);
        directives.add(directive);
        message.add("directives", directives);

        Logger.info("MessageUtil", "send result: %s", message.toString());
        try {
            this.jsonQueue.put(message);
        } catch (InterruptedException e) {
            Logger.error(this.logTag, "on dm result error " + e.getLocalizedMessage());
        }
        if (!this.ttsInitialized) {
            this.context.put("person", "1");
            VoiceKitSdkManagerJni.getInstance().InitTtsEngine(this.context);
            this.ttsInitialized = true;
        }
    }

    /**
     * Runs on a pool thread for one playback: feeds queued chunks to the player until the end
     * sentinel arrives or the round dies, then restarts recognition at once if the controller
     * supports interruption.
     */
    private void playTtsAudio() {
        this.promptSoundManager.stopSound();
        Bundle bundle = new Bundle();
        bundle.putInt("stream_type", Config2.sdkTier);
        this.player.startPlayback(bundle);
        this.player.releaseListener = this::onPlayAudioEnd;
        while (true) {
            try {
                AudioChunk chunk = this.audioQueue.take();
                // A chunk with null data, or any chunk after release, marks the stream finished so
                // the player can drain what it already holds.
                if (chunk.data != null && this.alive) {
                    this.player.addBuffer(chunk.data);
                } else {
                    AudioTrackPlayer currentPlayer = this.player;
                    if (currentPlayer != null) {
                        currentPlayer.decoderFeeder.streamContainer.finished = true;
                    }
                    break;
                }
            } catch (InterruptedException exception) {
                // An interrupted take is only logged and the loop waits again; only the sentinel
                // or a dead round ends it.
                Logger.error(this.logTag, "onTts play ERROR: %s", exception.getLocalizedMessage());
            }
        }

        Logger.info(this.logTag, "on tts bytes end");

        EarphoneController controller = (EarphoneController) this.sessionController;
        boolean supportInterrupt;
        synchronized (controller) {
            supportInterrupt = controller.supportInterrupt;
        }
        if (supportInterrupt) {
            ((EarphoneController) this.sessionController).startVoiceRecognition();
            ((EarphoneController) this.sessionController).startRecognize(true, true);
        }
    }

    /**
     * Player release listener: clears player so the next onTtsBytes builds a new one, then either
     * closes the session for a close tip or, in interrupt-VAD mode, sends message 1003 to the
     * controller's handler before running playPromptSound.
     */
    private void onPlayAudioEnd() {
        Logger.info(this.logTag, "play audio end. isAlive: %b, playCloseTip %b", alive, playCloseTip);
        this.player = null;
        if (!alive) {
            return;
        }
        if (playCloseTip) {
            ((EarphoneController) sessionController).notifyStateAction(ServiceActionEnum.ACTION_CLOSE_BY_VOICE);
        } else {
            if (((EarphoneController) sessionController).interruptVad) {
                Handler handler = ((EarphoneController) sessionController).handlerHolder.handler;
                if (handler != null) {
                    handler.obtainMessage(1003).sendToTarget();
                }
            }
            playPromptSound();
        }
    }

    /**
     * Reports TTS errors; the matched action code's ordinal picks the branch, and only the network
     * and retry branches act beyond logging.
     */
    private void onTtsError(String message, int code) {
        Logger.info(this.logTag, "onTtsError msg=%s, code=%d", message, code);
        // find the error enum value whose code matches, 27 is the fallback
        int enumCode = 27;
        for (int enumCodeItem : ActionCodes.values(27)) {
            if (ErrorMapper.codeOf(enumCodeItem) == code) {
                enumCode = enumCodeItem;
                break;
            }
        }
        switch (ActionCodes.ordinalOf(enumCode)) {
            case 4:
                Logger.info(this.logTag, "tts auth fail: %s", message);
                break;
            case 25:
                // The retry branch cancels the TTS watchdog first, since a new request is issued
                // here with the error message text and an empty skill name.
                Logger.info(this.logTag, "tts auth fail and retry: %s", message);
                this.statusHandler.removeCallbacks(this.ttsEndTimeout);
                ((EarphoneController) this.sessionController).notifyStateAction(ServiceActionEnum.ACTION_REQUEST_HONOR_ID_INFO);
                this.responder.requestTts(message, this.context, "");
                break;
            case 13:
            case 16:
                ((EarphoneController) this.sessionController).notifyStateAction(ServiceActionEnum.ACTION_NETWORK_ERROR);
                break;
            case 14:
                Logger.info(this.logTag, "tts illegal state: %s", message);
                break;
            default:
                Logger.info(this.logTag, "onTtsError invalid enum: %s", message);
                break;
        }
    }

    /**
     * Fired by the 5-second watchdog: with no player no audio ever arrived, so the round goes
     * straight to playPromptSound; otherwise the sentinel lets the playback loop finish.
     */
    private void forceTtsEnd() {
        Logger.warn(this.logTag, "force tts end");
        if (this.player == null) {
            this.playPromptSound();
        } else {
            this.putEmptyTtsData("tts_end_timeout");
        }
    }

    /**
     * Each TTS request covers one text segment; when it ends, either playback is closed because
     * the final directive was already seen, or the next segment is pulled by a new sendTtsRequest
     * on a pool thread.
     */
    public final void onTtsEnd() {
        this.statusHandler.removeCallbacks(this.ttsEndTimeout);
        Logger.info(this.logTag, "on tts end: stop tts: %b", ttsStopped);
        if (ttsStopped) {
            putEmptyTtsData("tts_end");
        } else {
            ThreadPool.SingletonHolder.instance.execute("send_tts_request", this::sendTtsRequest);
        }
    }

    /**
     * The first non-empty buffer of a playback creates the player and starts playTtsAudio before
     * the chunk is queued, so the consumer exists before data piles up.
     */
    public final void onTtsBytes(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }

        if (this.player == null) {
            String cacheRoot = "";
            try {
                // If the cache directory path cannot be resolved, the player is built with an
                // empty root.
                cacheRoot = this.appContext.getCacheDir().getCanonicalPath();
            } catch (IOException e) {
                Logger.info(this.logTag, "invalid path");
            }
            player = new AudioTrackPlayer(cacheRoot);
            ThreadPool.SingletonHolder.instance.execute("play_tts", this::playTtsAudio);
        }

        AudioChunk audio = new AudioChunk();
        audio.data = data;
        try {
            this.audioQueue.put(audio);
        } catch (InterruptedException exception) {
            Logger.error(this.logTag, "onTts ERROR: %s", exception.getLocalizedMessage());
        }
    }

    /**
     * Queues a freshly constructed AudioChunk as the end marker for playTtsAudio; reason only
     * appears in the log.
     */
    public final void putEmptyTtsData(String reason) {
        try {
            this.audioQueue.put(new AudioChunk());
            Logger.info(this.logTag, "putEmptyDataToAudioTTSQueue, reason: %s", reason);
        } catch (InterruptedException e) {
            Logger.error(this.logTag, "putEmptyDataToAudioTTSQueue, reason: %s, error %s", reason, e.getLocalizedMessage());
        }
    }

    /**
     * Start of TTS: clears the stop flag from any earlier answer and pulls the first text segment
     * off the event thread.
     */
    public final void onTtsInit() {
        this.ttsStopped = false;
        ThreadPool.SingletonHolder.instance.execute("tts_init", this::initTts);
    }

    private void initTts() {
        Logger.info(this.logTag, "tts_init start");
        this.sendTtsRequest();
    }

    /**
     * Returns true only when a weather answer needs a location that is unavailable: the parser is
     * the weather tool, it has no location, the context has no city, and location permission is
     * missing or location service is off. Then a spoken hint plays with a callback that notifies
     * the controller, and the caller releases the round; otherwise normal speech proceeds.
     */
    public final boolean handleWeatherSay(DirectiveParser parser) {
        if (!parser.isWeatherTool) {
            return false;
        }

        Logger.info(this.logTag, "TTS say weather");

        if (parser.hasLocation || !TextUtils.isEmpty(context.get("city"))) {
            return false;
        }

        if (!PermissionChecker2.isLocationPermissionGranted(appContext)) {
            this.promptSoundManager.stopSound();
            ((EarphoneController) this.sessionController).playPromptSound(R.raw.not_grant_location_permission, this::onLocationPermissionDenied);
            return true;
        }

        EarphoneController sc = (EarphoneController) this.sessionController;
        if (!sc.locationHelper.isLocationServiceOn(sc.appContext)) {
            this.promptSoundManager.stopSound();
            ((EarphoneController) this.sessionController).playPromptSound(R.raw.not_open_location_switch, this::onLocationSwitchOff);
            return true;
        }
        return false;
    }

    private void onLocationSwitchOff() {
        ((EarphoneController) sessionController).notifyStateAction(ServiceActionEnum.ACTION_NOT_OPEN_LOCATION_SWITCH);
    }

    private void onLocationPermissionDenied() {
        ((EarphoneController) sessionController).notifyStateAction(ServiceActionEnum.ACTION_PERMISSION_NOT_GRANTED_LOCATION);
    }

    /**
     * Takes queued messages until one yields something to do, then sends at most one TTS request
     * and returns; onTtsEnd starts the next call. It also stops on the release sentinel or once
     * the round is dead.
     */
    public final void sendTtsRequest() {
        try {
            while (true) {
                JsonObject json = this.jsonQueue.take();
                if (json == null || !alive) {
                    Logger.error(this.logTag, "tts_init end by null or stop");
                    break;
                }

                if (json.get("interruptByRoundTalk") != null && json.get("interruptByRoundTalk").getAsBoolean()) {
                    Logger.error(this.logTag, "received interrupt signal");
                    break;
                }

                String resultStream = null;
                DirectiveParser parser = null;
                // The first parser reporting found wins and its return value is the text to speak;
                // messages no parser takes are skipped.
                for (DirectiveParser p : streams) {
                    resultStream = p.parse(json);
                    Logger.debug(p.logTag, "isConsumed = %b", p.found);
                    if (p.found) {
                        parser = p;
                        break;
                    }
                }

                if (parser == null) {
                    continue;
                }

                if (handleWeatherSay(parser)) {
                    release();
                    return;
                }

                // A pending parser marks the final directive: the intent is reported, and
                // ttsStopped makes the next ON_TTS_END close playback.
                if (parser.isPending()) {
                    Logger.info(this.logTag, " TTS say end true final %s", parser.sessionId);
                    ((EarphoneController) sessionController).reportManager.reportIntent(parser.sessionId, parser.describeHeader());
                    ttsStopped = true;
                }

                if (!TextUtils.isEmpty(resultStream.trim())) {
                    Logger.info(this.logTag, "TTS say resultStream=%s, msg=%s", resultStream, parser.getSkillName());
                    this.responder.requestTts(resultStream, this.context, parser.getSkillName());
                    break;
                } else if (parser.flagged) {
                    resultStream = this.appContext.getString(R.string.operation_not_understand);
                    this.responder.requestTts(resultStream, this.context, "");
                    break;
                } else if (ttsStopped) {
                    putEmptyTtsData("tts_end_empty");
                    break;
                } else {
                    // Otherwise keep waiting for more streamed text.
                    Logger.debug(this.logTag, "empty message and not stop tts");
                }
            }
        } catch (InterruptedException e) {
            Logger.error(this.logTag, "setTtsRequest error %s", e.getLocalizedMessage());
        }

        Logger.info(this.logTag, "sendTtsRequest finish");
    }

    /**
     * Runs its body only once: the first call clears alive, cancels pending timeouts and the
     * command callback, and wakes both blocked workers with one sentinel per queue. It then
     * releases the player and quits the status thread.
     */
    public final synchronized void release() {
        if (!this.alive) {
            Logger.info(this.logTag, "current talk has released");
            return;
        }

        this.alive = false;
        // Drops every pending timeout on statusHandler before its thread quits.
        this.statusHandler.removeCallbacksAndMessages(null);
        this.commandState.callback = null;
        try {
            JsonObject json = new JsonObject();
            json.addProperty("interruptByRoundTalk", true);
            this.jsonQueue.put(json);
            Logger.info(this.logTag, "putEmptyDataToTTSQueue");
        } catch (InterruptedException e) {
            Logger.error(this.logTag, "putEmptyDataToTTSQueue: error %s", e.getLocalizedMessage());
        }
        putEmptyTtsData("release");
        AudioTrackPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.release();
        }
        this.statusThread.quit();
    }

    /**
     * Does nothing but log if the prompt manager is paused or the round is dead. Unless
     * interrupt-VAD and interrupt support are both on, it plays the record prompt, starts
     * recognition, releases the SDK and this round, and starts a new round on a pool thread; with
     * both on, playTtsAudio restarts recognition itself.
     */
    public final void playPromptSound() {
        Logger.info(this.logTag, "playPromptSoundWhenSpeechEnd");
        boolean released;
        synchronized (this.promptSoundManager) {
            released = this.promptSoundManager.paused;
        }
        if (!released && this.alive) {
            EarphoneController controller = (EarphoneController) this.sessionController;
            if (!controller.interruptVad || !controller.supportInterrupt) {
                CountDownLatch await = this.promptSoundManager.playRecordPromptSound();
                ((EarphoneController) this.sessionController).startVoiceRecognition();
                VoiceKitSdkManagerJni.getInstance().Release();
                this.release();
                ThreadPool.SingletonHolder.instance.execute("recognize_again", () -> tryStartRecognize(await));
                return;
            }
        }
        EarphoneController controller = (EarphoneController) this.sessionController;
        Logger.info(this.logTag, "promptSoundManager has released: isAlive %b, isAsr %s", this.alive,
                controller.interruptVad && controller.supportInterrupt);
    }

    /**
     * Reads session.checkId, for example {"session":{"checkId":"a1"}} gives "a1"; null when a
     * level is missing, and null never equals this round's checkId.
     */
    public static String getCheckId(JsonObject json) {
        return Optional.ofNullable(json)
                .map(obj -> obj.getAsJsonObject("session"))
                .map(obj -> obj.get("checkId"))
                .map(JsonElement::getAsString)
                .orElse(null);
    }

    /**
     * Waits at most one second for the record prompt to finish, clears leftovers of this released
     * round, stamps a new random traceId into the shared headers and starts asynchronous
     * authentication with them.
     */
    private void tryStartRecognize(CountDownLatch await) {
        if (await != null) {
            try {
                boolean isCompleted = await.await(1000, TimeUnit.MILLISECONDS);
                Logger.info(this.logTag, "playRecordPromptSound await = %b", isCompleted);
            } catch (InterruptedException e) {
                Logger.info(this.logTag, "tryStartRecognize await interrupted");
            }
        }
        this.jsonQueue.clear();
        this.audioQueue.clear();
        EarphoneController sc = (EarphoneController) sessionController;
        RequestHeaders headers = sc.requestHeaders;
        YoyoAccountManager accountManager = sc.accountManager;
        String traceId = UUID.randomUUID().toString();
        Logger.info("VoiceKitSdkManager", "init traceId " + traceId);
        headers.put("traceId", traceId);
        accountManager.authAsync(new AuthResultListener(headers, sc));
    }

    /**
     * statusThread is started before statusHandler is created because the handler needs its
     * looper; the thread runs until release quits it.
     */
    public RoundTalk(@NonNull RequestHeaders headers, Context context, PromptSoundManager promptSoundManager, PlayerListener sessionController) {
        long t = SystemClock.uptimeMillis();
        this.context = headers;
        this.responder = new TtsRequest(this);
        // A missing x-check-id yields an empty id, which must still match each message's
        // session.checkId.
        this.checkId = Optional.ofNullable(headers.get("x-check-id")).orElse("");
        this.logTag = String.format("RoundTalk(%s)", this.checkId);
        this.appContext = context;
        this.riskMessageTip = context.getString(R.string.risk_message_tip);
        this.promptSoundManager = promptSoundManager;
        this.sessionController = sessionController;
        this.intentMatcher = new SpeakParser();
        this.statusThread = new HandlerThread("status_monitor_thread");
        this.statusThread.start();
        this.statusHandler = new Handler(this.statusThread.getLooper());
        ttsEndTimeout = this::forceTtsEnd;
        commandTimeout = this::onCommandTimeout;
        Logger.info(this.logTag, "RoundTalk create cost %dms", SystemClock.uptimeMillis() - t);
    }

    /**
     * Runs 6 seconds after a command is sent with no device reply: reports the failure text and
     * task id to the voice context, drops the finishTalk callback and ends through
     * playPromptSound.
     */
    private void onCommandTimeout() {
        Logger.warn(logTag, "command execute timeout");
        context.put("msg", "失败");
        context.put("taskId", commandState.taskId);
        VoiceKitSdkManagerJni.getInstance().UpdateVoiceContext(context);
        commandState.callback = null;
        playPromptSound();
    }

    /**
     * Handles a dialogue result in three stages: risk-content check, error check, then
     * device-command parsing. A message reaching the end sends a command to the device and waits
     * for finishTalk or the timeout.
     */
    public final void onDmResult(String message) {
        Logger.info(this.logTag, "onDmResult msg " + message);
        this.promptSoundManager.stopSound();
        if (TextUtils.isEmpty(message)) {
            ((EarphoneController) this.sessionController).playPromptSound(R.raw.say_again, this::playPromptSound);
            return;
        }
        SpeakParser p = intentMatcher;
        // intentMatcher is reused across calls, so its flags are reset before each parse.
        p.found = false;
        p.ended = false;
        p.flagged = false;
        String resultStream = "";

        // Text shaped like [{...}] is wrapped as {"directives": [...]} and given to SpeakParser;
        // other text is checked as one object for a risk code of this round, answered with
        // riskMessageTip.
        if (!TextUtils.isEmpty(message) && message.startsWith("[{") && message.endsWith("}]")) {
            JsonObject riskContent = new JsonObject();
            try {
                riskContent.add("directives", new Gson().fromJson(message, JsonArray.class));
                Logger.info("MessageUtil", "send RiskContent: %s", riskContent.toString());
            } catch (JsonSyntaxException e) {
                Logger.info("MessageUtil", "createRiskContent error %s", e.getMessage());
            }
            resultStream = p.parse(riskContent);
        } else {
            JsonObject json = null;
            try {
                json = new Gson().fromJson(message, JsonObject.class);
            } catch (JsonSyntaxException e) {
                Logger.error(p.logTag, "invalid msg");
            }
            if (json == null || !this.checkId.equals(SpeakParser.getCheckId(json)) || !SpeakParser.isRiskCode(json)) {
                resultStream = "";
            } else {
                p.found = true;
                resultStream = riskMessageTip;
            }
        }

        Logger.debug(p.logTag, "isConsumed = %b", p.found);
        // Risk content is spoken through the normal TTS path and skips command handling.
        if (p.found) {
            this.sendResult(resultStream, "");
            return;
        }

        JsonObject json = null;
        try {
            json = new Gson().fromJson(message, JsonObject.class);
        } catch (JsonSyntaxException e) {
            Logger.error(this.logTag, "invalid msg");
        }

        // Replies for another round are dropped; unparsable text continues with json null.
        if (json != null && !this.checkId.equals(getCheckId(json))) {
            return;
        }

        if (isErrorMessage(json)) {
            Logger.info(this.logTag, "is error message, code is 500");
            ((EarphoneController) this.sessionController).playPromptSound(R.raw.say_again, this::playPromptSound);
            return;
        }

        if (json != null) {
            resultStream = commandState.parse(json);
        } else {
            resultStream = "";
        }

        Logger.debug(commandState.logTag, "isConsumed = %b", commandState.found);
        // Recognized commands are reported before the answer is chosen.
        if (commandState.found) {
            ((EarphoneController) sessionController).reportManager.reportIntent(commandState.sessionId, commandState.describeHeader());
        }
        Logger.debug(commandState.logTag, "isConsumed = %b", commandState.found);
        // Unrecognized input is answered with operation_not_support; an exit request gets
        // operation_done with messageType close.
        if (!commandState.found || commandState.exitRequested) {
            String msg;
            String close;
            if (commandState.exitRequested) {
                close = "close";
                msg = appContext.getString(R.string.operation_done);
            } else {
                close = "";
                msg = appContext.getString(R.string.operation_not_support);
            }

            this.sendResult(msg, close);
            return;
        }

        Logger.info(this.logTag, "consumed and ready to end, command: %s", resultStream);
        // The 6-second timeout is armed before the callback is set and the command sent, so
        // finishTalk can cancel it.
        statusHandler.postDelayed(commandTimeout, 6000L);

        commandState.callback = this::finishTalk;
        byte[] commandData = commandState.data.toBytes();
        ((EarphoneController) sessionController).actionListener.sendCommandToDevice(commandData);
    }

    /**
     * Device reply for the sent command: cancels the timeout and records msg, or a success text
     * when empty, and taskId in the voice context. A non-empty msg is spoken with messageType
     * close when exitFlag is 1. With no msg, exitFlag 1 closes by voice at once, so ("", id, 1)
     * notifies ACTION_CLOSE_BY_VOICE, and any other flag runs playPromptSound.
     */
    private void finishTalk(String msg, String taskId, int exitFlag) {
        statusHandler.removeCallbacks(commandTimeout);
        context.put("msg", TextUtils.isEmpty(msg) ? "成功" : msg);
        context.put("taskId", taskId);
        VoiceKitSdkManagerJni.getInstance().UpdateVoiceContext(context);

        if (!TextUtils.isEmpty(msg)) {
            this.sendResult(msg, exitFlag == 1 ? "close" : "");
            return;
        }

        if (exitFlag == 1) {
            ((EarphoneController) this.sessionController).notifyStateAction(ServiceActionEnum.ACTION_CLOSE_BY_VOICE);
        } else {
            this.playPromptSound();
        }
    }
}
