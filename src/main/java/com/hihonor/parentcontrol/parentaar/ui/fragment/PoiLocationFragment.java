/*
 * Shows an AMap map inside a fragment with one non-draggable marker, and reports the marker's
 * coordinates to a listener while the user drags the map. The host moves the marker by screen
 * pixels. onCreateView inflates the layout, turns on world vector map loading, then calls initMaps
 * and initMapControls. initMaps creates the MapView, fetches the AMap, installs the listeners and
 * adds the marker; initMapControls then configures gestures and controls, so both steps need mAMap
 * already assigned. Resume, pause, state saving and destroy are forwarded to the MapView. Hosts
 * reach the map, view and marker through the getters.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Poi Location Fragment
 */
@NBSInstrumented
public class PoiLocationFragment extends Fragment {
    private static final String TAG = "PoiLocationFragment";
    /**
     * Assigned in initMaps. The lifecycle forwards below dereference it, so they assume
     * onCreateView has already run.
     */
    private MapView mAMapView;

    /**
     * The only marker on the map, created in addMarkersToMap. setMarkerPosition and onTouch
     * dereference it without a null check.
     */
    private Marker mMarker;

    /**
     * Must be set before the map gets a move touch, because onTouch calls it without a null check.
     */
    private IMarkerPosChangedListener mMarkerListener;

    private AMap mAMap;

    /**
     * Returns the same instance as getAMap; it is null until onCreateView has run.
     */
    public AMap getMap() {
        return mAMap;
    }

    public AMap getAMap() {
        return mAMap;
    }

    public MapView getMapView() {
        return mAMapView;
    }

    public Marker getPoiMarker() {
        return mMarker;
    }

    public void setMarkerListener(IMarkerPosChangedListener l) {
        mMarkerListener = l;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger2.debug(TAG, "onCreate ->> begin.");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Falls back to an inflater built from the host activity when none is passed in.
        if (inflater == null) {
            inflater = LayoutInflater.from(getActivity());
        }
        View view = inflater.inflate(R.layout.fragment_poi_location, container, false);

        // Runs before initMaps, so the setting is already made when the MapView is created.
        MapsInitializer.loadWorldVectorMap(true);

        // Must come before initMapControls, which reads the mAMap that initMaps assigns.
        initMaps(view, savedInstanceState);
        initMapControls();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onDestroy() {
        Logger2.debug(TAG, "onDestroy ->> begin.");
        // Ends the MapView's lifecycle together with the fragment's.
        mAMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        Logger2.debug(TAG, "onResume ->> begin.");
        super.onResume();
        mAMapView.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onPause() {
        Logger2.debug(TAG, "onPause ->> begin.");
        super.onPause();
        mAMapView.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the map's state in the same bundle that initMaps later passes to
        // mAMapView.onCreate.
        mAMapView.onSaveInstanceState(outState);
    }

    private void initMaps(View view, Bundle savedInstanceState) {
        mAMapView = view.findViewById(R.id.poi_map);
        // The saved state has to reach the MapView before getMap is called on the next line.
        mAMapView.onCreate(savedInstanceState);
        mAMap = mAMapView.getMap();
        // Reports "1" when getMap returned a map and "0" when it returned null; the lines after
        // this still dereference mAMap.
        ReporterUtils.reportApiCall("AMapView.getMap", "show map", "PoiLocationFragment show map",
                mAMap != null ? "1" : "0");

        // Registers three separate instances, one per listener type; only the touch callback does
        // any work.
        mAMap.setOnMapTouchListener(new MapEventListener());
        mAMap.setOnMapClickListener(new MapEventListener());
        mAMap.setOnCameraChangeListener(new MapEventListener());
        addMarkersToMap();
    }

    public class MapEventListener implements AMap.OnCameraChangeListener,
            AMap.OnMapLongClickListener, AMap.OnMapClickListener, AMap.OnMapTouchListener {
        private MapEventListener() {
        }

        @Override
        public void onTouch(MotionEvent motionEvent) {
            // Only ACTION_MOVE reports, so the listener gets the marker's current LatLng
            // repeatedly while a finger moves on the map; down and up events are ignored.
            if ((motionEvent != null) && (motionEvent.getAction() == MotionEvent.ACTION_MOVE)) {
                mMarkerListener.onMarkerPosChanged(mMarker.getPosition());
            }
        }

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
        }

        @Override
        public void onMapClick(LatLng latLng) {
        }

        @Override
        public void onMapLongClick(LatLng latLng) {
        }
    }

    private void initMapControls() {
        // Turns off tilt, rotation, the my-location button, the zoom buttons and the compass, and
        // keeps only the scale bar.
        mAMap.getUiSettings().setTiltGesturesEnabled(false);
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setScaleControlsEnabled(true);
        mAMap.getUiSettings().setCompassEnabled(false);
        mAMap.getUiSettings().setLogoPosition(2);
    }

    private void addMarkersToMap() {
        // defaultMarker takes a hue in degrees on the 0–360 colour wheel. Because draggable is
        // false, only setMarkerPosition moves the marker.
        MarkerOptions markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory
                        .defaultMarker(210.0F))
                .draggable(false);
        mMarker = mAMap.addMarker(markerOption);
    }

    /**
     * x and y are pixel coordinates within the map view. Moving the marker this way changes its
     * geographic position, which onTouch later reads.
     */
    public void setMarkerPosition(int x, int y) {
        mMarker.setPositionByPixels(x, y);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public interface IMarkerPosChangedListener {
        void onMarkerPosChanged(LatLng latLng);
    }
}
