package com.hihonor.crowdtestsdk.feedback.description.common;

import com.hihonor.crowdtestsdk.bases.LogCollectedResult;
import com.hihonor.crowdtestsdk.home.BaseActivity;

/**
 * Base of the SDK's feedback description pages. It declares the callback through which the host
 * app collects the logs of a feedback and hears of a feedback that could not be made; the host
 * registers it with CrowdTestApi.gotoFeedback.
 */
public abstract class BaseDescriptionActivity extends BaseActivity {

    /**
     * Host side of a feedback.
     */
    public interface FeedbackCallback {
        /**
         * Collects the host's logs for a feedback; called off the main thread while the feedback
         * is packed.
         *
         * @param bugTypeId type of the issue
         * @param logId id of the feedback's log
         * @param questionNumber number of the feedback
         * @param tbtsMsg the feedback's message (JSON)
         * @param sendOn4G whether the feedback is sent at once, also over mobile data
         * @return the collected paths and their status (200 when collected)
         */
        LogCollectedResult collectLogs(int bugTypeId, String logId, String questionNumber, String tbtsMsg,
            boolean sendOn4G);

        /**
         * The feedback could not be made.
         *
         * @param error reason
         */
        void onFailed(String error);
    }
}
