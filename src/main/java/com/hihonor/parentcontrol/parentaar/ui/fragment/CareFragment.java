/*
 * Drives the parent's home "care" page. It has a sortable list of monitoring cards (app usage, app
 * tracking, remote positioning and, when allowed, sight protection), a grid of up to eight
 * function tiles, and contract and monthly health report panels. For older child versions it also
 * shows a map panel with two child fragments. The order of calls matters: onCreateView stores the
 * root view and context, then onActivityCreated obtains the presenter, works out feature support
 * and builds every view, then onResume refreshes the bound state, contract, card order and version
 * layout. Presenter callbacks and handler messages funnel into orderCard, which rebuilds the card
 * list that the adapter also holds.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.Item;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.LocationDataDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.MonthReportDbHelper;
import com.hihonor.parentcontrol.parentaar.data.location.LocationData;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.DataPairEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.TimeAllowEvent;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.presenter.MainPresenter;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.ui.CardLayoutBinder;
import com.hihonor.parentcontrol.parentaar.ui.activity.HealthRecordActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.MainActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.WelcomePageActivity;
import com.hihonor.parentcontrol.parentaar.ui.adapter.HomeCardViewAdapter;
import com.hihonor.parentcontrol.parentaar.ui.adapter.MainTileAdapter;
import com.hihonor.parentcontrol.parentaar.ui.card.AppTrackCard;
import com.hihonor.parentcontrol.parentaar.ui.card.AppUsageCard;
import com.hihonor.parentcontrol.parentaar.ui.card.AppUsageWithExtCard;
import com.hihonor.parentcontrol.parentaar.ui.card.BaseCard;
import com.hihonor.parentcontrol.parentaar.ui.card.RemotePositioningCard;
import com.hihonor.parentcontrol.parentaar.ui.card.SightProtectCard;
import com.hihonor.parentcontrol.parentaar.ui.listener.ViewStatusListener;
import com.hihonor.parentcontrol.parentaar.ui.view.SpacingItemDecoration;
import com.hihonor.parentcontrol.parentaar.ui.viewpager.CustomHwViewPager;
import com.hihonor.parentcontrol.parentaar.utils.ContractUtils;
import com.hihonor.parentcontrol.parentaar.utils.DataUtils;
import com.hihonor.parentcontrol.parentaar.utils.DisplayUtils;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.parentcontrol.parentaar.view.MainView;
import com.hihonor.uikit.hweventbadge.widget.HwEventBadge;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * care fragment
 * shows the cards for location and app usage of the bound account
 *
 */
public class CareFragment extends Fragment implements MainView, ViewStatusListener {

    /**
     * care fragment tag
     */
    private static final String TAG = "CareFragment";

    /**
     * delay before reordering the cards after binding
     */
    private static final int REFRESH_DELEY = 300;

    /**
     * update location map image
     */
    public static final int MSG_GET_MAP_IMAGE = 101;

    /**
     * no account bound
     */
    public static final int MSG_NO_ACCOUNT_BIND = 102;

    /**
     * show request location time out
     */
    public static final int MSG_REQUEST_LOCATION_TIME_OUT = 103;

    /**
     * update address
     */
    public static final int MSG_GET_ADDRESS = 104;

    /**
     * refresh contract view
     */
    public static final int MESSAGE_REFRESHED_CONTRACT = 105;

    /**
     * update function item
     */
    public static final int MESSAGE_UPDATE_FUNCTION_ITEM = 106;

    /**
     * refresh list update
     */
    public static final int MESSAGE_REFRESH_LIST = 107;
    /**
     * Alpha applied by updateBindStateView: 0.38 dims the card list, tile panel and contract panel
     * while no student id is bound, and 1.0 restores them once one is.
     */
    private static final float ALPHA_NO_BIND = 0.38f;
    private static final float ALPHA_BIND = 1.0f;
    /**
     * saved state flag for restoring the child fragments
     */
    public static final String STATE_CARE_FRAGMENT_DESTROY = "isCareFragmentDestroy";
    /**
     * Upper bound on the tile grid; initRemoteConfigItem trims its list to this size, so ten
     * surviving items become eight.
     */
    private static final int MAX_TILE_SIZE = 8;
    /**
     * remote fragment tag
     */
    public static final String TAG_FRAGMENT_MAP = "TAG_FRAGMENT_MAP";
    /**
     * alert fragment tag
     */
    public static final String TAG_FRAGMENT_ALERT_RULE_DPLAY = "TAG_FRAGMENT_ALERT_RULE_DPLAY";
    /**
     * Root view inflated in onCreateView; the init methods look views up only when it is non-null,
     * and it is also the page handed to the activity's view pager.
     */
    private View mBaseView;
    private RelativeLayout mRlContentView;
    private RelativeLayout mContractLayout;
    private LinearLayout mCareAllFunctionsEntryLayout;
    private HwEventBadge mCareAllFunctionsEntryEventBadge;
    private LinearLayout mMainMapLayout;
    private HwTextView mAddress;
    private HwTextView mLastLocationTimeView;
    private LinearLayout mTouchLayout;
    private LinearLayout mLocationFailLayout;
    private HwImageView mIconUp;
    private HwImageView mIconDown;
    private HwTextView mDetailAddress;
    /**
     * Card list used for new child versions; updateByParentControlVersion swaps it with
     * mMainMapLayout, so exactly one of the two is visible.
     */
    private HwRecyclerView mRecyclerView;
    private HwCardView mMainRemoteConfig;
    /**
     * Map and alert child fragments are either recovered by tag or newly added in
     * initChildOldVersionView, depending on the saved-state flag.
     */
    private RemoteLocationMapFragment mMapFragment;
    private HwRecyclerView mTileRecyclerView;
    private AlertRuleDplayFragment mAlertRuleDplayFragment;

    /**
     * The adapter is given the same mCards list instance, so orderCard edits that list in place
     * and then only has to notify the adapter.
     */
    private HomeCardViewAdapter mAdapter;
    /**
     * Taken from MainActivity when hosted there, otherwise created in onActivityCreated; most
     * methods dereference it and assume that step has run.
     */
    MainPresenter mPresenter;

    private View mHealthReportView;

    private HwTextView mHealthReportRatingText;

    /**
     * Maps a tile app ID to true when that tile must be hidden; filled by initUnSupportedFunc and
     * read only on the new-version branch of initRemoteConfigItem.
     */
    Map<Integer, Boolean> mUnSupportedFunc = new HashMap<>();

    private MainTileAdapter mTileAdapter;
    private boolean hasMarginTop = false;
    private Context mContext;
    /**
     * isSupportedAppSightProtect
     */
    private boolean isSupportSightSitProtect = false; // 当前账号的视力保护功能是否可用
    /**
     * Backing list for mAdapter; only orderCard rebuilds it, clearing it first so repeated calls
     * never duplicate cards.
     */
    private List<BaseCard> mCards = new ArrayList<>();
    /**
     * mHasAlert is set by setUpDownIconStatus and gates the expand toggle; mAlertShowed records
     * whether the alert fragment is currently shown so the icons and toggle stay in sync.
     */
    private boolean mHasAlert = false;
    private boolean mAlertShowed = false;
    /**
     * The no-argument Handler binds to the looper of the thread constructing the fragment; it is
     * also passed to MainPresenter when this fragment creates its own presenter, so presenter
     * messages land here.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void  handleMessage(Message msg) {
            // The ids are read from every message's bundle, but only MSG_GET_ADDRESS uses them;
            // the timeout case re-reads its bundle under the "userId" key instead.
            String studentId = null;
            String imId = null;
            Bundle bundle = msg.getData();
            if (bundle != null) {
                studentId = bundle.getString("studentId");
                imId = bundle.getString("imId");
            }

            switch (msg.what) {
                case MSG_REQUEST_LOCATION_TIME_OUT:
                    handleRequestLocationTimeOut(msg);
                    break;
                case MSG_NO_ACCOUNT_BIND:
                    handleNoAccountBind();
                    break;
                case MSG_GET_ADDRESS:
                    updateRemotePositionAddress(studentId, imId);
                    break;
                case MESSAGE_REFRESHED_CONTRACT:
                    updateContractView();
                    break;
                case MESSAGE_UPDATE_FUNCTION_ITEM:
                    // Rebuilds the tiles with the presenter's record count, where -1 selects the
                    // old-version branch.
                    initRemoteConfigItem(mPresenter.getRecordCount());
                    break;
                case MESSAGE_REFRESH_LIST:
                    orderCard();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Points at one of the two cached usage-card instances; switchAppUsageCardIfNeed re-points it
     * whenever the current account's extended-usage support changes.
     */
    private BaseCard mAppUsageCard;

    private SightProtectCard mAppSightProtectCard; // 视力保护监控
    private AppUsageWithExtCard mCachedAppUsageWithExtCard;
    private AppUsageCard mCachedAppUsageCard;
    private RemotePositioningCard mRemotePositioningCard; // 远程定位监控

    private AppTrackCard mAppTrackCard;

    /**
     * Clears the location timeout state on the remote positioning card and queues a card refresh;
     * the card is created in initAllViews, so this expects initialisation to have run.
     */
    void handleNoAccountBind() {
        Logger2.info(TAG, "handleNoAccountBind begin!");
        mRemotePositioningCard.setLocationTimeOut(false);
        sendMessageRefreshCard();
    }

    /**
     * Acts only when the bundle has a "userId" key and at least one id is non-empty. The view is
     * refreshed and the result reported only if the database helper reports that it marked the
     * cached location as timed out.
     */
    void handleRequestLocationTimeOut(Message msg) {
        Logger2.info(TAG, "handleRequestLocationTimeOut -> enter.");
        Bundle bundle = msg.getData();
        if (bundle != null && bundle.containsKey("userId")) {
            String userId = bundle.getString("userId");
            String imId = bundle.getString("imId");
            if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId)) {
                Logger2.warn(TAG, "handleRequestLocationTimeOut -> null usrId");
                return;
            }
            // 后台更新最新位置缓存数据
            if (LocationDataDbHelper.getInstance().updateCacheTimeOut(userId, imId)) {
                // 刷新界面
                updateRemotePosition(userId, imId);
                // Builds the report parameter map with resultCode set to 4 and sends it under the
                // fixed event code for this location result.
                LinkedHashMap<String, String> className = ReporterUtils.newParams();
                className.put("resultCode", String.valueOf(4));
                ReporterUtils.reportCodeWithParams(mContext, 800001151,
                        className);
            }
        } else {
            Logger2.warn(TAG, "handleRequestLocationTimeOut bundle is null");
        }
    }

    /**
     * Both usage-card variants are always built, so later switches reuse instances instead of
     * recreating them. The tracking card is built only when supported, and the sight card only
     * when isSupportSightSitProtect was already set by onActivityCreated. View lookups then run
     * only when the root view exists.
     */
    private void initAllViews(Bundle savedInstanceState) {
        Logger2.info(TAG, "initAllViews");
        // 两个使用情况卡片实例都缓存起来，按需切换
        mCachedAppUsageWithExtCard = new AppUsageWithExtCard(new CardLayoutBinder.CardBuilder(mContext, false),
                mContext);
        mCachedAppUsageCard = new AppUsageCard(new CardLayoutBinder.CardBuilder(mContext, false), mContext);
        if (mPresenter.isAppUsageExtSupported()) {
            mAppUsageCard = mCachedAppUsageWithExtCard;
        } else {
            mAppUsageCard = mCachedAppUsageCard;
        }

        if (mPresenter.isAppTrackSupported()) {
            mAppTrackCard = new AppTrackCard(new CardLayoutBinder.CardBuilder(mContext, true), mContext);
        }

        if (isSupportSightSitProtect) {
            mAppSightProtectCard = new SightProtectCard(new CardLayoutBinder.CardBuilder(mContext, false), mContext);
        }

        mRemotePositioningCard = new RemotePositioningCard(new CardLayoutBinder.CardBuilder(mContext, false), mContext);

        if (mBaseView != null) {
            mRlContentView = mBaseView.findViewById(R.id.rl_content_view);
            mTileRecyclerView = mBaseView.findViewById(R.id.recycler_tile);
            mRecyclerView = mBaseView.findViewById(R.id.card_list);
            // The custom manager disables both scroll directions, so the card list never scrolls
            // by itself.
            mRecyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
            mAdapter = new HomeCardViewAdapter(mContext, mCards);
            // Stable ids must be requested before the adapter is attached to the RecyclerView,
            // because RecyclerView rejects this change once observers are registered.
            mAdapter.setHasStableIds(true);
            mRecyclerView.setAdapter(mAdapter);
            mMainRemoteConfig = mBaseView.findViewById(R.id.main_remote_config);
            mCareAllFunctionsEntryLayout = mBaseView.findViewById(R.id.remote_config_all_layout);
            mCareAllFunctionsEntryLayout.setOnClickListener(this::onAllClick);
            mCareAllFunctionsEntryEventBadge = mBaseView.findViewById(R.id.event_badge_all_functions_entry);
            mContractLayout = mBaseView.findViewById(R.id.main_contract_strategy);
            mHealthReportView = mBaseView.findViewById(R.id.month_report_layout);
            mHealthReportRatingText = mBaseView.findViewById(R.id.health_record_rating);
            // The tile RecyclerView and its adapter must exist before initRemoteConfigItem, which
            // fills the adapter and resets the grid's layout manager.
            initTileRecyclerView();
            initRemoteConfigItem(mPresenter.getRecordCount());
            intiContractView();
            initHealthReportView();
            initChildOldVersionView(savedInstanceState);
        }
    }

    /**
     * Sets up the map panel used for old child versions. Tapping the position row flips the alert
     * fragment between shown and hidden and swaps the up and down icons, but only while mHasAlert
     * is true.
     */
    private void initChildOldVersionView(Bundle savedInstanceState) {
        // root布局部分
        if (mBaseView != null) {
            mMainMapLayout = mBaseView.findViewById(R.id.main_map_layout);
            mAddress = mBaseView.findViewById(R.id.simple_address_text);
            mDetailAddress = mBaseView.findViewById(R.id.detail_address_text);
            mLocationFailLayout = mBaseView.findViewById(R.id.location_fail);
            mLastLocationTimeView = mBaseView.findViewById(R.id.location_time);
            mTouchLayout = mBaseView.findViewById(R.id.position_layout);
            mIconUp = mBaseView.findViewById(R.id.icon_up);
            mIconDown = mBaseView.findViewById(R.id.icon_down);
            mTouchLayout.setOnClickListener(v -> {
                if (!mHasAlert) {
                    return;
                }

                if (getActivity() != null) {
                    if (!mAlertShowed) {
                        mAlertShowed = true;
                        mIconUp.setVisibility(View.GONE);
                        mIconDown.setVisibility(View.VISIBLE);
                        getChildFragmentManager().beginTransaction().show(mAlertRuleDplayFragment).commit();
                    } else {
                        mAlertShowed = false;
                        mIconUp.setVisibility(View.VISIBLE);
                        mIconDown.setVisibility(View.GONE);
                        getChildFragmentManager().beginTransaction().hide(mAlertRuleDplayFragment).commit();
                    }
                }
            });
            if (getActivity() != null) {
                FragmentManager fm = getChildFragmentManager();
                // The flag is written in onSaveInstanceState, so its presence means the child
                // fragment manager has already restored both fragments and adding them again would
                // create duplicates.
                if (savedInstanceState != null && savedInstanceState.getBoolean(STATE_CARE_FRAGMENT_DESTROY, false)) {
                    Logger2.info(TAG, "initChildOldVersionView recover fragments!");
                    // 尝试先获取地图Fragment实例
                    Fragment remoteLocationMapFragment = fm.findFragmentByTag(TAG_FRAGMENT_MAP);
                    // The instanceof check guards against a different fragment type registered
                    // under the same tag.
                    if (remoteLocationMapFragment != null && remoteLocationMapFragment instanceof RemoteLocationMapFragment) {
                        mMapFragment = (RemoteLocationMapFragment) remoteLocationMapFragment;
                    }
                    // 尝试再次获取告警Fragment实例
                    Fragment alertRuleDplayFragment = fm.findFragmentByTag(TAG_FRAGMENT_ALERT_RULE_DPLAY);
                    if (alertRuleDplayFragment != null && alertRuleDplayFragment instanceof AlertRuleDplayFragment) {
                        mAlertRuleDplayFragment = (AlertRuleDplayFragment) alertRuleDplayFragment;
                    }
                } else {
                    Logger2.info(TAG, "initChildOldVersionView new fragments!");
                    // 直接创建两个Fragment
                    // 地图Fragment相关
                    mMapFragment = RemoteLocationMapFragment.newInstance();

                    getChildFragmentManager().beginTransaction()
                            .add(R.id.map_fragment_layout, mMapFragment, TAG_FRAGMENT_MAP).commit();

                    // 告警Fragment相关
                    mAlertRuleDplayFragment = AlertRuleDplayFragment.newInstance();
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.alert_detail_rule_fragment, mAlertRuleDplayFragment,
                                    TAG_FRAGMENT_ALERT_RULE_DPLAY).commit();
                }
                // Listeners are attached on both paths, so a recovered fragment is wired to this
                // instance just like a new one; the map's location callback updates the address
                // texts.
                mMapFragment.setLocationCallback(value -> updateAddress(value));
                mAlertRuleDplayFragment.setMapListener(this);
                // The alert fragment always starts hidden, which matches mAlertShowed starting
                // false.
                getChildFragmentManager().beginTransaction().hide(mAlertRuleDplayFragment).commit();
            }
        }
    }

    /**
     * Adds a 1 dp spacing decoration, attaches the tile adapter, then picks the column count
     * through updateTileLayoutManager.
     */
    private void initTileRecyclerView() {
        int spacing = DisplayUtils.dp2px(getContext(), 1);
        mTileRecyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        mTileAdapter = new MainTileAdapter(mContext);
        mTileRecyclerView.setAdapter(mTileAdapter);
        updateTileLayoutManager();
    }

    /**
     * Each entry pairs a tile ID with the negation of a presenter support check, so a true value
     * hides the tile. ID 9 is forced to true and therefore never shown. This must run before
     * initAllViews, because initAllViews builds the tiles from this map.
     */
    private void initUnSupportedFunc() {
        // 表示的是不支持的功能Id，不支持的功能，默认没有if/else分支里的就代表支持
        mUnSupportedFunc.put(13, !mPresenter.isSightProtectSupported());
        mUnSupportedFunc.put(16, !mPresenter.isRemoteVibrateSupported());
        mUnSupportedFunc.put(10, !mPresenter.isUnlockScreenLimitSupported());
        mUnSupportedFunc.put(3, !mPresenter.isSmartLockSupported());
        mUnSupportedFunc.put(14, !mPresenter.isAntiAbuseSupported());
        // 该功能始终不显示
        mUnSupportedFunc.put(9, true);
    }


    /**
     * Tapping the contract panel opens the welcome page only when a student id is bound; otherwise
     * the tap does nothing.
     */
    private void intiContractView() {
        mContractLayout.setOnClickListener(v -> {
            if (TextUtils.isEmpty(mPresenter.getStudentId())) {
                return;
            }
            startActivity(new Intent(mContext, WelcomePageActivity.class));
        });
    }

    private void onAllClick(View view) {
        if (view.getId() == R.id.remote_config_all_layout) {
            DataUtils.toActivityMore(mContext);
        }
    }

    /**
     * Reads the legacy order stored under key + userId, for example "APPSORDER" plus "s1" gives
     * "APPSORDERs1". A non-empty value is copied into the per-account store and returned. It
     * returns null when either id is null or nothing is stored, so the caller falls back to the
     * default order.
     */
    @Nullable
    private String restoreOrder(String key, String imId, String userId) {
        Logger2.info(TAG, "restoreOrder key = " + key);
        if (imId == null || userId == null) {
            Logger2.error(TAG, "restoreOrder imId is null or userId is null" + (imId == null) + "," + (userId == null));
            return null;
        }
        String itemOrder = SharedPreferencesUtils.getStringValue(getContext(), key + userId);
        if (null == itemOrder || itemOrder.isEmpty()) {
            // 为空，则使用默认序列
            return null;
        }
        // 不为空，则保存到新的账号下
        SharedPreferencesUtils.setStringValueByUserId(getContext(), userId, imId, key, itemOrder);
        Logger2.info(TAG, "restoreOrder key success");
        return itemOrder;
    }

    /**
     * send refresh card
     */
    private void sendMessageRefreshCard() {
        // Handler null check; on success the refresh runs later through orderCard on the handler's
        // thread rather than inline.
        if (mHandle == null) {
            Logger2.warn(TAG, "MESSAGE_REFRESH_LIST is fail, handler is null.");
            return;
        }
        // 通知刷新卡片显示
        mHandle.sendEmptyMessage(MESSAGE_REFRESH_LIST);
    }

    /**
     * Shows the all-functions badge with a count of 1 when visible, otherwise removes it from
     * layout; initRemoteConfigItem drives it from the tile adapter.
     */
    private void setAllFunctionsEntryRedPointVisible(boolean visible) {
        Logger2.info(TAG, "setAllFunctionsEntryRedPointVisible visible = " + visible);
        if (visible) {
            mCareAllFunctionsEntryEventBadge.setVisibility(View.VISIBLE);
            mCareAllFunctionsEntryEventBadge.setMode(1);
            mCareAllFunctionsEntryEventBadge.setCount(1);
        } else {
            mCareAllFunctionsEntryEventBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Disables the tile while keeping it focusable and important for accessibility, so screen
     * readers still reach tiles that cannot be used while unbound.
     */
    private void setViewStatus(View view) {
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        view.setFocusable(true);
        view.setEnabled(false);
    }

    /**
     * Re-evaluated on every orderCard call, so the card type follows the currently selected
     * account.
     */
    private void switchAppUsageCardIfNeed() {
        if (mPresenter.isAppUsageExtSupported()) {
            mAppUsageCard = mCachedAppUsageWithExtCard;
        } else {
            mAppUsageCard = mCachedAppUsageCard;
        }
    }

    /**
     * Callback target for the map fragment: the place name goes to the short address and the full
     * address to the detail line.
     */
    private void updateAddress(LocationData locationData) {
        mAddress.setText(locationData.getPlaceName());
        mDetailAddress.setText(locationData.getAddress());
    }

    /**
     * Applies the current-account filter shared by the position methods. A non-empty imId must
     * equal the presenter's imId. Otherwise a non-empty uid passes only when the presenter has no
     * imId and its student id equals uid. For example, imId "" and uid "s1" pass only with
     * presenter imId empty and student id "s1". The card's timeout flag is then taken from the
     * cache before a refresh is queued.
     */
    private void updateRemotePositionCard(String uid, String imId) {
        Logger2.info(TAG, "updateRemotePositionCard -> begin.");
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(imId)) {
            Logger2.info(TAG, "updateRemotePosition uid is null");
            return;
        }
        if (!TextUtils.isEmpty(imId)) {
            if (!imId.equals(mPresenter.getImId())) {
                Logger2.info(TAG, "updateRemotePosition not current imId");
                return;
            }
        } else {
            if (!TextUtils.isEmpty(uid) && (!TextUtils.isEmpty(mPresenter.getImId())
                    || !uid.equals(mPresenter.getStudentId()))) {
                Logger2.info(TAG, "updateRemotePosition not current uid");
                return;
            }
        }
        if (LocationDataDbHelper.getInstance().isCacheLocationTimeOut(uid, imId)) {
            mRemotePositioningCard.setLocationTimeOut(true);
        } else {
            mRemotePositioningCard.setLocationTimeOut(false);
        }
        sendMessageRefreshCard();
    }

    /**
     * Map-panel version of the update, using the same account filter. A timed-out cache shows the
     * failure row and locks the map button. The latest stored location is then centred on the map;
     * when none exists, the button is unlocked and the address fields fall back to their loading
     * strings.
     */
    private void updateRemotePositionMap(String uid, String imId) {
        Logger2.info(TAG, "updateRemotePositionMap -> begin.");
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(imId)) {
            Logger2.info(TAG, "updateRemotePosition uid is null");
            return;
        }
        if (!TextUtils.isEmpty(imId)) {
            if (!imId.equals(mPresenter.getImId())) {
                Logger2.info(TAG, "updateRemotePosition not current imId");
                return;
            }
        } else {
            if (!TextUtils.isEmpty(uid) && (!TextUtils.isEmpty(mPresenter.getImId())
                    || !uid.equals(mPresenter.getStudentId()))) {
                Logger2.info(TAG, "updateRemotePosition not current uid");
                return;
            }
        }
        LocationDataDbHelper locationDbHelper = LocationDataDbHelper.getInstance();
        if (locationDbHelper.isCacheLocationTimeOut(uid, imId)) {
            mMapFragment.handleBtnLockMsg(true);
            mLocationFailLayout.setVisibility(View.VISIBLE);
        } else {
            mLocationFailLayout.setVisibility(View.GONE);
        }

        List<LocationData> locationDataList = locationDbHelper.queryLocations(AccountLoginClient.getInstance()
                .getParentId(), uid, imId);
        // Only the first entry returned by the query is used; a new LocationData is built from its
        // latitude and longitude alone, and its timestamp drives the time label.
        if (locationDataList != null && locationDataList.size() > 0) {
            LocationData locationData = new LocationData(mContext, locationDataList.get(0).getLatitude(),
                    locationDataList.get(0).getLongitude(), null, null, null, 0);
            mMapFragment.showLocationOnMap(locationData);
            mMapFragment.handleBtnLockMsg(true);
            mLastLocationTimeView.setVisibility(View.VISIBLE);
            mLastLocationTimeView.setText(TimeUtils2.formatDateOrTime(locationDataList.get(0).getTimeStamp()));
        } else {
            Logger2.warn(TAG, "updateRemotePositionMap -> empty locationDataList");
            mMapFragment.handleBtnLockMsg(false);
            mAddress.setText(R.string.simple_address);
            mDetailAddress.setText(R.string.statue_address_loading);
        }
    }

    /**
     * Uses a single column for an empty tile list and four columns otherwise; it is called again
     * after every setItems because the count may change.
     */
    private void updateTileLayoutManager() {
        int columnCount;
        if (mTileAdapter.getCount() == 0) {
            columnCount = 1;
        } else {
            columnCount = 4;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,
                columnCount);
        mTileRecyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Reorders the cards 300 ms after a successful bind, posted through the handler so it runs on
     * the handler's thread.
     */
    public void bindSuccess() {
        mHandle.postDelayed(this::orderCard, REFRESH_DELEY);
    }

    /**
     * finish activity
     */
    @Override
    public void finishActivity() {
    }


    /**
     * 初始化健康报告上报结果视图
     */
    public void initHealthReportView() {
        // Works only once getView() is non-null, which holds from onActivityCreated because
        // onCreateView returned the root view. Queries the current month report for the cached
        // account; with data it fills the summary and rating and makes the summary open
        // HealthRecordActivity, and without data it hides the panel.
        Logger2.info(TAG, "initHealthReportView getView() = " + getView());

        if (getView() != null) {
            String userId = AccountLoginClient.getInstance().getCacheUserId();
            String cacheImId = AccountLoginClient.getInstance().getCacheImId();
            int accountType = BindAccountDbHelper.getInstance().getBindStatusType(userId, cacheImId);
            List<ContentValues> contentValuesList =
                    MonthReportDbHelper.getInstance().queryCurrentReport(userId, cacheImId, accountType);

            // 若没有报告数据，则不展示健康报告卡片
            HwTextView hwTextView = mHealthReportView.findViewById(R.id.health_record_detail);
            if (contentValuesList != null && contentValuesList.size() > 0) {
                hwTextView.setText(R.string.health_record_summary);
                hwTextView.setTextColor(getResources().getColor(R.color.magic_functional_blue));
                mHealthReportRatingText.setText(getString(R.string.health_record_month_title,
                        30));
                hwTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, HealthRecordActivity.class);
                        startActivity(intent);
                    }
                });
                HwImageView hwImageView = mHealthReportView.findViewById(R.id.health_rating_image);
                hwImageView.setImageDrawable(getResources().getDrawable(R.drawable.health_record_image));
                mHealthReportView.invalidate();
                mHealthReportView.requestLayout();
            } else {
                mHealthReportView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 从本地存储中获取功能顺序，刷新功能入口
     *
     * @param recordCount -1 表示老版本孩子端，其余按新版本处理
     */
    public void initRemoteConfigItem(int recordCount) {
        // Builds the tile grid. recordCount -1 selects the old-version path: take the first eight
        // default items and drop those the presenter reports unsupported. Any other value uses the
        // per-account stored order, filters it, then caps it at eight. Both paths finish by
        // resetting the grid columns and the badge.
        List<Item> list = DataUtils.getAppListWithoutCareMore(mContext);
        List<Item> tempList = new ArrayList<>();
        if (recordCount != -1) {
            String uid = mPresenter.getImId();
            String studentId = mPresenter.getStudentId();
            Logger2.info(TAG, "USER_NEW_VERSION");
            String appsOrder = SharedPreferencesUtils.getStringValueByUserId(mContext, studentId, uid,
                    "APPSORDER");
            // This flag is global rather than per account. The one-time migration of legacy orders
            // runs for whichever account is current at the first call, and then the flag is
            // cleared.
            boolean isFirstUpToNewVersion = SharedPreferencesUtils.getBooleanValue(mContext,
                    "isFirstUpToNewVersion", false);
            // true：首次更新到新版本 false：已经更新过
            if (isFirstUpToNewVersion) {
                Logger2.info(TAG, "isFirstUpToNewVersion = " + isFirstUpToNewVersion);
                // 如果为空，则还原数据
                if (appsOrder == null || appsOrder.isEmpty()) {
                    appsOrder = restoreOrder("APPSORDER", uid, studentId);
                }
                // 如果为空，则还原数据
                String allsOrder = SharedPreferencesUtils.getStringValueByUserId(mContext, studentId, uid,
                        "ALLSORDER");
                if (allsOrder == null || allsOrder.isEmpty()) {
                    allsOrder = restoreOrder("ALLSORDER", uid, studentId);
                }
                SharedPreferencesUtils.setBooleanValue(mContext,
                        "isFirstUpToNewVersion", false);
            }
            // 有存储配置关系的时候
            if (appsOrder != null && !appsOrder.isEmpty()) {
                Logger2.info(TAG, "initRemoteConfigItem itemOrder = " + appsOrder);
                // Parses the stored order string into items, using recordCount in the conversion.
                list = DataUtils.getCareOrderFromString(appsOrder, mContext, recordCount);
                Iterator<Item> itemIterator = list.iterator();
                while (itemIterator.hasNext()) {
                    Item item = itemIterator.next();
                    // When recordCount is 0, ID 7 is always removed and ID 8 is removed unless the
                    // database says the account supports the rest reminder; the else branch below
                    // repeats this rule for the default list.
                    if (recordCount == 0) {
                        if (item.getAppID() == 7) {
                            itemIterator.remove();
                        } else if (item.getAppID() == 8) {
                            // 如果不支持，则不显示休息提醒
                            if (!BindAccountDbHelper.getInstance()
                                    .getNormalSupportRestReminder(studentId, uid)) {
                                itemIterator.remove();
                            }
                        }
                    }
                }
                tempList.addAll(list);
            } else {
                if (recordCount == 0) {
                    Iterator<Item> itemIterator = list.iterator();
                    while (itemIterator.hasNext()) {
                        Item item = itemIterator.next();
                        if (item.getAppID() == 7) {
                            itemIterator.remove();
                        } else if (item.getAppID() == 8) {
                            // 如果不支持，则不显示休息提醒
                            if (!BindAccountDbHelper.getInstance()
                                    .getNormalSupportRestReminder(studentId, uid)) {
                                itemIterator.remove();
                            }
                        }
                    }
                }
                tempList.addAll(list);
            }
            // containsKey is checked first so that get never returns null for unboxing; IDs absent
            // from the map are treated as supported.
            Iterator<Item> iterator = tempList.iterator();
            while (iterator.hasNext()) {
                Item item = iterator.next();
                if (mUnSupportedFunc.containsKey(item.getAppID()) && mUnSupportedFunc.get(item.getAppID())) {
                    iterator.remove();
                }
            }
            // Trims from the end, so items later in the order are dropped first; for example,
            // eleven remaining items lose the last three.
            while (tempList.size() > MAX_TILE_SIZE) {
                tempList.remove(tempList.size() - 1);
            }
            mTileAdapter.setItems(tempList);
        } else {
            Logger2.info(TAG, "USERTYPE_OLDVERSION_CHILD");
            // The first eight items are taken before filtering, so the old-version grid can end up
            // with fewer than eight; for example, eight taken with two unsupported leaves six.
            int size = Math.min(MAX_TILE_SIZE, list.size());
            for (int i = 0; i < size; i++) {
                tempList.add(list.get(i));
            }
            Iterator<Item> iterator = tempList.iterator();
            while (iterator.hasNext()) {
                Item item = iterator.next();
                if (item.getAppID() == 13 && !mPresenter.isSightProtectSupported()) {
                    iterator.remove();
                } else if (item.getAppID() == 16 && !mPresenter.isRemoteVibrateSupported()) {
                    iterator.remove();
                } else if (item.getAppID() == 10 && !mPresenter.isUnlockScreenLimitSupported()) {
                    iterator.remove();
                } else if (item.getAppID() == 8 && !mPresenter.isDowntimeSupported()) {
                    iterator.remove();
                } else if (item.getAppID() == 3 && !mPresenter.isSmartLockSupported()) {
                    iterator.remove();
                } else if (item.getAppID() == 14 && !mPresenter.isAntiAbuseSupported()) {
                    iterator.remove();
                }
            }
            mTileAdapter.setItems(tempList);
            // Tile child views exist only after layout, so enabling or disabling them waits for
            // the next global layout. The listener removes itself first so it runs once.
            mTileRecyclerView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mTileRecyclerView.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                            try {
                                for (int k = 0; k < mTileRecyclerView.getChildCount(); k++) {
                                    View view = mTileRecyclerView.getChildAt(k);
                                    // With no bound student id every tile is disabled but stays
                                    // accessible; otherwise each tile is re-enabled.
                                    if (TextUtils.isEmpty(mPresenter.getStudentId())) {
                                        setViewStatus(view);
                                    } else {
                                        view.setEnabled(true);
                                    }
                                }
                            } catch (Exception ex) {
                                Logger2.error(TAG, "initRemoteConfigItem ex = " + ex.getMessage());
                            }
                        }
                    });
        }
        updateTileLayoutManager();
        // Whether the first-item badge is needed is decided by the tile adapter from the items
        // just set.
        boolean needFirstBadge = mTileAdapter.needsFirstBadge();

        setAllFunctionsEntryRedPointVisible(needFirstBadge);
    }

    @Override
    public void initView() {
    }

    /**
     * notify App Usage Card
     */
    @Override
    public void notifyAppUsageCard() {
        Logger2.debug(TAG, "notifyAppUsageCard");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Prefers the presenter owned by MainActivity so both share state, and creates one bound
        // to this handler only as a fallback. Sight protection is enabled only when
        // unlock-screen-limit support is reported and the database marks the account as supporting
        // it. That flag and the unsupported-tile map must both be ready before initAllViews.
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            mPresenter = ((MainActivity) activity).getPresenter();
        }
        if (mPresenter == null) {
            mPresenter = new MainPresenter(this, mContext, mHandle);
        }
        mPresenter.refreshCardsIfBound();

        // 判断账号是否支持视力保护
        if (mPresenter.isUnlockScreenLimitSupported()) {
            if (BindAccountDbHelper.getInstance()
                    .getSupportSightSitProtect(mPresenter.getStudentId(), mPresenter.getImId())) {
                isSupportSightSitProtect = true;
            }
        }

        initUnSupportedFunc();
        initAllViews(savedInstanceState);
        // 将本页面视图加入pager
        if (getActivity() instanceof MainActivity) {
            CustomHwViewPager viewPager = ((MainActivity) getActivity()).getViewPager();
            if (viewPager != null) {
                // Registers this page's root view with the activity's pager at index 0.
                viewPager.addPageView(0, mBaseView);
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mAppSightProtectCard != null && isSupportSightSitProtect) {
            mAppSightProtectCard.updateWarningData();
        }
        if (mAppUsageCard != null) {
            mAppUsageCard.updateCard(null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Returns no view when the inflater is null; mBaseView and mContext then stay unset, and
        // later init steps skip their view lookups.
        if (inflater == null) {
            Logger2.error(TAG, "onCreateView -> get null params");
            return null;
        }
        mBaseView = inflater.inflate(R.layout.fragment_care, container, false);
        Logger2.info(TAG, "onCreateView mBaseView = " + mBaseView);
        // Context captured here is the one every card, adapter and helper call uses afterwards.
        mContext = getContext();
        return mBaseView;
    }

    /**
     * Releases the remote positioning card's map when the fragment itself is destroyed, not when
     * only its view is.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroy mapview when the Fragment has been destroyed
        if (mRemotePositioningCard != null) {
            mRemotePositioningCard.releaseMap();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.info(TAG, "onDestroyView");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * onLocationClick
     */
    public void onLocationClick() {
        if (getView() == null || mPresenter == null) {
            return;
        }
        mPresenter.requestMemberLocation(mPresenter.getStudentId(), mPresenter.getImId());
        mLocationFailLayout.setVisibility(View.GONE);
        mLastLocationTimeView.setVisibility(View.GONE);
        mDetailAddress.setText(getResources().getString(R.string.statue_address_loading));
        mDetailAddress.setTextColor(mContext.getColor(R.color.textColorSecondary));
        mAddress.setVisibility(View.VISIBLE);
        mAddress.setText(R.string.simple_address);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Refreshes on every resume in a fixed order: bind-dependent dimming, contract visibility,
     * card order, then version layout, which also queues a tile rebuild.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateBindStateView();
        updateContractView();
        orderCard();
        updateByParentControlVersion();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks that this fragment saved state, which tells initChildOldVersionView to recover its
        // child fragments instead of adding new ones.
        outState.putBoolean(STATE_CARE_FRAGMENT_DESTROY, true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * order card
     */
    public void orderCard() {
        // 先清空，防止重复添加
        if (mAppUsageCard != null) {
            mCards.clear();
            switchAppUsageCardIfNeed();
            mCards.add(mAppUsageCard);
            if (mPresenter.isAppTrackSupported()) {
                // 添加应用追踪卡片监控
                if (mAppTrackCard != null) {
                    mCards.add(mAppTrackCard);
                }
            }
            // 添加远程定位
            mCards.add(mRemotePositioningCard);
            // os支持，账号也支持
            if (mAppSightProtectCard != null && isSupportSightSitProtect) {
                mCards.add(mAppSightProtectCard);
            }

            // 加载排序值，保证卡片显示顺序
            int count = mCards.size();
            for (int i = 0; i < count; i++) {
                BaseCard card = mCards.get(i);
                card.loadSortOrder();
                // After a removal both the index and the count step back, so the element that
                // shifts into slot i is still checked.
                if (card.getSortOrder() >= 1000) {
                    mCards.remove(i);
                    count--;
                    i--;
                    mAdapter.notifyDataSetChanged();
                }
            }
            if (mCards.size() >= 1) {
                // Sorting relies on BaseCard's natural ordering, fed by the sort orders loaded
                // above.
                Collections.sort(mCards);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void reloadHomeActivity() {
    }

    /**
     * remote request member location
     */
    public void requestMemberLocation() {
        if (mPresenter != null) {
            mPresenter.requestMemberLocation(mPresenter.getStudentId(), mPresenter.getImId());
        }
    }

    @Override
    public void runOnUi(Runnable runnable) {
    }

    /**
     * Forwards to the map fragment and does nothing while that fragment does not exist.
     */
    @Override
    public void setReminderButtonStatus(boolean visible) {
        if (mMapFragment == null) {
            Logger2.warn(TAG, "setReminderButtonStatus -> mMapFragment null");
            return;
        }
        mMapFragment.setReminderButtonStatus(visible);
    }

    @Override
    public void setUpDownIconStatus(boolean hideIcons) {
        if (hideIcons) {
            mHasAlert = false;
            mIconUp.setVisibility(View.GONE);
            mIconDown.setVisibility(View.GONE);
        } else {
            mHasAlert = true;
            if (mAlertShowed) {
                mIconUp.setVisibility(View.GONE);
                mIconDown.setVisibility(View.VISIBLE);
            } else {
                mIconUp.setVisibility(View.VISIBLE);
                mIconDown.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void showJumpToMagicHome() {
    }

    /**
     * Delivers the allow time to the cached card variant matching current support: the extended
     * card takes it as a delay offset, the plain card as its last update time.
     */
    @Override
    public void updateAllowTime(long timeStamp) {
        Logger2.debug(TAG, "updateAllowTime allowTime = " + timeStamp);
        if (mPresenter == null) {
            return;
        }
        if (mPresenter.isAppUsageExtSupported()) {
            if (mCachedAppUsageWithExtCard != null) {
                mCachedAppUsageWithExtCard.setDelayOffset(timeStamp);
            }
        } else {
            if (mCachedAppUsageCard != null) {
                mCachedAppUsageCard.setLastUpdateTime(timeStamp);
            }
        }
    }

    /**
     * update AppSightProtectCard
     *
     * @param event DataPairEvent
     */
    public void updateAppSightProtectCard(DataPairEvent event) {
        if (mPresenter != null && isSupportSightSitProtect) {
            // 添加视力保护卡片
            if (mAppSightProtectCard == null) {
                mAppSightProtectCard = new SightProtectCard(new CardLayoutBinder.CardBuilder(mContext, false),
                        mContext);
            }
            mAppSightProtectCard.updateCard(event);
            mPresenter.setAppSightProtect(true);
        }
    }

    /**
     * update AppUsageTrackCard
     *
     * @param event AppListEvent event
     */
    public void updateAppTrackCard(AppListEvent event) {
        if (mPresenter != null && (mPresenter.isAppTrackSupported() || mContext != null)) {
            Logger2.info(TAG, "updateAppTrackCard");
            // 添加应用追踪卡片
            if (mAppTrackCard == null) {
                mAppTrackCard = new AppTrackCard(new CardLayoutBinder.CardBuilder(mContext, true), mContext);
            }
            mAppTrackCard.updateCard(event);
            mPresenter.setAppUsageTrack(true);
        }
    }

    /**
     * updateAppUsageCard
     *
     * @param event AppListEvent
     */
    @Override
    public void updateAppUsageCard(AppListEvent event) {
        Logger2.info(TAG, "updateAppUsageCard");
        if (mAppUsageCard != null) {
            mAppUsageCard.updateCard(event);
        }
        if (mPresenter != null) {
            mPresenter.setAppUsage(true);
        }
    }

    @Override
    public void updateBindStateView() {
        if (getView() == null || mPresenter == null) {
            return;
        }
        if (TextUtils.isEmpty(mPresenter.getStudentId())) {
            mRecyclerView.setAlpha(ALPHA_NO_BIND);
            mMainRemoteConfig.setAlpha(ALPHA_NO_BIND);
            mContractLayout.setAlpha(ALPHA_NO_BIND);
            mMainRemoteConfig.setEnabled(false);
        } else {
            mRecyclerView.setAlpha(ALPHA_BIND);
            mMainRemoteConfig.setAlpha(ALPHA_BIND);
            mContractLayout.setAlpha(ALPHA_BIND);
            mMainRemoteConfig.setEnabled(true);
        }
    }

    @Override
    public void updateByParentControlVersion() {
        Logger2.info(TAG, "updateByParentControlVersion -> begin.");
        if (getView() != null) {
            if (AccountLoginClient.getInstance().isChildVersionNew(
                    mPresenter.getStudentId(), mPresenter.getImId())) {
                mMainMapLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mMainMapLayout.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                // 告警Fragment已在初始化时创建，此处刷新
                mAlertRuleDplayFragment.setUserId(mPresenter.getStudentId(), mPresenter.getImId());
                mAlertRuleDplayFragment.reloadAlertView();
            }
            if (mHandle != null) {
                mHandle.sendEmptyMessage(MESSAGE_UPDATE_FUNCTION_ITEM);
            }
        }
    }

    /**
     * Hides the contract panel first and reveals it only when ContractUtils asks for it, so a
     * previous account's visible state never carries over.
     */
    public void updateContractView() {
        if (mPresenter == null) {
            return;
        }
        Logger2.info(TAG, "step into updateContractView");
        if (mContractLayout != null) {
            mContractLayout.setVisibility(View.GONE);
        }
        if (ContractUtils.isNeedShowContractCard(mPresenter.getStudentId(), mPresenter.getImId())) {
            if (null != mContractLayout) {
                Logger2.info(TAG, "updateContractView VISIBLE");
                mContractLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * MasterAccount View
     *
     * @param bindingAccount BindingAccount
     */
    @Override
    public void updateMasterAccountView(BindingAccount bindingAccount) {
    }

    /**
     * update Msg Center Hint
     *
     * @param msgCenterNums msgCenterNums
     */
    @Override
    public void updateMsgCenterHint(int msgCenterNums) {
    }

    /**
     * other Account View
     *
     * @param bindingAccount BindingAccount
     */
    @Override
    public void updateOtherAccountView(BindingAccount bindingAccount) {
    }

    @Override
    public void updateRemotePosition(String uid, String imId) {
        Logger2.debug(TAG, "updateRemotePosition begin!");
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(imId)) {
            Logger2.info(TAG, "updateRemotePosition uid is null");
            return;
        }
        if (!TextUtils.isEmpty(imId)) {
            if (!imId.equals(mPresenter.getImId())) {
                Logger2.info(TAG, "updateRemotePosition not current imId");
                return;
            }
        } else {
            if (!TextUtils.isEmpty(uid) && (!TextUtils.isEmpty(mPresenter.getImId())
                    || !uid.equals(mPresenter.getStudentId()))) {
                Logger2.info(TAG, "updateRemotePosition not current uid");
                return;
            }
        }
        if (AccountLoginClient.getInstance().isChildVersionNew(uid, imId)) {
            updateRemotePositionCard(uid, imId);
        } else {
            updateRemotePositionMap(uid, imId);
        }
    }

    /**
     * update Remote Position Address
     *
     * @param uid  uid
     * @param imid imid
     */
    public void updateRemotePositionAddress(String uid, String imid) {
        Logger2.info(TAG, "updateRemotePosition begin!");
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(imid)) {
            Logger2.info(TAG, "updateRemotePosition uid is null");
            return;
        }
        if (!TextUtils.isEmpty(imid)) {
            if (!imid.equals(mPresenter.getImId())) {
                Logger2.info(TAG, "updateRemotePosition not current imId");
                return;
            }
        } else {
            if (!TextUtils.isEmpty(uid) && (!TextUtils.isEmpty(mPresenter.getImId())
                    || !uid.equals(mPresenter.getStudentId()))) {
                Logger2.info(TAG, "updateRemotePosition not current uid");
                return;
            }
        }
        LocationDataDbHelper locationDbHelper = LocationDataDbHelper.getInstance();
        String address = locationDbHelper.getCacheAddress(uid, imid);
        if (AccountLoginClient.getInstance().isChildVersionNew(uid, imid)) {
            if (!TextUtils.isEmpty(address)) {
                mRemotePositioningCard.setLocationTimeOut(LocationDataDbHelper.getInstance().isCacheLocationTimeOut(uid, imid));
                sendMessageRefreshCard();
            }
        } else {
            if (!TextUtils.isEmpty(address)) {
                mAddress.setText(locationDbHelper.getCacheAddress(uid, imid));
            }
            String detailedAddress = locationDbHelper.getCacheFallbackAddress(uid, imid);
            if (!TextUtils.isEmpty(detailedAddress)) {
                mDetailAddress.setText(detailedAddress);
            }
            updateRemotePositionMap(uid, imid);
        }
    }

    /**
     * studentState
     *
     * @param bindingAccount BindingAccount
     */
    @Override
    public void updateStudentState(BindingAccount bindingAccount) {
    }

    /**
     * update appUsage and appUsageTrack and sight protection
     *
     * @param allowEvent      TimeAllowEvent
     * @param usageEvent      AppListEvent
     * @param appTrackEvent   AppListEvent
     * @param sightDataPair   DataPairEvent
     */
    @Override
    public void updateUsageCard(TimeAllowEvent allowEvent, AppListEvent usageEvent,
            AppListEvent appTrackEvent, DataPairEvent sightDataPair) {
        updateUsageStatCard(allowEvent);
        updateAppUsageCard(usageEvent);
        updateAppTrackCard(appTrackEvent);
        updateAppSightProtectCard(sightDataPair);
        if (allowEvent != null && !allowEvent.isFlag() && usageEvent.isFlag()) {
            updateAllowTime(allowEvent.getAllowTime());
        }
        sendMessageRefreshCard();
    }

    /**
     * updateUsageStatCard
     *
     * @param allowEvent TimeAllowEvent
     */
    @Override
    public void updateUsageStatCard(TimeAllowEvent allowEvent) {
        if (mPresenter != null) {
            Logger2.info(TAG, "updateUsageStatCard");
            mPresenter.setUsageFlag(true);
        }
    }

    /**
     * Layout manager that refuses both scroll directions, so the card list does not scroll by
     * itself.
     */
    public static class MyLinearLayoutManager extends LinearLayoutManager {
        public MyLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollHorizontally() {
            return false;
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }
}
