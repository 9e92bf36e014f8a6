/*
 * Reads the launcher card info and the stored device component from WidgetDataStoreCenter to
 * answer which devices appear on launcher cards. getWidgetDeviceMacs walks the single, temp and
 * multi card maps, resolves each referenced device to either a MAC from the device service or its
 * node id, and keeps only colon-separated MAC strings. isInWidget, hasCardOfType and
 * getLiteDeviceByMac are lookups over the same two snapshots; all methods are static and keep no
 * state.
 */
package com.hihonor.magichome.wds.datastore;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.utils.DeviceCommonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.widget_api.bean.LauncherCardInfo;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.hihonor.magichome.widget_api.bean.LiteDeviceComponent;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

public class LauncherCardDataHelper {
    private static final String TAG = "LauncherCardDataHelper";

    public static Set<String> getWidgetDeviceMacs() {
        Set<String> set = new HashSet<>();
        final LauncherCardInfo launcherCardInfo =
                WidgetDataStoreCenter.getInstance().getLauncherCardInfo();
        final LiteDeviceComponent component =
                WidgetDataStoreCenter.getInstance().getComponentInfo();
        // Each add method checks the component first, so card entries whose device id is no longer
        // stored are skipped silently.
        launcherCardInfo.getSingle().getInfoMap().values().forEach(info ->
                addSingleCardDevice(component, set, info));

        launcherCardInfo.getTemp().getInfoMap().values().forEach(info ->
                addTempCardDevice(component, set, info));

        launcherCardInfo.getMulti().getInfoMap().values().forEach(info ->
                addMultiCardDevices(component, set, info));

        // The filter drops strings not in aa:bb:cc:dd:ee:ff form; for example, a node id stored as
        // 12 hex digits without colons is collected but not returned.
        return set.stream().filter(LauncherCardDataHelper::isMacAddress).collect(Collectors.toSet());
    }

    /**
     * Devices whose product id is MAC-based add the MAC from the device service, and others add
     * their node id; an empty MAC adds nothing and is only logged.
     */
    public static void addSingleCardDevice(LiteDeviceComponent component, Set<String> set,
                                           LauncherCardInfo.Info info) {
        if (!component.containsDevice(info.getDevId())) {
            return;
        }
        // The containsDevice check above guards this lookup for the same id.
        final LiteDevice liteDevice = component.getDeviceOrThrow(info.getDevId());
        if (isMacBasedProdId(liteDevice.getProdId())) {
            String deviceMac = Server.deviceService.get().getDeviceMacByDeviceId(info.getDevId());
            if (StringUtil.isNotEmpty(deviceMac)) {
                set.add(deviceMac);
                LogUtil.logInfo("AbsCard", "getDeviceMacByDeviceId getSingle from deviceInfo:"
                                + SecurityUtil.maskContact(deviceMac));
            } else {
                LogUtil.logInfo("AbsCard", "getDeviceMacByDeviceId getSingle is null.");
            }
        } else {
            set.add(liteDevice.getNodeId());
        }
    }

    public static boolean isMacBasedProdId(final String prodId) {
        return DeviceCommonUtil.isSpecialDeviceModel(prodId);
    }

    /**
     * Single and temp entries count as present when they carry a non-empty device id, whether or
     * not that device is still stored.
     */
    public static boolean hasSingleCardDevice(LauncherCardInfo.Info info) {
        return !TextUtils.isEmpty(info.getDevId());
    }

    /**
     * Unlike single and multi entries, temp entries always add the node id and never ask the
     * device service for a MAC.
     */
    public static void addTempCardDevice(LiteDeviceComponent component, Set<String> set,
                                         LauncherCardInfo.Info info) {
        if (!component.containsDevice(info.getDevId())) {
            return;
        }
        set.add(component.getDeviceOrThrow(info.getDevId()).getNodeId());
    }

    public static boolean hasTempCardDevice(LauncherCardInfo.Info info) {
        return !TextUtils.isEmpty(info.getDevId());
    }

    /**
     * Same resolution as addSingleCardDevice, applied to one id from a multi card's id list.
     */
    public static void addMultiCardDevice(LiteDeviceComponent component, Set<String> set,
                                          String multiDevId) {
        if (!component.containsDevice(multiDevId)) {
            return;
        }
        final LiteDevice liteDevice = component.getDeviceOrThrow(multiDevId);
        if (isMacBasedProdId(liteDevice.getProdId())) {
            String deviceMac = Server.deviceService.get().getDeviceMacByDeviceId(multiDevId);
            if (StringUtil.isNotEmpty(deviceMac)) {
                set.add(deviceMac);
                LogUtil.logInfo("AbsCard", "getBlueToothDevListOnWidget getMulti from deviceInfo:"
                                + SecurityUtil.maskContact(deviceMac));
            } else {
                LogUtil.logInfo("AbsCard", "getBlueToothDevListOnWidget getMulti is null.");
            }
        } else {
            set.add(liteDevice.getNodeId());
        }
    }

    /**
     * Ids repeated across cards collapse into one, since each is added to the same HashSet.
     */
    public static void addMultiCardDevices(LiteDeviceComponent component, Set<String> set,
                                           LauncherCardInfo.Info info) {
        info.getMultiDevIdList().forEach(multiDevId ->
                addMultiCardDevice(component, set, multiDevId));
    }

    /**
     * A multi entry counts when its id list is non-empty; hasChildWatchCardDevice applies the same
     * test to child-watch entries.
     */
    public static boolean hasMultiCardDevice(LauncherCardInfo.Info info) {
        return info.getMultiDevIdCount() > 0;
    }

    public static boolean hasChildWatchCardDevice(LauncherCardInfo.Info info) {
        return info.getMultiDevIdCount() > 0;
    }

    /**
     * Checks card kinds in the order temp, single, child watch, multi and returns at the first
     * match, so a later kind is scanned only when earlier ones miss. Unlike getWidgetDeviceMacs,
     * child-watch cards are searched here.
     */
    public static boolean isInWidget(String devId) {
        final LauncherCardInfo launcherCardInfo =
                WidgetDataStoreCenter.getInstance().getLauncherCardInfo();

        final boolean isTempMatch = launcherCardInfo.getTemp().getInfoMap().values().stream()
                .anyMatch(info -> isTempDevIdMatch(devId, info));
        if (isTempMatch) {
            LogUtil.logInfo(TAG, "isInWidget equals temp");
            return true;
        }

        boolean isSingleMatch = launcherCardInfo.getSingle().getInfoMap().values().stream()
                .anyMatch(info -> isSingleDevIdMatch(devId, info));
        if (isSingleMatch) {
            LogUtil.logInfo(TAG, "isInWidget equals Single");
            return true;
        }

        boolean isChildWatchMatch = launcherCardInfo.getChildWatch().getInfoMap().values().stream()
                .anyMatch(info -> isChildWatchDevIdMatch(devId, info));
        if (isChildWatchMatch) {
            LogUtil.logInfo(TAG, "isInWidget equals ChildWatch");
            return true;
        }

        boolean isMultiMatch = launcherCardInfo.getMulti().getInfoMap().values().stream()
                .anyMatch(info -> isMultiDevIdMatch(devId, info));
        LogUtil.logInfo(TAG, "isInWidget equals multi, anyMatch: " + isMultiMatch);
        return isMultiMatch;
    }

    /**
     * The three single-id matchers compare exact strings, so differences in case or formatting do
     * not match.
     */
    public static boolean isTempDevIdMatch(String devId, LauncherCardInfo.Info info) {
        return TextUtils.equals(devId, info.getDevId());
    }

    public static boolean isSingleDevIdMatch(String devId, LauncherCardInfo.Info info) {
        return TextUtils.equals(devId, info.getDevId());
    }

    public static boolean isChildWatchDevIdMatch(String devId, LauncherCardInfo.Info info) {
        return TextUtils.equals(devId, info.getDevId());
    }

    /**
     * Multi entries match when the id appears anywhere in their list.
     */
    public static boolean isMultiDevIdMatch(String devId, LauncherCardInfo.Info info) {
        return info.getMultiDevIdList().contains(devId);
    }

    @Nullable
    public static LiteDevice getLiteDeviceByMac(String mac) {
        final LiteDeviceComponent deviceComponent =
                WidgetDataStoreCenter.getInstance().getComponentInfo();
        if (deviceComponent == null) {
            return null;
        }
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        for (final LiteDevice dev : deviceComponent.getDeviceMap().values()) {
            if (TextUtils.equals(dev.getNodeId(), mac)) {
                LogUtil.logInfo(TAG, "getLiteDeviceByMac equals mac:"
                        + SecurityUtil.maskContact(mac));
                return dev;
            }
            // The colon-free form is rebuilt for each device and matters only when the direct
            // comparison above fails.
            final String midMac = mac.replace(":", "");
            if (TextUtils.equals(dev.getNodeId(), midMac)) {
                LogUtil.logInfo(TAG, "getLiteDeviceByMac equals midMac:"
                        + SecurityUtil.maskContact(midMac));
                return dev;
            }
        }
        return null;
    }

    public static boolean isMacAddress(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return false;
        }
        // Matches exactly six two-digit hex groups joined by colons, in either letter case;
        // String.matches requires the whole string to match.
        String MacRegex = "[0-9a-fA-F]{2}(:[0-9a-fA-F]{2}){5}";
        return mac.matches(MacRegex);
    }

    /**
     * Maps card type 6 to child watch, 2 to multi, 1 to single and 3 to temp, and reports whether
     * any entry of that kind holds a device; any other type returns false.
     */
    public static boolean hasCardOfType(int cardType) {
        final LauncherCardInfo launcherCardInfo =
                WidgetDataStoreCenter.getInstance().getLauncherCardInfo();
        switch (cardType) {
            case 6:
                return launcherCardInfo.getChildWatch().getInfoMap().values().stream()
                        .anyMatch(LauncherCardDataHelper::hasChildWatchCardDevice);
            case 2:
                return launcherCardInfo.getMulti().getInfoMap().values().stream()
                        .anyMatch(LauncherCardDataHelper::hasMultiCardDevice);
            case 1:
                return launcherCardInfo.getSingle().getInfoMap().values().stream()
                        .anyMatch(LauncherCardDataHelper::hasSingleCardDevice);
            case 3:
                return launcherCardInfo.getTemp().getInfoMap().values().stream()
                        .anyMatch(LauncherCardDataHelper::hasTempCardDevice);
            default:
                return false;
        }
    }
}
