/*
 * Holds typed references to a card with a help icon, two text views and a map view. A subclass
 * passes every mapped view by position. A second image view and a name text view are taken as
 * parameters but are not kept.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps2d.MapView;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhFamilySpaceCardLocateBinding extends ViewDataBinding {

    @NonNull
    public final HwImageView helpIcon;

    @NonNull
    public final HwTextView text1;

    @NonNull
    public final HwTextView text2;

    @NonNull
    public final MapView mapView;

    @NonNull
    public final HwCardView rootCard;

    /**
     * Although parameter names match the fields, only rootCard, helpIcon, text1, text2 and map are
     * stored; map is stored as mapView. imageView2 and nameText are left unused.
     */
    public VhFamilySpaceCardLocateBinding(Object obj, View rootView, int index, HwCardView rootCard, HwImageView helpIcon, HwImageView imageView2, HwTextView text1, HwTextView text2, MapView map, HwTextView nameText) {
        super(obj, rootView, index);
        this.rootCard = rootCard;
        this.helpIcon = helpIcon;
        this.text1 = text1;
        this.text2 = text2;
        this.mapView = map;
    }
}
