/*
 * Lays out and wires the family space entry card with its login button hidden. bind picks a
 * background image and size for ivMainImg from the main page's deployed span count and text
 * direction. On narrow screens it also shrinks the card, and it reduces the description text when
 * the localized hint is long. The click shows a toast and stops when the network is unavailable;
 * otherwise it runs the item's mOnClick if one is set.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.VhCardSpEnterEmptyBinding;
import com.hihonor.magichome.familyspace_api.bean.EnterCardItemViewDataV3;
import com.hihonor.magichome.library.util.NetworkUtil;
import com.hihonor.magichome.utils.PadScreenUtils;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

/**
 * 设置家庭号卡片-未登录
 */
@LVHImpl(layoutIdStr = "vh_card_sp_enter_empty")
public class NoLoginEnterCardVH extends LVH<EnterCardItemViewDataV3> {

    /**
     * Bound once in the constructor and reused across binds of this recycled holder.
     */
    public final VhCardSpEnterEmptyBinding binding;

    /**
     * 设置家庭号卡片-未登录
     */
    public NoLoginEnterCardVH(@NotNull View itemView) {
        super(itemView);
        // DataBindingUtil.bind ties the binding to the already inflated item view instead of
        // inflating a new one.
        this.binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull EnterCardItemViewDataV3 itemViewData) {
        super.bind(itemViewData);
        // The span count picks the branch. Worked values: 4 gives an image width of dpToPx(390), 6
        // gives width dpToPx(516) and right margin dpToPx(46), and any other count keeps the
        // layout's sizes unless the screen is narrower than 350.
        int column = RasterizedUI.getInstance().getDeployMainPageSpanCount();
        // getLayoutParams returns the view's own params object, so the case 6 edits act on this
        // same instance.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) binding.ivMainImg.getLayoutParams();
        switch (column) {
            case 4:
                // When SysUtil.isRtl() is true, the _ww drawable variant is used in this and the
                // other branches.
                binding.ivMainImg.setImageResource(SysUtil.isRtl() ? R.drawable.family_space_card_bg_new_sperad_ww : R.drawable.family_space_card_bg_new_sperad);
                // Only the width changes here; margins keep whatever values the params already
                // hold.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.ivMainImg.getLayoutParams();
                layoutParams.width = UxUtils.dpToPx(getContext().getResources(), 390);
                binding.ivMainImg.setLayoutParams(layoutParams);
                break;
            case 6:
                binding.ivMainImg.setImageResource(SysUtil.isRtl() ? R.drawable.family_space_card_bg_new_pad_ww : R.drawable.family_space_card_bg_new_pad);
                marginLayoutParams.rightMargin = UxUtils.dpToPx(getContext().getResources(), 46);
                marginLayoutParams.width = UxUtils.dpToPx(getContext().getResources(), 516);
                binding.ivMainImg.setLayoutParams(marginLayoutParams);
                break;
            default:
                binding.ivMainImg.setImageResource(SysUtil.isRtl() ? R.drawable.family_space_card_bg_new_ww : R.drawable.family_space_card_bg_new);
                // Below 350 screen width, for example 320, the image becomes dpToPx(154) wide, the
                // card dpToPx(128) tall and the title's top margin dpToPx(20); at 350 or more the
                // params are left as they are.
                if (PadScreenUtils.getScreenWidthDp(getContext()) < 350) {
                    ViewGroup.MarginLayoutParams layoutParamsCommon = (ViewGroup.MarginLayoutParams) binding.ivMainImg.getLayoutParams();
                    layoutParamsCommon.width = UxUtils.dpToPx(getContext().getResources(), 154);
                    binding.ivMainImg.setLayoutParams(layoutParamsCommon);

                    ViewGroup.MarginLayoutParams paramsCommon = (ViewGroup.MarginLayoutParams) binding.spEmptyCard.getLayoutParams();
                    paramsCommon.height = UxUtils.dpToPx(getContext().getResources(), 128);
                    binding.spEmptyCard.setLayoutParams(paramsCommon);

                    ViewGroup.MarginLayoutParams bandLayout = (ViewGroup.MarginLayoutParams) binding.spEnterTitle.getLayoutParams();
                    bandLayout.topMargin = UxUtils.dpToPx(getContext().getResources(), 20);
                    binding.spEnterTitle.setLayoutParams(bandLayout);
                }
                break;
        }

        // Length counts UTF-16 chars of the localized text, so a 61-char hint drops the
        // description to 8 dip and a 60-char one keeps its size; the size is not set back when the
        // hint is shorter.
        if (StringUtil.getLocalizedString(getContext(), R.string.sp_add_family_empty_hint_new).length() > 60) {
            binding.spEnterDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        }
        // The login entry is hidden on every bind.
        binding.tvLogin.setVisibility(View.GONE);
        binding.spEmptyCard.setBackground(getContext().getDrawable(R.drawable.bg_card_list_item));
        binding.spEmptyCard.setOnClickListener(new SafeOnClickListener(v -> {
            // Without a network the toast is shown and mOnClick is not run.
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                ToastUtil.showToast(R.string.msg_no_network_connection);
                return;
            }
            // A null callback makes the click a no-op after the network check.
            if (itemViewData.mOnClick == null) {
                return;
            }
            itemViewData.mOnClick.run();
        }));
    }
}
