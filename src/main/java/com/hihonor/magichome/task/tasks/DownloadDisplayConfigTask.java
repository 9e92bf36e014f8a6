/*
 * Task created without a callback; its doExecute body is empty, so running it performs no work.
 */
package com.hihonor.magichome.task.tasks;

import com.hihonor.magichome.task.base.BaseTask;

/**
 * 描述：同步设备展示配置任务
 *
 */
public class DownloadDisplayConfigTask extends BaseTask {

    protected DownloadDisplayConfigTask() {
        super(null);
    }

    @Override
    public void doExecute() {
    }

}
