/*
 * Turns family device beans into DeviceContext entries for the multi-device widget. Parent-helper
 * devices become ParentDeviceContext, child watches become ChildWatchContext, and edu items become
 * ParentDeviceContext marked PARENT_EDU. Each entry's data slot holds the result of an optional
 * mapper applied to the source bean, or null when the mapper is null. The widget builders set the
 * Android context, the family id as title and the showSelected flag, then fill the device list
 * through the add helpers.
 */
package com.hihonor.magichome.familyspace.ui.device.context;

import android.content.Context;

import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.domain.bean.FamilyChildWatch;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberEduDevice;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.familyspace.ui.device.FDevice;
import com.hihonor.magichome.familyspace.ui.widget.MultiDeviceWidgetContext;
import com.hihonor.magichome.home.family.bean.ParentHelperEduDeviceItemBean;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class DeviceContextUtils {
    private static final String TAG = "DeviceContextUtils";


    /**
     * Copies the watch's name and three ids onto a new context and stores data unchanged; device
     * must not be null since its getters are called directly.
     */
    public static <C> ChildWatchContext<C> createChildWatchContext(FamilyChildWatch device,
        C data) {
        ChildWatchContext<C> context = new ChildWatchContext<>();
        context.device = FDevice.CHILD_WATCH;
        context.deviceName = device.getDeviceName();
        context.deviceId = device.getDeviceId();
        context.nodeId = device.getNodeId();
        context.productId = device.getProductId();
        context.setData(data);
        return context;
    }

    /**
     * Parents are added before watches, so with two parent devices and one watch the parents sit
     * at indexes 0 and 1 and the watch at 2. Each sublist reaches its add helper only through
     * KExt.ifPresent; deviceList itself must not be null.
     */
    public static List<DeviceContext<?>> buildDeviceContexts(FamilyMemberDevice deviceList,
        @Nullable Function<FamilyParentHelperDevice, ?> parentMapper,
        @Nullable Function<FamilyChildWatch, ?> watchMapper) {
        List<DeviceContext<?>> deviceContexts = new ArrayList<>();
        KExt.ifPresent(deviceList.getParentList(),
            parentList -> addParentDeviceContexts(parentMapper, deviceContexts, parentList));
        KExt.ifPresent(deviceList.getWatchList(),
            watchList -> addChildWatchContexts(watchMapper, deviceContexts, watchList));
        return deviceContexts;
    }

    public static MultiDeviceWidgetContext createDeviceWidgetContext(Context context,
        @Nullable FamilyMemberDevice deviceList,
        @Nullable Function<FamilyParentHelperDevice, ?> parentMapper,
        @Nullable Function<FamilyChildWatch, ?> watchMapper) {
        // Same as the flagged builder, with showSelected fixed to false.
        return createDeviceWidgetContextWithFlag(context, deviceList, false, parentMapper,
            watchMapper);
    }

    public static MultiDeviceWidgetContext createDeviceWidgetContextWithFlag(Context context,
        @Nullable FamilyMemberDevice deviceList,
        boolean showSelected,
        @Nullable Function<FamilyParentHelperDevice, ?> parentMapper,
        @Nullable Function<FamilyChildWatch, ?> watchMapper) {
        MultiDeviceWidgetContext widgetContext = new MultiDeviceWidgetContext();
        // A null device list yields a widget context whose context, title, devices and flag are
        // all left at their initial values.
        if (deviceList == null) {
            return widgetContext;
        }
        widgetContext.context = context;
        // The title slot receives the family id, not a display name.
        widgetContext.title = deviceList.getFamilyId();
        widgetContext.devices = buildDeviceContexts(deviceList, parentMapper, watchMapper);
        widgetContext.showSelected = showSelected;
        return widgetContext;
    }

    public static MultiDeviceWidgetContext createEduDeviceWidgetContext(Context context,
        @Nullable FamilyMemberEduDevice deviceList,
        boolean showSelected,
        @Nullable Function<ParentHelperEduDeviceItemBean, ?> parentMapper) {
        MultiDeviceWidgetContext widgetContext = new MultiDeviceWidgetContext();
        if (deviceList == null) {
            return widgetContext;
        }
        widgetContext.context = context;
        widgetContext.title = deviceList.getFamilyId();
        // The list is created before ifPresent because addParentEduDeviceContext appends straight
        // into widgetContext.devices rather than returning a list.
        widgetContext.devices = new ArrayList<>();
        widgetContext.showSelected = showSelected;
        KExt.ifPresent(deviceList.getDevice(),
            eduDevices -> addParentEduDeviceContexts(parentMapper, widgetContext, eduDevices));
        return widgetContext;
    }

    public static <C> ParentDeviceContext<C> createParentDeviceContext(
        FamilyParentHelperDevice device, C data) {
        ParentDeviceContext<C> context = new ParentDeviceContext<>();
        context.device = FDevice.PARENT;
        context.deviceName = device.getDeviceName();
        context.deviceUrl = device.getDeviceUrl();
        context.bindUserId = device.getBindUserId();
        // The bind user id is passed through SecurityUtil.maskContact before it reaches the log.
        LogUtil.logInfo(TAG, "ARITHMETIC_CORRECTION  navigate bundle iId:" + SecurityUtil.maskContact(device.getBindUserId()));
        context.setData(data);
        return context;
    }

    public static <C> ParentDeviceContext<C> createParentEduDeviceContext(
        ParentHelperEduDeviceItemBean device, C data) {
        ParentDeviceContext<C> context = new ParentDeviceContext<>();
        // Overrides the PARENT default set by the ParentDeviceContext constructor; the name, url
        // and user id are read from the item's wrapped device field.
        context.device = FDevice.PARENT_EDU;
        context.deviceName = device.device.getDeviceName();
        context.deviceUrl = device.device.getDeviceUrl();
        context.bindUserId = device.device.getBindUserId();
        context.setData(data);
        return context;
    }

    public static void addParentDeviceContext(Function<FamilyParentHelperDevice, ?> parentMapper,
        List<DeviceContext<?>> deviceContexts, FamilyParentHelperDevice device) {
        // When the mapper is present it is applied once per device, and its result becomes the
        // context's data.
        deviceContexts.add(createParentDeviceContext(device,
            parentMapper == null ? null : parentMapper.apply(device)));
    }

    public static void addParentDeviceContexts(Function<FamilyParentHelperDevice, ?> parentMapper,
        List<DeviceContext<?>> deviceContexts, List<FamilyParentHelperDevice> devices) {
        // Contexts are appended in the order of the input list.
        devices.forEach(device -> addParentDeviceContext(parentMapper, deviceContexts, device));
    }

    public static void addChildWatchContext(Function<FamilyChildWatch, ?> watchMapper,
        List<DeviceContext<?>> deviceContexts, FamilyChildWatch device) {
        deviceContexts.add(createChildWatchContext(device,
            watchMapper == null ? null : watchMapper.apply(device)));
    }

    public static void addChildWatchContexts(Function<FamilyChildWatch, ?> watchMapper,
        List<DeviceContext<?>> deviceContexts, List<FamilyChildWatch> devices) {
        devices.forEach(device -> addChildWatchContext(watchMapper, deviceContexts, device));
    }

    public static void addParentEduDeviceContext(
        Function<ParentHelperEduDeviceItemBean, ?> parentMapper,
        MultiDeviceWidgetContext widgetContext, ParentHelperEduDeviceItemBean device) {
        // Only items flagged selected produce a context, and the mapper is never called for
        // unselected ones. With three items of which two are selected, two contexts are appended
        // in input order.
        if (!device.selected) {
            return;
        }
        ParentDeviceContext<?> deviceContext =
            createParentEduDeviceContext(device, parentMapper == null ? null : parentMapper.apply(device));
        widgetContext.devices.add(deviceContext);
    }

    public static void addParentEduDeviceContexts(
        Function<ParentHelperEduDeviceItemBean, ?> parentMapper,
        MultiDeviceWidgetContext widgetContext, List<ParentHelperEduDeviceItemBean> devices) {
        devices.forEach(device -> addParentEduDeviceContext(parentMapper, widgetContext, device));
    }
}
