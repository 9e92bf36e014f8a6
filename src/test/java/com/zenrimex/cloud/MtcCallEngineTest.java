/*
 * Builds a missed-call notification from the engine's notification name and a JSON body, with the
 * peer URI made from a user id. It checks that the user id is read back from the URI and that the
 * display name falls back to it. An unknown notification name gives type CALL_NONE and no
 * missed-call record.
 */
package com.zenrimex.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video-call layer reads the engine's call notifications into the app's missed-call record. */
@RunWith(RobolectricTestRunner.class)
public class MtcCallEngineTest {
    @Test
    public void missedCallFallsBackToUserIdAndUnknownNameStaysNone() {
        JCCallNotify notify = new JCCallNotify();
        // The peer URI comes from the same user id that should come back out of the notification.
        String uri = MtcEngine.userIdToUserUri("kid-7");
        // Call is an inner class, so it is built on a JCCallNotify instance; the constructor reads
        // the name and the JSON straight away.
        JCCallNotify.Call missed = notify.new Call("MtcCallMissedNotification",
                "{\"MtcCallPeerUriKey\":\"" + uri + "\",\"MtcCallIsVideoKey\":true}");
        assertEquals(JCCallNotify.CALL_MISS_CALL, missed.type);
        assertEquals("kid-7", missed.missCall.userId);
        // No display name is in the JSON, so the user id is used instead.
        assertEquals("kid-7", missed.missCall.displayName);
        assertTrue(missed.missCall.video);

        // A name that is not the missed-call one leaves the type at CALL_NONE and missCall at
        // null.
        JCCallNotify.Call unknown = notify.new Call("MtcCallSomethingElse", "{}");
        assertEquals(JCCallNotify.CALL_NONE, unknown.type);
        assertNull(unknown.missCall);
    }
}
