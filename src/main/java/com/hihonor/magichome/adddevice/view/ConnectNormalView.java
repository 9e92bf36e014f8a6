/*
 * Drives the device-connect screen in two modes, chosen by setUiType. Mode 0 shows a scanning
 * radar, and any other value shows a device icon instead, stopping the radar. The layout is
 * inflated once in initBinding, and every method works through that binding. The icon can come
 * from DeviceUtil, from a Glide URL load, or from a drawable resource. Success and failure marks
 * share one container. A connect success plays a tick animation and, 300 ms later, fades the main
 * title in.
 */
package com.hihonor.magichome.adddevice.view;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.LayoutConnectContentNormalBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.ImageUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 匹配非外设使用的View
 */
public class ConnectNormalView extends LinearLayout {
    private static final String TAG = "ConnectNormalView";

    public Context context;

    public LayoutConnectContentNormalBinding binding;

    /**
     * Defaults to 0, so a freshly built view is in scan mode.
     */
    public int uiType = 0;

    public ConnectNormalView(Context context) {
        super(context);
        initBinding(context);
    }

    public ConnectNormalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    public ConnectNormalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding(context);
    }

    public final void initBinding(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.layout_connect_content_normal,
                this, true);
        // Sets the radar's type to 0 immediately after inflation, so every constructor leaves the
        // radar configured before any scan starts.
        binding.rivScanRadar.setRadarType(0);
    }

    /**
     * Runs on the main thread as the subscriber of the 300 ms timer in
     * playConnectSuccessAnimation; the emitted tick value is not read.
     */
    public final void showTitleAnimation(Long aLong) throws Throwable {
        setTitleVisible(true);
        Animation alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_link_bind_text);
        binding.tvMainTitle.startAnimation(alphaAnimation);
    }

    public void setDetailText(String detailText, int gravity) {
        binding.tvDetail.setText(detailText);
        binding.tvDetail.setGravity(gravity);
    }

    public void setProgressAndTitle(String progress, String title) {
        // Both views are forced visible, but their visibility is only set when it differs from
        // VISIBLE.
        if (binding.tvProgress.getVisibility() != VISIBLE) {
            binding.tvProgress.setVisibility(VISIBLE);
        }
        binding.tvProgress.setText(progress);
        if (binding.tvMainTitle.getVisibility() != VISIBLE) {
            binding.tvMainTitle.setVisibility(VISIBLE);
        }
        binding.tvMainTitle.setText(title);
    }

    public HwImageView getDeviceIconView() {
        return binding.ivIcon;
    }

    public void setSubTitleSpan(ClickableSpan span, int start, int end) {
        StringUtil.setClickableLinkText(context, span, binding.tvSubTitle, start, end, true);
    }

    public void setSubTitleSpanText(ClickableSpan span, String subTitle, String spanText) {
        StringUtil.setClickableSpanText(context, span, binding.tvSubTitle, subTitle,
                spanText, true, true);
    }

    /**
     * 匹配成功
     */
    public void showConnectSuccess() {
        setConnectSuccessIconVisible(true);
        playConnectSuccessAnimation();
    }

    /**
     * 加载icon
     */
    public void loadDeviceIcon(String url, String deviceType, String relation) {
        DeviceUtil.loadIcon(context, binding.ivIcon, url, "/icon", deviceType,
                relation, null, "scan_node", false);
    }

    /**
     * 加载icon
     *
     * @param url 网络地址
     */
    public void loadIconUrl(String url) {
        // Glide is tied to this view's lifecycle. The signature from ImageUtil.getKey() becomes
        // part of the cache key, so a different key causes a fresh load rather than a cached hit.
        Glide.with(this).load(url)
                .dontAnimate()
                .signature(ImageUtil.getKey())
                .into(binding.ivIcon);
    }


    /**
     * 加载icon
     *
     * @param url           网络地址
     * @param placeholderId 图片资源
     */
    public void loadIconUrlWithPlaceholder(String url, @DrawableRes int placeholderId) {
        // The drawable passed as placeholderId is given to error(), so it appears only when the
        // load fails, not while loading. It is resolved through the application context.
        Glide.with(this).load(url)
                .error(ContextCompat.getDrawable(HonorApplication.getAppContext(), placeholderId))
                .dontAnimate()
                .signature(ImageUtil.getKey())
                .into(binding.ivIcon);
    }

    /**
     * 播放连接成功动画
     */
    public final void playConnectSuccessAnimation() {
        // Picks the dark or light tick asset from the current night mode on each call.
        if (SysUtil.isDarkMode(context)) {
            binding.ivConnectSuccessIcon.setAnimation("tick_icon_dark.json");
        } else {
            binding.ivConnectSuccessIcon.setAnimation("tick_icon_light.json");
        }
        binding.ivConnectSuccessIcon.playAnimation();
        // Delays 300 ms on a new thread, then shows the title on the main thread, so the title
        // fades in after the tick has started. Errors are logged as a warning without the
        // throwable.
        Disposable disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showTitleAnimation, error ->
                        LogUtil.warn(TAG, "showLottieConnectSuccess error"));
        LogUtil.info(TAG, "showLottieConnectSuccess disposable " + disposable.isDisposed());
    }

    /**
     * 发现雷达
     */
    public void restartScanRadar() {
        // Stops any running scan first, so startScan2 always begins a new scan rather than running
        // on top of an existing one.
        stopScanRadarIfRunning();
        binding.rivScanRadar.startScan2();
    }

    public void stopScanRadarIfRunning() {
        // The stop is called only while the radar reports that it is scanning.
        if (binding.rivScanRadar.getScaningStatus()) {
            binding.rivScanRadar.stopScan2();
        }
    }

    public void setConnIcon(int resId) {
        binding.ivIcon.setImageResource(resId);
    }

    public void setConnectFailIconVisible(boolean visible) {
        // rlIcon is shared with the success icon. Hiding either icon also hides that container,
        // even if the other icon is still set visible.
        binding.rlIcon.setVisibility(visible ? VISIBLE : GONE);
        binding.ivConnectFailIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setConnectSuccessIconVisible(boolean visible) {
        binding.rlIcon.setVisibility(visible ? VISIBLE : GONE);
        binding.ivConnectSuccessIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDetailPaddingHorizontal(int paddingHorizontal) {
        binding.tvDetail.setPadding(paddingHorizontal, binding.tvDetail.getPaddingTop(),
                paddingHorizontal, binding.tvDetail.getPaddingBottom());
    }

    public void setDetailTextColor(int colorId) {
        // The value goes straight to setTextColor, so it must be a resolved color int, not a color
        // resource id.
        binding.tvDetail.setTextColor(colorId);
    }

    public void setDetailVisible(boolean visible) {
        binding.tvDetail.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMediumTitle(String title) {
        binding.tvMediumTitle.setText(title);
    }

    public void setMediumTitleVisible(boolean visible) {
        binding.tvMediumTitle.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setProgressVisible(boolean visible) {
        binding.tvProgress.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSubTitle(String title) {
        binding.tvSubTitle.setText(title);
    }

    public void setSubTitleVisible(boolean visible) {
        binding.tvSubTitle.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        binding.tvMainTitle.setText(title);
    }

    public void setTitleVisible(boolean visible) {
        binding.tvMainTitle.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Accepts a raw View visibility constant such as INVISIBLE, which the boolean overload cannot
     * produce.
     */
    public void setTitleVisible(int visible) {
        binding.tvMainTitle.setVisibility(visible);
    }

    /**
     * 支持多种行管形态
     * 0-scan/others-connect
     */
    public void setUiType(int uiType) {
        this.uiType = uiType;
        // Mode 0 shows the radar and hides the icon. The radar's scan is not started here;
        // restartScanRadar does that.
        if (uiType == 0) {
            binding.rivScanRadar.setVisibility(VISIBLE);
            binding.ivIcon.setVisibility(GONE);
        } else {
            // On tablets or in landscape, the image group becomes a square one third of the real
            // display height. For example, a 1200 px high display gives a 400 by 400 px group. The
            // cast requires the group's parent to be a ConstraintLayout.
            if (SysUtil.isTablet(context) || SysUtil.isLandscape(context)) {
                DisplayMetrics metrics = SysUtil.getRealDisplayMetrics(context);
                ConstraintLayout.LayoutParams layoutParams =
                        (ConstraintLayout.LayoutParams) binding.flImgGroup.getLayoutParams();
                layoutParams.height = metrics.heightPixels / 3;
                layoutParams.width = metrics.heightPixels / 3;
                binding.flImgGroup.setLayoutParams(layoutParams);
            }
            binding.rivScanRadar.setVisibility(GONE);
            // The radar is stopped as well as hidden, so a scan does not keep running behind the
            // icon.
            stopScanRadarIfRunning();
            binding.ivIcon.setVisibility(VISIBLE);
        }
    }

}
