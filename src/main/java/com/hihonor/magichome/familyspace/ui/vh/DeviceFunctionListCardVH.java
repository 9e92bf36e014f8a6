/*
 * Binds a family-space card that shows a horizontal row of device buttons above a four-column grid
 * of function tiles, plus a left button and an optional right button with a divider. The holder
 * owns two adapters. Their backing lists are created once and then cleared and refilled on each
 * bind, and the same list objects are handed to the item decorations. Binding a non-empty device
 * list re-arms a global layout listener, which scrolls the device row to the first selected device
 * after the next layout pass. Binding a non-empty function list also reports one exposure event
 * per function on an IO thread.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.familyspace.databinding.VhCardSpDeviceFunctionBinding;
import com.hihonor.magichome.home.family.view.DisableCardUtils;
import com.hihonor.magichome.home.family.view.IDisableCard;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 单个卡片VH：功能卡片列表
 *
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_sp_device_function")
public class DeviceFunctionListCardVH extends LVH<DeviceFunctionListCardVH.DeviceFunctionItemViewData> {
    public final String tag = "DeviceFunctionListCardVH";
    /**
     * Null when DataBindingUtil.bind finds no binding for the item view; the constructor then
     * skips all list setup.
     */
    public final VhCardSpDeviceFunctionBinding binding;
    public final LAdapter functionAdapter;
    /**
     * Backing list for functionAdapter; the same instance is given to the fList decoration, so it
     * is changed in place and never reassigned.
     */
    public final List<FunctionVH.FunctionItemViewData> functionItems;
    public final LAdapter deviceAdapter;
    /**
     * Backing list for deviceAdapter and the device-row decoration, shared the same way as
     * functionItems.
     */
    public final List<DeviceIconNameVH.DeviceItemViewData> deviceItems;
    /**
     * Created once so that the identical instance can be removed and re-added by addScrollListener
     * and removed by scrollToSelectedPosition.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Init lvh.
     *
     * @param itemView The root view of this LVH
     */
    public DeviceFunctionListCardVH(@NonNull View itemView) {
        super(itemView);
        this.functionAdapter = new LAdapter();
        this.functionItems = new ArrayList<>();
        this.deviceAdapter = new LAdapter();
        this.deviceItems = new ArrayList<>();
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                DeviceFunctionListCardVH.this.scrollToSelectedPosition();
            }
        };
        this.binding = (VhCardSpDeviceFunctionBinding) DataBindingUtil.bind(itemView);
        if (this.binding == null) {
            return;
        }
        this.binding.fList.addItemDecoration(new FeedItemDecoration(this.functionItems));
        this.binding.fList.setItemAnimator(null);
        // Four columns; bind() installs a new four-column manager again whenever functions are
        // present.
        this.binding.fList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        this.binding.fList.setAdapter(this.functionAdapter);
        // Avoids stacking a second decoration on the device row if one is already attached.
        if (this.binding.deviceButtonGroupRv.getItemDecorationCount() == 0) {
            this.binding.deviceButtonGroupRv.addItemDecoration(new FeedItemDecoration(this.deviceItems));
        }
        // Keeps up to 10 off-screen device views cached, so short horizontal scrolls do not rebind
        // them.
        this.binding.deviceButtonGroupRv.setItemViewCacheSize(10);
        this.binding.deviceButtonGroupRv.setItemAnimator(null);
        // Orientation 0 is horizontal and not reversed; scrollToSelectedPosition casts the row's
        // layout manager back to LinearLayoutManager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), 0, false);
        this.binding.deviceButtonGroupRv.setLayoutManager(linearLayoutManager);
        this.binding.deviceButtonGroupRv.setAdapter(this.deviceAdapter);
        // Arms the scroll to the selected device for the first layout of the row.
        addScrollListener();
    }

    // Scrolls to the selected device after the next layout pass; the listener removes itself afterwards.
    public void addScrollListener() {
        // Removing first keeps the listener registered at most once, so several binds before one
        // layout pass still cause a single scroll.
        this.binding.deviceButtonGroupRv.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        this.binding.deviceButtonGroupRv.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        LogUtil.info(this.tag, "scrollToSelectedPosition addGlobalLayoutListener with debounce");
    }

    @Override
    public void bind(@NonNull DeviceFunctionItemViewData deviceFunctionItemViewData) {
        super.bind(deviceFunctionItemViewData);
        // An empty device list leaves the previously bound device items and card state in place,
        // because this holder does not clear them.
        if (!deviceFunctionItemViewData.getDeviceList().isEmpty()) {
            addScrollListener();
            this.deviceItems.clear();
            // Copies the contents into the holder's own list, so a later setDeviceList on the data
            // changes nothing on screen until the next bind.
            this.deviceItems.addAll(deviceFunctionItemViewData.getDeviceList());
            this.deviceAdapter.setData(this.deviceItems);
            // Applied in each non-empty branch; when both lists are empty, the disabled state is
            // not reapplied on this bind.
            DisableCardUtils.applyCardState(this.binding.disableContainer, deviceFunctionItemViewData);
        }
        if (!deviceFunctionItemViewData.getInfoList().isEmpty()) {
            this.functionItems.clear();
            this.binding.fList.setItemAnimator(null);
            // Replaces the grid manager with a new four-column one on every bind that has
            // functions.
            this.binding.fList.setLayoutManager(new GridLayoutManager(getContext(), 4));
            this.functionItems.addAll(deviceFunctionItemViewData.getInfoList());
            this.functionAdapter.setData(this.functionItems);
            DisableCardUtils.applyCardState(this.binding.disableContainer, deviceFunctionItemViewData);
            // Exposure reporting runs on the RxJava IO scheduler, so the HAUtil calls stay off the
            // UI thread, and the completion and error callbacks only log. It runs on every bind
            // with functions, so each rebind reports them again.
            Completable.create(new io.reactivex.rxjava3.core.CompletableOnSubscribe() {
                @Override
                public void subscribe(CompletableEmitter completableEmitter) throws Throwable {
                    reportAllFunctionsExpose(deviceFunctionItemViewData, completableEmitter);
                }
            }).subscribeOn(Schedulers.io()).subscribe(new io.reactivex.rxjava3.functions.Action() {
                @Override
                public void run() throws Throwable {
                    DeviceFunctionListCardVH.onExposeReportEnd();
                }
            }, new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Throwable {
                    DeviceFunctionListCardVH.onExposeReportError(throwable);
                }
            });
        }
        // Both buttons forward to the same onClick listener from the data, which can tell them
        // apart only by the view it receives.
        this.binding.leftTTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceFunctionListCardVH.onLeftButtonClick(deviceFunctionItemViewData, view);
            }
        });
        this.binding.rightTTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceFunctionListCardVH.onRightButtonClick(deviceFunctionItemViewData, view);
            }
        });
        LogUtil.info(this.tag, "bind setInvisible =" + (!deviceFunctionItemViewData.isHasMoreFunction()));
        // hasMoreFunction defaults to true; when false, the right button and its divider are set
        // to GONE and take no space.
        this.binding.rightTTextBtn.setVisibility(deviceFunctionItemViewData.isHasMoreFunction() ? View.VISIBLE : View.GONE);
        this.binding.divider.setVisibility(deviceFunctionItemViewData.isHasMoreFunction() ? View.VISIBLE : View.GONE);
    }

    /**
     * Iterates the data's own info list rather than functionItems, one report per function. It
     * completes the emitter after the last report, so an exception from any report reaches
     * onExposeReportError instead.
     */
    public final void reportAllFunctionsExpose(DeviceFunctionItemViewData deviceFunctionItemViewData, CompletableEmitter completableEmitter) throws Throwable {
        for (FunctionVH.FunctionItemViewData functionItemViewData : deviceFunctionItemViewData.getInfoList()) {
            reportFunctionExpose(functionItemViewData.name);
        }
        completableEmitter.onComplete();
    }

    /**
     * Completion callback of the exposure Completable; it and onExposeReportError only log, under
     * a fixed tag that differs from the tag field.
     */
    public static void onExposeReportEnd() throws Throwable {
        LogUtil.debug("FunctionListCardVH", "interceptorLaunchWatchAlbum: end");
    }

    public static void onExposeReportError(Throwable th) throws Throwable {
        LogUtil.error("FunctionListCardVH", "interceptorLaunchWatchAlbum: throwable ", th);
    }

    /**
     * Wraps the data's onClick in instrumentation enter and exit calls; onRightButtonClick below
     * does the same.
     */
    public static void onLeftButtonClick(DeviceFunctionItemViewData deviceFunctionItemViewData, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        deviceFunctionItemViewData.onClick.onClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    public static void onRightButtonClick(DeviceFunctionItemViewData deviceFunctionItemViewData, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        deviceFunctionItemViewData.onClick.onClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Builds one analytics event per function with fixed tag and description entries. A null or
     * empty name is sent as an empty familyCardName rather than null.
     */
    public final void reportFunctionExpose(String str) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("eventTag", "010003185");
        linkedHashMap.put("eventDesc", "FamilySpaceFunctionVHExpose");
        linkedHashMap.put("familyCardName", StringUtil.isNullOrEmpty(str) ? "" : str);
        HAUtil.reportEvent(getContext(), linkedHashMap);
    }

    /**
     * Static predicate, used as a method reference by the stream in scrollToSelectedPosition.
     */
    public static boolean isItemSelected(DeviceIconNameVH.DeviceItemViewData deviceItemViewData) {
        return deviceItemViewData.isSelected;
    }

    /**
     * Finds the first selected device and scrolls the row to it; for example, items [A, B
     * selected, C] give index 1. indexOf uses DeviceItemViewData.equals, so it returns the first
     * item equal to the selected one. With no selected item, the position is -1 and is passed on
     * unchanged.
     */
    public void scrollToSelectedPosition() {
        int i;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.binding.deviceButtonGroupRv.getLayoutManager();
        try {
            i = this.deviceItems.stream()
                    .filter(DeviceFunctionListCardVH::isItemSelected)
                    .map(this.deviceItems::indexOf)
                    .findFirst().orElse(-1).intValue();
            LogUtil.info(this.tag, "scrollToSelectedPosition position =" + i);
            if (linearLayoutManager != null) {
                linearLayoutManager.scrollToPosition(i);
                LogUtil.info(this.tag, "scrollToSelectedPosition smooth scroll to position end");
            } else {
                LogUtil.info(this.tag, "scrollToSelectedPosition layoutManager == null");
            }
        } catch (Exception e) {
            // Any failure in the search or the scroll falls back to position 0 when a layout
            // manager exists.
            if (linearLayoutManager != null) {
                linearLayoutManager.scrollToPosition(0);
            }
            LogUtil.error(this.tag, "scrollToSelectedPosition error", e);
        } finally {
            // Always removes the listener, so each addScrollListener call produces at most one
            // scroll.
            this.binding.deviceButtonGroupRv.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        }
    }

    /**
     * Card data read by bind(); infoList feeds the grid, deviceList feeds the device row, and
     * onClick serves both bottom buttons.
     */
    public static class DeviceFunctionItemViewData extends SimpleLItemData implements IDisableCard {
        @Content
        public List<FunctionVH.FunctionItemViewData> infoList;
        @Content
        public List<DeviceIconNameVH.DeviceItemViewData> deviceList;
        public View.OnClickListener onClick;
        @Key
        public String uuid;
        @Content
        public boolean hasMoreFunction;
        @Content
        public boolean disable;

        public DeviceFunctionItemViewData() {
            // The key is the creation time in milliseconds as a decimal string, so two instances
            // built in the same millisecond share a key.
            this.uuid = System.currentTimeMillis() + "";
            this.hasMoreFunction = true;
            this.deviceList = new ArrayList<>();
            this.infoList = new ArrayList<>();
        }

        @Override
        public boolean isDisableCard() {
            return this.disable;
        }

        public boolean isDisable() {
            return this.disable;
        }

        public void setDisable(boolean disable) {
            this.disable = disable;
        }

        public List<FunctionVH.FunctionItemViewData> getInfoList() {
            return this.infoList;
        }

        public boolean isHasMoreFunction() {
            return this.hasMoreFunction;
        }

        public List<DeviceIconNameVH.DeviceItemViewData> getDeviceList() {
            return this.deviceList;
        }

        /**
         * The list setters swap the reference; bind() calls isEmpty on both lists, so neither may
         * be null.
         */
        public void setInfoList(List<FunctionVH.FunctionItemViewData> infoList) {
            this.infoList = infoList;
        }

        public void setHasMoreFunction(boolean hasMoreFunction) {
            this.hasMoreFunction = hasMoreFunction;
        }

        public void setDeviceList(List<DeviceIconNameVH.DeviceItemViewData> deviceList) {
            this.deviceList = deviceList;
        }
    }
}
