/*
 * Runnable that captures the arguments of a group-info update and, when run, forwards them
 * unchanged and in the same order to the static ImManagerServiceCore.dispatchUpdateGroupInfo.
 * Every field is public and final and is set once in the constructor. The task can therefore be
 * queued and run later, on any thread, with the values fixed when it was created.
 */
package com.hihonor.immanager.service.stub;

import com.hihonor.immanager.callback.IImGroupOperationCallback;

import im.floo.floolib.BMXGroup;

public final class GroupModifyTask implements Runnable {
    public final ImManagerServiceCore core;
    public final long opId;
    public final ImManagerServiceCore.CommonPara commonPara;
    public final long groupId;
    public final String groupName;
    public final String groupDesc;
    public final BMXGroup group;
    public final IImGroupOperationCallback callback;
    public final boolean enabled;
    public final long requestId;

    public GroupModifyTask(ImManagerServiceCore core, long opId, ImManagerServiceCore.CommonPara commonPara, long groupId, String groupName, String groupDesc, BMXGroup group, IImGroupOperationCallback callback, boolean enabled, long requestId) {
        this.core = core;
        this.opId = opId;
        this.commonPara = commonPara;
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupDesc = groupDesc;
        this.group = group;
        this.callback = callback;
        this.enabled = enabled;
        this.requestId = requestId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ImManagerServiceCore.dispatchUpdateGroupInfo(
                this.core,
                this.opId,
                this.commonPara,
                this.groupId,
                this.groupName,
                this.groupDesc,
                this.group,
                this.callback,
                this.enabled,
                this.requestId);
    }
}
