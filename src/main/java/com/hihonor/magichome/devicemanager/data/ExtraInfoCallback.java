/*
 * Handles the result of a watch device-info query. On success it copies the returned header and
 * display name into a DeviceExtraInfo. It stores that on the given DevInfoEntity both as an object
 * and as fastjson text, writes the entity through the owner's DAO, then passes it to handler 2 of
 * LiteDeviceDSHandlerCenter. Failure only logs a warning.
 */
package com.hihonor.magichome.devicemanager.data;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.DeviceExtraInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.wds.handler.LiteDeviceDSHandlerCenter;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;

class ExtraInfoCallback implements WatchDeviceManager.IQueryDeviceInfoListener {

    private final HomeRepository owner;

    private final DevInfoEntity devEntity;

    ExtraInfoCallback(HomeRepository owner, DevInfoEntity devInfoEntity) {
        this.owner = owner;
        this.devEntity = devInfoEntity;
    }

    @Override
    public void onFail() {
        LogUtil.logWarn(HomeRepository.getLogTag(), "deviceLog_update extraInfoProcess onFail");
    }

    @Override
    public void onSuccess(DeviceInfo info) {
        // A null result is ignored silently, so the entity keeps whatever extra info it had.
        if (info != null) {
            String header = info.header;
            String displayName = info.displayName;
            DeviceExtraInfo deviceExtraInfo = new DeviceExtraInfo();
            deviceExtraInfo.setDisplayName(displayName);
            deviceExtraInfo.setAvatar(header);
            // The object and its JSON text are both set before the database update, so the stored
            // row and the in-memory entity carry the same values.
            devEntity.extraInfo = deviceExtraInfo;
            devEntity.extraInfoJson = JSON.toJSONString(deviceExtraInfo);
            LogUtil.logDebug(HomeRepository.getLogTag(), "deviceLog_update extraInfoProcess header: " + header + ",displayName: " + displayName);
            HomeRepository.getDevInfoDao(owner).update(devEntity);
            LiteDeviceDSHandlerCenter.INST.get(2).updateData(devEntity.devId, devEntity);
        }
    }
}
