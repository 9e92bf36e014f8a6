/*
 * Base for FAQ activities. It supplies a knowledge channel taken from SDK configuration with a
 * fixed fallback, turns on the home button and title when an action bar exists, and gives the two
 * dimension hooks of AbstractBaseActivity their resources.
 */
package com.hihonor.phoneservice.faq;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.phoneservice.faq.base.ui.AbstractBaseActivity;
import com.hihonor.phoneservice.faq.utils.ActionBarUtils;
import com.hihonor.phoneservice.faq.utils.SdkFaqManager;

/**
 * Base Activity
 *
 */
public abstract class FaqBaseActivity extends AbstractBaseActivity {
    public String getKnowledgeChannel() {
        String confChannel = SdkFaqManager.getSdk().getSdk("knowledgeChannel");
        // Example: a null or empty "knowledgeChannel" value leaves channel at "10038"; any
        // non-empty value replaces it.
        String channel = "10038";
        if (!TextUtils.isEmpty(confChannel)) {
            channel = confChannel;
        }

        return channel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        // getActionBar returns null when the activity's theme provides no action bar, so both
        // settings are skipped then.
        if (null != actionBar) {
            ActionBarUtils.setHomeEnabled(actionBar, true);
            ActionBarUtils.setTitleEnabled(actionBar, true);
        }
    }


    @Override
    public int ringResId() {
        return R.dimen.padding_m;
    }

    @Override
    public int tahitiResId() {
        return R.dimen.magic_dimens_max_start;
    }

}
