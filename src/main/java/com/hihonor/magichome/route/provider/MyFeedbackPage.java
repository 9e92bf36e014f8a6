/*
 * Handles "/my/help" by looking up the BetaClubService registered under "beta_club_service" and,
 * for an Activity context, opening its SDK screen. The open call is posted to that Activity's UI
 * thread, and a Flowable of true is returned at once. A missing service or a non-Activity context
 * returns false and opens nothing.
 */
package com.hihonor.magichome.route.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.help_feedback_api.service.BetaClubService;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.core.Flowable;

@Route(path = "/my/help", name = "帮助与客服", extras = 1)
public class MyFeedbackPage extends CommonPageService {
    public String tag = "MyFeedbackPage";

    @Override
    public void init(Context context) {
    }

    @Override
    public Flowable<Boolean> navigate(Bundle bundle, Context context) {
        BetaClubService service = (BetaClubService) ServiceImplManager.inst().getService("beta_club_service");
        if (service == null) {
            return Flowable.just(false);
        }

        // runOnUiThread runs the task immediately when already on the main thread and otherwise
        // queues it. So true means the open was requested, not that it has finished.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    service.openSdk((Activity) context);
                }
            });
            return Flowable.just(true);
        }

        return Flowable.just(false);
    }
}
