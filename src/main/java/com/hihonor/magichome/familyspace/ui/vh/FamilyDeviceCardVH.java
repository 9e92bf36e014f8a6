/*
 * Binds a device card. The name, status and battery strings go straight into their text views, and
 * Glide loads imgUrl into the image view. devId is the item's key field, and nothing here handles
 * clicks.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.familyspace.databinding.VhCardDeDeviceBinding;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutIdStr = "vh_card_de_device")
public class FamilyDeviceCardVH extends LVH<FamilyDeviceCardVH.ItemViewData> {
  public static class ItemViewData extends SimpleLItemData {
    @Content
    public String battery;
    @Content
    public String imgUrl;
    @Content
    public String name;
    @Content
    public String status;
    @Key
    public String devId;
  }

  public final VhCardDeDeviceBinding binding;
  public FamilyDeviceCardVH( @NotNull View view) {
    super(view);
    binding = DataBindingUtil.bind(view);
  }

  @Override
  public void bind(@NotNull ItemViewData data) {
    super.bind(data);
    binding.dvTitle.setText(data.name);
    binding.dvStatus.setText(data.status);
    binding.dvBatteryTxt.setText(data.battery);
    // Glide ties the request to the holder's context. Loading into the same view replaces any
    // earlier request on it, so a recycled card does not keep showing the previous image.
    Glide.with(getContext())
            .load(data.imgUrl)
            .into(binding.dvImg);
  }

}
