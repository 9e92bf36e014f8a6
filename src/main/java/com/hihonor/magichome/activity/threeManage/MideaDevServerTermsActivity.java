/*
 * Shows a partner's device service terms, filling protocol text views and the title bar from a
 * PartnerInfo passed as the intent extra "partner_info". setContentView must run before initView
 * and initData, because both use the binding it creates. The first configured locale decides
 * whether Chinese or English partner names go into the texts. Lifecycle, touch, key and click
 * callbacks are bracketed by NBS instrumentation calls around the default handling.
 */
package com.hihonor.magichome.activity.threeManage;

import android.os.Bundle;
import android.os.LocaleList;
import android.text.BidiFormatter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivityMideaServerTermsBinding;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Locale;

@NBSInstrumented
public class MideaDevServerTermsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = MideaDevServerTermsActivity.class.getSimpleName();
    /**
     * Null until setContentView runs.
     */
    public ActivityMideaServerTermsBinding binding;

    @Override
    public void setContentView() {
        // Inflates the layout from getResId, makes it the content view and returns its generated
        // binding.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_midea_server_terms;
    }

    @Override
    public void initData() {
        // With the extra missing, nothing is filled in and the layout's default texts stay. The
        // extra is then read a second time and cast to PartnerInfo.
        if (IntentHelper.getSerializableSafe(getIntent(), "partner_info") == null) {
            return;
        }

        // Wraps the brand name in the title so that mixed left-to-right and right-to-left text
        // keeps its direction.
        BidiFormatter unicodeWrap = BidiFormatter.getInstance();
        PartnerInfo mPartnerInfo = (PartnerInfo) IntentHelper.getSerializableSafe(getIntent(),
            "partner_info");

        boolean isChinese = false;

        // Only the highest-priority locale counts, and only its language is compared: zh_TW has
        // language "zh", the same as SIMPLIFIED_CHINESE, so it also takes the Chinese branch.
        LocaleList locales = getResources().getConfiguration().getLocales();
        if (locales != null && locales.get(0) != null) {
            Locale locale = locales.get(0);
            if (locale != null && Locale.SIMPLIFIED_CHINESE.getLanguage().equals(
                locale.getLanguage())) {
                isChinese = true;
            }
        }

        if (isChinese) {
            LogUtil.F(TAG, "The language is china");
            // Only the first protocol text depends on a non-empty Chinese app name and trims it;
            // the following texts use the untrimmed name and are set in every case.
            if (!StringUtil.isNullOrEmpty(mPartnerInfo.getAppNameCN())) {
                ViewUtils.s(binding.bindProtocol1,
                    getString(R.string.bind_protocol_part_1_v2,
                        mPartnerInfo.getBrandNameCN(), mPartnerInfo.getAppNameCN().trim(),
                        mPartnerInfo.getAppNameCN().trim(),
                        mPartnerInfo.getAppNameCN().trim()));
            }
            ViewUtils.s(binding.bindProtocol2,
                getString(R.string.bind_protocol_part_2, mPartnerInfo.getAppNameCN()));
            ViewUtils.s(binding.bindProtocol5,
                getString(R.string.bind_protocol_part_5, mPartnerInfo.getAppNameCN()));
            ViewUtils.s(binding.bindProtocol6,
                getString(R.string.bind_protocol_part_6, mPartnerInfo.getBrandNameCN()));

            // The return after the title keeps the English branch from overwriting the Chinese
            // texts.
            binding.appBar.setTitle(getString(R.string.midea_server_term_title,
                unicodeWrap.unicodeWrap(mPartnerInfo.getBrandNameCN())));
            return;
        }

        // The English branch fills the same views and title, with no empty check and no trimming.
        ViewUtils.s(binding.bindProtocol1, getString(R.string.bind_protocol_part_1_v2,
            mPartnerInfo.getBrandNameEN(), mPartnerInfo.getAppNameEN(),
            mPartnerInfo.getAppNameEN(), mPartnerInfo.getAppNameEN()));
        ViewUtils.s(binding.bindProtocol2,
            getString(R.string.bind_protocol_part_2, mPartnerInfo.getAppNameEN()));
        ViewUtils.s(binding.bindProtocol5,
            getString(R.string.bind_protocol_part_5, mPartnerInfo.getAppNameEN()));
        ViewUtils.s(binding.bindProtocol6,
            getString(R.string.bind_protocol_part_6, mPartnerInfo.getBrandNameEN()));

        binding.appBar.setTitle(getString(R.string.midea_server_term_title,
            unicodeWrap.unicodeWrap(mPartnerInfo.getBrandNameEN())));
    }

    @Override
    public void initView() {
        // The activity receives title bar clicks through onClick.
        binding.appBar.setAppBarListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture is recorded before normal dispatch, whose result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Only the back button finishes the screen; other clicks are ignored but still bracketed
        // by the enter and exit calls.
        if (v.getId() == R.id.titlebar_back) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // The begin and end calls bracket super.onCreate so the instrumentation measures the whole
        // creation step.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        LogUtil.F(TAG, "MideaDevServerTermsActivity onCreate");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        // Stop uses a single instrumentation call before the default handling, not a begin and end
        // pair.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is recorded, then the default key handling decides the result.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
