/*
 * Base for widgets that, when tapped, let the user pick among several devices as data sources.
 * navigate builds a DataSourcesInfo from the context's devices and then shows it. The build runs
 * either on the calling thread or on an RxJava IO thread, with the result delivered on the Android
 * main thread. A device is kept only if the widget info supports its type and, for parent devices,
 * also accepts its bound user. Each kept device becomes one item whose device-specific fields
 * subclasses fill in.
 */
package com.hihonor.magichome.familyspace.ui.widget;

import android.content.Context;

import com.hihonor.magichome.familyspace.ui.device.context.ChildWatchContext;
import com.hihonor.magichome.familyspace.ui.device.context.DeviceContext;
import com.hihonor.magichome.familyspace.ui.device.context.ParentDeviceContext;
import com.hihonor.magichome.familyspace.ui.navigate.DataSourcesDialog;
import com.hihonor.magichome.familyspace.ui.navigate.DataSourcesInfo;
import com.hihonor.magichome.familyspace.ui.navigate.DataSourcesItemInfo;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 多端页面多设备监控卡片接口
 */
public abstract class IMultiDeviceWidget<V extends IMultiDeviceWidgetInfo, C extends MultiDeviceWidgetContext>
        implements IWidget<V, C> {
    @Override
    public void navigate(C context) {
        // A null context ends navigation with nothing shown or logged.
        if (context == null) {
            return;
        }
        if (context.async) {
            // Anything thrown while building inside create reaches the error callback, so async
            // build failures are logged by onNavigateError instead of propagating.
            Single.<DataSourcesInfo>create(emitter -> emitDataSourcesInfo(context, emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            info -> showDataSourcesInfo(context, info),
                            IMultiDeviceWidget::onNavigateError
                    );
        } else {
            // Synchronous mode builds and shows on the calling thread, so any exception from
            // building reaches the caller.
            DataSourcesInfo dataSourcesInfo = buildDataSourcesInfo(context);
            showNavigateInfo(dataSourcesInfo, context.context);
        }
    }

    public final DataSourcesInfo buildDataSourcesInfo(C context) {
        V info = getInfo();
        // Multi-select needs both the context's showSelected flag and the info's isMultiSelect;
        // either one false gives single select.
        boolean isMultipleSelector = context.showSelected && info.isMultiSelect();
        // A null device list yields null items, which showNavigateInfo treats like an empty list,
        // so nothing is shown.
        if (context.devices == null) {
            return new DataSourcesInfo(info.getName(), isMultipleSelector, null);
        }
        List<DataSourcesItemInfo> items = context.devices.stream()
                .filter(device -> isDeviceAccepted(info, device))
                .map(device -> createDataSourcesItem(context, device))
                .collect(Collectors.toList());
        return new DataSourcesInfo(info.getName(), isMultipleSelector, items);
    }

    /**
     * Example: a PARENT device with bindUserId "u2" is dropped when the info's acceptsDevice
     * rejects "u2", while a CHILD_WATCH device only has to pass supportsDevice.
     */
    public final boolean isDeviceAccepted(IMultiDeviceWidgetInfo widget, DeviceContext<?> device) {
        if (!widget.supportsDevice(device.device)) {
            return false;
        }
        return isParentDeviceMatched(device, (V) widget);
    }

    public final boolean isParentDeviceMatched(DeviceContext<?> device, V info) {
        // Only PARENT and PARENT_EDU are checked against the bound user; every other device type
        // passes here.
        switch (device.device) {
            case PARENT:
            case PARENT_EDU:
                return info.acceptsDevice(((ParentDeviceContext<?>) device).bindUserId);
            default:
                return true;
        }
    }

    public final DataSourcesItemInfo createDataSourcesItem(MultiDeviceWidgetContext context, DeviceContext<?> device) {
        DataSourcesItemInfo.Builder builder = DataSourcesItemInfo.newBuilder()
                .setName(device.deviceName);
        // Every item gets the device name. Parent devices add their image URL and child watches
        // use their deviceId as the plugin image id, each before the subclass hook adds the rest.
        // Other types carry only the name.
        switch (device.device) {
            case PARENT:
            case PARENT_EDU:
                ParentDeviceContext<?> parent = (ParentDeviceContext<?>) device;
                builder.setImageUrl(parent.deviceUrl);
                fillParentDeviceSource(parent, (C) context, builder);
                break;
            case CHILD_WATCH:
                ChildWatchContext<?> child = (ChildWatchContext<?>) device;
                builder.setPluginImageId(child.deviceId);
                fillChildWatchSource(child, (C) context, builder);
                break;
            default:
                break;
        }
        return builder.build();
    }

    public abstract void fillChildWatchSource(ChildWatchContext<?> child, C context, DataSourcesItemInfo.Builder builder);

    public abstract void fillParentDeviceSource(ParentDeviceContext<?> parent, C context, DataSourcesItemInfo.Builder builder);

    public final void emitDataSourcesInfo(MultiDeviceWidgetContext context, SingleEmitter<DataSourcesInfo> emitter) throws Throwable {
        DataSourcesInfo dataSourcesInfo = buildDataSourcesInfo((C) context);
        emitter.onSuccess(dataSourcesInfo);
    }

    public final void showDataSourcesInfo(MultiDeviceWidgetContext context, DataSourcesInfo info) throws Throwable {
        showNavigateInfo(info, context.context);
    }

    public static void onNavigateError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "navigate getNavigateInfo: throwable ", throwable);
    }

    public final void showNavigateInfo(DataSourcesInfo info, Context context) {
        List<DataSourcesItemInfo> items = info.getItems();
        // Null or empty items return before noticeEventOperation, so no event is reported when
        // there is nothing to show.
        if (items == null || items.isEmpty()) {
            return;
        }
        IFamilySpaceOutService.get().noticeEventOperation(context);
        // Example: one matching watch skips the dialog and hands its item's action to be run at
        // once, while two or more items open DataSourcesDialog.
        if (info.getItems().size() == 1) {
            LogUtil.logInfo(TAG, "realShow: one ");
            KExt.ifPresent(info.getItems().get(0).getAction(), Runnable::run);
        } else {
            LogUtil.logInfo(TAG, "realShow: more ");
            DataSourcesDialog.show(context, info);
        }
    }

    private static final String TAG = "IMultiDeviceWidget";
}
