/*
 * Decodes alarm lists from nested TLV payloads: parseAlarmList scans the outer payload for tag
 * 0x81, parseAlarmItems scans each such value for 0x82 entries, and parseSmartAlarm turns one
 * entry's fields into a SmartAlarmData. Only the outer scan passes 2 to parseTlv, while the inner
 * scans pass 0. Tags are matched as raw signed bytes without clearHighBit, so 0x81 and 0x82 need
 * byte casts to match. Each call builds and returns its own new objects and shares no state.
 */
package com.hihonor.mbbconnect.mbblayer.alarmservice;

import com.hihonor.mbbconnect.entity.alarmservice.SmartAlarmData;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 闹钟服务Mbb层
 *
 */
public class AlarmServiceMbbLayer {

    /**
     * 解析单个智能闹钟
     *
     * @param data data
     * @return SmartAlarmData
     */
    public static SmartAlarmData parseSmartAlarm(byte[] data) {
        // Any field whose tag does not appear keeps whatever value SmartAlarmData starts with.
        SmartAlarmData alarm = new SmartAlarmData();
        ProtocolUtils.parseTlv(data, 0, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte type, int length, byte[] value) {
                switch (type) {
                    case 0x03:
                        alarm.setId(ProtocolUtils.bytesToUnsignedByte(value));
                        break;
                    case 0x04:
                        alarm.setMode(ProtocolUtils.bytesToByte(value));
                        break;
                    case 0x05:
                        // The time item must be exactly two bytes, hour then minute, each read as
                        // unsigned. Any other length, for example three bytes, leaves both unset.
                        if (length == 2) {
                            alarm.setHour(ProtocolUtils.toUnsignedInt(value[0]));
                            alarm.setMinute(ProtocolUtils.toUnsignedInt(value[1]));
                        }
                        break;
                    case 0x06:
                        alarm.setFlag(ProtocolUtils.bytesToByte(value));
                        break;
                    case 0x07:
                        alarm.setSnoozeTime(ProtocolUtils.bytesToUnsignedByte(value));
                        break;
                    default:
                        break;
                }
            }
        });
        return alarm;
    }

    /**
     * 解析闹钟列表
     *
     * @param data data
     * @return List
     */
    public static List<SmartAlarmData> parseAlarmList(byte[] data) {
        final List<SmartAlarmData> list = new ArrayList<>();
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte type, int length, byte[] value) {
                switch (type) {
                    // Items from every 0x81 block are appended in arrival order, so several blocks
                    // merge into one list.
                    case (byte) 0x81:
                        list.addAll(parseAlarmItems(value));
                        break;

                    default:
                        break;
                }
            }
        });
        return list;
    }

    /**
     * 解析闹钟条目，跳过无效的闹钟
     * @param data data
     * @return List
     */
    public static List<SmartAlarmData> parseAlarmItems(byte[] data) {
        final List<SmartAlarmData> list = new ArrayList<>();
        ProtocolUtils.parseTlv(data, 0, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte type, int length, byte[] value) {
                switch (type) {
                    case (byte) 0x82:
                        // Each 0x82 value is decoded on its own as a payload of alarm fields.
                        SmartAlarmData data = parseSmartAlarm(value);
                        // Entries whose hour reads -1 never reach the caller, so list positions
                        // need not match entry positions in the payload.
                        if (data.getHour() != -1) {
                            list.add(data);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return list;
    }
}
