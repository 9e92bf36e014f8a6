/*
 * Reports a task's wait and execute durations together with two limit values and a thread name,
 * all as strings. It uses an empty event name and the default report params, and the overrides fix
 * event id, type 1 and level 1.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import com.hihonor.adsdk.base.report.hianalytics.reportbuilder.DefaultReportBuilder;

/**
 * 【功能】：
 * 任务执行时长上报<br>
 */
public class TaskTimingEvent extends BaseEvent2 {
    /**
     * 任务执行时长上报
     *
     * @param taskName           任务名称
     * @param taskWaitTime       任务等待时长
     * @param taskExecuteTime    任务执行时长
     * @param taskWaitTimeLimit  任务等待阈值
     * @param taskExecuteElimit  任务执行阈值
     * @param blockThreadName    线程名称
     */
    public TaskTimingEvent(String taskName,
                           long taskWaitTime,
                           long taskExecuteTime,
                           long taskWaitTimeLimit,
                           long taskExecuteElimit,
                           String blockThreadName) {
        super("", DefaultReportBuilder.buildDefault());
        params.put("task_name", taskName);
        // Longs are stored as decimal text, so a wait of 250 becomes "250". No unit conversion is
        // done, so the values keep whatever unit the caller measured in.
        params.put("task_wait_time", String.valueOf(taskWaitTime));
        params.put("task_execute_time", String.valueOf(taskExecuteTime));
        params.put("task_wait_limit", String.valueOf(taskWaitTimeLimit));
        // The taskExecuteElimit argument is the value stored under task_execute_limit.
        params.put("task_execute_limit", String.valueOf(taskExecuteElimit));
        params.put("thread_name", blockThreadName);
    }

    @Override
    public String getEventId() {
        return "8817000078";
    }

    @Override
    public int getEventType() {
        return 1;
    }

    @Override
    public int getEventLevel() {
        return 1;
    }
}
