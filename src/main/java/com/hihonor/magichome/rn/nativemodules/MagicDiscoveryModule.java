/*
 * Exposes diamond-position and operation-card calls to React Native JavaScript under the name
 * "MagicDiscoveryModule". No bridge method does any work itself. Each one builds a fresh handler
 * object and passes it to HandlerProcessUtil.processHandlerCallback, together with the React
 * context, the host from the base module, a request code, an optional string argument, the JS
 * promise and the base module's common bundle. This class never resolves or rejects the promise;
 * it only passes it on. A new handler is created for every call, so this class keeps no state
 * between calls.
 */
package com.hihonor.magichome.rn.nativemodules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.hihonor.magichome.rn.handlers.discovery.GetDiamondPositionByConditionHandler;
import com.hihonor.magichome.rn.handlers.discovery.GetDiamondPositionHandler;
import com.hihonor.magichome.rn.handlers.discovery.GetOperationDataHandler;
import com.hihonor.magichome.rn.handlers.discovery.OnOperationViewCycleHandler;
import com.hihonor.magichome.rn.handlers.discovery.OperationCardClickHandler;
import com.hihonor.magichome.rn.handlers.discovery.OperationCardExposureHandler;
import com.hihonor.magichome.rn.handlers.discovery.UpdateDiamondByConditionHandler;
import com.hihonor.magichome.rn.handlers.discovery.UpdateDiamondPositionHandler;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.rn.utils.HandlerProcessUtil;

@ReactModule(name = MagicDiscoveryModule.NAME)
public class MagicDiscoveryModule extends BaseReactJavaModule {

    public static final String NAME = "MagicDiscoveryModule";
    private static final String TAG = "MagicDiscoveryModule";

    public MagicDiscoveryModule(@Nullable ReactApplicationContext reactContext, IReactHost reactHostActivity) {
        super(reactContext, reactHostActivity);

    }

    @ReactMethod
    public void getDiamondPositionData(Promise promise) {
        // No argument is passed and the handler gets false. getDiamondPositionRemoteData makes the
        // same call with true and its own request code, so the flag and the code are the only
        // differences between the local and remote variants.
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(),
                getReactHostActivity(),
                ReactRequestCode.REQUEST_GET_DIAMOND_POSITION_DATA, new GetDiamondPositionHandler(false),
                null,
                promise, getCommonBundle());
    }

    @ReactMethod
    public void getDiamondPositionDataByCondition(String jsonEncode, Promise promise) {
        // The JSON string from JS is forwarded unparsed in the argument slot. The handler flag
        // false pairs with the non-remote request code, and the remote-by-condition method mirrors
        // this with true.
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(),
                getReactHostActivity(),
                ReactRequestCode.REQUEST_GET_DIAMOND_POSITION_DATA_BY_CONDITION,
                new GetDiamondPositionByConditionHandler(false), jsonEncode,
                promise, getCommonBundle());
    }

    @ReactMethod
    public void getDiamondPositionRemoteData(Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(),
                getReactHostActivity(),
                ReactRequestCode.REQUEST_GET_DIAMOND_POSITION_REMOTE_DATA,
                new GetDiamondPositionHandler(true),
                null,
                promise, getCommonBundle());
    }

    @ReactMethod
    public void getDiamondPositionRemoteDataByCondition(String jsonEncode, Promise promise) {
        // Same as the non-remote by-condition call, except that the handler gets true and the
        // request code names remote data.
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(),
                getReactHostActivity(),
                ReactRequestCode.REQUEST_GET_DIAMOND_POSITION_REMOTE_DATA_BY_CONDITION,
                new GetDiamondPositionByConditionHandler(true), jsonEncode,
                promise, getCommonBundle());
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void getOperationData(String operationId, Promise promise) {
        // The operation id travels as the plain string argument. The handler class and the
        // argument decide what is fetched, not this method.
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(),
                getReactHostActivity(),
                ReactRequestCode.REQUEST_GET_DIAMOND_POSITION_DATA, new GetOperationDataHandler(),
                operationId,
                promise, getCommonBundle());
    }

    @Override
    public void onHostDestroy() {
        super.onHostDestroy();
    }

    @ReactMethod
    public void onOperationViewCycle(String jsonEncode, Promise promise) {
        // The view-cycle event from JS is sent under REQUEST_ON_PAGE_VISIBLE, with its JSON
        // forwarded unparsed.
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(),
                getReactHostActivity(),
                ReactRequestCode.REQUEST_ON_PAGE_VISIBLE,
                new OnOperationViewCycleHandler(), jsonEncode, promise, getCommonBundle());
    }

    @ReactMethod
    public void operationCardClick(String jsonEncode, Promise promise) {
        // Click and exposure reporting share one shape. Only the request code and the handler
        // class differ between them.
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(),
                getReactHostActivity(),
                ReactRequestCode.REQUEST_OPERATION_CARD_CLICK,
                new OperationCardClickHandler(), jsonEncode, promise, getCommonBundle());
    }

    @ReactMethod
    public void operationCardExposure(String jsonEncode, Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(),
                getReactHostActivity(),
                ReactRequestCode.REQUEST_OPERATION_CARD_EXPOSURE,
                new OperationCardExposureHandler(), jsonEncode, promise, getCommonBundle());
    }

    @ReactMethod
    public void updateDiamondByConditionData(String jsonEncode, Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(),
                getReactHostActivity(),
                ReactRequestCode.REQUEST_UPDATE_DIAMOND_BY_CONDITION_DATA, new UpdateDiamondByConditionHandler(),
                jsonEncode, promise, getCommonBundle());
    }

    @ReactMethod
    public void updateDiamondPositionData(String positionType, Promise promise) {
        // Unlike updateDiamondByConditionData, the JS value goes into the handler's constructor,
        // and the argument slot stays null.
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(),
                getReactHostActivity(),
                ReactRequestCode.REQUEST_UPDATE_DIAMOND_POSITION_DATA, new UpdateDiamondPositionHandler(positionType),
                null,
                promise, getCommonBundle());
    }
}
