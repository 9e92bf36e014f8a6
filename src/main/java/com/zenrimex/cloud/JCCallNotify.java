/*
 * Turns named call notifications that carry a JSON payload into typed Java objects. canDeal
 * screens a name by its "MtcCall" prefix. The inner Call constructor then matches the full name,
 * sets type to one of the CALL_ constants and fills the one nested payload object for that name,
 * leaving every other payload field null. Most values are read from the JSON with the org.json opt
 * getters, while some Incoming, Trying and Connecting values are queried from the native MtcCall
 * and MtcCallExt layer by call id. Call and its payload classes are inner, not static, so a Call
 * can only be built through an existing JCCallNotify instance.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;

import com.justalk.cloud.lemon.MtcCall;
import com.justalk.cloud.lemon.MtcCallConstants;
import com.justalk.cloud.lemon.MtcCallExt;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Call notifications.
 * 通话回调。
 */
class JCCallNotify {

    /**
     * Marker for int fields that hold one of the CALL_ type constants; it has no members and
     * source retention, so it documents intent only and nothing checks it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallType {
    }

    /**
     * Marker for Message.tunnel, whose values are CALL_MESSAGE_TYPE_INFO or
     * CALL_MESSAGE_TYPE_STREAM_DATA; like CallType, it is not checked at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallMessageTunnel {
    }

    /**
     * Every name the Call constructor recognises begins with this prefix, so canDeal passes all of
     * them, along with any other MtcCall-prefixed name, which Call leaves at CALL_NONE.
     */
    private static final String TAG_CALL = "MtcCall";
    /**
     * Values of Call.type; CALL_NONE remains when the name matches no branch, and CALL_MESSAGE is
     * shared by two notification names that are told apart by Message.tunnel.
     */
    public static final int CALL_NONE = 0;
    public static final int CALL_DIDTERM = 1;
    public static final int CALL_TERMED = 2;
    public static final int CALL_INCOMING = 3;
    public static final int CALL_TALKING = 4;
    public static final int CALL_CONNECTING = 5;
    public static final int CALL_ALERTED = 6;
    public static final int CALL_MESSAGE = 7;
    public static final int CALL_OTHER_VIDEO_STATUS = 8;
    public static final int CALL_MISS_CALL = 9;
    public static final int CALL_NET_STATUS = 10;
    public static final int CALL_TRYING = 11;
    public static final int CALL_DTMF_RECEIVED = 12;
    public static final int CALL_EARLY_MEDIA_RECEIVED = 13;
    public static final int CALL_SIP_RING_INFO_RECEIVED = 14;

    /**
     * Values of Message.tunnel: INFO for MtcCallInfoReceivedNotification, where only content is
     * filled, and STREAM_DATA for MtcCallStreamDataReceivedNotification, which also fills
     * message.type from the data name.
     */
    public static final int CALL_MESSAGE_TYPE_INFO = 0;
    public static final int CALL_MESSAGE_TYPE_STREAM_DATA = 1;

    public JCCallNotify() {}

    /**
     * A case-sensitive prefix test only, so "MtcCallTalkingNotification" passes and
     * "MtcLoginNotification" does not; the name must be non-null.
     */
    public static boolean canDeal(String name) {
        return name.startsWith(TAG_CALL);
    }

    /**
     * One parsed notification: read type first, then the single payload field that matches it.
     */
    public class Call implements MtcCallConstants {
        @CallType
        public int type;
        public DidTerm didTerm;
        public Termed termed;
        public Incoming incoming;
        public Talking talking;
        public Connecting connecting;
        public Alerted alerted;
        public Message message;
        public OtherVideoStatus otherVideoStatus;
        public MissCall missCall;
        public NetStatus netStatus;
        public Trying trying;
        public DtmfReceived dtmfReceived;
        public EarlyMediaReceived earlyMediaReceived;
        public SipRingInfoReceived sipRingInfoReceived;

        /**
         * The JSON text is parsed once, before any branch runs; on a JSONException the stack trace
         * is printed and jo stays null. Names are compared with equals on the whole string, so
         * case and suffix must match exactly.
         */
        public Call(String name, String jsonParam) {
            JSONObject jo = null;
            if (jsonParam != null) {
                try {
                    jo = new JSONObject(jsonParam);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            type = CALL_NONE;
            if (name.equals("MtcCallDidTermNotification")) {
                type = CALL_DIDTERM;
                didTerm = new DidTerm();
                // optLong and optInt return 0 when a key is absent or cannot be read as a number,
                // so a missing id or status code shows up as 0 instead of an exception.
                didTerm.callId = jo.optLong("MtcCallIdKey");
                didTerm.statusCode = jo.optInt("MtcCallStatusCodeKey");
            } else if (name.equals("MtcCallTermedNotification")) {
                type = CALL_TERMED;
                termed = new Termed();
                termed.callId = jo.optLong("MtcCallIdKey");
                termed.statusCode = jo.optInt("MtcCallStatusCodeKey");
                // optString gives an empty string rather than null when the key is absent.
                termed.desc = jo.optString("MtcCallDescriptionKey");
            } else if (name.equals("MtcCallIncomingNotification")) {
                type = CALL_INCOMING;
                incoming = new Incoming();
                incoming.callId = jo.optLong("MtcCallIdKey");
                // The native queries take an int, so the long call id is narrowed with a cast that
                // keeps only its low 32 bits.
                incoming.video = MtcCall.Mtc_CallHasVideo((int) incoming.callId);
                incoming.renderId = MtcCall.Mtc_CallGetName((int) incoming.callId);
                incoming.serverCallId = MtcCallExt.Mtc_CallGetServerCallId((int) incoming.callId);
                incoming.extraParam = jo.optString("MtcUserDataKey");
                incoming.ticket = jo.optString("MtcCallInfoTicketKey");
                incoming.userDataParam = jo.optString("MtcCallUserDataParmKey");
                // A non-empty peer URI is turned into a user id through MtcEngine, and the display
                // name falls back to that id when the native layer returns none. For example, a
                // peer name of "" with a URI that maps to "u1" gives displayName "u1". With an
                // empty URI, uri and displayName become "" and userId stays null.
                String uri, displayName;
                uri = MtcCall.Mtc_CallGetPeerUri((int) incoming.callId);
                displayName = MtcCall.Mtc_CallGetPeerDisplayName((int) incoming.callId);
                if (!TextUtils.isEmpty(uri)) {
                    incoming.uri = uri;
                    incoming.userId = MtcEngine.getInstance().userUriToUserId(incoming.uri);
                    if (!TextUtils.isEmpty(displayName)) {
                        incoming.displayName = displayName;
                    } else {
                        incoming.displayName = incoming.userId;
                    }
                } else {
                    incoming.uri = "";
                    incoming.displayName = "";
                }
            } else if (name.equals("MtcCallTryingNotification")) {
                type = CALL_TRYING;
                trying = new Trying();
                trying.callId = jo.optLong("MtcCallIdKey");
                // Trying also carries the server-side call id, which is read through MtcCallExt
                // rather than from the JSON.
                trying.serverCallId = MtcCallExt.Mtc_CallGetServerCallId((int) trying.callId);
            } else if (name.equals("MtcCallTalkingNotification")) {
                type = CALL_TALKING;
                talking = new Talking();
                talking.callId = jo.optLong("MtcCallIdKey");
            } else if (name.equals("MtcCallConnectingNotification")) {
                type = CALL_CONNECTING;
                connecting = new Connecting();
                connecting.callId = jo.optLong("MtcCallIdKey");
                connecting.video = MtcCall.Mtc_CallHasVideo((int) connecting.callId);
            } else if (name.equals("MtcCallAlertedNotification")) {
                type = CALL_ALERTED;
                alerted = new Alerted();
                alerted.callId = jo.optLong("MtcCallIdKey");
                // This is the alert type from the payload and is unrelated to the outer Call.type.
                alerted.type = jo.optInt("MtcCallAlertTypeKey");
            } else if (name.equals("MtcCallInfoReceivedNotification")) {
                type = CALL_MESSAGE;
                message = new Message();
                message.tunnel = CALL_MESSAGE_TYPE_INFO;
                message.callId = jo.optLong("MtcCallIdKey");
                message.content = jo.optString("MtcCallBodyKey");
            } else if (name.equals("MtcCallStreamDataReceivedNotification")) {
                type = CALL_MESSAGE;
                message = new Message();
                message.tunnel = CALL_MESSAGE_TYPE_STREAM_DATA;
                message.callId = jo.optLong("MtcCallIdKey");
                // For stream data, type holds the data name and content holds the data value; for
                // INFO messages, type stays null.
                message.type = jo.optString("MtcCallDataNameKey");
                message.content = jo.optString("MtcCallDataValueKey");
            } else if (name.equals("MtcCallVideoReceiveStatusChangedNotification")) {
                type = CALL_OTHER_VIDEO_STATUS;
                otherVideoStatus = new OtherVideoStatus();
                otherVideoStatus.callId = jo.optLong("MtcCallIdKey");
                otherVideoStatus.status = jo.optInt("MtcCallVideoStatusKey");
            } else if (name.equals("MtcCallMissedNotification")) {
                type = CALL_MISS_CALL;
                missCall = new MissCall();
                // A missed call is identified only by its server call id and is described entirely
                // from the payload, with no MtcCall queries.
                missCall.serverCallId = jo.optString("MtcCallServerIdKey");
                missCall.video = jo.optBoolean("MtcCallIsVideoKey");
                missCall.time = jo.optLong("MtcCallStartTimeKey");
                missCall.uri = jo.optString("MtcCallPeerUriKey");
                // The user id is derived from the payload URI, which is "" when the key is absent,
                // and displayName falls back to it only when the peer name is empty.
                missCall.userId = MtcEngine.getInstance().userUriToUserId(missCall.uri);
                missCall.displayName = jo.optString("MtcCallPeerNameKey");
                if (TextUtils.isEmpty(missCall.displayName)) {
                    missCall.displayName = missCall.userId;
                }
            } else if (name.equals("MtcCallNetworkStatusChangedNotification")) {
                type = CALL_NET_STATUS;
                netStatus = new NetStatus();
                netStatus.callId = jo.optLong("MtcCallIdKey");
                // All network figures are read with optBoolean or optInt, so any missing key
                // yields false or 0.
                netStatus.send = jo.optBoolean("MtcCallIsSendKey");
                netStatus.video = jo.optBoolean("MtcCallIsVideoKey");
                netStatus.status = jo.optInt("MtcCallNetworkStatusKey");
                netStatus.receiveRtt = jo.optInt("MtcCallReceiveRttKey");
                netStatus.receiveJitter = jo.optInt("MtcCallReceiveJitterKey");
                netStatus.receiveLostRate = jo.optInt("MtcCallReceiveLostRatioKey");
                netStatus.receiveCurBitRate = jo.optInt("MtcCallReceiveCurBitRateKey");
            } else if (name.equals("MtcCallDtmfReceivedNotification")) {
                type = CALL_DTMF_RECEIVED;
                dtmfReceived = new DtmfReceived();
                dtmfReceived.callId = jo.optLong("MtcCallIdKey");
                dtmfReceived.dtmfType = jo.optInt("MtcCallDtmfKey");
            } else if (name.equals("MtcCallEarlyMediaNotification")) {
                type = CALL_EARLY_MEDIA_RECEIVED;
                earlyMediaReceived = new EarlyMediaReceived();
                earlyMediaReceived.callId = jo.optLong("MtcCallIdKey");
            } else if (name.equals("MtcCallSipRingInfoReceivedNotification")) {
                type = CALL_SIP_RING_INFO_RECEIVED;
                sipRingInfoReceived = new SipRingInfoReceived();
                sipRingInfoReceived.callId = jo.optLong("MtcCallIdKey");
                // The SIP type is kept as a string, which is "" when the key is absent.
                sipRingInfoReceived.callSipType = jo.optString("MtcCallSipTypeKey");
            }
        }

        /**
         * The payload classes are plain field holders filled only by the Call constructor; as
         * inner classes of Call, each one needs a Call instance to exist.
         */
        public class DidTerm {
            public long callId;
            public int statusCode;
        }

        public class Termed {
            public long callId;
            public int statusCode;
            public String desc;
        }

        /**
         * Incoming is the only payload that mixes JSON fields (extraParam, ticket, userDataParam)
         * with values queried from the native call (video, renderId, serverCallId, uri,
         * displayName).
         */
        public class Incoming {
            public long callId;
            public boolean video;
            public String renderId;
            public String serverCallId;
            public String extraParam;
            public String ticket;
            public String userDataParam;
            public String uri;
            public String userId;
            public String displayName;
        }

        public class Trying {
            public long callId;
            public String serverCallId;
        }

        public class Talking {
            public long callId;
        }

        public class Connecting {
            public long callId;
            public boolean video;
        }

        public class Alerted {
            public long callId;
            public int type;
        }

        public class Message {
            public long callId;
            @CallMessageTunnel
            public int tunnel;
            public String type;
            public String content;
        }

        public class OtherVideoStatus {
            public long callId;
            public int status;
        }

        /**
         * Unlike the other payloads, MissCall has no callId field.
         */
        public class MissCall {
            public String serverCallId;
            public boolean video;
            public long time;
            public String uri;
            public String userId;
            public String displayName;
        }

        public class NetStatus {
            public long callId;
            public boolean send;
            public boolean video;
            public int status;
            public int receiveRtt;
            public int receiveJitter;
            public int receiveLostRate;
            public int receiveCurBitRate;
        }

        public class DtmfReceived {
            public long callId;
            public int dtmfType;
        }

        public class EarlyMediaReceived {
            public long callId;
        }

        public class SipRingInfoReceived {
            public long callId;
            public String callSipType;
        }
    }
}
