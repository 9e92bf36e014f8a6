/*
 * Shows one AddressInfo row as a radio button, a title and a subtitle, and turns taps into a point
 * update on GpsFragmentViewModel. The views are looked up once in the constructor. a(...) fills
 * them each time a row is bound and replaces any earlier click listeners.
 */
package com.hihonor.magichome.scene.ui.location.view;

import android.view.View;
import android.widget.TextView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.ui.location.model.AddressInfo;
import com.hihonor.magichome.scene.ui.location.viewmodel.GpsFragmentViewModel;
import com.hihonor.uikit.hwradiobutton.widget.HwRadioButton;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutId = R.layout.view_scene_gps_address_item)
public class GpsAddressViewHolder extends LVH<AddressInfo> {

    public HwRadioButton radioButton;
    public TextView titleText;
    public TextView subTitleText;

    public GpsAddressViewHolder(@NotNull View itemView) {
        super(itemView);
        radioButton = itemView.findViewById(R.id.rb_select);
        titleText = itemView.findViewById(R.id.title_text);
        subTitleText = itemView.findViewById(R.id.subTitle_text);
    }

    @Override
    public void d() {
        super.d();
    }

    @Override
    public void e() {
        super.e();
    }

    @Override
    public void f() {
        super.f();
    }

    @Override
    public void h() {
        super.h();
    }

    @Override
    public void a(@NotNull AddressInfo addressInfo) {
        super.a(addressInfo);
        // This code sets the checked state only from addressInfo.selected. A tap sends the item's
        // latLng to the view model through the object returned by b(), cast to
        // GpsFragmentViewModel.
        radioButton.setChecked(addressInfo.selected);
        radioButton.setOnClickListener(v -> ((GpsFragmentViewModel) b()).updatePoint(addressInfo.latLng));
        titleText.setText(addressInfo.address);
        subTitleText.setText(addressInfo.subAddress);
        // Tapping anywhere on the row sends the same point as tapping the radio button.
        itemView.setOnClickListener(v -> ((GpsFragmentViewModel) b()).updatePoint(addressInfo.latLng));
    }
}
