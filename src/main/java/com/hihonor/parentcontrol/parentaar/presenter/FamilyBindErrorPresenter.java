/*
 * Forwards bind-failure codes, posted as CodeEvent on the event bus, to the binding view on the
 * main thread.
 */
package com.hihonor.parentcontrol.parentaar.presenter;

import com.hihonor.parentcontrol.parentaar.eventmanager.CodeEvent;
import com.hihonor.parentcontrol.parentaar.view.BindingView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定activity中，绑定错误时需要用presenter处理View和Model
 */
public class FamilyBindErrorPresenter extends BasePresenter2 {
    private final BindingView view;

    public FamilyBindErrorPresenter(BindingView view) {
        this.view = view;
    }

    @Override
    public boolean isNeedRegister() {
        return true;
    }

    /**
     * 绑定接口结果监听
     *
     * @param codeEvent 绑定接口结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestFamilyBindError(CodeEvent codeEvent) {
        if (codeEvent != null) {
            // Sends the code through the same onBindResponse path as other bind results, with 0L
            // as the second argument; a null event is dropped.
            view.onBindResponse(codeEvent.getCode(), 0L);
        }
    }
}
