/*
 * Hosts the AMap map used to choose a location and a radius around it, sharing the host fragment's
 * GpsFragmentViewModel with the rest of the screen. setListener must be called first. It obtains
 * the view model and forwards the fragment's lifecycle to the MapView, which creates and
 * configures the map on create and drops it on destroy. It also observes the point and range
 * LiveData, so a change to either redraws the circle and markers through updateMap once both are
 * set. In the other direction, when the camera settles and no list address is selected, its center
 * is reported through updateSelectLocation.
 */
package com.hihonor.magichome.scene.createScene.ui.location.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.createScene.ui.location.viewmodel.GpsFragmentViewModel;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 用于基于位置选择的自定义Map视图组件
 * 扩展MapView以添加配置自定义地图行为、管理地图生命周期、
 * 处理位置选择和使用地理范围视觉化的功能
 * 
 * <p>此组件管理地图交互、标记和几何覆盖（如环绕选择的圆圈）</p>
 */
public class GpsSceneMapView extends MapView {
    /** 类的调试日志标签 */
    private static final String TAG = "GpsSceneMapView";

    /** 用于地图操作的主要AMap实例 */
    public AMap aMap;
    
    /** 与此地图视图关联的ViewModel */
    public GpsFragmentViewModel viewModel;

    /** 中心标记选项，用于标记当前位置 */
    public MarkerOptions centerMarkerOptions;
    
    /** 选中位置的标记选项 */
    public MarkerOptions myLocationMarkerOptions;
    
    /** 选中位置的坐标，首次绘制时记录 */
    public LatLng myLocation;
    
    /** 圆形覆盖选项，用于地理范围视觉化 */
    public CircleOptions circleOptions;

    /**
     * 使用默认构造函数创建新GpsSceneMapView的构造函数
     *
     * @param context 此视图的Context对象
     */
    public GpsSceneMapView(Context context) {
        super(context);
    }

    /**
     * 使用属性集创建新GpsSceneMapView的构造函数
     *
     * @param context 此视图的Context对象
     * @param attrs 此视图在XML中使用的属性集
     */
    public GpsSceneMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOptions();
    }

    /**
     * 使用属性集和自定义默认样式创建新GpsSceneMapView的构造函数
     *
     * @param context 此视图的Context对象
     * @param attrs 此视图在XML中使用的属性集
     * @param defStyleAttr 在默认主题中的基本属性，或为0表示不使用默认样式
     */
    public GpsSceneMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOptions();
    }

    /**
     * 为不同地图元素初始化标记和圆圈的选项
     * 圆圈填充色取主题强调色并应用背景透明度，无描边
     */
    private void initOptions() {
        // An anchor of 0.5/0.98 puts the icon's bottom center on the point, like a pin, while the
        // location marker is centered on its point.
        centerMarkerOptions = new MarkerOptions()
                .anchor(0.5f, 0.98f)
                .draggable(true);
        myLocationMarkerOptions = new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .draggable(true);

        int color = getContext().getColor(R.color.magic_accent);
        TypedValue outValue = new TypedValue();
        // getValue with resolveRefs true reads the dimen as a raw float. For example, 0.2 gives an
        // alpha of (int)(255 * 0.2) = 51, combined with the accent color's red, green and blue.
        getContext().getResources().getValue(R.dimen.magic_normal_bg_alpha, outValue, true);
        int toneColor = Color.argb((int) (255 * outValue.getFloat()), Color.red(color),
                Color.green(color), Color.blue(color));
        circleOptions = new CircleOptions()
                .fillColor(toneColor)
                .strokeColor(Color.TRANSPARENT)
                .strokeWidth(0);
    }

    /**
     * 获取当前相机中心位置
     *
     * @return 相机中心坐标；地图未初始化时返回null
     */
    public LatLng getLocation() {
        if (aMap != null) {
            // The camera target is the point at the center of the visible map.
            return aMap.getCameraPosition().target;
        }
        return null;
    }

    /**
     * 配置和初始化AMap实例
     * 设置UI设置，以及地图加载、相机移动和触摸事件的监听器
     */
    public final void initMap() {
        // This runs from the lifecycle onCreate in setListener, after the MapView's own onCreate,
        // so getMap is called on a created view.
        aMap = this.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomControlsEnabled(false);

        aMap.setOnMapLoadedListener(this::onMapLoaded);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The settled camera center becomes the chosen location only while no list address
                // is selected. Once a row is picked, panning leaves that pick alone until a touch
                // on the map clears the flag.
                if (viewModel != null && !viewModel.isAddressSelected()) {
                    viewModel.updateSelectLocation(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude));
                }
            }
        });
        aMap.setOnMapTouchListener(event -> onMapTouch(event));
    }

    /**
     * 地图加载完成时触发的事件处理程序
     * 已有选中点和范围时仅设置缩放级别，否则移动相机到选中位置或GPS位置
     */
    public final void onMapLoaded() {
        LogUtil.logDebug(TAG, "onMapLoaded: ");
        // When a point and a range both exist, only the zoom is set here and centering is left to
        // updateMap. Otherwise the camera goes to the selected or GPS position, or to the fallback
        // view.
        if (viewModel.getPointLiveData().getValue() != null && viewModel.getRangeLiveData().getValue() != null) {
            // 设置地图缩放级别
            CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(15.0f);
            aMap.moveCamera(cameraUpdate);
        } else {
            moveCameraToLocation(false);
        }
    }

    /**
     * 地图触摸时清除地址选中状态
     *
     * @param event 触摸事件
     */
    public final void onMapTouch(MotionEvent event) {
        if (viewModel != null) {
            // Clearing the flag lets the next onCameraChangeFinish report the new camera center as
            // the selected location.
            viewModel.setAddressSelected(false);
        }
    }

    /**
     * 位置点变化时更新地图
     *
     * @param position 新的位置点
     */
    public final void onPointChanged(LatLonPoint position) {
        // Both observers ignore null and redraw from the view model's current state rather than
        // from the argument, so either change takes the same path.
        if (position != null) {
            updateMap();
        }
    }

    /**
     * 范围半径变化时更新地图
     *
     * @param radius 新的半径
     */
    public final void onRadiusChanged(Double radius) {
        if (radius != null) {
            updateMap();
        }
    }

    /**
     * 根据当前选中点和范围更新地图
     * 必要时将相机移到选中点，然后重新绘制圆圈和标记
     */
    public final void updateMap() {
        // This returns early, drawing nothing, until setListener has run, after destroy, and while
        // either the point or the range is unset.
        if (viewModel == null || aMap == null) {
            return;
        }

        LatLonPoint point = viewModel.getPointLiveData().getValue();
        if (point == null) {
            return;
        }
        Double range = viewModel.getRangeLiveData().getValue();
        if (range == null) {
            return;
        }

        LatLng position = new LatLng(point.getLatitude(), point.getLongitude());
        // The camera moves only when its center differs from the point, to zoom 15 with no tilt or
        // rotation. A redraw for a point already at the center therefore keeps the user's zoom.
        if (!aMap.getCameraPosition().target.equals(position)) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(position, 15f, 0f, 0f));
            aMap.moveCamera(cameraUpdate);
        }
        drawCircleAndMarkers(position, range);
    }

    /**
     * 将相机移动到选中位置或设备GPS位置
     * 两者都不可用时，移动到默认位置，或在isInit为true时不移动
     *
     * @param isInit 为true时，无可用位置则不移动相机
     */
    public final void moveCameraToLocation(boolean isInit) {
        if (aMap == null) {
            return;
        }
        CameraUpdate cameraUpdate;
        // The selected point is chosen first. Next comes GPS, when both coordinates are non-null
        // and not both zero, so latitude 0 with longitude 8 still counts. Otherwise the fixed
        // fallback at zoom 5 is used, unless isInit is true, in which case the camera stays put.
        if (viewModel.getSelectedPoint() != null || (viewModel.getGpsInfo().getLongitude() != null && viewModel.getGpsInfo().getLatitude() != null && (viewModel.getGpsInfo().getLatitude() != 0 || viewModel.getGpsInfo().getLongitude() != 0))) {
            LatLng position = viewModel.getSelectedPoint() != null ? new LatLng(viewModel.getSelectedPoint().getLatitude(), viewModel.getSelectedPoint().getLongitude())
                    : new LatLng(viewModel.getGpsInfo().getLatitude(), viewModel.getGpsInfo().getLongitude());
            cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(position, 15f, 0f, 0f));
        } else if (!isInit) {
            //无选中点且无 GPS 信息时，使用默认位置
            LatLng central = new LatLng(35, 104);
            cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(central, 5f, 0f, 0f));
        } else {
            return;
        }
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * 绘制围绕指定位置的半径圆圈，并放置中心和选中位置标记
     *
     * @param location 圆圈和中心标记的位置
     * @param radius 圆圈半径
     */
    public final void drawCircleAndMarkers(LatLng location, double radius) {
        if (aMap != null) {
            // clear removes every overlay on the map, so each redraw starts empty instead of
            // stacking circles and markers.
            aMap.clear();
            aMap.addCircle(circleOptions.center(location)
                    .radius(radius));
            //显示选中位置的标记
            if (viewModel.getSelectedPoint() != null) {
                // myLocation is filled only while it is null, so it keeps the selected point seen
                // on the first draw that had one.
                if (myLocation == null) {
                    myLocation = new LatLng(viewModel.getSelectedPoint().getLatitude(), viewModel.getSelectedPoint().getLongitude());
                }
                // fromView turns a plain View with the drawable as its background into the marker
                // bitmap.
                View customMarkerView = new View(getContext());
                customMarkerView.setBackgroundResource(R.drawable.marker_my_location);
                myLocationMarkerOptions.position(myLocation).icon(BitmapDescriptorFactory.fromView(customMarkerView));
                aMap.addMarker(myLocationMarkerOptions);
            }

            //中心点主体显示
            View customMarkerView = new View(getContext());
            customMarkerView.setBackgroundResource(R.drawable.market_cur_location);
            aMap.addMarker(centerMarkerOptions.position(location)
                    .icon(BitmapDescriptorFactory.fromView(customMarkerView)));
        }
    }

    /**
     * 将相机移回选中位置或设备GPS位置
     * 两者都不可用时不移动相机
     */
    public void resetCamera() {
        // With isInit true, the camera is left as it is when neither a selected point nor usable
        // GPS data exists, instead of jumping to the fallback view.
        moveCameraToLocation(true);
    }

    /**
     * 将地图视图放大1级
     */
    public void zoomIn() {
        if (aMap == null) {
            return;
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomIn();
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * 为MapView设置生命周期观察者和数据监听器
     * 连接地图初始化，清理和ViewModel的数据观察者以
     * 更新地图上的位置点和范围
     *
     * @param parentFragment 将拥有此MapView的AppCompatDialogFragment
     */
    public void setListener(AppCompatDialogFragment parentFragment) {
        viewModel = new ViewModelProvider(parentFragment).get(GpsFragmentViewModel.class);

        // addObserver brings a new observer up to the lifecycle's current state at once. If the
        // fragment is already created, onCreate and initMap run during this call.
        parentFragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                // The MapView's onCreate receives null, so no saved map state is restored.
                GpsSceneMapView.this.onCreate(null);
                initMap();
                LogUtil.logDebug(TAG,"onCreate");
            }

            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                LogUtil.logDebug(TAG,"onStart");
            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                GpsSceneMapView.this.onResume();
                LogUtil.logDebug(TAG,"onResume");
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                GpsSceneMapView.this.onPause();
                LogUtil.logDebug(TAG,"onPause");
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                LogUtil.logDebug(TAG,"onStop");
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                GpsSceneMapView.this.onDestroy();
                // With aMap null, updateMap, zoomIn, zoomOut and moveCameraToLocation return early
                // after destroy, and getLocation returns null.
                aMap = null;
                LogUtil.logDebug(TAG,"onDestroy");
            }
        });
        // The observers are registered before the direct updateMap call, which draws right away if
        // the map already exists and both values are set.
        viewModel.getPointLiveData().observe(parentFragment, this::onPointChanged);
        viewModel.getRangeLiveData().observe(parentFragment, this::onRadiusChanged);

        //更新地图
        updateMap();
    }

    /**
     * 将地图视图缩小1级
     */
    public void zoomOut() {
        if (aMap == null) {
            return;
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomOut();
        aMap.moveCamera(cameraUpdate);
    }

}
