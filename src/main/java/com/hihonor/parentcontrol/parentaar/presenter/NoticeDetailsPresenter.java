package com.hihonor.parentcontrol.parentaar.presenter;

import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.datastructure.AppDelayInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.DynamicPermission;
import com.hihonor.parentcontrol.parentaar.datastructure.DynamicProcessInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.NoticeDetailsInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.DynamicInquireRequestPdu;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppUsageNoticeEvent;
import com.hihonor.parentcontrol.parentaar.interfaces.DynamicPermissionListener;
import com.hihonor.parentcontrol.parentaar.logic.client.StatisticsRequestClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.view.NoticeDetailsView;

import java.util.List;

/**
 * Loads one request of the child (more time, continued use, a website, a download, a remote lock)
 * by its request id through the permission query, and hands it to the notice details page: as new
 * data, or, after the server said the request was already handled, as the processed notice.
 * A request that can't be had reaches the page as a null event (its error view).
 */
public class NoticeDetailsPresenter extends BasePresenter2 {
    private static final String TAG = "NoticeDetailsPresenter";

    private final NoticeDetailsView view;

    public NoticeDetailsPresenter(NoticeDetailsView view) {
        this.view = view;
    }

    @Override
    public boolean isNeedRegister() {
        return false;
    }

    /**
     * @param requestId the child's request
     * @param processed true when the request was already processed (the page shows it as handled)
     */
    public void loadData(final String requestId, final boolean processed) {
        if (TextUtils.isEmpty(requestId)) {
            deliver(null, processed);
            return;
        }
        DynamicInquireRequestPdu pdu = new DynamicInquireRequestPdu();
        pdu.setRequestId(requestId);
        StatisticsRequestClient.getInstance().requestDynamicInquire(pdu, new DynamicPermissionListener() {
            @Override
            public void onPermissions(List<DynamicPermission> dynamicPermissions) {
                DynamicPermission found = null;
                if (dynamicPermissions != null) {
                    for (DynamicPermission permission : dynamicPermissions) {
                        if (permission != null && requestId.equals(permission.getRequestId())) {
                            found = permission;
                            break;
                        }
                    }
                }
                if (found == null) {
                    Logger2.warn(TAG, "loadData -> request not found");
                    deliver(null, processed);
                    return;
                }
                AppUsageNoticeEvent event = new AppUsageNoticeEvent();
                event.setNoticeDetails(toNoticeDetails(found));
                deliver(event, processed);
            }

            @Override
            public void onError(int result) {
                Logger2.error(TAG, "loadData -> error " + result);
                deliver(null, processed);
            }
        });
    }

    private void deliver(AppUsageNoticeEvent event, boolean processed) {
        if (processed && event != null) {
            view.onNoticeProcessed(event);
        } else {
            view.onNoticeDataUpdated(event);
        }
    }

    /**
     * The request's content (what the child asked for) with the parent's answer, if any, over it.
     */
    static NoticeDetailsInfo toNoticeDetails(DynamicPermission permission) {
        NoticeDetailsInfo info = new NoticeDetailsInfo();
        info.setRequestId(permission.getRequestId());
        info.setRequestType(permission.getRequestType());
        info.setRequestTime(permission.getRequestTime());
        info.setKidId(permission.getKidId());
        info.setImId(permission.getImId());
        AppDelayInfo content = permission.getRequestContent();
        if (content != null) {
            info.setPackageName(content.getPackageName());
            info.setAppName(content.getAppName());
            info.setDeviceName(content.getDeviceName());
            info.setDeviceModelId(content.getDeviceModelId());
            info.setUseTime(content.getUseTime());
            info.setInvalidTime(content.getInvalidTime());
            info.setUrl(content.getUrl());
        }
        DynamicProcessInfo answer = permission.getResponseContent();
        if (answer != null) {
            info.setProcessStatus(answer.getProcessStatus());
            info.setDuration(answer.getDuration());
        }
        return info;
    }
}
