/*
 * Pushes "familyChanged" events to React Native JavaScript and answers current-family queries.
 * HonorApplication's launch flag chooses one of two paths throughout. When the flag is set, the
 * module listens to HomeManager directly and routes getCurrentFamilyInfo through a
 * CurrentFamilyInfoHandler. When it is clear, the module registers REQUEST_EVENT_FAMILY_CHANGE
 * through the base module, receives changes in onResponse and sends the query with
 * requestByProcess. Both event paths build the same {"data":{"homeType","homeId"}} payload and end
 * in notifyFamilyEvent, which emits it as a JSON string.
 */
package com.hihonor.magichome.rn.nativemodules;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.homemanager.HomeInfoCheckoutListener;
import com.hihonor.magichome.homemanager.HomeManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.rn.handlers.CurrentFamilyInfoHandler;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.kidswatch.RNZenrimexUtils;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.rn.utils.HandlerProcessUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.util.HashMap;
import java.util.Map;

@ReactModule(name = MagicFamilyModule.NAME)
public class MagicFamilyModule extends BaseReactJavaModule {

	private static final String TAG = MagicFamilyModule.class.getSimpleName();
	public static final String NAME = "MagicFamilyModule";
	private static final String FAMILY_CHANGED_EVENT = "familyChanged";
	private static final String KEY_DATA = "data";
	/**
	 * These keys are both the JSON field names in the emitted payload and the Bundle keys read in
	 * familyChangeProcess, so whoever fills the family-change bundle must use these exact names.
	 */
	public static final String KEY_HOME_TYPE = "homeType";
	public static final String KEY_HOME_ID = "homeId";
	/**
	 * The home type is read from preferences and the home id from WallpaperConfig when the
	 * callback fires; neither comes from the event itself. The id is masked in the log but sent
	 * unmasked to JS.
	 */
	private HomeInfoCheckoutListener homeInfoCheckoutListener = new HomeInfoCheckoutListener()
	{
		@Override
		public void onHomeInfoCheckout() {
			LogUtil.logInfo(TAG, "current homeId = " + SecurityUtil.maskContact(WallpaperConfig.getCurrentHomeId()));
			JSONObject jsonObject = new JSONObject();
			JSONObject reData = new JSONObject();
			reData.put(KEY_HOME_TYPE, PrefManager.getIntPref(HonorApplication.getAppContext(), PrefType.PREF_CURRENT_HOME_TYPE));
			reData.put(KEY_HOME_ID, WallpaperConfig.getCurrentHomeId());
			jsonObject.put(KEY_DATA, reData);
			notifyFamilyEvent(FAMILY_CHANGED_EVENT, jsonObject);
		}
	};

	public MagicFamilyModule(@Nullable ReactApplicationContext reactContext, IReactHost reactHost) {
		super(reactContext, reactHost);
		// The flag is read here and again in onHostDestroy. Registration and removal only pair up
		// if it reads the same both times; otherwise the listener stays on the HomeManager
		// singleton or the request id stays registered.
		if (HonorApplication.getInstance().isLaunchFlag()) {
			HomeManager.getInstance().addHomeInfoCheckoutListener(homeInfoCheckoutListener);
		} else {
			registerEventByProcess();
		}
	}

	@ReactMethod
	public void getCurrentFamilyInfo(Promise promise) {
		if (HonorApplication.getInstance().isLaunchFlag()) {
			HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(),
					getReactHostActivity(),
					ReactRequestCode.REQUEST_CURRENT_FAMILY_INFO, new CurrentFamilyInfoHandler(),
					null,
					promise, getCommonBundle());
		}else {
			requestByProcess(ReactRequestCode.REQUEST_CURRENT_FAMILY_INFO.getReqId(), promise, null);
		}
	}

	@NonNull
	@Override
	public String getName() {
		return NAME;
	}

	@Nullable
	@Override
	public Map<String, Object> getConstants() {
		// Exposes no constants to JS, returning an empty map rather than null.
		return new HashMap<>();
	}

	@Override
	public void onHostDestroy() {
		super.onHostDestroy();
		if (HonorApplication.getInstance().isLaunchFlag()) {
			HomeManager.getInstance().removeHomeInfoCheckoutListener(homeInfoCheckoutListener);
		} else {
			unRegisterEventByProcess();
		}

	}

	@Override
	public void onResponse(int reqCode, Bundle commonBundle, Bundle eventParamsBundle) {
		super.onResponse(reqCode, commonBundle, eventParamsBundle);
		// Only the family-change code is acted on here; every other code is ignored after the base
		// class has handled it.
		ReactRequestCode reactRequestCode = ReactRequestCode.getRequest(reqCode);
		switch (reactRequestCode) {
			case REQUEST_EVENT_FAMILY_CHANGE:
				// The payload is taken from commonBundle, not from eventParamsBundle.
				familyChangeProcess(commonBundle);
				break;
			default:
				break;
		}
	}

	private void familyChangeProcess(Bundle eventBundle) {
		if (eventBundle == null) {
			LogUtil.logInfo(TAG, "familyChangeProcess, bundle is null.");
			return;
		}
		JSONObject jsonObject = new JSONObject();
		JSONObject reData = new JSONObject();
		// Missing keys do not stop the event: Bundle.getInt yields 0 and getString yields null, so
		// JS still receives homeType 0 and homeId null.
		reData.put(KEY_HOME_TYPE, eventBundle.getInt(KEY_HOME_TYPE));
		reData.put(KEY_HOME_ID, eventBundle.getString(KEY_HOME_ID));
		jsonObject.put(KEY_DATA, reData);
		notifyFamilyEvent(FAMILY_CHANGED_EVENT, jsonObject);
	}

	private void notifyFamilyEvent(String eventName, JSONObject reData) {
		LogUtil.logInfo(TAG,  "notifyFamilyEvent start");
		// Events that arrive with no active React instance are dropped, not queued.
		if (!getReactApplicationContext().hasActiveReactInstance()) {
			LogUtil.logWarn(TAG,  "notifyFamilyEvent return");
			return;
		}
		JSONObject data = RNZenrimexUtils.successResult();
		if (reData != null){
			// putAll copies reData's top-level keys over the success result, so a same-named key
			// from reData wins. For example, {"data":{"homeType":1,"homeId":"h1"}} adds a "data"
			// field beside the success fields.
			data.putAll(reData);
		}
		LogUtil.logDebug(TAG,  "notifyFamilyEvent emitEvent data : " + data);
		// JS receives a serialized string, not a map, and has to parse it.
		getReactApplicationContext()
				.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
				.emit(eventName, data.toJSONString());
	}

	/**
	 * Static entry that lets other classes trigger the private emitter on a given module instance.
	 * Passing a null module throws NullPointerException.
	 */
	public static void forwardFamilyEvent(MagicFamilyModule magicFamilyModule, String eventName, JSONObject reData) {
		magicFamilyModule.notifyFamilyEvent(eventName, reData);
	}

    public static String getTag() {
		return TAG;
    }

    private void registerEventByProcess() {
		registerEventByProcess(ReactRequestCode.REQUEST_EVENT_FAMILY_CHANGE.getReqId());
	}

	private void unRegisterEventByProcess() {
		unRegisterEventByProcess(ReactRequestCode.REQUEST_EVENT_FAMILY_CHANGE.getReqId());
	}
}
