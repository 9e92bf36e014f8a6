/*
 * A map view that shows the chosen point as a marker inside a filled circle whose radius is the
 * chosen range, and feeds camera moves back as the new point. setListener(owner) binds it to
 * GpsFragmentViewModel and forwards the owner's lifecycle to the map; the owner's onCreate also
 * runs configureMap. It redraws whenever the point or range LiveData changes. Drawing happens
 * through updateLocation: when the camera is not on the point, updateLocation moves the camera
 * instead. The end of each camera move reports its target through viewModel.updatePoint.
 */
package com.hihonor.magichome.scene.ui.location.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.ui.location.viewmodel.GpsFragmentViewModel;
import com.hihonor.magichome.utils.LogUtil;

public class GpsSceneMapView extends MapView {

    public static final String TAG = GpsSceneMapView.class.getSimpleName();

    public AMap map;
    public GpsFragmentViewModel viewModel;
    /**
     * The marker and circle options are built once in init() and reused on every draw. Only
     * position, radius and icon are replaced each time.
     */
    public MarkerOptions myLocationMarker;
    public CircleOptions circleOptions;
    public MarkerOptions currentLocationMarker;
    /**
     * The position of the current-point marker. It is set on the first draw that finds a current
     * point and is reused on later draws.
     */
    public LatLng myLatLng;


    public GpsSceneMapView(Context context) {
        super(context);
    }

    public GpsSceneMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GpsSceneMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init() {
        // A vertical anchor of 0.98 puts the icon's bottom edge, rather than its centre, on the
        // point. The other marker is centred on its position.
        currentLocationMarker = new MarkerOptions()
                .anchor(0.5f, 0.98f)
                .draggable(true);

        myLocationMarker =
                new MarkerOptions().anchor(0.5f, 0.5f).draggable(true);

        //圆画法
        int color = getContext().getColor(R.color.magic_accent);

        TypedValue typedValue = new TypedValue();
        getContext().getResources().getValue(R.dimen.magic_normal_bg_alpha, typedValue, true);
        // The alpha is the float dimen scaled to 0–255 and truncated, while the accent colour's
        // RGB is kept. For example, a dimen of 0.2 gives (int) 51.0 = 51.
        int fillColor = Color.argb((int) (255 * typedValue.getFloat()), Color.red(color),
                Color.green(color), Color.blue(color));
        // There is no stroke, so only the translucent fill marks the range.
        circleOptions = new CircleOptions()
                .fillColor(fillColor)
                .strokeColor(Color.TRANSPARENT)
                .strokeWidth(0);
    }

    public final void updateLocation() {
        // Needs the view model, the map, a point and a range. If any of them is missing, nothing
        // is drawn or moved.
        if (viewModel == null || map == null) {
            return;
        }
        LatLonPoint queryPoint = viewModel.getPointLiveData().getValue();

        if (queryPoint == null) {
            return;
        }

        Double corsRange = viewModel.getRangeLiveData().getValue();
        if (corsRange == null) {
            return;
        }

        LatLng latLng = new LatLng(queryPoint.getLatitude(), queryPoint.getLongitude());
        // Draws only when the camera already rests exactly on the point. Otherwise it moves the
        // camera there at zoom 15, and the resulting onCameraChangeFinish passes the target to
        // viewModel.updatePoint.
        if (map.getCameraPosition().target.equals(latLng)) {
            drawLocation(latLng, corsRange);
        } else {
            CameraUpdate update =
                    CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0,
                            0));
            map.moveCamera(update);
        }
    }

    public final void configureMap() {

        map = getMap();
        UiSettings uiSettings = map.getUiSettings();
        // Zoom gestures and the built-in zoom and my-location buttons are turned off. Zoom changes
        // come only from camera updates in this class.
        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        map.setOnMapLoadedListener(() -> {
            LogUtil.info(TAG, "onMapLoaded: ");
            // Without both a point and a range, the camera goes to a stored or fallback position.
            // With both, only zoom 15 is set and the target stays as it is.
            if (viewModel.getPointLiveData().getValue() == null || viewModel.getRangeLiveData().getValue() == null) {
                moveCamera(false);
            } else {
                CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(15);
                map.moveCamera(cameraUpdate);
            }
        });
        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Every finished camera move reports its target as the new point, including moves
                // made by this class.
                if (viewModel != null) {
                    viewModel.updatePoint(new LatLonPoint(cameraPosition.target.latitude,
                            cameraPosition.target.longitude));
                }
            }
        });
    }

    /**
     * Passes true, so when no point or GPS coordinates exist the camera stays where it is instead
     * of jumping to the fallback view.
     */
    public void moveCameraToLocation() {
        moveCamera(true);
    }

    public void zoomIn() {
        if (map == null) {
            return;
        }
        CameraUpdate reduceCameraUpdate = CameraUpdateFactory.zoomIn();
        map.moveCamera(reduceCameraUpdate);
    }

    public void zoomOut() {
        if (map == null) {
            return;
        }
        CameraUpdate reduceCameraUpdate = CameraUpdateFactory.zoomOut();
        map.moveCamera(reduceCameraUpdate);
    }

    public final void moveCamera(boolean preferToMyLocation) {

        if (map == null) {
            return;
        }

        // The current point comes first. Otherwise the stored GPS coordinates are used when both
        // are non-null and not both 0, so a 0/0 pair counts as unset. For example, latitude 0.0
        // with longitude 30.0 is still used.
        CameraUpdate cameraUpdate;
        LatLng latLng;

        //没有选地址，就按照bound的地址移动过去
        if (viewModel.getCurrentPoint() != null || (viewModel.getGpsInfo().getLongitude() != null
                && viewModel.getGpsInfo().getLatitude() != null
                && (viewModel.getGpsInfo().getLatitude() != 0D
                || viewModel.getGpsInfo().getLongitude() != 0D))) {
            //有选地址，移动到选择的地址
            if (viewModel.getCurrentPoint() != null) {
                latLng = new LatLng(viewModel.getCurrentPoint().getLatitude(),
                        viewModel.getCurrentPoint().getLongitude());
            } else {
                latLng = new LatLng(viewModel.getGpsInfo().getLatitude(),
                        viewModel.getGpsInfo().getLongitude());
            }
            cameraUpdate =
                    CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0,
                            0));
            map.moveCamera(cameraUpdate);
        } else {
            // The fixed fallback at zoom 5 is used only when preferToMyLocation is false.
            if (!preferToMyLocation) {
                latLng = new LatLng(35.0,104.0);
                cameraUpdate =
                        CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 5, 0,
                                0));
                map.moveCamera(cameraUpdate);
            }
        }

    }

    /**
     * Returns the camera's current target, or null when map is not set.
     */
    public LatLng getLocation() {

        if (map != null) {

            return map.getCameraPosition().target;
        }
        return null;
    }

    public final void drawLocation(LatLng latLng, double range) {
        if (this.map != null) {
            // Clears every overlay first, so each draw leaves exactly one circle and at most two
            // markers.
            map.clear();
            map.addCircle(circleOptions
                        .center(latLng)
                        .radius(range));
            if (viewModel.getCurrentPoint() != null) {
                if (myLatLng == null) {
                    myLatLng = new LatLng(viewModel.getCurrentPoint().getLatitude(),
                            viewModel.getCurrentPoint().getLongitude());
                }
                // Marker icons are made from a plain View with a drawable background, which is
                // converted to a bitmap descriptor.
                View View = new View(getContext());
                View.setBackgroundResource(R.drawable.marker_my_location);
                myLocationMarker.position(myLatLng).icon(BitmapDescriptorFactory.fromView(View));
                map.addMarker(myLocationMarker);
            }
            View v = new View(getContext());
            v.setBackgroundResource(R.drawable.market_cur_location);
            map.addMarker(currentLocationMarker.position(latLng).icon(BitmapDescriptorFactory.fromView(v)));
        }
    }

    /**
     * 地理编码查询内容更新
     *
     * @param owner AppCompatDialogFragment
     */
    public void setListener(final AppCompatDialogFragment owner) {
        viewModel = new ViewModelProvider(owner).get(GpsFragmentViewModel.class);
        // The map follows the owner's create, resume, pause and destroy events. Start and stop
        // only log.
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                // The map is created with no saved state. configureMap follows so that its
                // listeners attach to the map.
                GpsSceneMapView.this.onCreate(null);
                configureMap();
                LogUtil.info(TAG, "onCreate");
            }

            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                LogUtil.info(TAG, "onStart");
            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                GpsSceneMapView.this.onResume();
                LogUtil.info(TAG, "onResume");
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                GpsSceneMapView.this.onPause();
                LogUtil.info(TAG, "onPause");
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                LogUtil.info(TAG, "onStop");
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                GpsSceneMapView.this.onDestroy();
                // Clearing map makes later updates, zooms and draws return early after
                // destruction.
                map = null;
                LogUtil.info(TAG, "onDestroy");
            }
        });
        // A change of either the point or the range triggers a full updateLocation, which reads
        // both values fresh from the view model.
        viewModel.getPointLiveData().observe(owner, queryPoint -> {
                    if (queryPoint != null) {
                        updateLocation();
                    }
                }
        );
        viewModel.getRangeLiveData().observe(owner, cord -> {
                    if (cord != null) {
                        updateLocation();
                    }
                }
        );

        // Applies values the view model already holds. It only has an effect once configureMap has
        // set map.
        updateLocation();
    }
}
