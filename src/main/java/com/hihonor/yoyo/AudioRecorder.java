/*
 * Captures 16 kHz mono 16-bit PCM from the microphone through an AudioRecord. init must run first
 * because initAudioRecord reads audioManager. initAudioRecord builds the recorder, prefers any
 * Bluetooth SCO input, and derives the per-read chunk size. read then fills caller arrays one
 * chunk at a time, and stopRecord and release end capture.
 */
package com.hihonor.yoyo;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.hihonor.yoyo.utils.Logger;

/**
 * 录音实现类
 *
 */
public final class AudioRecorder {
    private static final String TAG = "AudioRecordImpl";

    public AudioManager audioManager;

    /**
     * Bytes fetched per read call, one tenth of the record buffer. For example, 12800 / 10 = 1280
     * bytes, which is 40 ms at 16000 samples/s × 2 bytes. It is zero until initAudioRecord runs.
     */
    public int bufferSize;

    /**
     * Stays null if the builder threw SecurityException, and read checks for that case.
     */
    public AudioRecord audioRecord;

    /**
     * 初始化
     *
     * @param context context
     */
    public final void init(Context context) {
        Logger.info(TAG, "init");
        if (context != null) {
            audioManager = context.getSystemService(AudioManager.class);
        }
    }

    public final void initAudioRecord() {
        Logger.info(TAG, "initAudioRecord: %s", audioManager.getActiveRecordingConfigurations().size());
        // 录音采样
        int sampleRateInHz = 16000;
        // 通道数
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        // 采样位宽
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

        // 录音最小buffer
        int miniSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        // 录音所用的buffer大小
        int recordBufferSize = 12800;

        Logger.info(TAG, "initAudioRecord, miniSize=%d, recordBufferSize=%d", miniSize, recordBufferSize);

        // Keeps the buffer at or above the platform minimum. getMinBufferSize returns a negative
        // error code for an unsupported format, and then 12800 is kept.
        if (recordBufferSize < miniSize) {
            recordBufferSize = miniSize;
        }
        try {
            // The format is given again here as literals, so a change to the sample rate, channel
            // or encoding variables above must be repeated here.
            audioRecord = new AudioRecord.Builder().setAudioSource(MediaRecorder.AudioSource.MIC).setAudioFormat(
                            new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(16000)
                                    .setChannelMask(AudioFormat.CHANNEL_IN_MONO).build())
                    .setBufferSizeInBytes(recordBufferSize).build();
        } catch (SecurityException exception) {
            Logger.error(TAG, "create audioRecord error: %s", exception.getLocalizedMessage());
        }

        AudioDeviceInfo[] adis = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);

        // Each Bluetooth SCO input that is listed is set as preferred in turn, so with several of
        // them the last one listed wins.
        for (AudioDeviceInfo adi : adis) {
            if (adi.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                Logger.info(TAG, "setPreferredDevice type:" + adi.getType());
                audioRecord.setPreferredDevice(adi);
            }
        }
        bufferSize = recordBufferSize / 10;
    }

    public final int read(byte[] buffer) {
        if (audioRecord == null) {
            Logger.warn(TAG, "audioRecord is null");
            return bufferSize;
        }
        // Reads min(bufferSize, buffer.length) bytes, for example 1280 into a 4096-byte array or
        // 640 into a 640-byte one. The result is the byte count or AudioRecord's negative error
        // code.
        if (bufferSize <= buffer.length) {
            return audioRecord.read(buffer, 0, bufferSize);
        } else {
            return audioRecord.read(buffer, 0, buffer.length);
        }
    }

    /**
     * Also drops audioManager, so init must run again before another initAudioRecord.
     */
    public final void release() {
        if (audioManager != null) {
            audioManager = null;
        }
        if (audioRecord != null) {
            Logger.info(TAG, "release AudioRecorder");
            audioRecord.release();
            audioRecord = null;
        }
    }

    public final void stopRecord() {
        Logger.info(TAG, "stopRecord begin");
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                Logger.error(TAG, "IllegalStateException");
            }
        }
    }
}
