/*
 * Turns the kept time ranges of an AMR file into byte ranges, assuming every frame has the size of
 * the first frame. readHeader checks the magic line and, for the multichannel forms, sets the
 * channel count that getSegments uses in its arithmetic, so it must run before the ranges are
 * computed. getFrameLength picks a frame-size table from the header and indexes it by the type
 * bits of the first frame byte.
 */
package com.hihonor.magichome.activity.scene.select.edit;

import android.util.Pair;

import com.hihonor.magichome.activity.scene.select.util.CloseableUtils;
import com.hihonor.magichome.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The implement class of AudioEditor for editing AMR.
 */
public class AmrAudioEditor extends RawAudioEditor {
    private static final String TAG = "AmrAudioEditor";

    /**
     * Byte sizes indexed by frame type, used for the #!AMR and #!AMR_MC1.0 headers; wideFrameSizes
     * serves the other two headers.
     */
    public static final int[] narrowFrameSizes = {13, 14, 16, 18, 19, 21, 26, 32, 6, 6, 6, 6, 0, 0, 0, 1};
    public static final String[] amrMagicHeaders = new String[] {"#!AMR\n", "#!AMR-WB\n", "#!AMR_MC1.0\n",
        "#!AMR-WB_MC1.0\n"};
    public static final int[] wideFrameSizes = {18, 23, 33, 37, 41, 47, 51, 59, 61, 6, 0, 0, 0, 0, 1, 1};

    public int channelCount = 1;

    @Override
    public List<Pair<Long, Long>> getSegments(String path) throws IOException {
        List<Pair<Long, Long>> endInMillis = new ArrayList<>(16);
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(Files.newInputStream(Paths.get(path)));
            String header = readHeader(path);
            if (header.isEmpty()) {
                LogUtil.logError(TAG, "abnormal header length");
                throw new IllegalStateException("abnormal header");
            }
            LogUtil.logDebug(TAG, "header content: " + header);
            // The first range always keeps the header bytes, from 0 to the header's length.
            endInMillis.add(new Pair<>(0L, (long) header.length()));
            final long skip = in.skip(header.length());
            if (skip == 0) {
                throw new IllegalStateException("skip header length failed");
            }
            int frameType = in.read();
            int frameLength = getFrameLength(header, frameType);
            if (frameLength < 0) {
                LogUtil.logError(TAG, "abnormal frame length");
                throw new IllegalStateException("edit failed due to abnormal frame length");
            }
            // Example: with frame size 32, one channel and a six-byte header, a range start of
            // 1,000,000 becomes 6 + 32 × 50 = 1606. Division truncates, so each bound snaps down
            // to a frame boundary.
            for (Pair<Long, Long> segment : segments) {
                // one frame is 20ms
                endInMillis.add(new Pair<>(header.length()
                        + (frameLength * (segment.first / (20000L * channelCount))),
                    header.length()
                        + (frameLength * (segment.second / (20000L * channelCount)))));
            }
        } catch (IOException e) {
            LogUtil.logError(TAG, "parse amr file failed");
            throw e;
        } finally {
            CloseableUtils.closeQuietly(TAG, in);
        }
        return endInMillis;
    }

    public final int getFrameLength(String header, int index) {
        int[] frameSizesInBytes = narrowFrameSizes;
        if (!amrMagicHeaders[0].equals(header) && !amrMagicHeaders[2].equals(header)) {
            frameSizesInBytes = wideFrameSizes;
        }
        // Keeps bits 3 and up of the byte. For example, 0x3C gives 60 >> 3 = 7, and the modulo
        // keeps the index in 0–14, inside both tables. An end-of-stream -1 masks to 255 and maps
        // to index 1.
        int frameType = ((index & 0xFF) >> 3) % 15;
        if (frameType <= frameSizesInBytes.length) {
            return frameSizesInBytes[frameType];
        } else {
            LogUtil.logError(TAG, "unsupported frame type");
            return -1;
        }
    }

    public final String readHeader(String path) {
        String header = "";
        FileInputStream inFile = null;
        ByteArrayOutputStream outBuff = null;
        int length = 0;
        try {
            inFile = new FileInputStream(path);
            int result = -1;
            outBuff = new ByteArrayOutputStream();

            // Reads one byte at a time until a newline, a zero byte, end of stream, or 15 bytes,
            // the length of the longest magic header. A read error is logged without leaving the
            // loop.
            while (true) {
                try {
                    result = inFile.read();
                    if (result <= 0) {
                        break;
                    }
                    length++;
                    outBuff.write(result);
                    if (result == '\n') {
                        break;
                    }
                } catch (Throwable e) {
                    LogUtil.logError(TAG, "getHeader read and write has Throwable:" + e.getMessage());
                }
                if (length == amrMagicHeaders[3].length()) {
                    break;
                }
            }

            header = outBuff.toString("UTF-8");
            // The text must equal one of the four magic headers exactly; otherwise an empty header
            // is returned, which getSegments rejects.
            if (!Arrays.asList(amrMagicHeaders).contains(header)) {
                LogUtil.logError(TAG, "abnormal header content:\t" + header);
                return "";
            }

            // Only the two multichannel headers are followed by four channel bytes. The low four
            // bits of the last byte give the count, so 0x02 means two channels; other headers keep
            // the default of one.
            if (Arrays.asList(amrMagicHeaders).subList(2, amrMagicHeaders.length).contains(header)) {
                byte[] channelBytes = new byte[4];
                if (inFile.read(channelBytes) < 0) {
                    LogUtil.logError(TAG, "read channel bytes failed");
                }
                channelCount = (Byte.toUnsignedInt(channelBytes[3])) & 0x0f;
            }
        } catch (IOException e) {
            LogUtil.logError(TAG, "parse amr header IOException:" + e.getMessage());
            header = "";
        } catch (Throwable e) {
            LogUtil.logError(TAG, "parse amr header Throwable:" + e.getMessage());
            header = "";
        } finally {
            CloseableUtils.closeQuietly(TAG, outBuff);
            CloseableUtils.closeQuietly(TAG, inFile);
        }

        return header;
    }
}
