/*
 * Converts OTA upgrade traffic between byte arrays and entity objects: the parse methods decode
 * device replies, and the build methods assemble outgoing commands. Every parser runs
 * ProtocolUtils.parseTlv over the payload with 2 as the start argument and copies selected tags
 * into a fresh entity from its anonymous callback. Unknown tags, and entries whose length a parser
 * checks and finds unexpected, are skipped. Parsers with an Optional result return empty for null
 * or empty input. Each outgoing frame begins with the byte 9 followed by a second command byte,
 * and the check-state and enable commands carry their fields as tag, one-byte length, value.
 */
package com.hihonor.mbbconnect.mbblayer.otaservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.entity.otaservice.OtaCheckResult;
import com.hihonor.mbbconnect.entity.otaservice.OtaData;
import com.hihonor.mbbconnect.entity.otaservice.OtaFileResult;
import com.hihonor.mbbconnect.entity.otaservice.OtaParams;
import com.hihonor.mbbconnect.entity.otaservice.OtaSize;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

import java.util.Optional;

public class OtaServiceMbbLayer {
    public static final String otaLogTag = "OtaServiceMbbLayer";

    public static Optional<OtaData> parseOtaData(byte[] entity) {
        if (entity == null || entity.length == 0) {
            Logger2.logError(true, otaLogTag, "parseCheckOta entity is null.");
            return Optional.empty();
        }

        final OtaData otaData = new OtaData();
        ProtocolUtils.parseTlv(entity,
                2,
                new ParseCallbackAdapter() {

                    @Override
                    public void onParsed(byte tag, int length, byte[] value) {
                        // Tags 1 and 2 are decoded with bytesToLong and narrowed to int, while tag
                        // 3 keeps the raw value array as the data chunk; a repeated tag overwrites
                        // the earlier one.
                        switch (tag) {
                            case 1:
                                otaData.setOffset((int) ProtocolUtils.bytesToLong(value));
                                break;
                            case 2:
                                otaData.setSize((int) ProtocolUtils.bytesToLong(value));
                                break;
                            case 3:
                                otaData.setData(value);
                                break;
                            default:
                                break;
                        }
                    }
                });

        return Optional.of(otaData);
    }

    /**
     * 解析OTA数据返回结果
     */
    public static Optional<ErrorCodeModel> parseOtaErrorResult(byte[] entity) {
        // Null and empty input are rejected here before delegating, because parseErrorCode itself
        // does no null check.
        if (entity == null || entity.length == 0) {
            Logger2.logError(true, otaLogTag, "parseOtaParams entity is null.");
            return Optional.empty();
        }

        return Optional.of(parseErrorCode(entity));
    }

    /**
     * 解析OTA错误码
     */
    public static ErrorCodeModel parseErrorCode(byte[] entity) {
        final ErrorCodeModel errorCodeModel = new ErrorCodeModel();
        ProtocolUtils.parseTlv(entity,
                2,
                new ParseCallbackAdapter() {

                    @Override
                    public void onParsed(byte tag, int length, byte[] value) {
                        // 127 为错误码标签，长度为4字节
                        if (tag == 127 &&
                                length == 4) {
                            // Only an entry with tag 127 and exactly four value bytes is used,
                            // combined by ProtocolUtils.bytesToInt; the tag is compared without
                            // clearing any bit, and an entry of any other length leaves the
                            // constructor's default code.
                            errorCodeModel.setErrorCode(ProtocolUtils.bytesToInt(value[0],
                                    value[1],
                                    value[2],
                                    value[3]));
                        }
                    }
                });
        return errorCodeModel;
    }

    public static Optional<OtaCheckResult> parseOtaCheckResult(byte[] entity) {
        if (entity == null || entity.length == 0) {
            Logger2.logError(true, otaLogTag, "parseCheckOta entity is null.");
            return Optional.empty();
        }

        final OtaCheckResult otaCheckResult = new OtaCheckResult();
        ProtocolUtils.parseTlv(entity,
                2,
                new ParseCallbackAdapter() {

                    @Override
                    public void onParsed(byte tag, int length, byte[] value) {
                        switch (tag) {
                            case 4:
                                if (length == 1) {
                                    // Masking with 0xFF reads the byte as unsigned, so 0xC8 gives
                                    // 200 rather than -56; the timeout therefore lies in 0 to 255.
                                    otaCheckResult.setTimeout(value[0] & 0xFF);
                                }
                                break;
                            case 127:
                                if (length == 4) {
                                    // The result code follows the same rule as parseErrorCode:
                                    // exactly four bytes, otherwise the field keeps its default.
                                    otaCheckResult.setResultCode(ProtocolUtils.bytesToInt(value[0],
                                            value[1],
                                            value[2],
                                            value[3]));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });

        return Optional.of(otaCheckResult);
    }

    public static Optional<OtaParams> parseOtaParams(byte[] entity) {
        if (entity == null || entity.length == 0) {
            Logger2.logError(true, otaLogTag, "parseOtaParams entity is null.");
            return Optional.empty();
        }

        final OtaParams otaParams = new OtaParams();
        ProtocolUtils.parseTlv(entity, 2, new ParseCallbackAdapter() {

            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                // Each entry is handed to applyOtaParam, which forwards to fillOtaParams where
                // both tag and length are checked.
                applyOtaParam(tag, length, value, otaParams);
            }
        });

        return Optional.of(otaParams);
    }

    public static Optional<OtaFileResult> parseOtaFileCheckResult(byte[] entity) {
        if (entity == null || entity.length == 0) {
            Logger2.logError(
                    true, otaLogTag, "parseOtaFileCheckResultNotify entity is null.");
            return Optional.empty();
        }

        final OtaFileResult otaFileResult = new OtaFileResult();
        ProtocolUtils.parseTlv(entity,
                2,
                new ParseCallbackAdapter() {

                    @Override
                    public void onParsed(byte tag, int length, byte[] value) {
                        if (tag == 1 &&
                                length == 1) {
                            // Success is true only when the single byte is exactly 1; 0 or any
                            // other value gives false, and an entry of another length is ignored,
                            // leaving the entity's default.
                            otaFileResult.setSuccess(value[0] == 1);
                        }
                    }
                });

        return Optional.of(otaFileResult);
    }

    public static Optional<OtaSize> parseOtaSize(byte[] entity) {
        if (entity == null || entity.length == 0) {
            Logger2.logError(true, otaLogTag, "parseOtaSize entity is null.");
            return Optional.empty();
        }

        final OtaSize otaSize = new OtaSize();
        ProtocolUtils.parseTlv(entity,
                2,
                new ParseCallbackAdapter() {

                    @Override
                    public void onParsed(byte tag, int length, byte[] value) {
                        switch (tag) {
                            case 1:
                                // If only one of tags 1 and 2 arrives, the other field keeps its
                                // constructor default, so total and current are not guaranteed to
                                // be set together.
                                otaSize.setTotal((int) ProtocolUtils.bytesToLong(value));
                                break;
                            case 2:
                                otaSize.setCurrent((int) ProtocolUtils.bytesToLong(value));
                                break;
                            default:
                                break;
                        }
                    }
                });

        return Optional.of(otaSize);
    }

    public static byte[] buildCheckDeviceOtaState(byte[] entity, byte[] btSignature, byte state,
                                                  Byte otaCheckFileResult) {
        // A null entity or a null or empty signature returns an empty array rather than null; an
        // empty but non-null entity is accepted and gives a zero-length field.
        if (entity == null || btSignature == null || btSignature.length == 0) {
            Logger2.logError(true, otaLogTag, "checkDeviceOtaState entity is null.");
            return new byte[] {};
        }
        // Header 9, 1 is followed by tag 1 whose length byte is entity.length cast to byte, so the
        // entity must stay within 255 bytes for the length to match the content.
        byte[] otaCheckDataStart = new byte[] {
                9,
                1,
                1, (byte) entity.length
        };
        byte[] checkDataValue = ProtocolUtils.concat(otaCheckDataStart, entity);
        // Tag 2 with length 2 carries only the first two signature bytes, so btSignature needs at
        // least two; any later bytes are not sent.
        byte[] mdsValue = new byte[] {
                2, 2, btSignature[0], btSignature[1]
        };
        byte otaCheckDataType = 3;
        byte[] typeValue = new byte[] {otaCheckDataType, 1, state};
        byte[] checkTemp = ProtocolUtils.concat(checkDataValue, mdsValue);
        byte[] checkValue = ProtocolUtils.concat(checkTemp, typeValue);
        // The optional file check result is appended as a second tag 3, length 1 entry after the
        // state entry. Example: entity {A, B}, signature {s0, s1}, state 5 and no file result give
        // 9,1,1,2,A,B,2,2,s0,s1,3,1,5, thirteen bytes.
        if (otaCheckFileResult != null) {
            byte[] otaFileResultValue = new byte[] {
                    3, 1, otaCheckFileResult
            };
            checkValue = ProtocolUtils.concat(checkValue, otaFileResultValue);
        }
        return checkValue;
    }

    public static byte[] buildOtaDataPacket(int packetSerialNumber, byte[] entity) {
        if (entity == null || entity.length == 0) {
            Logger2.logError(true, otaLogTag, "sendOtaData data is null.");
            return new byte[] {};
        }
        // Header 9, 4 plus the low byte of the serial number precedes the raw chunk, so serial 300
        // is sent as 44 and a 20-byte chunk yields a 23-byte packet; the chunk itself gets no tag
        // or length.
        byte[] value = new byte[] {
                9,
                4,
                (byte) packetSerialNumber,
        };
        byte[] data = new byte[entity.length + value.length];
        System.arraycopy(value, 0, data, 0, value.length);
        System.arraycopy(entity, 0, data, value.length, entity.length);
        return data;
    }

    /**
     * 给OTA升级使能
     *
     * @param enabled true:开启OTA升级使能，false:关闭OTA升级使能
     * @return byte[]
     */
    public static byte[] buildOtaEnableCommand(boolean enabled) {
        // The frame is 9, 9 followed by one tag 1, length 1 entry whose value is 1 to enable and 0
        // to disable.
        int enableValue = enabled ? 1 : 0;
        byte[] value =
                new byte[] {9, 9,
                        1,
                        1,
                        (byte) enableValue};
        return value;
    }

    /**
     * Query-style commands are bare two-byte frames with no payload; only the second byte differs:
     * 8 here, 2 for buildOtaQuery and 6 for buildOtaPause.
     */
    public static byte[] buildOtaSizeQuery() {
        return new byte[] {
                9, 8
        };
    }

    public static byte[] buildOtaQuery() {
        return new byte[] {
                9, 2
        };
    }

    public static byte[] buildOtaPause() {
        return new byte[] {
                9, 6
        };
    }

    /**
     * Forwards to fillOtaParams unchanged; parseOtaParams calls it once for each TLV entry.
     */
    public static void applyOtaParam(byte tag, int len, byte[] val, OtaParams out) {
        fillOtaParams(tag, len, val, out);
    }

    public static void fillOtaParams(byte tag, int len, byte[] val, OtaParams out) {
        // The length decides which tag set applies: two-byte entries map tags 1 to 4, and one-byte
        // entries map tags 5 and 6. Any other length, or a tag outside its set, is ignored.
        if (len == 2) {
            switch (tag) {
                case 1:
                    // Tags 1 and 2 are multiplied by 1000 after unsigned decoding, so a decoded 30
                    // is stored as 30000; tags 3 and 4 are stored as decoded.
                    out.setReestablishTime((ProtocolUtils.bytesToUnsignedShortValue(val[0], val[1])) * 1000);
                    break;
                case 2:
                    out.setReconnectTime((ProtocolUtils.bytesToUnsignedShortValue(val[0], val[1])) * 1000);
                    break;
                case 3:
                    out.setIdleTime(ProtocolUtils.bytesToUnsignedShortValue(val[0], val[1]));
                    break;
                case 4:
                    out.setMaxNum(ProtocolUtils.bytesToUnsignedShortValue(val[0], val[1]));
                    break;
                default:
                    break;
            }
        } else if (len == 1) {
            switch (tag) {
                case 5:
                    // val[0] is passed as a signed byte, without the & 0xFF mask used for the
                    // check-result timeout, so a byte above 127 arrives negative.
                    out.setMaxErrorNum(val[0]);
                    break;
                case 6:
                    // Auto-confirm is true only for a value of exactly 1.
                    out.setAutoConfirm(val[0] == 1);
                    break;
                default:
                    break;
            }
        }
    }
}
