/*
 * Tests cutting a WAV file down to two time ranges. wav builds a 44-byte header followed by a
 * counting data pattern, the editor writes the kept ranges to out.wav, and the test reads back the
 * header sizes and one data byte. The progress listener flags completion and turns any reported
 * exception into a test failure. The check on completed relies on cutAudio finishing before it
 * returns.
 */
package com.hihonor.magichome.activity.scene.select.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Cutting a WAV recording keeps the chosen ranges and rewrites the header sizes. */
@RunWith(RobolectricTestRunner.class)
public class WavAudioEditorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Little-endian header: RIFF size is 36 plus data, then a 16-byte PCM fmt chunk (format 1, 2
     * channels, 48000 Hz, byte rate 192000, block align 4, 16 bits), then the data size. Data byte
     * i holds i truncated to a byte, so its value is its source offset modulo 256.
     */
    private static byte[] wav(int dataBytes) {
        ByteBuffer b = ByteBuffer.allocate(44 + dataBytes).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataBytes).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 2).putInt(48000).putInt(48000 * 4)
                .putShort((short) 4).putShort((short) 16).put("data".getBytes()).putInt(dataBytes);
        for (int i = 0; i < dataBytes; i++) {
            b.put((byte) i);
        }
        return b.array();
    }

    @Test
    public void keepsTwoRangesAndFixesHeader() throws Exception {
        File in = folder.newFile("in.wav");
        File out = new File(folder.getRoot(), "out.wav");
        // one second of 48 kHz stereo 16-bit audio is 192000 bytes
        Files.write(in.toPath(), wav(192000));
        // keep 0-0.25 s and 0.5-0.75 s (microseconds): 48000 bytes each
        List<Pair<Long, Long>> keep = Arrays.asList(new Pair<>(0L, 250000L), new Pair<>(500000L, 750000L));
        AtomicBoolean completed = new AtomicBoolean();

        // setCutAreas returns the editor itself, so the chain configures and runs one instance;
        // range times are in microseconds.
        new WavAudioEditor().setCutAreas(keep).cutAudio(in.getPath(), out.getPath(),
                new AudioEditor.ProgressListener() {
                    @Override public void onProgress(int progress) { }
                    @Override public void onCompletion() { completed.set(true); }
                    // Any exception the editor reports fails the test, carrying that exception as
                    // the cause.
                    @Override public void onException(Exception e) { throw new AssertionError(e); }
                });

        assertTrue(completed.get());
        // The output is read back to check its length, both header sizes and the first byte of the
        // second kept range, where (byte) 96000 is 96000 mod 256 = 0.
        byte[] result = Files.readAllBytes(out.toPath());
        // Each range is 0.25 s × 192000 bytes/s = 48000 bytes, so two ranges give 96000 data bytes
        // after the 44-byte header.
        assertEquals(44 + 96000, result.length);
        ByteBuffer header = ByteBuffer.wrap(result).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size at offset 4 is 36 plus the data size, and the data size sits at offset 40.
        assertEquals(36 + 96000, header.getInt(4));
        assertEquals(96000, header.getInt(40));
        // the second range starts at byte 96000 of the data
        assertEquals((byte) 96000, result[44 + 48000]);
    }
}
