/*
 * Declares the abstract binding for the fragment_home_usual layout, whose only exposed view is the
 * feed RecyclerView. The static inflate and bind overloads fix the layout id, use
 * DataBindingUtil's default component when none is given, and cast the binding returned by
 * ViewDataBinding to this type. The constructor stores the single view passed by the subclass.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public abstract class FragmentHomeUsualBinding extends ViewDataBinding {


    /**
     * attachToRoot chooses between adding the result to root and only borrowing root's layout
     * parameters.
     */
    @NonNull
    public static FragmentHomeUsualBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentHomeUsualBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentHomeUsualBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_usual, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentHomeUsualBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentHomeUsualBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentHomeUsualBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_usual, null, false, component);
    }
    /**
     * The view passed in must have been inflated from fragment_home_usual, since the layout id is
     * fixed here.
     */
    public static FragmentHomeUsualBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentHomeUsualBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentHomeUsualBinding)bind(component, view, com.hihonor.magichome.R.layout.fragment_home_usual);
    }

    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView feedList;

    /**
     * The feed list is the one view the subclass must supply, and it is stored unchanged.
     */
    public FragmentHomeUsualBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView feedList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feedList = feedList;
    }
}
