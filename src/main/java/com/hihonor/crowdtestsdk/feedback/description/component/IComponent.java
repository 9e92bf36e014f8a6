package com.hihonor.crowdtestsdk.feedback.description.component;

import com.hihonor.crowdtestsdk.feedback.description.widgets.IWidgetCheckInput;
import com.hihonor.crowdtestsdk.feedback.description.widgets.IWidgetCheckSend;

/**
 * A part of the feedback description page: it tells whether the user has entered anything
 * (checkInput) and whether its content allows sending (checkSendAvailable), and releases what it
 * holds when the page goes away.
 */
public interface IComponent extends IWidgetCheckInput, IWidgetCheckSend {
    void onDestroy();
}
