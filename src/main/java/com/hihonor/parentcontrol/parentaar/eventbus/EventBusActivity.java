/*
 * Base activity that asks its subclass for a presenter in onCreate, registers it there and
 * unregisters it in onDestroy, tying the presenter's subscription to the activity's lifecycle.
 */
package com.hihonor.parentcontrol.parentaar.eventbus;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;
import com.hihonor.parentcontrol.parentaar.view.AccountAutoCheckView;

/**
*Activity of EventBus.
*
*/
public abstract class EventBusActivity extends FragmentActivity implements EventBusMarker, AccountAutoCheckView {
    private Registrable mPresenter;
    /**
     * Creates the presenter.
     *
     * @return the presenter
     */
    @NonNull
    public abstract Registrable onCreatePresenter();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and registered before initView(), so it is already subscribed
        // when view setup begins; the null check covers a subclass that returns null despite the
        // annotation.
        mPresenter = onCreatePresenter();
        if (mPresenter != null) {
            mPresenter.register();
        }
        initView();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unregister();
        }
    }
    @Override
    public void runOnUi(Runnable runnable) {
        this.runOnUiThread(runnable);
    }
}
