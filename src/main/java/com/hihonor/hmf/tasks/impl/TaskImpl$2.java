/*
 * Copies a failure into source; a source that is already done ignores it.
 */
package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.OnFailureListener;

class TaskImpl$2 implements OnFailureListener {

    public TaskImpl source;

    @Override
    public final void onFailure(Exception exception) {
        source.trySetException(exception);
    }
}
