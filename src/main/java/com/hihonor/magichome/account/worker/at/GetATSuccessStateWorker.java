/*
 * Stores a refreshed access token. GET_AT_SUCCESS is accepted from GET_AT_ONGOING and from
 * GET_AT_SUCCESS itself. storeAccessToken acts only when coming from GET_AT_ONGOING with a
 * non-empty token in context.tokenInfo. It then writes the token into the account info, saves the
 * refresh time in preferences and notifies the change service with the updated info.
 */
package com.hihonor.magichome.account.worker.at;

import android.text.TextUtils;

import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.state.AContext;
import com.hihonor.magichome.account.state.Event;
import com.hihonor.magichome.account.state.State;
import com.hihonor.magichome.account.worker.IToStateWorker;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.statemachine.Action;
import com.hihonor.magichome.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Worker for GET_AT_SUCCESS. A token fetched from the cloud replaces the stored one, the refresh
 * time is recorded and the listeners hear of the changed account. A token that was still valid
 * (sent again by AccountService) leaves everything as it is.
 */
public class GetATSuccessStateWorker implements IToStateWorker {
    private static final String TAG = "GetATSuccessState";

    private static void storeAccessToken(State from, AContext context) {
        // Three cases keep the old token: coming from GET_AT_SUCCESS, a null tokenInfo, or an
        // empty token. For example, a second GET_AT_SUCCESS while already in GET_AT_SUCCESS logs
        // and returns even when tokenInfo is set.
        if (from != State.GET_AT_ONGOING || context.tokenInfo == null
                || TextUtils.isEmpty(context.tokenInfo.getAccessToken())) {
            LogUtil.logInfo(TAG, "toAction: access token unchanged");
            return;
        }
        String accessToken = context.tokenInfo.getAccessToken();
        // updateProperty returns the info that onAccountChanged then receives, so listeners get
        // the version with the new token.
        HonorAccountInfo info = AccountService.inst().getInfoService()
                .updateProperty(builder -> builder.setAccessToken(accessToken));
        // Epoch milliseconds of this refresh, saved only when a new token was actually stored.
        PrefManager.putLongPref(Server.appInfo.get().getContext(), PrefType.PREF_LAST_REFRESH_TOKEN_TIMESTAMP,
                System.currentTimeMillis());
        AccountService.inst().getChangeService().onAccountChanged(info, true);
    }

    @Override
    public Event getEvent() {
        return Event.GET_AT_SUCCESS;
    }

    @Override
    public State getState() {
        return State.GET_AT_SUCCESS;
    }

    @Override
    public Action<State, Event, AContext> getAction(State from) {
        // Uses the from state given to the action when it runs (from1), not the one passed to
        // getAction.
        return (from1, to, event, context) -> storeAccessToken(from1, context);
    }

    @Override
    public List<State> getTargetStates() {
        return Arrays.asList(State.GET_AT_ONGOING, State.GET_AT_SUCCESS);
    }
}
