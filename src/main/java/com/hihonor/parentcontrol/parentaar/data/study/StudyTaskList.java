/*
 * Event payload with a public task list that starts empty and a completed flag. getTasks returns
 * the live list, so changes a caller makes to it change this object.
 */
package com.hihonor.parentcontrol.parentaar.data.study;

import com.hihonor.magichome.edu.bean.StudyTask;
import com.hihonor.parentcontrol.parentaar.eventmanager.BaseEvent2;

import java.util.ArrayList;
import java.util.List;

public class StudyTaskList extends BaseEvent2 {

    public List<StudyTask> tasks = new ArrayList<>();

    public boolean completed;


    public List<StudyTask> getTasks() {
        return tasks;
    }
}
