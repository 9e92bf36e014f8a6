/*
 * Shows the watch's last known position on the home screen AMap view as a single marker with an
 * avatar, an online status ring and an info window of text. A fix comes from a gateway request, a
 * pushed message or an encrypted local copy. Its coordinates go through Coordtransform and are
 * reverse geocoded into a short address, and that result rebuilds the marker, notifies
 * WatchHomeListenerManger listeners and is cached again. Shared fields such as mLastLatLng,
 * mLastPositionTime, mIsIndoorType, mCurrentShowIndoor, mCurrentMapType and mCurrentScrollStatus
 * decide the marker text, the zoom (19 for a shown indoor fix, 17 otherwise) and whether the info
 * window shows. The constructor registers with EventBus and the listener manager, so onDestroy
 * must run when the host goes away, and the host must forward onResume, onPause,
 * onSaveInstanceState and onConfigurationChanged to the map view.
 */
package com.dorbebex.kidswatch.app.business.home;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.IndoorBuildingInfo;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.OnlineStatus;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.KidsWatchModule;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.home.bean.WatchLocationBean;
import com.dorbebex.kidswatch.app.business.home.bean.WatchLocationRep;
import com.dorbebex.kidswatch.app.business.home.event.WatchLocationResultEvent;
import com.dorbebex.kidswatch.app.business.home.event.WatchLocationStartEvent;
import com.dorbebex.kidswatch.app.business.position.WatchLocationManager;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatPrefs;
import com.dorbebex.kidswatch.app.business.wechat.repository.WeChatRepository;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.ui.shadow.ShadowLayout;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.ui.view.ContentScrollLayout;
import com.dorbebex.kidswatch.app.common.util.Coordtransform;
import com.dorbebex.kidswatch.app.common.util.DateUtils;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.common.util.SharedPreferencesUtil;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.profile.ProfileManager;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.ShaUtils;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手表地图管理
 */
@NBSInstrumented
public class WatchMapViewHelper
        implements LocationSource, WatchHomeListenerManger.OnMapTypeChangeListener, AMap.OnMapClickListener,
        View.OnClickListener, WatchHomeListenerManger.OnContentScrollLayoutStatusChangeListener,
        WatchHomeListenerManger.OnMapMarkerViewListener, AMap.OnIndoorBuildingActiveListener,
        AMap.InfoWindowAdapter, WatchHomeListenerManger.OnMapOperateListener, AMap.OnMarkerClickListener,
        AMap.OnPOIClickListener, GeocodeSearch.OnGeocodeSearchListener,
        WatchHomeListenerManger.OnMapLocationRollBackListener, DevicePropertyObserver {
    public static final String TAG = "WatchMapViewHelper";

    /**
     * Suffixes that initView appends to the positioning string, giving three text frames that
     * mPositioningRunnable cycles through.
     */
    private static final String[] POSITION_ARRAYS = {".", "..", "..."};

    /**
     * 默认圈半径
     */
    public static final int DEFAULT_CIRCLE_RADIUS = ScreenUtils.dip2px(SystemServiceManager.getAppContext(), 12.0f);

    /**
     * 地图控件
     */
    private TextureMapView mDeviceMapView;

    private ShadowLayout mMapZoomRoot;

    /**
     * 地图放大按钮
     */
    private ImageView mMapZoomInIv;

    /**
     * 地图缩小按钮
     */
    private ImageView mMapZoomOutIv;

    /**
     * 高德地图AMap对象
     */
    private AMap mAMap;

    /**
     * mLastLatLng地图点
     */
    private LatLng mLastLatLng;

    /**
     * 上次定位时间（毫秒）
     */
    private long mLastPositionTime;

    /**
     * 详细的地址信息
     */
    private String mLastPositionInfo;

    /**
     * Built in initConfig; it stays null if the GeocodeSearch constructor throws, and getAddress
     * then never starts a reverse geocode.
     */
    private GeocodeSearch mGeocodeSearch;

    /**
     * Text view inside the info window; it shows the fix time, the stationary text, the indoor
     * floor name or the animated positioning frames, whichever was set last.
     */
    private TextView mMarkerContentTv;

    /**
     * markerOption头像图片
     */
    private AutoLoadImageView mMarkerHeaderIconIv;

    /**
     * 位置头像状态
     */
    private ImageView mLocationHeaderStatusView;

    /**
     * 地图图标对象
     */
    private BitmapDescriptor mBitmapDescriptor;

    /**
     * markerOption View视图
     */
    private View mMarkerView;

    /**
     * 标记视图的位图
     */
    private Bitmap mMarkerViewBitmap;

    /**
     * Shown in place of mMarkerContentTv while there is no current device or the device is not
     * online (see resetMarkerContent).
     */
    private TextView mMarkerOfflineContentTv;

    /**
     * 显示InfoWindow的view
     */
    private View mMarkerWindowView;

    /**
     * Building last reported by OnIndoorBuilding, with its active floor rewritten to the watch's
     * floor; it is reset to null whenever a new fix is not indoor, so resetMarkerContent falls
     * back to time text.
     */
    private IndoorBuildingInfo mIndoorBuildingInfo = null;

    /**
     * Floor value from the latest fix, matched against the building's floor_indexs in
     * OnIndoorBuilding.
     */
    private int mIndoorFloor = 0;

    /**
     * 定位到室内(boolean)
     */
    private boolean mIsIndoorType = false;

    /**
     * 地图标记
     */
    private Marker mMarker;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the helper must
     * be built on a thread that has one; the positioning runnables and the online/offline
     * callbacks run through it.
     */
    private Handler mHandler = new Handler();

    /**
     * mHasGetHeaderIcon 头像图片加载已结束（成功或失败）
     */
    private boolean mHasGetHeaderIcon = false;

    /**
     * mLastHeaderIcon：上次头像图片地址
     */
    private String mLastHeaderIcon = "http";

    /**
     * mIsSamePosition：两次坐标一样
     */
    private boolean mIsSamePosition = false;

    /**
     * 定位圈半径
     */
    private int mCircleRadius = DEFAULT_CIRCLE_RADIUS;

    /**
     * “正在定位...”的文字
     */
    private String[] mWatchPositioningStrings;

    /**
     * “正在定位...”的索引
     */
    private int mWatchPositioningIndex;

    /**
     * 标记视图的底部位置
     */
    private int mMarkerViewBottom;

    /**
     * Set on the first onMarkerViewPosition call so the cached location is restored once only,
     * even if that restore fails.
     */
    private boolean mIsFirstShowLatestLocation;

    /**
     * CLOSED hides the marker's info window; any other status shows it.
     */
    private ContentScrollLayout.Status mCurrentScrollStatus = ContentScrollLayout.Status.CLOSED;

    /**
     * Loaded from the "MAP_TYPE" preference; indoorChange forces it to the normal type while an
     * indoor fix is shown.
     */
    private int mCurrentMapType = AMap.MAP_TYPE_NORMAL;

    /**
     * User's indoor toggle, loaded from preferences; indoor display needs both this and
     * mIsIndoorType.
     */
    private boolean mCurrentShowIndoor = false;

    /**
     * Remembers the last position status so a repeated START in onMapPositioning is ignored;
     * handlerMarker sets it to SUCCESS after a geocoded fix.
     */
    private WatchHomeListenerManger.OnMapOperateListener.PositionStatus mCurrentPositionStatus;

    private int randomIndex = -1;

    /**
     * In-flight flag for reverse geocoding: getAddress sets it and onRegeocodeSearched clears it,
     * so a request made while one is pending is dropped rather than queued.
     */
    private volatile Boolean isLocation = false;

    /**
     * Held weakly so this helper does not keep the activity alive; initView and onClick return
     * early once it has been collected.
     */
    private WeakReference<Activity> mActivityWeakReference;

    /**
     * initView runs first because initConfig calls onCreate and getMap on the map view it looks
     * up, so the activity must still be alive here; listeners are added last, after the map is
     * ready.
     */
    public WatchMapViewHelper(Activity mActivity, Bundle bundle) {
        mActivityWeakReference = new WeakReference<>(mActivity);
        initView();
        initConfig(bundle);
        // Paired with the unregister in onDestroy; EventBus rejects a second register of the same
        // object.
        EventBus.getDefault().register(this);
        addListeners();
    }

    /**
     * Preference key under which onRegeocodeSearched stores the encrypted latest location bean and
     * onMarkerViewPosition reads it back.
     */
    private static final String LATEST_LOCATION_DATA = "LatestLocationData";

    /**
     * Each of these five registrations has a matching removal in onDestroy.
     */
    private void addListeners() {
        WatchHomeListenerManger.getInstance().addMapTypeChangeListener(this);
        WatchHomeListenerManger.getInstance().addScrollLayoutStatusListener(this);
        WatchHomeListenerManger.getInstance().addMapOperateListener(this);
        WatchHomeListenerManger.getInstance().addMapLocationRollBackListener(this);
        WatchHomeListenerManger.getInstance().addMapMarkerViewListener(this);
    }

    /**
     * Latest fix from the gateway or a push; null until one arrives, so a location restored from
     * preferences is not written back.
     */
    private WatchLocationBean mLatestLocationBean;

    private WatchLocationRep mLatestLocationRep;

    /**
     * Linear search returning the array position of indoorFloor, or -1 for a null or empty array
     * or no match; e.g. {-1, 1, 2} with floor 1 returns 1.
     */
    private int findFloorIndex(int[] floor_indexs, int indoorFloor) {
        if (floor_indexs == null || floor_indexs.length <= 0) {
            return -1;
        }
        for (int i = 0; i < floor_indexs.length; i++) {
            int nInd = floor_indexs[i];
            if (nInd == indoorFloor) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 逆地理编码，获取地址信息
     *
     * @param mLastLatLng mLastLatLng
     */
    private synchronized void getAddress(final LatLng mLastLatLng) {
        LatLonPoint latLonPoint = new LatLonPoint(mLastLatLng.latitude, mLastLatLng.longitude);

        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000, GeocodeSearch.AMAP);
        query.setExtensions("all");
        if (mGeocodeSearch != null && !isLocation) {
            isLocation = true;
            mGeocodeSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * Keeps at most two parts and inserts each at the front, so later, broader parts come first.
     * With street "S", empty neighborhood and township "T", the list becomes [T, S] and the
     * district is skipped because the list is full.
     */
    private void getAddressValue(List<String> values, String value) {
        if (values.size() < 2 && !TextUtils.isEmpty(value)) {
            values.add(0, value);
        }
    }

    /**
     * Refreshes the marker text and status ring, creates the marker only if none exists, then
     * moves the camera to the point while keeping the zoom. setPointToCenter anchors the map
     * centre to the marker view's screen position, using the map view width on the geocode path
     * and the screen width on the restore path. Only the geocode path (isMoveCamera) reports
     * SUCCESS to listeners.
     */
    private synchronized void handlerMarker(double latitude, double longitude, String showAddress, boolean isMoveCamera) {
        resetMarkerContent();
        mLocationHeaderStatusView.setImageResource(
                WatchDeviceManager.getInstance().isCurDeviceOnline() ? R.drawable.kidswatch_location_header_status_normal_bg : R.drawable.kidswatch_location_header_status_offline_bg
        );
        if (mMarker == null) {
            MarkerOptions markerOptions = getMarkerOption(showAddress, latitude, longitude);
            mMarker = mAMap.addMarker(markerOptions);
            if (isMoveCamera) {
                mAMap.setPointToCenter(mDeviceMapView.getWidth() / 2, mMarkerViewBottom + mMarkerView.getHeight() / 2);
            } else {
                mAMap.setPointToCenter(ScreenUtils.getScreenWidth(KidsWatchModule.getContext()) / 2, mMarkerViewBottom + mMarkerView.getHeight() / 2);
            }
        }
        // Info window visibility follows the content layout: hidden when closed, shown otherwise.
        if (mCurrentScrollStatus == ContentScrollLayout.Status.CLOSED) {
            mMarker.hideInfoWindow();
        } else {
            mMarker.showInfoWindow();
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude));
        mAMap.moveCamera(cameraUpdate);
        if (isMoveCamera) {
            mCurrentPositionStatus = WatchHomeListenerManger.OnMapOperateListener.PositionStatus.SUCCESS;
            WatchHomeListenerManger.getInstance().notifyMapPositionStatus(mCurrentPositionStatus);
        }
    }

    /**
     * The privacy flags are set before the GeocodeSearch below is built, because its constructor
     * can throw; the catch only logs and leaves mGeocodeSearch null.
     */
    private void initConfig(Bundle bundle) {
        ServiceSettings.updatePrivacyShow(SystemServiceManager.getAppContext(), true, true);
        ServiceSettings.updatePrivacyAgree(SystemServiceManager.getAppContext(), true);
        // Preferences supply the stored map type and the indoor toggle, with the normal type and
        // false as defaults.
        mCurrentMapType = (int) SharedPreferencesUtil.get(SystemServiceManager.getAppContext(), "MAP_TYPE",
                AMap.MAP_TYPE_NORMAL);
        mCurrentShowIndoor = (boolean) SharedPreferencesUtil.get(SystemServiceManager.getAppContext(), "WATCH_HOME_MAP_SHOW_INDOOR", false);
        // The map view's onCreate must run before initMapConfig calls getMap.
        mDeviceMapView.onCreate(bundle);
        initMapConfig();
        try {
            mGeocodeSearch = new GeocodeSearch(SystemServiceManager.getAppContext());
            mGeocodeSearch.setOnGeocodeSearchListener(this);
        } catch (Exception e) {
            Console.log.e(TAG, "e.message = " + e.getMessage());
        }

    }

    /**
     * Turns off the built-in zoom and indoor controls, in favour of the zoom buttons wired in
     * initView and the indoor logic in this class. It registers this object for map clicks, POI
     * clicks, marker clicks, info windows and indoor buildings, and it applies the stored map
     * type.
     */
    private void initMapConfig() {
        if (mAMap == null) {
            mAMap = mDeviceMapView.getMap();
        }
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setIndoorSwitchEnabled(false);
        mAMap.setLocationSource(this);
        // 17 is the outdoor zoom used throughout; 19 is used only when an indoor fix is shown.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
        mAMap.setMyLocationEnabled(true);
        mAMap.setOnMapClickListener(this);
        mAMap.setOnPOIClickListener(this);
        mAMap.setOnMarkerClickListener(this);
        mAMap.setInfoWindowAdapter(this);
        mAMap.setOnIndoorBuildingActiveListener(this);
        mAMap.setMapType(mCurrentMapType);
    }

    /**
     * The marker view is inflated from the app context and never attached to a window; it reaches
     * the map only as a bitmap through convertViewToBitmap. The info window view uses the activity
     * context because AMap shows it directly.
     */
    private void initView() {
        Activity activity = mActivityWeakReference.get();
        if (activity == null) {
            return;
        }
        mDeviceMapView = activity.findViewById(R.id.mv_device_map);
        mMapZoomRoot = activity.findViewById(R.id.ll_map_zoom_root);
        mMapZoomInIv = activity.findViewById(R.id.iv_map_zoom_in);
        mMapZoomOutIv = activity.findViewById(R.id.iv_map_zoom_out);
        mMapZoomInIv.setOnClickListener(this);
        mMapZoomOutIv.setOnClickListener(this);

        mMarkerView = View.inflate(SystemServiceManager.getAppContext(),
                R.layout.kidswatch_watch_location_marker_layout, null);
        mMarkerHeaderIconIv = mMarkerView.findViewById(R.id.iv_marker_header_icon);
        mLocationHeaderStatusView = mMarkerView.findViewById(R.id.location_header_status_view);
        mMarkerWindowView = View.inflate(activity, R.layout.kidswatch_watch_location_marker_window_layout,
                null);
        mMarkerContentTv = mMarkerWindowView.findViewById(R.id.tv_marker_window_content);
        mMarkerOfflineContentTv = mMarkerWindowView.findViewById(R.id.tv_marker_offline_content);
        // Caps the window text at two thirds of the screen; e.g. a 1080 px wide screen gives 720
        // px.
        mMarkerContentTv.setMaxWidth((ScreenUtils.getScreenWidth(activity) * 2) / 3);
        mBitmapDescriptor = BitmapDescriptorFactory.fromView(mMarkerView);
        String positionString = activity.getResources().getString(R.string.kidswatch_positioning);
        mWatchPositioningStrings = new String[POSITION_ARRAYS.length];
        // Produces the positioning string followed by one, two and three dots.
        for (int i = 0; i < POSITION_ARRAYS.length; i++) {
            mWatchPositioningStrings[i] = positionString + POSITION_ARRAYS[i];
        }
    }

    /**
     * Handles a pushed fix with the same steps as the gateway success callback: keep the rep and
     * bean, take the radius, convert coordinates, decide whether the position repeats, update time
     * and indoor state, switch the indoor map, notify listeners and start a reverse geocode. Any
     * parse error is logged, and fields already updated stay updated.
     */
    private void parseLocation(WatchLocationRep watchLocationRep) {
        Console.log.i(TAG, "getLatestLocation finish success");
        if (watchLocationRep == null || watchLocationRep.getLocationInfo() == null) {
            return;
        }
        try {
            mLatestLocationRep = watchLocationRep;
            mLatestLocationBean = watchLocationRep.getLocationInfo();
            String location = watchLocationRep.getLocationInfo().getLocation();
            // The first comma-separated field goes in as the first argument, and result index 0
            // becomes longitude, so the string is read longitude first; fewer than two fields
            // leaves the position unchanged.
            String[] locationDatas = location.split(",");
            int radius = watchLocationRep.getLocationInfo().getRadius();
            if (radius != 0) {
                mCircleRadius = radius;
            }
            if (locationDatas.length >= 2) {
                double[] ggd =
                        Coordtransform.WGS84toGCJ02(Double.parseDouble(locationDatas[0]), Double.parseDouble(locationDatas[1]));
                // Compares against the previous point before mLastLatLng is overwritten; exact
                // equality means any change in the converted value counts as movement.
                if (mLastLatLng != null && mLastLatLng.latitude == ggd[1] && mLastLatLng.longitude == ggd[0]) {
                    mIsSamePosition = true;
                } else {
                    mIsSamePosition = false;
                }
                mLastLatLng = new LatLng(ggd[1], ggd[0]);
                mIsIndoorType = watchLocationRep.getLocationInfo().isIndoor();
                // The server time is in seconds; e.g. 1,000 becomes 1,000,000 ms.
                mLastPositionTime = watchLocationRep.getLocationInfo().getLocationTime() * 1000L;
                mIndoorFloor = watchLocationRep.getLocationInfo().getIndoorFloor();
                if (!watchLocationRep.getLocationInfo().isIndoor()) {
                    mIndoorBuildingInfo = null;
                }
                // The indoor map shows only for an indoor fix with the toggle on, and the normal
                // type is applied without changing mCurrentMapType, so an outdoor fix restores the
                // user's type.
                if (mIsIndoorType && mCurrentShowIndoor) {
                    mAMap.showIndoorMap(true);
                    mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
                } else {
                    mAMap.showIndoorMap(false);
                    mAMap.setMapType(mCurrentMapType);
                }
                // Listeners learn indoor or outdoor before the address is known; the address
                // follows from onRegeocodeSearched.
                WatchHomeListenerManger.getInstance().notifyMapModelChange(mIsIndoorType);
                getAddress(mLastLatLng);
            }
        } catch (Exception e) {
            Console.log.e(TAG, "e.message = " + e.getMessage());
        }
    }

    /**
     * Nulling after recycle lets getMarkerOption and resetMarkerView treat null as "needs
     * rebuilding".
     */
    private void recycleBitmapDescriptor() {
        if (mBitmapDescriptor != null) {
            mBitmapDescriptor.recycle();
            mBitmapDescriptor = null;
        }
    }

    private void recycleMarkerViewBitmap() {
        if (mMarkerViewBitmap != null) {
            mMarkerViewBitmap.recycle();
            mMarkerViewBitmap = null;
        }
    }

    /**
     * No device shows "connecting" and an offline device shows the offline text, both hiding the
     * main text; an online device shows the main text. The main text is the formatted floor name
     * when an indoor fix is shown and a building is known, otherwise "stationary" for a repeated
     * position or the fix time. It overwrites any positioning frame.
     */
    private void resetMarkerContent() {
        Device currentDevice = WatchDeviceManager.getInstance().getCurrentHonorDevice();
        if (currentDevice == null || currentDevice.getOnlineStatus() != OnlineStatus.Online) {
            mMarkerOfflineContentTv.setVisibility(View.VISIBLE);
            mMarkerOfflineContentTv.setText(
                    currentDevice == null ? R.string.kidswatch_connecting : R.string.device_status_offline);
            mMarkerContentTv.setVisibility(View.GONE);
        } else {
            mMarkerOfflineContentTv.setVisibility(View.GONE);
            mMarkerContentTv.setVisibility(View.VISIBLE);
        }
        if (mIsIndoorType && mCurrentShowIndoor) {
            Console.log.i(TAG, "mIndoorBuildingInfo = " + (mIndoorBuildingInfo != null
                    ? (mIndoorBuildingInfo.activeFloorName + mIndoorBuildingInfo.activeFloorIndex) : ""));
            String buildName = (mIndoorBuildingInfo != null)
                    ? String.format(SystemServiceManager.getAppContext().getString(R.string.kidswatch_watch_location_address),
                    mIndoorBuildingInfo.activeFloorName) : "";
            if (TextUtils.isEmpty(buildName)) {
                mMarkerContentTv.setText(mIsSamePosition
                        ? SystemServiceManager.getAppContext().getString(R.string.kidswatch_watch_stationary)
                        : DateUtils.time2String(mLastPositionTime, true));
            } else {
                mMarkerContentTv.setText(buildName);
            }
        } else {
            mMarkerContentTv.setText(mIsSamePosition
                    ? SystemServiceManager.getAppContext().getString(R.string.kidswatch_watch_stationary)
                    : DateUtils.time2String(mLastPositionTime, true));
        }
    }

    /**
     * Re-renders the marker view into a new bitmap and icon after the avatar or status ring
     * changes; with no marker yet, getMarkerOption renders it on creation instead.
     */
    private void resetMarkerView() {
        if (mMarker != null) {
            recycleBitmapDescriptor();
            recycleMarkerViewBitmap();
            mMarkerViewBitmap = convertViewToBitmap(mMarkerView);
            mBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(mMarkerViewBitmap);
            mMarker.setIcon(mBitmapDescriptor);
        }
    }

    /**
     * Picks the building floor that matches the watch's mIndoorFloor and pushes it back to the
     * map, so the map shows the watch's floor. E.g. floor_indexs {1, 2, 3}, names {"F1", "F2",
     * "F3"} and floor 2 give index 1 and "F2". With no match, the map's own active floor stays;
     * the length check guards names that are shorter than the indexes.
     */
    @Override
    public void OnIndoorBuilding(IndoorBuildingInfo indoorBuildingInfo) {
        Console.log.i(TAG, "indoorBuildingInfo = ");
        if (indoorBuildingInfo != null) {
            mIndoorBuildingInfo = indoorBuildingInfo;
            int activeFloorIndex = mIndoorBuildingInfo.activeFloorIndex;
            Console.log.d(TAG, "activeFloorIndex = " + activeFloorIndex);
            int[] floor_indexs = mIndoorBuildingInfo.floor_indexs;
            String[] floor_names = mIndoorBuildingInfo.floor_names;
            int index = findFloorIndex(floor_indexs, mIndoorFloor);
            if (index >= 0 && index < floor_names.length) {
                mIndoorBuildingInfo.activeFloorIndex = mIndoorBuildingInfo.floor_indexs[index];
                mIndoorBuildingInfo.activeFloorName = mIndoorBuildingInfo.floor_names[index];
            }
            Console.log.d(TAG,
                    " mIndoorBuildingInfo.activeFloorIndex = " + mIndoorBuildingInfo.activeFloorIndex
                            + ", mIndoorBuildingInfo.activeFloorName = "
                            + mIndoorBuildingInfo.activeFloorName);
            mAMap.setIndoorBuildingInfo(mIndoorBuildingInfo);
            resetMarkerContent();
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    /**
     * Draws the view at its current size into an ARGB_8888 bitmap; createBitmap rejects a zero
     * width or height, so the view must already have a size. Setting the canvas bitmap to null
     * detaches the canvas from the returned bitmap.
     */
    public Bitmap convertViewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            canvas.setBitmap(null);
        }
        return bitmap;
    }

    @Override
    public void deactivate() {

    }

    /**
     * Both adapter methods return the same shared window view; since getInfoWindow is non-null,
     * that layout is the whole info window.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return mMarkerWindowView;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return mMarkerWindowView;
    }

    /**
     * Requests the latest fix only when both position switches are on, or when the last-modified
     * timestamp is 0; e.g. switches off with timestamp 0 still sends the request. A failure is
     * only logged.
     */
    public void getLatestLocation() {
        if (!((WatchSettingsHelper.getInstance().getWatchPositionEnabled()
                && WatchSettingsHelper.getInstance().getPositionEnabled())
                || WatchSettingsHelper.getInstance().getLastModifiedTs() == 0)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        GateWayParam gateWayParam = new GateWayParam(
                "serv://map-service/v1/app/location/latest", map);
        CommonRequest<String> request =
                new GatewayHttpHelper().buildRequest(JSON.toJSONString(gateWayParam),
                        new TypeReference<WatchLocationRep>() {
                        }.getType(), new IGatewayCallback<WatchLocationRep>() {
                            @Override
                            public void onSuccess(int code, WatchLocationRep data) {
                                Console.log.i(TAG, "getLatestLocation finish success");
                                // Any reply, even one without location info, stops the positioning
                                // dots.
                                mHandler.removeCallbacks(mPositioningRunnable);
                                if (data == null || data.getLocationInfo() == null) {
                                    return;
                                }
                                // Same parsing as parseLocation; see the notes there on field
                                // order, exact equality and seconds to milliseconds.
                                try {
                                    mLatestLocationRep = data;
                                    mLatestLocationBean = data.getLocationInfo();
                                    String location = data.getLocationInfo().getLocation();
                                    String[] locationDatas = location.split(",");
                                    int radius = data.getLocationInfo().getRadius();
                                    if (radius != 0) {
                                        mCircleRadius = radius;
                                    }
                                    if (locationDatas.length >= 2) {
                                        double[] ggd =
                                                Coordtransform.WGS84toGCJ02(Double.parseDouble(locationDatas[0]),
                                                        Double.parseDouble(locationDatas[1]));
                                        if (mLastLatLng != null && mLastLatLng.latitude == ggd[1]
                                                && mLastLatLng.longitude == ggd[0]) {
                                            mIsSamePosition = true;
                                        } else {
                                            mIsSamePosition = false;
                                        }
                                        mLastLatLng = new LatLng(ggd[1], ggd[0]);
                                        mIsIndoorType = data.getLocationInfo().isIndoor();
                                        mLastPositionTime = data.getLocationInfo().getLocationTime() * 1000L;
                                        mIndoorFloor = data.getLocationInfo().getIndoorFloor();
                                        if (!data.getLocationInfo().isIndoor()) {
                                            mIndoorBuildingInfo = null;
                                        }
                                        if (mIsIndoorType && mCurrentShowIndoor) {
                                            mAMap.showIndoorMap(true);
                                            mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
                                        } else {
                                            mAMap.showIndoorMap(false);
                                            mAMap.setMapType(mCurrentMapType);
                                        }
                                        WatchHomeListenerManger.getInstance().notifyMapModelChange(mIsIndoorType);
                                        getAddress(mLastLatLng);
                                    }
                                } catch (Exception e) {
                                    Console.log.e(TAG, "e.message = " + e.getMessage());
                                }
                            }

                            @Override
                            public void onFail(int c, String msg) {
                                Console.log.e(TAG, "getLocation err, code is " + c);
                            }
                        });
        NetworkHelper.getInstance().post(request);
    }

    /**
     * Renders the marker bitmap lazily, only when none exists, and reuses the current descriptor
     * otherwise; the address becomes the marker title.
     */
    public MarkerOptions getMarkerOption(String showAddress, double lat, double lng) {
        MarkerOptions markerOptions = new MarkerOptions();
        if (mMarkerViewBitmap == null) {
            mMarkerViewBitmap = convertViewToBitmap(mMarkerView);
            recycleBitmapDescriptor();
            mBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(mMarkerViewBitmap);
        }
        markerOptions.icon(mBitmapDescriptor);
        markerOptions.position(new LatLng(lat, lng));
        markerOptions.title(showAddress);
        markerOptions.period(100);
        return markerOptions;
    }

    /**
     * Turning the toggle on during an indoor fix switches to the normal type, overwriting
     * mCurrentMapType, and zooms to 19. Any other case restores mCurrentMapType at zoom 17. The
     * indoor map then follows the toggle itself, even for an outdoor fix.
     */
    @Override
    public void indoorChange(boolean mCurrentShowIndoor) {
        this.mCurrentShowIndoor = mCurrentShowIndoor;
        if (mCurrentShowIndoor && mIsIndoorType) {
            mCurrentMapType = AMap.MAP_TYPE_NORMAL;
            mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(19f));
        } else {
            mAMap.setMapType(mCurrentMapType);
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
        }
        resetMarkerContent();
        mAMap.showIndoorMap(mCurrentShowIndoor);
    }

    /**
     * Returns the camera to the last fix at the zoom that matches the indoor state; it does
     * nothing before a fix has set mLastLatLng.
     */
    @Override
    public void locationRollBack() {
        if (mAMap != null && mLastLatLng != null) {
            float zoomLevel = mIsIndoorType && mCurrentShowIndoor ? 19f : 17f;
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLastLatLng, zoomLevel));
        }
    }

    @Override
    public void mapModelChange(boolean isIndoor) {
        //ignore
    }

    @Override
    public void zoomInOutChange(boolean isShow) {
        //ignore: the home view helper shows or hides the zoom buttons
    }

    /**
     * Only type 1 may show the indoor map, and only for an indoor fix with the toggle on; that
     * same combination zooms to 19, any other to 17, centred on mLastLatLng.
     */
    @Override
    public void mapTypeChange(int type) {
        mCurrentMapType = type;
        resetMarkerContent();
        if (mCurrentMapType != 1) {
            mAMap.showIndoorMap(false);
        } else {
            mAMap.showIndoorMap((mIsIndoorType && mCurrentShowIndoor));
        }
        Console.log.i(TAG, "mapTypeChange type = " + type);
        mAMap.setMapType(type);
        float zoomLevel = (mCurrentMapType == 1 && mIsIndoorType && mCurrentShowIndoor) ? 19f : 17f;
        CameraUpdate myLocationZoom = CameraUpdateFactory.newLatLngZoom(mLastLatLng, zoomLevel);
        mAMap.moveCamera(myLocationZoom);
    }

    /**
     * Any change to the "location" property triggers a fresh gateway fetch instead of reading the
     * property value; a null property is ignored.
     */
    @Override
    public void onChanged(String serviceId, String tag, Property ev) {
        if (ev == null) {
            return;
        }
        if (TextUtils.equals(ev.getPropertyId(), "location")) {
            getLatestLocation();
        }
    }

    /**
     * Clicks arriving while the activity is finishing or gone are ignored.
     */
    @Override
    public void onClick(View v) {
        Activity activity = mActivityWeakReference.get();
        if (activity != null && !activity.isFinishing()) {
            if (v.getId() == R.id.iv_map_zoom_in) {
                mAMap.animateCamera(CameraUpdateFactory.zoomIn());
            } else if (v.getId() == R.id.iv_map_zoom_out) {
                mAMap.animateCamera(CameraUpdateFactory.zoomOut());
            }
        }
    }

    /**
     * Sets the map width to the new screen width converted from dp, then recentres using
     * params.width, because the view's own width is not updated until the requested layout runs.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (mDeviceMapView == null || mAMap == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDeviceMapView.getLayoutParams();
        params.width = ScreenUtils.dip2px(SystemServiceManager.getAppContext(), newConfig.screenWidthDp);
        mDeviceMapView.requestLayout();
        mAMap.setPointToCenter(params.width / 2, mMarkerViewBottom + mMarkerView.getHeight() / 2);
    }

    /**
     * Tears down what the constructor and registerPropertyObserver set up: the map view, the
     * marker and map overlays, the EventBus subscription, both bitmaps, the five listener
     * registrations and the property observer.
     */
    public void onDestroy() {
        mDeviceMapView.onDestroy();
        if (mMarker != null) {
            mAMap.clear();
            mMarker = null;
        }
        EventBus.getDefault().unregister(this);
        recycleBitmapDescriptor();
        recycleMarkerViewBitmap();
        WatchHomeListenerManger.getInstance().removeTypeChangeListener(this);
        WatchHomeListenerManger.getInstance().removeScrollLayoutStatusListener(this);
        WatchHomeListenerManger.getInstance().removeMapOperateListener(this);
        WatchHomeListenerManger.getInstance().removeMapLocationRollBackListener(this);
        WatchHomeListenerManger.getInstance().removeMapMarkerViewListener(this);
        ProfileManager.getInstance().unregisterPropertyObserver("watchMsg", "location", this);
    }

    /**
     * Posted to mHandler so view updates run on the handler's thread whatever thread reports the
     * status; the marker is re-rendered because the status ring is part of its bitmap.
     */
    public void onDeviceOffline(String s) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLocationHeaderStatusView.setImageResource(
                        R.drawable.kidswatch_location_header_status_offline_bg);
                resetMarkerContent();
                resetMarkerView();
            }
        });
    }

    /**
     * Mirror of onDeviceOffline with the normal ring; resetMarkerContent picks the text from the
     * device's current status.
     */
    public void onDeviceOnLine(String s) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLocationHeaderStatusView.setImageResource(
                        R.drawable.kidswatch_location_header_status_normal_bg);
                resetMarkerContent();
                resetMarkerView();
            }
        });
    }

    /**
     * Only reverse queries are issued in this class, so forward results are just logged.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int i) {
        Console.log.i(TAG, "onGeocodeSearched i = " + i);
    }

    /**
     * Map and POI clicks both notify listeners and send the same statistics event.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        WatchHomeListenerManger.getInstance().notifyOnMapOrMarkerClick();
        WatchStatisticUtils.report("030000301", "location_map", "1");
    }

    @Override
    public void onMapOrMarkerClick() {

    }

    /**
     * START is acted on only when the status changes to it: it asks the watch to refresh, shows
     * the first frame and starts the 500 ms animation. TIMEOUT stops the animation, shows the
     * error text and, after 1 s, falls back to the last position. Other statuses only pass through
     * unchanged.
     */
    @Override
    public void onMapPositioning(PositionStatus status) {
        Console.log.i(TAG, "onMapPositioning status = ");
        if (mCurrentPositionStatus != status && status == PositionStatus.START) {
            mCurrentPositionStatus = status;
            sendLatestLocationAction();
            mWatchPositioningIndex = 0;
            mMarkerContentTv.setText(mWatchPositioningStrings[mWatchPositioningIndex]);
            mHandler.removeCallbacks(mPositioningRunnable);
            mHandler.postDelayed(mPositioningRunnable, 500);
        } else if (status == PositionStatus.TIMEOUT) {
            mCurrentPositionStatus = status;
            mHandler.removeCallbacks(mPositioningRunnable);
            mMarkerContentTv.setText(SystemServiceManager.getAppContext().getString(R.string.kidswatch_watch_location_error));
            mHandler.removeCallbacks(mShowLastPositionRunnable);
            mHandler.postDelayed(mShowLastPositionRunnable, 1000);
        }
    }

    /**
     * Returning true consumes the click, so the map's default marker reaction does not run and
     * info window visibility stays with the scroll status.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        WatchHomeListenerManger.getInstance().notifyOnMapOrMarkerClick();
        return true;
    }

    /**
     * Stores the marker view's bottom on every call; on the first call only, it restores the
     * encrypted cached location. It moves the camera there, builds the marker without reporting
     * SUCCESS, and notifies listeners with the cached address and time. mLastLatLng is not set
     * here, so locationRollBack waits for a fresh fix.
     */
    @Override
    public void onMarkerViewPosition(int markViewPosition) {
        mMarkerViewBottom = markViewPosition;
        try {
            if (!mIsFirstShowLatestLocation) {
                mIsFirstShowLatestLocation = true;
                // 读取本地保存的最新地理位置信息
                String decodeLocationData = ShaUtils.decrypt(
                        WeChatRepository.getInstance().getPrefs(LATEST_LOCATION_DATA));
                Console.log.d(TAG, "decodeLocationData = " + decodeLocationData);
                WatchLocationBean watchLocationBean =
                        JSON.parseObject(decodeLocationData, WatchLocationBean.class);
                if (watchLocationBean == null) {
                    return;
                }
                String[] deviceLocationIndex = watchLocationBean.getLocation().split(",");
                if (deviceLocationIndex.length >= 2) {
                    // The cached time is stored in seconds, so it is multiplied by 1000 for the
                    // marker text.
                    mLastPositionTime = Long.valueOf(watchLocationBean.getLocationTime()) * 1000;
                    double[] ggd = Coordtransform.WGS84toGCJ02(Double.parseDouble(deviceLocationIndex[0]),
                            Double.parseDouble(deviceLocationIndex[1]));
                    LatLng latLng = new LatLng(ggd[1], ggd[0]);
                    float zoomLevel = (mIsIndoorType && mCurrentShowIndoor) ? 19f : 17f;
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
                    handlerMarker(latLng.latitude, latLng.longitude, watchLocationBean.getAddress(), false);
                    WatchHomeListenerManger.getInstance().notifyMapLocationInfoChange(watchLocationBean.getAddress(),
                            watchLocationBean.getLocationTime() * 1000L);
                }
            }
        } catch (Exception e) {
            Console.log.e(TAG, "E = " + e.getMessage());
        }
    }

    @Override
    public void onPOIClick(Poi poi) {
        WatchHomeListenerManger.getInstance().notifyOnMapOrMarkerClick();
        WatchStatisticUtils.report("030000301", "location_map", "1");
    }

    public void onPause() {
        mDeviceMapView.onPause();
    }

    /**
     * The in-flight flag is cleared first so a new query can start even if this one failed; only
     * code 1000 is handled. The address is the first AOI name, else the building, else up to two
     * parts from street and number, neighborhood, township, district, city and province, broader
     * first, else the formatted address. The marker is then rebuilt at mLastLatLng, listeners are
     * notified and the bean is cached.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int i) {
        Console.log.d(TAG, "onRegeocodeSearched i = " + i);
        isLocation = false;
        if (i == 1000) {
            try {
                if (result != null && result.getRegeocodeAddress() != null) {
                    // Clearing the map removes the old marker so handlerMarker creates a new one
                    // carrying the current bitmap and address.
                    if (mMarker != null) {
                        mAMap.clear();
                        mMarker = null;
                    }
                    RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                    Console.log.d(TAG, "地理编码 = " + regeocodeAddress.getAdCode());
                    Console.log.d(TAG, " address.getFormatAddress() = " + regeocodeAddress.getFormatAddress());
                    Console.log.d(TAG, " address.getBuilding() = " + regeocodeAddress.getBuilding());
                    Console.log.d(TAG, " address.getNeighborhood() = " + regeocodeAddress.getNeighborhood());
                    Console.log.d(TAG, " address.getTownship() = " + regeocodeAddress.getTownship());
                    Console.log.d(TAG, " address.getDistrict() = " + regeocodeAddress.getDistrict());
                    Console.log.d(TAG, " address.getCity() = " + regeocodeAddress.getCity());
                    Console.log.d(TAG, " address.getProvince() = " + regeocodeAddress.getProvince());
                    Console.log.d(TAG, " address.getAois() = " + regeocodeAddress.getAois());
                    Console.log.d(TAG, " address.getPois() = " + regeocodeAddress.getPois());
                    float zoomLevel = (mIsIndoorType && mCurrentShowIndoor) ? 19f : 17f;
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLastLatLng, zoomLevel));
                    StringBuffer showAddressSb = new StringBuffer();
                    List<AoiItem> aoiItemList = regeocodeAddress.getAois();
                    if (aoiItemList != null && aoiItemList.size() > 0) {
                        // Only the first AOI name is used; the loop below only logs each entry.
                        showAddressSb.append(aoiItemList.get(0).getAoiName());
                        for (int i1 = 0; i1 < aoiItemList.size(); ++i1) {
                            AoiItem aoiItem = aoiItemList.get(i1);
                            String aoiName = aoiItem.getAoiName();
                            Console.log.d(TAG, " address.aoiName() = " + aoiName + ", address.getAoiArea = " + aoiItem.getAoiArea());
                        }
                    }
                    if (TextUtils.isEmpty(showAddressSb.toString())) {
                        showAddressSb.append(regeocodeAddress.getBuilding());
                    }
                    if (TextUtils.isEmpty(showAddressSb.toString())) {
                        List<String> psList = new ArrayList<>();
                        if (regeocodeAddress.getStreetNumber() != null) {
                            getAddressValue(psList, regeocodeAddress.getStreetNumber().getStreet() + regeocodeAddress.getStreetNumber().getNumber());
                        }
                        getAddressValue(psList, regeocodeAddress.getNeighborhood());
                        getAddressValue(psList, regeocodeAddress.getTownship());
                        getAddressValue(psList, regeocodeAddress.getDistrict());
                        getAddressValue(psList, regeocodeAddress.getCity());
                        getAddressValue(psList, regeocodeAddress.getProvince());
                        for (int i1 = 0; i1 < psList.size(); ++i1) {
                            String ps = psList.get(i1);
                            showAddressSb.append(ps);
                        }
                    }
                    mLastPositionInfo = showAddressSb.toString();
                    if (TextUtils.isEmpty(mLastPositionInfo)) {
                        mLastPositionInfo = regeocodeAddress.getFormatAddress();
                    }
                    handlerMarker(mLastLatLng.latitude, mLastLatLng.longitude, mLastPositionInfo, true);
                    // While an indoor fix is shown, listeners are told the map type is 1.
                    if (mIsIndoorType && mCurrentShowIndoor) {
                        WatchHomeListenerManger.getInstance().notifyTypeChangeListener(1);
                    }
                    WatchHomeListenerManger.getInstance().notifyMapLocationInfoChange(mLastPositionInfo, mLastPositionTime);
                    // 保存最新的地理位置信息到本地
                    if (mLatestLocationBean != null) {
                        Console.log.d(TAG, "mLastPositionInfo = " + mLastPositionInfo);
                        mLatestLocationBean.setAddress(mLastPositionInfo);
                        mLatestLocationRep.setLocationInfo(mLatestLocationBean);
                        // 保存数据到手表缓存
                        WatchLocationManager.getInstance().setLatestWatchLocationRep(mLatestLocationRep);
                        // 发送数据
                        EventBus.getDefault().post(new WatchLocationResultEvent(mLatestLocationBean));
                        // 加密后保存到本地
                        WeChatPrefs prefs = new WeChatPrefs();
                        prefs.key = LATEST_LOCATION_DATA;
                        prefs.value = ShaUtils.encrypt(JSON.toJSONString(mLatestLocationBean));
                        WeChatRepository.getInstance().putPrefs(prefs);
                    }
                } else {
                    Console.log.i(TAG, "onRegeocodeSearched regeocodeResult or regeocodeAddress() empty");
                }
            } catch (Exception e) {
                Console.log.e(TAG, "onRegeocodeSearched e = " + e.getMessage());
            }
        }
    }

    /**
     * Status ring and text are refreshed because the device may have changed state while paused;
     * the map view's onResume follows.
     */
    public void onResume() {
        mLocationHeaderStatusView.setImageResource(
                WatchDeviceManager.getInstance().isCurDeviceOnline() ? R.drawable.kidswatch_location_header_status_normal_bg : R.drawable.kidswatch_location_header_status_offline_bg
        );
        resetMarkerContent();
        mDeviceMapView.onResume();
    }

    public void onSaveInstanceState(Bundle outState) {
        mDeviceMapView.onSaveInstanceState(outState);
    }

    /**
     * 滑动切换事件（展开 关闭）
     *
     * @param status 状态
     */
    @Override
    public void onScrollFinished(ContentScrollLayout.Status status) {
        // Text is refreshed before the status is stored; the marker may still be null before the
        // first fix, hence the checks.
        resetMarkerContent();
        mCurrentScrollStatus = status;
        if (status == ContentScrollLayout.Status.CLOSED) {
            if (mMarker != null) {
                mMarker.hideInfoWindow();
            }
        } else {
            if (mMarker != null) {
                mMarker.showInfoWindow();
            }
        }
    }

    /**
     * Asks the watch to refresh its location; the new fix arrives later through the property
     * observer or pushLatestLocation.
     */
    public void sendLatestLocationAction() {
        Action action = new Action();
        action.setActionId("refreshLocation");
        ProfileManager.getInstance()
                .doAction("watchMsg", action);
    }

    /**
     * 请求手表刷新位置
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchLocationStartEvent(WatchLocationStartEvent event) {
        // Unlike a START in onMapPositioning, this sends the request without starting the
        // positioning dots.
        sendLatestLocationAction();
    }

    /**
     * Stops the dots and parses the message content as a WatchLocationRep; null content is only
     * logged, and msgModel itself must not be null.
     */
    public void pushLatestLocation(MsgModel msgModel) {
        mHandler.removeCallbacks(mPositioningRunnable);
        if (msgModel.content != null) {
            LogUtil.F(TAG, "Positioning successful");
            WatchLocationRep data = JSON.parseObject(msgModel.content, WatchLocationRep.class);
            parseLocation(data);
        } else {
            LogUtil.F(TAG, "Positioning failed");
        }
    }

    /**
     * Must be called by the owner; onDestroy removes this observer.
     */
    public void registerPropertyObserver() {
        ProfileManager.getInstance()
                .registerPropertyObserver("watchMsg", "location", this);
    }

    /**
     * The map is visible only when isFirstInstall is true and watch positioning is enabled.
     * Otherwise the "position not open" text is sent with time 0, but only when the last-modified
     * timestamp is non-zero; e.g. with positioning off and timestamp 0, nothing is sent. When
     * visible, a known address is re-sent.
     */
    public void setMapVisibleOrGone(boolean isFirstInstall) {
        boolean enablePosition = WatchSettingsHelper.getInstance().getWatchPositionEnabled();
        mDeviceMapView.setVisibility(!isFirstInstall || !enablePosition ? View.GONE : View.VISIBLE);
        if (!isFirstInstall || !enablePosition) {
            // 快捷设置-关闭-位置
            if (WatchSettingsHelper.getInstance().getLastModifiedTs() != 0) {
                WatchHomeListenerManger.getInstance().notifyMapLocationInfoChange(
                        SystemServiceManager.getAppContext().getString(R.string.kidswatch_watch_position_not_open), 0);
            }
        } else {
            if (!TextUtils.isEmpty(mLastPositionInfo)) {
                WatchHomeListenerManger.getInstance().notifyMapLocationInfoChange(mLastPositionInfo, mLastPositionTime);
            }
        }
    }

    /**
     * 设置标记中的头像图标
     *
     * @param headerIconUrl 头像图标URL
     */
    public void setMarkHeaderIcon(String headerIconUrl) {
        // The same URL as the previous call is skipped. The image is loaded as a circle-cropped
        // bitmap through the app context, so the request is not tied to the activity.
        if (TextUtils.equals(mLastHeaderIcon, headerIconUrl)) {
            return;
        }
        mLastHeaderIcon = headerIconUrl;
        RequestOptions options = new RequestOptions().placeholder(R.drawable.kidswatch_default_avatar);
        RequestOptions urlOptions = RequestOptions.circleCropTransform();
        Glide.with(SystemServiceManager.getAppContext()).asBitmap().load(headerIconUrl)
                .apply(urlOptions).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Console.log.i(TAG, "onResourceReady mMarker != null " + (mMarker != null));
                mHasGetHeaderIcon = true;
                // A loaded avatar goes into the marker view, which is then re-rendered, because
                // the map shows only its bitmap.
                mMarkerHeaderIconIv.setImageBitmap(resource);
                resetMarkerView();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                Console.log.i(TAG, "headerIcon onLoadFailed ");
                super.onLoadFailed(errorDrawable);
                // On failure the current image stays, and the marker is still re-rendered.
                mHasGetHeaderIcon = true;
                resetMarkerView();
            }
        });
        // Runs at once, without waiting for the image load.
        resetMarkerContent();
    }

    /**
     * Advances one frame every 500 ms and reschedules itself until removeCallbacks stops it; e.g.
     * three frames cycle 0, 1, 2, 0. An index outside the array ends the loop.
     */
    private final Runnable mPositioningRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWatchPositioningStrings == null || mWatchPositioningStrings.length <= mWatchPositioningIndex) {
                return;
            }
            mWatchPositioningIndex = (mWatchPositioningIndex + 1) % mWatchPositioningStrings.length;
            mMarkerContentTv.setText(mWatchPositioningStrings[mWatchPositioningIndex]);
            mHandler.postDelayed(this, 500);
        }
    };

    /**
     * Runs 1 s after a timeout to replace the error text with "stationary" or the fix time and to
     * resend the last address; it does nothing while no fix time is known (0).
     */
    private final Runnable mShowLastPositionRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMarkerContentTv == null) {
                return;
            }
            if (mLastPositionTime == 0) {
                return;
            }
            mMarkerContentTv.setText(mIsSamePosition
                    ? SystemServiceManager.getAppContext().getString(R.string.kidswatch_watch_stationary)
                    : DateUtils.time2String(mLastPositionTime, true));
            WatchHomeListenerManger.getInstance().notifyMapLocationInfoChange(mLastPositionInfo,
                    mLastPositionTime);
        }
    };

}
