// Stand-in for the video-call SDK's JCMediaChannelParam (not in the tree): the request records
// MtcMediaChannelEngine reads, one class per conference request, with the fields it reads.
package com.zenrimex.cloud;

import java.util.ArrayList;
import java.util.List;

class JCMediaChannelParam {
    private JCMediaChannelParam() { }

    static class ConfQuery {
        public String channelId;
    }

    static class ConfJoin {
        public String channelId;
        public String regionId;
        public String displayName;
        public String password;
        public boolean localAudio;
        public boolean localVideo;
        public int customState;
        public int customRole;
        public int audioCodec;
        public boolean joinUriMode;
        public int capacity;
        public String webCastingUri;
        public int maxResolution;
        public boolean smoothMode;
        public int heartbeatTime = -1;
        public int heartbeatTimeout = -1;
        public int frameRate;
        public String customProperty;
        public String resolutionInfo;
        public int defaultBitrate;
        public float imageRatio;
        public int maxSender = -1;
    }

    static class ConfJoinEx {
        public String confUri;
        public String displayName;
        public String password;
        public int role;
    }

    static class ConfLeave {
        public int type;
        public int confId;
    }

    static class ConfMedia {
        public int type;
        public int confId;
        public boolean on;
        public String uri;
        public String userId;
        public int pictureSize;
        public int frameRate;
        public String camera;
        public String recordParam;
        public int screenShareBitrate;
        public int screenShareFrameRate;
        public int screenShareResolution;
        public float ratio;
    }

    static class ConfMessage {
        public int confId;
        public String toUserID;
        public String type;
        public String content;
    }

    static class ConfInviteSipUser {
        public int channelNumber;
        public String userId;
        public String password;
        public String callerNum;
        public String coreNetId;
        public String param;
    }

    static class ConfStatistics {
        public int confId;
        public List<String> parts = new ArrayList<>();
    }

    static class ConfCustomProperty {
        public int confId;
        public String customProperty;
    }

    static class ConfKick {
        public int confId;
        public String userId;
    }

    static class ConfSetRole {
        public int confId;
        public String userId;
        public int role;
        public int customRole;
        public int maskRole;
        public int maskCustomRole;
    }

    static class ConfSetState {
        public int confId;
        public String userId;
        public int state;
        public int customState;
        public int maskState;
        public int maskCustomState;
    }

    static class ConfCommand {
        public int confId;
        public String name;
        public String param;
    }

    static class ConfSetAdaptiveAspect {
        public int confId;
        public float ratio;
    }
}
