/*
 * Single-subscriber push stream: producers call emitNext, complete, fail and attachDisposable, and
 * each call wraps its signal in an ExecuteResult and appends it to pendingResults under lock.
 * Signals wait in the queue until an observer subscribes. From then on, drain submits each queued
 * result to the chosen executor as its own task, and that task looks up the current observer when
 * it runs. The terminated flag admits at most one complete or fail and drops later values. cancel,
 * reached through LambdaDisposable.dispose, clears the queue and detaches the observer, so tasks
 * already submitted deliver nothing.
 */
package com.hihonor.hmf.taskstream.impl;

import com.hihonor.hmf.tasks.TaskExecutors;
import com.hihonor.hmf.taskstream.Disposable;
import com.hihonor.hmf.taskstream.ExecuteResult;
import com.hihonor.hmf.taskstream.Observer;
import com.hihonor.hmf.taskstream.TaskStream;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Executor;

public class TaskStreamImpl<TResult> implements TaskStream<TResult> {

        /**
         * Monitor for the stream's state; each state-changing method synchronizes on it, and
         * LambdaDisposable reaches it through getLock.
         */
        public final Object lock = new Object();

        /**
         * Set by the first complete or fail, and by cancel; once it is true, emitNext, complete
         * and fail enqueue nothing.
         */
        public boolean terminated;

        /**
         * Set only by cancel; attachDisposable then disposes any new Disposable at once instead of
         * queuing it.
         */
        public boolean disposed;

        /**
         * Handle whose dispose cancels this stream and its recorded upstream; observers and
         * attachDisposable record the upstream through setUpstream.
         */
        public TaskStreamImpl<TResult>.LambdaDisposable disposable;

        /**
         * The single subscriber; it is null before subscription and after cancel, and drain
         * dispatches nothing while it is null.
         */
        public Observer observer;

        public Executor executor;

        /**
         * FIFO buffer of signals not yet handed to the executor; drain empties it and cancel
         * discards it.
         */
        public Deque<ExecuteResult> pendingResults = new ArrayDeque<>();

        /**
         * Static accessors through which observers and LambdaDisposable reach the owner's handle
         * and monitor.
         */
        public static TaskStreamImpl.LambdaDisposable getDisposable(TaskStreamImpl impl) {
                return impl.disposable;
        }

        public static Object getLock(TaskStreamImpl impl) {
                return impl.lock;
        }

        @Override
        public void subscribe(Observer<TResult> observer) {
                subscribeWithExecutor(observer, TaskExecutors.defaultExecutor());
        }

        public final void subscribeWithExecutor(Observer observer,
                Executor exec) {
                // Subscribing the same observer again does nothing and a different one throws,
                // while the first subscription flushes every signal queued before it.
                synchronized (lock) {
                        if (this.observer != null) {
                                if (observer != this.observer) {
                                        throw new IllegalStateException("An observer has already been subscribed on this TaskStream");
                                }
                        } else {
                                this.observer = observer;
                                this.executor = exec;
                                lock.notifyAll();
                                drain();
                        }
                }
        }

        public final void dispatchResult(final TaskStreamImpl taskStream,final ExecuteResult result, Executor executor) {
                // Each result becomes its own task. The observer is read when the task runs, not
                // when it is queued, so a cancel in between leaves it null and the ExecuteResult
                // delivers nothing.
                executor.execute(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                result.execute(taskStream.getObserver());
                                NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                });
        }

        public void cancel() {
                synchronized (lock) {
                        // A second cancel finds disposed set and does nothing. Clearing the
                        // observer and executor stops drain from dispatching.
                        if (!disposed) {
                                terminated = true;
                                disposed = true;
                                pendingResults.clear();
                                observer = null;
                                executor = null;
                                lock.notifyAll();
                        }
                }
        }

        public Observer getObserver() {
                // Read under the lock so tasks on executor threads see an observer that was set or
                // cleared on another thread.
                synchronized (lock) {
                        return observer;
                }
        }

        public final void complete() {
                synchronized (lock) {
                        // The complete signal queues behind any values already pending; a complete
                        // after a fail, or after an earlier complete, is ignored.
                        if (terminated) {
                        } else {
                                terminated = true;
                                pendingResults.add(new CompleteExecuteResult());
                                lock.notifyAll();
                                drain();
                        }
                }
        }

        public final void fail(Exception exception) {
                synchronized (lock) {
                        // Only the first terminal signal is queued; for example, fail(e) after
                        // complete() is dropped and the observer never sees e.
                        if (terminated) {
                        } else {
                                terminated = true;
                                pendingResults.add(new ExceptionExecuteResult(exception));
                                lock.notifyAll();
                                drain();
                        }
                }
        }

        public final void emitNext(TResult value) {
                synchronized (lock) {
                        // Values after a terminal signal are dropped; otherwise the value is
                        // queued and, if an observer is attached, dispatched at once.
                        if (terminated) {
                        } else {
                                pendingResults.add( new NextExecuteResult (value));
                                lock.notifyAll();
                                drain();
                        }
                }
        }



        public final void attachDisposable(Disposable disposable) {
                synchronized (lock) {
                        if (disposed) {
                                disposable.dispose();
                        } else {
                                // Records the new upstream in the stream's handle, so a later
                                // dispose also disposes it, and queues it for onSubscribe.
                                if (this.disposable != null) {
                                        this.disposable.setUpstream(disposable);
                                }
                                pendingResults.add(new SubscribeExecuteResult(disposable));

                                lock.notifyAll();
                                drain();
                        }
                }
        }



       // Hands every queued result to the executor once an observer is attached.
       public final void drain() {
                // Results are submitted in queue order, each as a separate task, so they are
                // delivered in that order only if the executor runs tasks in submission order.
                synchronized (lock) {
                        if (observer == null) {
                                return;
                        } else {
                                while (true) {
                                        ExecuteResult pendingResult = pendingResults.poll();
                                        if (pendingResult != null) {
                                                try {
                                                        // Exceptions from execute, such as a rejection by
                                                        // the executor, propagate to whichever producer or
                                                        // subscriber triggered the drain; the result just
                                                        // polled has already left the queue.
                                                        dispatchResult(this, pendingResult, executor);
                                                }  catch (RuntimeException rte) {
                                                        throw rte;
                                                } catch (Exception t) {
                                                        throw new RuntimeException(t);
                                                }
                                        } else {
                                                break;
                                        }
                                }
                        }
                }
        }

        /**
         * Disposable handed out for the stream. It works through its owner field rather than the
         * enclosing instance, so owner must be set before setUpstream or dispose is called.
         */
        public class LambdaDisposable  implements Disposable {

                public Disposable upstreamDisposable;

                public TaskStreamImpl owner;

                /**
                 * Writing under the owner's lock makes the value visible to dispose, which reads
                 * it under the same lock; a later call replaces the earlier upstream.
                 */
                public void setUpstream(Disposable disposable) {
                        synchronized (TaskStreamImpl.getLock(owner)) {
                                upstreamDisposable = disposable;
                        }
                }

                @Override
                public void dispose() {
                       // Cancelling first stops delivery and makes attachDisposable dispose any
                       // later upstream; the upstream recorded so far is then disposed under the
                       // lock.
                       owner.cancel();

                        synchronized (TaskStreamImpl.getLock(owner)) {
                                if (upstreamDisposable != null) {
                                        upstreamDisposable.dispose();
                                }
                        }
                }
        }

}
