/*
 * Binds the suggestion-form layout (a RelativeLayout root holding a submit button, a scroll view,
 * a text field, three toggle buttons and three text views) to typed final fields, so callers reach
 * each view without their own lookups. Both inflate overloads build the view tree detached from
 * any parent and hand its root to bind. bind looks up every required child by resource id in a
 * fixed order and constructs the object only when all of them resolve. The first absent id ends
 * binding with a NullPointerException naming it, so a returned instance never holds a null view.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwtoggle.widget.HwToggleButton;

/**
 * A view binding class for the layout R.layout.activity_suggestions.
 */
public final class ActivitySuggestionsBinding implements ViewBinding {
    /**
     * Root of the layout that getRoot returns; bind fills it by casting the view it is given, so
     * that view must be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final HwButton btnSuggestionSubmit;

    @NonNull
    public final ScrollView contentView;

    @NonNull
    public final EditText etDetails;

    @NonNull
    public final LinearLayout llContent;

    /**
     * Holds the same object as rootView, because bind assigns the cast root to both fields instead
     * of searching for a child.
     */
    @NonNull
    public final RelativeLayout rlSuggest;

    @NonNull
    public final HwToggleButton tbCmd;

    @NonNull
    public final HwToggleButton tbPdt;

    @NonNull
    public final HwToggleButton tbSpit;

    @NonNull
    public final HwTextView tvCounter;

    @NonNull
    public final HwTextView tvDetailsTitle;

    @NonNull
    public final HwTextView tvWantTitle;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private ActivitySuggestionsBinding(@NonNull RelativeLayout rootView, @NonNull HwButton btnSuggestionSubmit,
            @NonNull ScrollView contentView, @NonNull EditText etDetails, @NonNull LinearLayout llContent,
            @NonNull RelativeLayout rlSuggest, @NonNull HwToggleButton tbCmd, @NonNull HwToggleButton tbPdt,
            @NonNull HwToggleButton tbSpit, @NonNull HwTextView tvCounter, @NonNull HwTextView tvDetailsTitle,
            @NonNull HwTextView tvWantTitle) {
        this.rootView = rootView;
        this.btnSuggestionSubmit = btnSuggestionSubmit;
        this.contentView = contentView;
        this.etDetails = etDetails;
        this.llContent = llContent;
        this.rlSuggest = rlSuggest;
        this.tbCmd = tbCmd;
        this.tbPdt = tbPdt;
        this.tbSpit = tbSpit;
        this.tvCounter = tvCounter;
        this.tvDetailsTitle = tvDetailsTitle;
        this.tvWantTitle = tvWantTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate view binding object.
     * @param inflater inflater
     *
     * @return ActivitySuggestionsBinding ActivitySuggestionsBinding
     */
    @NonNull
    public static ActivitySuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attachment, the root gets no layout params from a container, and
        // the caller must add getRoot() to one itself.
        return inflate(inflater, null, false);
    }

    /**
     * @param inflater inflater
     * @param parent parent
     * @param attachToParent attachToParent
     *
     * @return ActivitySuggestionsBinding ActivitySuggestionsBinding
     */
    @NonNull
    public static ActivitySuggestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false even when attaching, so the inflater returns the layout root
        // rather than parent, which bind needs. The root is then added by hand. A true
        // attachToParent with a null parent fails at addView with a NullPointerException.
        View root =  inflater.inflate(R.layout.activity_suggestions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @param rootView rootView
     *
     * @return ActivitySuggestionsBinding ActivitySuggestionsBinding
     */
    @NonNull
    public static ActivitySuggestionsBinding bind(@NonNull View rootView) {
        // Records the id being looked up, so that after a break out of the labeled block the error
        // can name the view that was not found.
        int id;
        missingId: {
            id = R.id.btn_suggestion_submit;
            HwButton btnSuggestionSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSuggestionSubmit == null) {
                break missingId;
            }

            id = R.id.content_view;
            ScrollView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.et_details;
            EditText etDetails = ViewBindings.findChildViewById(rootView, id);
            if (etDetails == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            // rl_suggest is the root element itself, so the root is cast instead of searched for.
            // A root of another type throws ClassCastException here, not the missing-id error.
            RelativeLayout rlSuggest = (RelativeLayout) rootView;

            id = R.id.tb_cmd;
            HwToggleButton tbCmd = ViewBindings.findChildViewById(rootView, id);
            if (tbCmd == null) {
                break missingId;
            }

            id = R.id.tb_pdt;
            HwToggleButton tbPdt = ViewBindings.findChildViewById(rootView, id);
            if (tbPdt == null) {
                break missingId;
            }

            id = R.id.tb_spit;
            HwToggleButton tbSpit = ViewBindings.findChildViewById(rootView, id);
            if (tbSpit == null) {
                break missingId;
            }

            id = R.id.tv_counter;
            HwTextView tvCounter = ViewBindings.findChildViewById(rootView, id);
            if (tvCounter == null) {
                break missingId;
            }

            id = R.id.tv_details_title;
            HwTextView tvDetailsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailsTitle == null) {
                break missingId;
            }

            id = R.id.tv_want_title;
            HwTextView tvWantTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWantTitle == null) {
                break missingId;
            }

            return new ActivitySuggestionsBinding((RelativeLayout) rootView, btnSuggestionSubmit, contentView, etDetails,
                    llContent, rlSuggest, tbCmd, tbPdt, tbSpit, tvCounter, tvDetailsTitle, tvWantTitle);
        }
        // Reached only through a break. id then holds the first id that came back null, in lookup
        // order. For example, with et_details and tv_counter both absent, the message names
        // et_details, because the lookups stop at the first gap.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
