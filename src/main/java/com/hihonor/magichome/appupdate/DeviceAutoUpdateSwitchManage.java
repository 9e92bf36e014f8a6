/*
 * Keeps each device's automatic OTA switch choice in a local database, applies it to the device,
 * and reads the current value back. saveSwitchStatus stores a row as "1" or "0". syncAutoOtaSwitch
 * later loads that row and, when the node is in the device profile list, sets the switch through
 * its OTAUpdater. Both hand their database work to a shared thread pool and return before it is
 * done. getDeviceAutoOtaSwitch reads the device's "ota"/"autoOtaSwitch" property and converts it
 * with getAutoOtaSwitchByProperty.
 */
package com.hihonor.magichome.appupdate;

import android.content.Context;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.OTAUpdater;
import com.hihonor.devicemanager.Property;
import com.hihonor.magichome.database.DevSwitchInfoDao;
import com.hihonor.magichome.database.DevSwitchInfoDaoImpl;
import com.hihonor.magichome.database.DevSwitchInfoEntity;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

/**
 * Title: DeviceAutoUpdateSwitchManage
 * <p>
 * Description: 设备自动升级开关管理类
 * <p>
 */

public class DeviceAutoUpdateSwitchManage {
    public static final String TAG = DeviceAutoUpdateSwitchManage.class.getSimpleName();
    /**
     * Created lazily by getInstance; volatile, so the double-checked lock publishes a fully built
     * object to other threads.
     */
    public static volatile DeviceAutoUpdateSwitchManage instance;
    public final DevSwitchInfoDaoImpl devSwitchInfoDao;
    public final Context context;

    public DeviceAutoUpdateSwitchManage(Context context) {
        this.devSwitchInfoDao = new DevSwitchInfoDaoImpl(context);
        this.context = context;
    }

    /**
     * Only the context passed on the first call is kept; contexts passed later are ignored.
     */
    public static DeviceAutoUpdateSwitchManage getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceAutoUpdateSwitchManage.class) {
                if (instance == null) {
                    instance = new DeviceAutoUpdateSwitchManage(context);
                }
            }
        }

        return instance;
    }

    /**
     * 保存设备开关信息
     */
    public void saveSwitchStatus(String nodeId, boolean isChecked) {
        if (nodeId == null) {
            return;
        }
        // The lock covers only handing the task to the pool; the insert itself runs later on a
        // pool thread.
        synchronized (DevSwitchInfoDao.class) {
            ThreadPoolManager.getInstance().execute(() -> {
                DevSwitchInfoEntity devSwitchInfoEntity = new DevSwitchInfoEntity();
                devSwitchInfoEntity.nodeId = nodeId;
                // "1" means on and "0" off, the same codes that syncAutoOtaSwitch and the sync
                // task test for.
                devSwitchInfoEntity.switchStatus = isChecked ? "1" : "0";
                devSwitchInfoEntity.switchModifyTime = System.currentTimeMillis() + "";
                devSwitchInfoEntity.dataVersion = 1;

                devSwitchInfoDao.insert(devSwitchInfoEntity);
            });
        }
    }

    /**
     * 同步设备开关
     */
    public void syncAutoOtaSwitch(String nodeId) {
        // Unlike saveSwitchStatus, nodeId is not checked for null before the query.
        synchronized (DevSwitchInfoDao.class) {
            ThreadPoolManager.getInstance().execute(() -> {
                DevSwitchInfoEntity infoEntity = devSwitchInfoDao.query(nodeId);
                if (infoEntity == null) {
                    return;
                }
                try {
                    // Nodes missing from the device profile list are skipped, and their saved row
                    // is left untouched.
                    if (DeviceProfileManager.getInstance(context).getDeviceIds().contains(infoEntity.nodeId)) {
                        OTAUpdater otaUpdater = DeviceProfileManager.getInstance(context).getOtaUpdater(infoEntity.nodeId);
                        if ("1".equals(infoEntity.switchStatus)) {
                            otaUpdater.setAutoOtaSwitch(true);
                        } else if ("0".equals(infoEntity.switchStatus)) {
                            otaUpdater.setAutoOtaSwitch(false);
                        }
                        devSwitchInfoDao.update(infoEntity);
                    }
                } catch (DeviceException e) {
                    LogUtil.exception(TAG, e, "getOTAUpdaterById");
                }
            });
        }
    }

    /**
     * 获取设备开关状态
     */
    public String getDeviceAutoOtaSwitch(String nodeId) {
        if (StringUtil.isEmpty(nodeId)) {
            return null;
        }
        // If getDeviceById throws, the exception is logged and property stays null, so the method
        // returns null below.
        Property property = null;
        try {
            Device device = DeviceProfileManager.getInstance(context).getDeviceById(nodeId);
            if (device != null) {
                property = device.getProperty("ota", "autoOtaSwitch");
            } else {
                LogUtil.info(TAG, "getDeviceAutoOtaSwitch, invalid device:", SecurityUtil.anonymize(nodeId));
                return null;
            }
        } catch (DeviceException e) {
            LogUtil.exception(TAG, e, "get Device By Id ");
        }
        if (property == null) {
            LogUtil.info(TAG, "get property is null : SERVICE_ID: ota ,PROPERTY_ID:autoOtaSwitch");
            return null;
        }
        return getAutoOtaSwitchByProperty(property);
    }

    /**
     * 获取设备开关值
     */
    public String getAutoOtaSwitchByProperty(Property property) {
        // Returns the value as a whole-number string. A Double 1.0 gives "1", a Double 1.7 is
        // truncated to "1", and an Integer 0 gives "0". Any other value type, or a null value,
        // gives null.
        String version = null;
        if (property == null) {
            LogUtil.info(TAG, "getAutoOtaSwitchByProperty property is null : SERVICE_ID: ota ,PROPERTY_ID:autoOtaSwitch");
            return null;
        }
        Object value = property.getPropertyValue();
        if (value instanceof Double) {
            Double temp = (Double) value;
            version = String.valueOf(temp.intValue());
        }

        if (value instanceof Integer) {
            version = String.valueOf(value);
        }
        return version;
    }
}
