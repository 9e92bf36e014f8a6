/*
 * Base presenter that holds its view and model and collects Rx subscriptions; a screen attaches
 * its view, registers disposables while working, and calls detachView at teardown to dispose them
 * and drop the view reference.
 */
package com.hihonor.honorchoice.basic.base.mvp;

import com.hihonor.hshop.basic.utils.LogUtil;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * presenter基类
 */
public class BasePresenter<V extends IView, M extends IModel> implements IPresenter {
    private static final String TAG = "BasePresenter";

    public V view;

    public M model;

    public CompositeDisposable disposables;

    /**
     * 关联view
     */
    public void attachView(IView v) {
        this.view = (V) v;
    }

    public void addDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        // The container is created lazily on the first non-null disposable.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * 清除所有订阅
     */
    public void clearDisposables() {
        if (disposables != null) {
            // clear disposes the held subscriptions but keeps the container usable for later adds.
            disposables.clear();
        }
    }

    /***
     * 取消presenter与view的关联
     * 释放资源,进行善后工作
     */
    public void detachView() {
        LogUtil.logInfoTagged(TAG, "detachView: ");
        clearDisposables();
        // view赋空值
        this.view = null;
    }

}
