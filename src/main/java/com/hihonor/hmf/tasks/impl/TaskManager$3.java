/*
 * Continuation from a Void task to a list of values; then ignores its input and returns null.
 */
package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.Continuation;
import com.hihonor.hmf.tasks.Task;

import java.util.List;

class TaskManager$3 implements Continuation<Void, List<Object>> {

    public TaskManager$3() {
    }

    @Override
    public List<Object> then(Task<Void> task) throws Exception {
        return null;
    }
}
