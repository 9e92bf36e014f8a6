package com.hihonor.magichome.msgcenter.ui.detail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The system messages page sets its layout through DataBindingUtil: the app's merged mapper finds
 * the message centre's binding by the layout's root tag and binds the page's views.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemDetailMsgActivityTest {

    @Test
    public void opensWithItsBinding() {
        SystemDetailMsgActivity activity = Robolectric.buildActivity(SystemDetailMsgActivity.class).setup().get();
        assertNotNull(activity.binding);
        assertSame(activity.binding, DataBindingUtil.findBinding(activity.binding.getRoot()));
        assertNotNull(activity.binding.feedView.getAdapter());
        assertNotNull(activity.binding.refreshLayout);
    }
}
