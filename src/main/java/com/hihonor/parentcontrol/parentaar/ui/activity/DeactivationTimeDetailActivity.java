package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.view.View;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.DeactivationTimeRule;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.fragment.AddDeactivationTimeFragment;
import com.hihonor.parentcontrol.parentaar.ui.fragment.DeactivationTimeDetailFragment;
import com.hihonor.parentcontrol.parentaar.ui.fragment.EditDeactivationTimeFragment;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * 停用时间详情页：按"isModify"承载新建或编辑表单，需要"mRule"中的DeactivationTimeRule
 */
public class DeactivationTimeDetailActivity extends PresenterBaseActivity {
    private static final String TAG = "DeactivationTimeDetailActivity";

    private DeactivationTimeDetailFragment detailFragment;

    @Override
    public void initView() {
        DeactivationTimeRule rule = getIntent() == null ? null : getIntent().getParcelableExtra("mRule");
        if (rule == null) {
            Logger2.error(TAG, "rule = null");
            finish();
            return;
        }
        setContentView(R.layout.activity_rule_time_detail);
        bindNormalViewHnBlurBasePattern();
        setTitle(R.string.new_deactivation_time_title);
        AccountLoginClient client = AccountLoginClient.getInstance();
        AccountInfo accountInfo = client.getAccountInfo();
        String parentId = accountInfo == null ? null : accountInfo.getUserId();
        if (getIntent().getBooleanExtra("isModify", false)) {
            detailFragment = EditDeactivationTimeFragment.newInstance(rule, parentId, client.getCacheUserId(),
                    client.getCacheImId(), getIntent().getBooleanExtra("isFromGuide", false));
        } else {
            detailFragment = AddDeactivationTimeFragment.newInstance(rule, parentId, client.getCacheUserId(),
                    client.getCacheImId());
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rule_fragment_container, detailFragment)
                .commit();
        HwImageView saveButton = findViewById(R.id.base_add);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(view -> {
            if (CommonUtils2.checkNetworkAndToast(this)) {
                detailFragment.onSaveClick();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (detailFragment != null) {
            detailFragment.onCancelClick();
        } else {
            super.onBackPressed();
        }
    }
}
