/*
 * Frames outgoing application data into link-layer packets and rebuilds incoming link-layer bytes
 * into application messages. Each frame is the byte A5, then a two-byte length counting the
 * control byte, any sequence byte and the payload, then the control byte. wrapRequestPacket writes
 * control 0 for a whole message, and 1, 2 and 3 followed by a sequence byte for the first, middle
 * and last slice; the parser treats any control with its low two bits clear as a whole message.
 * wrapRequestPacket needs init with a positive maxFrameSize first. parseResponsePacket keeps a
 * hex-string buffer between calls, so a frame cut across reads is finished later; reset drops it.
 */
package com.hihonor.hwddmp.connection.bluetooth.magiclink;

import com.hihonor.hwddmp.utils.HexUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

public class LinkLayerProtoImpl {
    private static final String TAG = "LinkLayerProtoImpl";

    private static final int Convert_RADIX_16 = 16;

    private static final int MAGICLINK_LINK_HEADER_LENGTH = 4;

    private static final int SOUTH_LINK_CONTROL_REQID_FSN_MASK = 0x7;

    private static final int SOUTH_LINK_CONTROL_REQID_MASK = 0xc;

    private static final int LINK_CONTROL_FSN_MASK = 0x3;

    private static final int LINK_HEADER_LENGTH = 4;

    private static final int LINK_SOF_LENGTH = 1;

    private static final int LINK_LEN_LENGTH = 2;

    private static final int LINK_CONTROL_LENGTH = 1;

    private static final int LINK_FSN_LENGTH = 1;

    private static final int LINK_REQID_LENGTH = 0;

    private static final int LINK_FRAME_RECEIVE_ALL = 3;

    /**
     * Collects, as hex, the payloads of slices with control 1 and 2 until a slice with control 3
     * completes the message.
     */
    private final StringBuilder appPacket = new StringBuilder();

    /**
     * Stays -1 until init; wrapRequestPacket refuses to frame while it is not positive.
     */
    private int maxFrameSize = -1;
    /**
     * Hex text of received bytes not yet consumed, two characters per byte, carried over between
     * calls to parseResponsePacket.
     */
    private String mV2DataContent;
    private int mV2TotalDataLen;
    /**
     * Bytes still missing to finish the pending frame; while a new read is shorter than this,
     * parsing is skipped.
     */
    private int mV2LeftDataLen;

    public LinkLayerProtoImpl() {
        mV2TotalDataLen = 0;
        mV2LeftDataLen = 0;
        mV2DataContent = "";
    }

    // positions in the parse helpers count hex characters, two per byte
    private int parsePacketControl(String data, int position) {
        // Skips SOF and the length field (six hex characters) to reach the control byte and keeps
        // only its low three bits. Returns -1 when fewer than four bytes remain, which ends the
        // parse loop.
        int startPosition = position + (LINK_SOF_LENGTH + LINK_LEN_LENGTH) * 2;
        int endPosition = startPosition + LINK_CONTROL_LENGTH * 2;
        if (data.length() < endPosition) {
            LogUtil.e(TAG, "parsePacketControl: invalid control, data = " + data);
            return -1;
        }
        String tag = data.substring(startPosition, endPosition);
        return Integer.parseInt(tag, 16) & 0x7;
    }

    private int parsePacketLen(String data, int position) {
        // The length field is the two bytes after SOF, read as an unsigned 16-bit number; e.g.
        // "A5000C..." gives 12.
        int startPosition = position + LINK_SOF_LENGTH * 2;
        int endPosition = startPosition + LINK_LEN_LENGTH * 2;
        if (data.length() < endPosition) {
            LogUtil.d(TAG, "parsePacketLen: invalid length, with data = " + data);
            return -1;
        }
        String lenStr = data.substring(startPosition, endPosition);
        return Integer.parseInt(lenStr, 16);
    }

    private int parsePacketReqId(String data, int position) {
        int startPosition = position + LINK_HEADER_LENGTH + LINK_SOF_LENGTH +
                LINK_LEN_LENGTH + LINK_CONTROL_LENGTH;
        if (data.length() < startPosition) {
            LogUtil.e(TAG, "parsePacketReqId: invalid reqId, data = " + data);
            return -1;
        }
        String flagStr = data.substring(startPosition, startPosition + LINK_REQID_LENGTH * 2);
        return Integer.parseInt(flagStr, 16);
    }

    private void unpackHavingSlice(int dataLength, byte[] requestData,
                                   ArrayList<byte[]> outputData) {
        LogUtil.i(TAG, "unpackHavingSlice: Enter.");
        // Each slice carries up to maxFrameSize minus five bytes of data: SOF, two length bytes,
        // control and sequence number. A negative result returns with outputData left empty.
        int framePayloadSize = maxFrameSize - MAGICLINK_LINK_HEADER_LENGTH -
                LINK_FSN_LENGTH - LINK_REQID_LENGTH;
        if (framePayloadSize < 0) {
            LogUtil.i(TAG, "unpackHavingSlice: Invalid maxFrameSize, value = " + maxFrameSize);
            return;
        }
        // E.g. maxFrameSize 20 and 40 bytes of data: 15 bytes per slice, and ceil(40 / 15) = 3
        // slices carrying 15, 15 and 10 bytes.
        int splitNum = (int) Math.ceil(dataLength / (double) framePayloadSize);
        for (int i = 0; i < splitNum; i++) {
            byte hC00;
            int currentFramePayloadSize = framePayloadSize;
            // The last slice takes what remains: 40 - 2 * 15 = 10 in the example.
            if (i == splitNum - 1) {
                currentFramePayloadSize = dataLength - i * framePayloadSize;
            }

            ByteBuffer byteBuffer = ByteBuffer.allocate(
                    MAGICLINK_LINK_HEADER_LENGTH +
                            LINK_FSN_LENGTH + LINK_REQID_LENGTH + currentFramePayloadSize);
            // sof
            byteBuffer.put((byte) 0xA5);
            // len
            currentFramePayloadSize =
                    currentFramePayloadSize + LINK_CONTROL_LENGTH + LINK_FSN_LENGTH;
            // The size now includes the control and sequence bytes, so a 15-byte slice writes 17
            // into the length field.
            String linkLenHexStrTmp = HexUtils.int16ToHex(currentFramePayloadSize);
            byteBuffer.put(HexUtils.hexToBytes(linkLenHexStrTmp));
            // control
            if (i == 0) {
                // The receiver emits the joined message only when it sees control 3.
                hC00 = (byte) 0x01;
            } else if (i < splitNum - 1) {
                hC00 = (byte) 0x02;
            } else {
                hC00 = (byte) 0x03;
            }
            byteBuffer.put(hC00);
            // fsn
            byteBuffer.put((byte) i);
            // The copy end takes back the two bytes added above, so each slice copies exactly its
            // own payload starting at i * framePayloadSize.
            int rawStart = i * framePayloadSize;
            byteBuffer.put(Arrays.copyOfRange(requestData, rawStart,
                    currentFramePayloadSize - LINK_CONTROL_LENGTH -
                            LINK_FSN_LENGTH + rawStart));

            ((Buffer) byteBuffer).flip();
            outputData.add(byteBuffer.array());
        }
    }

    private void unpackNoSlice(int dataLength, byte[] requestData,
                               ArrayList<byte[]> outputData) {
        LogUtil.i(TAG, "unpackNoSlice: Enter.");
        // One frame is SOF, the two-byte length, control 0 and the data, so it is four bytes
        // longer than the data.
        ByteBuffer byteBuffer = ByteBuffer.allocate(MAGICLINK_LINK_HEADER_LENGTH +
                LINK_REQID_LENGTH + dataLength);
        // sof
        byteBuffer.put((byte) 0xA5);
        // len
        dataLength = dataLength + LINK_CONTROL_LENGTH;
        // The length field counts the control byte plus the data, so 10 bytes of data write 11.
        String linkLenHexStrTmp = HexUtils.int16ToHex(dataLength);
        byteBuffer.put(HexUtils.hexToBytes(linkLenHexStrTmp));
        // control
        byteBuffer.put((byte) 0x00);
        // data
        byteBuffer.put(requestData);

        ((Buffer) byteBuffer).flip();
        outputData.add(byteBuffer.array());
    }

    /**
     * Set the maximum frame size used when wrapping packets
     *
     * @param maxFrameSize maxFrameSize
     */
    public void init(int maxFrameSize) {
        this.maxFrameSize = maxFrameSize;
    }

    /**
     * Parse the data received from link layer
     *
     * @param data The received data from link layer
     * @return return the ArrayList of byte[] data
     */
    public synchronized ArrayList<byte[]> parseResponsePacket(byte[] data) {
        LogUtil.i(TAG, "parseResponsePacket: Enter");
        if (data == null || data.length <= 0) {
            LogUtil.i(TAG, "parseResponsePacket: invalid argument.");
            return null;
        }

        // New bytes are appended as hex after any leftover from earlier calls before parsing
        // starts.
        mV2DataContent = mV2DataContent + HexUtils.byteToHex(data);
        // A read shorter than the missing byte count is only buffered and the count reduced; e.g.
        // with 6 missing and 4 arriving, 2 remain and null is returned. Equal or longer reads go
        // on to parse.
        if (mV2LeftDataLen > data.length) {
            LogUtil.i(TAG, "parseResponsePacket: data len less than mV2LeftDataLen.");
            mV2LeftDataLen -= data.length;
            return null;
        }

        String resStr = mV2DataContent;
        ArrayList<byte[]> appData = new ArrayList<byte[]>();
        int end = resStr.length();

        int position = 0;
        // Ends through the control < 0 branch once fewer than four bytes remain, including
        // position == end, which keeps that short tail (empty when nothing is left) for the next
        // call.
        while (position <= end) {
            int controlFSNInfo = parsePacketControl(resStr, position);
            if (controlFSNInfo < 0) {
                mV2DataContent = resStr.substring(position);
                mV2TotalDataLen = 0;
                mV2LeftDataLen = 0;
                LogUtil.d(TAG, "parseResponsePacket: The left data len less then header length, " +
                        "position = " + position + ", data = " + mV2DataContent);
                return appData;
            } else if (!resStr.startsWith("A5", position)) {
                LogUtil.d(TAG, "parseResponsePacket: invalid packet header, " +
                        "position = " + position + ", data = " + mV2DataContent);
                reset();
                return null;
            }

            // Adds back the SOF and length bytes, giving the whole frame size in bytes, which is
            // doubled below for hex positions.
            int len = parsePacketLen(resStr, position) + LINK_SOF_LENGTH + LINK_LEN_LENGTH;
            LogUtil.i(TAG, new String[] {
                    "parseResponsePacket: control:" + controlFSNInfo + ", reqId:" +
                    ((controlFSNInfo & SOUTH_LINK_CONTROL_REQID_MASK) != 0 ?
                            parsePacketReqId(resStr, position) : -1
                    )
            });
            if ((controlFSNInfo & LINK_CONTROL_FSN_MASK) == 0) {
                LogUtil.i(TAG, "parseResponsePacket: controlFSNInfo is single package.");
                int start = position + LINK_HEADER_LENGTH + LINK_SOF_LENGTH + LINK_LEN_LENGTH +
                        LINK_CONTROL_LENGTH;
                int endPosition = position + len * 2;
                // For an incomplete frame, the code keeps it from its SOF and records how many
                // bytes are missing; e.g. a 20-byte frame with 12 buffered leaves 8. Messages
                // decoded earlier in this call are still returned.
                if (endPosition > end) {
                    mV2TotalDataLen = len;
                    resStr = resStr.substring(position);
                    mV2DataContent = resStr;
                    mV2LeftDataLen = mV2TotalDataLen - mV2DataContent.length() / 2;
                    return appData;
                }
                // start passes endPosition only when the length field is 0, and such a frame
                // resets everything.
                if (start <= endPosition) {
                    appData.add(HexUtils.hexToBytes(resStr.substring(start, endPosition)));
                } else {
                    LogUtil.d(TAG, "parseResponsePacket: invalid payload position, " +
                            "start = " + start + ", end = " + endPosition);
                    reset();
                    return null;
                }
            } else {
                LogUtil.i(TAG, "parseResponsePacket: controlFSNInfo is multi package.");
                // Slices also skip the sequence byte, so the payload starts ten hex characters in;
                // the sequence number is never read.
                int start = position + (LINK_SOF_LENGTH + LINK_LEN_LENGTH +
                        LINK_CONTROL_LENGTH + LINK_FSN_LENGTH) * 2;
                int endPosition = position + len * 2;
                if (endPosition > end) {
                    LogUtil.i(TAG, "parseResponsePacket: bufLen less than endPosition.");
                    mV2TotalDataLen = len;
                    resStr = resStr.substring(position);
                    mV2DataContent = resStr;
                    mV2LeftDataLen = mV2TotalDataLen - mV2DataContent.length() / 2;
                    return appData;
                } else {
                    // start passes endPosition when the length field is 0 or 1.
                    if (start <= endPosition) {
                        appPacket.append(resStr, start, endPosition);
                    } else {
                        LogUtil.d(TAG, "parseResponsePacket: invalid payload position, " +
                                "start = " + start + ", end = " + endPosition);
                        reset();
                        return null;
                    }
                    // Only control 3 closes a message: the hex gathered from all slices becomes
                    // one array, and the collector is cleared for the next message.
                    if (controlFSNInfo == LINK_FRAME_RECEIVE_ALL) {
                        appData.add(HexUtils.hexToBytes(appPacket.toString()));
                        appPacket.setLength(0);
                    }
                }
            }
            // Moves to the next frame in the same buffer, so one read can yield several messages.
            position = position + len * 2;
        }
        return appData;
    }

    /**
     * Clear the unprocessed data
     */
    public void reset() {
        // Also drops any partly received sliced message.
        appPacket.setLength(0);
        mV2DataContent = "";
        mV2LeftDataLen = 0;
        mV2TotalDataLen = 0;
    }

    /**
     * Encapsulates the data sent from the application layer and the link layer
     *
     * @param requestData The data sent from the application layer
     * @return return the ArrayList of byte[] data
     */
    public ArrayList<byte[]> wrapRequestPacket(byte[] requestData) {
        LogUtil.d(TAG, "wrapRequestPacket: Enter");

        if (requestData == null || requestData.length <= 0) {
            LogUtil.e(TAG, "wrapRequestPacket: invalid parameter.");
            return null;
        } else if (maxFrameSize <= 0) {
            LogUtil.e(TAG, "wrapRequestPacket: invalid maxFrameSize.");
            return null;
        }

        ArrayList<byte[]> output = new ArrayList<byte[]>();
        // An unsliced frame is four bytes plus the data, so data of up to maxFrameSize - 4 bytes
        // fits in one frame, and anything longer is sliced.
        if (requestData.length + MAGICLINK_LINK_HEADER_LENGTH > maxFrameSize) {
            unpackHavingSlice(requestData.length, requestData, output);
        } else {
            unpackNoSlice(requestData.length, requestData, output);
        }

        return output;
    }
}
