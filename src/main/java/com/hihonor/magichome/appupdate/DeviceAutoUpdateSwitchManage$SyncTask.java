/*
 * Pushes every saved automatic-update switch state to its device. For each row in the owning
 * manager's DAO whose node is still in the device profile list, it sets the automatic OTA switch
 * and writes the row back.
 */
package com.hihonor.magichome.appupdate;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.OTAUpdater;
import com.hihonor.magichome.database.DevSwitchInfoEntity;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

/**
 * 同步所有已保存的设备开关状态
 */
public class DeviceAutoUpdateSwitchManage$SyncTask implements Runnable {

    /**
     * Must be assigned before run, since the task reads its DAO and context.
     */
    public DeviceAutoUpdateSwitchManage manage;

    @Override
    public void run() {
        List<DevSwitchInfoEntity> data = manage.devSwitchInfoDao.queryAll();
        if (data == null || data.size() == 0) {
            return;
        }

        for (DevSwitchInfoEntity devSwitchInfoEntity : data) {
            // A DeviceException is caught per row, so the remaining rows are still synced.
            try {
                if (DeviceProfileManager.getInstance(manage.context).getDeviceIds().contains(devSwitchInfoEntity.nodeId)) {
                    OTAUpdater otaUpdater = DeviceProfileManager.getInstance(manage.context)
                            .getOtaUpdater(devSwitchInfoEntity.nodeId);
                    // Only "1" and "0" change the device; any other status leaves the device as
                    // is, though the row is still updated.
                    if ("1".equals(devSwitchInfoEntity.switchStatus)) {
                        otaUpdater.setAutoOtaSwitch(true);
                    } else if ("0".equals(devSwitchInfoEntity.switchStatus)) {
                        otaUpdater.setAutoOtaSwitch(false);
                    }
                    manage.devSwitchInfoDao.update(devSwitchInfoEntity);
                }
            } catch (DeviceException e) {
                LogUtil.exception(DeviceAutoUpdateSwitchManage.TAG, e, "getOTAUpdaterById1:");
            }
        }
    }
}
