/*
 * Hosts a native operation-position view inside a React Native screen and reports its size to JS.
 * createViewInstance returns a ReactFrameLayout and registers a lifecycle listener. The
 * configOperationType prop builds an OperationRNView and stores it and its operation type per
 * frame. It then observes the view's LiveData with an OperationResultObserver and starts
 * queryFloorList. forwardConfigOperationType hands a ResultObserver to addOperationCard, which
 * attaches the view and sends onResize in dp through dimensionEvent. The refresh command
 * re-queries, host resume refreshes the tracked views, and host destroy empties the last frame,
 * detaches all observers and removes the listener.
 */
package com.hihonor.magichome.rn.viewmanagers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.hihonor.kitassistant.OperationResultObserver;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.operation.IOperationService;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.api.OperationApi;
import com.hihonor.operation.template.operation.OperationRNView;
import com.hihonor.operation.template.operation.ResultObserver;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ReactModule(name = OperationViewManager.REACT_CLASS)
public class OperationViewManager extends SimpleViewManager<FrameLayout> implements
        IOperationViewManager.Native2RN, IOperationViewManager.RN2Native {
    public static final String REACT_CLASS = "NativeOperationView";
    public static final String TAG = REACT_CLASS;
    public static final String EVENT_ON_CLOSE = "onClose";
    private static final String EVENT_ON_RESIZE = "onResize";
    /**
     * Exported by getCommandsMap as "notifyOperationViewRefresh"; handleCommand compares against
     * it for both the string and the int dispatch paths.
     */
    public final int COMMAND_REFRESH = 1001;

    /**
     * Keyed by the hosting frame. putOperationView first removes any frame carrying the same tag,
     * so each tag maps to one view at a time.
     */
    private final ConcurrentHashMap<View, OperationRNView> operationLinearViewMap = new ConcurrentHashMap<>();

    /**
     * Operation type per frame, replaced by tag in the same way as the view map; a frame with no
     * entry cannot be refreshed by command.
     */
    private final ConcurrentHashMap<View, String> operationTypeMap = new ConcurrentHashMap<>();

    /**
     * Holds every LiveData observed in setConfigOperationType together with its observer, so
     * onHostDestroy can detach each one.
     */
    private final ConcurrentHashMap<MutableLiveData<ResultObserver>, Observer<ResultObserver>> mutableLiveDataObserverMap
            = new ConcurrentHashMap<>();
    /**
     * Only the most recently created frame is remembered here, and only that frame is emptied on
     * host destroy.
     */
    private WeakReference<FrameLayout> frameLayoutCache;
    private WeakReference<ThemedReactContext> mReactContextRef;
    /**
     * Shared by all frames: the last configuration that carried prdId sets it, and every later
     * query uses it, including refreshes of other frames.
     */
    private String prdId = "";

    /**
     * Static entry point that passes a received result and the frame's configured size on to the
     * private addOperationCard of the given manager.
     */
    public static void forwardConfigOperationType(OperationViewManager operationViewManager, FrameLayout frameLayout,
                                                  int width, int height, ThemedReactContext reactContext, ResultObserver value) {
        operationViewManager.addOperationCard(frameLayout, width, height, reactContext, value);
    }

    @NonNull
    @Override
    public FrameLayout createViewInstance(@NonNull ThemedReactContext reactContext) {
        LogUtil.logInfo(TAG, "NativeOperationView createViewInstance");
        // Weak references keep the manager from holding the context or frame alive after the host
        // is gone; each new instance overwrites both.
        this.mReactContextRef = new WeakReference<>(reactContext);
        ReactFrameLayout frameLayout = new ReactFrameLayout(reactContext);
        this.frameLayoutCache = new WeakReference<>(frameLayout);
        // Hooks the shared listener so host resume and destroy act on the views this manager
        // tracks.
        reactContext.addLifecycleEventListener(listener);
        return frameLayout;
    }

    @Override
    public void receiveCommand(@NonNull FrameLayout root, String commandIdString, @Nullable ReadableArray args) {
        LogUtil.logInfo(TAG, "receiveCommand receiveCommand String commandId " + commandIdString);
        super.receiveCommand(root, commandIdString, args);
        // A string id that does not parse falls back to 0, which handleCommand logs as invalid;
        // "1001" becomes COMMAND_REFRESH.
        int commandId = SysUtil.parseIntOrDefault(commandIdString, 0);
        handleCommand(root, commandId, args);
    }

    @Override
    public void receiveCommand(@NonNull FrameLayout root, int commandId, @Nullable ReadableArray args) {
        LogUtil.logInfo(TAG, "receiveCommand receiveCommand int commandId " + commandId);
        super.receiveCommand(root, commandId, args);
        handleCommand(root, commandId, args);
    }

    /**
     * Only COMMAND_REFRESH has an effect, and its args are ignored.
     */
    private void handleCommand(@NonNull FrameLayout root, int commandId, @Nullable ReadableArray args) {
        LogUtil.logInfo(TAG, "handleCommand commandId " + commandId);
        if (COMMAND_REFRESH == commandId) {
            notifyOperationViewRefresh(root);
        } else {
            LogUtil.logWarn(TAG, "receiveCommand invalid commandId ");
        }
    }

    /**
     * 通知View刷新时回调
     */
    public void notifyOperationViewRefresh(View rootView) {
        LogUtil.logInfo(TAG, "notifyOperationViewRefresh");
        // The command's root is a frame from createViewInstance, so it is the key for both maps; a
        // frame never configured has no entry and nothing happens.
        OperationRNView operationLinearView = operationLinearViewMap.get(rootView);
        if (operationLinearView != null) {
            // A missing type logs an error and skips the query. putOperationType only stores
            // non-null strings, so a present entry is never null.
            final String operationType = operationTypeMap.getOrDefault(rootView, null);
            if (operationType == null) {
                LogUtil.logError(TAG, "cannot query floor, operationType is null");
            } else {
                // Null or empty values become "" before the query; prdId can be null if the prop
                // carried a null string.
                operationLinearView.queryFloorList(TextUtils.isEmpty(operationType) ? "" : operationType,
                        TextUtils.isEmpty(prdId) ? "" : prdId);
            }
        }
    }

    /**
     * Reacts to the host activity's lifecycle for every operation view this manager tracks.
     */
    LifecycleEventListener listener = new LifecycleEventListener() {
        @Override
        public void onHostResume() {
            LogUtil.logInfo(TAG, "onHostResume");
            // Nothing is done while no view has been configured, or when the operation service is
            // unavailable.
            if (!operationLinearViewMap.isEmpty()) {
                IOperationService iOperationService = Server.operationService.get();
                if (iOperationService != null) {
                    // When the service says a floor card was clicked, the flag is reset and each
                    // view has skipNextRefresh set to false instead of being refreshed; otherwise
                    // every tracked view gets refreshOnVisible.
                    if (iOperationService.isFloorCardClicked()) {
                        OpLog.info("OperationViewModel", "queryFloorListJustNeedCycle...but from card click back");
                        iOperationService.setFloorCardClicked(false);
                        operationLinearViewMap.values().forEach(this::disableFirstTimeVisible);
                    } else {
                        operationLinearViewMap.values().forEach(OperationRNView::refreshOnVisible);
                    }
                }
            }
        }

        private void disableFirstTimeVisible(OperationRNView view) {
            view.skipNextRefresh = false;
        }

        @Override
        public void onHostPause() {
            LogUtil.logInfo(TAG, "onHostPause");
        }

        @Override
        public void onHostDestroy() {
            LogUtil.logInfo(TAG, "onHostDestroy(), remove listener");
            if (frameLayoutCache != null) {
                // Only the last created frame is emptied. removeAllViewsInLayout removes its
                // children without requesting a new layout.
                FrameLayout frameLayout1 = frameLayoutCache.get();
                if (frameLayout1 != null) {
                    LogUtil.logInfo(TAG, "removeAllViewsInLayout " + frameLayout1);
                    frameLayout1.removeAllViewsInLayout();
                } else {
                    LogUtil.logWarn(TAG, "removeAllViewsInLayout frameLayout1=null");
                }
            }
            // Detaches each stored observer from the LiveData it was registered on.
            mutableLiveDataObserverMap.forEach(LiveData::removeObserver);
            // The reference is set in createViewInstance before the listener is added, so it is
            // non-null here, though the context it points to may already be collected.
            ThemedReactContext themedReactContext = mReactContextRef.get();
            if (themedReactContext != null) {
                themedReactContext.removeLifecycleEventListener(this);
            }
        }
    };

    /**
     * The application context is not stored; the themed context from createViewInstance is used
     * instead.
     */
    public OperationViewManager(ReactApplicationContext reactApplicationContext) {
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of("notifyOperationViewRefresh", COMMAND_REFRESH);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        Map<String, Object> eventTypeConstants = new HashMap<>();
        // onResize carries the dp width and height built in dimensionEvent.
        eventTypeConstants.put(EVENT_ON_RESIZE, MapBuilder.of("registrationName", EVENT_ON_RESIZE));

        eventTypeConstants.put(EVENT_ON_CLOSE, MapBuilder.of("registrationName", EVENT_ON_CLOSE));
        return eventTypeConstants;
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Runs whenever JS sets configOperationType. It reads the keys width, height, tag,
     * operationType, prdId and columnCount, and rebuilds the frame's operation view from scratch.
     */
    @ReactProp(name = "configOperationType")
    public void setConfigOperationType(final FrameLayout frameLayout, ReadableMap requestData) {
        int size = requestData.toHashMap().size();
        LogUtil.logInfo(TAG, "setConfigOperationType:size:" + size);
        // Drops the previous card; the new view is attached later by addOperationCard once results
        // arrive.
        frameLayout.removeAllViews();
        ThemedReactContext reactContext = mReactContextRef.get();
        // The current activity is cast to FragmentActivity below as owner of the view model and
        // the observer, so it must be one or a ClassCastException follows.
        if (reactContext != null && reactContext.getCurrentActivity() != null) {
            OperationRNView operationLinearView;
            int parseWidth = 0;
            int parseHeigh = 0;
            // Both keys are needed, and both must be positive for a sized view. For example, width
            // 360 with height 0 gives a default view, yet parseWidth 360 and parseHeigh 0 still
            // reach the observer, so addOperationCard takes its post-layout branch.
            if (requestData.hasKey("width") && requestData.hasKey("height")) {
                int width = requestData.getInt("width");
                parseWidth = width;
                int height = requestData.getInt("height");
                parseHeigh = height;
                LogUtil.logInfo(TAG, "setConfigOperationType, width:" + width + " height:" + height);
                if (parseWidth > 0 && parseHeigh > 0) {
                    operationLinearView = OperationApi.createSizedOperationRNView(frameLayout.getContext(), width, height);
                } else {
                    operationLinearView = OperationApi.createOperationRNView(frameLayout.getContext());
                }
            } else {
                // Without size keys the view gets match-parent width, wrap-content height and zero
                // margins. parseWidth and parseHeigh stay 0, so addOperationCard measures it
                // against the screen width.
                operationLinearView = OperationApi.createOperationRNView(frameLayout.getContext());
                ViewGroup.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((LinearLayout.LayoutParams) layoutParams1).setMargins(0, 0, 0, 0);
                operationLinearView.setLayoutParams(layoutParams1);
            }
            LogUtil.logInfo(TAG, "operationLinearView address is " + operationLinearView);
            // An absent tag becomes "", so all untagged frames share one tag and replace each
            // other in both maps.
            String tag = requestData.hasKey("tag") ? requestData.getString("tag") : "";
            frameLayout.setTag(tag);
            putOperationView(frameLayout, operationLinearView, tag);

            // The tag keys the view model inside the activity, and the observer follows the
            // activity's lifecycle; the pair is recorded for cleanup on host destroy.
            LiveData<ResultObserver> observerLiveData = operationLinearView.createViewModelWithKey(tag, (FragmentActivity) reactContext.getCurrentActivity());
            OperationResultObserver value = new OperationResultObserver(this, frameLayout, parseWidth, parseHeigh, reactContext);
            observerLiveData.observe((FragmentActivity) reactContext.getCurrentActivity(), value);

            ((ConcurrentHashMap) mutableLiveDataObserverMap).put(observerLiveData, value);

            operationLinearView.setOrientation(LinearLayout.VERTICAL);

            // Without an operationType no type is stored, so later refresh commands log an error,
            // while this first query still runs with "".
            final String operationType = requestData.hasKey("operationType") ? requestData.getString("operationType") : null;
            if (operationType != null) {
                putOperationType(frameLayout, operationType, tag);
            }

            // prdId changes only when the key is present; otherwise the value from an earlier
            // configuration of any frame stays.
            if (requestData.hasKey("prdId")) {
                prdId = requestData.getString("prdId");
            }

            // -1 means no override: columnCount 2 calls setColumnCount(2), while -1 or a missing
            // key leaves the view's own column count.
            int realColumnCount = -1;
            if (requestData.hasKey("columnCount")) {
                int columnCount = requestData.getInt("columnCount");
                realColumnCount = columnCount;
                if (columnCount != -1) {
                    operationLinearView.setColumnCount(realColumnCount);
                }
            }
            LogUtil.logInfo(TAG, "setConfigOperationType: prdId:" + prdId + " realColumnCount: " + realColumnCount);

            // Starts the first query; its result arrives later through the observed LiveData.
            operationLinearView.queryFloorList(TextUtils.isEmpty(operationType) ? "" : operationType, TextUtils.isEmpty(prdId) ? "" : prdId);
        } else {
            LogUtil.logInfo(TAG, "setConfigOperationType:mReactContext == null");
        }
    }

    private void putOperationView(FrameLayout frameLayout, @NonNull OperationRNView operationRNView, @NonNull String tag) {
        // Every frame with the same tag is removed, including this one if it is being
        // reconfigured, before the new pair goes in; ConcurrentHashMap allows removal while
        // iterating.
        operationLinearViewMap.forEach((key, value) -> {
            if (tag.equals(key.getTag())) {
                operationLinearViewMap.remove(key);
                LogUtil.logInfo(TAG, "释放资源并移除键值对，tag: " + tag);
            }
        });
        operationLinearViewMap.put(frameLayout, operationRNView);
        LogUtil.logInfo(TAG, "putOperationView，rootView: " + frameLayout + ", operationLinearView: " + operationRNView);
    }

    private void putOperationType(FrameLayout frameLayout, @NonNull String operationType, @NonNull String tag) {
        // Same tag replacement as for views, so both maps drop the same frames for a tag.
        operationTypeMap.forEach((key, value) -> {
            if (tag.equals(key.getTag())) {
                operationTypeMap.remove(key);
                LogUtil.logInfo(TAG, "释放资源并移除键值对，tag: " + tag);
            }
        });
        operationTypeMap.put(frameLayout, operationType);
        LogUtil.logInfo(TAG, "putOperationView，rootView: " + frameLayout + ", operationType: " + operationType);
    }

    /**
     * Clears the frame, then attaches the frame's current operation view and reports its size once
     * results arrive.
     */
    private void addOperationCard(final FrameLayout frameLayout,
                                  int parseWidth, int parseHeigh,
                                  ThemedReactContext reactContext, ResultObserver value) {
        if (value != null) {
            int floorCount = value.getFloorCount();
            LogUtil.logInfo(TAG, "my operation card addView:size=" + floorCount);
            frameLayout.removeAllViews();
            // The view comes from the map, so a frame reconfigured since the result was requested
            // gets its newest view. A frame removed by a same-tag replacement gets nothing.
            OperationRNView operationRNView = operationLinearViewMap.get(frameLayout);
            LogUtil.logInfo(TAG, "my operation card addView:view=" + frameLayout);
            LogUtil.logInfo(TAG, "my operation card addView:currentOperationView=" + operationRNView);
            if (operationRNView != null) {
                if (floorCount > 0) {
                    // Both zero means no explicit size. The view is measured to exactly the real
                    // screen width with unspecified height, and that size is sent at once, before
                    // the view is attached.
                    if (parseWidth == 0 && parseHeigh == 0) {
                        int realScreenWidth = UxUtils.getRealScreenWidth(reactContext.getCurrentActivity());
                        operationRNView.measure(View.MeasureSpec.makeMeasureSpec(realScreenWidth, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        dimensionEvent(operationRNView.getMeasuredWidth(), operationRNView.getMeasuredHeight(), frameLayout);
                        frameLayout.addView(operationRNView);
                        LogUtil.logInfo(TAG, "sending dimensionEvent, operationLinearView address is " + operationRNView);
                    } else {
                        // With an explicit size, the size is read in a posted task after
                        // attaching, so it reflects a measure pass instead of stale values.
                        frameLayout.addView(operationRNView);
                        frameLayout.post(() -> {
                            LogUtil.logInfo(TAG, "sending dimensionEvent, operationLinearView address is " + operationRNView);
                            dimensionEvent(operationRNView.getMeasuredWidth(), operationRNView.getMeasuredHeight(), frameLayout);
                        });
                    }
                } else {
                    // With no floors the view is not attached and JS is told the size is 0 by 0.
                    frameLayout.post(() -> {
                        LogUtil.logInfo(TAG, "sending dimensionEvent, operationLinearView address is " + operationRNView);
                        dimensionEvent(0, 0, frameLayout);
                    });
                }
                LogUtil.logInfo(TAG, "sending dimensionEvent, operationLinearView address is currentOperationView");
            } else {
                LogUtil.logInfo(TAG, "sending dimensionEvent, operationLinearView address is null");
            }
            LogUtil.logInfo(TAG, "my operation card addView");
        } else {
            LogUtil.logInfo(TAG, "my operation card is null");
        }
    }


    /**
     * Sends eventName to the JS component tagged with operationView's id. Delivery happens only
     * for a ThemedReactContext with an active React instance; otherwise the event is dropped.
     * params must be non-null because it is logged with toString.
     */
    public static void sendEvent(Context mReactContext, String eventName, WritableMap params, View operationView) {
        if (mReactContext == null) {
            LogUtil.logInfo(TAG, "setConfigOperationType: mReactContext: null");
        } else {
            LogUtil.logInfo(TAG, "setConfigOperationType: mReactContext:" + mReactContext);
            if (mReactContext instanceof ThemedReactContext) {
                ThemedReactContext reactContext = (ThemedReactContext) mReactContext;
                LogUtil.logInfo(TAG, "setConfigOperationType: mReactContext.hasActiveCatalystInstance():" + reactContext.hasActiveReactInstance());
                if (reactContext.hasActiveReactInstance()) {
                    LogUtil.logInfo(TAG, "setConfigOperationType: sendEvent:" + params.toString());
                    LogUtil.logInfo(TAG, "setConfigOperationType: view.getId():" + operationView.getId());
                    reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(operationView.getId(), eventName, params);
                }
            }
        }
    }

    /**
     * Converts pixel sizes to dp with the current context before sending onResize, and sends
     * nothing once the context has been collected.
     */
    public void dimensionEvent(int width, int height, View operationView) {
        ThemedReactContext themedReactContext = mReactContextRef.get();
        if (themedReactContext == null) {
            return;
        }
        WritableMap event = Arguments.createMap();
        int dpWidth = ScreenUtils.px2dip(themedReactContext, width);
        int dpHeight = ScreenUtils.px2dip(themedReactContext, height);
        event.putInt("width", dpWidth);
        event.putInt("height", dpHeight);
        sendEvent(themedReactContext, EVENT_ON_RESIZE, event, operationView);
    }
}
