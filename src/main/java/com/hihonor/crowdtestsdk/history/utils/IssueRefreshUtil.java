/*
 * Decides whether an hourly refresh of issues is due and, if so, queues one refresh task per
 * locally stored project id on the shared thread pool. DataMapUtil holds the time of the last poll
 * under LOAD_ISSUE_REFRESH_LAST_TIME, and the static isRun flag, guarded by LOCK, keeps a second
 * task from being queued while one is marked running. onPollIssueRefresh is the entry point: it
 * checks the stored time, calls startTask for each project, then stamps the current time.
 */
package com.hihonor.crowdtestsdk.history.utils;

import com.hihonor.crowdtestsdk.bases.ProjectItem;
import com.hihonor.crowdtestsdk.feeling.utils.DataMapUtil;
import com.hihonor.crowdtestsdk.history.task.IssueListRefreshPostRunnable;
import com.hihonor.crowdtestsdk.http.api.HttpProjectAccess;
import com.hihonor.crowdtestsdk.utils.ThreadPoolManager;

import java.util.List;

public class IssueRefreshUtil {
    public static final Object LOCK = new Object();

    public static final String LOAD_ISSUE_REFRESH_LAST_TIME = "load_issue_refresh_last_time";

    /**
     * One hour in milliseconds: 1000 * 60 * 60 = 3,600,000.
     */
    public static final int LOAD_ISSUE_REFRESH_MAX_TIME = 1000 * 60 * 60;

    /**
     * Set to true by startTask; nothing in this class clears it except setIsRun, so until that is
     * called every later startTask does nothing.
     */
    public static boolean isRun = false;

    /**
     * Throws so the class cannot be instantiated, even though the constructor is public.
     */
    public IssueRefreshUtil() {
        throw new AssertionError();
    }

    /**
     * 获取刷新issue上次更新时间
     *
     * @return 是否超过一个小时
     */
    public static boolean getIssueRefreshLastRefreshTimeState() {
        // A missing entry means no refresh has been stamped yet, so the refresh counts as due.
        Object obj = DataMapUtil.get(LOAD_ISSUE_REFRESH_LAST_TIME);
        if (obj == null) {
            return true;
        }
        Long lastInterval = null;
        try {
            // A stored value that is not a Long makes the cast throw; it is printed and
            // lastInterval stays null, which also counts as due.
            lastInterval = (Long) obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (lastInterval == null) {
            return true;
        }
        long tempInterval = System.currentTimeMillis() - lastInterval;
        // Math.abs makes a stored time more than an hour in the future count as due too; for
        // example, stored 10:00 and now 11:00 gives 3,600,000, which meets the limit and returns
        // true.
        return Math.abs(tempInterval) >= LOAD_ISSUE_REFRESH_MAX_TIME;
    }

    public static boolean isIsRun() {
        return isRun;
    }

    /**
     * poll 刷新issue
     */
    public static void onPollIssueRefresh() {
        if (getIssueRefreshLastRefreshTimeState()) {
            List<ProjectItem> projectItems = HttpProjectAccess.getProjectListFromLocal();
            // With no local projects the time is not stamped, so the next poll tries again at
            // once.
            if (projectItems != null && !projectItems.isEmpty()) {
                for (ProjectItem projectItem : projectItems) {
                    startTask(projectItem.getProjectId());
                }
                // Stamped after queuing, whether or not startTask actually queued a task for each
                // project.
                setIssueRefreshLastRefreshTime();
            }
        }
    }

    public static void setIsRun(boolean isRun) {
        IssueRefreshUtil.isRun = isRun;
    }

    /**
     * 设置刷新issue上次更新时间
     */
    public static void setIssueRefreshLastRefreshTime() {
        DataMapUtil.put(LOAD_ISSUE_REFRESH_LAST_TIME, System.currentTimeMillis());
    }

    /**
     * 启动
     */
    public static void startTask(String projectId) {
        // The check is repeated inside LOCK so two threads that both saw false cannot each queue a
        // task.
        if (!isRun) {
            synchronized (LOCK) {
                if (!isRun) {
                    isRun = true;
                    ThreadPoolManager.getInstance().addExecuteTask(new IssueListRefreshPostRunnable(projectId));
                }
            }
        }
    }
}
