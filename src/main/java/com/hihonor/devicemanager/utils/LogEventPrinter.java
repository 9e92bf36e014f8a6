/*
 * Prints LogEvent elements to DMLog on a background thread, throttled by a character budget. print
 * puts events on a queue, and the consumer thread, started in the constructor, takes each event.
 * Before logging each element it asks the Controller for as many tokens as the element's text
 * length. The bucket holds 2600 tokens and is refilled once a second only after start() is called,
 * so without start the consumer stalls once the first 2600 characters are used; after stop the
 * refills end.
 */
package com.hihonor.devicemanager.utils;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * LogEvent printer
 */
public class LogEventPrinter {
    private static final String TAG = "LogEvent";
    private final LinkedBlockingQueue<LogEvent> queue;
    private final Thread consumerThread;
    private final Controller controller;

    public LogEventPrinter() {
        queue = new LinkedBlockingQueue<>();
        consumerThread = new Thread(() -> {
            consume();
        }, "DmLogPrinter");
        controller = new Controller();
        consumerThread.start();
    }

    /**
     * Runs until the thread is interrupted; an interrupt while blocked in take ends the loop for
     * good, since nothing restarts the thread.
     */
    private void consume() {
        while (true) {
            try {
                LogEvent event = queue.take();
                if (event == null || Thread.currentThread().isInterrupted()) {
                    break;
                }
                handleEvent(event);
            } catch (InterruptedException e) {
                DMLog.e(TAG, "take from queue catch an interrupted exception.");
                break;
            }
        }
    }

    /**
     * Exceptions are logged so that one bad event does not end the consumer thread.
     */
    private void handleEvent(LogEvent event) {
        try {
            long id = event.getId();
            for (LogEvent.Element element : event.getElements()) {
                controller.acquire(element.toString().length());
                DMLog.i(TAG, "id:" + id + "," + element);
            }
        } catch (Exception e) {
            DMLog.i(TAG, "handle event exception:" + e.getMessage());
        }
    }

    public void print(LogEvent event) {
        try {
            queue.put(event);
        } catch (InterruptedException e) {
            DMLog.e(TAG, "put into queue catch an interrupted exception.");
        }
    }

    public void start() {
        controller.start();
    }

    public void stop() {
        controller.stop();
    }

    public static class Controller {
        private static final int MAX_NUM = 2600;
        private static final long WAIT_TIME = 1000L;
        private final SafeHandler safeHandler;
        private final Object lock;
        private int bucket;

        private Controller() {
            safeHandler = new SafeHandler("LogController");
            lock = new Object();
            bucket = MAX_NUM;
        }

        /**
         * Example: with 2600 tokens, a 100-character element leaves 2500. When fewer tokens remain
         * than needed, the thread polls every 100 ms until fill resets the bucket. An element
         * longer than 2600 characters waits up to a second, then empties the bucket and is printed
         * anyway.
         */
        private void acquire(int num) {
            synchronized (lock) {
                if (num > MAX_NUM) {
                    try {
                        lock.wait(WAIT_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    bucket = 0;
                    return;
                }
                while (bucket < num) {
                    try {
                        lock.wait(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                bucket = bucket - num;
            }
        }

        /**
         * Resets the bucket and reschedules itself on the handler, so refills repeat every second
         * until the handler is shut down.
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
