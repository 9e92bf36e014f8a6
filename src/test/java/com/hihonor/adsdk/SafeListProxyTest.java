package com.hihonor.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The not-null list types that the SDK's lists are made of: nulls are dropped on copy and refused on add.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeListProxyTest {
    @Test
    public void strictListsDropNullsAndKeepTheSource() {
        List<String> source = new ArrayList<>(Arrays.asList("a", null, "b"));

        List<String> list = SafeListProxy.createList(2, source);
        List<String> cow = SafeListProxy.createCopyOnWriteList(3, source);

        assertEquals(Arrays.asList("a", "b"), list);
        assertEquals(Arrays.asList("a", "b"), cow);
        assertEquals(3, source.size());
        assertFalse(list.add(null));
        list.addAll(Arrays.asList(null, "c"));
        assertEquals(Arrays.asList("a", "b", "c"), list);
    }
}
