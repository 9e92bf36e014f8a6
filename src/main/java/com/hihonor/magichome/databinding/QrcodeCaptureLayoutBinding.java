/*
 * Data-binding contract for the QR-code capture screen: it keeps one final reference per view in
 * R.layout.qrcode_capture_layout and three bindable variables (content, listener, showInput) that
 * a subclass turns into view updates. Every static bind or inflate overload ends in either
 * ViewDataBinding.bind or inflateInternal against that one layout id. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(). Getters read the protected fields
 * directly, while setters are abstract, so whether a change reaches the views depends on the
 * subclass.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.zxing.ViewfinderView;
import com.google.zxing.view.ScanFrameView;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.QRCodeScanActivity;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Views are reached through the public fields; the screen state is pushed in through the abstract
 * setters and read back through the getters.
 */
public abstract class QrcodeCaptureLayoutBinding extends ViewDataBinding {
    @NonNull
    public final HonorAppBar appBar;
    @NonNull
    public final HwColumnLinearLayout llMoreGroup;
    @NonNull
    public final SurfaceView previewView;
    @NonNull
    public final HwTextView qrcodeHint;
    @NonNull
    public final com.hihonor.uikit.hwtextview.widget.HwTextView qrcodeHint2;
    @NonNull
    public final LinearLayout qrcodeHintLl;
    @NonNull
    public final com.hihonor.uikit.hwtextview.widget.HwTextView qrcodeNoFind;
    @NonNull
    public final Switch qrcodeTorchIcon;
    @NonNull
    public final LinearLayout qrcodeTorchLl;
    @NonNull
    public final ScanFrameView scanframeView;
    @NonNull
    public final HwButton tvInputCodeManual;
    @NonNull
    public final HwButton tvSelectFromAlbum;
    @NonNull
    public final ViewfinderView viewfinderView;
    /**
     * Set only through setContent; the getter returns whatever was last stored, or null before any
     * call.
     */
    @Bindable
    protected String mContent;
    /**
     * Activity that receives the view clicks; a null value is allowed and is passed on as-is to
     * the subclass setter.
     */
    @Bindable
    protected QRCodeScanActivity mListener;
    /**
     * Boxed so that "not set" (null) is distinct from false; the subclass decides how null maps
     * onto visibility.
     */
    @Bindable
    protected Boolean mShowInput;

    /**
     * The views arrive already located by the caller and are only stored here, while
     * _localFieldCount goes to ViewDataBinding, which uses it to size its observed-field tracking.
     */
    public QrcodeCaptureLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      HonorAppBar appBar, HwColumnLinearLayout llMoreGroup, SurfaceView previewView,
                                      HwTextView qrcodeHint, com.hihonor.uikit.hwtextview.widget.HwTextView qrcodeHint2,
                                      LinearLayout qrcodeHintLl,
                                      com.hihonor.uikit.hwtextview.widget.HwTextView qrcodeNoFind,
                                      Switch qrcodeTorchIcon, LinearLayout qrcodeTorchLl,
                                      ScanFrameView scanframeView, HwButton tvInputCodeManual,
                                      HwButton tvSelectFromAlbum, ViewfinderView viewfinderView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.llMoreGroup = llMoreGroup;
        this.previewView = previewView;
        this.qrcodeHint = qrcodeHint;
        this.qrcodeHint2 = qrcodeHint2;
        this.qrcodeHintLl = qrcodeHintLl;
        this.qrcodeNoFind = qrcodeNoFind;
        this.qrcodeTorchIcon = qrcodeTorchIcon;
        this.qrcodeTorchLl = qrcodeTorchLl;
        this.scanframeView = scanframeView;
        this.tvInputCodeManual = tvInputCodeManual;
        this.tvSelectFromAlbum = tvSelectFromAlbum;
        this.viewfinderView = viewfinderView;
    }

    /**
     * Wraps a view that was already inflated; the view must be the root of qrcode_capture_layout,
     * because the cast below relies on the binding registered for that layout.
     */
    public static QrcodeCaptureLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates a fresh view tree; with attachToRoot false, root only supplies layout parameters.
     */
    @NonNull
    public static QrcodeCaptureLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The result is cast straight to this type, so a view from any other layout fails here rather
     * than later.
     */
    @Deprecated
    public static QrcodeCaptureLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (QrcodeCaptureLayoutBinding) (ViewDataBinding.bind(component, view, R.layout.qrcode_capture_layout));
    }

    @Deprecated
    @NonNull
    public static QrcodeCaptureLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root,
                                                     boolean attachToRoot,
                                                     @Nullable Object component) {
        // inflateInternal both inflates the layout and creates the binding, so callers never have
        // to look up the views themselves.
        return (QrcodeCaptureLayoutBinding) (inflateInternal(inflater, R.layout.qrcode_capture_layout, root, attachToRoot, component));
    }

    /**
     * Same as the four-argument inflate with no parent and no attachment, so the returned root has
     * no layout parameters from a parent.
     */
    @NonNull
    public static QrcodeCaptureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static QrcodeCaptureLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (QrcodeCaptureLayoutBinding) (inflateInternal(inflater, R.layout.qrcode_capture_layout, null, false, component));
    }

    @Nullable
    public String getContent() {
        return mContent;
    }

    /**
     * Abstract so the subclass can decide whether storing content also schedules a rebind.
     */
    public abstract void setContent(@Nullable String content);

    @Nullable
    public QRCodeScanActivity getListener() {
        return mListener;
    }

    public abstract void setListener(@Nullable QRCodeScanActivity listener);

    @Nullable
    public Boolean getShowInput() {
        return mShowInput;
    }

    /**
     * Null is accepted here; the implementation unboxes it as false.
     */
    public abstract void setShowInput(@Nullable Boolean showInput);
}
