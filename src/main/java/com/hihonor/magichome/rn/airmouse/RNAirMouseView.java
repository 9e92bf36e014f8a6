/*
 * Bridges a React Native view to the air mouse service. Attaching to a window registers a state
 * listener and enables the air mouse for the host's node id; detaching undoes both and disconnects
 * in the background. Touch events are forwarded only after the listener reports CONNECT_SUC, and
 * until then a down press prompts a connect attempt. Forwarded events pass through an RxJava
 * Flowable whose emitter is captured on subscription and drained on a single scheduler thread into
 * AirMouseManager.sendData. State changes are also pushed to JavaScript through the
 * request/response proxy.
 */
package com.hihonor.magichome.rn.airmouse;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.uimanager.ThemedReactContext;
import com.hihonor.magichome.R;
import com.hihonor.magichome.airmouse.AirMouseManager;
import com.hihonor.magichome.airmouse.bean.TouchEvent;
import com.hihonor.magichome.airmouse.callback.AirMouseStateListener;
import com.hihonor.magichome.airmouse.constant.AirMouseState;
import com.hihonor.magichome.airmouse.view.AirMouseView;
import com.hihonor.magichome.rn.airmouse.proxy.RNViewRequestResponseProxy;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Optional;

@Keep
public class RNAirMouseView extends AirMouseView {

	private static final String TAG = "RNAirMouseView";

	/**
	 * Captured when the Flowable is subscribed and null until then, so events that arrive earlier
	 * are dropped by notifyTouchEventToAirMouse.
	 */
	private FlowableEmitter<TouchEvent> mTouchEventEmitter;

	private String mNodeId;

	private RNViewRequestResponseProxy mProxy;

	private Disposable mToucheEventDisposable;

	/**
	 * True only while the last reported state is CONNECT_SUC; it gates forwarding and selects the
	 * reconnect branch in onTouchEvent.
	 */
	private boolean mAirMouseTouchEnable = false;

	public RNAirMouseView(@NonNull Context context) {
		super(context);
		init();
	}

	public RNAirMouseView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RNAirMouseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void connectAirMouse() {
		startTouchEventHandler();
		// Registered under the node id so onDetachedFromWindow can remove it with the same key.
		AirMouseManager.getInstance().addStateListener(getNodeId(), new AirMouseStateListener() {
			@Override
			public void onStateChanged(AirMouseState airMouseState) {
				mAirMouseTouchEnable = (airMouseState == AirMouseState.CONNECT_SUC);
				LogUtil.logInfoFormatted(TAG, true, "onStateChanged, airMouseState is {}", String.valueOf(airMouseState));
				// Each state change is also sent to JavaScript as an onStateChanged notification
				// carrying the state's value().
				Optional.ofNullable(mProxy).ifPresent(proxy -> notifyProxy(airMouseState, proxy));
			}

			public final void notifyProxy(AirMouseState airMouseState, RNViewRequestResponseProxy proxy) {
				proxy.sendNotifyData(RNAirMouseView.this, "onStateChanged", airMouseState.value());
			}
		});
		AirMouseManager.getInstance().enableAirMouse(getContext(), getNodeId());
	}

	private String getNodeId() {
		// The node id is looked up once and cached; while the cache is null or empty, every call
		// repeats the lookup.
		if (!TextUtils.isEmpty(mNodeId)) {
			return mNodeId;
		}
		// Assumes the view was created with a ThemedReactContext; any other context throws
		// ClassCastException here.
		ThemedReactContext themedReactContext = (ThemedReactContext) getContext();
		Activity activity = themedReactContext.getCurrentActivity();
		if (activity instanceof IReactHost) {
			IReactHost iReactHost = (IReactHost) activity;
			Bundle bundle = iReactHost.getBundle();
			mNodeId = bundle.getString("nodeId");
			LogUtil.logInfoFormatted(TAG, true, "getNodeId, nodeId is {}", SecurityUtil.maskContact(mNodeId));
			return mNodeId;
		}
		// Returns null, without caching, when the current activity does not implement IReactHost.
		return null;
	}

	private void init() {
		LogUtil.logInfo(TAG, "init");
		initRequestResponseProxy();
	}

	private void initRequestResponseProxy() {
		mProxy = new RNViewRequestResponseProxy();
	}

	private void notifyTouchEventToAirMouse(TouchEvent touchEvent) {
		if (!mAirMouseTouchEnable) {
			return;
		}
		if (mTouchEventEmitter != null && !mTouchEventEmitter.isCancelled()) {
			mTouchEventEmitter.onNext(touchEvent);
		}
	}

	private void startTouchEventHandler() {
		// A live emitter means the pipeline already runs, so repeat attaches do not stack
		// subscriptions; once onDetachedFromWindow disposes it, the emitter reports cancelled and
		// a new pipeline is built.
		if (mTouchEventEmitter != null && !mTouchEventEmitter.isCancelled()) {
			return;
		}
		// BUFFER queues every touch event instead of dropping any, and both subscription and
		// observation use Schedulers.single(), so sendData calls run one at a time in emission
		// order.
		mToucheEventDisposable = Flowable.create(new FlowableOnSubscribe<TouchEvent>() {
			@Override
			public void subscribe(@NonNull FlowableEmitter<TouchEvent> emitter) throws Throwable {
				mTouchEventEmitter = emitter;
			}
		}, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.single()).observeOn(Schedulers.single()).subscribe(new Consumer<TouchEvent>() {
			@Override
			public void accept(TouchEvent touchEvent) throws Throwable {
				LogUtil.logInfoFormatted(TAG, true, "startTouchEventHandler, x = {}, y = {}, type = {}",
						String.valueOf(touchEvent.getX()), String.valueOf(touchEvent.getY()), String.valueOf(touchEvent.getTouchType()));
				AirMouseManager.getInstance().sendData(touchEvent.getX(), touchEvent.getY(), touchEvent.getTouchType());
			}
		});
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		LogUtil.logInfo(TAG, "onAttachedToWindow");

		connectAirMouse();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		LogUtil.logInfo(TAG, "onDetachedFromWindow");
		// Disposing cancels the emitter, which stops notifyTouchEventToAirMouse from emitting and
		// lets the next attach rebuild the pipeline.
		if (mToucheEventDisposable != null) {
			mToucheEventDisposable.dispose();
		}
		AirMouseManager.getInstance().removeStateListener(getNodeId());
		// Disconnect runs on the thread pool rather than the calling thread, and its result is
		// only logged.
		ThreadPoolManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				AirMouseManager.getInstance().disconnectAirMouse((result, message) ->
						LogUtil.logInfoFormatted(TAG, true, "disconnect result is {}", String.valueOf(result)));
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 空中鼠标未连接 down的时候唤起连接
		if (!mAirMouseTouchEnable) {
			// Action 0 is MotionEvent.ACTION_DOWN, so a connect prompt happens once per press, not
			// per move. If this node is already connecting, only the toast is shown; otherwise
			// enableAirMouse is called again.
			if (event.getAction() == 0) {
				if (AirMouseManager.getInstance().isConnectingNode(getNodeId())) {
					LogUtil.logInfo(TAG, "device disconnect, receive down event, but connecting");
					ToastUtil.showToast(((ThemedReactContext) getContext()).getCurrentActivity(), getContext().getString(R.string.magichome_connecting));
				} else {
					LogUtil.logInfo(TAG, "device disconnect, receive down event, do connect");
					ToastUtil.showToast(((ThemedReactContext) getContext()).getCurrentActivity(), getContext().getString(R.string.magichome_connecting));
					AirMouseManager.getInstance().enableAirMouse(getContext(), getNodeId());
				}
			}
			// Returning true for every event while disconnected keeps the gesture stream at this
			// view, so later moves and ups are swallowed too instead of reaching the base view.
			return  true;
		}

		LogUtil.logInfoFormatted(TAG, true, "onTouchEvent, x = {}, y = {}, type = {}",
				String.valueOf(event.getRawX()), String.valueOf(event.getRawY()), String.valueOf(event.getAction()));
		// On the connected path the event is wrapped and queued for the air mouse, and the base
		// AirMouseView still handles it and supplies the return value.
		TouchEvent touchEvent = new TouchEvent(event);
		notifyTouchEventToAirMouse(touchEvent);
		return super.onTouchEvent(event);
	}
}
