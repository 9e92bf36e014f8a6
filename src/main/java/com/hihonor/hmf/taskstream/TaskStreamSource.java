/*
 * Producer side of a task stream. It owns a TaskStreamImpl, forwards next, fail and complete to
 * it, and hands the same object out as the TaskStream that consumers read. Disposing it cancels
 * that stream and runs the optional onDispose action.
 */
package com.hihonor.hmf.taskstream;

import com.hihonor.hmf.taskstream.impl.TaskStreamImpl;

public class TaskStreamSource<TResult> implements Disposable {
    public TaskStreamImpl<TResult> streamImpl;

    public Action onDispose;

    public TaskStreamSource(Disposable disposable) {
        this.streamImpl = new TaskStreamImpl<>();
        // With a null disposable, no disposable is attached.
        if (disposable != null) {
            setDisposable(disposable);
        }
    }

    public TaskStreamSource() {
        this.streamImpl = new TaskStreamImpl<>();
        // The no-argument form attaches this object itself as the stream's disposable.
        setDisposable(this);
    }

    /**
     * 设置取消任务
     */
    public void setDisposable(Disposable disposable) {
        this.streamImpl.attachDisposable(disposable);
    }

    /**
     * 向下游发送数据
     */
    public void next(TResult result) {
        streamImpl.emitNext(result);
    }

    /**
     * 发送故障信号
     */
    public void fail(Exception e) {
        this.streamImpl.fail(e);
    }

    /**
     * 发送完成信号
     */
    public void complete() {
        this.streamImpl.complete();
    }

    /**
     * 获取数据流
     */
    public TaskStream<TResult> getStream() {
        return this.streamImpl;
    }

    @Override
    public void dispose() {
        this.streamImpl.cancel();
        if (onDispose != null) {
            onDispose.run();
            // Clearing the action means repeated dispose calls run it only once, unless it is
            // assigned again.
            onDispose = null;
        }
    }
}
