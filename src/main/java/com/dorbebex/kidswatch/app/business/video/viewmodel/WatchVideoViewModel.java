/*
 * Runs the screen for a call between the app and a watch, in video or audio mode. The constructor
 * registers the instance on EventBus. Login events start an outgoing call or schedule a check for
 * an incoming one, and every call add, update or remove event ends in updateUi. updateUi reads the
 * active call item, publishes LiveData for the answer button, the connected state and finishing,
 * and starts or stops local and remote video surfaces. A surface is laid out full screen or as a
 * small corner window and handed to OnVideoPanelListener. Each stage of the call is reported
 * through notifyRtc, with durations measured from two start timestamps.
 */
package com.dorbebex.kidswatch.app.business.video.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.video.JCDuoEvent;
import com.dorbebex.kidswatch.app.business.video.JCDuoHelper;
import com.dorbebex.kidswatch.app.business.video.WatchVideoDeviceManager;
import com.dorbebex.kidswatch.app.business.video.WatchVideoEvent;
import com.dorbebex.kidswatch.app.business.video.WatchVideoHelper;
import com.dorbebex.kidswatch.app.business.video.bean.WatchVideoRtcNotifyBean;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.account.AccountManager;
import com.dorbebex.kidswatch.app.core.account.bean.UserInfo;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.zenrimex.cloud.JCCall;
import com.zenrimex.cloud.JCCallItem;
import com.zenrimex.cloud.JCMediaDeviceVideoCanvas;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频通话页ViewModel
 */
public class WatchVideoViewModel extends ViewModel {
    public static final String TAG = "WatchVideoViewModel";

    /**
     * Delay before mCallTimeoutRunnable ends an unanswered outgoing call. It is also the reported
     * MISS duration, 30000 / 1000 = 30 seconds.
     */
    public static final long TIMEOUT_TIME = 30 * 1000;

    /**
     * After a successful incoming-side login, mCallHangupRunnable waits this long for a call to
     * appear.
     */
    public static final long HANGUP_TIMEOUT_TIME = 5 * 1000;

    /**
     * Emitted with null from updateUi when no active call item exists; observers react to the
     * emission itself, not to a value.
     */
    public MutableLiveData<Void> mFinishLiveData = new MutableLiveData<>();

    /**
     * Emitted by mCallHangupRunnable when no call arrived within HANGUP_TIMEOUT_TIME after an
     * incoming-side login.
     */
    public MutableLiveData<Void> mHasHangupLiveData = new MutableLiveData<>();

    // 通话接通开始时间
    protected long mLastCalledStartTime;

    // 呼叫开始时间
    protected long mLastCallingStartTime;

    /**
     * Bound to the main looper, so both runnables run on the same thread as the MAIN-mode
     * subscribers and touch the same fields without interleaving.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Lets onCallUpdateEvent send ACCEPT at most once per call; call() sets it back to true.
     */
    protected boolean mIsFirstSendAccept = true;

    /**
     * Set on the first termCall. Nothing in this class resets it, so every later termCall returns
     * at once.
     */
    protected boolean mHasTermCall = false;

    // 先设置为视频通话
    private boolean mIsVideoStream = true;

    // 小窗播放， 全屏为自己，false为小窗自己
    private boolean mIsSelfVideoFull = true;

    // 是否是第一次让自己的视频变成全屏
    private boolean mIsFirstLocalVideoFull = true;

    /**
     * True only for an incoming item (direction 0) in state 1; otherwise false.
     */
    public MutableLiveData<Boolean> mVideoAnswerShowData = new MutableLiveData<>();

    /**
     * True once the active item reaches state 3 or higher, as computed by hasVideoInfo.
     */
    public MutableLiveData<Boolean> mHasVideoInfoData = new MutableLiveData<>();

    private SurfaceView mLocalVideoView;

    private SurfaceView mOtherVideoView;

    /**
     * Non-null while the local stream is started; the null check decides between starting it and
     * adjusting its layout.
     */
    private JCMediaDeviceVideoCanvas mLocalCanvas;

    /**
     * Non-null while the remote stream is started; it is cleared again when the stream stops.
     */
    private JCMediaDeviceVideoCanvas mOtherCanvas;

    /**
     * Added to the top margin of the small window so the window sits below the status bar.
     */
    private int mStatusBarHeight;

    private OnVideoPanelListener mOnVideoPanelListener;

    /**
     * The view last placed in the small window, kept so setLastSmallVideoViewLayoutParams can lay
     * it out again.
     */
    private SurfaceView mLatestSmallView;

    /**
     * Copied from the last LoginEvent; true means this side places the call, false means it waits
     * for one.
     */
    private boolean mIsActiveCallLogin;

    /**
     * Implemented by the host of the surfaces; isFull tells whether the view is in the full-screen
     * slot or the small window.
     */
    public interface OnVideoPanelListener {
        void addPanelView(SurfaceView view, boolean isFull);

        void removePanelView(SurfaceView view, boolean isFull);

        void reFreshPanelView(SurfaceView view, boolean isFull);
    }

    public interface OnLoginResultListener {
        void loginResult(boolean success);
    }

    /**
     * Repeats the small-window layout using a width given by the caller instead of the screen
     * width. For example, at density 2 the window is 204 x 272 px; with width 1080 it gets
     * leftMargin 1080 - 204 - 30 = 846 and topMargin mStatusBarHeight + 16.
     */
    public void setLastSmallVideoViewLayoutParams(int width) {
        if (mLatestSmallView == null) {
            return;
        }
        // Keeps the small surface drawn above the full-screen one.
        mLatestSmallView.setZOrderOnTop(true);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLatestSmallView.getLayoutParams();
        int localVideoWidth = ScreenUtils.dip2px(SystemServiceManager.getAppContext(), 102);
        int localVideoHeight = ScreenUtils.dip2px(SystemServiceManager.getAppContext(), 136);

        if (params != null) {
            params.width = localVideoWidth;
            params.height = localVideoHeight;
        } else {
            params = new FrameLayout.LayoutParams(localVideoWidth, localVideoHeight);
        }

        params.topMargin = mStatusBarHeight + ScreenUtils.dip2px(SystemServiceManager.getAppContext(), 8);
        params.leftMargin = width - localVideoWidth - ScreenUtils.dip2px(SystemServiceManager.getAppContext(), 15);

        mLatestSmallView.setLayoutParams(params);

        // 为了全屏点击事件判定
        mIsSelfVideoFull = mLatestSmallView == mOtherVideoView;
    }

    /**
     * Posted only by onLoginEvent for an incoming-side login. updateUi removes it as soon as an
     * active item exists, so it only fires when no call arrived.
     */
    protected final Runnable mCallHangupRunnable = () -> {
        // 非主动外呼且仍无通话时，通知挂断
        if (!mIsActiveCallLogin && JCDuoHelper.getInstance().getJcCall().getActiveCallItem() == null) {
            mHasHangupLiveData.postValue(null);
        }
    };

    /**
     * Ends the call as a timeout, which reports MISS with 30 seconds, then shows the no-answer
     * toast. updateUi removes it once the item reaches state 3, and onDestroy removes it too.
     */
    protected final Runnable mCallTimeoutRunnable = () -> {
        termCall(true);
        SystemUtils.showToast(
                SystemServiceManager.getAppContext(), SystemServiceManager.getAppContext().getString(R.string.kidswatch_video_call_no_answer));
    };

    /**
     * Tapping the local surface while it is small in video mode makes it full screen and moves the
     * remote surface into the small window. Any exception here is logged and the tap does nothing
     * more.
     */
    private View.OnClickListener mLocalVideoViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (!mIsSelfVideoFull && mIsVideoStream) {
                    // 切换小窗和主窗
                    setFullVideoViewLayoutParams(mLocalVideoView, true);

                    if (mOnVideoPanelListener != null) {
                        mOnVideoPanelListener.reFreshPanelView(mLocalVideoView, true);
                    }
                    // The remote view becomes small, so it needs the listener that can swap it
                    // back.
                    mOtherVideoView.setOnClickListener(mOtherVideoViewClickListener);
                    setSmallVideoViewLayoutParams(mOtherVideoView);

                    if (mOnVideoPanelListener != null) {
                        mOnVideoPanelListener.reFreshPanelView(mOtherVideoView, false);
                    }
                }
            } catch (Exception e) {
                Console.log.e(TAG, "e.message = " + e.getMessage());
            }
        }
    };

    /**
     * Mirror of the local listener. It acts only when the local surface is full; afterwards
     * mIsSelfVideoFull is false.
     */
    private View.OnClickListener mOtherVideoViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (mIsSelfVideoFull && mIsVideoStream) {
                    // 切换小窗和主窗
                    setFullVideoViewLayoutParams(mOtherVideoView, true);

                    if (mOnVideoPanelListener != null) {
                        mOnVideoPanelListener.reFreshPanelView(mOtherVideoView, true);
                    }
                    mLocalVideoView.setOnClickListener(mLocalVideoViewClickListener);
                    setSmallVideoViewLayoutParams(mLocalVideoView);

                    if (mOnVideoPanelListener != null) {
                        mOnVideoPanelListener.reFreshPanelView(mLocalVideoView, false);
                    }
                }
            } catch (Exception e) {
                Console.log.e(TAG, "e.message = " + e.getMessage());
            }
        }
    };

    /**
     * A tap on whichever surface is full screen is passed on as a VideoFullClickEvent for the
     * screen to handle.
     */
    private View.OnClickListener mFullViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new WatchVideoEvent.VideoFullClickEvent());
        }
    };

    public WatchVideoViewModel() {
        init();
    }

    /**
     * Used by termCall when there is no call object or no active item; it reports REJECT with
     * duration 0.
     */
    private void notifyReject() {
        WatchVideoHelper.getInstance().notifyRtc(WatchVideoRtcNotifyBean.CallType.REJECT,
                (mIsVideoStream ? WatchVideoRtcNotifyBean.CallMode.VIDEO : WatchVideoRtcNotifyBean.CallMode.AUDIO),
                0, "");
    }

    public void setIsVideoStream(boolean isVideoStream) {
        this.mIsVideoStream = isVideoStream;
    }

    public void setOnVideoPanelListener(OnVideoPanelListener onVideoPanelListener) {
        this.mOnVideoPanelListener = onVideoPanelListener;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.mStatusBarHeight = statusBarHeight;
    }

    private void init() {
        EventBus.getDefault().register(this);
    }

    /**
     * Turns the AccountManager callback into a boolean result; a null listener is ignored on both
     * paths.
     */
    private void appLogin(OnLoginResultListener listener) {
        AccountManager.getInstance().appLogin(new AccountManager.ILoginCallBack() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.loginResult(true);
                }
            }

            @Override
            public void onFail() {
                if (listener != null) {
                    listener.loginResult(false);
                }
            }
        });
    }

    /**
     * Posts a gateway request with an empty parameter map for device info. udid and
     * deviceRelationId go into the request headers. On success the device is stored and the app
     * login runs, so loginResult(true) comes only after both steps. On failure the listener gets
     * false and no login is tried.
     */
    public void queryDeviceInfo(String udid, String deviceRelationId, OnLoginResultListener listener) {
        HashMap<String, Object> param = new HashMap<>();
        GateWayParam gateWayParam = new GateWayParam("serv://device-service/v1/device/info", param);
        CommonRequest<String> request = new GatewayHttpHelper().buildRequest(JSON.toJSONString(gateWayParam),
                new TypeReference<DeviceInfo>() {
                }.getType(), new IGatewayCallback<DeviceInfo>() {
                    @Override
                    public void onSuccess(int code, DeviceInfo data) {
                        Console.log.i(TAG, "queryDeviceInfo finish");
                        WatchDeviceManager.getInstance().setCurrentDevice(data);
                        appLogin(listener);
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        if (listener != null) {
                            listener.loginResult(false);
                        }

                        Console.log.e(TAG, "queryDeviceInfo err, code is " + code + ", msg is " + errorMsg);
                    }
                });
        // The headers must be set before the request is posted on the next line.
        WatchDeviceManager.getInstance().modifyHeaderForRequestDevice(request, udid, deviceRelationId);
        NetworkHelper.getInstance().post(request);
    }

    /**
     * Reports RECEIVED for an incoming call and starts the ringing clock, which later gives the
     * ACCEPT and REJECT durations.
     */
    public void notifyReceived() {
        WatchVideoHelper.getInstance().notifyRtc(WatchVideoRtcNotifyBean.CallType.RECEIVED,
                (mIsVideoStream ? WatchVideoRtcNotifyBean.CallMode.VIDEO : WatchVideoRtcNotifyBean.CallMode.AUDIO),
                0, "");
        mLastCallingStartTime = System.currentTimeMillis();
    }

    /**
     * The result arrives asynchronously as a LoginEvent, which onLoginEvent handles.
     */
    public void login() {
        JCDuoHelper.getInstance().login(null, true);
    }

    /**
     * Does nothing, and schedules no timeout, unless both the current device and the user info are
     * present. Otherwise it dials the device udid, starts the ringing clock, re-arms the one-time
     * ACCEPT, and reports START.
     */
    public void call() {
        DeviceInfo deviceInfo = WatchVideoDeviceManager.getInstance().getCurrentDevice();
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        if (deviceInfo != null && userInfo != null) {
            JCDuoHelper.getInstance().getJcCall().call(String.valueOf(deviceInfo.udid), mIsVideoStream, null);

            mLastCallingStartTime = System.currentTimeMillis();

            mIsFirstSendAccept = true;

            WatchVideoHelper.getInstance().notifyRtc(WatchVideoRtcNotifyBean.CallType.START,
                    (mIsVideoStream ? WatchVideoRtcNotifyBean.CallMode.VIDEO : WatchVideoRtcNotifyBean.CallMode.AUDIO),
                    0,
                    "");

            // Removing before posting keeps only one timeout pending if call() runs again.
            mHandler.removeCallbacks(mCallTimeoutRunnable);
            mHandler.postDelayed(mCallTimeoutRunnable, TIMEOUT_TIME);
        }
    }

    /**
     * Answers whatever item is active at that moment, passing true.
     */
    public void answerCall() {
        Console.log.i(TAG, "answerCall ");
        if (JCDuoHelper.getInstance().getJcCall() != null) {
            JCDuoHelper.getInstance().getJcCall().answer(JCDuoHelper.getInstance().getJcCall().getActiveCallItem(), true);
        }
    }

    /**
     * Single place where call state reaches the UI. It runs after each call event. For an outgoing
     * item in state 1 it hides the answer button, publishes false for video info and handles only
     * the local stream. At state 3 it cancels the timeout, publishes true and also handles the
     * remote stream.
     */
    private void updateUi() {
        JCCallItem item = JCDuoHelper.getInstance().getJcCall().getActiveCallItem();
        if (item == null) {
            // No active item means the call is over or never arrived, so the screen is told to
            // finish.
            mFinishLiveData.setValue(null);
            return;
        }

        // Any active item, incoming or outgoing, cancels the pending incoming-call hangup check.
        mHandler.removeCallbacks(mCallHangupRunnable);

        // 仅来电且状态为1时显示接听
        boolean isShow = false;
        if (item.getDirection() == 0) {
            if (item.getState() == 1) {
                isShow = true;
            }
        } else {
            isShow = false;
        }
        mVideoAnswerShowData.setValue(isShow);

        boolean hasVideoInfo = hasVideoInfo();
        if (hasVideoInfo) {
            mHandler.removeCallbacks(mCallTimeoutRunnable);
        }
        mHasVideoInfoData.setValue(hasVideoInfo);

        Console.log.i(TAG, "item.getState() = " + item.getState() + ", item.getDirection() = " + item.getDirection());

        // 更新视频流逻辑
        if (item.getVideo()) {
            // 被邀请方
            if (item.getDirection() == 0) {
                // For an incoming call, no surface is created before state 2. The remote surface
                // is handled first, so it takes the full screen and the local one then starts
                // small.
                if (item.getState() >= 2) {
                    handleOtherVideo(item.getDirection(), item);
                    handleVideoStreamSelf(item.getDirection(), item, item.getState());
                }
            } else {
                // 邀请方
                handleVideoStreamSelf(item.getDirection(), item, item.getState());

                if (item.getState() >= 2) {
                    handleOtherVideo(item.getDirection(), item);
                }
            }
        }
    }

    /**
     * Puts the surface behind the others at full size. With isMargin it gets 155 dp top and bottom
     * margins, for example 465 px each at density 3, and 0 otherwise. It records whether the local
     * view now holds the full slot.
     */
    private void setFullVideoViewLayoutParams(SurfaceView view, boolean isMargin) {
        view.setZOrderOnTop(false);
        view.setZOrderMediaOverlay(false);

        // Replaces any swap listener, because a tap on the full view only raises
        // VideoFullClickEvent.
        view.setOnClickListener(mFullViewClickListener);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (params != null) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        params.setMargins(0,
                ScreenUtils.dip2px(view.getContext(), isMargin ? 155 : 0),
                0,
                ScreenUtils.dip2px(view.getContext(), isMargin ? 155 : 0));
        view.setLayoutParams(params);

        // 为了全屏点击事件判定
        mIsSelfVideoFull = view == mLocalVideoView;
    }

    /**
     * Places the surface in a 102 x 136 dp window at the top right. On a 1080 px wide screen at
     * density 3 that is 306 x 408 px with leftMargin 1080 - 306 - 45 = 729 and topMargin
     * mStatusBarHeight + 24.
     */
    private void setSmallVideoViewLayoutParams(SurfaceView view) {
        mLatestSmallView = view;
        view.setZOrderOnTop(true);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        int localVideoWidth = ScreenUtils.dip2px(SystemServiceManager.getAppContext(), 102);
        int localVideoHeight = ScreenUtils.dip2px(SystemServiceManager.getAppContext(), 136);

        if (params != null) {
            params.width = localVideoWidth;
            params.height = localVideoHeight;
        } else {
            params = new FrameLayout.LayoutParams(localVideoWidth, localVideoHeight);
        }

        params.topMargin = mStatusBarHeight + ScreenUtils.dip2px(SystemServiceManager.getAppContext(), 8);
        params.leftMargin = ScreenUtils.getScreenWidth(SystemServiceManager.getAppContext()) - localVideoWidth - ScreenUtils.dip2px(SystemServiceManager.getAppContext(), 15);

        view.setLayoutParams(params);

        // 为了全屏点击事件判定
        mIsSelfVideoFull = view == mOtherVideoView;
    }

    /**
     * A call counts as connected from state 3 upward. This is the same threshold that cancels the
     * timeout in updateUi.
     */
    public boolean hasVideoInfo() {
        JCCallItem item = JCDuoHelper.getInstance().getJcCall().getActiveCallItem();
        if (item == null) {
            return false;
        }
        return item.getState() >= 3;
    }

    /**
     * A failed login does nothing here. On success the outgoing side dials at once, while the
     * incoming side schedules the 5-second check for a call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(JCDuoEvent.LoginEvent event) {
        Console.log.i(TAG, "event.isCallLogin = " + event.isActiveCallLogin + ", event.result = " + event.result);
        mIsActiveCallLogin = event.isActiveCallLogin;
        if (event.result) {
            if (event.isActiveCallLogin) {
                call();
            } else {
                mHandler.postDelayed(mCallHangupRunnable, HANGUP_TIMEOUT_TIME);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallAddEvent(JCDuoEvent.CallAddEvent event) {
        Console.log.d(TAG, "onCallAddEvent jcCallItem = " + event.callItem + ", getTicket = " + event.callItem.getTicket());
        updateUi();
    }

    /**
     * The first time an incoming-side call reaches state 3, this starts the connected clock and
     * reports ACCEPT with the whole seconds spent ringing. For example, 7.4 s after notifyReceived
     * it reports 7. It checks the flag on JCDuoHelper, not mIsActiveCallLogin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallUpdateEvent(JCDuoEvent.CallUpdateEvent event) {
        Console.log.d(TAG, "onCallUpdateEvent jcCallItem = " + event.callItem + ", getTicket = " + event.callItem.getTicket());
        if (event.callItem.getState() == 3) {
            if (!JCDuoHelper.getInstance().isActiveCallLogin()) {
                if (mIsFirstSendAccept) {
                    mIsFirstSendAccept = false;

                    mLastCalledStartTime = System.currentTimeMillis();

                    WatchVideoHelper.getInstance().notifyRtc(WatchVideoRtcNotifyBean.CallType.ACCEPT,
                            (mIsVideoStream ? WatchVideoRtcNotifyBean.CallMode.VIDEO : WatchVideoRtcNotifyBean.CallMode.AUDIO),
                            (System.currentTimeMillis() - mLastCallingStartTime) / 1000,
                            "");
                }
            }
        }
        updateUi();
    }

    /**
     * 处理本地视频流的显示、初始化与移除
     */
    private void handleVideoStreamSelf(int dir, JCCallItem item, int currentItemState) {
        // The local stream is shown only in video mode and while the item reports uploading its
        // own stream; in any other case it is torn down.
        if (mIsVideoStream && item.getUploadVideoStreamSelf()) {
            if (mLocalCanvas == null) {
                mLocalCanvas = item.startSelfVideo(0);

                mLocalVideoView = mLocalCanvas.getVideoView();
                // mIsSelfVideoFull starts as true, so on an outgoing call the first local surface
                // fills the screen. After a remote surface took the full slot, the local one
                // starts small.
                if (mIsSelfVideoFull) {
                    // 初始化的时候默认让本地的全屏
                    setFullVideoViewLayoutParams(mLocalVideoView, false);
                } else {
                    mLocalVideoView.setOnClickListener(mLocalVideoViewClickListener);
                    setSmallVideoViewLayoutParams(mLocalVideoView);
                }

                if (mOnVideoPanelListener != null) {
                    mOnVideoPanelListener.addPanelView(mLocalVideoView, mIsSelfVideoFull);
                }

            } else {
                if (mLocalVideoView != null) {
                    if (currentItemState >= 2) {
                        // The first time the call reaches state 2 with the local surface still
                        // full, the local surface moves to the small window and clears the full
                        // flag, so handleOtherVideo then puts the remote surface full screen.
                        // mIsFirstLocalVideoFull keeps this to once per instance.
                        if (mIsSelfVideoFull && mIsFirstLocalVideoFull) {
                            mIsFirstLocalVideoFull = false;

                            mLocalVideoView.setOnClickListener(mLocalVideoViewClickListener);
                            setSmallVideoViewLayoutParams(mLocalVideoView);
                        }
                    }
                }
            }
        } else {
            // Lowers the surface, stops the stream, removes the view from the panel and clears the
            // canvas, so a later update can start it again.
            if (mLocalCanvas != null) {
                mLocalVideoView.setZOrderOnTop(false);
                mLocalVideoView.setZOrderMediaOverlay(false);

                item.stopSelfVideo();

                if (mOnVideoPanelListener != null) {
                    mOnVideoPanelListener.removePanelView(mLocalVideoView, mIsSelfVideoFull);
                }

                mLocalCanvas = null;
            }
        }
    }

    /**
     * 处理对方视频流的显示、初始化与移除
     */
    private void handleOtherVideo(int dir, JCCallItem item) {
        // Same rule as for the local stream: video mode plus the item reporting the remote stream.
        if (mIsVideoStream && item.getUploadVideoStreamOther()) {
            if (mOtherCanvas == null) {
                mOtherCanvas = item.startOtherVideo(0);

                mOtherVideoView = mOtherCanvas.getVideoView();
                // 默认相反
                if (dir == 0 || !mIsSelfVideoFull) {
                    // Full screen for an incoming call, or when the local surface already sits in
                    // the small window; otherwise the remote surface starts small with a swap
                    // listener.
                    setFullVideoViewLayoutParams(mOtherVideoView, true);
                } else {
                    mOtherVideoView.setOnClickListener(mOtherVideoViewClickListener);
                    setSmallVideoViewLayoutParams(mOtherVideoView);
                }

                if (mOnVideoPanelListener != null) {
                    // Reads mIsSelfVideoFull after the layout call updated it, so isFull matches
                    // the slot just assigned.
                    mOnVideoPanelListener.addPanelView(mOtherVideoView, !mIsSelfVideoFull);
                }

            } else {
                // Reached when the remote surface already exists while the local one still holds
                // the full flag. It raises the remote surface as a media overlay once and
                // refreshes it in the panel.
                if (mIsSelfVideoFull && mIsFirstLocalVideoFull) {
                    mOtherVideoView.setZOrderMediaOverlay(true);
                    mIsFirstLocalVideoFull = false;

                    if (mOnVideoPanelListener != null) {
                        mOnVideoPanelListener.reFreshPanelView(mOtherVideoView, !mIsSelfVideoFull);
                    }
                }
            }
        } else {
            // Teardown mirrors the local stream, using the opposite full flag for the remote view.
            if (mOtherCanvas != null) {
                mOtherVideoView.setZOrderOnTop(false);
                mOtherVideoView.setZOrderMediaOverlay(false);

                item.stopOtherVideo();
                if (mOnVideoPanelListener != null) {
                    mOnVideoPanelListener.removePanelView(mOtherVideoView, !mIsSelfVideoFull);
                }
                mOtherCanvas = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallRemoveEvent(JCDuoEvent.CallRemoveEvent event) {
        Console.log.d(TAG, "onCallRemoveEvent jcCallItem = " + event.callItem + ", getTicket = " + event.callItem.getTicket());

        if (event.callItem != null) {
            // Only these state and reason pairs give a toast. State 4 with reason 0 also reports
            // HUNGUP with the seconds since the call connected. State 6 with reason 0 shows the
            // rejected text, and with reason 8 the busy text.
            if (event.callItem.getState() == 4 && event.reason == 0) {
                SystemUtils.showToast(SystemServiceManager.getAppContext(), SystemServiceManager.getAppContext().getString(R.string.kidswatch_video_call_ended));
                WatchVideoHelper.getInstance().notifyRtc(WatchVideoRtcNotifyBean.CallType.HUNGUP,
                        (mIsVideoStream ? WatchVideoRtcNotifyBean.CallMode.VIDEO : WatchVideoRtcNotifyBean.CallMode.AUDIO),
                        (System.currentTimeMillis() - mLastCalledStartTime) / 1000,
                        "");
            } else if (event.callItem.getState() == 6 && event.reason == 0) {
                SystemUtils.showToast(
                        SystemServiceManager.getAppContext(), SystemServiceManager.getAppContext().getString(R.string.kidswatch_video_call_rejected));
            } else if (event.callItem.getState() == 6 && event.reason == 8) {
                SystemUtils.showToast(SystemServiceManager.getAppContext(), SystemServiceManager.getAppContext().getString(R.string.kidswatch_video_call_busy));
            }
        }

        // If no active item is left, updateUi posts finish. Both streams of the removed item are
        // stopped afterwards.
        updateUi();

        event.callItem.stopSelfVideo();
        event.callItem.stopOtherVideo();
    }

    /**
     * Runs only once per instance. Without a call object or an active item it reports REJECT with
     * 0. Otherwise it ends the item and picks the report: a timeout gives MISS, states 3 to 5 give
     * HUNGUP measured from the connected clock, and anything else gives REJECT measured from the
     * ringing clock. For example, a state-2 call ended after 12.9 s reports REJECT 12.
     */
    public void termCall(boolean isTimeout) {
        if (mHasTermCall) {
            return;
        }
        mHasTermCall = true;

        JCCall jCCall = JCDuoHelper.getInstance().getJcCall();
        if (jCCall == null) {
            notifyReject();
        } else {
            JCCallItem item = jCCall.getActiveCallItem();
            if (item == null) {
                notifyReject();
            } else {
                jCCall.term(item, 0, "");
                // The state is read after term() and decides between HUNGUP and REJECT below.
                int state = item.getState();
                Console.log.i(TAG, "termCall state = " + state);

                WatchVideoRtcNotifyBean.CallType type;
                long duration;
                if (isTimeout) {
                    type = WatchVideoRtcNotifyBean.CallType.MISS;
                    duration = (System.currentTimeMillis() - mLastCallingStartTime) / 1000;
                } else {
                    if (state == 3
                            || state == 4
                            || state == 5) {
                        type = WatchVideoRtcNotifyBean.CallType.HUNGUP;
                        duration = (System.currentTimeMillis() - mLastCalledStartTime) / 1000;
                    } else {
                        type = WatchVideoRtcNotifyBean.CallType.REJECT;
                        duration = (System.currentTimeMillis() - mLastCallingStartTime) / 1000;
                    }
                }
                // A MISS always reports TIMEOUT_TIME / 1000 = 30, not the measured time.
                if (type == WatchVideoRtcNotifyBean.CallType.MISS) {
                    duration = TIMEOUT_TIME / 1000;
                }
                WatchVideoHelper.getInstance().notifyRtc(type,
                        (mIsVideoStream ? WatchVideoRtcNotifyBean.CallMode.VIDEO : WatchVideoRtcNotifyBean.CallMode.AUDIO),
                        duration,
                        "");
            }
        }

        // Every path that gets past the guard logs out of the call service, including the paths
        // with no active item.
        JCDuoHelper.getInstance().logout();
    }

    /**
     * Unregistering first stops further events. If the timeout already ran termCall, the termCall
     * below returns at the guard.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        mHandler.removeCallbacks(mCallTimeoutRunnable);
        mHandler.removeCallbacks(mCallHangupRunnable);

        termCall(false);
    }
}
