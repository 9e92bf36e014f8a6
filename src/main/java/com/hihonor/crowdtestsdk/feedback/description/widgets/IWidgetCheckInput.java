/*
 * A single yes-or-no query; IComponent extends it together with IWidgetCheckSend.
 */
package com.hihonor.crowdtestsdk.feedback.description.widgets;

/**
 * 控件输入是否完整
 */
public interface IWidgetCheckInput {
    boolean checkInput();
}
