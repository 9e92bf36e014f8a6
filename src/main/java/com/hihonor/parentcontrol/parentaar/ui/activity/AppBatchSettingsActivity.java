package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.GroupInfo;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.fragment.AppBatchSettingsFragment;

/**
 * 应用批量设置页面：承载AppBatchSettingsFragment，带"set_time_limit_group"时编辑该分组
 */
public class AppBatchSettingsActivity extends SearchBarActivity {
    private static final String TAG = "AppBatchSettingsActivity";

    private AppBatchSettingsFragment mFragment;

    @Override
    public Fragment buildFragment() {
        Intent intent = getIntent();
        Fragment frag = getSupportFragmentManager().findFragmentByTag(TAG);
        if (frag instanceof AppBatchSettingsFragment) {
            mFragment = (AppBatchSettingsFragment) frag;
        } else {
            GroupInfo group = intent == null ? null : intent.getParcelableExtra("set_time_limit_group");
            mFragment = group == null ? AppBatchSettingsFragment.newInstance()
                    : AppBatchSettingsFragment.newInstance(group);
            if (intent != null) {
                mFragment.setFromAppGroupEditActivity(
                        intent.getBooleanExtra("modify_group_only_selected", false));
            }
            getSupportFragmentManager().beginTransaction().add(R.id.ll_search_fragment_container,
                    mFragment, TAG).commitAllowingStateLoss();
        }
        if (intent != null) {
            mFragment.setFromMagicHome(intent.getBooleanExtra("isFromMagicHome", false));
        }
        return mFragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (mFragment != null) {
            mFragment.onQueryTextChange(newText);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        CommonUtils2.showOrHideKeyboard(this, getCurrentFocus(), false);
        return mFragment != null && mFragment.onQueryTextChange(query);
    }

    /**
     * 工具栏下方的容器（全选栏）
     *
     * @return 容器
     */
    public LinearLayout getToolbarContainer() {
        return mToolbarContainer;
    }
}
