/*
 * Binds one row of a card editor list as either an addable card or a removable one, depending on
 * isAdd. bind fills the title, an optional subtitle and the icon background from the item's Card.
 * It then shows either the add icon or the delete icon and wires only that icon to a handler. Both
 * handlers run the same onClick, so the callback alone decides what a tap does.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.databinding.VhFamilyEditorCardItemBinding;
import com.hihonor.magichome.familyspace.ui.card.Card;
import com.hihonor.magichome.utils.ViewUtils;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_family_editor_card_item")
public class FamilyEditorCardVH extends LVH<FamilyEditorCardVH.ItemViewData> {
  private static final String TAG = FamilyEditorCardVH.class.getSimpleName();

  public static class ItemViewData extends SimpleLItemData {
    @Key
    public String key;
    @Content
    public boolean isAdd;
    /**
     * Must be non-null, because bind reads its title, subtitle and big icon info without a check.
     */
    @Content
    public Card card;
    public Runnable onClick;
  }

  public final VhFamilyEditorCardItemBinding binding;
  public FamilyEditorCardVH( @NotNull View view) {
    super(view);
    binding = DataBindingUtil.bind(view);
  }

  @Override
  public void bind(@NotNull ItemViewData data) {
    super.bind(data);
    binding.tvName.setText(data.card.getTitle());
    // A null or empty subtitle hides the subtitle view. Clearing its text as well means a reused
    // holder holds nothing from the previous card.
    if (TextUtils.isEmpty(data.card.getSubTitle())) {
      binding.tvSubTitle.setVisibility(View.GONE);
      binding.tvSubTitle.setText("");
    } else {
      binding.tvSubTitle.setVisibility(View.VISIBLE);
      binding.tvSubTitle.setText(data.card.getSubTitle());
    }
    Drawable bg = ViewUtils.getIconDrawable(getContext(), data.card.getBigIconInfo());
    binding.tvIcon.setBackground(bg);
    // Only the visible icon gets a listener. The hidden one is GONE, so it takes no taps even if
    // an earlier bind gave it a listener.
    if (data.isAdd) {
      binding.ivDelete.setVisibility(View.GONE);
      binding.ivAdd.setVisibility(View.VISIBLE);
      binding.ivAdd.setOnClickListener(v -> onAddClick(data, v));
    } else {
      binding.ivDelete.setVisibility(View.VISIBLE);
      binding.ivAdd.setVisibility(View.GONE);
      binding.ivDelete.setOnClickListener(v -> onDeleteClick(data, v));
    }
  }

  /**
   * Does the same as onDeleteClick: it runs onClick if one is set, inside the click
   * instrumentation calls.
   */
  public static void onAddClick(ItemViewData data, View v) {
    NBSActionInstrumentation.onClickEventEnter(v);
    Runnable r = data.onClick;
    if (r != null) {
      r.run();
    }
    NBSActionInstrumentation.onClickEventExit();
  }

  public static void onDeleteClick(ItemViewData data, View v) {
    NBSActionInstrumentation.onClickEventEnter(v);
    Runnable r = data.onClick;
    if (r != null) {
      r.run();
    }
    NBSActionInstrumentation.onClickEventExit();
  }
}
