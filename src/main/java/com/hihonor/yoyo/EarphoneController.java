/*
 * Drives one earphone voice-assistant session. startVoiceSession takes audio focus, checks network
 * and record permission, connects SCO, registers the SDK listener and starts token auth, and
 * AuthResultListener then initializes the SDK with the shared headers. SDK callbacks arrive in
 * onEvent, which forwards each one to the current RoundTalk and then advances the session: ON_INIT
 * starts the recognition engine, and ON_RECOGNIZE_INIT stamps local time and, on a pool thread,
 * adds location and starts audio sending and recognition. Error codes are mapped to ActionCodes
 * ordinals and may end in a prompt sound, a re-authentication or a close action. UI states and
 * actions go out through actionListener, and finishSession tears everything down, deferring while
 * a WAV is still playing.
 */
package com.hihonor.yoyo;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.RawRes;

import com.hihonor.voicekit.lite.SdkListenerWrapper;
import com.hihonor.voicekit.lite.VoiceKitSdkManagerJni;
import com.hihonor.yoyo.account.EarPhoneAccountInfo;
import com.hihonor.yoyo.account.YoyoAccountManager;
import com.hihonor.yoyo.kit.ServiceActionEnum;
import com.hihonor.yoyo.report.ReportManager;
import com.hihonor.yoyo.utils.Logger;

import java.lang.ref.WeakReference;
import java.time.LocalDateTime;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class EarphoneController implements EventCallback, PlayerListener, StateListener {
    private static final String HAI_YOYO = "HnAIEarphoneController";

    /**
     * onError compares this with the count taken before incrementing it.
     */
    private static final int MAX_AUTH_RETRY_COUNT = 3;

    /**
     * Upper bound tryStartRecognize waits on the record prompt's latch before re-authenticating;
     * on timeout it goes ahead anyway.
     */
    private static final int WAIT_PROMPT_SOUND_TIME_MS = 1000;

    /**
     * Zero-padded 17-digit local timestamp: four digits of year, two each for month, day, hour,
     * minute and second, then three for milliseconds.
     */
    private static final String CLIENT_INFO_FMT = "%04d%02d%02d%02d%02d%02d%03d";

    /**
     * Present in the headers only while interrupt support is on; setSupportInterrupt removes it
     * when support is turned off.
     */
    private static final String KEY_IS_INTERRUPT_VAD = "isInterruptVad";

    /**
     * Per-turn id; startRecognize saves the old value into lastCheckId before replacing it.
     */
    private static final String KEY_X_CHECK_ID = "x-check-id";

    private static final String KEY_INTERACTION_ID = "interactionId";

    private static final String X_UID = "x-uid";

    private static final String KEY_TEMP_TOKEN = "temporaryToken";

    private static final String KEY_TRACE_ID = "traceId";

    private static final String ARG_FOCUS_ID = "id";

    private static final String ARG_CHANGE_MSG = "message";

    /**
     * Passed to ActionCodes.values and returned by mapRpcCode when no code matches.
     */
    private static final int PRCODE_BASE = 27;

    private static final String ARG_FOCUS_TYPE = "focus_gain";

    /**
     * Message code posted to the audio collection handler on speech end and when the session
     * finishes.
     */
    private static final int RECORD_TIME = 1003;

    /**
     * Message code posted to the audio collection handler when audio sending starts or the headset
     * reports an SCO state.
     */
    private static final int SENDING_AUDIO = 1001;

    /**
     * Guards the interrupt and per-turn header writes in setSupportInterrupt and startRecognize.
     */
    public final Object stateLock = new Object();

    public final Context appContext;

    public final AudioCollectManager handlerHolder;

    public final YoyoLocationManager locationHelper;

    public final YoyoServiceCallback actionListener;

    /**
     * One map shared by reference with RoundTalk, AuthResultListener and the SDK init and
     * recognize calls, so keys written here appear in later requests.
     */
    public final RequestHeaders requestHeaders = new RequestHeaders();

    public final AudioFocusManager audioFocusHelper;

    public final PromptSoundManager promptSoundManager;

    /**
     * Identity hash of this controller, sent under "id" in every action bundle.
     */
    public final int controllerId;

    public final YoyoAccountManager accountManager;

    public final ReportManager reportManager;

    /**
     * Reset in startVoiceSession and on ON_INIT; incremented on each auth-failure error.
     */
    public final AtomicInteger authRetryCount;

    public final HeadsetManager headsetManager;

    /**
     * Guards the playing check on wavPlayer in finishSession.
     */
    public final Object wavPlayerLock;

    /**
     * Current turn; replaced on each ON_SPEECH_START after the old one is released, and given
     * every SDK event before the controller handles it.
     */
    public RoundTalk session;

    public WavPlayer wavPlayer;

    public int sessionSeq;

    /**
     * Random UUID per startVoiceSession, passed to the completion report in finishSession.
     */
    public String sessionId;

    /**
     * Last state announced to actionListener; read and written under uiStateLock.
     */
    public ServiceActionEnum uiState;

    public final Object uiStateLock;

    /**
     * Sent as interactionId and then incremented, so the first turn sends 0.
     */
    public long interactionCounter;

    public volatile boolean interruptVad;

    public volatile boolean supportInterrupt;

    /**
     * Check id of the previous turn, reported when the SDK signals ON_CANCEL.
     */
    public volatile String lastCheckId;

    /**
     * Set by a partial result and cleared when a new utterance starts.
     */
    public boolean partialResultReceived;

    /**
     * Turns audio focus loss into ACTION_AUDIO_FOCUS_LOSS for the controller; it holds the
     * controller through a WeakReference, so a collected controller gets no event.
     */
    public static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        public final WeakReference<EarphoneController> controllerRef;

        public final int focusId;

        public AudioFocusListener(EarphoneController controller, int focusId) {
            this.controllerRef = new WeakReference<>(controller);
            this.focusId = focusId;
        }

        /**
         * Same bundle as EarphoneController.notifyStateAction, carrying the controller's own id,
         * but the log shows focusId.
         */
        private void notifyController(ServiceActionEnum sae, EarphoneController controller) {
            Logger.info(HAI_YOYO, "notifyStateAction: action=%s, msg=%s, id=%d", sae, null, focusId);
            Bundle bundle = new Bundle();
            bundle.putInt(ARG_FOCUS_ID, controller.controllerId);
            bundle.putString(ARG_CHANGE_MSG, null);
            controller.actionListener.onAction(sae, bundle);
        }

        @Override
        public final void onAudioFocusChange(final int cyp) {
            Logger.debug(HAI_YOYO, "onAudioFocusChange in controller: type %d", cyp);
            ServiceActionEnum sae = null;
            switch (cyp) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Logger.debug(HAI_YOYO, "Lost the audio focus temporary, audio is played in low volume.");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Logger.debug(HAI_YOYO, "Lost the audio focus temporary, stop playing the audio.");
                    sae = ServiceActionEnum.ACTION_AUDIO_FOCUS_LOSS;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    Logger.debug(HAI_YOYO, "Lost the audio focus.");
                    sae = ServiceActionEnum.ACTION_AUDIO_FOCUS_LOSS;
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    Logger.debug(HAI_YOYO, "Gain the audio focus.");
                    break;
                default:
                    break;
            }
            // Copied into an effectively final local so the lambdas can capture it.
            ServiceActionEnum
                finalSae =
                sae;
            // Notifies only if the controller is still reachable and an action was chosen.
            Optional.ofNullable(this.controllerRef.get()).filter((c) -> finalSae != null).ifPresent(
                (c) -> notifyController(finalSae, c)
            );
        }
    }

    // Finds the action code whose error code matches, falling back to the default code.
    private static int mapRpcCode(int providedCode) {
        // Scans the codes in ActionCodes order and keeps the first whose ErrorMapper code equals
        // the SDK code; if none match, 27 is returned.
        int[] codes = ActionCodes.values(PRCODE_BASE);
        int rpcCode = PRCODE_BASE;
        for (int r : codes) {
            if (ErrorMapper.codeOf(r) == providedCode) {
                rpcCode = r;
                break;
            }
        }
        return rpcCode;
    }

    /**
     * Entry point for SDK callbacks: the current RoundTalk sees the event first, then the
     * controller advances the session by event type.
     */
    @Override
    public final void onEvent(final CallbackEvent ce, String cevent, int cyp, String cid, byte[] bytes) {
        Logger.info(HAI_YOYO, "onActionUpdate callBackTypeEnum " + ce + ", " + cevent + ", code " + cyp
            + ", codename " + cid);
        // Forwarding happens before the switch, so on ON_SPEECH_START the old turn still sees this
        // event before it is released and replaced.
        if (this.session != null) {
            this.session.onEvent(ce, cevent, cyp, cid, bytes);
        }
        switch (ce) {
            case ON_INIT:
                // A successful SDK init restores the full auth retry budget before the recognition
                // engine is started with the shared headers.
                authRetryCount.set(0);
                VoiceKitSdkManagerJni.getInstance().InitRecognizeEngine(this.requestHeaders);
                break;
            case ON_ERROR:
                onError(cevent, cyp);
                break;
            case ON_RECOGNIZE_INIT:
                initRecognizeSession();
                break;
            case ON_PARTIAL_RESULT:
                // Moves the UI to answering unless it is in STATE_UI_DEFAULT, which is the state
                // set at construction and by finishSession.
                synchronized (this.uiStateLock) {
                    if (this.uiState != ServiceActionEnum.STATE_UI_DEFAULT) {
                        updateUiState(ServiceActionEnum.STATE_UI_ANSWER, false);
                    } else {
                        Logger.warn(HAI_YOYO, "ON_PARTIAL_RESULT no meed to change ui state");
                    }
                }
                this.partialResultReceived = true;
                break;
            case ON_SPEECH_START:
                if (this.session != null) {
                    this.session.release();
                }
                this.partialResultReceived = false;
                // Each utterance gets a fresh RoundTalk bound to the shared headers.
                this.session = new RoundTalk(requestHeaders, this.appContext, this.promptSoundManager, this);
                break;
            case ON_CANCEL:
                // Uses the previous turn's check id, captured in startRecognize.
                this.reportManager.reportInterruptTalk(this.lastCheckId);
                break;
            case ON_SPEECH_END:
                // The handler may not exist yet, in which case nothing is posted.
                Handler handler = this.handlerHolder.handler;
                if (handler != null) {
                    handler.obtainMessage(RECORD_TIME).sendToTarget();
                }
                // In interrupt mode the SDK audio stream is ended explicitly at speech end.
                if (this.supportInterrupt) {
                    VoiceKitSdkManagerJni.getInstance().RecognizeEndAudioStream();
                }
                Logger.info("PromptSoundManager", "playThinkPromptSound ");
                promptSoundManager.playSound(R.raw.yoyo_think, 5);
                break;
            case ON_CLOSED:
                notifyStateAction(ServiceActionEnum.ACTION_CLOSE);
                break;
            case ON_RECOGNIZE_ERROR:
                onRecognizeError(cevent, cyp);
                break;
            case ON_RECOGNIZE_UI_EVENT:
                onRecognizeUiEvent(cevent, cyp);
                break;
            default:
                Logger.info(HAI_YOYO, "onActionUpdate unknown type " + ce);
                break;
        }
    }

    /**
     * Starts a session in a fixed order: focus and the listening UI first, then network and
     * permission checks that can end the start with a prompt, and only then SCO, audio capture,
     * the SDK listener and auth. Auth completes asynchronously through AuthResultListener, which
     * initializes the SDK and leads to ON_INIT.
     */
    public final void startVoiceSession() {
        this.interruptVad = false;
        authRetryCount.set(0);
        // Locks the helper while lazily filling in its AudioManager; if the service is not an
        // AudioManager the field stays null.
        synchronized (this.audioFocusHelper) {
            if (this.audioFocusHelper.audioManager == null) {
                Object systemService = this.appContext.getSystemService("audio");
                if (systemService instanceof AudioManager) {
                    this.audioFocusHelper.audioManager = (AudioManager) systemService;
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_FOCUS_TYPE, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        AudioFocusListener listener = new AudioFocusListener(this, this.controllerId);
        this.audioFocusHelper.requestFocus(listener, bundle);
        updateUiState(ServiceActionEnum.STATE_UI_LISTEN, false);
        // A null context counts as offline.
        boolean networkConnected = this.appContext != null && NetworkUtils2.isNetworkConnected(this.appContext);
        Logger.info(HAI_YOYO, "init networkConnected: %b, devices:%s", networkConnected, Config2.buildCharacteristics);
        if (!networkConnected) {
            // The UI switches to answering before the network prompt plays; when the prompt ends,
            // ACTION_NETWORK_ERROR is sent.
            updateUiState(ServiceActionEnum.STATE_UI_ANSWER, false);
            playPromptSound(R.raw.try_when_network_ready, this::retryWhenNetworkReady);
            return;
        }
        if (!PermissionChecker2.isAudioRecordPermissionGranted(this.appContext)) {
            Logger.error(HAI_YOYO, "init, audioRecord permission not granted！");
            playPromptSound(R.raw.not_grant_audio_record_permission, this::onRecordPermissionDenied);
            return;
        }
        // Prompts are unpaused here and paused again in finishSession; playPromptOnSpeechEnd does
        // nothing while they are paused.
        this.promptSoundManager.setPaused(false);
        headsetManager.connectSco();
        // On any SCO state report, true or false, this schedules the wakeup prompt and posts
        // SENDING_AUDIO.
        headsetManager.setCallback(new StateListener() {
            @Override
            public final void setActive(final boolean active) {
                promptSoundManager.scheduleWakeupPromptSound();
                final Handler handler = handlerHolder.handler;
                if (handler != null) {
                    handler.obtainMessage(SENDING_AUDIO).sendToTarget();
                }
            }
        });
        this.sessionId = UUID.randomUUID().toString();
        Logger.info(HAI_YOYO, "init mId " + this.sessionId);
        // Static reference read through YoyoLocationManager, held weakly.
        YoyoLocationManager.appContextRef = new WeakReference<>(this.appContext);
        this.handlerHolder.initAcquisition(new InitCallback2(), this.appContext);
        // The wrapper is stored in the singleton holder and registered with the SDK, so SDK
        // callbacks reach this controller through it.
        SdkListenerHolder listenerHolder = SdkListenerHolder.InstanceHolder.INSTANCE;
        SdkListenerWrapper wrapper = new SdkListenerWrapper(this, this.appContext);
        listenerHolder.sdkListener = wrapper;
        VoiceKitSdkManagerJni.getInstance().registerListener(wrapper);
        // Each auth attempt gets a fresh trace id; onError and tryStartRecognize repeat the same
        // steps.
        String traceId = UUID.randomUUID().toString();
        Logger.info("VoiceKitSdkManager", "init traceId " + traceId);
        this.requestHeaders.put(KEY_TRACE_ID, traceId);
        this.accountManager.authAsync(new AuthResultListener(this.requestHeaders, this));
    }

    public final synchronized boolean isSupportInterrupt() {
        return supportInterrupt;
    }

    /**
     * Only ordinal 24 acts, ending the SDK audio stream; 21 and 20 just log timeouts, and any
     * other ordinal logs as invalid.
     */
    private void onRecognizeUiEvent(String msg, int code) {
        Logger.info(HAI_YOYO, "OnRecognizeUiEvent msg=%s, code=%d", msg, code);
        int mappedCode = mapRpcCode(code);
        final int type = ActionCodes.ordinalOf(mappedCode);
        switch (type) {
            case 24:
                VoiceKitSdkManagerJni.getInstance().RecognizeEndAudioStream();
                break;
            case 21:
                Logger.info(HAI_YOYO, "start asr timeout: %s", msg);
                break;
            case 20:
                Logger.info(HAI_YOYO, "record timeout: %s", msg);
                break;
            default:
                Logger.info(HAI_YOYO, "OnRecognizeUiEvent invalid enum: %s", msg);
                break;
        }
    }

    /**
     * Ordinals 22 and 23 play a say-again prompt and then restart listening through
     * playPromptOnSpeechEnd; 19 plays a preparing prompt and then reports a network error; 8, 14
     * and 16 only log.
     */
    public final void onRecognizeError(String msg, int code) {
        Logger.info(HAI_YOYO, "onRecognizeError msg=%s, code=%d", msg, code);
        int mappedCode = mapRpcCode(code);
        final int type = ActionCodes.ordinalOf(mappedCode);
        switch (type) {
            case 16:
                Logger.info(HAI_YOYO, "network error: %s", msg);
                break;
            case 8:
            case 14:
                Logger.info(HAI_YOYO, "illegal state: %s", msg);
                break;
            case 22:
                Logger.info(HAI_YOYO, "recognize timeout: %s", msg);
                playPromptSound(R.raw.say_again, this::playPromptOnSpeechEnd);
                break;
            case 23:
                Logger.info(HAI_YOYO, "dm result timeout: %s", msg);
                playPromptSound(R.raw.say_again, this::playPromptOnSpeechEnd);
                break;
            case 19:
                playPromptSound(R.raw.preparing, this::retryAfterPreparing);
                Logger.info(HAI_YOYO, "unknown msg type: %s", msg);
                break;
            default:
                Logger.info(HAI_YOYO, "onRecognizeError invalid enum: %s", msg);
                break;
        }
    }

    public final void onError(String msg, int code) {
        Logger.info(HAI_YOYO, "onError msg=%s, code=%d", msg, code);

        // A code of 0 is dropped before any mapping.
        if (code == 0) {
            return;
        }
        int mappedCode = mapRpcCode(code);
        final int type = ActionCodes.ordinalOf(mappedCode);
        switch (type) {
            case 1:
            case 2:
            case 4:
                Logger.info(HAI_YOYO, "init fail: %s", msg);
                break;
            case 14:
                Logger.info(HAI_YOYO, "illegal state: %s", msg);
                break;
            case 25:
                Logger.info(HAI_YOYO, "auth fail and retry: %s, retryCount:%d", msg, authRetryCount.get());
                // The cached token is cleared and the SDK released before each attempt, so a retry
                // runs the whole chain again: auth, Initialize, ON_INIT.
                this.accountManager.clearVAT();
                VoiceKitSdkManagerJni.getInstance().Release();
                // The count is read before incrementing: starting from 0, the attempts read 0, 1
                // and 2 and retry, and the next one reads 3 and closes.
                if (authRetryCount.getAndIncrement() < MAX_AUTH_RETRY_COUNT) {
                    // Only the token-fetch failure raised by AuthResultListener also asks the host
                    // for account info.
                    if ("access_token_fail".equals(msg)) {
                        notifyStateAction(ServiceActionEnum.ACTION_REQUEST_HONOR_ID_INFO);
                    }
                    String traceId = UUID.randomUUID().toString();
                    Logger.info("VoiceKitSdkManager", "init traceId " + traceId);
                    this.requestHeaders.put(KEY_TRACE_ID, traceId);
                    this.accountManager.authAsync(new AuthResultListener(this.requestHeaders, this));
                } else {
                    notifyStateAction(ServiceActionEnum.ACTION_CLOSE);
                }
                break;
            case 9:
            case 16:
                Logger.info(HAI_YOYO, "network error: %s", msg);
                // A "closed" error after the current RoundTalk is no longer alive marks the normal
                // end of a turn and is ignored; with no session or a live one the turn is torn
                // down.
                if ("closed".equals(msg)) {
                    if (this.session != null && !this.session.alive) {
                        Logger.info(HAI_YOYO, "say final, start next talk");
                        break;
                    }
                }
                if (this.session != null) {
                    this.session.release();
                }
                promptSoundManager.stopSound();
                // A connection-abort message prompts to try later and then reports a network
                // error; any other network error prompts to say it again and restarts listening.
                if ("Software caused connection abort".equals(msg)) {
                    Logger.info(HAI_YOYO, "close network, net");
                    playPromptSound(R.raw.try_when_network_ready, this::retryOnNetworkError);
                } else {
                    playPromptSound(R.raw.say_again, this::playPromptOnSpeechEnd);
                }
                break;
            default:
                Logger.info(HAI_YOYO, "onError invalid enum: %s", msg);
                break;
        }
    }

    /**
     * Synchronized like isSupportInterrupt; turning support off removes the interrupt header, and
     * turning it on adds nothing until the next startRecognize.
     */
    public final synchronized void setSupportInterrupt(final boolean supportInterrupt) {
        this.supportInterrupt = supportInterrupt;
        synchronized (this.stateLock) {
            if (!this.supportInterrupt) {
                this.requestHeaders.remove(KEY_IS_INTERRUPT_VAD);
            }
        }
    }

    /**
     * Starts one recognition turn on the shared headers: with interrupt support it writes the
     * interrupt flag and gives an interrupting start a new trace id, and every start rotates the
     * check id and bumps interactionId.
     */
    public final void startRecognize(boolean interruptVad, boolean isRetry) {
        if (this.isSupportInterrupt()) {
            this.interruptVad = interruptVad;
            synchronized (this.stateLock) {
                this.requestHeaders.put(KEY_IS_INTERRUPT_VAD, String.valueOf(this.interruptVad));
                String traceId = UUID.randomUUID().toString();
                if (interruptVad) {
                    this.requestHeaders.put(KEY_TRACE_ID, traceId);
                    Logger.info(HAI_YOYO, "interrupt traceId " + traceId);
                }
            }
        }
        synchronized (this.stateLock) {
            // Saves the outgoing check id, or "" on the first turn, for ON_CANCEL reporting before
            // a new one is generated.
            this.lastCheckId = Optional.ofNullable((String) this.requestHeaders.get(KEY_X_CHECK_ID)).orElse("");
            this.requestHeaders.put(KEY_X_CHECK_ID, MessageUtil.generateSessionId());
            this.requestHeaders.put(KEY_INTERACTION_ID, String.valueOf(this.interactionCounter++));
        }
        VoiceKitSdkManagerJni.getInstance().StartRecognize(this.requestHeaders);
        if (isRetry) {
            VoiceKitSdkManagerJni.getInstance().UpdateAsrTimer(false);
        }
    }

    /**
     * Tears the session down unless a WAV is still playing; in that case it only sets
     * onReleaseCallback as the player's listener, which calls finishSession("0") when the player
     * invokes it. The argument goes to the completion report.
     */
    public final void finishSession(String s) {
        synchronized (wavPlayerLock) {
            Logger.info(HAI_YOYO, "mWavPlayer: %b", this.wavPlayer == null);
            // The early return leaves the lock without any teardown.
            if (this.wavPlayer != null && this.wavPlayer.playing.get()) {
                this.wavPlayer.listener = this::onReleaseCallback;
                return;
            }
        }
        this.accountManager.release();
        // Back in STATE_UI_DEFAULT, later partial results no longer change the UI.
        updateUiState(ServiceActionEnum.STATE_UI_DEFAULT, false);
        this.headsetManager.release();
        final Handler handler = this.handlerHolder.handler;
        if (handler != null) {
            handler.obtainMessage(RECORD_TIME).sendToTarget();
        }
        this.audioFocusHelper.abandonFocus();
        this.headsetManager.disconnectSco();
        this.promptSoundManager.setPaused(true);
        this.handlerHolder.release();
        if (this.session != null) {
            this.session.release();
        }
        VoiceKitSdkManagerJni.getInstance().Release();
        reportManager.reportCompleteTalk(this.sessionId, s);
    }

    /**
     * Records and announces a state only when it differs from the current one or is forced; for
     * example, LISTEN sent twice gives one notification. The notification is sent after leaving
     * uiStateLock.
     */
    public final void updateUiState(ServiceActionEnum newState, boolean forceUpdateUiState) {
        synchronized (uiStateLock) {
            Logger.info(
                HAI_YOYO,
                "updateUiState: current=%s, newState=%s, forceUpdateUiState=%b",
                uiState,
                newState,
                forceUpdateUiState
            );
            if (forceUpdateUiState || newState != uiState) {
                uiState = newState;
            } else {
                return;
            }
        }
        notifyStateAction(newState);
    }

    /**
     * Every action bundle carries this controller's id under "id" and a null message.
     */
    public final void notifyStateAction(final ServiceActionEnum sae) {
        Logger.info(HAI_YOYO, "notifyStateAction: action=%s, msg=%s, id=%d", sae, null, controllerId);
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_FOCUS_ID, this.controllerId);
        bundle.putString(ARG_CHANGE_MSG, null);
        this.actionListener.onAction(sae, bundle);
    }

    @Override
    public final void onReset() {
        notifyStateAction(ServiceActionEnum.ACTION_DEVICE_REMOVE);
    }

    /**
     * Headset callback registered in the constructor: losing SCO is reported as device removal,
     * and gaining it does nothing here.
     */
    @Override
    public final void setActive(boolean state) {
        Logger.info(HAI_YOYO, "onNotifyHeadsetScoStateChanged state:%b", state);
        if (!state) {
            notifyStateAction(ServiceActionEnum.ACTION_DEVICE_REMOVE);
        }
    }

    /**
     * Seeds the shared headers with the account's user id and token, registers itself as headset
     * callback, and enables interrupt support only when the stored preference is 1.
     */
    public EarphoneController(final Context context,
                              final YoyoServiceCallback pluginNotifyListener,
                              final EarPhoneAccountInfo accountInfo,
                              final ReportManager reportManager,
                              final SharedPreferences sharedPreferences,
                              final PromptSoundManager promptSoundManager) {
        this.authRetryCount = new AtomicInteger(0);
        this.wavPlayerLock = new Object();
        this.sessionSeq = -1;
        this.uiState = ServiceActionEnum.STATE_UI_DEFAULT;
        this.uiStateLock = new Object();
        this.interactionCounter = 0;
        this.interruptVad = false;
        this.supportInterrupt = false;
        this.partialResultReceived = false;
        this.lastCheckId = "";
        this.sessionId = "";
        this.appContext = context.getApplicationContext();
        this.handlerHolder = new AudioCollectManager();
        this.locationHelper = new YoyoLocationManager();
        this.audioFocusHelper = new AudioFocusManager();
        this.promptSoundManager = promptSoundManager;
        this.accountManager = new YoyoAccountManager(accountInfo);
        this.requestHeaders.put(X_UID, accountInfo.getUserId());
        this.requestHeaders.put(KEY_TEMP_TOKEN, accountInfo.getAccessToken());
        this.actionListener = pluginNotifyListener;
        this.controllerId = System.identityHashCode(this);
        this.reportManager = reportManager;
        this.headsetManager = new HeadsetManager(context);
        this.headsetManager.setCallback(this);
        // A missing key reads as 0, which leaves interrupt support off.
        boolean interrupt = sharedPreferences.getInt("support_interrupt", 0) == 1;
        setSupportInterrupt(interrupt);
    }

    /**
     * Runs on the pool thread: releases any previous turn, adds location headers when a fix is
     * available, then starts audio sending and a non-interrupting, non-retry recognition.
     */
    private void onRecognizeInit() {
        LocationInfoBean locationInfoBean = this.locationHelper.getLngAndLat(this.appContext);
        if (this.session != null) {
            this.session.release();
        }
        // Without a fix, location keys from an earlier turn stay in the shared headers.
        if (locationInfoBean != null) {
            this.requestHeaders.put("latitude", locationInfoBean.latitude);
            this.requestHeaders.put("longitude", locationInfoBean.longitude);
            this.requestHeaders.put("locationSystem", locationInfoBean.coordType);
            this.requestHeaders.put("city", locationInfoBean.city);
            this.requestHeaders.put("district", locationInfoBean.district);
            Logger.info(HAI_YOYO, " onRecognizeInit, LocationInfoBean: " + locationInfoBean);
        }
        startVoiceRecognition();
        startRecognize(false, false);
    }

    /**
     * Player callback for a deferred finish; completes teardown with "0" as the report argument.
     */
    private void onReleaseCallback() {
        Logger.info(HAI_YOYO, "on release callback.");
        finishSession("0");
    }

    /**
     * This and the next two callbacks each report ACTION_NETWORK_ERROR once their prompt has
     * ended.
     */
    private void retryOnNetworkError() {
        notifyStateAction(ServiceActionEnum.ACTION_NETWORK_ERROR);
    }

    private void retryWhenNetworkReady() {
        notifyStateAction(ServiceActionEnum.ACTION_NETWORK_ERROR);
    }

    private void retryAfterPreparing() {
        notifyStateAction(ServiceActionEnum.ACTION_NETWORK_ERROR);
    }

    private void onRecordPermissionDenied() {
        notifyStateAction(ServiceActionEnum.ACTION_PERMISSION_NOT_GRANTED_RECORD_AUDIO);
    }

    /**
     * Stamps localTime on the calling thread, then hands location lookup and recognition start to
     * the pool task named recognize_init.
     */
    public final void initRecognizeSession() {
        LocalDateTime time = LocalDateTime.now();
        // Nanoseconds divided by 1,000,000 give 0 to 999 for the three-digit field; for example,
        // 42,500,000 ns becomes 042.
        this.requestHeaders.put(
            "localTime",
            String.format(
                Locale.getDefault(),
                CLIENT_INFO_FMT,
                time.getYear(),
                time.getMonthValue(),
                time.getDayOfMonth(),
                time.getHour(),
                time.getMinute(),
                time.getSecond(),
                time.getNano() / 1000_000
            )
        );
        ThreadPool.SingletonHolder.instance.execute("recognize_init", this::onRecognizeInit);
    }

    /**
     * Restarts listening after a prompt: it stops if finishSession has paused prompts; otherwise
     * it starts the record prompt, resumes audio sending, releases the SDK and, on a pool thread,
     * waits for the prompt and re-authenticates, which runs SDK init and recognition again.
     */
    public final void playPromptOnSpeechEnd() {
        Logger.info(HAI_YOYO, "playPromptSoundWhenSpeechEnd");
        boolean paused;
        synchronized (promptSoundManager) {
            paused = promptSoundManager.paused;
        }
        if (paused) {
            Logger.info(HAI_YOYO, "promptSoundManager has released");
            return;
        }
        final CountDownLatch latch = promptSoundManager.playRecordPromptSound();
        startVoiceRecognition();
        VoiceKitSdkManagerJni.getInstance().Release();
        ThreadPool.SingletonHolder.instance.execute("recognize_again", () -> tryStartRecognize(latch));
    }

    /**
     * A timeout or interrupt while waiting is only logged, and auth goes ahead either way; a null
     * latch skips the wait.
     */
    private void tryStartRecognize(CountDownLatch latch) {
        try {
            if (latch != null) {
                boolean await = latch.await(WAIT_PROMPT_SOUND_TIME_MS, TimeUnit.MILLISECONDS);
                Logger.info(HAI_YOYO, "playRecordPromptSound await = %b", await);
            }
        } catch (InterruptedException e) {
            Logger.info(HAI_YOYO, "tryStartRecognize await interrupted");
        }
        String traceId = UUID.randomUUID().toString();
        Logger.info("VoiceKitSdkManager", "init traceId " + traceId);
        this.requestHeaders.put(KEY_TRACE_ID, traceId);
        this.accountManager.authAsync(new AuthResultListener(this.requestHeaders, this));
    }

    /**
     * Wraps the resource and end callback in a PlayWavTask and runs it through setActive(false)
     * while holding the headset manager's monitor.
     */
    public final void playPromptSound(@RawRes int resId, WavPlayer.PlayEndCallback callback) {
        HeadsetManager headset = headsetManager;
        PlayWavTask task = new PlayWavTask(this, resId, callback);
        synchronized (headset) {
            Logger.info("HeadsetManager", "requestPlayAudio %b, need sco: %b", headset.scoActive, Boolean.FALSE);
            task.setActive(false);
        }
    }

    /**
     * Avoids a second start: if the acquisition exists and is both recording and started, it only
     * logs; otherwise it posts SENDING_AUDIO, and nothing happens if the handler does not exist
     * yet.
     */
    public final void startVoiceRecognition() {
        Callbacks acquisition = this.handlerHolder.acquisition;
        if (acquisition != null) {
            AudioAcquisition audioAcquisition = (AudioAcquisition) acquisition;
            if (audioAcquisition.recording && audioAcquisition.started) {
                Logger.error(HAI_YOYO, "recognizeVoice has start");
                return;
            }
        }
        Logger.info(HAI_YOYO, "recognizeVoice ");
        final Handler handler = this.handlerHolder.handler;
        if (handler != null) {
            handler.obtainMessage(SENDING_AUDIO).sendToTarget();
        }
    }
}
