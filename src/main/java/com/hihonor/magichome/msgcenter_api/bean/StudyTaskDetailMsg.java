/*
 * Study task message detail holding a task ID and a summary with dtstart, dtend, duration, title,
 * allDay and rrule.
 */
package com.hihonor.magichome.msgcenter_api.bean;

public class StudyTaskDetailMsg {

  public String taskId;
  public TaskSummary taskSummary;

  public static class TaskSummary  {

    public long dtstart;
    public String duration;
    public String title;
    public int allDay;
    public String rrule;
    public long dtend;
  }
}
