/*
 * Sorts task entities with the higher weight first. Among equal weights, the task whose
 * last-updated date parses to more millis comes first. Equal weight and equal time compare as 0.
 */
package com.hihonor.crowdtestsdk.task.util;

import com.hihonor.crowdtestsdk.constants.SdfConstants;
import com.hihonor.crowdtestsdk.task.entity.TaskSystemEntity;

import java.util.Comparator;

/**
 * 任务排序Comparator
 */
public class TaskOrderComparator implements Comparator<TaskSystemEntity> {

    @Override
    public int compare(TaskSystemEntity o1, TaskSystemEntity o2) {
        // If either argument is null, -1 is returned, which keeps o1 ahead.
        if (o1 == null) {
            return -1;
        }
        if (o2 == null) {
            return -1;
        }
        if (o1.getWeight() > o2.getWeight()) {
            return -1;
        } else {
            if (o1.getWeight() < o2.getWeight()) {
                return 1;
            } else {
                // Example: weights 5 and 5 with update times 1000 and 2000 return 1, so o2, the
                // newer task, sorts before o1.
                if (SdfConstants.getDateTimeShortMillis(o1.getLastUpdatedDate())
                        < SdfConstants.getDateTimeShortMillis(o2.getLastUpdatedDate())) {
                    return 1;
                } else if (SdfConstants.getDateTimeShortMillis(o1.getLastUpdatedDate())
                        > SdfConstants.getDateTimeShortMillis(o2.getLastUpdatedDate())) {
                    return -1;
                } else {
                    return 0;
                }
            }
        }
    }

}
