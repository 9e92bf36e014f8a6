/*
 * Runs a two-page guide for learning network settings from an old router, then starts the learning
 * screen and returns its result to the caller. Two capability flags, WAN/LAN self adaption and
 * one-line learning, come from intent extras and are then overridden by the cached device info's
 * home capability in routerCap. initViewPagerImage uses those flags and the router's friendly name
 * to pick the two images and the last-step text. setLastPic may swap the second image for one
 * matching the device model, and setViewPagerData turns the result into pages and per-page texts.
 * mStepNumber follows the visible page: next on the first page moves to the second, next on the
 * second starts DiagnoseGetNetworkConfigFromOldActivity for a result, and back on the second page
 * returns to the first.
 */
package com.hihonor.routerplugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.SafeIntent;
import com.hihonor.comp.common.ui.utils.GuideImageSetUtils;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WanLearnConfigEntityModel;
import com.hihonor.comp.link.entity.entity.model.WlanModeCapResponseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.routerplugin.R;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwviewpager.widget.HwViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * GetNetworkConfigSubstepFromOldActivity
 */
@NBSInstrumented
public class GetNetworkConfigSubstepFromOldActivity extends GuideBaseActivity implements View.OnClickListener {
    private static final String TAG = GetNetworkConfigSubstepFromOldActivity.class.getSimpleName();

    /**
     * Request code used when starting the learning screen; onActivityResult does not compare it.
     */
    private static final int REQUEST_CODE_SBU_STEP_WAN_LEARN_CONFIG = 1;

    private static final int STEP_TWO = 1;

    private static final int STEP_THREE = 2;

    /**
     * Number of guide pages: the length of the page-text array and the minimum image count
     * setLastPic needs.
     */
    private static final int OLD_LEARN_STEPS = 2;

    /**
     * Initial StringBuilder capacity for the combined second-page text.
     */
    private static final int INIT_SIZE = 256;

    /**
     * Prepended to the last-step text only in the one-line learning variants; the other variants
     * put step numbers in through format arguments.
     */
    private static final String STEP_PREFIX = "3. ";

    /**
     * Starting page position before any page is selected or the next or back controls are used.
     */
    private static final int DEFAULT_VALUE = -1;

    private HwButton mNextButton;

    private DeviceInfoEntityModel mRouterInfo;

    /**
     * Current guide step; the page listener and the next and back handlers set it to FIRST or
     * SECOND.
     */
    private StepNumber mStepNumber;

    private HwTextView mInfoTextView;

    private HwPagerAdapter mAdapter;

    private boolean mIsSupportWanLanSelfAdaption;

    private boolean mIsSupportOneLineLearn;

    private HwViewPager mViewPager;

    /**
     * One ImageView per guide page, rebuilt by setViewPagerData and handed out by MyPagerAdapter.
     */
    private List<View> mViewPagers = new ArrayList<>(10);

    private int mPosition = DEFAULT_VALUE;

    /**
     * Text shown under each page, index-matched to mViewPagers.
     */
    private List<String> mViewPagerTexts = new ArrayList<>(10);

    // Step number
    public enum StepNumber {
        FIRST, SECOND, THIRD
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.aar_substep_network_donfig_activity);
        mRouterInfo = CommonUtil.getCacheDeviceInfoModel();
        Intent intent = getIntent();
        if (intent != null) {
            // Intent extras are only defaults; routerCap below replaces both flags when the cached
            // device info has a home capability.
            mIsSupportWanLanSelfAdaption = intent.getBooleanExtra("wanLanSelf", false);
            mIsSupportOneLineLearn = intent.getBooleanExtra("onelineLearn", false);
        }
        // Must run before initViewPagerImage, because the flags decide which images and texts are
        // built.
        routerCap();
        mViewPager = findViewById(R.id.substep_viewpager);
        mNextButton = findViewById(R.id.substep_button);
        setCenterViewWidth(mNextButton);
        mInfoTextView = findViewById(R.id.substep_textview);
        setStepNum(StepNumber.FIRST);
        mNextButton.setOnClickListener(this);
        mAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        // Keeps mStepNumber, mPosition and the info text in sync when the user swipes instead of
        // pressing next.
        mViewPager.addOnPageChangeListener(new com.hihonor.uikit.hwviewpager.widget.HwViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(final int position) {
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset,
                    final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Skips positions that have no text yet, for example before setViewPagerData has
                // filled the list.
                if (mViewPagerTexts == null || mViewPagerTexts.size() <= position) {
                    return;
                }
                mPosition = position;
                // Only the first two positions change the step; other positions just update the
                // text.
                if (position == 0) {
                    setStepNum(StepNumber.FIRST);
                } else if (position == 1) {
                    setStepNum(StepNumber.SECOND);
                }
                mInfoTextView.setText(mViewPagerTexts.get(position));
            }
        });
        // Run after the adapter is set so the new pages are shown when notifyDataSetChanged is
        // called.
        initViewPagerImage();
    }

    private void initViewPagerImage() {
        int[] picIds;
        String text;
        // Self-adaption routers get a different second image and a different family of third-step
        // strings from the branch below.
        if (mIsSupportWanLanSelfAdaption) {
            picIds = new int[] {R.drawable.learn_router_config_one_step, R.drawable.img_replace_honor_02};
            // Default text is "3. " plus the third-step string with the default router name;
            // without one-line learning a format string is used instead, filled with step numbers
            // 3 and 4.
            text = STEP_PREFIX + getString(R.string.IDS_plugin_learn_network_config_third_step,
                    getString(R.string.IDS_plugin_learn_network_config_third_step_default));
            if (!mIsSupportOneLineLearn) {
                text = String.format(Locale.ENGLISH,
                        getString(R.string.IDS_plugin_learn_network_config_third_step_not_one_lan_new), 3,
                        getString(R.string.IDS_plugin_learn_network_config_third_step_default),
                        4);
            }
            // A non-empty friendly name replaces the default router name in the text built above.
            if (mRouterInfo != null && !TextUtils.isEmpty(mRouterInfo.getFriendlyName())) {
                text = STEP_PREFIX + getString(R.string.IDS_plugin_learn_network_config_third_step,
                        mRouterInfo.getFriendlyName());
                if (!mIsSupportOneLineLearn) {
                    text = String.format(Locale.ENGLISH,
                            getString(R.string.IDS_plugin_learn_network_config_third_step_not_one_lan_new), 3,
                            mRouterInfo.getFriendlyName(), 4);
                }
            }
        } else {
            picIds = new int[] {R.drawable.learn_router_config_one_step,
                    R.drawable.honor_router_4_and_4pro_02};
            // Same build order as the self-adaption branch, but using the "not WAN/LAN" string
            // resources.
            text = STEP_PREFIX + getString(R.string.IDS_plugin_learn_network_config_third_step_not_wan_lan,
                    getString(R.string.IDS_plugin_learn_network_config_third_step_default));
            if (!mIsSupportOneLineLearn) {
                text = String.format(Locale.ENGLISH,
                        getString(R.string.IDS_plugin_learn_network_config_third_step_not_wan_lan_not_one_learn_new),
                        3, getString(R.string.IDS_plugin_learn_network_config_third_step_default),
                        4);
            }
            if (mRouterInfo != null && !TextUtils.isEmpty(mRouterInfo.getFriendlyName())) {
                // With a non-empty friendly name the prefixed one-line text names the router
                // instead of the default name.
                text = STEP_PREFIX + getString(R.string.IDS_plugin_learn_network_config_third_step_not_wan_lan,
                        mRouterInfo.getFriendlyName());
                if (!mIsSupportOneLineLearn) {
                    text = String.format(Locale.ENGLISH,
                        getString(R.string.IDS_plugin_learn_network_config_third_step_not_wan_lan_not_one_learn_new),
                        3, getString(R.string.IDS_plugin_learn_network_config_third_step_default),
                        4);
                }
            }
        }
        // Must run before setViewPagerData so a model-specific second image is used when the pages
        // are built.
        setLastPic(picIds);
        setViewPagerData(picIds, text);
    }

    private void routerCap() {
        if (mRouterInfo != null && mRouterInfo.getHomeCap() != null) {
            mIsSupportOneLineLearn = mRouterInfo.getHomeCap().isSupportOneLineOldRouterLearn();
            mIsSupportWanLanSelfAdaption = mRouterInfo.getHomeCap().isSupportWanOrLanSelfAdaption();
        }
    }

    private void setLastPic(int[] picIds) {
        // Index 1 is replaced, so at least OLD_LEARN_STEPS ids and known router info are required;
        // otherwise the default images stay.
        if (picIds == null || picIds.length < OLD_LEARN_STEPS || mRouterInfo == null) {
            return;
        }
        // A custom device name is preferred over the friendly name when looking up the
        // model-specific learning image.
        if (mRouterInfo.getCustInfo() != null && mRouterInfo.getCustInfo().getCustDeviceName() != null) {
            picIds[1] =
                    GuideImageSetUtils.getResourcesByDeviceModel(mRouterInfo.getSmartDevProdId(),
                    mRouterInfo.getCustInfo().getCustDeviceName(), "OLDROUTER_LEARING");
        } else if (mRouterInfo.getFriendlyName() != null) {
            picIds[1] = GuideImageSetUtils.getResourcesByDeviceModel(mRouterInfo.getSmartDevProdId(),
                    mRouterInfo.getFriendlyName(), "OLDROUTER_LEARING");
        } else {
            LogUtil.info(TAG, "other type");
        }
    }

    private void setViewPagerData(int[] pageImageIds, String lastText) {
        // An empty last-step text leaves the existing pages and texts untouched.
        if (TextUtils.isEmpty(lastText)) {
            return;
        }
        // Both lists are cleared so repeated calls replace the pages instead of appending to them.
        mViewPagers.clear();
        mViewPagerTexts.clear();
        String[] viewPagerTexts = new String[OLD_LEARN_STEPS];
        StringBuilder stringBuilder = new StringBuilder(INIT_SIZE);
        // The second page combines step 2 and the last-step text, e.g. "<step 2 text>", a line
        // separator, then "3. <step 3 text>".
        String secondStepText = String.format(Locale.ENGLISH,
                getString(R.string.IDS_plugin_learn_network_config_second_step_new), 2);
        stringBuilder.append(secondStepText).append(System.lineSeparator()).append(lastText);
        viewPagerTexts[0] = String.format(Locale.ENGLISH, getString(R.string.IDS_plugin_learn_network_config_firt_step_new), 1);
        viewPagerTexts[1] = stringBuilder.toString();
        // Page count follows the number of image ids, while the text array always holds
        // OLD_LEARN_STEPS entries.
        for (int i = 0; i < pageImageIds.length; i++) {
            ImageView pageView = new ImageView(this);
            pageView.setImageResource(pageImageIds[i]);
            pageView.setScaleType(ImageView.ScaleType.FIT_XY);
            pageView.setAdjustViewBounds(true);
            mViewPagers.add(pageView);
        }
        mViewPagerTexts.addAll(Arrays.asList(viewPagerTexts));
        // Moves to the stored position, then shows the first page's text regardless of that
        // position.
        mViewPager.setCurrentItem(mPosition, true);
        mInfoTextView.setText(mViewPagerTexts.get(0));
        // Tells the pager that getCount and the page views changed.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initComplete() {
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = view.getId();
        if (id == R.id.substep_button) {
            switch (mStepNumber) {
                case FIRST:
                    // FIRST moves to page index 1 and updates the text only if that index has one.
                    mPosition = 1;
                    setStepNum(StepNumber.SECOND);
                    mViewPager.setCurrentItem(mPosition, true);
                    if (mViewPagerTexts != null && mViewPagerTexts.size() > mPosition) {
                        mInfoTextView.setText(mViewPagerTexts.get(mPosition));
                    }
                    break;
                case SECOND:
                    // Set one past the last page index while the learning screen is running.
                    mPosition = OLD_LEARN_STEPS;
                    Intent intent = new Intent();
                    intent.setClassName(getPackageName(), DiagnoseGetNetworkConfigFromOldActivity.class.getName());
                    startActivityForResult(intent, REQUEST_CODE_SBU_STEP_WAN_LEARN_CONFIG);
                    break;
                default:
                    break;
            }
        } else {
            LogUtil.info(TAG, "view not match");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void setStepNum(StepNumber stepNum) {
        mStepNumber = stepNum;
    }

    @Override
    public void onBackClick(View view) {
        // Back on the first page leaves the guide; on the second it returns to page 0 instead.
        switch (mStepNumber) {
            case FIRST:
                finish();
                break;
            case SECOND:
                setStepNum(StepNumber.FIRST);
                mPosition = 0;
                mViewPager.setCurrentItem(mPosition, true);
                if (mViewPagerTexts != null && mViewPagerTexts.size() > mPosition) {
                    mInfoTextView.setText(mViewPagerTexts.get(mPosition));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as a plain cancel, keeps the guide open.
        if (data == null) {
            return;
        }
        SafeIntent intent = new SafeIntent(data);
        // The caller receives the same data intent only when its "learnResult" extra holds a
        // WanLearnConfigEntityModel; any other result keeps the guide open.
        if (intent.getSerializableExtra("learnResult") instanceof WanLearnConfigEntityModel) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Pager adapter whose page keys are the page views themselves, so isViewFromObject compares
     * identity.
     */
    public class MyPagerAdapter extends HwPagerAdapter {
        private MyPagerAdapter() {
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return mViewPagers == null ? 0 : mViewPagers.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int destroyPos, Object obj) {
            // A null container is ignored; otherwise the page view is removed from it.
            if (container == null) {
                return;
            }
            LogUtil.debug(TAG, "destroyItem destroyPos = ", destroyPos);
            if (obj instanceof View) {
                container.removeView((View) obj);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Positions outside the current page list return null instead of a view.
            if (mViewPagers == null || position < 0 || position >= mViewPagers.size()) {
                return null;
            }
            if (container != null) {
                // The view is added to the container before being returned as its own page key.
                container.addView(mViewPagers.get(position));
            }
            return mViewPagers.get(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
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
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void setRouterCapability(GlobalModuleSwitchIoEntityModel capEntity,
            WlanModeCapResponseEntityModel netConfigCap) {
        super.setRouterCapability(capEntity, netConfigCap);
        // A null capability leaves both flags unchanged; otherwise only the flags are updated, and
        // the pages are not rebuilt here.
        if (capEntity == null) {
            return;
        }
        mIsSupportWanLanSelfAdaption = capEntity.isSupportWanOrLanSelfAdaption();
        mIsSupportOneLineLearn = capEntity.isSupportOneLineOldRouterLearn();
    }
}
