/*
 * Loads the agent list for a product and device, keeping successful lists in a process-wide map
 * keyed by prdId + "_" + devId. A cache hit returns at once; otherwise the REST call runs on the
 * io scheduler and its response is handled on the main thread. There onAgentsResponse records the
 * device agent's service id as the account id, caches the list and emits it. Any failure after the
 * prdId check ends as an empty list, not an error.
 */
package com.hihonor.magichome.aiagent;

import com.alibaba.android.arouter.utils.TextUtils;
import com.hihonor.magichome.aiagent.bean.AIAgentResBean;
import com.hihonor.magichome.manager.CompanionDataManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IOTAIAgentManager {

    private static final String TAG = "IOTAIAgentManager";

    /**
     * Nothing here removes entries, so one stays for the life of the process; empty results are
     * never stored, so they are fetched again next time.
     */
    public static final Map<String, List<AIAgentResBean.AgentInfoDTO>> agentCache = new ConcurrentHashMap<>();

    /**
     * Example: prdId P1 with devId D2 uses key P1_D2, and a null devId becomes P1_null through
     * string concatenation. Only a prdId that TextUtils.isEmpty rejects yields an error Single.
     */
    public static Single<? extends List<?>> fetchAgents(String prdId, String devId) {
        if (TextUtils.isEmpty(prdId)) {
            LogUtil.logWarn(TAG, "Invalid prdId provided: " + SecurityUtil.maskContact(prdId));
            return Single.error(new IllegalArgumentException("Invalid prdId"));
        }

        if (agentCache.containsKey(prdId + "_" + devId)) {
            LogUtil.logInfo(TAG, "Returning cached agents for prdId: " + SecurityUtil.maskContact(prdId));
            LogUtil.logInfo(TAG, "Returning cached agents for devId: " + SecurityUtil.maskContact(devId));
            return Single.just(agentCache.get(prdId + "_" + devId));
        }

        // observeOn comes before flatMap, so caching and the account id update run on the main
        // thread; onErrorResumeNext also catches anything thrown inside onAgentsResponse.
        return RestAPIManager.getInstance().getAIAgentList(prdId, devId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> onAgentsResponse(prdId, devId, response))
                .onErrorResumeNext(throwable -> onAgentsError(prdId, throwable));
    }

    public static SingleSource<List<AIAgentResBean.AgentInfoDTO>> onAgentsResponse(String prdId,String devId, ResponseEntity<AIAgentResBean> response)
            throws Throwable {
        // Only error code "0" counts as success; a success with null data or null agents still
        // falls through to the empty list and is not cached.
        if ("0".equals(response.getErrorCode())) {
            if (response.getData() != null && response.getData().getDeviceAgent() != null) {
                String serviceId = response.getData().getDeviceAgent().getServiceId();
                LogUtil.logInfo(TAG, "Cached agents setCurrentAgentCode serviceId: " + SecurityUtil.maskContact(serviceId));
                CompanionDataManager.getInstance().setAccountId(serviceId);
            }
            if (response.getData() != null && response.getData().getAgents() != null) {
                List<AIAgentResBean.AgentInfoDTO> agents = response.getData().getAgents();
                agentCache.put(prdId + "_" + devId, agents);
                LogUtil.logInfo(TAG, "Cached agents for prdId: " + SecurityUtil.maskContact(prdId));
                LogUtil.logInfo(TAG, "Cached agents for devId: " + SecurityUtil.maskContact(devId));
                return Single.just(agents);
            }
        }
        LogUtil.logWarn(TAG, "Failed to fetch agents for prdId: " + SecurityUtil.maskContact(prdId) + ", ErrorCode: " + response.getErrorCode());
        return Single.just(Collections.emptyList());
    }

    public static SingleSource<List<AIAgentResBean.AgentInfoDTO>> onAgentsError(String prdId, Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "getAIAgentList error for prdId: " + SecurityUtil.maskContact(prdId), throwable);
        return Single.just(Collections.emptyList());
    }
}
