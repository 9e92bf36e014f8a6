/*
 * Declares typed view references and bindable state for the activity_recommend_scene layout.
 * Callers push state through seven abstract setters, which a concrete subclass must implement:
 * click listener, error text, error type, edit flag, two button labels and title. The matching
 * getters read the protected fields back unchanged. The static inflate and bind overloads fill in
 * DataBindingUtil's default component when none is given and end in ViewDataBinding with this
 * layout's id. The constructor stores the fifteen views it is passed.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityRecommendSceneBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwButton cancelBtn;

  @NonNull
  public final HwButton leftBtn;

  @NonNull
  public final HwColumnLinearLayout llBtnBar;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llNoNetwork;

  @NonNull
  public final HwButton rightBtn;

  @NonNull
  public final RelativeLayout rlErrorLayout;

  @NonNull
  public final RelativeLayout rlSuccessTips;

  @NonNull
  public final HwRecyclerView sceneRecyclerView;

  @NonNull
  public final HwTextView tvNonetwork;

  @NonNull
  public final HwTextView tvSceneName;

  @NonNull
  public final HwTextView tvSnackbarBtn;

  @NonNull
  public final HwTextView tvSnackbarMsg;

  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected String mError;

  /**
   * Primitive, so it is never null. A value that was never set reads the same as an explicit 0
   * from a caller.
   */
  @Bindable
  protected int mErrorType;

  /**
   * Boxed Boolean with three states: true, false, and null before any setIsEdit call or after null
   * is passed.
   */
  @Bindable
  protected Boolean mIsEdit;

  @Bindable
  protected String mLeftBtnText;

  @Bindable
  protected String mRightBtnText;

  @Bindable
  protected String mTitleName;

  /**
   * Parameters follow the fields, which are in alphabetical order by name. A caller must match
   * positions exactly, because several share a type. For example, cancelBtn, leftBtn and rightBtn
   * are all HwButton and would still compile if swapped.
   */
  public ActivityRecommendSceneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, HwButton cancelBtn, HwButton leftBtn,
      HwColumnLinearLayout llBtnBar, LinearLayout llError, LinearLayout llLoading,
      LinearLayout llNoNetwork, HwButton rightBtn, RelativeLayout rlErrorLayout,
      RelativeLayout rlSuccessTips, HwRecyclerView sceneRecyclerView, HwTextView tvNonetwork,
      HwTextView tvSceneName, HwTextView tvSnackbarBtn, HwTextView tvSnackbarMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.cancelBtn = cancelBtn;
    this.leftBtn = leftBtn;
    this.llBtnBar = llBtnBar;
    this.llError = llError;
    this.llLoading = llLoading;
    this.llNoNetwork = llNoNetwork;
    this.rightBtn = rightBtn;
    this.rlErrorLayout = rlErrorLayout;
    this.rlSuccessTips = rlSuccessTips;
    this.sceneRecyclerView = sceneRecyclerView;
    this.tvNonetwork = tvNonetwork;
    this.tvSceneName = tvSceneName;
    this.tvSnackbarBtn = tvSnackbarBtn;
    this.tvSnackbarMsg = tvSnackbarMsg;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated view is not
   * added to it.
   */
  @NonNull
  public static ActivityRecommendSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecommendSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecommendSceneBinding>inflateInternal(inflater, R.layout.activity_recommend_scene, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecommendSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, the same as passing null and false to the four-argument form.
   */
  @NonNull
  @Deprecated
  public static ActivityRecommendSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRecommendSceneBinding>inflateInternal(inflater, R.layout.activity_recommend_scene, null, false, component);
  }

  public static ActivityRecommendSceneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from activity_recommend_scene, since that layout id selects the binding
   * returned for the cast.
   */
  @Deprecated
  public static ActivityRecommendSceneBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRecommendSceneBinding)bind(component, view, R.layout.activity_recommend_scene);
  }

  /**
   * Abstract, so the concrete binding decides how a new listener is stored and applied.
   * getClickListener only returns the mClickListener field.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setError(@Nullable String error);

  @Nullable
  public String getError() {
    return mError;
  }

  /**
   * Takes a primitive, so callers cannot clear it with null as they can the String and Boolean
   * setters; 0 is also the value before any call.
   */
  public abstract void setErrorType(int errorType);

  public int getErrorType() {
    return mErrorType;
  }

  public abstract void setIsEdit(@Nullable Boolean isEdit);

  /**
   * May return null, so a caller that unboxes the result to boolean must check for null first.
   */
  @Nullable
  public Boolean getIsEdit() {
    return mIsEdit;
  }

  public abstract void setLeftBtnText(@Nullable String leftBtnText);

  @Nullable
  public String getLeftBtnText() {
    return mLeftBtnText;
  }

  public abstract void setRightBtnText(@Nullable String rightBtnText);

  @Nullable
  public String getRightBtnText() {
    return mRightBtnText;
  }

  /**
   * getTitleName returns whatever was last stored, or null if the title was never set.
   */
  public abstract void setTitleName(@Nullable String titleName);

  @Nullable
  public String getTitleName() {
    return mTitleName;
  }
}
