/*
 * A list item holding a point, a title, a detail address and a selected flag; the adapter compares
 * items through copy, areItemsTheSame and contentSameWith.
 */
package com.hihonor.magichome.scene.ui.location.model;

import androidx.annotation.Keep;

import com.amap.api.services.core.LatLonPoint;
import com.melmerix.lrvadapter.LItemData;

import org.jetbrains.annotations.NotNull;

/**
 * 地址信息
 *
 */
@Keep
public class AddressInfo extends LItemData {
    /**
     * 经纬度
     */
    public LatLonPoint latLng;
    /**
     * 解析后的地址
     */
    public String address;

    /**
     * 详细地址
     */
    public String subAddress;

    /**
     * 是否选中
     */
    public boolean selected;

    /**
     * Items created this way start unselected.
     */
    public AddressInfo(LatLonPoint latLng, String address, String subAddress) {
        this(latLng, address, subAddress, false);
    }

    public AddressInfo(LatLonPoint latLng, String address, String subAddress, boolean selected) {
        this.latLng = latLng;
        this.address = address;
        this.subAddress = subAddress;
        this.selected = selected;
    }

    @NotNull
    @Override
    public LItemData copy() {
        // Copies field references, so the copy shares its point object with the original.
        return new AddressInfo(latLng, address, subAddress, selected);
    }

    @Override
    public boolean areItemsTheSame(@NotNull LItemData another) {
        // Two items are the same entry when their points are equal; latLng must not be null, and
        // another must be an AddressInfo.
        return this.latLng.equals(((AddressInfo) another).latLng);
    }

    @Override
    public boolean contentSameWith(@NotNull LItemData another) {
        // Only address and selected count as content, so a change to subAddress alone is not seen
        // as a change.
        return this.address.equals(((AddressInfo) another).address)
            && this.selected == ((AddressInfo) another).selected;
    }


}
