/*
 * A one-button screen. A click passes a fast-double-click filter and a network check, then a
 * "findWatch" action is sent on the "watchMsg" channel through ProfileManager, and a toast follows
 * at once.
 */
package com.dorbebex.kidswatch.app.business.manage.findwatch;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.devicemanager.Action;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkUtil;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.profile.ProfileManager;

/**
 * Find the watch: makes the watch ring, through the same watch message channel as the remote
 * restart. The toast says the command was sent, not that the watch rang.
 */
@Route(path = "/kidswatch/FindWatchActivity")
public class FindWatchActivity extends TitleBarBaseActivity implements View.OnClickListener {
    @Autowired
    public String productId;

    @Autowired
    public String deviceId;

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_find_watch;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        view.findViewById(R.id.find_watch_ring_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps, and clicks from any other view, are dropped.
        if (SystemUtils.isFastDoubleClick() || v.getId() != R.id.find_watch_ring_tv) {
            return;
        }
        // With no network nothing is sent; only the toast is shown.
        if (!NetworkUtil.isNetworkConnected(this)) {
            SystemUtils.showToast(this, R.string.kidswatch_no_network);
            return;
        }
        Action findAction = new Action();
        findAction.setActionId("findWatch");
        // The action carries only its id; productId and deviceId are not put into it.
        ProfileManager.getInstance().doAction("watchMsg", findAction);
        SystemUtils.showToast(this, getString(R.string.kidswatch_find_watch_command_sended));
    }
}
