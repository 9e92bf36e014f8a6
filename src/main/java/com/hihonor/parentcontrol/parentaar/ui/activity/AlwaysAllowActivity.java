package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;

/**
 * 始终允许的应用列表页：复用应用限制列表页，只换标题
 */
public class AlwaysAllowActivity extends AppListActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.always_allow_title);
    }
}
