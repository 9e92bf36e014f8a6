package com.hihonor.parentcontrol.parentaar.presenter;

import android.content.Context;

import com.hihonor.parentcontrol.parentaar.view.ContextView;

/**
 * Hands the page's context to a view that needs one after it is created.
 */
public class ContextPresenter extends BasePresenter2 {
    private final ContextView view;

    public ContextPresenter(ContextView view) {
        this.view = view;
    }

    public void bindContext(Context context) {
        view.attachContext(context);
    }

    @Override
    public boolean isNeedRegister() {
        return false;
    }
}
