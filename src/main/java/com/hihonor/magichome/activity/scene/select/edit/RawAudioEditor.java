/*
 * Cuts uncompressed sample data by byte offsets. editAudio reads the header through readHeader,
 * turns each pair in clipRanges into a frame-aligned byte range with getSegments, writes a header
 * sized for the summed lengths, then copies each range after the header. Here readHeader and
 * prepareHeader return empty arrays, so no header is written and offsets start at zero; subclasses
 * override both. The order matters because readHeader is where subclasses set sampleRate,
 * channelCount and bytesPerSample, which getSegments needs.
 */
package com.hihonor.magichome.activity.scene.select.edit;

import android.util.Pair;

import com.hihonor.magichome.activity.scene.select.util.CloseableUtils;
import com.hihonor.magichome.utils.LogUtil;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RawAudioEditor extends AudioEditor {
    @Override
    public void editAudio(String inputPath, String outPath) {
        BufferedOutputStream bos = null;
        FileOutputStream out = null;
        RandomAccessFile raf = null;
        try {
            out = new FileOutputStream(outPath);
            bos = new BufferedOutputStream(out);
            raf = new RandomAccessFile(inputPath, "r");
            byte[] header = readHeader(raf);
            List<Pair<Long, Long>> segments = getSegments(inputPath);
            long totalLength = totalLength(segments);
            // The header goes to the unbuffered stream while bos is still empty, so it lands in
            // the file before any segment bytes that bos flushes later.
            int headerSize = writeHeader(header, out, totalLength);
            for (final Pair<Long, Long> seg : segments){
                // Input offsets are shifted by the output header size, so input and output headers
                // must be the same length; each copy is end minus start bytes.
                copyRange(raf, bos, headerSize + seg.first, seg.second - seg.first);
            }
        } catch (IOException e) {
            // Failures are only logged, so a partly written output file may be left behind.
            LogUtil.logError("AudioEditor", "edit raw audio file exception, meet IOException:" + e.getMessage());
        } catch (Throwable t) {
            LogUtil.logError("AudioEditor", "edit raw audio file exception, meet Throwable:" + t.getMessage());
        } finally {
            // 先关闭缓冲流，使缓冲数据写入文件
            CloseableUtils.closeQuietly("AudioEditor", bos);
            CloseableUtils.closeQuietly("AudioEditor", out);
            CloseableUtils.closeQuietly("AudioEditor", raf);
        }
    }

    @Override
    public void reset() {

    }

    public byte[] prepareHeader(byte[] header, long totalLength) {
        return new byte[0];
    }

    public byte[] readHeader(RandomAccessFile in) throws IOException {
        return new byte[0];
    }

    /**
     * Copies up to total bytes starting at position. With a 4096-byte buffer and total 10,000, it
     * writes 4096, then 4096, and on the third read totalTemp becomes 12,288, so it writes 10,000
     * minus 8192 = 1808 bytes and returns. End of file or a cleared isEditing flag stops it early.
     */
    public final void copyRange(RandomAccessFile src, OutputStream dst, long position, long total) throws IOException {
        byte[] buffer = new byte[bufferSize];
        int temp;
        int totalTemp = 0;
        src.seek(position); // 移动到目标起始位置
        // isEditing is checked before every read, so clearing it stops a copy between chunks.
        while (isEditing && (temp = src.read(buffer)) != -1){
            totalTemp = totalTemp + temp;
            if (totalTemp > total){
                int value = Math.toIntExact(total - (totalTemp - temp));
                dst.write(buffer, 0, value);
                return;
            } else {
                dst.write(buffer, 0, temp);
            }
        }
    }

    public List<Pair<Long, Long>> getSegments(String inputPath) throws IOException {
        List<Pair<Long, Long>> segments = new ArrayList<>(clipRanges.size());
        for (Pair<Long, Long> pair : clipRanges) {
            // Both ends are rounded up to a whole frame so no copy starts or ends mid-sample.
            long startByte = alignToFrame(timeToBytes(pair.first));
            long endByte = alignToFrame(timeToBytes(pair.second));
            segments.add(new Pair<>(startByte, endByte));
        }
        return segments;
    }

    /**
     * Time is in microseconds: 48,000 Hz, 2 channels, 2 bytes per sample and 1,500,000 µs give
     * 48,000 × 4 × 1,500,000 / 1,000,000 = 288,000 bytes. The product is formed before dividing,
     * and toIntExact throws ArithmeticException if the result exceeds int range.
     */
    public final int timeToBytes(long time) {
        long bytes = sampleRate * ((long) channelCount * bytesPerSample) * time / TimeUnit.SECONDS.toMicros(1L);
        return Math.toIntExact(bytes);
    }

    /**
     * The sum of all segment lengths becomes the data size written into the header.
     */
    public final long totalLength(List<Pair<Long, Long>> segments) {
        long totalLength = 0;
        for (Pair<Long, Long> pair : segments) {
            totalLength = totalLength + (pair.second - pair.first);
        }
        return totalLength;
    }

    /**
     * Rounds up to the next multiple of channels × bytes per sample: with a block of 4, position
     * 10 gives remainder 2 and becomes 12, while 12 stays 12. A block of zero throws
     * ArithmeticException.
     */
    public final long alignToFrame(long position) {
        long blockAlign = (long) channelCount * bytesPerSample;
        long alignBlock = blockAlign - (position % blockAlign);
        if (alignBlock != blockAlign) {
            position = position + alignBlock;
        }
        return position;
    }

    /**
     * Returns the header length written, or 0 when prepareHeader gives null or empty, and
     * editAudio uses it as the input offset.
     */
    public final int writeHeader(byte[] rawHeader, OutputStream out, long totalLength) throws IOException {
        byte[] headerBytes = prepareHeader(rawHeader, totalLength);
        if (headerBytes != null && headerBytes.length > 0) {
            out.write(headerBytes);
            return headerBytes.length;
        }
        return 0;
    }
}
