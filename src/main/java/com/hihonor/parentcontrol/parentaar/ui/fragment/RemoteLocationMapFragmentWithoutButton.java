/*
 * Shows one location marker on an AMap map inside a fragment, with an optional bubble info window
 * naming the place. Coordinates come as string arguments parsed in onCreate, and showLocationOnMap
 * redraws the marker from those parsed values, animates the camera to it and reverse-geocodes the
 * location it is given. The geocode callback posts its result to MyHandler, which merges the
 * address fields into mRemoteLocation on the main thread. onCreateView must run before any method
 * that touches mAMap or mMarker, and the map view's lifecycle calls are forwarded from the
 * fragment's own callbacks.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.location.LocationData;
import com.hihonor.parentcontrol.parentaar.interfaces.ResultCallback2;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.map.AMapInstrument;
import com.hihonor.parentcontrol.parentaar.tools.map.MapCameraFactory;
import com.hihonor.parentcontrol.parentaar.ui.activity.CreateGeofence;
import com.hihonor.parentcontrol.parentaar.utils.DisplayUtils;
import com.hihonor.uikit.hnbubble.widget.HnBubbleFrameLayout;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;

/**
 * 远程定位不带button的地图界面fragment
 *
 */
public class RemoteLocationMapFragmentWithoutButton extends Fragment {
    /**
     * 日志TAG
     */
    private static final String TAG = "RemoteLocationMapFragmentWithoutButton";

    /**
     * 消息：位置信息变化
     */
    private static final int MSG_GET_LOCATION = 100;

    /**
     * 消息：位置对应的地址信息
     */
    private static final int MSG_GET_LOCATION_ADDRESS = 101;

    /**
     * 消息：错误信息
     */
    private static final int MSG_GET_ERROR = 102;

    /**
     * 消息：实时定位按钮锁ui
     */
    private static final int MSG_RELEASE_BTN_LOCK_MSG = 103;

    /**
     * 消息基础类
     */
    private MyHandler mHandler;

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * Raw argument string under the "longitude" key; onCreate parses it into mLongitudeDouble.
     */
    private String mLongitude;

    private String mLatitude;

    /**
     * Boxed and null until onCreate parses the arguments; addMarkerToMap unboxes both values, so
     * they must be set before it runs.
     */
    private Double mLongitudeDouble;

    private Double mLatitudeDouble;

    /**
     * 高德地图对象
     */
    private AMap mAMap;

    /**
     * 高德地图TextureMapView类
     */
    private TextureMapView mAMapView;

    /**
     * 实时定位按钮锁
     */
    private boolean mBtnLock;

    /**
     * The location being shown, built in onCreate from parsed arguments or replaced in
     * handleLocationMsg; reverse-geocode results are merged into it only while it is non-null.
     */
    private LocationData mRemoteLocation;

    /**
     * mMarker 高德地图的marker
     */
    private Marker mMarker;

    /**
     * 地图信息窗口中的显示的地址名称
     */
    private String mSimpleName;

    /**
     * marker位置变化监听
     */
    private IMarkerPosChangedListener mMarkerListener;

    /**
     * Installed by setMarkerInfo. It builds the whole bubble each time the marker's info window is
     * shown, so the text is mSimpleName as it stands at that moment.
     */
    AMap.InfoWindowAdapter onInfoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            View infoWindow = RemoteLocationMapFragmentWithoutButton.this.getLayoutInflater().
                    inflate(R.layout.view_map_infowindow, null);
            return inflateInfoWindow(marker, infoWindow);
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        private View inflateInfoWindow(Marker marker, View view) {
            final HnBubbleFrameLayout hnBubbleFrameLayout =
                    view.findViewById(R.id.bubble_layout_content);
            TextView contentText = (HwTextView) view.findViewById(R.id.content_text);
            LinearLayout contentLayout = view.findViewById(R.id.ll_content);
            WindowManager windowManager = RemoteLocationMapFragmentWithoutButton.this.
                    requireActivity().getWindowManager();
            // Integer arithmetic, multiply first: a 1080 px wide display gives a maximum text
            // width of 720 px.
            contentText.setMaxWidth(windowManager.getDefaultDisplay().
                    getWidth() * 2 / 3);
            contentText.setText(mSimpleName);
            hnBubbleFrameLayout.setAnchorView(contentLayout);
            hnBubbleFrameLayout.setArrowDirection(HnBubbleStyle.ArrowDirection.BOTTOM);
            hnBubbleFrameLayout.refreshLayout();
            hnBubbleFrameLayout.post(new Runnable() {
                @Override
                public void run() {
                    // 要在post中实现箭头居中显示
                    hnBubbleFrameLayout.setArrowInCenter(true);
                }
            });
            return view;
        }
    };

    /**
     * Reports success as "1" only for a non-null result with the success code and a non-empty
     * address. Every result, including null or failed ones, is still forwarded to the handler,
     * where handleOnLocationAddress filters it.
     */
    private ResultCallback2<LocationData> mGeoCallback = new ResultCallback2<LocationData>() {
        @Override
        public void onResult(LocationData result) {
            // 埋点
            ReporterUtils.reportApiCall("GeocodeSearch.getFromLocationAsyn",
                    "reverse AMap asyn geocoding API",
                    TAG + " reGeoCoding",
                    (result != null
                            && result.getErrorCode() == AMapException.CODE_AMAP_SUCCESS
                            && result.getAddress() != null
                            && !result.getAddress().isEmpty()) ? "1" : "0");
            // onDestroy sets mHandler to null, so a geocode result that arrives after destruction
            // is dropped here.
            if (mHandler == null) {
                return;
            }
            Message message = mHandler.obtainMessage(MSG_GET_LOCATION_ADDRESS);
            message.obj = result;
            mHandler.sendMessage(message);
        }
    };

    // 判断是不是新建地理围栏界面，这里复用这个fragment
    private boolean isCreateMode;

    /**
     * 获取RemoteLocationMapFragmentWithoutButton实例
     *
     * @param data 地点数据
     * @param info 账号信息
     * @return RemoteLocationMapFragmentWithoutButton
     */
    public static RemoteLocationMapFragmentWithoutButton newInstance(LocationData data,
            AccountInfo info) {
        RemoteLocationMapFragmentWithoutButton fragment =
                new RemoteLocationMapFragmentWithoutButton();

        // onCreate reads only the "longitude" and "latitude" keys. With these arguments it takes
        // the error branch and schedules the lock release.
        Bundle args = new Bundle();
        args.putParcelable("intent_location_data", data);
        args.putParcelable("intent_account_info", info);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Coordinates are kept as strings and parsed in onCreate; the studentId and imId values are
     * stored, but onCreate reads neither.
     */
    public static RemoteLocationMapFragmentWithoutButton newInstance(String studentId, String userImId, String latitude, String longitude) {
        RemoteLocationMapFragmentWithoutButton fragment =
                new RemoteLocationMapFragmentWithoutButton();

        Bundle args = new Bundle();
        args.putString("studentId", studentId);
        args.putString("imId", userImId);
        args.putString("longitude", longitude);
        args.putString("latitude", latitude);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * With no arguments, onCreate leaves every coordinate null and schedules the lock release.
     */
    public static RemoteLocationMapFragmentWithoutButton newInstance() {
        return new RemoteLocationMapFragmentWithoutButton();
    }

    /**
     * Places the marker at the coordinates parsed in onCreate, not those of any later
     * LocationData. When a marker already exists, the whole map is cleared first, so only the new
     * marker remains.
     */
    private Marker addMarkerToMap() {
        Logger2.debug(TAG, "addMarkerToMap ->> begin.");

        LatLng temLatLng = new LatLng(mLatitudeDouble, mLongitudeDouble);
        MarkerOptions markerOptions = new MarkerOptions().position(temLatLng).
                icon(LocationData.makeMarkerIcon(mContext,
                        1, null)).draggable(false);
        if (markerOptions != null) {
            if (mMarker != null) {
                mAMap.clear();
            }
            mMarker = mAMap.addMarker(markerOptions);
        }
        return mMarker;
    }

    /**
     * Gives the fragment a marker as soon as the map exists. The options set no position, so the
     * marker's place comes from setMarkerPosition or a later addMarkerToMap.
     */
    private void addMarkersToMap() {
        MarkerOptions markerOptions = new MarkerOptions().
                icon(LocationData.makeMarkerIcon(mContext,
                        1, null)).draggable(false);
        mMarker = mAMap.addMarker(markerOptions);
    }

    /**
     * 500 ms animation; the callback ignores both finish and cancel.
     */
    private void animateMapByUpdate(CameraUpdate cameraUpdate) {
        mAMap.animateCamera(cameraUpdate, 500, new AnimationCancelCallBack());
    }

    /**
     * 地图动画回调，当前不做处理
     */
    public static class AnimationCancelCallBack implements AMap.CancelableCallback {
        private AnimationCancelCallBack() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onCancel() {
        }
    }

    // 地理信息转换成地址
    private void geoCodeToAddress(Context context, double latitude, double longitude) {
        // A new AMapInstrument is made per request, and the result arrives asynchronously in
        // mGeoCallback.
        AMapInstrument mapInstrument = new AMapInstrument();
        mapInstrument.getReGeocode(context, latitude, longitude, mGeoCallback);
    }

    private void handleErrorMsg() {
    }

    /**
     * Invoked directly by showLocationOnMap, so it runs synchronously on the caller's thread
     * rather than through MyHandler.
     */
    private void handleLocationMsg(Message msg) {
        if (msg == null) {
            return;
        }
        Logger2.debug(TAG, "handleLocationMsg ->> begin.");

        // If obj is not a LocationData, a default-constructed LocationData is used instead of
        // returning early.
        LocationData data = new LocationData();
        if (msg.obj instanceof LocationData) {
            data = (LocationData) msg.obj;
        }

        if (data == null) {
            Logger2.warn(TAG, "handleLocationMsg ->> get null data.");
            return;
        }

        mRemoteLocation = data;
        // The camera then zooms to 16 on the marker, closer than the 13 used by resetMapCenter.
        mMarker = addMarkerToMap();
        if (mMarker != null) {
            refreshMarker(mMarker);
        }
        // 需要对定位的经纬度指转换成地址
        geoCodeToAddress(mContext, data.getLatitude(), data.getLongitude());
    }

    /**
     * 逆地址转换的结果处理
     *
     * @param msg 消息
     */
    private void handleOnLocationAddress(Message msg) {
        Logger2.debug(TAG, "handleOnLocationAddress ->> begin.");

        // obj can be null when the geocode callback received null.
        LocationData data = (LocationData) msg.obj;
        if (data == null) {
            Logger2.warn(TAG, "handleOnLocationAddress ->> get null data.");
            return;
        }

        int errorCode = data.getErrorCode();
        if (errorCode != AMapException.CODE_AMAP_SUCCESS) {
            // 获取地址失败暂不提示：只提示地理位置，地址有就显示，没有地址也可以忽略。
            Logger2.warn(TAG, "handleOnLocationAddress ->> error code:" + errorCode);
            return;
        }
        // Null when onCreate got no parseable coordinates and showLocationOnMap was never called;
        // the address then has nowhere to go.
        if (mRemoteLocation == null) {
            return;
        }

        updateLocationDataAddress(data);
    }

    // 初始化地图的相关控件
    private void initMapControls() {
        // false:左右2指同时下压移动视角无反应
        mAMap.getUiSettings().setTiltGesturesEnabled(false);
        // true:双指转动可旋转地图
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        //  true:定位按钮，点击后地图移动到定位位置
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        // true:地图缩放按钮
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        // true:地图比例尺控件
        mAMap.getUiSettings().setScaleControlsEnabled(true);
        // false:地图指南针控件
        mAMap.getUiSettings().setCompassEnabled(false);
        // 相对于右下角
        mAMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
    }

    // 初始化地图
    private void initMaps(View view,Bundle savedInstanceState) {
        // The map view's onCreate must receive the saved state before getMap is used.
        mAMapView = view.findViewById(R.id.map_without_button);
        mAMapView.onCreate(savedInstanceState);
        mAMap = mAMapView.getMap();
        ReporterUtils.reportApiCall("AMapView.getMap",
                "show map",
                TAG + " show map",
                (mAMap != null) ? "1" : "0");

        // Three separate listener instances are used, one each for touch, click and camera events.
        // Long clicks are not registered.
        mAMap.setOnMapTouchListener(new MapEventListener());
        mAMap.setOnMapClickListener(new MapEventListener());
        mAMap.setOnCameraChangeListener(new MapEventListener());

        // A placeholder marker and an initial zoom-13 camera move are set up before any location
        // is known.
        addMarkersToMap();
        resetMapCenter();
    }

    /**
     * 显示远程定位地点
     */
    private void initRemoteLocation() {
        // Called only in create mode, from onCreateView.
        if (mRemoteLocation != null) {
            showLocationOnMap(mRemoteLocation);
        }
    }

    private void refreshMarker(Marker marker) {
        Logger2.debug(TAG, "refreshMark ->> begin.");
        CameraUpdate cameraUpdate = MapCameraFactory.buildCameraUpdate(marker.getPosition(),
                16.0F);
        animateMapByUpdate(cameraUpdate);
    }

    // 更新地里位置地址
    private void updateLocationDataAddress(LocationData data) {
        // Copies only the address, place name, description and error code. The stored coordinates
        // stay as they were.
        Logger2.warn(TAG, "updateLocationDataAddress enter:");
        mRemoteLocation.setAddress(data.getAddress());
        mRemoteLocation.setPlaceName(data.getPlaceName());
        mRemoteLocation.setDescription(data.getDescription());
        mRemoteLocation.setErrorCode(data.getErrorCode());
    }

    /**
     * Returns the AMap controller, which stays null until initMaps runs in onCreateView.
     */
    public AMap getMapView() {
        return mAMap;
    }

    public Marker getPoiMarker() {
        return mMarker;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger2.debug(TAG, "onCreate ->> begin.");
        super.onCreate(savedInstanceState);

        // Captured once here and reused for marker icons, dp conversion and geocoding.
        mContext = getContext();
        mHandler = new MyHandler(this);
        Bundle arguments = getArguments();
        // Starts locked and is cleared only when both coordinates parse. Otherwise the release
        // message is scheduled for 3 * 60 * 1000 = 180000 ms later, and onDestroy removes it if it
        // is still pending.
        mBtnLock = true;

        if (arguments != null && arguments.containsKey("longitude")
            && arguments.containsKey("latitude")) {
            mLongitude = arguments.getString("longitude");
            mLatitude = arguments.getString("latitude");
            // Null or empty strings skip parsing and leave the lock set. If the longitude parses
            // but the latitude fails, mLongitudeDouble keeps its value while mLatitudeDouble and
            // mRemoteLocation stay null.
            if (!TextUtils.isEmpty(mLongitude) && !TextUtils.isEmpty(mLatitude)) {
                try {
                    mLongitudeDouble = Double.parseDouble(mLongitude);
                    mLatitudeDouble = Double.parseDouble(mLatitude);
                    // The user name, user id and IM id are null, and the error code is 0.
                    mRemoteLocation = new LocationData(mContext, mLatitudeDouble,
                            mLongitudeDouble, null, null, null,
                            0);
                    mBtnLock = false;
                } catch (NumberFormatException e) {
                    // for sonar scene, NumberFormatException
                    Logger2.error(TAG, "onCreate -> NumberFormatException");
                }
            }
        } else {
            Logger2.warn(TAG, "onCreate -> arguments error");
        }
        if (mBtnLock) {
            // 延时3分钟解锁实时定位按钮
            mHandler.sendEmptyMessageDelayed(MSG_RELEASE_BTN_LOCK_MSG, 3 * 60 * 1000);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // para check
        if (inflater == null || container == null) {
            Logger2.error(TAG, "onCreateView -> null para");
            // No view is returned, and initMaps never runs for this instance.
            return null;
        }

        // 从layout文件进行视图创建
        Logger2.debug(TAG, "onCreateView ->> begin.");
        View view = inflater.inflate(R.layout.fragment_remote_location_map_without_button,
                container, false);

        // Called before initMaps creates the map from the view.
        MapsInitializer.loadWorldVectorMap(true);
        initMaps(view, savedInstanceState);
        initMapControls();

        // Create mode is set only when the host is a CreateGeofence that reports it. It stays
        // false otherwise, and setMarkerPosition reads it for the marker's vertical offset.
        FragmentActivity activity = this.getActivity();
        if (activity instanceof CreateGeofence) {
            final CreateGeofence createGeofence = (CreateGeofence) activity;
            isCreateMode = createGeofence.getCreateMode();
        }
        if (isCreateMode) {
            initRemoteLocation();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        Logger2.debug(TAG, "onDestroy ->> begin.");
        // Removing every queued message drops the pending lock release and any undelivered geocode
        // result. Nulling the handler makes mGeoCallback ignore later results.
        super.onDestroy();
        if (mAMapView != null) {
            mAMapView.onDestroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onPause() {
        Logger2.debug(TAG, "onPause ->> begin.");
        super.onPause();
        // The map view needs the fragment's pause, resume and save-state calls forwarded to it.
        mAMapView.onPause();
    }

    @Override
    public void onResume() {
        Logger2.debug(TAG, "onResume ->> begin.");
        super.onResume();
        mAMapView.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mAMapView.onSaveInstanceState(outState);
    }

    // 让fragment中的地图可以管理marker
    public void resetMapCenter() {
        // Public so a host can recentre the map on the marker at zoom 13, wider than the zoom 16
        // used after a location update.
        if (mMarker == null) {
            return;
        }

        Logger2.debug(TAG, "resetMapCenter");
        CameraUpdate cameraUpdate = MapCameraFactory.buildCameraUpdate(mMarker.getPosition(),
                13.0F);
        animateMapByUpdate(cameraUpdate);
    }

    /**
     * 设置信息窗口简单信息
     *
     * @param simpleName 位置名称
     */
    public void setMarkerInfo(String simpleName) {
        // The name is stored before showInfoWindow so the adapter reads the new text when it
        // builds the bubble. A null or empty name hides the window instead. Requires mAMap and
        // mMarker, which exist only after onCreateView.
        mSimpleName = simpleName;
        mAMap.setInfoWindowAdapter(onInfoWindowAdapter);
        if (simpleName == null || simpleName.length() == 0) {
            mMarker.hideInfoWindow();
        } else {
            mMarker.showInfoWindow();
        }
    }

    public void setMarkerListener(IMarkerPosChangedListener markerListener) {
        mMarkerListener = markerListener;
    }

    /**
     * 设置定位点位置，需要添加此监听，否则会为0，0
     */
    public void setMarkerPosition() {
        // The listener is never removed, so the marker is re-pinned on every global layout pass.
        // Before layout, the view bounds are all zero.
        mAMapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int left = mAMapView.getLeft();
                int top = mAMapView.getTop();
                int right  = mAMapView.getRight();
                int bottom = mAMapView.getBottom();
                // Example: a 1080 x 1600 view with top 0 gives x 540 and y 800. In create mode, if
                // dp2px returns 36 px for 12 dp, y is 764, raising the marker above the centre.
                int x = (int) ((right - left) / 2);
                int y;
                if (isCreateMode) {
                    // 新建地理围栏界面中定位点在地图中心偏上一些
                    y =
                        top - DisplayUtils.dp2px(mContext, 12) + (int) ((bottom - top) / 2);
                } else {
                    y = top + (int) ((bottom - top) / 2);
                }
                mMarker.setPositionByPixels(x, y);
            }
        });
    }

    /**
     * 切换地理信息窗口显示或者隐藏
     *
     * @param bHide 信息窗口是否有显示
     */
    public void showHideMarker(boolean bHide) {
        // Passing true hides the window, and false shows it. With no simple name the window is
        // always hidden, whatever the argument.
        if (mMarker == null) {
            return;
        }

        if (mSimpleName == null || mSimpleName.length() == 0) {
            mMarker.hideInfoWindow();
            return;
        }

        if (bHide) {
            mMarker.hideInfoWindow();
        } else {
            mMarker.showInfoWindow();
        }
    }

    /**
     * Builds a new LocationData from the given fields, without the address, which geocoding fills
     * in later. It is handled immediately, not queued. mHandler must exist, so call it between
     * onCreate and onDestroy.
     */
    public void showLocationOnMap(LocationData data) {
        if (data != null) {
            Message message = mHandler.obtainMessage(MSG_GET_LOCATION);
            message.obj = new LocationData(mContext, data.getLatitude(),
                    data.getLongitude(), data.getUserName(), data.getUserId(),
                    data.getImId(), data.getErrorCode());
            handleLocationMsg(message);
        }
    }

    /**
     * Static, and holding only a weak reference, so queued messages do not keep a destroyed
     * fragment alive. Only address and error messages have cases; any other what value is logged.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<RemoteLocationMapFragmentWithoutButton> mRef;

        public MyHandler(RemoteLocationMapFragmentWithoutButton fragment) {
            super();
            // The no-argument constructor binds to the looper of the creating thread, here the one
            // running onCreate.
            mRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            RemoteLocationMapFragmentWithoutButton fragment = mRef.get();
            if (fragment == null) {
                // 弱引用，检查fragment避免为空
                Logger2.warn(TAG, "handleMessage ->> fragment is destroyed.");
                return;
            }
            switch (msg.what) {
                case MSG_GET_LOCATION_ADDRESS:
                    // 显示点的位置
                    fragment.handleOnLocationAddress(msg);
                    break;
                case MSG_GET_ERROR:
                    // 暂时为空：该错误用于反馈异常操作引起的，如位置信息关闭等。
                    fragment.handleErrorMsg();
                    break;
                default:
                    Logger2.warn(TAG, "handleMessage ->> get unknow message: " + msg.what);
                    break;
            }
        }
    }

    /**
     * onCameraStartChange fires on each camera change event. onMarkerPosChanged fires once a move
     * finishes, with the marker's position.
     */
    public interface IMarkerPosChangedListener {
        void onMarkerPosChanged(LatLng latLng);
        void onCameraStartChange();
    }

    /**
     * Only the two camera callbacks do any work; the click, long-click and touch callbacks are
     * empty.
     */
    public class MapEventListener implements AMap.OnCameraChangeListener, AMap.OnMapLongClickListener,
            AMap.OnMapClickListener, AMap.OnMapTouchListener {
        private MapEventListener() {
        }

        @Override
        public void onMapClick(LatLng latLng) {

        }

        @Override
        public void onMapLongClick(LatLng latLng) {

        }

        @Override
        public void onTouch(MotionEvent motionEvent) {

        }

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            // Fires repeatedly while the camera is moving, not just once at the start.
            if (mMarkerListener != null) {
                mMarkerListener.onCameraStartChange();
            }
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            if (cameraPosition != null && mMarkerListener != null) {
                // mMarker must exist here; initMaps creates it before the listeners can fire.
                mMarkerListener.onMarkerPosChanged(mMarker.getPosition());
            }
        }
    }
}
