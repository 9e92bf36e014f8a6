/*
 * Connects use cases to a Scheduler2. execute stores the request values, wraps the caller's
 * callback and schedules the use case. When the use case reports success, the wrapper routes the
 * Bundle back through the scheduler's deliverResponse. With ThreadPoolScheduler, work runs on the
 * pool and callbacks run on the main thread.
 */
package com.hihonor.honorid;

import android.os.Bundle;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public final class UseCaseRunner {

    public final Scheduler2 mScheduler;

    public UseCaseRunner(Scheduler2 scheduler) {
        mScheduler = scheduler;
    }

    public <T extends UseCase.RequestValues> void execute(UseCase<T> useCase,
                                                          T values, UseCase.ResponseCallback2 callback) {
        // Both setters run before scheduling, so the runnable's start call sees these values and
        // the wrapping callback.
        useCase.setRequestValues(values);
        useCase.setCallback(new ForwardingCallback(callback, this));
        mScheduler.execute(new UseCaseRunnable(useCase));
    }

    public void notifyResponse(
            final Bundle outState,
            final UseCase.ResponseCallback2 callback) {
        mScheduler.deliverResponse(outState, callback);
    }

    public static final class ForwardingCallback implements
            UseCase.ResponseCallback2 {

        public final UseCase.ResponseCallback2 callback;

        public final UseCaseRunner owner;

        public ForwardingCallback(UseCase.ResponseCallback2 callback,
                                  UseCaseRunner owner) {
            this.callback = callback;
            this.owner = owner;
        }

        @Override
        public void onSuccess(final Bundle outState) {
            // Rather than calling the caller's callback directly, this forwards through the
            // scheduler so delivery happens on the thread it chooses.
            owner.notifyResponse(outState, callback);
        }
    }

    @NBSInstrumented
    public static final class UseCaseRunnable
            implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        UseCase useCase;

        public UseCaseRunnable(UseCase foriner) {
            this.useCase = foriner;
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            useCase.start();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
