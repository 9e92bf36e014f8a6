/*
 * Renders a scene's card list natively inside a React Native frame and reports its measured size
 * back to JS as an onResize event. setSceneExpansionData parses the JSON in the data prop into a
 * scene detail and inflates a layout whose recycler view cannot scroll. It fills that list with
 * the scene cards of content parts of type 2 and measures it at the width prop. The size reaches
 * JS through dimensionEvent and sendEvent after a 500 ms delay, and again whenever the adapter's
 * device-status callback fires. createViewInstance stores weak references to the context and
 * frame, which these steps and the host-destroy cleanup share.
 */
package com.hihonor.magichome.rn.viewmanagers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.hihonor.magichome.R;
import com.hihonor.magichome.discover.model.bo.DiscoverDetailPartContentBo;
import com.hihonor.magichome.discover.model.dto.DiscoverDetailDto;
import com.hihonor.magichome.discover.model.mapper.DiscoverSceneDetailMapper;
import com.hihonor.magichome.discover.model.vo.DiscoverDetailVo;
import com.hihonor.magichome.discover.vh.SceneDetailItemECommerceAdapter;
import com.hihonor.magichome.scene.AddSceneNewManager;
import com.hihonor.magichome.scene.base.util.jakson.SceneJacksonUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.operation.report.ReportManager;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@ReactModule(name = SceneExpansionLayoutManager.REACT_CLASS)
public class SceneExpansionLayoutManager extends SimpleViewManager<FrameLayout> {

    public static final String REACT_CLASS = "SceneExpansionView";
    public static final String TAG = "SceneExpansionLayoutManager";
    /**
     * Both references are overwritten by each createViewInstance. As a result, dimensionEvent and
     * setSceneExpansionData use the newest context, and host destruction clears only the newest
     * frame.
     */
    private WeakReference<ThemedReactContext> mReactContextRef;
    private WeakReference<FrameLayout> frameLayoutCache;
    private static final String EVENT_ON_RESIZE = "onResize";
    /**
     * Keys read from the setSceneExpansionData map: wi is a string, data is a JSON string, and
     * width is an integer that is later passed to dip2px.
     */
    private static final String WI = "wi";
    private static final String DATA = "data";
    private static final String WIDTH = "width";


    //相当于原生的OnCreate
    @NonNull
    @Override
    public FrameLayout createViewInstance(@NonNull ThemedReactContext context) {
        LogUtil.logInfo(TAG, "SceneExpansionLayoutManager createViewInstance");
        mReactContextRef = new WeakReference<>(context);
        ReactFrameLayout frameLayout = new ReactFrameLayout(context);
        frameLayoutCache = new WeakReference<>(frameLayout);
        context.addLifecycleEventListener(new LifecycleEventListener() {
            @Override
            public void onHostResume() {
                LogUtil.logInfo(TAG, "onHostResume");
            }

            @Override
            public void onHostPause() {
                LogUtil.logInfo(TAG, "onHostPause");
            }

            @Override
            public void onHostDestroy() {
                LogUtil.logInfo(TAG, "onHostDestroy(), remove listener");
                // removeAllViewsInLayout detaches the card list from the newest frame without
                // requesting a new layout pass. A frame that has already been collected is only
                // logged.
                if (frameLayoutCache != null){
                    FrameLayout frameLayout1 = frameLayoutCache.get();
                    if (frameLayout1 != null){
                        LogUtil.logInfo(TAG, "removeAllViewsInLayout " + frameLayout1);
                        frameLayout1.removeAllViewsInLayout();
                    } else {
                        LogUtil.logWarn(TAG, "removeAllViewsInLayout frameLayout1=null");
                    }
                }
                context.removeLifecycleEventListener(this);
            }
        });
        return frameLayout;
    }



    /**
     * The string command id is parsed as an integer with 0 as the fallback, so a non-numeric id
     * counts as 0. Any id other than COMMAND_CREATE only writes a warning log.
     */
    @Override
    public void receiveCommand(@NonNull FrameLayout root, String commandId, @Nullable ReadableArray args) {
        super.receiveCommand(root, commandId, args);
        int encodedId = SysUtil.parseIntOrDefault(commandId, 0);
        if (encodedId != COMMAND_CREATE) {
            LogUtil.logWarn(TAG, "");
        }
    }

    /**
     * Exported to JS as the onPageVisible command through getCommandsMap.
     */
    public final int COMMAND_CREATE = 1000;

    public SceneExpansionLayoutManager(ReactApplicationContext context) {
    }

    /**
     * Returns without sending when the context is null, is not a ThemedReactContext, or has no
     * active React instance. Otherwise RCTEventEmitter delivers the event to the JS component
     * whose tag equals view.getId().
     */
    public static void sendEvent(Context mReactContext, String eventName, WritableMap eventData, View view) {
        if (mReactContext == null) {
            LogUtil.logInfo(TAG, "setConfigOperationType: mReactContext: " + "null");
            return;
        }
        if (mReactContext instanceof ThemedReactContext) {

            LogUtil.logInfo(TAG, "setConfigOperationType: mReactContext.hasActiveCatalystInstance():" + ((ThemedReactContext) mReactContext).hasActiveReactInstance());

            if (((ThemedReactContext) mReactContext).hasActiveReactInstance()) {
                LogUtil.logInfo(TAG, "setConfigOperationType: sendEvent:" + eventData.toString());
                LogUtil.logInfo(TAG, "setConfigOperationType: view.getId():" + view.getId());
                ((ThemedReactContext) mReactContext).getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), eventName, eventData);
            }
        }
    }

    /**
     * Passes both pixel sizes through px2dip and sends the map as onResize with width and height
     * keys. Does nothing once the stored context has been collected.
     */
    public void dimensionEvent(int width,int height, View view) {
        ThemedReactContext mReactContext = mReactContextRef.get();
        if (mReactContext == null){
            return;
        }
        WritableMap dimentionsDataMap = Arguments.createMap();

        dimentionsDataMap.putInt("width", ScreenUtils.px2dip(mReactContext , width));
        dimentionsDataMap.putInt("height", ScreenUtils.px2dip(mReactContext,height));

        sendEvent(mReactContext, EVENT_ON_RESIZE, dimentionsDataMap, view);


    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of("onPageVisible", COMMAND_CREATE);
    }

    /**
     * Registers onResize as a direct event whose registration name is also onResize, which is the
     * JS prop that receives dimensionEvent's map.
     */
    @Override
    public Map<String,Object> getExportedCustomDirectEventTypeConstants() {
        Map<String,Object> map = new HashMap<>();
        map.put(EVENT_ON_RESIZE, MapBuilder.of("registrationName", EVENT_ON_RESIZE));
        return map;
    }


    //指定 RN 组件名称
    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactProp(name = "setSceneExpansionData")
    public void setSceneExpansionData(FrameLayout view, ReadableMap data) {
        LogUtil.logInfo(TAG, "SceneExpansionLayoutManager setSceneExpansionData ");
        ThemedReactContext reactContext = mReactContextRef.get();
        if (reactContext == null){
            LogUtil.logInfo(TAG, "SceneExpansionLayoutManager setSceneExpansionData reactContext == null ");
            return;
        }
        AddSceneNewManager addSceneManager = new AddSceneNewManager(reactContext.getCurrentActivity());
        DiscoverDetailVo sceneDetail = null;
        // A missing data key leaves sceneDetail null, which ends the method at the check below.
        // Data that parses to null returns here, before width is read.
        if (data.hasKey(DATA)) {
            String dataContent = data.getString(DATA);
            DiscoverDetailDto discoverDetailDto = SceneJacksonUtil.readValue(dataContent, DiscoverDetailDto.class);
            LogUtil.logInfo(TAG, "querySceneDetailSync: discoverDetailDto is null#" + (discoverDetailDto == null));
            if (discoverDetailDto == null) {
                return;
            }
            sceneDetail = DiscoverSceneDetailMapper.toDiscoverDetailVo(discoverDetailDto, "");
        }
        String wi = "";
        if (data.hasKey(WI)) {
            wi = data.getString(WI);
        }

        // Width stays 0 when the key is absent, which also stops the method below.
        int width =0;

        if (data.hasKey(WIDTH)) {
            width = data.getInt(WIDTH);
        }


        LogUtil.logInfo(TAG, "querySceneDetailSync: sceneDetail is width#" + width);
        LogUtil.logInfo(TAG, "querySceneDetailSync: sceneDetail is null#" + (sceneDetail == null));
        // In these cases the method returns before removeAllViews, so whatever the frame already
        // shows stays in place.
        if (sceneDetail == null || sceneDetail.getContentPartDtoList() == null || width == 0){
            return;
        }

        // Clears the previous card list so repeated prop updates replace the content instead of
        // stacking lists.
        view.removeAllViews();



        LogUtil.logDebug(TAG, "wi:" + wi + " info.getWi:" + sceneDetail.getWi());
        // The adapter gets a key built by ReportManager.buildFuncKey from the prop's wi (empty
        // when absent) and the scene's own wi.
        String currentWi = ReportManager.buildFuncKey(wi, sceneDetail.getWi());

        LogUtil.logDebug(TAG, "currentWi:" + currentWi);
        // Inflated with attachToRoot false so it can be measured first; it is added to the frame
        // further down.
        View inflate = LayoutInflater.from(reactContext).inflate(R.layout.vh_discover_detail_card_list_rn, view, false);
        HwRecyclerView rlCardList = inflate.findViewById(R.id.rlCardList);
        SceneDetailItemECommerceAdapter mSceneDetailItemAdapter = new SceneDetailItemECommerceAdapter(reactContext, addSceneManager, currentWi);




        KExt.ifPresent(rlCardList, rv -> {
            // Vertical scrolling is turned off along with overscroll and fling, so the list does
            // not scroll itself. Its full measured height is what gets reported to JS.
            rv.setLayoutManager(new LinearLayoutManager(reactContext, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rv.enableOverScroll(false);
            rv.enablePhysicalFling(false);
            rv.setAdapter(mSceneDetailItemAdapter);
        });


// 展示相关联的设备
        for (DiscoverDetailPartContentBo discoverDetailPartContentBo : sceneDetail.getContentPartDtoList()) {
            LogUtil.logInfo(TAG, " getSceneCardDtoList getPartType: " + discoverDetailPartContentBo.getPartType());
            // Only parts whose type is 2 feed the adapter, and setData is called once for each
            // such part, in list order.
            if (2 ==  discoverDetailPartContentBo.getPartType()){
                mSceneDetailItemAdapter.setData( discoverDetailPartContentBo.getSceneCardDtoList());
            }
        }

        // The width prop goes through dip2px into an EXACTLY spec, and the height spec is
        // UNSPECIFIED, so the list picks its own height. This first measurement is only logged; JS
        // gets sizes from the delayed run and the callback below.
        int mMeasuredWidth = View.MeasureSpec.makeMeasureSpec(ScreenUtils.dip2px(reactContext ,width), View.MeasureSpec.EXACTLY);
        int mMeasuredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        rlCardList.measure(mMeasuredWidth, mMeasuredHeight);


        LogUtil.logInfo(TAG, "sending dimensionEvent, recyclerView.getMeasuredWidth1() " +rlCardList.getMeasuredWidth());
        LogUtil.logInfo(TAG, "sending dimensionEvent, recyclerView.getMeasuredHeight1() " +rlCardList.getMeasuredHeight());


        view.addView(inflate);

        // width is reassigned above and so is not effectively final; the lambda and the Runnable
        // need this copy.
        final int finalWidth = width;
        // 设备状态回调时重新测量并上报尺寸
        mSceneDetailItemAdapter.setDeviceStatusCallBack(() -> {
            int mMeasuredWidth3 = View.MeasureSpec.makeMeasureSpec(ScreenUtils.dip2px(reactContext ,finalWidth), View.MeasureSpec.EXACTLY);
            rlCardList.measure(mMeasuredWidth3, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            LogUtil.logInfo(TAG, "sending dimensionEvent, recyclerView.getMeasuredWidth3() " +rlCardList.getMeasuredWidth());
            LogUtil.logInfo(TAG, "sending dimensionEvent, recyclerView.getMeasuredHeight3() " +rlCardList.getMeasuredHeight());
            dimensionEvent( rlCardList.getMeasuredWidth() , rlCardList.getMeasuredHeight(), view);
        });


        // Runs once, 500 ms after the list is added. It repeats the measurement and sends the
        // first onResize event for this data.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                int mMeasuredWidth = View.MeasureSpec.makeMeasureSpec(ScreenUtils.dip2px(reactContext ,finalWidth), View.MeasureSpec.EXACTLY);
                int mMeasuredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                rlCardList.measure(mMeasuredWidth, mMeasuredHeight);
                LogUtil.logInfo(TAG, "sending dimensionEvent, recyclerView.getMeasuredWidth2() " +rlCardList.getMeasuredWidth());
                LogUtil.logInfo(TAG, "sending dimensionEvent, recyclerView.getMeasuredHeight2() " +rlCardList.getMeasuredHeight());

                dimensionEvent( rlCardList.getMeasuredWidth() , rlCardList.getMeasuredHeight(), view);
            }
        }, 500);


    }







}
