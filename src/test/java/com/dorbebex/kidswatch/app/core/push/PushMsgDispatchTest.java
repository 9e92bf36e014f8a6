/*
 * Checks that the kids' watch dispatcher, found among the message centre's registered receivers,
 * forwards only watch pushes onto the EventBus. setUp first initialises storage, the watch module
 * and the service registry, so the test can look the dispatcher up. It then registers this test
 * object as a subscriber, and tearDown unregisters it.
 */
package com.dorbebex.kidswatch.app.core.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.dorbebex.kidswatch.app.KidsWatchModule;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.msgcenter_api.IReceiver;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre hands its pushes to the kids' watch receiver: a watch push (type cw0) reaches
 * the watch pages as a PushMsgEvent, a push of another kind does not.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMsgDispatchTest {
    /**
     * Collects each event's message model in the order the events are posted.
     */
    private final List<MsgModel> received = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        HnMMKVManager.getInstance().init(app);
        KidsWatchModule.init(app);
        ServiceImplManager.inst().init(app);
        // Registered last, after the module and services are set up. The default EventBus is
        // process-wide, so tearDown must unregister this instance, or it would keep receiving
        // events after the test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPushMsg(PushMsgEvent event) {
        received.add(event.msgModel);
    }

    @Test
    public void aWatchPushReachesTheWatchPages() {
        IReceiver dispatch = null;
        // Of the receivers registered under this key, the last one that is a PushMsgDispatch is
        // kept. If there is none, dispatch stays null and the check below fails.
        for (Object receiver : ServiceImplManager.inst().getServices("MSG_CENTER_RECEIVER_SERVICE")) {
            if (receiver instanceof PushMsgDispatch) {
                dispatch = (IReceiver) receiver;
            }
        }
        assertNotNull(dispatch);

        MsgModel deliver = MsgModel.newBuilder().setNotifyType("cw0").setNotifyID("DELIVER_INFO")
            .setContent("{\"command\":\"SMS-SMS\",\"did\":\"w1\"}").build();
        dispatch.onNotify(deliver);
        // A push of type home, not cw0, must post nothing, so the single event received is the
        // DELIVER_INFO one.
        dispatch.onNotify(MsgModel.newBuilder().setNotifyType("home").setNotifyID("DEVICE_ONLINE")
            .setContent("{}").build());

        assertEquals(1, received.size());
        assertEquals("DELIVER_INFO", received.get(0).notifyID);
    }
}
