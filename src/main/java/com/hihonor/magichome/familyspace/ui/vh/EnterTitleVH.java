/*
 * Binds the header row of the member section. The creator inflates the layout, and the constructor
 * binds it through data binding. On bind, num decides what is shown: when num is null or empty,
 * spEnterDesc2 is visible, and otherwise familyDownloadProgress shows num. count is not used here.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.databinding.VhCardSpEnterTitleBinding;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutIdStr = "vh_card_sp_enter_title")
public class EnterTitleVH extends LVH<EnterTitleVH.ItemViewData> {
  public @Unique static class ItemViewData extends SimpleLItemData {
    @Content
    public int count;
    @Content
    public String num;
  }

  public final VhCardSpEnterTitleBinding binding;
  public EnterTitleVH( @NotNull View view) {
    super(view);
    binding = DataBindingUtil.bind(view);
  }

  @Override
  public void bind(@NotNull ItemViewData data) {
    super.bind(data);
    // Both branches set the visibility of both views, so a reused holder never keeps the other
    // state.
    if (TextUtils.isEmpty(data.num)) {
      binding.familyDownloadProgress.setVisibility(View.GONE);
      binding.spEnterDesc2.setVisibility(View.VISIBLE);
    } else {
      binding.familyDownloadProgress.setVisibility(View.VISIBLE);
      binding.spEnterDesc2.setVisibility(View.GONE);
      binding.familyDownloadProgress.setText(data.num);
    }
  }

}
