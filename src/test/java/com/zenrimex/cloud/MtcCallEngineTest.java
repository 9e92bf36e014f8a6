package com.zenrimex.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Call routines of the video-call layer when no native call engine is loaded. */
@RunWith(RobolectricTestRunner.class)
public class MtcCallEngineTest {
    @Test
    public void callWithoutEngineFailsAndStatisticsKeepAllKeys() throws Exception {
        JCCallParam.Call call = new JCCallParam.Call();
        call.userId = "watch-1";
        call.video = true;
        JCResult result = MtcCallEngine.getInstance().call(call);
        assertFalse(result.succ);
        assertNull(result.obj);

        JCCallParam.CallMedia media = new JCCallParam.CallMedia();
        media.type = 3; // a type no branch handles
        assertFalse(MtcCallEngine.getInstance().callMedia(media).succ);

        JCResult stats = MtcCallEngine.getInstance().callStatistics(new JCCallParam.CallStatistics());
        assertTrue(stats.succ);
        JSONObject jo = new JSONObject(stats.obj);
        assertEquals("", jo.getString("Audio"));
        assertEquals("", jo.getString("Video"));
        assertEquals("", jo.getString("Mtp"));
    }

    @Test
    public void missedCallFallsBackToUserIdAndUnknownNameStaysNone() {
        JCCallNotify notify = new JCCallNotify();
        String uri = MtcEngine.userIdToUserUri("kid-7");
        JCCallNotify.Call missed = notify.new Call("MtcCallMissedNotification",
                "{\"MtcCallPeerUriKey\":\"" + uri + "\",\"MtcCallIsVideoKey\":true}");
        assertEquals(JCCallNotify.CALL_MISS_CALL, missed.type);
        assertEquals("kid-7", missed.missCall.userId);
        assertEquals("kid-7", missed.missCall.displayName);
        assertTrue(missed.missCall.video);

        JCCallNotify.Call unknown = notify.new Call("MtcCallSomethingElse", "{}");
        assertEquals(JCCallNotify.CALL_NONE, unknown.type);
        assertNull(unknown.missCall);
    }

    @Test
    public void conferenceJoinWithoutEngineFails() {
        JCMediaChannelParam.ConfJoin join = new JCMediaChannelParam.ConfJoin();
        join.channelId = "room";
        join.displayName = "me";
        join.localAudio = true;
        assertFalse(MtcMediaChannelEngine.getInstance().joinConf(join).succ);
    }
}
