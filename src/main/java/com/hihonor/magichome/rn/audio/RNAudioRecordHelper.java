/*
 * Wraps the system AudioManager in a lazily created singleton for React Native audio. startRecord
 * checks permission, sizes a buffer, routes input through SCO or the mic, and hands an AudioRecord
 * to a background thread that loops until releaseRecord clears isRecording. playAudioStream turns
 * a JSON byte array into bytes, stops any earlier track and writes the whole buffer on its own
 * thread, reporting completion unless stopAudioStream ran first. Focus and route listeners live in
 * concurrent maps keyed by string; one lazily registered AudioDeviceCallback compares deviceMac
 * before and after each device change and notifies route listeners only when it differs. Recording
 * and playback methods are synchronized; the focus, route and source methods are not.
 */
package com.hihonor.magichome.rn.audio;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.util.Pair;

import com.alibaba.fastjson.JSONArray;
import com.hihonor.magichome.rn.listener.AudioFocusNotifyListener;
import com.hihonor.magichome.rn.listener.AudioPlayCompletedListener;
import com.hihonor.magichome.rn.listener.AudioStreamReceivedListener;
import com.hihonor.magichome.rn.listener.MediaRouterChangeListener;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Audio stream recording and playback for React Native pages: PCM recording from the phone mic
 * or a Bluetooth headset (SCO), playback of PCM streams, audio focus and output-route changes.
 */
public class RNAudioRecordHelper {
    private static final String TAG = "RNAudioRecordHelper";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile RNAudioRecordHelper instance;

    /**
     * Whether recording goes through the Bluetooth headset (SCO) instead of the phone mic.
     */
    public boolean isHeadsetRecord;

    /**
     * Whether playback goes to the headset instead of the speaker.
     */
    public boolean isHeadsetPlay;

    /**
     * MAC address of the current Bluetooth output device, empty for the phone itself.
     */
    public String deviceMac = "";

    /**
     * Application context when one exists, so the long-lived singleton does not keep an Activity
     * alive.
     */
    private final Context context;
    private final AudioManager audioManager;
    /**
     * Concurrent maps let the focus and device callbacks iterate the values while entries are
     * added or removed.
     */
    private final Map<String, AudioFocusNotifyListener> notifyListeners = new ConcurrentHashMap<>();
    private final Map<String, MediaRouterChangeListener> mediaRouterListeners = new ConcurrentHashMap<>();
    /**
     * Only the most recently registered key; unregisterCurrentNotifyListener removes just that
     * one, and listeners under earlier keys stay.
     */
    private String currentNotifyKey;
    private AudioFocusRequest focusRequest;
    private AudioDeviceCallback deviceCallback;
    /**
     * Read only for the log line in onRouteChanged.
     */
    private String mediaRouterEventName;

    private AudioRecord audioRecord;
    /**
     * Read in the reading thread's loop; releaseRecord clears it from another thread and the loop
     * ends at its next check.
     */
    private volatile boolean isRecording;
    private AudioTrack audioTrack;
    /**
     * Checked by the playback thread after its write to decide whether completion is still
     * reported.
     */
    private volatile boolean isPlaying;

    private RNAudioRecordHelper(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The context matters only on the first call; later calls ignore it.
     */
    public static RNAudioRecordHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (RNAudioRecordHelper.class) {
                if (instance == null) {
                    instance = new RNAudioRecordHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Starts PCM recording with the given source, channel mask, encoding and sample rate. Each
     * buffer read goes to streamListener and, when outputFilePath is given, into that file.
     */
    public synchronized void startRecord(Activity activity, int audioSource, int audioChannel, int audioEncodingBit,
            int sampleSize, String outputFilePath, OnAudioRecordListener listener,
            AudioStreamReceivedListener streamListener) {
        // Permission is checked against the activity when given, else against the stored context.
        Context permissionContext = activity != null ? activity : context;
        if (permissionContext.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            listener.onRecordFailed("record audio permission is not granted");
            return;
        }
        // A second start while recording fails rather than replacing the running recorder.
        if (isRecording) {
            listener.onRecordFailed("audio record is already running");
            return;
        }
        // getMinBufferSize returns a negative error code for unsupported rate, channel or encoding
        // combinations, which is rejected here; the minimum size also becomes the chunk size of
        // each read.
        int bufferSize = AudioRecord.getMinBufferSize(sampleSize, audioChannel, audioEncodingBit);
        if (bufferSize <= 0) {
            listener.onRecordFailed("invalid audio record params, bufferSize = " + bufferSize);
            return;
        }
        // Routing is set up before the recorder is built, so SCO or normal mode is already in
        // place when it opens.
        if (isHeadsetRecord) {
            initAudioRecordBySco();
        } else {
            initMicAudioRecord();
        }
        try {
            audioRecord = new AudioRecord(audioSource, sampleSize, audioChannel, audioEncodingBit, bufferSize);
        } catch (IllegalArgumentException e) {
            listener.onRecordFailed(e.getMessage());
            return;
        }
        // Construction can succeed yet leave the recorder uninitialized; releasing it frees its
        // native resources before reporting failure.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
            listener.onRecordFailed("audio record init failed");
            return;
        }
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            audioRecord.release();
            audioRecord = null;
            listener.onRecordFailed(e.getMessage());
            return;
        }
        // The flag is set before the thread starts so the loop's first check passes; the thread
        // reads from the local copy, not the field, which releaseRecord later sets to null.
        isRecording = true;
        final AudioRecord record = audioRecord;
        new Thread(() -> readRecord(record, bufferSize, outputFilePath, streamListener), TAG).start();
        listener.onRecordStart();
    }

    private void readRecord(AudioRecord record, int bufferSize, String outputFilePath,
            AudioStreamReceivedListener streamListener) {
        // One buffer is reused for every read; Arrays.copyOf gives each listener call and file
        // write its own array of exactly the bytes read, e.g. 640 of a 1280-byte buffer gives 640
        // bytes.
        byte[] buffer = new byte[bufferSize];
        FileOutputStream out = null;
        try {
            // FileOutputStream truncates an existing file; with no path nothing is written to
            // disk.
            if (!StringUtil.isNullOrEmpty(outputFilePath)) {
                out = new FileOutputStream(outputFilePath);
            }
            while (isRecording) {
                int read = record.read(buffer, 0, bufferSize);
                // Zero or negative results (error codes) are skipped, and the loop goes on until
                // isRecording is cleared.
                if (read <= 0) {
                    continue;
                }
                byte[] data = Arrays.copyOf(buffer, read);
                if (streamListener != null) {
                    streamListener.onAudioStreamReceived(data);
                }
                if (out != null) {
                    out.write(data);
                }
            }
        } catch (IOException e) {
            // An IOException from opening or writing the file ends the thread, but isRecording
            // stays true, so startRecord keeps refusing until releaseRecord runs.
            LogUtil.logError(TAG, "readRecord error: " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtil.logError(TAG, "close record file error");
                }
            }
        }
    }

    /**
     * Stops and frees the recorder and ends a SCO link opened for it.
     */
    public synchronized void releaseRecord() {
        // The flag is cleared first so the reading thread leaves its loop; stop can throw if
        // recording never started, which is logged, and release still runs.
        isRecording = false;
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                LogUtil.logError(TAG, "releaseRecord stop error");
            }
            audioRecord.release();
            audioRecord = null;
        }
        // The SCO link is closed only when headset recording is the selected source at release
        // time.
        if (isHeadsetRecord && audioManager != null) {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
        }
    }

    /**
     * Records through the Bluetooth headset: opens the SCO link.
     */
    public void initAudioRecordBySco() {
        if (audioManager == null) {
            return;
        }
        // The call mode is set before the SCO link starts, then audio is routed onto it.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
    }

    /**
     * Records through the phone mic: closes a SCO link.
     */
    public void initMicAudioRecord() {
        if (audioManager == null) {
            return;
        }
        // Reverses the SCO setup in the opposite order: stop the link, unroute it, then return to
        // normal mode.
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * Only read by the next startRecord and releaseRecord; a running recording is not rerouted.
     */
    public void setAudioRecordSource(boolean isHeadset) {
        this.isHeadsetRecord = isHeadset;
    }

    public void setAudioPlaySource(boolean isHeadset) {
        this.isHeadsetPlay = isHeadset;
        if (audioManager != null) {
            // Headset playback turns the speakerphone off, and speaker playback turns it on.
            audioManager.setSpeakerphoneOn(!isHeadset);
        }
    }

    /**
     * Plays the PCM bytes of audioStream (one byte per element). audioSource is the usage of the
     * stream (0 for media). listener hears the start or failure, completedListener the end.
     */
    public synchronized void playAudioStream(JSONArray audioStream, int audioSource, int audioChannel,
            int audioEncodingBit, int sampleSize, OnAudioRecordListener listener,
            AudioPlayCompletedListener completedListener) {
        // listener must be non-null; an empty stream fails before the current track is touched.
        if (audioStream == null || audioStream.isEmpty()) {
            listener.onRecordFailed("audio stream is empty");
            return;
        }
        // Each JSON element becomes one byte, so the array length equals the element count.
        byte[] data = new byte[audioStream.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = audioStream.getByteValue(i);
        }
        // Any earlier track is stopped first, even when the new parameters then turn out invalid.
        stopAudioStream();
        int bufferSize = AudioTrack.getMinBufferSize(sampleSize, audioChannel, audioEncodingBit);
        if (bufferSize <= 0) {
            listener.onRecordFailed("invalid audio play params, bufferSize = " + bufferSize);
            return;
        }
        try {
            // A positive audioSource is used directly as an AudioAttributes usage; zero or
            // negative falls back to USAGE_MEDIA.
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(audioSource > 0 ? audioSource : AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            AudioFormat format = new AudioFormat.Builder()
                    .setSampleRate(sampleSize)
                    .setChannelMask(audioChannel)
                    .setEncoding(audioEncodingBit)
                    .build();
            // The buffer is at least the whole stream, e.g. a 3840-byte minimum and a 16000-byte
            // stream give a 16000-byte buffer, so the single write can hand over all bytes at
            // once.
            audioTrack = new AudioTrack.Builder()
                    .setAudioAttributes(attributes)
                    .setAudioFormat(format)
                    .setBufferSizeInBytes(Math.max(bufferSize, data.length))
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .build();
            audioTrack.play();
        } catch (IllegalArgumentException | UnsupportedOperationException | IllegalStateException e) {
            listener.onRecordFailed(e.getMessage());
            return;
        }
        isPlaying = true;
        final AudioTrack track = audioTrack;
        // The write runs off the caller's thread; once it returns, completion is reported with the
        // track's session id, unless stopAudioStream cleared isPlaying meanwhile.
        new Thread(() -> {
            track.write(data, 0, data.length);
            if (isPlaying && completedListener != null) {
                completedListener.onAudioPlayCompleted(String.valueOf(track.getAudioSessionId()));
            }
        }, TAG).start();
        listener.onRecordStart();
    }

    /**
     * Stops stream playback and frees the player.
     */
    public synchronized void stopAudioStream() {
        // Clearing the flag first keeps a playback thread that finishes its write afterwards from
        // reporting completion.
        isPlaying = false;
        if (audioTrack != null) {
            try {
                audioTrack.stop();
            } catch (IllegalStateException e) {
                LogUtil.logError(TAG, "stopAudioStream stop error");
            }
            audioTrack.release();
            audioTrack = null;
        }
    }

    /**
     * The current Bluetooth output device as (name, mac); ("", "") when the phone plays itself.
     */
    public Pair<String, String> getCurrentOutputDevice() {
        // The first Bluetooth A2DP or SCO output in the device list wins; each call also updates
        // deviceMac, which onRouteChanged uses as the previous value.
        if (audioManager != null) {
            for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
                int type = device.getType();
                if (type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    String name = device.getProductName() == null ? "" : device.getProductName().toString();
                    String mac = device.getAddress() == null ? "" : device.getAddress();
                    deviceMac = mac;
                    return new Pair<>(name, mac);
                }
            }
        }
        deviceMac = "";
        return new Pair<>("", "");
    }

    /**
     * The listener under key hears audio focus changes; it becomes the current one.
     */
    public void registerNotifyListener(String key, AudioFocusNotifyListener listener) {
        // A null key or listener is ignored; an existing key is replaced.
        if (key == null || listener == null) {
            return;
        }
        notifyListeners.put(key, listener);
        currentNotifyKey = key;
    }

    public void unregisterCurrentNotifyListener() {
        if (currentNotifyKey != null) {
            notifyListeners.remove(currentNotifyKey);
            currentNotifyKey = null;
        }
    }

    /**
     * Asks for audio focus of the given kind (AudioManager.AUDIOFOCUS_GAIN...). Changes go to the
     * registered focus listeners.
     */
    public boolean requestAudioFocus(int focusType) {
        if (audioManager == null) {
            return false;
        }
        // Any earlier request is abandoned first, so at most one focusRequest is held; each change
        // then goes to every registered focus listener, not only the current one.
        abandonAudioFocusRequest();
        focusRequest = new AudioFocusRequest.Builder(focusType)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
                .setOnAudioFocusChangeListener(focusChange -> {
                    for (AudioFocusNotifyListener listener : notifyListeners.values()) {
                        listener.onAudioFocusChanged(focusChange);
                    }
                })
                .build();
        // True only for AUDIOFOCUS_REQUEST_GRANTED; a failed or delayed grant gives false.
        return audioManager.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonAudioFocusRequest() {
        if (audioManager != null && focusRequest != null) {
            audioManager.abandonAudioFocusRequest(focusRequest);
            focusRequest = null;
        }
    }

    public void registerMediaRouterListener(String key, MediaRouterChangeListener listener) {
        if (key == null || listener == null) {
            return;
        }
        mediaRouterListeners.put(key, listener);
        // The device callback is registered with the first listener and stays registered when
        // listeners are removed, until removeMediaRouterListener runs.
        ensureDeviceCallback();
    }

    public void unregisterMediaRouterListener(String key) {
        if (key != null) {
            mediaRouterListeners.remove(key);
        }
    }

    /**
     * Starts watching output-route changes for the page event eventName.
     */
    public void addMediaRouterListener(String eventName) {
        mediaRouterEventName = eventName;
        ensureDeviceCallback();
    }

    /**
     * Stops watching output-route changes.
     */
    public void removeMediaRouterListener() {
        mediaRouterEventName = null;
        if (audioManager != null && deviceCallback != null) {
            audioManager.unregisterAudioDeviceCallback(deviceCallback);
        }
        // Cleared so the next ensureDeviceCallback registers a fresh callback.
        deviceCallback = null;
    }

    private void ensureDeviceCallback() {
        // Keeps at most one device callback registered at a time.
        if (audioManager == null || deviceCallback != null) {
            return;
        }
        // Records the current route first; registering the callback immediately reports already
        // connected devices as added, and that report then matches the stored address and notifies
        // no one.
        getCurrentOutputDevice();
        deviceCallback = new AudioDeviceCallback() {
            @Override
            public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
                onRouteChanged();
            }

            @Override
            public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
                onRouteChanged();
            }
        };
        // A null handler delivers callbacks on the main looper.
        audioManager.registerAudioDeviceCallback(deviceCallback, null);
    }

    private void onRouteChanged() {
        // A change notifies only when the Bluetooth address differs, e.g. from "" to a headset's
        // address; plugging in a wired headset leaves the address unchanged and notifies no one.
        String oldMac = deviceMac;
        String newMac = getCurrentOutputDevice().second;
        if (StringUtil.isSameString(oldMac, newMac)) {
            return;
        }
        LogUtil.logInfo(TAG, "media router changed, event = " + mediaRouterEventName);
        for (MediaRouterChangeListener listener : mediaRouterListeners.values()) {
            listener.onMediaRouterChanged(oldMac, newMac);
        }
    }

    /**
     * Start or failure of a recording or a playback.
     */
    public interface OnAudioRecordListener {
        /**
         * Shared by recording and playback, so both report start and failure through these two
         * methods.
         */
        void onRecordStart();

        void onRecordFailed(String error);
    }
}
