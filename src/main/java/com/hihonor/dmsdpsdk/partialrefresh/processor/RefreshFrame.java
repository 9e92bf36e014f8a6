/*
 * Holds one partial-refresh frame: its header values and the list of rectangles with their
 * bitmaps. Times set through the setters pass through convertTimeStamp, which truncates them to 90
 * kHz ticks and converts them back to microseconds. isValid checks the header against the total
 * message length and the processor's current base time. releaseBitmaps hands each non-null bitmap
 * to BitmapCache for later decodes to reuse.
 */
package com.hihonor.dmsdpsdk.partialrefresh.processor;

import static com.hihonor.dmsdpsdk.partialrefresh.constant.RefreshConst.HEAD_LEN;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.hihonor.dmsdpsdk.HwLog;
import com.hihonor.dmsdpsdk.partialrefresh.constant.RefreshCompressType;
import com.hihonor.dmsdpsdk.partialrefresh.decoder.BitmapCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述一帧视频
 *
 */
public class RefreshFrame {
    private static final String TAG = "RefreshFrame";
    public int version;
    public int codeType;   // refresh压缩算法类型
    public int videoWidth;
    public int videoHeight;
    public long baseTime;    // 时间线基准位
    public long playTime;    // 本帧播放时间
    public int rectCount;
    public int payloadLen;  // 除头部
    /**
     * Filled by decodeFrame in the order the rectangles appear in the data.
     */
    public List<RectData> rectDataList = new ArrayList<>();

    /**
     * 构造函数
     *
     * @param ver 版本信息
     * @param ctype 算法信息
     * @param width 宽
     * @param height 高
     */
    public RefreshFrame(int ver, int ctype, int width, int height) {
        this.version = ver;
        this.codeType = ctype;
        this.videoWidth = width;
        this.videoHeight = height;
    }

    /**
     * Bitmaps stay in this list after being pooled. A later decode may write new pixels into them,
     * so they should not be used after this call.
     */
    public void releaseBitmaps() {
        if (rectDataList.isEmpty()) {
            return;
        }
        for (RectData rectData : rectDataList) {
            if (rectData.getBitmap() == null) {
                continue;
            }
            BitmapCache.cacheBitmap(rectData.getBitmap());
        }
    }

    public void addRectData(Rect frameRect, Bitmap rectBitmap) {
        rectDataList.add(new RectData(frameRect, rectBitmap));
    }

    public final long convertTimeStamp(long dmsdpTimeStamp) {
        // Scales to 90 kHz ticks, truncating: 1,000,001 becomes 90,000.
        long timeStamp = (long) (dmsdpTimeStamp * 0.09);
        byte[] buffer = new byte[5];
        // Packs the ticks into five bytes: the three high bits, then two 15-bit groups, each
        // followed by a set marker bit.
        buffer[0] = (byte) (((timeStamp >> 30) & 0x07) << 1 | 0x21);
        buffer[1] = (byte) ((timeStamp >> 22) & 0xFF);
        buffer[2] = (byte) (((timeStamp >> 15) & 0x7F) << 1 | 0x01);
        buffer[3] = (byte) ((timeStamp >> 7) & 0xFF);
        buffer[4] = (byte) ((timeStamp & 0x7F) << 1 | 0x01);

        // Unpacking masks off the marker bits and tick bit 32, since 0x06 keeps only bits 30 and
        // 31. Only the low 32 bits of the tick count survive, so the value repeats after about
        // 47,722 seconds.
        timeStamp = ((long) (buffer[0] & 0x06)) << 29 |
            ((long) (buffer[1] & 0xFF)) << 22 |
            ((long) (buffer[2] & 0xFE)) << 14 |
            ((long) (buffer[3] & 0xFF)) << 7 |
            ((long) (buffer[4] & 0xFE)) >> 1;
        // Ticks go back to microseconds: 90,000 ticks give 1,000,000. Results move in steps of
        // about 11 microseconds.
        timeStamp = timeStamp * 100 / 9;    // 90000Hz to us
        HwLog.debug(TAG, "convertTimeStamp " + dmsdpTimeStamp + " to " + timeStamp);
        return timeStamp;
    }

    /**
     * getBaseTime
     *
     * @return long
     */
    public long getBaseTime() {
        return baseTime;
    }

    /**
     * getCodeType
     *
     * @return int
     */
    public int getCodeType() {
        return codeType;
    }

    public int getPayloadLen() {
        return payloadLen;
    }

    /**
     * getPlayTime
     *
     * @return long
     */
    public long getPlayTime() {
        return playTime;
    }

    /**
     * getRectCount
     *
     * @return count
     */
    public int getRectCount() {
        return rectCount;
    }

    /**
     * getRectDataList
     *
     * @return list
     */
    public List<RectData> getRectDataList() {
        return rectDataList;
    }

    /**
     * getVideoHeight
     *
     * @return height
     */
    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * getVideoWidth
     *
     * @return width
     */
    public int getVideoWidth() {
        return videoWidth;
    }

    /**
     * isValid
     *
     * @param totalLen param
     * @return boolean
     */
    public boolean isValid(int totalLen) {
        // Checks run in order, and the first one that fails is logged and ends validation.
        if (codeType != RefreshCompressType.JPEG.getCode()) {    // only JPEG is supported
            HwLog.error(TAG, "unsupport codeType " + codeType);
            return false;
        }
        if (videoWidth <= 0 || videoHeight <= 0) {
            HwLog.error(TAG, "invlid videoWidth " + videoWidth + " ,videoHeight " + videoHeight);
            return false;
        }
        // The base time must not be below the processor's current base time, and the play time
        // must not come before this frame's base time.
        if (playTime < baseTime
            || baseTime < RefreshFrameProcessor.getInstance().getBaseTime()) {
            HwLog.error(TAG, "time invalid: baseTime " + baseTime + " ,playTime " + playTime
                + " ,CurrentbaseTime " + RefreshFrameProcessor.getInstance().getBaseTime());
            return false;
        }
        // The payload must be exactly the bytes after the 34-byte header, so a 1034-byte message
        // must declare 1000.
        if (payloadLen <= 0 || payloadLen != totalLen - HEAD_LEN) {
            HwLog.error(TAG, "data invalid: totalLen " + totalLen + ",payloadLen " + payloadLen);
            return false;
        }
        if (rectCount <= 0) {
            HwLog.error(TAG, "data invalid: rectCount " + rectCount);
            return false;
        }
        return true;
    }

    /**
     * setBaseTime
     *
     * @param baseTime baseTime
     */
    public void setBaseTime(long baseTime) {
        // Stored already converted, so getBaseTime returns the value at 90 kHz resolution, not the
        // raw header field.
        this.baseTime = convertTimeStamp(baseTime);
    }

    public void setPayloadLen(int payloadLen) {
        this.payloadLen = payloadLen;
    }

    /**
     * setPlayTime
     *
     * @param playTime playTime
     */
    public void setPlayTime(long playTime) {
        this.playTime = convertTimeStamp(playTime);
    }

    /**
     * setRectCount
     *
     * @param rectCount rectCount
     */
    public void setRectCount(int rectCount) {
        this.rectCount = rectCount;
    }

    @Override
    public String toString() {
        return "RefreshFrame{"
            + "version=" + version
            + "codeType=" + codeType
            + ", videoWidth=" + videoWidth
            + ", videoHeight=" + videoHeight
            + ", baseTime=" + baseTime
            + ", playTime=" + playTime
            + ", payloadLen=" + payloadLen
            + ", rectDataList=" + rectDataList
            + '}';
    }

    /**
     * Pairs a rectangle with the bitmap decoded for it. The bitmap is null when decoding failed.
     */
    public static class RectData {
        public Rect rect;
        public Bitmap bitmap;

        /**
         * 构造函数
         *
         * @param rect1 rect1
         * @param bitmap1 bitmap1
         */
        public RectData(Rect rect1, Bitmap bitmap1) {
            this.rect = rect1;
            this.bitmap = bitmap1;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Rect getRect() {
            return rect;
        }

        @Override
        public String toString() {
            return "RectData{"
                + "rect=" + rect
                + ", bitmapLen=" + bitmap.getAllocationByteCount()
                + '}';
        }
    }

}
