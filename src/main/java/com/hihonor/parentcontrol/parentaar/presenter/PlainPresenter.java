/*
 * Presenter with no behaviour of its own beyond answering false to isNeedRegister.
 */
package com.hihonor.parentcontrol.parentaar.presenter;

/**
 * 普通的presenter
 */
public class PlainPresenter extends BasePresenter2 {
    @Override
    public boolean isNeedRegister() {
        return false;
    }
}
