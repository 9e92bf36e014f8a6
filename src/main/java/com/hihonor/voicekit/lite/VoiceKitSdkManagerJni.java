/*
 * Java entry point to the VoicekitJNI native library, exposed as a single lazily created instance
 * whose methods other than getInstance are all native. The library is loaded once during class
 * initialization. Callers get the instance through getInstance and can pass an SdkListenerWrapper
 * to registerListener.
 */
package com.hihonor.voicekit.lite;

import com.hihonor.yoyo.utils.Logger;

import java.util.Map;

public class VoiceKitSdkManagerJni {
    static {
        try {
            // A load failure is only logged, so the class still initializes, and any later native
            // call then throws UnsatisfiedLinkError.
            System.loadLibrary("VoicekitJNI");
        } catch (UnsatisfiedLinkError e) {
            Logger.error("VOICE_KIT_LOG", "load failed " + e.getMessage());
        }
    }

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private VoiceKitSdkManagerJni() {
    }

    /**
     * Get singleton instance.
     *
     * @return instance VoiceKitSdkManagerJni
     */
    public static VoiceKitSdkManagerJni getInstance() {
        return VoiceKitSdkManagerJni.SingletonHolder.INSTANCE;
    }

    /**
     * INSTANCE is built only when this nested class is first used; the JVM's class-initialization
     * locking makes that creation thread-safe without explicit synchronization.
     */
    public static class SingletonHolder {
        private static final VoiceKitSdkManagerJni INSTANCE = new VoiceKitSdkManagerJni();

        private SingletonHolder() {
        }
    }

    public native void registerListener(SdkListenerWrapper l);

    public native void unRegisterListener();

    public native void InitRecognizeEngine(Map<String, String> params);

    public native void Initialize(Map<String, String> params);

    public native void StartRecognize(Map<String, String> params);

    public native void RecognizeEndAudioStream();

    public native void CancelRecognize();

    public native void SpeechEnd();

    public native void Release();

    public native void CancelStreamResult(String handleId);

    public native void HandleEvent(int eventId, String param);

    public native void InitTtsEngine(Map<String, String> params);

    public native void TextToSpeak(String streamType, Map<String, String> params);

    public native boolean UpdateData(String dataType, String path, String data, Map<String, String> params);

    public native boolean DeleteData(String dataType, Map<String, String> params, Map<String, String> Options);

    public native void WriteAudioSpeak(int eof, int audioLength, byte[] audioData);

    public native String UpTimeQuery(String op, Map<String, String> params);

    public native void UpdateVoiceContext(Map<String, String> params);

    public native void TextRecognize(Map<String, String> params);

    public native void UpdateAsrTimer(boolean isEnabled);

}
