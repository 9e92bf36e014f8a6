/*
 * Holds typed, final references to the views of the activity_partner_bind layout, plus the static
 * factories that create such a holder. The overloads without a component argument fetch
 * DataBindingUtil's default component and forward to the deprecated overloads. Those pass the
 * layout id to ViewDataBinding, and the library then builds the concrete subclass. That subclass's
 * constructor feeds each looked-up view into this class's constructor. The public fields are set
 * once during that construction and are never reassigned, so callers can read them as soon as a
 * factory returns.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityPartnerBindBinding extends ViewDataBinding {

    @NonNull
    public final HwTextView accountContent;

    @NonNull
    public final HwImageView accountDot;

    @NonNull
    public final HwTextView accountTitle;

    /**
     * 协议内容
     */
    @NonNull
    public final HwColumnRelativeLayout agreementLocalLinearLayout;

    /**
     * toolbar
     */
    @NonNull
    public final HonorAppBar appBar;

    @NonNull
    public final HwTextView bindProtocol1;

    @NonNull
    public final HwTextView bindProtocol2;

    @NonNull
    public final HwTextView bindProtocol5;

    @NonNull
    public final HwTextView bindProtocol6;

    @NonNull
    public final HwButton btnBind;

    @NonNull
    public final HwButton btnCancel;

    /**
     * 按钮分割线
     */
    @NonNull
    public final View btnDivider;

    /**
     * 阅读的checkbox
     */
    @NonNull
    public final HwCheckBox confirmCb;

    @NonNull
    public final HwImageView connectionIconIv;

    @NonNull
    public final HwTextView deviceContent;

    @NonNull
    public final HwImageView deviceDot;

    @NonNull
    public final HwTextView deviceTitle;

    @NonNull
    public final HwImageView honorLogoIconIv;

    /**
     * 按钮布局
     */
    @NonNull
    public final HwColumnLinearLayout llBtnBar;

    @NonNull
    public final ConstraintLayout logoLayout;

    @NonNull
    public final HwTextView netContent;

    @NonNull
    public final HwImageView netDot;

    @NonNull
    public final HwTextView netTitle;

    /**
     * 合作方的logo
     */
    @NonNull
    public final HwImageView partnerLogoIconIv;

    /**
     * Arguments fill fields purely by position, so their order must match the order in which the
     * subclass casts its looked-up views. Swapping two same-typed arguments, such as two
     * HwTextView entries, still compiles but wires fields to the wrong views. Several parameters
     * carry names other than the field they fill: agreementLinearLayout fills
     * agreementLocalLinearLayout, btbBind fills btnBind, viewA fills btnDivider and llBtnList
     * fills llBtnBar.
     */
    public ActivityPartnerBindBinding(Object object, View view, int integerA, HwTextView accountContent,
                                         HwImageView accountDot, HwTextView accountTitle, HwColumnRelativeLayout agreementLinearLayout,
                                         HonorAppBar honorAppBar, HwTextView bindProtocol1, HwTextView bindProtocol2, HwTextView bindProtocol5,
                                         HwTextView bindProtocol6, HwButton btbBind, HwButton btnCancel, View viewA, HwCheckBox confirmCb,
                                         HwImageView connectionIconIv, HwTextView deviceContent, HwImageView deviceDot, HwTextView deviceTitle,
                                         HwImageView honorLogoIconIv, HwColumnLinearLayout llBtnList, ConstraintLayout logoLayout, HwTextView netContent,
                                         HwImageView netDot, HwTextView netTitle, HwImageView partnerLogoIconIv) {
        // The base class receives the binding component, the root view and integerA as the count
        // of observable local fields it should track; the subclass passes 0 for that count.
        super(object, view, integerA);
        this.accountContent = accountContent;
        this.accountDot = accountDot;
        this.accountTitle = accountTitle;
        this.agreementLocalLinearLayout = agreementLinearLayout;
        this.appBar = honorAppBar;
        this.bindProtocol1 = bindProtocol1;
        this.bindProtocol2 = bindProtocol2;
        this.bindProtocol5 = bindProtocol5;
        this.bindProtocol6 = bindProtocol6;
        this.btnBind = btbBind;
        this.btnCancel = btnCancel;
        // btnDivider is typed as plain View, so any view type carrying that id satisfies the
        // subclass's cast.
        this.btnDivider = viewA;
        this.confirmCb = confirmCb;
        this.connectionIconIv = connectionIconIv;
        this.deviceContent = deviceContent;
        this.deviceDot = deviceDot;
        this.deviceTitle = deviceTitle;
        this.honorLogoIconIv = honorLogoIconIv;
        this.llBtnBar = llBtnList;
        this.logoLayout = logoLayout;
        this.netContent = netContent;
        this.netDot = netDot;
        this.netTitle = netTitle;
        this.partnerLogoIconIv = partnerLogoIconIv;
    }

    /**
     * Uses the app-wide default component, which is null unless
     * DataBindingUtil.setDefaultComponent was called earlier.
     */
    public static ActivityPartnerBindBinding bind(@NonNull View v) {
        return bind(v, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Reaches inflateInternal through the deprecated two-argument overload, so the root is
     * inflated with no parent and is not attached.
     */
    @NonNull
    public static ActivityPartnerBindBinding inflate(@NonNull LayoutInflater inflaterA) {
        return inflate(inflaterA, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachA true the inflated root is added to parentA. With false, parentA only supplies
     * layout params for the root, and a null parentA supplies none.
     */
    @NonNull
    public static ActivityPartnerBindBinding inflate(@NonNull LayoutInflater inflaterA, @Nullable ViewGroup parentA, boolean attachA) {
        return inflate(inflaterA, parentA, attachA, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPartnerBindBinding bind(@NonNull View view, @Nullable Object deviceA) {
        // The library looks up the binding for R.layout.activity_partner_bind on this view, and
        // the result is cast to the abstract type. The view is therefore expected to be that
        // layout's root.
        return (ActivityPartnerBindBinding) ViewDataBinding.bind(deviceA, view, R.layout.activity_partner_bind);
    }

    @Deprecated
    @NonNull
    public static ActivityPartnerBindBinding inflate(@NonNull LayoutInflater inflaterA, @Nullable ViewGroup viewGroupA, boolean boolA, @Nullable Object deviceA) {
        // Every inflate path ends here. inflateInternal inflates R.layout.activity_partner_bind,
        // the library creates the binding for it, and this method narrows the result to the
        // abstract type.
        return (ActivityPartnerBindBinding) ViewDataBinding.inflateInternal(inflaterA, R.layout.activity_partner_bind, viewGroupA, boolA, deviceA);
    }

    @Deprecated
    @NonNull
    public static ActivityPartnerBindBinding inflate(@NonNull LayoutInflater inflaterA, @Nullable Object obj) {
        // Behaves like the four-argument form with parent null and attach false.
        return (ActivityPartnerBindBinding) ViewDataBinding.inflateInternal(inflaterA, R.layout.activity_partner_bind, null, false, obj);
    }
}
