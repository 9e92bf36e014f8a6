package com.hihonor.crowdtestsdk.history.flow;

/**
 * IssueWorkFlowItem
 *
 */

public class IssueWorkFlowItem {
    /**
     * All fields are kept as strings, including the row index and dates, exactly as received.
     */
    public String rowIdx; //序号
    public String type; //类型
    public String employeeNumber; //员工编号
    public String processInstanceId; //主键
    public String taskId; //任务标识
    public String taskDefName; //任务定义名称
    public String description; //描述
    public String operation; //动作
    public String assignee; //处理人工号
    public String creationUserCN; //创建人提单人
    public String creationDate; //创建日期
    public String lastUpdateDate; //最后更新日期
    public String lastUpdateUserCN; //最后更新提单人
}
