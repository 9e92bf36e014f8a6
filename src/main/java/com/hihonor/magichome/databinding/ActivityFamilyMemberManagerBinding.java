/*
 * Abstract holder for a layout with an app bar and a frame layout. Its constructor forwards the
 * binding component, root and local field count to ViewDataBinding and keeps only the app bar as a
 * public final field.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.widget.HonorAppBar;

public abstract class ActivityFamilyMemberManagerBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  public ActivityFamilyMemberManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
  }
}
