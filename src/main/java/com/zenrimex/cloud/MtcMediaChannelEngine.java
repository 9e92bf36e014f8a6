/*
 * Translates conference requests from JCMediaChannelParam objects into calls on the MtcConf,
 * MtcConfDb and MtcSgw APIs, and wraps each outcome in a JCResult. One shared instance, reached
 * through getInstance and its holder class, registers with MtcEngine for init callbacks, so
 * statistics and MTU settings are written in beforeCliStart. The other methods follow one pattern:
 * read a param object, build a JSON extra-info string where the API takes one, make one or a few
 * calls, and map a ZOK (or non-ZMAXUINT) return to success. Query and invite calls put a cookie
 * from MtcEngine.genCookie into their result, so a later reply can be matched to the request.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;
import android.util.Base64;

import com.justalk.cloud.lemon.MtcConf;
import com.justalk.cloud.lemon.MtcConfConstants;
import com.justalk.cloud.lemon.MtcConfDb;
import com.justalk.cloud.lemon.MtcConstants;
import com.justalk.cloud.lemon.MtcSgw;
import com.justalk.cloud.lemon.MtcUe;
import com.justalk.cloud.lemon.MtcUserConstants;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter from JCMediaChannelParam requests to the conference APIs; its methods keep no
 * per-conference state and take the conference id from each param object.
 */
@SuppressWarnings("unused")
class MtcMediaChannelEngine implements MtcConstants, MtcConfConstants, MtcUserConstants, MtcEngine.MtcInitNotifyListener {

    private AtomicInteger mCookie = new AtomicInteger(0);

    /**
     * Registers with MtcEngine's init notifications as soon as the object exists, so
     * beforeCliStart reaches it without a separate setup call.
     */
    public MtcMediaChannelEngine() {
        MtcEngine.getInstance().addMtcInitNotifyListener(this);
    }

    /**
     * JVM class initialization of the holder creates INSTANCE on the first call, and every later
     * call returns that same object.
     */
    public static MtcMediaChannelEngine getInstance() {
        return MtcMediaChannelEngine.MtcMediaChannelEngineHolder.INSTANCE;
    }

    @Override
    public void beforeCliStart(final boolean setupEnable) {

        // The caller's flag turns statistics on or off, and the MTU size is fixed at 1236 for
        // every start.
        MtcConfDb.Mtc_ConfDbSetStsEnable(setupEnable);
        MtcConfDb.Mtc_ConfDbSetMtuSize(1236L);
    }

    @Override
    public void afterCliStart() {
        // Nothing to do
    }

    /**
     * Success reflects only the immediate ZOK return of Mtc_ConfQueryRoom, called with 0 as its
     * first argument; the cookie is returned so the caller can match the later answer.
     */
    public JCResult queryConf(JCMediaChannelParam.ConfQuery channelConfJoin) {
        int cookie = MtcEngine.genCookie();
        boolean success = MtcConf.Mtc_ConfQueryRoom(0, channelConfJoin.channelId, cookie) == MtcConstants.ZOK;
        return new JCResult(success, cookie, 0);
    }

    /**
     * Joins either by URI through Mtc_ConfJoin or by room id through Mtc_ConfJoinRoom, and returns
     * the conference id on success.
     */
    public JCResult joinConf(JCMediaChannelParam.ConfJoin channelConfJoinConfParam) {
        boolean success = false;
        // Initial conference state bits: 11 with local audio, 3 without; 4 more with local video
        int video = 0;
        if (channelConfJoinConfParam.localAudio) {
            video += 11;
        } else {
            video += 3;
        }
        if (channelConfJoinConfParam.localVideo) {
            video += 4;
        }
        // customState is added arithmetically, not ORed; for example, audio on, video on and
        // customState 16 give 11 + 4 + 16 = 31, while audio and video off with customState 0 give
        // 3.
        video += channelConfJoinConfParam.customState;

        // A codec override is applied only for a positive value; zero or negative leaves the
        // current codec in place.
        if (channelConfJoinConfParam.audioCodec > 0) {
            MtcConf.Mtc_ConfSetOverrideAudioCodec(channelConfJoinConfParam.audioCodec);
        }
        try {
            int cookie = MtcEngine.genCookie();
            JSONObject confExtraInfo = new JSONObject();
            long ret;
            // URI mode sends only state and display name as extra info; ORing the role with 7
            // always sets its three low bits, so customRole 8 becomes 15.
            if (channelConfJoinConfParam.joinUriMode) {
                confExtraInfo.put("MtcConfStateKey", video);
                confExtraInfo.put("MtcConfDisplayNameKey", channelConfJoinConfParam.displayName);
                ret = MtcConf.Mtc_ConfJoin(channelConfJoinConfParam.channelId, cookie,
                        channelConfJoinConfParam.password,
                        channelConfJoinConfParam.customRole | 7,
                        confExtraInfo.toString());
            } else {
                // Room mode builds a larger JSON, adding optional keys only when set: empty
                // strings, heartbeat values of -1, a zero bitrate or ratio, and a negative
                // maxSender are all left out.
                confExtraInfo.put("MtcConfCapacityKey", channelConfJoinConfParam.capacity);
                if (!TextUtils.isEmpty(channelConfJoinConfParam.webCastingUri)) {
                    confExtraInfo.put("MtcConfWebCastingUriKey", channelConfJoinConfParam.webCastingUri);
                }
                if (!TextUtils.isEmpty(channelConfJoinConfParam.password)) {
                    confExtraInfo.put("MtcConfPasswordKey", channelConfJoinConfParam.password);
                }
                confExtraInfo.put("MtcConfQualityGradeKey", channelConfJoinConfParam.maxResolution);
                if (channelConfJoinConfParam.smoothMode) {
                    confExtraInfo.put("MtcConfSmoothModeKey", true);
                }
                if (channelConfJoinConfParam.heartbeatTime != -1) {
                    confExtraInfo.put("MtcConfHbTimeKey", channelConfJoinConfParam.heartbeatTime);
                }
                if (channelConfJoinConfParam.heartbeatTimeout != -1) {
                    confExtraInfo.put("MtcConfHbTimeoutKey", channelConfJoinConfParam.heartbeatTimeout);
                }
                confExtraInfo.put("MtcConfRoleKey", channelConfJoinConfParam.customRole | 7);
                confExtraInfo.put("MtcConfFpsKey", channelConfJoinConfParam.frameRate);
                if (!TextUtils.isEmpty(channelConfJoinConfParam.customProperty)) {
                    // Base64.DEFAULT wraps output with line breaks, unlike the NO_WRAP encoding in
                    // confUpdateCustomProperty; getBytes uses the platform default charset.
                    String customPropertyBase64 = Base64.encodeToString(channelConfJoinConfParam.customProperty.getBytes(), Base64.DEFAULT);
                    confExtraInfo.put("MtcConfDataKey", customPropertyBase64);
                }
                if (!TextUtils.isEmpty(channelConfJoinConfParam.resolutionInfo)) {
                    confExtraInfo.put("MtcConfResolutionInfoKey", channelConfJoinConfParam.resolutionInfo);
                }
                if (channelConfJoinConfParam.defaultBitrate != 0) {
                    confExtraInfo.put("MtcConfDefaultBitrateKey", channelConfJoinConfParam.defaultBitrate);
                }
                if (channelConfJoinConfParam.imageRatio != 0) {
                    // The image ratio is sent as a string, while the other numeric options are
                    // sent as JSON numbers.
                    confExtraInfo.put("MtcConfImageRatioKey", String.valueOf(channelConfJoinConfParam.imageRatio));
                }
                if (channelConfJoinConfParam.maxSender >= 0) {
                    confExtraInfo.put("MtcConfMaxSenderKey", channelConfJoinConfParam.maxSender);
                }
                confExtraInfo.put("MtcConfStateKey", video);
                ret = MtcConf.Mtc_ConfJoinRoom(channelConfJoinConfParam.regionId, channelConfJoinConfParam.channelId, cookie, channelConfJoinConfParam.displayName, true, confExtraInfo.toString());
            }

            // ZMAXUINT marks a failed join; any other return is the conference id placed in the
            // result.
            success = ret != MtcConstants.ZMAXUINT;
            if (success) {
                return new JCResult(true, ret);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new JCResult(success);
    }

    /**
     * Always joins by URI with state 3, the joinConf base value for no local audio or video, and
     * sets the low three role bits as joinConf does.
     */
    public JCResult joinConfEx(JCMediaChannelParam.ConfJoinEx channelConfJoinExParam) {
        boolean success = false;
        try {
            JSONObject room = new JSONObject();
            room.put("MtcConfStateKey", 3);
            room.put("MtcConfDisplayNameKey", channelConfJoinExParam.displayName);
            long room_id = MtcConf.Mtc_ConfJoin(channelConfJoinExParam.confUri,
                    MtcEngine.genCookie(),
                    channelConfJoinExParam.password,
                    channelConfJoinExParam.role | 7,
                    room.toString());
            success = room_id != MtcConstants.ZMAXUINT;
            if (success) {
                return new JCResult(true, room_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new JCResult(success);
    }

    /**
     * Type 0 leaves and type 1 cancels a reservation (with 0 as its first argument); any other
     * type keeps ZFAILED and reports failure.
     */
    public JCResult leaveConf(JCMediaChannelParam.ConfLeave confLeave) {
        int ret = MtcConstants.ZFAILED;
        if (confLeave.type == 0) {
            ret = MtcConf.Mtc_ConfLeave(confLeave.confId);
        } else if (confLeave.type == 1) {
            ret = MtcConf.Mtc_ConfCancelReservation(0L, confLeave.confId);
        }

        boolean success = ret == MtcConstants.ZOK;
        return new JCResult(success);
    }

    /**
     * Dispatches on type; ret starts as ZFALSE, so an unknown type reports failure.
     */
    public JCResult confMedia(JCMediaChannelParam.ConfMedia confMedia) {
        int ret = MtcConstants.ZFALSE;
        boolean result = true;
        // Type 2 uses mask 3, which is 1 | 2, so it starts or stops at once both streams that
        // types 0 and 1 control one at a time.
        if (confMedia.type == 2) {
            if (confMedia.on) {
                ret = MtcConf.Mtc_ConfStartSend(confMedia.confId, 3L);
            } else {
                ret = MtcConf.Mtc_ConfStopSend(confMedia.confId, 3L);
            }
        } else if (confMedia.type == 0) {
            if (confMedia.on) {
                ret = MtcConf.Mtc_ConfStartSend(confMedia.confId, 1L);
            } else {
                ret = MtcConf.Mtc_ConfStopSend(confMedia.confId, 1L);
            }
        } else if (confMedia.type == 1) {
            if (confMedia.on) {
                ret = MtcConf.Mtc_ConfStartSend(confMedia.confId, 2L);
            } else {
                ret = MtcConf.Mtc_ConfStopSend(confMedia.confId, 2L);
            }
        } else if (confMedia.type == 5) {
            ret = MtcConf.Mtc_ConfSubscribeAudio(confMedia.confId, confMedia.on);
        }  else if (confMedia.type == 3) {
            // Type 3 asks for one user's video at a given picture size and frame rate; a JSON
            // failure leaves ret at ZFALSE, which reports failure.
            try {
                JSONObject videoCommand = new JSONObject();
                videoCommand.put("MtcConfUserUriKey", confMedia.uri);
                videoCommand.put("MtcConfPictureSizeKey", confMedia.pictureSize);
                videoCommand.put("MtcConfFrameRateKey", confMedia.frameRate);
                ret = MtcConf.Mtc_ConfCommand(confMedia.confId, "MtcConfCmdRequestVideo", videoCommand.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (confMedia.type == 4) {
            // Type 4 switches the capture source to the given camera.
            ret = MtcConf.Mtc_ConfSetVideoCapture(confMedia.confId, confMedia.camera);
        } else if (confMedia.type == 6) {
            if (confMedia.on) {
                ret = MtcConf.Mtc_ConfStartCdn(confMedia.confId);
            } else {
                ret = MtcConf.Mtc_ConfStopCdn(confMedia.confId);
            }
        } else if (confMedia.type == 7) {
            // Type 7 starts or stops replay recording and passes recordParam unchanged either way.
            if (confMedia.on) {
                ret = MtcConf.Mtc_ConfCommand(confMedia.confId, "MtcConfCmdReplayStartRecord", confMedia.recordParam);
            } else {
                ret = MtcConf.Mtc_ConfCommand(confMedia.confId, "MtcConfCmdReplayStopRecord", confMedia.recordParam);
            }
        } else if (confMedia.type == 8) {
            // Screen sharing first sets the capture source and only on ZOK names the local user as
            // screen user; zero-valued options are omitted, so bitrate 0 and frame rate 15 send
            // just the frame-rate key, and with no options params are null.
            if (confMedia.on) {
                ret = MtcConf.Mtc_ConfSetScreenCapture(confMedia.confId, confMedia.camera);
                if (ret == MtcConstants.ZOK) {
                    JSONObject para = new JSONObject();
                    try {
                        if (confMedia.screenShareBitrate != 0) {
                            para.put("MtcConfScreenVideoBitrateKey", confMedia.screenShareBitrate);
                        }
                        if (confMedia.screenShareFrameRate != 0) {
                            para.put("MtcConfScreenVideoFramerateKey", confMedia.screenShareFrameRate);
                        }
                        if (confMedia.screenShareResolution != 0) {
                            para.put("MtcConfScreenVideoSizeKey", confMedia.screenShareResolution);
                        }
                        if (para.length() == 0) {
                            ret = MtcConf.Mtc_ConfSetScreenUser(confMedia.confId, MtcUe.Mtc_UeGetUri(), null);
                        } else {
                            ret = MtcConf.Mtc_ConfSetScreenUser(confMedia.confId, MtcUe.Mtc_UeGetUri(), para.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Turning screen sharing off clears the screen user only; the capture source set
                // when it was turned on is left as it was.
                ret = MtcConf.Mtc_ConfSetScreenUser(confMedia.confId, null, null);
            }
        } else if (confMedia.type == 9) {
            ret = MtcConf.Mtc_ConfSetAdaptiveAspect(confMedia.confId, confMedia.on, confMedia.ratio);
        } else if (confMedia.type == 10) {
            // Type 10 converts the user id to a URI before toggling that one user's audio
            // subscription.
            ret = MtcConf.Mtc_ConfSubscribeUserAudio(confMedia.confId, MtcEngine.userIdToUserUri(confMedia.userId), confMedia.on);
        }

        // Every branch is judged by the same ZOK test, whichever API it called.
        if (ret != MtcConstants.ZOK) {
            result = false;
        }

        return new JCResult(result);
    }

    /**
     * Messages with no recipient go to everyone: content over 4096 characters goes as bypass data,
     * a type that contains the word text wrapped in double quotes goes as text, and anything else
     * goes as data.
     */
    public JCResult sendConfMessage(JCMediaChannelParam.ConfMessage confMessage) {
        int ret;
        if (TextUtils.isEmpty(confMessage.toUserID)) {
            if (confMessage.content.length() > 4096) {
                ret = MtcConf.Mtc_ConfSendBypassData(confMessage.confId,
                        confMessage.type,
                        confMessage.content);
            } else if (confMessage.type.contains("\"text\"")) {
                ret = MtcConf.Mtc_ConfSendText(confMessage.confId,
                        null,
                        confMessage.content);
            } else {
                ret = MtcConf.Mtc_ConfSendData(confMessage.confId,
                        null,
                        confMessage.type,
                        confMessage.content);
            }
        } else {
            // Addressed messages have no size check and are sent as text or data according to the
            // same quoted-text test on type.
            String toUri = MtcEngine.userIdToUserUri(confMessage.toUserID);
            if (confMessage.type.contains("\"text\"")) {
                ret = MtcConf.Mtc_ConfSendText(confMessage.confId,
                        toUri,
                        confMessage.content);
            } else {
                ret = MtcConf.Mtc_ConfSendData(confMessage.confId,
                        toUri,
                        confMessage.type,
                        confMessage.content);
            }
        }
        return new JCResult(ret == MtcConstants.ZOK);
    }

    /**
     * Empty optional strings are turned into null before the gateway call, and the channel number
     * is passed as its decimal string; the cookie is returned so the asynchronous reply can be
     * matched.
     */
    public JCResult confInviteSipUser(JCMediaChannelParam.ConfInviteSipUser inviteSipUser) {
        int cookie = MtcEngine.genCookie();
        String password = inviteSipUser.password;
        String userId = inviteSipUser.userId;
        String callerNum = TextUtils.isEmpty(inviteSipUser.callerNum) ? null : inviteSipUser.callerNum;
        String coreNetId = TextUtils.isEmpty(inviteSipUser.coreNetId) ? null : inviteSipUser.coreNetId;
        String attach = TextUtils.isEmpty(inviteSipUser.param) ? null : inviteSipUser.param;
        boolean success = MtcSgw.Mtc_SgwDeliSipInviteX(cookie, String.valueOf(inviteSipUser.channelNumber), password, userId, callerNum, coreNetId, attach) == MtcConstants.ZOK;

        return new JCResult(success, cookie, 0);
    }

    /**
     * Collects config, network and transport statistics, using "" for any empty or null section,
     * and returns them in one JSON string.
     */
    public JCResult confStatistics(JCMediaChannelParam.ConfStatistics confStatistics) {
        try {
            JSONObject statisticsObj = new JSONObject();

            String config = MtcConf.Mtc_ConfGetStatistics(confStatistics.confId, "MtcConfStsConfig", null);
            statisticsObj.put("Config", TextUtils.isEmpty(config) ? "" : config);

            String network = MtcConf.Mtc_ConfGetStatistics(confStatistics.confId, "MtcConfStsNetwork", null);
            statisticsObj.put("Network", TextUtils.isEmpty(network) ? "" : network);

            String transport = MtcConf.Mtc_ConfGetStatistics(confStatistics.confId, "MtcConfStsTransport", null);
            statisticsObj.put("Transport", TextUtils.isEmpty(transport) ? "" : transport);

            JSONArray participantArr = new JSONArray();
            // A participant appears only if its statistics are non-empty, each as a one-key object
            // mapping user id to the stats string.
            for (String userId : confStatistics.parts) {
                String participantStr = MtcConf.Mtc_ConfGetStatistics(confStatistics.confId, "MtcConfStsParticipant", MtcEngine.userIdToUserUri(userId));
                if (!TextUtils.isEmpty(participantStr)) {
                    JSONObject participant = new JSONObject();
                    participant.put(userId, participantStr);
                    participantArr.put(participant);
                }
            }
            statisticsObj.put("Participants", participantArr);
            return new JCResult(true, statisticsObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A JSON failure still reports success, but with an empty string in place of the
        // statistics.
        return new JCResult(true, "");
    }

    public JCResult confUpdateCustomProperty(JCMediaChannelParam.ConfCustomProperty confUpdateStartVideoSendParam) {
        // NO_WRAP keeps the Base64 value on a single line when it is stored as a property.
        String customPropertyBase64 = Base64.encodeToString(confUpdateStartVideoSendParam.customProperty.getBytes(), Base64.NO_WRAP);
        boolean success = MtcConf.Mtc_ConfSetProp(confUpdateStartVideoSendParam.confId, "MtcConfDataKey", customPropertyBase64) == MtcConstants.ZOK;
        return new JCResult(success, 0, 0);
    }

    public JCResult confKick(JCMediaChannelParam.ConfKick confKickParam) {
        boolean success = MtcConf.Mtc_ConfKickUser(confKickParam.confId, MtcEngine.userIdToUserUri(confKickParam.userId)) == MtcConstants.ZOK;
        return new JCResult(success);
    }

    public JCResult confSetRole(JCMediaChannelParam.ConfSetRole confSetState) {
        // Masks and values are each ORed from their system and custom parts; for example, maskRole
        // 2 with maskCustomRole 16 gives mask 18.
        boolean success = MtcConf.Mtc_ConfSetRole(confSetState.confId,
                MtcEngine.userIdToUserUri(confSetState.userId),
                confSetState.maskRole | confSetState.maskCustomRole,
                confSetState.role | confSetState.customRole) == MtcConstants.ZOK;

        return new JCResult(success);
    }

    public JCResult confSetState(JCMediaChannelParam.ConfSetState confSetState) {
        // Same OR scheme as confSetRole, applied to state bits instead of role bits.
        boolean success = MtcConf.Mtc_ConfSetState(confSetState.confId,
                MtcEngine.userIdToUserUri(confSetState.userId),
                confSetState.maskState | confSetState.maskCustomState,
                confSetState.state | confSetState.customState) == MtcConstants.ZOK;
        return new JCResult(success);
    }

    public JCResult confSendCmd(JCMediaChannelParam.ConfCommand confCommand) {
        // A short name gets the MtcConfCmd prefix, so "Foo" becomes "MtcConfCmdFoo"; the param
        // object is changed in place, so sending it again does not add the prefix twice.
        if (!confCommand.name.startsWith("Mtc")) {
            confCommand.name = "MtcConfCmd" + confCommand.name;
        }
        boolean success = MtcConf.Mtc_ConfCommand(confCommand.confId, confCommand.name, confCommand.param) == MtcConstants.ZOK;
        return new JCResult(success);
    }

    public JCResult confSetAdaptiveAspect(JCMediaChannelParam.ConfSetAdaptiveAspect confSetAdaptiveAspect) {
        // Always turns adaptive aspect on; only confMedia type 9 can pass false.
        int ret = MtcConf.Mtc_ConfSetAdaptiveAspect(confSetAdaptiveAspect.confId, true, confSetAdaptiveAspect.ratio);
        return new JCResult(ret == MtcConstants.ZOK);
    }

    /**
     * Holds the single instance so it is created lazily on first use through getInstance.
     */
    public static final class MtcMediaChannelEngineHolder {

        private static final MtcMediaChannelEngine INSTANCE = new MtcMediaChannelEngine();

        private MtcMediaChannelEngineHolder() {
        }
    }
}
