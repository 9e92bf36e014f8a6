/*
 * Declares the base binding for the home family space card, exposing the family RecyclerView, the
 * family count text and the card's RelativeLayout root.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class VhHomeFamilySpaceCardBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView familyList;
    @NonNull
    public final TextView familySum;
    @NonNull
    public final RelativeLayout cardLayout;

    /**
     * Parameters arrive in the order list, sum, layout; the subclass fills them from slots 3, 2
     * and 0.
     */
    public VhHomeFamilySpaceCardBinding(Object bindingComponent, View root, int localFieldCount
            , RecyclerView familyList
            , TextView familySum
            , RelativeLayout cardLayout
            , TextView tittleView) {
        super(bindingComponent, root, localFieldCount);
        this.familyList = familyList;
        this.familySum = familySum;
        this.cardLayout = cardLayout;
    }
}
