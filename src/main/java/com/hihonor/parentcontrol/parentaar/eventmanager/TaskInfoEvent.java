/*
 * Event that describes a task by package name, label, summary and count; the four-argument
 * constructor fixes these values and nothing changes them afterward.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

public class TaskInfoEvent extends BaseEvent2 {
    private int count;

    private String label;

    private String packageName;

    private String summary;

    /**
     * Because there are no setters, this form leaves every string null and count at zero for good.
     */
    public TaskInfoEvent() {
    }

    public TaskInfoEvent(String packageName, String label, String summary, int count) {
        this.packageName = packageName;
        this.label = label;
        this.summary = summary;
        this.count = count;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public String getSummary() {
        return summary;
    }

    public String getPackageName() {
        return packageName;
    }
}
