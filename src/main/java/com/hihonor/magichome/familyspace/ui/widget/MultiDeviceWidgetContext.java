/*
 * Carries the inputs for a multi-device widget's navigation: the Android context for showing UI,
 * the candidate devices, whether to build on a background thread, and whether multi-select may be
 * offered.
 */
package com.hihonor.magichome.familyspace.ui.widget;

import android.content.Context;

import com.hihonor.magichome.familyspace.ui.device.context.DeviceContext;
import com.hihonor.magichome.utils.CollectionUtils;

import java.util.List;
import java.util.Objects;

/**
 * 多端页面多设备监控卡片点击事件时使用
 */
public class MultiDeviceWidgetContext implements IWidgetContext {
    public Context context;
    public boolean async;
    public boolean showSelected;
    public List<DeviceContext<?>> devices;
    public String title;
    /**
     * Set when the page is opened from the location card.
     */
    public boolean fromLocation;

    /**
     * Equality and hashing use devices, context, title, async and showSelected; fromLocation plays
     * no part, so contexts differing only in it compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MultiDeviceWidgetContext that = (MultiDeviceWidgetContext) o;
        return async == that.async && CollectionUtils.areListsEqual(devices, that.devices) && Objects.equals(context, that.context) && Objects.equals(title, that.title) && showSelected== that.showSelected;
    }

    @Override
    public int hashCode() {
        return Objects.hash(devices, context, title, async, showSelected);
    }
}
