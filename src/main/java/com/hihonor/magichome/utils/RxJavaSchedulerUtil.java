/*
 * Adapts the app's shared ThreadPoolManager into an RxJava Scheduler, so Rx work scheduled on it
 * runs on that pool.
 */
package com.hihonor.magichome.utils;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxJavaSchedulerUtil {
    /**
     * 创建一个基于全局线程池的RxJava调度器
     *
     * @return 调度器
     */
    public static Scheduler createScheduler(){
        return Schedulers.from(RxJavaSchedulerUtil::execute);
    }

    public static void execute(Runnable command) {
        ThreadPoolManager.getInstance().execute(command);
    }

}
