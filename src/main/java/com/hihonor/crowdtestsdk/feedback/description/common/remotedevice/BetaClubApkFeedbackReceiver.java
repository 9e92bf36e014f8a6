/*
 * Listens for the collect-feedback broadcast and hands one result back to a waiting caller.
 * setQuesInfo first stores the expected question number and a CountDownLatch. onReceive then
 * filters each broadcast by action, log type and question number. When an END_COLLECT message for
 * that number arrives, it saves the log path and counts the latch down, after which the waiter can
 * read getLogPath.
 */
package com.hihonor.crowdtestsdk.feedback.description.common.remotedevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.beta.common.log.L;

import java.util.concurrent.CountDownLatch;

/**
 * Apk feedback receiver
 */
public class BetaClubApkFeedbackReceiver extends BroadcastReceiver {
    /**
     * Extra keys read from the incoming Intent; collectType is fetched only to be logged.
     */
    public static final String FIELD_MSG_TYPE = "msgType";
    public static final String FIELD_LOG_TYPE = "logType";
    public static final String FIELD_QUES_NO = "quesNo";
    public static final String FIELD_LOG_PATH = "logPath";
    public static final String FIELD_COLLECT_TYPE = "collectType";

    public static final String MSG_TYPE_END_COLLECT = "END_COLLECT";
    public static final String LOG_TYPE_QUES = "QUES";
    public static final String COLLECT_FEEDBACK_ACTION = "com.huawei.beta.feedback.action.COLLECT_FEEDBACK";
    /**
     * Expected question number; it stays null until setQuesInfo, and onReceive drops every
     * broadcast while it is empty.
     */
    public String quesNumber;
    public CountDownLatch countDownLatch = null;
    public String logPath;

    public BetaClubApkFeedbackReceiver() {
        L.i("BETACLUB_SDK_ALL", " BetaClubApkFeedbackReceiver ctor");
    }

    /**
     * Null until a matching END_COLLECT arrives, and still null if that broadcast carried no
     * logPath extra.
     */
    public String getLogPath() {
        return logPath;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        L.i("BETACLUB_SDK_ALL", "[BetaClubApkFeedbackReceiver.onReceive]");
        // The action match ignores case, so an action differing only in letter case is still
        // handled.
        if (!COLLECT_FEEDBACK_ACTION.equalsIgnoreCase(action)) {
            return;
        }
        if (TextUtils.isEmpty(quesNumber)) {
            L.i("BETACLUB_SDK_ALL", "[BetaClubApkFeedbackReceiver] empty quesNo");
            return;
        }

        L.i("BETACLUB_SDK_ALL", "COLLECT_FEEDBACK_ACTION");
        String msgType = intent.getStringExtra(FIELD_MSG_TYPE);
        String logType = intent.getStringExtra(FIELD_LOG_TYPE);
        String quesNo = intent.getStringExtra(FIELD_QUES_NO);
        String logPathNew = intent.getStringExtra(FIELD_LOG_PATH);
        int collectType = intent.getIntExtra(FIELD_COLLECT_TYPE, 0);
        L.i("BETACLUB_SDK_ALL", "[BetaClubApkFeedbackReceiver]msgType:" + msgType);
        L.i("BETACLUB_SDK_ALL", "[BetaClubApkFeedbackReceiver]logType:" + logType);
        L.i("BETACLUB_SDK_ALL", "[BetaClubApkFeedbackReceiver]quesNo:" + quesNo);
        L.i("BETACLUB_SDK_ALL", "[BetaClubApkFeedbackReceiver]logPath:" + logPathNew);
        L.i("BETACLUB_SDK_ALL", "[BetaClubApkFeedbackReceiver]collectType:" + collectType);

        // A non-empty msgType and a QUES log type in any case are both required before the
        // question number is compared.
        if (TextUtils.isEmpty(msgType) || !LOG_TYPE_QUES.equalsIgnoreCase(logType)) {
            return;
        }

        // Unlike the other checks this one is case-sensitive: a stored "Q1" rejects an incoming
        // "q1", and a null extra is rejected by the emptiness test.
        if (TextUtils.isEmpty(quesNo) || !quesNo.equals(quesNumber)) {
            L.i("BETACLUB_SDK_ALL", "[BetaClubApkFeedbackReceiver]mismatch quesNo:" + quesNumber + "-" + quesNo);
            return;
        }

        if (MSG_TYPE_END_COLLECT.equalsIgnoreCase(msgType)) {
            // The path is stored before countDown so a thread returning from await on the same
            // latch sees the new value, since CountDownLatch orders actions before countDown ahead
            // of those after await.
            logPath = logPathNew;
            if (countDownLatch != null) {
                countDownLatch.countDown();
                L.i("BETACLUB_SDK_ALL", "[BetaClubApkFeedbackReceiver]complete process broadcast of " + quesNo);
            } else {
                L.e("BETACLUB_SDK_ALL", "[BetaClubApkFeedbackReceiver]countDownLatch is null");
            }
        } else {
            L.i("BETACLUB_SDK_ALL", "[BetaClubApkFeedbackReceiver] ignore msgType:" + msgType);
        }
    }

    /**
     * Must be called before the broadcast arrives; a later call replaces both the number and the
     * latch, so a caller waiting on the earlier latch is no longer counted down.
     */
    public void setQuesInfo(String quesNumber, CountDownLatch countDownLatchNew) {
        this.quesNumber = quesNumber;
        this.countDownLatch = countDownLatchNew;
        L.i("BETACLUB_SDK_ALL", "setQuesInfo: " + this.quesNumber);
    }
}
