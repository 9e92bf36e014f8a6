/*
 * Cancels source, unless source has already finished with another outcome.
 */
package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.OnCanceledListener;

class TaskImpl$3 implements OnCanceledListener {

    public TaskImpl source;

    @Override
    public final void onCanceled() {
        source.trySetCanceled();
    }
}
