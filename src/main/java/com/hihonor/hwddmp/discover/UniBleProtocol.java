/*
 * Encodes and decodes the byte payloads of BLE discovery advertisements, and builds the data and
 * mask arrays used as scan filters. Outgoing frames grow one step at a time: each public assemble
 * method other than assembleTLVData appends a TLV entry to the array it is given, when it has a
 * value, and returns the longer array. A TLV entry puts the type in the high nibble of its header
 * byte and the length in the low nibble. Incoming ScanRecords become DeviceInfo through a
 * DeviceInfo.Builder, read in one of three ways: the distributed header-plus-TLV layout, the MLINK
 * layout chosen by isMagicLinkPeer, or the type-byte field lists read by parseExtendValue and
 * parseBleNearExtendValue. The match methods and filterCustData then compare the decoded
 * DeviceInfo with publish and subscribe settings, and the static error reporter is the only shared
 * state.
 */
package com.hihonor.hwddmp.discover;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.hwddmp.ble.BleApi;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * All methods are static, so callers use the class without creating instances.
 */
class UniBleProtocol {
    private static final String TAG = "UniBleProtocol";

    /**
     * Fetched once when the class loads and may be null, so every report call is guarded by a null
     * check.
     */
    private static ReportConstructErrorType mReportConstructErrorType = DeviceInfoUtils.getReportElements();

    static final int DISTRIBUTED_BUSINESS = 5;
    static final int NEAR_DISCOVERY_BUSINESS = 1;

    /**
     * -128 is 0x80, bit 7 of the business-extension byte, the bit that BIT_CON_POS indexes and
     * isCon tests.
     */
    static final byte BIT_CON = -128;
    static final byte BIT_CON_POS = 7;
    /**
     * 0x10 is set in every business-extension byte built by getBussinessBytes, and it is always
     * part of the distributed filter mask.
     */
    static final byte BIT_CUST_DATA_TYPE = 16;
    /**
     * Bit 0 of the business-extension byte; getBussinessBytes sets it for connectable devices.
     */
    static final byte BIT_WAKE_UP = 1;

    /**
     * Single-byte capability codes returned by getCapabilityFromList for MLINK peers; -1 (0xFF)
     * means the list held neither MLINK capability.
     */
    static final byte MLINK_BIND = 0;
    static final byte MLINK_NET = 1;
    static final byte MLINK_ERROR_CAPABILITY = -1;

    /**
     * Values of the protocol byte at offset 4 of an MLINK frame; the MLINK parseRecvData uses them
     * to pick the ConnectType stored for a BR_MAC address.
     */
    static final byte MLINK_PROTOCOL_LIGHT = 0x11;
    static final byte MLINK_PROTOCOL_PROXY = 0x21;

    /**
     * byte 0 muti check byte; byte 0: bit7 con status bit0:wakeUp
     */
    static final int POS_BUSSINESS = 1;
    /**
     * Offsets into the distributed frame, which is service data followed by manufacturer data:
     * business field at 1-2, account hash at 3-4, capability field at 5-6, and TLV entries from 7
     * to the end.
     */
    static final int POS_BUSSINESS_EXTENSION = 2;
    static final int POS_USER_ID_HASH = 3;
    static final int POS_CAPABLITY = 5;
    static final int POS_CAPABLITY_EXTENSION = 6;
    static final int POS_TLV = 7;

    /**
     * Field widths that match the offsets above; LEN_USER_ID_HASH also sizes the two-byte MLINK
     * filter arrays.
     */
    static final int LEN_BUSSINESS = 2;
    static final int LEN_USER_ID_HASH = 2;
    static final int LEN_CAPABLITY = 2;
    static final int LEN_VERSION = 1;
    static final int LEN_DEVICE_TYPE = 1;

    static final String MLINK_BOND_HEADER = "FF";
    static final String DEFAULT_SUBID = "0";

    /**
     * MAGIC_LINK_LEN_FILTER is the shortest MLINK frame accepted for parsing,
     * DISTUIBUTED_LEN_FILTER sizes the distributed filter data and mask, and
     * NEAR_DISCOVERY_LEN_FILTER sizes the near-discovery pair.
     */
    static final int MAGIC_LINK_LEN_FILTER = 5;
    static final int DISTUIBUTED_LEN_FILTER = 7;
    static final int NEAR_DISCOVERY_LEN_FILTER = 2;

    /**
     * Indexes inside the two-byte business field from getBussinessBytes; the filter builders add 1
     * to reach frame offsets 1 and 2.
     */
    static final int BUSSINESS_BASE_POS = 0;
    static final int BUSSINESS_EXTENSION_POS = 1;
    static final int BUSINESS_POS = 1;
    static final int EXTEND_BUSINESS_POS = 2;

    /**
     * Two disjoint ranges for the fifth PRODUCT_ID byte: 0x30-0x39 are ASCII digits kept as
     * characters, and 0x00-0x23 are raw values printed in decimal.
     */
    static final byte oldSubIdLower = 0x30;
    static final byte oldSubIdUpper = 0x39;
    static final byte newSubIdLower = 0x00;
    static final byte newSubIdUpper = 0x23;

    /**
     * 用于magiclink
     */
    static final int MLINK_SIGN = 0x00;

    /**
     * SERVICE DATA
     */
    static final byte MLINK_HEADER = 0x00;
    /**
     * Expected byte at index 0 of MLINK service data, used as filter data by the MLINK scan
     * filters.
     */
    static final byte MLINK_NEAR_HEADER = 0x01;
    static final int MLINK_POS_HEADER = 0;

    /**
     * Values of the advertisement-type byte at index 1 (MLINK_POS_ADV_TYPE); getMsgType returns
     * this byte.
     */
    static final byte MLINK_NEAR_ADV_TYPE_PUBLISH = 0x01;
    static final byte MLINK_ADV_TYPE_DISCOVERY = (byte) 0x80;
    static final byte MLINK_ADV_TYPE_PUBLISH = (byte) 0x81;
    static final int MLINK_POS_ADV_TYPE = 1;
    /**
     * In MLINK frames the TLV entries begin at offset 6, after the version, capability, protocol
     * and MLINK-capability bytes.
     */
    static final int MLINK_POS_TLV = 6;

    /**
     * Both are 0, so subtracting VERSION_POS or adding POS_VERSION leaves an offset unchanged.
     */
    static final int VERSION_POS = 0;
    static final int POS_VERSION = 0;

    public UniBleProtocol() {
    }

    /**
     * assemblePublishName
     *
     * @param inData inData
     * @param inName inName
     * @return byte[]
     */
    public static byte[] assemblePublishName(byte[] inData, String inName) {
        // A null or empty name leaves inData as it was. Otherwise the name becomes a DEVICE_NAME
        // TLV, which gets a terminator when it is longer than 15 bytes.
        if (inName != null && !inName.isEmpty()) {
            byte[] nameBytes;
            try {
                int inDataLen = inData.length;
                // The byte limit is one smaller when the UTF-8 name exceeds 15 bytes, because that
                // entry also gets a terminator byte. If the result fills the limit, the frame is
                // 51 bytes either way: inDataLen + 1 + (49 - inDataLen) + 1, or inDataLen + 1 +
                // (50 - inDataLen).
                nameBytes = UniBleUtils.getStringMaxLenBytes(inName.getBytes(StandardCharsets.UTF_8).length
                        > 15 ? 49 - inDataLen : 50 - inDataLen, inName);
            } catch (UnsupportedEncodingException e) {
                // Used only when getStringMaxLenBytes throws, so the entry still carries a name.
                nameBytes = "unknow".getBytes(StandardCharsets.UTF_8);
            }
            inData = UniBleUtils.jointByteArrays(inData,
                    assembleTerminator(assembleTLVData(UniBleDataType.DEVICE_NAME, nameBytes)));
        }
        return inData;
    }

    /**
     * getCapabilityFromBytes
     *
     * @param filed filed
     * @return List<Capability>
     */
    public static List<Capability> getCapabilityFromBytes(byte[] filed) {
        // Reads only filed[0]; the second capability byte is logged but not decoded.
        Log.d(TAG, "getCapabilityFromBytes: " + UniBleUtils.bytesToHexString(filed));
        List<Capability> capabilityList = new ArrayList<>();
        // Bit i maps to the Capability whose ordinal is i, for at most eight capabilities. For
        // example, 0x05 yields the capabilities with ordinals 0 and 2.
        for (int i = 0; i < 8 && i < Capability.values().length; i++) {
            if ((filed[0] >>> i) % 2 == 1) {
                capabilityList.add(Capability.values()[i]);
            }
        }

        // An empty result, meaning no known bit is set, is reported as a broadcast construction
        // error when a reporter exists.
        if (capabilityList.isEmpty() && mReportConstructErrorType != null) {
            mReportConstructErrorType
                    .reportBleBroadcastFailed(ReportEvent.BleBroadcastFailed.ERROR_BUSSINESS_NAME.getErrorCode(),
                            TAG);
        }
        return capabilityList;
    }

    /**
     * Inverse of the one-argument getCapabilityFromBytes: each capability sets bit ordinal in the
     * first byte, and the second byte stays 0. For example, ordinals 1 and 3 give {0x0A, 0}.
     */
    public static byte[] getCapabilityFromList(List<Capability> capabilityList) {
        byte toolbox = 0;
        for (Capability capability : capabilityList) {
            Log.d(TAG, "getCapabilityFromList: " + capability.name());
            toolbox = (byte) (toolbox | (1 << capability.ordinal()));
        }
        return new byte[] {toolbox, 0};
    }

    /**
     * Parses the distributed layout: fixed fields at offsets 3-6, then TLV entries from offset 7
     * until parseRecvData reports the end.
     */
    private static Optional<DeviceInfo> getDeviceInfoFromReceiveData(byte[] receiveData) {
        // Frames shorter than the fixed header cannot hold the hash and capability fields, so they
        // produce no DeviceInfo.
        if (receiveData.length < POS_TLV) {
            return Optional.empty();
        }
        // The two account-hash bytes are stored as hex text, and matchPublishInfo and
        // matchSubcribeInfo compare it with the local short hash.
        byte[] hashBytes = Arrays.copyOfRange(receiveData, POS_USER_ID_HASH, POS_USER_ID_HASH + LEN_USER_ID_HASH);
        byte[] capabilityBytes = Arrays.copyOfRange(receiveData, POS_CAPABLITY, POS_CAPABLITY + LEN_CAPABLITY);

        DeviceInfo.Builder builder = new DeviceInfo.Builder();
        builder.setHwAccountHash(UniBleUtils.bytesToHexString(hashBytes));
        builder.setCapabilityList(getCapabilityFromBytes(capabilityBytes));

        // parseRecvData returns either pos + 1 + len with len of at least 1, or the array length,
        // so i always grows and the loop ends.
        int i = POS_TLV;
        while (i < receiveData.length) {
            int len = parseRecvData(receiveData, i, builder);
            i = len;
        }

        return Optional.of(builder.build());
    }

    /**
     * get Denvice name addr discover byte
     *
     * @param receiveData recevie data
     * @param pos         pos
     * @param builder     DeviceInfo builder
     * @return positon
     */
    private static int parseRecvData(byte[] receiveData, int pos, DeviceInfo.Builder builder) {
        // Decodes the TLV entry at pos into builder and returns the offset of the next header, or
        // receiveData.length to stop the caller's loop.
        int len;
        // The high nibble is the type and mirrors assembleTLVData, which writes the type ordinal
        // there.
        UniBleDataType dataType = UniBleDataType.fromByte((byte) ((receiveData[pos] & 0xF0) >>> 4));
        // The low nibble gives a length from 0 to 15.
        len = (byte) (receiveData[pos] & 0x0F);

        // A zero length on a name means the name was longer than 15 bytes and ends with a 0x00
        // terminator, so the real length is found by scanning.
        if (dataType == UniBleDataType.DEVICE_NAME && len == 0) {
            len = getDeviceNameLength(receiveData, pos);
        }

        // A zero length, or one that runs past the array, ends parsing of the whole frame, not
        // just this entry.
        if (len == 0 || len > (receiveData.length - pos - 1)) {
            return receiveData.length;
        }
        byte[] data = new byte[len];
        System.arraycopy(receiveData, pos + 1, data, 0, len);

        Log.d(TAG, "length: " + len + " type: " + dataType.name() + " " + UniBleUtils.bytesToHexString(data));

        switch (dataType) {
            case DEVICE_ID_HASH:
                // Stored as hex text; the MLINK parser decodes the same type as UTF-8 text
                // instead.
                builder.setDeviceIdHash(UniBleUtils.bytesToHexString(data));
                break;
            case DEVICE_TYPE:
                builder.setDeviceType(DeviceType.fromByte(data[0]));
                break;
            case DEVICE_NAME:
                builder.setDeviceName(new String(data, StandardCharsets.UTF_8));
                break;
            case BR_MAC:
                // An empty string from bytesToMac adds no connect address.
                String addr = UniBleUtils.bytesToMac(data);
                if (!addr.isEmpty()) {
                    builder.addConnectAddr(new ConnectAddr(ConnectType.BR, addr));
                }
                break;
            case CUST:
                // The first value byte selects a Capability by ordinal, and the remaining len - 1
                // bytes are stored as that capability's custom data. Out-of-range ordinals are
                // dropped.
                if (data[0] >= 0 && data[0] < Capability.values().length) {
                    builder.addCustData(Capability.values()[data[0]], Arrays.copyOfRange(data, 1, len));
                }
                break;
            default:
                break;
        }
        // For a terminated name this points at the 0x00 terminator, so the terminator byte is the
        // next header read.
        return pos + 1 + len;
    }

    /**
     * getCapabilityFromList
     *
     * @param capabilityList  capabilityList
     * @param isMagicLinkPeer isMagicLinkPeer
     * @return byte[]
     */
    public static byte[] getCapabilityFromList(List<Capability> capabilityList, boolean isMagicLinkPeer) {
        // Non-MLINK peers get the two-byte bitmask. MLINK peers get one code byte.
        if (!isMagicLinkPeer) {
            Log.i(TAG, "getCapabilityFromList: not magiclink");
            return getCapabilityFromList(capabilityList);
        }
        boolean isMagicLinkPeerIncludeBind = capabilityList.contains(Capability.MLINK_BIND);
        boolean isMagicLinkPeerIncludeNet = capabilityList.contains(Capability.MLINK_NET);
        // MLINK_BIND wins when both MLINK capabilities are listed.
        if (isMagicLinkPeerIncludeBind) {
            return new byte[] {MLINK_BIND};
        } else if (isMagicLinkPeerIncludeNet) {
            return new byte[] {MLINK_NET};
        } else {
            return new byte[] {MLINK_ERROR_CAPABILITY};
        }
    }

    /**
     * assemblePublishName
     *
     * @param inData          inData
     * @param inName          inName
     * @param isMagicLinkPeer isMagicLinkPeer
     * @return byte[]
     */
    public static byte[] assemblePublishName(byte[] inData, String inName, boolean isMagicLinkPeer) {
        // Same size limit as the two-argument assemblePublishName, but the name is then cut to at
        // most 6 bytes for the MLINK frame.
        if (!isMagicLinkPeer) {
            Log.i(TAG, "assemblePublishName: not magiclink");
            return assemblePublishName(inData, inName);
        }
        if (inName != null && !inName.isEmpty()) {
            byte[] nameBytes;
            try {
                int inDataLen = inData.length;
                nameBytes = UniBleUtils.getStringMaxLenBytes(inName.getBytes(StandardCharsets.UTF_8).length
                        > 15 ? 49 - inDataLen : 50 - inDataLen, inName);
            } catch (UnsupportedEncodingException e) {
                nameBytes = "unknow".getBytes(StandardCharsets.UTF_8);
            }
            byte[] nameBytesLightAdv;
            // Names over 6 bytes keep their first 5 bytes plus a 0x00 marker. The MLINK
            // parseRecvData turns a 6-byte value ending in 0 back into those 5 bytes plus "...".
            if (nameBytes.length > 6) {
                nameBytesLightAdv = new byte[6];
                System.arraycopy(nameBytes, 0, nameBytesLightAdv, 0, 5);
                nameBytesLightAdv[5] = 0x00;
            } else {
                nameBytesLightAdv = new byte[nameBytes.length];
                System.arraycopy(nameBytes, 0, nameBytesLightAdv, 0, nameBytes.length);
            }
            // The entry is at most 7 bytes, so assembleTerminator never adds a terminator here.
            inData = UniBleUtils.jointByteArrays(inData,
                    assembleTerminator(assembleTLVData(UniBleDataType.DEVICE_NAME, nameBytesLightAdv)));
        }
        return inData;
    }

    /**
     * getCapabilityFromBytes
     *
     * @param filed filed
     * @param magic magic
     * @return List<Capability>
     */
    public static List<Capability> getCapabilityFromBytes(byte[] filed, byte[]
            magic) {
        // Only bits 1 to 3 of filed[0] are decoded, and bit 0 of the separate magic byte adds
        // exactly one MLINK capability.
        Log.d(TAG, "getCapabilityFromBytes: " + UniBleUtils.bytesToHexString(filed));
        List<Capability> capabilityList = new ArrayList<>();
        // Bit 1 maps to CAST_PLUS, bit 2 to DVKIT and bit 3 to PC_COLLABORATION. Other set bits
        // are ignored; for example, 0x0B yields CAST_PLUS and PC_COLLABORATION.
        for (int i = 0; i < 8; i++) {
            if ((filed[0] & (1 << i)) == 0) {
                continue;
            }
            switch (i) {
                case 1:
                    capabilityList.add(Capability.CAST_PLUS);
                    break;
                case 2:
                    capabilityList.add(Capability.DVKIT);
                    break;
                case 3:
                    capabilityList.add(Capability.PC_COLLABORATION);
                    break;
                default:
                    break;
            }
        }
        // Bit 0 set means MLINK_BIND and clear means MLINK_NET; for example, 0x03 gives
        // MLINK_BIND.
        byte magicBa = magic[0];
        if ((magicBa & 1) == 1) {
            capabilityList.add(Capability.MLINK_BIND);
        } else if ((magicBa & 1) == 0) {
            capabilityList.add(Capability.MLINK_NET);
        }
        if (capabilityList.isEmpty() && mReportConstructErrorType != null) {
            mReportConstructErrorType
                    .reportBleBroadcastFailed(ReportEvent.BleBroadcastFailed.ERROR_BUSSINESS_NAME.getErrorCode(),
                            TAG);
        }
        return capabilityList;
    }

    /**
     * getCapabilityFromBytes
     *
     * @param filed           filed
     * @param isMagicLinkPeer isMagicLinkPeer
     * @return List<Capability>
     */
    public static List<Capability> getCapabilityFromBytes(byte[] filed, boolean isMagicLinkPeer) {
        // For MLINK peers only bit 0 of filed[0] is read: a clear bit gives MLINK_BIND and a set
        // bit gives MLINK_NET.
        if (!isMagicLinkPeer) {
            Log.i(TAG, "getCapabilityFromBytes: not magiclink");
            return getCapabilityFromBytes(filed);
        }
        Log.d(TAG, "getCapabilityFromBytes: " + UniBleUtils.bytesToHexString(filed));
        List<Capability> capabilityList = new ArrayList<>();
        if ((filed[0] & 1) == 0) {
            capabilityList.add(Capability.MLINK_BIND);
        } else {
            capabilityList.add(Capability.MLINK_NET);
        }
        if (capabilityList.isEmpty() && mReportConstructErrorType != null) {
            mReportConstructErrorType
                    .reportBleBroadcastFailed(ReportEvent.BleBroadcastFailed.ERROR_BUSSINESS_NAME.getErrorCode(),
                            TAG);
        }
        return capabilityList;
    }

    /**
     * Parses the MLINK layout: capability bytes at 2-3, protocol byte at 4, MLINK capability byte
     * at 5, and TLV entries from 6. Non-MLINK peers fall back to the distributed layout.
     */
    private static Optional<DeviceInfo> getDeviceInfoFromReceiveData(byte[] receiveData,
                                                                     boolean isMagicLinkPeer) {
        if (!isMagicLinkPeer) {
            Log.i(TAG, "getDeviceInfoFromReceiveData: not magiclink");
            return getDeviceInfoFromReceiveData(receiveData);
        }
        // At least 5 bytes are required, so offsets 2 to 4 exist.
        if (receiveData.length < MAGIC_LINK_LEN_FILTER) {
            return Optional.empty();
        }
        // Offsets start at 2, which skips the header byte and the advertisement-type byte at 0 and
        // 1.
        int idx = POS_VERSION + 2;
        byte[] capabilityBytes = Arrays.copyOfRange(receiveData, idx, idx + LEN_CAPABLITY);
        idx += LEN_CAPABLITY;
        byte netProtocolType = Arrays.copyOfRange(receiveData, idx, idx + 1)[0];
        idx++;
        // With exactly 5 bytes, index 5 is past the end; copyOfRange then pads with zero, so the
        // MLINK capability reads as 0 and decodes to MLINK_NET.
        byte[] magicLinkCapability = Arrays.copyOfRange(receiveData, idx, idx + 1);
        DeviceInfo.Builder builder = new DeviceInfo.Builder();
        builder.setCapabilityList(getCapabilityFromBytes(capabilityBytes, magicLinkCapability));
        builder.setDeviceType(DeviceType.MAGIC_LINK_DEV);
        // The protocol byte is also passed to every TLV parse below, where it decides how BR_MAC
        // addresses are stored.
        builder.setNetProtocolType(netProtocolType);
        // Same loop rule as the distributed parser: each call returns a larger offset or the array
        // length.
        int i = MLINK_POS_TLV;
        while (i < receiveData.length) {
            int len = parseRecvData(receiveData, i, builder, true, netProtocolType);
            i = len;
        }
        return Optional.of(builder.build());
    }

    /**
     * get Denvice name addr discover byte
     *
     * @param receiveData recevie data
     * @param pos         pos
     * @param builder     DeviceInfo builder
     * @param netProtocol netProtocol
     * @return positon
     */
    private static int parseRecvData(byte[] receiveData, int pos, DeviceInfo.Builder builder, boolean isMagicLinkPeer,
                                     byte netProtocol) {
        // Entries are split into type and length, and name terminators are resolved, exactly as in
        // the distributed parseRecvData; the MLINK differences are in the per-type handling below.
        if (!isMagicLinkPeer) {
            Log.i(TAG, "parseRecvData: not magiclink");
            return parseRecvData(receiveData, pos, builder);
        }
        int len;
        UniBleDataType dataType = UniBleDataType.fromByte((byte) ((receiveData[pos] & 0xF0) >>> 4));
        len = (byte) (receiveData[pos] & 0x0F);
        if (dataType == UniBleDataType.DEVICE_NAME && len == 0) {
            len = getDeviceNameLength(receiveData, pos);
        }
        if (len == 0 || len > (receiveData.length - pos - 1)) {
            return receiveData.length;
        }
        byte[] data = new byte[len];
        System.arraycopy(receiveData, pos + 1, data, 0, len);
        // Shared log prefix; for BR_MAC it is logged only with the masked address at the BR_MAC
        // case.
        String secureKey = "length: " + len + " type: " + dataType.name() + " ";

        // Raw BR_MAC bytes are kept out of the hex log.
        if (dataType != UniBleDataType.BR_MAC) {
            Log.d(TAG, secureKey + UniBleUtils.bytesToHexString(data));
        }

        switch (dataType) {
            case DEVICE_ID_HASH:
                // Decoded as UTF-8 text, unlike the hex encoding used by the distributed parser.
                builder.setDeviceIdHash(new String(data, StandardCharsets.UTF_8));
                break;
            case DEVICE_TYPE:
                builder.setDeviceType(DeviceType.fromByte(data[0]));
                break;
            case DEVICE_NAME:
                String deviceName;
                // Names over 6 bytes are rejected, matching the 6-byte cap applied when assembling
                // MLINK names.
                if (len > 6) {
                    Log.e(TAG, "device name too long");
                    break;
                }
                // A zero sixth byte marks a truncated name: for example, the bytes of "Phone"
                // followed by 0x00 become "Phone...".
                if (len == 6 && data[5] == 0) {
                    byte[] tmpName = new byte[5];
                    System.arraycopy(data, 0, tmpName, 0, 5);
                    deviceName = new String(tmpName, StandardCharsets.UTF_8) + "...";
                } else {
                    deviceName = new String(data, StandardCharsets.UTF_8);
                }
                builder.setDeviceName(deviceName);
                break;
            case BR_MAC:
                String addr = UniBleUtils.bytesToMac(data);
                Log.d(TAG, secureKey + CommonUtils.toSecureStringMAC(addr));
                // Protocol 0x21 stores the address as MAGICLINK_BLE_PROXY and 0x11 as
                // MAGICLINK_BLE. Any other protocol byte stores no address.
                if (netProtocol == MLINK_PROTOCOL_PROXY && !addr.isEmpty()) {
                    builder.addConnectAddr(new ConnectAddr(ConnectType.MAGICLINK_BLE_PROXY, addr));
                }
                if (netProtocol == MLINK_PROTOCOL_LIGHT && !addr.isEmpty()) {
                    builder.addConnectAddr(new ConnectAddr(ConnectType.MAGICLINK_BLE, addr));
                }
                break;
            case CUST:
                if (data[0] >= 0 && data[0] < Capability.values().length) {
                    builder.addCustData(Capability.values()[data[0]], Arrays.copyOfRange(data, 1, len));
                }
                break;
            case PRODUCT_ID:
                // Values under 5 bytes are the whole product id. A 5-byte value is split into 4
                // bytes of id and one sub id byte, and longer values are ignored.
                if (len < 5) {
                    builder.setProductId(new String(data, StandardCharsets.UTF_8));
                    break;
                }
                if (len == 5) {
                    byte[] prodBytes = new byte[4];
                    byte[] subProdByte = new byte[1];
                    System.arraycopy(data, 0, prodBytes, 0, 4);
                    System.arraycopy(data, 4, subProdByte, 0, 1);
                    builder.setProductId(new String(prodBytes, StandardCharsets.UTF_8));
                    // Raw range: for example, 0x12 becomes "18".
                    if (subProdByte[0] >= newSubIdLower && subProdByte[0] <= newSubIdUpper) {
                        builder.setSubProductId(String.valueOf(subProdByte[0]));
                    } else if (oldSubIdLower <= subProdByte[0] && subProdByte[0] <= oldSubIdUpper) {
                        builder.setSubProductId(new String(subProdByte, StandardCharsets.UTF_8));
                    } else {
                        builder.setSubProductId(DEFAULT_SUBID);
                    }

                }
                break;
            case USER_ID:
                // Only a 2-byte value is accepted as the account hash. Other lengths are logged
                // and skipped, though parsing continues.
                if (len != LEN_USER_ID_HASH) {
                    LogUtil.e(TAG, "length: " + len + " error");
                    break;
                }
                byte[] hashBytes = new byte[LEN_USER_ID_HASH];
                System.arraycopy(data, 0, hashBytes, 0, LEN_USER_ID_HASH);
                builder.setHwAccountHash(UniBleUtils.bytesToHexString(hashBytes));
                break;
            default:
                break;
        }
        return pos + 1 + len;
    }

    /**
     * Scans forward from the first value byte for a 0x00 and returns the number of bytes before
     * it. For example, a header at 10 and a zero at 14 give 3. A return of 0 when no zero exists
     * makes the caller stop parsing.
     */
    private static int getDeviceNameLength(byte[] receiveData, int pos) {
        for (int idx = pos + 1; idx < receiveData.length; idx++) {
            if (receiveData[idx] == 0) {
                int len = idx - pos - 1;
                Log.i(TAG, "terminator exited, length=" + len);
                return len;
            }
        }
        Log.e(TAG, "set length value is 0, but no terminator");
        return 0;
    }

    /**
     * assemble ble mac address
     *
     * @param inData   input byte array
     * @param brMacStr BR mac address
     * @return input byte and TLV byte
     */
    public static byte[] assembleBrMac(byte[] inData, String brMacStr) {
        // A null or empty address leaves inData unchanged. Otherwise the converted MAC bytes
        // become a BR_MAC TLV, with no terminator.
        if (brMacStr != null && !brMacStr.isEmpty()) {
            byte[] macBytes = UniBleUtils.getMacBytes(brMacStr);
            inData = UniBleUtils.jointByteArrays(inData,
                    assembleTLVData(UniBleDataType.BR_MAC, macBytes));
        }
        return inData;
    }

    /**
     * assemble Device Id Hash
     *
     * @param inData       inData
     * @param deviceIdHash deviceIdHash
     * @return byte[]
     */
    public static byte[] assembleDeviceIdHash(byte[] inData, String deviceIdHash) {
        if (deviceIdHash != null && !deviceIdHash.isEmpty()) {
            // The hash arrives as a hex string and is stored as raw bytes. The distributed parser
            // turns it back into hex.
            byte[] hashBytes = UniBleUtils.hexStringToByteArray(deviceIdHash);
            inData = UniBleUtils.jointByteArrays(inData,
                    assembleTLVData(UniBleDataType.DEVICE_ID_HASH, hashBytes));
        }
        return inData;
    }

    /**
     * assemble Device Type
     *
     * @param inData     inData
     * @param deviceType deviceType
     * @return byte[]
     */
    public static byte[] assembleDeviceType(byte[] inData, DeviceType deviceType) {
        if (deviceType != null) {
            // The type is packed as one value byte, so its header byte has length 1.
            byte devType = deviceType.toByte();
            inData = UniBleUtils.jointByteArrays(inData,
                    assembleTLVData(UniBleDataType.DEVICE_TYPE, new byte[] {devType}));
        }
        return inData;
    }

    /**
     * assembleProductInfo
     *
     * @param inData            inData
     * @param productId         productId
     * @param extensionProdCode extensionProdCode
     * @return byte[]
     */
    public static byte[] assembleProductInfo(byte[] inData, String productId, String extensionProdCode) {
        // The product id and extension code are joined into one string before the size limit is
        // applied. The MLINK parser expects a 5-byte value to be 4 id bytes plus 1 sub id byte.
        if (productId != null && !productId.isEmpty()) {
            String fullProdId = productId + extensionProdCode;
            byte[] nameBytes;
            try {
                int inDataLen = inData.length;
                // Same size arithmetic as assemblePublishName.
                nameBytes = UniBleUtils.getStringMaxLenBytes(fullProdId.getBytes(StandardCharsets.UTF_8).length
                        > 15 ? 49 - inDataLen : 50 - inDataLen, fullProdId);
            } catch (UnsupportedEncodingException e) {
                nameBytes = "unknow".getBytes(StandardCharsets.UTF_8);
            }
            inData = UniBleUtils.jointByteArrays(inData,
                    assembleTerminator(assembleTLVData(UniBleDataType.PRODUCT_ID, nameBytes)));
        }
        return inData;
    }

    /**
     * assembleTLVData
     *
     * @param type   type
     * @param inData inData
     * @return byte[]
     */
    public static byte[] assembleTLVData(UniBleDataType type, byte[] inData) {
        // Empty or null input produces an empty array, so the caller appends nothing.
        if (inData == null || inData.length == 0) {
            return new byte[0];
        }
        int outDataLen = inData.length + 1;
        byte[] outData = new byte[outDataLen];

        int length = inData.length;
        // Only DEVICE_NAME may exceed the 4-bit length; its length nibble is set to 0, and
        // assembleTerminator later appends the 0x00 the parser scans for.
        if (type == UniBleDataType.DEVICE_NAME && length > 15) {
            Log.i(TAG, "name length is oversize, set length value to 0 and use terminator");
            length = 0;
        }
        // The header byte is ordinal << 4 | length. For example, a type with ordinal 2 and a
        // 3-byte value gives 0x23.
        outData[0] = (byte) (outData[0] | (byte) (length & 0x0F));
        outData[0] = (byte) (outData[0] | (byte) ((type.ordinal() << 4) & 0xF0));
        System.arraycopy(inData, 0, outData, 1, inData.length);
        return outData;
    }

    /**
     * Appends a single 0x00 only when the whole TLV exceeds 16 bytes, which means the value
     * exceeded 15 bytes and its length nibble was zeroed. Shorter entries come back unchanged.
     */
    private static byte[] assembleTerminator(byte[] inData) {
        if (inData == null || inData.length == 0) {
            return new byte[0];
        }
        if (inData.length <= 16) {
            Log.e(TAG, "name length is not oversize, do not add terminator");
            return inData;
        }
        byte[] noCaseStrTLV = inData;
        byte[] outData = new byte[noCaseStrTLV.length + 1];
        System.arraycopy(noCaseStrTLV, 0, outData, 0, noCaseStrTLV.length);
        byte[] data = new byte[] {0};
        System.arraycopy(data, 0, outData, noCaseStrTLV.length, 1);
        Log.i(TAG, "name data len before=" + inData.length + ", after=" + outData.length);
        return outData;
    }

    /**
     * check publish info
     *
     * @param publishInfo publish info
     * @return true if info is valid
     */
    public static boolean checkPublishInfo(PublishInfo publishInfo) {
        // Valid only when the info, its exchange medium and its capability are all non-null.
        if (publishInfo == null) {
            return false;
        }
        if (publishInfo.getExchangeMedium() == null) {
            return false;
        }
        if (publishInfo.getCapability() == null) {
            return false;
        }
        return true;
    }

    /**
     * check subscribe info
     *
     * @param subscribeInfo subscribe info
     * @return return true if info is valid
     */
    public static boolean checkSubscribeInfo(SubscribeInfo subscribeInfo) {
        // Same three null checks as checkPublishInfo.
        if (subscribeInfo == null) {
            return false;
        }
        if (subscribeInfo.getExchangeMedium() == null) {
            return false;
        }
        if (subscribeInfo.getCapability() == null) {
            return false;
        }
        return true;
    }

    /**
     * filter custom data
     *
     * @param info              DeviceInfo
     * @param subscribeInfoList subscribeInfoList
     * @return DeviceInfo
     */
    public static DeviceInfo filterCustData(DeviceInfo info, List<SubscribeInfo> subscribeInfoList) {
        // Works on a clone, so info keeps its full custom-data map. A null map returns the clone
        // without changes.
        DeviceInfo filteredInfo = info.clone();
        if (null == info.getCustDataMap()) {
            return filteredInfo;
        }
        // The set collapses subscriptions that share a capability, and only map entries whose
        // capability appears in some subscription are kept.
        Set<Capability> capSet = new HashSet<>();
        for (SubscribeInfo subscribeInfo : subscribeInfoList) {
            capSet.add(subscribeInfo.getCapability());
        }

        Map<Capability, byte[]> map = new HashMap<>();
        for (Capability capability : capSet) {
            if (info.getCustDataMap().containsKey(capability)) {
                map.put(capability, info.getCustDataMap().get(capability));
            }
        }
        filteredInfo.setCustDataMap(map);
        return filteredInfo;
    }

    /**
     * Hex of the same service-plus-manufacturer bytes that getDistributedDeviceInfo parses, so
     * records with identical payloads give identical keys.
     */
    public static String generateRecvMessageKey(ScanRecord scanRecord) {
        byte[] serviceData = scanRecord.getServiceData(UniBleConstants.PARCEL_UUID_CLOSERANGE);
        byte[] manufacturerData = getManufacturerData(scanRecord);
        byte[] scanRecordData = UniBleUtils.jointByteArrays(serviceData, manufacturerData);
        return UniBleUtils.bytesToHexString(scanRecordData);
    }

    /**
     * 获取有无业务信息的大小包业务filed
     *
     * @param isHasBussiness whether the connect bit is set in the extension byte
     * @param isConnectable  是否可连接的
     * @return business bytes
     */
    public static byte[] getBussinessBytes(boolean isHasBussiness, boolean isConnectable) {
        // Byte 0 is DISTRIBUTED_BUSINESS (5), and byte 1 starts as 0x10.
        byte[] ret = new byte[] {0, BIT_CUST_DATA_TYPE};
        ret[BUSSINESS_BASE_POS] = (byte) DISTRIBUTED_BUSINESS;
        if (isHasBussiness) {
            // With business set, byte 1 becomes 0x90, and it becomes 0x91 when connectable. That
            // connect bit is the one isCon reads back.
            ret[BUSSINESS_EXTENSION_POS] = (byte) (0x10 | BIT_CON);
            if (isConnectable) {
                ret[BUSSINESS_EXTENSION_POS] = (byte) (ret[BUSSINESS_EXTENSION_POS] | BIT_WAKE_UP);
            }
        }
        return ret;
    }

    /**
     * getDeviceInfoFromBleExtendValue
     *
     * @param value value
     * @param build DeviceInfo.Builder
     * @return DeviceInfo
     */
    public static Optional<DeviceInfo> getDeviceInfoFromBleExtendValue(byte[] value, DeviceInfo.Builder build) {
        // Fills the caller's builder in place, so fields set before a failing entry stay on that
        // builder even when the result is empty.
        DeviceInfo.Builder builder = build;
        int offset = 0;
        int len;
        while (offset < value.length) {
            len = parseBleNearExtendValue(offset, value, builder);
            offset = len;
            // -1 from the field parser means an invalid length, an unknown type or an out-of-range
            // read, and the whole parse is abandoned.
            if (len == -1) {
                Log.e(TAG, "parseBleNearExtendValue error return null");
                return Optional.empty();
            }
        }
        return Optional.of(build.build());
    }

    /**
     * getDeviceInfoFromExtendValue
     *
     * @param value value
     * @param build DeviceInfo.Builder
     * @return DeviceInfo
     */
    public static Optional<DeviceInfo> getDeviceInfoFromExtendValue(byte[] value, DeviceInfo.Builder build) {
        // Same loop as getDeviceInfoFromBleExtendValue, but each field is decoded by
        // parseExtendValue.
        DeviceInfo.Builder builder = build;
        int offset = 0;
        int len;
        while (offset < value.length) {
            len = parseExtendValue(offset, value, builder);
            offset = len;
            if (len == -1) {
                Log.e(TAG, "parseExtendValue error return null");
                return Optional.empty();
            }
        }
        return Optional.of(build.build());
    }

    /**
     * 获取广播里的用户信息
     *
     * @param scanRecord 广播信息
     * @return device info parsed from the broadcast
     */
    public static Optional<DeviceInfo> getDistributedDeviceInfo(ScanRecord scanRecord) {
        // Service data and manufacturer data are joined so the offsets in the distributed layout
        // span both.
        byte[] serviceData = scanRecord.getServiceData(UniBleConstants.PARCEL_UUID_CLOSERANGE);
        byte[] manufacturerData = getManufacturerData(scanRecord);
        byte[] scanRecordData = UniBleUtils.jointByteArrays(serviceData, manufacturerData);
        return getDeviceInfoFromReceiveData(scanRecordData);
    }

    /**
     * 获取扫描过滤的byte[]
     *
     * @param isNewSdk sdk版本
     * @return filter data
     */
    public static byte[] getFilterData(int isNewSdk) {
        byte[] ret = new byte[DISTUIBUTED_LEN_FILTER];
        for (int i = 0; i < DISTUIBUTED_LEN_FILTER; i++) {
            ret[i] = 0x00;
        }
        // 0、 1、 2为特征filed
        ret[BUSSINESS_BASE_POS + 1] = (byte) DISTRIBUTED_BUSINESS;
        // Offsets 1 and 2 carry the business field. Byte 2 is 0x11, or 0x91 when isNewSdk is
        // nonzero, adding the connect bit.
        ret[BUSSINESS_EXTENSION_POS + 1] = (byte) 0x11;
        if (isNewSdk != 0) {
            ret[BUSSINESS_EXTENSION_POS + 1] = (byte) (0x11 | BIT_CON);
        }

        // The local account hash goes in only when checkBytes accepts it; otherwise bytes 3-4 stay
        // 0.
        byte[] userHashBytes = UniBleUtils.getShortUserIdHashBytes();
        if (UniBleUtils.checkBytes(userHashBytes)) {
            System.arraycopy(userHashBytes, 0, ret, POS_USER_ID_HASH, LEN_USER_ID_HASH);
        }
        //能力区全部可发现
        ret[POS_CAPABLITY] = (byte) 0xFF;
        ret[POS_CAPABLITY_EXTENSION] = (byte) 0xFF;
        return ret;
    }

    /**
     * 获取扫描过滤的byte[]
     *
     * @param hasUserIdHash when false, the wake-up bit is matched as well
     * @param isSameAccount when not -1, the connect bit is matched as well
     * @param isNewSdk      whether the user id hash bytes are matched
     * @param capability    Capability
     * @return filter mask
     */
    public static byte[] getFilterMask(boolean hasUserIdHash, int isSameAccount, boolean isNewSdk,
                                       Capability capability) {
        // Mask for getFilterData, using the same offsets: only bits set here constrain a match.
        byte[] ret = new byte[DISTUIBUTED_LEN_FILTER];
        for (int i = 0; i < DISTUIBUTED_LEN_FILTER; i++) {
            ret[i] = 0x00;
        }

        // The business byte must match exactly.
        ret[BUSSINESS_BASE_POS + 1] = (byte) 0xFF;

        ret[BUSSINESS_EXTENSION_POS + 1] = (byte) BIT_CUST_DATA_TYPE;
        // Bit 0x10 is always constrained. Bit 0x01 is added when hasUserIdHash is false, and with
        // data byte 0x11 this requires the wake-up bit to be set.
        if (!hasUserIdHash) {
            ret[BUSSINESS_EXTENSION_POS + 1] = (byte) (BIT_CUST_DATA_TYPE | BIT_WAKE_UP);
        }
        // Any value other than -1 also constrains the connect bit 0x80.
        if (isSameAccount != -1) {
            ret[BUSSINESS_EXTENSION_POS + 1] = (byte) (ret[BUSSINESS_EXTENSION_POS + 1] | BIT_CON);
        }

        // Only then must the advertised account hash equal the local hash placed in the filter
        // data.
        if (isNewSdk) {
            ret[POS_USER_ID_HASH] = (byte) 0xFF;
            ret[POS_USER_ID_HASH + 1] = (byte) 0xFF;
        }

        //能力区按位过滤
        byte capabilityBit = (byte) (1 << capability.ordinal());
        // A single bit at offset 5 selects one capability; for example, ordinal 2 gives 0x04.
        // Against the 0xFF filter data, this requires that capability bit to be set.
        ret[POS_CAPABLITY - VERSION_POS] = capabilityBit;
        return ret;
    }

    /**
     * 获取magicLink方案的过滤条件（byte[]）
     *
     * @return filter data
     */
    public static byte[] getMLinkFilterData() {
        // Two bytes: header 0x00 at index 0 and advertisement type 0x81 at index 1.
        byte[] ret = new byte[LEN_USER_ID_HASH];
        for (int i = 0; i < LEN_USER_ID_HASH; i++) {
            ret[i] = 0x00;
        }
        ret[MLINK_POS_HEADER] = MLINK_HEADER;
        ret[MLINK_POS_ADV_TYPE] = MLINK_ADV_TYPE_PUBLISH;
        return ret;
    }

    /**
     * 获取magiclink扫描过滤的byte[]
     *
     * @param hasUserIdHash 是否 包含用户账号
     * @param isSameAccount 是否相同账号
     * @param isNewSdk      SDK版本
     * @param capability    Capability
     * @return filter mask
     */
    public static byte[] getMLinkFilterMask(boolean hasUserIdHash, int isSameAccount, boolean isNewSdk,
                                            Capability capability) {
        byte[] mask = new byte[LEN_USER_ID_HASH];
        for (int i = 0; i < LEN_USER_ID_HASH; i++) {
            mask[i] = 0x00;
        }
        // Bits 1 to 4 of the header byte and the full advertisement-type byte are constrained. The
        // four parameters do not affect the result.
        mask[MLINK_POS_HEADER] = (byte) 0x1E;
        mask[MLINK_POS_ADV_TYPE] = (byte) 0xFF;
        return mask;
    }

    /**
     * 获取靠近发现的filter byte[]
     *
     * @return 靠近发现的filter byte[]
     */
    public static byte[] getMLinkNearFilterData() {
        byte[] ret = new byte[LEN_USER_ID_HASH];
        for (int i = 0; i < LEN_USER_ID_HASH; i++) {
            ret[i] = 0x00;
        }
        // Header 0x01 and advertisement type 0x01 for near discovery.
        ret[MLINK_POS_HEADER] = MLINK_NEAR_HEADER;
        ret[MLINK_POS_ADV_TYPE] = MLINK_NEAR_ADV_TYPE_PUBLISH;
        return ret;
    }

    /**
     * 获取广播里的用户信息
     *
     * @param scanRecord 广播信息
     * @return device info parsed from the broadcast
     */
    public static Optional<DeviceInfo> getMagicLinkDeviceInfo(ScanRecord scanRecord) {
        // Uses a different service UUID from the distributed path and parses the result with the
        // MLINK layout.
        byte[] serviceData = scanRecord.getServiceData(UniBleConstants.HONOR_PARCEL_UUID_CLOSERANGE);
        byte[] manufacturerData = getManufacturerData(scanRecord);
        byte[] scanRecordData = UniBleUtils.jointByteArrays(serviceData, manufacturerData);
        return getDeviceInfoFromReceiveData(scanRecordData, true);
    }

    /**
     * getMagicLinkNearDeviceInfo
     *
     * @param scanRecord ScanRecord
     * @param device     BluetoothDevice
     * @return DeviceInfo
     */
    public static Optional<DeviceInfo> getMagicLinkNearDeviceInfo(ScanRecord scanRecord,
                                                                  BluetoothDevice device) {
        byte[] serviceData = scanRecord.getServiceData(UniBleConstants.HONOR_PARCEL_UUID_CLOSERANGE);
        // At least 3 bytes are required, because the first three are skipped before field parsing.
        if (serviceData == null || serviceData.length < 3) {
            Log.e(TAG, "getMagicLinkNearDeviceInfo: service data is too short");
            return Optional.empty();
        }
        DeviceInfo.Builder builder = new DeviceInfo.Builder();
        // The scanned device's own address is recorded as an MLINK BLE connect address before any
        // field is parsed.
        builder.addConnectAddr(new ConnectAddr(ConnectType.MAGICLINK_BLE, device.getAddress()));
        return getDeviceInfoFromBleExtendValue(Arrays.copyOfRange(serviceData, 3,
                serviceData.length), builder);
    }

    /**
     * Returns the first non-empty manufacturer data among BleApi.VALID_ID_SET. If none is
     * non-empty, it returns whatever the last id queried gave, either null or an empty array.
     */
    private static byte[] getManufacturerData(ScanRecord scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        byte[] manufacturerData = null;
        for (Integer manufacturerId : BleApi.VALID_ID_SET) {
            byte[] manufacturerSpecificData = scanRecord.getManufacturerSpecificData(manufacturerId);
            manufacturerData = manufacturerSpecificData;
            if (manufacturerSpecificData != null) {
                manufacturerData = manufacturerSpecificData;
                if (manufacturerSpecificData.length > 0) {
                    return manufacturerSpecificData;
                }
            }
        }
        return manufacturerData;
    }

    /**
     * Returns the advertisement-type byte at index 1, or -1 when the service data is missing or
     * shorter than 3 bytes.
     */
    public static byte getMsgType(ScanRecord scanRecord) {
        byte[] serviceData = scanRecord.getServiceData(UniBleConstants.HONOR_PARCEL_UUID_CLOSERANGE);
        if (serviceData == null || serviceData.length < MLINK_POS_ADV_TYPE + 2) {
            return (byte) -1;
        }
        return serviceData[MLINK_POS_ADV_TYPE];
    }

    /**
     * 获取靠近发现的filter byte[]
     *
     * @return 靠近发现的filter byte[]
     */
    public static byte[] getNDFilterData() {
        Log.e(TAG, "getNDFilterData");
        // Two bytes with NEAR_DISCOVERY_BUSINESS (1) at index 1.
        byte[] ret = new byte[NEAR_DISCOVERY_LEN_FILTER];
        for (int i = 0; i < NEAR_DISCOVERY_LEN_FILTER; i++) {
            ret[i] = 0x00;
        }
        ret[1] = (byte) NEAR_DISCOVERY_BUSINESS;
        return ret;
    }

    /**
     * 获取NearDiscover扫描过滤的byte[]
     *
     * @param isNewSdk SDK版本
     * @return filter mask
     */
    public static byte[] getNDFilterMask(boolean isNewSdk) {
        Log.d(TAG, "getNDFilterMask ");
        byte[] mask = new byte[NEAR_DISCOVERY_LEN_FILTER];
        for (int i = 0; i < NEAR_DISCOVERY_LEN_FILTER; i++) {
            mask[i] = 0x00;
        }
        // Only the new SDK constrains the business byte. Otherwise the mask is all zero and
        // constrains no bit.
        if (isNewSdk) {
            mask[1] = (byte) 0xFF;
        }
        return mask;
    }

    /**
     * get Denvice name addr discover byte
     *
     * @param scanRecord     scanRecord
     * @param bluetoothDevice bluetoothDevice
     * @return device info parsed from the broadcast
     */
    public static Optional<DeviceInfo> getNearDiscoveryDeviceInfo(ScanRecord scanRecord,
                                                                  BluetoothDevice bluetoothDevice) {
        // When the first service UUID is present, the result uses only the device's name, type and
        // hashed address, and no payload is parsed.
        byte[] serviceByte = scanRecord.getServiceData(UniBleConstants.ALI_PAY_PARCEL_UUID_CLOSERANGE);
        DeviceInfo.Builder builder = new DeviceInfo.Builder();
        if (serviceByte != null) {
            Log.e(TAG, "getNearDiscoveryDeviceInfo: is alipay uuid ");
            builder.setDeviceName(bluetoothDevice.getName());
            builder.setNearDiscoveryDeviceType(bluetoothDevice.getType());
            builder.setDeviceIdHash(UniBleUtils.shaEncrypt(bluetoothDevice.getAddress()));
            return Optional.of(builder.build());
        }
        serviceByte = scanRecord.getServiceData(UniBleConstants.PARCEL_UUID_CLOSERANGE);
        // The other service data must hold at least the 3 header bytes that precede the field
        // list.
        if (serviceByte == null || serviceByte.length < 3) {
            Log.e(TAG, "getNearDiscoveryDeviceInfo: service data is too short");
            return Optional.empty();
        }
        Log.e(TAG, "getNearDiscoveryDeviceInfo: serviceData is " + UniBleUtils.bytesToHexString(serviceByte));
        byte version = serviceByte[0];
        byte advType = serviceByte[1];
        byte protocolVersion = serviceByte[2];

        builder.setDeviceName(bluetoothDevice.getName());
        builder.setNearDiscoveryDeviceType(bluetoothDevice.getType());
        // The device id hash is derived from the device's MAC address, not read from the payload.
        builder.setDeviceIdHash(UniBleUtils.shaEncrypt(bluetoothDevice.getAddress()));

        // Fields start after the 3 header bytes and are decoded as fixed-length entries by
        // parseExtendValue.
        byte[] extendValue = Arrays.copyOfRange(serviceByte, 3,
                serviceByte.length);
        Log.e(TAG, "getNearDiscoveryDeviceInfo: extendData is " + UniBleUtils.bytesToHexString(extendValue));
        return getDeviceInfoFromExtendValue(extendValue, builder);
    }

    /**
     * isCon
     *
     * @param scanRecord ScanRecord
     * @return true if device is con
     */
    public static boolean isCon(ScanRecord scanRecord) {
        // Reads bit 7 of service data byte 2, the business-extension byte. For example, 0x91 gives
        // true and 0x11 gives false; missing or short data gives false.
        boolean isCon = false;
        byte[] serviceData = scanRecord.getServiceData(UniBleConstants.PARCEL_UUID_CLOSERANGE);
        if (serviceData != null && serviceData.length >= POS_BUSSINESS_EXTENSION + 1) {
            byte businessExtension = serviceData[POS_BUSSINESS_EXTENSION - VERSION_POS];
            // Unsigned shift of the sign-extended byte leaves bit 7 as the lowest bit. For
            // example, 0x91 becomes 0x1FFFFFF, which is odd.
            isCon = (businessExtension >>> BIT_CON_POS) % 2 == 1;
        }
        return isCon;
    }

    /**
     * matchPublishInfo
     *
     * @param deviceInfo    DeviceInfo
     * @param publishInfo PublishInfo
     * @return true if matches
     */
    public static boolean matchPublishInfo(DeviceInfo deviceInfo, PublishInfo publishInfo) {
        Log.d(TAG, "matchPublishInfo: ");
        if (deviceInfo == null || publishInfo == null) {
            Log.e(TAG, "matchPublishInfo: input has null");
            return false;
        }
        // The remote device must advertise the capability being published.
        if (!deviceInfo.getCapabilityList().contains(publishInfo.getCapability())) {
            Log.d(TAG, "not match capability");
            return false;
        }
        // The account hash must be the literal "0000" or equal the local short hash.
        if (!("0000".equals(deviceInfo.getHwAccountHash())
                || deviceInfo.getHwAccountHash().equals(UniBleUtils.getShortUserIdHash()))) {
            Log.d(TAG, "not match account");
            return false;
        }

        return true;
    }

    /**
     * match subcribe info
     *
     * @param deviceInfo    DeviceInfo
     * @param subscribeInfo SubscribeInfo
     * @return true if matches
     */
    public static boolean matchSubcribeInfo(DeviceInfo deviceInfo, SubscribeInfo subscribeInfo) {
        Log.d(TAG, "matchSubcribeInfo: ");
        if (deviceInfo == null || subscribeInfo == null) {
            Log.e(TAG, "matchSubcribeInfo: input has null");
            return false;
        }
        // A missing capability, or a null list, is tolerated only for MLINK_ALL_STATUS
        // subscriptions.
        if (deviceInfo.getCapabilityList() == null
                || !deviceInfo.getCapabilityList().contains(subscribeInfo.getCapability())) {
            if (subscribeInfo.getCapability() == Capability.MLINK_ALL_STATUS) {
                Log.i(TAG, "magiclink all status");
            } else {
                Log.i(TAG, "not match capability");
                return false;
            }
        }
        // Only same-account subscriptions check the hash, and here "0000" gets no special
        // treatment.
        if (subscribeInfo.isSameAccount() && !deviceInfo.getHwAccountHash()
                .equals(UniBleUtils.getShortUserIdHash())) {
            Log.d(TAG, "not match account");
            return false;
        }
        return true;
    }

    /**
     * Decodes one field at offset and returns the offset of the next one. CUST_DATA consumes the
     * rest of the array, and -1 signals any decoding error.
     */
    private static int parseBleNearExtendValue(int offset, byte[] value, DeviceInfo.Builder builder) {
        int fieldLength = 0;
        try {
            // The type byte maps to a BleNearDiscoveryField. A type it rejects with
            // IllegalArgumentException ends up in the catch and yields -1.
            BleNearDiscoveryField setting = BleNearDiscoveryField.getTypeByByte(value[offset]);
            switch (setting) {
                case SUB_MODEL_ID:
                    fieldLength = setting.getLength();
                    // One value byte, stored as its decimal string; for example, 0x07 becomes "7".
                    byte[] subProdByte = new byte[] {value[offset + 1]};
                    builder.setSubProductId(String.valueOf(subProdByte[0]));
                    LogUtil.d(TAG, "getNearDiscoveryDeviceInfo: subProductId： " + String.valueOf(subProdByte[0]));
                    break;
                case MACRO_ADV_POWER:
                    LogUtil.d(TAG, "getNearDiscoveryDeviceInfo: type： " + setting);
                    fieldLength = setting.getLength();
                    builder.setMacroAdvPower(value[offset + 1]);
                    break;
                case NEW_MODEL_ID:
                    fieldLength = setting.getLength();
                    // Takes the field's fixed length after the type byte. If the array is shorter,
                    // copyOfRange pads with zeros instead of throwing.
                    byte[] newProdBytes = Arrays.copyOfRange(value, offset + 1, offset + fieldLength + 1);
                    builder.setProductId(new String(newProdBytes, StandardCharsets.UTF_8));
                    LogUtil.d(TAG, "getNearDiscoveryDeviceInfo: ProductId： " + new String(newProdBytes,
                            StandardCharsets.UTF_8));
                    break;
                case CUST_DATA:
                    LogUtil.d(TAG, "getNearDiscoveryDeviceInfo: type： " + setting);
                    // Custom data runs to the end of the array, so the returned offset equals
                    // value.length and the caller's loop ends.
                    byte[] data = Arrays.copyOfRange(value, offset + 1, value.length);
                    fieldLength = data.length;
                    int valueLength = 0;
                    // Each sub-entry is a type byte, a length byte and the value. The index
                    // advances by 2 + valueLength, and a type byte alone at the end throws on
                    // data[i + 1], giving -1.
                    for (int i = 0; i < data.length; i = i + 2 + valueLength) {
                        UniBleDataType settings = UniBleDataType.fromByte(data[i]);
                        switch (settings) {
                            case DEVICE_STATE:
                                valueLength = data[i + 1];
                                // A device state needs 1 to remaining bytes. A zero or overlong
                                // length aborts the whole parse.
                                if (valueLength <= 0 || valueLength > data.length - i - 2) {
                                    Log.e(TAG, "parseBleNearExtendValue invalid length " + valueLength);
                                    return -1;
                                }
                                byte[] deviceStateBytes = Arrays.copyOfRange(data, i + 2, i + 2 + valueLength);
                                builder.setDeviceSate(UniBleUtils.bytesToHexString(deviceStateBytes));
                                LogUtil.d(TAG, "getNearDiscoveryDeviceInfo: DEVICE_STATE" +
                                        String.valueOf(deviceStateBytes[0]));
                                break;
                            case DEVICE_IDENTITY:
                                valueLength = data[i + 1];
                                // Unlike the device state, an identity may have length 0.
                                if (valueLength < 0 || valueLength > data.length - i - 2) {
                                    Log.e(TAG, "parseBleNearExtendValue invalid length " + valueLength);
                                    return -1;
                                }
                                byte[] identityBytes = Arrays.copyOfRange(data, i + 2, i + 2 + valueLength);
                                builder.setDeviceIdentity(UniBleUtils.bytesToHexString(identityBytes));
                                LogUtil.d(TAG, "getNearDiscoveryDeviceInfo: DEVICE_IDENTITY " +
                                        UniBleUtils.bytesToHexString(identityBytes));
                                break;
                            default:
                                // Unknown sub-entries skip only their type and length bytes, so
                                // their value bytes are read as the next sub-entry.
                                valueLength = 0;
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
            // Types with no case keep fieldLength 0 and advance one byte.
            return offset + fieldLength + 1;
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            Log.e(TAG, "parseExtendValue index is  " + offset + " exception is " + e.getLocalizedMessage());
            return -1;
        }
    }

    /**
     * Every field has the fixed length given by its BleNearDiscoveryField. The result is the
     * offset past the type byte and that many value bytes, or -1 on error.
     */
    private static int parseExtendValue(int offset, byte[] value, DeviceInfo.Builder builder) {
        try {
            BleNearDiscoveryField setting = BleNearDiscoveryField.getTypeByByte(value[offset]);
            int length = setting.getLength();
            byte valueByte = -1;
            byte[] valueBytes = null;
            // One-byte fields are read as a single byte and longer fields as an array. A field of
            // length 0 gets an empty array.
            if (length == 1) {
                valueByte = value[offset + 1];
            } else {
                // Since offset + 1 never exceeds value.length here, a truncated last field is
                // padded with zeros. The returned offset then passes the end and the loop stops.
                valueBytes = Arrays.copyOfRange(value, offset + 1, offset + length + 1);
            }
            switch (setting) {
                case SUB_MODEL_ID:
                    builder.setSubModeId(valueByte);
                    break;
                case MACRO_ADV_POWER:
                    builder.setMacroAdvPower(valueByte);
                    break;
                case NEW_MODEL_ID:
                    builder.setNewModelId(valueBytes);
                    break;
                case CUST_DATA:
                    builder.setmCustData(valueBytes);
                    break;
                case I_CONNECT:
                    builder.setIconnect(valueByte);
                    break;
                case RSSI:
                    builder.setRssi(valueByte);
                    break;
                case MODEL_ID:
                    builder.setModelId(valueBytes);
                    break;
                case PAIRED_DEVICE_ID:
                    builder.setPairedDeviceId(valueBytes);
                    break;
                case CONNECTED_DEVICE_NUM:
                    builder.setConnectedDeviceNum(valueByte);
                    break;
                case PAIRED_DEVICE_NUM:
                    builder.setPairedDeviceNum(valueByte);
                    break;
                case MAX_CONNECT_NUM:
                    builder.setMaxConnectNum(valueByte);
                    break;
                case MAX_PAIRED_NUM:
                    builder.setMaxPairedNum(valueByte);
                    break;
                case DUAL_MODE_DEVICE_CODE:
                    builder.setDualModeDeviceCode(valueBytes);
                    break;
                case TOTAL_BATTERY:
                    builder.setTotalBattery(valueByte);
                    break;
                case LEFT_EAR_BATTERY:
                    builder.setLeftEarBattery(valueByte);
                    break;
                case RIGHT_EAR_BATTERY:
                    builder.setRightEarBattery(valueByte);
                    break;
                case CHARGING_BOX_POWER:
                    builder.setChargingBoxPower(valueByte);
                    break;
                case BLUETOOTH_BASIC_FEATURES:
                    builder.setBthBasicFeatures(valueByte);
                    break;
                case BROADCAST_SEQUENCE_NUM:
                    builder.setBroadCastSeqNum(valueByte);
                    break;
                case DEVICE_ICON:
                    builder.setDeviceIcon(valueBytes);
                    break;
                default:
                    break;
            }
            // Unhandled types are still skipped by their declared length.
            offset += length + 1;
            return offset;
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            Log.e(TAG, "parseExtendValue index is  " + offset + " exception is " + e.getLocalizedMessage());
            return -1;
        }
    }

    /**
     * Checks whether the device state reported in the extend data equals "FF".
     *
     * @param deviceInfo device info
     * @return true if the device state is "FF"; false if it differs or no extend info is present
     */
    public static boolean IsNeedReport(DeviceInfo deviceInfo) {
        // parseBleNearExtendValue stores DEVICE_STATE bytes as hex text and DEVICE_IDENTITY bytes
        // likewise.
        LogUtil.d(TAG, "getDeviceState: state" + deviceInfo.getDeviceState());
        // With neither value present the result is false, despite the log text.
        if (deviceInfo.getDeviceState() == null && deviceInfo.getDeviceIdentity() == null) {
            LogUtil.d(TAG, "no extend info, default need report");
            return false;
        }
        // Otherwise only a state equal to "FF" gives true. A null state with an identity present
        // gives false, because TextUtils.equals accepts null.
        return TextUtils.equals(deviceInfo.getDeviceState(), "FF");
    }
}
