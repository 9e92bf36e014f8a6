/*
 * Accepts a JSON array of pet id strings from the bridge and passes the list to the pet service's
 * deletePets, which yields a Boolean. A true result replies SUCCESS and false replies
 * invalid-argument, with an empty body in both cases. Validation runs in order: empty payload,
 * parse failure or a null array, an empty list, and a missing service. Each of these ends with an
 * invalid-argument reply before any service call.
 */
package com.hihonor.magichome.rn.handlers.pets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PetsSortHandler extends BridgeHandler {
    private static final String TAG = "PetsSortHandler";

    /**
     * The Boolean is unboxed by the if, so true maps to SUCCESS and false to
     * HONORCONNECT_INVALID_ARGUMENT.
     */
    private void onSortResult(CallBackFunction function, Boolean result) throws Throwable {
        LogUtil.logInfo(TAG, "sortPetList is success:" + result);
        if (result) {
            respondWithError(JsErrorCode.SUCCESS, new JSONObject(), function);
        } else {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
        }
    }

    /**
     * An error from the deletePets stream gets the same invalid-argument code as a false result,
     * so the JS side cannot tell the two apart.
     */
    private void onSortError(CallBackFunction function, Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "sortPetList is throwable:" + throwable.getMessage());
        respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
    }

    @SuppressLint("CheckResult")
    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.logInfo(TAG, "rn start PetsSortHandler");
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(data)) {
            LogUtil.logInfo(TAG, "data is empty");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            return;
        }
        LogUtil.logInfo(TAG, "data is ");
        // Initialised so that ids is definitely assigned after the try block; every failure path
        // inside the try returns early.
        List<String> ids = new ArrayList<>();
        // Malformed JSON and elements that cannot be converted to String are caught and reported
        // as invalid arguments instead of propagating.
        try {
            JSONArray jo = JSON.parseArray(data);
            // A null array is rejected separately from a parse exception, with the same reply
            // code.
            if (jo == null) {
                LogUtil.logInfo(TAG, "jo is null");
                respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
                return;
            }
            // For example, ["a","b"] becomes a list of size 2 holding "a" and "b".
            ids = jo.toJavaList(String.class);
            LogUtil.logInfo(TAG, "from rn ids size:" + ids.size());
        } catch (Exception e) {
            LogUtil.logInfo(TAG, "parse data exeption e:" + e.getMessage());
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            return;
        }
        // A well-formed but empty array such as "[]" is rejected here.
        if (ids.isEmpty()) {
            LogUtil.logInfo(TAG, "from rn ids is empty");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            return;
        }
        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        if (familySpaceService == null) {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            LogUtil.logInfo(TAG, "familySpaceService is null");
            return;
        }
        // The id list goes to deletePets on io, and the Boolean result is observed on the main
        // thread. The Disposable is dropped.
        familySpaceService.getPetService().deletePets(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSortResult(function, result), throwable -> onSortError(function, throwable));
    }
}
