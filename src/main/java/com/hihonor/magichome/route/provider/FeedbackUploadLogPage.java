/*
 * Handles "/faq/feed_back" by looking up the BetaClubService registered under "beta_club_service".
 * When the context is an Activity, it opens that service's feedback screen synchronously on the
 * calling thread. The result is an already-completed Flowable: true if the screen was requested,
 * false if the service is absent or the context is not an Activity.
 */
package com.hihonor.magichome.route.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.help_feedback_api.service.BetaClubService;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.core.Flowable;

@Route(path = "/faq/feed_back", name = "帮助与客服", extras = 1)
public class FeedbackUploadLogPage extends CommonPageService {
    public String tag = "FeedbackUploadLogPage";

    @Override
    public void init(Context context) {
    }

    @Override
    public Flowable<Boolean> navigate(Bundle bundle, Context context) {
        BetaClubService service = (BetaClubService) ServiceImplManager.inst().getService("beta_club_service");
        if (service == null) {
            return Flowable.just(false);
        }

        // A non-Activity context, such as an application context, yields false without touching
        // the service.
        if (context instanceof Activity) {
            service.gotoFeedBackActivity(context);
            return Flowable.just(true);
        }

        return Flowable.just(false);
    }
}
