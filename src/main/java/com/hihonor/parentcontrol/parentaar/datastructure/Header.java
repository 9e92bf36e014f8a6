/*
 * Header names and scene values for HTTP requests, plus a mutable holder for five per-request
 * values: app version, magic version, trace id, im version and scene. The holder fields have no
 * Gson annotations and no initial values, so any value not set stays null. The setters store their
 * input as given without checking it.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

/**
 * Header infos in http requesting
 *
 */
public class Header {
    /**
     * KEY: app version
     */
    public static final String HEADER_APP_VERSION = "appVersion";

    /**
     * KEY: magic version
     */
    public static final String HEADER_MAGIC_VERSION = "magicVersion";

    /**
     * KEY: traceId
     */
    public static final String HEADER_TRACE_ID = "traceId";

    /**
     * KEY: server result code
     */
    public static final String URL_RESULT_CODE = "urlResultCode";

    /**
     * KEY: imVersion
     */
    public static final String X_IM_VERSION = "x-im-version";

    /**
     * Key for the scene header; the SCENE_NAME_* constants that follow are the scene names defined
     * in this class.
     */
    public static final String HEADER_SCENE = "scene";

    public static final String SCENE_NAME_COMMON_PUSH = "commonPush";

    public static final String SCENE_NAME_REGIST = "regist";

    public static final String SCENE_NAME_BIND = "bind";

    public static final String SCENE_NAME_LOCATION = "location";

    public static final String SCENE_NAME_REMOTE_CONTROL = "remoteControl";

    public static final String SCENE_NAME_QR_CODE = "qrCode";

    /**
     * The header text is the lower-case string "x-brand", whatever the spelling of the constant's
     * name; code that uses it depends on the string, not the name.
     */
    public static final String X_BRADN = "x-brand";

    public static final String HIHONOR = "hihonor";

    /**
     * The holder fields are independent; nothing here checks that mScene holds one of the
     * SCENE_NAME_* values or that any field was set.
     */
    private String mAppVersion;

    private String mMagicVersion;

    private String mTraceId;

    private String mXImVersion;

    private String mScene;

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getMagicVersion() {
        return mMagicVersion;
    }

    public String getScene() {
        return mScene;
    }

    public String getTraceId() {
        return mTraceId;
    }

    public String getXImVersion() {
        return mXImVersion;
    }

    public void setAppVersion(String appVersion) {
        mAppVersion = appVersion;
    }

    public void setMagicVersion(String magicVersion) {
        mMagicVersion = magicVersion;
    }

    public void setScene(String scene) {
        mScene = scene;
    }

    public void setTraceId(String traceId) {
        mTraceId = traceId;
    }

    public void setXImVersion(String xImVersion) {
        mXImVersion = xImVersion;
    }
}
