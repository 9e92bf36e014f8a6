/*
 * Fetches the user's remaining total points, checks the HTTP result and the response envelope,
 * decodes the envelope's data into a points entity, and stores the value as a string in data
 * preferences. The outcome is reported only through EventBus: an AllIntegralEvent with 101 on
 * every failure path and 201 once the value is stored. run simply calls refresh, so refresh can
 * also be called directly on the current thread.
 */
package com.hihonor.crowdtestsdk.task.model.runnable;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.httpaccess.HttpResult;
import com.hihonor.crowdtestsdk.task.api.HttpTaskSystemAccess;
import com.hihonor.crowdtestsdk.task.entity.ResponceBodyEntity;
import com.hihonor.crowdtestsdk.task.entity.TotalPersonalIntegralComponentEntity;
import com.hihonor.crowdtestsdk.task.entity.event.AllIntegralEvent;
import com.hihonor.crowdtestsdk.task.util.HttpResponceUtil;
import com.hihonor.crowdtestsdk.utils.preference.DataPreferenceUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class AllIntegralGetRunnable implements Runnable {
    private void getDataFail() {
        EventBus.getDefault().post(new AllIntegralEvent(101));
    }

    private void getDataSuccess() {
        EventBus.getDefault().post(new AllIntegralEvent(201));
    }

    public void refresh() {
        HttpResult result = HttpTaskSystemAccess.getTotalPersonalIntegralComponent();
        if (result == null) {
            getDataFail();
            return;
        }

        // A response with empty content or a non-OK status is handled the same way as no response
        // at all.
        if (TextUtils.isEmpty(result.content) || !result.isResponseOK()) {
            getDataFail();
            return;
        }

        try {
            ResponceBodyEntity responceBodyEntity =
                    NBSGsonInstrumentation.fromJson(new Gson(), result.content, ResponceBodyEntity.class);
            if (!HttpResponceUtil.isSuccess(responceBodyEntity)) {
                L.e("BetaClub_Http", "[AllIntegralGetRunnable.run]Error Msg:" + responceBodyEntity.getMessage());
                getDataFail();
                return;
            }

            // The envelope's data field is itself JSON text, so it is parsed a second time into
            // the points entity.
            TotalPersonalIntegralComponentEntity entity =
                    NBSGsonInstrumentation.fromJson(new Gson(), responceBodyEntity.getData(),
                            TotalPersonalIntegralComponentEntity.class);
            if (entity == null) {
                getDataFail();
                return;
            }

            String totalPoint = String.valueOf(entity.getRestTotalPoint());
            if (TextUtils.isEmpty(totalPoint)) {
                getDataFail();
                return;
            }

            DataPreferenceUtils.setTaskAllIntegral(totalPoint);
        } catch (Exception e) {
            getDataFail();
            L.e("BetaClub_Http", "[AllIntegralGetRunnable.run]Error!");
            return;
        }

        // This is reached only after the value was written to preferences, so subscribers that
        // receive 201 can read it from there.
        getDataSuccess();
    }

    @Override
    public void run() {
        refresh();
    }
}
