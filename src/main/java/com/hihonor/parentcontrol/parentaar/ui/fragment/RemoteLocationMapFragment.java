/*
 * Shows a child's remote position as a single marker on a map and lets the parent refresh that
 * position or open location-reminder settings. Coordinates come from fragment arguments or from
 * showLocationOnMap, and are posted through MyHandler. The handler adds the marker, animates the
 * camera and starts a reverse geocode; the geocode result comes back through the same handler and
 * fills in the address of mRemoteLocation before the registered listener is told. A lock flag,
 * shared by the navigation button, the click handler and a delayed handler message, keeps the
 * button disabled while a refresh is pending.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.location.LocationData;
import com.hihonor.parentcontrol.parentaar.interfaces.ResultCallback2;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.map.AMapInstrument;
import com.hihonor.parentcontrol.parentaar.tools.map.MapCameraFactory;
import com.hihonor.parentcontrol.parentaar.tools.net.NetworkUtil2;
import com.hihonor.parentcontrol.parentaar.ui.activity.CreateGeofence;
import com.hihonor.parentcontrol.parentaar.ui.activity.MainActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.RemotePositioningActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.SetGeofenceActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.SettingsRuleActivity;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Location Info Fragment showing the remote location on a map.
 */
@NBSInstrumented
public class RemoteLocationMapFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "RemoteLocationMapFragment";

    /**
     * Message codes dispatched by MyHandler.handleMessage; each value must stay distinct so the
     * switch routes every message to one handler method.
     */
    private static final int MSG_GET_LOCATION = 100;

    private static final int MSG_GET_LOCATION_ADDRESS = 101;

    private static final int MSG_GET_ERROR = 102;

    private static final int MSG_RELEASE_BTN_LOCK_MSG = 103;

    /**
     * Extra key and value passed to CreateGeofence so it can tell it was opened from the reminder
     * button.
     */
    private static final String FROM = "from";

    private static final String REMINDERBTN = "reminder_btn";

    private AMap mAMap;

    private TextureMapView mAMapView;

    private Marker mMarker;

    private HwImageView mNaviButton;

    private HwImageView mReminderButton;

    private Context mContext;

    private LocationData mRemoteLocation;

    private MyHandler mHandler;

    /**
     * Raw coordinate strings from the arguments, kept alongside their parsed Double values.
     */
    private String mLatitude;

    private String mLongitude;

    private Double mLatitudeDouble;

    private Double mLongitudeDouble;

    /**
     * True while the navigation button must stay disabled; cleared only by handleBtnLockMsg(true),
     * either from a click or from the delayed MSG_RELEASE_BTN_LOCK_MSG.
     */
    private boolean mBtnLock;

    private OnGetLocationDataListener mLocationCallback;

    /**
     * Receives the reverse-geocode result, reports "1" only when the error code is 1000 and the
     * address is non-empty, else "0". It then hands the result to mHandler so
     * handleOnLocationAddress runs on the handler's thread rather than the callback's.
     */
    private ResultCallback2<LocationData> mGeoCallback = new ResultCallback2<LocationData>() {

        @Override
        public void onResult(LocationData locationData) {
            String status = "0";
            if (locationData != null && locationData.getErrorCode() == 1000 && locationData.getAddress() != null
                && !locationData.getAddress().isEmpty()) {
                status = "1";
            }
            ReporterUtils.reportApiUse("GeocodeSearch.getFromLocationAsyn", "reverse AMap asyn geocoding API",
                TAG + " reGeocoding", status);
            Message msgResult = mHandler.obtainMessage(MSG_GET_LOCATION_ADDRESS);
            msgResult.obj = locationData;
            mHandler.sendMessage(msgResult);
        }
    };

    private AMap.OnMapTouchListener mOnMapTouchListener = new AMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent event) {
            // Only a SetGeofenceActivity host is asked to reposition its buttons while the map is
            // touched; other hosts are ignored.
            if (getActivity() instanceof SetGeofenceActivity) {
                SetGeofenceActivity activity = (SetGeofenceActivity) getActivity();
                if (activity != null) {
                    activity.updateButtonPosition();
                }
            }
            // Stops parent views from intercepting the rest of the gesture, so dragging the map is
            // not taken over by an enclosing scrollable container.
            mAMapView.requestDisallowInterceptTouchEvent(true);
        }
    };

    public RemoteLocationMapFragment() {
    }

    /**
     * The newInstance.
     *
     * @param locationData  the locationData of parameter
     * @param accountInfo  the accountInfo of parameter
     * @return the new fragment
     */
    public static RemoteLocationMapFragment newInstance(LocationData locationData, AccountInfo accountInfo) {
        // onCreate reads only the "latitude" and "longitude" strings, so a fragment made by this
        // overload takes the arguments-error branch and starts with the navigation button locked.
        RemoteLocationMapFragment fragment = new RemoteLocationMapFragment();
        Bundle args = new Bundle();
        args.putParcelable("intent_location_data", locationData);
        args.putParcelable("intent_account_info", accountInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The newInstance.
     *
     * @param studentId  the studentId of parameter
     * @param latitude  the latitude of parameter
     * @param longitude  the longitude of parameter
     * @return the new fragment
     */
    public static RemoteLocationMapFragment newInstance(String studentId, String latitude, String longitude) {
        // The coordinate strings are parsed in onCreate; a fragment built here with valid numbers
        // starts with the button unlocked and its marker shown.
        RemoteLocationMapFragment fragment = new RemoteLocationMapFragment();
        Bundle args = new Bundle();
        args.putString("studentId", studentId);
        args.putString("longitude", longitude);
        args.putString("latitude", latitude);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The newInstance.
     *
     * @return the new fragment
     */
    public static RemoteLocationMapFragment newInstance() {
        return new RemoteLocationMapFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger2.debug(TAG, "onCreate ->> begin.");
        super.onCreate(savedInstanceState);

        mContext = getContext();
        mHandler = new MyHandler(this);

        Bundle datas = getArguments();
        // The button starts locked and is unlocked only if both coordinates parse. For example
        // "22.5" and "113.9" unlock it, while "abc" throws NumberFormatException and leaves it
        // locked.
        mBtnLock = true;
        if (datas != null && datas.containsKey("longitude") && datas.containsKey("latitude")) {
            // get gps info: longitude and latitude
            mLongitude = datas.getString("longitude");
            mLatitude = datas.getString("latitude");
            if (!TextUtils.isEmpty(mLongitude) && !TextUtils.isEmpty(mLatitude)) {
                try {
                    mLongitudeDouble = Double.parseDouble(mLongitude);
                    mLatitudeDouble = Double.parseDouble(mLatitude);

                    // parse location data
                    mRemoteLocation = new LocationData(mContext, mLatitudeDouble, mLongitudeDouble,
                        null, null, null, 0);
                    mBtnLock = false;
                } catch (NumberFormatException e) {
                    Logger2.error(TAG, "onCreate -> NumberFormatException");
                }
            }
        } else {
            Logger2.warn(TAG, "onCreate -> arguments error");
        }
        if (mBtnLock) {
            // Still locked: schedules an automatic unlock after 180000 ms, that is three minutes.
            mHandler.sendEmptyMessageDelayed(MSG_RELEASE_BTN_LOCK_MSG, 180000L);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle bundle) {
        // Returns no view when there is no inflater or container, so the map and buttons are never
        // set up in that case.
        if (inflater == null || group == null) {
            Logger2.error(TAG, "onCreateView -> null para");
            return null;
        }
        Logger2.debug(TAG, "onCreateView ->> begin.");
        View view = inflater.inflate(R.layout.fragment_remote_location_map, group, false);

        // maps
        MapsInitializer.loadWorldVectorMap(true);
        initMaps(view, bundle);
        initMapControls();
        initRemoteLocation();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mAMapView != null) {
            // Forwards state to the map view so the bundle later passed to mAMapView.onCreate in
            // initMaps can restore it.
            mAMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onPause() {
        Logger2.debug(TAG, "onPause ->> begin.");
        super.onPause();
        if (mAMapView != null) {
            mAMapView.onPause();
        }
    }

    @Override
    public void onResume() {
        Logger2.debug(TAG, "onResume ->> begin.");
        super.onResume();
        mAMapView.onResume();

        // Re-binds both buttons through the activity's view hierarchy by id, replacing the
        // references taken from the fragment view in initMaps, and re-applies the lock to the
        // button found.
        mNaviButton = requireActivity().findViewById(R.id.navigate_button);
        mNaviButton.setOnClickListener(this);
        if (mBtnLock) {
            mNaviButton.setEnabled(false);
        }
        mReminderButton = requireActivity().findViewById(R.id.location_reminder);
        mReminderButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        Logger2.debug(TAG, "onDestroy ->> begin.");
        super.onDestroy();
        if (mAMapView != null) {
            mAMapView.onDestroy();
        }
        if (mHandler != null) {
            // Drops pending messages, including the delayed unlock and any queued geocode result,
            // and nulls the handler; showLocationOnMap checks for null, so later calls become
            // no-ops.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initMaps(View view, Bundle bundle) {
        mAMapView = view.findViewById(R.id.map);
        mAMapView.onCreate(bundle);
        mAMap = mAMapView.getMap();

        // Reports "1" only when the map view returned a map object.
        String status = "0";
        if (mAMap != null) {
            status = "1";
        }
        ReporterUtils.reportApiUse("AMapView.getMap", "show map", TAG + " show map", status);

        mNaviButton = view.findViewById(R.id.navigate_button);
        mNaviButton.setOnClickListener(this);
        if (mBtnLock) {
            mNaviButton.setEnabled(false);
        }

        mReminderButton = view.findViewById(R.id.location_reminder);
        mReminderButton.setOnClickListener(this);

        // mAMap is used without a null check here and in initMapControls, so these steps rely on
        // getMap having returned a map.
        mAMap.setOnMapTouchListener(mOnMapTouchListener);
    }

    private void initMapControls() {
        // Tilt, rotate, my-location, zoom buttons and compass are turned off, leaving only the
        // scale bar among these controls.
        mAMap.getUiSettings().setTiltGesturesEnabled(false);
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setScaleControlsEnabled(true);
        mAMap.getUiSettings().setCompassEnabled(false);
        mAMap.getUiSettings().setLogoPosition(2);
    }

    private void initRemoteLocation() {
        // Only arguments that parsed in onCreate produce a location here; otherwise the map stays
        // empty until showLocationOnMap is called.
        if (mRemoteLocation != null) {
            showLocationOnMap(mRemoteLocation);
        }
    }

    /**
     * show the current location on the map.
     *
     * @param data  the data of parameter
     */
    public void showLocationOnMap(LocationData data) {
        // A null argument, or a call after onDestroy has cleared mHandler, is ignored.
        if (data != null) {
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage(MSG_GET_LOCATION);
                // Copies the coordinates, time, source, type and error code into a new object, so
                // the posted value does not share state with the caller's; the address is filled
                // in later by the geocode step.
                msg.obj = new LocationData(mContext, data.getLatitude(), data.getLongitude(),
                    data.getLocationTime(), data.getLocationSource(), data.getLocationType(), data.getErrorCode());
                mHandler.sendMessage(msg);
            }
        }
    }

    private void handleErrorMsg() {
    }

    private void handleLocationMsg(Message msg) {
        if (msg == null) {
            return;
        }
        Logger2.debug(TAG, "handleLocationMsg ->> begin.");
        Object obj = msg.obj;
        // A message whose obj is not a LocationData falls back to a freshly constructed
        // LocationData rather than being dropped.
        LocationData data = new LocationData();
        if (obj instanceof LocationData) {
            data = (LocationData) msg.obj;
        }
        if (data == null) {
            Logger2.warn(TAG, "handleLocationMsg ->> get null data.");
            return;
        }
        // The new data replaces the stored location before the geocode is started, so the geocode
        // result is merged into this object.
        mRemoteLocation = data;
        mMarker = addMarkerToMap(data);
        if (mMarker != null) {
            refreshMarker(mMarker);
        }

        // below is get address by latitude and longitude
        geoCodeToAddress(mContext, data.getLatitude(), data.getLongitude());
    }

    private void handleOnLocationAddress(Message msg) {
        Logger2.debug(TAG, "handleOnLocationAddress ->> begin.");
        LocationData data = (LocationData) msg.obj;
        if (data == null) {
            Logger2.warn(TAG, "handleOnLocationAddress ->> get null data.");
            return;
        }

        int errorCode = data.getErrorCode();
        // Only error code 1000 is treated as success; any other code is logged and leaves the
        // stored location and the listener untouched.
        if (errorCode == 1000) {
            if (mRemoteLocation != null) {
                updateLocationDataAddress(data);
                if (mLocationCallback != null) {
                    // The listener receives the stored location after its address fields were
                    // updated, not the geocode result object.
                    mLocationCallback.onGetLocationData(mRemoteLocation);
                }
            }
        } else {
            Logger2.warn(TAG, "handleOnLocationAddress ->> error code:" + errorCode);
        }
    }

    private void updateLocationDataAddress(LocationData locationData) {
        Logger2.warn(TAG, "updateLocationDataAddress enter:");
        // Copies only the address, address detail, name and error code, keeping the coordinates
        // and time from the location shown on the map.
        mRemoteLocation.setAddress(locationData.getAddress());
        mRemoteLocation.setAddressDetail(locationData.getAddressDetail());
        mRemoteLocation.setLocationName(locationData.getLocationName());
        mRemoteLocation.setErrorCode(locationData.getErrorCode());
    }

    private Marker addMarkerToMap(LocationData location) {
        Logger2.debug(TAG, "addMarkerToMap ->> begin.");
        // When the options are null the previous marker, possibly null, is returned unchanged.
        MarkerOptions options = location.getMarkerOptions(2);
        if (options != null) {
            if (mMarker != null) {
                // Clears everything drawn on the map, not only the old marker, so at most one
                // marker added here is on the map at a time.
                mAMap.clear();
            }
            mMarker = mAMap.addMarker(options);
        }
        return mMarker;
    }

    private void refreshMarker(Marker marker) {
        Logger2.debug(TAG, "refreshMark ->> begin.");
        // Centres on the marker at zoom 16 for a newly received location.
        CameraUpdate cameraUpdate = MapCameraFactory.buildCameraUpdate(marker.getPosition(), 16.0F);
        animateMapByUpdate(cameraUpdate);
    }

    private void animateMapByUpdate(CameraUpdate cameraUpdate) {
        // Animates over 500 ms; the callback does nothing on finish or cancel.
        mAMap.animateCamera(cameraUpdate, 500, new AnimationCancelCallBack());
    }

    private void resetMapCenter() {
        if (mMarker != null) {
            // Recentres on the current marker at zoom 13, a wider view than the zoom 16 used when
            // a location arrives.
            CameraUpdate cam = MapCameraFactory.buildCameraUpdate(mMarker.getPosition(), 13.0F);
            animateMapByUpdate(cam);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            Logger2.error(TAG, "onClick -> null view");
            return;
        }
        int viewId = view.getId();
        // Runs the refresh request and then calls handleBtnLockMsg(true), which clears the lock
        // and enables the button again as soon as the click is handled.
        if (viewId == R.id.navigate_button) {
            onClickNavigationBtn();
            handleBtnLockMsg(true);
        } else if (viewId == R.id.location_reminder) {
            Logger2.info(TAG, "onClick -> location_reminder");
            onClickLocationReminderBtn();
        } else {
            Logger2.debug(TAG, "onClick ->> get unknow view clicked. v:0x"
                + Integer.toHexString(view.getId()));
        }
    }

    // navigation button click
    private void onClickNavigationBtn() {
        ReporterUtils.reportEvent(mContext, 800001150);
        // Without a network connection the click is only reported; the lock and the unlock timer
        // are left unchanged.
        if (!NetworkUtil2.isNetworkConnected(getActivity())) {
            return;
        }
        // When not locked, it locks and disables the button, recentres the map and asks the host
        // activity for a new location. The new position comes back through showLocationOnMap.
        if (!mBtnLock) {
            mBtnLock = true;
            mNaviButton.setEnabled(false);
            FragmentActivity activity = getActivity();
            if (activity instanceof RemotePositioningActivity) {
                resetMapCenter();
                ((RemotePositioningActivity) activity).requestLocationRefresh();
            } else if (activity instanceof MainActivity) {
                resetMapCenter();
                ((MainActivity) activity).onCareLocationClick();
            } else {
                Logger2.warn(TAG, "onClickNavigationBtn -> unknown activity");
            }
        } else {
            Logger2.info(TAG, "clickNavigateBtn, getting the location.");
        }
        // Restarts the three-minute unlock timer on every click that gets past the network check,
        // removing any earlier one so only one is pending.
        mHandler.removeMessages(MSG_RELEASE_BTN_LOCK_MSG);
        mHandler.sendEmptyMessageDelayed(MSG_RELEASE_BTN_LOCK_MSG, 180000L);
    }

    /**
     * location reminder button click.
     */
    private void onClickLocationReminderBtn() {
        boolean isFlagAt4Enabled;
        // get uid and imid of current user
        String currentUserId = getCachedAccountUid();
        String currentImId = getCachedAccountImId();

        // get FLAG_AT_ENABLE status
        isFlagAt4Enabled =
            BindAccountDbHelper.getInstance().isFeatureFlagFourEnabled(currentUserId, currentImId);
        Intent intent;
        if (isFlagAt4Enabled) {
            intent = new Intent(getActivity(), CreateGeofence.class);
            intent.putExtra(FROM, REMINDERBTN);
        } else {
            intent = new Intent(getActivity(), SettingsRuleActivity.class);
            intent.putExtra("alarmRuleId", -1);
            intent.putExtra("userId", getCachedAccountUid());
            intent.putExtra("imId", getCachedAccountImId());
            intent.putExtra("userName", getCacheAccountUsrName());
        }
        startActivity(intent);
    }

    // get user name by im id or uid
    private String getCacheAccountUsrName() {
        String userId = getCachedAccountUid();
        String imId = getCachedAccountImId();
        // Returns "" when both ids are empty, when the account cache is empty or null, or when no
        // account matches.
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId)) {
            Logger2.debug(TAG, "getCachedAccountUname -> current userId null");
            return "";
        }
        List<BindingAccount> accounts = AccountLoginClient.getInstance().getBindAccountCache();
        if (accounts == null || accounts.size() == 0) {
            Logger2.debug(TAG, "getCachedAccountUname -> current account info null");
            return "";
        }
        for (BindingAccount acc : accounts) {
            String accImId = acc.getImId();
            // A non-empty imId is the only key used; the userId is compared only when imId is
            // empty, and then only with accounts that have no imId themselves.
            if (!TextUtils.isEmpty(imId)) {
                if (imId.equals(accImId)) {
                    return acc.getUserName();
                }
            } else if (!TextUtils.isEmpty(userId)) {
                if (TextUtils.isEmpty(accImId) && userId.equals(acc.getUserId())) {
                    return acc.getUserName();
                }
            }
        }
        return "";
    }

    private String getCachedAccountImId() {
        Logger2.debug(TAG, "getCachedAccountImId: ");
        return AccountLoginClient.getInstance().getCacheImId();
    }

    private String getCachedAccountUid() {
        Logger2.debug(TAG, "getCachedAccountUid: ");
        return AccountLoginClient.getInstance().getCacheUserId();
    }


    /**
     * set ReminderButton status.
     *
     * @param isHidden     the isHidden of parameter
     */
    public void setReminderButtonStatus(boolean isHidden) {
        // Does nothing before initMaps has bound the button.
        if (mReminderButton == null) {
            Logger2.warn(TAG, "setReminderButtonStatus -> mReminderButton null");
            return;
        }
        if (isHidden) {
            // INVISIBLE hides the button while keeping its space in the layout.
            mReminderButton.setVisibility(View.INVISIBLE);
        } else {
            mReminderButton.setVisibility(View.VISIBLE);
        }
    }

    private void geoCodeToAddress(Context context, double latitude, double longitude) {
        // Each call creates a new AMapInstrument; the answer is delivered asynchronously through
        // mGeoCallback.
        AMapInstrument request = new AMapInstrument();
        request.reverseGeocode(context, latitude, longitude, mGeoCallback);
    }

    /**
     * handle btn lock msg.
     *
     * @param unlock  the unlock of parameter
     */
    public void handleBtnLockMsg(boolean unlock) {
        // true clears the lock and enables the navigation button; false sets the lock and disables
        // it.
        if (unlock) {
            mBtnLock = false;
            mNaviButton.setEnabled(true);
        } else {
            mBtnLock = true;
            mNaviButton.setEnabled(false);
        }
    }

    /**
     * The MyHandler.
     *
     */
    public static class MyHandler extends Handler {
        /**
         * A weak reference, so queued or delayed messages do not keep a destroyed fragment in
         * memory; messages whose fragment is gone are logged and dropped.
         */
        private final WeakReference<RemoteLocationMapFragment> mRef;

        /**
         * Created in onCreate with the no-argument Handler constructor, so it is bound to the
         * looper of the thread that ran onCreate.
         */
        public MyHandler(RemoteLocationMapFragment fragment) {
            mRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            RemoteLocationMapFragment fragment = mRef.get();
            if (fragment == null) {
                Logger2.warn(TAG, "handleMessage ->> fragment is destroyed.");
                return;
            }
            // Routes each message code to its fragment method; unknown codes are only logged.
            switch (msg.what) {
                case MSG_GET_LOCATION:
                    fragment.handleLocationMsg(msg);
                    break;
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

    /**
     * The OnGetLocationDataListener.
     *
     */
    public interface OnGetLocationDataListener {
        /**
         * on get location data.
         *
         * @param locationData  the locationData of parameter
         */
        void onGetLocationData(LocationData locationData);
    }

    /**
     * Holds one listener; a later call replaces the earlier one, and null stops notifications.
     */
    public void setLocationCallback(OnGetLocationDataListener locationCallback) {
        mLocationCallback = locationCallback;
    }

    /**
     * The AnimationCancelCallBack.
     *
     */
    public static class AnimationCancelCallBack implements AMap.CancelableCallback {

        /**
         * Only the enclosing fragment can create it, for animateMapByUpdate.
         */
        private AnimationCancelCallBack() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * The getLocationData.
     *
     * @return the current remote location
     */
    public LocationData getLocationData() {
        // Null until a location has been received; the address fields are filled only after a
        // reverse geocode that returns code 1000.
        return mRemoteLocation;
    }
}
