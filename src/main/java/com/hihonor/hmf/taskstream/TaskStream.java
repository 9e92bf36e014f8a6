/*
 * Generic interface whose one method, subscribe, takes an Observer with the same TResult as the
 * stream.
 */
package com.hihonor.hmf.taskstream;

public interface TaskStream<TResult> {

    public void subscribe(Observer<TResult> t);
}
