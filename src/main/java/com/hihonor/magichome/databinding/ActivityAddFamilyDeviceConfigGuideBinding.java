/*
 * Holds typed references to the ten id'd views of the activity_add_family_device_config_guide
 * layout, set once by a concrete subclass through the constructor. Callers get an instance from
 * the static inflate methods, which build the tree from that layout, or from bind, which wraps a
 * tree already inflated from it. The non-deprecated forms add DataBindingUtil's default component
 * and forward to the deprecated ones, which are the only ones that name the layout.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.view.ConnectNormalView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.MagicHomeHwScrollView;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

/**
 * Widgets come from two packages: the column layouts from com.hihonor.uikit.hwcolumnlayout, and
 * the button and check box from the phone variants. A replacement view must therefore match the
 * exact declared type.
 */
public abstract class ActivityAddFamilyDeviceConfigGuideBinding extends ViewDataBinding {
  /**
   * This field shares its type's simple name. Inside this class an expression such as
   * HwColumnLinearLayout.x resolves to the field, while type positions such as the
   * nextButtonParent declaration still resolve to the class.
   */
  @NonNull
  public final HwColumnLinearLayout HwColumnLinearLayout;

  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final LinearLayout confgMain;

  @NonNull
  public final HwCheckBox confirmCheckBox;

  @NonNull
  public final HwColumnRelativeLayout confirmCheckBoxParent;

  @NonNull
  public final ConnectNormalView guideNative;

  @NonNull
  public final HwButton nextButton;

  @NonNull
  public final HwColumnLinearLayout nextButtonParent;

  /**
   * The root view of the layout; the concrete subclass fills it from binding slot 0.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final MagicHomeHwScrollView scrollview;

  /**
   * The parameter named HwColumnLinearLayout hides the type only where an expression is expected,
   * so the later declaration of nextButtonParent still names the class. The parameter order must
   * match the subclass's super call.
   */
  public ActivityAddFamilyDeviceConfigGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwColumnLinearLayout HwColumnLinearLayout, HonorAppBar appBar,
      LinearLayout confgMain, HwCheckBox confirmCheckBox, HwColumnRelativeLayout confirmCheckBoxParent,
      ConnectNormalView guideNative, HwButton nextButton, HwColumnLinearLayout nextButtonParent,
      LinearLayout parent, MagicHomeHwScrollView scrollview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.HwColumnLinearLayout = HwColumnLinearLayout;
    this.appBar = appBar;
    this.confgMain = confgMain;
    this.confirmCheckBox = confirmCheckBox;
    this.confirmCheckBoxParent = confirmCheckBoxParent;
    this.guideNative = guideNative;
    this.nextButton = nextButton;
    this.nextButtonParent = nextButtonParent;
    this.parent = parent;
    this.scrollview = scrollview;
  }

  /**
   * Inflates under root and attaches the tree only if attachToRoot is true.
   */
  @NonNull
  public static ActivityAddFamilyDeviceConfigGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddFamilyDeviceConfigGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddFamilyDeviceConfigGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Together with the overload below, this is the only place the layout resource is named.
    return ViewDataBinding.<ActivityAddFamilyDeviceConfigGuideBinding>inflateInternal(inflater, R.layout.activity_add_family_device_config_guide, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAddFamilyDeviceConfigGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With root null and attachToRoot false, the returned tree has no parent until the caller adds
    // it.
    return ViewDataBinding.<ActivityAddFamilyDeviceConfigGuideBinding>inflateInternal(inflater, R.layout.activity_add_family_device_config_guide, null, false, component);
  }

  public static ActivityAddFamilyDeviceConfigGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddFamilyDeviceConfigGuideBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from
    // activity_add_family_device_config_guide.
    return (ActivityAddFamilyDeviceConfigGuideBinding)bind(component, view, R.layout.activity_add_family_device_config_guide);
  }
}
