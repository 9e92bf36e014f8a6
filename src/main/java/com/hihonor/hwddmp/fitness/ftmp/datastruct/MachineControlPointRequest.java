/*
 * Builds control-point request payloads as byte arrays. Each public method first checks that the
 * parameter array has exactly the count it expects. It then encodes the opcode as one unsigned
 * byte and each parameter with a fixed width and signedness through BinaryUtils, and joins the
 * pieces in order with getByteListData. A null or wrong-sized list, any IllegalArgumentException
 * raised while encoding, or an IOException while merging is logged and returned as
 * Optional.empty() instead of thrown. The class keeps no mutable state, so its methods need no
 * call order.
 */
package com.hihonor.hwddmp.fitness.ftmp.datastruct;

import com.hihonor.hwddmp.utils.BinaryUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Optional;

/**
 * MachineControlPointRequest , Control Point 请求指令
 *
 */
public class MachineControlPointRequest {


    private static final String TAG = "MachineControlPointRequest";

    /**
     * Byte widths passed to the BinaryUtils encoders: the opcode always uses ONE_BYTE, and
     * parameters use one, two or three bytes depending on the method.
     */
    private static final int ONE_BYTE = 1;

    private static final int TWO_BYTES = 2;

    private static final int THREE_BYTES = 3;

    /**
     * Counts that are used both as the expected parameter-list length and as the number of pieces
     * to join, which is one more than the parameter count because the opcode comes first.
     */
    private static final int LENGTH_1 = 1;

    private static final int LENGTH_2 = 2;

    private static final int LENGTH_3 = 3;

    private static final int LENGTH_4 = 4;

    private static final int LENGTH_5 = 5;

    /**
     * Positions in paraList; the fifth heart-rate method also reuses FOURTH_PARAM and FIFTH_PARAM
     * as plain slot numbers in its piece array.
     */
    private static final int FIRST_PARAM = 0;

    private static final int SECOND_PARAM = 1;

    private static final int THIRD_PARAM = 2;

    private static final int FOURTH_PARAM = 3;

    private static final int FIFTH_PARAM = 4;

    /**
     * Joins the pieces in argument order, so the result length is the sum of the piece lengths;
     * for example, a 1-byte opcode and a 2-byte value give 3 bytes. The pieces are not separated
     * or length-prefixed, so the receiver must know each width from the opcode.
     */
    private Optional<byte[]> getByteListData(byte[]... byteList) {
        // ByteArrayOutputStream is in memory, but write(byte[]) is declared by OutputStream to
        // throw IOException, so the compiler requires the catch below.
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            for (byte[] buffer : byteList) {
                outputStream.write(buffer);
            }
            return Optional.of(outputStream.toByteArray());
        } catch (IOException ex) {
            LogUtil.e(TAG, "merge byte list data failed. error:" + ex.getMessage());
            return Optional.empty();
        }
    }

    /**
     * 设置模拟复杂工况参数
     *
     * @param op       操作码
     * @param paraList 参数列表
     * @return byte[] 返回封装后的数组
     */
    public Optional<byte[]> getBikeSimulationData(int op, int[] paraList) {
        // Needs exactly four parameters. The layout is opcode, two signed 16-bit values and two
        // unsigned 8-bit values, which gives 1+2+2+1+1 = 7 bytes when each piece has its requested
        // width.
        if (paraList == null || paraList.length != LENGTH_4) {
            LogUtil.e(TAG, "getBikeSimulationData, paraList is illegal");
            return Optional.empty();
        }
        try {
            byte[] opData = BinaryUtils.unsignedLong2Bytes(op, ONE_BYTE);
            byte[] paraData0 = BinaryUtils.signedLong2Bytes(paraList[FIRST_PARAM], TWO_BYTES);
            byte[] paraData1 = BinaryUtils.signedLong2Bytes(paraList[SECOND_PARAM], TWO_BYTES);
            byte[] paraData2 = BinaryUtils.unsignedLong2Bytes(paraList[THIRD_PARAM], ONE_BYTE);
            byte[] paraData3 = BinaryUtils.unsignedLong2Bytes(paraList[FOURTH_PARAM], ONE_BYTE);
            // Five pieces: the opcode plus the four parameters. Here LENGTH_5 counts pieces, not
            // parameters.
            byte[][] byteList = new byte[LENGTH_5][];
            byteList[0] = opData;
            byteList[1] = paraData0;
            byteList[2] = paraData1;
            byteList[3] = paraData2;
            byteList[4] = paraData3;
            return getByteListData(byteList);
        } catch (IllegalArgumentException ex) {
            LogUtil.e(TAG, "getBikeSimulationData failed. error:" + ex.getMessage());
            return Optional.empty();
        }
    }

    /**
     * 获取8位无符号整型数据
     *
     * @param op       操作码
     * @param paraList 参数列表
     * @return byte[] 返回封装后的数组
     */
    public Optional<byte[]> getControlPointUnsignedInt8Data(int op, int[] paraList) {
        // Needs a single value. The opcode and one unsigned byte make a 2-byte payload.
        if (paraList == null || paraList.length != LENGTH_1) {
            LogUtil.e(TAG, "getControlPointUnsignedInt8Data, paraList is illegal");
            return Optional.empty();
        }
        try {
            byte[] opData = BinaryUtils.unsignedLong2Bytes(op, ONE_BYTE);
            byte[] paraData = BinaryUtils.unsignedLong2Bytes(paraList[FIRST_PARAM], ONE_BYTE);
            byte[][] byteList = new byte[LENGTH_2][];
            byteList[0] = opData;
            byteList[1] = paraData;
            return getByteListData(byteList);
        } catch (IllegalArgumentException ex) {
            LogUtil.e(TAG, "getControlPointUnsignedInt8Data failed. error:" + ex.getMessage());
            return Optional.empty();
        }
    }

    /**
     * 获取16位有符号整型数据
     *
     * @param op       操作码
     * @param paraList 参数列表
     * @return byte[] 返回封装后的数组
     */
    public Optional<byte[]> getControlPointSignedInt16Data(int op, int[] paraList) {
        if (paraList == null || paraList.length != LENGTH_1) {
            LogUtil.e(TAG, "getControlPointSignedInt16Data, paraList is illegal");
            return Optional.empty();
        }
        try {
            byte[] opData = BinaryUtils.unsignedLong2Bytes(op, ONE_BYTE);
            // Same shape as the unsigned 16-bit method. Only the signed encoder differs, so
            // negative values are accepted here, and the payload is 1+2 = 3 bytes.
            byte[] paraData = BinaryUtils.signedLong2Bytes(paraList[FIRST_PARAM], TWO_BYTES);
            byte[][] byteList = new byte[LENGTH_2][];
            byteList[0] = opData;
            byteList[1] = paraData;
            return getByteListData(byteList);
        } catch (IllegalArgumentException ex) {
            LogUtil.e(TAG, "getControlPointSignedInt16Data failed. error:" + ex.getMessage());
            return Optional.empty();
        }
    }

    /**
     * 获取16位无符号整型数据
     *
     * @param op       操作码
     * @param paraList 参数列表
     * @return byte[] 返回封装后的数组
     */
    public Optional<byte[]> getControlPointUnsignedInt16Data(int op, int[] paraList) {
        if (paraList == null || paraList.length != LENGTH_1) {
            LogUtil.e(TAG, "getControlPointOfTwoBytesData, paraList is null");
            return Optional.empty();
        }
        try {
            byte[] opData = BinaryUtils.unsignedLong2Bytes(op, ONE_BYTE);
            // Unsigned two-byte encoding of the single value; the payload is 1+2 = 3 bytes.
            byte[] paraData = BinaryUtils.unsignedLong2Bytes(paraList[FIRST_PARAM], TWO_BYTES);
            byte[][] byteList = new byte[LENGTH_2][];
            byteList[0] = opData;
            byteList[1] = paraData;
            return getByteListData(byteList);
        } catch (IllegalArgumentException ex) {
            LogUtil.e(TAG, "getControlPointUnsignedInt16Data failed. error:" + ex.getMessage());
            return Optional.empty();
        }
    }

    /**
     * 获取24位无符号整型数据
     *
     * @param op       操作码
     * @param paraList 参数列表
     * @return byte[] 返回封装后的数组
     */
    public Optional<byte[]> getControlPointUnsignedInt24Data(int op, int[] paraList) {
        if (paraList == null || paraList.length != LENGTH_1) {
            LogUtil.e(TAG, "getControlPointOfThreeBytesData, paraList is null");
            return Optional.empty();
        }
        try {
            byte[] opData = BinaryUtils.unsignedLong2Bytes(op, ONE_BYTE);
            // The three-byte value makes a payload of 1+3 = 4 bytes.
            byte[] paraData = BinaryUtils.unsignedLong2Bytes(paraList[FIRST_PARAM], THREE_BYTES);
            byte[][] byteList = new byte[LENGTH_2][];
            byteList[0] = opData;
            byteList[1] = paraData;
            return getByteListData(byteList);
        } catch (IllegalArgumentException ex) {
            LogUtil.e(TAG, "getControlPointUnsignedInt24Data failed. error:" + ex.getMessage());
            return Optional.empty();
        }
    }

    /**
     * 获取5种心率区(16位无符号整型)数据
     *
     * @param op       操作码
     * @param paraList 参数列表
     * @return byte[] 返回封装后的数组
     */
    public Optional<byte[]> getTargetFiveHeartRateZoneData(int op, int[] paraList) {
        // Needs exactly five values, each encoded as unsigned 16-bit, so the payload is 1 + 5×2 =
        // 11 bytes.
        if (paraList == null || paraList.length != LENGTH_5) {
            LogUtil.e(TAG, "getTargetFiveHeartRateZoneData, paraList is illegal");
            return Optional.empty();
        }
        try {
            byte[] opData = BinaryUtils.unsignedLong2Bytes(op, ONE_BYTE);
            byte[] paraData0 = BinaryUtils.unsignedLong2Bytes(paraList[FIRST_PARAM], TWO_BYTES);
            byte[] paraData1 = BinaryUtils.unsignedLong2Bytes(paraList[SECOND_PARAM], TWO_BYTES);
            byte[] paraData2 = BinaryUtils.unsignedLong2Bytes(paraList[THIRD_PARAM], TWO_BYTES);
            byte[] paraData3 = BinaryUtils.unsignedLong2Bytes(paraList[FOURTH_PARAM], TWO_BYTES);
            byte[] paraData4 = BinaryUtils.unsignedLong2Bytes(paraList[FIFTH_PARAM], TWO_BYTES);
            // Six slots: slot 0 holds the opcode and slot i+1 holds paraList[i]. FOURTH_PARAM,
            // FIFTH_PARAM and FIFTH_PARAM + 1 simply give the slot numbers 3, 4 and 5.
            byte[][] byteList = new byte[LENGTH_5 + 1][];
            byteList[0] = opData;
            byteList[1] = paraData0;
            byteList[2] = paraData1;
            byteList[FOURTH_PARAM] = paraData2;
            byteList[FIFTH_PARAM] = paraData3;
            byteList[FIFTH_PARAM + 1] = paraData4;
            return getByteListData(byteList);
        } catch (IllegalArgumentException ex) {
            LogUtil.e(TAG, "getTargetFiveHeartRateZoneData failed. error:" + ex.getMessage());
            return Optional.empty();
        }
    }

    /**
     * 获取3种心率区(16位无符号整型)数据
     *
     * @param op       操作码
     * @param paraList 参数列表
     * @return byte[] 返回封装后的数组
     */
    public Optional<byte[]> getTargetThreeHeartRateZoneData(int op, int[] paraList) {
        // Needs exactly three unsigned 16-bit values, so the payload is 1 + 3×2 = 7 bytes.
        if (paraList == null || paraList.length != LENGTH_3) {
            LogUtil.e(TAG, "getTargetThreeHeartRateZoneData, paraList is illegal");
            return Optional.empty();
        }
        try {
            byte[] opData = BinaryUtils.unsignedLong2Bytes(op, ONE_BYTE);
            byte[] paraData0 = BinaryUtils.unsignedLong2Bytes(paraList[FIRST_PARAM], TWO_BYTES);
            byte[] paraData1 = BinaryUtils.unsignedLong2Bytes(paraList[SECOND_PARAM], TWO_BYTES);
            byte[] paraData2 = BinaryUtils.unsignedLong2Bytes(paraList[THIRD_PARAM], TWO_BYTES);
            // Four pieces: the opcode plus three values.
            byte[][] byteList = new byte[LENGTH_4][];
            byteList[0] = opData;
            byteList[1] = paraData0;
            byteList[2] = paraData1;
            byteList[3] = paraData2;
            return getByteListData(byteList);
        } catch (IllegalArgumentException ex) {
            LogUtil.e(TAG, "getTargetThreeHeartRateZoneData failed. error:" + ex.getMessage());
            return Optional.empty();
        }
    }

    /**
     * 获取2种心率区(16位无符号整型)数据
     *
     * @param op       操作码
     * @param paraList 参数列表
     * @return byte[] 返回封装后的数组
     */
    public Optional<byte[]> getTargetTwoHeartRateZoneData(int op, int[] paraList) {
        // Needs exactly two unsigned 16-bit values, so the payload is 1 + 2×2 = 5 bytes.
        if (paraList == null || paraList.length != LENGTH_2) {
            LogUtil.e(TAG, "getTargetTwoHeartRateZoneData, paraList is illegal");
            return Optional.empty();
        }
        try {
            byte[] opData = BinaryUtils.unsignedLong2Bytes(op, ONE_BYTE);
            byte[] paraData0 = BinaryUtils.unsignedLong2Bytes(paraList[FIRST_PARAM], TWO_BYTES);
            byte[] paraData1 = BinaryUtils.unsignedLong2Bytes(paraList[SECOND_PARAM], TWO_BYTES);
            // Three pieces: the opcode followed by the two values in paraList order.
            byte[][] byteList = new byte[LENGTH_3][];
            byteList[0] = opData;
            byteList[1] = paraData0;
            byteList[2] = paraData1;
            return getByteListData(byteList);
        } catch (IllegalArgumentException ex) {
            LogUtil.e(TAG, "getTargetTwoHeartRateZoneData failed. error:" + ex.getMessage());
            return Optional.empty();
        }
    }
}
