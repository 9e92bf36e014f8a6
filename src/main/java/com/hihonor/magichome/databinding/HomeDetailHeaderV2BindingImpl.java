/*
 * Implements HomeDetailHeaderV2Binding with the same dirty-flag scheme as
 * HomeDetailHeaderBindingImpl, copying the model's homeName and devSum into the familyName and
 * familyDevicesSum descriptors. Here memberHeader is an HwTextView, and divider_line and
 * home_category take slots 4 and 5. Control runs from setHomeInfo or a model notification, to a
 * dirty bit and requestRebind, then to executeBindings, which applies only the views whose bits
 * are set.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.HomeDataBinding;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class HomeDetailHeaderV2BindingImpl extends HomeDetailHeaderV2Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 0 is the root and slots 1 and 2 are the tagged switch views, so the id-mapped views take
   * slots 3 to 6.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.home_ll_layout, 3);
    sViewsWithIds.put(R.id.divider_line, 4);
    sViewsWithIds.put(R.id.home_category, 5);
    sViewsWithIds.put(R.id.member_header, 6);
  }
  @NonNull
  private final RelativeLayout rootLayout;
  /**
   * Each bit follows the flag mapping at the end of the class; the constructor replaces the
   * initial all-ones value with 0x8.
   */
  private long mDirtyFlags = -1L;

  public HomeDetailHeaderV2BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 slots: the root, the two switch views and the four id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private HomeDetailHeaderV2BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observed local field, homeInfo. Each cast must match the view type declared in the
    // layout, or construction throws ClassCastException.
    super(bindingComponent, root, 1
        , (View) bindings[4]
        , (HiPreferenceSwitchView) bindings[2]
        , (HiPreferenceSwitchView) bindings[1]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[3]
        , (HwTextView) bindings[6]
        );
    // Removes the tags that mapBindings used to locate these views in the layout.
    this.familyDevicesSum.setTag(null);
    this.familyName.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 is in both masks 0xd and 0xb, so the next pass writes both descriptors.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (BR.homeInfo == variableId) {
        setHomeInfo((HomeDataBinding) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setHomeInfo(@Nullable HomeDataBinding HomeInfo) {
    // Subscribes this binding to the new model as local field 0 and drops the subscription to the
    // previous one.
    updateRegistration(0, HomeInfo);
    this.mHomeInfo = HomeInfo;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.homeInfo);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeHomeInfo((HomeDataBinding) object, fieldId);
    }
    return false;
  }

  /**
   * Example: a devSum notification sets 0x4, which passes 0xd but not 0xb, so only the
   * device-count view is refreshed; unrecognised field ids return false and schedule nothing.
   */
  private boolean onChangeHomeInfo(HomeDataBinding HomeInfo, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.homeName) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.devSum) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags under the same lock keeps a change that arrives mid-pass for
      // the next rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.hihonor.magichome.activity.home.HomeDataBinding HomeInfo = mHomeInfo;
    java.lang.String HomeInfoDevSum = null;
    java.lang.String HomeInfoHomeName = null;

    // 0xf covers all four bits, so the getters are skipped when nothing is dirty.
    if ((dirtyFlags & 0xfL) != 0) {
        if ((dirtyFlags & 0xdL) != 0) {
          // A null model leaves the value null, and the descriptor is then cleared.
          if (HomeInfo != null) {
            // read HomeInfo.devSum
            HomeInfoDevSum = HomeInfo.getDevSum();
          }
        }
        if ((dirtyFlags & 0xbL) != 0) {
          if (HomeInfo != null) {
            // read HomeInfo.homeName
            HomeInfoHomeName = HomeInfo.getHomeName();
          }
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {
      this.familyDevicesSum.setDescriptor(HomeInfoDevSum);
    }
    // 0xb is the model, homeName and full-refresh bits, so a devSum-only change leaves the name
    // view untouched.
    if ((dirtyFlags & 0xbL) != 0) {
      this.familyName.setDescriptor(HomeInfoHomeName);
    }
  }
  /* flag mapping
      flag 0 (0x1L): HomeInfo
      flag 1 (0x2L): HomeInfo.homeName
      flag 2 (0x4L): HomeInfo.devSum
      flag 3 (0x8L): null
  flag mapping end*/
}
