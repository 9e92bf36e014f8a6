/*
 * Queries and submits parent-control strategies in the background and keeps per-member, per-type
 * caches of strategy versions and download values. queryStrategy and submitStrategy wrap their
 * arguments in inner tasks queued through ReqTransferStation. Each task's run calls the shared
 * StrategyRequestAgent, and onJobDone reports to the caller's listener. Both caches are two-level
 * maps keyed first by member id and then by strategy type. The member id is the IM id when it is
 * non-empty, otherwise the user id. The version-cache methods are synchronized on the client,
 * while the load-cache methods are not.
 */
package com.hihonor.parentcontrol.parentaar.logic.client;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.datastructure.StrategyInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StrategyPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StrategyQueryRspPdu;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.interfaces.StrategyListener;
import com.hihonor.parentcontrol.parentaar.logic.agent.StrategyRequestAgent;
import com.hihonor.parentcontrol.parentaar.task.BaseTask2;
import com.hihonor.parentcontrol.parentaar.task.ReqTransferStation;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class StrategyClient {

    // 版本缓存(基于策略类型缓存)
    private volatile Map<String, Map<String, String>> versionCache;
    // 策略下发成功缓存(基于策略类型缓存)
    private volatile Map<String, Map<String, Integer>> strategyDownloadCache;

    /**
     * Created in the constructor and shared by both task types through getAgent.
     */
    private StrategyRequestAgent agent = null;
    private static volatile StrategyClient instance;

    /**
     * Double-checked locking as in the other clients. The inner check keeps two racing threads
     * from each creating an instance.
     */
    public static StrategyClient getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (BindRequestClient2.class) {
                if (Objects.isNull(instance)) {
                    instance = new StrategyClient();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true once the task is queued. The strategy list or an error code arrives later
     * through callback.
     */
    public boolean queryStrategy(String dstUserId, String dstImId, String strategyType,
        String traceId, StrategyListener callback) {
        StrategyQueryTask requestTask = new StrategyQueryTask(dstUserId, dstImId, strategyType,
            traceId, callback);
        ReqTransferStation.submitAfterToken(requestTask, requestTask);
        return true;
    }

    /**
     * forceRefresh decides which agent method run calls: generateStrategy when true,
     * requestGenerateStrategy otherwise. The resulting code reaches callback.onResponse.
     */
    public boolean submitStrategy(String dstUserId, String dstImId, StrategyPdu strategyRequest,
        ResponseCodeHandler callback, boolean forceRefresh, String traceId) {
        StrategyUpdateTask updateTask = new StrategyUpdateTask(dstUserId, dstImId, strategyRequest,
            callback, forceRefresh, traceId);
        ReqTransferStation.submitAfterToken(updateTask, updateTask);
        return true;
    }

    public static StrategyRequestAgent getAgent(StrategyClient client) {
        return client.agent;
    }

    /**
     * A non-static inner class, so run reaches the enclosing client's agent through
     * StrategyClient.this.
     */
    public class StrategyQueryTask extends BaseTask2<StrategyQueryRspPdu> {

        String dstUserId;
        String dstImId;
        StrategyListener callback;
        String strategyType;

        public StrategyQueryTask(String dstUserId, String dstImId, String strategyType,
            String traceId, StrategyListener callback) {
            this.dstUserId = dstUserId;
            this.dstImId = dstImId;
            this.strategyType = strategyType;
            // mTraceId is not declared here; it comes from BaseTask2, and run forwards it to the
            // agent.
            this.mTraceId = traceId;
            this.callback = callback;
        }

        @Override
        public StrategyQueryRspPdu run() {
            return getAgent(StrategyClient.this).requestQueryStrategy(dstUserId, dstImId,
                strategyType, mTraceId);
        }

        /**
         * A missing callback or strategy type is only logged, with no callback fired. A null
         * result reports code 3 together with both ids.
         */
        @Override
        public void onJobDone(StrategyQueryRspPdu result) {

            if (Objects.isNull(callback) || TextUtils.isEmpty(strategyType)) {
                Logger2.error("StatisticsRequestClient", "ReqStrategyTask mCallback or mStrategyType null");
                return;
            }

            if (Objects.isNull(result)) {
                Logger2.error("StatisticsRequestClient", "ReqStrategyTask result null");
                callback.onError(3, dstUserId, dstImId);
                return;
            }

            if (result.getResultCode() != 0) {
                callback.onError(result.getResultCode(), dstUserId, dstImId);
            }

            List<StrategyInfo> strategyInfoList = result.getStrategyInfoList();
            // A null or empty strategy list is reported as code 3 with the ids, and a non-empty
            // list goes to onResponse.
            if (Objects.isNull(strategyInfoList) || strategyInfoList.isEmpty()) {
                Logger2.error("StatisticsRequestClient", "ReqStrategyTask empty strategy info list");
                callback.onError(3, dstUserId, dstImId);
            } else {
                callback.onResponse(strategyInfoList, dstUserId, dstImId);
            }
        }
    }

    /**
     * run yields an Integer code, which onJobDone passes through CommonUtils2.toIntOrMinValue
     * before calling onResponse.
     */
    public class StrategyUpdateTask extends BaseTask2<Integer> {

        String dstUserId;
        String dstImId;
        String strategyType;
        StrategyPdu strategyPdu;
        ResponseCodeHandler callback;
        boolean forceRefresh;

        /**
         * The strategy type is read from strategyPdu here, so a null strategyPdu throws when
         * submitStrategy builds the task, before anything is queued. The Boolean parameter is
         * unboxed into the primitive field; submitStrategy always passes a primitive, so it is
         * never null.
         */
        public StrategyUpdateTask(String dstUserId, String dstImId, StrategyPdu strategyPdu,
            ResponseCodeHandler callback, Boolean forceRefresh, String traceId) {
            this.callback = callback;
            this.strategyType = strategyPdu.getStrategyType();
            this.dstUserId = dstUserId;
            this.dstImId = dstImId;
            this.strategyPdu = strategyPdu;
            this.forceRefresh = forceRefresh;
            this.mTraceId = traceId;
        }

        @Override
        public Integer run() {
            if (forceRefresh) {
                return getAgent(StrategyClient.this).generateStrategy(strategyType, dstUserId,
                    dstImId, strategyPdu, mTraceId);
            } else {
                return getAgent(StrategyClient.this).requestGenerateStrategy(strategyType,
                    dstUserId, dstImId, strategyPdu, mTraceId);
            }
        }

        @Override
        public void onJobDone(Integer result) {
            if (Objects.isNull(callback)) {
                return;
            }
            callback.onResponse(CommonUtils2.toIntOrMinValue(result));
        }
    }

    /**
     * Both caches start empty and are filled only through the save methods.
     */
    public StrategyClient() {
        versionCache = new HashMap<String, Map<String, String>>();
        strategyDownloadCache = new HashMap<String, Map<String, Integer>>();
        agent = new StrategyRequestAgent();
    }

    /**
     * Ignored when both ids are empty or the type is empty. Example: ("u1", "im9", "A", "3")
     * stores versionCache["im9"]["A"] = "3", while an empty IM id would key the same call on "u1".
     * A null version is stored as given and read back by getVersionCache as "".
     */
    public synchronized void saveVersionCache(String dstUserId, String dstImId, String type,
        String version) {
        if (TextUtils.isEmpty(dstUserId) && TextUtils.isEmpty(dstImId)) {
            return;
        }
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // The constructor already sets the map; this only rebuilds it if the field is null.
        if (Objects.isNull(versionCache)) {
            versionCache = new HashMap<String, Map<String, String>>();
        }
        String tempDstId = dstUserId;
        if (!TextUtils.isEmpty(dstImId)) {
            tempDstId = dstImId;
        }
        // Creates the inner map the first time a member is seen. A later call for the same member
        // and type overwrites the earlier value.
        if (!versionCache.containsKey(tempDstId)) {
            versionCache.put(tempDstId, new HashMap<String, String>());
        }
        Logger2.debug("StatisticsRequestClient", "saveVersionCache -> save cache, type:" + type);
        Map<String, String> versionMap = versionCache.get(tempDstId);
        versionMap.put(type, version);
    }

    /**
     * Same guards and key choice as saveVersionCache, but stores int values and is not
     * synchronized.
     */
    public void saveStrategyLoadCache(String dstUserId, String dstImId, String type, int version) {
        if (TextUtils.isEmpty(dstUserId) && TextUtils.isEmpty(dstImId)) {
            return;
        }
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (Objects.isNull(strategyDownloadCache)) {
            strategyDownloadCache = new HashMap<String, Map<String, Integer>>();
        }
        String tempDstId = dstUserId;
        if (!TextUtils.isEmpty(dstImId)) {
            tempDstId = dstImId;
        }
        if (!strategyDownloadCache.containsKey(tempDstId)) {
            strategyDownloadCache.put(tempDstId, new HashMap<String, Integer>());
        }
        Logger2.debug("StatisticsRequestClient", "saveStrategyLoadCache -> save cache, type:" + type);
        Map<String, Integer> versionMap = strategyDownloadCache.get(tempDstId);
        versionMap.put(type, version);
    }

    /**
     * Returns -1 when nothing is cached for the member and type. Example: after
     * saveStrategyLoadCache("u1", "", "A", 2), looking up ("u1", null, "A") returns 2. Looking up
     * ("u1", "im9", "A") returns -1, because the IM id then becomes the key.
     */
    @NonNull
    public int getStrategyLoadCache(String dstUserId, String dstImId, String type) {
        int loadVersionValue = -1;
        if (Objects.isNull(strategyDownloadCache)) {
            return loadVersionValue;
        }
        String tempDstId = dstUserId;
        if (!TextUtils.isEmpty(dstImId)) {
            tempDstId = dstImId;
        }
        // When both ids are empty there is no key to look up.
        if (TextUtils.isEmpty(tempDstId)) {
            return loadVersionValue;
        }
        if (strategyDownloadCache.containsKey(tempDstId)) {
            Map<String, Integer> versionMap = strategyDownloadCache.get(tempDstId);
            if (Objects.isNull(versionMap)) {
                return loadVersionValue;
            }
            if (versionMap.containsKey(type)) {
                Integer result = versionMap.get(type);
                if (Objects.isNull(result)) {
                    return loadVersionValue;
                }
                loadVersionValue = result;
            }
        }
        return loadVersionValue;
    }

    /**
     * Drops every cached type for one key. The key is the IM id when that is non-empty; otherwise
     * it is the strategyType argument itself.
     */
    public synchronized void removeVersionCache(String strategyType, String dstImId) {
        String strategyKey = strategyType;
        if (!TextUtils.isEmpty(dstImId)) {
            strategyKey = dstImId;
        }
        if (Objects.isNull(versionCache) || !versionCache.containsKey(strategyKey)) {
            return;
        }
        versionCache.remove(strategyKey);
    }

    /**
     * Uses the same key choice as saveVersionCache. It returns "" rather than null for an unknown
     * member, an unknown type, or a stored null version.
     */
    @NonNull
    public synchronized String getVersionCache(String dstUserId, String dstImId, String type) {
        String tempDstId = dstUserId;
        if (!TextUtils.isEmpty(dstImId)) {
            tempDstId = dstImId;
        }
        if (Objects.isNull(versionCache) || !versionCache.containsKey(tempDstId)) {
            return "";
        }
        Map<String, String> stringStringMap = versionCache.get(tempDstId);
        if (Objects.isNull(stringStringMap)) {
            return "";
        }
        String result = stringStringMap.get(type);
        return Objects.isNull(result) ? "" : result;
    }
}
