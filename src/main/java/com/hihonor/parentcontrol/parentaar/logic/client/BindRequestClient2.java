/*
 * Fetches and stores the locations of bound children for the logged-in parent.
 * requestMembersLocation only asks the cloud to have the child report its location and passes the
 * agent's code to the handler. requestLocation then pulls the reported locations, while
 * handleLocationPush takes a location straight from a push message or falls back to
 * requestLocation. Both paths end in saveLocations, which writes each usable location keyed by
 * parent and child and posts a sticky LocationEvent with status 1 if at least one was written,
 * else 0. The agent calls and the saving run inside runnables handed to TaskExecutor.
 */
package com.hihonor.parentcontrol.parentaar.logic.client;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.LocationDataDbHelper;
import com.hihonor.parentcontrol.parentaar.data.location.LocationData;
import com.hihonor.parentcontrol.parentaar.datastructure.LocationsInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.PushMessageInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.GetLocationResponsePdu;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusUtil;
import com.hihonor.parentcontrol.parentaar.eventmanager.LocationEvent;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.logic.agent.LocationRequestAgent;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;

import java.util.List;

/**
 * Location requests for a bound child: asks the cloud to have the child report its location,
 * fetches the reported location, stores it and posts a LocationEvent.
 */
public class BindRequestClient2 {
    private static final String TAG = "BindRequestClient2";

    private static volatile BindRequestClient2 instance;

    private final LocationRequestAgent agent = new LocationRequestAgent();

    public BindRequestClient2() {
    }

    public static BindRequestClient2 getInstance() {
        if (instance == null) {
            synchronized (BindRequestClient2.class) {
                if (instance == null) {
                    instance = new BindRequestClient2();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the cloud to have the child report its location; the handler gets the result code.
     */
    public void requestMembersLocation(String usrId, String imId, String traceId, ResponseCodeHandler handler) {
        TaskExecutor.getInstance().submitRunnable(() -> {
            int code = agent.requestMembersLocation(usrId, imId, traceId);
            if (handler != null) {
                handler.onResponse(code);
            }
        });
    }

    /**
     * Fetches the location the child reported, stores it and posts a LocationEvent.
     */
    public void requestLocation(String usrId, String imId, String traceId, boolean isTimeOut) {
        TaskExecutor.getInstance().submitRunnable(() -> {
            GetLocationResponsePdu rsp = agent.requestGetLocation(usrId, imId, traceId, isTimeOut);
            // A null response or a nonzero result code still posts a LocationEvent with status 0,
            // so listeners hear of the failed fetch too.
            if (rsp == null || rsp.getResultCode() != 0) {
                Logger2.warn(TAG, "requestLocation -> no location, code:" + (rsp == null ? -1 : rsp.getResultCode()));
                EventBusUtil.postStickyEvent(new LocationEvent(usrId, imId, 0));
                return;
            }
            saveLocations(rsp.getLocations(), usrId, imId);
        });
    }

    /**
     * A location push from the child: its message holds the location, which is stored like a
     * fetched one. Without a location in the message the location is fetched from the cloud.
     */
    public void handleLocationPush(PushMessageInfo info) {
        if (info == null) {
            Logger2.error(TAG, "handleLocationPush -> null info");
            return;
        }
        LocationsInfo location = GsonUtil2.gsonToBean(info.getMessage(), LocationsInfo.class);
        // A message that fails to parse or lacks a coordinate triggers a fetch from the cloud
        // instead. The fetch reuses the push's trace id, or a new one when that is empty, with
        // isTimeOut false.
        if (location == null || location.getLatitude() == null || location.getLongitude() == null) {
            String traceId = TextUtils.isEmpty(info.getTraceId()) ? TraceIdUtils.generateTraceId() : info.getTraceId();
            requestLocation(info.getFromUserId(), info.getFromImId(), traceId, false);
            return;
        }
        // The single pushed location is wrapped in a one-element list to fit saveLocations.
        TaskExecutor.getInstance().submitRunnable(() -> saveLocations(java.util.Collections.singletonList(location),
            info.getFromUserId(), info.getFromImId()));
    }

    private void saveLocations(List<LocationsInfo> locations, String usrId, String imId) {
        // With no logged-in account or no app context, nothing is stored, but the event is still
        // posted with status 0.
        AccountInfo account = AccountLoginClient.getInstance().getAccountInfo();
        Context context = AppContextHolder.getContext();
        int status = 0;
        if (locations != null && account != null && context != null) {
            for (LocationsInfo info : locations) {
                if (info == null || info.getLatitude() == null || info.getLongitude() == null) {
                    continue;
                }
                // Ids in the entry take precedence, and empty ones fall back to the request's ids.
                // For example, an entry with an empty imId from a push sent by child imId X is
                // stored under X.
                String userId = TextUtils.isEmpty(info.getUserId()) ? usrId : info.getUserId();
                String childImId = TextUtils.isEmpty(info.getImId()) ? imId : info.getImId();
                // The error code is 0 because only entries with both coordinates reach this point.
                LocationData data = new LocationData(context, info.getLatitude(), info.getLongitude(),
                    info.getUserName(), userId, childImId, 0, info.getUpdateTime());
                data.setParentId(account.getUserId());
                LocationDataDbHelper.getInstance().insertOrUpdate(data, account.getUserId(), userId, childImId);
                // Status turns 1 once any entry is stored. With two entries where only the second
                // has coordinates, status is still 1.
                status = 1;
            }
        }
        // The event carries the request's ids, not the per-entry ids that may have replaced them
        // when storing.
        EventBusUtil.postStickyEvent(new LocationEvent(usrId, imId, status));
    }
}
