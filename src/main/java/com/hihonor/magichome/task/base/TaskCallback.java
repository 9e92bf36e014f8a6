package com.hihonor.magichome.task.base;

/**
 * 异步任务执行结果回调类
 */
public interface TaskCallback<T> {
    /**
     *  返回执行成功的结果
     * @param t t
     */
    void onSuccess(T t);


    /**
     *  返回执行失败的错误
     * @param errorCode errcode
     * @param errorMessage errmsg
     */
    void onFail(String errorCode, String errorMessage);

}
