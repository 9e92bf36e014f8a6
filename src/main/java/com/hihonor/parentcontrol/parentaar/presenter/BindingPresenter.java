package com.hihonor.parentcontrol.parentaar.presenter;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.parentcontrol.parentaar.logic.client.BindRequestClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.view.BindingView;

/**
 * Drives a bind request of the binding screen: sends it through BindRequestClient, counts the
 * 180 s down to the view once a second, and gives the view the server's result code or, when the
 * time runs out first, the timeout.
 */
public class BindingPresenter extends BasePresenter2 {
    private static final String TAG = "BindingPresenter";

    private static final long BIND_TIMEOUT_MILLIS = 180000L;

    private static final long COUNTDOWN_INTERVAL_MILLIS = 1000L;

    private final BindingView view;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CountDownTimer timer;

    private long bindStartTime;

    public BindingPresenter(BindingView view) {
        this.view = view;
    }

    @Override
    public boolean isNeedRegister() {
        return false;
    }

    /**
     * Sends the bind request; the result code comes back to the view on the main thread.
     */
    public void requestBind(String studentUserId, String studentQrInfo, String virtualDeviceId,
            String familyId, String traceId) {
        Logger2.info(TAG, "requestBind -> traceId:" + traceId);
        BindRequestClient.getInstance().bindStudent(studentUserId, studentQrInfo, virtualDeviceId, familyId,
                traceId, (what, result) -> {
                    mainHandler.post(() -> view.onBindResponse(what, System.currentTimeMillis() - bindStartTime));
                    return true;
                });
    }

    /**
     * Starts the countdown again from 180 s and takes now as the start of the bind.
     */
    public void restartTimer() {
        stopBinding();
        bindStartTime = System.currentTimeMillis();
        timer = new CountDownTimer(BIND_TIMEOUT_MILLIS, COUNTDOWN_INTERVAL_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.updateCountdown(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer = null;
                view.onBindTimeout();
            }
        };
        timer.start();
    }

    public long getBindStartTime() {
        return bindStartTime;
    }

    /**
     * Stops the countdown; a result that still arrives is passed on as usual.
     */
    public void stopBinding() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
