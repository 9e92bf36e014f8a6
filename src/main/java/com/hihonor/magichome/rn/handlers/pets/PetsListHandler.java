/*
 * Fetches the pet list and returns it serialized under "data". The integer "from" field picks the
 * argument to the service's getPetList: 0 passes true and anything else passes false. The work
 * runs inside Single.create on the io scheduler, where fetchPetList emits the list or an error
 * when the result is null. onListResult and onListError answer the callback on the main thread.
 */
package com.hihonor.magichome.rn.handlers.pets;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class PetsListHandler extends BridgeHandler {
    private static final String TAG = "PetsListHandler";

    @SuppressLint("CheckResult")
    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.logInfo(TAG, "rn start get petList");
        // Only an empty string is rejected here; data is dereferenced directly with
        // String.isEmpty.
        if (data.isEmpty()) {
            LogUtil.logInfo(TAG, "PetsListHandler data is empty");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            return;
        }
        // getInteger returns an Integer that is unboxed into int, and it decides the flag passed
        // to getPetList.
        int from = JSON.parseObject(data).getInteger("from");
        LogUtil.logInfo(TAG, "PetsListHandler data from net:" + from);
        // The raw List type flows from fetchPetList's emitter to onListResult; fetchPetList runs
        // on io for each subscription.
        Single.create((SingleOnSubscribe<List>) emitter -> fetchPetList(from, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onListResult(function, result), throwable -> onListError(function, throwable));
    }

    /**
     * The list is turned into a JSON string with toJson5, so "data" holds a string rather than a
     * nested array.
     */
    public final void onListResult(CallBackFunction function, List result) throws Throwable {
        JSONObject returnMessageObj = new JSONObject();
        returnMessageObj.put("data", GsonUtil.toJson5(result));
        respondWithError(JsErrorCode.SUCCESS, returnMessageObj, function);
    }

    /**
     * This receives the IllegalStateException raised by fetchPetList for a null list, as well as
     * any other error from the Single.
     */
    public final void onListError(CallBackFunction function, Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "getPetValue is fail :" + throwable.getMessage());
        respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
    }

    /**
     * A null list is turned into an IllegalStateException so that the Single fails instead of
     * emitting null, which Single's onSuccess does not accept.
     */
    public static void fetchPetList(int from, SingleEmitter emitter) throws Throwable {
        List petValues = KExt.mapIfNotNull(IFamilySpaceService.get(), fs -> getPetList(from, fs));
        if (petValues == null) {
            LogUtil.logInfo(TAG, "petValues is null");
            emitter.onError(new IllegalStateException("familyValues is null"));
        } else {
            LogUtil.logInfo(TAG, "petValues is success");
            emitter.onSuccess(petValues);
        }
    }

    /**
     * For example, from = 0 calls getPetList(true), and from = 1 or any other value calls
     * getPetList(false).
     */
    public static List getPetList(int from, IFamilySpaceService familySpaceService) {
        return familySpaceService.getPetService().getPetList(from == 0);
    }
}
