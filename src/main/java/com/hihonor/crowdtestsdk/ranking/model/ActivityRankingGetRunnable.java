/*
 * Fetches one page of a ranking list for a project and rank type, then reports the result on the
 * default event bus. The checks run in order: null response, empty content or bad status,
 * unsuccessful body, parse failure, and null list. Each failure posts a 101 event tagged with the
 * requested rank type and returns. The one success path posts a 201 event with the items.
 */
package com.hihonor.crowdtestsdk.ranking.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.bases.RankingItemEntity;
import com.hihonor.crowdtestsdk.http.api.HttpRankAccess;
import com.hihonor.crowdtestsdk.httpaccess.HttpResult;
import com.hihonor.crowdtestsdk.ranking.event.ActivityRankingEvent;
import com.hihonor.crowdtestsdk.task.entity.ResponceBodyEntity;
import com.hihonor.crowdtestsdk.task.util.HttpResponceUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取排名线程
 */
@NBSInstrumented
public class ActivityRankingGetRunnable implements Runnable {

    public String projectId;

    public int rankType;

    public int pageIndex;

    public ActivityRankingGetRunnable() {
    }

    /**
     * All three values go straight into the request, and rankType is also copied into every event
     * this runnable posts.
     */
    public ActivityRankingGetRunnable(String projectId, int rankType, int pageIndex) {
        this.projectId = projectId;
        this.rankType = rankType;
        this.pageIndex = pageIndex;
    }

    /**
     * Uses the runnable's own rankType so a failure can be matched to the request that produced
     * it.
     */
    private void getDataFail() {
        ActivityRankingEvent event = new ActivityRankingEvent(101, rankType);
        EventBus.getDefault().post(event);
    }

    @Override
    public void run() {
        HttpResult res = HttpRankAccess.getActivityRankingList(projectId, rankType, pageIndex);
        if(null == res) {
            getDataFail();
            return;
        }

        if(TextUtils.isEmpty(res.content) || !res.isResponseOK()) {
            getDataFail();
            return;
        }

        List<RankingItemEntity> data;
        try {
            ResponceBodyEntity body = NBSGsonInstrumentation.fromJson(new Gson(), res.content, ResponceBodyEntity.class);
            if(!HttpResponceUtil.isSuccess(body)) {
                L.e("BetaClub_Http",
                        "[ActivityRankingGetRunnable.run]Error Msg:" + body.getMessage());
                getDataFail();
                return;
            }

            // A TypeToken is needed because a class literal cannot name the List element type.
            // With a raw List, Gson would build generic maps instead of ranking items.
            data = NBSGsonInstrumentation.fromJson(new Gson(), body.getData(),
                    new TypeToken<List<RankingItemEntity>>(){}.getType());
        } catch (Exception e) {
            getDataFail();
            L.e("BetaClub_Http",
                    "[ActivityRankingGetRunnable.run]Error!");
            return;
        }

        // Covers an empty or JSON-null payload, which Gson parses to null without an exception.
        if(null == data) {
            getDataFail();
            return;
        }

        ActivityRankingEvent event = new ActivityRankingEvent(201, rankType, data);
        EventBus.getDefault().post(event);
    }
}
