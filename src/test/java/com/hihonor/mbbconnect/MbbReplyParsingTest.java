package com.hihonor.mbbconnect;

import static org.junit.Assert.assertEquals;

import com.hihonor.mbbconnect.entity.intelligentservice.AncModeAndLevelInfo;
import com.hihonor.mbbconnect.entity.intelligentservice.FindEarResult;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayerSecond;

import org.junit.Test;

/**
 * Earphone replies are read as TLV lists after the two command bytes: each tag fills its field,
 * values of an unexpected length are skipped, and a truncated entry ends the list.
 */
public class MbbReplyParsingTest {

    @Test
    public void findEarReplyFillsStateAndErrorCode() {
        byte[] reply = {0x2B, 0x10, 0x01, 0x01, 0x02, 0x7F, 0x04, 0x00, 0x01, (byte) 0x86, (byte) 0xA1};
        FindEarResult result = IntelligentServiceMbbLayerSecond.parseFindEarResult(reply);
        assertEquals(2, result.state);
        assertEquals(100001, result.errorCode);
    }

    @Test
    public void ancDetailUnpacksLevelsAndSkipsWrongLengths() {
        // tag 1 two bytes long (skipped), tag 2 wind level 3, tag 5 mode 1 with packed levels 0x1B,
        // then a tag 4 whose length runs past the end
        byte[] reply = {0x2B, 0x20, 0x01, 0x02, 0x05, 0x05, 0x02, 0x01, 0x03, 0x05, 0x02, 0x01, 0x1B, 0x04, 0x05, 0x01};
        AncModeAndLevelInfo info = IntelligentServiceMbbLayer.parseAncModeAndLevelDetail(reply);
        assertEquals(0, info.mode);
        assertEquals(3, info.windLevel);
        assertEquals(1, info.ancMode);
        assertEquals(3, info.modeLevel);
        assertEquals(6, info.speechLevel);
        assertEquals(0, info.noiseMode);
    }
}
