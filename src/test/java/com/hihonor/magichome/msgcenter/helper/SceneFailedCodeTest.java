package com.hihonor.magichome.msgcenter.helper;

import static org.junit.Assert.assertEquals;

import com.hihonor.magichome.msgcenter.R;

import org.junit.Test;

/**
 * The reason text of a failed scene run: the exact code, then the 700004 family by prefix, then
 * the generic reason.
 */
public class SceneFailedCodeTest {
    private final SceneFailedCode codes = SceneFailedCode.getInstance();

    @Test
    public void exactCodeWinsOverItsPrefix() {
        assertEquals(R.string.scene_failed_code_7000041, (int) codes.getReasonRes("7000041"));
        assertEquals(R.string.scene_failed_code_310021, (int) codes.getReasonRes("310021"));
        // two codes share one text
        assertEquals(R.string.scene_failed_code_700014, (int) codes.getReasonRes("310006"));
    }

    @Test
    public void unknownCodeOf700004FamilyFallsBackToIt() {
        assertEquals(R.string.scene_failed_code_700004, (int) codes.getReasonRes("7000049"));
    }

    @Test
    public void unknownOrMissingCodeGivesGenericReason() {
        assertEquals(R.string.scene_failed_code_other, (int) codes.getReasonRes("123456"));
        assertEquals(R.string.scene_failed_code_other, (int) codes.getReasonRes(null));
    }
}
