/*
 * Runs the device rights-confirmation screen used before or during device network configuration.
 * initData reads the product id, MAC, token, near-field support and phase from the Intent, then
 * calls checkAndLoadConfirmRights, which chooses the empty page, the config-time guide, the
 * near-field panel or the normal guide. Each operator reports through an OperatorCallback whose
 * result decides which panel is visible and which RightsCheckEvent is posted to SimpleEventBus. In
 * phase 2 a delayed normal-guide request runs beside confirmation, and mNormalGuideSubject lets a
 * near-field failure wait for that request before it shows the timeout page. Operators get this
 * activity as a WeakReference task owner and read mIsActive through isTaskValid.
 */
package com.hihonor.magichome.adddevice;

import com.hihonor.kitassistant.NullableSupplierUtil;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.FinishPageEvent;
import com.hihonor.magichome.SimpleEventBus.events.RightsCheckEvent;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adddevice.dialog.ConfirmRightsDialogActivity;
import com.hihonor.magichome.adddevice.models.ConfirmRightsResult;
import com.hihonor.magichome.adddevice.view.NearConfirmRightsView;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.ITaskOwner;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.operator.bean.GetConfigInfoResultBean;
import com.hihonor.magichome.deviceconnecting.operator.bean.GetConfigRightsGuideBean;
import com.hihonor.magichome.deviceconnecting.param.operator.rights.GetConfigRightsGuideParam;
import com.hihonor.magichome.deviceconnecting.param.operator.rights.GetRightsGuideParam;
import com.hihonor.magichome.deviceconnecting.param.operator.rights.SkipConfirmRightsParam;
import com.hihonor.magichome.deviceconnecting.param.operator.rights.StartConfigConfirmRightsParam;
import com.hihonor.magichome.deviceconnecting.param.operator.rights.StartConfirmRightsParam;
import com.hihonor.magichome.deviceconnecting.param.operator.rights.StopConfirmRightsParam;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.ImageUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.banner.BannerModule;
import com.hihonor.magichome.widget.banner.BannerView;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 设备准入、中间页
 *
 * @description 设备准入Activity
 */
@NBSInstrumented
public class DevicePreAndMiddleRightsActivity extends BaseActivity
        implements IObserver, View.OnClickListener, ITaskOwner, NearConfirmRightsView
        .IConfirmRightsCallback {
    /**
     * Also exposed through getTag, so the static RightsGuideCallback logs under the same tag.
     */
    private static final String TAG =
            "CloudConTag_" + DevicePreAndMiddleRightsActivity.class.getSimpleName();

    public HonorAppBar mAppBar;

    public BannerView mBannerView;

    public HwColumnLinearLayout mContentView;

    public HwTextView mMainTitle;

    public HwTextView mSubTitle;

    public HwTextView mDetailText;

    public HwColumnRelativeLayout mConfirmCheckboxParent;

    public HwCheckBox mConfirmCheckbox;

    public HwColumnLinearLayout mNextButtonParent;

    public HwButton mNextButton;

    public LinearLayout mEmptyPage;

    public HwButton mBackHomeButton;

    public HwButton mTryRefreshButton;

    public NearConfirmRightsView mNearConfirmRightsView;

    /**
     * Taken from the "prdId" extra, or from the DeviceInfo product id when that extra is empty. It
     * is passed together with mMac and mPartnerToken to every operator param and report map.
     */
    public String mPrdId;

    public String mMac;

    public String mPartnerToken;

    public DeviceInfo mDeviceInfo;

    /**
     * Set true in initView and false as the last step of onDestroy. isTaskValid returns it to
     * operators that hold this activity as task owner.
     */
    public boolean mIsActive;

    /**
     * 设备确权类型：1：普通确权 2：近场确权
     */
    public String mConfirmType = "1";


    /**
     * Phase read from the "confirmRightsType" extra, defaulting to 1. The value 2 routes through
     * loadConfigConfirmRightsGuide and doMergerConfigConfirmRights, and on success ends with
     * RESULT_OK. In phase 1 the page stays open and only a RightsCheckEvent is posted.
     */
    public int mConfirmTimes;

    /**
     * Cached config-time guide. Once it is set, a later loadConfigConfirmRightsGuide call skips
     * the network request and goes straight to confirmation.
     */
    public GetConfigRightsGuideBean mConfigRightsGuide;

    /**
     * Written by loadRightsGuide and by the delayed request in doMergerConfigConfirmRights. When
     * it is non-null, showDelayNearConfirmTimeoutPage switches pages at once instead of waiting.
     */
    public GetConfigInfoResultBean mNormalConfigGuide;
    /**
     * Looked up last in initView and used only to reconfigure columns when the configuration
     * changes.
     */
    public HwColumnLinearLayout mBottomBtnContainer;

    /**
     * initData seeds it with the confirm type. It becomes "1" when the normal guide fails or is
     * incomplete, and "2" when the config-time guide fails. Only "1" makes isGuideAvailable false,
     * so after a normal-guide failure a refresh retries the normal guide, and after a config-guide
     * failure it retries the config path.
     */
    public final AtomicReference<String> mGuideStatus = new AtomicReference<>();

    /**
     * Handle for the delayed normal-guide request, disposed when merged confirmation succeeds.
     */
    public final AtomicReference<Disposable> mNormalGuideSubscribe = new AtomicReference<>();

    /**
     * Set to true before the delayed normal-guide request is launched and never reset in this
     * class. doMergerConfigConfirmRights therefore launches that request at most once per
     * activity, even across retries.
     */
    public final AtomicBoolean isRequestingNormalGuide = new AtomicBoolean(false);

    /**
     * Completion signal for the delayed normal-guide request; every onNext in this class sends
     * TRUE. A BehaviorSubject replays its latest value to a new subscriber, so a waiter that
     * subscribes after the request ended is released immediately.
     */
    public final BehaviorSubject<Boolean> mNormalGuideSubject = BehaviorSubject.create();

    /**
     * Current waiter on mNormalGuideSubject. A new waiter disposes the previous one, so at most
     * one delayed page switch is pending.
     */
    public final AtomicReference<Disposable> mRequestCompleteSubscribe = new AtomicReference<>();

    public static String getTag() {
        return TAG;
    }

    public final void setConfirmType(String confirmType) {
        mConfirmType = confirmType;
    }


    /**
     * 显示延时获取普通指南结果超时页
     */
    public final void showDelayNearConfirmTimeoutPage() {
        // Delays the timeout page until the delayed normal-guide request has settled, for at most
        // 10 s. Example: merged confirmation fails at 3 s and the waiter's limit falls at 13 s. If
        // the request, started at 10 s, completes at 12 s, the page appears at 12 s; otherwise it
        // appears at 13 s through the timeout error.
        LogUtil.logInfo(TAG, "showDelayNearConfirmTimeoutPage mNormalConfigGuide:" + (mNormalConfigGuide != null));
        // 已获取到普通指南则直接显示超时页
        if (mNormalConfigGuide != null) {
            showNearConfirmTimeoutPage();
        } else {
            // Drops a waiter left by an earlier failure, so two subscriptions never both switch
            // the page.
            if (mRequestCompleteSubscribe.get() != null && !mRequestCompleteSubscribe.get().isDisposed()) {
                mRequestCompleteSubscribe.get().dispose();
                LogUtil.logInfo(TAG, "showDelayNearConfirmTimeoutPage hasRequestCompleteSubscribe dispose");
            }
            // 否则等待普通指南请求结束，最多等待10秒
            Disposable subscribe = mNormalGuideSubject.timeout(10L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onDelayedGuideNext, this::onDelayedGuideError);
            // A value or the 10-second timeout error both lead to showNearConfirmTimeoutPage,
            // through onDelayedGuideNext or onDelayedGuideError, on the main thread.
            mRequestCompleteSubscribe.set(subscribe);
        }
    }

    /**
     * 发起确权指南、开始确权
     */
    public final void checkAndLoadConfirmRights() {
        // 1.先查询网络是否可用，不可用显示空页
        if (!SysUtil.isNetworkAvailableNow()) {
            LogUtil.logWarn(TAG, "!isNetworkAvailable");
            // The empty page holds the refresh button, which calls this method again.
            showEmptyPage();
            return;
        }
        // 2.指南可用且为配网中确权时，查询配网确权指南
        if (isGuideAvailable() && mConfirmTimes == 2) {
            // Worked cases. With near support and phase 2, the status is seeded as "2", so the
            // config-time guide loads. With near support and phase 1, the near branch runs.
            // Without near support the status starts as "1", isGuideAvailable is false and both
            // branches are skipped, so the normal guide loads even in phase 2.
            loadConfigConfirmRightsGuide();
        }
        // 3.指南可用且为近场确权时，显示近场界面并发起确权
        else if (isGuideAvailable() && isNearConfirm()) {
            showNearConfirmRightsPage();
            startConfirmRights();
        }
        // 4.其余情况查询普通确权指南
        else {
            loadRightsGuide();
        }
    }

    /**
     * 加载轮播图片
     *
     * @param imageView imageView
     * @param imageUrl imageUrl
     * @param placeHolderId placeHolderId
     */
    public final void loadBannerImage(final ImageView imageView,
            final String imageUrl,
            @DrawableRes final int placeHolderId) {
        // An empty URL leaves the view unchanged, without even the placeholder drawable.
        if (android.text.TextUtils.isEmpty(imageUrl)) {
            LogUtil.logWarn(TAG, "showIcon imageUrl is null");
            return;
        }
        // A URL starting with "gif" is decoded as an animated GIF, and every other URL loads as a
        // static image. The same drawable serves as placeholder and error image, dontAnimate turns
        // off Glide's transition, and the ImageUtil.getKey signature becomes part of Glide's cache
        // key.
        if (imageUrl.startsWith("gif")) {
            Glide.with(this).asGif().load(imageUrl).placeholder(ContextCompat.getDrawable(HonorApplication.getAppContext(), placeHolderId))
                    .error(ContextCompat.getDrawable(HonorApplication.getAppContext(), placeHolderId)).dontAnimate().signature(ImageUtil.getKey()).into(imageView);
        } else {
            Glide.with(this).load(imageUrl).placeholder(ContextCompat.getDrawable(HonorApplication.getAppContext(), placeHolderId)).error(ContextCompat.getDrawable(HonorApplication.getAppContext(), placeHolderId)).dontAnimate().signature(ImageUtil.getKey()).into(imageView);
        }
    }

    public final void showNearConfirmRightsPage() {
        // Showing the near-field panel hides every other panel. The three showNearConfirm methods
        // differ only in the state handed to setConfirmRightsState: 16, 17 or 19.
        mEmptyPage.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
        mConfirmCheckboxParent.setVisibility(View.GONE);
        mNextButtonParent.setVisibility(View.GONE);
        mNearConfirmRightsView.setVisibility(View.VISIBLE);
        mNearConfirmRightsView.setConfirmRightsState(16);
    }

    public final void showNearConfirmRetryPage() {
        mEmptyPage.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
        mConfirmCheckboxParent.setVisibility(View.GONE);
        mNextButtonParent.setVisibility(View.GONE);
        mNearConfirmRightsView.setVisibility(View.VISIBLE);
        mNearConfirmRightsView.setConfirmRightsState(17);
    }

    public final void showNearConfirmTimeoutPage() {
        mEmptyPage.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
        mConfirmCheckboxParent.setVisibility(View.GONE);
        mNextButtonParent.setVisibility(View.GONE);
        mNearConfirmRightsView.setVisibility(View.VISIBLE);
        mNearConfirmRightsView.setConfirmRightsState(19);
    }

    /**
     * 显示普通确权指南信息
     *
     * @param configBean configBean
     */
    public final void showNormalConfirmRights(GetConfigInfoResultBean configBean) {
        // Called only from loadRightsGuide, after the path list and description were checked, so
        // the banner branch is reached there with images. configBean must be non-null.
        mNearConfirmRightsView.setVisibility(View.GONE);
        mEmptyPage.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
        mConfirmCheckboxParent.setVisibility(View.VISIBLE);
        mNextButtonParent.setVisibility(View.VISIBLE);
        mSubTitle.setText(getResources().getString(R.string.device_verification_sub_former));
        mDetailText.setText(configBean.getConfigDesc());
        List<String> pathList = configBean.getConfigPathList();
        if (ListUtil.isNotEmpty(pathList)) {
            mBannerView.setVisibility(View.VISIBLE);
            BannerModule module = new BannerModule();
            module.setImages(pathList);
            // Each banner page inflates its own item view without a parent and loads its URL with
            // the guide default image. An item with an empty URL is still returned, just without
            // an image.
            mBannerView.setHolderCreator((context, viewId, url) -> {
                View view =
                        LayoutInflater.from(context).inflate(R.layout.layout_banner_item_view, null);
                ImageView blurImage = view.findViewById(R.id.banner_item);
                String imageUlr = (String) url;
                if (!TextUtils.isEmpty(imageUlr)) {
                    loadBannerImage(blurImage, imageUlr, R.drawable.guide_default_img);
                }
                return view;
            });
            mBannerView.setData(module);
        }
    }

    public final void showConfirmRightsDialog() {
        // Clears the waiting state that the Next click set, but leaves the button disabled. The
        // button is enabled again only through the dialog callback enableNextButton or by toggling
        // the checkbox.
        mNextButton.setWaitingEnable(false, getResources().getString(R.string.next));
        ConfirmRightsDialogActivity.launchTimedOut(this, this::enableNextButton);
    }

    public final void stopNearConfirmRights() {
        // Only near-field confirmation is stopped. onDestroy calls this on every teardown, so
        // under normal confirmation it returns here.
        if (!isNearConfirm()) {
            LogUtil.logInfo(TAG, "stopNearConfirmRights is not support near confirm rights");
            return;
        }
        // Both callbacks only log; the stop result does not change the UI.
        AbsBaseOperator operator = StopConfirmRightsParam.create(mMac, mPartnerToken, mPrdId, mConfirmTimes, mDeviceInfo)
                .get();
        operator.setTaskOwner(new WeakReference<>(this));
        operator.startOperator(new OperatorCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                LogUtil.logInfo(TAG, "stopNearConfirmRights onSuccess");
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                LogUtil.logInfo(TAG, "stopNearConfirmRights onFail " + errorCode);
            }
        });
    }

    @Override
    public boolean isTaskValid() {
        // Operators hold this activity as a WeakReference task owner. The flag turns false only
        // after onDestroy has issued the stop request.
        return mIsActive;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes the gesture to NBS instrumentation first; the return value comes from normal
        // dispatch alone.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public final void loadConfigConfirmRightsGuide() {
        LogUtil.logInfo(TAG, "doConfigConfirmRightsGuideOperator start ");
        // The start report is sent on every call, including when the cached guide skips the
        // request.
        reportConfirmRightsStart();
        if (mConfigRightsGuide == null) {
            AbsBaseOperator paramOpt = GetConfigRightsGuideParam.create(mMac, mPartnerToken, mPrdId, mDeviceInfo)
                    .get();
            paramOpt.setTaskOwner(new WeakReference<>(this));
            paramOpt.startOperator(new OperatorCallback<GetConfigRightsGuideBean>() {
                @Override
                public void onSuccess(GetConfigRightsGuideBean data) {
                    // Cached so that a retry reaches the else branch and skips this request.
                    mConfigRightsGuide = data;
                    LogUtil.logInfo(TAG, "doConfigConfirmRightsGuideOperator onSuccess");
                    // The near view's getProductName returns getTargetDistance and its skip option
                    // comes from isSupportSkip. The verify type reads the mConfirmTimes field each
                    // time it is called.
                    mNearConfirmRightsView.setConfigData(new NearConfirmRightsView.IConfigData() {
                        @Override
                        public String getProductName() {
                            return data.getTargetDistance();
                        }

                        @Override
                        public boolean canSkipVerify() {
                            return data.isSupportSkip();
                        }

                        @Override
                        public int getVerifyType() {
                            return mConfirmTimes;
                        }
                    });
                    showNearConfirmRightsPage();
                    doMergerConfigConfirmRights();
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {
                    LogUtil.logInfo(TAG, "getConfigInfo2 onFail");
                    // "2" keeps isGuideAvailable true, so the refresh button retries this
                    // config-time guide rather than falling back to the normal guide.
                    mGuideStatus.set("2");
                    showEmptyPage();
                }
            });
        } else {
            LogUtil.logInfo(TAG, "doConfigConfirmRightsGuideOperator");
            showNearConfirmRightsPage();
            doMergerConfigConfirmRights();
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_device_previous_rights;
    }

    /**
     * Returns true for any status other than "1", including null.
     */
    public final boolean isGuideAvailable() {
        return !TextUtils.equals(mGuideStatus.get(), "1");
    }

    public final void doMergerConfigConfirmRights() {
        // The delayed request is considered only while no known guide reports support for normal
        // rights. Once a supporting guide is stored, this block is skipped.
        if (mNormalConfigGuide == null || !mNormalConfigGuide.isSupportedNormalRights()) {
            LogUtil.logInfo(TAG, "doMergerConfigConfirmRightsOperator isRequestNormalGuide:" + isRequestingNormalGuide.get());
            if (!isRequestingNormalGuide.get()) {
                isRequestingNormalGuide.set(true);
                LogUtil.logInfo(TAG, "doMergerConfigConfirmRightsOperator mGetNormalGuideSubscribe is null or disposed");
                Single<GetConfigInfoResultBean> rightsGuideObservable = Single.create(this::requestRightsGuide);
                // delaySubscription wraps the timeout, so the request starts 10 s after this call
                // and its 15 s limit counts from that start. For example, a guide arriving at 18 s
                // is accepted, while one still missing at 25 s ends in a TimeoutException handled
                // by onNormalGuideError.
                Disposable subscribe = rightsGuideObservable.timeout(15L, TimeUnit.SECONDS).delaySubscription(10L, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onNormalGuideSuccess, this::onNormalGuideError);
                mNormalGuideSubscribe.set(subscribe);
            }
        }
        // Confirmation starts immediately, in parallel with the delayed request. confirmType is
        // captured here so that onFail branches on the type that was actually requested, even if
        // setConfirmType runs later.
        String confirmType = getConfirmType();
        AbsBaseOperator operator = StartConfigConfirmRightsParam
                .create(mMac, mPartnerToken, mPrdId, confirmType, mDeviceInfo)
                .get();
        operator.setTaskOwner(new WeakReference<>(this));
        operator.startOperator(new OperatorCallback<ConfirmRightsResult>() {
            @Override
            public void onSuccess(ConfirmRightsResult data) {
                // The completion report is sent only on success; failures send no matching report
                // from here.
                reportConfirmRightsComplete();
                LogUtil.logInfo(TAG, "doMergerConfigConfirmRightsOperator doStartConfirmRightsOperator onSuccess " + "confirmTimes：" + mConfirmTimes + ","
                        + "confirmType:" + data.getConfirmType());
                // 取消延时的普通指南请求并通知请求结束
                if (mNormalGuideSubscribe.get() != null) {
                    LogUtil.logInfo(TAG, "doMergerConfigConfirmRightsOperator doStartConfirmRightsOperator mGetNormalGuideSubscribe dispose");
                    // Disposing the request means it will never signal, so TRUE is pushed by hand
                    // to release any waiter from showDelayNearConfirmTimeoutPage.
                    mNormalGuideSubscribe.get().dispose();
                    mNormalGuideSubject.onNext(true);
                }
                // 近场确权
                if ("2".equals(data.getConfirmType())) {
                    // A near-field result keeps the page on the retry panel and posts event 3.
                    // Other results post event 3 and finish with RESULT_OK in phase 2, or post
                    // event 1 and stay in phase 1.
                    showNearConfirmRetryPage();
                    SimpleEventBus.notifyObservers(new RightsCheckEvent(3));
                } else {
                    if (mConfirmTimes == 2) {
                        SimpleEventBus.notifyObservers(new RightsCheckEvent(3));
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        SimpleEventBus.notifyObservers(new RightsCheckEvent(1));
                    }
                }
            }

            @Override
            public void onFail(String errorCode, String errType) {
                LogUtil.logInfo(TAG, "doStartConfirmRightsOperator onFail errorCode:" + errorCode + ","
                        + "confirmType:" + errType);
                // 判断是否支持近场,false去提示弹窗
                // 确权接口返回errTyp有值的情况读返回值
                if (!TextUtils.isEmpty(errType) && "2".equals(errType)) {
                    // If the server returns errType "2" or the requested type was "2", the page
                    // waits for the normal guide before showing the timeout page. Only a failure
                    // of non-near confirmation opens the dialog.
                    showDelayNearConfirmTimeoutPage();
                } else {
                    if ("2".equals(confirmType)) {
                        showDelayNearConfirmTimeoutPage();
                    } else {
                        // 非近场确权则显示弹窗
                        showConfirmRightsDialog();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Extras are read through IntentHelper's safe getters; a missing near flag defaults to
        // false and a missing phase to 1.
        mPrdId = IntentHelper.getStringSafe(getIntent(), "prdId");
        mMac = IntentHelper.getStringSafe(getIntent(), "mac");
        mPartnerToken = IntentHelper.getStringSafe(getIntent(), "partner_token");
        boolean isSupportNearConfirm = IntentHelper.getBooleanSafe(getIntent(), "isSupportNearConfirm", false);
        mConfirmTimes = IntentHelper.getIntSafe(getIntent(), "confirmRightsType", 1);
        // Devices that support near-field confirmation start as type "2" and all others as "1".
        // onAction 33 can later switch to "1".
        setConfirmType(isSupportNearConfirm ? "2" : "1");
        Parcelable device = IntentHelper.getParcelableSafe(getIntent(), "Device");
        if (device instanceof DeviceInfo) {
            mDeviceInfo = (DeviceInfo) device;
        }
        // The DeviceInfo product id fills in only when the extra is empty and a DeviceInfo was
        // parcelled in.
        if (TextUtils.isEmpty(mPrdId) && mDeviceInfo != null) {
            mPrdId = mDeviceInfo.getProductId();
        }
        // Identifiers are masked with SecurityUtil.maskContact before logging.
        LogUtil.logInfo(TAG, "mPrdId&mMac" + SecurityUtil.maskContact(mPrdId) + ", " + SecurityUtil.maskContact(mMac));
        // Phase 2 reports through reportAddDeviceStage and phase 1 through reportEvent. The same
        // split is used for exits and actions further down.
        if (mConfirmTimes == 2) {
            DeviceConnectingHAManager.getInstance().reportAddDeviceStage(1, "enter_config_confirm_rights_page", "0", null);
        } else {
            reportEvent("enter_previous_rights_page", buildConfirmRightsTypeMap());
        }

        // 获取标题
        UiUtil.runOnMainThread(() -> {
            // The device name is tried first, then the product name when it is empty. The result
            // is applied to mMainTitle through UiUtil.runOnUiThread bound to this activity.
            String prdName;
            prdName = DeviceManager.getInstance().getDevNameByProdId(mPrdId);
            if (TextUtils.isEmpty(prdName)) {
                prdName = DeviceManager.getInstance().getPrdNameByProdId(mPrdId);
            }
            LogUtil.logInfo(TAG, "prdName= " + prdName);
            String finalPrdName = prdName;
            UiUtil.runOnUiThread(this, () -> mMainTitle.setText(finalPrdName));
        });

        mSubTitle.setText(getResources().getString(R.string.device_verification_sub_former));
        // The checkbox and Next stay hidden until showNormalConfirmRights, and Next stays disabled
        // until the box is checked.
        mConfirmCheckboxParent.setVisibility(View.GONE);
        mNextButtonParent.setVisibility(View.GONE);
        mNextButton.setEnabled(false);
        // showDeviceIcon returns the view itself, so the call chains to register this activity as
        // its callback for onAction and onStateChanged.
        mNearConfirmRightsView.showDeviceIcon(mPrdId, mDeviceInfo).setCallback(this);
        mConfirmCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Each toggle enables or disables Next to match and reports "1" or "0" under the
            // "check" key.
            mNextButton.setEnabled(isChecked);
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("check", isChecked ? "1" : "0");
            reportEvent("previous_rights_completed", map);
        });
        mAppBar.setAppBarListener(this);
        mNextButton.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            reportEvent("previous_rights_next", null);
            // The button stays disabled in its waiting state while a request is in flight, which
            // blocks a second submission. A success in phase 1 leaves it disabled.
            mNextButton.setEnabled(false);
            mNextButton.setWaitingEnable(true, getResources().getString(R.string.device_verification_waiting));
            LogUtil.logInfo(TAG, "mNextButton clicked mConfirmTimes:" + mConfirmTimes);
            // 配网中确权走合并确权流程
            if (mConfirmTimes == 2) {
                doMergerConfigConfirmRights();
            } else {
                startConfirmRights();
            }
            NBSActionInstrumentation.onClickEventExit();
        });

        // Reports the exit, then routes to the main page through ARouter. No RightsCheckEvent is
        // posted on this path.
        mBackHomeButton.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (mConfirmTimes == 2) {
                DeviceConnectingHAManager.getInstance().reportAddDeviceStage(1, "exit_config_confirm_rights_page", "0", null);
            } else {
                reportEvent("exit_previous_rights_page", buildConfirmRightsTypeMap());
            }
            navigateToMain();
            NBSActionInstrumentation.onClickEventExit();
        });

        mTryRefreshButton.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            LogUtil.logInfo(TAG, "mBtnTryRefresh clicked");
            checkAndLoadConfirmRights();
            NBSActionInstrumentation.onClickEventExit();
        });
        // 第一次默认请求
        mGuideStatus.set(getConfirmType());
        checkAndLoadConfirmRights();
    }

    public final boolean isNearConfirm() {
        return "2".equals(getConfirmType());
    }

    /**
     * Shows only the empty page with its back-home and refresh buttons.
     */
    private void showEmptyPage() {
        mEmptyPage.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.GONE);
        mConfirmCheckboxParent.setVisibility(View.GONE);
        mNextButtonParent.setVisibility(View.GONE);
        mNearConfirmRightsView.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        // Marks the activity active before initData can start any operator.
        mIsActive = true;

        mAppBar = findViewById(R.id.app_bar);
        mBannerView = findViewById(R.id.banner_img);
        mMainTitle = findViewById(R.id.tv_main_title);
        mSubTitle = findViewById(R.id.tv_sub_title);
        mDetailText = findViewById(R.id.tv_detail);
        mConfirmCheckboxParent = findViewById(R.id.confirm_checkbox_parent);
        mConfirmCheckbox = findViewById(R.id.confirm_checkbox);
        mNextButtonParent = findViewById(R.id.next_button_parent);
        mNextButton = findViewById(R.id.next_button);
        mEmptyPage = findViewById(R.id.empty_page);
        mContentView = findViewById(R.id.content_view);
        mBackHomeButton = findViewById(R.id.btn_back_home);
        mTryRefreshButton = findViewById(R.id.btn_try_refresh);
        mNearConfirmRightsView = findViewById(R.id.ncrv_near_confirm_rights);
        // Registers for finish-page events; unregisterEventBus in onDestroy removes the
        // registration under the same key.
        registerEventBus();
        CommonBottomMarginUtil.applyBottomMargin(this, mNextButtonParent);
        mBottomBtnContainer = findViewById(R.id.bottom_btn_container);
    }

    public final void loadRightsGuide() {
        // The operator is started anew on every call; no result is cached, unlike the config-time
        // guide.
        final AbsBaseOperator getConfigInfoOperator = GetRightsGuideParam.create(mMac, mPartnerToken, mPrdId, mDeviceInfo)
                .get();
        getConfigInfoOperator.setTaskOwner(new WeakReference<>(this));
        getConfigInfoOperator.startOperator(new OperatorCallback<GetConfigInfoResultBean>() {
            @Override
            public void onSuccess(GetConfigInfoResultBean data) {
                // The bean is stored even when its content is incomplete, so
                // showDelayNearConfirmTimeoutPage treats a guide as present from this point.
                mNormalConfigGuide = data;
                LogUtil.logInfo(TAG, "getConfigInfo2 onSuccess");
                if (ListUtil.isEmpty(data.getConfigPathList())
                        || TextUtils.isEmpty(data.getConfigDesc())) {
                    LogUtil.logWarn(TAG, "getConfigInfo2 content is empty");
                    // Missing images or a missing description are treated like a failure: status
                    // "1" and the empty page.
                    mGuideStatus.set("1");
                    showEmptyPage();
                    return;
                }
                showNormalConfirmRights(data);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                LogUtil.logInfo(TAG, "getConfigInfo2 onFail");
                mGuideStatus.set("1");
                showEmptyPage();
            }
        });
    }

    @Override
    public void onAction(int state) {
        LogUtil.logInfo(TAG, "onConfirmRightsAction action:" + state);
        // Action 33 switches to normal confirmation and loads the normal guide. The report goes
        // through the stage API in phase 2 and through reportEvent otherwise.
        if (state == 33) {
            setConfirmType("1");
            loadRightsGuide();
            if (mConfirmTimes == 2) {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("confirm_phase", String.valueOf(mConfirmTimes));
                map.put("confirm_type", getConfirmType());
                DeviceConnectingHAManager.getInstance().reportAddDeviceStage(1,
                        "click_other_verify", "0", map);
            } else {
                reportEvent("action_other_verify", null);
            }

        } else if (state == 32) {
            // Action 32 returns to the near panel and restarts confirmation along the phase's own
            // path. In phase 2 the delayed request is not launched again because
            // isRequestingNormalGuide is already set.
            showNearConfirmRightsPage();
            if (mConfirmTimes == 2) {
                doMergerConfigConfirmRights();
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("confirm_phase", String.valueOf(mConfirmTimes));
                map.put("confirm_type", getConfirmType());
                DeviceConnectingHAManager.getInstance().reportAddDeviceStage(1,
                        "click_retry_confirm_rights", "0", map);
            } else {
                startConfirmRights();
                reportEvent("action_retry", null);
            }
        } else if (state == 35) {
            // 跳过确权并上报
            skipNearConfirmRights();
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("confirm_phase", String.valueOf(mConfirmTimes));
            map.put("confirm_type", getConfirmType());
            // click_type is 0 when the near view is in state 16, otherwise 1.
            if (mNearConfirmRightsView.getCurState() == 16) {
                map.put("click_type", String.valueOf(0));
            } else {
                map.put("click_type", String.valueOf(1));
            }
            DeviceConnectingHAManager.getInstance().reportAddDeviceStage(1, "click_skip_confirm_rights", "0", map);
        } else {
            // Any other action value is treated as the help-center action and is only reported.
            if (mConfirmTimes == 2) {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("confirm_phase", String.valueOf(mConfirmTimes));
                map.put("confirm_type", getConfirmType());
                DeviceConnectingHAManager.getInstance().reportAddDeviceStage(1,
                        "click_help_center", "0", map);
            } else {
                reportEvent("action_help_center", null);
            }
        }
    }

    public final void reportConfirmRightsComplete() {
        // Builds on buildErrMsgMap(null) and flags success. It is sent only from a successful
        // merged confirmation.
        LinkedHashMap<String, String> reportMap = DeviceConnectingHAManager.buildErrMsgMap(null);
        reportMap.put("isConfirmRightsSuccess", String.valueOf(true));
        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(1, "config_confirm_rights_complete", "0", reportMap);
    }

    @Override
    public void onStateChanged(final int state) {
        LogUtil.logInfo(TAG, "onConfirmRightsState state:" + state);
        // State 16 only reports. State 17 ends like a confirmation success: phase 2 posts event 3
        // and finishes with RESULT_OK, and phase 1 posts event 1. Any other state stops the near
        // session.
        if (state == 16) {
            LogUtil.logDebug(TAG, "onConfirmRightsState state:start confirm rights");
            reportEvent("status_device_connecting", null);
        } else if (state == 17) {
            LogUtil.logDebug(TAG, "onConfirmRightsState state:confirm rights success mConfirmTimes:" + mConfirmTimes);
            if (mConfirmTimes == 2) {
                SimpleEventBus.notifyObservers(new RightsCheckEvent(3));
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            } else {
                SimpleEventBus.notifyObservers(new RightsCheckEvent(1));
            }
            reportEvent("status_device_connected", null);
        } else {
            LogUtil.logDebug(TAG, "onConfirmRightsState state:confirm rights fail");
            // 失败时停止近场确权
            stopNearConfirmRights();
            reportEvent("status_device_timeout", null);
        }
    }

    public final void reportConfirmRightsStart() {
        LinkedHashMap<String, String> reportMap = DeviceConnectingHAManager.buildErrMsgMap(null);
        reportMap.put("isConfirmRightsStart", String.valueOf(true));
        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(1, "config_confirm_rights_start", "0", reportMap);
    }

    public final void skipNearConfirmRights() {
        // Passes the phase mConfirmTimes where the start params pass the confirm type.
        AbsBaseOperator operatorOpt = SkipConfirmRightsParam.create(mMac, mPartnerToken, mPrdId, mConfirmTimes, mDeviceInfo)
                .get();
        operatorOpt.setTaskOwner(new WeakReference<>(this));
        operatorOpt.startOperator(new OperatorCallback<Integer>() {
            // Shows the shared network-error toast; onFail posts this to the main thread through
            // UiUtil.postToMainThread.
            public static void showNetworkError() {
                ToastUtil.showToast(com.hihonor.magichome.R.string.network_error);
            }

            @Override
            public void onSuccess(Integer data) {
                // 跳过确权成功走确权成功的逻辑
                LogUtil.logInfo(TAG, "skipNearConfirmRights onSuccess");
                // A successful skip returns RESULT_OK like a confirmed result. finish only
                // requests the close, so event 4 is still posted afterwards.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                // 通知已跳过确权
                SimpleEventBus.notifyObservers(new RightsCheckEvent(4));
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                LogUtil.logInfo(TAG, "skipNearConfirmRights onFail " + errorCode);
                UiUtil.postToMainThread(()-> showNetworkError());
            }
        });
    }

    public final void startConfirmRights() {
        // The captured type drives the onFail branch, as in doMergerConfigConfirmRights.
        String confirmType = getConfirmType();
        AbsBaseOperator operator = StartConfirmRightsParam
                .create(mMac, mPartnerToken, mPrdId, confirmType, mDeviceInfo)
                .get();
        operator.setTaskOwner(new WeakReference<>(this));
        operator.startOperator(new OperatorCallback<ConfirmRightsResult>() {
            @Override
            public void onSuccess(ConfirmRightsResult data) {
                LogUtil.logInfo(TAG, "doStartConfirmRightsOperator onSuccess");
                // 近场确权
                if ("2".equals(data.getConfirmType())) {
                    // A near result moves to the retry panel. Any other result posts event 1 and
                    // keeps the page open with Next still disabled.
                    showNearConfirmRetryPage();
                } else {
                    SimpleEventBus.notifyObservers(new RightsCheckEvent(1));
                }
            }

            @Override
            public void onFail(String errorCode, String errType) {
                LogUtil.logInfo(TAG, "doStartConfirmRightsOperator onFail errorCode:" + errorCode + ","
                        + "confirmType:" + errType);
                // 判断是否支持近场,false去提示弹窗
                // 确权接口返回errTyp有值的情况读返回值
                if (!TextUtils.isEmpty(errType) && "2".equals(errType)) {
                    // Unlike the merged flow, a near failure here shows the timeout page at once,
                    // without waiting for a normal guide.
                    showNearConfirmTimeoutPage();
                } else {
                    if ("2".equals(confirmType)) {
                        showNearConfirmTimeoutPage();
                    } else {
                        // 非近场确权则显示弹窗
                        showConfirmRightsDialog();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the near view awaits confirmation, back is consumed and a tip toast is shown
        // instead.
        if (mNearConfirmRightsView.isAwaitingConfirm()) {
            ToastUtil.showToast(this, R.string.str_config_confirm_back_tips);
        } else {
            if (mConfirmTimes == 2) {
                DeviceConnectingHAManager.getInstance().reportAddDeviceStage(1, "exit_config_confirm_rights_page", "0", null);
            } else {
                reportEvent("exit_previous_rights_page", buildConfirmRightsTypeMap());
            }
            LogUtil.logInfo(TAG, "onBackPressed");
            // Event 2 tells observers the user left. The title-bar back in onClick does the same,
            // but without the awaiting check.
            SimpleEventBus.notifyObservers(new RightsCheckEvent(2));
            super.onBackPressed();
        }
    }

    public final String getConfirmType() {
        return mConfirmType;
    }

    @Override
    public void onClick(final View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Only the title-bar back icon is handled here; any other click is only instrumented.
        if (view.getId() == R.id.titlebar_back) {
            LogUtil.logInfo(TAG, "onBackIcon");
            if (mConfirmTimes == 2) {
                DeviceConnectingHAManager.getInstance().reportAddDeviceStage(1, "exit_config_confirm_rights_page", "0", null);
            } else {
                reportEvent("exit_previous_rights_page", buildConfirmRightsTypeMap());
            }
            SimpleEventBus.notifyObservers(new RightsCheckEvent(2));
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // getRealMetrics reports the full display size, which each column-aware container uses to
        // recompute its columns. The null checks cover a change that arrives before initView
        // assigned the views.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float screenDensity = dm.density;
        if (mContentView != null) {
            mContentView.configureColumn(screenWidth, screenHeight, screenDensity);
        }
        if (mConfirmCheckboxParent != null) {
            mConfirmCheckboxParent.configureColumn(screenWidth, screenHeight, screenDensity);
        }
        if (mNextButtonParent != null) {
            mNextButtonParent.configureColumn(screenWidth, screenHeight, screenDensity);
        }
        if (mBottomBtnContainer != null) {
            mBottomBtnContainer.configureColumn(screenWidth, screenHeight, screenDensity);
        }
        if (mNearConfirmRightsView != null) {
            mNearConfirmRightsView.setColumnConfig(screenWidth, screenHeight, screenDensity);
        }
    }

    private void registerEventBus() {
        // The key must match the one used in unregisterEventBus, or FinishPageEvent registration
        // would outlive the activity.
        SimpleEventBus.registerObserver(this, "EVENT_TYPE_FINISH_PAGE");
    }

    private void unregisterEventBus() {
        SimpleEventBus.unregisterAll(this, "EVENT_TYPE_FINISH_PAGE");
    }

    @Override
    public void onDestroy() {
        // The stop request is issued before mIsActive is cleared, so isTaskValid still returns
        // true when that operator receives this activity as owner.
        super.onDestroy();
        stopNearConfirmRights();
        unregisterEventBus();
        mIsActive = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    private void navigateToMain() {
        LogUtil.logInfo(TAG, "intent to MainActivity");
        // CLEAR_TOP brings the main page back on top of the stack, and this activity then finishes
        // itself.
        ARouter.getInstance().build("/HomePage/main")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation();
        finish();
    }

    public final LinkedHashMap<String, String> buildConfirmRightsTypeMap() {
        LinkedHashMap<String, String> typeMap = new LinkedHashMap<>();
        // Any type other than "2", including null, is reported as normal confirmation.
        if ("2".equals(mConfirmType)) {
            typeMap.put("type_confirm_rights", "type_near_confirm");
        } else {
            typeMap.put("type_confirm_rights", "type_normal_confirm");
        }
        return typeMap;
    }

    /**
     * 请求普通确权指南，结果通过emitter返回
     *
     * @param emitter emitter
     */
    public final void requestRightsGuide(SingleEmitter emitter) throws Throwable {
        // Runs when the delayed Single is subscribed. The callback turns every outcome into a
        // success value, so errors reaching onNormalGuideError come from the timeout or from this
        // method throwing.
        AbsBaseOperator operator = GetRightsGuideParam.create(mMac, mPartnerToken, mPrdId, mDeviceInfo).get();
        operator.setTaskOwner(new WeakReference<>(this));
        operator.startOperator(new RightsGuideCallback(this, emitter));
    }

    public final void onNormalGuideSuccess(GetConfigInfoResultBean resultBean) throws Throwable {
        LogUtil.logInfo(TAG, "doMergerConfigConfirmRightsOperator success");
        // A null bean is stored as is and counts as unsupported.
        mNormalConfigGuide = resultBean;
        try {
            boolean isSupported;
            if (resultBean != null && resultBean.isSupportedNormalRights()) {
                isSupported = true;
            } else {
                isSupported = false;
            }
            LogUtil.logInfo(TAG, "doMergerConfigConfirmRightsOperator onSuccess isSupportedNormalRights:" + isSupported);
            // The try/catch guarantees the onNext below still fires, so waiters are released even
            // if the view call throws.
            mNearConfirmRightsView.setIsSupportedNormalRights(isSupported);
        } catch (Throwable e) {
            LogUtil.logError(TAG, "doMergerConfigConfirmRightsOperator onSuccess throwable:" + e.getMessage());
        }
        mNormalGuideSubject.onNext(Boolean.TRUE);
    }

    public final void onNormalGuideError(Throwable error) throws Throwable {
        // Timeouts are logged as warnings and other errors as errors. Both mark normal rights
        // unsupported and release waiters.
        if (error instanceof TimeoutException) {
            LogUtil.logWarn(TAG, "doMergerConfigConfirmRightsOperator request timeout");
        } else {
            LogUtil.logError(TAG, "doMergerConfigConfirmRightsOperator request error:" + error.getMessage());
        }
        try {
            mNearConfirmRightsView.setIsSupportedNormalRights(false);
        } catch (Throwable e) {
            LogUtil.logError(TAG, "doMergerConfigConfirmRightsOperator throwable:" + e.getMessage());
        }
        mNormalGuideSubject.onNext(Boolean.TRUE);
    }

    public final void onDelayedGuideNext(Boolean isComplete) throws Throwable {
        // Only TRUE is emitted in this class, so every value reaching here shows the timeout page.
        if (isComplete) {
            showNearConfirmTimeoutPage();
        }
    }

    public final void onDelayedGuideError(Throwable error) throws Throwable {
        // The 10-second wait expiring without a value still ends on the timeout page.
        showNearConfirmTimeoutPage();
    }

    /** 启用下一步按钮 */
    public final void enableNextButton(DialogInterface dialog, int witch) {
        // Dialog button callback passed to ConfirmRightsDialogActivity.launchTimedOut; the dialog
        // and button arguments are ignored.
        mNextButton.setEnabled(true);
    }

    /**
     * 执行上报接口
     *
     * @param eventName eventName
     * @param otherMap otherMap
     */
    public final void reportEvent(String eventName, LinkedHashMap<String, String> otherMap) {
        // The base keys mac, prd_id and token go in first. An otherMap entry with the same key
        // overwrites the value but keeps its original position in the LinkedHashMap.
        LinkedHashMap<String, String> stageMap = new LinkedHashMap<>();
        stageMap.put("mac", mMac);
        stageMap.put("prd_id", mPrdId);
        stageMap.put("token", mPartnerToken);
        if (otherMap != null) {
            stageMap.putAll(otherMap);
        }
        DeviceConnectingHAManager.getInstance().reportPreviousRightsStage(1, eventName, "0", stageMap);
    }

    @Override
    public void watchedEventOccur(BaseEvent event) {
        // pageId 1 and 2 both finish this page; any other id is ignored.
        if (event instanceof FinishPageEvent) {
            LogUtil.logInfo(TAG, "receive event is FinishPageEvent");
            int pageId = ((FinishPageEvent) event).pageId;
            if (pageId == 1) {
                finish();
            } else if (pageId == 2) {
                finish();
            }
        }
    }

    @Override
    public void onRestart() {
        // These lifecycle overrides wrap the superclass call in NBS begin and end calls; onStop
        // records once before calling super.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }


    /**
     * 普通确权指南请求回调，失败或无数据时返回空结果
     */
    public static final class RightsGuideCallback implements OperatorCallback<GetConfigInfoResultBean> {

        /**
         * Holds the activity and the emitter for as long as the operator keeps this callback.
         */
        public final DevicePreAndMiddleRightsActivity activity;

        public final SingleEmitter emitter;

        public RightsGuideCallback(DevicePreAndMiddleRightsActivity activity, SingleEmitter emitter) {
            this.activity = activity;
            this.emitter = emitter;
        }

        /**
         * Builds a bean with code 0, emitted whenever the request yields no usable data.
         */
        public static GetConfigInfoResultBean createEmptyConfigInfo() {
            GetConfigInfoResultBean resultBean = new GetConfigInfoResultBean(0);
            return resultBean;
        }

        @Override
        public void onSuccess(GetConfigInfoResultBean data) {
            LogUtil.logInfo(DevicePreAndMiddleRightsActivity.getTag(), "doMergerConfigConfirmRightsOperator getConfigInfoOperator onSuccess "
                    + "data:" + (data != null));
            // Null data is replaced through NullableSupplierUtil.orElseGet with
            // createEmptyConfigInfo, since RxJava rejects null success values.
            emitter.onSuccess(NullableSupplierUtil.orElseGet(data, () -> createEmptyConfigInfo()));
        }

        @Override
        public void onFail(String errorCode, String errorMsg) {
            LogUtil.logInfo(DevicePreAndMiddleRightsActivity.getTag(), "doMergerConfigConfirmRightsOperator getConfigInfoOperator onFail "
                    + "errorCode:" + errorCode + ",errorMsg:" + errorMsg);
            // A failure is emitted as a success with a code-0 bean, so it is handled by
            // onNormalGuideSuccess rather than onNormalGuideError.
            emitter.onSuccess(new GetConfigInfoResultBean(0));
        }
    }
}
