package com.hihonor.magichome.base.utils;

import java.util.TimerTask;

class RunnableTimerTask extends TimerTask {
    /***
     * 任务
     */
    final Runnable runnable;

    /**
     * Instantiates a new Runnable timer task.
     *
     * @param runnable the runnable
     */
    public RunnableTimerTask(Runnable runnable) {
        super();
        this.runnable = runnable;
    }

    @Override
    public void run() {
        // Runs on the Timer's thread. An exception thrown here ends that Timer and all of its
        // later tasks.
        runnable.run();
    }
}
