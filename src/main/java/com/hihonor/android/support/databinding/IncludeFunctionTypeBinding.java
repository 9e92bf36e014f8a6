/*
 * Binds the include_function_type layout to typed fields: a category title row, an error
 * RadioButton and a suggest RadioButton, a tv_category_required_id text view and a type label. The
 * inflate overloads inflate the layout and hand the root to bind. bind resolves five children in a
 * fixed order and either returns the finished holder or throws, naming the first view that is
 * absent. The LinearLayout root is kept as both rootView for getRoot and functionType.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;

public final class IncludeFunctionTypeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout categoryTitleLl;

    @NonNull
    public final LinearLayout functionType;

    @NonNull
    public final RadioButton radioError;

    @NonNull
    public final RadioButton radioSuggest;

    @NonNull
    public final TextView tvCategoryRequiredId;

    @NonNull
    public final TextView type;

    @NonNull
    public static IncludeFunctionTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeFunctionTypeBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false for attaching; parent only provides layout parameters, and the
        // root is added below when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.include_function_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private IncludeFunctionTypeBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout categoryTitleLl, @NonNull LinearLayout functionType,
            @NonNull RadioButton radioError, @NonNull RadioButton radioSuggest,
            @NonNull TextView tvCategoryRequiredId, @NonNull TextView type) {
        this.rootView = rootView;
        this.categoryTitleLl = categoryTitleLl;
        this.functionType = functionType;
        this.radioError = radioError;
        this.radioSuggest = radioSuggest;
        this.tvCategoryRequiredId = tvCategoryRequiredId;
        this.type = type;
    }

    @NonNull
    public static IncludeFunctionTypeBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run category_title_ll, radio_error, radio_suggest, tv_category_required_id, then
        // type. id is updated before each one, so a failure leaves id at the first missing view;
        // with only radio_suggest and type absent, the message names radio_suggest.
        missingId:
        {
            id = R.id.category_title_ll;
            LinearLayout categoryTitleLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (categoryTitleLl != null) {
                // functionType is the root itself, so it is cast rather than looked up, after
                // category_title_ll is found; a root of another type throws ClassCastException
                // here.
                LinearLayout functionType = (LinearLayout) rootView;
                id = R.id.radio_error;
                RadioButton radioError = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                if (radioError != null) {
                    id = R.id.radio_suggest;
                    RadioButton radioSuggest = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                    if (radioSuggest != null) {
                        id = R.id.tv_category_required_id;
                        TextView tvCategoryRequiredId = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvCategoryRequiredId != null) {
                            id = R.id.type;
                            TextView type = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (type != null) {
                                return new IncludeFunctionTypeBinding((LinearLayout) rootView,
                                    categoryTitleLl, functionType, radioError, radioSuggest,
                                    tvCategoryRequiredId, type);
                            }
                        }
                    }
                }
            }
        }
        // The failing id becomes its resource name, so the NullPointerException message identifies
        // which layout view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
