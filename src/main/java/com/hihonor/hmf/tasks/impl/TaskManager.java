/*
 * Holds OnListener, which turns any single outcome of a task into one count-down of a one-shot
 * latch, so that a thread can await the outcome.
 */
package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.OnCanceledListener;
import com.hihonor.hmf.tasks.OnFailureListener;
import com.hihonor.hmf.tasks.OnSuccessListener;

import java.util.concurrent.CountDownLatch;

public class TaskManager {
    public static class OnListener<TResult> implements OnCanceledListener, OnFailureListener, OnSuccessListener<TResult> {
        /**
         * A count of 1 means the first success, failure or cancel releases waiters; later calls
         * leave the count at zero.
         */
        public final CountDownLatch latch = new CountDownLatch(1);


        @Override
        public final void onSuccess(TResult result) {
            latch.countDown();
        }


        @Override
        public final void onFailure(Exception exception) {
            latch.countDown();
        }


        @Override
        public final void onCanceled() {
            latch.countDown();
        }


    }
}
