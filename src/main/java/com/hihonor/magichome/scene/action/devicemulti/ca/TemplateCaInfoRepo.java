/*
 * Lazily created singleton that downloads template CA info one key at a time, caches it in memory
 * and announces each newly cached key. A cache miss in getCaInfo or fetchCaInfo appends the key to
 * a FIFO queue. tryStart then takes the next key only when the network is up and no request is in
 * flight. A successful non-empty response caches the first list item, publishes the key and moves
 * on to the next task. A failed request re-queues the key while the shared retry budget allows. A
 * network-available callback restarts the queue.
 */
package com.hihonor.magichome.scene.action.devicemulti.ca;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.hihonor.magichome.SimpleEventBus.base.NetworkStateChangedObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TemplateCaInfoRepo {
    private static final String TAG = "TemplateCaInfoRepo";

    private static volatile TemplateCaInfoRepo sInstance;

    /**
     * Pending keys in FIFO order, touched only inside synchronized methods. Duplicates may be
     * queued; tryStart drops any that are already cached.
     */
    private final LinkedList< TemplateCAInfoKey > tasks = new LinkedList<>();
    /**
     * Set when tryStart launches a request and cleared by its outcome, so at most one download
     * runs at a time.
     */
    private boolean isDownloading = false;
    /**
     * One counter shared by all keys, reset to zero by any successful response rather than per
     * key.
     */
    private final AtomicInteger retryCount = new AtomicInteger( 0 );

    private final ConcurrentHashMap<TemplateCAInfoKey, DeviceCAInfo > cache = new ConcurrentHashMap<>(  );
    /**
     * BehaviorSubject replays the most recent cached key to each new subscriber before any later
     * ones.
     */
    private final BehaviorSubject< TemplateCAInfoKey > caSubject = BehaviorSubject.create();

    private TemplateCaInfoRepo() {
        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable( Network network ) {
                super.onAvailable( network );
                // tryStart returns early while offline, so queued keys wait until a network
                // becomes available and this restarts them.
                resumeTasks( TemplateCaInfoRepo.this );
            }

            @Override
            public void onCapabilitiesChanged( Network network, NetworkCapabilities networkCapabilities ) {
                super.onCapabilitiesChanged( network, networkCapabilities );
            }

            @Override
            public void onLost( Network network ) {
                super.onLost( network );
            }
        };
        SimpleEventBus.registerAll( new NetworkStateChangedObserver(networkCallback), "event_type_network_state_changed" );
    }

    /**
     * The value is stored before the key is emitted, so a listener that calls getCaInfo on that
     * key finds it in the cache.
     */
    private void addToCache( TemplateCAInfoKey key, DeviceCAInfo deviceCAInfo ) {
        cache.put( key, deviceCAInfo );
        caSubject.onNext( key );
    }

    private synchronized void addToTask( TemplateCAInfoKey key ) {
        tasks.addLast( key );
        tryStart();
    }

    public static void resumeTasks( TemplateCaInfoRepo repo ) {
        repo.tryStart();
    }

    private void download( TemplateCAInfoKey taskKey ) {
        Single< ? extends ResponseEntity > requestSingle = SceneRestApi.getInstance().getTemplateCaInfo( taskKey );
        // With no request to run, the in-flight flag is cleared here; the next queued key then
        // waits for a later addToTask or network callback to call tryStart.
        if ( requestSingle == null ) {
            isDownloading = false;
            return;
        }

        requestSingle.subscribeOn( Schedulers.io() )
            .observeOn( AndroidSchedulers.mainThread() )
            .subscribe( baseServiceRsp -> {
                // Cleared before anything else so the tryStart below is not blocked by the
                // download that just finished.
                isDownloading = false;
                if ( baseServiceRsp.isSuccess() ) {
                    retryCount.set( 0 );

                    List< DeviceCAInfo > dataList = ( List< DeviceCAInfo > ) baseServiceRsp.getData();
                    // An empty data list caches nothing and does not advance the queue from here.
                    if ( dataList.size() == 0 ) {
                        return;
                    }
                    addToCache( taskKey, dataList.get( 0 ) );
                    tryStart();

                    LogUtil.logInfo( TAG, "download suc " + taskKey.getTemplateId() );

                }

            }, throwable -> {
                LogUtil.logErrorWithThrowable( TAG, "download failed " + taskKey.getTemplateId(), throwable );

                // The flag must be cleared first, or the tryStart inside tryRetry would see a
                // download still running and return.
                isDownloading = false;
                tryRetry( taskKey );
            } );
    }

    /**
     * Double-checked locking. The volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static TemplateCaInfoRepo getInstance(){
        if ( sInstance != null ) {
            return sInstance;
        }

        synchronized ( TemplateCaInfoRepo.class ) {
            if ( sInstance == null ) {
                sInstance = new TemplateCaInfoRepo();
            }
            return sInstance;
        }
    }

    /**
     * Example: on a first failure the count is 0, so it becomes 1 and the key is queued again. On
     * a second failure before any success the count is already 1, so the key is dropped and
     * tryStart just moves to the next task.
     */
    private synchronized void tryRetry( TemplateCAInfoKey taskKey ) {
        LogUtil.logInfo( TAG, "download fail retry: " + retryCount.get() );
        if ( retryCount.get() < 1 ) {
            retryCount.getAndIncrement();
            addToTask( taskKey );
        }

        tryStart();
    }

    /**
     * Checks run in this order: network, then empty queue, then in flight. A key is only removed
     * from the queue once a download can actually start, so keys are not lost while offline or
     * busy.
     */
    private synchronized void tryStart() {
        if ( !SysUtil.isNetworkAvailableNow() ) {
            LogUtil.logInfo( TAG, "tryStart network unavaliable" );
            return;
        }

        if ( tasks.isEmpty() ) {
            return;
        }

        if ( isDownloading ) {
            LogUtil.logInfo( TAG, "tryStart is downloading" );
            return;
        }

        TemplateCAInfoKey taskKey = tasks.removeFirst();
        // Keys cached since they were queued are skipped by recursing, which continues until an
        // uncached key is found or the queue is empty.
        if ( cache.get( taskKey ) != null ) {
            tryStart();
            return;
        }

        isDownloading = true;
        download( taskKey );
    }


    /**
     * Prefetch variant of getCaInfo: it queues a missing key but returns nothing.
     */
    public void fetchCaInfo( TemplateCAInfoKey info ) {
        if ( info == null || !info.isValid() ) {
            return;
        }

        DeviceCAInfo caInfo = cache.get( info );
        if ( caInfo == null ) {
            addToTask( info );
        }

    }

    /**
     * Returns the cached value, or null after queuing the key. A caller that gets null learns of
     * the later result through registerCAInfoListener.
     */
    public DeviceCAInfo getCaInfo( TemplateCAInfoKey info ) {
        if ( info == null || !info.isValid() ) {
            return null;
        }

        DeviceCAInfo caInfo = cache.get( info );
        if ( caInfo == null ) {
            addToTask( info );
            return null;
        }

        return caInfo;
    }

    /**
     * Keys are delivered on the main thread. The caller must dispose the returned Disposable to
     * stop receiving them.
     */
    public Disposable registerCAInfoListener( Consumer< TemplateCAInfoKey > listener ) {
        return caSubject.observeOn( AndroidSchedulers.mainThread() )
            .subscribe( listener );
    }

}
