/*
 * Runs as a thread started from its own constructor and forwards queued Android Messages to their
 * target handlers one at a time. put enqueues messages up to a limit of 100. run blocks on the
 * queue for the next message, calls sendToTarget, then waits on this object's monitor until
 * notifyNextMsg or an interrupt wakes it before taking another.
 */
package com.hihonor.comp.link.entity.restful;

import android.os.Message;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * 消息队列
 */
public class MsgQueue extends Thread {
    private static final int MAX_MSG_NUM = 100;

    private static final String TAG = "MsgQueue";

    private boolean mIsRunning;

    private BlockingQueue<Message> mQueue = new ArrayBlockingQueue<>(MAX_MSG_NUM);

    /**
     * The thread starts at once; passing false makes run exit without dispatching anything.
     */
    public MsgQueue(boolean isRunning) {
        mIsRunning = isRunning;
        start();
    }

    /**
     * Returns null if interrupted; run skips a null message and goes on to wait.
     */
    private Message take() {
        Message msg = null;
        try {
            msg = mQueue.take();
        } catch (InterruptedException ignore) {
            LogUtil.error(TAG, "exception: InterruptedException");
        }
        return msg;
    }

    public boolean getIsRunning() {
        return mIsRunning;
    }

    /**
     * 通知下一个消息
     */
    public void notifyNextMsg() {
        synchronized (this) {
            LogUtil.debug(TAG, "notifyNextMsg()");
            notifyAll();
        }
    }

    /**
     * 放置消息
     *
     * @param msg 接收消息
     */
    public void put(Message msg) {
        LogUtil.debug(TAG, "put()");
        if (null == msg || null == mQueue) {
            return;
        }
        try {
            // When the queue is full, the message is dropped rather than blocking the caller; a
            // concurrent fill that makes add throw is caught the same way.
            if (mQueue.size() < MAX_MSG_NUM) {
                mQueue.add(msg);
            }
        } catch (IllegalStateException ignore) {
            LogUtil.error(TAG, "IllegalStateException");
        }
    }

    @Override
    public void run() {
        synchronized (this) {
            LogUtil.debug(TAG, "while mIsRunning", mIsRunning);
            while (mIsRunning) {
                Message msg = take();
                if (null != msg) {
                    LogUtil.debug(TAG, "post return", ": sendToTarget");
                    msg.sendToTarget();
                }

                try {
                    // Each dispatch is followed by a wait, so the next message is sent only after
                    // notifyNextMsg or an interrupt.
                    wait();
                } catch (InterruptedException ignore) {
                    LogUtil.error(TAG, "exception: InterruptedException");
                }
            }
        }
    }

    public void setRunning(boolean isRunning) {
        synchronized (this) {
            LogUtil.debug(TAG, "setRunning() running", isRunning);
            mIsRunning = isRunning;
        }
    }
}
