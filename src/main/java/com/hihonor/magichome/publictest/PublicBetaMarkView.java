/*
 * Shows a horizontal watermark strip on top of an activity, holding a string built from the app's
 * version name. The constructor computes a top margin from the screen height and then attaches the
 * view straight into the activity's content frame, so building it is enough to display it. The
 * layout params are built lazily, and attach failures are logged instead of thrown.
 */
package com.hihonor.magichome.publictest;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;

/**
 * 公测水印控件
 */
public class PublicBetaMarkView extends LinearLayout {
    /**
     * Built once by getParams and reused; it is null until the first attach.
     */
    public FrameLayout.LayoutParams layoutParams;

    /**
     * Distance from the top of the content frame; with gravity TOP this puts the strip about one
     * tenth of the screen height above the bottom.
     */
    public int markTopMargin;

    public PublicBetaMarkView(Activity activity) {
        this(activity,null);
    }

    /**
     * The context must be an Activity: the cast below sits outside attachToActivity's try block,
     * so any other context throws ClassCastException from the constructor.
     */
    public PublicBetaMarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // With a screen height of 2400 px, markTopMargin becomes 2400 * 9 / 10 = 2160 px; integer
        // division drops any fraction.
        int screenHeight = ScreenUtils.getScreenHeight(context);
        // 离底部大约1/10
        markTopMargin = screenHeight * 9 / 10;
        attachToActivity((Activity) context);
    }

    private FrameLayout.LayoutParams getParams() {
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // 肯定是左上角for top margin
            layoutParams.gravity = Gravity.TOP;
            // markTopMargin must already be set when this runs; the constructor sets it before
            // calling attachToActivity.
            layoutParams.topMargin = markTopMargin;
            // leftMargin 12dp
            layoutParams.leftMargin = UxUtils.dpToPx(getResources(), 12);
        }
        return layoutParams;
    }

    public final void attachToActivity(Activity activity) {
        try {
            Context context = HonorApplication.getAppContext();
            // Passing true for attachToRoot makes this view the parent of the inflated layout, so
            // the lookup below finds the text view inside it.
            LayoutInflater.from(context)
                    .inflate(R.layout.public_beta_mark_layout, PublicBetaMarkView.this, true);
            HwTextView hwTextView = ViewUtils.findView(this, R.id.public_beta_mark_tv);
            // The tip string takes the version name as its format argument.
            ViewUtils.setText(hwTextView, context.getString(R.string.public_beta_water_mask_tip, ApkUtil.getVersionName(context)));
            FrameLayout frameLayout = ViewUtils.findActivityView(activity, android.R.id.content);
            // The view is added to the activity's content FrameLayout, so it floats above the
            // activity's own layout.
            frameLayout.addView(PublicBetaMarkView.this, getParams());
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable("PublicBetaMarkView", "addView Failed", e);
        }
    }
}
