/*
 * Keeps one widget controller per widget id for one card kind, and sends each controller's
 * RemoteViews to AppWidgetManager through a private handler thread. Subclasses choose the
 * card-info section, the controller type and the log tag, and this class runs the shared
 * lifecycle. The constructor rebuilds controllers for ids already stored, addWidgets and
 * removeWidgets follow host events, and refreshWidget forwards messages by id. Each add or rebuild
 * also saves a provider name and starts fence registration for the card's devices on an RxJava io
 * thread. Removal tears those fences down and deletes the stored entries.
 */
package com.hihonor.magichome.launcher.adapter;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.RemoteViews;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.launcher.ui.utils.CardViewHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.widget_api.IDeviceService;
import com.hihonor.magichome.widget_api.ILauncherCardInfoService;
import com.hihonor.magichome.widget_api.ILauncherCardOutService;
import com.hihonor.magichome.widget_api.bean.LauncherCardInfo;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.hihonor.magichome.widget_api.bean.LiteDeviceComponent;
import com.hihonor.magichome.widget_core.AbsWidgetController;
import com.hihonor.magichome.widget_core.WidgetCoreDataManager;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * T is limited to controllers that render RemoteViews, because postViews passes their output
 * straight to AppWidgetManager.
 */
public abstract class AbsCardControllerAdapter<T extends AbsWidgetController<RemoteViews, ?>> implements CardControllerAdapter
{
    /**
     * Live controllers keyed by widget id. It is a concurrent map, so lookups in refreshWidget and
     * puts or removals in addWidgets and removeWidgets need no outside locking.
     */
    public final Map<Integer, T> controllers = new ConcurrentHashMap<>();
    /**
     * Bound to a dedicated HandlerThread named after getTag(), so every controller's
     * updateAppWidget call runs in order on that one thread instead of the caller's.
     */
    public final Handler handler;

    public AbsCardControllerAdapter(Context context)
    {
        // getTag() is called from the superclass constructor, which works here because each
        // subclass returns a static constant.
        HandlerThread handlerThread = new HandlerThread(getTag());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        ILauncherCardInfoService launcherCardInfoService
            = WidgetCoreDataManager.inst.getLauncherCardInfoService();
        // The handler is already set before this check, so an adapter built without the service
        // still has a working handler but no controllers.
        if (launcherCardInfoService == null) return;
        // Rebuilds state for every id in stored card info. With ids [3, 7], each gets a saved
        // provider, a wired and resumed controller, and a fence registration.
        List<Integer> widgetList = getWidgetIds();
        LogUtil.logInfo(getTag(), "init create widgetList size: " + widgetList.size());
        widgetList.forEach(widgetId -> {
            LogUtil.logInfo(getTag(), "init create widgetId " + widgetId);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            bindProvider(appWidgetManager, widgetId);
            T createController = createController(widgetId, context);
            // Wiring happens before the put, so a controller is already hooked to postViews and
            // resumed by the time refreshWidget can find it.
            initController(createController, widgetId, context);
            controllers.put(widgetId, createController);
            registerFenceAsync(widgetId);
        });
    }

    /**
     * Deletes this widget's entry from the subclass's section of the card-info builder;
     * removeInfos calls it inside one update.
     */
    public abstract void removeProviderInfo(LauncherCardInfo.Builder builder, int widgetId);

    /**
     * Stores the provider name chosen by bindProvider for the widget.
     */
    public abstract void saveProvider(String provider, int widgetId);

    /**
     * Returns an unwired controller; initController must run on it before it is stored or used.
     */
    public abstract T createController(int widgetId, Context context);

    /**
     * Supplies the single device id and the multi-device list that registerFence and removeFence
     * turn into fence addresses.
     */
    public abstract LauncherCardInfo.Info getInfo(LauncherCardInfo launcherCardInfo,
                                                  int widgetId);

    /**
     * Lists the ids recorded in stored card info; in this code only the constructor reads it, to
     * rebuild controllers.
     */
    public abstract List<Integer> getWidgetIds();

    /**
     * Used as the log tag and as the HandlerThread name.
     */
    public abstract String getTag();

    public final void bindProvider(AppWidgetManager appWidgetManager, int widgetId) {
        if (appWidgetManager == null) {
            return;
        }
        Bundle appWidgetOptions = appWidgetManager.getAppWidgetOptions(widgetId);
        String provider;
        // The option defaults to true when absent, so only an explicit false selects the fixed
        // click-provider name; any other case saves an empty name.
        if (!appWidgetOptions.getBoolean("period_update_enable", true)) {
            provider = "com.hihonor.servicecenter.CardClickProvider";
        } else {
            provider = "";
        }
        saveProvider(provider, widgetId);
    }

    public final void initController(T controller, int widgetId, Context context) {
        // Every RemoteViews the controller emits is queued for its own widget id; resume follows
        // only after the handler is attached.
        controller.setWindowHandler(views -> postViews(widgetId, context, views));
        controller.resume(context);
    }

    /**
     * Body of the Completable in registerFenceAsync. If registerFence throws, Completable.create
     * turns the exception into onError, and onRegisterFenceError logs it.
     */
    public final void runRegisterFence(int widgetId, CompletableEmitter completableEmitter) throws Throwable {
        registerFence(widgetId);
        completableEmitter.onComplete();
    }

    /**
     * Both callbacks only log, so a failed registration is never retried.
     */
    public final void onRegisterFenceDone() throws Throwable {
        LogUtil.logInfo(getTag(), "run: tryRegisterBtStateFence end ");
    }

    public final void onRegisterFenceError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(getTag(), "run: tryRegisterBtStateFence throwable ",
            throwable);
    }

    /**
     * Same pattern as runRegisterFence, for removal.
     */
    public final void runRemoveFence(int widgetId, CompletableEmitter completableEmitter) throws Throwable {
        removeFence(widgetId);
        completableEmitter.onComplete();
    }

    public final void onRemoveFenceDone() throws Throwable {
        LogUtil.logInfo(getTag(), "run: tryRemoveBtStateFence end ");
    }

    public final void onRemoveFenceError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(getTag(), "run: tryRemoveBtStateFence throwable ",
            throwable);
    }

    /**
     * Gathers the fence addresses for the widget's single device and for each multi-device id into
     * a set, so an address found twice is sent once. Returns without registering when either
     * service is missing.
     */
    public final void registerFence(int widgetId) {
        LogUtil.logInfo(getTag(), "absCard registerBtStateFence widgetId:" + widgetId);
        WidgetCoreDataManager inst = WidgetCoreDataManager.inst;
        ILauncherCardInfoService launcherCardInfoService = inst.getLauncherCardInfoService();
        IDeviceService deviceService = inst.getDeviceService();
        if (launcherCardInfoService == null || deviceService == null) {
            return;
        }
        LauncherCardInfo launcherCardInfo = launcherCardInfoService.requestData();
        LiteDeviceComponent liteDeviceComponent = deviceService.requestData();

        Set<String> deviceSet = new HashSet<>();
        LauncherCardInfo.Info info = getInfo(launcherCardInfo, widgetId);
        String singleDevId = info.getDevId();
        LogUtil.logInfo(getTag(), "absCard singleDevId:" + SecurityUtil.maskContact(singleDevId));
        // A device is used only if the component knows its id and its type passes isSpecialNodeId.
        // A device that passes the prodId check is addressed by the MAC from the device service,
        // and any other by its node id.
        if (liteDeviceComponent.containsDevice(singleDevId)) {
            LiteDevice singleDevice = liteDeviceComponent.getDeviceOrThrow(singleDevId);
            if (CardViewHelper.isSpecialNodeId(singleDevice.getDevType())) {
                if (CardViewHelper.isSonyDevice(singleDevice.getProdId())) {
                    String mac = Server.deviceService.get().getDeviceMacByDeviceId(singleDevId);
                    // An empty MAC adds nothing, so that device is left out of the fences.
                    if (StringUtil.isNotEmpty(mac)) {
                        deviceSet.add(mac);
                        LogUtil.logInfo(getTag(), "absCard mac from deviceInfo:" + SecurityUtil.maskContact(mac));
                    } else {
                        LogUtil.logInfo(getTag(), "absCard mac is null");
                    }
                } else {
                    deviceSet.add(singleDevice.getNodeId());
                }
            }
        }

        // 注册多设备围栏
        List<String> multiDeviceList = info.getMultiDevIdList();
        // Example: single device A with node id n1 and multi list [A, B], where B passes the
        // prodId check with MAC m1, gives {n1, m1}.
        multiDeviceList.forEach(it -> collectRegisterAddress(liteDeviceComponent, deviceSet, it));
        LogUtil.logInfo(getTag(), "AbsCard size:" + deviceSet.size());
        // The set is copied into a list, and an empty list is still passed when no device
        // qualifies.
        ILauncherCardOutService.inst().registerBtStateFence(new ArrayList<>(deviceSet));
    }

    /**
     * Builds the address set from the same stored info and passes it to removeBtStateFence; it
     * returns early when either service is missing. For the single device, a node id is added only
     * for a special-type device that fails the prodId check. A MAC is looked up for any device
     * that passes the prodId check, whatever its type.
     */
    public final void removeFence(int widgetId) {
        WidgetCoreDataManager inst = WidgetCoreDataManager.inst;
        ILauncherCardInfoService launcherCardInfoService = inst.getLauncherCardInfoService();
        IDeviceService deviceService = inst.getDeviceService();
        if (launcherCardInfoService == null || deviceService == null) {
            return;
        }
        LauncherCardInfo launcherCardInfo = launcherCardInfoService.requestData();
        LiteDeviceComponent liteDeviceComponent = deviceService.requestData();
        Set<String> deviceSet = new HashSet<>();
        LauncherCardInfo.Info info = getInfo(launcherCardInfo, widgetId);
        String singleDevId = info.getDevId();
        if (liteDeviceComponent.containsDevice(singleDevId)) {
            LiteDevice singleDevice = liteDeviceComponent.getDeviceOrThrow(singleDevId);
            if (CardViewHelper.isSpecialNodeId(singleDevice.getDevType())) {
                if (!CardViewHelper.isSonyDevice(singleDevice.getProdId())) {
                    deviceSet.add(singleDevice.getNodeId());
                }
            }

            if (CardViewHelper.isSonyDevice(singleDevice.getProdId())) {
                String mac = Server.deviceService.get().getDeviceMacByDeviceId(singleDevId);
                if (StringUtil.isNotEmpty(mac)) {
                    deviceSet.add(mac);
                    LogUtil.logInfo("AbsCard", "AbsCardControllerAdapter removeBtStateFence mac from deviceInfo:" + SecurityUtil.maskContact(mac));
                } else {
                    LogUtil.logInfo("AbsCard", "AbsCardControllerAdapter removeBtStateFence mac is null:");
                }
            }
        }
        info.getMultiDevIdList().forEach(it -> collectRemoveAddress(liteDeviceComponent, deviceSet,
            it));
        ILauncherCardOutService.inst().removeBtStateFence(new ArrayList<>(deviceSet));
    }

    /**
     * Applies the same rules as collectRegisterAddress to one multi-device id. It is static, so it
     * logs under the fixed tag AbsCard instead of getTag().
     */
    public static void collectRemoveAddress(LiteDeviceComponent liteDeviceComponent, Set<String> deviceSet,
                                            String it) {
        if (liteDeviceComponent.containsDevice(it)) {
            LiteDevice multiDevice = liteDeviceComponent.getDeviceOrThrow(it);
            if(CardViewHelper.isSpecialNodeId(multiDevice.getDevType())){
                if (CardViewHelper.isSonyDevice(multiDevice.getProdId())) {
                    String mac = Server.deviceService.get().getDeviceMacByDeviceId(it);
                    if (StringUtil.isNotEmpty(mac)) {
                        deviceSet.add(mac);
                        LogUtil.logInfo("AbsCard", "MultiDevId removeBtStateFence mac from deviceInfo:" +
                            SecurityUtil.maskContact(mac));
                    } else {
                        LogUtil.logInfo("AbsCard", "MultiDevId removeBtStateFence mac is null:");
                    }
                } else {
                    deviceSet.add(multiDevice.getNodeId());
                }
            }
        }
    }

    /**
     * Adds one multi-device id's address to the set. Ids missing from the component, or whose type
     * fails isSpecialNodeId, add nothing.
     */
    public final void collectRegisterAddress(LiteDeviceComponent liteDeviceComponent, Set<String> deviceSet,
                                             String it) {
        if (liteDeviceComponent.containsDevice(it)) {
            LiteDevice multiDevice = liteDeviceComponent.getDeviceOrThrow(it);
            if(CardViewHelper.isSpecialNodeId(multiDevice.getDevType())){
                if (CardViewHelper.isSonyDevice(multiDevice.getProdId())) {
                    String mac = Server.deviceService.get().getDeviceMacByDeviceId(it);
                    if (StringUtil.isNotEmpty(mac)) {
                        deviceSet.add(mac);
                        LogUtil.logInfo(getTag(), "absCard multiDevId mac from deviceInfo:" + SecurityUtil.maskContact(mac));
                    } else {
                        LogUtil.logInfo(getTag(), "absCard multiDevId mac is null");
                    }
                } else {
                    deviceSet.add(multiDevice.getNodeId());
                }
            }
        }
    }

    /**
     * Runs registerFence on the io scheduler so the data requests and the fence call don't block
     * the caller. The Disposable is not kept, so the work cannot be cancelled.
     */
    public final void registerFenceAsync(int widgetId) {
        Completable.create(completableEmitter -> {
                runRegisterFence(widgetId, completableEmitter);
            })
            .subscribeOn(Schedulers.io())
            .subscribe(
                (this::onRegisterFenceDone),
                (this::onRegisterFenceError));
    }

    /**
     * Removal counterpart, also on the io scheduler.
     */
    public final void removeFenceAsync(int widgetId) {
        Completable.create(completableEmitter -> {
                runRemoveFence(widgetId, completableEmitter);
            })
            .subscribeOn(Schedulers.io())
            .subscribe(
                (this::onRemoveFenceDone),
                (this::onRemoveFenceError));
    }

    /**
     * Handed to controllers as their window handler; it queues the update on handler, so a
     * controller may emit views from any thread.
     */
    public final void postViews(int widgetId, Context context, RemoteViews views) {
        handler.post(() -> pushViews(widgetId, context, views));
    }

    /**
     * Runs on the handler thread. Any Throwable from AppWidgetManager is caught and logged, so one
     * failed update does not end the thread or later updates.
     */
    public final void pushViews(int widgetId, Context context, RemoteViews views) {
        LogUtil.logInfo(getTag(), "run: updateAppWidget " + widgetId);
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            appWidgetManager.updateAppWidget(widgetId, views);
        } catch (Throwable throwable) {
            LogUtil.logErrorWithThrowable(getTag(), "run: updateAppWidget throwable " + widgetId,
                throwable);
        }
    }

    @Override
    public void refreshWidget(int infoSource, int widgetId, String msg) {
        LogUtil.logInfo(getTag(), "run: refresh widgetId:" + widgetId);
        // Ids without a controller, for example before addWidgets or after removal, have their
        // message logged and dropped.
        T controller = controllers.get(widgetId);
        if (controller == null) {
            LogUtil.logWarn(getTag(), "run: refresh controller is null");
            return;
        }
        controller.onMessage(infoSource, msg);
    }

    @Override
    public void removeWidgets(int[] appWidgetIds) {
        // Ids without a controller still get fence removal and entry removal.
        for (int widgetId : appWidgetIds) {
            // removeFence reads the widget's stored info to find its addresses, and it is started
            // here, before removeInfos deletes that entry.
            removeFenceAsync(widgetId);
            T controller = controllers.get(widgetId);
            if (controller != null) {
                controller.destroy();
                controllers.remove(widgetId);
            }
        }

        ILauncherCardInfoService launcherCardInfoService
            = WidgetCoreDataManager.inst.getLauncherCardInfoService();
        // Without the service, the controllers are already destroyed but the stored entries stay.
        if (launcherCardInfoService == null) return;
        launcherCardInfoService.updateCardInfo(builder -> removeInfos(appWidgetIds, builder));
    }

    /**
     * Removes every id from the same builder, so ids [3, 7] both disappear in a single
     * updateCardInfo call.
     */
    public final void removeInfos(int[] appWidgetIds, LauncherCardInfo.Builder builder) {
        for (int id : appWidgetIds) {
            removeProviderInfo(builder, id);
        }
    }

    @Override
    public void addWidgets(Context context, AppWidgetManager appWidgetManager,
                           int[] appWidgetIds) {
        // For each id the host reports, this saves the provider, reuses or creates the controller,
        // starts fence registration, and then calls release() on the controller.
        for (int widgetId : appWidgetIds) {
            AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(widgetId);
            if (appWidgetInfo == null) {
                return;
            }

            bindProvider(appWidgetManager, widgetId);
            T absWidgetController = controllers.get(widgetId);

            // An existing controller, such as one rebuilt by the constructor, is kept rather than
            // replaced, so it is not resumed a second time.
            if (absWidgetController == null) {
                absWidgetController = createController(widgetId, context);
                initController(absWidgetController, widgetId, context);
                controllers.put(widgetId, absWidgetController);
            }
            registerFenceAsync(widgetId);
            absWidgetController.release();
        }
    }
}
