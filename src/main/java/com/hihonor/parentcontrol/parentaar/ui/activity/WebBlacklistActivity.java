package com.hihonor.parentcontrol.parentaar.ui.activity;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.ui.fragment.WebBlacklistFragment;

/**
 * 网址黑名单页面：承载WebBlacklistFragment，数据属于当前缓存的孩子账号
 */
public class WebBlacklistActivity extends PresenterBaseActivity {
    @Override
    public void initView() {
        setContentView(R.layout.activity_parent_fragment_host);
        AccountLoginClient client = AccountLoginClient.getInstance();
        AccountInfo accountInfo = client.getAccountInfo();
        String parentId = accountInfo == null ? null : accountInfo.getUserId();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.parent_fragment_host,
                        WebBlacklistFragment.newInstance(parentId, client.getCacheUserId(), client.getCacheImId()))
                .commitAllowingStateLoss();
    }
}
