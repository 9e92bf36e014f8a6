/*
 * Wraps the list of stage entries for a task. toString prints the list using each element's own
 * toString, and prints null if stages was never set.
 */
package com.hihonor.crowdtestsdk.task.entity;

import java.util.List;

public class ChildInfoEntity {

  public List<TaskContentEntity> stages;

  public List<TaskContentEntity> getStages() {
    return stages;
  }

  public void setStages(List<TaskContentEntity> stages) {
    this.stages = stages;
  }

  @Override
  public String toString() {
    return "ChildInfoEntity{" +
            "stages=" + stages +
            '}';
  }
}
