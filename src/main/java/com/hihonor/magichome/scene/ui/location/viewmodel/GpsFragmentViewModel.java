/*
 * Holds the map-picking state for a location condition. It keeps a saved SceneGpsInfo, the
 * device's current point, and LiveData for the selected point and radius. GpsSearchHelper runs POI
 * search and reverse geocoding and publishes the results as an address list. setGpsInfo seeds the
 * range and point from a saved condition, setCurrentPoint moves the selection only when no usable
 * saved coordinates exist, and updatePoint publishes a new point and starts reverse geocoding.
 * buildGpsInfo turns this state back into a SceneGpsInfo for saving, and the setValue calls here
 * must run on the main thread.
 */
package com.hihonor.magichome.scene.ui.location.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.amap.api.services.core.LatLonPoint;
import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.ui.location.helper.GpsSearchHelper;
import com.hihonor.magichome.scene.ui.location.model.AddressInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("ParamNameHiddenCheck")
public class GpsFragmentViewModel extends ViewModel {
    public static final String TAG = "GpsFragmentViewModel";

    public final GpsSearchHelper searchHelper = new GpsSearchHelper();

    public LatLonPoint currentPoint;
    public final MutableLiveData<Double> rangeLiveData = new MutableLiveData<>();
    public final MutableLiveData<LatLonPoint> pointLiveData = new MutableLiveData<>();
    public SceneGpsInfo gpsInfo;

    public LiveData<Boolean> isSearching() {
        return searchHelper.getHasResult();
    }

    public SceneGpsInfo getGpsInfo() {
        return gpsInfo;
    }

    public LatLonPoint getCurrentPoint() {
        return currentPoint;
    }

    public LiveData<List<AddressInfo>> getAddressList() {
        return searchHelper.getAddressList();
    }

    public LiveData<LatLonPoint> getPointLiveData() {
        return pointLiveData;
    }

    public LiveData<Double> getRangeLiveData() {
        return rangeLiveData;
    }

    public void resetSearch() {
        searchHelper.loadNextPage();
    }

    public void setCurrentPoint(LatLonPoint currentPoint) {
        this.currentPoint = currentPoint;

        // A saved condition with null coordinates, or with both coordinates exactly 0, counts as
        // unset, so the device location becomes the selection; otherwise the saved place is kept
        // and currentPoint is only remembered.
        SceneGpsInfo gpsInfo = this.gpsInfo;
        if (gpsInfo == null || gpsInfo.getLongitude() == null || gpsInfo.getLatitude() == null
                || (gpsInfo.getLatitude() == 0 && gpsInfo.getLongitude() == 0)) {
            updatePoint(currentPoint);
        }
    }

    public void updatePoint(LatLonPoint point) {
        double latitude = point == null ? 0 : point.getLatitude();
        double longitude = point == null ? 0 : point.getLongitude();
        // A null point, a zero latitude or longitude, or a point equal to the one already
        // published is ignored, so observers are not notified again and no repeat geocode starts;
        // for example (0, 116.4) is dropped.
        if (point == null || latitude == 0 || longitude == 0 || point.equals(pointLiveData.getValue())) {
            return;
        }

        pointLiveData.setValue(point);
        searchHelper.reverseGeocode(point);
    }

    public void setRange(double range) {
        rangeLiveData.setValue(range);
    }

    public void setGpsInfo(@NotNull SceneGpsInfo gpsInfo) {
        this.gpsInfo = gpsInfo;
        setRange(gpsInfo.getRange());
        if (gpsInfo.getLongitude() != null) {
            updatePoint(new LatLonPoint(gpsInfo.getLatitude(), gpsInfo.getLongitude()));
        }
    }

    public SceneGpsInfo buildGpsInfo(boolean hasChanged) {
        SceneGpsInfo result = new SceneGpsInfo();

        List<AddressInfo> addressInfoList = searchHelper.getAddressList().getValue();
        // A changed selection is built from the search result only when exactly one address is
        // listed; the range falls back to 500 when none was set, and the in-range flag is copied
        // from the saved info. Otherwise the saved info is returned as it is if it has a
        // longitude, and null if it does not.
        if (hasChanged && addressInfoList != null && addressInfoList.size() == 1) {
            AddressInfo addressInfo = addressInfoList.get(0);
            result.setLongitude(addressInfo.latLng.getLongitude());
            result.setLatitude(addressInfo.latLng.getLatitude());
            result.setRange(rangeLiveData.getValue() == null ? 500 : rangeLiveData.getValue());
            result.setIsInRange(gpsInfo.getIsInRange());
            result.setPlaceName(addressInfo.address);
        } else if (gpsInfo != null && gpsInfo.getLongitude() != null) {
            result = gpsInfo;
        } else {
            return null;
        }
        return result;
    }

    public void search(String keyword) {
        searchHelper.searchPoi(keyword);
    }
}
