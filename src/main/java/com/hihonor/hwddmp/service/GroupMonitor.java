package com.hihonor.hwddmp.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.hihonor.android.app.HiTrace;
import com.hihonor.android.app.HiTraceId;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.service.NodeInfo.OfflineType;
import com.hihonor.hwddmp.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Holds the local view of the group. The constructor adds self, and every removal path skips self,
 * so the list keeps at least one entry. After each selectCenterNode() call, index 0 holds the
 * center node.
 */
class GroupMonitor {
    private static final String TAG = "GroupMonitor";

    /**
     * The min time(seconds) allowed between two following broadcasts once when
     * peripheral node hear center broadcast.
     */
    private static final int MIN_FOLLOW_BC_DELAY = 20;

    /**
     * The min time(seconds) since the last reception before a feedback
     * broadcast is requested.
     */
    private static final int MIN_ALLOWED_BC_DELAY = 40;
    /**
     * Feedback delay, in seconds, for a peer that is screen-locked and not charging. It is much
     * shorter than MIN_ALLOWED_BC_DELAY.
     */
    private static final int MIN_ALLOWED_BC_DELAY_FOR_LOCK_NODE = 5;

    /**
     * Converts System.currentTimeMillis() to seconds. All delays in this class are in seconds, so
     * stored update times must be in seconds too for the comparisons to hold.
     */
    private static final long TIME_TRANS_UNIT = 1000;

    /**
     * Group list length when the group is empty.
     */
    private static final int EMPTY_GROUPLIST_LEGTH = 0;

    /**
     * 1:node isn't in a group yet - has only itself in the grouplist.
     */
    private static final int DEFAULT_LOCAL_GROUPLIST_LEGTH = 1;

    /**
     * Values for msg.what sent to handlerSelfFinding. They are matched by value, so renumbering
     * one changes what the receiver sees.
     */
    private static final int KICK_OUT_OFFLINE_DEV = 2;
    private static final int NEW_NODE_JOIN_GROUP = 4;
    private static final int FEEDBACK_BC_FRO_LOCK_NODE = 5;
    private static final int PRE_KICK_OUT_OFFLINE_DEV = 6;
    private static final int FEEDBACK_NO_MATTER_PEERS_ROLE = 7;
    private static final int LOCAL_CENTER_CHANGE = 8;
    private static final int GROUP_TRACEID_CHANGED = 9;

    private String selfNodeId;
    private String selfNodeType;
    private int selfNodeScore;
    private String groupId;
    private String centerNodeId;
    private int centerNodeScore;
    private boolean isCenterNode;
    private boolean isUnlock;
    private String oldCenterID;
    private HiTraceId groupTraceID;

    private Context mContext;

    private ArrayList<NodeInfo> groupNodeList = new ArrayList<>();
    private long selfUpdateTimeSpending;
    private boolean allowedUpdateFollowBCTime = true;
    private long nextAllowedFollowBCTime = 0;
    private Handler handlerSelfFinding;

    /**
     * Constructor of GroupMonitor.
     *
     * @param nodeInfo self's nodeInfo.
     * @param context  context.
     * @param handler  handler.
     */
    public GroupMonitor(NodeInfo nodeInfo, Context context, Handler handler) {
        mContext = context;
        handlerSelfFinding = handler;
        isUnlock = true;
        selfNodeId = nodeInfo.getNodeId();
        selfNodeType = nodeInfo.getNodeType();
        selfNodeScore = nodeInfo.getNodeScore();
        // A fresh monitor is a one-node group whose id and center are self.
        groupId = selfNodeId;
        centerNodeId = selfNodeId;
        isCenterNode = true;
        groupNodeList.clear();
        // Adds self as the only entry, which also sets groupTraceID through newNodeJoinGroup().
        // oldCenterID then equals self, so no LOCAL_CENTER_CHANGE is sent.
        updateGroupMonitorWithNodeInfo(nodeInfo);
    }

    /**
     * Compares the stored entry (the old state) with the incoming report. It must run before
     * updateNodeInfo() overwrites the entry. Only the first matching transition sends a message:
     * lock changes come first, then charging changes, then the time-based checks.
     */
    private void checkOfFeedBack(int localListIndex, NodeInfo node) {
        long timeSpending = getTimeNow() - groupNodeList.get(localListIndex).getLastUpdatetime();
        Log.i(TAG, "Time spending from last receving is: " + timeSpending);
        if (!node.getIsNodeScreenUnlock() && groupNodeList.get(localListIndex).getIsNodeScreenUnlock()) {
            Log.i(TAG, "Peer trans from unlock to lock");
            Message msg = Message.obtain();
            msg.what = FEEDBACK_BC_FRO_LOCK_NODE;
            handlerSelfFinding.sendMessage(msg);
        } else if (node.getIsNodeScreenUnlock() && !groupNodeList.get(localListIndex).getIsNodeScreenUnlock()) {
            Log.i(TAG, "Peer trans from lock to unlock");
            Message msg = Message.obtain();
            msg.what = FEEDBACK_NO_MATTER_PEERS_ROLE;
            handlerSelfFinding.sendMessage(msg);
        } else if (!node.getIsNodeCharging() && groupNodeList.get(localListIndex).getIsNodeCharging()) {

            Log.i(TAG, "Peer trans from charging to uncharging");
            Message msg = Message.obtain();
            msg.what = FEEDBACK_NO_MATTER_PEERS_ROLE;
            handlerSelfFinding.sendMessage(msg);
        } else if (node.getIsNodeCharging() && !groupNodeList.get(localListIndex).getIsNodeCharging()) {
            Log.i(TAG, "Peer trans from uncharging to charging");
            Message msg = Message.obtain();
            msg.what = FEEDBACK_NO_MATTER_PEERS_ROLE;
            handlerSelfFinding.sendMessage(msg);
        } else {
            // With no state change, a locked, non-charging peer gets feedback once more than 5 s
            // have passed, and any other peer once more than 40 s have passed. For example, with
            // the last update at 100 s: at 105 s there is no feedback (the check uses <=), at 106
            // s FEEDBACK_BC_FRO_LOCK_NODE is sent, and for an unlocked peer nothing is sent until
            // 141 s.
            if (!node.getIsNodeScreenUnlock() && !node.getIsNodeCharging()) {
                if (timeSpending <= MIN_ALLOWED_BC_DELAY_FOR_LOCK_NODE) {
                    Log.i(TAG, "Time spending from last receving is too short");
                    return;
                }
                Log.i(TAG, "Time spending from last receving is over: " + MIN_ALLOWED_BC_DELAY_FOR_LOCK_NODE);

                Message msg = Message.obtain();
                msg.what = FEEDBACK_BC_FRO_LOCK_NODE;
                handlerSelfFinding.sendMessage(msg);
            } else {
                if (timeSpending > MIN_ALLOWED_BC_DELAY) {
                    Log.i(TAG, "Time spending from last receving is over: " + MIN_ALLOWED_BC_DELAY);
                    Log.i(TAG, "Feedback BC no matter peer's role in group");
                    Message msg = Message.obtain();
                    msg.what = FEEDBACK_NO_MATTER_PEERS_ROLE;
                    handlerSelfFinding.sendMessage(msg);
                }
            }
        }
    }

    private long getTimeNow() {
        return System.currentTimeMillis() / TIME_TRANS_UNIT;
    }

    private void hiLogWhenRemoveBLENode(NodeInfo offlineNodeInfo) {
        // Trace and report the removal
        if (offlineNodeInfo != null) {
            HiTrace.setId(groupTraceID);
            HiTrace.tracePoint(4, groupTraceID, "Tick out ble found node");
            new ReportConstructErrorType().reportSelfFindingGroupException(
                    ReportEvent.SelfFindingGroupErrorCode.TICK_OUT_BLE_NODE.getErrorCode(),
                    offlineNodeInfo.toSimpleString());
        } else {
            Log.e(TAG, "NodeInfo is null: hiLogWhenRemoveBLENode");
        }
    }

    private void hiLogWhenRemoveBoth(NodeInfo offlineNodeInfo) {
        // Trace and report the removal
        if (offlineNodeInfo != null) {
            HiTrace.setId(groupTraceID);
            HiTrace.tracePoint(4, groupTraceID, "Tick out both ble and wlan found node");
            new ReportConstructErrorType().reportSelfFindingGroupException(
                    ReportEvent.SelfFindingGroupErrorCode.TICK_OUT_BOTH_NODE.getErrorCode(),
                    offlineNodeInfo.toSimpleString());
        } else {
            Log.e(TAG, "NodeInfo is null: hiLogWhenRemoveBoth");
        }
    }

    private void hiLogWhenRemoveWlanNode(NodeInfo offlineNodeInfo) {
        // Trace and report the removal
        if (offlineNodeInfo != null) {
            HiTrace.setId(groupTraceID);
            HiTrace.tracePoint(4, groupTraceID, "Tick out wlan found node");
            new ReportConstructErrorType().reportSelfFindingGroupException(
                    ReportEvent.SelfFindingGroupErrorCode.TICK_OUT_WLAN_NODE.getErrorCode(),
                    offlineNodeInfo.toSimpleString());
        } else {
            Log.e(TAG, "NodeInfo is null: hiLogWhenRemoveWlanNode");
        }
    }

    private boolean isAloneNode() {
        if (groupNodeList.size() == DEFAULT_LOCAL_GROUPLIST_LEGTH) {
            Log.d(TAG, "The node does not join any group yet");
            return true;
        } else {
            return false;
        }
    }

    private void newNodeJoinGroup(NodeInfo nodeInfo) {
        groupNodeList.add(nodeInfo);
        // self node join one group, do not report this action.
        if (!selfNodeId.equals(nodeInfo.getNodeId())) {
            // a peripheral join the group.
            Log.d(TAG, "New node join group: " + nodeInfo.toString());
            Message msg = Message.obtain();
            msg.what = NEW_NODE_JOIN_GROUP;
            handlerSelfFinding.sendMessage(msg);
        } else {
            Log.d(TAG, "Self join in local group");
            groupTraceID = nodeInfo.getTraceID();
        }
    }

    /**
     * Requires oldCenterID to have been captured from index 0 before the list was changed or
     * sorted. Otherwise a change of center cannot be detected.
     */
    private void notifyCenterNodeChanged() {
        if (oldCenterID == null) {
            Log.e(TAG, "oldCenterID is null");
            return;
        }
        if (groupNodeList.size() == 0) {
            Log.e(TAG, "Local group list is empty");
            return;
        }
        centerNodeId = groupNodeList.get(0).getNodeId();
        if (centerNodeId == null) {
            Log.e(TAG, "center node is null");
            return;
        }
        if (!centerNodeId.equals(oldCenterID)) {
            Log.i(TAG, "Center node has changed, old center is: " + oldCenterID);
            Log.i(TAG, "The center node from now is " + centerNodeId);
            Message msg = Message.obtain();
            msg.what = LOCAL_CENTER_CHANGE;
            handlerSelfFinding.sendMessage(msg);
            // After a center change, the group trace id switches to the trace id stored for the
            // new center.
            selectLocalTraceID();
            if (centerNodeId.equals(selfNodeId)) {
                Log.i(TAG, "Self is the center node from now");
                isCenterNode = true;
            } else {
                isCenterNode = false;
                if (oldCenterID.equals(selfNodeId)) {
                    Log.i(TAG, "Self trans from center to peripheral from now");
                    // A demoted center clears the follow-broadcast window, so the first advert it
                    // then hears from the new center is answered at once.
                    allowedUpdateFollowBCTime = true;
                }
            }
        }
        // Recomputed even when the center is unchanged, so isCenterNode always matches index 0
        // after a sort.
        if (centerNodeId.equals(selfNodeId)) {
            Log.i(TAG, "Self is the center node");
            isCenterNode = true;
        } else {
            Log.i(TAG, "Self is the peripheral node");
            isCenterNode = false;
        }
    }

    /**
     * Removes only the first entry with this id. Ids are unique because updateGroupNodeList()
     * replaces entries rather than adding duplicates.
     */
    private void removeNodeFromGroup(String nodeId) {
        for (int i = 0; i < groupNodeList.size(); i++) {
            if (groupNodeList.get(i).getNodeId().equals(nodeId)) {
                groupNodeList.remove(i);
                Log.d(TAG, "Remove node from group successfully: " + nodeId);
                return;
            }
        }
        Log.w(TAG, "The node is not in group");
    }

    // order nodes: sort nodes by score
    private void selectCenterNode() {
        int size = groupNodeList.size();
        if (size < 1) {
            Log.e(TAG, "Group list is empty");
            return;
        }
        // insert sort.
        int i;
        int j;
        NodeInfo nodeInfo;
        for (i = 1; i < groupNodeList.size(); i++) {
            nodeInfo = groupNodeList.get(i);
            for (j = i; j > 0; j--) {
                if (nodeInfo.getNodeScore() < groupNodeList.get(j - 1).getNodeScore()) {
                    break;
                }
                // With equal score and priority, a smaller id stops here and stays behind. An
                // equal id keeps shifting left, which matters only for duplicate ids;
                // updateGroupNodeList() prevents those.
                if (nodeInfo.getNodeScore() == groupNodeList.get(j - 1).getNodeScore()
                        && nodeInfo.getDevTypePriorityIndex() == groupNodeList.get(j - 1)
                        .getDevTypePriorityIndex()
                        && nodeInfo.getNodeId().compareTo(groupNodeList.get(j - 1).getNodeId()) < 0) {
                    // same node type and same score, sort by node id
                    Log.d(TAG, "Same node type and same score, sort by id");
                    break;
                }
                if (nodeInfo.getNodeScore() == groupNodeList.get(j - 1).getNodeScore()
                        && nodeInfo.getDevTypePriorityIndex() < groupNodeList.get(j - 1).getDevTypePriorityIndex()) {
                    break;
                }
                groupNodeList.set(j, groupNodeList.get(j - 1));
            }
            // Skips the write when the element never moved.
            if (j != i) {
                groupNodeList.set(j, nodeInfo);
            }
        }

        // set the hashed group Id
        for (j = 0; j < groupNodeList.size(); j++) {
            groupNodeList.get(j).setGroupHashId(centerNodeId);
        }

        // Must run after the sort: notifyCenterNodeChanged() reads index 0 as the new center.
        showNodesInGroup();
        Log.d(TAG, "The group is now: " + groupNodeList);
        // check if the center node changed
        notifyCenterNodeChanged();
    }

    /**
     * Use traceID of the group center.
     */
    private void selectLocalTraceID() {
        if (groupNodeList.size() == 0) {
            Log.e(TAG, "Local group list is empty: selectLocalTraceID");
            return;
        }
        // Returns without sending GROUP_TRACEID_CHANGED when the center has no trace id;
        // groupTraceID then keeps its previous value.
        HiTraceId traceIdNew = groupNodeList.get(0).getTraceID();
        if (traceIdNew != null) {
            groupTraceID = traceIdNew;
            HiTrace.setId(groupTraceID);
            Log.i(TAG, "Use new center's traceID from now");
            Message msg = Message.obtain();
            msg.what = GROUP_TRACEID_CHANGED;
            handlerSelfFinding.sendMessage(msg);
        } else {
            Log.e(TAG, "selectLocalTraceID: trace id is null");
        }
    }

    private void showNodesInGroup() {
        Log.i(TAG, "Local group size is: " + groupNodeList.size());
        for (int i = 0; i < groupNodeList.size(); i++) {
            Log.i(TAG, "-Node:" + groupNodeList.get(i).getNodeId());
        }
    }

    /**
     * Matches by node id. A known id updates its entry in place; an unknown id is appended, so
     * index 0 does not move before sorting. A null argument leaves the list unchanged.
     */
    private void updateGroupNodeList(NodeInfo nodeInfo) {
        if (nodeInfo == null) {
            Log.e(TAG, "NodeInfo is null: updateGroupNodeList");
            return;
        }
        for (int i = 0; i < groupNodeList.size(); i++) {
            if (groupNodeList.get(i).getNodeId().equals(nodeInfo.getNodeId())) {
                updateNodeInfo(i, nodeInfo);
                return;
            }
        }
        newNodeJoinGroup(nodeInfo);
    }

    private void updateNodeInfo(int index, NodeInfo nodeInfo) {
        Log.i(TAG, "Update group with node: " + nodeInfo.getNodeIdStr());
        // Self reports replace the entry directly, without the feedback check or path merging.
        if (nodeInfo.getNodeId().equals(selfNodeId)) {
            // self node: just replace the entry.
            groupNodeList.set(index, nodeInfo);
            return;
        }

        // check peer's feedback of center node.
        checkOfFeedBack(index, nodeInfo);

        if (nodeInfo.isBLEFoundDev()) {
            Log.i(TAG, "Update Ts: ble ts: " + nodeInfo.getLastBleUpdateTime() + nodeInfo.getNodeIdStr());
        } else {
            Log.i(TAG, "Update Ts: wlan ts: " + nodeInfo.getLastWlanUpdateTime() + nodeInfo.getNodeIdStr());
        }

        NodeInfo tmpNodeInfo = groupNodeList.get(index);
        if (tmpNodeInfo == null) {
            groupNodeList.set(index, nodeInfo);
            return;
        }
        // Merges discovery paths. A BLE report keeps the WLAN flag and time already stored, and a
        // WLAN report keeps the BLE ones. The incoming object is changed in place and stored.
        if (nodeInfo.isBLEFoundDev()) {
            if (tmpNodeInfo.isWlanFoundDev()) {
                nodeInfo.setWlanFoundDev(tmpNodeInfo.isWlanFoundDev());
                nodeInfo.setLastWlanUpdateTime(tmpNodeInfo.getLastWlanUpdateTime());
            }
        } else {
            if (nodeInfo.isWlanFoundDev()) {
                if (tmpNodeInfo.isBLEFoundDev()) {
                    nodeInfo.setBLEFoundDev(tmpNodeInfo.isBLEFoundDev());
                    nodeInfo.setLastBleUpdateTime(tmpNodeInfo.getLastBleUpdateTime());
                }
            } else {
                // A report found by neither path is dropped, and the stored entry stays as it was.
                Log.w(TAG, "Invalid node found path");
                return;
            }
        }

        // keep the traceID stored before.
        nodeInfo.setTraceID(tmpNodeInfo.getTraceID());
        // update nodeInfo of nodes in group.
        groupNodeList.set(index, nodeInfo);
    }

    /**
     * Records the current center before a change. Callers must invoke this before removing or
     * sorting entries.
     */
    private void updateOldCenterNodeID() {
        if (groupNodeList.size() > 0) {
            oldCenterID = groupNodeList.get(0).getNodeId();
            Log.i(TAG, "Old center node is:" + oldCenterID);
        } else {
            Log.e(TAG, "Local group list is empty");
        }
    }

    /**
     * Clear the BLE found flag of nodes, removing nodes found only by BLE.
     */
    public void clearBleFoundDev() {
        NodeInfo uiInfo;
        // Walks backwards so that removing entry i does not shift entries not yet visited.
        for (int index = groupNodeList.size() - 1; index >= 0; index--) {
            uiInfo = groupNodeList.get(index);
            // do not remove itself
            if (uiInfo.getNodeId().equals(selfNodeId)) {
                continue;
            }
            if (uiInfo.isBLEFoundDev() && uiInfo.isWlanFoundDev()) {
                // node found by both BLE and WLAN, just remove ble tag from
                // the node info.
                groupNodeList.get(index).setBLEFoundDev(false);
            } else if (uiInfo.isBLEFoundDev()) {
                // node found only by BLE, remove the node from group.
                removeNodeFromGroup(groupNodeList.get(index).getNodeId());
            } else {
                Log.e(TAG, "clearBleFoundDev: node is not ble found");
            }
        }
    }

    /**
     * Clear the WLAN found flag of nodes, removing nodes found only by WLAN.
     */
    public void clearWlanFoundDev() {
        NodeInfo item;
        for (int index = groupNodeList.size() - 1; index >= 0; index--) {
            item = groupNodeList.get(index);
            // do not remove itself
            if (item.getNodeId().equals(selfNodeId)) {
                continue;
            }
            // Entries with neither flag are left untouched here and are not logged.
            if (item.isWlanFoundDev() && item.isBLEFoundDev()) {
                // node found by ble and wlan, just remove wlan tag from the
                // node.
                groupNodeList.get(index).setWlanFoundDev(false);
            } else if (item.isWlanFoundDev()) {
                // node only found by wlan, remove it from group.
                removeNodeFromGroup(groupNodeList.get(index).getNodeId());
            }
        }
    }

    /**
     * Remove all nodes from group expect local node.
     */
    public void disbandLocalGroup() {
        // Leaves only self. No messages are sent and the center is not reselected, so centerNodeId
        // and isCenterNode keep their values until the next update or offline check.
        Log.i(TAG, "Disband local group");
        for (int index = groupNodeList.size() - 1; index >= 0; index--) {
            // do not remove itself
            if (!groupNodeList.get(index).getNodeId().equals(selfNodeId)) {
                removeNodeFromGroup(groupNodeList.get(index).getNodeId());
            }
        }
    }

    /**
     * Check if the nodes is in off-line status.If so, notify the observer and
     * then delete it.This check is done in non-sleep mode.
     *
     * @param bFirstReceivingBLE not used.
     */
    public void doCheckOffline(boolean bFirstReceivingBLE) {
        // A list holding only self has nothing to check. The sleep-mode variant uses <= for the
        // same test.
        if (groupNodeList.size() == DEFAULT_LOCAL_GROUPLIST_LEGTH) {
            Log.i(TAG, "Node has not joined any group yet");
            return;
        }
        // Must come before the loop, because a removal may drop the current center from index 0.
        updateOldCenterNodeID();
        for (int index = groupNodeList.size() - 1; index >= 0; index--) {
            // do not check itself
            if (!groupNodeList.get(index).getNodeId().equals(selfNodeId)) {
                OfflineType offtype = groupNodeList.get(index).isOutOfValidTime(false);

                if (offtype == OfflineType.NONE) {
                    continue;
                }

                // The handler is told before the entry is changed or removed, and the message
                // carries the node id and OfflineType under "offType".
                Message msg = Message.obtain();
                msg.what = KICK_OUT_OFFLINE_DEV;
                msg.obj = groupNodeList.get(index).getNodeId();
                Bundle data = new Bundle();
                data.putSerializable("offType", offtype);
                msg.setData(data);
                handlerSelfFinding.sendMessage(msg);

                if (offtype == OfflineType.BOTH) {
                    Log.d(TAG, "Remove node info: " + groupNodeList.get(index).getNodeIdStr());
                    // Reports from the entry before it is removed; after removal, index no longer
                    // points at this node.
                    hiLogWhenRemoveBoth(groupNodeList.get(index));
                    removeNodeFromGroup(groupNodeList.get(index).getNodeId());
                } else if (offtype == OfflineType.BLE) {
                    Log.d(TAG, "Remove ble node info: " + groupNodeList.get(index).getNodeIdStr());
                    // Only the BLE path is dropped. The node stays in the group, and its BLE time
                    // is reset to 0.
                    groupNodeList.get(index).setBLEFoundDev(false);
                    groupNodeList.get(index).setLastBleUpdateTime(0);
                    hiLogWhenRemoveBLENode(groupNodeList.get(index));
                } else if (offtype == OfflineType.WLAN) {
                    Log.d(TAG, "Remove wlan node info: " + groupNodeList.get(index).getNodeIdStr());
                    groupNodeList.get(index).setWlanFoundDev(false);
                    groupNodeList.get(index).setLastWlanUpdateTime(0);
                    hiLogWhenRemoveWlanNode(groupNodeList.get(index));
                } else {
                    Log.e(TAG, "doCheckOffline: invalid offline type");
                }
            }
        }
        // check if the center is changed
        selectCenterNode();
    }

    /**
     * Check if the nodes is in off-line status.If so, notify the observer and
     * then delete it.This check is done in sleep mode.
     */
    public void doCheckOfflineInSleepMode() {
        if (groupNodeList.size() <= DEFAULT_LOCAL_GROUPLIST_LEGTH) {
            Log.w(TAG, "No need to do checking offline in sleep mode due to node has not joined any group yet");
            return;
        }
        updateOldCenterNodeID();
        for (int index = groupNodeList.size() - 1; index >= 0; index--) {
            // do not check itself
            if (!groupNodeList.get(index).getNodeId().equals(selfNodeId)) {
                // Same handling as doCheckOffline(), but using the sleep-mode validity check and
                // without HiTrace reports.
                OfflineType offtype = groupNodeList.get(index).isOutOfValidTimeSleepMode();

                if (offtype == OfflineType.NONE) {
                    continue;
                }

                Message msg = Message.obtain();
                msg.what = KICK_OUT_OFFLINE_DEV;
                msg.obj = groupNodeList.get(index).getNodeId();
                Bundle data = new Bundle();
                data.putSerializable("offType", offtype);
                msg.setData(data);
                handlerSelfFinding.sendMessage(msg);

                if (offtype == OfflineType.BOTH) {
                    Log.d(TAG, "Remove node info: " + groupNodeList.get(index).getNodeIdStr());
                    removeNodeFromGroup(groupNodeList.get(index).getNodeId());
                } else if (offtype == OfflineType.BLE) {
                    Log.d(TAG, "Remove ble node info: " + groupNodeList.get(index).getNodeIdStr());
                    groupNodeList.get(index).setBLEFoundDev(false);
                    groupNodeList.get(index).setLastBleUpdateTime(0);
                } else if (offtype == OfflineType.WLAN) {
                    Log.d(TAG, "Remove wlan node info: " + groupNodeList.get(index).getNodeIdStr());
                    groupNodeList.get(index).setWlanFoundDev(false);
                    groupNodeList.get(index).setLastWlanUpdateTime(0);
                } else {
                    Log.e(TAG, "doCheckOffline: invalid offline type");
                }
            }
        }
        // check if the center is changed
        selectCenterNode();
    }

    /**
     * Notify nodes that are about to go off-line, without removing them.
     */
    public void doPreCheckOffline() {
        // Only warns the handler with PRE_KICK_OUT_OFFLINE_DEV. Entries are not changed and the
        // center is not reselected.
        if (groupNodeList.size() == DEFAULT_LOCAL_GROUPLIST_LEGTH) {
            Log.i(TAG, "Node has not joined any group yet");
            return;
        }
        for (int index = groupNodeList.size() - 1; index >= 0; index--) {
            // do not check itself
            if (!groupNodeList.get(index).getNodeId().equals(selfNodeId)) {
                OfflineType pretype = groupNodeList.get(index).isOutOfValidTime(true);
                if (pretype == OfflineType.NONE) {
                    continue;
                }
                Message msg = Message.obtain();
                msg.what = PRE_KICK_OUT_OFFLINE_DEV;
                msg.obj = groupNodeList.get(index).getNodeId();
                Bundle data = new Bundle();
                data.putSerializable("offType", pretype);
                msg.setData(data);
                handlerSelfFinding.sendMessage(msg);
            }
        }

    }

    /**
     * Get center node id of the group.
     *
     * @return center node id.
     */
    public String getCenterNodeId() {
        return centerNodeId;
    }

    /**
     * Return center node score.
     *
     * @return center node score.
     */
    public int getCenterNodeScore() {
        return centerNodeScore;
    }

    /**
     * Get the group id.
     *
     * @return group id.
     */
    public String getGroupID() {
        return groupId;
    }

    /**
     * get local groupNodeList.
     *
     * @return group nodes.
     */
    public ArrayList<NodeInfo> getGroupNodeList() {
        // Returns the internal list itself. Changes made through it bypass the ordering and center
        // rules above.
        return groupNodeList;
    }

    /**
     * Get traceID of the group center.
     *
     * @return group traceID.
     */
    public HiTraceId getGroupTraceID() {
        return groupTraceID;
    }

    /**
     * Return node's status on unlocked or not.
     *
     * @param nodeId node hashed id.
     * @return true when unlock, false in lock.
     */
    public boolean getNodeUnlockState(String nodeId) {
        // A null id, or an id not in the group, yields false, which is the same answer as for a
        // locked node.
        if (nodeId == null) {
            Log.e(TAG, "getNodeUnlockState: devcIdHash is null");
            return false;
        }
        Log.i(TAG, "Get peer's screen state for node: " + nodeId);
        for (int i = 0; i < groupNodeList.size(); i++) {
            if (CommonUtils.isSameDevice(nodeId, groupNodeList.get(i).getNodeId())) {
                boolean unlocked = groupNodeList.get(i).getIsNodeScreenUnlock();
                Log.i(TAG, "getNodeUnlockState:" + unlocked);
                return unlocked;
            }
        }
        Log.i(TAG, "Node didn't join local group yet, return false");
        return false;
    }

    /**
     * Return node's status on center node or peripheral node.
     *
     * @return true when center.
     */
    public boolean isCenterNode() {
        return isCenterNode;
    }

    /**
     * Check if the node need to send broadcast after receiving one
     * broadcast from the center node.
     *
     * @param nodeId node's id.
     * @return true when conduct following broadcast is allowed.
     */
    public boolean needFollowBroadCast(String nodeId) {
        // Only an advert from the node at index 0 can trigger a follow broadcast. The local
        // centerNodeId is read from the list, not from the field.
        if (nodeId == null || groupNodeList.size() <= 0) {
            Log.e(TAG, "Node id is invalid");
            return false;
        }
        String centerNodeId = groupNodeList.get(0).getNodeId();
        if (centerNodeId != null && centerNodeId.equals(nodeId)) {
            long now = getTimeNow();
            // The first call after the flag is set bypasses the window; after that, one follow
            // broadcast is allowed per 20 s. For example, if now is 1000, the next time is 1020. A
            // call at 1020 is refused because the difference is not > 0, and a call at 1021 is
            // allowed.
            if (allowedUpdateFollowBCTime || now - nextAllowedFollowBCTime > 0) {
                Log.d(TAG, "Need to conduct following broadcast");

                // set next allowed following bc time;
                nextAllowedFollowBCTime = now + MIN_FOLLOW_BC_DELAY;

                // no following broadcast allowed within the period.
                allowedUpdateFollowBCTime = false;
                return true;
            } else {
                Log.d(TAG, "On receiving adv from center node, but time is too small");
                return false;
            }
        } else {
            Log.d(TAG, "On receiving adv from other peripheral node, no need to conduct following broadcast");
            return false;
        }
    }

    /**
     * Set whether the following broadcast time may be updated at once.
     *
     * @param allowed true to allow.
     */
    public void setAllowedUpdateFollowBCTime(boolean allowed) {
        allowedUpdateFollowBCTime = allowed;
    }

    /**
     * Set the group traceID.
     *
     * @param newTraceId the new traceID.
     */
    public void setGroupTraceID(HiTraceId newTraceId) {
        groupTraceID = newTraceId;
    }

    /**
     * Set node screen unlock state.
     *
     * @param isUnlock true when unlocked.
     */
    public void setIsUnlock(boolean isUnlock) {
        this.isUnlock = isUnlock;
    }

    /**
     * Tick out BLE found nodes from group.
     */
    public void tickoutBLEFoundNodes() {
        Log.i(TAG, "Tickout node found with BLE from group");
        // Walks backwards so that removals do not skip entries. Self is never removed.
        for (int i = groupNodeList.size() - 1; i >= 0; i--) {
            // keep itself.
            if (groupNodeList.get(i).getNodeId().equals(selfNodeId)) {
                continue;
            }
            if (groupNodeList.get(i).isBLEFoundDev()) {
                Log.i(TAG, "Tickout BLE found node: " + groupNodeList.get(i).getNodeId());
                // 1. notify the handler
                Message msg = Message.obtain();
                msg.what = KICK_OUT_OFFLINE_DEV;
                msg.obj = groupNodeList.get(i).getNodeId();
                Bundle data = new Bundle();
                data.putSerializable("offType", OfflineType.BLE);
                msg.setData(data);
                handlerSelfFinding.sendMessage(msg);
                // The flag is cleared first, so the WLAN check below decides whether the node
                // leaves the group or stays as a WLAN-only node.
                groupNodeList.get(i).setBLEFoundDev(false);
                groupNodeList.get(i).setLastBleUpdateTime(0);
                // if the node isn't found by wlan, also tickout the node from
                // the group.
                if (!groupNodeList.get(i).isWlanFoundDev()) {
                    Log.i(TAG, "Node is only BLE found, tick it out from group");
                    removeNodeFromGroup(groupNodeList.get(i).getNodeId());
                }
            }
        }
    }

    /**
     * Tick out nodes which are locked and not charging.
     */
    public void tickoutLockedNodes() {
        // None of the tick-out methods reselect the center, so isCenterNode and centerNodeId stay
        // as they were until the next update or offline check.
        Log.i(TAG, "Tickout nodes from group, which are locked and not charging");
        for (int i = groupNodeList.size() - 1; i >= 0; i--) {
            // keep itself.
            if (groupNodeList.get(i).getNodeId().equals(selfNodeId)) {
                continue;
            }
            if (!groupNodeList.get(i).getIsNodeScreenUnlock() && !groupNodeList.get(i).getIsNodeCharging()) {
                Log.i(TAG, "Locked node is not charging: " + groupNodeList.get(i).getNodeId());
                // 1. notify the handler
                Message msg = Message.obtain();
                msg.what = KICK_OUT_OFFLINE_DEV;
                msg.obj = groupNodeList.get(i).getNodeId();
                Bundle data = new Bundle();
                // Reported as BOTH because the whole node is removed, whichever paths it was found
                // on.
                data.putSerializable("offType", OfflineType.BOTH);
                msg.setData(data);
                handlerSelfFinding.sendMessage(msg);
                // 2. remove nodeinfo from the list
                removeNodeFromGroup(groupNodeList.get(i).getNodeId());
            }
        }
    }

    /**
     * Tick out WLAN found nodes from group.
     */
    public void tickoutWLanFoundNodes() {
        Log.i(TAG, "Tickout node found with WLAN from group");
        for (int i = groupNodeList.size() - 1; i >= 0; i--) {
            // keep itself.
            if (groupNodeList.get(i).getNodeId().equals(selfNodeId)) {
                continue;
            }
            if (groupNodeList.get(i).isWlanFoundDev()) {
                Log.i(TAG, "Tickout WLAN found node: " + groupNodeList.get(i).getNodeId());
                // 1. notify the handler
                Message msg = Message.obtain();
                msg.what = KICK_OUT_OFFLINE_DEV;
                msg.obj = groupNodeList.get(i).getNodeId();
                Bundle data = new Bundle();
                data.putSerializable("offType", OfflineType.WLAN);
                msg.setData(data);
                handlerSelfFinding.sendMessage(msg);
                groupNodeList.get(i).setWlanFoundDev(false);
                groupNodeList.get(i).setLastWlanUpdateTime(0);
                // if the node isn't found by ble, also tickout the node from
                // the group.
                if (!groupNodeList.get(i).isBLEFoundDev()) {
                    Log.i(TAG, "Node is only WLAN found, tick it out from group");
                    // 2. remove nodeinfo from the list
                    removeNodeFromGroup(groupNodeList.get(i).getNodeId());
                }
            }
        }
    }

    /**
     * When node info changed, group monitor will be updated with the new nodes
     * info. And then select the new center node.
     *
     * @param nodeInfo the new nodes info.
     */
    public void updateGroupMonitorWithNodeInfo(NodeInfo nodeInfo) {
        // The order matters. The list is updated first, then the current center is recorded (a new
        // node is only appended, so index 0 is unchanged), and then the list is sorted and a
        // center change is detected. A null nodeInfo still re-runs the sort.
        updateGroupNodeList(nodeInfo);
        updateOldCenterNodeID();
        selectCenterNode();
    }
}
