/*
 * Supplies a default presenter for pages built on BaseActivity2 that need no custom one: each call
 * returns a new PlainPresenter.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.eventbus.AbstractEventBusSubscriber;
import com.hihonor.parentcontrol.parentaar.presenter.PlainPresenter;

/**
 * 页面基类
 */
public abstract class PresenterBaseActivity extends BaseActivity2 {
    @Override
    @NonNull
    public AbstractEventBusSubscriber onCreatePresenter() {
        return new PlainPresenter();
    }
}
