/*
 * Tests the shared key-value cache, where each writer's listener is subscribed to the key it
 * writes and is told about later writes and removals of that key. The listener lambda records the
 * listener name, the key and the notification's "data" object into seen, so the order and payload
 * of every callback can be checked. A second test checks that empty keys and null values store
 * nothing and notify no one.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.scene.rnScene.listener.CommonCacheChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cache the H5 pages share through the JS bridge: writes, removals and their listeners. */
@RunWith(RobolectricTestRunner.class)
public class CommonCacheManagerTest {
    /**
     * Entries read name:key:data-json, for example A:mode:{"value":"1"}.
     */
    private final List<String> seen = new ArrayList<>();

    private CommonCacheChangeListener listener(String name) {
        return (key, json) -> seen.add(name + ":" + key + ":" + json.getJSONObject("data").toJSONString());
    }

    @Test
    public void writersSubscribeAndEveryWriterHearsLaterChanges() {
        CommonCacheManager cache = new CommonCacheManager();
        CommonCacheChangeListener pageA = listener("A");
        CommonCacheChangeListener pageB = listener("B");
        JSONObject data = new JSONObject();
        data.put("value", "1");

        // Trace: A's write notifies A with its data (seen[0]). B's write of "2" with null data
        // notifies A and B with an empty data object, in either order (seen[1..2]). A's removal
        // sends two notifications whose value is "" (seen[3..4]). A's last write reaches A alone
        // (seen[5]).
        cache.putValue("mode", "1", data, pageA);
        cache.putValue("mode", "2", null, pageB);
        assertEquals("2", cache.getValue("mode"));
        // removeValue returns the value it removed, "2", and leaves the key unset.
        assertEquals("2", cache.removeValue("mode", pageA));
        assertNull(cache.getValue("mode"));

        // From here only A is subscribed, so the final write adds a single entry.
        cache.unregisterListener(pageB);
        cache.putValue("mode", "3", null, pageA);

        assertEquals(6, seen.size());
        assertEquals("A:mode:{\"value\":\"1\"}", seen.get(0));
        assertTrue(seen.subList(1, 3).contains("A:mode:{}"));
        assertTrue(seen.subList(1, 3).contains("B:mode:{}"));
        assertTrue(seen.get(3).contains("\"value\":\"\""));
        assertTrue(seen.get(4).contains("\"value\":\"\""));
        assertEquals("A:mode:{}", seen.get(5));
    }

    @Test
    public void emptyKeysAndNullValuesAreNotStored() {
        CommonCacheManager cache = new CommonCacheManager();
        // Neither write stores anything or notifies anyone: both the empty key and the null value
        // are rejected.
        cache.putValue("", "x", null, listener("A"));
        cache.putValue("k", null, null, listener("A"));
        assertNull(cache.getValue("k"));
        assertNull(cache.getValue(null));
        // Removing the empty key returns "" rather than null, and also notifies nobody.
        assertEquals("", cache.removeValue("", listener("A")));
        assertEquals(0, seen.size());
    }
}
