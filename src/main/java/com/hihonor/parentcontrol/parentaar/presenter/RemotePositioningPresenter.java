/*
 * Drives a remote location request for one member and reports to the view either a map refresh or
 * a timeout. requestMembersLocation sends the request, clears the location cache and posts a
 * 60-second check. That check sends the request again with a higher attempt count while no success
 * event has arrived. The mIsResponse flag is shared between that delayed check and loadSuccess,
 * which sets it when a sticky location event with status 1 is delivered on the main thread. Once
 * the attempt count reaches three, a last 60-second wait ends in showAddressTimeout unless a
 * success came first.
 */
package com.hihonor.parentcontrol.parentaar.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.data.database.helper.LocationDataDbHelper;
import com.hihonor.parentcontrol.parentaar.eventmanager.LocationEvent;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.logic.client.BindRequestClient2;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.hihonor.parentcontrol.parentaar.view.ContentViewListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemotePositioningPresenter extends BasePresenter2 {
    // 接口超时检测60秒
    private static final int REQUEST_LOCATION_TIME_OUT = 60000;

    // 接口超时播报重试3次
    private static final int RETRY_TIMES_LIMIT = 3;

    // 接口是否上报成功
    private boolean mIsResponse = false;

    private ContentViewListener view;

    public RemotePositioningPresenter(ContentViewListener view) {
        if (view != null) {
            this.view = view;
        }
    }

    private void onTimeout() {
        notifyTimeout();
    }

    private void notifyTimeout() {
        if (!mIsResponse) {
            view.showAddressTimeout();
        }
    }

    private void scheduleRetry(String usrId, String studentId, int time) {
        retryIfNotLoaded(usrId, studentId, time);
    }

    private void retryIfNotLoaded(String usrId, String studentId, int time) {
        if (!mIsResponse) {
            requestMembersLocation(usrId, studentId, time + 1);
        }
    }
    /**
     * Starting from timeNum 0, requests go out at 0, 60 and 120 seconds; the call at 180 seconds
     * has timeNum 3 and only schedules the timeout shown at 240 seconds.
     */
    public void requestMembersLocation(String usrId, String studentId, int timeNum) {
        // An empty user id shows the timeout at once, with no request and no delay.
        if (TextUtils.isEmpty(usrId)) {
            Logger2.error("RemotePositioningPresenter", "requestMembersLocation -> usrId null");
            notifyTimeout();
            return;
        }
        // Cleared on every attempt, so only a success that arrives after this request stops the
        // next retry or timeout.
        mIsResponse = false;
        if (timeNum < RETRY_TIMES_LIMIT) {
            String traceId = TraceIdUtils.generateTraceId();
            Logger2.info("RemotePositioningPresenter", "requestMembersLocation -> "
                    + "requestMembersLocation traceId:" + traceId);
            // 发送定位请求
            BindRequestClient2.getInstance().requestMembersLocation(usrId, studentId,
                    traceId, mResponseListener);
            LocationDataDbHelper.getInstance().resetCache(usrId, studentId, false);
            // new Handler() binds to the calling thread's looper, so this method must be called on
            // a thread that has one.
            new Handler().postDelayed(() -> scheduleRetry(usrId, studentId, timeNum), REQUEST_LOCATION_TIME_OUT);
        } else {
            new Handler().postDelayed(() -> onTimeout(), REQUEST_LOCATION_TIME_OUT);
        }
    }

    /**
     * The result only reports whether the code was 0; it never sets mIsResponse, so only
     * loadSuccess stops the retries.
     */
    private ResponseCodeHandler mResponseListener = code -> {
        Logger2.info("RemotePositioningPresenter", "onResponse ->> result: " + code);
        boolean isSuccess = true;
        if (code != 0) {
            Logger2.error("RemotePositioningPresenter", "err code:" + code);
            isSuccess = false;
        }
        return isSuccess;
    };

    @Override
    public boolean isNeedRegister() {
        return true;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loadSuccess(LocationEvent event) {
        if (event != null && event.getStatus() == 1) {
            Logger2.info("RemotePositioningPresenter", "loadSuccess -> enter.");
            mIsResponse = true;
            view.refreshMapView();
        }
    }
}
