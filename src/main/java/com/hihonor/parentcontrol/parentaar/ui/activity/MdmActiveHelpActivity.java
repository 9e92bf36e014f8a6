package com.hihonor.parentcontrol.parentaar.ui.activity;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.ui.fragment.MdmActiveHelpFragment;

/**
 * 设备管理激活帮助页面：承载MdmActiveHelpFragment
 */
public class MdmActiveHelpActivity extends PresenterBaseActivity {
    @Override
    public void initView() {
        setContentView(R.layout.activity_parent_fragment_host);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.parent_fragment_host, MdmActiveHelpFragment.newInstance())
                .commitAllowingStateLoss();
    }
}
