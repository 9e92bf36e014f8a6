/*
 * Starts a survey check for a watch. checkNps stops unless the saved survey switch is on, then
 * finds the device whose cloud id equals the given id and asks ProfileManager for device
 * properties. When the properties arrive, it copies the serial number, firmware version and model
 * into an NpsDeviceInfo tagged with a fixed survey id. It then hands that object to
 * NpsCheckManager on the thread pool. Nothing is returned; each failed step simply ends the check.
 */
package com.hihonor.magichome.nps;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.Property;
import com.hihonor.magichome.base.manager.BaseManager;
import com.hihonor.magichome.nps.bean.NpsDeviceInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SaveNpsSwitchStatusUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.dorbebex.kidswatch.app.KidsWatchModule;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.core.profile.ProfileManager;

import java.util.List;

@Keep
public class WatchNps {

    /**
     * Fixed survey id attached to every check started here.
     */
    private static final String WATCH_NPS_ID = "21";

    /**
     * Converts a property value to text: a String is kept as is, an Integer becomes decimal text
     * (42 gives "42"), and anything else, null included, gives an empty string.
     */
    public static String toPropertyString(Object value) {
        return getPropertyValue(value);
    }

    private static String getPropertyValue(Object value) {
        String s = "";
        if (value instanceof String) {
            s = (String)value;
        } else if (value instanceof Integer) {
            s = String.valueOf(value);
        } else {
            return s;
        }
        return s;
    }

    @Keep
    public static void checkNps(String nodeId) {
        boolean enabled = SaveNpsSwitchStatusUtil.isNpsEnabled(KidsWatchModule.getContext());
        LogUtil.logDebug("nps", "checkNps: " + enabled);
        if (!enabled) {
            return;
        }

        List<Device> deviceList = BaseManager.getInstance().getDeviceList(KidsWatchModule.getContext());
        if (ArrayUtils.isEmpty(deviceList)) {
            return;
        }

        // Find the device whose cloud id matches and take its node id
        String deviceId = null;
        for (Device d : deviceList) {
            // A null or empty nodeId never matches, so deviceId stays null and the method returns
            // just below.
            if (d != null && !TextUtils.isEmpty(nodeId) && nodeId.equals(d.getCloudId())) {
                deviceId = d.getNodeId();
                break;
            }
        }

        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        // Only a masked form of the id is logged.
        LogUtil.logInfo("nps", "noteId:" + SecurityUtil.maskLeadingSixtyPercent(deviceId));
        // deviceId is reassigned in the loop, so it is copied into a local the anonymous callback
        // can capture.
        String finalDeviceId = deviceId;
        // No device id is passed to this call; the properties that come back are paired with the
        // node id found above.
        ProfileManager.getInstance().getDeviceInfoAsync(new ProfileManager.IProfileGetCallback<List<Property>>() {
            @Override
            public void onGetValue(List<Property> properties) {
                // A null or empty property list starts no check.
                if (properties != null && properties.size() > 0) {
                    NpsDeviceInfo npsDeviceInfo = new NpsDeviceInfo();
                    npsDeviceInfo.setNpsId(WATCH_NPS_ID);
                    npsDeviceInfo.setNodeId(finalDeviceId);
                    for (int i = 0; i < properties.size(); i++) {
                        Property item = properties.get(i);
                        String propertyId = item.getPropertyId();
                        if (TextUtils.isEmpty(propertyId)) {
                            continue;
                        }
                        // This runs for every non-empty property id, so prodId ends up as the last
                        // one in the list; for example, [sn, devModel] leaves "devModel".
                        npsDeviceInfo.setProdId(propertyId);
                        switch (propertyId) {
                            case "sn":
                                npsDeviceInfo.setSn(toPropertyString(item.getPropertyValue()));
                                break;
                            case "firmwareVersion":
                                npsDeviceInfo.setFirmwareVersion(toPropertyString(item.getPropertyValue()));
                                break;
                            case "devModel":
                                npsDeviceInfo.setModel(toPropertyString(item.getPropertyValue()));
                                break;
                            // hardwareVersion and unknown ids change nothing except the prodId
                            // update above.
                            case "hardwareVersion":
                            default:
                                break;
                        }
                    }

                    // The check runs on the pool instead of on the thread that delivered the
                    // callback.
                    ThreadPoolManager.getInstance().execute(() -> doNpsCheck(npsDeviceInfo));
                }
            }

            // Initialises the shared NpsCheckManager with this device info and starts it with null
            // arguments. Any exception is logged and dropped, so it does not escape the pool task.
            private static void doNpsCheck(NpsDeviceInfo npsDeviceInfo) {
                try {
                    NpsCheckManager npsCheckManager = NpsCheckManager.getInstance();
                    npsCheckManager.init(npsDeviceInfo, null);
                    npsCheckManager.startCheck(null, null);
                } catch (Exception ex) {
                    LogUtil.logError("nps", "doNpsCheck  has device ex " + ex.getMessage());
                }
            }
        });
    }
}
