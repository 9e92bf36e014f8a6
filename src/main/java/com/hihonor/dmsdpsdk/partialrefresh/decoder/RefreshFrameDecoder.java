/*
 * Parses one partial-refresh message into a RefreshFrame. The message is a 34-byte header, then
 * for each rectangle a 20-byte block of four coordinates and a data length, followed by that many
 * bytes of compressed pixels. decodeFrame runs readFrameHeader, then loops over readRect,
 * readRectDataLen and decodeRectBitmap, subtracting each rectangle's bytes from the declared
 * payload. Validation failures raise IllegalArgumentException and short data raises EOFException,
 * and decodeFrame turns each of these into a null result. One static pixel buffer is shared by all
 * calls.
 */
package com.hihonor.dmsdpsdk.partialrefresh.decoder;

import static com.hihonor.dmsdpsdk.partialrefresh.constant.RefreshConst.RECT_HEAD_LEN;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.hihonor.dmsdpsdk.HwLog;
import com.hihonor.dmsdpsdk.partialrefresh.processor.RefreshFrame;
import com.hihonor.dmsdpsdk.partialrefresh.processor.RefreshFrameProcessor;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * 刷新帧解码器
 *
 */
public class RefreshFrameDecoder {
    private static final String TAG = "RefreshFrameDecoder";

    /**
     * 缓存，避免多次创建byte[]
     */
    public static byte[] mBuffer;

    public static Bitmap decodeRectBitmap(DataInputStream dis, int rectDataLen, int codeType)
        throws IOException, IllegalArgumentException {
        RefreshDataDecoder dataDecoder = RefreshDataDecoderFactory.create(codeType);
        if (dataDecoder == null) {
            throw new IllegalArgumentException();
        }
        // The buffer only grows, so after a 5000-byte rectangle a 300-byte one reuses it. Passing
        // rectDataLen to the decoder keeps the stale bytes beyond that length out of the decode.
        if (mBuffer == null || mBuffer.length < rectDataLen) {
            mBuffer = new byte[rectDataLen];
        }
        dis.readFully(mBuffer, 0, rectDataLen);
        return dataDecoder.decode(mBuffer, rectDataLen);
    }

    public static RefreshFrame decodeFrame(byte[] data) {
        if (data == null) {
            HwLog.error(TAG, "data is null");
            return null;
        }
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
        RefreshFrame refreshFrame;
        try {
            // Header validation runs first, so the loop below starts with a positive payload
            // length and rectangle count.
            refreshFrame = readFrameHeader(dis, data.length);
            int payloadLen = refreshFrame.getPayloadLen();

            int rectCount = refreshFrame.getRectCount();
            // The loop ends when either the declared rectangles or the payload run out. For
            // example, a 480-byte first rectangle uses 500 bytes of a 1000-byte payload, leaving
            // 500.
            while (payloadLen > 0 && rectCount > 0) {
                Rect rect = readRect(dis);
                int rectDataLen = readRectDataLen(dis, payloadLen);
                HwLog.debug(TAG, "get Rect " + rect + ",rectDataLen " + rectDataLen);

                Bitmap pixelsData = decodeRectBitmap(dis, rectDataLen, refreshFrame.getCodeType());
                refreshFrame.addRectData(rect, pixelsData);

                payloadLen = payloadLen - (RECT_HEAD_LEN + rectDataLen);
                rectCount--;
            }

        } catch (EOFException e) {
            HwLog.error(TAG, "getRefreshFrame failed, data too short");
            return null;
        } catch (IOException | IllegalArgumentException e) {
            HwLog.error(TAG, "getRefreshFrame failed with exception");
            return null;
        } finally {
            try {
                dis.close();
            } catch (IOException e) {
                HwLog.error(TAG, "getRefreshFrame failed, data too short");
            }
        }

        return refreshFrame;
    }

    public static RefreshFrame readFrameHeader(DataInputStream dis, int dataLen)
        throws IOException, IllegalArgumentException {
        // Java evaluates arguments left to right, so version, code type, width and height are read
        // in stream order. Two signed bytes, two ints, two longs and two ints make the 34 bytes of
        // HEAD_LEN.
        RefreshFrame refreshFrame = new RefreshFrame(dis.readByte(), dis.readByte(),
            dis.readInt(), dis.readInt());
        refreshFrame.setBaseTime(dis.readLong());
        refreshFrame.setPlayTime(dis.readLong());
        refreshFrame.setRectCount(dis.readInt());
        refreshFrame.setPayloadLen(dis.readInt());
        if (!refreshFrame.isValid(dataLen)) {
            throw new IllegalArgumentException();
        } else {
            // Only a header that passes isValid reaches the processor, and it does so before any
            // rectangle is read.
            RefreshFrameProcessor.getInstance().updateFrameInfo(refreshFrame);
        }
        return refreshFrame;
    }

    public static Rect readRect(DataInputStream dis) throws IOException, IllegalArgumentException {
        int left = dis.readInt();
        int top = dis.readInt();
        int right = dis.readInt();
        int bottom = dis.readInt();
        // Bounds are checked against the processor's current video size. A rectangle with zero
        // width or height passes.
        if (left > right || top > bottom
            || right > RefreshFrameProcessor.getInstance().getVideoWidth()
            || bottom > RefreshFrameProcessor.getInstance().getVideoHeight()) {
            HwLog.error(TAG, "Invalid rect area, left " + left + " ,top " + top + " ,right " + right
                + " ,bottom " + bottom + ",videoWidth "
                + RefreshFrameProcessor.getInstance().getVideoWidth()
                + ",videoHeight " + RefreshFrameProcessor.getInstance().getVideoHeight());
            throw new IllegalArgumentException();
        } else {
            return new Rect(left, top, right, bottom);
        }
    }

    public static int readRectDataLen(DataInputStream dis, int dataLeft)
        throws IOException, IllegalArgumentException {
        int rectDataLen = dis.readInt();
        // The length plus the 20-byte rectangle header must fit in what is left. With 500 bytes
        // left, a length of 490 is rejected because 510 exceeds 500.
        if (rectDataLen <= 0 || dataLeft < rectDataLen + RECT_HEAD_LEN) {
            HwLog.error(TAG,
                "data invalid: dataLeft " + dataLeft + ",rectDataLen" + rectDataLen);
            throw new IllegalArgumentException();
        }
        return rectDataLen;
    }
}
