/*
 * Both tests initialise the OtaManager singleton with a RecordingChannel, so each test sets its
 * own channel before use. In the first test, the frames OtaUpdateModel builds land in a list
 * instead of on a device. In the second, an XML file list is written to the cache directory and
 * parsed by OtaUtils; under this runner, the parse goes through SaxXmlShadow, which the @Config
 * names.
 */
package com.hihonor.otatest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.hihonor.mbbconnect.MbbProtocolMultiChannelApi;
import com.hihonor.otatest.data.OtaFileListData;
import com.hihonor.otatest.otaupdate.OtaUpdateModel;
import com.hihonor.otatest.util.OtaUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The OTA upgrade of an earphone: firmware goes to the device in numbered frames no larger than the
 * device's packet size, and the package to fetch is taken from the version's file list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SaxXmlShadow.class)
public class OtaUpdateFlowTest {

    /** Records what would be written to the device. */
    private static final class RecordingChannel extends MbbProtocolMultiChannelApi {
        /**
         * Holds the payloads in the order they were sent.
         */
        final List<byte[]> frames = new ArrayList<>();

        @Override
        public boolean sendRaw(byte[] payload) {
            frames.add(payload);
            // Every write reports success, so the model keeps sending until the whole range is
            // framed.
            return true;
        }
    }

    @Test
    public void firmwareIsSentInNumberedFramesOfThePacketSize() {
        Context context = RuntimeEnvironment.getApplication();
        RecordingChannel channel = new RecordingChannel();
        // init must run before sendOtaData so that the model's writes reach this channel; the 1
        // and null are passed as they stand.
        OtaManager.getInstance().init(context, channel, 1, null);
        byte[] firmware = new byte[30];
        // Byte i holds the value i, so a frame's data bytes show directly which firmware offsets
        // it carries.
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) i;
        }

        // packet size 19 leaves 10 data bytes a frame; 25 bytes from offset 5 make frames 10, 10, 5
        new OtaUpdateModel().sendOtaData(19, 5, 25, firmware);

        assertEquals(3, channel.frames.size());
        // The last frame carries offsets 25 to 29, the final five bytes of the range 5 to 29,
        // after the same three leading bytes every frame starts with.
        assertArrayEquals(new byte[] {9, 4, 2, 25, 26, 27, 28, 29}, channel.frames.get(2));
        // In the first frame, the fourth byte is the value at offset 5, so the data starts right
        // after those three leading bytes.
        assertEquals(5, channel.frames.get(0)[3]);
    }

    @Test
    public void fileListGivesThePackageUnderTheVersionBaseUrl() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OtaManager.getInstance().init(context, new RecordingChannel(), 1, null);
        // parseFileList builds the download address from this base URL, so it must be set before
        // parsing.
        OtaManager.getInstance().getVersionInfo().setBaseUrl("https://ota.test/v1/");
        File list = new File(context.getCacheDir(), "filelist.xml");
        // The first entry has only an spath. The expected result matches the second entry, so the
        // first one is not returned.
        String xml = "<root><file><spath>changelog.xml</spath></file>"
                + "<file><spath>src.bin</spath><dpath>fw.bin</dpath><sha256>AB</sha256>"
                + "<size> 1024 </size></file></root>";
        try (FileOutputStream out = new FileOutputStream(list)) {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }

        Optional<OtaFileListData> data = OtaUtils.parseFileList(list);

        assertTrue(data.isPresent());
        assertEquals("https://ota.test/v1/full/fw.bin", data.get().getDownloadUrl());
        assertEquals("1024", data.get().getSize());
        assertEquals("src.bin", data.get().getSpath());
    }
}
