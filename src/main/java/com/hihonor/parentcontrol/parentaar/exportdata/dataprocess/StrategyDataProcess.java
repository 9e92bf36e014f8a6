/*
 * Handles message code 115 by querying strategy data for one bound child account and applying each
 * returned strategy on this device. processMessage reads the message bundle and calls
 * applyStrategy, after a 500 ms delay on the main looper for "lockConfig" and at once for any
 * other type. applyStrategy resolves the bound account and the logged-in account info, and stops
 * if either is missing or the child version check fails. It then starts an asynchronous query
 * through StrategyClient. Both listener callbacks post a StrategyChangedEvent carrying the success
 * flag and report the result with the elapsed time.
 */
package com.hihonor.parentcontrol.parentaar.exportdata.dataprocess;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.datastructure.StrategyInfo;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusUtil;
import com.hihonor.parentcontrol.parentaar.eventmanager.StrategyChangedEvent;
import com.hihonor.parentcontrol.parentaar.helper.StrategyLoadHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.StrategyListener;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * StrategyDataProcess
 *
 */
public class StrategyDataProcess extends BaseDataProcess {
    @Override
    public boolean canHandle(Message message) {
        // Only message code 115 is accepted, and processMessage checks the same code again before
        // doing any work.
        return 115 == message.what;
    }

    private void applyStrategy(final Bundle bundle) {
        final String queryType;
        final String userId = bundle.getString("bindingUserId");
        final String imId = bundle.getString("imId");

        // A missing or empty "strategyType" falls back to a pipe-separated list of every strategy
        // type, so one query covers them all.
        String strategyStr = bundle.getString("strategyType");
        if (TextUtils.isEmpty(strategyStr)) {
            strategyStr =
                    "availableDuration|sleepTimes|appLimit|blackUrls|switch|geoFence|noOperation|restReminder|antiScam|locationAlert|sightProtect|contentControl";
        }
        // The final copy lets the anonymous listener compare against the exact string that was
        // queried.
        queryType = strategyStr;
        Logger2.info("StrategyDataProcess", "applyStrategy -> userId: " + StringUtils2.maskExceptLast4(userId));
        final BindingAccount bindingAccount =
                AccountLoginClient.getInstance().getBindUser(userId, imId);
        final AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        // Both lookups are needed: the binding entry supplies the ids to query, and the account
        // info supplies the user id that StrategyLoadHelper is built with.
        if (null == bindingAccount || null == accountInfo) {
            Logger2.error("StrategyDataProcess", "applyStrategy -> get null account info");
            return;
        }
        // 判断子女端是否支持新的策略数据格式
        if (!AccountLoginClient.getInstance()
                .isChildVersionNew(
                        bindingAccount.getBindingUserId(), bindingAccount.getImId())) {
            Logger2.debug("StrategyDataProcess", "applyStrategy -> child version old");
            return;
        }

        // Taken before the query starts, so the reported "time" covers the whole asynchronous
        // round trip up to the callback.
        final long startTime = System.currentTimeMillis();
        String traceId = TraceIdUtils.createTraceId();
        Logger2.info("StrategyDataProcess",
                "applyStrategy -> requestQueryStrategy traceId:" + traceId + ", strategyType:" + strategyStr);
        StrategyClient.getInstance()
                .queryStrategy(
                        bindingAccount.getBindingUserId(),
                        bindingAccount.getImId(),
                        strategyStr, traceId,
                        new StrategyListener() {
                            @Override
                            public void onResponse(List<StrategyInfo> list, String imId, String deviceId) {
                                // The success event is posted before the null check, so
                                // subscribers are notified even when list or imId is null; in that
                                // case nothing is applied and no result is reported.
                                postStrategyEvent(true, imId, deviceId, queryType);

                                if (list == null || imId == null) {
                                    Logger2.warn("StrategyDataProcess", "applyStrategy null parameter");
                                    return;
                                }

                                Logger2.info("StrategyDataProcess", "applyStrategy -> " + queryType);

                                // Only a query for exactly "appLimit" skips applying. The default
                                // combined string also contains appLimit, but it is not equal to
                                // it, so its results are applied.
                                if (queryType != null && queryType.equals("appLimit")) {
                                    Logger2.debug("StrategyDataProcess",
                                            "applyStrategy -> app limits strategy, not apply");
                                } else {
                                    // One helper serves the whole list, and it uses the imId and
                                    // deviceId passed to the callback rather than the ids sent in
                                    // the query.
                                    StrategyLoadHelper helper = new StrategyLoadHelper(accountInfo.getUserId(), imId, deviceId, AppContextHolder.getContext());
                                    for (StrategyInfo strategyInfo : list) {
                                        helper.applyStrategy(strategyInfo);
                                    }
                                }

                                // Reached from both branches, so a skipped "appLimit" response is
                                // still reported as a success.
                                reportApplyResult(
                                        startTime, true, bundle.getBoolean("isManual")
                                );
                            }

                            @Override
                            public void onError(int result, String imId, String deviceId) {
                                // Nothing is applied on error, but the failure event and the
                                // failure report are still sent.
                                Logger2.warn("StrategyDataProcess", "applyStrategy -> error:" + result);
                                postStrategyEvent(false, imId, deviceId, queryType);
                                reportApplyResult(
                                        startTime, false, bundle.getBoolean("isManual")
                                );
                            }
                        });
    }

    private void postStrategyEvent(
            boolean isSuccess, String imId, String deviceId, String strategyType) {
        EventBusUtil
                .postEvent(
                        new StrategyChangedEvent(
                                isSuccess, imId, deviceId, strategyType));
    }

    /**
     * Sends "result" as "true" or "false" and "time" as elapsed milliseconds; for example, a start
     * of 1000 and a current time of 1350 gives "350". isManual picks which of the two report codes
     * is used.
     */
    private void reportApplyResult(long startTime, boolean isSuccess, boolean isManual) {
        LinkedHashMap<String, String> params = ReporterUtils.newParams();
        params.put("result", String.valueOf(isSuccess));
        params.put("time", String.valueOf(System.currentTimeMillis() - startTime));
        ReporterUtils.reportWithParams(isManual ? 800001329 : 800001330, params);
    }

    @Override
    public void processMessage(Message message) {
        int msgWhat = message.what;
        final Bundle bundle = message.getData();
        if (bundle == null) {
            Logger2.error(
                    "StrategyDataProcess", "processCommand ACTION_RESPONSE_DATA_STUDENT_STATE bundle is null");
            return;
        }
        if (msgWhat == 115) {
            String strategyType = bundle.getString("strategyType");
            // For "lockConfig" the bundle is captured and applyStrategy runs 500 ms later on the
            // main thread. Every other type runs at once on the calling thread.
            if ("lockConfig".equals(strategyType)) {
                new Handler(Looper.getMainLooper())
                        .postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Logger2.info("StrategyDataProcess", "applyStrategy -> delay 500ms");
                                        applyStrategy(bundle);
                                    }
                                },
                                500L);
            } else {
                applyStrategy(bundle);
            }
        }
    }
}
