/*
 * Stand-in for the android-startup library's StartupManager (no registry serves the library): runs
 * the start-up tasks in the order of their dependencies. Tasks that ask for the main thread run on
 * the thread that calls start(); the others run on a pool once the tasks they depend on are done.
 * await() blocks until the tasks that ask the main thread to wait for them are done, at most
 * AWAIT_TIMEOUT ms, as the library's default await timeout.
 */
package com.rousetime.android_startup;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.rousetime.android_startup.model.CostTimesModel;
import com.rousetime.android_startup.model.LoggerLevel;
import com.rousetime.android_startup.model.StartupConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class StartupManager {
    private static final String TAG = "StartupManager";

    public static final long AWAIT_TIMEOUT = 10000L;

    private static final ExecutorService POOL = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "startup-task");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;

    private final List<Startup<?>> sorted;

    private final StartupConfig config;

    private final Map<String, CountDownLatch> done = new HashMap<>();

    private final Set<String> dispatched = ConcurrentHashMap.newKeySet();

    private final List<CostTimesModel> costs = Collections.synchronizedList(new ArrayList<>());

    private final CountDownLatch awaited;

    private final AtomicInteger remaining;

    private long startTime;

    private StartupManager(Context context, List<Startup<?>> startups, StartupConfig config) {
        this.context = context;
        this.config = config;
        this.sorted = sort(startups);
        int waiting = 0;
        for (Startup<?> startup : sorted) {
            done.put(startup.getClass().getName(), new CountDownLatch(1));
            if (!startup.callCreateOnMainThread() && startup.waitOnMainThread()) {
                waiting++;
            }
        }
        this.awaited = new CountDownLatch(waiting);
        this.remaining = new AtomicInteger(sorted.size());
    }

    /**
     * This start() does not check which thread calls it, while the library's start() throws unless
     * it is called on the main thread. Here, tasks that ask for the main thread simply run on
     * whichever thread calls it.
     */
    public StartupManager start() {
        startTime = SystemClock.elapsedRealtime();
        long mainThreadCost = 0L;
        for (Startup<?> startup : sorted) {
            if (startup.callCreateOnMainThread()) {
                long begin = SystemClock.elapsedRealtime();
                run(startup);
                mainThreadCost += SystemClock.elapsedRealtime() - begin;
            } else {
                POOL.execute(() -> run(startup));
            }
        }
        StartupListener listener = config == null ? null : config.getListener();
        if (listener != null) {
            listener.a(mainThreadCost, new ArrayList<>(costs));
        }
        if (sorted.isEmpty()) {
            finish();
        }
        return this;
    }

    public void await() {
        try {
            awaited.await(AWAIT_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void run(Startup<?> startup) {
        String name = startup.getClass().getName();
        boolean manual = false;
        try {
            for (String dependency : dependencyNames(startup)) {
                done.get(dependency).await();
            }
            if (startup instanceof AndroidStartup) {
                ((AndroidStartup<?>) startup).setDispatcher(() -> dispatch(startup));
            }
            long begin = SystemClock.elapsedRealtime();
            startup.create(context);
            costs.add(new CostTimesModel(name, startup.callCreateOnMainThread(), begin, SystemClock.elapsedRealtime()));
            manual = startup.manualDispatch();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            if (config != null && config.getLoggerLevel() != LoggerLevel.NONE) {
                Log.e(TAG, "startup " + name + " failed", e);
            }
            throw e;
        } finally {
            // A task that dispatches manually releases its dependents when it calls onDispatch().
            if (!manual) {
                dispatch(startup);
            }
        }
    }

    private void dispatch(Startup<?> startup) {
        String name = startup.getClass().getName();
        if (!dispatched.add(name)) {
            return;
        }
        done.get(name).countDown();
        if (!startup.callCreateOnMainThread() && startup.waitOnMainThread()) {
            awaited.countDown();
        }
        if (remaining.decrementAndGet() == 0) {
            finish();
        }
    }

    private void finish() {
        StartupListener listener = config == null ? null : config.getListener();
        if (listener != null) {
            listener.b(SystemClock.elapsedRealtime() - startTime, new ArrayList<>(costs));
        }
    }

    private static List<String> dependencyNames(Startup<?> startup) {
        List<String> names = new ArrayList<>();
        List<Class<? extends Startup<?>>> classes = startup.dependencies();
        if (classes != null) {
            for (Class<? extends Startup<?>> clazz : classes) {
                names.add(clazz.getName());
            }
        }
        List<String> byName = startup.dependenciesByName();
        if (byName != null) {
            names.addAll(byName);
        }
        return names;
    }

    /** Orders the tasks so that each comes after the tasks it depends on (Kahn's algorithm). */
    private static List<Startup<?>> sort(List<Startup<?>> startups) {
        Map<String, Startup<?>> byName = new LinkedHashMap<>();
        for (Startup<?> startup : startups) {
            byName.put(startup.getClass().getName(), startup);
        }
        Map<String, Integer> inDegree = new HashMap<>();
        Map<String, List<String>> dependents = new HashMap<>();
        for (Map.Entry<String, Startup<?>> entry : byName.entrySet()) {
            List<String> dependencies = dependencyNames(entry.getValue());
            inDegree.put(entry.getKey(), dependencies.size());
            for (String dependency : dependencies) {
                if (!byName.containsKey(dependency)) {
                    throw new IllegalStateException(dependency + " is not found by " + entry.getKey());
                }
                dependents.computeIfAbsent(dependency, k -> new ArrayList<>()).add(entry.getKey());
            }
        }
        List<Startup<?>> order = new ArrayList<>();
        List<String> ready = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : inDegree.entrySet()) {
            if (entry.getValue() == 0) {
                ready.add(entry.getKey());
            }
        }
        Collections.sort(ready);
        while (!ready.isEmpty()) {
            String name = ready.remove(0);
            order.add(byName.get(name));
            for (String dependent : dependents.getOrDefault(name, Collections.emptyList())) {
                if (inDegree.merge(dependent, -1, Integer::sum) == 0) {
                    ready.add(dependent);
                }
            }
        }
        if (order.size() != byName.size()) {
            throw new IllegalStateException("start-up tasks depend on each other in a circle");
        }
        return order;
    }

    public static class Builder {
        private final List<Startup<?>> startups = new ArrayList<>();

        private StartupConfig config;

        public Builder addStartup(Startup<?> startup) {
            startups.add(startup);
            return this;
        }

        public Builder addAllStartup(List<? extends Startup<?>> list) {
            startups.addAll(list);
            return this;
        }

        public Builder setConfig(StartupConfig config) {
            this.config = config;
            return this;
        }

        public StartupManager build(Context context) {
            return new StartupManager(context, startups, config);
        }
    }
}
