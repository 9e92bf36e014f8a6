/*
 * Event carrying an NPS survey id as an int, delivered synchronously on the publishing thread
 * since handledOnMain stays false.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * NPS问卷调查事件
 */
public class NpsDataEvent extends BaseEvent {
    /**
     * 问卷调查id
     */
    public int surveyId;

    /**
     * 初始化
     *
     * @param surveyId 问卷调查id
     */
    public NpsDataEvent(int surveyId) {
        type = "event_nps_question_investigation";
        this.surveyId = surveyId;
    }
}
