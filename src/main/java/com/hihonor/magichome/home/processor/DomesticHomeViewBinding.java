/*
 * Adapts the domestic home layout's generated binding to IHomeViewBinding, so home processors
 * reach its views without knowing which layout is in use. Each getter returns the matching view
 * field straight from the binding given to the constructor, and no view is created or cached here.
 */
package com.hihonor.magichome.home.processor;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hihonor.magichome.databinding.FragmentNewHomeBinding;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * @Description :国内主页 View Binding
 */
public class DomesticHomeViewBinding implements IHomeViewBinding{


    /**
     * Set once in the constructor and read by every getter, so it must not be null.
     */
    public final  FragmentNewHomeBinding binding;

    public DomesticHomeViewBinding(FragmentNewHomeBinding binding) {
        this.binding = binding;
    }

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
     * This layout supplies a real reserve text view, while the oversea adapter returns null for
     * the same getter.
     */
    @Override
    public HwTextView getAppbarOperationReserve() {
        return binding.appbarOperationReserve;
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
