// Stand-in for the account SDK's AIDL task base (a_2): a task the AIDL client manager queues and
// runs on its pool once the account app's service is bound (run() does the task's work, a()), or
// fails with b(ErrorStatus) when that service can't be started.
package com.hihonor.cloudservice.honorid.api;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public abstract class a_2 implements Runnable {
    /** the task's work, on a pool thread */
    public abstract void a();

    /** the task failed before it ran */
    public abstract void b(ErrorStatus errorStatus);

    @Override
    public void run() {
        a();
    }
}
