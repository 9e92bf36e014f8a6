package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.homemanager.FamilyMember;
import com.hihonor.magichome.widget.CategoryListItemView;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * This class holds the expressionBinding classes that generated from layout file.
 */
public abstract class HomeShareRecentItemBinding extends ViewDataBinding {
    /**
     * Holds the last value passed to setFamilyMember. It stays null until a member is set.
     */
    @Bindable
    protected FamilyMember mFamilyMember;
    @NonNull
    public final HwColumnLinearLayout homeItemLl;
    @NonNull
    public final HwImageView homeShareIcon;
    @NonNull
    public final CategoryListItemView homeShareItem;
    @NonNull
    public final View homeShareItemDivider;

    /**
     * Creates a new data binding scoped to a new View.
     *
     * @param view root The required param that has viewTree.
     * @return returns the binding classes.
     */
    public static HomeShareRecentItemBinding bind(@NonNull View view) {
        // Uses the default binding component. The layout is resolved from the view, and the cast
        // assumes home_share_recent_item.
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
    public static HomeShareRecentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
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
    public static HomeShareRecentItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from home_share_recent_item.
        return (HomeShareRecentItemBinding)bind(component, view, R.layout.home_share_recent_item);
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
    public static HomeShareRecentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
        // A non-null container supplies layout params for the root even when it is not attached.
        return (HomeShareRecentItemBinding)inflateInternal(inflater, R.layout.home_share_recent_item, container, attachToParent, component);
    }

    /**
     * Inflate data binding classes by layoutInflater.
     *
     * @param inflater root The param that has inflated  viewTree.
     * @return returns the binding classes.
     */
    @NonNull
    public static HomeShareRecentItemBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static HomeShareRecentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attach, the root's layout_ attributes are ignored until the
        // view is added to a parent.
        return (HomeShareRecentItemBinding)inflateInternal(inflater, R.layout.home_share_recent_item, (ViewGroup)null, false, component);
    }

    /**
     * Creates the HomeShareRecentItemBinding from the views in the layout file.
     *
     * @param bindingComponent The dataBinding component for this bind.
     * @param root The root view of the layout.
     * @param localFieldCount The number of observed local fields.
     * @param homeItemLl HwColumnLinearLayout component instance bound to the layoutFile.
     * @param homeShareIcon HwImageView component instance bound to the layoutFile.
     * @param homeShareItem CategoryListItemView component instance bound to the layoutFile.
     * @param homeShareItemDivider View component instance bound to the layoutFile.
     */
    public HomeShareRecentItemBinding(Object bindingComponent, View root, int localFieldCount
        , HwColumnLinearLayout homeItemLl
        , HwImageView homeShareIcon
        , CategoryListItemView homeShareItem
        , View homeShareItemDivider
    ) {
        // The view fields are final, so this constructor is the only place they are assigned.
        super(bindingComponent, root, localFieldCount);
        this.homeItemLl = homeItemLl;
        this.homeShareIcon = homeShareIcon;
        this.homeShareItem = homeShareItem;
        this.homeShareItemDivider = homeShareItemDivider;
    }

    /**
     * The subclass decides whether a new member reaches the views.
     */
    public abstract void setFamilyMember(@Nullable FamilyMember FamilyMember);
    @Nullable
    public FamilyMember getFamilyMember() {
        // Returns the last value set, which may be null.
        return mFamilyMember;
    }
}
