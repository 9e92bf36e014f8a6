package com.hihonor.devicemanager.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/**
 * Link states are kept per device on the app side only: a state is stored until NOT_LINK removes
 * it, and inside the device (a system uid) nothing is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkStateManagerTest {
    @Test
    public void linkStatesFollowUpdatesOnTheAppSide() {
        LinkStateManager manager = LinkStateManager.getInstance();
        ShadowProcess.setUid(10123);
        manager.updateDevLinkState(LinkStateManager.LINKING, "dev-1");
        assertEquals(LinkStateManager.LINKING, manager.readLinkStateFromLinkStatesMap("dev-1"));
        manager.updateDevLinkState(LinkStateManager.LINK_SUCCESS, "dev-1");
        assertEquals(LinkStateManager.LINK_SUCCESS, manager.readLinkStateFromLinkStatesMap("dev-1"));
        manager.updateDevLinkState(LinkStateManager.NOT_LINK, "dev-1");
        assertEquals(LinkStateManager.NOT_LINK, manager.readLinkStateFromLinkStatesMap("dev-1"));

        ShadowProcess.setUid(1000);
        manager.updateDevLinkState(LinkStateManager.LINKING, "dev-2");
        assertEquals(LinkStateManager.NOT_LINK, manager.readLinkStateFromLinkStatesMap("dev-2"));
    }
}
