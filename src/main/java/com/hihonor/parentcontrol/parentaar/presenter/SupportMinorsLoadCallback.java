/*
 * Completion listener for icon loading in SupportMinorsPresenter. It keeps the full app list,
 * including apps whose icons were already cached, and passes it to showApps once loading ends.
 */
package com.hihonor.parentcontrol.parentaar.presenter;

import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;

import java.util.ArrayList;

class SupportMinorsLoadCallback implements AppListDbHelper.OnLoadCompleteListener {
    final SupportMinorsPresenter presenter;

    final ArrayList list;

    public SupportMinorsLoadCallback(SupportMinorsPresenter presenter, ArrayList list) {
        this.presenter = presenter;
        this.list = list;
    }

    @Override
    public void onComplete() {
        presenter.showApps(list);
    }
}
