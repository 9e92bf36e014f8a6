/*
 * Continuation from a Void task to a list of tasks; then ignores its input and returns null.
 */
package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.Continuation;
import com.hihonor.hmf.tasks.Task;

import java.util.List;

class TaskManager$2 implements Continuation<Void, List<Task<?>>> {

    public TaskManager$2() {
    }

    @Override
    public List<Task<?>> then(Task<Void> task) throws Exception {
        return null;
    }
}
