/*
 * Turns TLV reply payloads from the device into entity objects. Each parser creates an empty
 * result and sometimes seeds a default (-1 for a state, 1001 or 100000 for an error code). It then
 * passes the bytes to ProtocolUtils.parseTlv with an anonymous ParseCallbackAdapter whose onParsed
 * stores fields by tag. The object is returned as soon as parseTlv returns, and unhandled tags or
 * lengths leave the defaults in place. Device lists nest: parseDeviceListInfo and the
 * IntelligentServiceMbbLayer$34 callback hand one tag's value to the list parsers, which parse
 * each tag-2 entry again with a per-entry parser whose tag 4 goes through parseDeviceType. Many
 * methods are thin aliases, so changing a shared parser such as parseVoiceRecInformation or
 * parseFunctionSetResult changes every alias.
 */
package com.hihonor.mbbconnect.mbblayer.intelligentservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.entity.devicemanage.CommonStateData;
import com.hihonor.mbbconnect.entity.devicemanage.FunctionSetResult;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.entity.intelligentservice.AncAmbientSound;
import com.hihonor.mbbconnect.entity.intelligentservice.AncControlInfo;
import com.hihonor.mbbconnect.entity.intelligentservice.AncModeAndLevelInfo;
import com.hihonor.mbbconnect.entity.intelligentservice.AncModeInfo;
import com.hihonor.mbbconnect.entity.intelligentservice.AncModeTwoDimenInfo;
import com.hihonor.mbbconnect.entity.intelligentservice.AncSwitchInfo;
import com.hihonor.mbbconnect.entity.intelligentservice.AutoConnectedDeviceInfo;
import com.hihonor.mbbconnect.entity.intelligentservice.CaseDeviceInfo;
import com.hihonor.mbbconnect.entity.intelligentservice.ConnectedDeviceInfo;
import com.hihonor.mbbconnect.entity.intelligentservice.DeviceListInfo;
import com.hihonor.mbbconnect.entity.intelligentservice.DeviceUuidInfo;
import com.hihonor.mbbconnect.entity.intelligentservice.DoubleClickSwitchInfo;
import com.hihonor.mbbconnect.entity.intelligentservice.EarplugFitCheckSettingsResult;
import com.hihonor.mbbconnect.entity.intelligentservice.EqualizerSoundEffectInfo;
import com.hihonor.mbbconnect.entity.intelligentservice.LongClickFunction;
import com.hihonor.mbbconnect.entity.intelligentservice.PinchFunction;
import com.hihonor.mbbconnect.entity.intelligentservice.PriorityDeviceInfo;
import com.hihonor.mbbconnect.entity.intelligentservice.SlideFunction;
import com.hihonor.mbbconnect.entity.intelligentservice.SpSwitchInfo;
import com.hihonor.mbbconnect.entity.intelligentservice.VoiceRecInformation;
import com.hihonor.mbbconnect.entity.intelligentservice.VolumeDetect;
import com.hihonor.mbbconnect.entity.intelligentservice.WearDetectionStatus;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the TLV replies of the intelligent service commands.
 */
public class IntelligentServiceMbbLayer {
    /**
     * Log tag used by the null checks and by parseDeviceType; parseWearDetectionStatus reads it
     * back through getTag.
     */
    public static final String TAG = "IntelligentServiceMbbLayer";

    /**
     * parseEqualizerSoundEffectInfo
     *
     * @param info info
     * @return EqualizerSoundEffectInfo
     */
    public static EqualizerSoundEffectInfo parseEqualizerSoundEffectInfo(byte[] info) {
        // No default is seeded, so effect type and data keep the entity's initial values when tag
        // 1 or tag 2 is absent.
        final EqualizerSoundEffectInfo result = new EqualizerSoundEffectInfo();
        // Every parser here passes 2 as this argument, except the four device-list and entry
        // parsers, which pass 0.
        ProtocolUtils.parseTlv(info, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                switch (tagId) {
                    case 1:
                        // Tag 1 is read with bytesToUnsignedByte whatever its length.
                        result.setEffectType(ProtocolUtils.bytesToUnsignedByte(data));
                        break;
                    case 2:
                        // The value array is handed to setEffectData as received; its length is
                        // not checked, so an empty tag 2 is stored too.
                        result.setEffectData(data);
                        break;
                    default:
                        break;
                }
            }
        });
        return result;
    }

    /**
     * parseLongClickFunction
     *
     * @param result result
     * @return LongClickFunction
     */
    public static LongClickFunction parseLongClickFunction(byte[] result) {
        // parsePinchFunction and parseSlideFunction use the same three-tag layout and length
        // checks.
        final LongClickFunction longClickFunction = new LongClickFunction();
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                switch (tagId) {
                    case 1:
                        // Primary and secondary are accepted only as one-byte values; a value of
                        // any other length is dropped and the field keeps its default.
                        if (valueLen == 1) {
                            longClickFunction.setPrimary(ProtocolUtils.toUnsignedInt(data[0]));
                        }
                        break;
                    case 2:
                        if (valueLen == 1) {
                            longClickFunction.setSecondary(ProtocolUtils.toUnsignedInt(data[0]));
                        }
                        break;
                    case 3:
                        // An empty tag 3 is skipped, so it cannot replace a payload set by an
                        // earlier tag 3; a non-empty one is stored as received.
                        if (valueLen != 0) {
                            longClickFunction.setPayload(data);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return longClickFunction;
    }

    /**
     * parseAncControlInfo
     *
     * @param result result
     * @return AncControlInfo
     */
    public static AncControlInfo parseAncControlInfo(byte[] result) {
        // Reads mode, noise level and control state from tags 1, 2 and 3, each only when exactly
        // one byte long; parseAncControlSetting reads tag 3 alone into the same type.
        final AncControlInfo ancControlInfo = new AncControlInfo();
        // The three tags are independent: a reply with only tag 2 fills the noise level and leaves
        // mode and control state at their defaults.
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                switch (tagId) {
                    case 1:
                        if (valueLen == 1) {
                            ancControlInfo.setAncMode(ProtocolUtils.toUnsignedInt(data[0]));
                        }
                        break;
                    case 2:
                        if (valueLen == 1) {
                            ancControlInfo.setNoiseLevel(ProtocolUtils.toUnsignedInt(data[0]));
                        }
                        break;
                    case 3:
                        if (valueLen == 1) {
                            ancControlInfo.setControlState(ProtocolUtils.toUnsignedInt(data[0]));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return ancControlInfo;
    }

    /**
     * parseSpSwitchInfo
     *
     * @param result result
     * @return SpSwitchInfo
     */
    public static SpSwitchInfo parseSpSwitchInfo(byte[] result) {
        // The two switch parsers differ: this one reads tag 1 and also sets secondaryState, while
        // parseSpSwitchStatus reads tag 2 and never touches secondaryState.
        final SpSwitchInfo spSwitchInfo = new SpSwitchInfo();
        // Stays -1 unless a one-byte tag 1 arrives.
        spSwitchInfo.setSwitchState(-1);
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                switch (tagId) {
                    case 1:
                        // Length decides the secondary state: a one-byte tag 1 sets it to 0 and
                        // stores the switch state, while any other length sets it to 1 and leaves
                        // the switch state unchanged. With no tag 1 at all, secondaryState is
                        // never assigned.
                        if (valueLen == 1) {
                            spSwitchInfo.setSecondaryState(0);
                            spSwitchInfo.setSwitchState(ProtocolUtils.toUnsignedInt(data[0]));
                        } else {
                            spSwitchInfo.setSecondaryState(1);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return spSwitchInfo;
    }

    /**
     * parsePinchFunction
     *
     * @param result result
     * @return PinchFunction
     */
    public static PinchFunction parsePinchFunction(byte[] result) {
        // Same layout as parseLongClickFunction: one-byte tags 1 and 2 for primary and secondary,
        // and a non-empty tag 3 as payload.
        final PinchFunction pinchFunction = new PinchFunction();
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                switch (tagId) {
                    case 1:
                        if (valueLen == 1) {
                            pinchFunction.setPrimary(ProtocolUtils.toUnsignedInt(data[0]));
                        }
                        break;
                    case 2:
                        if (valueLen == 1) {
                            pinchFunction.setSecondary(ProtocolUtils.toUnsignedInt(data[0]));
                        }
                        break;
                    case 3:
                        if (valueLen != 0) {
                            pinchFunction.setPayload(data);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return pinchFunction;
    }

    /**
     * parseCommonStateData
     *
     * @param result result
     * @return CommonStateData
     */
    public static CommonStateData parseCommonStateData(byte[] result) {
        // Only a one-byte tag 1 sets the state; for any input the result matches
        // parseCommonStateInfo, which writes the same check as a single if.
        final CommonStateData commonStateData = new CommonStateData();
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                switch (tagId) {
                    case 1:
                        if (valueLen == 1) {
                            commonStateData.setState(ProtocolUtils.toUnsignedInt(data[0]));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return commonStateData;
    }

    /**
     * parseSlideFunction
     *
     * @param result result
     * @return SlideFunction
     */
    public static SlideFunction parseSlideFunction(byte[] result) {
        // Same tag layout and length checks as parseLongClickFunction and parsePinchFunction.
        final SlideFunction slideFunction = new SlideFunction();
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                switch (tagId) {
                    case 1:
                        if (valueLen == 1) {
                            slideFunction.setPrimary(ProtocolUtils.toUnsignedInt(data[0]));
                        }
                        break;
                    case 2:
                        if (valueLen == 1) {
                            slideFunction.setSecondary(ProtocolUtils.toUnsignedInt(data[0]));
                        }
                        break;
                    case 3:
                        if (valueLen != 0) {
                            slideFunction.setPayload(data);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return slideFunction;
    }

    /**
     * parseVoiceRecState
     *
     * @param result result
     * @return VoiceRecInformation
     */
    public static VoiceRecInformation parseVoiceRecState(byte[] result) {
        // parseVoiceRecState, Language, Mode, Status and Result all delegate to
        // parseVoiceRecInformation, so they share its one rule.
        return parseVoiceRecInformation(result);
    }

    /**
     * parseVoiceRecLanguage
     *
     * @param result result
     * @return VoiceRecInformation
     */
    public static VoiceRecInformation parseVoiceRecLanguage(byte[] result) {
        return parseVoiceRecInformation(result);
    }

    /**
     * parseVoiceRecMode
     *
     * @param result result
     * @return VoiceRecInformation
     */
    public static VoiceRecInformation parseVoiceRecMode(byte[] result) {
        return parseVoiceRecInformation(result);
    }

    /**
     * parseVoiceRecStatus
     *
     * @param result result
     * @return VoiceRecInformation
     */
    public static VoiceRecInformation parseVoiceRecStatus(byte[] result) {
        return parseVoiceRecInformation(result);
    }

    /**
     * parseCommonStateInfo
     *
     * @param result result
     * @return CommonStateData
     */
    public static CommonStateData parseCommonStateInfo(byte[] result) {
        // A tag 1 of two bytes, or no tag 1 at all, leaves the state at the entity's initial
        // value.
        final CommonStateData commonStateData = new CommonStateData();
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                if (tagId == 1 && valueLen == 1) {
                    commonStateData.setState(ProtocolUtils.toUnsignedInt(data[0]));
                }
            }
        });
        return commonStateData;
    }

    /**
     * parsePriorityDeviceInfoError
     *
     * @param result result
     * @return ErrorCodeModel
     */
    public static ErrorCodeModel parsePriorityDeviceInfoError(byte[] result) {
        // The four ...Error methods share this shape and differ only in their log text: they
        // extract just the tag 127 error code and ignore every data tag.
        final ErrorCodeModel errorCodeModel = new ErrorCodeModel();
        // 1001 is what callers get for null input or for a reply without tag 127.
        errorCodeModel.setErrorCode(1001);
        // Null is rejected and logged here, before parseTlv is reached.
        if (result == null) {
            Logger2.logError(true, TAG, "parsePriorityDeviceInfo entity is null.");
            return errorCodeModel;
        } else {
            ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
                @Override
                public void onParsed(byte tagId, int valueLen, byte[] data) {
                    // Each tag 127 overwrites the code, so the last one wins; its length is not
                    // checked before bytesToInt.
                    if (tagId == 127) {
                        errorCodeModel.setErrorCode(ProtocolUtils.bytesToInt(data));
                    }
                }
            });
            return errorCodeModel;
        }
    }

    /**
     * parsePriorityDeviceInfo
     *
     * @param result result
     * @return PriorityDeviceInfo
     */
    public static PriorityDeviceInfo parsePriorityDeviceInfo(byte[] result) {
        // Same tag handling as the IntelligentServiceMbbLayer$32 callback, but this method owns
        // the entity and seeds its error code first.
        final PriorityDeviceInfo priorityDeviceInfo = new PriorityDeviceInfo();
        // 1001 survives only when none of tags 1, 2 or 127 appear.
        priorityDeviceInfo.setErrorCode(1001);
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                switch (tagId) {
                    case 1:
                        // Enabled is true only for a byte of exactly 1; 0, 2 and 255 all give
                        // false.
                        priorityDeviceInfo.setEnabled(
                                ProtocolUtils.bytesToUnsignedByte(data) == 1);
                        // A data tag forces 100000 even after a tag 127: tag 127 then tag 1 ends
                        // with 100000, while tag 1 then tag 127 ends with the tag 127 value.
                        priorityDeviceInfo.setErrorCode(100000);
                        break;
                    case 2:
                        // The value of tag 2 becomes the payload as received, with no length
                        // check.
                        priorityDeviceInfo.setPayload(data);
                        priorityDeviceInfo.setErrorCode(100000);
                        break;
                    case 127:
                        priorityDeviceInfo.setErrorCode(ProtocolUtils.bytesToInt(data));
                        break;
                    default:
                        break;
                }
            }
        });
        return priorityDeviceInfo;
    }

    /**
     * parseAncModeTwoDimenInfo
     *
     * @param result result
     * @return AncModeTwoDimenInfo
     */
    public static AncModeTwoDimenInfo parseAncModeTwoDimenInfo(byte[] result) {
        // Identical in effect to the IntelligentServiceMbbLayer$13 callback, but writes dimensions
        // instead of modes.
        final AncModeTwoDimenInfo ancModeTwoDimenInfo = new AncModeTwoDimenInfo();
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                if (tagId != 1) {
                    return;
                }
                // Only a tag 1 of exactly two bytes counts; a one- or three-byte value is ignored
                // and the fields keep their defaults.
                if (valueLen != 2) {
                    return;
                }

                ancModeTwoDimenInfo.setMode(ProtocolUtils.toUnsignedInt(data[1]));
                // Byte order is swapped: value {0x03, 0x01} gives mode 1 and dimensions {1, 3}.
                int[] modes = new int[]{ProtocolUtils.toUnsignedInt(data[1]), ProtocolUtils.toUnsignedInt(data[0])};
                ancModeTwoDimenInfo.setDimensions(modes);
            }
        });
        return ancModeTwoDimenInfo;
    }

    /**
     * parseAncModeLevel
     *
     * @param result result
     * @return AncModeAndLevelInfo
     */
    public static AncModeAndLevelInfo parseAncModeLevel(byte[] result) {
        // Reads only tag 2, as the level; tag 1 is ignored here, while parseAncModeAndLevelDetail
        // stores tag 2 as windLevel instead.
        final AncModeAndLevelInfo ancModeAndLevelInfo = new AncModeAndLevelInfo();
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                if (tagId == 2 && valueLen == 1) {
                    ancModeAndLevelInfo.setLevel(ProtocolUtils.toUnsignedInt(data[0]));
                }
            }
        });
        return ancModeAndLevelInfo;
    }

    /**
     * parseAncModeInfo
     *
     * @param result result
     * @return AncModeInfo
     */
    public static AncModeInfo parseAncModeInfo(byte[] result) {
        // Reads the mode from tag 2, not tag 1, whereas parseAncModeAndLevelDetail takes its mode
        // from tag 1.
        final AncModeInfo ancModeInfo = new AncModeInfo();
        // -1 marks a reply with no one-byte tag 2.
        ancModeInfo.setMode(-1);
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                if (tagId == 2 && valueLen == 1) {
                    ancModeInfo.setMode(ProtocolUtils.toUnsignedInt(data[0]));
                }
            }
        });
        return ancModeInfo;
    }

    /**
     * parseAncSwitchState
     *
     * @param result result
     * @return AncSwitchInfo
     */
    public static AncSwitchInfo parseAncSwitchState(byte[] result) {
        // Reads tag 2, whereas parseAncSwitchStateInfo reads tag 1 into the same type; both start
        // at -1.
        final AncSwitchInfo ancSwitchInfo = new AncSwitchInfo();
        ancSwitchInfo.setSwitchState(-1);
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                if (tagId == 2 && valueLen == 1) {
                    ancSwitchInfo.setSwitchState(ProtocolUtils.toUnsignedInt(data[0]));
                }
            }
        });
        return ancSwitchInfo;
    }

    /**
     * parseFunctionSetReply
     *
     * @param result result
     * @return FunctionSetResult
     */
    public static FunctionSetResult parseFunctionSetReply(byte[] result) {
        // parseFunctionSetReply, parseFunctionSetStatus and parseFunctionSetAck return exactly
        // what parseFunctionSetResult returns for the same bytes.
        return parseFunctionSetResult(result);
    }

    /**
     * parseAncControlSetting
     *
     * @param result result
     * @return AncControlInfo
     */
    public static AncControlInfo parseAncControlSetting(byte[] result) {
        // Fills only controlState, from a one-byte tag 3; mode and noise level stay at the
        // entity's defaults, unlike in parseAncControlInfo.
        final AncControlInfo ancControlInfo = new AncControlInfo();
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                if (tagId == 3 && valueLen == 1) {
                    ancControlInfo.setControlState(ProtocolUtils.toUnsignedInt(data[0]));
                }
            }
        });
        return ancControlInfo;
    }

    /**
     * parseSpSwitchStatus
     *
     * @param result result
     * @return SpSwitchInfo
     */
    public static SpSwitchInfo parseSpSwitchStatus(byte[] result) {
        final SpSwitchInfo spSwitchInfo = new SpSwitchInfo();
        // Stays -1 unless a one-byte tag 2 arrives; secondaryState stays unassigned.
        spSwitchInfo.setSwitchState(-1);
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                if (tagId == 2 && valueLen == 1) {
                    spSwitchInfo.setSwitchState(ProtocolUtils.toUnsignedInt(data[0]));
                }
            }
        });
        return spSwitchInfo;
    }

    /**
     * parseFunctionSetStatus
     *
     * @param result result
     * @return FunctionSetResult
     */
    public static FunctionSetResult parseFunctionSetStatus(byte[] result) {
        return parseFunctionSetResult(result);
    }

    /**
     * parseFunctionSetAck
     *
     * @param result result
     * @return FunctionSetResult
     */
    public static FunctionSetResult parseFunctionSetAck(byte[] result) {
        return parseFunctionSetResult(result);
    }

    /**
     * parseVoiceRecParam
     *
     * @param result result
     * @return VoiceRecInformation
     */
    public static VoiceRecInformation parseVoiceRecParam(byte[] result) {
        // Like parseVoiceRecInformation, but keyed on tag 2 instead of tag 1.
        final VoiceRecInformation voiceRecInformation = new VoiceRecInformation();
        // -1 stays unless a one-byte tag 2 arrives.
        voiceRecInformation.setRecState(-1);
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                if (tagId != 2) {
                    return;
                }
                if (valueLen != 1) {
                    return;
                }
                // The byte is widened with sign extension, so 0xFF yields -1, the same value as
                // the default, while 0x7F yields 127.
                voiceRecInformation.setRecState(data[0]);
            }
        });
        return voiceRecInformation;
    }

    /**
     * parseConnectedDeviceInfoEntity
     *
     * @param result result
     * @return DeviceInfoEntity
     */
    public static ConnectedDeviceInfo.DeviceInfoEntity parseConnectedDeviceInfoEntity(byte[] result) {
        // Parses one connected-device entry and passes 0 to parseTlv; it is reached for each tag-2
        // entry from parseConnectedDeviceEntities through parseConnectedDeviceEntity.
        final ConnectedDeviceInfo.DeviceInfoEntity deviceInfoEntity = new ConnectedDeviceInfo.DeviceInfoEntity();
        ProtocolUtils.parseTlv(result, 0, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                switch (tagId) {
                    case 3:
                        // Tags 3 to 6 carry the name, device type, raw bytes and connection state;
                        // other tags are skipped.
                        deviceInfoEntity.setDeviceName(ProtocolUtils.toUtf8String(data));
                        break;
                    case 4:
                        // The type comes from parseDeviceType, so any value that is not exactly
                        // three bytes becomes -1.
                        deviceInfoEntity.setDeviceType(parseDeviceTypeValue(data));
                        break;
                    case 5:
                        deviceInfoEntity.setRawData(data);
                        break;
                    case 6:
                        // Connection state is read with bytesToUnsignedByte whatever the value
                        // length.
                        deviceInfoEntity.setConnectState(ProtocolUtils.bytesToUnsignedByte(data));
                        break;
                    default:
                        break;
                }
            }
        });
        return deviceInfoEntity;
    }

    /**
     * parseDeviceListInfoEntity
     *
     * @param result result
     * @return DeviceInfoEntity
     */
    public static DeviceListInfo.DeviceInfoEntity parseDeviceListInfoEntity(byte[] result) {
        // Parses one device-list entry and is reached from parseDeviceEntityList through
        // parseDeviceListEntity. Tags 3 to 6 match parseConnectedDeviceInfoEntity, and tags 7 and
        // 8 add auto-connect support and playing state.
        final DeviceListInfo.DeviceInfoEntity deviceListInfoEntity = new DeviceListInfo.DeviceInfoEntity();
        ProtocolUtils.parseTlv(result, 0, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                switch (tagId) {
                    case 3:
                        deviceListInfoEntity.setDeviceName(ProtocolUtils.toUtf8String(data));
                        break;
                    case 4:
                        deviceListInfoEntity.setDeviceType(parseDeviceTypeValue(data));
                        break;
                    case 5:
                        deviceListInfoEntity.setRawData(data);
                        break;
                    case 6:
                        deviceListInfoEntity.setConnectState(ProtocolUtils.bytesToUnsignedByte(data));
                        break;
                    case 7:
                        // Tags 7 and 8 are read like tag 6, one unsigned byte each with no length
                        // check.
                        deviceListInfoEntity.setSupportAutoConnect(ProtocolUtils.bytesToUnsignedByte(data));
                        break;
                    case 8:
                        deviceListInfoEntity.setPlayingState(ProtocolUtils.bytesToUnsignedByte(data));
                        break;
                    default:
                        break;
                }
            }
        });
        return deviceListInfoEntity;
    }

    /**
     * getTag
     *
     * @return TAG
     */
    public static String getTag() {
        // Accessor for TAG, used inside the wear-detection callback.
        return TAG;
    }

    /**
     * parseDeviceEntityList
     *
     * @param result result
     * @return entitiesList
     */
    public static List<DeviceListInfo.DeviceInfoEntity> parseDeviceEntityList(byte[] result) {
        // Each tag-2 TLV is one device whose value is parsed again as its own TLV sequence.
        // Entries are appended in arrival order, duplicates included, and other tags are dropped.
        List<DeviceListInfo.DeviceInfoEntity> entitiesList = new ArrayList<>();
        ProtocolUtils.parseTlv(result, 0, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                if (tagId == 2) {
                    DeviceListInfo.DeviceInfoEntity entity = parseDeviceListEntity(data);
                    entitiesList.add(entity);
                }
            }
        });

        // A fresh list is returned on every call: empty when no tag 2 is found, and never null.
        return entitiesList;
    }

    /**
     * Returned as a raw List, so the element type is not visible to callers such as the
     * IntelligentServiceMbbLayer$34 callback.
     */
    public static List parseConnectedDeviceList(byte[] data) {
        return parseConnectedDeviceEntities(data);
    }

    /**
     * Volume and its error code share recState: a one-byte tag 2 and a four-byte tag 127 both
     * write it, so the later tag in the reply wins.
     */
    public static VoiceRecInformation parseVoiceRecVolume(byte[] data) {
        final VoiceRecInformation voiceRecInformation = new VoiceRecInformation();
        // -1 stays when neither a one-byte tag 2 nor a four-byte tag 127 is present.
        voiceRecInformation.setRecState(-1);
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            // This data parameter shadows the method argument, so inside onParsed it is the tag
            // value, not the whole reply.
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                switch (tagId) {
                    case 127:
                        if (valueLen == 4) {
                            // A tag 127 of exactly four bytes is combined into one int by the
                            // four-argument bytesToInt overload.
                            voiceRecInformation.setRecState(ProtocolUtils.bytesToInt(data[0],
                                    data[1], data[2], data[3]));
                        }
                        break;
                    case 2:
                        if (valueLen == 1) {
                            // Stored as a sign-extended byte, so 0x80 becomes -128.
                            voiceRecInformation.setRecState(data[0]);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return voiceRecInformation;
    }

    /**
     * Raw-typed alias that parseDeviceListInfo uses for its tag 1 value.
     */
    public static List parseDeviceList(byte[] result) {
        return parseDeviceEntityList(result);
    }

    /**
     * parseVoiceRecDuration, parseVoiceRecLength and parseVoiceRecSample are identical: only a tag
     * 127 of exactly four bytes is read, through the four-byte bytesToInt overload, into recState.
     */
    public static VoiceRecInformation parseVoiceRecDuration(byte[] result) {
        final VoiceRecInformation voiceRecInformation = new VoiceRecInformation();
        // Starts at -1 so that a reply without a valid tag 127 can be recognised.
        voiceRecInformation.setRecState(-1);
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                if (tagId != 127) {
                    return;
                }
                // A shorter or longer tag 127 is ignored, so recState stays -1.
                if (valueLen != 4) {
                    return;
                }
                voiceRecInformation.setRecState(ProtocolUtils.bytesToInt(data[0], data[1],
                        data[2], data[3]));
            }
        });
        return voiceRecInformation;
    }

    /**
     * Alias that parseDeviceEntityList calls for each tag-2 entry.
     */
    public static DeviceListInfo.DeviceInfoEntity parseDeviceListEntity(byte[] data) {
        return parseDeviceListInfoEntity(data);
    }

    public static VoiceRecInformation parseVoiceRecLength(byte[] result) {
        final VoiceRecInformation voiceRecInformation = new VoiceRecInformation();
        voiceRecInformation.setRecState(-1);
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                if (tagId != 127) {
                    return;
                }
                if (valueLen != 4) {
                    return;
                }

                voiceRecInformation.setRecState(ProtocolUtils.bytesToInt(data[0], data[1],
                        data[2], data[3]));
            }
        });
        return voiceRecInformation;
    }

    /**
     * Alias that parseConnectedDeviceEntities calls for each tag-2 entry.
     */
    public static ConnectedDeviceInfo.DeviceInfoEntity parseConnectedDeviceEntity(byte[] data) {
        return parseConnectedDeviceInfoEntity(data);
    }

    /**
     * parseVoiceRecInformation
     *
     * @param result result
     * @return VoiceRecInformation
     */
    public static VoiceRecInformation parseVoiceRecInformation(byte[] result) {
        // -1 remains when tag 1 is absent or is not one byte long.
        final VoiceRecInformation voiceRecInformation = new VoiceRecInformation();
        voiceRecInformation.setRecState(-1);
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                if (tagId == 1 && valueLen == 1) {
                    // The raw byte is sign-extended, so 0xFF also yields -1 and cannot be told
                    // apart from a missing tag by its value alone.
                    voiceRecInformation.setRecState(data[0]);
                }
            }
        });
        return voiceRecInformation;
    }

    /**
     * parseDeviceTypeValue
     *
     * @param result result
     * @return int
     */
    public static int parseDeviceTypeValue(byte[] result) {
        // Alias of parseDeviceType, used by both per-entry device parsers for tag 4.
        return parseDeviceType(result);
    }

    /**
     * parseWearDetectionStatus
     *
     * @param result result
     * @return WearDetectionStatus
     */
    public static WearDetectionStatus parseWearDetectionStatus(byte[] result) {
        // Left and right wearing states come from one-byte tags 1 and 2, stored as raw signed
        // bytes.
        final WearDetectionStatus wearDetectionStatus = new WearDetectionStatus();
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                // A tag 1 or tag 2 with the wrong length is dropped silently, while every other
                // tag logs one info line each time it appears.
                if (tagId == 1) {
                    if (valueLen == 1) {
                        wearDetectionStatus.setLeftState(data[0]);
                    }
                } else if (tagId == 2) {
                    if (valueLen == 1) {
                        wearDetectionStatus.setRightState(data[0]);
                    }
                } else {
                    Logger2.logInfo(IntelligentServiceMbbLayer.getTag(),"parseWearDetectionStatus is wrong.");
                }
            }
        });
        return wearDetectionStatus;
    }

    /**
     * buildCommandWithHeader
     *
     * @return byte[]
     */
    public static byte[] buildCommandWithHeader() {
        // Four bytes, built by passing the two-byte header and two-byte data to
        // ProtocolUtils.concat; buildCommandBytes returns a literal array that differs only in its
        // second byte.
        final byte[] header = {0x2B, 0x39};
        final byte[] data = {0x01, 0x00};
        return ProtocolUtils.concat(header, data);
    }

    /**
     * buildCommandBytes
     *
     * @return byte[]
     */
    public static byte[] buildCommandBytes() {
        // A new array is created on every call.
        return new byte[]{0x2B, 0x79, 0x01, 0x00};
    }

    /**
     * parseCaseDeviceInfo
     *
     * @param result result
     * @return CaseDeviceInfo
     */
    public static CaseDeviceInfo parseCaseDeviceInfo(byte[] result) {
        // Tag 1 is read as one unsigned byte, tags 2 and 3 through bytesToUnsignedShort, tag 4
        // through bytesToInt and tag 5 as a UTF-8 name; no length is checked and tag 127 is not
        // handled.
        final CaseDeviceInfo caseDeviceInfo = new CaseDeviceInfo();
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                switch (tagId) {
                    case 1:
                        caseDeviceInfo.setCaseId(ProtocolUtils.bytesToUnsignedByte(data));
                        break;
                    case 2:
                        caseDeviceInfo.setBatteryLevel(ProtocolUtils.bytesToUnsignedShort(data));
                        break;
                    case 3:
                        caseDeviceInfo.setConnectState(ProtocolUtils.bytesToUnsignedShort(data));
                        break;
                    case 4:
                        caseDeviceInfo.setDeviceType(ProtocolUtils.bytesToInt(data));
                        break;
                    case 5:
                        // Malformed UTF-8 bytes become replacement characters instead of raising
                        // an error.
                        caseDeviceInfo.setCaseName(new String(data, StandardCharsets.UTF_8));
                        break;
                    default:
                        break;
                }
            }
        });
        return caseDeviceInfo;
    }

    /**
     * parseAncAmbientSound
     *
     * @param result result
     * @return AncAmbientSound
     */
    public static AncAmbientSound parseAncAmbientSound(byte[] result) {
        // Only a one-byte tag 1 sets the level; every other tag or length leaves it unset.
        final AncAmbientSound ancAmbientSound = new AncAmbientSound();
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                if (tagId != 1) {
                    return;
                }
                if (valueLen != 1) {
                    return;
                }
                ancAmbientSound.setLevel(ProtocolUtils.toUnsignedInt(data[0]));
            }
        });
        return ancAmbientSound;
    }

    /**
     * parseAutoConnectedDeviceSetting
     *
     * @param result result
     * @return AutoConnectedDeviceInfo
     */
    public static AutoConnectedDeviceInfo parseAutoConnectedDeviceSetting(byte[] result) {
        // Unlike in parsePriorityDeviceInfo, data tags 1 and 2 do not reset the error code, so a
        // reply holding a payload but no tag 127 still reports 1001.
        final AutoConnectedDeviceInfo autoConnectedDeviceInfo = new AutoConnectedDeviceInfo();
        autoConnectedDeviceInfo.setErrorCode(1001);
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                switch (tagId) {
                    case 1:
                        autoConnectedDeviceInfo.setPayload(data);
                        break;
                    case 2:
                        // Tag 2 is read with bytesToUnsignedByte without a length check, and tag 1
                        // is stored as the payload even when empty.
                        autoConnectedDeviceInfo.setDeviceType(ProtocolUtils.bytesToUnsignedByte(data));
                        break;
                    case 127:
                        // Tag 127 is the only way to move the code off 1001.
                        autoConnectedDeviceInfo.setErrorCode(ProtocolUtils.bytesToInt(data));
                        break;
                    default:
                        break;
                }
            }
        });
        return autoConnectedDeviceInfo;
    }

    /**
     * parseAutoConnectedDeviceSettingError
     *
     * @param result result
     * @return ErrorCodeModel
     */
    public static ErrorCodeModel parseAutoConnectedDeviceSettingError(byte[] result) {
        // Same shape as parsePriorityDeviceInfoError.
        final ErrorCodeModel errorCodeModel = new ErrorCodeModel();
        errorCodeModel.setErrorCode(1001);
        if (result == null) {
            Logger2.logError(true, TAG, "parseAutoConnectedDeviceSetting entity is null.");
            return errorCodeModel;
        } else {
            ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
                @Override
                public void onParsed(byte tagId, int valueLen, byte[] data) {
                    if (tagId == 127) {
                        errorCodeModel.setErrorCode(ProtocolUtils.bytesToInt(data));
                    }
                }
            });
            return errorCodeModel;
        }
    }


    /**
     * parseConnectedDeviceEntities
     *
     * @param result result
     * @return ConnectedDeviceEntities
     */
    public static List<ConnectedDeviceInfo.DeviceInfoEntity> parseConnectedDeviceEntities(byte[] result) {
        // Mirrors parseDeviceEntityList: each tag-2 value becomes one entry through
        // parseConnectedDeviceEntity, in arrival order, and with no tag 2 the list is empty, not
        // null.
        List<ConnectedDeviceInfo.DeviceInfoEntity> connectedDeviceEntities = new ArrayList<>();
        ProtocolUtils.parseTlv(result, 0, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                if (tagId == 2) {
                    ConnectedDeviceInfo.DeviceInfoEntity entity = parseConnectedDeviceEntity(data);
                    connectedDeviceEntities.add(entity);
                }
            }
        });

        return connectedDeviceEntities;
    }

    /**
     * parseConnectedDeviceSettingError
     *
     * @param result result
     * @return ErrorCodeModel
     */
    public static ErrorCodeModel parseConnectedDeviceSettingError(byte[] result) {
        final ErrorCodeModel errorCodeModel = new ErrorCodeModel();
        errorCodeModel.setErrorCode(1001);
        // Null input is logged and answered with 1001 before parseTlv runs.
        if (result == null) {
            Logger2.logError(true, TAG, "parseConnectedDeviceSetting entity is null.");
            return errorCodeModel;
        } else {
            ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
                @Override
                public void onParsed(byte tagId, int valueLen, byte[] data) {
                    if (tagId == 127) {
                        errorCodeModel.setErrorCode(ProtocolUtils.bytesToInt(data));
                    }
                }
            });
            return errorCodeModel;
        }
    }

    /**
     * parseDeviceUuidInfo
     *
     * @param result result
     * @return DeviceUuidInfo
     */
    public static DeviceUuidInfo parseDeviceUuidInfo(byte[] result) {
        // Unlike in the neighbouring parsers, the error code starts at 100000, so an empty reply,
        // or one with only tag 1, returns 100000; only tag 127 can change it.
        final DeviceUuidInfo deviceUuidInfo = new DeviceUuidInfo();
        deviceUuidInfo.setErrorCode(100000);
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                switch (tagId) {
                    case 1:
                        // The UUID is stored as the raw value bytes, without a length check.
                        deviceUuidInfo.setUuid(data);
                        break;
                    case 127:
                        // The error code from tag 127 replaces the 100000 default; the last tag
                        // 127 wins.
                        deviceUuidInfo.setErrorCode(ProtocolUtils.bytesToInt(data));
                        break;
                    default:
                        break;
                }
            }
        });
        return deviceUuidInfo;
    }

    /**
     * parseDeviceListInfo
     *
     * @param result result
     * @return DeviceListInfo
     */
    public static DeviceListInfo parseDeviceListInfo(byte[] result) {
        // 1001 stays when neither tag 1 nor tag 127 appears.
        final DeviceListInfo deviceListInfo = new DeviceListInfo();
        deviceListInfo.setErrorCode(1001);
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                switch (tagId) {
                    case 1:
                        // Tag 1 holds the whole nested list, which parseDeviceList splits into
                        // tag-2 entries; the code is then forced to 100000, so a tag 127 before
                        // tag 1 is overwritten.
                        deviceListInfo.setDevices(parseDeviceList(data));
                        deviceListInfo.setErrorCode(100000);
                        break;
                    case 127:
                        deviceListInfo.setErrorCode(ProtocolUtils.bytesToInt(data));
                        break;
                    default:
                        break;
                }
            }
        });
        return deviceListInfo;
    }

    /**
     * Maps the three-byte device class code to a device type, -1 if unknown.
     *
     * @param deviceCode deviceCode
     * @return int
     */
    public static int parseDeviceType(byte[] deviceCode) {
        // -1 is returned for a wrong-sized code and for any three-byte code that matches none of
        // the patterns; only the wrong-sized case is logged.
        int deviceType = -1;
        // Only exact three-byte codes are examined; null or any other length logs an error and
        // returns -1.
        if (deviceCode == null || deviceCode.length != 3) {
            Logger2.logError(true, TAG, "device type cod is error.");
            return deviceType;
        }
        // The five tests are mutually exclusive on the first two bytes, so at most one assigns and
        // their order does not matter; the third byte is consulted only by this all-zero test.
        if (deviceCode[0] == 0
                && deviceCode[1] == 0
                && deviceCode[2] == 0) {
            // An all-zero code logs and maps to 6 rather than -1.
            Logger2.logInfo(TAG, "device type cod is error 0.");
            deviceType = 6;
        }
        // Examples: {0x0C, 0x02, x} and {0x0C, 0x42, x} give 0, {0x0C, 0x01, x} and {0x04, 0x01,
        // x} give 4, {0x12, 0x01, x} gives 2, and {0x1C, 0x01, x} gives 1.
        if (deviceCode[0] == 0x0C
                && (deviceCode[1] == 2
                || deviceCode[1] == 0x42)) {
            deviceType = 0;
        }
        if ((deviceCode[0] == 4
                || deviceCode[0] == 0x0C)
                && deviceCode[1] == 1) {
            // A code {0x0C, 0x01, ...} lands here, not in the 0x0C test above, because that test
            // needs byte 1 to be 2 or 0x42.
            deviceType = 4;
        }
        if (deviceCode[0] == 0x12
                && deviceCode[1] == 1) {
            deviceType = 2;
        }
        if (deviceCode[0] == 0x1C
                && deviceCode[1] == 1) {
            deviceType = 1;
        }
        return deviceType;
    }

    /**
     * parseDoubleClickQueryStateError
     *
     * @param result result
     * @return ErrorCodeModel
     */
    public static ErrorCodeModel parseDoubleClickQueryStateError(byte[] result) {
        // Same shape as parsePriorityDeviceInfoError.
        final ErrorCodeModel errorCodeModel = new ErrorCodeModel();
        errorCodeModel.setErrorCode(1001);
        if (result == null) {
            Logger2.logError(true, TAG, "parseDoubleClickQueryState entity is null.");
            return errorCodeModel;
        } else {
            ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
                @Override
                public void onParsed(byte tagId, int valueLen, byte[] data) {
                    if (tagId == 127) {
                        errorCodeModel.setErrorCode(ProtocolUtils.bytesToInt(data));
                    }
                }
            });
            return errorCodeModel;
        }
    }

    /**
     * parseDoubleClickSwitchInfo
     *
     * @param result result
     * @return DoubleClickSwitchInfo
     */
    public static DoubleClickSwitchInfo parseDoubleClickSwitchInfo(byte[] result) {
        // 1001 changes to 100000 once a tag 1 arrives, or to the reported value for tag 127; the
        // later of the two wins.
        final DoubleClickSwitchInfo doubleClickSwitchInfo = new DoubleClickSwitchInfo();
        doubleClickSwitchInfo.setErrorCode(1001);
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                switch (tagId) {
                    case 1:
                        // The state byte goes through bytesToUnsignedByte with no length check.
                        doubleClickSwitchInfo.setDoubleClickState(
                                ProtocolUtils.bytesToUnsignedByte(data));
                        doubleClickSwitchInfo.setErrorCode(100000);
                        break;
                    case 127:
                        doubleClickSwitchInfo.setErrorCode(ProtocolUtils.bytesToInt(data));
                        break;
                    default:
                        break;
                }
            }
        });
        return doubleClickSwitchInfo;
    }

    /**
     * parseEarplugFitCheckSettings
     *
     * @param result result
     * @return EarplugFitCheckSettingsResult
     */
    public static EarplugFitCheckSettingsResult parseEarplugFitCheckSettings(byte[] result) {
        // Only a one-byte tag 2 counts, and its byte is passed raw, without unsigned conversion.
        final EarplugFitCheckSettingsResult earplugFitCheckSettingsResult =
                new EarplugFitCheckSettingsResult();
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                if (tagId != 2) {
                    return;
                }
                if (valueLen != 1) {
                    return;
                }
                // A repeated one-byte tag 2 overwrites the earlier result; with none, the entity
                // keeps its initial value.
                earplugFitCheckSettingsResult.setResult(data[0]);
            }
        });
        return earplugFitCheckSettingsResult;
    }

    /**
     * parseVolumeDetect
     *
     * @param result result
     * @return VolumeDetect
     */
    public static VolumeDetect parseVolumeDetect(byte[] result) {
        // Only a one-byte tag 1 is read, passed as the raw signed byte; with no such tag the
        // volume keeps the entity's initial value.
        final VolumeDetect volumeDetect = new VolumeDetect();
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                if (tagId != 1) {
                    return;
                }
                if (valueLen != 1) {
                    return;
                }
                volumeDetect.setVolume(data[0]);
            }
        });
        return volumeDetect;
    }

    /**
     * parseVoiceRecSample
     *
     * @param result result
     * @return VoiceRecInformation
     */
    public static VoiceRecInformation parseVoiceRecSample(byte[] result) {
        // Same four-byte tag 127 rule as parseVoiceRecDuration and parseVoiceRecLength.
        final VoiceRecInformation voiceRecInformation = new VoiceRecInformation();
        voiceRecInformation.setRecState(-1);
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                if (tagId != 127) {
                    return;
                }
                if (valueLen != 4) {
                    return;
                }

                voiceRecInformation.setRecState(ProtocolUtils.bytesToInt(data[0], data[1],
                        data[2], data[3]));
            }
        });
        return voiceRecInformation;
    }

    /**
     * parseFunctionSetResult
     *
     * @param result result
     * @return FunctionSetResult
     */
    public static FunctionSetResult parseFunctionSetResult(byte[] result) {
        // Target of parseFunctionSetReply, parseFunctionSetStatus and parseFunctionSetAck; only a
        // one-byte tag 3 sets resultCode, and no default is seeded.
        final FunctionSetResult functionSetResult = new FunctionSetResult();
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                if (tagId == 3 && valueLen == 1) {
                    // A later one-byte tag 3 overwrites an earlier one, and a two-byte tag 3 is
                    // ignored.
                    functionSetResult.setResultCode(ProtocolUtils.toUnsignedInt(data[0]));
                }
            }
        });
        return functionSetResult;
    }

    /**
     * parseAncModeAndLevelDetail
     *
     * @param result result
     * @return AncModeAndLevelInfo
     */
    public static AncModeAndLevelInfo parseAncModeAndLevelDetail(byte[] result) {
        // Tags 1 to 4 each need one byte; tag 5 needs two and packs three values.
        final AncModeAndLevelInfo ancModeAndLevelInfo = new AncModeAndLevelInfo();
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                switch (tagId) {
                    case 1:
                        if (valueLen == 1) {
                            // Tags 1 to 4 fill mode, windLevel, windMode and noiseMode, each read
                            // through toUnsignedInt.
                            ancModeAndLevelInfo.setMode(ProtocolUtils.toUnsignedInt(data[0]));
                        }
                        break;
                    case 2:
                        if (valueLen == 1) {
                            ancModeAndLevelInfo.setWindLevel(ProtocolUtils.toUnsignedInt(data[0]));
                        }
                        break;
                    case 3:
                        if (valueLen == 1) {
                            ancModeAndLevelInfo.setWindMode(ProtocolUtils.toUnsignedInt(data[0]));
                        }
                        break;
                    case 4:
                        if (valueLen == 1) {
                            ancModeAndLevelInfo.setNoiseMode(ProtocolUtils.toUnsignedInt(data[0]));
                        }
                        break;
                    case 5:
                        if (valueLen == 2) {
                            ancModeAndLevelInfo.setAncMode(ProtocolUtils.toUnsignedInt(data[0]));
                            // Byte 1 is masked before use, so sign extension cannot leak in:
                            // modeLevel takes bits 0-1 (0 to 3) and speechLevel bits 2-5 (0 to
                            // 15). Example: value {0x02, 0x2D} gives ancMode 2, modeLevel 0x2D &
                            // 0x3 = 1, and speechLevel (0x2D & 0x3C) >> 2 = 0x2C >> 2 = 11.
                            ancModeAndLevelInfo.setModeLevel(data[1] & 0x3);
                            ancModeAndLevelInfo.setSpeechLevel((data[1] & 0x3C) >> 0x2);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return ancModeAndLevelInfo;
    }

    /**
     * parseAncSwitchStateInfo
     *
     * @param result result
     * @return AncSwitchInfo
     */
    public static AncSwitchInfo parseAncSwitchStateInfo(byte[] result) {
        // Reads a one-byte tag 1, where parseAncSwitchState reads tag 2; -1 means no such tag
        // arrived.
        final AncSwitchInfo ancSwitchInfo = new AncSwitchInfo();
        ancSwitchInfo.setSwitchState(-1);
        ProtocolUtils.parseTlv(result, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tagId, int valueLen, byte[] data) {
                if (tagId == 1 && valueLen == 1) {
                    ancSwitchInfo.setSwitchState(ProtocolUtils.toUnsignedInt(data[0]));
                }
            }
        });
        return ancSwitchInfo;
    }

    /**
     * parseVoiceRecResult
     *
     * @param result result
     * @return VoiceRecInformation
     */
    public static VoiceRecInformation parseVoiceRecResult(byte[] result) {
        return parseVoiceRecInformation(result);
    }
}
