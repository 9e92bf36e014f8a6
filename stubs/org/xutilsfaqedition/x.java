/*
 * Stand-in for the FAQ SDK's bundled copy of the xUtils library (package org.xutilsfaqedition):
 * the application holder and the task runner, which sends HTTP requests with OkHttp; its image
 * and database managers are not part of this stand-in.
 */
package org.xutilsfaqedition;

import android.app.Application;

import org.xutilsfaqedition.http.HttpTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class x {
    private static volatile Application app;

    private static volatile boolean debug;

    private static final TaskController TASK_CONTROLLER = new TaskController();

    private x() {
    }

    public static Application app() {
        if (app == null) {
            throw new IllegalStateException("xUtils is not initialised: call x.Ext.init(app) first");
        }
        return app;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static TaskController task() {
        return TASK_CONTROLLER;
    }

    /**
     * Setup of the library.
     */
    public static final class Ext {
        private Ext() {
        }

        public static void init(Application application) {
            app = application;
        }

        public static void setDebug(boolean isDebug) {
            debug = isDebug;
        }
    }

    /**
     * Runs work off the calling thread.
     */
    public static final class TaskController {
        private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "xTask");
            thread.setDaemon(true);
            return thread;
        });

        private TaskController() {
        }

        public void run(Runnable runnable) {
            executor.execute(runnable);
        }

        /**
         * Sends the request off the calling thread; its callbacks come on the main thread.
         */
        public <T> HttpTask<T> start(HttpTask<T> task) {
            executor.execute(task::runAsync);
            return task;
        }

        /**
         * Sends the request on the calling thread and returns its result.
         */
        public <T> T startSync(HttpTask<T> task) throws Throwable {
            return task.execute();
        }
    }
}
