package com.hihonor.operation.template.templatetwentyfour.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.DoubleClickUtil;
import com.hihonor.operation.Util.IntentHelper;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.OpOperation;
import com.hihonor.operation.Util.SysUtil;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.report.OperationReportData;
import com.hihonor.operation.report.ReportManager;
import com.hihonor.operation.template.model.CardBean;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.templatetwentyfour.model.OpenScreenDataModel;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

@NBSInstrumented
public class SplashAdTemplate extends RelativeLayout {
    private static final String TAG = "SplashAdTemplate";
    public HwImageView openScreenBlur;
    public RelativeLayout splashSkipLayout;
    public TextView countdownText;
    public RelativeLayout copyrightLayout;
    public String imageUrl;
    public String reportId;
    /**
     * Kept from the constructor and used for image loading, resources and starting activities.
     */
    public final Context context;
    public HwImageView openScreenImg;
    public OnSplashAdListener listener;
    public String detailUrl;
    public Intent jumpIntent;
    public OperationReportData reportData;
    public HwColumnSystem columnSystem;
    /**
     * Set by the skip and image clicks and checked in the timer's onFinish, so a click followed by
     * expiry tells the listener only once.
     */
    public boolean hasJumped = false;
    /**
     * Bound to the main looper, so the delayed detail jump posted by onImageClick runs on the UI
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 跳过的时间
     */
    public final CountDownTimer skipTimer = new CountDownTimer(4999, 1000) {
        // The timer is built with the object and reads listener, jumpIntent and detailUrl only
        // when it fires, so those fields must be set before it finishes.
        @Override
        @SuppressLint("SetTextI18n")
        public void onTick(long millisUntilFinished) {
            if (countdownText != null) {
                OpLog.info(TAG, "countDownTimer onTick:" + millisUntilFinished);
                // Shows whole seconds rounded up: the first tick at about 4999 ms shows 5, then
                // about 3999 shows 4, and so on down to about 999, which shows 1.
                countdownText.setText("" + (millisUntilFinished / 1000 + 1));
            }
        }

        @Override
        public void onFinish() {
            OpLog.info(TAG, "countDownTimer onFinish hasJumpDetail:" + hasJumped);
            // Expiry counts as a skip, passing true with the stored intent and URL. With no
            // listener, or after a click, nothing happens.
            if (listener != null && !hasJumped) {
                listener.onJumpDetail(true, jumpIntent, detailUrl);
            }
        }
    };

    public SplashAdTemplate(Context context) {
        this(context, null);
    }

    public SplashAdTemplate(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashAdTemplate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating in the constructor means every child view field exists before
        // setOpenScreenFloor or setOpenScreenImage runs.
        initView(context);
    }

    /**
     * 取消倒计时
     */
    public void cancelCountDown() {
        // Cancelling also suppresses onFinish, so no automatic skip jump follows.
        skipTimer.cancel();
    }

    /**
     * Returns null for a null uri, a missing key, or when getQueryParameter throws, as it does for
     * non-hierarchical URIs such as "mailto:x".
     */
    public final String getQueryParameterSafe(@Nullable Uri uri, String key) {
        String result = null;
        try {
            if (uri == null) {
                OpLog.error(TAG, "getQueryParameterSafe return, because uri is null");
                return null;
            }
            result = uri.getQueryParameter(key);
        } catch (Exception e) {
            OpLog.error(TAG, "getQueryParameterSafe exception :" + e.getMessage());
        }
        return result;
    }

    public final void initView(Context context) {
        // Inflates into this layout, so the ids looked up below must exist in that layout or the
        // fields stay null.
        LayoutInflater.from(context).inflate(getResId(), this);
        openScreenImg = findViewById(R.id.open_screen_img);
        openScreenBlur = findViewById(R.id.open_screen_blur);
        splashSkipLayout = findViewById(R.id.splash_layout_skip);
        countdownText = findViewById(R.id.tv_second);
        copyrightLayout = findViewById(R.id.splash_bottom_copyright);
        Integer magicHomeEndYear = getResources().getInteger(R.integer.magichome_copyright_end_year);
        ((HwTextView) findViewById(R.id.splash_about_copyright))
                .setText(context.getString(R.string.setting_about_copyright_belong_china, 2021,
                        magicHomeEndYear));
        // The start padding is converted to dp and put into each segment of the column spec; a
        // padding of 16 dp gives "c2m16g12-c8m16g12-c12m16g12".
        int sidDp = TemplateUtils.pxToDp(context, context.getResources()
                .getDimension(R.dimen.defaultPaddingStart));

        // 栅格系统
        this.columnSystem = new HwColumnSystem(context, "c2m" + sidDp + "g12-c8m" + sidDp
                + "g12-c12m" + sidDp + "g12");

    }

    @LayoutRes
    private int getResId() {
        return R.layout.operation_floor_template_twentyfour;
    }

    /**
     * Each return path calls onClickEventExit, so the instrumentation enter and exit calls stay
     * paired.
     */
    public final void onSkipClick(OnSplashAdListener listener, int showIndex, Intent jumpIntent, String detailUrl,
            View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (DoubleClickUtil.isFastClick()) {
            OpLog.info(TAG, "splashSkipLayout click fast return");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // With a null listener the click does nothing and leaves hasJumped false.
        if (listener != null) {
            OpLog.info(TAG, "splashSkipLayout skipAd:" + showIndex);
            listener.onJumpDetail(true, jumpIntent, detailUrl);
            // hasJumped is set after the listener call, which still stops the timer's onFinish
            // from jumping a second time.
            hasJumped = true;
            // reportId comes from setOpenScreenFloor, so this close report uses the shown card's
            // key.
            ReportManager.reportClickClose(reportId);
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onImageClick(OnSplashAdListener listener, CardTemplateInfoBean cardTemplateInfoBean,
            OpenScreenDataModel openScreenDataModel, Intent jumpIntent,
            String detailUrl, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (DoubleClickUtil.isFastClick()) {
            OpLog.info(TAG, "screenImg click fast return");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Set before the listener check, so even with no listener the timer will no longer trigger
        // a skip jump.
        hasJumped = true;
        if (listener != null) {
            listener.onAdClick();
        }

        String bottomLink1 = TemplateUtils.getLinkUrlWithReport(cardTemplateInfoBean, reportId);

        ReportManager.reportClick(reportId);
        // Links accepted by isOrpheusUrl open in the music app when it is installed, or otherwise
        // in the host package through the second bottom link. All other links go through the card
        // bundle path below.
        if (bottomLink1 != null && TemplateUtils.isOrpheusUrl(bottomLink1)) {

            OpOperation.uploadReadCount(bottomLink1, cardTemplateInfoBean.getType(), cardTemplateInfoBean.getContentId());
            OpLog.info(TAG, "clickCardToMusicPage:");
            if (SysUtil.isPackageInstalled(context, "com.hihonor.cloudmusic")) {
                OpLog.info(TAG, "apk isInstalled:");
                Intent musicIntent = new Intent("android.intent.action.VIEW", Uri.parse(bottomLink1));
                IntentHelper.setPackageSafe(musicIntent, "com.hihonor.cloudmusic");
                IntentHelper.startActivitySafe(context, musicIntent, "BaseFloorTemplate");
            } else {
                String bottomLinkUrl = TemplateUtils.getBottomLink2(cardTemplateInfoBean);
                // When the music app is missing and there is no fallback link, the click only
                // logs, although the delayed jump below still runs.
                if (!SysUtil.isNullOrEmpty(bottomLinkUrl)) {
                    Intent webPageIntent = new Intent("android.intent.action.VIEW", Uri.parse(bottomLinkUrl));
                    IntentHelper.setPackageSafe(webPageIntent, "com.hihonor.magichome");
                    IntentHelper.startActivitySafe(context, webPageIntent, "BaseFloorTemplate");
                } else {
                    OpLog.info(TAG, "bottomLinkUrl is empty:");
                }
            }
        } else {
            OpLog.info(TAG, "bottomLinkUrl clickCardToPage:");
            // openScreenDataModel must be non-null here, because its floor id goes into the
            // bundle.
            Bundle bundle = TemplateUtils.buildCardBundle(cardTemplateInfoBean, reportId,
                    openScreenDataModel.getFloorTemplateId());

            if (bottomLink1 != null) {
                Uri uri = Uri.parse(bottomLink1);
                String routePath = getQueryParameterSafe(uri, "route_path");
                // Per the inline note, a null activity means the main page is not yet running
                // because the splash is still in front.
                Activity activity = Server.appInfo.get().findActivity("com.hihonor.magichome.business.MainActivity");
                //当前处于开屏页面，routePath有值时，跳转商品详情要跳首页
                OpLog.info(TAG, "bottomLinkUrl routePath:" + routePath + ",activity:" + activity);
                // Example: with no main activity, a route_path containing "/goods/details" and a
                // card type of 3, home is opened first with a cleared task, and the card page
                // opens from onLost or onArrival. The same path with type 2 skips home and opens
                // the card page directly.
                if (activity == null && routePath != null && (routePath
                        .contains("/choice_basic_/QxGoodsDetailsActivity")
                        || routePath.contains("/goods/details")
                        || routePath.contains("/choice_basic_/QxActivityDetailsActivity")
                        || routePath.contains("/choice_basic_/QxWebView")
                        || routePath.contains("/rn/coin")
                        || routePath.contains("/funding/funding_list"))
                        && cardTemplateInfoBean.getType() == 3) {
                    ARouter.getInstance()
                            .build("/HomePage/main")
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .navigation(context, new NavCallback() {
                                @Override
                                public void onFound(Postcard postcard) {
                                    OpLog.info(TAG, "handleSplashAdClick onFound");
                                }

                                @Override
                                public void onLost(Postcard postcard) {
                                    OpLog.info(TAG, "handleSplashAdClick onLost");
                                    // The card page is still opened when the home route is not
                                    // found, so the click is not lost.
                                    OpOperation.clickCardToPage(bundle);
                                }

                                @Override
                                public void onArrival(Postcard postcard) {
                                    OpLog.info(TAG, "handleSplashAdClick onArrival");
                                    OpOperation.clickCardToPage(bundle);
                                }
                            });
                } else {
                    OpLog.info(TAG, "bottomLinkUrl getNavigateBundle 1");
                    OpOperation.clickCardToPage(bundle);
                }
            } else {
                OpLog.info(TAG, "bottomLinkUrl getNavigateBundle 2");
                OpOperation.clickCardToPage(bundle);
            }
        }
        // Runs 200 ms after the click, whichever branch ran above. It passes false so the listener
        // treats this as a detail click, and uses the intent and URL given to this method rather
        // than the fields.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent jumpIntentDelayed = jumpIntent;
                String detailUrlDelayed = detailUrl;
                navigateDetailPage(listener, jumpIntentDelayed, detailUrlDelayed);
            }
        }, 200);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Static, so it depends only on its arguments; with a null listener it does nothing.
     */
    public static void navigateDetailPage(OnSplashAdListener listener, Intent jumpIntent,
            String detailUrl) {
        if (listener != null) {
            OpLog.info(TAG, "navigateDetailPage skipAd");
            listener.onJumpDetail(false, jumpIntent, detailUrl);
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        OpLog.info(TAG, "onVisibilityChanged_ad visibility:" + visibility);
        // reportData exists only after startCountDown. stayTime is now minus startTime, so hiding
        // 3200 ms after the start reports 3200. reportData is not cleared, so a later hide reports
        // again from the same start time.
        if (reportData != null && visibility != View.VISIBLE) {
            long exposeTime = System.currentTimeMillis() - reportData.startTime;
            OpLog.info(TAG, "onVisibilityChanged_ad report exposeTime:" + exposeTime);
            reportData.stayTime = exposeTime;
            ReportManager.reportExposure(reportData);
        }
    }

    /**
     * Re-runs sizing and loading with the stored imageUrl, so it does nothing until
     * setOpenScreenFloor has set a URL.
     */
    public void onConfigChanged() {
        OpLog.info(TAG, "onConfigurationChanged setOpenScreenImage");
        setOpenScreenImage();
    }

    /**
     * 楼层开屏广告
     */
    public void setOpenScreenFloor(OpenScreenDataModel openScreenDataModel, int showIndex, OnSplashAdListener listener,
            Intent jumpIntent, String detailUrl, boolean isNavigationVisible) {
        OpLog.info(TAG, "setOpenScreenFloor showIndex:" + showIndex + ",isNavigationVisible:" +
                isNavigationVisible);

        // Stored before the null check, so the timer can still make its skip jump even when there
        // is no card list.
        this.detailUrl = detailUrl;
        this.jumpIntent = jumpIntent;
        this.listener = listener;
        List<CardTemplateInfoBean> dataList = openScreenDataModel.getCardTemplateInfoBeanList();
        if (dataList == null) {
            OpLog.warn(TAG, "setOpenScreenFloor data is null");
            return;
        }
        // When the navigation bar is visible, the footer becomes 80 dp tall; at a density of 3
        // that is 240 px.
        if (isNavigationVisible && copyrightLayout != null && context != null) {
            ViewGroup.LayoutParams layoutParams = copyrightLayout.getLayoutParams();
            int newHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                    context.getResources().getDisplayMetrics());
            layoutParams.height = newHeight;
            copyrightLayout.setLayoutParams(layoutParams);
        }

        // showIndex must be within the list, or get throws; a null entry is tolerated by the check
        // below.
        CardTemplateInfoBean cardTemplateInfoBean = dataList.get(showIndex);
        // The card's detail list must be non-null and non-empty, and only its first entry's image
        // is shown.
        if (openScreenImg != null && cardTemplateInfoBean != null
                && cardTemplateInfoBean.getCardInfoDtoList().size() > 0) {

            CardBean cardBean = cardTemplateInfoBean.getCardInfoDtoList().get(0);
            imageUrl = cardBean.getCardUrl();

            // 判断图片加载方式
            setOpenScreenImage();

            // reportId is shared by the click reports and by startCountDown, so startCountDown
            // should run after this call for its record to carry the key.
            reportId = ReportManager.buildFuncKey("", cardTemplateInfoBean.getWi());

            // The lambdas capture this call's parameters, so later changes to the fields do not
            // affect what a click passes on.
            this.splashSkipLayout
                    .setOnClickListener(view -> onSkipClick(listener, showIndex, jumpIntent, detailUrl, view));
            openScreenImg.setOnClickListener(view -> onImageClick(listener, cardTemplateInfoBean, openScreenDataModel,
                    jumpIntent, detailUrl, view));

        }
    }

    public final void setOpenScreenImage() {
        // Needs a non-empty imageUrl, so it quietly returns when called before setOpenScreenFloor.
        if (SysUtil.isNullOrEmpty(imageUrl) || context == null) {
            OpLog.info(TAG, "setOpenScreenImage is empty or context is null");
            return;
        }
        // Branch choice: a pad or tablet with a value above 8 from columnSystem.t() takes the
        // first branch; a square fold display or a value of exactly 8 takes the second; anything
        // else hides the blur.
        int currentColumnCount = columnSystem.t();
        if (SysUtil.isPadOrTablet(context) && currentColumnCount > 8) {
            OpLog.info(TAG, "setOpenScreenImage isPad");
            openScreenBlur.setVisibility(View.VISIBLE);
            // The cast applies only to r() times 4; with r() at 100.5 and n() at 24 the width is
            // 402 plus 72, giving 474 px.
            int imageWidth = ((int) (columnSystem.r() * 4) + columnSystem.n() * 3);
            openScreenImg.getLayoutParams().width = imageWidth;
            openScreenImg.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (SysUtil.isFoldDisplaySquare(context) || SysUtil.isMateXSquareScreen(context)
                || currentColumnCount == 8) {
            //折叠屏展开，处理为，col=12,col=8时中间显示，col=8,cols=12背景会竖线显示有问题
            OpLog.info(TAG, "setOpenScreenImage isUnfoldedState");
            openScreenBlur.setVisibility(View.VISIBLE);
            // Same pattern with six r() widths and five n() widths, so r() at 100.5 and n() at 24
            // give 603 plus 120, which is 723 px.
            int imageWidth = ((int) (columnSystem.r() * 6) + columnSystem.n() * 5);
            openScreenImg.getLayoutParams().width = imageWidth;
            openScreenImg.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            //折叠屏折叠状态，及手机
            OpLog.info(TAG, "setOpenScreenImage isPhone");
            // In this branch the image layout params are left as they were.
            openScreenBlur.setVisibility(View.GONE);
        }
        // The suffix check is case-sensitive, so "a.gif" loads as an animated GIF while "a.GIF"
        // takes the plain drawable path.
        if (imageUrl.endsWith("gif")) {
            OpLog.info(TAG, "setOpenScreenImage gif");
            Glide.with(context).asGif().load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(openScreenImg);
        } else {
            Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                Target<Drawable> target, boolean isFirstResource) {
                            OpLog.error(TAG, "openScreenImg failed: ");
                            // Returning false from both callbacks lets Glide update the target
                            // itself; the listener only logs.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            OpLog.info(TAG, "openScreenImg success");
                            return false;
                        }
                    }).into(openScreenImg);
        }
        // A second, independent request loads the same URL as a bitmap blurred with radius 25 into
        // the backdrop. It runs even when the backdrop is hidden.
        Glide.with(context)
                .asBitmap().load(imageUrl).diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        OpLog.info(TAG, "onResourceReady openScreenBlur.");
                        //pad，折叠屏展开状态，居中显示
                        openScreenBlur.setImageBitmap(resource);
                    }
                });
    }

    /**
     * Each call restarts the timer and replaces reportData with a new start time; the exposure
     * report in onVisibilityChanged measures from that time.
     */
    public void startCountDown() {
        skipTimer.start();
        reportData = new OperationReportData();
        reportData.wi = reportId;
        reportData.startTime = System.currentTimeMillis();
    }

    /**
     * Host callbacks. onJumpDetail receives true from the skip click and timer expiry, and false
     * from the delayed image-click jump, along with the intent and URL given to
     * setOpenScreenFloor.
     */
    public interface OnSplashAdListener {
        void onAdReport(String floorId);

        /**
         * Called at the start of an image click, before any navigation.
         */
        void onAdClick();

        void onAdError(String floorId);

        void onAdSkip(String floorId);

        // ifSkip true跳过，false点击进详情
        void onJumpDetail(boolean ifSkip, Intent jumpIntent, String detailUrl);
    }

}
