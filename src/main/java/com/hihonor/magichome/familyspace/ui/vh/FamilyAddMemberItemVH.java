/*
 * Binds the add-family-member row of a member list. bind pads and labels the text view, then
 * compares the item's size with the maximum member count from the family space service. Below the
 * maximum, the text uses the primary activated color and a tap runs the item's onClick. At or
 * above it, the text is dimmed and the tap listener is removed. The text view is found by id
 * instead of through a data binding.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "item_family_member_manager_add")
public class FamilyAddMemberItemVH extends LVH<FamilyAddMemberItemVH.ItemViewData> {
  private static final String TAG = FamilyAddMemberItemVH.class.getSimpleName();

  public @Unique static class ItemViewData extends SimpleLItemData {
    @Content
    public int size;
    /**
     * Action run by onAddMemberClick; it is called through KExt.ifPresent.
     */
    public Runnable onClick;
  }

  public FamilyAddMemberItemVH( @NotNull View view) {
    super(view);
  }

  @Override
  public void bind(@NotNull ItemViewData data) {
    super.bind(data);
    Resources res = itemView.getContext().getResources();
    int paddingStart = res.getDimensionPixelSize(R.dimen.magic_dimens_default_start);
    int paddingEnd = res.getDimensionPixelSize(R.dimen.magic_dimens_default_end);
    int paddingTop = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.hwlistpattern_item_margin_12);
    int paddingBottom = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.hwlistpattern_item_margin_12);
    TextView textView = itemView.findViewById(R.id.hwlistpattern_text);
    textView.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
    textView.setText(StringUtil.getLocalizedString(getContext(), R.string.family_add_member));

    int colorPrimary = ContextCompat.getColor(getContext(), R.color.textColorPrimaryActivated);

    // Read again on every bind. For example, with a maximum of 10, a size of 9 gives the clickable
    // full-color row and a size of 10 gives the dimmed one.
    int maxMemberNum = IFamilySpaceOutService.get().getMaxFamilyCountFromRemote();

    if (data.size < maxMemberNum) {
      // item完整显示
      textView.setTextColor(colorPrimary);
      itemView.setOnClickListener(new SafeOnClickListener(v -> onAddMemberClick(data, v)));
    } else {
      // item半透明显示
      TypedValue outValue = new TypedValue();
      getContext().getResources().getValue(com.hihonor.uikit.hwresources.R.dimen.magic_tertiary_content_alpha, outValue, true);
      // Rebuilds the primary color with an alpha scaled by the theme's tertiary alpha value,
      // keeping its RGB channels. A value of 0.4 gives alpha (int)(255 * 0.4) = 102.
      int semiTransparentColor = Color.argb((int) (255 * outValue.getFloat()), Color.red(colorPrimary), Color.green(colorPrimary), Color.blue(colorPrimary));
      textView.setTextColor(semiTransparentColor);
      // Holders are reused, so clearing the listener stops a row that was earlier bound in the
      // enabled state from still running onClick.
      itemView.setOnClickListener(null);
    }
  }

  /**
   * Static, so it takes the row's data explicitly instead of reading the holder.
   */
  public static void onAddMemberClick(ItemViewData data, View view) {
    NBSActionInstrumentation.onClickEventEnter(view);
    LogUtil.info(TAG, "bind: click");
    KExt.ifPresent(data.onClick, Runnable::run);
    NBSActionInstrumentation.onClickEventExit();
  }
}
