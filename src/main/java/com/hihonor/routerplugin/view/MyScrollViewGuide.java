/*
 * Builds a two-page PPPoE setup guide that pages through images on a timer, with a dot indicator
 * and a fixed text description beneath. The constructor has to run initView, initData and setData
 * in that order: initData needs the pager and dot layout that initView finds, and setData needs
 * the image ids and the empty page list that initData prepares. The image ids and titles depend on
 * whether the bound device reports WAN/LAN self-adaption, and cached device info can replace the
 * images with a single model-specific one. Auto-paging posts a delayed message to ScrollHandler,
 * and each page selection re-arms it, so mLastSelectPageIndex is shared between the page listener
 * and the scheduler.
 */
package com.hihonor.routerplugin.view;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.imageloader.ImageLoader;
import com.hihonor.comp.common.ui.utils.GuideImageSetUtils;
import com.hihonor.comp.common.ui.view.CustomViewPager;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.device.Device;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.routerplugin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Guide view that scrolls through the PPPoE setup pages
 *
 */
public class MyScrollViewGuide extends FrameLayout {
    /**
     * Milliseconds a page stays visible before the pending auto-scroll message is delivered.
     */
    private static final int AUTO_SCROLL_PAGE_DELAY = 2000;

    /**
     * Index of the first page; with +1 it is also the page count at or below which auto-scroll is
     * skipped.
     */
    private static final int FIRST_VIEW_ID = 0;

    private static final int VIEW_PAGER_ONLY_ONE_LAYOUT = 1;

    private static final int AUTO_SCROLL_NEXT = 1;

    /**
     * Message code used both to cancel and to post the auto-scroll step, so at most one step is
     * pending at a time.
     */
    private static final int SCROLL_NEXT_PAGE = 0;

    /**
     * Sizes in dp that setData converts to pixels: 100 for the page image height, 5 for each dot's
     * side margin and 10 for the dot's width and height.
     */
    private static final int DP_VALUE_ONE_HUNDRED = 100;

    private static final int DP_VALUE_FIVE = 5;

    private static final int DP_VALUE_TEN = 10;

    /**
     * image resources shown on the guide pages
     */
    private int[] mViewIds;

    /**
     * Description lines joined with newlines by setDescription; initData always fills two entries,
     * even when only one image ends up shown.
     */
    private String[] mViewTitles;

    /**
     * Page image views built in setData, one per entry of mViewIds; its size decides whether
     * auto-scroll runs at all.
     */
    private List<View> mViewList;

    private ScrollHandler mHandler;

    private View mView;

    private CustomViewPager mViewPager;

    private TextView mViewPagerText;

    private LinearLayout mDotLayout;

    private Context mContext;

    /**
     * Page last reported by onPageSelected; the next auto-scroll target is computed from it.
     */
    private int mLastSelectPageIndex = 0;

    /**
     * Set to true only when the bound device's capability reports WAN/LAN self-adaption; it
     * selects which image and title set initData uses.
     */
    private boolean mIsWanLanAdapter = false;

    /**
     * Dot indicators, matched by index to mViewList; the highlighted dot follows the selected
     * page.
     */
    private List<ImageView> mDotViewList = new ArrayList<>(16);

    private HomeDeviceManager mDeviceManager = HomeDeviceManager.getInstance();

    /**
     * Device info read from the "device-info" cache entry; stays null when the cache holds no
     * model of that type.
     */
    private DeviceInfoEntityModel mRouterInfo;

    private static final String TAG = "MyScrollViewGuide";

    public MyScrollViewGuide(@NonNull Context context) throws NullPointerException {
        this(context, null);
    }

    public MyScrollViewGuide(Context context, AttributeSet attrs) throws NullPointerException {
        this(context, attrs, 0);
    }

    public MyScrollViewGuide(@NonNull Context context, AttributeSet attrs, int defStyleAttr)
            throws NullPointerException {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // Order matters: initData builds ScrollHandler with mViewPager and getScrollViewImage
        // touches mDotLayout, both found here, and setData fills the mViewList that initData
        // creates.
        initView();
        initData();
        setData();
    }

    private void configViewPager() {
        mViewPager.setViewCountOnEachPage(VIEW_PAGER_ONLY_ONE_LAYOUT);

        // Adds the views of every page to the ViewPager
        mViewPager.addViews(mViewList);

        mViewPager.setAdapter();

        // First page
        mViewPager.setCurrentItem(0);

        setDescription();

        // The pager was moved to page 0 before this listener exists, so that move never reaches
        // onPageSelected; the first dot and the first auto-scroll step are therefore set up by
        // hand below.
        setViewPagerListener();

        // Select the first dot at startup
        setSelectPosition(0);
        // Starts the auto-scroll loop; every later step is re-armed from onPageSelected.
        scrollToNextPageDelay();
    }

    /**
     * Replaces the image set with one model-specific image when cached device info names the
     * device, and hides the dots because a single page needs no indicator. A customized device
     * name comes first, and the friendly name is used only when there is no customized info at
     * all, so customized info with an empty name keeps the default two-page set.
     */
    private void getScrollViewImage() {
        if (mRouterInfo != null && mRouterInfo.getCustInfo() != null) {
            if (!TextUtils.isEmpty(mRouterInfo.getCustInfo().getCustDeviceName())) {
                mViewIds = new int[]{GuideImageSetUtils.getResourcesByDeviceModel(mRouterInfo.getSmartDevProdId(),
                        mRouterInfo.getCustInfo().getCustDeviceName(), "OLDROUTER_LEARING_SCROLLVIEW")};
                mDotLayout.setVisibility(View.GONE);
            }
        } else if (mRouterInfo != null && mRouterInfo.getFriendlyName() != null) {
            // No customized info here, so the friendly name is used as the device name
            mViewIds = new int[]{GuideImageSetUtils.getResourcesByDeviceModel(mRouterInfo.getSmartDevProdId(),
                    mRouterInfo.getFriendlyName(), "OLDROUTER_LEARING_SCROLLVIEW")};
            mDotLayout.setVisibility(View.GONE);
        } else {
            LogUtil.debug(TAG, mRouterInfo == null ? " mRouterInfo is null" : " mRouterInfo not null");
        }
    }

    /**
     * Builds the step-2 guide line, naming the device by its friendly name when that is non-empty
     * and otherwise by a default string; Locale.ENGLISH keeps the formatted step number in ASCII
     * digits whatever the device locale.
     */
    private String getTitle() {
        String title = String.format(Locale.ENGLISH,
                mContext.getString(R.string.pppoe_guide_set_promote_two_new), 2,
                mContext.getString(R.string.IDS_plugin_learn_network_config_third_step_default));
        if (mRouterInfo != null && !TextUtils.isEmpty(mRouterInfo.getFriendlyName())) {
            title = String.format(Locale.ENGLISH,
                    mContext.getString(R.string.pppoe_guide_set_promote_two_new), 2,
                    mRouterInfo.getFriendlyName());
        }
        return title;
    }

    private void initData() {
        // Initializing data
        Device pppoeGuidDevice = mDeviceManager.getBindDevice();

        BaseEntityModel dataModel = MCCache.getModelData("device-info");
        // The instanceof check also rejects a null cache entry, leaving mRouterInfo null.
        if (dataModel instanceof DeviceInfoEntityModel) {
            mRouterInfo = (DeviceInfoEntityModel) dataModel;
        }

        // Without a bound device, or without its capability, mIsWanLanAdapter stays false and the
        // not_wan_lan images and title are used.
        if (pppoeGuidDevice != null) {
            GlobalModuleSwitchIoEntityModel deviceCapability = pppoeGuidDevice.getDeviceCapability();
            if (deviceCapability != null) {
                if (deviceCapability.isSupportWanOrLanSelfAdaption()) {
                    mIsWanLanAdapter = true;
                }
            }
            LogUtil.info(TAG, "WanLanIsSelfAdaption capability = ", mIsWanLanAdapter);
        }
        // Both branches produce two images and two titles with the same step-1 line; only the
        // images and the format of the step-2 line differ.
        if (mIsWanLanAdapter) {
            mViewIds = new int[]{R.drawable.pppoe_pager_image01, R.drawable.pppoe_pager_image02};
            String twoTitle = getTitle();
            mViewTitles = new String[]{String.format(Locale.ENGLISH,
                mContext.getString(R.string.pppoe_guide_set_promote_one_new), 1), twoTitle};
        } else {
            mViewIds = new int[]{
                R.drawable.pppoe_pager_image01_not_wan_lan, R.drawable.pppoe_pager_image02_not_wan_lan
            };
            String twoTitle = String.format(Locale.ENGLISH,
                    mContext.getString(R.string.pppoe_guide_set_promote_two_not_wan_lan_new1), 2,
                    mContext.getString(R.string.IDS_plugin_learn_network_config_third_step_default));
            if (mRouterInfo != null && !TextUtils.isEmpty(mRouterInfo.getFriendlyName())) {
                twoTitle = String.format(Locale.ENGLISH,
                        mContext.getString(R.string.pppoe_guide_set_promote_two_not_wan_lan_new1), 2,
                        mRouterInfo.getFriendlyName());
            }
            mViewTitles = new String[]{String.format(Locale.ENGLISH,
                    mContext.getString(R.string.pppoe_guide_set_promote_one_new), 1), twoTitle};
        }

        // Runs after the defaults are set, so a model-specific image can overwrite mViewIds.
        getScrollViewImage();
        mViewList = new ArrayList<>(16);
        // Created here rather than as a field initializer because it needs mViewPager, which
        // initView has already found.
        mHandler = new ScrollHandler(mViewPager);
    }

    private void initView() {
        // 初始化mView
        mView = LayoutInflater.from(mContext).inflate(R.layout.pppoe_guide_set, null);

        mViewPager = mView.findViewById(R.id.view_pager_pppoe);
        mViewPagerText = mView.findViewById(R.id.pppoe_pager_des);
        mDotLayout = mView.findViewById(R.id.dotLayout_ll);

        addView(mView);
    }

    /**
     * Automatically scrolls through the items
     */
    private void scrollToNextPageDelay() {
        // With one page or none, for example the single model-specific image, there is nothing to
        // cycle to, so no message is posted.
        if (mViewList.size() <= FIRST_VIEW_ID + 1) {
            return;
        }

        // Drops any pending step, so a manual swipe followed by a new selection never leaves two
        // steps queued.
        mHandler.removeMessages(SCROLL_NEXT_PAGE);

        // Wraps back to the first page: with two pages, index 0 gives 1 and index 1 gives (1 + 1)
        // % 2 = 0.
        int setIndex = (mLastSelectPageIndex + AUTO_SCROLL_NEXT) % mViewIds.length;

        Message message = mHandler.obtainMessage(SCROLL_NEXT_PAGE);
        message.arg1 = setIndex;

        // The target page travels in arg1 for ScrollHandler to use.
        mHandler.sendMessageDelayed(message, AUTO_SCROLL_PAGE_DELAY);
    }

    private void setData() {
        mDotLayout.removeAllViews();

        int height = CommonLibUtil.parseResolutionToPixel(mContext, DP_VALUE_ONE_HUNDRED);
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height);

        // One page image and one dot per image id; dot 0 starts highlighted to match the initial
        // page 0.
        for (int index = FIRST_VIEW_ID; index < mViewIds.length; index++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(viewParams);
            ImageLoader.setImageResource(imageView, mViewIds[index]);
            mViewList.add(imageView);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = CommonLibUtil.parseResolutionToPixel(mContext, DP_VALUE_FIVE);
            layoutParams.rightMargin = layoutParams.leftMargin;
            layoutParams.width = CommonLibUtil.parseResolutionToPixel(mContext, DP_VALUE_TEN);
            layoutParams.height = layoutParams.width;

            ImageView dotImageView = new ImageView(mContext);
            if (index == 0) {
                dotImageView.setBackgroundResource(R.drawable.bg_device_switch_list);
            } else {
                dotImageView.setBackgroundResource(R.drawable.bg_home_off_device);
            }

            mDotLayout.addView(dotImageView, layoutParams);
            mDotLayout.setGravity(Gravity.CENTER);
            mDotViewList.add(dotImageView);
        }
        // The pager is configured only after both lists are complete, since it adds mViewList and
        // starts auto-scroll.
        configViewPager();
    }

    /**
     * Joins the non-empty titles with the newline from CommonLibUtils and skips empty ones, so no
     * blank line or leading separator appears; titles A and B give A, a newline, then B.
     */
    private void setDescription() {
        StringBuilder describe = new StringBuilder(256);
        for (String item : mViewTitles) {
            if (!TextUtils.isEmpty(item)) {
                if (describe.length() > 0) {
                    describe.append(CommonLibUtils.getNewLineCharacter()).append(item);
                } else {
                    describe.append(item);
                }
            }
        }

        mViewPagerText.setText(describe.toString());
    }

    /**
     * Highlights the dot at position modulo the dot count and resets all others; position 3 with 2
     * dots highlights index 1. An empty dot list skips the loop, so the modulo is never evaluated.
     */
    private void setSelectPosition(int position) {
        for (int index = 0; index < mDotViewList.size(); index++) {
            if (mDotViewList.get(index) != null) {
                if (position % mDotViewList.size() == index) {
                    mDotViewList.get(index).setBackgroundResource(R.drawable.bg_device_switch_list);
                } else {
                    mDotViewList.get(index).setBackgroundResource(R.drawable.bg_home_off_device);
                }
            }
        }
    }

    private void setViewPagerListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The index is recorded before rescheduling because scrollToNextPageDelay computes
                // the next target from mLastSelectPageIndex.
                MyScrollViewGuide.this.setSelectPosition(position);
                mLastSelectPageIndex = position;
                scrollToNextPageDelay();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
