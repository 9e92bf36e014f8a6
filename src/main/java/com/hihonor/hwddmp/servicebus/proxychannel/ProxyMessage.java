/*
 * Builds and reads the binary frames of a proxy channel, along with the JSON payloads used to set
 * a channel up. Each frame is an 8-byte header followed by a payload that may be encrypted. The
 * header holds a version/type byte, a status-flag byte, 16-bit source and destination ids, and a
 * client id. A sender builds a ProxyMessage and calls packMessage, which encrypts the payload when
 * a cipher is held. A receiver calls parseMessage, then decrypt if isEncrypted() is set, and then
 * one of the static unpack methods on getData() to fill an AppInfo. Both directions check ids
 * against ProxyChannelManager and switch to little-endian order for three connection types.
 */
package com.hihonor.hwddmp.servicebus.proxychannel;

import android.util.Base64;

import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.authmanager.message.AppInfo;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.ddmpdfx.HiTraceWrapper;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class ProxyMessage {
    private static final String TAG = "ProxyMessage";

    /**
     * Total header size: type byte, status byte, two 2-byte ids, then the client id bytes. The
     * payload always starts at this offset.
     */
    private static final int HEAD_LEN = 8;

    /**
     * The version sits in the high nibble of the first header byte and the MsgType ordinal in the
     * low nibble. For example, 0x12 is version 1 with type 2 (HANDSHAKE_ACK).
     */
    private static final int VERSION_SHIFT = 4;
    private static final int FOUR_BIT_MASK = 0x0f;
    private static final int VERSION = 0x01;
    private static final int USE_PRIORITY = 1;

    /**
     * Status-byte bits. ENCRYPTED is set whenever a cipher is present. The other two bits are
     * written and read only for HANDSHAKE frames.
     */
    private static final byte ENCRYPTED = 0b00000001;
    private static final byte AUTH_SERVER_SIDE = 0b00000010;
    private static final byte USE_BLE_CIPHER = 0b00000100;

    private static final String PEER_PACKAGE_NAME = "hihonor.magiclinksdk";

    /**
     * The ordinal goes on the wire in four bits, so the order of these constants is part of the
     * frame format. Appending is fine, but reordering breaks peers.
     */
    public enum MsgType {
        NORMAL,
        HANDSHAKE,
        HANDSHAKE_ACK,
        RESET,
        KEEPALIVE,
        KEEPALIVE_ACK,
        DFX_MESSAGE,
    }

    /**
     * Leaves all three status flags false. Only parseMessage sets them from a received status
     * byte.
     */
    public ProxyMessage(MsgType type, long srcId, long dstId, IAuthConnection cipher, byte[] data) {
        this.type = type;
        this.srcId = srcId;
        this.dstId = dstId;
        this.cipher = cipher;
        this.data = data;

        this.isEncrypted = false;
        this.isFromAuthServer = false;
        this.useBleCipher = false;
    }

    /**
     * Outgoing handshake constructor. The destination is -1 because a handshake is the only type
     * isDstIdValid requires to carry -1.
     */
    public ProxyMessage(long srcId, IAuthConnection cipher, byte[] data) {
        this(MsgType.HANDSHAKE, srcId, -1, cipher, data);
    }

    /**
     * Outgoing data constructor. completeSeq and sliceNum are kept only in the object; packMessage
     * does not serialize them.
     */
    public ProxyMessage(long srcId, long dstId, IAuthConnection cipher, byte[] data, long completeSeq,
                        int sliceNum) {
        this(MsgType.NORMAL, srcId, dstId, cipher, data);
        this.completeSeq = completeSeq;
        this.sliceNum = sliceNum;
    }

    /**
     * A HANDSHAKE must have dstId exactly -1. Every other type needs a destination that
     * ProxyChannelManager recognises as a channel id.
     */
    private boolean isDstIdValid() {
        ProxyChannelManager mProxyChannelManager = ProxyChannelManager.getInstance();
        if (type == MsgType.HANDSHAKE) {
            if (dstId != -1) {
                LogUtil.e(TAG, "invalid handshake message, " + this.toString());
                return false;
            }
        } else if (!mProxyChannelManager.isValidChannelId(dstId)) {
            LogUtil.e(TAG, "invalid message, destination ID error, " + this.toString());
            return false;
        }
        return true;
    }

    /**
     * RESET accepts either a known channel id or -1. DFX_MESSAGE skips the source check entirely.
     * All other types need a known source channel.
     */
    private boolean isSrcIdValid() {
        ProxyChannelManager mProxyChannelManager = ProxyChannelManager.getInstance();
        if (type == MsgType.RESET) {
            if (!mProxyChannelManager.isValidChannelId(srcId) && srcId != -1) {
                LogUtil.e(TAG, "invalid reset message, " + this.toString());
                return false;
            }
        } else {
            if (type == MsgType.DFX_MESSAGE) {
                return true;
            }
            if (!mProxyChannelManager.isValidChannelId(srcId)) {
                LogUtil.e(TAG, "invalid message, source ID error, " + this.toString());
                return false;
            }
        }
        return true;
    }

    /**
     * Checked before packing and after parsing. The null case logs without toString because
     * toString dereferences data and would throw.
     */
    private boolean isValid() {
        if (data == null) {
            LogUtil.e(TAG, "invalid message");
            return false;
        }
        if (data.length == 0) {
            LogUtil.e(TAG, "invalid message, " + this.toString());
            return false;
        }
        if (!isSrcIdValid() || !isDstIdValid()) {
            return false;
        }
        return true;
    }

    /**
     * Returns an empty array instead of null on any failure, so callers must check the length.
     * HAS_PRIORITY is always sent as true. NORMAL adds process and package details, AUTH adds only
     * the package name, and any other type sends just the base fields.
     */
    public static byte[] packHandshakeAckMsg(AppInfo appInfo) {
        if (appInfo == null) {
            return new byte[0];
        }

        AppInfo.AppType type = appInfo.getAppType();
        if (type == AppInfo.AppType.NOT_CARE) {
            LogUtil.e(TAG, "packHandshakeAckMsg: unsupported app type, " + type);
            return new byte[0];
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("IDENTITY", appInfo.getIdentity());
            jsonObject.put("DEVICE_ID", appInfo.getMyDeviceId());
            jsonObject.put("HAS_PRIORITY", true);

            if (type == AppInfo.AppType.NORMAL) {
                jsonObject.put("UID", appInfo.getMyUid());
                jsonObject.put("PID", appInfo.getMyPid());
                jsonObject.put("PKG_NAME", appInfo.getMyPkgName());
                jsonObject.put("IS_FOR_ST", appInfo.isForST());
            } else if (type == AppInfo.AppType.AUTH) {
                jsonObject.put("PKG_NAME", appInfo.getMyPkgName());
            }

            return jsonObject.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            LogUtil.e(TAG, "packHandshakeAckMsg: " + e.getMessage());
            return new byte[0];
        }
    }

    /**
     * The TYPE field carries the AppType ordinal, and unpackHandshakeMsg uses it to choose which
     * fields to read.
     */
    public static byte[] packHandshakeMsg(AppInfo appInfo) {
        if (appInfo == null) {
            return new byte[0];
        }

        // Created before the type check so that NORMAL handshakes can include its trace id. A
        // NORMAL app without a trace id fails with an empty array.
        HiTraceWrapper hiTraceWrapper = new HiTraceWrapper();
        AppInfo.AppType type = appInfo.getAppType();
        if (type == AppInfo.AppType.NOT_CARE) {
            LogUtil.e(TAG, "packHandshakeMsg: unsupported app type, " + type);
            return new byte[0];
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("TYPE", type.ordinal());
            jsonObject.put("IDENTITY", appInfo.getIdentity());
            jsonObject.put("DEVICE_ID", appInfo.getMyDeviceId());

            // Written from the sender's point of view. The receiver swaps these two fields into
            // its own peer and local bus names.
            jsonObject.put("SRC_BUS_NAME", appInfo.getMyBusName());
            jsonObject.put("DST_BUS_NAME", appInfo.getPeerBusName());

            jsonObject.put("HAS_PRIORITY", true);

            if (type == AppInfo.AppType.NORMAL) {
                if (appInfo.getSessionKey() == null) {
                    LogUtil.e(TAG, "packHandshakeMsg: get sessionKey error");
                    return new byte[0];
                }

                if (hiTraceWrapper.getTraceid() == null) {
                    LogUtil.e(TAG, "packHandshakeMsg: get traced error");
                    return new byte[0];
                }
                jsonObject.put("UID", appInfo.getMyUid());
                jsonObject.put("PID", appInfo.getMyPid());
                jsonObject.put("GROUP_ID", appInfo.getGroupId());
                jsonObject.put("PKG_NAME", appInfo.getMyPkgName());
                jsonObject.put("PKG_PEER_NAME", PEER_PACKAGE_NAME);
                jsonObject.put("SESSION_KEY",
                        Base64.encodeToString(appInfo.getSessionKey(), Base64.NO_WRAP));
                jsonObject.put("IS_FOR_ST", appInfo.isForST());
                jsonObject.put("SESSION_TYPE", appInfo.getSessionType());
                jsonObject.put("TRACE_ID",
                        Base64.encodeToString(hiTraceWrapper.getTraceid(), Base64.NO_WRAP));
            } else if (type == AppInfo.AppType.AUTH) {
                jsonObject.put("REQUEST_ID", appInfo.getRequestId());
                jsonObject.put("PKG_NAME", appInfo.getMyPkgName());
            } else {
                if (appInfo.getSessionKey() == null) {
                    LogUtil.e(TAG, "packHandshakeMsg: get sessionKey error");
                    return new byte[0];
                }

                jsonObject.put("SESSION_KEY",
                        Base64.encodeToString(appInfo.getSessionKey(), Base64.NO_WRAP));
            }

            return jsonObject.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            LogUtil.e(TAG, "packHandshakeMsg: " + e.getMessage());
            return new byte[0];
        }
    }

    /**
     * Carries the identity together with the error code. unpackIdentity reads it back and rejects
     * it unless the identity matches.
     */
    public static byte[] packIdentity(AppInfo appInfo) {

        if (appInfo == null) {
            return new byte[0];
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("IDENTITY", appInfo.getIdentity());
            jsonObject.put("ERR_CODE", appInfo.getErrCode());
            return jsonObject.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            LogUtil.e(TAG, "packIdentity: " + e.getMessage());
            return new byte[0];
        }
    }

    public static ProxyMessage parseMessage(byte[] data, IConnection connection) {
        if (data == null) {
            LogUtil.e(TAG, "parseMessage: invalid parm");
            return null;
        }

        // A frame must hold at least one payload byte beyond the header, so a header-only frame of
        // exactly 8 bytes is rejected.
        if (data.length <= HEAD_LEN) {
            LogUtil.e(TAG, "parseMessage: invalid message length, " + data.length);
            return null;
        }

        if (connection == null) {
            LogUtil.e(TAG, "parseMessage connection is null");
            return null;
        }


        // The byte order must match packMessage for the same connection type, or the two 16-bit
        // ids would be read byte-swapped.
        ByteBuffer headData = ByteBuffer.wrap(data, 0, data.length);
        if (connection.getType() == 134217728
                || connection.getType() == 117440512
                || connection.getType() == 100663296) {
            headData.order(ByteOrder.LITTLE_ENDIAN);
        }
        byte tmp = headData.get();

        int version = (tmp >>> VERSION_SHIFT) & FOUR_BIT_MASK;
        int type = tmp & FOUR_BIT_MASK;
        // The masked type is 0..15, and only values below the number of MsgType constants (7) are
        // accepted. For example, a low nibble of 9 is rejected.
        if (version != VERSION || type < 0 || type >= MsgType.values().length) {
            LogUtil.e(TAG, "parseMessage: unsupported message, version: " + version
                    + ", type: " + type);
            return null;
        }

        byte status = headData.get();
        // ids travel as 16-bit values; every id except -1 is shifted by 2^32
        long srcId = headData.getShort();
        if (srcId != -1) {
            srcId += 4294967296L;
        }
        // For example, an id of 0x100000005 is packed as short 5 and restored here as 5 + 2^32.
        // Bytes 6 and 7 of the header are not read; the payload is taken from byte 8.
        long dstId = headData.getShort();
        if (dstId != -1) {
            dstId += 4294967296L;
        }
        byte[] realData = new byte[data.length - HEAD_LEN];
        System.arraycopy(data, HEAD_LEN, realData, 0, data.length - HEAD_LEN);

        // The message is built with no cipher. The payload is still in wire form until decrypt is
        // called with the connection's cipher.
        ProxyMessage message = new ProxyMessage(MsgType.values()[type], srcId, dstId, null, realData);
        if (!message.isValid()) {
            return null;
        }

        // Flags are applied only after validation. The server-side and BLE bits are kept only for
        // encrypted HANDSHAKE frames and stay false otherwise.
        message.isEncrypted = ((status & ENCRYPTED) != 0);
        if (message.type == MsgType.HANDSHAKE) {
            if (message.isEncrypted) {
                message.isFromAuthServer = ((status & AUTH_SERVER_SIDE) != 0);
                message.useBleCipher = ((status & USE_BLE_CIPHER) != 0);
            }
        }

        return message;
    }

    /**
     * Returns the value of the lowercase "errcode" key, or 0 when that key is absent. Returns -1
     * on null input or unparsable JSON. appInfo is only null-checked.
     */
    public static int unpackErrCode(byte[] data, AppInfo appInfo) {
        if (data == null || appInfo == null) {
            return -1;
        }
        try {
            String info = new String(data, StandardCharsets.UTF_8);
            JSONObject jsonObject = new JSONObject(info);
            int errorCode = jsonObject.optInt("errcode", 0);
            LogUtil.i(TAG, "unpackErrCode: " + errorCode);
            return errorCode;
        } catch (JSONException e) {
            LogUtil.e(TAG, "unpackIdentity: " + e.getMessage());
            return -1;
        }
    }

    /**
     * Fills appInfo from the peer's acknowledgement. It returns 0 on success and -1 on null input,
     * a NOT_CARE type, missing required keys, or an IDENTITY different from the one we sent.
     */
    public static int unpackHandshakeAckMsg(byte[] data, AppInfo appInfo) {
        if (data == null || appInfo == null) {
            return -1;
        }

        AppInfo.AppType type = appInfo.getAppType();
        if (type == AppInfo.AppType.NOT_CARE) {
            LogUtil.e(TAG, "unpackHandshakeAckMsg: unsupported app type, " + type);
            return -1;
        }

        try {
            String info = new String(data, StandardCharsets.UTF_8);
            JSONObject jsonObject = new JSONObject(info);

            String identity = jsonObject.getString("IDENTITY");
            if (!identity.equals(appInfo.getIdentity())) {
                LogUtil.e(TAG, "unpackHandshakeAckMsg: identity not match");
                return -1;
            }
            appInfo.setPeerDeviceId(jsonObject.getString("DEVICE_ID"));
            // Priority is accepted as either boolean true or the integer 1 (USE_PRIORITY). Any
            // other value or a missing key clears it.
            if (jsonObject.optBoolean("HAS_PRIORITY", false) || jsonObject.optInt("HAS_PRIORITY", 0) == USE_PRIORITY) {
                appInfo.setPriority(true);
            } else {
                appInfo.setPriority(false);
            }

            // Which keys are required follows the local AppType, not anything sent by the peer. A
            // missing UID, PID or PKG_NAME for NORMAL aborts with -1 after the earlier setters
            // have already run.
            if (type == AppInfo.AppType.NORMAL) {
                appInfo.setPeerUid(jsonObject.getInt("UID"));
                appInfo.setPeerPid(jsonObject.getInt("PID"));
                appInfo.setPeerPkgName(jsonObject.getString("PKG_NAME"));
                appInfo.setIsForST(jsonObject.optBoolean("IS_FOR_ST", false));
            } else if (type == AppInfo.AppType.AUTH) {
                appInfo.setPeerPkgName(jsonObject.getString("PKG_NAME"));
            }

            return 0;
        } catch (JSONException e) {
            LogUtil.e(TAG, "unpackHandshakeAckMsg: " + e.getMessage());
            return -1;
        }
    }

    /**
     * Fills a fresh AppInfo from a peer's handshake, taking the app type from the TYPE field.
     * Setters run in order, so a missing key part-way through leaves appInfo partly written before
     * -1 is returned.
     */
    public static int unpackHandshakeMsg(byte[] data, AppInfo appInfo) {
        if (data == null || appInfo == null) {
            return -1;
        }

        try {
            String info = new String(data, StandardCharsets.UTF_8);
            JSONObject jsonObject = new JSONObject(info);

            int type = jsonObject.getInt("TYPE");
            // Accepts only ordinals strictly above NOT_CARE and up to INNER, so values outside
            // that range cannot index AppType.values().
            if (type <= AppInfo.AppType.NOT_CARE.ordinal() || type > AppInfo.AppType.INNER.ordinal()) {
                LogUtil.e(TAG, "unpackHandshakeMsg: unsupported app type, " + type);
                return -1;
            }

            AppInfo.AppType appType = AppInfo.AppType.values()[type];
            appInfo.setAppType(appType);
            appInfo.setIdentity(jsonObject.getString("IDENTITY"));
            appInfo.setPeerDeviceId(jsonObject.getString("DEVICE_ID"));
            // The peer's source bus becomes our peer bus, and its destination bus becomes ours.
            // This mirrors packHandshakeMsg.
            appInfo.setPeerBusName(jsonObject.getString("SRC_BUS_NAME"));
            appInfo.setMyBusName(jsonObject.getString("DST_BUS_NAME"));
            appInfo.setPriority(jsonObject.optBoolean("HAS_PRIORITY", false));

            if (appType == AppInfo.AppType.NORMAL) {
                appInfo.setPeerUid(jsonObject.getInt("UID"));
                appInfo.setPeerPid(jsonObject.getInt("PID"));
                appInfo.setGroupId(jsonObject.getString("GROUP_ID"));
                appInfo.setPeerPkgName(jsonObject.getString("PKG_NAME"));
                appInfo.setSessionKey(Base64.decode(jsonObject.getString("SESSION_KEY"),
                        Base64.NO_WRAP));
                boolean isForST = jsonObject.optBoolean("IS_FOR_ST", false);
                int sessionType = jsonObject.optInt("SESSION_TYPE", -1);
                appInfo.setIsForST(isForST);
                appInfo.setSessionType(sessionType);
                // optString yields an empty string when TRACE_ID is absent. The decoded bytes seed
                // a HiTraceWrapper whose trace is started on this side.
                String traceid = jsonObject.optString("TRACE_ID");
                HiTraceWrapper hiTraceWrapper = new HiTraceWrapper(Base64.decode(traceid, Base64.NO_WRAP));
                hiTraceWrapper.startTrace();
            } else if (appType == AppInfo.AppType.AUTH) {
                appInfo.setRequestId(jsonObject.getString("REQUEST_ID"));
                appInfo.setPeerPkgName(jsonObject.getString("PKG_NAME"));
            } else {
                appInfo.setSessionKey(Base64.decode(jsonObject.getString("SESSION_KEY"),
                        Base64.NO_WRAP));
            }

            return 0;
        } catch (JSONException e) {
            LogUtil.e(TAG, "unpackHandshakeMsg: " + e.getMessage());
            return -1;
        }
    }

    /**
     * Returns 0 and stores ERR_CODE (0 if absent) only when IDENTITY matches the identity already
     * held in appInfo. Otherwise it returns -1.
     */
    public static int unpackIdentity(byte[] data, AppInfo appInfo) {
        if (data == null || appInfo == null) {
            return -1;
        }

        try {
            String info = new String(data, StandardCharsets.UTF_8);
            JSONObject jsonObject = new JSONObject(info);

            String identity = jsonObject.getString("IDENTITY");
            if (!appInfo.getIdentity().equals(identity)) {
                LogUtil.e(TAG, "unpackIdentity: identity error");
                return -1;
            }
            appInfo.setErrCode(jsonObject.optInt("ERR_CODE"));
            return 0;
        } catch (JSONException e) {
            LogUtil.e(TAG, "unpackIdentity: " + e.getMessage());
            return -1;
        }
    }

    /**
     * The cipher is stored even when it is null. data is replaced only on success, so after -1 the
     * payload is still in its received form.
     */
    public int decrypt(IAuthConnection cipher) {
        this.cipher = cipher;
        if (this.cipher == null) {
            LogUtil.e(TAG, "decrypt: invalid cipher");
            return -1;
        }
        if (data == null) {
            LogUtil.e(TAG, "decrypt: invalid data");
            return -1;
        }
        byte[] decryptData = this.cipher.decrypt(data, 0, data.length);
        if (decryptData == null) {
            LogUtil.e(TAG, "decrypt fail");
            return -1;
        }
        data = decryptData;
        return 0;
    }

    public long getCompleteSeq() {
        return completeSeq;
    }

    public byte[] getData() {
        return data;
    }

    public long getDstId() {
        return dstId;
    }

    public MsgType getMsgType() {
        return type;
    }

    public int getSliceNum() {
        return sliceNum;
    }

    public long getSrcId() {
        return srcId;
    }

    public boolean isEncrypted() {
        return isEncrypted;
    }

    public boolean isFromAuthServer() {
        if (!isEncrypted) {
            return false;
        }
        return isFromAuthServer;
    }

    /**
     * Returns null if validation fails, the connection is null, or encryption fails. The returned
     * buffer is backed by an array of exactly HEAD_LEN plus the payload length.
     */
    public ByteBuffer packMessage(IConnection connection) {
        if (!isValid()) {
            return null;
        }
        if (connection == null) {
            return null;
        }
        byte[] encryptData = null;
        int dataLen = data.length;
        // With a cipher, the ciphertext length sets the frame size. Without one, the plain data is
        // framed unchanged.
        if (cipher != null) {
            encryptData = cipher.encrypt(data, 0, data.length);
            if (encryptData == null) {
                LogUtil.e(TAG, "packMessage: encryt failed");
                return null;
            }
            dataLen = encryptData.length;
        }
        ByteBuffer byteBuffer = ByteBuffer.allocate(HEAD_LEN + dataLen);
        if (connection.getType() == 134217728
                || connection.getType() == 117440512
                || connection.getType() == 100663296) {
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        // VERSION << 4 fills the high nibble. For example, a KEEPALIVE (ordinal 4) gives 0x14.
        byteBuffer.put((byte) ((VERSION << 4) | (type.ordinal() & FOUR_BIT_MASK)));

        byte status = 0;
        if (cipher != null) {
            status = ENCRYPTED;
            if (type == MsgType.HANDSHAKE) {
                if (cipher.isServerSide()) {
                    status = (byte) (status | AUTH_SERVER_SIDE);
                }

                // The USE_BLE_CIPHER bit is set only when the cipher reports type 3, and only on
                // HANDSHAKE frames.
                if (cipher.getCipherType() == 3) {
                    status = (byte) (status | USE_BLE_CIPHER);
                }
            }
        }

        byteBuffer.put(status);
        // The casts keep only the low 16 bits of each id. parseMessage adds 2^32 back to every id
        // except -1.
        byteBuffer.putShort((short) srcId);
        byteBuffer.putShort((short) dstId);
        byteBuffer.put(SystemUtils.getClientId());
        // The payload is copied straight into the backing array at offset HEAD_LEN. It does not go
        // through put, so the buffer's position is not moved past it.
        if (cipher != null) {
            System.arraycopy(encryptData, 0, byteBuffer.array(), HEAD_LEN, dataLen);
        } else {
            System.arraycopy(data, 0, byteBuffer.array(), HEAD_LEN, dataLen);
        }
        return byteBuffer;
    }

    /**
     * Changes this object in place and keeps the payload. A HANDSHAKE with source S and
     * destination -1 becomes a RESET with source -1 and destination S, which isSrcIdValid accepts
     * for RESET.
     */
    public ProxyMessage reverseToReset() {
        long tmp = srcId;
        srcId = dstId;
        dstId = tmp;
        type = MsgType.RESET;
        return this;
    }

    public void setCompleteSeq(long completeSeq) {
        this.completeSeq = completeSeq;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setSliceNum(int sliceNum) {
        this.sliceNum = sliceNum;
    }

    @Override
    public String toString() {
        // Dereferences data, so calling it while data is null throws.
        return "Message:{type:" + type +
                ";src:" + srcId +
                ";dst:" + dstId +
                ";dataLen:" + data.length +
                "}";
    }

    /**
     * Like isFromAuthServer, this returns false for unencrypted frames whatever the flag holds.
     */
    public boolean useBleCipher() {
        if (!isEncrypted) {
            return false;
        }

        return useBleCipher;
    }

    private MsgType type;
    private long srcId;
    private long dstId;
    private byte[] data;
    private IAuthConnection cipher;
    private boolean isEncrypted;
    private boolean isFromAuthServer;
    private boolean useBleCipher;
    /**
     * completeSeq and sliceNum are set only through the data constructor or setters, and are never
     * written to or read from the frame.
     */
    private long completeSeq;
    private int sliceNum;
}
