/*
 * Holds the GPS picker's selection state: the chosen point, the range, the scene GPS info being
 * edited and the current address text. Results, paging and loading state come from a
 * GpsSearchHelper. setGpsInfo seeds the range and preselects its saved place when both coordinates
 * are nonzero. setSelectedPoint asks the helper for a lookup only when no saved coordinates exist.
 * buildSceneGpsInfo turns this state back into a SceneGpsInfo, or null when there is nothing to
 * build.
 */
package com.hihonor.magichome.scene.createScene.ui.location.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.amap.api.services.core.LatLonPoint;
import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.createScene.ui.location.helper.GpsSearchHelper;
import com.hihonor.magichome.scene.createScene.ui.location.model.AddressInfo;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GpsFragmentViewModel extends ViewModel {

    private static final String TAG = GpsFragmentViewModel.class.getSimpleName();

    public final MutableLiveData<Double> rangeLiveData = new MutableLiveData<>();

    public final MutableLiveData<LatLonPoint> pointLiveData = new MutableLiveData<>();

    public final GpsSearchHelper searchHelper = new GpsSearchHelper();


    public LatLonPoint selectedPoint;

    public SceneGpsInfo gpsInfo;
    public String currentAddress;

    public boolean addressSelected;

    public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();


    public String getCurrentAddress() {
        return currentAddress;
    }


    public LiveData<Boolean> getLoadingLiveData() {
        // The loading state exposed here is the search helper's LiveData.
        return searchHelper.getLoading();
    }

    public SceneGpsInfo getGpsInfo() {
        return gpsInfo;
    }

    public LatLonPoint getSelectedPoint() {
        return selectedPoint;
    }

    /**
     * Three cases. If selected with exactly one result, a new info is built from that result.
     * Otherwise the stored info is used if it has a longitude. Otherwise the result is null.
     * Example: selected, one result and no range set gives that place with range 500.
     */
    public SceneGpsInfo buildSceneGpsInfo(boolean isAddressSelected) {
        SceneGpsInfo gpsInfo = new SceneGpsInfo();

        List<AddressInfo> addressList = searchHelper.getAddressResult().getValue();
        if (isAddressSelected && addressList != null && addressList.size() == 1) {
            AddressInfo addr = addressList.get(0);
            gpsInfo.setLongitude(addr.latLng.getLongitude());
            gpsInfo.setLatitude(addr.latLng.getLatitude());
            Double range = rangeLiveData.getValue();
            // If no range was ever set, it defaults to 500.
            gpsInfo.setRange(range == null ? 500d : range);
            gpsInfo.setIsInRange(this.gpsInfo.getIsInRange());
            gpsInfo.setPlaceName(addr.address);
            gpsInfo.setSubAddress(addr.subAddress);
        } else if (this.gpsInfo != null && this.gpsInfo.getLongitude() != null) {
            // Returns the stored instance itself, so later edits to it are visible to the caller.
            gpsInfo = this.gpsInfo;
        } else {
            return null;
        }
        return gpsInfo;
    }


    public LiveData<List<AddressInfo>> getAddressListLiveData() {
        return searchHelper.getAddressResult();
    }

    public LiveData<LatLonPoint> getPointLiveData() {
        return pointLiveData;
    }

    public LiveData<Double> getRangeLiveData() {
        return rangeLiveData;
    }

    public boolean isAddressSelected() {
        return addressSelected;
    }

    public void search(String keyword,String location) {
        searchHelper.searchByKeyword(keyword, location);
    }


    public void loadNextPage() {
        searchHelper.queryMore();
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public void setGpsInfo(@NotNull SceneGpsInfo gpsInfo) {

        this.gpsInfo = gpsInfo;

        setRange(gpsInfo.getRange());

        // A zero coordinate counts as missing. For example, latitude 0 with longitude 120
        // preselects nothing, but the range is still applied.
        if (gpsInfo.getLongitude() != null && gpsInfo.getLatitude() != null && gpsInfo.getLongitude() != 0 && gpsInfo.getLatitude() != 0) {
            // LatLonPoint takes latitude before longitude.
            AddressInfo addressInfo = new AddressInfo(new LatLonPoint(gpsInfo.getLatitude(), gpsInfo.getLongitude()), gpsInfo.getPlaceName(), gpsInfo.getSubAddress(), true);
            selectAddress(addressInfo);
        }
    }

    public void setSelectedPoint(LatLonPoint selectedPoint) {
        this.selectedPoint = selectedPoint;

        // The point is always stored. A lookup runs only when the saved info is absent, lacks a
        // coordinate, or has both coordinates at 0.
        if (gpsInfo == null || gpsInfo.getLongitude() == null || gpsInfo.getLatitude() == null || (gpsInfo.getLatitude() == 0 && gpsInfo.getLongitude() == 0)) {
            updateSelectLocation(this.selectedPoint);
        }
    }

    /**
     * 选择有效的地址
     */
    public void selectAddress(AddressInfo address) {
        // The point is published before the helper updates its results, and then the selection
        // flag is set.
        pointLiveData.setValue(address.latLng);
        searchHelper.selectAddress(address);
        addressSelected = true;
    }

    public void setAddressSelected(boolean addressSelected) {
        this.addressSelected = addressSelected;
    }

    /**
     * 更新当前选中位置
     *
     * @param point 选中的点
     */
    public void updateSelectLocation(LatLonPoint point) {

        // Skips null points, points with a zero coordinate, and a point equal to the one already
        // published. This stops repeated callbacks for the same place from querying again.
        if (point != null && point.getLatitude() != 0 && point.getLongitude() != 0 && !point.equals(pointLiveData.getValue())) {
            pointLiveData.setValue(point);
            LogUtil.logInfo(TAG, "setSelectLocation:" + getCurrentAddress());
            searchHelper.queryFromGps2(point, getCurrentAddress());
        }
    }

    public void setRange(double range) {
        rangeLiveData.setValue(range);
    }
}
