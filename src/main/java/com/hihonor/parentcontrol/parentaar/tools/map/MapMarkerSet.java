/*
 * Keeps a list of map markers keyed by title and exposes their positions, a bounds builder and a
 * count. Every method is synchronized on the instance, so updates and reads from different threads
 * do not interleave.
 */
package com.hihonor.parentcontrol.parentaar.tools.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.ArrayList;

/**
 * 高德地图打点集合。
 */
public class MapMarkerSet  {
    private static final String TAG = "MapMarkerSet";

    /**
     * Kept in insertion order; updateMarker keeps at most one marker per title.
     */
    private ArrayList<Marker> markers = new ArrayList<>();

    /**
     * 添加或更新地图打点。
     *
     * @param marker 地图打点
     */
    public synchronized void updateMarker(Marker marker) {
        if (marker == null) {
            return;
        }
        int markersSize = this.markers.size();

        for(int i = 0; i < markersSize; ++i) {
            // A marker with an equal title replaces the old one at the same index, so order is
            // kept; with no match the new marker is appended.
            if (this.markers.get(i).getTitle().equals(marker.getTitle())) {
                String msg = "updateMark ->> update mMarkerList at position" + i;
                Logger2.info("MapMarkerSet", msg);
                this.markers.set(i, marker);
                return;
            }
        }

        Logger2.debug("MapMarkerSet", "updateMarker ->> add marker:" + marker.getTitle());
        this.markers.add(marker);
    }

    /**
     * 获取打点经纬度集合。
     *
     * @return 经纬度集合
     */
    public synchronized ArrayList<LatLng> getPositions() {
        // A new list is built on each call, so callers may change it without touching the stored
        // markers.
        ArrayList<LatLng> positions = new ArrayList<>();
        int markersSize = this.markers.size();

        for(int i = 0; i < markersSize; ++i) {
            positions.add(this.markers.get(i).getPosition());
        }

        return positions;
    }

    /**
     * 获取经纬度边界集合。
     *
     * @return 经纬度边界集合
     */
    public synchronized LatLngBounds.Builder getBoundsBuilder() {
        // The builder is returned unbuilt so that callers can include more points; with no markers
        // it holds no points.
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        int markersSize = this.markers.size();

        for(int i = 0; i < markersSize; ++i) {
            boundsBuilder.include(this.markers.get(i).getPosition());
        }

        return boundsBuilder;
    }

    /**
     * 获取地图打点数量。
     *
     * @return 地图打点数量
     */
    public synchronized int getMarkerCount() {
        return this.markers.size();
    }
}
