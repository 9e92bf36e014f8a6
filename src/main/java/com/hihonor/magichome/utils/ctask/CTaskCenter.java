package com.hihonor.magichome.utils.ctask;

import androidx.annotation.NonNull;

import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs every entry of tasks through getTask() in parallel and hands each item that succeeded to
 * onTaskResult.
 */
public abstract class CTaskCenter<E> {
    private static final String TAG = "CTaskCenter";
    @NonNull
    public E defaultItem;
    @NonNull
    public List<E> tasks;

    public CTaskCenter(@NonNull List<E> tasks, @NonNull E defaultItem) {
        this.tasks = tasks;
        this.defaultItem = defaultItem;
    }

    /**
     * 处理结果
     *
     * @param result 执行结果
     */
    public abstract void onTaskResult(E result);

    /**
     * 创建任务
     *
     * @return ICTask<E>
     */
    @NonNull
    public abstract ICTask<E> getTask();

    /**
     * Blocks the calling thread until every task has finished or failed. With an empty task list,
     * zip signals an error, which is only logged.
     */
    public void execute() {
        List<Single<E>> singleList = new ArrayList<>();
        for (E task : tasks) {
            Single<E> tSingle = createSingle(task);
            singleList.add(tSingle);
        }
        // 将多个Single<E>合并成Single<Object[]>
        Single.zip(singleList, CTaskCenter::passThrough) // Single<Object[]>
                .blockingSubscribe(CTaskCenter.this::dispatchResults,
                        CTaskCenter::logError); // 处理结果

    }

    /**
     * 原样返回合并后的结果数组
     *
     * @param items 传入object数组
     * Single<Object[]> -> 当且仅当最后一个Single也发射成功之后,Single才会回调该函数
     * @return 返回object数组
     * @throws Throwable 异常
     */
    public static Object[] passThrough(Object[] items) throws Throwable {
        return items;
    }

    public final Single<E> createSingle(E task) {
        // Each task runs on an io thread. An exception from run becomes an error, which flatMap
        // replaces with defaultItem, so one failure never fails the zip.
        return Single.<E>create(emitter -> runTask(task, emitter))
            .subscribeOn(Schedulers.io())
            // 处理抛出的异常
            .flatMap(Single::just, this::fallbackOnError);
    }

    /**
     * Emits the item itself, not anything run produced, so onTaskResult receives the original
     * task.
     */
    public final void runTask(Object item, SingleEmitter emitter) throws Throwable {
        // 运行任务
        getTask().run((E) item);
        // 拿到的是源E
        emitter.onSuccess(item);
    }

    public static void logError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "execute: throwable ", throwable);
    }

    // Single函数中异常处理
    public final SingleSource fallbackOnError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "getSingleTask: throwable ", throwable);

        //每个task因为结果等于default即会被过滤掉
        return Single.just(defaultItem);
    }

    public final void dispatchResults(Object[] result) throws Throwable {
        for (Object item : result) {
            // This is an identity check, so only the defaultItem instance is skipped and an equal
            // but distinct item still reaches onTaskResult. Results arrive in the order of tasks.
            if (item == null || item == defaultItem) {
                continue;
            }
            // 只有需要的结果才会被调用
            onTaskResult((E) item);
        }
    }
}
