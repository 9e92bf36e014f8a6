package com.dorbebex.kidswatch.app.common.ui.view.switchbutton;

import android.content.Context;
import android.util.AttributeSet;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkUtil;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.hihonor.uikit.hwswitch.widget.HwSwitch;

/**
 * A switch for settings that live on the watch: a tap flips it only while the phone is online
 * (else it stays and a toast says there is no network). The page shows the stored state with
 * {@link #setCheckedInitial(boolean)}.
 */
public class NetworkSwitch extends HwSwitch {
    public NetworkSwitch(Context context) {
        super(context);
    }

    public NetworkSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows a state without the flip animation.
     */
    public void setCheckedInitial(boolean checked) {
        setChecked(checked);
        jumpDrawablesToCurrentState();
    }

    @Override
    public void toggle() {
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            SystemUtils.showToast(getContext(), R.string.kidswatch_no_network);
            return;
        }
        super.toggle();
    }
}
