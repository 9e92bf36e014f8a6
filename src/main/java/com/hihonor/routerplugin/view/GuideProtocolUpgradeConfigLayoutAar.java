/*
 * Builds its rows in code as a vertical column: three check boxes, a policy text and a start
 * button, stacked in the order they are added. All rows except the button start GONE, and the
 * setters decide which appear. Callers read the user's choices through paired visible and checked
 * getters. A hidden box keeps its checked state, so a checked value counts only where the row is
 * visible.
 */
package com.hihonor.routerplugin.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.routerplugin.R;

/**
 * The guide home's config block: the user-agreement, auto-upgrade and user-improvement-plan check
 * rows (each shown only where the router supports it), the privacy-policy link text and the
 * start-config button.
 */
public class GuideProtocolUpgradeConfigLayoutAar extends LinearLayout {
    private CheckBox mUserProtocolCheck;

    private CheckBox mAutoUpgradeCheck;

    private CheckBox mUserBehaviorCheck;

    private TextView mPrivacyPolicyView;

    private Button mStartConfigBtn;

    public GuideProtocolUpgradeConfigLayoutAar(@NonNull Context context) {
        // The shorter constructors forward with null attributes and style 0, so the views are
        // built in one place.
        this(context, null);
    }

    public GuideProtocolUpgradeConfigLayoutAar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideProtocolUpgradeConfigLayoutAar(@NonNull Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mUserProtocolCheck = addCheck(context, R.string.router_guide_user_protocol);
        mAutoUpgradeCheck = addCheck(context, R.string.router_guide_auto_upgrade);
        mUserBehaviorCheck = addCheck(context, R.string.router_guide_user_behavior);
        mPrivacyPolicyView = new TextView(context);
        mPrivacyPolicyView.setVisibility(GONE);
        addView(mPrivacyPolicyView);
        mStartConfigBtn = new Button(context);
        mStartConfigBtn.setText(R.string.router_guide_start_config);
        addView(mStartConfigBtn);
    }

    /**
     * Creates a hidden check box with textId as its label, appends it as the next child and
     * returns it so a field can keep it.
     */
    private CheckBox addCheck(Context context, int textId) {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setText(textId);
        checkBox.setVisibility(GONE);
        addView(checkBox);
        return checkBox;
    }

    /**
     * Shows the rows the router supports; a shown row starts unchecked.
     */
    public void initConfig(boolean isSupportPrivacy, boolean isSupportAutoUpgrade, boolean isSupportImprovePlan) {
        // Each flag is applied on its own, true giving VISIBLE and false GONE, so a later call can
        // hide a row shown earlier; checked states are untouched.
        mUserProtocolCheck.setVisibility(isSupportPrivacy ? VISIBLE : GONE);
        mAutoUpgradeCheck.setVisibility(isSupportAutoUpgrade ? VISIBLE : GONE);
        mUserBehaviorCheck.setVisibility(isSupportImprovePlan ? VISIBLE : GONE);
    }

    /**
     * Sets the auto-upgrade row; with isShow it is shown as well.
     */
    public void setAutoUpgradeChecked(boolean isChecked, boolean isShow) {
        // The checked state is set even when isShow is false, and a false isShow never hides a row
        // that is already shown.
        mAutoUpgradeCheck.setChecked(isChecked);
        if (isShow) {
            mAutoUpgradeCheck.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the privacy policy's title and address; an empty title hides it.
     */
    public void updatePrivacyPolicy(String title, String url) {
        if (TextUtils.isEmpty(title)) {
            mPrivacyPolicyView.setVisibility(GONE);
            return;
        }
        // With a URL the text is title, a space, then URL: title "Policy" with URL "u" shows
        // "Policy u", and an empty URL shows just "Policy".
        mPrivacyPolicyView.setText(TextUtils.isEmpty(url) ? title : title + " " + url);
        mPrivacyPolicyView.setVisibility(VISIBLE);
    }

    public void setOnConfigBtnListener(View.OnClickListener listener) {
        mStartConfigBtn.setOnClickListener(listener);
    }

    public View getStartConfigBtn() {
        return mStartConfigBtn;
    }

    /**
     * Only VISIBLE counts; this class sets just VISIBLE or GONE, so false here means GONE.
     */
    public boolean isUserProtocolVisible() {
        return mUserProtocolCheck.getVisibility() == VISIBLE;
    }

    public boolean isUserProtocolChecked() {
        return mUserProtocolCheck.isChecked();
    }

    public boolean isAutoUpgradeVisible() {
        return mAutoUpgradeCheck.getVisibility() == VISIBLE;
    }

    public boolean isAutoUpgradeChecked() {
        return mAutoUpgradeCheck.isChecked();
    }

    public boolean isUserBehaviorVisible() {
        return mUserBehaviorCheck.getVisibility() == VISIBLE;
    }

    public boolean isUserBehaviorChecked() {
        return mUserBehaviorCheck.isChecked();
    }
}
