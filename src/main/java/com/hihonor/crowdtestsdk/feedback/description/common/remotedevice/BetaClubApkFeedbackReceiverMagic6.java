/*
 * Follows the same flow as BetaClubApkFeedbackReceiver but matches a different action string. A
 * caller registers the expected question number and a CountDownLatch through setQuesInfo, then
 * waits on the latch. Each incoming broadcast is checked for the action, a non-empty message type,
 * a QUES log type and an exactly equal question number. An END_COLLECT message that passes all
 * checks records its log path and releases the latch, and the waiter then reads getLogPath.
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
public class BetaClubApkFeedbackReceiverMagic6 extends BroadcastReceiver {
    /**
     * Intent extra keys; the integer collectType defaults to 0 when absent and only appears in the
     * log.
     */
    public static final String FIELD_MSG_TYPE = "msgType";
    public static final String FIELD_LOG_TYPE = "logType";
    public static final String FIELD_QUES_NO = "quesNo";
    public static final String FIELD_LOG_PATH = "logPath";
    public static final String FIELD_COLLECT_TYPE = "collectType";

    public static final String MSG_TYPE_END_COLLECT = "END_COLLECT";
    public static final String LOG_TYPE_QUES = "QUES";
    public static final String COLLECT_FEEDBACK_ACTION = "com.hihonor.beta.feedback.action.COLLECT_FEEDBACK";
    /**
     * Null until setQuesInfo runs; while empty, onReceive returns before reading any extras.
     */
    public String quesNumber;
    public CountDownLatch countDownLatch = null;
    public String logPath;

    public BetaClubApkFeedbackReceiverMagic6() {
        L.i("BETACLUB_SDK_ALL", " BetaClubApkFeedbackReceiverMagic6 ctor");
    }

    /**
     * Returns the path from the last accepted END_COLLECT broadcast, or null if none was accepted
     * or it carried no path.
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
        L.i("BETACLUB_SDK_ALL", "[BetaClubApkFeedbackReceiverMagic6].onReceive]");
        // The comparison ignores case, so only this action string, in any letter case, gets past
        // this point.
        if (!COLLECT_FEEDBACK_ACTION.equalsIgnoreCase(action)) {
            return;
        }
        if (TextUtils.isEmpty(quesNumber)) {
            L.i("BETACLUB_SDK_ALL", "[BetaClubApkFeedbackReceiverMagic6] empty quesNo");
            return;
        }

        L.i("BETACLUB_SDK_ALL", "[BetaClubApkFeedbackReceiverMagic6] COLLECT_FEEDBACK_ACTION");
        String msgType = intent.getStringExtra(FIELD_MSG_TYPE);
        String logType = intent.getStringExtra(FIELD_LOG_TYPE);
        String quesNo = intent.getStringExtra(FIELD_QUES_NO);
        String logPathNew = intent.getStringExtra(FIELD_LOG_PATH);
        int collectType = intent.getIntExtra(FIELD_COLLECT_TYPE, 0);
        L.i("BETACLUB_SDK_ALL", "[BetaClubApkFeedbackReceiverMagic6]msgType:" + msgType);
        L.i("BETACLUB_SDK_ALL", "[BetaClubApkFeedbackReceiverMagic6]logType:" + logType);
        L.i("BETACLUB_SDK_ALL", "[BetaClubApkFeedbackReceiverMagic6]quesNo:" + quesNo);
        L.i("BETACLUB_SDK_ALL", "[BetaClubApkFeedbackReceiverMagic6]logPath:" + logPathNew);
        L.i("BETACLUB_SDK_ALL", "[BetaClubApkFeedbackReceiverMagic6]collectType:" + collectType);

        // A missing msgType or any log type other than QUES ends handling silently, without
        // logging a mismatch.
        if (TextUtils.isEmpty(msgType) || !LOG_TYPE_QUES.equalsIgnoreCase(logType)) {
            return;
        }

        // The match is exact and case-sensitive, so a broadcast for another question, such as "A2"
        // while "A1" is stored, is only logged and then ignored.
        if (TextUtils.isEmpty(quesNo) || !quesNo.equals(quesNumber)) {
            L.i("BETACLUB_SDK_ALL",
                    "[BetaClubApkFeedbackReceiverMagic6]mismatch quesNo:" + quesNumber + "-" + quesNo);
            return;
        }

        if (MSG_TYPE_END_COLLECT.equalsIgnoreCase(msgType)) {
            // Assigned before countDown so the waiting thread, once await returns, observes this
            // path through the latch's ordering guarantee.
            logPath = logPathNew;
            if (countDownLatch != null) {
                countDownLatch.countDown();
                L.i("BETACLUB_SDK_ALL", "[BetaClubApkFeedbackReceiverMagic6]complete process broadcast of " + quesNo);
            } else {
                L.e("BETACLUB_SDK_ALL", "[BetaClubApkFeedbackReceiverMagic6]countDownLatch is null");
            }
        } else {
            L.i("BETACLUB_SDK_ALL", "[BetaClubApkFeedbackReceiverMagic6] ignore msgType:" + msgType);
        }
    }

    /**
     * Must precede the broadcast; calling it again swaps in a new number and latch, leaving any
     * thread on the old latch waiting.
     */
    public void setQuesInfo(String quesNumber, CountDownLatch countDownLatchNew) {
        this.quesNumber = quesNumber;
        this.countDownLatch = countDownLatchNew;
        L.i("BETACLUB_SDK_ALL", "BetaClubApkFeedbackReceiverMagic6 setQuesInfo: " + this.quesNumber);
    }
}
