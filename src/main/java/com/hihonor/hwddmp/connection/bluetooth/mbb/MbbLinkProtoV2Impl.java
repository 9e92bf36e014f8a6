/*
 * Converts payloads to and from a link framing made of a 0x5A start byte, a two-byte length, a
 * control byte, an optional sequence byte, the data and a two-byte CRC. wrapRequestPacket either
 * emits one frame with control 0 or slices the data into numbered frames through
 * unpackHavingSlice, using the frame limit set by init. parseResponsePacket keeps received bytes
 * as a hex string across calls and walks it frame by frame, holding partial frames and partial
 * sliced messages until they are complete. reset clears all of this receive state.
 */
package com.hihonor.hwddmp.connection.bluetooth.mbb;

import com.hihonor.hwddmp.utils.HexUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Mbb link protocol implementation of V2
 *
 */
public class MbbLinkProtoV2Impl extends MbbLinkProtoManager {
    private static final String TAG = "MbbLinkProtoV2Impl";

    private static final int LINK_LEN_LENGTH = 2;

    private static final int LINK_SOP_LENGTH = 1;

    private static final int LINK_CONTROL_LENGTH = 1;

    /**
     * Size of the start, length and control bytes taken together.
     */
    private static final int LINK_HEADER_LENGTH = 4;

    private static final int LINK_FSN_LENGTH = 1;

    private static final int LINK_CRC_LENGTH = 2;

    /**
     * Control value that marks the last frame of a sliced message, which triggers delivery of the
     * reassembled payload.
     */
    private static final int LINK_FRAME_RECEIVE_ALL = 3;

    /**
     * Stays -1 until init runs, and wrapRequestPacket refuses to build frames while it is not
     * positive.
     */
    private int maxFrameSize = -1;

    private static final int LINK_CONTROL_FSN_MASK = 0x03;

    private static final int Convert_RADIX_16 = 16;

    /**
     * Full byte size, including the CRC, of the frame that was cut off at the end of the buffer.
     */
    private int mV2TotalDataLen = 0;

    /**
     * Bytes still missing for that cut-off frame; a response shorter than this is only buffered.
     */
    private int mV2LeftDataLen = 0;

    /**
     * Received bytes that have not yet been consumed, kept as hex text so it can be sliced by
     * character position.
     */
    private String mV2DataContent = "";

    /**
     * Hex payloads of the sliced frames received so far, concatenated until a frame with control 3
     * arrives.
     */
    private final StringBuilder appPacket = new StringBuilder();

    /**
     * Returns only the low two bits of the control byte, or -1 when the buffer ends before that
     * byte.
     */
    private int parsePacketControl(String hexSrc, int lastPosition) {
        // positions are in hex characters, two per byte
        int startPacketCtl = lastPosition + 2 * (LINK_SOP_LENGTH + LINK_LEN_LENGTH);
        int endPacketCtl =
                lastPosition + 2 * (LINK_SOP_LENGTH + LINK_LEN_LENGTH + LINK_CONTROL_LENGTH);

        if (hexSrc.length() < endPacketCtl) {
            return -1;
        }

        final int radix16 = 16;
        return Integer.parseInt(hexSrc.substring(startPacketCtl, endPacketCtl), radix16)
                & LINK_CONTROL_FSN_MASK;
    }

    /**
     * Reads the two-byte length field, which counts the control byte, the optional sequence byte
     * and the payload.
     */
    private int parsePacketLen(String hexSrc, int lastPosition) {
        int startPacketLen = lastPosition + 2 * LINK_SOP_LENGTH;
        int endPacketLen =
                lastPosition + 2 * (LINK_SOP_LENGTH + LINK_LEN_LENGTH);

        if (hexSrc.length() < endPacketLen) {
            LogUtil.d(TAG, "parsePacketLen invalid length is  " + hexSrc.length() + "pos is" + endPacketLen);
            return -1;
        }

        final int radix16 = 16;
        return Integer.parseInt(hexSrc.substring(startPacketLen, endPacketLen), radix16);
    }

    private void unpackHavingSlice(int len, byte[] src, final ArrayList<byte[]> next) {
        LogUtil.d(TAG, "unpackHavingSlice: max: " + this.maxFrameSize);
        // Each sliced frame spends seven bytes on framing, so with maxFrameSize 20 the payload per
        // frame is 13.
        int maxDataLength = this.maxFrameSize - LINK_SOP_LENGTH - LINK_LEN_LENGTH
                - LINK_CONTROL_LENGTH - LINK_FSN_LENGTH - LINK_CRC_LENGTH;

        if (maxDataLength < 0) {
            LogUtil.i(TAG, "unpackHavingSlice: Invalid maxFrameSize, value = " + this.maxFrameSize);
            return;
        }

        // For example, 30 bytes with 13 per frame gives 3 frames carrying 13, 13 and 4 bytes.
        // Slicing is only chosen when the data exceeds maxFrameSize minus 6, so this count is
        // always at least 2.
        int frameCount = (int) Math.ceil((double) len / maxDataLength);

        for (int f = 0; f < frameCount; ++f) {
            int dataLen;
            if (f == frameCount - 1) {
                dataLen = len - f * maxDataLength;
            } else {
                dataLen = maxDataLength;
            }

            // The CRC covers everything written before it: the start byte, length, control,
            // sequence byte and payload.
            int crcLen = dataLen + LINK_SOP_LENGTH + LINK_LEN_LENGTH + LINK_CONTROL_LENGTH + LINK_FSN_LENGTH;

            ByteBuffer request =
                    ByteBuffer.allocate(dataLen + LINK_HEADER_LENGTH + LINK_FSN_LENGTH + LINK_CRC_LENGTH);
            request.put((byte) 0x5A);
            // The length field counts the payload plus the control and sequence bytes, but not the
            // start byte or the CRC.
            String laneBuf = HexUtils.int16ToHex(dataLen + LINK_CONTROL_LENGTH + LINK_FSN_LENGTH);
            byte[] laneTmp = HexUtils.hexToBytes(laneBuf);
            request.put(laneTmp);

            // The first frame gets 1, middle frames get 2 and the last gets 3, and the receiver
            // reassembles using these values.
            byte packCtrl;
            if (f == 0) {
                packCtrl = (byte) 1;
            } else if (f < frameCount - 1) {
                packCtrl = (byte) 2;
            } else {
                packCtrl = (byte) 3;
            }

            request.put(packCtrl);
            request.put((byte) f); // FSN
            request.put(Arrays.copyOfRange(src, f * maxDataLength,
                    f * maxDataLength + dataLen));
            // The CRC must be computed after the payload is in the buffer and before it is
            // appended, so that it closes the frame.
            byte[] crc = MbbCRCUtils.getCRC(request, 0, crcLen);
            request.put(crc);
            ((Buffer) request).flip();

            next.add(request.array());
        }
    }

    /**
     * Builds a single frame with control 0 and no sequence byte, with a length field of payload
     * plus one.
     */
    private void unpackNoSlice(int len, byte[] src, final ArrayList<byte[]> next) {
        ByteBuffer request =
                ByteBuffer.allocate(len + LINK_SOP_LENGTH + LINK_LEN_LENGTH + LINK_CONTROL_LENGTH + LINK_CRC_LENGTH);
        request.put((byte) 0x5A);
        String laneBuf = HexUtils.int16ToHex(len + LINK_CONTROL_LENGTH);
        byte[] laneTmp = HexUtils.hexToBytes(laneBuf);
        request.put(laneTmp);

        byte packCtrl = (byte) 0;

        request.put(packCtrl);
        request.put(src);

        byte[] crc = MbbCRCUtils.getCRC(request, 0, len + LINK_SOP_LENGTH + LINK_CONTROL_LENGTH + LINK_LEN_LENGTH);
        request.put(crc);
        ((Buffer) request).flip();

        next.add(request.array());
    }

    @Override
    public void init(MbbLinkProtoArgv argv) {
        this.maxFrameSize = argv.getMaxFrameSize();
    }

    /**
     * Appends the new bytes to the buffered hex text and returns the payloads of every frame now
     * complete. It returns an empty list when only partial frames are available, and null on empty
     * input or a malformed frame. A malformed frame also drops all buffered state.
     */
    @Override
    public synchronized ArrayList<byte[]> parseResponsePacket(byte[] response) {
        if ((response == null) || (response.length <= 0)) {
            LogUtil.i(TAG, "parseResponsePacket: invalid argument.");
            return null;
        }
        mV2DataContent += HexUtils.byteToHex(response);

        // The cut-off frame still cannot be finished, so the bytes are kept and the loop is
        // skipped until enough has arrived.
        if (mV2LeftDataLen > response.length) {
            LogUtil.i(TAG, "parseResponsePacket: data len less than mV2LeftDataLen.");
            mV2LeftDataLen = mV2LeftDataLen - response.length;
            return null;
        }

        ArrayList<byte[]> packet = new ArrayList<>();
        int curPosition = 0;
        int bufLen = mV2DataContent.length();

        // When curPosition reaches the end exactly, parsePacketControl returns -1, which clears
        // the buffer and ends the loop.
        while (curPosition <= bufLen) {
            int packControl = parsePacketControl(mV2DataContent, curPosition);

            // Fewer bytes remain than a full header, so they are kept for the next call.
            if (packControl < 0) {
                mV2DataContent = mV2DataContent.substring(curPosition);
                mV2TotalDataLen = 0;
                mV2LeftDataLen = 0;
                if (!mV2DataContent.equals("")) {
                    LogUtil.i(TAG, "parseResponsePacket control less than 0 position = " + curPosition);
                }
                break;
            }

            if (mV2DataContent.startsWith("5A", curPosition) == false) {
                LogUtil.i(TAG, "parseResponsePacket: invalid packet header, position = " + curPosition);
                reset();
                return null;
            }

            int dataLen = parsePacketLen(mV2DataContent, curPosition);
            int packetLen;
            if (packControl == 0) {
                int startPosition =
                        curPosition + 2 * (LINK_SOP_LENGTH + LINK_LEN_LENGTH + LINK_CONTROL_LENGTH);
                // The payload ends after the start byte, length field and counted bytes, for
                // example at 2 * (3 + dataLen) characters past the frame start.
                int endPosition = curPosition + 2 * (LINK_SOP_LENGTH + LINK_LEN_LENGTH + dataLen);

                // Frame size in bytes. For example, a length field of 10 gives 15 bytes, which is
                // 30 hex characters.
                packetLen = dataLen + LINK_SOP_LENGTH + LINK_LEN_LENGTH + LINK_CRC_LENGTH;

                // The payload or CRC has not fully arrived yet. The frame is kept and the missing
                // byte count is recorded, for example 15 - 8 = 7 when 8 bytes are buffered.
                if ((endPosition + LINK_CRC_LENGTH * 2) > bufLen) {
                    mV2TotalDataLen = packetLen;
                    mV2DataContent = mV2DataContent.substring(curPosition);
                    mV2LeftDataLen = mV2TotalDataLen - mV2DataContent.length() / 2;
                    break;
                }

                // This happens when the length field is smaller than the bytes it must include,
                // for example 0.
                if (startPosition > endPosition) {
                    LogUtil.i(TAG, "parseResponsePacket: invalid payload position, start = "
                            + startPosition
                            + ", end = " + endPosition);
                    reset();
                    return null;
                }
                packet.add(
                        HexUtils.hexToBytes(mV2DataContent.substring(startPosition, endPosition)));
            } else {
                LogUtil.i(TAG, "parseResponsePacket multi package.");
                int startPosition = curPosition + 2 * (
                        LINK_SOP_LENGTH + LINK_LEN_LENGTH + LINK_CONTROL_LENGTH + LINK_FSN_LENGTH);
                int endPosition = curPosition + 2 * (LINK_SOP_LENGTH + LINK_LEN_LENGTH + dataLen);

                packetLen = dataLen + LINK_SOP_LENGTH + LINK_LEN_LENGTH + LINK_CRC_LENGTH;
                if ((endPosition + LINK_CRC_LENGTH * 2) > bufLen) {
                    LogUtil.i(TAG, "parseResponsePacket: bufLen less than endPosition.");
                    mV2TotalDataLen = packetLen;
                    mV2DataContent = mV2DataContent.substring(curPosition);
                    mV2LeftDataLen = mV2TotalDataLen - mV2DataContent.length() / 2;
                    break;
                }

                if (startPosition > endPosition) {
                    LogUtil.d(TAG, "parseResponsePacket: invalid payload position, start = "
                            + startPosition
                            + ", end = " + endPosition);
                    reset();
                    return null;
                }

                // The sequence byte is skipped and is not compared with the expected frame order.
                appPacket.append(mV2DataContent.substring(startPosition, endPosition));
                // Only the last slice releases the accumulated payload. Earlier slices stay in
                // appPacket across calls until it arrives or reset runs.
                if (LINK_FRAME_RECEIVE_ALL == (byte) (packControl & LINK_CONTROL_FSN_MASK)) {
                    packet.add(HexUtils.hexToBytes(appPacket.toString()));
                    appPacket.setLength(0);
                }
            }
            // Moves to the next frame; the CRC bytes are skipped without being checked.
            curPosition = curPosition + packetLen * 2;
        }
        return packet;
    }

    /**
     * Drops buffered bytes, partial reassembly and pending lengths, so the next response must
     * start with a new frame.
     */
    @Override
    public void reset() {
        appPacket.setLength(0);
        mV2DataContent = "";
        mV2LeftDataLen = 0;
        mV2TotalDataLen = 0;
    }

    /**
     * Wrap data to data frames
     *
     * @param dataPacket indicates the dataPacket decorated data
     * @return data frames decorated by the {@code dataPacket} data
     */
    @Override
    public ArrayList<byte[]> wrapRequestPacket(byte[] dataPacket) {
        if ((dataPacket == null) || (dataPacket.length <= 0)) {
            LogUtil.e(TAG, "wrapRequestPacket: invalid parameter.");
            return null;
        }

        if (this.maxFrameSize <= 0) {
            LogUtil.e(TAG, "wrapRequestPacket: invalid maxFrameSize.");
            return null;
        }

        ArrayList<byte[]> request = new ArrayList<>();
        // Four header bytes plus two CRC bytes are the framing of an unsliced frame, so data
        // longer than maxFrameSize minus 6 needs slicing.
        if ((LINK_HEADER_LENGTH + LINK_CRC_LENGTH + dataPacket.length) > this.maxFrameSize) {
            unpackHavingSlice(dataPacket.length, dataPacket, request);
        } else {
            unpackNoSlice(dataPacket.length, dataPacket, request);
        }
        return request;
    }
}
