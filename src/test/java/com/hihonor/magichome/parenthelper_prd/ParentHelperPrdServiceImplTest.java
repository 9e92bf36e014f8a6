/*
 * Initialises the parent control client, a resumed Activity and the service registry, then loads
 * the parent helper service through Server and drives three of its methods. Each check reads what
 * the call left behind: the next activity started from the Activity, the user and IM ids cached on
 * AccountLoginClient, or the list of feature types returned.
 */
package com.hihonor.magichome.parenthelper_prd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.parent.ParentHelperSdkCompatibleService;
import com.hihonor.magichome.app_api.parent.bean.FunctionItemBean;
import com.hihonor.magichome.home.family.ParentControlSupportImpl;
import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.ui.activity.NoticeDetailsActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.PreventFraudActivity;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The family space's parent helper (/service/i/parent_helper_sdk_compatible): its cards open the
 * parent control pages of the child the device code names, and a child's request opens its notice.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentHelperPrdServiceImplTest {
    private Activity activity;

    private ParentHelperSdkCompatibleService service;

    @Before
    public void setUp() {
        ParentControlClientUtil.getInstance().init(RuntimeEnvironment.getApplication(), new ParentControlSupportImpl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The registry is initialised with the Activity before Server looks the service up.
        ServiceImplManager.inst().init(activity);
        service = Server.loadParentHelperService();
    }

    @Test
    public void aCardOpensTheChildsParentControlPage() {
        // Confirms that Server returned this module's implementation before its behaviour is
        // checked.
        assertTrue(service instanceof ParentHelperPrdServiceImpl);

        // The device code "u1:im9" splits at the colon: u1 is cached as the user id and im9 as the
        // IM id, and type 2 leads to PreventFraudActivity.
        service.navigateCommonActivity(activity, "u1:im9", 2);

        // getNextStartedActivity takes the intent off the shadow's queue, so each start is read
        // only once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreventFraudActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("u1", AccountLoginClient.getInstance().getCacheUserId());
        assertEquals("im9", AccountLoginClient.getInstance().getCacheImId());
    }

    @Test
    public void aWatchChildGetsTheContactFunctions() {
        List<Integer> types = new ArrayList<>();
        // Only the IM id is set here, and the four types are asserted in the order they are
        // returned.
        for (FunctionItemBean item : service.getSupportFeatureTypeNew(activity, "", "im9")) {
            types.add(item.getType());
        }
        assertEquals(Arrays.asList(2000, 2001, 2002, 2003), types);
        // With an empty IM id, no feature is offered.
        assertTrue(service.getSupportFeatureTypeNew(activity, "", "").isEmpty());
    }

    @Test
    public void aRequestOpensItsNoticeAndNoIdOpensNothing() {
        service.jumpNoticeDevicePage(activity, "req-7", 1101, "Kid", "1700000000000");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("req-7", started.getStringExtra("requestId"));
        assertEquals(1101, started.getIntExtra("requestType", 0));
        // The fifth argument arrives unchanged as the msg extra; the name argument is not
        // asserted.
        assertEquals("1700000000000", started.getStringExtra("msg"));

        // An empty request id starts nothing, and the queue is empty because the earlier start was
        // already taken.
        service.jumpNoticeDevicePage(activity, "", 1101, "Kid", "1");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
