/*
 * Reacts to a failed silent login by reporting the failure value as an analytics event, then,
 * depending on the value read from the error status, it retries silent login, switches to an
 * interactive Honor login, only logs for real-login flows, or notifies the listener and logs out.
 * The shared AContext carries the error status, a retry counter, the listener and the flags
 * between workers.
 */
package com.hihonor.magichome.account.worker.silent;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.state.AContext;
import com.hihonor.magichome.account.state.Event;
import com.hihonor.magichome.account.state.State;
import com.hihonor.magichome.account.worker.IToStateWorker;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.statemachine.Action;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 静默登录中失败状态
 */
public class HiSilentLoginFailStateWorker implements IToStateWorker {
    private static final String TAG = "HiSilentLoginFailStateW";

    @Override
        public Event getEvent() {
            return Event.HI_SILENT_LOGIN_FAIL;
        }

        @Override
        public State getState() {
            return State.HI_SILENT_LOGIN_FAIL;
        }

        @Override
        public Action<State, Event, AContext> getAction(
                State from) {
            return (from1, to, event, context) -> {
                    ErrorStatus errorStatus = context.errorStatus;
                    // Without an error status nothing is reported and no further event fires, so
                    // the machine stays in HI_SILENT_LOGIN_FAIL.
                    if (errorStatus == null) {
                        LogUtil.logInfo(TAG, "toAction: errorStatus null");
                        return;
                    }
                    int errCode = errorStatus.c();
                    LogUtil.logInfo(TAG, "toAction: errorStatus errCode " + errCode);
                    LinkedHashMap<String, String> event1 = new LinkedHashMap<>();
                    event1.put("eventTag", "050000407");
                    event1.put("eventDesc", "login_failed");
                    event1.put("loginFailedReason", String.valueOf(errCode));
                    HAUtil.reportEvent880010101(event1);
                    // context.errorCode serves as the retry count here. Starting from 0, retries
                    // fire at counts 0, 1 and 2; once it reaches 3 this branch fires nothing.
                    if (errCode == 39) {
                        int silentSignInRetryTimes = context.errorCode;
                        if (silentSignInRetryTimes < 3) {
                            LogUtil.logInfo(TAG, "silentSignInRetryTimes = " + silentSignInRetryTimes);
                            context.errorCode++;
                            AccountService.inst().getStateController().fireEvent(Event.START_SILENT_LOGIN, context);
                        }
                    }else if (errCode == 30 || errCode == 68){
                        // For these two values, enabled is set before START_HI_LOGIN so the next
                        // worker sees it on the same context.
                        context.enabled = true;
                        AccountService.inst().getStateController().fireEvent(Event.START_HI_LOGIN, context);
                    }else if (context.isRealLogin) {
                        // 静默登录回调接收
                        LogUtil.logInfo(TAG, "toAction: silent login by native receiver");
                    } else {
                        // Example: an ErrorStatus built with 13 by the ongoing worker lands here
                        // when isRealLogin is false. The listener, if any, gets the d() value, and
                        // START_LOGOUT follows.
                        HonorAccountListener listener = context.listener;
                        if (listener != null) {
                            listener.onLoginFailure(errorStatus.d());
                        }
                        AccountService.inst().getStateController().fireEvent(
                            Event.START_LOGOUT, context);
                    }
            };
        }

        @Override
        public List<State> getTargetStates() {
            return Collections.singletonList(State.HI_SILENT_LOGIN_ONGOING);
        }
}
