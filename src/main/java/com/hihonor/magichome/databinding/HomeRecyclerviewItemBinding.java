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
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * This class holds the expressionBinding classes that generated from layout file.
 */
public abstract class HomeRecyclerviewItemBinding extends ViewDataBinding {
    /**
     * Holds the last value passed to setHomeBean. It stays null until a bean is set.
     */
    @Bindable
    protected HomeBriefInfo mHomeBean;
    @NonNull
    public final HwTextView btnNew;
    @NonNull
    public final View divider;
    @NonNull
    public final HiPreferenceSwitchView homeItem;
    @NonNull
    public final RelativeLayout homeItemLl;
    /**
     * Holds the last value passed to setSubTitle. It stays null until a title is set.
     */
    @Bindable
    protected String mSubTitle;
    @NonNull
    public final LinearLayout newBtnBar;

    /**
     * Creates a new data binding scoped to a new View.
     *
     * @param view root The required param that has viewTree.
     * @return returns the binding classes.
     */
    public static HomeRecyclerviewItemBinding bind(@NonNull View view) {
        // Uses the default binding component. The cast further down assumes the view came from
        // home_recyclerview_item.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate data binding classes by layoutInflater.
     *
     * @param container root The container that has viewTree.
     * @param attachToParent root The param that attach to container.
     * @param inflater root The param that has inflated  viewTree.
     * @return returns the binding classes.
     */
    @NonNull
    public static HomeRecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // When attachToParent is true the inflated root is added to container.
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds data binding classes to an existing view.
     *
     * @param component The data binding component for this bind.
     * @param view The required param that has viewTree.
     * @return returns the binding classes.
     */
    @Deprecated
    public static HomeRecyclerviewItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from home_recyclerview_item.
        return (HomeRecyclerviewItemBinding)bind(component, view, R.layout.home_recyclerview_item);
    }

    /**
     * Inflate data binding classes by layoutInflater.
     *
     * @param inflater root The param that has inflated  viewTree.
     * @param component The data binding component for this inflating.
     * @param container root The container that has viewTree.
     * @param attachToParent root The param that attach to container.
     * @return returns the binding classes.
     */
    @NonNull
    @Deprecated
    public static HomeRecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
        // A non-null container supplies layout params for the root even when it is not attached.
        return (HomeRecyclerviewItemBinding)inflateInternal(inflater, R.layout.home_recyclerview_item, container, attachToParent, component);
    }

    /**
     * Inflate data binding classes by layoutInflater.
     *
     * @param inflater root The param that has inflated  viewTree.
     * @return returns the binding classes.
     */
    @NonNull
    public static HomeRecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate data binding classes by layoutInflater.
     *
     * @param component The data binding component for this inflating.
     * @param inflater root The param that has inflated  viewTree.
     * @return returns the binding classes.
     */
    @NonNull
    @Deprecated
    public static HomeRecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attach, the root's layout_ attributes are ignored until the
        // view is added to a parent.
        return (HomeRecyclerviewItemBinding)inflateInternal(inflater, R.layout.home_recyclerview_item, (ViewGroup)null, false, component);
    }

    /**
     * Creates the HomeRecyclerviewItemBinding from the views in the layout file.
     *
     * @param bindingComponent The dataBinding component for this bind.
     * @param root The root view of the layout.
     * @param localFieldCount The number of observed local fields.
     * @param btnNew HwTextView component instance bound to the layoutFile.
     * @param divider View component instance bound to the layoutFile.
     * @param homeItem HiPreferenceSwitchView component instance bound to the layoutFile.
     * @param homeItemLl RelativeLayout component instance bound to the layoutFile.
     * @param newBtnBar LinearLayout component instance bound to the layoutFile.
     */
    public HomeRecyclerviewItemBinding(Object bindingComponent, View root, int localFieldCount
        , HwTextView btnNew
        , View divider
        , HiPreferenceSwitchView homeItem
        , RelativeLayout homeItemLl
        , LinearLayout newBtnBar
    ) {
        // The view fields are final, so this constructor is the only place they are assigned.
        super(bindingComponent, root, localFieldCount);
        this.btnNew = btnNew;
        this.divider = divider;
        this.homeItem = homeItem;
        this.homeItemLl = homeItemLl;
        this.newBtnBar = newBtnBar;
    }

    /**
     * The subclass decides how a new bean is stored and whether it is observed.
     */
    public abstract void setHomeBean(@Nullable HomeBriefInfo HomeBean);
    @Nullable
    public HomeBriefInfo getHomeBean() {
        return mHomeBean;
    }
    /**
     * The subclass decides how a new subtitle reaches the views.
     */
    public abstract void setSubTitle(@Nullable String SubTitle);
    @Nullable
    public String getSubTitle() {
        return mSubTitle;
    }
}
