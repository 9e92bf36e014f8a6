/*
 * Lets the user choose a place on an AMap map and returns its address and coordinates to the
 * caller. onCreate reads the starting coordinates and mode flags from the intent, starts a
 * location loader and adds a map fragment, and each onResume takes the map, marker and projection
 * from that fragment. Location, reverse-geocode and error callbacks do not touch views: they post
 * messages to a Handler, and its dispatch updates the shared latitude, longitude, address and
 * poiName fields, the title texts, the self marker and the camera. Moving the marker, picking a
 * search result or pressing the navigation button changes those fields or texts, and the OK button
 * returns the current values with RESULT_OK.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.location.LocationData;
import com.hihonor.parentcontrol.parentaar.datastructure.StudentInfo;
import com.hihonor.parentcontrol.parentaar.interfaces.ResultCallback2;
import com.hihonor.parentcontrol.parentaar.location.LocationLoaderAdapter;
import com.hihonor.parentcontrol.parentaar.location.LocationOption;
import com.hihonor.parentcontrol.parentaar.location.LocationResult;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.display.ScreenUtils2;
import com.hihonor.parentcontrol.parentaar.tools.map.AMapInstrument;
import com.hihonor.parentcontrol.parentaar.tools.map.AMapUtil;
import com.hihonor.parentcontrol.parentaar.tools.map.MapCameraFactory;
import com.hihonor.parentcontrol.parentaar.tools.map.MapMarkerSet;
import com.hihonor.parentcontrol.parentaar.ui.adapter.SystemPropertyUtils;
import com.hihonor.parentcontrol.parentaar.ui.fragment.PoiLocationFragment;
import com.hihonor.parentcontrol.parentaar.ui.fragment.PoiSearchFragment;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hwsearchview.widget.HwSearchView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the search-result callback so a chosen result is applied in onSearchResultClick.
 */
@NBSInstrumented
public class PoiLocationActivity extends PresenterBaseActivity implements PoiSearchFragment.OnSearchResultClickListener {
    /**
     * Handler message codes; MessageHandler2 has cases for the self-location, update-location,
     * check-markers and error codes, and any other code falls to its logging default.
     */
    private static final int MSG_GET_LOCATION = 11;

    private static final int MSG_GET_SELF_LOCATION = 13;

    private static final int MSG_GET_SELF_ACCOUNT = 102;

    private static final int MSG_GET_UPDATE_LOCATION = 12;

    private static final int MSG_GET_CHECK_ALL_MARKERS = 14;

    private static final int MSG_GET_ERROR_INFO = 15;

    /**
     * Sent as the detail of reportApiCall, as the string "1" when a call produced usable data and
     * "0" otherwise.
     */
    private static final int REPORT_PERMISSION_GRANTED = 1;

    private static final int REPORT_PERMISSION_DENIED = 0;

    /**
     * Coordinates of the chosen place, seeded from the intent, then overwritten by self locations,
     * geocode results and search picks; returnResult sends whatever values they hold last.
     */
    private double latitude;

    private double longitude;

    private String address;

    /**
     * Read from the intent; when false, each onResume disables navigation and moves the camera to
     * a fixed starting point.
     */
    private boolean locationGranted;

    private String poiName;

    /**
     * Selects which report codes are sent, and without location permission makes the intent
     * coordinates the starting point instead of the default one.
     */
    private boolean editRuleMode;

    private LatLng selfLatLng;

    /**
     * Latest fix from onLocationUpdated; navigateToPoi reads it once selfLatLng has been set.
     */
    private LocationData locationData;

    /**
     * Set by the navigation button; reportResult checks searched before this flag.
     */
    private boolean navigated = false;

    private boolean searched = false;

    /**
     * Collects the markers that showAllMarkers frames with the camera.
     */
    private MapMarkerSet markerManager = new MapMarkerSet();

    private PoiLocationFragment poiFragment;

    private HwSearchView searchView;
    private HwTextView titleView;
    private HwTextView contentView;
    private HwImageButton naviButton;
    private LinearLayout touchLayout;
    private MapView mapView;
    private AMap aMap;
    private Context context;
    /**
     * Created in a field initializer, so it binds to the Looper of the thread that builds the
     * activity, the main thread, and every message is handled on the UI thread; onDestroy clears
     * and nulls it.
     */
    private Handler handler = new MessageHandler2(this);
    /**
     * Taken from aMap in initMapView and used by CenterMapCallback to convert between map and
     * screen coordinates.
     */
    private Projection projection;

    private LocationLoaderAdapter locationHelper;

    private Marker poiMarker;

    private Marker selfMarker;

    private LocationOption locationOptions;

    /**
     * Stores the marker's new coordinates at once and starts a reverse geocode; if the result has
     * error code 1000, updateLocationDisplay later replaces them together with address and name.
     */
    private PoiLocationFragment.IMarkerPosChangedListener markerPosListener =
            new PoiLocationFragment.IMarkerPosChangedListener() {
                @Override
                public void onMarkerPosChanged(LatLng pos) {
                    latitude = pos.latitude;
                    longitude = pos.longitude;
                    reverseGeocode(context, latitude, longitude);
                }
            };

    /**
     * Each update is kept in locationData and posted twice: as a self location, dropped unless
     * isValid, and as a display update, applied only with error code 1000.
     */
    private LocationLoaderAdapter.LoaderCallback locationCallback = new LocationLoaderAdapter.LoaderCallback() {
        @Override
        public LocationData onLocationUpdated(LocationData data) {
            locationData = data;
            sendSelfLocation(locationData);
            sendUpdateLocation(data);
            return data;
        }

        @Override
        public LocationData onLocation(LocationData data) {
            Logger2.debug("PoiLocationActivity",
                    "onLocation ->> data: " + data);
            // Posts a copy of the fix built with this activity's context, reports "1" when data
            // arrived and "0" for null, and always returns null.
            boolean isGetLocationSucc = false;
            if (data != null) {
                Message msg = handler.obtainMessage(MSG_GET_LOCATION);

                msg.obj = new LocationData(context, data.getLatitude(), data.getLongitude(), data.getUserName(),
                        data.getUserId(), data.getImId(), data.getErrorCode());
                handler.sendMessage(msg);
                isGetLocationSucc = true;
            }
            String detail = isGetLocationSucc ? REPORT_PERMISSION_GRANTED + ""
                    : REPORT_PERMISSION_DENIED + "";
            ReporterUtils.reportApiCall("AMapLocationClient.startLocation",
                    "Start location",
                    "PoiLocationActivity start location",
                    detail);

            return null;
        }

        @Override
        public List<StudentInfo> filterStudents(List<StudentInfo> students) {
            // No filtering: every student is kept.
            return students;
        }

        @Override
        public AccountInfo onGetSelfAccount(AccountInfo accoutInfo) {
            // A null account is only logged; null is returned and nothing is posted.
            if (accoutInfo == null) {
                Logger2.debug("PoiLocationActivity",
                        "onGetSelfAccount ->> get invalid account: " + accoutInfo);
                return null;
            }
            sendAccountInfo(accoutInfo);
            return accoutInfo;
        }

        @Override
        public void onError(LocationResult error) {
            Logger2.debug("PoiLocationActivity",
                    "onError ->> error code: " + error);
            // The error is posted so the Handler logs it on the main thread.
            sendErrorMessage(error);
        }
    };

    /**
     * Every geocode result, including null or failed ones, is posted as a display update, and
     * updateLocationDisplay decides whether it is applied.
     */
    private ResultCallback2<LocationData> geocodeCallback = new ResultCallback2<LocationData>() {
        @Override
        public void onResult(LocationData data) {
            sendUpdateLocation(data);
            // errCode stays -1 for null data, so the && stops before getAddress is called on null;
            // a result with code 1000 but an empty address still reports "0".
            int errCode = -1;
            if (data != null) {
                errCode = data.getErrorCode();
            }

            boolean isValid = errCode == 1000 && data.getAddress() != null && !data.getAddress().isEmpty();

            ReporterUtils.reportApiCall("GeocodeSearch.getFromLocationAsyn",
                    "reverse AMap asyn geocoding API",
                    "PoiLocationActivity reGeocoding",
                    isValid ? REPORT_PERMISSION_GRANTED + "" :
                            REPORT_PERMISSION_DENIED + "");
        }
    };

    /**
     * Dispatches location, marker and error messages to the activity.
     */
    @NBSInstrumented
    class MessageHandler2 extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        /**
         * The activity whose private handlers each message code is routed to.
         */
        private final PoiLocationActivity activity;

        public MessageHandler2(PoiLocationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // preRunMethod and sufRunMethod bracket the whole dispatch and must stay paired.
            NBSRunnableInstrumentation.preRunMethod(this);
            Logger2.debug("PoiLocationActivity",
                    "handleMessage ->> get msg: " + msg.what);
            switch (msg.what) {
                case MSG_GET_ERROR_INFO:
                    activity.handleErrorMessage(msg);
                    break;
                case MSG_GET_SELF_LOCATION:
                    Logger2.debug("PoiLocationActivity",
                            "handleMessage ->> get msg MSG_GET_SELF_LOCATION.");
                    activity.handleSelfLocation(msg);
                    // After the self marker is placed, a follow-up message reframes the camera
                    // over all markers; it is queued behind pending messages rather than run
                    // inline.
                    handler.sendEmptyMessage(MSG_GET_CHECK_ALL_MARKERS);
                    break;
                case MSG_GET_UPDATE_LOCATION:
                    activity.updateLocationDisplay(msg);
                    break;
                case MSG_GET_CHECK_ALL_MARKERS:
                    Logger2.debug("PoiLocationActivity",
                            "handleMessage ->> get msg MSG_GET_CHECK_ALL_MARKERS.");
                    activity.checkAndShowMarkers();
                    break;
                default:
                    Logger2.warn("PoiLocationActivity",
                            "get unknow msg: " + msg.what);
                    break;
            }

            super.handleMessage(msg);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Camera callback that ignores finish and cancel events.
     */
    public static class NoopCancelableCallback implements AMap.CancelableCallback {
        /**
         * Private constructor, so only code in this activity creates these callbacks.
         */
        private NoopCancelableCallback() {
        }

        @Override
        public void onFinish() {
            // do nothing
        }

        @Override
        public void onCancel() {
            // do nothing
        }
    }

    /**
     * After the bounds animation, shifts the camera down by half the search bar height.
     */
    public class CenterMapCallback extends NoopCancelableCallback {
        private CenterMapCallback() {
            super();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            float density = ScreenUtils2.getDensity(context);
            int x = (int) (touchLayout.getHeight() / density);
            LatLng nowLatLng = aMap.getCameraPosition().target;
            Point desPoint = projection.toScreenLocation(nowLatLng);
            int y = (int) ((desPoint.y / density + x / 2f) * density);
            desPoint = new Point(desPoint.x, y);
            LatLng endTo = projection.fromScreenLocation(desPoint);

            animateCamera(MapCameraFactory.changeLatLng(endTo));
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Enter and exit must stay paired, so the null path exits before returning.
            NBSActionInstrumentation.onClickEventEnter(v);
            if (v == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            Logger2.debug("PoiLocationActivity",
                    "onClick " + v.getId());
            int viewId = v.getId();
            // Cancel finishes without setting a result and reports a code that depends on edit
            // mode.
            if (viewId == R.id.cancel_action) {
                finish();
                if (editRuleMode) {
                    ReporterUtils.reportCodeOnly(800001173);
                } else {
                    ReporterUtils.reportCodeOnly(800001158);
                }
            } else if (viewId == R.id.navi_poi_button) {
                // navigated is set before navigateToPoi runs, so a press made before any self
                // location exists still counts in reportResult.
                navigated = true;
                navigateToPoi();
            } else if (viewId == R.id.touch_layout) {
                showPoiSearch();
            } else if (viewId == R.id.ok_action) {
                returnResult();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * onCreate
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        Logger2.info("PoiLocationActivity",
                "onCreate ->> begin");
        super.onCreate(savedInstanceState);
        // context is set before initLocation because the loader and the callbacks use it.
        context = this;

        // Intent data is read first so editRuleMode and latitude are set before anything depends
        // on them.
        initData();

        initLocation();

        addPoiFragment();

        if (SystemPropertyUtils.isTintEnabled()) {
            getWindow().setStatusBarColor(
                    getResources().getColor(R.color.magic_color_bg_cardview, null));
            getWindow().setNavigationBarColor(getResources().getColor(android.R.color.white, null));
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void addPoiFragment() {
        poiFragment = new PoiLocationFragment();
        // addToBackStack makes the map fragment the first back-stack entry; onBackPressed treats a
        // count of 1 as only the map being open.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.alert_rule_poi_fragment_container, poiFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    private int getMapWidth() {
        // Screen width in dp times density; for example 360 dp at density 3 gives 1080 px.
        float density = ScreenUtils2.getDensity(context);
        int screenWidthDp = ScreenUtils2.getScreenWidthDp(context);
        return (int) (screenWidthDp * density);
    }

    private int getMapHeight() {
        // Screen height in dp, less the touch bar in dp, eight times the action bar in dp and 150
        // dp, back in pixels. Example at density 3, 800 dp screen, 144 px bar, no action bar: (800
        // − 48 − 0 − 150) × 3 = 1806 px.
        float density = ScreenUtils2.getDensity(context);
        int screenHeightDp = ScreenUtils2.getScreenHeightDp(context);
        int y = (int) (touchLayout.getHeight() / density);
        int actionBarH = (int) (getActionBar() == null ? 0 : getActionBar().getHeight() / density);
        return (int) ((screenHeightDp - y - actionBarH * 8 - 150) * density);
    }

    private void checkAndShowMarkers() {
        // Only logs the marker count before framing all markers.
        Logger2.debug("PoiLocationActivity",
                "checkAndShowMarkersIfNeed ->>  marker count: " + markerManager.getMarkerCount());
        showAllMarkers();
    }

    private void showPoiSearch() {
        // Replaces main_content with a new search fragment, with an open transition, pushed onto
        // the back stack without popping first.
        addFragment(new PoiSearchFragment(), true, false);
    }

    private void initData() {
        // Missing extras leave edit mode off, coordinates at 0, 0 and permission not granted; the
        // report code is chosen after the mode is known.
        Intent intent = getIntent();
        if (intent != null) {
            editRuleMode = intent.getBooleanExtra("isEditRuleMode", false);
            latitude = intent.getDoubleExtra("KEY_POI_LATITUDE", 0);
            longitude = intent.getDoubleExtra("KEY_POI_LONGITUDE", 0);
            locationGranted = intent.getBooleanExtra("KEY_LOCATION_GRANTED", false);
        }

        if (editRuleMode) {
            ReporterUtils.reportCodeOnly(800001169);
        } else {
            ReporterUtils.reportCodeOnly(800001154);
        }
    }

    private void initLocation() {
        // The loader started here is paused in onPause, resumed in onResume and stopped in
        // onDestroy.
        locationOptions = new LocationOption();
        locationOptions.setMode(2);
        locationHelper = new LocationLoaderAdapter(context, locationOptions);
        locationHelper.setCallback(locationCallback);
        locationHelper.start();
    }

    @Override
    public void initView() {
        // The title shows the loading text until the first location or geocode result replaces it;
        // the search bar is a clickable layout that opens the search fragment.
        setContentView(R.layout.activity_poi_location);

        setToolbarVisable(false);
        bindNormalViewHnBlurBasePattern();
        touchLayout = (LinearLayout) findViewById(R.id.touch_layout);
        int resId = R.string.text_poi_search;
        touchLayout.setContentDescription(getString(resId));
        touchLayout.setOnClickListener(clickListener);
        titleView = (HwTextView) findViewById(R.id.poi_title);
        titleView.setText(R.string.location_loading);
        contentView = (HwTextView) findViewById(R.id.poi_content);
        View goBack = findViewById(R.id.cancel_action);
        goBack.setOnClickListener(clickListener);
        View ok = findViewById(R.id.ok_action);
        // When mToolbar is null, the back view keeps no content description and only a warning is
        // logged.
        if (mToolbar != null) {
            goBack.setContentDescription(mToolbar.getNavigationContentDescription());
        } else {
            Logger2.warn(
                    "PoiLocationActivity",
                    "mToolbar is not init,please check!");
        }
        ok.setOnClickListener(clickListener);
        naviButton = (HwImageButton) findViewById(R.id.navi_poi_button);
        naviButton.setOnClickListener(clickListener);
        naviButton.setEnabled(true);

        searchView = (HwSearchView) findViewById(R.id.search_view);
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryHint(getString(resId));
    }

    private void initMapView() {
        // Runs on every onResume and needs poiFragment to already expose its map; the marker is
        // placed at the centre of the computed area, e.g. 1080 × 1806 px gives (540, 903).
        mapView = poiFragment.getMapView();

        aMap = poiFragment.getAMap();

        poiMarker = poiFragment.getPoiMarker();

        projection = aMap.getProjection();

        poiFragment.setMarkerPosition(getMapWidth() / 2, getMapHeight() / 2);

        poiFragment.setMarkerListener(markerPosListener);
        Logger2.debug("PoiLocationActivity",
                "initMapView x = " + getMapWidth() + " y = " + getMapHeight());
    }

    private void initWithPermissionDenied() {
        // Runs on every resume but acts only without permission: navigation is disabled, the
        // camera goes to the intent coordinates in edit mode or to the default point at zoom 10,
        // and a reverse geocode fills texts and fields through geocodeCallback.
        if (!locationGranted) {
            Logger2.info("PoiLocationActivity",
                    "initWithPermissionDeny -> begin.");
            naviButton.setEnabled(false);
            LatLonPoint beijing = new LatLonPoint(39.917248, 116.397176);
            LatLonPoint fixedPoint = editRuleMode ?
                    new LatLonPoint(latitude,
                            longitude) : beijing;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    AMapUtil.convertToLatLng(fixedPoint), 10));

            reverseGeocode(context, fixedPoint.getLatitude(),
                    fixedPoint.getLongitude());
        }
    }

    private void reverseGeocode(Context oirContext, double lat, double lon) {
        // A new geocoder is made for each request; the result arrives in geocodeCallback.
        AMapInstrument geocoder = new AMapInstrument();
        geocoder.getReGeocode(oirContext, lat, lon, geocodeCallback);
    }

    private boolean isActivityInvalid() {
        // addFragment checks this to skip fragment transactions once the activity is finishing or
        // destroyed.
        return isDestroyed() || isFinishing();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        Logger2.debug("PoiLocationActivity",
                "onResume() begin.");
        super.onResume();

        // Map fields are loaded first because initWithPermissionDenied uses aMap.
        initMapView();

        initWithPermissionDenied();

        locationHelper.resume();
        mapView.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * onKeyDown
     *
     * @param keyCode int
     * @param event   KeyEvent
     * @return boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops location updates while the activity is paused; onResume resumes them.
        locationHelper.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.stop();
        }
        if (handler != null) {
            // Removing pending messages keeps queued location updates from reaching a destroyed
            // activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        Logger2.debug("PoiLocationActivity",
                "onBackPressed");
        // A count of 1 means only the map fragment is on the stack, so the activity finishes;
        // otherwise the search fragment is popped and poiFragment.onResume is called directly.
        // super.onBackPressed runs in both branches.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            if (editRuleMode) {
                ReporterUtils.reportCodeOnly(800001173);
            } else {
                ReporterUtils.reportCodeOnly(800001158);
            }
            finishActivity();
        } else {
            getSupportFragmentManager().popBackStack();

            if (poiFragment != null) {
                poiFragment.onResume();
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void handleSelfLocation(Message msg) {
        Logger2.warn("PoiLocationActivity",
                "handleSelfLocationMsg ->> begin.");
        // Anything other than a LocationData, including null, is logged and ignored.
        LocationData locationData = msg.obj instanceof LocationData ? (LocationData) msg.obj : null;
        if (locationData == null) {
            Logger2.warn("PoiLocationActivity",
                    "handleSelfLocationMsg ->> get null data.");
            return;
        }

        applyLocationData(locationData);
        // selfLatLng is what navigateToPoi checks before moving to the user's position; the button
        // is re-enabled here because navigateToPoi and the no-permission path can leave it
        // disabled.
        selfLatLng = new LatLng(locationData.getLatitude(),
                locationData.getLongitude());
        updateSelfMarker(selfLatLng);
        naviButton.setEnabled(true);
    }

    private void applyLocationData(LocationData locationData) {
        // All four shared fields are overwritten, so whichever of a self location, geocode result
        // or search pick arrives last decides what returnResult sends.
        latitude = locationData.getLatitude();
        longitude = locationData.getLongitude();
        address = locationData.getAddress();
        poiName = locationData.getPlaceName();
        setPoiTexts(poiName, address);
    }

    private void setPoiTexts(String title, String content) {
        titleView.setText(title);
        contentView.setText(content);
    }

    private void updateSelfMarker(LatLng latLng) {
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        // A signed-in account is needed to label the marker; without it, or without a loader, no
        // marker is added.
        if (locationHelper == null || accountInfo == null) {
            Logger2.warn("PoiLocationActivity",
                    "updateSelfMarker ->> get null dataLoader.");
            return;
        }

        LocationData locationData = new LocationData();
        locationData.setUserName(accountInfo.getUserName());
        locationData.setLatitude(latLng.latitude);
        locationData.setLongitude(latLng.longitude);

        // Each call adds a new marker to the map and passes it to markerManager; when no marker
        // options are built, selfMarker becomes null and nothing is recorded.
        MarkerOptions mop = locationData.getMarkerOptions(2);
        selfMarker = mop != null ? aMap.addMarker(mop) : null;
        addMarkerToManager(selfMarker);
    }

    private void addMarkerToManager(Marker marker) {
        if (marker == null) {
            return;
        }

        markerManager.updateMarker(marker);
    }

    private void sendSelfLocation(LocationData locationData) {
        // Null fixes and fixes that fail isValid are logged and never posted.
        if (locationData == null || !locationData.isValid()) {
            Logger2.warn("PoiLocationActivity",
                    "sendSelfLocationMsg ->> get invalid location data: " + locationData);
            return;
        }

        Message msg = handler.obtainMessage(MSG_GET_SELF_LOCATION);
        msg.obj = locationData;
        handler.sendMessage(msg);
    }

    private void handleErrorMessage(Message msg) {
        // Errors are only logged; the display and fields are left unchanged.
        LocationResult error = msg.obj instanceof LocationResult ? (LocationResult) msg.obj : null;
        if (error == null) {
            return;
        }

        Logger2.warn("PoiLocationActivity",
                "handleErrorMsg ->> get unknow error: " + error.getErrorCode());
    }

    private void sendErrorMessage(LocationResult error) {
        Message msg = handler.obtainMessage(MSG_GET_ERROR_INFO);
        msg.obj = error;
        handler.sendMessage(msg);
    }

    private void moveMarkerTo(Marker marker, double lat, double lng, boolean dstAnimate) {
        // The camera always animates to the point at zoom 15, but the marker is moved only when
        // dstAnimate is true: search picks pass false and leave poiMarker in place, navigation
        // passes true for the self marker.
        LatLonPoint gpsData = new LatLonPoint(lat, lng);
        aMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(gpsData),
                        15));
        if (dstAnimate) {
            marker.setPosition(AMapUtil.convertToLatLng(gpsData));
        }
    }

    private void animateMapWithBounds(LatLngBounds.Builder boundsBuilder) {
        // Viewport size and padding in pixels. Example at density 3, 360 × 800 dp screen, 48 dp
        // bar, no action bar: width 1080 px, height (800 − 48) × 3 = 2256 px, padding 360 px;
        // CenterMapCallback then shifts the result when the animation finishes.
        float density = ScreenUtils2.getDensity(context);
        int screenWidthDp = ScreenUtils2.getScreenWidthDp(context);
        int y = (int) (touchLayout.getHeight() / density);
        int actionBarH = (int) (getActionBar() == null ? 0 : getActionBar().getHeight() / density);
        int screenHeightDp =
                ScreenUtils2.getScreenHeightDp(context) - y - actionBarH * 8;
        int padding = (int) (ScreenUtils2.getDensity(context) * 120);
        LatLngBounds bounds = boundsBuilder.build();
        int x = (int) (screenWidthDp * density);
        y = (int) (screenHeightDp * density);
        animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                        bounds, x, y, padding
                ), new CenterMapCallback());
        Logger2.debug("PoiLocationActivity",
                "animateMapWithBounds x = " + x
                        + " y = " + y);
    }

    private void animateCamera(CameraUpdate cu, AMap.CancelableCallback callback) {
        // Uses the map's default animation duration with the given callback.
        aMap.animateCamera(cu, callback);
    }

    private void animateCamera(CameraUpdate cu) {
        // Fixed 500 ms animation with a callback that ignores finish and cancel.
        aMap.animateCamera(cu, 500, new NoopCancelableCallback());
    }

    private void sendUpdateLocation(LocationData locationData) {
        Message msg = handler.obtainMessage(MSG_GET_UPDATE_LOCATION);
        msg.obj = locationData;
        handler.sendMessage(msg);
    }

    private void updateLocationDisplay(Message msg) {
        Logger2.debug("PoiLocationActivity", "updateLocationDisp ->> begin.");
        LocationData gdata = msg.obj instanceof LocationData ? (LocationData) msg.obj : null;
        // Only non-null data with error code 1000 is applied; anything else is logged and leaves
        // fields and texts as they were.
        if (gdata == null || gdata.getErrorCode() != 1000) {
            Logger2.debug("PoiLocationActivity", "updateLocationDisp ->> data incorrect.");
            if (gdata != null) {
                Logger2.debug("PoiLocationActivity",
                        "updateLocationDisp ->> gdata.getErrorCode(): " + gdata.getErrorCode());
            }
            return;
        }

        applyLocationData(gdata);
    }

    private void sendAccountInfo(AccountInfo accountInfo) {
        // Posted with MSG_GET_SELF_ACCOUNT, which MessageHandler2 has no case for, so it reaches
        // the default branch.
        Message msg = handler.obtainMessage(MSG_GET_SELF_ACCOUNT);
        msg.obj = accountInfo;
        handler.sendMessage(msg);
    }

    private void navigateToPoi() {
        Logger2.debug("PoiLocationActivity",
                "onClick navigation button.");
        // The button is disabled first and re-enabled only when a self location exists; otherwise
        // it stays disabled until handleSelfLocation enables it. The camera, self marker and texts
        // follow locationData, while the shared coordinate fields are left unchanged.
        naviButton.setEnabled(false);
        if (selfLatLng != null) {
            moveMarkerTo(selfMarker, locationData.getLatitude(), locationData.getLongitude(), true);
            setPoiTexts(locationData.getPlaceName(), locationData.getAddress());
            naviButton.setEnabled(true);
        }
    }

    private void returnResult() {
        // Returns the current address and coordinates; the report is sent before finish closes the
        // activity.
        Intent intent = new Intent();
        intent.putExtra("KEY_POI_ADDRESS", address);
        intent.putExtra("KEY_POI_LATITUDE", latitude);
        intent.putExtra("KEY_POI_LONGITUDE", longitude);

        setResult(Activity.RESULT_OK, intent);
        reportResult();
        finish();
    }

    private void reportResult() {
        // A search pick wins over navigation, which wins over neither; for example, searching and
        // navigating outside edit mode reports 800001155.
        if (editRuleMode) {
            if (searched) {
                ReporterUtils.reportCodeOnly(800001170);
            } else if (navigated) {
                ReporterUtils.reportCodeOnly(800001172);
            } else {
                ReporterUtils.reportCodeOnly(800001171);
            }
        } else if (searched) {
            ReporterUtils.reportCodeOnly(800001155);
        } else if (navigated) {
            ReporterUtils.reportCodeOnly(800001157);
        } else {
            ReporterUtils.reportCodeOnly(800001156);
        }
    }

    private void showAllMarkers() {
        // No positions: nothing happens; one position: the camera centres on it at zoom 16; two or
        // more: the camera fits their bounds.
        LatLngBounds.Builder boundsBuilder = markerManager.getBoundsBuilder();
        ArrayList<LatLng> list = markerManager.getPositions();
        if ((list.size() < 1)) {
            Logger2.error("PoiLocationActivity",
                    "showAllMark , got list is null return");
            return;
        }
        Logger2.debug("PoiLocationActivity",
                "showAllMark , got list count: " + list.size());
        if (list.size() == 1) {
            animateCamera(MapCameraFactory.buildCameraUpdate(list.get(0),
                    16.0F));
        } else {
            animateMapWithBounds(boundsBuilder);
        }
    }

    private void addFragment(Fragment fragment, boolean animation, boolean isAddToBack) {
        // Skips the transaction when the activity is finishing or destroyed.
        if (isActivityInvalid()) {
            Logger2.warn("PoiLocationActivity",
                    "addFragmet Failed because of NOT safe to create Fragment.");
            return;
        }
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (isAddToBack) {
                // With isAddToBack the top back-stack entry is popped first; with animation the
                // new fragment gets an open transition and its own back-stack entry. The tag is
                // the fragment class's string form, and an IllegalStateException is only logged.
                fragmentManager.popBackStack();
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.main_content, fragment, String.valueOf(fragment.getClass()));
            if (animation) {
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(null);
            }
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger2.error("PoiLocationActivity",
                    "addFragmet Failed catch IllegalStateException!", e);
        }
    }

    @Override
    public void onSearchResultClick(String poiName, String address, double latitude,
            double longitude) {
        // The shared fields are set directly from the result with no reverse geocode; the camera
        // moves there but poiMarker is not repositioned, and searched makes reportResult send the
        // search code.
        this.poiName = poiName;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        moveMarkerTo(poiMarker, latitude, longitude, false);
        titleView.setText(this.poiName);
        contentView.setText(this.address);
        searched = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch events are passed to gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
