/*
 * ExecuteResult whose final execute calls onComplete on the given observer and does nothing when
 * the observer is null.
 */
package com.hihonor.hmf.taskstream.impl;

import com.hihonor.hmf.taskstream.ExecuteResult;
import com.hihonor.hmf.taskstream.Observer;

public class CompleteExecuteResult implements ExecuteResult {

    @Override
    public final void execute(Observer t) {
        if (t != null) {
            t.onComplete();
        }
    }
}
