/*
 * Runs a PIN-based key agreement between a client and a server PakeTask on one thread. Each Side
 * is the TaskFeedback of one task. Whatever its task sends is wrapped as message type plus payload
 * and checked by the peer task's checkReceivedData. It is then handed straight to the peer's
 * processReceivedData, so the whole exchange runs inside the client's doStart. The Sides record
 * the session key, the finish result and any halt code for the asserts.
 */
package com.hihonor.deviceauthengine.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.hihonor.deviceauthengine.KeyManagerImpl;
import com.hihonor.deviceauthengine.common.ConfiguredVersionInfo;
import com.hihonor.deviceauthengine.interfaces.TaskFeedback;
import com.hihonor.deviceauthengine.structs.ProcessedSessionInfo;
import com.hihonor.deviceauthengine.structs.ReceivedData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * PIN based key agreement (EC SPEKE) between a client and a server task whose messages go
 * straight to each other.
 */
@RunWith(RobolectricTestRunner.class)
public class PakeTaskTest {
    /**
     * Pairs one task with its peer Side. The result fields stay null until the task reports
     * through a callback, so a test can tell "never finished" apart from a result.
     */
    private static final class Side implements TaskFeedback {
        PakeTask task;
        Side peer;
        byte[] sessionKey;
        Integer finished;
        Integer halted;

        @Override
        public boolean onDataSent(int msgType, JSONObject message) {
            try {
                // Re-parses the payload's text so the peer works on its own object, not the
                // sender's.
                JSONObject data = new JSONObject().put("message", msgType)
                        .put("payload", new JSONObject(message.toString()));
                ReceivedData received = peer.task.checkReceivedData(data);
                // Delivery is a direct call, so the peer handles the message, and sends any reply,
                // before this method returns. The exchange nests until one side stops sending.
                peer.task.processReceivedData(received.getMessageCode(), received.getPayload());
            } catch (org.json.JSONException e) {
                // JSON errors are rethrown unchecked so they surface as a test failure.
                throw new IllegalStateException(e);
            }
            return true;
        }

        @Override
        public void onRequestKeyUpdate() {
        }

        @Override
        public void onSessionKeyReturned(byte[] key) {
            // Cloned so the test keeps the key bytes as they were handed over, whatever the task
            // later does with its array.
            sessionKey = key.clone();
        }

        @Override
        public void onTaskFinished(int result, byte[] data) {
            finished = result;
        }

        @Override
        public void onTaskHalted(int errorCode) {
            halted = errorCode;
        }
    }

    @Before
    public void setUp() {
        // The key manager singleton is set up with the application before any PakeTask is made.
        KeyManagerImpl.getInstance().init(RuntimeEnvironment.getApplication());
    }

    private Side[] run(String clientPin, String serverPin) {
        Side client = new Side();
        Side server = new Side();
        client.peer = server;
        server.peer = client;
        // The client gets true and the server false, each with its own PIN and 32 as the last
        // argument; the tests expect 32-byte session keys.
        client.task = new PakeTask(session("client", "server"), client, true, clientPin, 32);
        server.task = new PakeTask(session("server", "client"), server, false, serverPin, 32);
        // Both tasks share one version object, so they run the same version.
        ConfiguredVersionInfo version = new ConfiguredVersionInfo(2, 15);
        client.task.setCurrentVersion(version);
        server.task.setCurrentVersion(version);
        // Both tasks are initialised before the client starts, because the client's first message
        // reaches the server inside doStart.
        client.task.init(0, new byte[0], new byte[16]);
        server.task.init(0, new byte[0], new byte[16]);
        // Only the client is started; the server acts only as the client's messages arrive.
        client.task.doStart();
        return new Side[] {client, server};
    }

    private static ProcessedSessionInfo session(String self, String peer) {
        // Self and peer ids are swapped between the two sessions, so each side names the other as
        // its peer.
        ProcessedSessionInfo info = new ProcessedSessionInfo(self.getBytes(), peer.getBytes(),
                "com.hihonor.magichome", "attr", "alias");
        info.setServiceType("com.hihonor.magichome");
        return info;
    }

    @Test
    public void samePinGivesBothSidesTheSameKey() {
        Side[] sides = run("123456", "123456");
        // A finish result of 0 on both sides goes with matching keys when the PINs agree.
        assertEquals(Integer.valueOf(0), sides[0].finished);
        assertEquals(Integer.valueOf(0), sides[1].finished);
        assertEquals(32, sides[0].sessionKey.length);
        assertArrayEquals(sides[0].sessionKey, sides[1].sessionKey);
    }

    @Test
    public void wrongPinIsRejected() {
        Side[] sides = run("123456", "654321");
        // With different PINs the client never finishes, and the server halts with a non-zero
        // code.
        assertNull(sides[0].finished);
        assertNotEquals(null, sides[1].halted);
        assertNotEquals(Integer.valueOf(0), sides[1].halted);
    }
}
