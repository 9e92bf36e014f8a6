/*
 * Runs a one-switch care page for one strategy of the bound child. initView reads the cached child
 * and parent ids, shows the stored state, attaches the change listener and queries the server; a
 * matching strategy in the reply is applied and the switch is redrawn. A user change that differs
 * from the stored state is checked for a network, then handed to the subclass's buildPdu, which
 * stores it and builds the strategy that submitStrategy sends. Subclasses supply the texts, the
 * type, the stored state and the PDU, and withHead fills the PDU's head from the ids read at
 * start.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.BaseStrategyInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.StrategyInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StrategyPdu;
import com.hihonor.parentcontrol.parentaar.helper.StrategyLoadHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.interfaces.StrategyListener;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.presenter.PlainPresenter;
import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;

import java.util.List;

/**
 * A care page made of one switch over one strategy of the bound child: it shows the stored state,
 * asks the server for the child's strategy on open, and on a change stores the new state and
 * submits the strategy.
 */
public abstract class StrategySwitchActivity extends BaseActivity2 {
    private static final String TAG = "StrategySwitchActivity";

    /**
     * The child's cached user id; with imId it addresses both the query and the submit.
     */
    protected String userId;

    protected String imId;

    /**
     * The parent account's user id, left null when no account info is cached; with deviceId it
     * goes into the strategy head.
     */
    protected String accountUserId;

    protected String deviceId;

    private Switch strategySwitch;

    private final StrategyListener queryCallback = new StrategyListener() {
        @Override
        public void onResponse(List<StrategyInfo> result, String transId, String extra) {
            if (result == null) {
                return;
            }
            // A new helper for each reply, built over the ids read in initView.
            StrategyLoadHelper helper = new StrategyLoadHelper(accountUserId, userId, imId, StrategySwitchActivity.this);
            for (StrategyInfo info : result) {
                // Only the first entry of this page's type is applied; the rest of the list is
                // ignored.
                if (getStrategyType().equals(info.getStrategyType())) {
                    helper.applyStrategy(info);
                    runOnUi(StrategySwitchActivity.this::refreshSwitch);
                    break;
                }
            }
        }

        @Override
        public void onError(int code, String transId, String extra) {
            Logger2.warn(TAG, "query " + getStrategyType() + " -> error:" + code);
        }
    };

    private final ResponseCodeHandler submitCallback = new ResponseCodeHandler() {
        @Override
        public boolean onResponse(int result) {
            Logger2.info(TAG, "submit " + getStrategyType() + " -> result:" + result);
            // Only result code 0 counts as success.
            return result == 0;
        }
    };

    /** Title of the page. */
    protected abstract int getTitleId();

    /** Text under the switch. */
    protected abstract int getSummaryId();

    /** Strategy type the page edits. */
    protected abstract String getStrategyType();

    /** Stored state of the switch. */
    protected abstract boolean isSwitchOn();

    /** Stores the new state and builds the strategy to submit. */
    protected abstract StrategyPdu buildPdu(boolean isOn);

    @Override
    @NonNull
    public Registrable onCreatePresenter() {
        return new PlainPresenter();
    }

    @Override
    public void initView() {
        userId = AccountLoginClient.getInstance().getCacheUserId();
        imId = AccountLoginClient.getInstance().getCacheImId();
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo != null) {
            accountUserId = accountInfo.getUserId();
            deviceId = accountInfo.getDeviceId();
        }
        setContentView(R.layout.activity_strategy_switch);
        setTitle(getTitleId());
        ((TextView) findViewById(R.id.strategy_switch_summary)).setText(getSummaryId());
        strategySwitch = findViewById(R.id.strategy_switch);
        // The stored state is set before the listener is attached, so this first setChecked does
        // not reach onSwitchChanged.
        refreshSwitch();
        strategySwitch.setOnCheckedChangeListener((view, isChecked) -> onSwitchChanged(isChecked));
        StrategyClient.getInstance().queryStrategy(userId, imId, getStrategyType(), TraceIdUtils.createTraceId(),
            queryCallback);
    }

    /** Fills the strategy head with the child, the parent and the parent's device. */
    protected <T extends BaseStrategyInfo> T withHead(T info) {
        // Returns the same object, so a subclass can fill the head and use the info in one
        // expression.
        info.initStrategyHead(userId, accountUserId, deviceId);
        return info;
    }

    private void refreshSwitch() {
        strategySwitch.setChecked(isSwitchOn());
    }

    private void onSwitchChanged(boolean isChecked) {
        // Guards against changes made in code: when refreshSwitch sets the stored value, or when
        // the switch is reset below, isChecked equals isSwitchOn and nothing is submitted.
        if (isChecked == isSwitchOn()) {
            return;
        }
        if (!CommonUtils2.checkNetworkAndToast(this)) {
            // Reverting the switch fires the listener again with the stored value, and the check
            // above ends that call.
            strategySwitch.setChecked(!isChecked);
            return;
        }
        StrategyClient.getInstance().submitStrategy(userId, imId, buildPdu(isChecked), submitCallback, true,
            TraceIdUtils.createTraceId());
    }

    @Override
    public boolean isNeedRefreshUi() {
        return true;
    }

    @Override
    public void onRefreshUI(String from) {
        super.onRefreshUI(from);
        // Only refreshes from the same strategy type redraw the switch.
        if (getStrategyType().equals(from)) {
            runOnUi(this::refreshSwitch);
        }
    }
}
