/*
 * Keeps two persisted DataStore records behind one process-wide instance: the device component
 * (LiteDeviceComponent) and the launcher card layout (LauncherCardInfo). Writes to each record
 * take that record's own fair lock and block until the DataStore update completes. Reads either
 * expose the store's Flowable or take its first value, falling back to the default instance on
 * error. A separate BehaviorSubject carries the current home's component. Each value published to
 * it through updateCurHomeDetailDevice runs onCurHomeDeviceChanged, which removes from the card
 * entries any device ids that are no longer in that home. Construction subscribes to both stores
 * for logging and broadcasting, and records a creation time that later serves as a readiness
 * timeout.
 */
package com.hihonor.magichome.wds.datastore;

import android.content.Context;
import android.text.TextUtils;

import androidx.datastore.DataStoreFile;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.LocalDataStore;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.wds.SystemUiBroadcastHelper;
import com.hihonor.magichome.wds.handler.LiteDeviceDSHandlerCenter;
import com.hihonor.magichome.widget_api.bean.LauncherCardInfo;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.hihonor.magichome.widget_api.bean.LiteDeviceComponent;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.io.File;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;
import java.util.function.Function;

public class WidgetDataStoreCenter {
    private static final String TAG = "WidgetDataStoreCenter";
    /**
     * Replays the latest published component to each new subscriber. It holds no value until the
     * first updateCurHomeDetailDevice call, so the constructor's subscriber sees nothing before
     * then.
     */
    private final BehaviorSubject<LiteDeviceComponent> componentSubject =
            BehaviorSubject.create();
    /**
     * Fair locks grant access in arrival order, so queued writers run in the order they called
     * lock(). deviceLock guards LiteDeviceComponent writes and cardLock guards LauncherCardInfo
     * writes. Both are reentrant, which lets updateDeviceProperty call updateComponentBuilder
     * while already holding deviceLock.
     */
    private final Lock deviceLock = new ReentrantLock(true);
    private final Lock cardLock = new ReentrantLock(true);
    /**
     * Wall-clock milliseconds at construction, read only by isFirstReadyOrTimeout.
     */
    private final long createTime;

    /**
     * The first two subscriptions react to every persisted change of each store. The third runs
     * onCurHomeDeviceChanged for each component published to componentSubject.
     */
    private WidgetDataStoreCenter() {
        createTime = System.currentTimeMillis();
        LocalDataStore.getInstance().getDataStore(LiteDeviceComponent.class).data().subscribe(
                WidgetDataStoreCenter::onComponentChanged,
                WidgetDataStoreCenter::onComponentError);
        LocalDataStore.getInstance().getDataStore(LauncherCardInfo.class).data().subscribe(
                WidgetDataStoreCenter::onLauncherCardChanged,
                WidgetDataStoreCenter::onLauncherCardError);
        getComponentObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(this::onCurHomeDeviceChanged, WidgetDataStoreCenter::onCurHomeDetailError);
    }

    /**
     * Holder idiom: the JVM creates the instance once, on the first getInstance call, during class
     * initialisation.
     */
    static class WidgetDataStoreCenterCreator {
        private static final WidgetDataStoreCenter instance = new WidgetDataStoreCenter();

        public static WidgetDataStoreCenter getInstance() {
            return instance;
        }
    }


    public static WidgetDataStoreCenter getInstance() {
        return WidgetDataStoreCenterCreator.getInstance();
    }


    /**
     * Runs asynchronously on the io scheduler, so it returns before anything is cleared. Under
     * deviceLock it resets the component store and then deletes its file, so no update from this
     * class can interleave. When the file is absent it completes early, and the finally block
     * still releases the lock.
     */
    public void clearAll(Context context) {
        LogUtil.logInfo(TAG, "clear: ");
        Completable.create(emitter -> {
                    deviceLock.lock();
                    try {
                        LogUtil.logInfo(TAG, "clear: start");
                        // Resets the stored value first and waits for that write, so the store
                        // holds the default instance before its file is removed.
                        LocalDataStore.getInstance().getDataStore(LiteDeviceComponent.class).updateDataAsync(WidgetDataStoreCenter::emptyComponent).blockingSubscribe();
                        File fileDirectory = DataStoreFile.dataStoreFile(context, "lite_device.pb");
                        if (!fileDirectory.exists()) {
                            emitter.onComplete();
                            return;
                        }
                        // The boolean result of delete is only logged; a failed delete still
                        // completes normally.
                        LogUtil.logInfo(TAG, "clear: end 1 " + fileDirectory.delete());
                    } finally {
                        deviceLock.unlock();
                    }
                    emitter.onComplete();
                }
        ).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Same lock, reset and delete sequence as clearAll, but for the card store and its file, and
     * with completion and error callbacks.
     */
    public void clearLauncherCard(Context context) {
        LogUtil.logInfo(TAG, "clearLauncherCard: ");
        Completable.create(emitter -> {
            cardLock.lock();
            try {
                LogUtil.logInfo(TAG, "clearLauncherCard: start");
                LocalDataStore.getInstance().getDataStore(LauncherCardInfo.class).updateDataAsync(WidgetDataStoreCenter::emptyCard).blockingSubscribe();
                File fileDirectory = DataStoreFile.dataStoreFile(context, "launcher_card_info.pb");
                if (!fileDirectory.exists()) {
                    emitter.onComplete();
                    LogUtil.logInfo(TAG, "clearLauncherCard: file no exist");
                    return;
                }
                LogUtil.logInfo(TAG, "clearLauncherCard: end 1 " + fileDirectory.delete());
            } finally {
                cardLock.unlock();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe(WidgetDataStoreCenter::onClearLauncherCardDone, WidgetDataStoreCenter::onClearLauncherCardError);
    }

    public Observable<LiteDeviceComponent> getComponentObservable() {
        return componentSubject;
    }

    /**
     * Example: with createTime T, a call at T+61000 gives 61000 > 60000 and returns true, while a
     * call at exactly T+60000 returns false unless the handler centre already reports all data
     * ready.
     */
    private boolean isFirstReadyOrTimeout() {
        if (LiteDeviceDSHandlerCenter.INST.allDataIsFirstReady()) {
            return true;
        }
        // Treat data as ready once more than 60 seconds have passed since creation
        long l = System.currentTimeMillis() - createTime;
        return l > 60 * 1000L;

    }

    /**
     * Ignores the current value and returns the default instance, so passing it to updateDataAsync
     * resets the store.
     */
    private static Single<LiteDeviceComponent> emptyComponent(LiteDeviceComponent preference) {
        return Single.just(LiteDeviceComponent.getDefaultInstance());
    }

    private void onCurHomeDeviceChanged(LiteDeviceComponent ld) {
        // While a migration is pending and the data is neither ready nor past the 60-second
        // timeout, this emission is dropped entirely. Only a later emission on the subject runs
        // the pruning again.
        if (LauncherCardInfoSupplier.sNeedMigrate && !isFirstReadyOrTimeout()) {
            LogUtil.logInfo(TAG, "WidgetDataStoreCenter: no allDataIsFirstReady");
            return;
        }
        LogUtil.logInfo(TAG, "WidgetDataStoreCenter: getCurHomeDetailObservable change");
        // These keys are the ids of the devices in the current home; every card entry is checked
        // against them.
        Set<String> devIdList = ld.getDeviceMap().keySet();
        // Unbind cards from devices that are no longer in the current home
        updateLauncherCardWith(cardInfo -> {
            LauncherCardInfo.Builder builder = cardInfo.toBuilder();

            // Temp, single and child-watch entries keep their position when their device left the
            // home; only devId is cleared. Entries whose device is still present return early and
            // stay unchanged. Example: temp {0: devA, 1: devB} with home {devA} becomes {0: devA,
            // 1: entry without devId}.
            cardInfo.getTemp().getInfoMap().forEach((pos, info) -> {
                if (devIdList.contains(info.getDevId())) {
                    return;
                }
                builder.getTempBuilder().putInfo(pos, info.toBuilder().clearDevId().build());
            });

            cardInfo.getSingle().getInfoMap().forEach((pos, info) -> {
                if (devIdList.contains(info.getDevId())) {
                    return;
                }
                builder.getSingleBuilder().putInfo(pos, info.toBuilder().clearDevId().build());
            });

            // Multi entries are always rewritten. The id list is rebuilt in its original order,
            // keeping only ids in the home: [a, b, c] with home {a, c} becomes [a, c]. An entry
            // whose devices all left remains, with an empty list.
            cardInfo.getMulti().getInfoMap().forEach((pos, info) -> {
                LauncherCardInfo.Info.Builder infoBuilder = info.toBuilder().clearMultiDevId();
                info.getMultiDevIdList().forEach(devId -> {
                    if (devIdList.contains(devId)) {
                        infoBuilder.addMultiDevId(devId);
                    }
                });
                builder.getMultiBuilder().putInfo(pos, infoBuilder.build());
            });

            cardInfo.getChildWatch().getInfoMap().forEach((pos, info) -> {
                if (devIdList.contains(info.getDevId())) {
                    return;
                }
                builder.getChildWatchBuilder().putInfo(pos, info.toBuilder().clearDevId().build());
            });

            // The rebuilt message is returned even when no entry changed, and it is passed to
            // updateLauncherCardWith as a full replacement.
            return builder.build();
        });
    }

    private static void onCurHomeDetailError(Throwable throwable) {
        LogUtil.logErrorWithThrowable(TAG,
                "WidgetDataStoreCenter getCurHomeDetailObservable: throwable 2 ",
                throwable);
    }

    /**
     * This is the persisted component stream, unlike getComponentObservable, which carries only
     * values published through updateCurHomeDetailDevice.
     */
    public Flowable<LiteDeviceComponent> observeComponentData() {
        return LocalDataStore.getInstance().getDataStore(LiteDeviceComponent.class).data();
    }

    /**
     * Blocks the caller until the store yields its first value. Any exception is logged and the
     * default instance is returned, so callers cannot tell a failed read from an empty store.
     */
    public LiteDeviceComponent getComponentInfo() {
        LiteDeviceComponent info = LiteDeviceComponent.getDefaultInstance();
        try {
            info = LocalDataStore.getInstance().getDataStore(LiteDeviceComponent.class)
                    .data().blockingFirst();
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "getInfo: Exception ", e);
        }
        return info;
    }

    public Flowable<LauncherCardInfo> observeLauncherCardData() {
        return LocalDataStore.getInstance().getDataStore(LauncherCardInfo.class).data();
    }

    /**
     * Same blocking read and default fallback as getComponentInfo, for the card store.
     */
    public LauncherCardInfo getLauncherCardInfo() {
        LauncherCardInfo info = LauncherCardInfo.getDefaultInstance();
        try {
            info = LocalDataStore.getInstance().getDataStore(LauncherCardInfo.class)
                    .data().blockingFirst();
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "getLauncherCardInfo: Exception ", e);
        }
        return info;
    }

    /**
     * Like emptyComponent, it discards the input and yields the default card instance, which
     * resets the card store.
     */
    private static Single<LauncherCardInfo> emptyCard(LauncherCardInfo preference) {
        return Single.just(LauncherCardInfo.getDefaultInstance());
    }

    /**
     * Runs for every persisted component change. It passes the device count, with the application
     * context taken from Server.appInfo, to the system UI broadcast helper.
     */
    private static void onComponentChanged(LiteDeviceComponent liteDeviceComponent) {
        LogUtil.logInfo(TAG, "WidgetDataStoreCenter: listener all update ");
        // 更新设备更新的时候重新发送存在设备
        SystemUiBroadcastHelper.sendExistDeviceBroadcastOnChange(Server.appInfo.get().getContext(),
                liteDeviceComponent.getDeviceCount());
    }

    private static void onComponentError(Throwable throwable) {
        LogUtil.logErrorWithThrowable(TAG, "WidgetDataStoreCenter: throwable ", throwable);
    }

    private static void onLauncherCardChanged(LauncherCardInfo liteDeviceComponent) {
        LogUtil.logInfo(TAG, "WidgetDataStoreCenter: listener all update launcher card");
        // The full card message goes only to the debug log; the info log above carries no content.
        LogUtil.logDebug(TAG, "WidgetDataStoreCenter: listener all update launcher card info " + liteDeviceComponent);
    }

    private static void onLauncherCardError(Throwable throwable) {
        LogUtil.logErrorWithThrowable(TAG, "WidgetDataStoreCenter: throwable 2 ", throwable);
    }

    private static void onClearLauncherCardDone() {
        LogUtil.logInfo(TAG, "clearLauncherCard: end 2 ");
    }

    private static void onClearLauncherCardError(Throwable throwable) {
        LogUtil.logErrorWithThrowable(TAG, "clearLauncherCard: throwable ", throwable);
    }

    /**
     * Copies the immutable message into a builder, lets the consumer change it in place, and wraps
     * the built result in a Single, the form updateDataAsync expects.
     */
    private static Single<LiteDeviceComponent> applyComponentConsumer(Consumer<LiteDeviceComponent.Builder> consumer, LiteDeviceComponent componentInfo) {
        LiteDeviceComponent.Builder builder1 = componentInfo.toBuilder();
        consumer.accept(builder1);
        return Single.just(builder1.build());
    }

    private static Single<LauncherCardInfo> applyCardConsumer(Consumer<LauncherCardInfo.Builder> function, LauncherCardInfo launcherCardInfo) {
        LauncherCardInfo.Builder builder2 = launcherCardInfo.toBuilder();
        function.accept(builder2);
        return Single.just(builder2.build());
    }

    /**
     * Unlike applyCardConsumer, the function returns the complete replacement message itself.
     */
    private static Single<LauncherCardInfo> applyCardFunction(Function<LauncherCardInfo, LauncherCardInfo> function, LauncherCardInfo launcherCardInfo) {
        LauncherCardInfo info = function.apply(launcherCardInfo);
        return Single.just(info);
    }

    /**
     * update LiteDeviceComponent info
     *
     * @param function return new LiteDeviceComponent
     */
    public void updateComponent(String tag, Function<LiteDeviceComponent, LiteDeviceComponent> function) {
        // The function receives the current persisted value and returns its replacement. The
        // caller blocks until the write finishes.
        LogUtil.logInfo(TAG, "update: tag a:" + tag);
        // The lock is held across the blocking write, so a second updater in this class waits
        // until the first result is persisted.
        deviceLock.lock();
        try {
            LogUtil.logInfo(TAG, "update start: tag:" + tag);
            LocalDataStore.getInstance().getDataStore(LiteDeviceComponent.class)
                    .updateDataAsync(componentInfo -> {
                        LiteDeviceComponent info = function.apply(componentInfo);
                        LogUtil.logDebug(TAG, "update: tag:" + tag + " updateComponent " + info);
                        LogUtil.logInfo(TAG, "update: tag:" + tag + " updateComponent ");
                        return Single.just(info);
                    }).blockingSubscribe();
        } finally {
            deviceLock.unlock();
        }
    }

    /**
     * Publishes the current home's device component to its subscribers.
     */
    public void updateCurHomeDetailDevice(LiteDeviceComponent liteDeviceComponent) {
        // Nothing is written to the DataStore here. The component is logged, with masked ids, and
        // emitted to subscribers, which includes the card pruning in onCurHomeDeviceChanged.
        LogUtil.logInfo(TAG, "updateCurHomeDetailDevice:  ");
        LogUtil.logDebug(TAG, "updateCurHomeDetailDevice: component " + liteDeviceComponent);
        printDeviceInfo(liteDeviceComponent);
        componentSubject.onNext(liteDeviceComponent);
    }

    /**
     * Reads a snapshot, checks the device and updates it, all under deviceLock. An unknown devId
     * returns without writing. Holding the lock from check to write keeps other writers in this
     * class from removing the device, so getDeviceOrThrow finds it.
     */
    public void updateDeviceProperty(String tag, String devId, Consumer<LiteDevice.Builder> consumer) {
        LogUtil.logInfo(TAG, "updateDeviceProperty: tag " + tag);
        deviceLock.lock();
        try {
            LogUtil.logInfo(TAG, "updateDeviceProperty start: tag " + tag);
            LiteDeviceComponent componentInfo = getComponentInfo();
            if (!componentInfo.containsDevice(devId)) {
                return;
            }
            // Re-acquires deviceLock, which the reentrant lock allows; the hold count goes to 2
            // and returns to 0 after both unlocks.
            updateComponentBuilder(builder1 -> {
                LiteDevice.Builder builder = builder1.getDeviceOrThrow(devId).toBuilder();
                consumer.accept(builder);
                builder1.putDevice(devId, builder.build());
                LogUtil.logDebug(TAG, "updateDeviceProperty: tag:" + tag + " updateComponent " + builder1);
                // The device name is masked before it is logged; status and product id are logged
                // unmasked.
                LogUtil.logInfo(TAG, "updateDeviceProperty: tag:" + tag + " updateComponent " + "status:" + builder.getStatus() + ",prodId:" + builder.getProdId() + ",name:" + SecurityUtil.maskContact(builder.getName()));
            });

        } finally {
            deviceLock.unlock();
        }
    }

    /**
     * update LiteDeviceComponent info
     *
     * @param consumer return new LiteDeviceComponent
     */
    public void updateComponentBuilder(Consumer<LiteDeviceComponent.Builder> consumer) {
        // The consumer edits a builder copy of the current value; the call blocks until the result
        // is persisted.
        deviceLock.lock();
        try {
            LocalDataStore.getInstance().getDataStore(LiteDeviceComponent.class)
                    .updateDataAsync(componentInfo -> applyComponentConsumer(consumer, componentInfo)).blockingSubscribe();
        } finally {
            deviceLock.unlock();
        }
    }

    /**
     * update LauncherCardInfo builder
     *
     * @param consumer return new LauncherCardInfo
     */
    public void updateLauncherCardInfo(Consumer<LauncherCardInfo.Builder> consumer) {
        // Builder-based counterpart for cards; it blocks under cardLock until the write completes.
        LogUtil.logInfo(TAG, "updateLauncherCardInfo ");
        cardLock.lock();
        LogUtil.logInfo(TAG, "updateLauncherCardInfo start");
        try {
            LocalDataStore.getInstance().getDataStore(LauncherCardInfo.class)
                    .updateDataAsync(cardInfo -> applyCardConsumer(consumer, cardInfo)).blockingSubscribe();
        } finally {
            cardLock.unlock();
        }
    }

    /**
     * update LauncherCardInfo builder
     *
     * @param function return new LauncherCardInfo
     */
    public void updateLauncherCardWith(Function<LauncherCardInfo, LauncherCardInfo> function) {
        LogUtil.logInfo(TAG, "updateLauncherCardInfo2 ");
        // On the main thread the update is handed to the pool and this method returns at once,
        // without waiting. The pool thread then re-enters this method, takes the else branch and
        // blocks there under cardLock. Updates started from the main thread may therefore be
        // applied in pool order.
        if (SysUtil.isMainThread()) {
            // Run the blocking update off the main thread
            ThreadPoolManager.getInstance().execute(() -> runLauncherCardUpdate(function));
        } else {
            cardLock.lock();
            LogUtil.logInfo(TAG, "updateLauncherCardInfo2 start");
            try {
                LocalDataStore.getInstance().getDataStore(LauncherCardInfo.class)
                        .updateDataAsync(cardInfo -> applyCardFunction(function, cardInfo))
                        .blockingSubscribe();
            } finally {
                cardLock.unlock();
            }
        }
    }

    /**
     * Re-enters updateLauncherCardWith from the pool thread; it is used only by the main-thread
     * branch.
     */
    private void runLauncherCardUpdate(Function<LauncherCardInfo, LauncherCardInfo> function) {
        updateLauncherCardWith(function);
    }


    /**
     * Builds one "maskedId&maskedNodeId," segment per device, so two devices produce two segments
     * with a trailing comma. A null component only logs "null".
     */
    private void printDeviceInfo(LiteDeviceComponent liteDeviceComponent) {
        if (liteDeviceComponent == null) {
            LogUtil.logInfo(TAG, "printCurHomeDeviceInfo: null");
            return;
        }
        StringBuilder builder = new StringBuilder();
        liteDeviceComponent.getDeviceMap().values().forEach(device -> {
            builder.append(SecurityUtil.maskLeadingSixtyPercent(device.getId()));
            builder.append("&");
            builder.append(SecurityUtil.maskUnderscoreSeparated(device.getNodeId()));
            builder.append(",");

        });
        LogUtil.logInfo(TAG, "printCurHomeDeviceInfo: " + builder);
    }


    /**
     * Resets the card store to the default on the caller's thread and waits for the write. Unlike
     * clearLauncherCard, it keeps the file and logs exceptions instead of propagating them.
     */
    public void syncClearLauncherCard() {
        LogUtil.logInfo(TAG, "syncClearLauncherCard: ");
        cardLock.lock();
        try {
            LocalDataStore.getInstance().getDataStore(LauncherCardInfo.class).updateDataAsync(WidgetDataStoreCenter::clearCardInfo).blockingSubscribe();
            LogUtil.logInfo(TAG, "syncClearLauncherCard: end");
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "syncClearLauncherCard: Exception ", e);
        } finally {
            cardLock.unlock();
        }

    }

    /**
     * Identical in effect to emptyCard: the current card is discarded for the default instance.
     */
    private static Single<LauncherCardInfo> clearCardInfo(LauncherCardInfo card) {
        return Single.just(LauncherCardInfo.getDefaultInstance());
    }

    /**
     * Replaces oldDevId with newDevId in the single, multi and temp tables; child-watch entries
     * are not touched. The snapshot is read and edited while cardLock is held, and the store is
     * written only when something matched.
     */
    public void tryHandleDirtyCardData(String oldDevId, String newDevId) {
        LogUtil.logInfo(TAG, "tryHandleDirtyCardData: ");
        LogUtil.logDebug(TAG, "tryHandleDirtyCardData: " + oldDevId + " " + newDevId);
        cardLock.lock();
        LauncherCardInfo cardInfo = getLauncherCardInfo();
        // AtomicBoolean serves as a mutable flag, because the forEach lambdas can only capture
        // effectively final locals.
        AtomicBoolean change = new AtomicBoolean(false);
        LauncherCardInfo.Builder builder = cardInfo.toBuilder();
        if (cardInfo.hasSingle()) {
            cardInfo.getSingle().getInfoMap().forEach((pos, info) -> {
                if (TextUtils.equals(info.getDevId(), oldDevId)) {
                    builder.setSingle(builder.getSingleBuilder().putInfo(pos, info.toBuilder().setDevId(newDevId).build()));
                    change.set(true);
                }
            });
        }
        if (cardInfo.hasMulti()) {
            // Only lists that contain oldDevId are rebuilt, in their original order: [a, old, b]
            // becomes [a, new, b]. Every occurrence of oldDevId is replaced.
            cardInfo.getMulti().getInfoMap().forEach((pos, info) -> {
                if (!info.getMultiDevIdList().contains(oldDevId)) {
                    return;
                }
                LauncherCardInfo.Info.Builder builder1 = info.toBuilder();
                builder1.clearMultiDevId();
                info.getMultiDevIdList().forEach(did -> {
                    if (TextUtils.equals(did, oldDevId)) {
                        builder1.addMultiDevId(newDevId);
                    } else {
                        builder1.addMultiDevId(did);
                    }
                });
                builder.setMulti(builder.getMultiBuilder().putInfo(pos, builder1.build()));
                change.set(true);
            });
        }
        if (cardInfo.hasTemp()) {
            cardInfo.getTemp().getInfoMap().forEach((pos, info) -> {
                if (TextUtils.equals(info.getDevId(), oldDevId)) {
                    builder.setTemp(builder.getTempBuilder().putInfo(pos, info.toBuilder().setDevId(newDevId).build()));
                    change.set(true);
                }
            });
        }
        if (change.get()) {
            LogUtil.logInfo(TAG, "tryHandleDirtyCardData: change");
            // The transform ignores the value DataStore passes in and writes the builder made from
            // the snapshot. cardLock is still held, so card writers in this class cannot change
            // the store between the read and this write.
            LocalDataStore.getInstance().getDataStore(LauncherCardInfo.class).updateDataAsync(info -> Single.just(builder.build())).blockingSubscribe();

        }
        // Releases cardLock on the path that returns normally.
        cardLock.unlock();
    }

}
