/*
 * Event payload holding a list of square tasks and an enabled flag. The list starts empty rather
 * than null, but setSquareTasks stores whatever reference it is given, null included, and
 * getSquareTasks returns that same list.
 */
package com.hihonor.parentcontrol.parentaar.data.study;

import com.hihonor.magichome.edu.bean.SquareTask;
import com.hihonor.parentcontrol.parentaar.eventmanager.BaseEvent2;

import java.util.ArrayList;
import java.util.List;

public class SquareTaskState extends BaseEvent2 {
    private List<SquareTask> squareTasks = new ArrayList<>();
    private boolean enabled;

    public SquareTaskState() {

    }

    public List<SquareTask> getSquareTasks() {
        return squareTasks;
    }

    public void setSquareTasks(List<SquareTask> squareTasks) {
        this.squareTasks = squareTasks;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
