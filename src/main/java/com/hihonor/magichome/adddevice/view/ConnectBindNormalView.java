/*
 * Drives the device-binding screen: it shows a device icon that shrinks and slides aside while
 * paired animated icons play, then a success tick followed by a fading-in title. The layout is
 * inflated once in initBinding, and every other method reaches its views through the shared
 * binding. The uiType field records which layout variant setUiType last chose, so updateUiByType
 * can reapply it after visibilities change. showConnectSuccess and resetConnectSuccess work as a
 * pair: the reset cancels the tick and title animations and hides both, so a later success can
 * replay from the start.
 */
package com.hihonor.magichome.adddevice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.LayoutConnectBindNormalBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UxUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 匹配非外设使用的View
 */
public class ConnectBindNormalView extends LinearLayout {
    private static final String TAG = "ConnectBindNormalView";

    public Context context;

    public LayoutConnectBindNormalBinding binding;

    /**
     * Defaults to 1, which setUiType treats as the plain bind layout. It is stored so
     * updateUiByType can reapply the same variant later.
     */
    public int uiType = 1;

    public ConnectBindNormalView(Context context) {
        super(context);
        initBinding(context);
    }

    public ConnectBindNormalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    public ConnectBindNormalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding(context);
    }

    /**
     * 重置绑定成功界面
     */
    public void resetConnectSuccess() {
        // The tick animation is cancelled and the title's view animation cleared before hiding, so
        // a half-run fade or its filled end state does not carry over into the next
        // showConnectSuccess.
        binding.lottieConnectSuccess.cancelAnimation();
        binding.tvMainTitle.clearAnimation();
        setTitleVisible(false);
        setLottieConnectSuccessVisible(false);
    }

    /**
     * Called from every constructor, so binding is non-null once construction finishes; every
     * other method relies on that. Passing true attaches the inflated layout as a child of this
     * view.
     */
    public final void initBinding(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.layout_connect_bind_normal,
                this, true);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Runs on the main thread as the subscriber of the 300 ms timer in showConnectSuccess; the
     * emitted tick value is not read. The throws clause lets the method serve as an RxJava
     * Consumer method reference.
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
        // Visibility is changed only when needed, and both views are forced visible, so callers do
        // not need to call setProgressVisible or setTitleVisible first.
        if (binding.tvProgress.getVisibility() != VISIBLE) {
            binding.tvProgress.setVisibility(VISIBLE);
        }
        binding.tvProgress.setText(progress);
        if (binding.tvMainTitle.getVisibility() != VISIBLE) {
            binding.tvMainTitle.setVisibility(VISIBLE);
        }
        binding.tvMainTitle.setText(title);
    }

    /**
     * 开始动画
     */
    public void startBindAnimation() {
        setLottieNfcBindIconVisible(true);
        // Passing true makes both child animations share the LinearOutSlowIn interpolator. The 350
        // ms duration set here applies to the scale and the translate. setFillAfter keeps the icon
        // shrunken and offset after the animation ends, instead of snapping back.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new LinearOutSlowInInterpolator());
        animationSet.setDuration(350);
        animationSet.setFillAfter(true);

        // X starts at 0 (relative to self) and ends at an absolute dpToPx(92), and Y stays at 0.
        // The device icon therefore slides 92 dp to the right as it scales down.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, UxUtils.dpToPx(context.getResources(), 92), Animation.RELATIVE_TO_SELF,
                0, Animation.ABSOLUTE, 0);

        // Scales from full size to 43% around the icon's centre. For example, a 200 px icon ends
        // about 86 px wide.
        animationSet.addAnimation(new ScaleAnimation(1f, 0.43f, 1f, 0.43f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        animationSet.addAnimation(translateAnimation);
        binding.ivDevice.startAnimation(animationSet);

        // The dark or light animation asset is chosen from the current night mode each time the
        // method runs, so a theme change applies on the next call.
        if (SysUtil.isDarkMode(context)) {
            binding.lottieNfcIcon.setAnimation("nfc_radar_icon_dark.json");
        } else {
            binding.lottieNfcIcon.setAnimation("nfc_radar_icon_light.json");
        }
        binding.lottieNfcIcon.playAnimation();

        // The NFC icon starts 80 dp to the left of its laid-out position and slides back to 0 over
        // the same 350 ms. It keeps its final position through fillAfter.
        TranslateAnimation nfcAnimation = new TranslateAnimation(Animation.ABSOLUTE,
                UxUtils.dpToPx(context.getResources(), -80), Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        nfcAnimation.setInterpolator(new LinearOutSlowInInterpolator());
        nfcAnimation.setDuration(350);
        nfcAnimation.setFillAfter(true);
        binding.lottieNfcIcon.startAnimation(nfcAnimation);

        if (SysUtil.isDarkMode(context)) {
            binding.lottieBindIcon.setAnimation("bind_icon_dark.json");
        } else {
            binding.lottieBindIcon.setAnimation("bind_icon_light.json");
        }
        binding.lottieBindIcon.playAnimation();
    }

    /**
     * 加载icon
     */
    public void loadDeviceIcon(String url, String deviceType, String relation) {
        DeviceUtil.loadIcon(context, binding.ivDevice, url, "/icon", deviceType, relation,
                null, "scan_node");
    }

    /**
     * 匹配成功
     */
    public void showConnectSuccess() {
        // The tick view is made visible before its asset is set and played. resetConnectSuccess
        // reverses both steps.
        setLottieConnectSuccessVisible(true);
        if (SysUtil.isDarkMode(context)) {
            binding.lottieConnectSuccess.setAnimation("tick_icon_dark.json");
        } else {
            binding.lottieConnectSuccess.setAnimation("tick_icon_light.json");
        }
        binding.lottieConnectSuccess.playAnimation();
        // Waits 300 ms on a new thread, then switches to the main thread to fade in the title. The
        // tick therefore starts first, and the title follows. Errors are only logged.
        Disposable disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::showTitleAnimation,
                        error -> LogUtil.error(TAG, "showLottieConnectSuccess error", error));

        LogUtil.info(TAG, "showLottieConnectSuccess disposable " + disposable.isDisposed());
    }


    public void setDetailPaddingHorizontal(int paddingHorizontal) {
        binding.tvDetail.setPadding(paddingHorizontal, binding.tvDetail.getPaddingTop(),
                paddingHorizontal, binding.tvDetail.getPaddingBottom());
    }

    public void setDetailVisible(boolean visible) {
        binding.tvDetail.setVisibility(visible ? VISIBLE : View.GONE);
    }

    public void setLottieNfcBindIconVisible(boolean visible) {
        // The NFC and bind animated icons always share one visibility. Hiding them with false can
        // be undone by updateUiByType when uiType is 2.
        binding.lottieNfcIcon.setVisibility(visible ? VISIBLE : View.GONE);
        binding.lottieBindIcon.setVisibility(visible ? VISIBLE : View.GONE);
    }

    private void setLottieConnectSuccessVisible(boolean visible) {
        binding.lottieConnectSuccess.setVisibility(visible ? VISIBLE : View.GONE);
    }

    public void setNfcBindIcon(int resId) {
        binding.ivNfc.setImageDrawable(ContextCompat.getDrawable(context, resId));
    }

    public void setProgressVisible(boolean visible) {
        binding.tvProgress.setVisibility(visible ? VISIBLE : View.GONE);
    }

    public void setSubTitle(String title) {
        binding.tvSubTitle.setText(title);
    }

    public void setSubTitleVisible(boolean visible) {
        binding.tvSubTitle.setVisibility(visible ? VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        binding.tvMainTitle.setText(title);
    }

    public void setTitleVisible(boolean visible) {
        binding.tvMainTitle.setVisibility(visible ? VISIBLE : View.GONE);
    }

    /**
     * 支持多种行管形态
     *
     * @param uiType 3-nfc/2-bind with nfc and bind icons/others-bind
     */
    public void setUiType(int uiType) {
        this.uiType = uiType;
        // A value of 3 shows only the NFC group, and 2 shows the bind group plus both animated
        // icons. Any other value shows the bind group but leaves the animated icons' visibility as
        // it was.
        switch (uiType) {
            case 3:
                binding.rlDeviceBind.setVisibility(GONE);
                binding.rlIcNfc.setVisibility(VISIBLE);
                break;
            case 2:
                binding.rlIcNfc.setVisibility(GONE);
                binding.rlDeviceBind.setVisibility(VISIBLE);
                binding.lottieNfcIcon.setVisibility(VISIBLE);
                binding.lottieBindIcon.setVisibility(VISIBLE);
                break;
            default:
                binding.rlIcNfc.setVisibility(GONE);
                binding.rlDeviceBind.setVisibility(VISIBLE);
        }
    }

    /**
     * 按当前uiType刷新界面
     */
    public void updateUiByType() {
        setUiType(uiType);
    }
}
