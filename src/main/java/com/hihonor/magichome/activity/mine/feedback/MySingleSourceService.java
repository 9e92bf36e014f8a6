/*
 * Adapts the help-and-feedback SingleSourceService interface onto a SingleSource fetched from
 * BleSppNewManager by node id, keeping one such source in mSingleSource for the log-transfer
 * calls. createSingleSource or getDeviceInfo stores the source. tryConnect then connects it, asks
 * for the log list and listens for pushed payloads. checkLogFileInfo, negotiationFileParam,
 * getLogByFileInfo and sendResultToDevice each forward one request through the source's
 * maintenance service API with the caller's listener. getSingleSource works apart from the stored
 * field: it fetches its own source, reads device info once and destroys that source. Every method
 * is void, so results arrive only through listeners and callbacks.
 */
package com.hihonor.magichome.activity.mine.feedback;

import com.hihonor.magichome.bluetooth.spp.BleSppNewManager;
import com.hihonor.magichome.bluetooth.spp.SingleSource;
import com.hihonor.magichome.help_feedback_api.bean.VersionBean;
import com.hihonor.magichome.help_feedback_api.callback.CommonCallback;
import com.hihonor.magichome.help_feedback_api.callback.IConnectCallBack;
import com.hihonor.magichome.help_feedback_api.callback.ISingleSourceCallBack;
import com.hihonor.magichome.help_feedback_api.service.SingleSourceService;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.mbbconnect.common.NotifyListener;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.common.event.ParseResultEvent;
import com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo;
import com.hihonor.mbbconnect.entity.maintenanceservice.LogCheckResult;
import com.hihonor.mbbconnect.entity.maintenanceservice.LogInfo;
import com.hihonor.mbbconnect.entity.maintenanceservice.LogParams;
import com.hihonor.mbbconnect.entity.maintenanceservice.LogRequestResult;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.ArrayList;
import java.util.function.Function;

@ServiceImpl
public class MySingleSourceService implements SingleSourceService {
    
    /**
     * Source shared by the log methods. It is null until createSingleSource or getDeviceInfo runs,
     * and tryConnect dereferences it directly, so one of those must be called first.
     */
    private SingleSource mSingleSource;

    /**
     * Private helper called only from tryConnect's first callback; the list arrives through
     * rspListener, not as a return value.
     */
    private void getLogList(final RspListener<ArrayList<String>> rspListener) {
        KExt.ifPresent(mSingleSource, source -> source.getChannel().getMaintenanceServiceApi().getLogList(rspListener));
    }

    @Override
    public void checkLogFileInfo(final String fileName, final RspListener<LogInfo> rspListener) {
        KExt.ifPresent(mSingleSource,
                source -> source.getChannel().getMaintenanceServiceApi().getLogInfo(fileName, rspListener));
    }

    @Override
    public void createSingleSource(String devNodeId) {
        // Replaces the stored reference without destroying the previous source; getDeviceInfo
        // destroys the old one before calling here.
        mSingleSource = BleSppNewManager.inst().getSingleSource(devNodeId);
    }

    @Override
    public void destroy() {
        if (mSingleSource != null) {
            mSingleSource.destroy();
        }
    }

    @Override
    public void getDeviceInfo(String nodeId, CommonCallback<VersionBean> callback) {
        // Drops any earlier source before switching to nodeId, so this call also rebinds the
        // source that the log methods use.
        if (mSingleSource != null) {
            mSingleSource.destroy();
        }
        createSingleSource(nodeId);
        mSingleSource.getChannel().getDeviceManagerApi().getDeviceInfo(deviceInfo -> {
            // A null reply or a null callback produces no onSuccess at all, so the caller hears
            // nothing in that case.
            if (deviceInfo != null && callback != null) {
                VersionBean version = new VersionBean();
                version.setFirmwareVer(deviceInfo.getMacAddress());
                callback.onSuccess(version);
            }
        });
    }

    @Override
    public void getLogByFileInfo(String fileName, int step, final RspListener<LogRequestResult> rspListener) {
        KExt.ifPresent(mSingleSource,
                source -> source.getChannel().getMaintenanceServiceApi().requestLog(fileName, -1, step, null, rspListener));
    }

    @Override
    public void getSingleSource(String nodeId, ISingleSourceCallBack iSingleSourceCallBack) {
        // Uses a local source rather than mSingleSource, so this lookup leaves the stored source
        // untouched.
        final SingleSource source = BleSppNewManager.inst().getSingleSource(nodeId);
        source.tryConnect(
                connectedSource -> {
                    // Both outcomes destroy the connected source after at most one callback, so
                    // the source lives only for this single device-info query.
                    connectedSource.getChannel().getDeviceManagerApi().getDeviceInfo(new RspListener<DeviceInfo>() {
                        @Override
                        public void onSuccess(DeviceInfo deviceInfo) {
                            LogUtil.info("single_source_service", "sendLogWithParams onSuccess");
                            if (deviceInfo == null) {
                                connectedSource.destroy();
                                return;
                            }
                            if (iSingleSourceCallBack != null) {
                                iSingleSourceCallBack.onDeviceInfoReceived(deviceInfo);
                            }
                            connectedSource.destroy();
                        }

                        @Override
                        public void onFailed(int i) {
                            LogUtil.error("single_source_service", "sendLogWithParams onFailed:" + i);
                            if (iSingleSourceCallBack != null) {
                                // The failure code is forwarded unchanged as a state change.
                                iSingleSourceCallBack.onStateChanged(i);
                            }
                            connectedSource.destroy();
                        }
                    });
                });
    }

    @Override
    public void negotiationFileParam(final RspListener<LogParams> rspListener) {
        KExt.ifPresent(mSingleSource,
                source -> source.getChannel().getMaintenanceServiceApi().getLogParams(rspListener));
    }

    @Override
    public void sendResultToDevice(int ret, final RspListener<LogCheckResult> rspListener) {
        KExt.ifPresent(mSingleSource,
                source -> source.getChannel().getMaintenanceServiceApi().checkLogResult(ret, rspListener));
    }

    @Override
    public void tryConnect(final RspListener<ArrayList<String>> listener, IConnectCallBack callback) {
        final IConnectCallBack connectCallBack;
        connectCallBack = callback;

        mSingleSource.tryConnect(
                source -> {
                    LogUtil.info("single_source_service", "getDeviceLog: start");
                    getLogList(listener);
                    // Registered under the tag single_source_service, the same tag the third
                    // callback unregisters with, so the two strings must change together.
                    source.getChannel().registerNotifyListener("single_source_service", new NotifyListener() {
                        @Override
                        public void onParseResult(ParseResultEvent parseResultEvent) {
                            if (parseResultEvent == null) {
                                LogUtil.error("single_source_service", "onNotify parseResultEvent==null");
                                return;
                            }
                            // Only events with category 5 and subcategory 10 reach onDataReceived;
                            // all other events are dropped without logging.
                            if (parseResultEvent.getSubCategory() == 10
                                    && parseResultEvent.getCategory() == 5) {
                                if (connectCallBack != null) {
                                    connectCallBack.onDataReceived(parseResultEvent.getPayload());
                                }
                            }
                        }
                    });
                },
                new Function<SingleSource, Boolean>() {
                    @Override
                    public Boolean apply(SingleSource bleSppSingleSource) {
                        if (connectCallBack != null) {
                            connectCallBack.error();
                        }
                        // Always returns true after reporting the error; how tryConnect uses that
                        // value is decided inside SingleSource.
                        return true;
                    }
                },
                source -> {
                    // Reports onConnected, then removes the notify listener added in the first
                    // callback.
                    if (connectCallBack != null) {
                        connectCallBack.onConnected();
                    }
                    source.getChannel().unregisterNotifyListener("single_source_service");
                    LogUtil.info("single_source_service", "getDeviceLog: end");
                });
    }
}
