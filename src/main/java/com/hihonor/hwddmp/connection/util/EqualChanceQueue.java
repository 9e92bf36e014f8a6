/*
 * Holds outgoing SendItems grouped by pid and then by priority, and hands them out so that each
 * pid with pending items gets one item per turn. putItem files an item under its pid and priority,
 * then appends the pid to the round-robin deque if it is not already there. getItem blocks for the
 * next pid, takes that pid's highest-priority item, then either rotates the pid to the back or
 * drops its entry once all its queues are empty. Both paths lock on the instance while touching
 * dataMap and pidDeque, but the bounded put runs outside the lock.
 */
package com.hihonor.hwddmp.connection.util;

import android.util.SparseArray;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Queue of items to be sent. Each pid gets its turn in round-robin order,
 * and within a pid items are taken by priority.
 */
public class EqualChanceQueue {
    /**
     * High Priority
     */
    public static final int PRIORITY_RED = 0b1000000;

    /**
     * Medium Priority
     */
    public static final int PRIORITY_GREEN = 0b1000;

    /**
     * Low Priority
     */
    public static final int PRIORITY_PURPLE = 0b1;

    private static final String TAG = "EqualChanceQueue";

    /**
     * Capacity of each priority queue of a process
     */
    private static final int MAX_NUMBER_SEND_ITEM_PER_PROCESS = 30;

    public EqualChanceQueue() {
        pidDeque = new LinkedBlockingDeque<>();
        dataMap = new SparseArray<>();
    }

    /**
     * pidDeque：pids that have items waiting, in round-robin order
     */
    private LinkedBlockingDeque<Integer> pidDeque;

    /**
     * dataMap：Each pid corresponds to the queues with three different priorities
     */
    private SparseArray<SparseArray<LinkedBlockingDeque<SendItem>>> dataMap;

    /**
     * Get the item API
     *
     * @return Packet to be sent
     */
    public SendItem getItem() {
        try {
            // Blocks outside the lock until some pid is queued, so a waiting consumer does not
            // stop putItem from registering pids.
            Integer pid = pidDeque.takeFirst();
            synchronized (this) {
                Utils.logi(TAG, "getItem: lock in.");
                SparseArray<LinkedBlockingDeque<SendItem>> sparseArray = dataMap.get(pid);
                if (null != sparseArray) {
                    SendItem sendItem = getItemInner(sparseArray);
                    // isEmpty also prunes drained priority queues. Example: a pid holding one red
                    // and two green items yields red, green, green. It is re-queued after the
                    // first two takes and removed from dataMap after the third.
                    if (isEmpty(sparseArray)) {
                        dataMap.remove(pid);
                    } else {
                        pidDeque.putLast(pid);
                    }
                    Utils.logi(TAG, "getItem: lock out.");
                    return sendItem;
                }
            }

        } catch (InterruptedException e) {
            Utils.loge(TAG, "getItem: Exception: " + e.getMessage());
        }
        return null;
    }

    /**
     * Add item
     *
     * @param pid      process id
     * @param priority Priority
     * @param sendItem Packet to be sent
     */
    public void putItem(int pid, int priority, SendItem sendItem) {
        if (null == sendItem) {
            Utils.loge(TAG, "putItem: item = null!");
            return;
        }
        try {
            LinkedBlockingDeque<SendItem> linkedBlockingDeque;
            // This first locked step only finds or creates the deque for this pid and priority.
            // The lock is released before putLast because that call may block on a full deque.
            synchronized (this) {
                Utils.logi(TAG, "putItem: lock in 1.");
                SparseArray<LinkedBlockingDeque<SendItem>> sparseArray = dataMap.get(pid);
                if (null == sparseArray) {
                    sparseArray = new SparseArray<>();
                    dataMap.put(pid, sparseArray);
                }
                linkedBlockingDeque = sparseArray.get(priority);
                if (null == linkedBlockingDeque) {
                    linkedBlockingDeque = new LinkedBlockingDeque<>(MAX_NUMBER_SEND_ITEM_PER_PROCESS);
                    sparseArray.put(priority, linkedBlockingDeque);
                }
                Utils.logi(TAG, "putItem: lock out 1.");
            }
            linkedBlockingDeque.putLast(sendItem);

            // Between the two locked steps, getItem may have drained this pid and removed its
            // dataMap entry. The entry and deque are therefore put back here before the pid is
            // queued.
            synchronized (this) {
                Utils.logi(TAG, "putItem: lock in 2.");
                SparseArray<LinkedBlockingDeque<SendItem>> sparseArray = dataMap.get(pid);
                if (null == sparseArray) {
                    sparseArray = new SparseArray<>();
                    dataMap.put(pid, sparseArray);
                }
                sparseArray.put(priority, linkedBlockingDeque);
                // Keeps each pid at most once in the round-robin deque, so a pid with many items
                // still gets one turn per cycle.
                if (pidDeque.contains(pid)) {
                    Utils.logi(TAG, "putItem: already exists a sendItem of this pid, lock out 2.");
                    return;
                }
                pidDeque.putLast(pid);
                Utils.logi(TAG, "putItem: lock out 2.");
            }
        } catch (InterruptedException e) {
            Utils.loge(TAG, "putItem: Exception: " + e.getMessage());
        }

    }

    /**
     * Get item from each priority queue according to priority order
     *
     * @param sparseArray Store data stored by priority
     * @return Packet to be sent
     */
    private SendItem getItemInner(SparseArray<LinkedBlockingDeque<SendItem>> sparseArray) {
        // Checks red, then green, then purple, and takes from the first non-empty queue, so a
        // lower priority is served only when every higher one for this pid is empty. Only these
        // three priority values are looked up. Checking isEmpty before takeFirst keeps takeFirst
        // from waiting while getItem holds the lock.
        try {
            LinkedBlockingDeque<SendItem> linkedBlockingDequeRed = sparseArray.get(PRIORITY_RED);
            if (null != linkedBlockingDequeRed && !linkedBlockingDequeRed.isEmpty()) {
                Utils.logi(TAG, "getItemInner: there exists PRIORITY_RED item.");
                return linkedBlockingDequeRed.takeFirst();
            }

            LinkedBlockingDeque<SendItem> linkedBlockingDequeGreen = sparseArray.get(PRIORITY_GREEN);
            if (null != linkedBlockingDequeGreen && !linkedBlockingDequeGreen.isEmpty()) {
                Utils.logi(TAG, "getItemInner: there exists PRIORITY_GREEN item.");
                return linkedBlockingDequeGreen.takeFirst();
            }

            LinkedBlockingDeque<SendItem> linkedBlockingDequePurple = sparseArray.get(PRIORITY_PURPLE);
            if (null != linkedBlockingDequePurple && !linkedBlockingDequePurple.isEmpty()) {
                Utils.logi(TAG, "getItemInner: there exists PRIORITY_PURPLE item.");
                return linkedBlockingDequePurple.takeFirst();
            }

            Utils.logi(TAG, "getItemInner: there is no valid item!");
            return null;

        } catch (InterruptedException e) {
            Utils.loge(TAG, "getItemInner: Exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * Check whether all priority queues are empty, removing the empty ones
     *
     * @param sparseArray Store data stored by priority
     * @return true if no item is left
     */
    private boolean isEmpty(SparseArray<LinkedBlockingDeque<SendItem>> sparseArray) {
        // Returns at the first non-empty queue. Only the empty queues before it, in red, green,
        // purple order, are removed; queues after it are left untouched.
        LinkedBlockingDeque<SendItem> linkedBlockingDequeRed = sparseArray.get(PRIORITY_RED);
        if (null != linkedBlockingDequeRed && !linkedBlockingDequeRed.isEmpty()) {
            Utils.logi(TAG, "isEmpty: there exists PRIORITY_RED item.");
            return false;
        }
        sparseArray.remove(PRIORITY_RED);

        LinkedBlockingDeque<SendItem> linkedBlockingDequeGreen = sparseArray.get(PRIORITY_GREEN);
        if (null != linkedBlockingDequeGreen && !linkedBlockingDequeGreen.isEmpty()) {
            Utils.logi(TAG, "isEmpty: there exists PRIORITY_GREEN item.");
            return false;
        }
        sparseArray.remove(PRIORITY_GREEN);

        LinkedBlockingDeque<SendItem> linkedBlockingDequePurple = sparseArray.get(PRIORITY_PURPLE);
        if (null != linkedBlockingDequePurple && !linkedBlockingDequePurple.isEmpty()) {
            Utils.logi(TAG, "isEmpty: there exists PRIORITY_PURPLE item.");
            return false;
        }
        sparseArray.remove(PRIORITY_PURPLE);

        Utils.logi(TAG, "isEmpty: there is no valid item.");
        return true;
    }
}
