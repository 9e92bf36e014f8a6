package com.hihonor.magichome.account.worker.at;

import com.hihonor.magichome.account.state.AContext;
import com.hihonor.magichome.account.state.Event;
import com.hihonor.magichome.account.state.State;
import com.hihonor.magichome.account.worker.IToStateWorker;
import com.hihonor.magichome.statemachine.Action;
import com.hihonor.magichome.utils.LogUtil;

import java.util.Collections;
import java.util.List;

/**
 * Worker for GET_AT_FAIL. The account stays as it was; AccountService asks for a token again on
 * its next sync from this state.
 */
public class GetATFailStateWorker implements IToStateWorker {
    private static final String TAG = "GetATFailState";

    @Override
    public Event getEvent() {
        return Event.GET_AT_FAIL;
    }

    @Override
    public State getState() {
        return State.GET_AT_FAIL;
    }

    @Override
    public Action<State, Event, AContext> getAction(State from) {
        return (from1, to, event, context) -> LogUtil.logWarn(TAG, "toAction: access token refresh failed");
    }

    @Override
    public List<State> getTargetStates() {
        return Collections.singletonList(State.GET_AT_ONGOING);
    }
}
