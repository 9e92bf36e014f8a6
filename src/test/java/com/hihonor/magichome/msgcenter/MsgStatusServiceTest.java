/*
 * Runs the message centre's status service against a MockWebServer that answers for both clouds.
 * setUp starts the server, initialises RetrofitServiceManager and registers one creator per cloud
 * service, each with the server's root as base URL. The test looks the service up by its route and
 * records every request to the mark-v2 endpoint. It answers the first mark with errorCode 0 and
 * later ones with errorCode 1, then checks the read state before and after each checkMsgRead.
 */
package com.hihonor.magichome.msgcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.MsgCenterDeviceCloudService;
import com.hihonor.magichome.msgcenter_api.MsgCenterSceneCloudService;
import com.hihonor.magichome.msgcenter_api.bean.MarkMsgReq;
import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.hihonor.magichome.network.RetrofitServiceManager;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A message is read and marked: the message centre's service (as the app registers it) sends the
 * mark request to the device cloud (here a local server), and the message counts as read once the
 * cloud accepts it; a refused mark leaves it unread.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgStatusServiceTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Started first, so its port is fixed before any creator reports a base URL.
        server.start();
        RetrofitServiceManager manager = RetrofitServiceManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        // The clouds' addresses come from the route config in the app; here the local server.
        manager.registerCreator(localCreator(MsgCenterDeviceCloudService.class));
        manager.registerCreator(localCreator(MsgCenterSceneCloudService.class));
    }

    /**
     * Each creator reports the same local root, so both cloud services send their calls to this
     * one server and the dispatcher tells them apart by path.
     */
    private IRetrofitServiceCreator localCreator(Class<?> service) {
        return new IRetrofitServiceCreator() {
            @Override
            public String getBaseUrl() {
                return server.url("/").toString();
            }

            @Override
            public Class<?> getServiceClz() {
                return service;
            }
        };
    }

    @After
    public void tearDown() throws Exception {
        // Shut down after each test so the next setUp starts a fresh server.
        server.shutdown();
    }

    @Test
    public void messageIsMarkedReadThroughTheCloud() throws Exception {
        IMsgCenterService service = (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center");
        List<MarkMsgReq> published = new ArrayList<>();
        // Collects each mark request the service publishes, so they can be counted after the first
        // mark.
        service.getStatusService().observeMarkRequests().subscribe(published::add);
        // The dispatcher runs on the server's threads while the test thread reads this list.
        List<RecordedRequest> marks = new CopyOnWriteArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().endsWith("/mark-v2")) {
                    // the unread recheck after a mark: no unread summary
                    return new MockResponse().setBody("{\"errorCode\":\"0\",\"data\":[]}");
                }
                marks.add(request);
                // the cloud accepts the first message's mark and refuses the second's
                return new MockResponse().setBody(marks.size() == 1
                        ? "{\"errorCode\":\"0\",\"data\":{}}" : "{\"errorCode\":\"1\",\"errorDesc\":\"refused\"}");
            }
        });

        assertFalse(service.getStatusService().isMsgRead("m1"));
        // blockingGet holds the test thread until the mark request has been answered and the
        // result emitted.
        assertTrue(service.getStatusService().checkMsgRead("m1").blockingGet());

        RecordedRequest mark = marks.get(0);
        assertEquals("/device/notify/v1/msg/center/mark-v2", mark.getPath());
        JsonObject body = JsonParser.parseString(mark.getBody().readUtf8()).getAsJsonObject();
        assertEquals(MarkMsgReq.READ_MARK_TYPE, body.get("markType").getAsInt());
        assertEquals("m1", body.getAsJsonArray("msgIdList").get(0).getAsString());
        // Exactly one mark request was published, for m1; m2 has not been marked yet.
        assertEquals(1, published.size());
        assertTrue(service.getStatusService().isMsgRead("m1"));
        assertFalse(service.getStatusService().isMsgRead("m2"));

        // The refused mark must end the Single with an error: a success would map to false, so
        // only the error path turns into true.
        assertTrue(service.getStatusService().checkMsgRead("m2").map(read -> false)
                .onErrorReturnItem(true).blockingGet());
        // The failed mark leaves m2 unread in the local state.
        assertFalse(service.getStatusService().isMsgRead("m2"));
    }
}
