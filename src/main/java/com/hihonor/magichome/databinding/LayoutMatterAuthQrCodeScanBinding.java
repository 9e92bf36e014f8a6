/*
 * Holds five views of layout_matter_auth_qr_code_scan as final fields: an app bar, a submit
 * button, a text input, a SurfaceView and a ZXing ViewfinderView. The inflate overloads turn that
 * layout resource into a view tree, and the bind overloads wrap one already inflated. Both hand
 * off to ViewDataBinding with the layout id. The component-less overloads fill in
 * DataBindingUtil.getDefaultComponent() before forwarding to the deprecated ones.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.zxing.ViewfinderView;
import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

public abstract class LayoutMatterAuthQrCodeScanBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwButton btnSubmit;

  @NonNull
  public final HwEditText etInputMatterCode;

  /**
   * A SurfaceView renders into its own surface, not through the normal view draw pass.
   */
  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final ViewfinderView viewfinderView;

  /**
   * The views are stored in parameter order. The subclass takes them from array slots that are not
   * in this order, so both must stay aligned.
   */
  public LayoutMatterAuthQrCodeScanBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, HwButton btnSubmit, HwEditText etInputMatterCode,
      SurfaceView previewView, ViewfinderView viewfinderView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnSubmit = btnSubmit;
    this.etInputMatterCode = etInputMatterCode;
    this.previewView = previewView;
    this.viewfinderView = viewfinderView;
  }

  @NonNull
  public static LayoutMatterAuthQrCodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMatterAuthQrCodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the caller must attach binding.getRoot() itself.
    return ViewDataBinding.<LayoutMatterAuthQrCodeScanBinding>inflateInternal(inflater, R.layout.layout_matter_auth_qr_code_scan, null, false, component);
  }

  @NonNull
  public static LayoutMatterAuthQrCodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMatterAuthQrCodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMatterAuthQrCodeScanBinding>inflateInternal(inflater, R.layout.layout_matter_auth_qr_code_scan, root, attachToRoot, component);
  }

  public static LayoutMatterAuthQrCodeScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMatterAuthQrCodeScanBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base type returned by the superclass bind.
    return (LayoutMatterAuthQrCodeScanBinding)bind(component, view, R.layout.layout_matter_auth_qr_code_scan);
  }
}
