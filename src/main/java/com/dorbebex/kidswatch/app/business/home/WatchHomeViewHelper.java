/*
 * Drives the watch home screen: a map overlaid by a draggable ContentScrollLayout that holds a
 * device info header, a row of basic functions and a two-column grid of function cards. The
 * constructor binds the views, restores the map type and zoom preferences, and registers with
 * WatchHomeListenerManger, the device-name listener and EventBus; onDestroy removes these
 * registrations, so the two calls must be paired. initData builds the card list and creates
 * mBasicInfoBean, so it must run before setCurrentDevice, which starts asynchronous step, traffic,
 * battery and unread-count requests whose results flow back into that bean, the card descriptions
 * and the function row. Scroll, map and header callbacks keep the map tools, zoom buttons, mask
 * and title bar matched to the panel state.
 */
package com.dorbebex.kidswatch.app.business.home;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.base.manager.BaseManager;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.event.WatchAlbumEvent;
import com.dorbebex.kidswatch.app.business.album.presentation.manager.WatchUnreadManager;
import com.dorbebex.kidswatch.app.business.home.adapter.WatchDeviceAdapter;
import com.dorbebex.kidswatch.app.business.home.bean.WatchDeviceBaseItemBean;
import com.dorbebex.kidswatch.app.business.home.bean.WatchDeviceBasicInfoBean;
import com.dorbebex.kidswatch.app.business.home.event.WatchDeviceCardEvent;
import com.dorbebex.kidswatch.app.business.home.ui.view.ContentBasicFunctionView;
import com.dorbebex.kidswatch.app.business.home.ui.view.ContentBasicInfoView;
import com.dorbebex.kidswatch.app.business.home.ui.view.ContentBasicToolsView;
import com.dorbebex.kidswatch.app.business.manage.watchnumber.WatchNumberEditActivity;
import com.dorbebex.kidswatch.app.business.position.ui.WatchLocationSettingsActivity;
import com.dorbebex.kidswatch.app.business.reddot.RedDotBean;
import com.dorbebex.kidswatch.app.business.reddot.RedDotManager;
import com.dorbebex.kidswatch.app.business.setting.WatchLegalInfoSettingsActivity;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.business.setting.ota.WatchFirmwareActivity;
import com.dorbebex.kidswatch.app.business.sports.SportsConstants;
import com.dorbebex.kidswatch.app.business.trace.HistoryOpenTraceActivity;
import com.dorbebex.kidswatch.app.business.trace.HistoryTraceHomeActivity;
import com.dorbebex.kidswatch.app.business.wechat.callback.IMessageCallBack;
import com.dorbebex.kidswatch.app.business.wechat.event.WeChatEvent;
import com.dorbebex.kidswatch.app.business.wechat.repository.WeChatRepository;
import com.dorbebex.kidswatch.app.common.ui.shadow.ShadowLayout;
import com.dorbebex.kidswatch.app.common.ui.view.CommonTitleBar;
import com.dorbebex.kidswatch.app.common.ui.view.ContentRecyclerView;
import com.dorbebex.kidswatch.app.common.ui.view.ContentScrollLayout;
import com.dorbebex.kidswatch.app.common.util.FileUtils;
import com.dorbebex.kidswatch.app.common.util.FixSizeLinkedList;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.common.util.SharedPreferencesUtil;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;
import com.dorbebex.kidswatch.app.core.permission.PermissionUtil;
import com.dorbebex.kidswatch.app.core.permission.SuperPermissionCallback;
import com.dorbebex.kidswatch.app.core.profile.ProfileManager;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticEnum;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手表首页操作和显示
 *
 */
public class WatchHomeViewHelper implements ContentScrollLayout.OnScrollChangedListener,
        View.OnClickListener, ContentBasicInfoView.OnHeaderViewStatusListener,
        ContentBasicFunctionView.OnBasicFunctionClickListener, WatchDeviceAdapter.OnItemClickListener,
        WatchHomeListenerManger.OnContentBasicInfoViewInitListener, WatchHomeListenerManger.OnMapOperateListener, WatchHomeListenerManger.OnMapLocationInfoChangeListener, WatchHomeListenerManger.OnMapTypeChangeListener, DevicePropertyObserver {
    /**
     * Largest panel offset, set as 60% of the screen height when the class loads; for a 2400 px
     * screen this is 1440 px. It also feeds the minimum-height formula for the card grid.
     */
    public static final int SCROLL_MAX_OFFSET = (int) (ScreenUtils.getScreenHeight(SystemServiceManager.getAppContext()) * 0.6);
    /**
     * Delay in milliseconds before fetching device properties when setCurrentDevice is told the
     * device just connected; otherwise the fetch is posted with no delay.
     */
    public static final long GET_PROFILE_PROPERTY_DELAY = 1000;
    public static final String WATCH_HOME_MAP_TYPE = "MAP_TYPE";
    public static final String WATCH_HOME_MAP_SHOW_INDOOR = "WATCH_HOME_MAP_SHOW_INDOOR";
    public static final String WATCH_HOME_MAP_SHOW_ZOOM_IN_OUT = "WATCH_HOME_MAP_SHOW_ZOOM_IN_OUT";
    public static final String WATCH_DEVICE_CARD_DATA = "WATCH_DEVICE_CARD_DATA";
    public static final String TAG = "WatchHomeViewHelper";
    private static final String STEPS_URI = "watch://settings/legal_info/watch_steps_show";
    private static final String MOBILE_DATA_URI = "profile://mobileData";
    /**
     * Ignores the name handed to the callback and reads the current name from WatchDeviceManager
     * instead, writing an empty string when that name is null.
     */
    private final WatchDeviceManager.IDeviceNameGetListener mDeviceNameGetListener = s -> {
        String name = WatchDeviceManager.getInstance().getCurDevName();
        CommonTitleBar titleBar = this.mHomeBarCtb;
        if (titleBar != null) {
            titleBar.setLeftText(name == null ? "" : name);
        }
    };
    /**
     * Held weakly so the helper does not keep the activity alive; every use re-reads it and
     * returns early when it has been cleared.
     */
    private WeakReference<Activity> mActivityWeakReference;
    /**
     * Bound to the main looper so that work coming from device, property and unread callbacks is
     * run on the UI thread before it touches views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ContentScrollLayout mWatchDeviceCsl;
    private ContentRecyclerView mWatchDeviceRcv;
    private ContentBasicToolsView mWatchDeviceCbtv;
    private ContentBasicInfoView mBasicInfoView;
    private View mBasicFooterView;
    private ContentBasicFunctionView mBasicFunctionsView;
    private GridLayoutManager mGridLayoutManager;
    private WatchDeviceAdapter mWatchDeviceAdapter;
    /**
     * Backing list handed to the adapter: type-3 function cards first, then one trailing type-4
     * item appended by initData. Edits and album reinsertion modify this same list in place.
     */
    private List<WatchDeviceBaseItemBean> mDataList = new ArrayList<>();
    /**
     * Single bean shared by the header view; name, avatar, address, battery and step text are
     * written into it from different callbacks, and each writer calls refreshData afterwards.
     */
    private WatchDeviceBasicInfoBean mBasicInfoBean;
    /**
     * Album card taken out by removeShieldingFunctions, kept so addOpenAlbumShieldingFunctions can
     * put it back at its old index.
     */
    private WatchDeviceBaseItemBean mWatchDeviceBaseItemBean;
    private TextView mWatchOpenPositionTv, mOpenPositionTv, mMapSatelliteTv, mMapOrdinaryTv;
    private ShadowLayout mWatchMapRollBackLl, mMapSatelliteLl, mMapOrdinaryLl, mMapZoomRoot;
    private ImageView mScrollStatusIv;
    private View mMapToolsRl, mMaskView;
    private ShadowLayout mLocationSettingsLl;
    private LinearLayout mMapOpenPromptLl, mPositionOpenPromptLl, mWatchPositionOpenPromptLl;
    private CommonTitleBar mHomeBarCtb;
    private Animation mRotateAnimation;
    private Animation mTitleBarShowAnimation;
    private Animation mTitleBarDismissAnimation;
    /**
     * Previous positioning status, used by onMapPositioning to detect a START followed by SUCCESS.
     */
    private WatchHomeListenerManger.OnMapOperateListener.PositionStatus mLastPositionStatus;
    /**
     * mIsShowIndoor is the stored setting for showing indoor maps; mIsInDoor is whether the map
     * currently reports an indoor model. Satellite switching is blocked only when both are true.
     */
    private boolean mIsShowIndoor = false;
    private boolean mIsInDoor = false;
    /**
     * 1 selects the ordinary map and 2 the satellite map, matching what the two toggle buttons set
     * in onClick.
     */
    private int mCurrentMapType;
    /**
     * The zoom controls are visible only when this flag and mCurrentOpenPosition are both true and
     * the panel is not CLOSED.
     */
    private boolean mCurrentShowZoomInout = false;
    private boolean mCurrentOpenPosition = false;
    /**
     * Pending title bar animations, constructed with a size of 2. startTitleBarAnimation appends,
     * and each end callback drops the finished head and, if another request waits, plays the
     * newest one only when it is the opposite animation.
     */
    private FixSizeLinkedList<Animation> mQueueList = new FixSizeLinkedList<Animation>(2);
    private DeviceInfo mCurrentDeviceInfo;
    /**
     * Subscription for the WeChat unread count; replaced on each setCurrentDevice and disposed in
     * onDestroy.
     */
    private Disposable mUnreadDisposable;

    /**
     * Views are looked up from the activity, so its layout must already be set; the title bar
     * passed in is used directly and must not be null.
     */
    public WatchHomeViewHelper(Activity activity, CommonTitleBar commonTitleBar) {
        mActivityWeakReference = new WeakReference<>(activity);
        mHomeBarCtb = commonTitleBar;
        initView();
        initAnimation();
    }

    /**
     * Builds a full-turn rotation around the view centre, lasting 500 ms, repeating forever, and
     * loads the title bar show and dismiss animations whose listeners drain mQueueList.
     */
    private void initAnimation() {
        mRotateAnimation = new RotateAnimation(
                0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(500);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);

        mTitleBarDismissAnimation = AnimationUtils.loadAnimation(SystemServiceManager.getAppContext(), R.anim.kidswatch_basic_info_dismiss_anim);
        mTitleBarDismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // The dismiss animation only changes visibility when it ends, so the bar stays visible
            // while it slides out.
            @Override
            public void onAnimationEnd(Animation animation) {
                mHomeBarCtb.setVisibility(View.GONE);
                // Drops the request that just finished; the queue head is the animation added
                // first.
                if (mQueueList.size() > 0) {
                    mQueueList.removeFirst();
                }
                // If a second request arrived meanwhile, only the newest is considered, and it is
                // started only when it is the show animation, so a second dismiss after a dismiss
                // is discarded; the queue is then emptied.
                if (mQueueList.size() > 0) {
                    Animation animation1 = mQueueList.getLast();
                    if (animation1 == mTitleBarShowAnimation) {
                        mHomeBarCtb.startAnimation(animation1);
                    }
                    mQueueList.clear();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The show animation makes the bar visible at its start, so the bar is on screen for the
        // whole slide in.
        mTitleBarShowAnimation = AnimationUtils.loadAnimation(SystemServiceManager.getAppContext(), R.anim.kidswatch_basic_info_show_anim);
        mTitleBarShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mHomeBarCtb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Mirrors the dismiss handler: after the show ends, a pending dismiss is started,
                // any other pending entry is dropped, and the queue is cleared.
                if (mQueueList.size() > 0) {
                    mQueueList.removeFirst();
                }
                if (mQueueList.size() > 0) {
                    Animation animation1 = mQueueList.getLast();
                    if (animation1 == mTitleBarDismissAnimation) {
                        mHomeBarCtb.startAnimation(animation1);
                    }
                    mQueueList.clear();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Returns without binding anything when the activity is already gone, which leaves later
     * callers facing unbound views.
     */
    private void initView() {
        Activity activity = mActivityWeakReference.get();
        if (activity == null) {
            return;
        }
        mMaskView = activity.findViewById(R.id.mask_view);
        mWatchDeviceCsl = activity.findViewById(R.id.csl_watch_device);
        mWatchDeviceCsl.setOnScrollChangedListener(this);
        mLocationSettingsLl = activity.findViewById(R.id.ll_location_settings);
        mLocationSettingsLl.setOnClickListener(this);
        mMapZoomRoot = activity.findViewById(R.id.ll_map_zoom_root);
        mWatchDeviceCbtv = activity.findViewById(R.id.cbtv_watch_device);
        mBasicInfoView = activity.findViewById(R.id.basic_info_view);
        mBasicInfoView.setListener(this);
        mBasicFunctionsView = activity.findViewById(R.id.basic_function_view);
        mBasicFunctionsView.setBasicFunctionClickListener(this);
        mMapToolsRl = activity.findViewById(R.id.rl_map_tools);
        mMapOpenPromptLl = activity.findViewById(R.id.ll_map_open_prompt);
        mPositionOpenPromptLl = activity.findViewById(R.id.ll_position_open_prompt);
        mWatchPositionOpenPromptLl = activity.findViewById(R.id.ll_watch_position_open_prompt);
        mWatchOpenPositionTv = activity.findViewById(R.id.tv_open_watch_position);
        mOpenPositionTv = activity.findViewById(R.id.tv_open_position);
        mWatchOpenPositionTv.setOnClickListener(this);
        mOpenPositionTv.setOnClickListener(this);
        mWatchMapRollBackLl = mWatchDeviceCbtv.findViewById(R.id.ll_watch_map_roll_back);
        mScrollStatusIv = mWatchDeviceCbtv.findViewById(R.id.iv_scroll_status);
        mMapSatelliteLl = mWatchDeviceCbtv.findViewById(R.id.ll_map_satellite);
        mMapSatelliteTv = mWatchDeviceCbtv.findViewById(R.id.tv_map_satellite);
        mMapOrdinaryLl = mWatchDeviceCbtv.findViewById(R.id.ll_map_ordinary);
        mMapOrdinaryTv = mWatchDeviceCbtv.findViewById(R.id.tv_map_ordinary);
        mMapSatelliteLl.setOnClickListener(this);
        mMapOrdinaryLl.setOnClickListener(this);
        mWatchMapRollBackLl.setOnClickListener(this);
        mWatchDeviceRcv = activity.findViewById(R.id.crv_watch_device);
        // Nested scrolling is turned off on the card grid so it does not dispatch nested scroll
        // events to its parents.
        mWatchDeviceRcv.setNestedScrollingEnabled(false);
        // Backgrounds are mutated so the alpha changes made in onScrollProgressChanged apply only
        // to these views and not to other views sharing the same drawable state.
        mWatchDeviceRcv.getBackground().mutate();
        mBasicFunctionsView.getBackground().mutate();
        // Change animations are disabled so notifyDataSetChanged refreshes of card text do not
        // cross-fade the items.
        if (mWatchDeviceRcv.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mWatchDeviceRcv.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Two-column grid; the span lookup below decides which items fill a whole row.
        mGridLayoutManager = new GridLayoutManager(SystemServiceManager.getAppContext(), 2);
        mWatchDeviceRcv.setLayoutManager(mGridLayoutManager);
        // Waits for the first layout so the title bar height is known before padding the map
        // prompt below it.
        mHomeBarCtb.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Activity activity = mActivityWeakReference.get();
                if (activity == null) {
                    return;
                }
                // Removed first so this runs once, even though each layout pass would otherwise
                // call it again.
                mHomeBarCtb.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Rect outRect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
                // The bar is padded by the status bar height on phones and by nothing on tablets.
                int statusPadding = ScreenUtils.getStatusBarHeight(activity);
                if (SysUtil.isTablet(activity)) {
                    statusPadding = 0;
                }
                mHomeBarCtb.setPadding(0, statusPadding, 0, 0);
                // The map-open prompt starts below the title bar: its top padding is the bar's
                // padding plus its height, for example 80 + 150 = 230 px.
                mMapOpenPromptLl.setPadding(0, mHomeBarCtb.getPaddingTop() + mHomeBarCtb.getHeight(), 0, 0);
            }
        });
        // Runs once after the card grid is laid out, because the offsets and margins below need
        // the real heights of the tools view, header and function row.
        mWatchDeviceRcv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mWatchDeviceRcv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBasicInfoView.getLayoutParams();
                // A negative top margin equal to the header height pulls the header up over the
                // tools view, and the matching bottom padding on the tools view keeps room for it.
                layoutParams.topMargin = -mBasicInfoView.getHeight();
                mWatchDeviceCbtv.setPaddingBottom(mBasicInfoView.getHeight());
                // Grid minimum height = max offset minus tools, header and function heights plus
                // 64 dp. Example: 1440 - 200 - 300 - 400 + 192 (64 dp at density 3) = 732 px, so
                // the panel can still be dragged through its full range with few cards.
                mWatchDeviceRcv.setMinimumHeight(SCROLL_MAX_OFFSET - mWatchDeviceCbtv.getHeight() - mBasicInfoView.getHeight() - mBasicFunctionsView.getHeight() + ScreenUtils.dip2px(SystemServiceManager.getAppContext(), 64));
                // Offsets are set before setToOpen so the open position is computed from the
                // measured content.
                setContentScrollLayoutOffSet();
                mWatchDeviceCsl.setToOpen();
                int[] location = new int[2];
                mWatchDeviceCbtv.getLocationInWindow(location);
                int toolsY = location[1];
                RelativeLayout.LayoutParams rlParams =
                        (RelativeLayout.LayoutParams) mMapZoomRoot.getLayoutParams();
                // Measured with an unspecified height to learn the zoom control's natural height
                // before placing it.
                mMapZoomRoot.measure(View.MeasureSpec.makeMeasureSpec(mMapZoomRoot.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // Places the zoom controls 25 dp above the top of the tools view. Example: tools
                // at y = 1500, zoom height 300, 25 dp = 75 px gives topMargin = 1125.
                rlParams.topMargin = toolsY - mMapZoomRoot.getMeasuredHeight() - ScreenUtils.dip2px(SystemServiceManager.getAppContext(), 25);
                int[] basicInfoLocation = new int[2];
                mBasicInfoView.getLocationInWindow(basicInfoLocation);
                // Marker y is the midpoint between the header's top and the title bar's bottom;
                // with the header at 1200 and the bar at 150 + 80 this gives (1200 + 230) / 2 =
                // 715.
                WatchHomeListenerManger.getInstance().notifyMarkerViewPosition((basicInfoLocation[1] + mHomeBarCtb.getHeight() + mHomeBarCtb.getPaddingTop()) / 2);
            }
        });
        mWatchDeviceAdapter = new WatchDeviceAdapter(activity, null);
        mWatchDeviceAdapter.setOnItemClickListener(this);
        mWatchDeviceRcv.setAdapter(mWatchDeviceAdapter);
        // Type-3 items take one column; every other type takes both. The last item also takes both
        // when the adapter reports an odd number of single items, so five cards give rows of 2, 2
        // and 1 full-width card.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = mWatchDeviceAdapter.getItemViewType(position);
                if (itemViewType != 3 || (position == mWatchDeviceAdapter.getLastItemPosition() && mWatchDeviceAdapter.getSingleItemCount() % 2 == 1)) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        // Restores the map type, defaulting to 1 (ordinary). The visible toggle is the one for the
        // other type: with type 1 only the satellite button shows.
        Integer mapTypeCache = SharedPreferencesUtil.get(SystemServiceManager.getAppContext(), WATCH_HOME_MAP_TYPE, 1);
        mCurrentMapType = mapTypeCache;
        if (mapTypeCache == 1) {
            mMapOrdinaryLl.setVisibility(View.GONE);
            mMapSatelliteLl.setVisibility(View.VISIBLE);
        } else if (mapTypeCache == 2) {
            mMapOrdinaryLl.setVisibility(View.VISIBLE);
            mMapSatelliteLl.setVisibility(View.GONE);
        }
        // Indoor and zoom preferences default to false when nothing was stored.
        mIsShowIndoor = SharedPreferencesUtil.get(SystemServiceManager.getAppContext(), WATCH_HOME_MAP_SHOW_INDOOR, false);
        mCurrentShowZoomInout = SharedPreferencesUtil.get(SystemServiceManager.getAppContext(), WATCH_HOME_MAP_SHOW_ZOOM_IN_OUT, false);
        // Zoom controls need both the stored zoom preference and the position setting read here.
        mCurrentOpenPosition = WatchSettingsHelper.getInstance().getPositionEnabled();
        mMapZoomRoot.setVisibility(mCurrentShowZoomInout && mCurrentOpenPosition ? View.VISIBLE : View.GONE);
        // Each registration here has a matching removal in onDestroy; EventBus needs the
        // @Subscribe methods below to exist or register throws.
        WatchHomeListenerManger.getInstance().addContentBasicInfoViewInitListener(this);
        WatchHomeListenerManger.getInstance().addMapOperateListener(this);
        WatchHomeListenerManger.getInstance().addMapLocationInfoChangeListener(this);
        WatchHomeListenerManger.getInstance().addMapTypeChangeListener(this);
        WatchDeviceManager.getInstance().addDeviceNameGetListener(mDeviceNameGetListener);
        EventBus.getDefault().register(this);
    }

    /**
     * Measures the grid and the scroll layout with unspecified height to get their full content
     * heights, then sets the panel range: exit offset = layout content height minus grid height,
     * max = SCROLL_MAX_OFFSET, min = 0. Example: 2000 - 1200 gives an exit offset of 800.
     */
    private void setContentScrollLayoutOffSet() {
        mWatchDeviceRcv.measure(View.MeasureSpec.makeMeasureSpec(mWatchDeviceRcv.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mWatchDeviceCsl.measure(View.MeasureSpec.makeMeasureSpec(mWatchDeviceCsl.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        Console.log.d(TAG, ", mWatchDeviceCsl.getHeight() = " + mWatchDeviceCsl.getHeight() + ", mWatchDeviceCsl.getMeasuredHeight() = " + mWatchDeviceCsl.getMeasuredHeight() + ", getScreenHeight = " + ScreenUtils.getScreenHeight(SystemServiceManager.getAppContext()) + ", mBasicFunctionsView.getPaddingBottom() = " + mBasicFunctionsView.getPaddingBottom() + ", mWatchDeviceCbtv.getPaddingBottom() = " + mWatchDeviceCbtv.getPaddingBottom() + ", mWatchDeviceCbtv.getHeight() = " + mWatchDeviceCbtv.getHeight() + ", mBasicInfoView.getHeight = " + mBasicInfoView.getHeight() + ", mBasicFunctionsView.getHeight = " + mBasicFunctionsView.getHeight() + ", mWatchDeviceRcv.getMeasuredHeight() = " + mWatchDeviceRcv.getMeasuredHeight() + ", mWatchDeviceRcv.getHeight() = " + mWatchDeviceRcv.getHeight());
        mWatchDeviceCsl.setExitOffset(mWatchDeviceCsl.getMeasuredHeight() - mWatchDeviceRcv.getMeasuredHeight());
        mWatchDeviceCsl.setMaxOffset(SCROLL_MAX_OFFSET);
        mWatchDeviceCsl.setMinOffset(0);
    }

    /**
     * Builds the card list once. Stored cards (WATCH_DEVICE_CARD_DATA) are matched by id against
     * the asset template device_card_edit.json, which supplies their names, icons, routes and
     * statistics tags; with nothing stored, template cards become type 3. Album cards are removed
     * and remembered, then a type-4 item is appended last. Any parse or read failure is logged and
     * leaves whatever was added so far.
     */
    public void initData() {
        BaseManager.getInstance().setState(BuildConfigUtil.getInstance().getVersionType());
        mBasicInfoBean = new WatchDeviceBasicInfoBean();
        boolean isOpenAlbum = false;
        try {
            String albumString = SharedPreferencesUtil.get(SystemServiceManager.getAppContext(), WATCH_DEVICE_CARD_DATA, "");
            String json = FileUtils.readAssertResource(SystemServiceManager.getAppContext(), "device_card_edit.json");
            List<WatchDeviceBaseItemBean> allList = JSON.parseObject(json, new TypeReference<List<WatchDeviceBaseItemBean>>() {
            }.getType());
            if (allList == null) {
                allList = new ArrayList<>();
            }
            // A stored list means the user has already edited the cards; the template only fills
            // in display and routing data for the ids it contains.
            if (!TextUtils.isEmpty(albumString)) {
                if (albumString.contains("/kidswatch/WatchAlbumMainActivity") || albumString.contains("/kidswatch/ContactsActivity") || albumString.contains("/kidswatch/BindMemberActivity")) {
                    isOpenAlbum = true;
                }
                List<WatchDeviceBaseItemBean> addList = JSON.parseObject(albumString, new TypeReference<List<WatchDeviceBaseItemBean>>() {
                }.getType());
                if (addList == null) {
                    addList = new ArrayList<>();
                }
                // Ids are compared with ==, so getId presumably returns a primitive; a stored card
                // with no template match keeps the values it was saved with.
                for (WatchDeviceBaseItemBean itemBean : addList) {
                    for (int i = 0; i < allList.size(); i++) {
                        if (itemBean.getId() == allList.get(i).getId()) {
                            itemBean.setNameResourceId(allList.get(i).getNameResourceId());
                            itemBean.setIconResourceId(allList.get(i).getIconResourceId());
                            itemBean.setARouterPath(allList.get(i).getARouterPath());
                            itemBean.setStatisticsEventDesc(allList.get(i).getStatisticsEventDesc());
                            itemBean.setStatisticsEventTag(allList.get(i).getStatisticsEventTag());
                            break;
                        }
                    }
                }
                // Description text is cleared so cards show no stale value until getProperties
                // fills it.
                if (!addList.isEmpty()) {
                    for (WatchDeviceBaseItemBean watchDeviceBaseItemBean : addList) {
                        watchDeviceBaseItemBean.setDescValue("");
                    }
                }
                // Called while isOpenAlbum is still false unless setIsOpenAlbum ran earlier, so
                // album cards are taken out here and stored for later reinsertion.
                removeShieldingFunctions(addList,true);
                mDataList.addAll(addList);
            } else {
                if (json.contains("/kidswatch/WatchAlbumMainActivity") || albumString.contains("/kidswatch/ContactsActivity") || albumString.contains("/kidswatch/BindMemberActivity")) {
                    isOpenAlbum = true;
                }
                // Template cards are all marked as type 3, the one-column card type the span
                // lookup and the edit footer look for.
                for (WatchDeviceBaseItemBean bean : allList) {
                    bean.setType(3);
                }
                removeShieldingFunctions(allList,true);
                // The template contributes only when it holds more than ten cards, and then only
                // its first ten.
                if (allList.size() > 10) {
                    mDataList.addAll(allList.subList(0, 10));
                }
            }
        } catch (Exception e) {
            Console.log.e("WatchHomeViewHelper", "e.message = " + e.getMessage());
        }

        // The type-4 item is always last; the edit-result handler inserts new cards at index 0 so
        // this item stays at the end.
        WatchDeviceBaseItemBean emptyItem = new WatchDeviceBaseItemBean();
        emptyItem.setType(4);
        mDataList.add(emptyItem);
        mWatchDeviceAdapter.setDataList(mDataList);
        // Red-dot tracking for albums starts only when an album, contacts or member route was
        // found above.
        if (isOpenAlbum) {
            RedDotManager.getInstance().onInit();
            RedDotManager.getInstance().registerInfoChangeListener(mRedDotCallBack);
            RedDotManager.getInstance().requestAlbums();
            DeviceInfo deviceInfo = WatchDeviceManager.getInstance().getCurrentDevice();
            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.deviceId)) {
                WatchUnreadManager.getInstance().getUnreadPath(mActivityWeakReference.get(), deviceInfo.deviceId);
            }
        }
    }

    /**
     * Marks the album card with a red dot when the red-dot data reports a new photo; a null bean
     * is ignored.
     */
    private RedDotManager.IRedDotCallBack mRedDotCallBack = new RedDotManager.IRedDotCallBack() {
        @Override
        public void onDataGetOrChanged() {
            RedDotBean bean = RedDotManager.getInstance().getRedDotBean();
            if (bean != null) {
                if (bean.hasNewPhoto) {
                    mWatchDeviceAdapter.addRedHotPath("/kidswatch/WatchAlbumMainActivity");
                }
            }
        }
    };

    /**
     * Posted to the main thread; refreshes the header and re-requests step, traffic and battery
     * values.
     */
    public void onDeviceOnLine(String deviceId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //设备在线
                if (mBasicInfoView == null) {
                    return;
                }
                mBasicInfoView.refreshData(mBasicInfoBean);
                getProperties();
            }
        });
    }

    /**
     * Like onDeviceOnLine but only refreshes the header, without fetching properties.
     */
    public void onDeviceOffline(String deviceId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //设备离线
                if (mBasicInfoView == null) {
                    return;
                }
                mBasicInfoView.refreshData(mBasicInfoBean);
            }
        });
    }

    /**
     * Rebinds every card and recomputes the panel offsets, since item and content heights can
     * change with the new configuration.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (mWatchDeviceAdapter != null) {
            mWatchDeviceAdapter.notifyDataSetChanged();
        }
        setContentScrollLayoutOffSet();
    }

    /**
     * Must be called when the owning screen is destroyed; it drops every listener registered in
     * initView, the red-dot callback, the battery observer and the pending unread request.
     */
    public void onDestroy() {
        WatchHomeListenerManger.getInstance().removeContentBasicInfoViewInitListener(this);
        WatchHomeListenerManger.getInstance().removeMapOperateListener(this);
        WatchHomeListenerManger.getInstance().removeMapLocationInfoChangeListener(this);
        WatchHomeListenerManger.getInstance().removeTypeChangeListener(this);
        WatchDeviceManager.getInstance().removeDeviceNameGetListener(mDeviceNameGetListener);
        EventBus.getDefault().unregister(this);
        RedDotManager.getInstance().unregisterInfoChangeListener(mRedDotCallBack);
        ProfileManager.getInstance().unregisterPropertyObserver("battery", "battery", this);
        if (mUnreadDisposable != null && !mUnreadDisposable.isDisposed()) {
            mUnreadDisposable.dispose();
        }
    }

    /**
     * Negative progress fades the panel backgrounds: alpha = 255 + 255 * progress, clamped to
     * 0..255, so -0.4 gives 153. Positive progress hides the location and zoom buttons, darkens
     * the mask to 0.8 * progress and fades the map tools to 1 - progress; 0.5 gives a mask of 0.4
     * and tools at 0.5.
     */
    @Override
    public void onScrollProgressChanged(float currentProgress) {
        if (currentProgress <= 0f) {
            float alpha = 255 * currentProgress;
            if (alpha < -255f) {
                alpha = -255f;
            } else if (alpha > 0) {
                alpha = 0f;
            }
            mWatchDeviceRcv.getBackground().setAlpha(255 + (int) alpha);
            mBasicInfoView.getBackground().setAlpha(255 + (int) alpha);
            mBasicFunctionsView.getBackground().setAlpha(255 + (int) alpha);
        }
        Console.log.d(TAG, "currentProgress = " + currentProgress);
        if (currentProgress > 0) {
            mLocationSettingsLl.setVisibility(View.GONE);
            mMapZoomRoot.setVisibility(View.GONE);
            mMaskView.setAlpha(currentProgress * 0.8f);
            mMapToolsRl.setAlpha(1 - currentProgress);
        } else {
            mMaskView.setAlpha(0);
            mMapToolsRl.setAlpha(1);
            // At or below zero the mask is cleared and the zoom controls return under the usual
            // two-flag rule.
            mMapZoomRoot.setVisibility(mCurrentShowZoomInout && mCurrentOpenPosition ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the handle icon and location button for the final state: EXIT shows the location
     * button, OPENED hides it, CLOSED hides both it and the zoom controls. Other listeners are
     * then told the new status.
     */
    @Override
    public void onScrollFinished(ContentScrollLayout.Status currentStatus) {
        Console.log.i(TAG, "currentStatus = " + currentStatus);
        if (currentStatus == ContentScrollLayout.Status.EXIT) {
            mScrollStatusIv.setImageResource(R.drawable.kidswatch_watch_device_scroll_up);
            mLocationSettingsLl.setVisibility(View.VISIBLE);
            mMapZoomRoot.setVisibility(mCurrentShowZoomInout && mCurrentOpenPosition ? View.VISIBLE : View.GONE);
        } else if (currentStatus == ContentScrollLayout.Status.OPENED) {
            mScrollStatusIv.setImageResource(R.drawable.kidswatch_watch_device_scroll_normal);
            mLocationSettingsLl.setVisibility(View.GONE);
            mMapZoomRoot.setVisibility(mCurrentShowZoomInout && mCurrentOpenPosition ? View.VISIBLE : View.GONE);
        } else if (currentStatus == ContentScrollLayout.Status.CLOSED) {
            mScrollStatusIv.setImageResource(R.drawable.kidswatch_watch_device_scroll_down);
            mLocationSettingsLl.setVisibility(View.GONE);
            mMapZoomRoot.setVisibility(View.GONE);
        }
        mBasicInfoView.refreshData(mBasicInfoBean);
        WatchHomeListenerManger.getInstance().notifyScrollStatus(currentStatus);
    }

    @Override
    public void onChildScroll(int top) {
        Console.log.i(TAG, "onChildScroll top = " + top);
    }

    /**
     * Ignores rapid repeated taps and taps after the activity is gone or finishing.
     */
    @Override
    public void onClick(View v) {
        Activity activity = mActivityWeakReference.get();
        if (SystemUtils.isFastDoubleClick() || activity == null || activity.isFinishing()) {
            return;
        }
        if (v.getId() == R.id.ll_watch_map_roll_back) {
            WatchHomeListenerManger.getInstance().notifyMapLocationRollBack();
        } else if (v.getId() == R.id.ll_map_ordinary) {
            // Switching to ordinary shows the satellite button so the next tap switches back, and
            // tells map listeners type 1.
            mMapSatelliteLl.setVisibility(View.VISIBLE);
            mMapOrdinaryLl.setVisibility(View.GONE);
            mCurrentMapType = 1;
            WatchHomeListenerManger.getInstance().notifyTypeChangeListener(1);
        } else if (v.getId() == R.id.ll_map_satellite) {
            // Satellite view is refused with a toast while the indoor map is both enabled and
            // active.
            if (mIsShowIndoor && mIsInDoor) {
                SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_current_map_type_indoor_tips);
                return;
            }
            mMapSatelliteLl.setVisibility(View.GONE);
            mMapOrdinaryLl.setVisibility(View.VISIBLE);
            mCurrentMapType = 2;
            WatchHomeListenerManger.getInstance().notifyTypeChangeListener(2);
        } else if (v.getId() == R.id.tv_open_position) {
            Intent intent = new Intent(activity, WatchLegalInfoSettingsActivity.class);
            IntentHelper.startActivitySafe(activity, intent, TAG);
        } else if (v.getId() == R.id.tv_open_watch_position) {
            WatchSettingsHelper.getInstance().showRemindWatchAuthorizeDialog(1, activity);
        } else if (v.getId() == R.id.ll_location_settings) {
            Intent intent = new Intent(activity, WatchLocationSettingsActivity.class);
            IntentHelper.startActivitySafe(activity, intent, TAG);
        }
    }

    /**
     * Writes the value into the first card whose status URI matches and stops; a null or empty
     * list is left alone, and the caller must refresh the adapter.
     */
    private void setPropertiesValue(List<WatchDeviceBaseItemBean> watchDeviceBeans, String statusUri, String value) {
        if (watchDeviceBeans == null || watchDeviceBeans.size() <= 0) {
            return;
        }
        for (WatchDeviceBaseItemBean itemBean : watchDeviceBeans) {
            if (TextUtils.equals(statusUri, itemBean.getStatusUri())) {
                itemBean.setDescValue(value);
                break;
            }
        }
    }

    /**
     * Queues the request, cancels any running bar animation, and starts the new one only if it
     * would change the bar's visibility: show only when GONE, dismiss only when VISIBLE.
     */
    private void startTitleBarAnimation(Animation animation) {
        mQueueList.add(animation);
        if (mHomeBarCtb != null) {
            if (mHomeBarCtb.getAnimation() != null) {
                mHomeBarCtb.getAnimation().cancel();
            }
            if ((mHomeBarCtb.getVisibility() == View.GONE && animation == mTitleBarShowAnimation) || (mHomeBarCtb.getVisibility() == View.VISIBLE && animation == mTitleBarDismissAnimation)) {
                mHomeBarCtb.startAnimation(animation);
            }
        }
    }

    /**
     * Needs a non-null deviceInfo and an earlier initData, which creates mBasicInfoBean. Updates
     * the title and header, schedules getProperties (1000 ms later when isConnect, else at once),
     * and replaces the unread-count request.
     */
    public void setCurrentDevice(DeviceInfo deviceInfo, boolean isConnect) {
        mCurrentDeviceInfo = deviceInfo;
        mHomeBarCtb.setLeftText(WatchDeviceManager.getInstance().getCurDevName());
        mBasicInfoBean.setName(deviceInfo.displayName);
        mBasicInfoBean.setHeader(deviceInfo.header);
        mBasicInfoView.refreshData(mBasicInfoBean);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getProperties();
            }
        }, isConnect ? GET_PROFILE_PROPERTY_DELAY : 0);
        // The previous device's unread request is disposed first so its result cannot set the red
        // dot for the new device.
        if (mUnreadDisposable != null && !mUnreadDisposable.isDisposed()) {
            mUnreadDisposable.dispose();
        }
        mUnreadDisposable =
            WeChatRepository.getInstance().getHomeUnreadCount(mCurrentDeviceInfo.deviceId, new IMessageCallBack<Integer>() {
                @Override
                public void onSuccess(Integer data) {
                    if (data != null) {
                        // Any count above zero shows the WeChat red dot; a null count changes
                        // nothing.
                        notifyRedPoint(data > 0);
                    }
                }

                @Override
                public void onFailed() {
                }
            });
    }


    /**
     * Stores the flag and immediately adds or removes the album card to match it.
     */
    public void setIsOpenAlbum(boolean isOpen) {
        isOpenAlbum = isOpen;
        addOpenAlbumShieldingFunctions();
    }

    /**
     * isOpenAlbum decides whether album cards are kept. openAlbumIndex is the index the album card
     * was removed from, and openAlbumIsIndex marks that a card was removed and can be restored.
     */
    private boolean isOpenAlbum = false;
    private int openAlbumIndex = -1;
    private boolean openAlbumIsIndex = false;

    /**
     * 根据isOpenAlbum将屏蔽的相册卡片重新加入列表，或将相册卡片从列表中删除
     */
    private void addOpenAlbumShieldingFunctions() {
        // When the album is enabled and a card was removed earlier, it is reinserted at its old
        // index unless an album card is already present.
        LogUtil.log(TAG, "addOpenAlbumShieldingFunctions start");
        if (isOpenAlbum) {
            LogUtil.log(TAG,"addOpenAlbumShieldingFunctions start isOpenAlbum=true");
            if(openAlbumIsIndex) {
                LogUtil.log(TAG,"addOpenAlbumShieldingFunctions  openAlbumIsIndex=true");
                boolean isContainAlbum=false;
                for (int i = mDataList.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals("/kidswatch/WatchAlbumMainActivity", mDataList.get(i).getARouterPath())) {
                        isContainAlbum=true;
                    }
                }
                LogUtil.log(TAG,"addOpenAlbumShieldingFunctions  isContainAlbum="+isContainAlbum);
                if(isContainAlbum){
                    return;
                }
                // Reinsertion only happens for indexes 0 to 9 that still exist in the list.
                if(openAlbumIndex>=0&&openAlbumIndex<10) {
                    if (mDataList.size() >openAlbumIndex) {
                        if (mWatchDeviceBaseItemBean != null) {
                            mDataList.add(openAlbumIndex, mWatchDeviceBaseItemBean);
                            LogUtil.log(TAG, "addOpenAlbumShieldingFunctions  add mWatchDeviceBaseItemBean");
                        }
                    }
                    //加入后列表超过11项时删除下标为10的项
                    if (mDataList.size() > 11) {
                        LogUtil.log(TAG, "addOpenAlbumShieldingFunctions  mDataList size >10");
                        // Example: ten cards plus the trailing item make 11; inserting at index 3
                        // makes 12, and removing index 10 drops the card pushed out of the first
                        // ten, back to 11.
                        mDataList.remove(10);
                    }
                    mWatchDeviceAdapter.notifyDataSetChanged();
                }
            }
        } else {
            //相册不显示时，将列表中的相册卡片删除
            for (int i = mDataList.size() - 1; i >= 0; i--) {
                // Iterates backwards so removals do not shift indexes still to be checked; the
                // adapter is refreshed after each removal.
                if (TextUtils.equals("/kidswatch/WatchAlbumMainActivity", mDataList.get(i).getARouterPath())) {
                    mDataList.remove(i);
                    mWatchDeviceAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public ContentScrollLayout.Status getContentScrollStatus() {
        return mWatchDeviceCsl.getCurrentStatus();
    }

    /**
     * 头部标题状态回调
     *
     * @param status 状态
     * @param height 高度
     */
    @Override
    public void viewStatus(ContentBasicInfoView.ViewStatus status, int height) {
        // SHOW lets both the panel and the grid scroll and slides the title bar in; the handle
        // icon changes only when the panel is not CLOSED. Any other status stops scrolling, blanks
        // the handle and slides the bar out.
        Console.log.i(TAG, "viewStatus = " + status + ", height = " + height);
        if (status == ContentBasicInfoView.ViewStatus.SHOW) {
            if (mWatchDeviceCsl.getCurrentStatus() != ContentScrollLayout.Status.CLOSED) {
                mScrollStatusIv.setImageResource(R.drawable.kidswatch_watch_device_scroll_up);
            }
            mWatchDeviceCsl.setCanScroll(true);
            mWatchDeviceRcv.setCanScrollAndTouchY(true, height);
            startTitleBarAnimation(mTitleBarShowAnimation);
        } else {
            mWatchDeviceCsl.setCanScroll(false);
            mWatchDeviceRcv.setCanScrollAndTouchY(false, height);
            mScrollStatusIv.setImageResource(R.drawable.kidswatch_watch_device_scroll_empty);
            startTitleBarAnimation(mTitleBarDismissAnimation);
        }
    }

    /**
     * 底部回调
     *
     * @param footerView View
     */
    @Override
    public void contentBasicFooterViewInit(View footerView) {
        // Only the first footer passed in is kept; later calls reattach the listener to that same
        // view.
        if (mBasicFooterView == null) {
            mBasicFooterView = footerView;
        }
        mBasicFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current one-column cards, in list order, to the card editor as
                // ADDED_DATA; the editor's result comes back through
                // onWatchDeviceCardEditResultEvent.
                ArrayList<WatchDeviceBaseItemBean> addList = new ArrayList<>();
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).getType() == 3) {
                        addList.add(mDataList.get(i));
                    }
                }
                ARouter.getInstance().build("/kidswatch/WatchDeviceCardEditActivity").withSerializable("ADDED_DATA", addList).navigation();
            }
        });
    }

    @Override
    public void itemClick(int position, WatchDeviceBaseItemBean watchDeviceBaseItemBean) {
        Activity activity = mActivityWeakReference.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Two ids are handled directly: 10021 opens firmware update, 10023 opens either trace
        // history or the page to enable it, depending on the trace setting being 1. Other cards
        // report their statistics tag when both tag and description are set, then navigate by
        // route.
        if (watchDeviceBaseItemBean.getId() == 10021L) {
            WatchStatisticUtils.report("030000329", "usual_bind_upgrade", "1");
            Intent intent = new Intent(activity, WatchFirmwareActivity.class);
            IntentHelper.startActivitySafe(activity, intent, TAG);
        } else if (watchDeviceBaseItemBean.getId() == 10023L) { // 运动轨迹
            int history_tace_enable = WatchSettingsHelper.getInstance().getHistory_tace_enable();
            WatchStatisticUtils.report("030000337", "enter_history_trace_bind_des", "1");
            if (history_tace_enable == 1) {
                Intent intent = new Intent(activity, HistoryTraceHomeActivity.class);
                if (mCurrentDeviceInfo != null) {
                    intent.putExtra("header", mCurrentDeviceInfo.header);
                }
                IntentHelper.startActivitySafe(activity, intent, TAG);
            } else {
                Intent intent = new Intent(activity, HistoryOpenTraceActivity.class);
                if (mCurrentDeviceInfo != null) {
                    intent.putExtra("header", mCurrentDeviceInfo.header);
                }
                IntentHelper.startActivitySafe(activity, intent, TAG);
            }
            return;
        }
        if (!TextUtils.isEmpty(watchDeviceBaseItemBean.getStatisticsEventDesc()) && !TextUtils.isEmpty(watchDeviceBaseItemBean.getStatisticsEventTag())) {
            WatchStatisticUtils.report(watchDeviceBaseItemBean.getStatisticsEventTag(), watchDeviceBaseItemBean.getStatisticsEventDesc(), "1");
        }
        if (!TextUtils.isEmpty(watchDeviceBaseItemBean.getARouterPath())) {
            // Album cards also report an album entry click with source 1 before navigating.
            if (watchDeviceBaseItemBean.isAlbum()) {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("source", "1");
                WatchStatisticUtils.report(WatchStatisticEnum.CLICK_ALBUM_ENTRY,map);
            }
            ARouter.getInstance().build(watchDeviceBaseItemBean.getARouterPath()).navigation(activity);
        }
    }

    @Override
    public void onPhoneCallClick(String phoneNumber) {
        // An empty number shows a toast and opens the number editor with an empty phone extra
        // instead of calling.
        if (TextUtils.isEmpty(phoneNumber) && mActivityWeakReference.get() != null) {
            SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_phone_number_empty);
            Intent intent = new Intent(mActivityWeakReference.get(), WatchNumberEditActivity.class);
            intent.putExtra("phone", "");
            IntentHelper.startActivitySafe(mActivityWeakReference.get(), intent, TAG);
            return;
        }
        // Calls only when a current device exists and CALL_PHONE is granted; the activity is
        // checked again in the callback because the permission prompt may outlive it.
        if (WatchDeviceManager.getInstance().getCurrentDevice() != null) {
            PermissionUtil.checkAndRequestPermissions(SystemServiceManager.getAppContext(),
                    new String[]{"android.permission.CALL_PHONE"},
                    new SuperPermissionCallback(SystemServiceManager.getAppContext()) {
                        @Override
                        public void onGranted(String[] permissions) {
                            Activity activity = mActivityWeakReference.get();
                            if (activity != null && !activity.isFinishing()) {
                                Intent callIntent = new Intent("android.intent.action.CALL");
                                callIntent.setData(Uri.parse("tel:" + phoneNumber));
                                IntentHelper.startActivitySafe(activity, callIntent, TAG);
                            }
                        }
                    });
        }
    }

    /**
     * 给相册卡片添加红点
     */
    public void addAlbumRedHotPath() {
        if (mWatchDeviceAdapter != null) {
            mWatchDeviceAdapter.addRedHotPath("/kidswatch/WatchAlbumMainActivity");
        }
    }

    /**
     * 定位位置变化
     *
     * @param address      位置地址信息
     * @param locationTime 定位时间
     */
    @Override
    public void locationInfoChange(String address, long locationTime) {
        // Stores the new address and time in the shared header bean and redraws the header.
        mBasicInfoBean.setAddress(address);
        mBasicInfoBean.setLocationTime(locationTime);
        mBasicInfoView.refreshData(mBasicInfoBean);
    }

    /**
     * 地图上的标志点点击， 滑动 地图点击事件
     */
    @Override
    public void onMapOrMarkerClick() {
        // Map taps step the panel through its states: CLOSED opens, OPENED goes to EXIT. In any
        // other state a hidden header is shown again; otherwise EXIT hides the header and tools,
        // and anything else goes to EXIT.
        Console.log.i(TAG, "mWatchDeviceCsl.getCurrentStatus() = " + mWatchDeviceCsl.getCurrentStatus());
        if (mWatchDeviceCsl.getCurrentStatus() == ContentScrollLayout.Status.CLOSED) {
            mWatchDeviceCsl.scrollToOpen();
        } else if (mWatchDeviceCsl.getCurrentStatus() == ContentScrollLayout.Status.OPENED) {
            mWatchDeviceCsl.scrollToExit();
        } else if (mBasicInfoView.getCurrentStatus() == ContentBasicInfoView.ViewStatus.HIDE) {
            mBasicInfoView.scrollToShow();
            mWatchDeviceCbtv.scrollToShow();
        } else if (mWatchDeviceCsl.getCurrentStatus() == ContentScrollLayout.Status.EXIT) {
            mBasicInfoView.scrollToHide();
            mWatchDeviceCbtv.scrollToHide();
        } else {
            mWatchDeviceCsl.scrollToExit();
        }
    }

    /**
     * 地图变化
     *
     * @param isIndoor 是否为室内地图
     */
    @Override
    public void mapModelChange(boolean isIndoor) {
        // The map type labels are greyed only while the indoor setting is on.
        Console.log.i(TAG, "isIndoor = " + isIndoor);
        mIsInDoor = isIndoor;
        if (mIsShowIndoor) {
            setMapOrdinaryAndSatelliteBg(isIndoor);
        }
    }

    /**
     * 是否显示室内地图变化
     *
     * @param isShowIndoor 是否显示室内地图变化
     */
    @Override
    public void indoorChange(boolean isShowIndoor) {
        Console.log.i(TAG, "indoorChange isShowIndoor = " + isShowIndoor + ", mIsInDoor = " + mIsInDoor);
        // Labels are greyed when the setting is on and the map is indoor; while indoor, the stored
        // type becomes 1 even though the toggle buttons are left as they are.
        mIsShowIndoor = isShowIndoor;
        setMapOrdinaryAndSatelliteBg(isShowIndoor && mIsInDoor);
        if (mIsInDoor) {
            mCurrentMapType = 1;
        }
    }

    /**
     * 地图上放大缩小显示变化
     *
     * @param isShow 是否显示
     */
    @Override
    public void zoomInOutChange(boolean isShow) {
        // Saves the zoom preference and applies it together with the position flag.
        mCurrentShowZoomInout = isShow;
        mMapZoomRoot.setVisibility(mCurrentShowZoomInout && mCurrentOpenPosition ? View.VISIBLE : View.GONE);
    }

    /**
     * 地图切换
     *
     * @param currentType 当前地图类型
     */
    @Override
    public void mapTypeChange(int currentType) {
        Console.log.i(TAG, "mapTypeChange type = " + currentType);
        mCurrentMapType = currentType;
        // Toggles are swapped only when they show the wrong button, so repeated notifications for
        // the same type do nothing.
        if (currentType == 1 && mMapOrdinaryLl.getVisibility() == View.VISIBLE) {
            mMapOrdinaryLl.setVisibility(View.GONE);
            mMapSatelliteLl.setVisibility(View.VISIBLE);
        } else if (currentType == 2 && mMapSatelliteLl.getVisibility() == View.VISIBLE) {
            mMapOrdinaryLl.setVisibility(View.VISIBLE);
            mMapSatelliteLl.setVisibility(View.GONE);
        }
    }

    /**
     * 设置地图是否显示
     *
     * @param needShow 是否显示
     */
    public void setMapVisibleOrGone(boolean needShow) {
        // Position counts as open only when the caller asks to show the map and the watch-side
        // setting is on. When it is not open and the settings have been modified at least once
        // (timestamp not 0), the prompt shows the watch or the phone variant depending on which
        // setting is off.
        boolean isOpenWatchPosition = WatchSettingsHelper.getInstance().getWatchPositionEnabled();
        mCurrentOpenPosition = needShow && isOpenWatchPosition;
        if (mCurrentOpenPosition) {
            mMapOpenPromptLl.setVisibility(View.GONE);
        } else {
            if (WatchSettingsHelper.getInstance().getLastModifiedTs() != 0) {
                mMapOpenPromptLl.setVisibility(View.VISIBLE);
                if (!isOpenWatchPosition) {
                    mWatchPositionOpenPromptLl.setVisibility(View.VISIBLE);
                    mPositionOpenPromptLl.setVisibility(View.GONE);
                } else {
                    mWatchPositionOpenPromptLl.setVisibility(View.GONE);
                    mPositionOpenPromptLl.setVisibility(View.VISIBLE);
                }
            }
        }
        // Zoom controls stay hidden while the panel is CLOSED, matching onScrollFinished.
        if (getContentScrollStatus() == ContentScrollLayout.Status.CLOSED) {
            mMapZoomRoot.setVisibility(View.GONE);
        } else {
            mMapZoomRoot.setVisibility(mCurrentShowZoomInout && mCurrentOpenPosition ? View.VISIBLE : View.GONE);
        }
        // With the map shown, the toggle for the other type is visible; with the map hidden, both
        // keep their space but are invisible.
        if (needShow) {
            mMapSatelliteLl.setVisibility(mCurrentMapType == 1 ? View.VISIBLE : View.GONE);
            mMapOrdinaryLl.setVisibility(mCurrentMapType == 1 ? View.GONE : View.VISIBLE);
        } else {
            mMapSatelliteLl.setVisibility(View.INVISIBLE);
            mMapOrdinaryLl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 定位状态变化
     *
     * @param status 定位状态
     */
    @Override
    public void onMapPositioning(WatchHomeListenerManger.OnMapOperateListener.PositionStatus status) {
        Console.log.i(TAG, "onMapPositioning status = " + status);
        // Only a SUCCESS right after START removes the header's refresh runnable; repeated SUCCESS
        // calls do not.
        if (status == WatchHomeListenerManger.OnMapOperateListener.PositionStatus.SUCCESS && mLastPositionStatus == WatchHomeListenerManger.OnMapOperateListener.PositionStatus.START) {
            if (mBasicInfoView != null) {
                mBasicInfoView.removeRefreshRunnable();
            }
        }
        mLastPositionStatus = status;
    }

    /**
     * The same colour goes to both labels: the disabled colour when indoor, black otherwise.
     */
    private void setMapOrdinaryAndSatelliteBg(boolean isInDoor) {
        mMapSatelliteTv.setTextColor(isInDoor ? SystemServiceManager.getAppContext().getColor(R.color.kidswatch_watch_map_type_disable_text_color) : SystemServiceManager.getAppContext().getColor(R.color.common_black));
        mMapOrdinaryTv.setTextColor(isInDoor ? SystemServiceManager.getAppContext().getColor(R.color.kidswatch_watch_map_type_disable_text_color) : SystemServiceManager.getAppContext().getColor(R.color.common_black));
    }

    /**
     * Requests step and mobile data only when both their settings flags are on, then fetches
     * battery separately. Results are written into the card descriptions and the header bean, and
     * the adapter is refreshed once after all properties are handled.
     */
    private void getProperties() {
        List<String> properties = new ArrayList<>();
        boolean isStepOpen = WatchSettingsHelper.getInstance().getWatchStepEnabled() && WatchSettingsHelper.getInstance().getStepEnabled();
        boolean isTrafficOpen = WatchSettingsHelper.getInstance().getWatchTrafficMonitorEnabled() && WatchSettingsHelper.getInstance().getTrafficMonitorEnabled();
        if (isStepOpen) {
            properties.add("step");
        }
        if (isTrafficOpen) {
            properties.add("mobileData");
        }

        ProfileManager.getInstance().getPropertiesAsync("watchMsg", properties, new ProfileManager.IProfileGetCallback<List<Property>>() {
            @Override
            public void onGetValue(List<Property> properties) {
                List<WatchDeviceBaseItemBean> dataList = mWatchDeviceAdapter.getDataList();
                for (Property property : properties) {
                    switch (property.getPropertyId()) {
                        case "mobileData": {
                            // The limit setting is -1 for no limit or a number with a two-letter
                            // unit; "500MB" gives 500 and "2GB" gives 2 * 1000 = 2000.
                            String watchAllTraffic = WatchSettingsHelper.getInstance().getSettingsBean("watch://settings/network/limit").getValue();
                            String descValue = "";
                            if (!TextUtils.isEmpty(watchAllTraffic)) {
                                if (String.valueOf(-1).equals(watchAllTraffic)) {
                                    descValue = SystemServiceManager.getAppContext().getString(R.string.kidswatch_no_limit);
                                    setPropertiesValue(dataList, MOBILE_DATA_URI, descValue);
                                } else {
                                    try {
                                        String watchMBTraffic = watchAllTraffic.substring(0, watchAllTraffic.length() - 2);
                                        long allFlow = Long.parseLong(watchMBTraffic);
                                        if (watchAllTraffic.endsWith("GB")) {
                                            allFlow = allFlow * 1000;
                                        }
                                        // A negative result means no total was found, and the card
                                        // description is cleared.
                                        float leftFlow = analyzeData(property.getPropertyValue());
                                        if (leftFlow < 0) {
                                            setPropertiesValue(dataList, MOBILE_DATA_URI, descValue);
                                        } else {
                                            // Shown value = limit minus the parsed total, floored
                                            // at 0; with 2000 and a total of 350.5 the string is
                                            // formatted with 1649.5. A malformed limit is logged
                                            // and leaves the card unchanged.
                                            float currentFlow = allFlow - leftFlow;
                                            if (currentFlow < 0) {
                                                currentFlow = 0;
                                            }
                                            descValue = SystemServiceManager.getAppContext().getString(R.string.kidswatch_watch_traffic_left_simple, currentFlow);
                                            setPropertiesValue(dataList, MOBILE_DATA_URI, descValue);
                                        }
                                    } catch (Exception e) {
                                        Console.log.e(TAG, "e.message = " + e.getMessage());
                                    }
                                }
                            }
                        }
                        break;
                        case "step": {
                            try {
                                String stepValue = "";
                                String desc = "";
                                String quantityDesc = "";
                                // The step value is the first comma-separated field; a non-String
                                // value becomes an empty string and the header shows no steps.
                                String value = property.getPropertyValue() instanceof String ? (String) property.getPropertyValue() : "";
                                String[] values = value.split(",");
                                if (values.length > 0) {
                                    stepValue = values[0];
                                }
                                // Stored globally before parsing, so a non-numeric value is still
                                // recorded even though the parse below throws and is logged.
                                SportsConstants.currentDaySteps = stepValue;
                                if (!TextUtils.isEmpty(stepValue)) {
                                    // The header gets the plural text with spaces removed, while
                                    // the card gets it unchanged.
                                    quantityDesc = SystemServiceManager.getAppContext().getResources().getQuantityString(R.plurals.kidswatch_steps_count, Integer.parseInt(stepValue), Integer.parseInt(stepValue));
                                    desc = quantityDesc.replaceAll(" ", ""); // 剔除空格
                                }
                                mBasicInfoBean.setStepValue(desc);
                                mBasicInfoView.refreshData(mBasicInfoBean);
                                setPropertiesValue(dataList, STEPS_URI, quantityDesc);
                            } catch (Exception e) {
                                Console.log.e(TAG, "e.message = " + e.getMessage());
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
                mWatchDeviceAdapter.notifyDataSetChanged();
            }
        });

        getProfileBatteryValue();
    }

    /**
     * Writes the battery value into the header bean and redraws; unlike onChanged, this path does
     * not post to the handler.
     */
    private void getProfileBatteryValue() {
        ProfileManager.getInstance().getBatteryValueAsync(new ProfileManager.IProfileGetCallback<Integer>() {
            @Override
            public void onGetValue(Integer value) {
                Console.log.d(TAG, "value = " + value);
                mBasicInfoBean.setBatteryValue(value);
                mBasicInfoView.refreshData(mBasicInfoBean);
            }
        });
    }

    /**
     * Must be called separately; onDestroy unregisters the same battery observer.
     */
    public void registerPropertyObserver() {
        // 监听手表电量
        ProfileManager.getInstance().registerPropertyObserver("battery", "battery", this);
    }

    /**
     * Handles only battery changes; a value that is not an Integer is shown as 0, and the update
     * is posted to the main thread.
     */
    @Override
    public void onChanged(String s, String s1, Property property) {
        Console.log.d(TAG, "property.getPropertyId() = " + (property != null ? property.getPropertyId() : ""));
        if (property != null && TextUtils.equals(property.getPropertyId(), "battery")) {
            Object propertyValue = property.getPropertyValue();
            Console.log.d(TAG, "battery propertyValue = " + propertyValue);
            Integer battery = 0;
            if (propertyValue instanceof Integer) {
                battery = (Integer) propertyValue;
            }
            Integer finalBattery = battery;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mBasicInfoBean.setBatteryValue(finalBattery);
                    mBasicInfoView.refreshData(mBasicInfoBean);
                }
            });
        }
    }

    /**
     * Any RTC message event turns on the WeChat red dot; it is not turned off here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatRtcEvent(WeChatEvent.MessageRtcEvent event) {
        notifyRedPoint(true);
    }

    /**
     * Posted so callers on any thread, such as the unread-count callback, can update the view.
     */
    private void notifyRedPoint(boolean isShow) {
        mHandler.post(() -> mBasicFunctionsView.setWechatRedHotTag(isShow));
    }

    /**
     * 相册页显示后移除相册卡片红点
     */
    @Subscribe
    public void onWatchAlbumMainShowEvent(WatchAlbumEvent.WatchAlbumMainShowEvent event) {
        // The album red dot is removed when the album page reports it is showing; this subscriber
        // has no thread mode, so it runs on the posting thread.
        Console.log.d(TAG, "onWatchAlbumMainShowEvent start");
        mWatchDeviceAdapter.removeRedHotPath("/kidswatch/WatchAlbumMainActivity");
    }

    /**
     * 相册图片更新时添加相册卡片红点
     */
    @Subscribe
    public void onWatchAlbumPicUpdateEvent(WatchAlbumEvent.WatchAlbumPicUpdateEvent event) {
        Console.log.d(TAG, "onWatchAlbumPicUpdateEvent start");
        addAlbumRedHotPath();
    }

    /**
     * 卡片编辑结果
     */
    @Subscribe
    public void onWatchDeviceCardEditResultEvent(WatchDeviceCardEvent.WatchDeviceCardEditResultEvent event) {
        // Removes only one-column cards, so the trailing type-4 item survives, then saves the new
        // list as JSON and inserts it at index 0.
        for (int i = mDataList.size() - 1; i >= 0; i--) {
            if (mDataList.get(i).getType() == 3) {
                mDataList.remove(i);
            }
        }
        SharedPreferencesUtil.put(SystemServiceManager.getAppContext(), WATCH_DEVICE_CARD_DATA, JSON.toJSONString(event.dataList));
        mDataList.addAll(0, event.dataList);
        mWatchDeviceAdapter.setDataList(mDataList);
        // The card count changes the content height, so offsets are recomputed and the panel reset
        // to open.
        setContentScrollLayoutOffSet();
        mWatchDeviceCsl.setToOpen();
    }

    /**
     * Parses "key:value" pairs separated by commas and returns the "total" value cut to two
     * decimals, or -1 if none is found or parsing fails. Example: "total:123.456,used:5" gives
     * 123.45; entries without exactly one colon or with an empty side are skipped, and a later
     * total replaces an earlier one.
     */
    private float analyzeData(Object data) {
        float flow = -1f;
        try {
            String[] values = (data instanceof String ? (String) data : "").split(",");
            if (values.length > 0) {
                for (String dataValue : values) {
                    if (TextUtils.isEmpty(dataValue)) {
                        continue;
                    }
                    String[] dataValues = dataValue.split(":");
                    if (dataValues.length != 2) {
                        continue;
                    }
                    String key = dataValues[0];
                    String value = dataValues[1];
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                        continue;
                    }
                    if ("total".equals(key)) {
                        float values0 = Float.parseFloat(value);
                        // Truncates rather than rounds: 12.349 becomes 1234 / 100 = 12.34.
                        values0 = (long) (values0 * 100) / 100f;
                        flow = values0;
                    }
                }
            }
        } catch (Exception e) {
            Console.log.e(TAG, "analyzeData fail: " + e.getMessage());
        }

        return flow;
    }

    /**
     * While albums are disabled, removes every album card from the list, scanning from the end;
     * the remembered index and card belong to the last one removed, which is the one nearest the
     * start.
     */
    private void removeShieldingFunctions(List<WatchDeviceBaseItemBean> list,boolean isOpen) {
        if(!isOpenAlbum) {
           for (int i= list.size()-1;i>=0;i--){
               if (TextUtils.equals("/kidswatch/WatchAlbumMainActivity",list.get(i).getARouterPath())){
                   openAlbumIndex=i;
                   openAlbumIsIndex=isOpen;
                   mWatchDeviceBaseItemBean=list.get(i);
                   list.remove(i);
               }
           }

        }
    }
}
