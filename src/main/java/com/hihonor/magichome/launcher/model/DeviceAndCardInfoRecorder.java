/*
 * Holds one launcher card's info together with its device component, so that two snapshots can be
 * copied and compared. The dirty flag is left out of both copying and equality.
 */
package com.hihonor.magichome.launcher.model;

import com.hihonor.magichome.widget_api.bean.LauncherCardInfo;
import com.hihonor.magichome.widget_api.bean.LiteDeviceComponent;

import java.util.Objects;

/** 设备和卡片信息的记录器 */
public class DeviceAndCardInfoRecorder {
    public boolean dirty = false;
    public LauncherCardInfo cardInfo;
    public LiteDeviceComponent deviceComponent;

    /** copy内中的值 */
    public DeviceAndCardInfoRecorder copy() {
        final DeviceAndCardInfoRecorder recorder = new DeviceAndCardInfoRecorder();
        recorder.cardInfo = cardInfo == null ? null : cardInfo.toBuilder().build();
        recorder.deviceComponent = deviceComponent == null ? null : deviceComponent.toBuilder().build();
        return recorder;
    }

    @Override
    public boolean equals(Object o) {
        // Two recorders count as equal when their card info and device component match, even if
        // their dirty flags differ.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final DeviceAndCardInfoRecorder that = (DeviceAndCardInfoRecorder) o;
        return Objects.equals(cardInfo, that.cardInfo)
                && Objects.equals(deviceComponent, that.deviceComponent);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal recorders give equal hashes.
        return Objects.hash(cardInfo, deviceComponent);
    }

}
