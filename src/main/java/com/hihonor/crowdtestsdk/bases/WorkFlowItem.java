/*
 * Holds the seven identifiers of one work-flow step. Only setters exist, so the values leave the
 * object when a JSON serializer reads the private fields.
 */
package com.hihonor.crowdtestsdk.bases;

/**
 * Work-flow step of a question that the server is asked to take (sent as JSON).
 */
public class WorkFlowItem {
    /**
     * Any field left unset stays null. Whether null fields appear in the JSON depends on the
     * serializer.
     */
    private String processInstanceId;

    private String workflowToken;

    private String taskId;

    private String processDefinitionId;

    private String processDefinitionKey;

    private String sequenceFlow;

    /**
     * The remark is sent together with the step's identifiers.
     */
    private String internalRemark;

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public void setWorkflowToken(String workflowToken) {
        this.workflowToken = workflowToken;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
    }

    public void setProcessDefinitionKey(String processDefinitionKey) {
        this.processDefinitionKey = processDefinitionKey;
    }

    public void setSequenceFlow(String sequenceFlow) {
        this.sequenceFlow = sequenceFlow;
    }

    public void setInternalRemark(String internalRemark) {
        this.internalRemark = internalRemark;
    }
}
