/*
 * Keeps floating-ball state for the whole process, keyed by data source: a concurrent map of show
 * flags and a LiveData that broadcasts (source, closed) pairs. postState uses postValue, so it may
 * be called off the main thread, and observers can see only the latest of several rapid posts.
 */
package com.hihonor.operation.template.templateFloatingBall;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FloatingBallManager {

    /**
     * Concurrent map, so writes from any thread are safe without outside locking; a repeated key
     * overwrites the earlier flag.
     */
    public static final Map<String, Boolean> SHOW_STATES = new ConcurrentHashMap<>();

    public static void setShow(String dataSource, boolean isShow) {
        SHOW_STATES.put(dataSource, isShow);
    }

    public static final MutableLiveData<Pair<String, Boolean>> stateLiveData = new MutableLiveData<>();

    public static MutableLiveData<Pair<String, Boolean>> getStateLiveData() {
        return stateLiveData;
    }

    public static void postState(String dataSource, boolean isClose) {
        stateLiveData.postValue(new Pair<>(dataSource, isClose));
    }
}
