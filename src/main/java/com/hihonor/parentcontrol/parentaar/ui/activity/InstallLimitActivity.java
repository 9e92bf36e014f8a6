package com.hihonor.parentcontrol.parentaar.ui.activity;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.datastructure.DevOptPttInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.DevOptPttPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StrategyPdu;
import com.hihonor.parentcontrol.parentaar.helper.DevOptPttHelper;

/**
 * App installation control: when on, the child needs the parent's consent to install apps (the
 * install control of the "devOptPtt" strategy).
 */
public class InstallLimitActivity extends StrategySwitchActivity {
    @Override
    protected int getTitleId() {
        return R.string.content_restrict_install_title;
    }

    @Override
    protected int getSummaryId() {
        return R.string.content_restrict_install_summary;
    }

    @Override
    protected String getStrategyType() {
        return "devOptPtt";
    }

    @Override
    protected boolean isSwitchOn() {
        return DevOptPttHelper.getInstance().buildDevOptPttInfo().getDevOptPttInstallControl() == 1;
    }

    @Override
    protected StrategyPdu buildPdu(boolean isOn) {
        DevOptPttInfo info = withHead(DevOptPttHelper.getInstance().buildDevOptPttInfo());
        info.setDevOptPttInstallControl(isOn ? 1 : 0);
        DevOptPttHelper.getInstance().saveDevOptPttInfo(info, userId, imId);
        DevOptPttPdu pdu = new DevOptPttPdu();
        pdu.setDevOptPttInfo(info);
        return pdu;
    }
}
