/*
 * Fetches the current user's level points for a project on whatever thread runs it, and reports
 * the outcome on the default event bus. The response is checked in stages: null result, empty
 * content or non-OK status, unsuccessful body, parse error, and null data. Each failing stage
 * posts a 101 event and returns, so every run posts exactly one event, and a 201 event carrying
 * the parsed entity goes out only when all checks pass.
 */
package com.hihonor.crowdtestsdk.ranking.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.http.api.HttpRankAccess;
import com.hihonor.crowdtestsdk.httpaccess.HttpResult;
import com.hihonor.crowdtestsdk.ranking.event.ActivityPersonalIntegralComponentEvent;
import com.hihonor.crowdtestsdk.task.entity.MonthlyPersonalIntegralComponentEntity;
import com.hihonor.crowdtestsdk.task.entity.ResponceBodyEntity;
import com.hihonor.crowdtestsdk.task.util.HttpResponceUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取用户等级积分线程
 */
@NBSInstrumented
public class ActivityPersonalIntegralComponentGetRunnable implements Runnable {

    /**
     * Passed unchanged to the request; the no-argument constructor leaves it null.
     */
    public String projectId;

    public ActivityPersonalIntegralComponentGetRunnable() {
    }

    public ActivityPersonalIntegralComponentGetRunnable(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Failure events carry no data, so subscribers must check the message type before reading it.
     */
    private void getDataFail() {
        ActivityPersonalIntegralComponentEvent event = new ActivityPersonalIntegralComponentEvent(101);
        EventBus.getDefault().post(event);
    }

    @Override
    public void run() {
        HttpResult res = HttpRankAccess.getActivityPersonalIntegralComponent(projectId);
        if(null == res) {
            getDataFail();
            return;
        }

        if(TextUtils.isEmpty(res.content) || !res.isResponseOK()) {
            getDataFail();
            return;
        }

        MonthlyPersonalIntegralComponentEntity data;
        try {
            // The response is parsed twice: first into the common body wrapper to check its
            // success flag, then its data payload into the entity. Any exception from either step
            // lands in the catch below.
            ResponceBodyEntity body = NBSGsonInstrumentation.fromJson(new Gson(), res.content, ResponceBodyEntity.class);
            if(!HttpResponceUtil.isSuccess(body)) {
                L.e("BetaClub_Http",
                        "[ActivityPersonalIntegralComponentGetRunnable.run]Error Msg:" + body.getMessage());
                getDataFail();
                return;
            }

            data = NBSGsonInstrumentation.fromJson(new Gson(), body.getData(),
                    MonthlyPersonalIntegralComponentEntity.class);
        } catch (Exception e) {
            getDataFail();
            L.e("BetaClub_Http",
                    "[ActivityPersonalIntegralComponentGetRunnable.run]Error!");
            return;
        }

        // Gson returns null for an empty or JSON-null payload without throwing, so this check
        // keeps a 201 event from going out with no data.
        if(null == data) {
            getDataFail();
            return;
        }

        ActivityPersonalIntegralComponentEvent event =
                new ActivityPersonalIntegralComponentEvent(201, data);
        EventBus.getDefault().post(event);
    }
}
