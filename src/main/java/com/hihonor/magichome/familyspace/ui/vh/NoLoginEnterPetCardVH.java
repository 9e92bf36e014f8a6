/*
 * Pet version of the signed-out entry card. It follows the same steps as the family card but uses
 * pet drawables and the pet subtitle string. bind sizes ivMainImg by the deployed main page span
 * count and text direction, shrinks parts of the card on screens narrower than 350, and reduces
 * the description text for a long subtitle. The click checks the network first and then runs
 * mOnClick when it is set.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.VhPetCardSpEnterEmptyBinding;
import com.hihonor.magichome.familyspace_api.bean.EnterPetCardItemViewDataV3;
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
 * 设置宠物号卡片-未登录
 */
@LVHImpl(layoutIdStr = "vh_pet_card_sp_enter_empty")
public class NoLoginEnterPetCardVH extends LVH<EnterPetCardItemViewDataV3> {
    /**
     * Created once from the inflated item view and used by every bind.
     */
    public final VhPetCardSpEnterEmptyBinding binding;

    /**
     * 设置宠物号卡片-未登录
     */
    public NoLoginEnterPetCardVH(@NotNull View itemView) {
        super(itemView);
        this.binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull EnterPetCardItemViewDataV3 itemViewData) {
        super.bind(itemViewData);
        // The deployed span count chooses the image and size: 4 and 6 get fixed widths, and any
        // other value falls to the default branch.
        int column = RasterizedUI.getInstance().getDeployMainPageSpanCount();
        // This is the same params object the view holds, so the case 6 margin and width edits land
        // on it directly.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) binding.ivMainImg.getLayoutParams();
        switch (column) {
            case 4:
                // The _ww image is chosen when SysUtil.isRtl() is true.
                binding.ivMainImg.setImageResource(SysUtil.isRtl() ?
                        R.drawable.pet_space_card_bg_new_sperad_ww : R.drawable.pet_space_card_bg_new_sperad);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                        binding.ivMainImg.getLayoutParams();
                // The width becomes dpToPx(390) for a four-column page; the other params fields
                // are untouched.
                layoutParams.width = UxUtils.dpToPx(getContext().getResources(), 390);
                binding.ivMainImg.setLayoutParams(layoutParams);
                break;
            case 6:
                binding.ivMainImg.setImageResource(SysUtil.isRtl() ?
                        R.drawable.pet_space_card_bg_new_pad_ww : R.drawable.pet_space_card_bg_new_pad);
                // A six-column page gets a right margin of dpToPx(46) and a width of dpToPx(516).
                marginLayoutParams.rightMargin = UxUtils.dpToPx(getContext().getResources(), 46);
                marginLayoutParams.width = UxUtils.dpToPx(getContext().getResources(), 516);
                binding.ivMainImg.setLayoutParams(marginLayoutParams);
                break;
            default:
                binding.ivMainImg.setImageResource(SysUtil.isRtl() ? R.drawable.pet_space_card_bg_new_ww : R.drawable.pet_space_card_bg_new);
                // Only widths under 350 change sizes, for example 300: image width dpToPx(154),
                // card height dpToPx(128) and title top margin dpToPx(20).
                if (PadScreenUtils.getScreenWidthDp(getContext()) < 350) {
                    ViewGroup.MarginLayoutParams layoutParamsCommon = (ViewGroup.MarginLayoutParams) binding.ivMainImg.getLayoutParams();
                    layoutParamsCommon.width = UxUtils.dpToPx(getContext().getResources(), 154);
                    binding.ivMainImg.setLayoutParams(layoutParamsCommon);

                    ViewGroup.MarginLayoutParams paramsCommon = (ViewGroup.MarginLayoutParams)
                            binding.spEmptyCard.getLayoutParams();
                    paramsCommon.height = UxUtils.dpToPx(getContext().getResources(), 128);
                    binding.spEmptyCard.setLayoutParams(paramsCommon);
                    ViewGroup.MarginLayoutParams bandLayout = (ViewGroup.MarginLayoutParams)
                            binding.spEnterTitle.getLayoutParams();
                    bandLayout.topMargin = UxUtils.dpToPx(getContext().getResources(), 20);
                    binding.spEnterTitle.setLayoutParams(bandLayout);
                }
                break;
        }
        // The localized subtitle length is measured in chars: over 60 sets the description to 8
        // dip, and 60 or fewer leaves the current size.
        if (StringUtil.getLocalizedString(
                getContext(), R.string.pet_space_card_title_no_pet_sub_title).length() > 60) {
            binding.spEnterDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        }
        // The login view is hidden and the card background is reset on every bind.
        binding.tvLogin.setVisibility(View.GONE);
        binding.spEmptyCard.setBackground(getContext().getDrawable(R.drawable.bg_card_list_item));
        binding.spEmptyCard.setOnClickListener(new SafeOnClickListener(v -> {
            // The offline check comes first, so mOnClick never runs without a network; the user
            // only sees the toast.
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                ToastUtil.showToast(R.string.msg_no_network_connection);
                return;
            }
            // With no callback set, a click does nothing further.
            if (itemViewData.mOnClick == null) {
                return;
            }
            itemViewData.mOnClick.run();
        }));
    }
}
