/*
 * Builds log maintenance requests and decodes their TLV responses. Each builder starts with byte
 * 10, followed by a byte that differs per builder: 1 for start, 2 for stop, 3 for the name, 4 for
 * the log request and 6 for the level. Request bodies are TLV triples of a tag, one length byte
 * and a value. Each parser fills a fresh model through parseTlv or parseTlvList with 2 as the
 * second argument. It ignores entries whose tag or length do not match, leaving defaults in place.
 * No state is kept between calls.
 */
package com.hihonor.mbbconnect.mbblayer.maintenceservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.entity.maintenanceservice.LogCheckResult;
import com.hihonor.mbbconnect.entity.maintenanceservice.LogInfo;
import com.hihonor.mbbconnect.entity.maintenanceservice.LogParams;
import com.hihonor.mbbconnect.entity.maintenanceservice.LogRequestResult;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.protocol.TlvData;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class MaintenanceServiceMbbLayer {

    public static final String TAG = "MaintenanceServiceMbbLayer";

    public static byte[] buildLogName(String name) {
        if (name == null) {
            Logger2.logError(true, TAG, "name is null.");
            return new byte[0];
        }
        // The name is encoded as US-ASCII, where each non-ASCII character becomes '?', and is
        // prefixed with {10, 3, 1, length}. For "ab" the result is {10, 3, 1, 2, 97, 98}. The
        // length is cast to a byte, so a 200-character name writes -56.
        byte[] ascii = name.getBytes(StandardCharsets.US_ASCII);
        byte[] bytes = new byte[]{10, 0x3, 0x1, (byte) ascii.length};
        return ProtocolUtils.concat(bytes, ascii);
    }

    public static byte[] buildLogStartRequest() {
        return new byte[]{10, 0x1};
    }

    public static byte[] buildLogStopRequest() {
        return new byte[]{10, 0x2};
    }

    public static byte[] buildLogLevelRequest(int levelValue) {
        // Only the low 8 bits of levelValue are sent: 5 gives 5, while 300 gives 44.
        return new byte[]{10, 0x6, 0x1, 0x1, (byte) levelValue};
    }

    public static LogCheckResult parseLogCheckResult(byte[] data) {
        LogCheckResult result = new LogCheckResult();
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte type, int length, byte[] value) {
                // Tag 0x02 keeps its raw four bytes as data, and tag 0x7F turns its four bytes
                // into the result code. Either tag at any other length is skipped.
                if (type == 0x02 && length == 4) {
                    result.setData(value);
                }else if (type == 0x7F && length == 4) {
                    int resultCode = ProtocolUtils.bytesToInt(value[0], value[1], value[2], value[3]);
                    result.setResultCode(resultCode);
                }
            }
        });
        return result;
    }

    public static LogInfo parseLogInfo(byte[] data) {
        LogInfo logInfo = new LogInfo();
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte type, int length, byte[] value) {
                switch (type) {
                    case 0x02:
                        // The index and data entries must each be exactly 4 bytes. A shorter or
                        // longer entry breaks out without touching logInfo.
                        if (length != 4) {
                            break;
                        }
                        logInfo.setIndex(ProtocolUtils.bytesToInt(value[0], value[1], value[2], value[3]));
                        break;
                    case 0x03:
                        if (length != 4) {
                            break;
                        }
                        logInfo.setData(value);
                        break;
                    default:break;
                }
            }
        });
        return logInfo;
    }

    public static String[] parseLogNames(byte[] data) {
        // Starts as an empty array, so a response without a usable 0x01 entry returns zero names
        // instead of null.
        String[] strings = new String[0];

        List<TlvData> tlvDataList = ProtocolUtils.parseTlvList(data, 2);
        for(TlvData tlvData : tlvDataList) {
            switch(tlvData.getType()) {
                case (byte)0x01:
                    if (tlvData.getLength() <= 0) {
                        break;
                    }
                    String names = new String(tlvData.getValue(), StandardCharsets.US_ASCII);
                    // Names are separated by semicolons. "a.log;b.log;" gives {"a.log", "b.log"}
                    // because split drops trailing empty strings. A later 0x01 entry replaces the
                    // earlier list.
                    strings = names.split(";");
                    break;
                default:break;
            }
        }
        return strings;
    }

    public static LogParams parseLogParams(byte[] data) {
        LogParams logParams = new LogParams();
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte type, int length, byte[] value) {
                switch (type) {
                    case 0x01:
                        if(length > 0) {
                            logParams.setVersion(new String(value,StandardCharsets.US_ASCII));
                        }
                        break;
                    case 0x02:
                        if (length == 1) {
                            // Enabled is true only when the byte is exactly 1; 0, 2 or any other
                            // value gives false.
                            logParams.setEnabled(value[0] == 1);
                        }
                        break;
                    case 0x03:
                        if (length == 2) {
                            logParams.setCount(ProtocolUtils.bytesToUnsignedShortValue(value[0], value[1]));
                        }
                        break;
                    case 0x04:
                        if (length == 4) {
                            // The timestamp is built from exactly four bytes, while count and type
                            // each need exactly two.
                            logParams.setTimestamp(ProtocolUtils.bytesToLongValue(value[0], value[1], value[2], value[3]));
                        }
                        break;
                    case 0x05:
                        if (length == 2) {
                            logParams.setType(ProtocolUtils.bytesToUnsignedShortValue(value[0], value[1]));
                        }
                        break;
                }
            }
        });
        return logParams;
    }

    public static LogRequestResult parseLogRequestResult(byte[] data) {
        LogRequestResult logRequestResult = new LogRequestResult();
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte type, int length, byte[] value) {
                switch (type) {
                    case 0x01:
                        if (length > 0) {
                            logRequestResult.setMessage(new String(value, StandardCharsets.US_ASCII));
                        }
                        break;

                    // Tag 0x02 holds an error code and tag 0x7F holds a result code, both read
                    // from four bytes, so one response may fill both.
                    case 0x02:
                        if (length == 4) {
                            int errorCode = ProtocolUtils.bytesToInt(value[0], value[1], value[2], value[3]);
                            logRequestResult.setErrorCode(errorCode);
                        }
                        break;

                    case 0x7F:
                        if (length == 4) {
                            int resultCode = ProtocolUtils.bytesToInt(value[0], value[1], value[2], value[3]);
                            logRequestResult.setResultCode(resultCode);
                        }
                        break;
                }
            }
        });

        return logRequestResult;
    }

    /**
     * Assembles a block request: header {10, 4}, then tag 0x01 with the ASCII name, then tag 0x02
     * with the index unless index is -1. Tag 0x03 with the block size follows, and tag 0x04 with
     * data is added when data is not null. Each length is written as one byte, so an array longer
     * than 127 bytes yields a negative length byte.
     */
    public static byte[] buildLogRequest(String name, int index, int size, byte[] data) {
        if (name == null) {
            Logger2.logError(true, TAG, "name is null.");
            return new byte[0];
        }
        byte[] base = new byte[]{10, 0x4};
        byte[] logName = name.getBytes(StandardCharsets.US_ASCII);
        byte[] nameTlv = ProtocolUtils.concat(new byte[]{0x01, (byte) logName.length}, logName);
        byte[] bytes = ProtocolUtils.concat(base, nameTlv);
        if (index != -1) {
            byte[] logIndex = ProtocolUtils.intToBytes(index);
            byte[] indexTlv = ProtocolUtils.concat(new byte[]{0x02, (byte) logIndex.length}, logIndex);
            bytes = ProtocolUtils.concat(bytes, indexTlv);
        }
        byte[] blockSize = ProtocolUtils.intToBytes(size);
        byte[] sizeTlv = ProtocolUtils.concat(new byte[]{0x03, (byte) blockSize.length},blockSize);
        bytes = ProtocolUtils.concat(bytes,sizeTlv);
        if(data != null) {
            byte[] blockData = ProtocolUtils.concat(new byte[]{0x04, (byte) data.length},data);
            bytes = ProtocolUtils.concat(bytes, blockData);
        }
        return bytes;
    }

}
