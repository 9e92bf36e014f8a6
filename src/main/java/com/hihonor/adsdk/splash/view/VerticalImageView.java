package com.hihonor.adsdk.splash.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.util.AppInfoUtils;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.IntentData;
import com.hihonor.adsdk.splash.R;
import com.hihonor.adsdk.splash.extend.RoundOutlineProvider;

/**
 * Create a view for vertical splash image ad
 *
 */
public class VerticalImageView extends BaseSplashAdView {

    private static final String TAG = "VerticalSpAdView";

    /**
     * For a media template, the blank panel shows only when the height exceeds 2.15 times the
     * width.
     */
    private static final float SCALE_RATIO = 2.15F;

    private ViewGroup leaveBlankView;

    private TextView mediaCopyrightView;

    public VerticalImageView(Context context) {
        super(context);
    }

    public VerticalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.honor_ads_splash_view_ad;
    }

    @Override
    public boolean isImageType() {
        return true;
    }

    /**
     * Report if the template shows the bottom area when the view is tall enough.
     *
     */
    private boolean isMediaTemplate(int templateId) {
        return templateId == 9 || templateId == 10 || templateId == 16;
    }

    /**
     * Report if the template always shows the bottom area.
     *
     */
    private boolean isBlankAreaTemplate(int templateId) {
        return templateId == 11;
    }

    @Override
    public void bindLeaveBlankViews() {
        super.bindLeaveBlankViews();
        leaveBlankView = findViewById(R.id.ads_splash_leave_blank);
        ImageView mediaIconView = findViewById(R.id.ads_splash_leave_blank_media_icon);
        TextView mediaNameView = findViewById(R.id.ads_splash_leave_blank_media_name);
        mediaCopyrightView = findViewById(R.id.ads_splash_leave_blank_media_copy_right);

        // The icon gets a rounded outline, and setClipToOutline is needed for that outline to
        // actually clip its drawing.
        mediaIconView.setOutlineProvider(new RoundOutlineProvider(IntentData.dpToPx(cornerRadius, 6f)));
        mediaIconView.setClipToOutline(true);

        mediaIconView.setImageDrawable(AppInfoUtils.getAppIcon(getContext()));
        mediaNameView.setText(AppInfoUtils.getAppName(getContext()));
    }

    @Override
    public void updateBottomArea() {
        if (showBottomMediaArea()) {
            // INVISIBLE keeps the image area's space in the layout while the panel shows, whereas
            // the media info row is removed from the layout entirely.
            bottomImageArea.setVisibility(View.INVISIBLE);
            mediaInfoView.setVisibility(View.GONE);
            leaveBlankView.setVisibility(View.VISIBLE);
        } else {
            bottomImageArea.setVisibility(View.VISIBLE);
            mediaInfoView.setVisibility(View.VISIBLE);
            leaveBlankView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMediaCopyrightResId(int resId) {
        Logger2.info(TAG, "setMediaCopyrightResId");
        mediaCopyrightView.setText(resId);
        mediaCopyrightView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMediaCopyrightString(String copyrightString) {
        Logger2.info(TAG, "setMediaCopyrightString");
        mediaCopyrightView.setText(copyrightString);
        mediaCopyrightView.setVisibility(View.VISIBLE);
    }

    public boolean showBottomMediaArea() {
        BaseAd baseAd = this.baseAd;
        // Without an ad there is no template id, so the regular bottom area is kept.
        if (baseAd == null) {
            Logger2.info(TAG, "showBottomMediaArea baseAd is null");
            return false;
        }
        int creativeTemplateId = baseAd.getCreativeTemplateId();
        Logger2.info(TAG, "showBottomMediaArea creativeTemplateId is " + creativeTemplateId + ".");
        // Template 11 shows the panel whatever the view's size.
        if (isBlankAreaTemplate(creativeTemplateId)) {
            return true;
        }
        int adWidth = getWidth();
        int adHeight = getHeight();
        Logger2.info(TAG, "showBottomMediaArea w,h = " + adWidth + "," + adHeight);
        // A zero size means the view is not laid out yet, so the ratio test is skipped and the
        // regular area is used.
        if (adWidth == 0 || adHeight == 0) {
            return false;
        }
        if (isMediaTemplate(creativeTemplateId)) {
            Logger2.info(TAG, "显示底部留白区域（width,height小于“1/2.15”）= " + ((SCALE_RATIO * adWidth) < ((adHeight * 1.0f))));
            // For example, a width of 1080 gives 2322: a height of 2400 shows the panel and 2200
            // does not. Any template other than 9, 10, 16 or 11 returns false.
            if ((SCALE_RATIO * adWidth) < ((adHeight * 1.0f))) {
                return true;
            }
            return false;
        }
        return false;
    }
}
