/*
 * A callback with no argument and no result; TaskStreamSource runs it on dispose.
 */
package com.hihonor.hmf.taskstream;

/**
 * 常用于取消任务，强制结束
 */
public interface Action {
    void run();
}
