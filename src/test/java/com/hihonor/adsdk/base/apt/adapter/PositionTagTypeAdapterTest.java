package com.hihonor.adsdk.base.apt.adapter;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.hihonor.adsdk.base.net.request.PositionTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The written adapter of a slot's position tag: unknown keys skipped, the default position kept,
 * and both keys written back.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionTagTypeAdapterTest {
    private final PositionTagTypeAdapter adapter = new PositionTagTypeAdapter(new Gson());

    @Test
    public void readsKnownKeysAndWritesBoth() throws Exception {
        PositionTag tag = adapter.fromJson("{\"tag\":7,\"extra\":{\"a\":[1,2]}}");

        assertEquals(1, tag.getPosition());
        assertEquals(7, tag.getTag());
        assertEquals("{\"position\":1,\"tag\":7}", adapter.toJson(tag));
        assertEquals("null", adapter.toJson(null));
    }
}
