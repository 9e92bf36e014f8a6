/*
 * Request body for one batch task-status query, carrying only the list of task codes; the setter
 * keeps the caller's list itself, not a copy.
 */
package com.hihonor.magichome.cointask.requestBody;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 批量查询任务状态的请求体
 */
@Keep
public class BatchTaskStatusBodyBean {
    private List<String> taskCodeList;

    public List<String> getTaskCodeList() {
        return taskCodeList;
    }

    public void setTaskCodeList(List<String> taskCodeList) {
        this.taskCodeList = taskCodeList;
    }
}
