/*
 * Handles HI_SILENT_LOGIN_SUCCESS by copying the i() value of the signed-in cloud account into
 * context.accountId and then firing START_GET_USER_INFO with the same context.
 */
package com.hihonor.magichome.account.worker.silent;

import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.state.AContext;
import com.hihonor.magichome.account.state.Event;
import com.hihonor.magichome.account.state.State;
import com.hihonor.magichome.account.worker.IToStateWorker;
import com.hihonor.magichome.statemachine.Action;
import com.hihonor.magichome.utils.LogUtil;

import java.util.Collections;
import java.util.List;

/**
 * 静默登录成功，获取ID并请求用户其他信息
 */
public class HiSilentLoginSuccessStateWorker implements IToStateWorker {
    private static final String TAG = "HiSilentLoginSuccessSta";

    @Override
        public Event getEvent() {
            return Event.HI_SILENT_LOGIN_SUCCESS;
        }

        @Override
        public State getState() {
            return State.HI_SILENT_LOGIN_SUCCESS;
        }

        @Override
        public Action<State, Event, AContext> getAction(
                State from) {
            return (from1, to, event, context) -> {
                // Relies on cloudAccount having been set by the ongoing worker's handler before it
                // emitted HI_SILENT_LOGIN_SUCCESS. The id must be stored before the user-info
                // event fires on this context.
                LogUtil.logInfo(TAG, "toAction: ");
                //获取ID
                context.accountId = context.cloudAccount.i();
                //获取用户基本信息
                AccountService.inst().getStateController().fireEvent(Event.START_GET_USER_INFO, context);
            };
        }

        @Override
        public List<State> getTargetStates() {
            // Only HI_SILENT_LOGIN_ONGOING is listed, the state whose worker emits this success
            // event.
            return Collections.singletonList(State.HI_SILENT_LOGIN_ONGOING);
        }


}
