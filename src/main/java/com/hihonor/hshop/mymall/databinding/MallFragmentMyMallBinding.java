/*
 * Holds the views of the my-mall fragment: three RecyclerViews and a button inside a ScrollView.
 * inflate builds the layout against the given parent and adds it only when asked. It then finds
 * the four views by id and passes them to the private constructor. getRoot returns the ScrollView,
 * which callers attach or return as their view.
 */
package com.hihonor.hshop.mymall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hihonor.hshop.mymall.R;

/**
 * Binds mall_fragment_my_mall: the shortcut, member and privacy lists and the stop-service button.
 */
public final class MallFragmentMyMallBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final RecyclerView moduleList;

    @NonNull
    public final RecyclerView memberList;

    @NonNull
    public final RecyclerView privacyList;

    @NonNull
    public final Button stopServiceButton;

    private MallFragmentMyMallBinding(@NonNull ScrollView rootView, @NonNull RecyclerView moduleList,
        @NonNull RecyclerView memberList, @NonNull RecyclerView privacyList, @NonNull Button stopServiceButton) {
        this.rootView = rootView;
        this.moduleList = moduleList;
        this.memberList = memberList;
        this.privacyList = privacyList;
        this.stopServiceButton = stopServiceButton;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static MallFragmentMyMallBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params that fit it; attaching happens
        // below, so the inflater is always told not to attach.
        View root = inflater.inflate(R.layout.mall_fragment_my_mall, parent, false);
        // With attachToParent true the parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return new MallFragmentMyMallBinding((ScrollView) root, root.findViewById(R.id.module_list),
            root.findViewById(R.id.member_list), root.findViewById(R.id.privacy_list),
            root.findViewById(R.id.stop_service_button));
    }
}
