/*
 * Standalone contract, not extending AccountAutoCheckView, through which study data reaches a
 * screen: supported items as strings, a duration window, calendar task data and square task state.
 */
package com.hihonor.parentcontrol.parentaar.view;

import com.hihonor.parentcontrol.parentaar.data.study.StudyTaskList;
import com.hihonor.parentcontrol.parentaar.data.study.StudyTimeWindow;
import com.hihonor.parentcontrol.parentaar.data.study.SquareTaskState;

import java.util.List;

public interface StudyView {
    void setStudySupportView(List<String> list);

    void setStudyDurationView(StudyTimeWindow studyTimeWindow);

    void setStudyCalendarData(StudyTaskList studyTaskList);

    void setStudyTaskSquareView(SquareTaskState squareTaskState);
}
