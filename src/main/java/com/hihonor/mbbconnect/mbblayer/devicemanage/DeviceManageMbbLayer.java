/*
 * Converts between device-management calls and their byte frames; every member is static and no
 * state is shared between calls. Builders start from header(), which writes the service and
 * command ids, then append entries through writeTlv, whose length coding matches what
 * ProtocolUtils.parseTlvList reads back. Parsers skip the two header bytes and either walk entries
 * through ProtocolUtils.parseTlv with a callback or loop over parseTlvList, filling a freshly made
 * model. A null or cut-short reply does not end the walk with an error: parseTlvList returns the
 * entries read so far, so a model keeps whatever fields were reached.
 */
package com.hihonor.mbbconnect.mbblayer.devicemanage;

import app.logging.Logger2;

import com.hihonor.mbbconnect.entity.devicemanage.BatteryPercent;
import com.hihonor.mbbconnect.entity.devicemanage.CommandSupport;
import com.hihonor.mbbconnect.entity.devicemanage.CommonStateData;
import com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo;
import com.hihonor.mbbconnect.entity.devicemanage.DoubleClickFunction;
import com.hihonor.mbbconnect.entity.devicemanage.FunctionSetResult;
import com.hihonor.mbbconnect.entity.devicemanage.PropertyInfo;
import com.hihonor.mbbconnect.entity.devicemanage.PropertyResult;
import com.hihonor.mbbconnect.entity.devicemanage.RegisterDeviceInfo;
import com.hihonor.mbbconnect.entity.devicemanage.RegisterKeywords;
import com.hihonor.mbbconnect.entity.devicemanage.RocTouchBoardGetBean;
import com.hihonor.mbbconnect.entity.devicemanage.RocTouchBoardSetBean;
import com.hihonor.mbbconnect.entity.devicemanage.ServiceSupport;
import com.hihonor.mbbconnect.entity.devicemanage.TouchSettingsBaseFunction;
import com.hihonor.mbbconnect.entity.devicemanage.TripleClickFunction;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.protocol.TlvData;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * mbb设备管理服务组转换类: builds the device-management commands (service 1) and parses their replies.
 * A command is the service id, the command id and TLV entries; a reply carries the same two header
 * bytes, so replies are parsed from offset 2. Tag 127 holds the error code, 100000 is success.
 */
public class DeviceManageMbbLayer {
    /**
     * Log tag passed to Logger2 when parseBatteryPercent or parseDeviceInfo gets null data.
     */
    public static final String TAG = "DeviceManageMbbLayer";

    /**
     * First byte of every frame built here, written by header() and by the two fixed-layout query
     * builders.
     */
    private static final byte SERVICE_ID = 0x01;
    private static final byte CMD_DEVICE_INFO = 0x07;
    private static final byte CMD_BATTERY = 0x08;
    private static final byte CMD_PROPERTY_GET = 0x0E;
    private static final byte CMD_PROPERTY_SET = 0x0F;
    private static final byte CMD_DATA_PASSTHROUGH = 0x3D;
    private static final byte CMD_REGISTER_START = 0x3E;
    private static final byte CMD_REGISTER_KEYWORDS_GET = 0x40;
    /**
     * Compared with a signed tag byte, so it matches only while it stays within 0 to 127.
     */
    private static final int TAG_ERROR_CODE = 127;
    /**
     * Error code given to a model when a reply carries a data entry, or, in parseErrorCodeEntry,
     * no error entry at all.
     */
    private static final int SUCCESS = 100000;
    /**
     * Sets both the size of the full query and the last tag it asks for; raising it grows the
     * frame by two bytes a tag.
     */
    private static final int DEVICE_INFO_TAGS = 17;

    /**
     * No instances: every member is static.
     */
    private DeviceManageMbbLayer() {
    }

    /**
     * 电量查询命令
     */
    public static byte[] buildQueryCommandShort() {
        // Tag 1 with a zero length, so the device gets an empty entry and no value bytes.
        return new byte[] {SERVICE_ID, CMD_BATTERY, 1, 0};
    }

    /**
     * 设备信息查询命令: asks for every device-info tag (1..17) with an empty value.
     */
    public static byte[] buildQueryCommandFull() {
        // Two header bytes plus a tag byte and a zero length byte per tag: 2 + 17 * 2 = 36 bytes.
        byte[] command = new byte[2 + DEVICE_INFO_TAGS * 2];
        command[0] = SERVICE_ID;
        command[1] = CMD_DEVICE_INFO;
        for (int tag = 1; tag <= DEVICE_INFO_TAGS; tag++) {
            // Tag t sits at index 2t and its length at 2t+1, so tag 1 fills indexes 2 and 3 and
            // tag 17 fills 34 and 35, the last two bytes.
            command[tag * 2] = (byte) tag;
            command[tag * 2 + 1] = 0;
        }
        return command;
    }

    /**
     * 批量读取属性命令: one nested entry (tag 1: service index, tag 2: property index) per pair, then
     * the char code in tag 3.
     */
    public static byte[] buildPairListCommand(List<Integer> serviceIndexList, List<Integer> propertyIndexList,
            byte charCode) {
        ByteArrayOutputStream out = header(CMD_PROPERTY_GET);
        // Pairs are taken position by position; entries past the end of the shorter list are
        // dropped.
        int size = Math.min(serviceIndexList.size(), propertyIndexList.size());
        for (int i = 0; i < size; i++) {
            ByteArrayOutputStream pair = new ByteArrayOutputStream();
            // Each index is cut to its low byte, so 300 is sent as 44.
            writeTlv(pair, 1, new byte[] {(byte) (int) serviceIndexList.get(i)});
            writeTlv(pair, 2, new byte[] {(byte) (int) propertyIndexList.get(i)});
            // The inner pair is six bytes (two entries of tag, length 1, value), wrapped as one
            // tag 1 entry; lists [3] and [5] with char code 0 give 01 0E 01 06 01 01 03 02 01 05
            // 03 01 00.
            writeTlv(out, 1, pair.toByteArray());
        }
        writeTlv(out, 3, new byte[] {charCode});
        return out.toByteArray();
    }

    /**
     * 关键信息注册: the keywords id as a four-byte value in tag 1.
     */
    public static byte[] buildSingleIntCommand(int value) {
        ByteArrayOutputStream out = header(CMD_REGISTER_KEYWORDS_GET);
        // intToBytes is big-endian, so 258 yields 01 40 01 04 00 00 01 02 in all.
        writeTlv(out, 1, ProtocolUtils.intToBytes(value));
        return out.toByteArray();
    }

    /**
     * 关键信息注册: the keywords name as UTF-8 in tag 2.
     */
    public static byte[] buildStringCommand(String value) {
        ByteArrayOutputStream out = header(CMD_REGISTER_KEYWORDS_GET);
        // A null name still sends tag 2, with length zero.
        writeTlv(out, 2, utf8(value));
        return out.toByteArray();
    }

    /**
     * 注册开始: bundle id, class name, the eight-byte value and the device identity in tags 1 to 4.
     */
    public static byte[] buildRegisterRequest(String bundleId, String className, long value,
            String deviceIdentify) {
        ByteArrayOutputStream out = header(CMD_REGISTER_START);
        writeTlv(out, 1, utf8(bundleId));
        writeTlv(out, 2, utf8(className));
        // Big-endian: i = 0 takes bits 56 to 63, so the value 1 becomes seven zero bytes then 01.
        byte[] longBytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            longBytes[i] = (byte) (value >> (56 - 8 * i));
        }
        writeTlv(out, 3, longBytes);
        writeTlv(out, 4, utf8(deviceIdentify));
        return out.toByteArray();
    }

    /**
     * 透传数据: the raw bytes in tag 1.
     */
    public static byte[] buildLengthPrefixed(byte[] data) {
        ByteArrayOutputStream out = header(CMD_DATA_PASSTHROUGH);
        // Null data is sent as an empty entry, 01 3D 01 00; data of 128 bytes or more takes a
        // two-byte length from writeTlv.
        writeTlv(out, 1, data == null ? new byte[0] : data);
        return out.toByteArray();
    }

    /**
     * 设置属性: service id, item id (one byte each) and the four-byte value in tags 1 to 3.
     */
    public static byte[] buildIntTriple(int serviceId, int itemId, int value) {
        ByteArrayOutputStream out = header(CMD_PROPERTY_SET);
        // Service and item ids are cut to their low byte; the value keeps all four bytes.
        writeTlv(out, 1, new byte[] {(byte) serviceId});
        writeTlv(out, 2, new byte[] {(byte) itemId});
        writeTlv(out, 3, ProtocolUtils.intToBytes(value));
        return out.toByteArray();
    }

    /**
     * 设置属性: as buildIntTriple, with a UTF-8 value.
     */
    public static byte[] buildIntPairString(int serviceId, int itemId, String value) {
        ByteArrayOutputStream out = header(CMD_PROPERTY_SET);
        writeTlv(out, 1, new byte[] {(byte) serviceId});
        writeTlv(out, 2, new byte[] {(byte) itemId});
        // A null value becomes a zero-length entry.
        writeTlv(out, 3, utf8(value));
        return out.toByteArray();
    }

    /**
     * 解析电量: tag 1 lowest level, tag 2 one percent a byte, tag 3 one duration a byte.
     */
    public static BatteryPercent parseBatteryPercent(byte[] data) {
        final BatteryPercent model = new BatteryPercent();
        // Set before the null check, so even the empty model returned for null data carries the
        // time of the call.
        model.setTimestamp(System.currentTimeMillis());
        if (data == null) {
            Logger2.logError(true, TAG, "parseBatteryPercent data is null.");
            return model;
        }
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                switch (tag) {
                    case 1:
                        // The whole value is read big-endian, so a single byte 0xC8 gives 200
                        // rather than -56.
                        model.setLevel(ProtocolUtils.toUnsignedInt(value));
                        break;
                    case 2:
                        // Each byte becomes its own 0 to 255 entry, so the array length equals the
                        // value length.
                        model.setPercents(unsignedBytes(value));
                        break;
                    case 3:
                        model.setDurations(unsignedBytes(value));
                        break;
                    default:
                        break;
                }
            }
        });
        return model;
    }

    /**
     * 解析设备信息: one string a tag, tag 1 the device type, tag 17 the battery percent.
     */
    public static DeviceInfo parseDeviceInfo(byte[] data) {
        final DeviceInfo model = new DeviceInfo();
        if (data == null) {
            Logger2.logError(true, TAG, "parseDeviceInfo data is null.");
            return model;
        }
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                // Decoded for every entry, though tags 1 and 17 use the number instead.
                String text = ProtocolUtils.toUtf8String(value);
                switch (tag) {
                    case 1: model.setDeviceType(ProtocolUtils.toUnsignedInt(value)); break;
                    case 2: model.setIpAddress(text); break;
                    case 3: model.setHardwareVersion(text); break;
                    case 4: model.setFirmwareVersion(text); break;
                    case 5: model.setSoftwareVersion(text); break;
                    case 6: model.setVendorName(text); break;
                    case 7: model.setSerialNumber(text); break;
                    case 8: model.setModel(text); break;
                    case 9: model.setRomVersion(text); break;
                    case 10: model.setDeviceName(text); break;
                    case 11: model.setLanguage(text); break;
                    case 12: model.setBootloaderVersion(text); break;
                    case 13: model.setUuid(text); break;
                    case 14: model.setDeviceAlias(text); break;
                    case 15: model.setBtAddress(text); break;
                    case 16: model.setMacAddress(text); break;
                    case 17: model.setBatteryPercent(ProtocolUtils.toUnsignedInt(value)); break;
                    default: break;
                }
            }
        });
        return model;
    }

    /**
     * 解析属性: each tag 1 entry holds service index (1), property index (2) and value (3).
     */
    public static PropertyResult parsePropertyResult(byte[] data) {
        final PropertyResult model = new PropertyResult();
        // The list is handed to the model before parsing and filled by the callback, so a reply
        // with no tag 1 entry leaves it empty.
        final List<PropertyInfo> properties = new ArrayList<>();
        model.setProperties(properties);
        if (data == null) {
            return model;
        }
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                if (tag == 1) {
                    // Any data entry sets SUCCESS; if a tag 127 entry comes after it, that call
                    // runs later and sets the reported code instead, while the reverse order ends
                    // on SUCCESS.
                    model.setErrorCode(SUCCESS);
                    PropertyInfo info = new PropertyInfo();
                    // The nested entry has no header, so it is parsed from offset 0; a missing
                    // inner tag just leaves that field unset and the info is still added.
                    for (TlvData item : ProtocolUtils.parseTlvList(value, 0)) {
                        if (item.getType() == 1) {
                            info.setServiceIndex(ProtocolUtils.toUnsignedInt(item.getValue()));
                        } else if (item.getType() == 2) {
                            info.setPropertyIndex(ProtocolUtils.toUnsignedInt(item.getValue()));
                        } else if (item.getType() == 3) {
                            info.setValue(item.getValue());
                        }
                    }
                    properties.add(info);
                } else if (tag == TAG_ERROR_CODE) {
                    // The whole value is read big-endian: 00 01 86 A0 reads as 100000.
                    model.setErrorCode(ProtocolUtils.bytesToInt(value));
                }
            }
        });
        return model;
    }

    /**
     * Error code of a reply: tag 127 holds it (any width up to four bytes); without it the model
     * keeps its default.
     */
    public static ErrorCodeModel parseErrorCode(byte[] data) {
        final ErrorCodeModel model = new ErrorCodeModel();
        // parseTlvList returns no entries for null data, so the model keeps its default code.
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                if (tag == TAG_ERROR_CODE) {
                    // Read through a long then cut to int, so a five-byte value keeps only its
                    // last four bytes.
                    model.setErrorCode(ProtocolUtils.toUnsignedInt(value));
                }
            }
        });
        return model;
    }

    /**
     * Error code of a reply whose tag 127 must be exactly four bytes; another width is ignored.
     */
    public static ErrorCodeModel parseErrorCodeFourBytes(byte[] data) {
        final ErrorCodeModel model = new ErrorCodeModel();
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                // A two-byte code fails the length test and leaves the default in place.
                if (tag == TAG_ERROR_CODE && length == 4) {
                    model.setErrorCode(ProtocolUtils.bytesToInt(value));
                }
            }
        });
        return model;
    }

    /**
     * Error code of a reply that is one entry: a reply without tag 127 counts as success.
     */
    public static ErrorCodeModel parseErrorCodeEntry(byte[] data) {
        // Parses the reply, then hasTag scans it a second time for tag 127.
        ErrorCodeModel model = parseErrorCode(data);
        // Null data and frames shorter than the two header bytes keep parseErrorCode's result; a
        // bare header, or entries without tag 127, become SUCCESS. A tag 127 entry cut short by
        // the end of the data is not listed by parseTlvList, so that reply also gets SUCCESS.
        if (data != null && data.length >= 2 && !hasTag(data, TAG_ERROR_CODE)) {
            model.setErrorCode(SUCCESS);
        }
        return model;
    }

    /**
     * 通用状态: tag 1.
     */
    public static CommonStateData parseCommonState(byte[] data) {
        final CommonStateData model = new CommonStateData();
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                // Only tag 1 is read; without it setState is never called.
                if (tag == 1) {
                    model.setState(ProtocolUtils.toUnsignedInt(value));
                }
            }
        });
        return model;
    }

    /**
     * 功能设置结果: tag 1 the result code, tag 127 the error code.
     */
    public static FunctionSetResult parseFunctionSet(byte[] data) {
        final FunctionSetResult model = new FunctionSetResult();
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                if (tag == 1) {
                    // As in parsePropertyResult, whichever of tag 1 and tag 127 comes last decides
                    // the error code.
                    model.setErrorCode(SUCCESS);
                    model.setResultCode(ProtocolUtils.toUnsignedInt(value));
                } else if (tag == TAG_ERROR_CODE) {
                    model.setErrorCode(ProtocolUtils.bytesToInt(value));
                }
            }
        });
        return model;
    }

    /**
     * Double and triple click replies share one layout, read by parseTouchFunction into the model
     * made here.
     */
    public static DoubleClickFunction parseDoubleClickFunction(byte[] data) {
        return parseTouchFunction(data, new DoubleClickFunction());
    }

    public static TripleClickFunction parseTripleClickFunction(byte[] data) {
        return parseTouchFunction(data, new TripleClickFunction());
    }

    /**
     * 触控设置: tag 1 setting id, tag 2 function id, tag 3 primary, tag 4 secondary; the whole reply
     * body is kept as payload.
     */
    private static <T extends TouchSettingsBaseFunction> T parseTouchFunction(byte[] data, final T model) {
        if (data == null) {
            return model;
        }
        // Everything after the two header bytes: a six-byte reply keeps bytes 2 to 5, and a reply
        // of two bytes or fewer gives a length of zero or less and so an empty payload.
        model.setPayload(ProtocolUtils.copyRange(data, 2, data.length - 2));
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                // Every value, whatever its tag, is read as one big-endian number before the
                // switch.
                int number = ProtocolUtils.toUnsignedInt(value);
                switch (tag) {
                    case 1: model.setSettingId(number); break;
                    case 2: model.setFunctionId(number); break;
                    case 3: model.setPrimary(number); break;
                    case 4: model.setSecondary(number); break;
                    default: break;
                }
            }
        });
        return model;
    }

    /**
     * Only the first tag 1 entry counts; with none, setState is skipped and the bean keeps its
     * default.
     */
    public static RocTouchBoardGetBean parseRocTouchBoardGet(byte[] data) {
        RocTouchBoardGetBean bean = new RocTouchBoardGetBean();
        Integer state = firstTagValue(data, 1);
        if (state != null) {
            bean.setState(state);
        }
        return bean;
    }

    /**
     * Read the same way as parseRocTouchBoardGet.
     */
    public static RocTouchBoardSetBean parseRocTouchBoardSet(byte[] data) {
        RocTouchBoardSetBean bean = new RocTouchBoardSetBean();
        Integer state = firstTagValue(data, 1);
        if (state != null) {
            bean.setState(state);
        }
        return bean;
    }

    /**
     * 服务支持: the reply holds one bit a requested service (tag 1), in the order of the request's
     * service ids.
     */
    public static ServiceSupport parseServiceSupport(byte[] request, byte[] data) {
        ServiceSupport support = new ServiceSupport();
        byte[] bits = new byte[0];
        for (TlvData item : ProtocolUtils.parseTlvList(data, 2)) {
            if (item.getType() == 1) {
                // A later tag 1 entry replaces the bits of an earlier one.
                bits = ProtocolUtils.toBitBytes(item.getValue());
            }
        }
        byte[] services = request == null ? new byte[0] : request;
        for (int i = 0; i < services.length; i++) {
            // Bit i of the reply, lowest bit of the first byte first, answers request byte i:
            // request {1, 7, 10} with value 05 gives true, false, true. Ids past the last bit get
            // false, and a repeated id calls put again with its later bit.
            support.put(services[i] & 0xFF, i < bits.length && bits[i] == 1);
        }
        return support;
    }

    /**
     * 命令支持列表: each tag 1 entry holds a command id (tag 2) and its detail (tag 3).
     */
    public static List<CommandSupport> parseCommandSupportList(byte[] data) {
        List<CommandSupport> list = new ArrayList<>();
        for (TlvData entry : ProtocolUtils.parseTlvList(data, 2)) {
            // Only tag 1 entries describe a command; other top-level tags are skipped.
            if (entry.getType() != 1) {
                continue;
            }
            CommandSupport support = new CommandSupport();
            // Inner entries have no header, so they start at offset 0; an entry missing tag 2 or 3
            // is still listed.
            for (TlvData item : ProtocolUtils.parseTlvList(entry.getValue(), 0)) {
                if (item.getType() == 2) {
                    // Only the first byte of the id value is kept.
                    support.setCommandId(ProtocolUtils.bytesToByte(item.getValue()));
                } else if (item.getType() == 3) {
                    support.setPayload(item.getValue());
                }
            }
            list.add(support);
        }
        return list;
    }

    /**
     * 透传数据回复: the bytes of tag 1, empty without it.
     */
    public static byte[] parseRawPayload(byte[] data) {
        for (TlvData item : ProtocolUtils.parseTlvList(data, 2)) {
            if (item.getType() == 1) {
                // The first tag 1 wins; its bytes are a copy made by copyRange, not a view into
                // data.
                return item.getValue();
            }
        }
        return new byte[0];
    }

    /**
     * 设备上报的透传数据 (command 0x3D): as parseRawPayload.
     */
    public static byte[] parseReceivedData(byte[] data) {
        return parseRawPayload(data);
    }

    /**
     * 注册关键字: tag 1 the primary keyword, tag 2 the secondary one.
     */
    public static RegisterKeywords parseRegisterKeywords(byte[] data) {
        RegisterKeywords keywords = new RegisterKeywords();
        for (TlvData item : ProtocolUtils.parseTlvList(data, 2)) {
            // A repeated tag calls its setter again with the later string.
            if (item.getType() == 1) {
                keywords.setPrimaryKeyword(ProtocolUtils.toUtf8String(item.getValue()));
            } else if (item.getType() == 2) {
                keywords.setSecondaryKeyword(ProtocolUtils.toUtf8String(item.getValue()));
            }
        }
        return keywords;
    }

    /**
     * 注册设备信息: strings in tags 1 to 3 and 5 to 9, the bind state in tag 4.
     */
    public static RegisterDeviceInfo parseRegisterDeviceInfo(byte[] data) {
        RegisterDeviceInfo info = new RegisterDeviceInfo();
        for (TlvData item : ProtocolUtils.parseTlvList(data, 2)) {
            // Decoded for every entry, though tag 4 is read as a number.
            String text = ProtocolUtils.toUtf8String(item.getValue());
            switch (item.getType()) {
                case 1: info.setSerialNumber(text); break;
                case 2: info.setMacAddress(text); break;
                case 3: info.setModel(text); break;
                case 4: info.setBindState(ProtocolUtils.toUnsignedInt(item.getValue())); break;
                case 5: info.setPairingCode(text); break;
                case 6: info.setDeviceId(text); break;
                case 7: info.setDeviceName(text); break;
                case 8: info.setManufacturer(text); break;
                case 9: info.setRegisterKey(text); break;
                default: break;
            }
        }
        return info;
    }

    /**
     * write(int) keeps the low eight bits of each id.
     */
    private static ByteArrayOutputStream header(byte commandId) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(SERVICE_ID);
        out.write(commandId);
        return out;
    }

    /**
     * One TLV entry; the length is written seven bits a byte, high bit set on all but the last, as
     * ProtocolUtils.parseTlvList reads it.
     */
    private static void writeTlv(ByteArrayOutputStream out, int tag, byte[] value) {
        // Only the low eight bits of tag are written.
        out.write(tag);
        int length = value.length;
        // Counts the 7-bit groups needed; a length of 0 still takes one group, so an empty value
        // is written as a single 00 byte.
        int groups = 1;
        while ((length >> (7 * groups)) != 0) {
            groups++;
        }
        for (int i = groups - 1; i >= 0; i--) {
            int part = (length >> (7 * i)) & 0x7F;
            // High group first, continuation bit on all but the last: length 300 needs two groups
            // and is written 82 2C, which parseTlvList folds back as (2 << 7) | 44.
            out.write(i == 0 ? part : part | 0x80);
        }
        // value must not be null, since its length is read above; callers pass an empty array
        // instead.
        out.write(value, 0, value.length);
    }

    private static byte[] utf8(String value) {
        // Null maps to an empty array, so builders still write the entry with length zero.
        return value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
    }

    private static int[] unsignedBytes(byte[] value) {
        int[] result = new int[value.length];
        for (int i = 0; i < value.length; i++) {
            // Masks the sign, so byte -1 becomes 255.
            result[i] = value[i] & 0xFF;
        }
        return result;
    }

    private static boolean hasTag(byte[] data, int tag) {
        // Looks at every top-level entry after the header, not at nested ones.
        for (TlvData item : ProtocolUtils.parseTlvList(data, 2)) {
            // getType is a signed byte, so only tags 0 to 127 can ever match the int.
            if (item.getType() == tag) {
                return true;
            }
        }
        return false;
    }

    private static Integer firstTagValue(byte[] data, int tag) {
        for (TlvData item : ProtocolUtils.parseTlvList(data, 2)) {
            if (item.getType() == tag) {
                // The first match wins; later entries with the same tag are not read.
                return ProtocolUtils.toUnsignedInt(item.getValue());
            }
        }
        // null, not 0, so callers can tell a missing entry from a zero value.
        return null;
    }
}
