/*
 * Holds at most one active scan job and routes start, cancel and removal to it by scan job id;
 * HnLocalScanJob.finish calls removeJob to empty the slot.
 */
package com.hihonor.print.service.scan;

import com.hihonor.print.HnScanJobId;
import com.hihonor.print.service.HnPrintServiceAdapter;

/**
 * 扫描任务类-扫描任务管理
 *
 */
public class HnScanJobManager {
    private static final String TAG = "HnScanJobManager";

    public HnPrintServiceAdapter service;
    public HnLocalScanJob currentJob;

    public HnScanJobManager(HnPrintServiceAdapter service) {
        this.service = service;
    }

    /**
     * 取消任务
     *
     * @param id 任务id
     */
    public void cancelJob(HnScanJobId id) {
        // Ids that do not match the current job are ignored.
        if (currentJob != null && currentJob.getJobId().equals(id)) {
            currentJob.cancel();
        }
    }

    public void removeJob(HnScanJobId id) {
        if (currentJob != null && currentJob.getJobId().equals(id)) {
            currentJob = null;
        }
    }

    /**
     * 设置当前job
     *
     * @param job job
     * @return true-设置成功、false-设置失败
     */
    public boolean setActiveJob(HnLocalScanJob job) {
        // While a job is held, the new one is accepted only if the held job id equals the
        // argument; otherwise false is returned and nothing is started.
        if (currentJob != null && !currentJob.getJobId().equals(job)) {
            return false;
        }
        currentJob = job;
        currentJob.start();
        return true;
    }
}
