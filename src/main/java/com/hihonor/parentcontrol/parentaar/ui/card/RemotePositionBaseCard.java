/*
 * Shows a card with a small map and text for a remote device's last known location. After the
 * constructor sets the title and builder, initViews inflates the layout and sets up the map.
 * refresh reads the cached point, time and address from LocationDataDbHelper for the cached user
 * and IM ids. When any of these is missing it queries the location through a task submitted by
 * ReqTransferStation. Either way updateLocation moves the marker, records lastLatLng and
 * lastTimeStamp, and fills the text, reverse geocoding first when the address is empty; releaseMap
 * destroys the map view.
 */
package com.hihonor.parentcontrol.parentaar.ui.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.database.helper.LocationDataDbHelper;
import com.hihonor.parentcontrol.parentaar.data.location.LocationData;
import com.hihonor.parentcontrol.parentaar.eventmanager.BaseEvent2;
import com.hihonor.parentcontrol.parentaar.interfaces.LocationListener2;
import com.hihonor.parentcontrol.parentaar.interfaces.ResultCallback2;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.task.QueryLocationTask;
import com.hihonor.parentcontrol.parentaar.task.ReqTransferStation;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.display.ImageUtils;
import com.hihonor.parentcontrol.parentaar.tools.map.AMapInstrument;
import com.hihonor.parentcontrol.parentaar.ui.builder.CardBuilder;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.parentcontrol.parentaar.utils.encrypt.HexEncoder;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * RemotePositionBaseCard<br>
 *
 */
@NBSInstrumented
public class RemotePositionBaseCard extends BaseCard {

    protected AMap aMap;

    // 地图控件
    protected TextureMapView mapView;

    // 地点文字控件
    protected HwTextView geofenceText;

    protected HwTextView locationDetailText;
    // 刷新时间显示
    protected HwTextView refreshTimeHint;
    protected HwTextView requestingText;
    protected Context context;

    /**
     * Point the map centres on when no coordinate is known; it is only drawn and never stored in
     * lastLatLng.
     */
    private static final LatLng DEFAULT_LATLNG = new LatLng(39.904989, 116.405285);
    /**
     * Set from outside through setRequestLocationTimeOut; while true, updateLocationView shows the
     * error tip instead of any address.
     */
    private boolean requestTimeOut = false;

    // 上一次更新的坐标点
    protected LatLng lastLatLng;
    // 上一次更新的时间戳
    protected long lastTimeStamp;
    protected View rootView;

    @Override
    public void refresh(BaseEvent2 baseEvent2) {
        onRefresh();
        LocationDataDbHelper locationDataDbHelper = LocationDataDbHelper.getInstance();
        long cacheTimeStamp = locationDataDbHelper.getCacheTimeStamp(getCacheUserId14(),
                getCacheImId14());
        LatLng cacheLatLng = locationDataDbHelper.getCacheLatLng(getCacheUserId14(),
                getCacheImId14());
        String cacheAddress = locationDataDbHelper.getCacheFallbackAddress(getCacheUserId14(),
                getCacheImId14());
        // A missing point, a zero timestamp or an empty address each makes the cache unusable and
        // triggers a fresh query; the cached values are still passed along as the fallback for a
        // null result.
        if (cacheLatLng == null || cacheTimeStamp == 0 || TextUtils.isEmpty(cacheAddress)) {
            queryLocation(locationData -> {
                onLocationData(cacheLatLng, cacheTimeStamp, cacheAddress, locationData);
            });
        } else {
            updateLocation(cacheLatLng, cacheTimeStamp, cacheAddress);
        }
    }

    /**
     * Hook run at the start of every refresh; empty here so subclasses can add their own work.
     */
    public void onRefresh(){}

    public void initViews() {
        LayoutInflater layoutInflater = getLayoutInflater();
        // Without an inflater no views are built, so rootView stays null and the null checks in
        // the update methods skip the view work.
        if (layoutInflater == null) {
            return;
        }
        // RemotePositionGeofenceCard subclasses get their own layout and every other card uses the
        // plain one; the ids below are looked up in whichever layout was inflated.
        if (this instanceof RemotePositionGeofenceCard) {
            rootView = layoutInflater.inflate(R.layout.remote_positioning_geofence_card, null);
        } else {
            rootView = layoutInflater.inflate(R.layout.remote_positioning_card, null);
        }

        geofenceText = rootView.findViewById(R.id.geofence_text);
        locationDetailText = rootView.findViewById(R.id.location_text_detail);
        refreshTimeHint = rootView.findViewById(R.id.refresh_time_hint);
        requestingText = rootView.findViewById(R.id.location_text_requesting);
        mapView = rootView.findViewById(R.id.remote_position_map);
        if (mapView != null) {
            // Starts the map view with no saved state; the map from getMap is then used for all
            // marker and camera calls.
            mapView.onCreate(null);
            aMap = mapView.getMap();
            ReporterUtils.reportApiCall("AMapView.getMap",
                    "show map",
                    "RemotePositionBaseCard show map", aMap != null ? "1" : "0");
            configureMapUi();
        }
    }

    private void onLocationData(LatLng cacheLatLng, long cacheTimeStamp, String cacheAddress , LocationData locationData) {
        // A null result falls back to the cached values, which may themselves be partly missing,
        // so updateLocation has to handle a null point or an empty address.
        if (locationData == null) {
            Logger2.error("RemotePositionBaseCard", "queryLocationData data null");
            updateLocation(cacheLatLng, cacheTimeStamp, cacheAddress);
            return;
        }

        updateLocation(new LatLng(locationData.getLatitude(), locationData.getLongitude()), locationData.getTimeStamp(), locationData.getAddress());
    }

    private void updateLocation(LatLng mCacheLatLng, long mCacheTimeStamp, String mCacheAddress) {
        Logger2.info("RemotePositionBaseCard", "refresh timeStamp " + mCacheTimeStamp
                + " mLastTimeStamp " + lastTimeStamp + " address " + HexEncoder.encode(mCacheAddress));
        // The map update must come before lastLatLng is overwritten, because updateMapPosition
        // skips drawing when the new point equals lastLatLng; in the other order every redraw
        // would be skipped.
        updateMapPosition(mCacheLatLng);
        lastLatLng = mCacheLatLng;
        // updateLocationView reads lastTimeStamp for the relative time text, so it is set before
        // any text is filled, including on the asynchronous geocode path.
        lastTimeStamp = mCacheTimeStamp;
        if (mCacheLatLng == null) {
            // 没有坐标时显示请求中
            if (requestingText != null && refreshTimeHint != null && locationDetailText != null) {
                refreshTimeHint.setVisibility(View.GONE);
                locationDetailText.setVisibility(View.GONE);
                requestingText.setVisibility(View.VISIBLE);
            }
        } else {
            if (TextUtils.isEmpty(mCacheAddress)) {
                // The address text is filled later by geocodeCallback once the reverse geocode
                // returns.
                reverseGeocode(context, mCacheLatLng.latitude, mCacheLatLng.longitude);
            } else {
                updateLocationView(mCacheAddress);
            }
        }
    }

    public void setRequestLocationTimeOut(boolean isRequestLocationTimeOut) {
        Logger2.info("RemotePositionBaseCard", "setRequestLocationTimeOut " + isRequestLocationTimeOut);
        requestTimeOut = isRequestLocationTimeOut;
    }

    // 更新地址文字显示
    public void updateLocationView(String address) {
        if (refreshTimeHint == null || locationDetailText == null || requestingText == null) {
            Logger2.error("RemotePositionBaseCard", "updateLocationView param null");
            return;
        }
        requestingText.setVisibility(View.GONE);
        locationDetailText.setVisibility(View.VISIBLE);
        // An empty address or a set timeout flag both show the main error tip and hide the refresh
        // time; for example a geocode that returned null arrives here as an empty string.
        if (!TextUtils.isEmpty(address) && !isRequestLocationTimeOut()) {
            locationDetailText.setText(address);
            refreshTimeHint.setText(TimeUtils2.formatRelativeDateTime(context, lastTimeStamp));
            refreshTimeHint.setVisibility(View.VISIBLE);
        } else {
            locationDetailText.setText(context.getString(R.string.location_error_tips_main));
            refreshTimeHint.setVisibility(View.GONE);
        }
    }

    /**
     * Draws one marker at the point: clear removes earlier markers, the 0.5 anchors centre the
     * icon on the point, and moveCamera jumps there at zoom level 18 without animation.
     */
    private void showLocationOnMap(LatLng latLng) {
        if (aMap == null) {
            Logger2.error("RemotePositionBaseCard", "aRemoteMap is null");
            return;
        }
        // 清除上一次的覆盖物
        aMap.clear();

        // 获取远程标图标
        Drawable remoteMarkerDrawable = context.getDrawable(R.drawable.location_filled);
        BitmapDescriptor remoteDescriptor = BitmapDescriptorFactory.fromBitmap(ImageUtils.drawableToBitmap(remoteMarkerDrawable));

        // 添加远程点的标记
        aMap.addMarker(new MarkerOptions()
                .anchor(0.5F, 0.5F)
                .position(latLng)
                .draggable(true).icon(remoteDescriptor));
        // 设置地图中心点
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
    }

    /**
     * 地址逆编码
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    private void reverseGeocode(Context context, double latitude, double longitude) {
        //逆编码查询,根据经纬度得到地址文字信息
        AMapInstrument aMapInstrument = new AMapInstrument();
        // The result arrives in geocodeCallback; a new AMapInstrument is created for each lookup.
        aMapInstrument.getReGeocode(context,latitude, longitude, geocodeCallback);
    }

    private ResultCallback2<LocationData> geocodeCallback = new ResultCallback2<LocationData>() {
        @Override
        public void onResult(LocationData locationData) {
            // A null result becomes an empty address, which updateLocationView turns into the
            // error tip.
            String address = locationData == null ? "" :locationData.getAddress();

            updateLocationView(address);
            // Reported as success "1" only when the result has error code 1000 and a non-empty
            // address, otherwise "0".
            ReporterUtils.reportApiCall("GeocodeSearch.getFromLocationAsyn",
                    "reverse AMap asyn geocoding API",
                    "RemotePositionBaseCard reGeocoding",
                    locationData != null && locationData.getErrorCode() == 1000 && locationData.getAddress() != null && !locationData.getAddress().isEmpty() ?
                            "1" : "0");

        }
    };

    public void queryLocation(LocationListener2 listener) {
        QueryLocationTask queryLocationTaskCard = new QueryLocationTask(listener, getCacheUserId14(),
                getCacheImId14(), getParentId2());
        // The same task object fills both arguments of submitAfterToken; the listener handed to
        // the task is how refresh receives the LocationData in onLocationData.
        ReqTransferStation.submitAfterToken(queryLocationTaskCard, queryLocationTaskCard);
    }

    public RemotePositionBaseCard(@NonNull CardBuilder cardBuilder, @NonNull Context context) {
        super(cardBuilder);
        this.context = context;
        cardTitle = context.getString(R.string.location_share);
        cardBuilder.setIcon(R.drawable.ic_icon_3).setCardType(0x1001).setTitle(cardTitle);
        loadSortOrder();
    }

    // 更新远程位置
    private void updateMapPosition(LatLng latLng) {
        if (aMap == null) {
            Logger2.error("RemotePositionBaseCard", "aRemoteMap is null");
            return;
        }
        // A null point draws the default location but is not kept as the last point, so the next
        // real point is always drawn.
        if (latLng == null) {
            Logger2.error("RemotePositionBaseCard", "latLng is null, show default");
            showLocationOnMap(DEFAULT_LATLNG);
            return;
        }
        // Same point as last time: the existing marker and camera are left unchanged.
        if (latLng.equals(lastLatLng)) {
            Logger2.info("RemotePositionBaseCard", "latLng is same, no need to udpate");
            return;
        }
        showLocationOnMap(latLng);
    }

    private String getParentId2() {
        return AccountLoginClient.getInstance().getParentId();
    }


    @Override
    public View getView() {
        return rootView;
    }

    public String getCacheImId14() {
        return AccountLoginClient.getInstance().getCacheImId();
    }

    public String getCacheUserId14() {
        return AccountLoginClient.getInstance().getCacheUserId();
    }

    public boolean isRequestLocationTimeOut() {
        return requestTimeOut;
    }

    public void releaseMap() {
        if (mapView == null) {
            return;
        }
        Logger2.info("RemotePositionBaseCard", "onDestroy RemotePositioningCard");
        // Ends the map view's lifecycle; nothing happens when initViews never found a map view.
        mapView.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only records the click for instrumentation; the card takes no action of its own.
        NBSActionInstrumentation.onClickEventEnter(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void configureMapUi() {
        // Gestures, zoom controls, the compass and the location button are all turned off, so the
        // map is a fixed preview that changes only through updateMapPosition.
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setZoomGesturesEnabled(false);
        aMap.getUiSettings().setScrollGesturesEnabled(false);
        aMap.getUiSettings().setLogoPosition(0);
    }
}
