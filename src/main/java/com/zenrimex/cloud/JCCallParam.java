/*
 * Plain request holders for call operations: each static nested class groups the fields that one
 * operation needs, and callers set the public fields directly, because no class here defines
 * methods or validation.
 */
package com.zenrimex.cloud;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class JCCallParam {
    public JCCallParam() {}

    public static class Call {
        public String userId;
        public String displayName;
        public boolean video;
        public String extraParam;
        public String ticket;
        public boolean toSip;
        public boolean earlyMediaEnable;
    }

    public static class Term {
        public long callId;
        public long reason;
        public String desc;
    }

    public static class Answer {
        public long callId;
        public boolean video;
    }

    public static class CallMedia {
        /**
         * Possible values of the type field; the set skips 3.
         */
        public static final int ATTACH_CAMERA = 0;
        public static final int MUTE = 1;
        public static final int SPEAKER_MUTE = 2;
        public static final int UPLOAD_VIDEO_STREAM = 4;
        public static final int AUDIO_RECORD = 5;
        public static final int VIDEO_RECORD = 6;
        public static final int MIC_SCALE = 7;

        /**
         * A source-only marker for the type field; nothing checks it at run time.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface CallMediaType {
        }

        public long callId;
        @CallMediaType
        public int type;
        public boolean enable;
        public boolean remote;
        public String optionalValue;
        public int videoRecordWidth;
        public int videoRecordHeight;
        public boolean bothAudio;
        public int micScale;
        public int keyframe;
    }

    public static class CallFetch {
    }

    public static class CallMessage {
        public long callId;
        public String messageType;
        public String content;
    }

    public static class CallStatistics {
        public long callId;
    }

    public static class SendDtmf {
        public long callId;
        public int iDtmfType;
        public boolean bInBand;
    }
}
