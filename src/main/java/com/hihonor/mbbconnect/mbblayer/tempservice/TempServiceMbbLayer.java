/*
 * Builds outgoing thermometer commands and decodes the device's TLV replies into entity objects.
 * Each top-level parser creates its result and, in some cases, seeds it with 1001 before running
 * ProtocolUtils.parseTlv with 2 as the start argument. Data tags fill the fields and mark success
 * with 100000, while tag 127 overwrites the code with the decoded error value. Because callbacks
 * run in payload order, the last of these tags parsed decides the final code. Values that hold
 * lists are parsed again with 0 as the start argument, one entry per inner tag 2. No parser
 * returns null; a null payload logs an error and returns the model as built so far.
 */
package com.hihonor.mbbconnect.mbblayer.tempservice;

import app.logging.Logger2;

import androidx.annotation.NonNull;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.entity.tempservice.AbnormalTempRemindEntity;
import com.hihonor.mbbconnect.entity.tempservice.AbnormalTempRemindValueEntity;
import com.hihonor.mbbconnect.entity.tempservice.BindingIdentityEntity;
import com.hihonor.mbbconnect.entity.tempservice.BindingIdentityOrNegEntity;
import com.hihonor.mbbconnect.entity.tempservice.BodyTemperatureEntity;
import com.hihonor.mbbconnect.entity.tempservice.CycleTempSwitchEntity;
import com.hihonor.mbbconnect.entity.tempservice.IdentityVerificationEntity;
import com.hihonor.mbbconnect.entity.tempservice.TemperatureEntity;
import com.hihonor.mbbconnect.entity.tempservice.TemperaturePrecisionEntity;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * mbb体温计服务组转换类
 * 错误码：1001 为默认值，100000 为成功，标签 127 为错误码
 */
public class TempServiceMbbLayer {

    /**
     * Log tag shared by every error log in this class.
     */
    public static final String tempLogTag = "TempServiceMbbLayer";

    /**
     * 组装体温测量命令
     *
     * @return 命令字节数组
     */
    public static byte[] buildTemperatureCommand() {
        // Fixed six-byte frame beginning 0xC0, 0x09 with no variable part; each call returns a new
        // array with identical content.
        byte[] value = new byte[] {
                (byte) 0xC0, 0x09, 1, 0x00, 2, 0x00
        };
        return value;
    }

    /**
     * 设置数据命令
     */
    public static byte[] buildTempDataCommand(@NonNull byte[] value) {
        // The frame is 0xC0, 1, 1, 0 followed by tag 2, a one-byte length and the payload; for
        // value {x, y, z} the result is C0 01 01 00 02 03 x y z.
        byte[] temp = new byte[] {(byte) 0xC0, 1, 1, 0x00};
        // The length is value.length cast to byte, so payloads longer than 255 bytes must not be
        // passed, and null is not handled here, as @NonNull marks.
        byte[] data = new byte[] {2, (byte) value.length};
        return ProtocolUtils.concat(temp, ProtocolUtils.concat(data, value));
    }

    /**
     * 解析绑定身份
     *
     * @param entity 返回信息
     * @return BindingIdentityEntity
     */
    public static BindingIdentityEntity parseBindingIdentity(byte[] entity) {
        final BindingIdentityEntity model = new BindingIdentityEntity();
        // No 1001 seed here: a null payload, or one without tag 2 or 127, keeps the constructor's
        // error code.
        if (entity == null) {
            Logger2.logError(true, tempLogTag, "parseTakeTemperature entity is null.");
            return model;
        }
        ProtocolUtils.parseTlv(entity, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                switch (tag) {
                    case 2:
                        // Tag 2 marks success and keeps the raw token. A later tag 127 replaces
                        // 100000, and an earlier one is overwritten by it: entries 2 then 127 give
                        // the device code, while 127 then 2 give 100000.
                        model.setErrorCode(100000);
                        model.setTokenValue(value);
                        break;
                    case 127:
                        // The error code is decoded from the whole value with bytesToInt; unlike
                        // the OTA parsers, no length is checked first.
                        model.setErrorCode(ProtocolUtils.bytesToInt(value));
                        break;
                    default:
                        break;
                }
            }
        });
        return model;
    }

    /**
     * 解析绑定身份
     *
     * @param entity 返回信息
     * @return BindingIdentityOrNegEntity
     */
    public static BindingIdentityOrNegEntity parseBindingIdentityOrNeg(byte[] entity) {
        // Tag 1 is read as one unsigned byte for the band-device flag, and tag 2 keeps the raw
        // random bytes; either sets 100000, and the last of tags 1, 2 and 127 decides the code.
        final BindingIdentityOrNegEntity model = new BindingIdentityOrNegEntity();
        if (entity == null) {
            Logger2.logError(true, tempLogTag, "parseTakeTemperature entity is null.");
            return model;
        }
        ProtocolUtils.parseTlv(entity, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                switch (tag) {
                    case 1:
                        model.setErrorCode(100000);
                        model.setBandDeviceEnable(ProtocolUtils.bytesToUnsignedByte(value));
                        break;
                    case 2:
                        model.setErrorCode(100000);
                        model.setRandomValue(value);
                        break;
                    case 127:
                        model.setErrorCode(ProtocolUtils.bytesToInt(value));
                        break;
                    default:
                        break;
                }
            }
        });
        return model;
    }

    /**
     * 解析体温测量结果
     *
     * @param entity 测量结果
     * @return 体温测量结果实体类
     */
    public static BodyTemperatureEntity parseBodyTemperature(byte[] entity) {
        // Without a 1001 seed, a reply lacking tags 1 and 127 keeps the constructor's code and an
        // unset temperature list.
        final BodyTemperatureEntity model = new BodyTemperatureEntity();
        if (entity == null) {
            Logger2.logError(true, tempLogTag, "parseTakeTemperature entity is null.");
            return model;
        }
        ProtocolUtils.parseTlv(entity, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                switch (tag) {
                    case 1:
                        model.setErrorCode(100000);
                        // Tag 1 holds a nested TLV list, which parseBodyTemperatureList turns into
                        // one TemperatureEntity per inner tag 2.
                        model.setTemperatures(parseBodyTemperatureList(value));
                        break;
                    case 127:
                        model.setErrorCode(ProtocolUtils.bytesToInt(value));
                        break;
                    default:
                        break;
                }
            }
        });
        return model;
    }

    /**
     * Delegates unchanged to parseTemperatureEntityList.
     */
    public static List<BodyTemperatureEntity.TemperatureEntity> parseBodyTemperatureList(byte[] entity) {
        return parseTemperatureEntityList(entity);
    }

    public static List<BodyTemperatureEntity.TemperatureEntity> parseTemperatureEntityList(
            byte[] entity) {
        final List<BodyTemperatureEntity.TemperatureEntity> temperatures = new ArrayList<>();
        // Nested values are parsed with 0 as the start argument, unlike top-level payloads;
        // entries keep payload order, and an input without tag 2 gives an empty list rather than
        // null.
        ProtocolUtils.parseTlv(entity, 0, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                switch (tag) {
                    case 2:
                        temperatures.add(parseBodyTemperatureEntity(value));
                        break;
                    default:
                        break;
                }
            }
        });
        return temperatures;
    }

    public static BodyTemperatureEntity.TemperatureEntity parseBodyTemperatureEntity(byte[] entity) {
        // Delegates unchanged to parseTemperatureEntity.
        return parseTemperatureEntity(entity);
    }

    public static BodyTemperatureEntity.TemperatureEntity parseTemperatureEntity(byte[] entity) {
        final BodyTemperatureEntity.TemperatureEntity model =
                new BodyTemperatureEntity.TemperatureEntity();
        ProtocolUtils.parseTlv(entity, 0, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                switch (tag) {
                    case 3:
                        // The temperature arrives as an unsigned 16-bit count of tenths, so a
                        // decoded 365 becomes 36.5F; dividing by the float 10.0F keeps the
                        // fraction.
                        model.setTemperature(ProtocolUtils.bytesToUnsignedShort(value)
                                / 10.0F);
                        break;
                    case 4:
                        // Tag 4 is one unsigned byte and tag 5 is decoded with bytesToInt; any
                        // absent tag leaves its field at the default.
                        model.setMean(ProtocolUtils.bytesToUnsignedByte(value));
                        break;
                    case 5:
                        model.setTimes(ProtocolUtils.bytesToInt(value));
                        break;
                    default:
                        break;
                }
            }
        });
        return model;
    }

    /**
     * 解析错误码返回结果
     *
     * @param entity 返回信息
     * @return ErrorCodeModel
     */
    public static ErrorCodeModel parseTempErrorCodeOnly(byte[] entity) {
        final ErrorCodeModel model = new ErrorCodeModel();
        // With no 1001 seed, a null payload or one without tag 127 keeps the constructor's code;
        // parseTempCodeWithDefault is the seeded variant.
        if (entity == null) {
            Logger2.logError(true, tempLogTag, "parseTakeTemperature entity is null.");
            return model;
        }
        ProtocolUtils.parseTlv(entity, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                switch (tag) {
                    case 127:
                        model.setErrorCode(ProtocolUtils.bytesToInt(value));
                        break;
                    default:
                        break;
                }
            }
        });
        return model;
    }

    /**
     * 低温高温提醒 解析
     *
     * @param entity 返回信息
     * @return AbnormalTempRemindEntity
     */
    public static AbnormalTempRemindEntity parseAbnormalTempRemind(byte[] entity) {
        final AbnormalTempRemindEntity model = new AbnormalTempRemindEntity();
        // 1001 is set before the null check, so a null payload and a payload without tag 1 or 127
        // both report 1001.
        model.setErrorCode(1001);
        if (entity == null) {
            Logger2.logError(true, tempLogTag, "parseTakeTemperature entity is null.");
            return model;
        }
        ProtocolUtils.parseTlv(entity, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                switch (tag) {
                    case 1:
                        // The remind type is one unsigned byte, and tag 1 also marks success.
                        model.setRemindType(ProtocolUtils.bytesToUnsignedByte(value));
                        model.setErrorCode(100000);
                        break;
                    case 127:
                        model.setErrorCode(ProtocolUtils.bytesToInt(value));
                        break;
                    default:
                        break;
                }
            }
        });
        return model;
    }

    /**
     * 低温高温提醒设置返回结果
     *
     * @param entity 返回信息
     * @return AbnormalTempRemindValueEntity
     */
    public static AbnormalTempRemindValueEntity parseAbnormalTempRemindValue(byte[] entity) {
        final AbnormalTempRemindValueEntity model = new AbnormalTempRemindValueEntity();
        model.setErrorCode(1001);
        if (entity == null) {
            Logger2.logError(true, tempLogTag, "parseTakeTemperature entity is null.");
            return model;
        }
        ProtocolUtils.parseTlv(entity, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                switch (tag) {
                    case 1:
                        // The bounds use the same tenths encoding as measured temperatures, so a
                        // decoded 380 gives 38.0F; either bound alone sets 100000, and the other
                        // keeps its default.
                        model.setMinValue(
                                ProtocolUtils.bytesToUnsignedShort(value) / 10.0F);
                        model.setErrorCode(100000);
                        break;
                    case 2:
                        model.setMaxValue(
                                ProtocolUtils.bytesToUnsignedShort(value) / 10.0F);
                        model.setErrorCode(100000);
                        break;
                    case 127:
                        model.setErrorCode(ProtocolUtils.bytesToInt(value));
                        break;
                    default:
                        break;
                }
            }
        });
        return model;
    }

    /**
     * 解析周期性周期性体温上报开启/关闭
     *
     * @param entity 返回信息
     * @return CycleTempSwitchEntity
     */
    public static CycleTempSwitchEntity parseCycleTempSwitch(byte[] entity) {
        final CycleTempSwitchEntity cycleTempSwitchEntity = new CycleTempSwitchEntity();
        // Seeded before the null check, so a null payload reports 1001.
        cycleTempSwitchEntity.setErrorCode(1001);
        if (entity == null) {
            Logger2.logError(true, tempLogTag, "parseTakeTemperature entity is null.");
            return cycleTempSwitchEntity;
        }
        ProtocolUtils.parseTlv(entity, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                switch (tag) {
                    case 1:
                        cycleTempSwitchEntity.setErrorCode(100000);
                        // The switch state is read with bytesToByte as a single byte, not through
                        // the unsigned helpers used for the other one-byte fields.
                        cycleTempSwitchEntity.setSwitchState(ProtocolUtils.bytesToByte(value));
                        break;
                    case 127:
                        cycleTempSwitchEntity.setErrorCode(ProtocolUtils.bytesToInt(value));
                        break;
                    default:
                        break;
                }
            }
        });
        return cycleTempSwitchEntity;
    }

    /**
     * 解析体温测量
     *
     * @param entity 返回信息
     * @return TemperatureEntity
     */
    public static TemperatureEntity parseTemperature(byte[] entity) {
        final TemperatureEntity model = new TemperatureEntity();
        // Seeded with 1001, so a reply without tag 1 or 127 reports 1001 and an unset temperature.
        model.setErrorCode(1001);
        if (entity == null) {
            Logger2.logError(true, tempLogTag, "parseTakeTemperature entity is null.");
            return model;
        }

        ProtocolUtils.parseTlv(entity, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                switch (tag) {
                    case 1:
                        // Tag 1 carries one reading in tenths, so a decoded 372 gives 37.2F.
                        model.setTemperature(
                                ProtocolUtils.bytesToUnsignedShort(value) / 10.0F);
                        model.setErrorCode(100000);
                        break;
                    case 127:
                        model.setErrorCode(ProtocolUtils.bytesToInt(value));
                        break;
                    default:
                        break;
                }
            }
        });
        return model;
    }

    /**
     * 解析身份验证
     *
     * @param entity 状态上报信息
     * @return IdentityVerificationEntity 认证信息
     */
    public static IdentityVerificationEntity parseIdentityVerification(byte[] entity) {
        final IdentityVerificationEntity identityVerificationEntity =
                new IdentityVerificationEntity();
        if (entity == null) {
            Logger2.logError(true, tempLogTag, "parseTakeTemperature entity is null.");
            return identityVerificationEntity;
        }
        ProtocolUtils.parseTlv(entity, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                switch (tag) {
                    case 2:
                        // Same decoding as parseBindingIdentity: tag 2 stores the raw token with
                        // 100000, tag 127 stores the device code, and the last one parsed wins.
                        identityVerificationEntity.setErrorCode(100000);
                        identityVerificationEntity.setTokenValue(value);
                        break;
                    case 127:
                        identityVerificationEntity.setErrorCode(ProtocolUtils.bytesToInt(value));
                        break;
                    default:
                        break;
                }
            }
        });
        return identityVerificationEntity;
    }

    /**
     * 体温错误上报
     *
     * @param entity 返回信息
     * @return ErrorCodeModel
     */
    public static ErrorCodeModel parseTempCodeWithDefault(byte[] entity) {
        final ErrorCodeModel model = new ErrorCodeModel();
        // Decodes exactly like parseTempErrorWithDefault: seeded with 1001, and only tag 127
        // changes it.
        model.setErrorCode(1001);
        if (entity == null) {
            Logger2.logError(true, tempLogTag, "parseTakeTemperature entity is null.");
            return model;
        }
        ProtocolUtils.parseTlv(entity, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                switch (tag) {
                    case 127:
                        model.setErrorCode(ProtocolUtils.bytesToInt(value));
                        break;
                    default:
                        break;
                }
            }
        });
        return model;
    }

    /**
     * 体温错误上报
     *
     * @param entity 返回信息
     * @return ErrorCodeModel
     */
    public static ErrorCodeModel parseTempError(byte[] entity) {
        final ErrorCodeModel errorCodeModel = new ErrorCodeModel();
        // Decodes exactly like parseTempErrorCodeOnly, with no seed, so a null payload keeps the
        // constructor's code.
        if (entity == null) {
            Logger2.logError(true, tempLogTag, "parseTakeTemperature entity is null.");
            return errorCodeModel;
        }
        ProtocolUtils.parseTlv(entity, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                switch (tag) {
                    case 127:
                        errorCodeModel.setErrorCode(ProtocolUtils.bytesToInt(value));
                        break;
                    default:
                        break;
                }
            }
        });
        return errorCodeModel;
    }

    /**
     * 体温错误上报
     *
     * @param entity 返回信息
     * @return ErrorCodeModel
     */
    public static ErrorCodeModel parseTempErrorWithDefault(byte[] entity) {
        final ErrorCodeModel errorCodeModel = new ErrorCodeModel();
        // The 1001 seed comes before the null check, so null input reports 1001.
        errorCodeModel.setErrorCode(1001);
        if (entity == null) {
            Logger2.logError(true, tempLogTag, "parseTakeTemperature entity is null.");
            return errorCodeModel;
        }
        ProtocolUtils.parseTlv(entity, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                switch (tag) {
                    case 127:
                        errorCodeModel.setErrorCode(ProtocolUtils.bytesToInt(value));
                        break;
                    default:
                        break;
                }
            }
        });
        return errorCodeModel;
    }

    /**
     * 解析单次传感器
     *
     * @param entity 返回信息
     * @return TemperaturePrecisionEntity
     */
    public static TemperaturePrecisionEntity parseSingleTempPrecision(byte[] entity) {
        final TemperaturePrecisionEntity model = new TemperaturePrecisionEntity();
        if (entity == null) {
            Logger2.logError(true, tempLogTag, "parseSingleTempPrecision entity is null.");
            return model;
        }
        // 1001 is set only after the null check, so a null payload returns the constructor's code
        // instead of 1001, unlike the other seeded parsers.
        model.setErrorCode(1001);
        ProtocolUtils.parseTlv(entity, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                switch (tag) {
                    case 1:
                        model.setErrorCode(100000);
                        // The tag 1 value is a nested list of sensor entries, decoded by
                        // parseTempPrecisionList.
                        model.setSensorEntities(parseTempPrecisionList(value));
                        break;
                    case 127:
                        model.setErrorCode(ProtocolUtils.bytesToInt(value));
                        break;
                    default:
                        break;
                }
            }
        });
        return model;
    }

    public static List<TemperaturePrecisionEntity.TempeEntityWithSensor> parseTempPrecisionList(
            byte[] entity) {
        // Delegates unchanged to parseTempeEntityWithSensorList.
        return parseTempeEntityWithSensorList(entity);
    }

    public static List<TemperaturePrecisionEntity.TempeEntityWithSensor> parseTempeEntityWithSensorList(
            byte[] entity) {
        final List<TemperaturePrecisionEntity.TempeEntityWithSensor> models = new ArrayList<>();
        // Each inner tag 2 becomes one TempeEntityWithSensor in payload order; with no tag 2 the
        // list is empty.
        ProtocolUtils.parseTlv(entity, 0, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                switch (tag) {
                    case 2:
                        models.add(parseTempeEntitySensor(value));
                        break;
                    default:
                        break;
                }
            }
        });
        return models;
    }

    public static TemperaturePrecisionEntity.TempeEntityWithSensor parseTempeEntitySensor(byte[] entity) {
        // Delegates unchanged to parseTempeEntityWithSensor.
        return parseTempeEntityWithSensor(entity);
    }

    public static TemperaturePrecisionEntity.TempeEntityWithSensor parseTempeEntityWithSensor(
            byte[] entity) {
        final TemperaturePrecisionEntity.TempeEntityWithSensor model =
                new TemperaturePrecisionEntity.TempeEntityWithSensor();
        ProtocolUtils.parseTlv(entity, 0, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                switch (tag) {
                    case 4:
                        // Measure time (tag 4) and upload time (tag 7) are both decoded with
                        // bytesToLong and stored without scaling.
                        model.setMeasureTime(ProtocolUtils.bytesToLong(value));
                        break;
                    case 3:
                        // The sensor id is decoded as UTF-8 text, and measure type and status
                        // (tags 5 and 6) are single unsigned bytes.
                        model.setSensorId(ProtocolUtils.toUtf8String(value));
                        break;
                    case 5:
                        model.setMeasureType(ProtocolUtils.bytesToUnsignedByte(value));
                        break;
                    case 6:
                        model.setStatus(ProtocolUtils.bytesToUnsignedByte(value));
                        break;
                    case 7:
                        model.setUploadTime(ProtocolUtils.bytesToLong(value));
                        break;
                    default:
                        break;
                }
            }
        });
        return model;
    }
}
