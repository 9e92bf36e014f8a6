/*
 * Declares the storage operations the download code needs: delete a task or all its slices by task
 * id, insert and update one slice, update a task, and list a task's slices.
 */
package com.hihonor.cloudservice.framework.network.download.internal.storage;

import com.hihonor.cloudservice.framework.network.download.internal.core.DownloadSlice;
import com.hihonor.cloudservice.framework.network.download.internal.core.DownloadTask;

import java.util.List;

public abstract class DownloadDataSource {
    public abstract void deleteSlices(long taskId);
    public abstract void deleteTask(long taskId);
    public abstract void insertSlice(DownloadSlice slice);
    public abstract List<DownloadSlice> querySlices(long taskId);
    public abstract void updateSlice(DownloadSlice slice);
    public abstract void updateTask(DownloadTask task);
}
