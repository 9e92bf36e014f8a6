/*
 * Holds typed references to the views of the activity_add_device_select_home layout, so callers
 * reach them as fields rather than by looking up ids. A concrete subclass supplies every view
 * through the constructor. Callers get an instance from one of the static inflate methods, which
 * build the view tree from the layout, or from bind, which wraps a tree already inflated from it.
 * The non-deprecated entry points only add DataBindingUtil's default component and forward to the
 * deprecated overloads, which are the only ones that name the layout resource.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Every view field is final and set once in the constructor. The two hint text fields use the
 * HwTextView from com.hihonor.uikit.hwtextview, not the phone package used by the other text
 * fields, so code that passes them around must use the matching type.
 */
public abstract class ActivityAddDeviceSelectHomeBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwTextView btnHotComplete;

  @NonNull
  public final HwImageView deviceNameButton;

  @NonNull
  public final LinearLayout deviceNameLayout;

  @NonNull
  public final HwTextView deviceNameTitle;

  @NonNull
  public final HwTextView deviceNameValue;

  @NonNull
  public final LinearLayout deviceNameValueLayout;

  @NonNull
  public final LinearLayout deviceSettingLinearLayout;

  @NonNull
  public final LinearLayout homeNameLayout;

  @NonNull
  public final HwTextView homeNameTitle;

  @NonNull
  public final HwTextView homeNameValue;

  @NonNull
  public final LinearLayout homeNameValueLayout;

  @NonNull
  public final HwColumnLinearLayout hotButton;

  @NonNull
  public final HwColumnLinearLayout llBtnBar;

  @NonNull
  public final RelativeLayout rlHintJumpHealthApp;

  @NonNull
  public final HwTextView selectHomeAddRoom;

  @NonNull
  public final HwButton selectHomeBtnComplete;

  @NonNull
  public final HwTextView selectHomeOwnedRoom;

  @NonNull
  public final HwRecyclerView selectHomeRoomList;

  @NonNull
  public final View selectHomeView;

  @NonNull
  public final HwImageView settingGotoButton;

  @NonNull
  public final com.hihonor.uikit.hwtextview.widget.HwTextView tvHintKnown;

  @NonNull
  public final com.hihonor.uikit.hwtextview.widget.HwTextView tvHintMessage;

  /**
   * Parameters come in the same order as the fields are declared, and a subclass must pass each
   * view cast to exactly the parameter's type. _localFieldCount is handed unchanged to
   * ViewDataBinding's constructor.
   */
  public ActivityAddDeviceSelectHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HonorAppBar appBar, HwTextView btnHotComplete, HwImageView deviceNameButton,
      LinearLayout deviceNameLayout, HwTextView deviceNameTitle, HwTextView deviceNameValue,
      LinearLayout deviceNameValueLayout, LinearLayout deviceSettingLinearLayout,
      LinearLayout homeNameLayout, HwTextView homeNameTitle, HwTextView homeNameValue,
      LinearLayout homeNameValueLayout, HwColumnLinearLayout hotButton,
      HwColumnLinearLayout llBtnBar, RelativeLayout rlHintJumpHealthApp, HwTextView selectHomeAddRoom,
      HwButton selectHomeBtnComplete, HwTextView selectHomeOwnedRoom, HwRecyclerView selectHomeRoomList,
      View selectHomeView, HwImageView settingGotoButton,
      com.hihonor.uikit.hwtextview.widget.HwTextView tvHintKnown,
      com.hihonor.uikit.hwtextview.widget.HwTextView tvHintMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnHotComplete = btnHotComplete;
    this.deviceNameButton = deviceNameButton;
    this.deviceNameLayout = deviceNameLayout;
    this.deviceNameTitle = deviceNameTitle;
    this.deviceNameValue = deviceNameValue;
    this.deviceNameValueLayout = deviceNameValueLayout;
    this.deviceSettingLinearLayout = deviceSettingLinearLayout;
    this.homeNameLayout = homeNameLayout;
    this.homeNameTitle = homeNameTitle;
    this.homeNameValue = homeNameValue;
    this.homeNameValueLayout = homeNameValueLayout;
    this.hotButton = hotButton;
    this.llBtnBar = llBtnBar;
    this.rlHintJumpHealthApp = rlHintJumpHealthApp;
    this.selectHomeAddRoom = selectHomeAddRoom;
    this.selectHomeBtnComplete = selectHomeBtnComplete;
    this.selectHomeOwnedRoom = selectHomeOwnedRoom;
    this.selectHomeRoomList = selectHomeRoomList;
    this.selectHomeView = selectHomeView;
    this.settingGotoButton = settingGotoButton;
    this.tvHintKnown = tvHintKnown;
    this.tvHintMessage = tvHintMessage;
  }

  /**
   * Inflates the layout under root and attaches it only when attachToRoot is true. As with
   * LayoutInflater, a non-attached root is still used for the layout parameters.
   */
  @NonNull
  public static ActivityAddDeviceSelectHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent by going through the two-argument deprecated overload, which fixes
   * root to null and attachToRoot to false.
   */
  @NonNull
  public static ActivityAddDeviceSelectHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDeviceSelectHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Together with the overload below, this is the only place the
    // R.layout.activity_add_device_select_home resource is named, so changing the layout means
    // changing both.
    return ViewDataBinding.<ActivityAddDeviceSelectHomeBinding>inflateInternal(inflater, R.layout.activity_add_device_select_home, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAddDeviceSelectHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above, but with root fixed to null and attachToRoot to false. The returned root view
    // therefore has no parent yet, and the caller must add it to the window or a container.
    return ViewDataBinding.<ActivityAddDeviceSelectHomeBinding>inflateInternal(inflater, R.layout.activity_add_device_select_home, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default component.
   */
  public static ActivityAddDeviceSelectHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddDeviceSelectHomeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_add_device_select_home.
    return (ActivityAddDeviceSelectHomeBinding)bind(component, view, R.layout.activity_add_device_select_home);
  }
}
