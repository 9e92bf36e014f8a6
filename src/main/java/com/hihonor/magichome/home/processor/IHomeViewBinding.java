/*
 * Abstracts the home page views that processors use, so the same processor code runs on either the
 * domestic or the oversea layout. An implementation may return null for a view its layout does not
 * provide.
 */
package com.hihonor.magichome.home.processor;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 接口抽象定义
 */
public interface IHomeViewBinding {


    HwImageView getAddImageView();
    RelativeLayout getAddBackboard();
    FrameLayout getNetworkStatusContainer();
    FrameLayout getNoticeCardContainer();
    HwImageView getArrowView();
    HwImageView getExitPublicBetaIcon();
    HwTextView  getAppbarOperationReserve();
    RelativeLayout getAddView();
    FrameLayout getAppbarOperationContainer();
    RelativeLayout getExitPublicBetaBackboard();
    FrameLayout getAppbarOperation();
    RelativeLayout getEndBetaLayout();

    HwTextView getHomeNameView();

}
