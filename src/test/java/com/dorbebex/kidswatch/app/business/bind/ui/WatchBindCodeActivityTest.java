/*
 * Checks the bind-code page's caption. The test puts a watch and a device name into the shared
 * device manager, opens the page, and compares the caption with one built from the same two string
 * formats.
 */
package com.dorbebex.kidswatch.app.business.bind.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The bind-code page names the watch the module holds as current: its child's display name
 * joined to the watch name.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchBindCodeActivityTest {
    @Test
    public void namesTheCurrentWatch() {
        DeviceInfo watch = new DeviceInfo();
        watch.deviceId = "watch-1";
        watch.displayName = "Lily";
        // Both values go into the singleton before the activity is built, so they are in place
        // when setup() drives the page through its creation.
        WatchDeviceManager.getInstance().setCurrentDevice(watch);
        WatchDeviceManager.getInstance().setCurDevName("Kids Watch");

        WatchBindCodeActivity activity = Robolectric.buildActivity(WatchBindCodeActivity.class).setup().get();

        // The name format joins "Lily" and "Kids Watch"; the QR caption format then wraps that
        // whole string.
        String name = activity.getString(R.string.kidswatch_watch_displayname, "Lily", "Kids Watch");
        assertEquals(activity.getString(R.string.kidswatch_device_qrcode, name),
                ((TextView) activity.findViewById(R.id.qr_desc_tv)).getText().toString());
    }
}
