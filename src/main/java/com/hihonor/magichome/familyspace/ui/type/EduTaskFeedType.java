/*
 * Names two task feed kinds: an empty state and a task list.
 */
package com.hihonor.magichome.familyspace.ui.type;

public enum EduTaskFeedType {
    EMPTY,
    TASK_LIST
}
