package com.hihonor.parentcontrol.parentaar.ui.activity;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.datastructure.LockConfigInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.LockConfigPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StrategyPdu;
import com.hihonor.parentcontrol.parentaar.helper.RemoteLockHelper;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;

/**
 * Locks or unlocks the child's phone from afar ("lockConfig" strategy). Running status 1 is
 * locked, 2 unlocked, as RemoteLockHelper stores them.
 */
public class RemoteLockActivity extends StrategySwitchActivity {
    @Override
    protected int getTitleId() {
        return R.string.parentcontrolaar_remote_lock;
    }

    @Override
    protected int getSummaryId() {
        return R.string.parent_aar_remote_lock_summary;
    }

    @Override
    protected String getStrategyType() {
        return "lockConfig";
    }

    @Override
    protected boolean isSwitchOn() {
        return SharedPreferencesUtils.getBooleanValueByUserId(this, userId, imId, "remote_locked_key");
    }

    @Override
    protected StrategyPdu buildPdu(boolean isOn) {
        LockConfigInfo info = withHead(new LockConfigInfo());
        long now = System.currentTimeMillis();
        info.setLockStatus(isOn ? 1 : 0);
        info.setRunningStatus(isOn ? 1 : 2);
        info.setStartTime(now);
        info.setCurrentTime(now);
        RemoteLockHelper.getInstance().saveLockStateToSp(info, userId, imId);
        LockConfigPdu pdu = new LockConfigPdu();
        pdu.setLockConfigInfo(info);
        return pdu;
    }
}
