/*
 * Runnable that captures a group's id, sequence number, name and object. When run, it forwards
 * them unchanged and in order to the static
 * ImManagerServiceCore.dispatchDeleteRelationOfMigrateGroup. The public final fields are set once
 * in the constructor, which fixes the values for whichever thread later runs the task.
 */
package com.hihonor.immanager.service.stub;

import com.hihonor.immanager.callback.IImGroupOperationCallback;

import im.floo.floolib.BMXGroup;

public final class GroupUpdateTask implements Runnable {
    public final ImManagerServiceCore core;
    public final long opId;
    public final ImManagerServiceCore.CommonPara commonPara;
    public final long groupId;
    public final long seqNo;
    public final String groupName;
    public final BMXGroup group;
    public final IImGroupOperationCallback callback;
    public final long requestId;

    public GroupUpdateTask(ImManagerServiceCore core, long opId, ImManagerServiceCore.CommonPara commonPara, long groupId, long seqNo, String groupName, BMXGroup group, IImGroupOperationCallback callback, long requestId) {
        this.core = core;
        this.opId = opId;
        this.commonPara = commonPara;
        this.groupId = groupId;
        this.seqNo = seqNo;
        this.groupName = groupName;
        this.group = group;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ImManagerServiceCore.dispatchDeleteRelationOfMigrateGroup(
                this.core,
                this.opId,
                this.commonPara,
                this.groupId,
                this.seqNo,
                this.groupName,
                this.group,
                this.callback,
                this.requestId);
    }
}
