package com.hihonor.parentcontrol.parentaar.ui.activity;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.presenter.PlainPresenter;
import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;
import com.hihonor.parentcontrol.parentaar.ui.fragment.WebBlacklistFragment;
import com.hihonor.parentcontrol.parentaar.utils.usecase.FragmentUtils2;

/**
 * The websites the child may not open, for children whose browser takes only a black list.
 */
public class WebBlacklistActivity extends BaseActivity2 {
    @Override
    @NonNull
    public Registrable onCreatePresenter() {
        return new PlainPresenter();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_parent_fragment_page);
        setTitle(R.string.web_content_intercept);
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        String parentId = accountInfo == null ? null : accountInfo.getUserId();
        FragmentUtils2.replaceFragment(getSupportFragmentManager(),
            WebBlacklistFragment.newInstance(parentId, AccountLoginClient.getInstance().getCacheUserId(),
                AccountLoginClient.getInstance().getCacheImId()), R.id.parent_page_container);
    }
}
