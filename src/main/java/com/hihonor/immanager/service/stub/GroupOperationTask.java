/*
 * Runnable that captures a group operation's arguments, including a member id list, and when run
 * forwards them unchanged and in order to the static ImManagerServiceCore.dispatchAddGroupMembers.
 * All fields are public and final and are set once in the constructor, so the task can be queued
 * and run later on another thread.
 */
package com.hihonor.immanager.service.stub;

import com.hihonor.immanager.callback.IImGroupOperationCallback;

import im.floo.floolib.BMXGroup;
import im.floo.floolib.ListOfLongLong;

public final class GroupOperationTask implements Runnable {
    public final ImManagerServiceCore core;
    public final long opId;
    public final ImManagerServiceCore.CommonPara commonPara;
    public final String groupName;
    public final long seqNo;
    public final String groupDesc;
    public final ListOfLongLong memberIds;
    public final BMXGroup group;
    public final IImGroupOperationCallback callback;
    public final long requestId;

    public GroupOperationTask(ImManagerServiceCore core, long opId, ImManagerServiceCore.CommonPara commonPara, String groupName, long seqNo, String groupDesc, ListOfLongLong memberIds, BMXGroup group, IImGroupOperationCallback callback, long requestId) {
        this.core = core;
        this.opId = opId;
        this.commonPara = commonPara;
        this.groupName = groupName;
        this.seqNo = seqNo;
        this.groupDesc = groupDesc;
        // Only the list reference is stored, so changes made to that list before run are seen by
        // the dispatch.
        this.memberIds = memberIds;
        this.group = group;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ImManagerServiceCore.dispatchAddGroupMembers(
                this.core,
                this.opId,
                this.commonPara,
                this.groupName,
                this.seqNo,
                this.groupDesc,
                this.memberIds,
                this.group,
                this.callback,
                this.requestId);
    }
}
