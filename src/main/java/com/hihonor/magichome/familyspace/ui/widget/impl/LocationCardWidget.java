/*
 * Fills location card items for both child watches and parent devices. Each fill method reads the
 * LocationExtra attached to the device context. Only when the widget covers more than one device
 * does it set the item description to the address from LocationWidget.getAddress. Tapping a
 * child-watch item opens the kid-watch detail through IFamilySpaceOutService. Tapping a parent
 * item opens a parent page chosen by feature support. One LocationCardInfo is shared by all
 * getInfo calls.
 */
package com.hihonor.magichome.familyspace.ui.widget.impl;

import com.hihonor.magichome.familyspace.ui.device.context.ChildWatchContext;
import com.hihonor.magichome.familyspace.ui.device.context.ParentDeviceContext;
import com.hihonor.magichome.familyspace.ui.navigate.DataSourcesItemInfo;
import com.hihonor.magichome.familyspace.ui.navigate.ParentDeviceNavigateManager;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidget;
import com.hihonor.magichome.familyspace.ui.widget.MultiDeviceWidgetContext;
import com.hihonor.magichome.familyspace.ui.widget.extra.LocationExtra;
import com.hihonor.magichome.familyspace.ui.widget.info.LocationCardInfo;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;

public class LocationCardWidget extends IMultiDeviceWidget<LocationCardInfo, MultiDeviceWidgetContext> {

    private static final String TAG = "LocationCardWidget";
    /**
     * Shared instance returned to every getInfo caller.
     */
    public final LocationCardInfo info = new LocationCardInfo();

    @Override
    public LocationCardInfo getInfo() {
        return info;
    }

    @Override
    public void fillChildWatchSource(ChildWatchContext<?> context, MultiDeviceWidgetContext multiDeviceWidgetContext,
        DataSourcesItemInfo.Builder builder) {
        // The cast requires the context data to be a LocationExtra; any other type throws
        // ClassCastException here.
        LocationExtra data = (LocationExtra) context.getData();

        // With a single device no description is set and getAddress is skipped; with two or more,
        // the geocoding lookup runs while the item is being filled.
        if (multiDeviceWidgetContext.devices.size() > 1) {
            // The ChildWatch tag makes getAddress return an empty string for a point outside AMap
            // data coverage.
            builder.setDescription(LocationWidget.getAddress(multiDeviceWidgetContext.context, data.location, "ChildWatch"));
        }

        builder.setAction(() -> jumpToKidWatch(multiDeviceWidgetContext, context));
    }

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> context, MultiDeviceWidgetContext multiDeviceWidgetContext,
        DataSourcesItemInfo.Builder builder) {
        LocationExtra data = (LocationExtra) context.getData();

        if (multiDeviceWidgetContext.devices.size() > 1) {
            // With the ParentDevice tag the coverage check in getAddress is skipped, so a lookup
            // is attempted for any point that is not (0.0, 0.0).
            builder.setDescription(LocationWidget.getAddress(multiDeviceWidgetContext.context, data.location, "ParentDevice"));
        }

        builder.setAction(() -> navigateToParentLocation(context, multiDeviceWidgetContext));
    }

    public static void jumpToKidWatch(MultiDeviceWidgetContext multiDeviceWidgetContext, ChildWatchContext<?> context) {
        IFamilySpaceOutService service = IFamilySpaceOutService.get();
        // The widget title and the watch's node, product and device ids are forwarded unchanged.
        service.jumpToKidWatchDetail(multiDeviceWidgetContext.title, context.nodeId, context.productId, context.deviceId);

    }

    /**
     * The parameter order is parent context first, the reverse of
     * LocationWidget.navigateToParentLocation, which always opens page 3 with no fallback.
     */
    public static void navigateToParentLocation(ParentDeviceContext<?> context,
        MultiDeviceWidgetContext multiDeviceWidgetContext) {
        // page 3 when the location feature is supported, page 12 otherwise
        int function = 3;
        if (!ParentDeviceNavigateManager.supportsFeature(context.bindUserId, 3)) {
            function = 12;
        }
        ParentDeviceNavigateManager.navigate(multiDeviceWidgetContext.context, context.bindUserId,
            function);
    }

}
