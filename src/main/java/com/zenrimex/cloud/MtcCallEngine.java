/*
 * Turns call requests into calls on a native call API and reports the outcome as a JCResult. Each
 * public method takes one JCCallParam request, forwards its fields to one native call, or a few
 * for media recording, and sets success when the native status equals ZOK. The class keeps no
 * fields of its own; the native side holds the call state, which includes the early-media flag set
 * before dialing. The only instance is created by the holder class and reached through
 * getInstance.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;

import com.justalk.cloud.lemon.MtcCall;
import com.justalk.cloud.lemon.MtcCallConstants;
import com.justalk.cloud.lemon.MtcCallDb;
import com.justalk.cloud.lemon.MtcCallExt;
import com.justalk.cloud.lemon.MtcConstants;
import com.justalk.cloud.lemon.MtcMedia;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
class MtcCallEngine implements MtcConstants, MtcCallConstants {

    /**
     * Private so that MtcCallEngineHolder makes the only instance.
     */
    private MtcCallEngine() {}

    /**
     * Builds the call-info JSON, maps userId to a peer URI through MtcEngine, sets the early-media
     * flag and then dials. On success it returns the new id and the name the native layer reports
     * for it.
     */
    public JCResult call(JCCallParam.Call call) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("MtcCallInfoHasVideoKey", call.video);
            jo.put("MtcCallInfoDisplayNameKey", call.displayName);
            jo.put("MtcCallInfoUserDataKey", call.extraParam);
            jo.put("MtcCallInfoTicketKey", call.ticket);
            jo.put("MtcCallInfoDirectToSipKey", call.toSip);
            String peer = MtcEngine.userIdToUserUri(call.userId);
            //是否设置autoEarlyMedia标志
            MtcCallDb.Mtc_CallDbSetAutoEarlyMediaEnable(call.earlyMediaEnable);
            long callId = MtcCall.Mtc_CallJ(peer, 0, jo.toString());
            // ZMAXUINT marks that no call was created; that case, like a JSONException, ends in
            // JCResult(false).
            if (callId != MtcConstants.ZMAXUINT) {
                return new JCResult(true, callId, MtcCall.Mtc_CallGetName(callId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JCResult(false);
    }

    public JCResult term(JCCallParam.Term term) {
        // The call id and reason are narrowed to int; success only when the native status is ZOK.
        return new JCResult(MtcCall.Mtc_CallTerm((int) term.callId, (int) term.reason, term.desc) == MtcConstants.ZOK);
    }

    public JCResult sendDtmf(JCCallParam.SendDtmf sendDtmf) {
        return new JCResult(MtcCall.Mtc_CallDtmf((int) sendDtmf.callId, sendDtmf.iDtmfType, sendDtmf.bInBand) == MtcConstants.ZOK);
    }

    public JCResult answer(JCCallParam.Answer answer) {
        // The request's video flag is passed through; the other two arguments are fixed.
        boolean v = MtcCall.Mtc_CallAnswer((int) answer.callId, 0, true, answer.video) == MtcConstants.ZOK;
        return new JCResult(v);
    }

    /**
     * Dispatches on type: 0 camera, 1 mic mute, 2 speaker mute, 4 video sending, 5 call recording,
     * 6 video recording, 7 mic scale. Any other type, including 3, leaves result at ZFAILED, so
     * the JCResult reports failure.
     */
    public JCResult callMedia(JCCallParam.CallMedia callMedia) {
        int result = MtcConstants.ZFAILED;
        switch (callMedia.type) {
            case 0:
                if (callMedia.enable) {
                    // optionalValue is passed here to camera attach, and in cases 5 and 6 to the
                    // record-start calls.
                    result = MtcCall.Mtc_CallCameraAttach((int) callMedia.callId, callMedia.optionalValue);
                } else {
                    result = MtcCall.Mtc_CallCameraDetach((int) callMedia.callId);
                }
                break;
            case 1:
                result = MtcCall.Mtc_CallSetMicMute((int) callMedia.callId, callMedia.enable);
                break;
            case 2:
                result = MtcCall.Mtc_CallSetSpkMute((int) callMedia.callId, callMedia.enable);
                break;
            case 4:
                // enable picks the first of the two fixed values and disable picks the second;
                // both are passed unchanged.
                result = MtcCall.Mtc_CallVideoSetSend((int) callMedia.callId, callMedia.enable ? 1852992876L : 1668245094L);
                break;
            case 5:
                if (callMedia.enable) {
                    result = MtcCall.Mtc_CallRecCallStart((int) callMedia.callId, callMedia.optionalValue, (short) 2);
                } else {
                    result = MtcCall.Mtc_CallRecCallStop((int) callMedia.callId);
                }
                break;
            case 6:
                try {
                    JSONObject recJo = new JSONObject();
                    // Fixed recording options: file type, quality, fill mode and 30 fps; only the
                    // record option key below varies.
                    recJo.put("MtcMediaFileTypeKey", 12);
                    recJo.put("MtcMediaVideoQualityKey", 2);
                    recJo.put("MtcMediaVideoFillModeKey", 0);
                    recJo.put("MtcMediaVideoFrameRateKey", 30);
                    // Skipped when keyframe is 0 or negative. The interval is set through
                    // MtcMedia, not per call id.
                    if (callMedia.keyframe > 0) {
                        MtcMedia.Mtc_MediaRecordVideoSetKeyInterval(callMedia.keyframe);
                    }
                    if (callMedia.remote) {
                        // Remote gives 3 and local gives 2, but bothAudio makes it 4 either way;
                        // for example, remote with bothAudio false gives 3.
                        recJo.put("MtcMediaVideoRecordOptionKey", callMedia.bothAudio ? 4 : 3);
                        if (callMedia.enable) {
                            result = MtcCall.Mtc_CallRecRecvVideoStart((int) callMedia.callId, callMedia.optionalValue, callMedia.videoRecordWidth, callMedia.videoRecordHeight, recJo.toString());
                        } else {
                            result = MtcCall.Mtc_CallRecRecvVideoStop((int) callMedia.callId);
                        }
                    } else {
                        recJo.put("MtcMediaVideoRecordOptionKey", callMedia.bothAudio ? 4 : 2);
                        if (callMedia.enable) {
                            result = MtcCall.Mtc_CallRecSendVideoStart((int) callMedia.callId, callMedia.optionalValue, callMedia.videoRecordWidth, callMedia.videoRecordHeight, recJo.toString());
                        } else {
                            result = MtcCall.Mtc_CallRecSendVideoStop((int) callMedia.callId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                result = MtcCall.Mtc_CallSetMicScale((int) callMedia.callId, callMedia.micScale);
                break;
            default:
                break;
        }
        return new JCResult(result == MtcConstants.ZOK);
    }

    public JCResult callMessage(JCCallParam.CallMessage message) {
        return new JCResult(MtcCall.Mtc_CallInfo((int) message.callId, message.content) == MtcConstants.ZOK);
    }

    public JCResult callStreamData(JCCallParam.CallMessage message) {
        // The first flag is fixed to true, and messageType and content pass straight through.
        return new JCResult(MtcCall.Mtc_CallSendStreamData((int) message.callId, true, message.messageType, message.content) == MtcConstants.ZOK);
    }

    /**
     * Collects the audio, video and Mpt stat strings under the keys Audio, Video and Mtp, storing
     * "" for a null or empty one. Even if an exception is thrown, the result is success with an
     * empty string.
     */
    public JCResult callStatistics(JCCallParam.CallStatistics callStatistics) {
        try {
            JSONObject jo = new JSONObject();
            String audioStat = MtcCall.Mtc_CallGetAudioStat((int) callStatistics.callId);
            jo.put("Audio", TextUtils.isEmpty(audioStat) ? "" : audioStat);
            String videoStat = MtcCall.Mtc_CallGetVideoStat((int) callStatistics.callId);
            jo.put("Video", TextUtils.isEmpty(videoStat) ? "" : videoStat);
            String mptStat = MtcCall.Mtc_CallGetMptStat((int) callStatistics.callId);
            jo.put("Mtp", TextUtils.isEmpty(mptStat) ? "" : mptStat);
            return new JCResult(true, jo.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return new JCResult(true, "");
        }
    }

    public JCResult fetchCalls(JCCallParam.CallFetch fetch) {
        // The fetch parameter is not read; the result only says whether Mtc_CallQueryMissed
        // returned ZOK.
        return new JCResult(MtcCallExt.Mtc_CallQueryMissed() == MtcConstants.ZOK);
    }

    /**
     * Holder idiom: INSTANCE is built when MtcCallEngineHolder is first initialized, on the first
     * call here, and JVM class initialization runs that only once.
     */
    public static MtcCallEngine getInstance() {
        return MtcCallEngineHolder.INSTANCE;
    }

    public static final class MtcCallEngineHolder {
        private static final MtcCallEngine INSTANCE = new MtcCallEngine();

        private MtcCallEngineHolder() { }
    }
}
