/*
 * Map picker for choosing a place: the screen opens centred on a point from the intent, and each
 * finished camera move starts an asynchronous reverse geocode whose address fills the location
 * label. initMapConfig has to run before any camera call, because it assigns mAMap and creates the
 * GeocodeSearch. Confirming posts a WatchFrequentPlaceEditEvent on EventBus with the label text, a
 * converted "lon,lat,10" string and the caller tag, then opens the screen that tag selects.
 * Map-view lifecycle calls are forwarded, and NBS instrumentation wraps several hooks.
 */
package com.dorbebex.kidswatch.app.business.manage.guard;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.guard.event.WatchFrequentEvent;
import com.dorbebex.kidswatch.app.common.util.Coordtransform;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class WatchFrequentMapActivity extends TitleBarBaseActivity implements
        AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener {
    public static final String TAG = "WatchFrequentMapActivity";
    /**
     * Intent extra key for the starting point; the activity finishes when that extra is missing or
     * is not a LatLonPoint.
     */
    public static final String LAT_LON_POINT = "LatLonPoint";
    /**
     * This value and the three below are compared with the FrequentFrom extra in onClick to pick
     * the next screen, so callers must send exactly these strings.
     */
    public static final String FREQUENT_PLACES = "FrequentPlaces";
    public static final String SCHOOL_GUARD_EDIT = "GuardAddressEdit";
    public static final String FREQUENT_ADDRESS_EDIT = "FrequentAddressEdit";
    public static final String PLACE_ADD = "PlaceAdd";
    private GeocodeSearch mGeocodeSearch;
    private TextureMapView mMapView;
    private AMap mAMap;
    private View mSureTv;
    /**
     * Starting point from the intent; it is used on confirm only when no camera move has finished
     * yet.
     */
    private LatLonPoint mLatLonPoint;
    /**
     * Latest camera target after Coordtransform.GCJ02toWGS84, replaced on each finished camera
     * move; it stays null until the first one.
     */
    private LatLng mLatestLatLng;
    /**
     * Caller tag from the FrequentFrom extra; it is both sent in the event and used to choose the
     * next screen.
     */
    private String mFrequentFrom;
    private TextView mLocationTv;
    private LinearLayout mMarkerWindowLl;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mLocationTv = findViewById(R.id.tv_location);
        mSureTv = findViewById(R.id.tv_sure);
        mSureTv.setOnClickListener(this);
        mMapView = findViewById(R.id.frequent_map_mapview);
        mMarkerWindowLl = findViewById(R.id.ll_marker_window);
        // Runs once after the first layout, because the listener removes itself. It pads the title
        // bar down by the top of the visible display frame and puts the map's centre point at half
        // the map width and half the screen height, e.g. (540, 1170) for a 1080-wide map on a
        // 2340-high screen. mAMap must already be set by initMapConfig when this fires.
        mMarkerWindowLl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mMarkerWindowLl.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                mTitleBar.setPadding(0, r.top, 0, 0);
                mAMap.setPointToCenter(mMapView.getWidth() / 2, ScreenUtils.getScreenHeight(WatchFrequentMapActivity.this) / 2);
            }
        });
        CommonBottomMarginUtil.setBottomMargin(this, mSureTv);
    }


    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_frequent_map;
    }

    @Override
    public void initData() {
        super.initData();
        initMapConfig();
        // Without an intent nothing is read, and the camera keeps only the zoom set in
        // initMapConfig.
        if (null != getIntent()) {
            mFrequentFrom = IntentHelper.getStringSafe(getIntent(), "FrequentFrom");
            Parcelable parcelableSafe = IntentHelper.getParcelableSafe(getIntent(), LAT_LON_POINT);
            if (parcelableSafe instanceof LatLonPoint) {
                mLatLonPoint = (LatLonPoint) parcelableSafe;
            }
            // A missing point closes the screen, because confirm needs it as the fallback
            // coordinate.
            if (mLatLonPoint == null) {
                finish();
                return;
            }
            // When this animation ends, AMap calls onCameraChangeFinish, which geocodes the
            // starting point and fills the label.
            mAMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(mLatLonPoint.getLatitude(), mLatLonPoint.getLongitude())));
        }
    }

    private void initMapConfig() {
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        UiSettings uiSettings = mAMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setIndoorSwitchEnabled(false);
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        mAMap.setMyLocationEnabled(false);
        mAMap.setOnCameraChangeListener(this);
        // If creating GeocodeSearch throws, the error is only logged; mGeocodeSearch stays null,
        // getAddress then skips every lookup, and the label keeps its current text.
        try {
            mGeocodeSearch = new GeocodeSearch(this);
            mGeocodeSearch.setOnGeocodeSearchListener(this);
        } catch (Exception e) {
            Console.log.e(TAG, "e.message = " + e.getMessage());
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        Console.log.i(TAG, "onCameraChange");
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Console.log.i(TAG, "onCameraChangeFinish = ");
        // Each finished pan or animation geocodes the new centre, while the intermediate
        // onCameraChange calls only log.
        getAddress(cameraPosition.target);
    }

    private void getAddress(LatLng latlng) {
        // The converter takes longitude first and returns {longitude, latitude}, so index 1
        // becomes the LatLng latitude and index 0 its longitude.
        double[] doubles = Coordtransform.GCJ02toWGS84(latlng.longitude, latlng.latitude);
        mLatestLatLng = new LatLng(doubles[1], doubles[0]);
        // The query uses the unconverted camera target, with 200 as the radius argument and the
        // "autonavi" coordinate type; only mLatestLatLng holds the converted values.
        LatLonPoint latLonPoint = new LatLonPoint(latlng.latitude, latlng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        if (null != mGeocodeSearch) {
            mGeocodeSearch.getFromLocationAsyn(query);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int resultCode) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int i) {
        Console.log.d(TAG, "onRegeocodeSearched i = " + i);
        // Only result code 1000 with a non-null address updates the label; any other code leaves
        // the previous text in place.
        if (i == 1000) {
            if (result != null && result.getRegeocodeAddress() != null) {
                RegeocodeAddress address = result.getRegeocodeAddress();
                Console.log.d(TAG, "地理编码 = " + address.getAdCode());
                Console.log.d(TAG, " address.getFormatAddress() = "
                        + address.getFormatAddress());
                mLocationTv.setText(address.getFormatAddress());
            }
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        mMapView.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On a configuration change the map width is set to the new screen width in pixels, and
        // the centre point is recomputed as in the first layout; the null checks skip this until
        // both the view and the map exist.
        if (mMapView != null && mAMap != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMapView.getLayoutParams();
            layoutParams.width = ScreenUtils.dip2px(SystemServiceManager.getAppContext(), newConfig.screenWidthDp);
            mMapView.requestLayout();
            mAMap.setPointToCenter(layoutParams.width / 2, ScreenUtils.getScreenHeight(this) / 2);
        }


    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarding the bundle lets the map view keep its own state across recreation.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.tv_sure) {
            String latlon;
            // The coordinate prefers the latest camera centre and falls back to the intent point,
            // converted the same way. Either way the string reads "longitude,latitude,10", e.g.
            // lon 116.4 and lat 39.9 give "116.4,39.9,10".
            if (mLatestLatLng != null) {
                latlon = mLatestLatLng.longitude + "," + mLatestLatLng.latitude + "," + 10;
            } else {
                double[] doubles = Coordtransform.GCJ02toWGS84(mLatLonPoint.getLongitude(), mLatLonPoint.getLatitude());
                latlon = doubles[0] + "," + doubles[1] + "," + 10;
            }
            // The event is posted before the next screen starts and carries whatever the label
            // shows, which may still be empty or stale if geocoding has not returned.
            EventBus.getDefault().post(new WatchFrequentEvent.WatchFrequentPlaceEditEvent(mLocationTv.getText().toString(),
                    latlon, mFrequentFrom));
            // A FrequentFrom value that matches none of the four tags still posts the event but
            // opens no screen.
            if (TextUtils.equals(mFrequentFrom, PLACE_ADD)) {
                IntentHelper.startActivitySafe(this, new Intent(this, WatchFrequentPlaceEditActivity.class), TAG);
            } else if (TextUtils.equals(mFrequentFrom, SCHOOL_GUARD_EDIT)) {
                IntentHelper.startActivitySafe(this, new Intent(this, WatchSchoolGuardActivity.class), TAG);
            } else if (TextUtils.equals(mFrequentFrom, FREQUENT_ADDRESS_EDIT)) {
                IntentHelper.startActivitySafe(this, new Intent(this, WatchFrequentPlaceEditActivity.class), TAG);
            } else if (TextUtils.equals(mFrequentFrom, FREQUENT_PLACES)) {
                IntentHelper.startActivitySafe(this, new Intent(this, WatchFrequentPlacesActivity.class), TAG);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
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
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // mMapView is read right after super.onCreate, so it relies on the view being bound during
        // that call; the map view's lifecycle is also forwarded from onResume, onPause,
        // onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
