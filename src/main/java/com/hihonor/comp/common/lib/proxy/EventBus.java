/*
 * Delivers events to subscribers keyed by an action string within the process. subscribe wraps a
 * callback in a CallbackHandler bound to the caller's looper, the main looper or no looper, and
 * adds it to that action's EventBus in the static map. publish looks up the action and has each
 * handler queue the callback, either on its Handler or on a shared single-thread executor.
 * unsubscribe removes the callback from every action, drops actions left without handlers and
 * shuts the executor down once none remain. All three hold one shared lock, so list and map
 * changes never interleave with a publish.
 */
package com.hihonor.comp.common.lib.proxy;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 消息事务处理类
 *
 */
public class EventBus {
    /**
     * Deliver on the looper of the thread that calls subscribe; if that thread has no looper,
     * delivery falls back to the executor.
     */
    public static final int THREAD_CURRENT = 1;

    public static final int THREAD_MAIN = 2;

    /**
     * One worker thread with an unbounded queue, so events sent to the executor run one at a time
     * in the order they were posted.
     */
    private static final int EXECUTOR_POOL_SIZE = 1;

    private static final long KEEP_ALIVE_TIME = 0L;

    /**
     * Maps each action to its EventBus; subscribe creates entries, and removeHandlerAndAction
     * deletes an entry when its last handler is removed.
     */
    private static final ConcurrentHashMap<String, EventBus> BUS = new ConcurrentHashMap<>();

    private static final ReentrantLock REENTRANT_LOCK = new ReentrantLock();

    /**
     * Created lazily by the first post that needs it and set back to null after shutdown, so a
     * later post builds a fresh executor.
     */
    private static volatile ExecutorService sExecutor = null;

    /**
     * Handlers for this one action; it is read or changed only while REENTRANT_LOCK is held.
     */
    private ArrayList<CallbackHandler> mBusHandlers = new ArrayList<>();

    /**
     * 防止被从外部被实例化
     */
    private EventBus() {
    }

    /**
     * Returns false only when the event has a bundle whose messageSource is exactly "fromAiLife";
     * an event without a bundle, such as one built with an Object or Intent, returns true.
     */
    private static boolean checkSenderSource(Event event) {
        BaseBundle bundle = event.getBundle();
        if (bundle == null) {
            return true;
        }

        return !TextUtils.equals("fromAiLife", bundle.getString("messageSource"));
    }

    private ArrayList<CallbackHandler> getBusHandlers() {
        return mBusHandlers;
    }

    /**
     * Returns null for a null action. putIfAbsent returns null when it inserted the new bus, so
     * the following get fetches the instance actually in the map, whichever thread won.
     */
    private static EventBus getEventBus(String action) {
        if (action == null) {
            return null;
        }

        EventBus eventBus = null;
        if (!BUS.containsKey(action)) {
            eventBus = BUS.putIfAbsent(action, new EventBus());
        }
        if (eventBus == null) {
            eventBus = BUS.get(action);
        }
        return eventBus;
    }

    /**
     * 发布 Event
     *
     * @param event 事件
     */
    public static void publish(Event event) {
        if (event == null) {
            return;
        }

        String action = event.getAction();
        if (action == null) {
            return;
        }

        // The lock keeps the handler list from changing during the loop; handlers only queue the
        // callback here, so onEvent never runs while the lock is held.
        REENTRANT_LOCK.lock();
        try {
            EventBus eventBus = BUS.get(action);
            // No bus means nobody subscribed to this action, and the event is dropped.
            if (eventBus != null) {
                ArrayList<CallbackHandler> busHandlers = eventBus.getBusHandlers();
                for (CallbackHandler handler : busHandlers) {
                    if (handler == null) {
                        continue;
                    }
                    handler.post(event);
                }
            }
        } finally {
            REENTRANT_LOCK.unlock();
        }
    }

    /**
     * i is the index found by unsubscribe's scan; i equal to size means the callback was not in
     * this list, and nothing changes.
     */
    private static void removeHandlerAndAction(String action, ArrayList<CallbackHandler> handlers, int i,
                                               int size) {
        if (i < size) {
            // 找到了只需要移除CallbackHandler
            handlers.remove(i);
            // 查看Action下是否有CallbackHandler，没有的话就移除Action
            if (handlers.isEmpty()) {
                BUS.remove(action);
                // 看是否还有注册没有注册的事件了，没有的话就回收线程池
                if (BUS.isEmpty() && sExecutor != null) {
                    // shutdown lets events already queued finish running; the next post that needs
                    // the executor creates a new one.
                    sExecutor.shutdown();
                    sExecutor = null;
                }
            }
        }
    }

    /**
     * 订阅消息
     *
     * @param eventBusCallback 注册消息的类（一般是页面）
     * @param callThread       订阅者回调的线程类型，定义在EventBus中：THREAD_CURRENT为调用本接口的线程，THREAD_MAIN为主线程。
     * @param actions          订阅的消息的action，可以多个。
     */
    public static void subscribe(EventBusCallback eventBusCallback, int callThread, String... actions) {
        if (eventBusCallback == null) {
            return;
        }

        if (actions == null || actions.length == 0) {
            return;
        }

        REENTRANT_LOCK.lock();
        try {
            subscribeEvent(eventBusCallback, callThread, actions);
        } finally {
            REENTRANT_LOCK.unlock();
        }
    }

    /**
     * One CallbackHandler is shared by every action in a single call, and it is built only when
     * the first action needs it. An action that already holds this callback is skipped, so a later
     * subscribe never changes the thread chosen first. Example: subscribe(cb, THREAD_MAIN, "a",
     * "b") followed by subscribe(cb, THREAD_CURRENT, "b", "c") leaves a and b on the main looper
     * and c on the caller's looper.
     */
    private static void subscribeEvent(EventBusCallback eventBusCallback, int callThread, String[] actions) {
        CallbackHandler useBusHandler = null;
        for (String action : actions) {
            EventBus eventBus = getEventBus(action);
            if (eventBus == null) {
                continue;
            }

            ArrayList<CallbackHandler> busHandlers = eventBus.getBusHandlers();
            boolean isContinue = false;
            for (CallbackHandler handler : busHandlers) {
                if (handler == null) {
                    continue;
                }

                // Matches by reference identity, not equals, so two distinct callback objects are
                // always treated as separate subscribers.
                if (handler.mCallback == eventBusCallback) {
                    isContinue = true;
                    break;
                }
            }

            if (isContinue) {
                continue;
            }

            // 保证EventBus当中的CallbackHandler不为空
            if (useBusHandler == null) {
                useBusHandler = new CallbackHandler(eventBusCallback, callThread);
            }

            busHandlers.add(useBusHandler);
        }
    }

    /**
     * 取消消息的订阅
     *
     * @param eventBusCallback 取消消息订阅类（一般是页面）
     */
    public static void unsubscribe(EventBusCallback eventBusCallback) {
        if (eventBusCallback == null) {
            return;
        }

        REENTRANT_LOCK.lock();
        try {
            // ConcurrentHashMap's weakly consistent iteration tolerates the BUS.remove performed
            // inside removeHandlerAndAction during this loop.
            for (Map.Entry<String, EventBus> entry : BUS.entrySet()) {
                if (entry == null) {
                    continue;
                }
                String desAction = entry.getKey();
                EventBus eventBus = entry.getValue();
                if (desAction == null || eventBus == null) {
                    continue;
                }

                ArrayList<CallbackHandler> busHandlers = eventBus.getBusHandlers();
                int size = busHandlers.size();
                int i;
                // Stops at the first handler for this callback; subscribeEvent keeps at most one
                // per action, so one removal per action is enough.
                for (i = 0; i < size; i++) {
                    CallbackHandler handler = busHandlers.get(i);
                    if (handler == null) {
                        continue;
                    }

                    if (handler.mCallback == eventBusCallback) {
                        break;
                    }
                }
                // CallbackHandler移除
                removeHandlerAndAction(desAction, busHandlers, i, size);
            }
        } finally {
            REENTRANT_LOCK.unlock();
        }
    }
    /**
     * 消息事件结构定义（内部包括有，Action（消息类型定义），Bundle，Intent，Object等）
     *
     */
    public static class Event {
        private String mAction;

        private Intent mIntent;

        private Bundle mBundle;

        private Object mObject;

        /**
         * Only this constructor gives a non-null, empty Bundle; the Object and Intent constructors
         * leave mBundle null.
         */
        public Event(String action) {
            this(action, new Bundle());
        }

        public Event(String action, Object obj) {
            mAction = action;
            mObject = obj;
        }

        public Event(String action, Bundle bundle) {
            mAction = action;
            mBundle = bundle;
        }

        public Event(String action, Intent intent) {
            mAction = action;
            mIntent = intent;
        }

        public String getAction() {
            return mAction;
        }

        public Bundle getBundle() {
            return mBundle;
        }

        public Intent getIntent() {
            return mIntent;
        }

        public Object getObject() {
            return mObject;
        }
    }

    /**
     * 消息回调的接口定义
     *
     */
    public interface EventBusCallback {
        /**
         * 实现接口的类，可以根据event里面的action来进行相关消息的处理
         *
         * @param event 订阅的消息
         */
        void onEvent(Event event);
    }

    /**
     * 消息回调类。
     *
     */
    public static class CallbackHandler {
        Handler mHandler;

        EventBusCallback mCallback;

        /**
         * Chooses where post delivers; a null mHandler means the shared executor.
         */
        public CallbackHandler(EventBusCallback eventBusCallback, int callThread) {
            mCallback = eventBusCallback;

            if (callThread == THREAD_CURRENT) {
                Looper loop = Looper.myLooper();
                if (loop == null) {
                    // The calling thread has no Looper, so mHandler stays null and events for this
                    // handler go to the executor.
                    return;
                }
                mHandler = new Handler(loop);
            } else if (callThread == THREAD_MAIN) {
                mHandler = new Handler(Looper.getMainLooper());
            } else {
                mHandler = null;
            }
        }

        /**
         * Queues the callback instead of calling it, and mCallback is read only when the task
         * runs. publish calls this while holding REENTRANT_LOCK, so no other publish or
         * unsubscribe can race the creation or clearing of sExecutor.
         */
        public void post(Event event) {
            Runnable run = new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    EventBusCallback eventBusCallback = mCallback;
                    if (eventBusCallback != null) {
                        eventBusCallback.onEvent(event);
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            };

            if (mHandler != null) {
                mHandler.post(run);
            } else {
                if (sExecutor == null) {
                    sExecutor = new ThreadPoolExecutor(
                            EXECUTOR_POOL_SIZE, EXECUTOR_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.MICROSECONDS,
                            new LinkedBlockingDeque<Runnable>());
                }
                sExecutor.execute(run);
            }
        }
    }
}
