/*
 * Ties the air mouse to the focus and lifecycle of a device detail activity through the
 * three-state disableGestureNavi flag. Gaining focus sets the flag true and enables the air mouse.
 * Losing focus disables it and then resets the flag to null, which switches off the resume, stop
 * and back-key handling. While the flag is true, onResume and onStop toggle the air mouse, and the
 * back key is intercepted so the navigation bar check decides between notifying React Native and a
 * normal back press.
 */
package com.hihonor.magichome.rn.airmouse.proxy;

import android.app.Activity;
import android.view.KeyEvent;

import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.airmouse.AirMouseManager;
import com.hihonor.magichome.rn.activities.DeviceDetailReactActivity;
import com.hihonor.magichome.rn.event.NotifyRNPluginEvent;
import com.hihonor.magichome.rn.interfaces.RNDeviceDetailEventListener;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

public class RNDeviceDetailAirMouseBusinessProxy implements RNDeviceDetailEventListener {

	private static final String TAG = DeviceDetailReactActivity.TAG + "_AirMouseBusinessProxy";

	public final Activity activity;

	public final String deviceId;

	public final String nodeId;

	public Boolean disableGestureNavi;

	public RNDeviceDetailAirMouseBusinessProxy(Activity activity, String deviceId, String nodeId) {
		this.activity = activity;
		this.deviceId = deviceId;
		this.nodeId = nodeId;
	}

	/**
	 * Sends a gesture back event through AirMouseManager; the back-key path calls it on the thread
	 * pool.
	 */
	public static void disconnectAirMouse() {
		AirMouseManager.getInstance().sendGestureBackEvent();
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				if (disableGestureNavi != null && disableGestureNavi) {
					if (activity == null) {
						return false;
					}
					// The check answers in a callback, so the key is reported as consumed at once,
					// whichever branch the callback later takes.
					StatusBarUtil.checkNavBar(activity, isGestureNavShow -> {
						LogUtil.logInfo(TAG, "onKeyDown isGestureNavShow = " + isGestureNavShow);
						// For "0" or "1" the back becomes an onSystemGestureNaviBackTriggeredEvent
						// for the RN plugin, plus a gesture back event and a report; any other
						// value falls back to the activity's own onBackPressed.
						if (StringUtil.isSameString(isGestureNavShow, "0") || StringUtil.isSameString(isGestureNavShow, "1")) {
							LogUtil.logInfo(TAG, "onKeyDown Block gesture navigation");
							SimpleEventBus.notifyObservers(new NotifyRNPluginEvent("onSystemGestureNaviBackTriggeredEvent", null));
							ThreadPoolManager.getInstance().execute(() -> disconnectAirMouse());

							HAUtil.reportNavBarStatus(
									"030001202",
									"system_gesture_navi_back_triggered",
									isGestureNavShow);
						} else {
							if (activity instanceof DeviceDetailReactActivity) {
								((DeviceDetailReactActivity) activity).onBackPressed();
							}
						}
					});
					return true;
				}
				break;
			}
			default:
				break;
		}
		return false;
	}

	@Override
	public void onResume() {
		if (disableGestureNavi == null || !disableGestureNavi) {
			return;
		}
		LogUtil.logInfo(TAG, "onResume, airMouse enable");
		enableAirMouse(true);
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
		if (disableGestureNavi == null || !disableGestureNavi) {
			return;
		}
		LogUtil.logInfo(TAG, "onStop, airMouse disable");
		enableAirMouse(false);
	}

	/**
	 * 焦点变化
	 */
	@Override
	public void onFocusChanged(boolean hasFocus) {
		disableGestureNavi = hasFocus;
		// Order matters: on focus loss the flag is still false, not null, when enableAirMouse
		// runs, so the disable is sent before the flag is cleared.
		enableAirMouse(hasFocus);
		if (!hasFocus) {
			disableGestureNavi = null;
		}
	}

	/**
	 * 空中精灵功能的开启和停止，仅在disableGestureNavi不为null时生效
	 */
	public final void enableAirMouse(boolean enable) {
		// A null flag sends neither enable nor disable, which makes onFocusChanged the only path
		// that arms this method.
		if (disableGestureNavi == null) {
			LogUtil.logInfo(TAG, "enableAirMouse, isDisableGestureNavi is null");
			return;
		}
		LogUtil.logInfoFormatted(TAG, true, "enableAirMouse : {}", String.valueOf(enable));
		if (enable) {
			AirMouseManager.getInstance().enableAirMouse(activity, nodeId);
		} else {
			AirMouseManager.getInstance().disableAirMouseAsync(null);
		}
	}
}
