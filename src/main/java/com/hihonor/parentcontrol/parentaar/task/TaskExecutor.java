/*
 * Runs background jobs on one lazily created, shared thread pool and passes each job's result to
 * an optional callback on the same worker thread. submitJob wraps a Job2 and a JobCallback in a
 * JobRunnable, which calls run and then onJobDone between monitoring hooks. NamedThreadFactory
 * names the pool's threads and sets their priority.
 */
package com.hihonor.parentcontrol.parentaar.task;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {
    private static TaskExecutor instance;

    private ThreadPoolExecutor executor = null;

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    private TaskExecutor() {
        int POOL_SIZE = 6;
        int MAX_POOL_SIZE = 10;
        int KEEP_ALIVE_TIME = 10;
        int PRIORITY = 10;
        // With an unbounded queue, jobs beyond the six core threads wait in the queue instead of
        // starting threads up to the maximum of ten; threads run at Thread.MAX_PRIORITY.
        executor = new ThreadPoolExecutor(POOL_SIZE,
                MAX_POOL_SIZE, KEEP_ALIVE_TIME,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory("MyThreadPool", PRIORITY));
    }

    public <T> void submitJob(Job2<T> job, JobCallback<T> callback) {
        // A null job is logged and dropped; a rejected job is logged and its callback never runs.
        if (job == null) {
            Logger2.error("MyThreadPool", "submit ->> can not pass null job.");
            return;
        }
        try {
            executor.execute(new JobRunnable<>(job, callback));
        } catch (RejectedExecutionException e) {
            Logger2.error("MyThreadPool", "submit ->> get rejected exception");
        }
    }

    public void submitRunnable(Runnable runnable) {
        if (executor != null) {
            // submit wraps the runnable in a Future that is discarded, so anything the runnable
            // throws is not reported.
            executor.submit(runnable);
        }
    }


    @NBSInstrumented
    public static class JobRunnable<T> implements Runnable {

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private Job2<T> job;
        private JobCallback<T> callback;

        public JobRunnable (Job2<T> job, JobCallback<T> callback) {
            this.job = job;
            this.callback = callback;
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // If run throws, onJobDone and the closing hook are skipped; a null callback simply
            // discards the result.
            T result = job.run();
            if (callback != null) {
                callback.onJobDone(result);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    public interface Job2<T> {
        T run();
    }

    public interface JobCallback<T> {
        void onJobDone(T t);
    }

    public static class NamedThreadFactory implements ThreadFactory {

        private final AtomicInteger threadCounter = new AtomicInteger();

        private String namePrefix = null;

        private int priority;

        public NamedThreadFactory(String name, int priority) {
            this.priority = priority;
            namePrefix = name;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Thread names run prefix-0, prefix-1 and so on, for example MyThreadPool-0.
            String name = namePrefix + "-" + this.threadCounter.getAndIncrement();
            Thread thread = new Thread(runnable, name);
            thread.setPriority(priority);
            return thread;
        }
    }
}
