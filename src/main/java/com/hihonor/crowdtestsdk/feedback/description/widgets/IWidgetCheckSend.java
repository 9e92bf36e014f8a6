/*
 * Paired with IWidgetCheckInput in IComponent; the attachment and last-version components always
 * return true.
 */
package com.hihonor.crowdtestsdk.feedback.description.widgets;

/**
 * 控件内容是否可以发送
 */
public interface IWidgetCheckSend {
    boolean checkSendAvailable();
}
