/*
 * Shows a child device's remote location on an AMap map view with a single marker, a
 * reverse-geocoded address bubble and a navigation button. A location comes either from coordinate
 * strings in the arguments, parsed in onCreate and drawn in onCreateView, or from
 * showLocationOnMap. handleLocationMsg draws the marker and starts reverse geocoding only after a
 * user click or when the cached account has no geofence rules. The geocode callback centres the
 * camera, shows the bubble and posts the result to MyHandler, which copies the address into
 * mRemoteLocation and notifies the OnGetLocationDataListener. mBtnLock keeps the navigation button
 * disabled and the refresh animation running until a release message fires 180000 ms later.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.GeofenceInfoDbHelper;
import com.hihonor.parentcontrol.parentaar.data.location.LocationData;
import com.hihonor.parentcontrol.parentaar.datastructure.GeofenceInfo;
import com.hihonor.parentcontrol.parentaar.interfaces.ResultCallback2;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.display.ImageUtils;
import com.hihonor.parentcontrol.parentaar.tools.map.AMapInstrument;
import com.hihonor.parentcontrol.parentaar.tools.map.MapCameraFactory;
import com.hihonor.parentcontrol.parentaar.tools.net.NetworkUtil2;
import com.hihonor.parentcontrol.parentaar.ui.RefreshAnimatorManager;
import com.hihonor.parentcontrol.parentaar.ui.activity.SetGeofenceActivity;
import com.hihonor.uikit.hnbubble.widget.HnBubbleFrameLayout;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;
import com.hihonor.uikit.hwfloatingbutton.widget.HwFloatingButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * the location map layout
 *
 */
public class RemoteLocationGeoMapFragment extends Fragment implements View.OnClickListener {
    /**
     * Message codes. MyHandler dispatches the last three; a MSG_GET_LOCATION message is passed
     * straight to handleLocationMsg by showLocationOnMap and never goes through the queue.
     */
    private static final int MSG_GET_LOCATION = 100;

    private static final int MSG_GET_LOCATION_ADDRESS = 101;

    private static final int MSG_GET_ERROR = 102;

    /**
     * Sent with a 180000 ms delay whenever the button lock is taken, so the lock always ends even
     * if no location arrives.
     */
    private static final int MSG_RELEASE_BTN_LOCK_MSG = 103;

    private static final String TAG = "RemoteLocationGeoMapFragment";

    private Context mContext;

    private AMap mAMap;

    private TextureMapView mAMapView;

    private Marker mMarker;

    private HwFloatingButton mNaviButton;

    private HwFloatingButton mReminderButton;

    private HwImageView mLocationRefreshView;

    private RefreshAnimatorManager mRefreshAnimatorManager;

    /**
     * Created in onCreate and set to null in onDestroy, so showLocationOnMap and the click
     * handlers need the fragment to be between those two calls.
     */
    private MyHandler mHandler;

    /**
     * Maximum pixel width of the info window text, recomputed from the display width on resume and
     * on configuration changes.
     */
    private int mInfoWindowWidth;

    private OnGetLocationDataListener mLocationCallback;

    /**
     * The location currently shown; its address fields are overwritten in place when a geocode
     * result arrives, and the listener receives this same object.
     */
    private LocationData mRemoteLocation;

    private HnBubbleFrameLayout mHnBubbleFrameLayout;

    private HwTextView mContentText;

    private String mLongitude;

    private String mLatitude;

    /**
     * Parsed forms of mLongitude and mLatitude, set only when both strings parse.
     */
    private Double mLongitudeDouble;

    private Double mLatitudeDouble;

    /**
     * Becomes true once moveButtonUp has run and never resets.
     */
    private Boolean mIsMoved = false;

    /**
     * True while a location refresh is pending: the navigation button is disabled and the refresh
     * animation runs until handleBtnLockMsg(true).
     */
    private boolean mBtnLock;

    private long mTimeStamp;

    private String mUserId = "";

    /**
     * Reloaded from the database for the cached account on every location and geocode result; an
     * empty list lets the marker and bubble show without a click.
     */
    private List<GeofenceInfo> mGeofenceInfoList = new ArrayList<>();

    /**
     * Short place name from the last geocode result, shown in the info window.
     */
    private String mSimpleAddress;

    /**
     * Set by the navigation and refresh clicks so the next result draws the marker and bubble even
     * when geofence rules exist; cleared once the bubble is shown.
     */
    private boolean isClicked = false;

    private boolean isNeedShowInfoWindow = false;

    /**
     * Empty callback passed to animateCamera; its private constructor means only this fragment
     * creates it.
     */
    public static class AnimationCancelCallBack implements AMap.CancelableCallback {
        private AnimationCancelCallBack() {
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
     * Builds a new bubble view each time the map asks for the marker's window. The bubble and text
     * views are kept in fields so onConfigurationChanged can resize the latest ones.
     */
    AMap.InfoWindowAdapter onInfoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            // The map hosts the returned view, so it is inflated with no parent.
            @SuppressLint("InflateParams")
            View view = getLayoutInflater().inflate(R.layout.view_map_infowindow, null);
            mHnBubbleFrameLayout = view.findViewById(R.id.bubble_layout_content);
            mContentText = view.findViewById(R.id.content_text);
            LinearLayout contentLinearLayout = view.findViewById(R.id.ll_content);
            mContentText.setMaxWidth(mInfoWindowWidth);
            mContentText.setText(mSimpleAddress);
            // The arrow is anchored to the content block and points down, centred, towards the
            // marker.
            mHnBubbleFrameLayout.setAnchorView(contentLinearLayout);
            mHnBubbleFrameLayout.setArrowDirection(HnBubbleStyle.ArrowDirection.BOTTOM);
            mHnBubbleFrameLayout.setArrowInCenter(true);
            mHnBubbleFrameLayout.refreshLayout();
            return view;
        }

        // getInfoWindow always returns a full view, so this content hook returns null.
        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };

    /**
     * Receives the reverse geocode result. The report value is "1" only for error code 1000 with a
     * non-empty address; every other case reports "0".
     */
    private ResultCallback2<LocationData> mGeoCallback = new ResultCallback2<LocationData>() {
        @Override
        public void onResult(LocationData locationData) {
            ReporterUtils.reportApiCall("GeocodeSearch.getFromLocationAsyn", "reverse AMap asyn geocoding API",
                    "RemoteLocationGeoMapFragment reGeocoding",
                    (locationData != null && locationData.getErrorCode() == 1000 && locationData.getAddress() != null
                            && !locationData.getAddress().isEmpty()) ? "1" : "0");
            mSimpleAddress = locationData.getPlaceName();
            mGeofenceInfoList = GeofenceInfoDbHelper.getInstance().getRulesByStudent(mContext, getCachedAccountUid(),
                    getCachedAccountImId());
            int geofenceSize = mGeofenceInfoList.size();
            // The show condition is checked again here, because the geofence rules may have
            // changed while geocoding ran.
            isNeedShowInfoWindow = isClicked || geofenceSize == 0;
            if (mMarker != null && !TextUtils.isEmpty(mSimpleAddress) && isNeedShowInfoWindow) {
                // The flags are cleared before the bubble opens, so a later result with geofence
                // rules present will not reopen it without a new click.
                isNeedShowInfoWindow = false;
                isClicked = false;
                // Centres at zoom 16 on the marker before its info window opens.
                refreshMarker(mMarker);
                mAMap.setInfoWindowAdapter(onInfoWindowAdapter);
                mMarker.showInfoWindow();
            }
            // The result goes through the handler, so updateLocationData runs on the handler's
            // looper thread rather than in this callback.
            Message addressMsg = mHandler.obtainMessage(MSG_GET_LOCATION_ADDRESS);
            addressMsg.obj = locationData;
            mHandler.sendMessage(addressMsg);
        }
    };

    /**
     * create an instance of this class
     *
     * @param remoteLocation the location of the device
     * @param currentChild the account info of the child.
     * @return an instance of this class
     */
    public static RemoteLocationGeoMapFragment newInstance(LocationData remoteLocation, AccountInfo currentChild) {
        // onCreate reads only the coordinate keys. A fragment built here therefore starts locked
        // and has no location until showLocationOnMap is called.
        RemoteLocationGeoMapFragment fragment = new RemoteLocationGeoMapFragment();
        Bundle args = new Bundle();
        args.putParcelable("intent_location_data", remoteLocation);
        args.putParcelable("intent_account_info", currentChild);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * create an instance of this class
     *
     * @param studentId the id of the student
     * @param imId the imId of the student
     * @param latitude the latitude of the remote device location
     * @param longitude the longitude of the remote device location
     * @param timeStamp the time stamp of the data
     * @return an instance of this class
     */
    public static RemoteLocationGeoMapFragment newInstance(String studentId, String imId, String latitude,
            String longitude, long timeStamp) {
        // Coordinates are stored as strings and parsed in onCreate; studentId and imId are stored
        // but onCreate does not read them.
        RemoteLocationGeoMapFragment fragment = new RemoteLocationGeoMapFragment();
        Bundle args = new Bundle();
        args.putString("studentId", studentId);
        args.putString("imId", imId);
        args.putString("longitude", longitude);
        args.putString("latitude", latitude);
        args.putLong("timeStamp", timeStamp);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * create an instance of this class
     *
     * @return an instance of this class
     */
    public static RemoteLocationGeoMapFragment newInstance() {
        // With no arguments, onCreate logs an argument error and starts with the button locked.
        return new RemoteLocationGeoMapFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger2.debug(TAG, "onCreate ->> begin.");
        super.onCreate(savedInstanceState);
        mContext = getContext();
        mHandler = new MyHandler(this);
        Bundle arguments = getArguments();
        // The lock is on by default and is cleared only when both coordinates parse.
        mBtnLock = true;
        // Uses requireActivity, so the fragment must already be attached.
        initInfoWindowWidth();
        if (arguments != null && arguments.containsKey("longitude")
                && arguments.containsKey("latitude")) {
            mLongitude = arguments.getString("longitude");
            mLatitude = arguments.getString("latitude");
            mTimeStamp = arguments.getLong("timeStamp");
            if (!TextUtils.isEmpty(mLongitude) && !TextUtils.isEmpty(mLatitude)) {
                try {
                    // For example, "116.4" and "39.9" parse and clear the lock; "abc" throws, is
                    // logged, and the lock stays on.
                    mLongitudeDouble = Double.parseDouble(mLongitude);
                    mLatitudeDouble = Double.parseDouble(mLatitude);
                    // Built with no user name or ids and error code 0; the address fields are
                    // filled later from the geocode result.
                    mRemoteLocation = new LocationData(mContext, mLatitudeDouble, mLongitudeDouble, null, null, null, 0,
                            mTimeStamp);
                    mBtnLock = false;
                } catch (NumberFormatException exception) {
                    Logger2.error(TAG, "onCreate -> NumberFormatException");
                }

            }
        } else {
            Logger2.warn(TAG, "onCreate -> arguments error");
        }

        // Without a usable location, the lock releases itself after 180000 ms.
        if (mBtnLock) {
            mHandler.sendEmptyMessageDelayed(MSG_RELEASE_BTN_LOCK_MSG, 180000);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Returns no view when there is no container, so the map fields stay unset.
        if (inflater == null || container == null) {
            Logger2.error(TAG, "onCreateView -> null para");
            return null;
        }

        Logger2.debug(TAG, "onCreateView ->> begin.");
        View rootView = inflater.inflate(R.layout.fragment_remote_location_geo_map, container, false);

        // load the world vector map.
        MapsInitializer.loadWorldVectorMap(true);

        // Order matters: initMapControls and initRemoteLocation both use mAMap, which initMaps
        // sets.
        initMaps(rootView, savedInstanceState);
        initMapControls();
        initRemoteLocation();
        return rootView;
    }

    @Override
    public void onDestroy() {
        Logger2.debug(TAG, "onDestroy ->> begin.");
        super.onDestroy();
        // Only the map view is destroyed here; the handler's pending messages are dropped so a
        // delayed release cannot touch views after destruction.
        if (mAMapView != null) {
            mAMapView.onDestroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onResume() {
        Logger2.debug(TAG, "onResume ->> begin.");
        super.onResume();
        // The width is recomputed in case the display changed while paused. The map view must get
        // the fragment's resume and pause calls.
        initInfoWindowWidth();
        mAMapView.onResume();
    }

    @Override
    public void onPause() {
        Logger2.debug(TAG, "onPause ->> begin.");
        super.onPause();
        mAMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view writes its own state into the same bundle, which initMaps hands back to it
        // through onCreate.
        mAMapView.onSaveInstanceState(outState);
    }

    /**
     * Wires the map, the navigation button, the refresh view and the reminder button. When
     * onCreate left the lock on, the button starts disabled with the refresh animation running.
     */
    private void initMaps(View rootView, Bundle savedInstanceState) {
        mAMapView = rootView.findViewById(R.id.geo_map);
        mAMapView.onCreate(savedInstanceState);

        // get AMap instance.
        mAMap = mAMapView.getMap();
        ReporterUtils.reportApiCall("AMapView.getMap", "show map", "RemoteLocationGeoMapFragment show map",
                (mAMap != null) ? "1" : "0");
        mNaviButton = rootView.findViewById(R.id.navigate_button_geo);
        mNaviButton.setOnClickListener(this);
        // The refresh view is looked up in the host activity, not in this fragment's layout, so
        // the activity layout must contain it.
        mLocationRefreshView = requireActivity().findViewById(R.id.location_refresh_view);
        mRefreshAnimatorManager = new RefreshAnimatorManager(mLocationRefreshView);
        mLocationRefreshView.setOnClickListener(this);
        if (mBtnLock) {
            mNaviButton.setEnabled(false);
            mRefreshAnimatorManager.startRefresh();
        }

        mReminderButton = rootView.findViewById(R.id.location_reminder_geo);
        mReminderButton.setOnClickListener(this);
    }

    /**
     * Turns off tilt, rotate, location, zoom and compass controls and keeps only the scale bar.
     */
    private void initMapControls() {
        // tilt gesture disable
        mAMap.getUiSettings().setTiltGesturesEnabled(false);

        // rotate gesture disable
        mAMap.getUiSettings().setRotateGesturesEnabled(false);

        // gps button disable
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);

        // zoom button disable
        mAMap.getUiSettings().setZoomControlsEnabled(false);

        // scale visible
        mAMap.getUiSettings().setScaleControlsEnabled(true);

        // compass button disable
        mAMap.getUiSettings().setCompassEnabled(false);

        // logo position
        mAMap.getUiSettings().setLogoPosition(2);
    }

    /**
     * Does nothing unless onCreate parsed coordinates from the arguments.
     */
    private void initRemoteLocation() {
        if (mRemoteLocation != null) {
            showLocationOnMap(mRemoteLocation);
        }
    }

    private void handleLocationMsg(Message locationMessage) {
        if (locationMessage == null) {
            return;
        }

        Logger2.debug(TAG, "handleLocationMsg ->> begin.");
        // A message whose obj is not a LocationData falls back to an empty LocationData rather
        // than returning.
        LocationData locationData = new LocationData();
        if (locationMessage.obj instanceof LocationData) {
            locationData = (LocationData) locationMessage.obj;
        }
        if (locationData == null) {
            Logger2.warn(TAG, "handleLocationMsg ->> get null data.");
            return;
        }

        // a point at (0, 0) only updates the cached location data
        if (Math.abs(locationData.getLatitude()) < 0.0001 && Math.abs(locationData.getLongitude()) < 0.0001) {
            // For example, (0.00005, -0.00002) passes both tests, so only the address fields and
            // the listener are updated and no marker is drawn.
            updateLocationData(locationData);
            return;
        }

        mRemoteLocation = locationData;
        mGeofenceInfoList = GeofenceInfoDbHelper.getInstance().getRulesByStudent(mContext, getCachedAccountUid(),
                getCachedAccountImId());
        int geofenceInfoSize = mGeofenceInfoList.size();
        // With geofence rules present and no click, the location is stored but the marker and
        // geocoding are skipped.
        if (isClicked || geofenceInfoSize == 0) {
            mMarker = addMarkerToMap(locationData);
            geoCodeToAddress(mContext, locationData.getLatitude(), locationData.getLongitude());
        }
    }

    private void handleErrorMsg() {
    }

    /**
     * Reads the geocode result posted by mGeoCallback; only error code 1000 updates the stored
     * location.
     */
    private void handleOnLocationAddress(Message locationMessage) {
        Logger2.debug(TAG, "handleOnLocationAddress ->> begin.");
        LocationData locationData = (LocationData) locationMessage.obj;
        if (locationData == null) {
            Logger2.warn(TAG, "handleOnLocationAddress ->> get null data.");
            return;
        }

        int errorCode = locationData.getErrorCode();
        if (errorCode != 1000) {
            Logger2.warn(TAG, "handleOnLocationAddress ->> error code:" + errorCode);
            return;
        }

        updateLocationData(locationData);
    }

    /**
     * Removes any previous marker before adding the new one, so this method leaves one marker on
     * the map.
     */
    private Marker addMarkerToMap(LocationData locationData) {
        Logger2.debug(TAG, "addMarkerToMap ->> begin.");
        Bitmap bitmap = ImageUtils.drawableToBitmap(mContext.getDrawable(R.drawable.shape_location_self));
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bitmap);

        // marker add
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(icon);
        markerOptions.position(new LatLng(locationData.getLatitude(), locationData.getLongitude()));
        if (mMarker != null) {
            mMarker.remove();
        }
        mMarker = mAMap.addMarker(markerOptions);
        return mMarker;
    }

    /**
     * A new AMapInstrument is made for each request; the result arrives in mGeoCallback.
     */
    private void geoCodeToAddress(Context context, double latitude, double longitude) {
        AMapInstrument aMapInstrument = new AMapInstrument();
        aMapInstrument.getReGeocode(context, latitude, longitude, mGeoCallback);
    }

    private void animateMapByUpdate(CameraUpdate cameraUpdate) {
        // Animates over 500 ms with a callback that ignores finish and cancel.
        mAMap.animateCamera(cameraUpdate, 500, new AnimationCancelCallBack());
    }

    private void refreshMarker(Marker marker) {
        Logger2.debug(TAG, "refreshMark ->> begin.");
        // Zoom 16 is closer than the zoom 13 used by resetMapCenter.
        float gFillLevel = 16.0F;
        animateMapByUpdate(MapCameraFactory.buildCameraUpdate(marker.getPosition(), gFillLevel));
    }

    private void initInfoWindowWidth() {
        // Integer arithmetic: a display 1080 pixels wide gives 1080 * 2 / 3 = 720.
        mInfoWindowWidth = requireActivity().getWindowManager().getDefaultDisplay().getWidth() * 2 / 3;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The bubble fields exist only after an info window has been built once, so earlier
        // configuration changes do nothing here.
        if (mContentText == null || mHnBubbleFrameLayout == null) {
            return;
        }
        initInfoWindowWidth();
        mContentText.setMaxWidth(mInfoWindowWidth);
        mHnBubbleFrameLayout.refreshLayout();
        // The arrow is centred again after the next layout pass, once the bubble has its new
        // width.
        mHnBubbleFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                mHnBubbleFrameLayout.setArrowInCenter(true);
            }
        });
    }

    /**
     * Reports the click, then stops if there is no network. When unlocked, it takes the lock and
     * asks a SetGeofenceActivity host to recentre and refresh its address.
     */
    private void onClickNavigationBtn() {
        ReporterUtils.reportCode(mContext, 800001150);
        if (!NetworkUtil2.isNetworkConnected(getActivity())) {
            return;
        }

        if (!mBtnLock) {
            mBtnLock = true;
            mNaviButton.setEnabled(false);
            mRefreshAnimatorManager.startRefresh();
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof SetGeofenceActivity) {
                resetMapCenter();
                SetGeofenceActivity activity = (SetGeofenceActivity) fragmentActivity;
                activity.showCurrentPositionCard(mMarker);
                activity.refreshAddress();
            } else {
                Logger2.warn(TAG, "onClickNavigationBtn -> unknown activity");
            }
        } else {
            Logger2.info(TAG, "clickNavigateBtn, getting the location.");
        }

        // The pending release is removed before a new one is queued, so only one release timer is
        // outstanding; both branches restart the 180000 ms wait.
        mHandler.removeMessages(MSG_RELEASE_BTN_LOCK_MSG);
        mHandler.sendEmptyMessageDelayed(MSG_RELEASE_BTN_LOCK_MSG, 180000);
    }

    /**
     * get the map instance
     *
     * @return the map instance
     */
    public AMap getMapView() {
        return mAMap;
    }

    /**
     * get the marker instance of the map
     *
     * @return the marker instance
     */
    public Marker getMarker() {
        return mMarker;
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            Logger2.error(TAG, "onClick -> null view");
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.navigate_button_geo) {
            if (!CommonUtils2.checkNetworkAndToast(mContext)) {
                return;
            }
            // Both the navigation and refresh clicks set isClicked and end with the lock taken,
            // whether or not onClickNavigationBtn took it.
            isClicked = true;
            onClickNavigationBtn();
            handleBtnLockMsg(false);
        } else if (viewId == R.id.location_refresh_view) {
            if (!CommonUtils2.checkNetworkAndToast(mContext)) {
                return;
            }
            isClicked = true;
            onClickNavigationBtn();
            handleBtnLockMsg(false);
        } else if (viewId == R.id.location_reminder_geo) {
            Logger2.info(TAG, "onClick -> location_reminder_geo");
            if (!CommonUtils2.checkNetworkAndToast(mContext)) {
                return;
            }
            // Geofence creation is opened only when the host is a SetGeofenceActivity.
            if (requireActivity() instanceof SetGeofenceActivity) {
                ((SetGeofenceActivity) requireActivity()).openCreateGeofence();
            }
        } else {
            Logger2.debug(TAG, "onClick ->> get unknow view clicked. v:0x" + Integer.toHexString(view.getId()));
        }
    }

    /**
     * set callback to get the location data
     *
     * @param locationCallback the callback to get location data
     */
    public void setLocationCallback(OnGetLocationDataListener locationCallback) {
        mLocationCallback = locationCallback;
    }

    /**
     * Does nothing when no location is held. The listener gets mRemoteLocation with the new
     * address copied in, not the argument.
     */
    private void updateLocationData(LocationData locationData) {
        if (mRemoteLocation != null) {
            updateLocationDataAddress(locationData);
            if (mLocationCallback != null) {
                mLocationCallback.onGetLocationData(mRemoteLocation);
            }
        }
    }

    /**
     * Copies address, place name, description and error code; the coordinates and timestamp of
     * mRemoteLocation are kept.
     */
    private void updateLocationDataAddress(LocationData locationData) {
        Logger2.warn(TAG, "updateLocationDataAddress enter:");
        mRemoteLocation.setAddress(locationData.getAddress());
        mRemoteLocation.setPlaceName(locationData.getPlaceName());
        mRemoteLocation.setDescription(locationData.getDescription());
        mRemoteLocation.setErrorCode(locationData.getErrorCode());
    }

    /**
     * set the position of the map for the device
     */
    public void resetMapCenter() {
        if (mMarker != null) {
            animateMapByUpdate(MapCameraFactory.buildCameraUpdate(mMarker.getPosition(), 13.0F));
        } else if (mRemoteLocation != null) {
            addMarkerToMap(mRemoteLocation);
            animateMapByUpdate(MapCameraFactory.buildCameraUpdate(
                    new LatLng(mRemoteLocation.getLatitude(), mRemoteLocation.getLongitude()), 13.0F));
        }
    }

    /**
     * Copies only the coordinates, ids, name, error code and timestamp, so any address on the
     * input is dropped. The message is handled at once on the calling thread, not queued.
     */
    public void showLocationOnMap(LocationData remoteLocation) {
        if (remoteLocation != null) {
            Message locationMessage = mHandler.obtainMessage(MSG_GET_LOCATION);
            locationMessage.obj = new LocationData(mContext, remoteLocation.getLatitude(),
                    remoteLocation.getLongitude(), remoteLocation.getUserName(), remoteLocation.getUserId(),
                    remoteLocation.getImId(), remoteLocation.getErrorCode(), remoteLocation.getTimeStamp());
            handleLocationMsg(locationMessage);
        }
    }

    /**
     * Returns the live object that later geocode results update in place.
     */
    public LocationData getLocationData() {
        return mRemoteLocation;
    }

    /**
     * move the navigation button up the given vertical offset
     *
     * @param verticalOffset the vertical offset to move the button up
     */
    public void moveButtonUp(float verticalOffset) {
        ViewGroup.LayoutParams params = mNaviButton.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) params;
            buttonParams.bottomMargin = getResources().getDimensionPixelSize(
                    R.dimen.magic_dimens_element_vertical_xlarge) + (int) verticalOffset;
            mNaviButton.setLayoutParams(buttonParams);
        }
        mIsMoved = true;
    }

    /**
     * Makes an existing marker visible; does nothing before a marker has been added.
     */
    public void showMarker() {
        if (mMarker != null) {
            mMarker.setVisible(true);
        }
    }

    public Boolean getIsMoved() {
        return mIsMoved;
    }

    /**
     * get the cached user id of the account
     *
     * @return the cached user id
     */
    private String getCachedAccountUid() {
        Logger2.debug(TAG, "getCachedAccountUid enter");
        return AccountLoginClient.getInstance().getCacheUserId();
    }

    private String getCachedAccountImId() {
        Logger2.debug(TAG, "getCachedAccountImId enter");
        return AccountLoginClient.getInstance().getCacheImId();
    }

    /**
     * disable or enable the refresh button
     *
     * @param msgObj indicate disable or enable the button
     */
    public void handleBtnLockMsg(boolean msgObj) {
        if (msgObj) {
            mBtnLock = false;
            mNaviButton.setEnabled(true);
            mRefreshAnimatorManager.stopRefresh();
        } else {
            mBtnLock = true;
            mNaviButton.setEnabled(false);
            mRefreshAnimatorManager.startRefresh();
        }
    }

    public void hideReminderButton() {
        // INVISIBLE keeps the button's layout space, so nearby views do not shift.
        mReminderButton.setVisibility(View.INVISIBLE);
    }

    public void showReminderButton() {
        mReminderButton.setVisibility(View.VISIBLE);
    }

    /**
     * the callback to get the location data
     *
     */
    public interface OnGetLocationDataListener {
        /**
         * called when the location data has been updated
         *
         * @param locationData the updated location data
         */
        void onGetLocationData(LocationData locationData);
    }

    /**
     * Holds the fragment weakly, so queued delayed messages do not keep it alive; messages
     * arriving after the fragment is collected are logged and dropped.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<RemoteLocationGeoMapFragment> mRef;

        public MyHandler(RemoteLocationGeoMapFragment remoteLocationGeoMapFragment) {
            mRef = new WeakReference<>(remoteLocationGeoMapFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            RemoteLocationGeoMapFragment fragment = mRef.get();
            if (fragment == null) {
                Logger2.warn(TAG, "handleMessage ->> fragment is destroyed.");
                return;
            }

            // MSG_GET_LOCATION has no case here and would be logged as unknown.
            switch (msg.what) {
                case MSG_GET_LOCATION_ADDRESS:
                    fragment.handleOnLocationAddress(msg);
                    break;
                case MSG_GET_ERROR:
                    fragment.handleErrorMsg();
                    break;
                case MSG_RELEASE_BTN_LOCK_MSG:
                    fragment.handleBtnLockMsg(true);
                    break;
                default:
                    Logger2.warn(TAG, "handleMessage ->> get unknow message: " + msg.what);
                    break;
            }
        }
    }
}
