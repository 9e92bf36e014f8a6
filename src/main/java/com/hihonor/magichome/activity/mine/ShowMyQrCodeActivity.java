/*
 * Shows the signed-in user's QR code with their circular avatar drawn in its centre, and turns
 * incoming device or home share notifications into queued toasts. Each refresh (on resume, on a
 * tap, or when the code's active time runs out) clears two readiness flags, starts the avatar load
 * and asks the view model for fresh code info. The avatar path and the code-info path each set one
 * flag and call freshQrImage, which draws only once both are set. freshQrImage then schedules the
 * next refresh, so the code keeps renewing itself. Share messages are turned into text on a
 * background scheduler and reach the toast queue on the main thread.
 */
package com.hihonor.magichome.activity.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.WriterException;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.mine.message.QRCodePageMsgReceiver;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.homemanager.QrCodeInfo;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.messaging.MQTT.DeviceShareMsg;
import com.hihonor.magichome.messaging.MQTT.HomeShareMsg;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.mvvm.HomeDataViewModel;
import com.hihonor.magichome.utils.BitmapUtils;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.qrcode.QrCodeEncoder;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * 显示二维码
 */
@NBSInstrumented
@Route(path = "/my/qr_code", extras = 1, name = "我的二维码")
public class ShowMyQrCodeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ShowMyQrCodeActivity.class.getSimpleName();

    public HwImageView mQrCodeImage;

    public HwTextView mNameText;

    public View mNormalView;

    public View mErrorView;

    public View mProgressBar;

    public View mRefreshImageView;

    public HwButton mRefreshButton;

    public HwColumnLinearLayout mRefreshButtonContainer;

    /**
     * Set once the avatar bitmap (or its default) is settled for the current refresh; freshQrImage
     * draws nothing until this and mQrInfoReady are both true.
     */
    public boolean mAvatarReady;

    /**
     * Set when code info arrives from the view model; cleared by refreshQrCode and by a non-"0"
     * request status.
     */
    public boolean mQrInfoReady;

    public LoginManager mLoginManager = null;

    public HonorAccountInfo mAccountInfo = null;

    public HomeDataViewModel mHomeDataViewModel = null;

    /**
     * Bitmap drawn as the logo in the middle of the code; takes mDefaultAvatarBitmap when the URL
     * is empty or when both the old and new URLs are null.
     */
    public Bitmap mAvatarBitmap;

    /**
     * Last code bitmap shown, kept only so it can be recycled once its replacement is on screen.
     */
    public Bitmap mQrCodeBitmap;

    public Bitmap mDefaultAvatarBitmap;

    public QrCodeInfo mQrCodeInfo;

    /**
     * Start time of the latest refresh, used by onQrCodeInfoChanged to keep at least 300 ms
     * between starting a refresh and drawing its result.
     */
    public long mLastGetTime;

    /**
     * Main-looper handler that runs the delayed refresh, draw, progress-reset and toast-queue
     * runnables.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Current share-message subscription; disposed before resubscribing and in onDestroy.
     */
    public Disposable mShareMsgSubscription;

    @Override
    public int getResId() {
        return R.layout.activity_qrcode;
    }

    /**
     * Uses mQrCodeImage, so it must run after initView has looked up the views; it also starts
     * both data sources, the view model observers and the share-message stream.
     */
    @Override
    public void initData() {
        mQrCodeInfo = null;
        mQrCodeImage.setOnClickListener(this);
        mLoginManager = LoginManager.getInstance();
        mDefaultAvatarBitmap = BitmapUtils.decodeResourceSafely(getResources(), R.mipmap.ic_default_avatar);
        initViewModelObserve();
        subscribeShareMessages();
    }

    @Override
    public void initView() {
        setFullWidth(R.id.qrcode_normal);
        mQrCodeImage = findViewById(R.id.qrcode_image);
        mNameText = findViewById(R.id.qrcode_name);
        mNormalView = findViewById(R.id.qrcode_normal);
        mErrorView = findViewById(R.id.qrcode_error);
        mProgressBar = findViewById(R.id.qrcode_progress_bar);
        mRefreshImageView = findViewById(R.id.qrcode_refresh_image);
        mRefreshButton = findViewById(R.id.qrcode_refresh_button);
        mRefreshButtonContainer = findViewById(R.id.qrcode_refresh_button_container);
        mRefreshButtonContainer.setColumnType(1);
        // Top padding equal to the status bar height keeps the content below the status bar.
        findViewById(R.id.qrcode_container).setPadding(0, SysUtil.getStatusBarHeight(this), 0, 0);
        HonorAppBar mAppBar = findViewById(R.id.app_bar);
        if (mAppBar != null) {
            mAppBar.setAppBarListener(this);
        }

        mRefreshButton.setOnClickListener(this);
        mRefreshImageView.setOnClickListener(this);

        HwTextView mQrCodeNoticeTip = findViewById(R.id.qrcode_notice);
        String additional = getString(R.string.qrcode_notice, 5);
        mQrCodeNoticeTip.setText(additional);
    }

    /**
     * Disposes any earlier subscription first, so a second call never leaves two streams
     * delivering duplicate toasts. Messages are filtered and mapped on a single background thread,
     * then handed to onShareMessageText on the main thread; stream errors are only logged.
     */
    public final void subscribeShareMessages() {
        KExt.ifPresent(mShareMsgSubscription, Disposable::dispose);
        mShareMsgSubscription = QRCodePageMsgReceiver.inst().getObservable()
                .subscribeOn(Schedulers.single())
                .filter(model -> isShareMessage(model))
                .map(model -> buildShareMessage(model))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onShareMessageText, log -> ShowMyQrCodeActivity.logNotifyError(log));
    }

    /**
     * Returns book2 whenever book1 is null or empty, even if book2 is empty too; e.g. ("", "acct")
     * gives "acct".
     */
    public static String firstNonEmpty(@Nullable String book1, @Nullable String book2) {
        return TextUtils.isEmpty(book1) ? book2 : book1;
    }

    /**
     * Parses the JSON content for the two notification IDs accepted by isShareMessage and builds
     * text only when the result code is "0" and the message's user ID equals the current account's
     * user ID. Every other case, including an empty msgId or unparsable content, yields "", which
     * onShareMessageText drops.
     */
    @NonNull
    public final String buildShareMessage(@NonNull MsgModel model) {
        String message = "";
        if (TextUtils.isEmpty(model.msgId)) {
            return message;
        }
        if ("HOME_DEV_SHR".equals(model.notifyID)) {
            DeviceShareMsg msg = GsonUtil.fromJson(model.content, DeviceShareMsg.class);
            if (msg == null) {
                return message;
            }
            // myUserId is null when there is no account info, so the equals check below then fails
            // and no text is built.
            String myUserId = KExt.mapIfNotNull(Server.accountService.get().getAccountInfo(), it -> it.getUserId());
            Context context = Server.appInfo.get().getContext();
            // A null device list counts as zero devices and so gets the single-device wording.
            int devicesSize = msg.getDevIdList() != null ? msg.getDevIdList().size() : 0;
            if (msg.getResultCode().equals("0") && msg.getUserId().equals(myUserId)) {
                String ownerName = firstNonEmpty(msg.getOwnerNickName(), msg.getOwnerAccount());
                String userName = firstNonEmpty(msg.getUserNickname(), msg.getUserAccount());
                // e.g. a list of 3 IDs picks the plural string with the owner name and 3; 0 or 1
                // IDs pick the singular string, where a null owner name becomes "".
                if (devicesSize <= 1) {
                    int strId = R.string.my_qr_shared_device_hit;
                    message = context.getString(strId, ownerName != null ? ownerName:"");
                } else {
                    int strId = R.string.my_qr_shared_devices_hit;
                    message = context.getString(strId, ownerName, devicesSize);
                }
            }
        } else if ("HOME_MEM_ADD".equals(model.notifyID)) {
            HomeShareMsg msg = GsonUtil.fromJson(model.content, HomeShareMsg.class);
            if (msg == null) {
                return message;
            }
            String myUserId = KExt.mapIfNotNull(Server.accountService.get().getAccountInfo(), it -> it.getUserId());
            Context context = Server.appInfo.get().getContext();
            // Home shares are announced only for share type "0", on top of the result and user
            // checks.
            if (msg.getResultCode().equals("0") && msg.getShareType().equals("0")
                    && msg.getUserId().equals(myUserId)) {
                String ownerName = firstNonEmpty(msg.getOwnerNickname(), msg.getOwnerAccount());
                int strId = R.string.my_qr_shared_family_hit;
                message = context.getString(strId, ownerName, msg.getHomeName());
            }
        }
        return message;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only these two notifyID values pass; a null notifyID is not contained and so is filtered
     * out.
     */
    public static boolean isShareMessage(MsgModel model) {
        return Arrays.asList("HOME_DEV_SHR", "HOME_MEM_ADD").contains(model.notifyID);
    }

    public static void logNotifyError(Throwable throwable) {
        LogUtil.logThrowable(TAG, "onNotify: throwable ", throwable);
    }

    /**
     * Swaps between the error layout and the normal layout so that exactly one of them is visible.
     */
    private void showErrorView2(boolean isShown) {
        if (isShown) {
            mErrorView.setVisibility(View.VISIBLE);
            mNormalView.setVisibility(View.GONE);
        } else {
            mErrorView.setVisibility(View.GONE);
            mNormalView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Results arrive through two LiveData streams bound to this activity's lifecycle: a request
     * status string and the code info itself.
     */
    private void initViewModelObserve() {
        mHomeDataViewModel = new ViewModelProvider(this).get(HomeDataViewModel.class);
        mHomeDataViewModel.getResultData().observe(this, this::onQrcodeResponse);
        mHomeDataViewModel.getMediatorData().observe(this, this::onQrCodeInfoChanged);
    }

    /**
     * Values on the mediator stream that are not QrCodeInfo are ignored.
     */
    private void onQrCodeInfoChanged(Object object) {
        if (object instanceof QrCodeInfo) {
            mQrCodeInfo = (QrCodeInfo)object;
            if (mQrCodeInfo == null) {
                LogUtil.warn(TAG, "null qr code");
                return;
            }
            mQrInfoReady = true;
            // 距开始刷新不足300毫秒时，延迟到满300毫秒再生成二维码图片
            if ((System.currentTimeMillis() - mLastGetTime) < 300L) {
                // e.g. a refresh began at 1000 ms and info arrived at 1120 ms: 120 ms have passed,
                // so drawing is posted after 300 - 1120 + 1000 = 180 ms.
                mHandler.postDelayed(mGetImgRunnable, 300L - System.currentTimeMillis() + mLastGetTime);
            } else {
                freshQrImage();
            }
        }
    }

    /**
     * Only a non-"0" status has an effect: it clears mQrInfoReady so a stale code is not drawn,
     * shows the mapped error toast and shows the error layout. A "0" status leaves drawing to the
     * code-info stream.
     */
    public final void onQrcodeResponse(String requestStatus) {
        if (requestStatus == null) {
            LogUtil.debug(TAG, "null request status");
            return;
        }
        LogUtil.info(TAG, "getQrcode network code:" + requestStatus);
        if (!requestStatus.equals("0")) {
            mQrInfoReady = false;
            LogUtil.warn(TAG, "get qrcode error : " + requestStatus);
            int errMsg = ErrorUtil.getErrorMessage(requestStatus);
            ToastUtil.showToast(this, errMsg);
            showErrorView2(true);
        }
    }

    /**
     * Posted by freshQrImage after the code's active time, which makes refresh and draw a
     * repeating cycle.
     */
    public Runnable mGetCodeRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            refreshQrCode();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * Delayed draw used by onQrCodeInfoChanged when info arrives less than 300 ms after a refresh
     * started.
     */
    public Runnable mGetImgRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            freshQrImage();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * Hides the spinner and shows the code shortly after a successful draw.
     */
    public Runnable mResetProgressRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            showProgress(false);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * Glide delivery target: unless the activity is finishing, it stores the circle-cropped
     * avatar, marks it ready and tries to draw.
     */
    public CustomTarget<Bitmap> mImageViewTarget = new CustomTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            if (isFinishing()) {
                return;
            }
            mAvatarReady = true;
            mAvatarBitmap = resource;
            freshQrImage();
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }
    };

    /**
     * On failure it only marks the avatar ready, so a later freshQrImage call is not blocked by
     * the avatar. Returning false in both callbacks leaves Glide's normal target handling in
     * place.
     */
    public RequestListener<Bitmap> mGlideListener = new RequestListener<Bitmap>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            if (e != null) {
                LogUtil.warn(TAG, "onLoadFailed:", e.getMessage());
            }
            mAvatarReady = true;
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    };

    /**
     * Clears the avatar flag and shows progress. An empty URL takes the default avatar and draws
     * at once; otherwise the load is skipped while the activity is finishing or destroyed.
     */
    public final void loadAvatar() {
        mAvatarReady = false;
        String avatarUrl = mAccountInfo.getAvatarUrl();
        showProgress(true);
        if (TextUtils.isEmpty(avatarUrl)) {
            LogUtil.warn(TAG, "getAvatar error, url is empty");
            mAvatarBitmap = mDefaultAvatarBitmap;
            mAvatarReady = true;
            freshQrImage();
            return;
        }
        if (!isFinishing() && !isDestroyed()) {
            Glide.with(this).asBitmap().load(avatarUrl).listener(mGlideListener).placeholder(R.mipmap.ic_default_avatar).error(R.mipmap.ic_default_avatar).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mImageViewTarget);
        }
    }

    /**
     * Picks the label under the code in this order: the code's nickname, the signed-in login name,
     * then the code's user account passed through anonymizeAccount. Returns null when there is no
     * info, no qrcode part, or all three are empty.
     */
    public final String getDisplayName() {
        if (mQrCodeInfo == null) {
            LogUtil.warn(TAG, "QrCodeInfo is null");
            return null;
        }
        if (mQrCodeInfo.getQrcode() != null) {
            String nickName = mQrCodeInfo.getQrcode().getNickname();
            if (!TextUtils.isEmpty(nickName)) {
                return nickName;
            }
            HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo();
            if (accountInfo != null) {
                String accountName = accountInfo.getLoginUserName();
                if (!TextUtils.isEmpty(accountName)) {
                    return accountName;
                }
            }
            String userAccount = mQrCodeInfo.getQrcode().getUserAccount();
            if (!TextUtils.isEmpty(userAccount)) {
                return SecurityUtil.anonymizeAccount(userAccount);
            }
        }
        return null;
    }

    /**
     * Proceeds only when both flags are set, so whichever of avatar and code info arrives second
     * triggers the draw.
     */
    public final void freshQrImage() {
        if (!mAvatarReady || !mQrInfoReady) {
            LogUtil.warn(TAG, "no avatar or no qr code info");
            return;
        }

        if (mQrCodeInfo == null) {
            LogUtil.warn(TAG, "freshQRCodeImage error QrCodeInfo is null");
            showErrorView2(true);
            return;
        }
        showErrorView2(false);
        mNameText.setText(getDisplayName());
        mHandler.postDelayed(mResetProgressRunnable, 10);
        if (mAvatarBitmap == null) {
            mAvatarBitmap = mDefaultAvatarBitmap;
        }
        try {
            QrCodeEncoder mQrCodeEncoder = new QrCodeEncoder(this);
            Bitmap bitmap = mQrCodeEncoder.encodeAsBitmapWithLogo(mQrCodeInfo.getQRString(), mAvatarBitmap);
            // A null bitmap from the encoder leaves the previous image on screen.
            if (bitmap != null) {
                mQrCodeImage.setImageBitmap(bitmap);
                // The old bitmap is recycled only after the new one is set on the view, so the
                // view never holds a recycled bitmap.
                if (mQrCodeBitmap != null && !mQrCodeBitmap.isRecycled()) {
                    mQrCodeBitmap.recycle();
                }
                mQrCodeBitmap = bitmap;
            }
        } catch (WriterException e) {
            LogUtil.error(TAG, "failed to create QR bitmap");
            // Returning before the scheduling below stops automatic refresh until the user taps or
            // the activity resumes.
            return;
        }
        // Active time is in seconds: 60 gives a refresh after 60000 ms, while zero or a negative
        // value uses the 300000 ms (five minute) default.
        int time = mQrCodeInfo.getActiveTime();
        if (time > 0) {
            mHandler.postDelayed(mGetCodeRunnable, time * 1000L);
        } else {
            mHandler.postDelayed(mGetCodeRunnable, 300000L);
        }
    }

    /**
     * Clears both flags first, so nothing from the previous cycle is drawn until new data arrives.
     * The avatar is reloaded only when its URL changed; an unchanged URL reuses mAvatarBitmap.
     * Without network no code info is requested and the error view stays.
     */
    public final void refreshQrCode() {
        mAvatarReady = false;
        mQrInfoReady = false;
        showProgress(true);
        mLastGetTime = System.currentTimeMillis();
        // Read before mAccountInfo is replaced, so the check below compares the previous account
        // info with the current one.
        String oldAvatarUrl = mAccountInfo != null ? mAccountInfo.getAvatarUrl() : null;
        mAccountInfo = mLoginManager.getAccountInfo();
        if (!isAccountInfoAvailable()) {
            LogUtil.warn(TAG, "failed to get account info");
            showErrorView2(true);
            return;
        }
        String newAvatarUrl = mAccountInfo.getAvatarUrl();
        if (oldAvatarUrl == null && newAvatarUrl == null) {
            mAvatarBitmap = mDefaultAvatarBitmap;
        }
        // e.g. old "a" and new "a" marks the avatar ready without a reload; old null and new "b"
        // calls loadAvatar.
        if (oldAvatarUrl != null && oldAvatarUrl.equals(newAvatarUrl) || (oldAvatarUrl == null && newAvatarUrl == null)) {
            mAvatarReady = true;
        } else {
            loadAvatar();
        }

        if (isNetworkAvailable()) {
            mHomeDataViewModel.loadHomeBriefs();
        }
    }

    /**
     * True shows the spinner and hides the code image, false does the reverse; if the views are
     * not yet found it only logs.
     */
    public final void showProgress(boolean visibility) {
        if (mQrCodeImage != null && mProgressBar != null) {
            mQrCodeImage.setVisibility(visibility ? View.GONE : View.VISIBLE);
            mProgressBar.setVisibility(visibility ? View.VISIBLE : View.GONE);
        } else {
            LogUtil.warn(TAG, "showProgressBar error," +
                    "mQrCodeImage or mProgressBar is null");
        }
    }

    /**
     * Shows the error view itself on both failure paths, so callers only need to stop.
     */
    public final boolean isAccountInfoAvailable() {
        if (!mLoginManager.isLoggedIn()) {
            LogUtil.warn(TAG, "isAccountInfoAvailable error not login");
            showErrorView2(true);
            return false;
        }

        if (mAccountInfo == null) {
            ToastUtil.showToast(this, R.string.msg_no_login_status_error);
            LogUtil.warn(TAG, "failed to get account info");
            showErrorView2(true);
            return false;
        }
        return true;
    }

    /**
     * Like isAccountInfoAvailable, it shows the toast and error view itself when offline.
     */
    public final boolean isNetworkAvailable() {
        if (!SysUtil.isNetworkConnected(this)) {
            LogUtil.warn(TAG, "no network to get qr code");
            ToastUtil.showToast(this, R.string.msg_no_network_connection_QR);
            showErrorView2(true);
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        // Tapping the code, the refresh button or the refresh image all start a new refresh.
        if (id == R.id.qrcode_image || id == R.id.qrcode_refresh_button || id == R.id.qrcode_refresh_image) {
            HAUtil.reportEvent("010000202", null, "qrcode_refresh");
            refreshQrCode();
        } else if (id == R.id.titlebar_back) {
            HAUtil.reportEvent("010000201", null, "titlebar_back");
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Empty text from buildShareMessage is dropped here.
     */
    public final void onShareMessageText(String text) throws Throwable {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        enqueueToast(text);
    }

    /**
     * Pending toast texts in arrival order; isShowingToast is true while one of them is on screen.
     */
    public final LinkedList<String> toastQueue = new LinkedList<>();
    public boolean isShowingToast = false;

    public final void enqueueToast(String text) {
        toastQueue.add(text);
        showNextToast();
    }

    /**
     * Shows one toast at a time and posts a 3000 ms timer that clears the flag and shows the next.
     * If the activity is finishing or destroyed by then, the rest stay queued. e.g. three messages
     * arriving together appear at 0, 3 and 6 seconds.
     */
    public final void showNextToast() {
        if (!isShowingToast && !toastQueue.isEmpty()) {
            isShowingToast = true;
            String text = toastQueue.poll();
            ToastUtil.showText(this, text);
            mHandler.postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    isShowingToast = false;
                    if (!isFinishing() && !isDestroyed()) {
                        showNextToast();
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 3000);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops share messages from reaching a destroyed activity.
        KExt.ifPresent(mShareMsgSubscription, Disposable::dispose);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Refreshing on every resume renews both the code and the avatar each time the page
        // returns to the foreground.
        refreshQrCode();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
