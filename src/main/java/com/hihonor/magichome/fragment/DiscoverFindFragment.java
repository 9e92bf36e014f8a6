/*
 * Drives a discover tab that loads two remote data sets, a banner list and a list of card
 * categories, through two view models, then rebuilds one scrolling column from them. loadData
 * clears two finish flags and fires both requests. Each status observer sets its flag and calls
 * updateLoadState, and each data observer stores its list and calls refreshContent. Drawing
 * happens only once both flags are set. Banner and card taps route through login(), whose listener
 * posts messages to a main-looper handler so that MineViewModel gets user info set or cleared.
 * Network-state changes and onResume decide whether the no-network tip shows and whether to
 * reload.
 */
package com.hihonor.magichome.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.R;
import com.hihonor.magichome.adapter.FindCateGoryRecyclerAdapter;
import com.hihonor.magichome.discover.DiscoverBannerBaseInfo;
import com.hihonor.magichome.discover.DiscoverBannerInfo;
import com.hihonor.magichome.discover.DiscoverBannerViewModel;
import com.hihonor.magichome.discover.DiscoverCategory;
import com.hihonor.magichome.discover.DiscoverCategoryViewModel;
import com.hihonor.magichome.discover.DiscoverFindBannerUtils;
import com.hihonor.magichome.discover.mall.AdBean;
import com.hihonor.magichome.discover.mall.BannerAdapter;
import com.hihonor.magichome.homemanager.HomeDataManager;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.mvvm.MineViewModel;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NoNetworkSpUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.refresh.HiRefreshLayoutView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

@NBSInstrumented
public class DiscoverFindFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "DiscoverFindFragment";

    public LoginManager mLoginManager = null;

    public HwScrollView mScrollView;

    public LinearLayout mContentLayout;

    public HonorAccountInfo mAccountInfo = null;

    public HiRefreshLayoutView mRefreshLayout;

    public HwTextView mNoNetworkView;

    public RelativeLayout mLoadingView;

    public RelativeLayout mLoadFailView;

    public HwTextView mFailDescView;

    public DiscoverBannerViewModel mBannerViewModel;

    public DiscoverCategoryViewModel mCategoryViewModel;

    public MineViewModel mMineViewModel = null;

    public DiscoverFindBannerUtils mBannerUtils;

    public BannerAdapter mBannerAdapter;

    public List<DiscoverBannerBaseInfo> mBannerList = new ArrayList<>();

    public List<DiscoverCategory> mDataList = new ArrayList<>();

    public int mBannerTime = 5;

    public View mBannerView;

    public boolean mIsBannerRequestFinish = false;

    public boolean mIsCategoryRequestFinish = false;

    public View mNetworkTipView;

    public List<AdBean> mAdlist = new ArrayList<>();

    public int mBannerMode = 1;

    public boolean mIsNetWork = true;

    /**
     * Both login() and the banner click path pass this listener to LoginManager. onDestroyView
     * unregisters it. Results are handed to mHandler as message codes: 1 for a changed user, 2 for
     * a failed login, 3 for a logout.
     */
    public HonorAccountListener mAccountListener = new HonorAccountListener() {
        @Override
        public void onLogoutSuccess(HonorAccountInfo honorAccountInfo) {
            LogUtil.info(TAG, "logout success");
            mAccountInfo = null;
            mHandler.sendEmptyMessage(3);
        }

        @Override
        public void onLoginSuccess(HonorAccountInfo honorAccountInfo) {
            LogUtil.info(TAG, "login success");
            if (honorAccountInfo == null) {
                return;
            }
            boolean isUserChanged = true;
            // The user counts as unchanged only when the previous account had a non-null display
            // name and avatar URL and both equal the new ones. In that case no message is posted
            // and MineViewModel keeps its current values.
            if (mAccountInfo != null && mAccountInfo.getDisplayName() != null && mAccountInfo.getDisplayName()
                    .equals(honorAccountInfo.getDisplayName()) && mAccountInfo.getAvatarUrl() != null
                    && mAccountInfo.getAvatarUrl().equals(honorAccountInfo.getAvatarUrl())) {
                isUserChanged = false;
                LogUtil.info(TAG, "keep unchanged");
            }
            // This is stored before the message is sent, because handling message 1 reads
            // mAccountInfo rather than the callback argument.
            mAccountInfo = honorAccountInfo;
            if (isUserChanged) {
                mHandler.sendEmptyMessage(1);
            }
        }

        @Override
        public void onReLoginNeeded(String s) {
            LoginManager.getInstance().reLogin(getActivity(), this);
        }

        @Override
        public void onLoginFailed(String s) {
            mAccountInfo = null;
            LogUtil.info(TAG, s);
            mHandler.sendEmptyMessage(2);
        }

        @Override
        public void onLoginCancelled(String s) {
            LogUtil.debug(TAG, "login cancelled, error" + s);
        }
    };

    /**
     * Bound to the main looper so that the view model is updated on the UI thread whatever thread
     * the login callbacks run on. Codes 2 and 3 both clear the user info. Code 1 pushes the stored
     * account, and any other code is ignored.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                case 2:
                    updateUserInfo(null);
                    break;
                case 1:
                    updateUserInfo(mAccountInfo);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called from both status observers, so it acts only on the second one to report. It hides the
     * spinner, then either shows the fail view when either list is empty or ends an active
     * pull-to-refresh (refresh-layout state 1). The fail view gets a null click listener here.
     * Only updateFailView, run from refreshContent, wires this fragment as the retry handler.
     */
    public final void updateLoadState() {
        if (mIsBannerRequestFinish && mIsCategoryRequestFinish) {
            if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
                mLoadingView.setVisibility(View.GONE);
            }
            if (mDataList.size() == 0 || mBannerList.size() == 0) {
                LogUtil.debug(TAG, "loadFinish mDataList.size = " + mDataList.size() + " && mBannerList.size() = "
                        + mBannerList.size());
                if (mLoadFailView != null && mFailDescView != null) {
                    mFailDescView.setText(R.string.scene_load_fail_touch_to_retry);
                    mLoadFailView.setOnClickListener(null);
                    mLoadFailView.setVisibility(View.VISIBLE);
                }
            } else {
                if (mRefreshLayout != null && mRefreshLayout.getState() == 1) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        } else {
            LogUtil.debug(TAG, "loadFinish mIsBannerRequestFinish = " + mIsBannerRequestFinish
                    + " && mIsCategoryRequestFinish = " + mIsCategoryRequestFinish);
        }
    }

    /**
     * Run from refreshContent after both requests finish. If either list is empty, it shows the
     * fail view with this fragment as the click listener, so onClick can retry. Otherwise it hides
     * the fail view.
     */
    public final void updateFailView() {
        if (mDataList.size() == 0 || mBannerList.size() == 0) {
            if (mLoadFailView != null && mFailDescView != null) {
                mFailDescView.setText(R.string.scene_load_fail_touch_to_retry);
                mLoadFailView.setOnClickListener(this);
                mLoadFailView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mLoadFailView != null) {
                mLoadFailView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover_find;
    }

    @Override
    public void initData() {
        // The tip view is looked up from the root view here rather than in initViews. When it is
        // missing, setNetworkTipVisible and getContentHeight fall back to their null branches.
        NoNetworkSpUtil.applyNoNetworkSpan(getContext(), mNoNetworkView);
        mNetworkTipView = getView().findViewById(R.id.discover_networkstatus);
        mIsNetWork = SysUtil.isNetworkConnected(getContext());
        LogUtil.debug(TAG, "initData  mIsNetWork : " + mIsNetWork);
        setNetworkTipVisible(!mIsNetWork);
        // A value of 1 means connected. Changes that arrive while the fragment is not resumed only
        // update mIsNetWork, and onResume re-checks the network and reloads anyway. A resumed
        // fragment reloads only when the network comes back.
        HomeDataManager.getInstance().getNetworkState().observe(this, value -> {
            mIsNetWork = value == 1;
            LogUtil.debug(TAG, "getNetworkState mIsNetWork: " + mIsNetWork + "  isResumed : " + isResumed());
            if (!isResumed()) {
                LogUtil.info(TAG, "fragment not visible");
                return;
            }
            LogUtil.debug(TAG, "getNetworkState resumed mIsNetWork : " + mIsNetWork);
            setNetworkTipVisible(!mIsNetWork);
            if (mIsNetWork) {
                loadData();
            }
        });
        mLoginManager = LoginManager.getInstance();
        mMineViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory
                .getInstance(getActivity().getApplication())).get(MineViewModel.class);
        // View models are observed before the refresh listener is set. initRefreshListener depends
        // on initViews having already filled mRefreshLayout, and without it only logs.
        observeViewModels();
        initRefreshListener();
    }

    @Override
    public void initViews() {
        View root = getView();
        if (root == null) {
            return;
        }
        mScrollView = root.findViewById(R.id.scrollview);
        mContentLayout = root.findViewById(R.id.content);
        mRefreshLayout = root.findViewById(R.id.fresh_layout);
        mLoadingView = root.findViewById(R.id.loading);
        mLoadFailView = root.findViewById(R.id.load_fail);
        mFailDescView = root.findViewById(R.id.tv_fail_desc);
        mNoNetworkView = root.findViewById(R.id.discover_nonetwork);
    }

    public final void initRefreshListener() {
        if (mRefreshLayout == null) {
            LogUtil.warn(TAG, "layout is null, return");
            return;
        }
        mRefreshLayout.setOnRefreshListener(() -> loadData());
        // Load-more has no paging here, so it just closes the load-more state at once.
        mRefreshLayout.setOnLoadMoreListener(() -> mRefreshLayout.finishLoading());
    }

    public final void observeViewModels() {
        mBannerViewModel = new ViewModelProvider(this).get(DiscoverBannerViewModel.class);
        mBannerViewModel.getRequestStatus().observe(this, status -> {
            LogUtil.debug(TAG, "DiscoverBanner getRequestStatus status: " + status);
            // Only the "11205" status goes to handleErrorCode. Every status, error or not, still
            // counts as request finished.
            if (status != null && status.equals("11205")) {
                handleErrorCode(status);
            }
            mIsBannerRequestFinish = true;
            updateLoadState();
        });
        mBannerViewModel.getResponseEntity().observe(this, bannerData -> {
            try {
                LogUtil.debug(TAG, "DiscoverBanner getResponseEntity");
                if (bannerData instanceof DiscoverBannerInfo) {
                    DiscoverBannerInfo info = ((DiscoverBannerInfo) bannerData);
                    // The list reference is replaced rather than copied. If bannerTime does not
                    // parse, Integer.valueOf throws into the catch after mBannerList is already
                    // replaced, so refreshContent is skipped for that response and mBannerTime
                    // keeps its old value (5 at first).
                    mBannerList = info.getBanners();
                    mBannerTime = Integer.valueOf(info.getBannerTime());
                } else {
                    // A response of any other type, including null, empties the list, so
                    // updateFailView will show the retry view.
                    mBannerList.clear();
                }
                LogUtil.debug(TAG, "DiscoverBanner getResponseEntity mBannerList size : " + mBannerList.size());
                refreshContent();
            } catch (Exception e) {
                LogUtil.debug(TAG, "error data," + e.getMessage());
            }
        });

        mCategoryViewModel = new ViewModelProvider(this).get(DiscoverCategoryViewModel.class);
        mCategoryViewModel.getRequestStatus().observe(this, status -> {
            LogUtil.debug(TAG, "DiscoverCategory getRequestStatus status: " + status);
            if (status != null && status.equals("11205")) {
                handleErrorCode(status);
            }
            mIsCategoryRequestFinish = true;
            updateLoadState();
        });
        mCategoryViewModel.getResponseEntity().observe(this, categoryData -> {
            LogUtil.debug(TAG, "DiscoverCategory getResponseEntity");
            if (categoryData instanceof List) {
                // Unchecked cast: only the outer List type is checked, not the element type.
                mDataList = (List<DiscoverCategory>) categoryData;
            } else {
                mDataList.clear();
            }
            LogUtil.debug(TAG, "DiscoverCategory getResponseEntity mDataList size : " + mDataList.size());
            refreshContent();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setNetworkTipVisible(!SysUtil.isNetworkAvailable());
        // The spinner shows only when nothing has been loaded yet. If data already exists, the old
        // content stays on screen while loadData refreshes it.
        if (mDataList.size() == 0 && mBannerList.size() == 0) {
            if (mLoadFailView != null) {
                mLoadFailView.setVisibility(View.GONE);
            }
            mLoadingView.setVisibility(View.VISIBLE);
        }
        loadData();
        // Autoplay exists only after setBannerData has built mBannerUtils at least once. It is
        // stopped in onPause so the carousel does not rotate in the background.
        if (mBannerUtils != null) {
            mBannerUtils.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBannerUtils != null) {
            mBannerUtils.stopAutoPlay();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLoginManager.removeAccountListener(mAccountListener);
    }

    /**
     * Resetting both flags before requesting makes refreshContent and updateLoadState wait for
     * this round's responses. A view model that is still null (before observeViewModels) leaves
     * its flag unchanged. The arguments 1 and 2 are the floor IDs passed to each request.
     */
    public final void loadData() {
        if (mBannerViewModel != null) {
            mIsBannerRequestFinish = false;
            mBannerViewModel.requestDiscoverBanner(1);
        }
        if (mCategoryViewModel != null) {
            mIsCategoryRequestFinish = false;
            LogUtil.debug(TAG, "getDiscoverCategoryList floorID : 2");
            mCategoryViewModel.getDiscoverCategoryList(2);
        }
    }

    /**
     * Rebuilds only when both requests of the current round have finished. A data response that
     * arrives before its own status just returns here with nothing redrawn.
     */
    public final void refreshContent() {
        if (!mIsBannerRequestFinish || !mIsCategoryRequestFinish) {
            return;
        }
        if (mContentLayout == null || mScrollView == null) {
            return;
        }
        // All children are removed first because setBannerData and fillCategories append views.
        // Skipping this would duplicate the banner and categories on every reload.
        mContentLayout.removeAllViews();
        ViewGroup.LayoutParams params = mScrollView.getLayoutParams();
        // There are three height cases. If content is shorter than the available screen height and
        // both lists are non-empty, the scroll view is pinned to that screen height. If either
        // list is empty, it collapses to 0 so the fail view shows. Otherwise it fills its
        // FrameLayout parent.
        if (getContentHeight() < getBannerContentHeight() && mBannerList.size() > 0 && mDataList.size() > 0) {
            params.height = getBannerContentHeight();
            mScrollView.setLayoutParams(params);
        } else if (mBannerList.size() == 0 || mDataList.size() == 0) {
            params.height = 0;
            mScrollView.setLayoutParams(params);
        } else {
            FrameLayout.LayoutParams scrollViewParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mScrollView.setLayoutParams(scrollViewParams);
        }
        updateFailView();
        setBannerData(mBannerList);
        fillCategories(mDataList);
    }

    public final int getBannerHeight() {
        // The banner spans four grid columns at a 16:9 aspect. With a column width of 90.5 px this
        // gives 362 after the cast, then 362 * 9 / 16 = 203 px using integer division.
        return (int) (RasterizedUI.getInstance().getGridParams().getColumnWidth() * 4.0F) * 9 / 16;
    }

    /**
     * Estimates the column height. Each category adds a title, plus one banner-height per card and
     * a middle margin between cards. One extra margin and the banner are added at the end. For
     * example, with title 48, bannerHeight 225, margin 16 and categories of 3 and 1 cards: 96 +
     * (675 + 32) + (225 + 0) = 1028, then with the tip hidden and large_2 of 24 the banner becomes
     * 249, giving 1028 + 16 + 249 = 1293.
     */
    public final int getContentHeight() {
        int contentHeight = 0;
        int bannerHeight = getBannerHeight();
        contentHeight += getContext().getResources().getDimensionPixelSize(R.dimen.category_title_height) * mDataList
            .size();
        int marginHeight = getContext().getResources().getDimensionPixelSize(
                R.dimen.magic_dimens_element_vertical_middle_2);
        for (int i = 0; i < mDataList.size(); i++) {
            // An empty cardList gives itemCount 0, so the margin term becomes negative
            // (-marginHeight) for that category.
            int itemCount = mDataList.get(i).cardList.size();
            contentHeight += bannerHeight * itemCount;
            contentHeight += marginHeight * (itemCount - 1);
        }
        // The banner gets extra spacing only when the network tip exists but is hidden. A missing
        // tip view drops the banner's share to 0.
        if (mNetworkTipView != null) {
            if (mNetworkTipView.getVisibility() != View.VISIBLE) {
                bannerHeight += getContext().getResources().getDimensionPixelSize(
                        R.dimen.magic_dimens_element_vertical_large_2);
            }
        } else {
            bannerHeight = 0;
        }
        contentHeight += marginHeight;
        contentHeight += bannerHeight;
        return contentHeight;
    }

    /**
     * Available height is the screen height minus two title bars, the status bar and, when blur is
     * off, the notch. For example, 2400 - (56 * 2 + 80 + 0) = 2208 px.
     */
    public final int getBannerContentHeight() {
        int titleHeight = getContext().getResources().getDimensionPixelSize(R.dimen.titlebar_height);
        int isNotchScreen = 0;
        int statusbarHeight = SysUtil.getStatusBarHeight(getContext());

        isNotchScreen = BlurUtil.isBlurEnabled(getContext()) ? 0 : SysUtil.getNotchHeight(getContext());

        return SysUtil.getScreenHeight(getContext(), false)
            - ((titleHeight << 1) + statusbarHeight + isNotchScreen);
    }

    /**
     * bannerIdList stays in response order, which is what the click handler indexes by position.
     * mAdlist is rebuilt in ascending order value.
     */
    public final void setBannerData(List<DiscoverBannerBaseInfo> data) {
        List<Integer> bannerIdList = new ArrayList<>();
        List<Integer> orderIdList = new ArrayList<>();
        List<String> mRotationList = new ArrayList<>();
        for (int index = 0; index < data.size(); index++) {
            bannerIdList.add(data.get(index).getId());
            orderIdList.add(data.get(index).getOrder());
        }
        orderIdList.sort(new Comparator<Integer>() {
            @Override
            public int compare(Integer i, Integer j) {
                return i - j;
            }
        });
        mAdlist.clear();
        for (int i = 0; i < orderIdList.size(); i++) {
            // Each order value is used as a 1-based index into data. Orders must therefore be 1
            // through data.size(), or get throws IndexOutOfBoundsException. Orders of 2, 1, 3 sort
            // to 1, 2, 3 and pick data[0], data[1], data[2].
            mRotationList.add(data.get(orderIdList.get(i) - 1).getBackUrl());
            AdBean ad = new AdBean();
            ad.setPicUrl(data.get(orderIdList.get(i) - 1).getBackUrl());
            mAdlist.add(ad);
        }
        // The banner helper is built once and reused while it still has an adapter. setBannerTime
        // is applied only at creation, so a later bannerTime from a reload does not reach an
        // existing helper.
        if (mBannerUtils == null || mBannerUtils.getBannerAdapter() == null) {
            mBannerUtils = new DiscoverFindBannerUtils(getContext(), data, mAdlist, mBannerMode, mBannerAdapter);
            mBannerUtils.setBannerTime(mBannerTime);
        }
        mBannerView = mBannerUtils.getBannerView();
        // Only the bottom padding is changed, to space the banner from the first category title.
        // The other three paddings are kept.
        mBannerView.setPadding(mBannerView.getPaddingLeft(), mBannerView.getPaddingTop(),
                mBannerView.getPaddingRight(), (int) getResources().getDimension(R.dimen.cs_chkid_title_marginTop));
        mContentLayout.addView(mBannerView);
        mBannerAdapter = mBannerUtils.getBannerAdapter();
        if (mBannerAdapter == null) {
            LogUtil.error(TAG, "mBannerAdapter is null.");
            return;
        }
        mBannerAdapter.reset();
        mBannerAdapter.setOnItemClickListener(new BannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String position) {
                // The adapter reports position as a string. An unparsable value falls back to 0,
                // the first banner.
                int positionValue = 0;
                try {
                    positionValue = Integer.parseInt(position);
                } catch (NumberFormatException e) {
                    LogUtil.error(TAG, "NumberFormatException " + e.getMessage());
                }
                if (mAdlist != null && mAdlist.size() == 2) {
                    // With exactly two ads, the position is folded into 0 or 1. For example,
                    // position 3 becomes 1.
                    positionValue = positionValue % 2;
                }
                LinkedHashMap eventParams = new LinkedHashMap<>();
                eventParams.put("eventTag", "020000504");
                eventParams.put("eventDesc", "itemClick");
                eventParams.put("operName", "itemClick");
                eventParams.put("bannerId", bannerIdList.get(positionValue));
                if (positionValue <= data.size()) {
                    eventParams.put("bannerName", data.get(positionValue).toString());
                }
                HonorAccountInfo honorInfo = LoginManager.getInstance().getAccountInfo();
                if(honorInfo != null){
                    eventParams.put("userId", honorInfo.getUserId());
                }
                // The click is reported before any network or login check, so taps are counted
                // even when navigation does not happen.
                HAUtil.reportEvent(eventParams);
                if (!SysUtil.isNetworkConnected(getContext())) {
                    ToastUtil.showToast(getContext(), R.string.msg_no_network_connection);
                    return;
                }
                // Logged-in users go to the banner detail route with the banner ID from response
                // order. Logged-out users start login instead, and nothing navigates after login
                // succeeds.
                if (LoginManager.getInstance().isLoggedIn()) {
                    if (!SysUtil.isNetworkConnected(getContext())) {
                        ToastUtil.showToast(getContext(), R.string.msg_no_network_connection);
                        return;
                    }
                    if (LoginManager.getInstance().isLoggedIn()) {
                        String bannerid = String.valueOf(bannerIdList.get(positionValue));
                        ARouter.getInstance().build("/operation/banner_detail").withString("operation_banner_id",
                                bannerid + "").navigation();
                    } else {
                        login();
                    }
                } else {
                    login();
                }
            }
        });
    }

    public final void fillCategories(List<DiscoverCategory> categories) {
        for (int index = 0; index < categories.size(); index++) {
            // Each category gets its own inflated block with a title and a card grid. Blocks are
            // appended in list order after the banner.
            LinearLayout categoryView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                    R.layout.fragment_discover_find_category, null);
            HwTextView title = categoryView.findViewById(R.id.category);
            DiscoverCategory category = categories.get(index);
            title.setText(category.getCategoryName());

            HwRecyclerView cardView = categoryView.findViewById(R.id.categorylist);
            // The grid uses the current raster column count. Cards are sized from getBannerHeight,
            // matching the per-card height that getContentHeight assumes.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), RasterizedUI.getInstance()
                    .getColumnCount());
            cardView.setLayoutManager(layoutManager);
            // Nested scrolling is disabled so the outer scroll view alone handles scrolling, and
            // the grid lays out at full height.
            cardView.setNestedScrollingEnabled(false);
            FindCateGoryRecyclerAdapter adapter = new FindCateGoryRecyclerAdapter(
                R.layout.fragment_discover_find_category_item, 25, this, getContext(),
                getBannerHeight());
            // The adapter calls this when a card needs a signed-in user, which starts the same
            // login flow as the banner.
            adapter.setIsLoggedListener(() -> {
                login();
            });
            cardView.setAdapter(adapter);
            adapter.setData(category.cardList);
            mContentLayout.addView(categoryView);
        }
    }

    @Override
    public void onClick(View view) {
        // The enter and exit instrumentation calls bracket the whole handler, so every path uses
        // break rather than return to reach the exit call.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.load_fail:
                // Retry does nothing without a network except show a toast. The fail view stays
                // visible so the user can tap again.
                if (!SysUtil.isNetworkConnected(getContext())) {
                    Toast.makeText(getContext(), getString(R.string.msg_no_network_connection), Toast.LENGTH_SHORT)
                        .show();
                    break;
                }
                if (mLoadFailView != null) {
                    mLoadFailView.setVisibility(View.GONE);
                }
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.VISIBLE);
                }
                loadData();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Without a network, a toast shows and login is not attempted. The result arrives through
     * mAccountListener.
     */
    public final void login() {
        if (!SysUtil.isNetworkConnected(getContext())) {
            ToastUtil.showToast(getContext(), R.string.msg_no_network_connection);
            return;
        }
        if (mLoginManager == null) {
            LogUtil.warn(TAG, "login manager is null, return");
            return;
        }
        mLoginManager.login(getActivity(), mAccountListener);
    }

    public final void setNetworkTipVisible(boolean visible) {
        if (mNetworkTipView == null) {
            LogUtil.info(TAG, "net work tip is null");
            return;
        }
        // GONE rather than INVISIBLE, so the tip frees its space. getContentHeight reads this
        // visibility when sizing the banner.
        mNetworkTipView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void updateUserInfo(HonorAccountInfo accountInfo) {
        if (accountInfo == null) {
            // Empty strings clear the user's name, avatar and ID after a logout or a failed login.
            mMineViewModel.setUserInfo("", "", "");
        } else {
            // The user ID goes through the mine_user_id format string, not stored raw.
            mMineViewModel.setUserInfo(accountInfo.getDisplayName(), accountInfo.getAvatarUrl(),
                getString(R.string.mine_user_id, accountInfo.getUserId()));
        }
    }
}
