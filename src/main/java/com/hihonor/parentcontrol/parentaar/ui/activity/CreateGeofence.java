/*
 * Hosts the screen where a geofence is placed on a map, given a radius, label and alert times, and
 * saved as a rule for the cached user account. A location comes from one of two sources: moving
 * the map marker, which starts a reverse geocode whose result refreshes the address, circle and
 * search box, or a pick in PoiSearchFragment delivered to onSearchResultClick. The radius seek
 * bar, the label list and MoreSettingsRuleFragment each write into shared fields such as mRadius,
 * mPlaceType and the repeat-day array, and saveGeofence reads them all back into one GeofenceInfo.
 * Saving merges that record with the user's stored rules by rule id, submits the whole list
 * through StrategyClient, stores the record locally and finishes with RESULT_OK. Opening with a
 * "from" extra of "card" and a valid position switches from create mode to editing the stored
 * geofence at that position.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.GeofenceInfoDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.LocationDataDbHelper;
import com.hihonor.parentcontrol.parentaar.data.location.LocationData;
import com.hihonor.parentcontrol.parentaar.datastructure.GeoFenceStrategyInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.GeofenceInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.GeoFencePdu;
import com.hihonor.parentcontrol.parentaar.eventbus.AbstractEventBusSubscriber;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.interfaces.ResultCallback2;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.presenter.RemotePositioningPresenter;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.display.ScreenUtils2;
import com.hihonor.parentcontrol.parentaar.tools.map.AMapInstrument;
import com.hihonor.parentcontrol.parentaar.tools.map.AMapUtil;
import com.hihonor.parentcontrol.parentaar.ui.adapter.ChoiceAdapter;
import com.hihonor.parentcontrol.parentaar.ui.fragment.MoreSettingsRuleFragment;
import com.hihonor.parentcontrol.parentaar.ui.fragment.PoiSearchFragment;
import com.hihonor.parentcontrol.parentaar.ui.fragment.RemoteLocationMapFragmentWithoutButton;
import com.hihonor.parentcontrol.parentaar.utils.DisplayUtils;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.hihonor.parentcontrol.parentaar.view.ContentViewListener;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwseekbar.widget.HwSeekBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Lifecycle order matters here: onCreate assigns mContext; initView, when it runs, builds the
 * views and loads any geofence being edited; every onResume first rebuilds the map circle through
 * initMapView and then reapplies edit-mode state through initEditMode, which draws on the map and
 * circle that initMapView fetched.
 */
@NBSInstrumented
public class CreateGeofence extends PresenterBaseActivity implements ContentViewListener, PoiSearchFragment.OnSearchResultClickListener {
    private final String TAG = "CreateGeofence";
    private Context mContext;

    /**
     * 标签列表
     */
    private HwRecyclerView mLabelRecyclerView;
    private ChoiceAdapter mLabelAdapter;
    private LinearLayoutManager mLabelLayoutManager;
    /**
     * Filled by initLabels in a fixed order (home, school, parent home, children home); applyLabel
     * matches on these indices, so the two must stay in step.
     */
    private String[] mLabels;

    /**
     * 地图
     */
    private RemoteLocationMapFragmentWithoutButton mMapFragment;

    /**
     * 地图操作
     */
    private AMap mAMap;
    /**
     * Current radius in metres, held as text and parsed with Integer.parseInt or
     * Double.parseDouble wherever a number is needed; starts at 700 to match mDefaultRadius1, is
     * replaced by the stored radius when editing, and follows every seek-bar change.
     */
    private String mRadius = "700";
    private Marker mMarker;
    /**
     * Centre of the geofence; stays 0 until an edited geofence, a marker move or a search result
     * sets it, and initMapView centres the first circle on whatever value is present at that
     * moment.
     */
    private double mLatitude;
    private double mLongitude;

    /**
     * 半径
     */
    private Circle mCircle;
    private HwSeekBar mRadiusSeekBar;
    private HwTextView mRadiusTextView;
    private HwEditText mPoiSearchText;
    private HwBottomSheet mBottomSheet;

    /**
     * Short place name shown in the search box and the marker info, while mPlaceAddress holds the
     * full address; both go into the saved record.
     */
    private String mSimpleAddress;
    private MoreSettingsRuleFragment mRuleFragment;
    /**
     * The stored geofence opened from a card, or null in create mode; saveGeofence compares the
     * edited record against it to tell StrategyClient whether anything changed.
     */
    private GeofenceInfo mOriginalGeofenceInfo;
    private Toast mToast;
    private HwImageView mToImageView;

    private HwImageView mUpImageView;

    private HwImageView mDwonImageView;
    private HwTextView mAddressTextView;

    private HwTextView mLeaveTime;

    /**
     * 位置名称（家，学校）
     */
    private String mPlaceName;
    /**
     * Arrive and leave times copied from the edited geofence; initEditMode only pushes them into
     * the rule fragment when mEndTime is non-zero.
     */
    private int mEndTime;

    /**
     * 实时定位逻辑
     */
    private RemotePositioningPresenter t2RemotePositioningPresenter;
    /**
     * Passed unchanged to getRules3 in initData.
     */
    private int mQueryType = 0;

    /**
     * 位置类型（家，学校）
     */
    private String mPlaceType;

    /**
     * Every marker and circle this screen adds to the map is tracked here so initMapView and
     * onSearchResultClick can remove the old overlays before drawing new ones.
     */
    private List<Marker> mMarkerList = new ArrayList<>();
    private List<Circle> mCircleList = new ArrayList<>();
    /**
     * Seeded with 700 and replaced by the stored radius when editing; used as the seek bar's
     * starting progress and as the radius of the circle drawn for a search result.
     */
    private int mDefaultRadius1 = 700;
    private String mParentId;
    private int mStartTime;

    /**
     * True means a new geofence is being created; initData sets it false once a stored geofence is
     * loaded from a card, which makes saveGeofence keep the existing rule and geofence ids and
     * stops label clicks from resetting repeat days. getCreateMode exposes it.
     */
    private Boolean mIsEdit = Boolean.TRUE;

    private List<GeofenceInfo> mInfos1 = new ArrayList<>();
    /**
     * One flag per day slot, indices 0 to 6, rewritten by updateRepeatDays and handed to the rule
     * fragment.
     */
    private boolean[] mRepeatDays1 = {false, false, false, false, false, false, false};
    private boolean mIsFromCard = false;
    private String mPlaceAddress;
    private GeofenceInfo mGeofenceInfo;
    /**
     * Ids of the edited record, reused by saveGeofence so the merged rule list replaces the entry
     * with that rule id instead of adding a second one.
     */
    private String mGeofenceId;
    private String mRuleId1;
    /**
     * One-based card position from the launching intent; 0 means no position was given, which
     * keeps create mode and skips the static hand-off to SetGeofenceActivity on save.
     */
    private int mCardPosition;

    /**
     * Reports the strategy submission outcome: a response code of 0 counts as success and returns
     * true, any other code returns false.
     */
    private final ResponseCodeHandler strategyCallback = respCode -> {
        Logger2.debug(TAG, "generate strategy retCode : " + respCode);
        if (respCode == 0) {
            Logger2.debug(TAG, "generate strategy success");
            return true;
        }
        Logger2.debug(TAG, "generate strategy failed");
        return false;
    };

    /**
     * Single listener shared by the done button, the search box and the expand and collapse
     * arrows; onViewClicked dispatches on the view id.
     */
    private View.OnClickListener mClickListener = view -> onViewClicked(view);

    /**
     * 点击标签，切换位置名称
     */
    private void onLabelClick(String label) {
        applyLabel(label);
    }

    /**
     * Static accessor used by the marker listener to pass this activity's context into
     * startReverseGeocode.
     */
    public static Context getContext(CreateGeofence createGeofence) {
        return createGeofence.mContext;
    }

    /**
     * Maps the chosen label to a place name and type: the first label gives HOME, the second
     * SCHOOL, the third and fourth HOME with their own names, and anything else clears both. Fewer
     * than four labels aborts with no change. For example, choosing the school label sets
     * mPlaceType to SCHOOL and, in create mode, repeat-day slots 1 to 5 through updateRepeatDays.
     */
    private void applyLabel(String label) {
        if (mLabels == null || mLabels.length < 4) {
            Logger2.warn(TAG, "toUpdate mLabels is invalid");
            return;
        }
        if (mLabels[0].equals(label)) {
            mPlaceName = mContext.getString(R.string.place_home);
            mPlaceType = "HOME";
            updateRepeatDays(mPlaceType);
        } else if (mLabels[1].equals(label)) {
            mPlaceName = mContext.getString(R.string.place_school);
            mPlaceType = "SCHOOL";
            updateRepeatDays(mPlaceType);
        } else if (mLabels[2].equals(label)) {
            mPlaceName = mContext.getString(R.string.place_parent_home);
            mPlaceType = "HOME";
            updateRepeatDays(mPlaceType);
        } else if (mLabels[3].equals(label)) {
            mPlaceName = mContext.getString(R.string.place_children_home);
            mPlaceType = "HOME";
            updateRepeatDays(mPlaceType);
        } else {
            mPlaceName = null;
            mPlaceType = null;
        }
    }

    public static HwBottomSheet getBottomSheet(CreateGeofence createGeofence) {
        return createGeofence.mBottomSheet;
    }

    /**
     * Only runs in create mode, so an edited geofence keeps its stored schedule. SCHOOL sets slots
     * 1 to 5 and clears 0 and 6; HOME and any other value set all seven. The array is then pushed
     * into the rule fragment and its summary text refreshed, so mRuleFragment must already be
     * assigned.
     */
    private void updateRepeatDays(String label) {
        if (!mIsEdit) {
            return;
        }
        if ("SCHOOL".equals(label)) {
            mRepeatDays1[1] = true;
            mRepeatDays1[2] = true;
            mRepeatDays1[3] = true;
            mRepeatDays1[4] = true;
            mRepeatDays1[5] = true;
            mRepeatDays1[6] = false;
            mRepeatDays1[0] = false;
        } else if ("HOME".equals(label)) {
            mRepeatDays1[1] = true;
            mRepeatDays1[2] = true;
            mRepeatDays1[3] = true;
            mRepeatDays1[4] = true;
            mRepeatDays1[5] = true;
            mRepeatDays1[6] = true;
            mRepeatDays1[0] = true;
        } else {
            mRepeatDays1[1] = true;
            mRepeatDays1[2] = true;
            mRepeatDays1[3] = true;
            mRepeatDays1[4] = true;
            mRepeatDays1[5] = true;
            mRepeatDays1[6] = true;
            mRepeatDays1[0] = true;
        }
        mRuleFragment.setRepeatDays(mRepeatDays1);
        mRuleFragment.updateRepeatSummary();
    }

    private void setPoiName(String data) {
        mPoiSearchText.setText(data);
    }

    /**
     * Installs applyWindowInsets on the main container; it runs again on configuration changes so
     * the padding follows the new system-bar layout, and onDestroy removes it.
     */
    private void fixNavigationBar() {
        Logger2.info(TAG, "fixNavigationBar");
        View bottomSheet = findViewById(R.id.create_geofence);
        ViewCompat.setOnApplyWindowInsetsListener(bottomSheet, this::applyWindowInsets);
    }

    @Override
    public void refreshMapView() {
    }

    @Override
    public void showAddressTimeout() {
    }

    /**
     * Creates the presenter that initMapFragment later uses to request the member's location,
     * keeping a typed reference in t2RemotePositioningPresenter.
     */
    @NonNull
    @Override
    public AbstractEventBusSubscriber onCreatePresenter() {
        t2RemotePositioningPresenter = new RemotePositioningPresenter(this);
        return t2RemotePositioningPresenter;
    }

    /**
     * Static bridge used by the anonymous marker listener to start a reverse geocode on this
     * instance.
     */
    public static void startReverseGeocode(CreateGeofence createGeofence, Context context, double latitude, double longitude) {
        createGeofence.reverseGeocode(context, latitude, longitude);
    }

    /**
     * Stores the value on the given instance and returns it unchanged so it can be used inline.
     */
    public static double setLatitude(CreateGeofence createGeofence, double latitude) {
        createGeofence.mLatitude = latitude;
        return latitude;
    }

    public static double setLongitude(CreateGeofence createGeofence, double longitude) {
        createGeofence.mLongitude = longitude;
        return longitude;
    }

    /**
     * Handles the reverse-geocode callback. A report is sent for every result, with status 1 only
     * when the error code is success and the address is non-empty, otherwise 0. Only a success
     * code updates the screen through showLocation, even when its address is empty. Failures are
     * logged with their error code and leave the previous location in place.
     */
    private void updateLocationDisplay(LocationData data) {
        Logger2.info(TAG, "updateLocationDisp ->> begin.");
        if (data == null) {
            data = null;
        }
        String status = data != null && data.getErrorCode() == AMapException.CODE_AMAP_SUCCESS
                && data.getAddress() != null && !data.getAddress().isEmpty()
                ? "1" : "0";
        ReporterUtils.reportApiCall("GeocodeSearch.getFromLocationAsyn", "reverse AMap asyn geocoding API", "CreateGeofence reGeocoding", status);

        if (data != null && data.getErrorCode() == AMapException.CODE_AMAP_SUCCESS) {
            showLocation(data);
            return;
        }

        Logger2.info(TAG, "updateLocationDisp ->> data incorrect.");
        if (data != null) {
            Logger2.info(TAG, "updateLocationDisp ->> gdata.getErrorCode(): " + data.getErrorCode());
        }
    }

    /**
     * Selects the matching entry in the label list; skipped if initLabels has not yet created the
     * adapter.
     */
    private void setLabel(String label) {
        if (mLabelAdapter == null) {
            Logger2.warn(TAG, "setLabel mCreateGeofenceAdapter is null");
            return;
        }
        mLabelAdapter.setSelectedValue(label);
    }
    /**
     * Stores the text in the same radius field the seek bar and saveGeofence use, and returns it.
     */
    public static String setRadiusText(CreateGeofence createGeofence, String text) {
        createGeofence.mRadius = text;
        return text;
    }

    private void updateMarkerInfo(String address) {
        mMapFragment.setMarkerInfo(address);
    }

    /**
     * Opens the search as a new back-stack entry that replaces the main container, so Back returns
     * to this screen; a chosen result comes back through onSearchResultClick.
     */
    private void showPoiSearch() {
        Fragment mPoiSearchFragment = new PoiSearchFragment();
        addFragment(mPoiSearchFragment, true, false);
    }

    /**
     * Pads left and right by the system-bar insets and never at the top; bottom padding is added
     * only when the taskbar is pinned, otherwise it is 0. The insets are returned as received so
     * child views still get them.
     */
    private WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        if (CommonUtils2.isTaskbarEffectivePinned(this)) {
            view.setPadding(insets.left, 0, insets.right, insets.bottom);
        } else {
            view.setPadding(insets.left, 0, insets.right, 0);
        }
        return windowInsets;
    }

    /**
     * Starts a lookup whose result arrives in locationCallback and from there in
     * updateLocationDisplay.
     */
    private void reverseGeocode(Context context, double latitude, double longitude) {
        AMapInstrument tool = new AMapInstrument();
        tool.getReGeocode(context, latitude, longitude, locationCallback);
    }

    /**
     * Copies the geocoded coordinates and addresses into the fields saveGeofence reads, moves the
     * circle to the new centre with the current mRadius, and shows the short place name in both
     * the search box and the marker info. mCircle must have been created by initMapView or
     * onSearchResultClick.
     */
    private void showLocation(LocationData result) {
        mLatitude = result.getLatitude();
        mLongitude = result.getLongitude();
        mPlaceAddress = result.getAddress();
        mSimpleAddress = result.getPlaceName();
        LatLng latLng = new LatLng(mLatitude, mLongitude);
        mCircle.setCenter(latLng);
        mCircle.setRadius(Double.parseDouble(mRadius));
        setPoiName(mSimpleAddress);
        updateMarkerInfo(mSimpleAddress);
    }

    /**
     * Every exit path calls the instrumentation exit hook. The done button needs network access
     * first, then validateInput, before saveGeofence runs. The arrow pair shows or hides the rule
     * fragment, swaps which arrow is visible, and each tap asks the map fragment to re-position
     * its marker.
     */
    private void onViewClicked(View view) {

        if (view == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        int id = view.getId();
        if (id == R.id.poi_search_text) {
            setToolbarVisable(false);
            showPoiSearch();
        } else if (id == R.id.base_add) {
            if (!CommonUtils2.checkNetworkAndToast(mContext)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (validateInput()) {
                saveGeofence();
            }
        } else if (id == R.id.icon_up_new) {
            mUpImageView.setVisibility(View.GONE);
            mDwonImageView.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().show(mRuleFragment).commit();
            mMapFragment.setMarkerPosition();
        } else if (id == R.id.icon_down_new) {
            mUpImageView.setVisibility(View.VISIBLE);
            mDwonImageView.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().hide(mRuleFragment).commit();
            mMapFragment.setMarkerPosition();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Passes each touch to the gesture instrumentation before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Does nothing once the activity is finishing or destroyed. With isReplace the current top
     * back-stack entry is popped first; the fragment then replaces whatever is in the main
     * container, tagged with its class name. addBackStack adds an open transition and a back-stack
     * entry. The commit tolerates state loss, and an IllegalStateException from the manager is
     * logged instead of propagating.
     */
    private void addFragment(Fragment fragment, boolean addBackStack, boolean isReplace) {
        if (isFinishedOrDestroyed()) {
            Logger2.warn(TAG, "addFragment Failed because of NOT safe to create Fragment.");
            return;
        }
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (isReplace) {
                fragmentManager.popBackStack();
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.create_geofence, fragment, String.valueOf(fragment.getClass()));
            if (addBackStack) {
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.addToBackStack(null);
            }
            fragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger2.error(TAG, "addFragment Failed catch IllegalStateException!", e);
        }
    }

    private boolean isFinishedOrDestroyed() {
        return isDestroyed() || isFinishing();
    }

    /**
     * Builds the screen in a fixed order. initData runs before the radius text and seek bar are
     * set, so an edited geofence's stored radius is shown instead of the 700 default. The seek
     * bar's first setProgress happens before initRadiusSeekBar attaches its listener, so it does
     * not touch mCircle. The rule fragment is looked up before the labels, whose clicks update its
     * repeat days.
     */
    @SuppressLint({})
    @Override
    public void initView() {
        ScreenUtils2.setupStatusBar(this, getResources().getColor(R.color.main_activity_background));
        setContentView(R.layout.activity_creat_geofence);
        bindNormalViewHnBlurBasePattern();

        mToolbar.setNavigationIcon(R.drawable.ic_public_cancel);
        mToolbar.setNavigationContentDescription(getString(R.string.btn_cancel));
        mToolbar.setBackgroundColor(getResources().getColor(R.color.main_activity_background));

        // The toolbar's add button serves as the done action; its clicks go through onViewClicked
        // to validation and saving.
        mToImageView = findViewById(R.id.base_add);
        mToImageView.setVisibility(View.VISIBLE);
        mToImageView.setContentDescription(getString(R.string.finish_done));
        mToImageView.setOnClickListener(mClickListener);
        initData();
        mRadiusTextView = findViewById(R.id.guard_radius_meter);
        mRadiusTextView.setText(mContext.getResources().getQuantityString(R.plurals.metre_text, Integer.parseInt(mRadius), Integer.parseInt(mRadius)));
        mRadiusSeekBar = findViewById(R.id.set_radius);
        mRadiusSeekBar.setContentDescription(getString(R.string.guard_radius) + mContext.getResources().getQuantityString(R.plurals.metre_text,
                Integer.parseInt(mRadius), Integer.parseInt(mRadius)));
        mRadiusSeekBar.setShowTipText(false);
        mRadiusSeekBar.setProgress(mDefaultRadius1);
        mPoiSearchText = findViewById(R.id.poi_search_text);
        mPoiSearchText.setFocusable(false);
        mPoiSearchText.setOnClickListener(mClickListener);

        mUpImageView = findViewById(R.id.icon_up_new);
        mUpImageView.setOnClickListener(mClickListener);
        mDwonImageView = findViewById(R.id.icon_down_new);
        mDwonImageView.setOnClickListener(mClickListener);

        mAddressTextView = findViewById(R.id.alert_arrive_time_sum_new);

        mLeaveTime = findViewById(R.id.alert_leave_time_sum_new);

        mToast = new Toast(mContext);
        // The rule fragment is declared in the layout; if the lookup does not return a
        // MoreSettingsRuleFragment, mRuleFragment stays null.
        Fragment ruleFragment = getSupportFragmentManager().findFragmentById(R.id.alert_rule_fragment_new);
        if (ruleFragment instanceof MoreSettingsRuleFragment) {
            mRuleFragment = (MoreSettingsRuleFragment) ruleFragment;
            getSupportFragmentManager().beginTransaction().show(mRuleFragment).commit();
        }

        initLabels();
        initRadiusSeekBar();
        initLocationView();
        initBottomSheet();
        // Returning true marks every touch on the drag handle as handled, so the view's own touch
        // processing never runs for it.
        View dragView = this.findViewById(R.id.dragView);
        dragView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        fixNavigationBar();
    }

    /**
     * Animates the camera to the point at zoom level 15; the marker itself is moved only when
     * isAnimate is true, and both callers here pass false, so only the camera moves.
     */
    private void moveMarker(Marker marker, double latitude, double longitude, boolean isAnimate) {
        LatLonPoint latLonPoint1 = new LatLonPoint(latitude, longitude);
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(latLonPoint1), 15));
        if (isAnimate) {
            marker.setPosition(AMapUtil.convertToLatLng(latLonPoint1));
        }
    }

    /**
     * A back-stack count of 1 means the single entry, which showPoiSearch adds, is about to be
     * popped, so the toolbar hidden when the search opened is restored first.
     */
    @Override
    public void onBackPressed() {
        Logger2.debug(TAG, "onBackPressed");
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() == 1) {
            setToolbarVisable(true);
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        fixNavigationBar();
    }

    /**
     * Builds and submits the full geofence rule set. A new rule id starts at the stored rule count
     * plus one and counts down past ids already in use: ids {1,2} give 3, while ids {2,3} give 3,
     * then 2, then 1. Stored rule ids must parse as integers. In create mode a fresh UUID without
     * dashes becomes the geofence id; in edit mode the loaded rule and geofence ids are reused.
     */
    private void saveGeofence() {
        String userId = getCachedUserId();
        String imId = AccountLoginClient.getInstance().getCacheImId();
        mInfos1 = GeofenceInfoDbHelper.getInstance().getRulesByStudent(mContext, userId, imId);
        Map<Integer, GeofenceInfo> concernedMap = new HashMap<>();
        int ruleId = mInfos1.size() + 1;
        List<Integer> mRuleIdList = new ArrayList<>();
        for (GeofenceInfo item : mInfos1) {
            int rId = Integer.parseInt(item.getRuleId());
            mRuleIdList.add(rId);
            concernedMap.put(rId, item);
        }
        while (mRuleIdList.contains(ruleId)) {
            ruleId--;
        }
        mGeofenceInfo.setUserId(userId);
        mGeofenceInfo.setImId(imId);
        mGeofenceInfo.setUserName(getUserName());
        mGeofenceInfo.setSimpleAddress(mSimpleAddress);
        mGeofenceInfo.setPlaceAddress(mPlaceAddress);
        mGeofenceInfo.setPlaceName(mPlaceName);
        mGeofenceInfo.setLatitude(mLatitude);
        mGeofenceInfo.setLongitude(mLongitude);
        mGeofenceInfo.setRadius(Integer.parseInt(mRadius));
        mGeofenceInfo.setParentId(mParentId);
        if (mIsEdit) {
            mGeofenceInfo.setRuleId(String.valueOf(ruleId));
            mGeofenceInfo.setGeofenceId(UUID.randomUUID().toString().replace("-", ""));
        } else {
            mGeofenceInfo.setRuleId(mRuleId1);
            mGeofenceInfo.setGeofenceId(mGeofenceId);
        }

        mGeofenceInfo.setRepeatDay(mRuleFragment.getRepeatDays());
        mGeofenceInfo.setStartTime(mRuleFragment.getArriveTime());
        // Alert switch read per account, with 1 as the default when nothing is stored.
        int alertSwitch = SharedPreferencesUtils.getIntValueByUserId(mContext, getCachedUserId(), getCachedImId(), "geofenceAlertSwitch", 1);
        mGeofenceInfo.setAlertSwitch(alertSwitch);
        mGeofenceInfo.setEndTime(mRuleFragment.getLeaveTime());
        // Keying by rule id makes an edited geofence replace its stored entry while a new one is
        // added alongside; the list sent follows the HashMap's iteration order, which the code
        // does not sort.
        concernedMap.put(Integer.parseInt(mGeofenceInfo.getRuleId()), mGeofenceInfo);
        // Compared with the record loaded in edit mode; in create mode the comparison is against
        // null.
        boolean isInfoModified = !mGeofenceInfo.equals(mOriginalGeofenceInfo);
        List<GeofenceInfo> concernedList = new ArrayList<>();
        Set<Integer> keys = concernedMap.keySet();
        for (Integer key : keys) {
            concernedList.add(concernedMap.get(key));
        }
        GeoFenceStrategyInfo geoFenceStrategyInfo = new GeoFenceStrategyInfo();
        boolean geofenceSwitch = SharedPreferencesUtils.getBooleanValueByUserId(mContext, userId, imId, "geofence_enforce_remind_switch");
        geoFenceStrategyInfo.setGeoFenceForceSwithStatus(geofenceSwitch);
        geoFenceStrategyInfo.setGeoFenceInfoList(concernedList);
        GeoFencePdu geoFencePdu = new GeoFencePdu();
        geoFencePdu.setGeoFenceStrategyInfo(geoFenceStrategyInfo);
        String traceId = TraceIdUtils.newTraceId();
        // The code below does not check the submission outcome; it saves the record locally and
        // finishes either way.
        StrategyClient.getInstance().submitStrategy(userId, imId, geoFencePdu, strategyCallback, isInfoModified, traceId);
        GeofenceInfoDbHelper.getInstance().saveGeofenceInfo(mContext, mGeofenceInfo);
        Intent intent = new Intent();
        intent.putExtra("isCreateMode", mIsEdit);
        intent.putExtra("isFromEditCard", mIsFromCard);
        // With a card position present, static fields on SetGeofenceActivity (selected place,
        // locate-on-load, create-mode and last-geofence flags) are set for that screen to read.
        if (mCardPosition != 0) {
            SetGeofenceActivity.selectedPlaceName = mGeofenceId;
            SetGeofenceActivity.locateOnLoad = true;
            SetGeofenceActivity.isCreateMode = false;
            SetGeofenceActivity.useLastGeofence = mIsFromCard;
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Applies a place picked in the search: the fields saveGeofence reads are set, the camera
     * moves there, every tracked marker and circle is removed, and one new circle is drawn in the
     * resource colours. Its radius is mDefaultRadius1 (700, or the stored radius when editing) and
     * not the current mRadius, and the search box shows the place name.
     */
    @Override
    public void onSearchResultClick(String name, String address, double latitude, double longitude) {
        this.mLatitude = latitude;
        this.mLongitude = longitude;
        mPlaceAddress = address;
        mSimpleAddress = name;

        // 去除旧的marker和circle
        moveMarker(mMarker, latitude, longitude, false);
        for (Marker oldMarker : mMarkerList) {
            oldMarker.remove();
        }
        mMarkerList.clear();

        for (Circle oldCircle : mCircleList) {
            oldCircle.remove();
        }
        mCircleList.clear();

        // Splitting each colour into channels and recombining them with Color.argb yields the same
        // ARGB value; the stroke width is 1 dp converted to pixels.
        int fillColor = mContext.getResources().getColor(R.color.black_blue_10);
        int fillAlpha = Color.alpha(fillColor);
        int fillRed = Color.red(fillColor);
        int fillGreen = Color.green(fillColor);
        int fillBlue = Color.blue(fillColor);

        int strokeColor = mContext.getResources().getColor(R.color.black_blue_20);
        int strokeAlpha = Color.alpha(strokeColor);
        int strokeRed = Color.red(strokeColor);
        int strokeGreen = Color.green(strokeColor);
        int strokeBlue = Color.blue(strokeColor);
        int width = DisplayUtils.dp2px(mContext, 1);

        // 生成新的
        mCircle = mAMap.addCircle(new CircleOptions().
                fillColor(Color.argb(fillAlpha, fillRed, fillGreen, fillBlue)).
                strokeColor(Color.argb(strokeAlpha, strokeRed, strokeGreen, strokeBlue)).
                strokeWidth(width));
        LatLng center = new LatLng(mLatitude, mLongitude);
        mCircle.setCenter(center);
        mCircle.setRadius(mDefaultRadius1);
        mCircleList.add(mCircle);

        mPoiSearchText.setText(mSimpleAddress);
    }

    /**
     * Loads the record that saveGeofence will fill: the first result of getRules3 for this parent,
     * or a new GeofenceInfo when none exists. A card launch then fetches the user's rules and
     * takes the one at position minus one: position 2 needs at least two rules and picks index 1,
     * while position 0 or an out-of-range position keeps create mode. A found rule copies its ids,
     * addresses, coordinates, radius, repeat days and times into fields and sets mIsEdit false.
     */
    private void initData() {
        mParentId = AccountLoginClient.getInstance().getParentId();
        List<GeofenceInfo> infoList = GeofenceInfoDbHelper.getInstance().getRules3(mContext, mParentId, mQueryType);
        if (infoList.isEmpty()) {
            mGeofenceInfo = new GeofenceInfo();
        } else {
            mGeofenceInfo = infoList.get(0);
        }
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("from") != null) {
            if (intent.getStringExtra("from").equals("card")) {
                mCardPosition = intent.getIntExtra("position", 0);
                mIsFromCard = intent.getBooleanExtra("isFromEditCard", false);
                mInfos1 = GeofenceInfoDbHelper.getInstance().getRulesByStudent(mContext, getCachedUserId(), getCachedImId());
                int position = mCardPosition - 1;
                if (!(mInfos1.isEmpty()) && mCardPosition > 0 && mInfos1.size() > position) {
                    mOriginalGeofenceInfo = mInfos1.get(position);
                } else {
                    mOriginalGeofenceInfo = null;
                }
                if (mOriginalGeofenceInfo != null) {
                    mRuleId1 = mOriginalGeofenceInfo.getRuleId();
                    mGeofenceId = mOriginalGeofenceInfo.getGeofenceId();
                    mIsEdit = false;
                    mSimpleAddress = mOriginalGeofenceInfo.getSimpleAddress();
                    mLatitude = mOriginalGeofenceInfo.getLatitude();
                    mLongitude = mOriginalGeofenceInfo.getLongitude();
                    mPlaceAddress = mOriginalGeofenceInfo.getPlaceAddress();
                    mPlaceName = mOriginalGeofenceInfo.getPlaceName();
                    mDefaultRadius1 = mOriginalGeofenceInfo.getRadius();
                    mRadius = String.valueOf(mOriginalGeofenceInfo.getRadius());
                    mRepeatDay = mOriginalGeofenceInfo.getRepeatDay();
                    mStartTime = mOriginalGeofenceInfo.getStartTime();
                    mEndTime = mOriginalGeofenceInfo.getEndTime();
                }
            }
        }
    }

    /**
     * Passes the account nickname and user name to maskOrFallback; both are empty strings when no
     * account info is cached.
     */
    private String getUserName() {
        String name = "";
        String userId = "";
        AccountInfo info = AccountLoginClient.getInstance().getAccountInfo();
        if (info != null) {
            name = info.getNickName();
            userId = info.getUserName();
        }

        return StringUtils2.maskOrFallback(name, userId);
    }

    private String getCachedImId() {
        Logger2.debug(TAG, "getCachedAccountImId enter");
        return AccountLoginClient.getInstance().getCacheImId();
    }

    private String getCachedUserId() {
        Logger2.debug(TAG, "getCachedAccountUid enter");
        return AccountLoginClient.getInstance().getCacheUserId();
    }

    /**
     * Hides the sheet's cover alpha view. Whenever the sheet becomes anchored its anchor point is
     * reset to 0.45, and on every state change showHideMarker is called with true only when the
     * new state is EXPANDED.
     */
    private void initBottomSheet() {
        mBottomSheet = findViewById(R.id.sliding_layout);
        mBottomSheet.getCoverAlphaView().setVisibility(View.GONE);

        mBottomSheet.N(new com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet.SheetSlideListener() {
            @Override
            public void onSheetSlide(View sheet, float slideOffset) {

            }

            @Override
            public void onSheetStateChanged(View sheet,
                    com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet.SheetState oldState,
                    com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet.SheetState newState) {
                int newStateValue = newState.getStateValue();
                int anchoredValue = com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet.SheetState.ANCHORED.getStateValue();
                if (newStateValue == anchoredValue) {
                    mBottomSheet.setAnchorPoint(0.45f);
                }

                int expandedValue = com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet.SheetState.EXPANDED.getStateValue();
                mMapFragment.showHideMarker(newStateValue == expandedValue);
            }
        });
    }

    /**
     * Reapplies a card-launched geofence on each resume: title, label selection when a place name
     * exists, camera, a hidden marker at the stored centre, the circle with the stored radius,
     * seek-bar progress and search text. Times go to the rule fragment only when mEndTime is
     * non-zero. Needs mAMap and mCircle from initMapView, which onResume calls first.
     */
    private void initEditMode() {
        Intent intentObj = getIntent();
        if (intentObj != null && intentObj.getStringExtra("from") != null) {
            if (intentObj.getStringExtra("from").equals("card")) {
                setTitle(mContext.getString(R.string.edit_geofence));
                if (mPlaceName != null) {
                    setLabel(mPlaceName);
                }
                moveMarker(mMarker, mLatitude, mLongitude, false);
                LatLng editCenter = new LatLng(mLatitude, mLongitude);
                mMarker = mAMap.addMarker(new MarkerOptions().position(editCenter).title(mSimpleAddress));
                mMarker.setVisible(false);
                mMarkerList.add(mMarker);
                mCircle.setCenter(editCenter);
                mCircle.setRadius(Double.parseDouble(mRadius));
                mCircleList.add(mCircle);
                mRadiusSeekBar.setProgress(Integer.parseInt(mRadius));
                mPoiSearchText.setText(mSimpleAddress);
                if (mEndTime != 0) {
                    mRuleFragment.updateArriveTime(mStartTime);
                    mRuleFragment.updateLeaveTime(mEndTime);
                }
            }
        }
    }

    /**
     * Label order here fixes the indices applyLabel tests. A selection from the adapter goes
     * through onLabelClick to applyLabel. In right-to-left languages the label caption gets 8 dp
     * more left padding.
     */
    private void initLabels() {
        mLabels = new String[]{getString(R.string.place_home), getString(R.string.place_school),
                getString(R.string.place_parent_home), getString(R.string.place_children_home)};
        mLabelAdapter = new ChoiceAdapter(this, mLabels);

        mLabelAdapter.setOnSelectedListener(label -> {
            onLabelClick(label);
        });

        mLabelRecyclerView = findViewById(R.id.label_recyclerView);
        mLabelLayoutManager = new LinearLayoutManager(this);

        mLabelLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLabelRecyclerView.setLayoutManager(mLabelLayoutManager);
        mLabelRecyclerView.setAdapter(mLabelAdapter);
        if (CommonUtils2.isRtlLanguage()) {
            HwTextView labelText = findViewById(R.id.label);
            labelText.setPadding(labelText.getPaddingLeft() + DisplayUtils.dp2px(this, 8), labelText.getPaddingTop(),
                    labelText.getPaddingRight(), labelText.getPaddingBottom());
        }
    }

    /**
     * The transaction is committed rather than executed immediately, so the map and marker are
     * fetched later, by initMapView from onResume.
     */
    private void initLocationView() {
        Logger2.debug(TAG, "initLocationView enter");
        initMapFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.create_geofence_map_fragment_layout, mMapFragment);
        fragmentTransaction.commit();
    }

    /**
     * Picks how the map fragment starts. Missing account info, a missing helper, both ids empty,
     * no stored locations, or empty coordinate text each create a fragment with no starting point
     * and ask the presenter for the member's location; otherwise the first stored location's
     * latitude and longitude are passed in as text. Relies on onCreatePresenter having set
     * t2RemotePositioningPresenter.
     */
    private void initMapFragment() {
        Logger2.info(TAG, "initMapFragment");
        LocationDataDbHelper LocationDataDbHelper1 = LocationDataDbHelper.getInstance();
        String userId = null;
        String imId = null;
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        userId = getCachedUserId();
        imId = getCachedImId();
        if (accountInfo == null || LocationDataDbHelper1 == null || (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId)))  {
            Logger2.error(TAG, "initMapFragment -> para null");
            mMapFragment = RemoteLocationMapFragmentWithoutButton.newInstance();
            t2RemotePositioningPresenter.requestMembersLocation(userId, imId, 1);
            return;
        } else {
            List<LocationData> dataList = LocationDataDbHelper1.queryLocations(AccountLoginClient.getInstance().getParentId(), userId, imId);
            if (dataList == null || dataList.size() <= 0) {
                Logger2.info(TAG, "initMapFragment -> empty locationDataList");
                mMapFragment = RemoteLocationMapFragmentWithoutButton.newInstance();
                t2RemotePositioningPresenter.requestMembersLocation(userId, imId, 1);
                return;
            } else {
                String locationX = String.valueOf(dataList.get(0).getLatitude());
                String locationY = String.valueOf(dataList.get(0).getLongitude());
                if (TextUtils.isEmpty(locationY) || TextUtils.isEmpty(locationX)) {
                    Logger2.info(TAG, "get location data empty");
                    mMapFragment = RemoteLocationMapFragmentWithoutButton.newInstance();
                    t2RemotePositioningPresenter.requestMembersLocation(userId, imId, 1);
                    return;
                } else {
                    mMapFragment = RemoteLocationMapFragmentWithoutButton.newInstance(userId, imId, locationX, locationY);
                }
            }
        }
    }

    /**
     * Clears all tracked overlays, then fetches the map and marker from the fragment. Only when
     * both exist does it attach markerPosListener and draw one circle with the current mRadius at
     * the current coordinates; otherwise mCircle keeps its earlier value, null on the first start,
     * which is why the seek-bar listener checks for null.
     */
    private void initMapView() {
        Logger2.debug(TAG, "initMapView ->> enter.");
        for (Marker marker : mMarkerList) {
            marker.remove();
        }
        mMarkerList.clear();

        for (Circle circle : mCircleList) {
            circle.remove();
        }
        mCircleList.clear();
        mAMap = mMapFragment.getMapView();
        mMarker = mMapFragment.getPoiMarker();
        if (mAMap != null && mMarker != null) {
            mMapFragment.setMarkerPosition();
            mMapFragment.setMarkerListener(markerPosListener);
            int fillColor = mContext.getResources().getColor(R.color.black_blue_10);
            int fillAlpha = Color.alpha(fillColor);
            int fillRed = Color.red(fillColor);
            int fillGreen = Color.green(fillColor);
            int fillBlue = Color.blue(fillColor);

            int strokeColor = mContext.getResources().getColor(R.color.black_blue_20);
            int strokeAlpha = Color.alpha(strokeColor);
            int strokeRed = Color.red(strokeColor);
            int strokeGreen = Color.green(strokeColor);
            int strokeBlue = Color.blue(strokeColor);
            int width = DisplayUtils.dp2px(mContext, 1);

            mCircle = mAMap.addCircle(new CircleOptions().
                    fillColor(Color.argb(fillAlpha, fillRed, fillGreen, fillBlue)).
                    strokeColor(Color.argb(strokeAlpha, strokeRed, strokeGreen, strokeBlue)).
                    strokeWidth(width));
            mCircle.setRadius(Double.parseDouble(mRadius));
            LatLng center = new LatLng(mLatitude, mLongitude);
            mCircle.setCenter(center);
            mCircleList.add(mCircle);
        }
    }

    /**
     * Each progress change becomes the new radius text in mRadius, updates the accessibility
     * description and the visible metre text, and resizes the circle around the current centre
     * when one exists. For example, progress 1200 sets mRadius to "1200" and the circle radius to
     * 1200.
     */
    private void initRadiusSeekBar() {
        mRadiusSeekBar.setOnSeekBarChangeListener(new com.hihonor.uikit.hwseekbar.widget.HwSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(com.hihonor.uikit.hwseekbar.widget.HwSeekBar seekBar, int progress, boolean fromUser) {
                mRadius = String.valueOf(progress);
                String radius = getString(R.string.guard_radius) + mContext.getResources().getQuantityString(R.plurals.metre_text, Integer.parseInt(mRadius),
                        Integer.parseInt(mRadius));
                seekBar.setContentDescription(radius);

                mRadiusTextView.setText(mContext.getResources().getQuantityString(R.plurals.metre_text, Integer.parseInt(mRadius),
                        Integer.parseInt(mRadius)));
                LatLng center = new LatLng(mLatitude, mLongitude);
                if (null != mCircle) {
                    mCircle.setCenter(center);
                    mCircle.setRadius(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(com.hihonor.uikit.hwseekbar.widget.HwSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(com.hihonor.uikit.hwseekbar.widget.HwSeekBar seekBar) {

            }
        });
    }

    /**
     * Removes the insets listener installed by fixNavigationBar.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.create_geofence), null);
    }

    /**
     * Restores the toolbar visibility saved in onSaveInstanceState, defaulting to visible.
     */
    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        setToolbarVisable(savedInstanceState.getBoolean("toolbar", true));
    }

    /**
     * Saves whether the action bar is showing under the key "toolbar", read back in
     * onRestoreInstanceState.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("toolbar", getActionBar().isShowing());
        super.onSaveInstanceState(outState);
    }

    /**
     * Checks the alert times and the location text, showing a toast for each problem it finds. A
     * time summary counts as empty only when both summaries are plain Strings equal to the
     * nick_name_default text. Input passes when the search text is non-empty, the leave time is 0
     * or at least 60 after the arrive time, the times are not both 0 unless a summary is empty,
     * and the two summaries are either both empty or both set.
     */
    private boolean validateInput() {
        HwTextView arriveTime = mAddressTextView;

        CharSequence arriveTime1 = arriveTime.getText();
        String arriveTime2 = null;
        if (arriveTime1 instanceof String) {
            arriveTime2 = (String) arriveTime1;
        }
        HwTextView leaveTime = mLeaveTime;

        CharSequence leaveTime1 = leaveTime.getText();
        String leaveTime2 = null;
        if (leaveTime1 instanceof String) {
            leaveTime2 = (String) leaveTime1;
        }
        boolean isArriveTimeEmpty = false;
        boolean isLeaveTimeEmpty = false;
        if (arriveTime2 != null && leaveTime2 != null) {
            isArriveTimeEmpty = arriveTime2.equals(mContext.getString(R.string.nick_name_default));
            isLeaveTimeEmpty = leaveTime2.equals(mContext.getString(R.string.nick_name_default));
        }
        int arriveTime3 = mRuleFragment.getArriveTime();
        int leaveTime3 = mRuleFragment.getLeaveTime();
        if (isArriveTimeEmpty && !isLeaveTimeEmpty) {
            Toast.makeText(mContext, mContext.getString(R.string.arrive_time_tip), Toast.LENGTH_SHORT).show();
        }
        if (!isArriveTimeEmpty && isLeaveTimeEmpty) {
            Toast.makeText(mContext, mContext.getString(R.string.end_time_tip), Toast.LENGTH_SHORT).show();
        }
        // Worked cases: arrive 480 and leave 510 give 30, which shows a toast and fails; arrive
        // 480 and leave 600 give 120 and pass; a leave time of 0 skips the gap check; a leave time
        // earlier than arrive gives a negative gap that fails the return check without the gap
        // toast; both times 0 with neither summary empty shows a toast and fails.
        int time = leaveTime3 - arriveTime3;
        if ((time < 60 && time > 0 && leaveTime3 != 0 && !isArriveTimeEmpty) || (arriveTime3 == 0 && !isArriveTimeEmpty
                && leaveTime3 == 0 && !isLeaveTimeEmpty)) {
            Toast.makeText(mContext, mContext.getString(R.string.guard_time_tip2), Toast.LENGTH_SHORT).show();
        }
        String text = mPoiSearchText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(mContext, mContext.getString(R.string.location_enter_text),
                    Toast.LENGTH_SHORT).show();
        }
        return !TextUtils.isEmpty(text) && (leaveTime3 == 0 || time >= 60) &&
                (arriveTime3 != 0 || isArriveTimeEmpty || leaveTime3 != 0 || isLeaveTimeEmpty)
                && (isArriveTimeEmpty || !isLeaveTimeEmpty) && (!isArriveTimeEmpty || isLeaveTimeEmpty);
    }

    /**
     * Rebuilding the overlays before initEditMode matters, because edit mode draws on the map and
     * circle that initMapView just obtained. Both run on every resume, not only the first.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        initMapView();
        initEditMode();
        NBSAppInstrumentation.activityResumeEndIns();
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

    /**
     * mContext is assigned before super.onCreate so it is already set for anything the superclass
     * triggers during creation that reads it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        mContext = this;
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Listener handed to the map fragment in initMapView. A camera move clears the search text; a
     * reported marker position becomes the new centre and starts a reverse geocode, whose result
     * arrives through locationCallback.
     */
    private RemoteLocationMapFragmentWithoutButton.IMarkerPosChangedListener markerPosListener =
            new RemoteLocationMapFragmentWithoutButton.IMarkerPosChangedListener() {
                @Override
                public void onCameraStartChange() {
                    if (mPoiSearchText == null) {
                        return;
                    } else if (mPoiSearchText.getText() == null) {
                        return;
                    }

                    mPoiSearchText.getText().clear();
                }

                @Override
                public void onMarkerPosChanged(LatLng latLng) {
                    mLatitude = latLng.latitude;
                    mLongitude = latLng.longitude;
                    startReverseGeocode(CreateGeofence.this, getContext(CreateGeofence.this), mLatitude, mLongitude);
                }
            };


    /**
     * Values loaded from the geofence being edited; they keep their defaults (0 or null) in create
     * mode, and mRepeatDay is only ever set there.
     */
    public int getEndTime() {
        return mEndTime;
    }

    public String getPlaceType() {
        return mPlaceType;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public String getRepeatDay() {
        return mRepeatDay;
    }
    private String mRepeatDay;

    public Boolean getCreateMode() {
        return mIsEdit;
    }

    /**
     * Receives the reverse-geocode results requested by reverseGeocode and forwards them to
     * updateLocationDisplay.
     */
    private ResultCallback2<LocationData> locationCallback = new ResultCallback2<LocationData>() {
        @Override
        public void onResult(LocationData data) {
            updateLocationDisplay(data);
        }
    };
}
