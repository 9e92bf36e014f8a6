/*
 * Reports exposure analytics events for detail pages in two ways. In the lifecycle way, an
 * ExposeLifecycleObserver is attached to a LifecycleOwner; it sends one enter event on the first
 * resume and one exit event with stay time on the first stop, then detaches on destroy. In the
 * keyed way, reportOpenExposeHA and reportExitExposeHA are paired through a shared concurrent map:
 * open stamps the creator with the current time and caches it under the key, and exit measures the
 * stay from that stamp and removes the key, so an exit must follow an open for the same key. Each
 * report builds an ordered string map from the event code and value, the page id, and device data
 * looked up by page name, then sends it on an io thread.
 */
package com.hihonor.magichome.api.ha;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.app_api.ha.ComHACreator;
import com.hihonor.magichome.app_api.ha.ComHAEvent;
import com.hihonor.magichome.app_api.ha.IExposeHAService;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;

@ServiceImpl
public class ExposeHAServiceImpl implements IExposeHAService {
    private final String TAG = "Log_ExposeHAServiceImpl";
    /**
     * Holds open creators by expose key. reportOpenExposeHA fills it and reportExitExposeHA
     * empties it, so while a key stays open, further opens with that key are ignored.
     */
    private final ConcurrentMap<String, ComHACreator> cache = new ConcurrentHashMap<>();

    /**
     * Bound to one owner, it reports at most one enter and one exit over its life, because both
     * flags are only ever set to true.
     */
    public static class ExposeLifecycleObserver implements DefaultLifecycleObserver {
        public final String logTag = "Log_ExposeLifecycleObserver";
        public final AtomicBoolean resumed = new AtomicBoolean(false);
        public final AtomicBoolean stopped = new AtomicBoolean(false);
        public final ComHACreator creator;
        /**
         * Epoch milliseconds of the first resume. It stays 0 if the owner stops without having
         * resumed, which makes stay_time equal to the stop time itself.
         */
        public long resumeTime = 0;

        public ExposeLifecycleObserver(ComHACreator creator) {
            this.creator = creator;
        }

        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            LogUtil.logInfo(logTag, "onResume->enter_detail_page hasResume:" + resumed.get());
            // 已经上报过
            if (resumed.get()) {
                return;
            }
            // The flag and the time are set before the null checks, so a resume with missing data
            // still uses up the single enter report, and the stay time still runs from this
            // moment.
            resumed.set(true);
            resumeTime = System.currentTimeMillis();

            if (creator == null) {
                LogUtil.logError(logTag, "onResume->enter_detail_page ExposeHAData is null");
                return;
            }

            // The builder supplies the page id, the page name used as node id, and the map of
            // events by name.
            final ComHACreator.Builder builder = creator.builder;
            if (builder == null) {
                LogUtil.logError(logTag, "onResume->enter_detail_page ExposeHAData.Builder is null");
                return;
            }

            if (builder.getEvents() == null) {
                LogUtil.logError(logTag, "reportExitExposeHA->exit_detail_page ExposeHAData.Builder is null");
                return;
            }
            // Only the enter_detail_page entry is used here; if it is missing, the resume ends
            // after a log entry.
            ComHAEvent dataEvent = (ComHAEvent) builder.getEvents().get("enter_detail_page");
            if (dataEvent == null) {
                LogUtil.logError(logTag, "onResume->enter_detail_page HAEventData is null");
                return;
            }

            // The report runs on an io thread and the result returns on the main thread, where
            // success does nothing and errors are only logged.
            Single.<DeviceInfo>create(emitter -> reportEnterDetail(dataEvent, emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ExposeLifecycleObserver::onResumeSuccess, e -> onResumeError(e));
        }

        @Override
        public void onStop(@NonNull LifecycleOwner owner) {
            LogUtil.logInfo(logTag, "onStop->exit_detail_page hasStop:" + stopped.get());
            if (stopped.get()) {
                return;
            }
            stopped.set(true);
            // The stop time is captured here on the lifecycle thread, so io scheduling delay does
            // not stretch stay_time; for example, a resume at 1000 and a stop at 4500 give 3500.
            final long now = System.currentTimeMillis();

            if (creator == null) {
                LogUtil.logError(logTag, "onStop->exit_detail_page ExposeHAData is null");
                return;
            }

            final ComHACreator.Builder builder = creator.builder;
            if (builder == null) {
                LogUtil.logError(logTag, "onStop->exit_detail_page ExposeHAData.Builder is null");
                return;
            }

            if (builder.getEvents() == null) {
                LogUtil.logError(logTag, "reportExitExposeHA->exit_detail_page ExposeHAData.Builder is null");
                return;
            }
            // The exit report looks up the exit_detail_page entry rather than the enter one.
            ComHAEvent dataEvent = (ComHAEvent) builder.getEvents().get("exit_detail_page");
            if (dataEvent == null) {
                LogUtil.logError(logTag, "onStop->exit_detail_page HAEventData is null");
                return;
            }

            Single.<DeviceInfo>create(emitter -> reportExitDetail(dataEvent, now, emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ExposeLifecycleObserver::onStopSuccess, e -> onStopError(e));
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            // Removing itself on destroy ends this observer's reports; a new owner needs a newly
            // bound observer.
            owner.getLifecycle().removeObserver(this);
        }

        /**
         * Runs on the io thread. The LinkedHashMap keeps eventTag, eventDesc and source first in
         * insertion order, and device fields with the same keys overwrite their values while
         * keeping that position.
         */
        public final void reportEnterDetail(ComHAEvent dataEvent, SingleEmitter<DeviceInfo> emitter)
                throws Throwable {
            final LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("eventTag", dataEvent.getCode());
            map.put("eventDesc", dataEvent.getValue());
            map.put("source", creator.builder.getPageId());

            // The builder's page name serves as the node id for the device lookup.
            DeviceInfo info = HomeRepository.getInstance(HonorApplication.getAppContext())
                    .getDeviceInfoByNodeId(creator.builder.getPageName());
            map.putAll(DeviceUtil.getDevDataMap(info));

            LogUtil.logDebug(logTag, "onResume->enter_detail_page map:" + new Gson().toJson(map));
            HAUtil.reportEvent880012100(map);
            // The looked-up device is emitted to the main-thread success handler; an exception
            // thrown above reaches onResumeError instead.
            emitter.onSuccess(info);
        }

        public final void onResumeError(Throwable e) throws Throwable {
            LogUtil.logError(logTag, "onCreate->enter_detail_page has e:", e.getMessage());
        }

        public final void reportExitDetail(ComHAEvent dataEvent, long now, SingleEmitter<DeviceInfo> emitter)
                throws Throwable {
            final LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("eventTag", dataEvent.getCode());
            map.put("eventDesc", dataEvent.getValue());
            map.put("source", creator.builder.getPageId());
            // Stay time is the stop stamp minus the resume stamp, in milliseconds.
            map.put("stay_time", String.valueOf(now - resumeTime));
            DeviceInfo info = HomeRepository.getInstance(HonorApplication.getAppContext())
                    .getDeviceInfoByNodeId(creator.builder.getPageName());
            map.putAll(DeviceUtil.getDevDataMap(info));
            HAUtil.reportEvent880012100(map);
            LogUtil.logDebug(logTag, "onStop->exit_detail_page map:" + new Gson().toJson(map));
            emitter.onSuccess(info);
        }

        /**
         * Empty success handler; the emitted device is ignored.
         */
        public static void onStopSuccess(DeviceInfo info) throws Throwable {

        }

        /**
         * Empty success handler; the emitted device is ignored.
         */
        public static void onResumeSuccess(DeviceInfo info) throws Throwable {

        }

        public final void onStopError(Throwable e) throws Throwable {
            LogUtil.logError(logTag, "onStop->exit_detail_page has e:", e.getMessage());
        }
    }

    /**
     * 暴光日志上报，添加生命周期监听
     */
    @Override
    public void reportBindExposeHA(LifecycleOwner owner, ComHACreator e) {
        // A null owner is logged and ignored. Each call adds a fresh observer, so binding the same
        // owner twice gives two enter and two exit reports.
        if (owner == null) {
            LogUtil.logError(TAG, "reportBindExposeHA-> owner is null");
            return;
        }
        // If the owner is already past resume, the lifecycle replays the events up to its current
        // state to the new observer, so the enter report still fires.
        owner.getLifecycle().addObserver(new ExposeLifecycleObserver(e));
    }

    /**
     * 暴光日志表上报-详情离开页面退出时，需用到此接口，以便计算停留时长
     */
    @Override
    public void reportExitExposeHA(String exposeKey, ComHACreator e) {
        // An exit needs a prior open for the same key; without one, nothing is reported and the
        // cache is left unchanged.
        final ComHACreator old = cache.get(exposeKey);
        if (old == null) {
            LogUtil.logError(TAG, "reportExitExposeHA->exit_detail_page old is null");
            return;
        }

        if (e == null) {
            LogUtil.logError(TAG, "reportExitExposeHA->exit_detail_page ExposeHAData is null");
            return;
        }

        // The event and page data come from the creator passed here, while the start time comes
        // from the cached one, so the two can be different objects.
        final ComHACreator.Builder builder = e.builder;
        if (builder == null) {
            LogUtil.logError(TAG, "reportExitExposeHA->exit_detail_page ExposeHAData.Builder is null");
            return;
        }

        if (builder.getEvents() == null) {
            LogUtil.logError(TAG, "reportExitExposeHA->exit_detail_page ExposeHAData.Builder is null");
            return;
        }

        ComHAEvent dataEvent = (ComHAEvent) builder.getEvents().get("exit_detail_page");
        if (dataEvent == null) {
            LogUtil.logError(TAG, "reportExitExposeHA->exit_detail_page HAEventData is null");
            return;
        }

        // Stay time is measured from the open stamp; a creator opened at 10000 and exited at 13500
        // gives 3500.
        final long stagyIme = System.currentTimeMillis() - old.getExposeTime();
        // Builds the same map as the enter report plus stay_time, and sends it on an io thread.
        Single.create(emitter -> {
            final LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("eventTag", dataEvent.getCode());
            map.put("eventDesc", dataEvent.getValue());
            map.put("source", e.builder.getPageId());
            map.put("stay_time", String.valueOf(stagyIme));
            DeviceInfo info = HomeRepository.getInstance(HonorApplication.getAppContext())
                    .getDeviceInfoByNodeId(e.builder.getPageName());
            map.putAll(DeviceUtil.getDevDataMap(info));
            HAUtil.reportEvent880012100(map);
            LogUtil.logDebug(TAG, "reportExitExposeHA->exit_detail_page map:" + new Gson().toJson(map));
            emitter.onSuccess(info);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(info -> {
        }, (e2) -> {
            LogUtil.logError(TAG, "reportExitExposeHA->exit_detail_page has e:", e2.getMessage());
        });
        // The key is removed once the report is scheduled, not after it completes. Every early
        // return above leaves the key cached, which blocks later opens with that key.
        cache.remove(exposeKey);
    }

    /**
     * 暴光日志表上报-详情入口
     */
    @Override
    public void reportOpenExposeHA(String exposeKey, ComHACreator e) {
        // 已存在缓存
        if (cache.containsKey(exposeKey)) {
            // An already open key makes this call a no-op, and the first open keeps its start
            // time.
            LogUtil.logError(TAG, "reportOpenExposeHA->enter_detail_page containsKey:" + SecurityUtil.maskContact(exposeKey));
            return;
        }

        if (e == null) {
            LogUtil.logError(TAG, "reportOpenExposeHA->enter_detail_page ExposeHAData is null");
            return;
        }

        final ComHACreator.Builder builder = e.builder;
        if (builder == null) {
            LogUtil.logError(TAG, "reportOpenExposeHA->enter_detail_page ExposeHAData.Builder is null");
            return;
        }

        if (builder.getEvents() == null) {
            LogUtil.logError(TAG, "reportExitExposeHA->exit_detail_page ExposeHAData.Builder is null");
            return;
        }

        final ComHAEvent dataEvent = (ComHAEvent) builder.getEvents().get("enter_detail_page");
        if (dataEvent == null) {
            LogUtil.logError(TAG, "reportOpenExposeHA->enter_detail_page HAEventData is null");
            return;
        }
        // The stamp is written onto the caller's creator and that same object is cached, so later
        // changes the caller makes to it are seen by exit.
        e.setExposeTime(System.currentTimeMillis());
        cache.put(exposeKey, e);

        // The enter report starts only after the key is cached, so a failure inside it does not
        // undo the open.
        Single.create(emitter -> {
            final LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("eventTag", dataEvent.getCode());
            map.put("eventDesc", dataEvent.getValue());
            map.put("source", e.builder.getPageId());
            DeviceInfo info = HomeRepository.getInstance(HonorApplication.getAppContext())
                    .getDeviceInfoByNodeId(e.builder.getPageName());
            map.putAll(DeviceUtil.getDevDataMap(info));
            LogUtil.logDebug(TAG, "reportOpenExposeHA->enter_detail_page map:" + new Gson().toJson(map));
            HAUtil.reportEvent880012100(map);
            emitter.onSuccess(info);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(info -> {

        }, (e2) -> {
            // Errors from the enter report are only logged; the cache entry stays.
            LogUtil.logError(TAG, "reportOpenExposeHA->enter_detail_page has e:", e2.getMessage());
        });
    }
}
