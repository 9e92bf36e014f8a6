package com.hihonor.immanager.message;

/**
 * Executor
 */
public interface Executor {
    /**
     * 执行任务
     *
     * @param runnable 任务
     */
    void execute(Runnable runnable);

    /**
     * 启动执行器
     */
    void start();

    /**
     * 关闭执行器
     */
    void stop();
}
