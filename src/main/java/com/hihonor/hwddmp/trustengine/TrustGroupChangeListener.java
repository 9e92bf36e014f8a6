/*
 * Keeps one process-wide list of ITrustGroupChangeListener callbacks and relays group events to
 * them on a background HandlerThread that starts only when first needed. Callers register through
 * addListener and removeListener, which guard the list with listLock. Each postOn* method checks
 * its arguments, calls initHandler, then posts a Runnable that walks the list under the same lock
 * and invokes the matching callback. removeListener frees the worker thread when the list becomes
 * empty, and the next post starts a new one. Member-exit events also mark each departing device
 * untrusted through TransHandler unless TcisSameIdGroup still lists it.
 */
package com.hihonor.hwddmp.trustengine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.List;

class TrustGroupChangeListener {

    private static final String TAG = "TrustGroupChangeListener";
    /**
     * Bound to mHandlerThread's looper. Both are created together in initHandler and guarded by
     * this object's monitor, not by listLock.
     */
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    /**
     * Registered callbacks. Every read and write, including dispatch on the worker thread, holds
     * listLock.
     */
    private List<ITrustGroupChangeListener> trustGroupChangeListenerList = new ArrayList<>();
    private final Object listLock = new Object();

    public TrustGroupChangeListener() {
    }

    /**
     * Holder idiom: the JVM initializes instance on first access through getInstance, which gives
     * one-time, thread-safe creation without explicit locking.
     */
    public static class TrustGroupChangeListenerInnerClass {
        private static final TrustGroupChangeListener instance = new TrustGroupChangeListener();

        private TrustGroupChangeListenerInnerClass() {
        }
    }

    public static TrustGroupChangeListener getInstance() {
        return TrustGroupChangeListener.TrustGroupChangeListenerInnerClass.instance;
    }

    /**
     * Returns true only when the same-id group list is non-null and contains deviceId. A null list
     * counts as no relation, so postOnMemberExit then treats the device as untrusted.
     */
    private boolean checkRelation(String deviceId) {
        Log.i(TAG, "checkRelation");
        List<String> tcisSameIdDevices = TcisSameIdGroup.getInstance().getGroupList();
        if (tcisSameIdDevices != null) {
            if (tcisSameIdDevices.contains(deviceId)) {
                Log.i(TAG, "checkRelation: tcisSameIdDevices contains target device");
                return true;
            }
            Log.i(TAG, "checkRelation: tcisSameIdDevices not contains target device");
        } else {
            Log.i(TAG, "checkRelation: get tcisSameIdDevices return null");
        }
        return false;
    }

    /**
     * Synchronized on this, so concurrent posts create at most one thread. The check is keyed on
     * mHandlerThread, so after freeHandler nulls it the next call starts a fresh thread and
     * looper.
     */
    private synchronized void initHandler() {
        if (mHandlerThread == null) {
            Log.i(TAG, "initHandler: handler initialization");
            mHandlerThread = new HandlerThread("TrustGroupChangeListenerAsync");
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
        } else {
            Log.i(TAG, "initHandler: handler initialization completed");
        }
    }

    /**
     * Returns true only for a listener not already present by equals. A duplicate leaves the list
     * unchanged and returns false. This method does not start the worker thread; the first post
     * does.
     */
    public boolean addListener(ITrustGroupChangeListener trustGroupChangeListener) {
        Log.i(TAG, "addListener");
        synchronized (listLock) {
            if (!trustGroupChangeListenerList.contains(trustGroupChangeListener)) {
                if (!trustGroupChangeListenerList.add(trustGroupChangeListener)) {
                    Log.e(TAG, "addListener: add listener failed!");
                    return false;
                }
                return true;
            } else {
                Log.e(TAG, "addListener: listener exist!");
            }
        }
        return false;
    }

    /**
     * Quits the worker looper and drops the thread reference. removeListener calls this while
     * holding listLock, so the lock order on that path is listLock, then this.
     */
    public synchronized void freeHandler() {
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
            Log.i(TAG, "quit group-change thread, thread: " + mHandlerThread + ", handler: " + mHandler);
        } else {
            Log.i(TAG, "free group-change thread null, thread: " + mHandlerThread + ", handler: " + mHandler);
        }
    }

    /**
     * Rejects a null groupId before touching the thread; groupType is not checked. Delivery is
     * asynchronous, so this returns before any listener runs. Because one looper serves every
     * post, events reach listeners in posting order.
     */
    public void postOnGroupCreate(final String groupId, final int groupType) {
        Log.i(TAG, "postOnGroupCreate");
        if (groupId == null) {
            Log.e(TAG, "postOnGroupCreate: invalid parameters");
            return;
        }
        initHandler();
        mHandler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // Instrumentation hooks bracket the body. The finally makes the closing hook run
                // even if a listener throws something other than RemoteException.
                NBSRunnableInstrumentation.preRunMethod(this);
                try {
                    synchronized (listLock) {
                        for (ITrustGroupChangeListener trustGroupChangeListener : trustGroupChangeListenerList) {
                            // A RemoteException from one listener is logged, and the loop goes on
                            // to the remaining listeners.
                            try {
                                trustGroupChangeListener.onGroupCreate(groupId, groupType);
                            } catch (RemoteException e) {
                                Log.e(TAG, "postOnGroupCreate: RemoteException: " + e.getMessage());
                            }
                        }
                    }
                } finally {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }
        });
    }

    /**
     * Same validation and dispatch as postOnGroupCreate, but calls onGroupRemove.
     */
    public void postOnGroupRemove(final String groupId, final int groupType) {
        Log.i(TAG, "postOnGroupRemove");
        if (groupId == null) {
            Log.e(TAG, "postOnGroupRemove: invalid parameters");
            return;
        }
        initHandler();
        mHandler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                try {
                    synchronized (listLock) {
                        for (ITrustGroupChangeListener trustGroupChangeListener : trustGroupChangeListenerList) {
                            try {
                                trustGroupChangeListener.onGroupRemove(groupId, groupType);
                            } catch (RemoteException e) {
                                Log.e(TAG, "postOnGroupRemove: RemoteException: " + e.getMessage());
                            }
                        }
                    }
                } finally {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }
        });
    }

    /**
     * memList must also be non-null. The same list object, not a copy, is handed to every
     * listener.
     */
    public void postOnMemberAddedIn(final String groupId, final int groupType, final List<String> memList) {
        Log.i(TAG, "postOnMemberAddedIn");
        if (groupId == null || memList == null) {
            Log.e(TAG, "postOnMemberAddedIn: invalid parameters");
            return;
        }
        initHandler();
        mHandler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                try {
                    synchronized (listLock) {
                        for (ITrustGroupChangeListener trustGroupChangeListener : trustGroupChangeListenerList) {
                            try {
                                trustGroupChangeListener.onMemberAddedIn(groupId, groupType, memList);
                            } catch (RemoteException e) {
                                Log.e(TAG, "postOnMemberAddedIn: RemoteException: " + e.getMessage());
                            }
                        }
                    }
                } finally {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }
        });
    }

    /**
     * Works like postOnMemberAddedIn, but after notifying listeners it also checks each exiting
     * member's trust relation.
     */
    public void postOnMemberExit(final String groupId, final int groupType, final List<String> memList) {
        Log.i(TAG, "postOnMemberExit");
        if (groupId == null || memList == null) {
            Log.e(TAG, "postOnMemberExit: invalid parameters");
            return;
        }
        initHandler();
        mHandler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                try {
                    synchronized (listLock) {
                        for (ITrustGroupChangeListener trustGroupChangeListener : trustGroupChangeListenerList) {
                            try {
                                trustGroupChangeListener.onMemberExit(groupId, groupType, memList);
                            } catch (RemoteException e) {
                                Log.e(TAG, "postOnMemberExit: RemoteException: " + e.getMessage());
                            }
                        }
                    }
                    // Runs after listLock is released. Example: with memList [d1, d2] where only
                    // d1 is in the same-id group, only d2 is passed to
                    // TransHandler.postDeviceUntrusted.
                    for (String deviceId : memList) {
                        boolean isMatch = checkRelation(deviceId);
                        if (!isMatch) {
                            Log.i(TAG, "postOnMemberExit: no trust relation with target device");
                            TransHandler.postDeviceUntrusted(deviceId);
                        }
                    }
                } finally {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }
        });
    }

    /**
     * Returns true if the listener was removed or the list was already empty, and false if a
     * non-empty list did not contain it. Whenever the list ends up empty, freeHandler is called,
     * even if the list was empty before this call.
     */
    public boolean removeListener(ITrustGroupChangeListener trustGroupChangeListener) {
        Log.i(TAG, "removeListener");
        synchronized (listLock) {
            if (trustGroupChangeListenerList.size() == 0 || trustGroupChangeListenerList.remove(trustGroupChangeListener)) {
                if (trustGroupChangeListenerList.size() == 0) {
                    Log.i(TAG, "removeListener: destroy handlerThread");
                    freeHandler();
                }
                return true;
            } else {
                Log.e(TAG, "removeListener: remove listener failed!");
            }
        }
        return false;
    }
}
