package com.hihonor.magichome.utils.ctask;

/**
 * Work run by CTaskCenter. Throwing makes that item count as failed, so it is skipped.
 */
public interface ICTask<E> {
    /**
     * 运行任务
     *
     * @param e 任务
     * @throws Throwable 异常
     */
    void run(E e) throws Throwable;
}
