/*
 * Handles entry into GET_USER_INFO_FAIL: the action returned by getAction passes context.openId to
 * the context's listener as a login failure. getTargetStates returns the one state,
 * GET_USER_INFO_ONGOING, whose action fires the GET_USER_INFO_FAIL event.
 */
package com.hihonor.magichome.account.worker.userinfo;

import com.hihonor.magichome.account.state.AContext;
import com.hihonor.magichome.account.state.Event;
import com.hihonor.magichome.account.state.State;
import com.hihonor.magichome.account.worker.IToStateWorker;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.statemachine.Action;

import java.util.Collections;
import java.util.List;

/**
 * 获取用户信息失败状态的worker，进入该状态时通知App层登录失败
 */
public class GetUserInfoFailStateWorker implements IToStateWorker {
    /**
     * The from, to and event arguments are unused, and with no listener the failure is dropped. On
     * this path openId holds the error message that onUserInfoError stored, not an account id.
     */
    private static void notifyLoginFailure(State from, State to, Event event, AContext context) {
        HonorAccountListener listener = context.listener;
        if (listener != null) {
            // 通知app层获取用户信息失败错误
            listener.onLoginFailure(context.openId);
        }
    }

    @Override
    public Event getEvent() {
        return Event.GET_USER_INFO_FAIL;
    }

    @Override
    public State getState() {
        return State.GET_USER_INFO_FAIL;
    }

    @Override
    public Action<State, Event, AContext> getAction(State oldState) {
        return (from, to, event, context) -> notifyLoginFailure(from, to, event, context);
    }

    @Override
    public List<State> getTargetStates() {
        return Collections.singletonList(State.GET_USER_INFO_ONGOING);
    }
}
