/*
 * Prints LogEvents asynchronously with a rate limit. print puts an event on an unbounded queue. A
 * consumer thread, started in the constructor, takes events one at a time and logs each element
 * through IMLog. Before each element is logged, Controller deducts the element's text length from
 * a budget of 2600 characters, and a repeating task refills that budget every second. start must
 * be called for refills to happen: otherwise the consumer blocks for good once the first 2600
 * characters are spent. stop ends the refills but not the consumer thread.
 */
package com.hihonor.immanager.utils;

import java.util.concurrent.LinkedBlockingQueue;

public class LogEventPrinter {
    private static final String TAG = "LogEvent";

    private final LinkedBlockingQueue<LogEvent> queue = new LinkedBlockingQueue<>();

    private final Thread consumerThread;

    private final Controller controller;

    public LogEventPrinter() {
        consumerThread = new Thread(this::consume, "LogEventPrinter");
        controller = new Controller();
        consumerThread.start();
    }

    private void consume() {
        try {
            // Runs until the thread is interrupted; take then throws and the loop exits through
            // the catch.
            while (true) {
                LogEvent logEvent = queue.take();
                if (logEvent == null || Thread.currentThread().isInterrupted()) {
                    return;
                }
                handleEvent(logEvent);
            }
        } catch (InterruptedException e) {
            IMLog.e(TAG, "take from queue catch an interrupted exception.");
        }
    }

    private void handleEvent(LogEvent event) {
        try {
            long id = event.getId();
            for (LogEvent.Element element : event.getElements()) {
                // Each element is charged its printed length before logging; an element of 50
                // characters takes 50 from the bucket, and the call blocks if fewer than 50
                // remain.
                controller.acquire(element.toString().length());
                IMLog.i(TAG, "id:" + id + "," + element);
            }
        } catch (Exception e) {
            IMLog.i(TAG, "handle event exception:" + e.getMessage());
        }
    }

    public void print(LogEvent event) {
        try {
            // The queue has no capacity bound, so put does not block in practice and producers are
            // never throttled here.
            queue.put(event);
        } catch (InterruptedException e) {
            IMLog.e(TAG, "put into queue catch an interrupted exception.");
        }
    }

    public void start() {
        controller.start();
    }

    public void stop() {
        controller.stop();
    }

    /**
     * A token bucket shared by the consumer thread, which calls acquire, and the handler thread,
     * which calls fill; both go through lock.
     */
    public static class Controller {

        private static final long WAIT_TIME = 1000L;

        private static final int MAX_NUM = 2600;

        private final SafeHandler safeHandler = new SafeHandler("LogController");

        private final Object lock = new Object();

        private int bucket = MAX_NUM;

        private Controller() {
        }

        private void acquire(int size) {
            synchronized (lock) {
                // Elements that fit the budget wait in 100 ms polls until enough budget is left.
                // With bucket 30 and size 50, the call waits until fill resets the bucket to 2600
                // and then leaves 2550. Elements longer than 2600 instead wait about one second
                // and empty the bucket, so the next element waits for the next refill.
                if (size <= MAX_NUM) {
                    while (bucket < size) {
                        try {
                            lock.wait(100L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    bucket -= size;
                } else {
                    try {
                        lock.wait(WAIT_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    bucket = 0;
                }
            }
        }

        /**
         * Resets the budget and schedules itself again one WAIT_TIME later, which makes the refill
         * repeat for as long as safeHandler accepts tasks.
         */
        private void fill() {
            synchronized (lock) {
                bucket = MAX_NUM;
            }
            safeHandler.runDelayed(this::fill, WAIT_TIME);
        }

        private void start() {
            safeHandler.start();
            safeHandler.run(this::fill);
        }

        private void stop() {
            safeHandler.shutdown();
        }
    }
}
