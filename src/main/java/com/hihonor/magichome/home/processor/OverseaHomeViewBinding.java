/*
 * Adapts the oversea home layout's generated binding to IHomeViewBinding by returning each view
 * field from it.
 */
package com.hihonor.magichome.home.processor;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hihonor.magichome.databinding.FragmentNewHomeOverseaBinding;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class OverseaHomeViewBinding implements IHomeViewBinding {


    /**
     * No constructor here sets this field, so it must be assigned before any getter runs, since
     * each getter reads it.
     */
    public FragmentNewHomeOverseaBinding binding;

    @Override
    public HwImageView getAddImageView() {
        return binding.ivAddImg;
    }

    @Override
    public RelativeLayout getAddBackboard() {
        return binding.addBackboard;
    }

    @Override
    public FrameLayout getNetworkStatusContainer() {
        return binding.networkStatusContainer;
    }

    @Override
    public FrameLayout getNoticeCardContainer() {
        return binding.noticeCardContainer;
    }

    @Override
    public HwImageView getArrowView() {
        return binding.ivArrow;
    }

    @Override
    public HwImageView getExitPublicBetaIcon() {
        return binding.homeExitPublicBetaIv;
    }

    /**
     * Returns null because this layout supplies no reserve view; callers using this binding must
     * handle a null result.
     */
    @Override
    public HwTextView getAppbarOperationReserve() {
        return null;
    }

    @Override
    public RelativeLayout getAddView() {
        return binding.ivAdd;
    }

    @Override
    public FrameLayout getAppbarOperationContainer() {
        return binding.appbarOperationContainer;
    }

    @Override
    public RelativeLayout getExitPublicBetaBackboard() {
        return binding.homeExitPublicBetaBackboard;
    }

    @Override
    public FrameLayout getAppbarOperation() {
        return binding.appbarOperation;
    }

    @Override
    public RelativeLayout getEndBetaLayout() {
        return binding.homeEndBetaRl;
    }

    @Override
    public HwTextView getHomeNameView() {
        return binding.homeName;
    }
}
