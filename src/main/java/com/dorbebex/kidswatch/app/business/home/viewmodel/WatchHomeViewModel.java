/*
 * Home-screen view model for a kids watch: it starts requests to upload, account, gateway, OTA,
 * device and cloud-album services and publishes each outcome through LiveData fields or
 * DataViewModel holders that the UI observes. Callback-based methods write results with setValue,
 * while work run on the HTTP executor or through Rx chains uses postValue. The two OTA methods
 * share one lazily built OtaUpdaterProxy, created from the node id that getNodeId stores in
 * WatchDeviceManager, so getNodeId should finish first. Each Rx request replaces the disposable in
 * its holder, and onCleared calls onClear on those holders.
 */
package com.dorbebex.kidswatch.app.business.home.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.devicemanager.Device;
import com.hihonor.magichome.app_api.ota.DeviceVersion;
import com.hihonor.magichome.app_api.ota.OtaUpdaterProxy;
import com.hihonor.magichome.base.listener.ResultListener;
import com.hihonor.magichome.base.manager.BaseManager;
import com.hihonor.magichome.base.manager.WatchManager;
import com.hihonor.magichome.nps.WatchNps;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.KidsWatchModule;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.AlbumAuthorizeResponse;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.ProtocolDetailResponse;
import com.dorbebex.kidswatch.app.business.album.domain.repository.CloudAlbumRepository;
import com.dorbebex.kidswatch.app.business.album.utils.WatchRxjavaUtils;
import com.dorbebex.kidswatch.app.business.album.vm.DataViewModel;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.business.setting.ota.WatchOtaManager;
import com.dorbebex.kidswatch.app.business.setting.ota.bean.WatchDeviceVersion;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.ThreadTool;
import com.dorbebex.kidswatch.app.core.account.AccountManager;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.WatchImageCallback;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.upload.FileUploadManager;
import com.dorbebex.kidswatch.app.core.upload.FileUploadRsp;
import com.dorbebex.kidswatch.app.core.util.Console;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import top.zibin.luban.OnCompressListener;

public class WatchHomeViewModel extends ViewModel {
    private static final int GET_FAMILY_DELAY_TIME = 10;
    private final MutableLiveData<String> settingsLiveData = new MutableLiveData<>();
    private final MutableLiveData<DeviceInfo> deviceLiveData = new MutableLiveData<>();
    private final MutableLiveData<FileUploadRsp> uploadLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loginLiveData = new MutableLiveData<>();
    /**
     * Public holders pairing a data LiveData with a disposable; each Rx method calls onClear on
     * its holder before storing a new subscription.
     */
    public final DataViewModel<Boolean> isOpenResponse = new DataViewModel<>();
    public final DataViewModel<ProtocolDetailResponse> protocolDetailResponse = new DataViewModel<>();
    public final DataViewModel<AlbumAuthorizeResponse> agreeResponse = new DataViewModel<>();
    private final MutableLiveData<Boolean> agreeLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> npsLiveData = new MutableLiveData<>();
    /**
     * Built at most once per view model, from whatever node id WatchDeviceManager holds at that
     * moment; no code here replaces it afterwards.
     */
    private OtaUpdaterProxy mOtaUpdaterProxy;
    /**
     * Public and mutable; getFirmwareVersion posts to it from a background thread.
     */
    public MutableLiveData<WatchDeviceVersion> mVersionMutableLiveData = new MutableLiveData<>();
    private static final String TAG = "watch";

    /**
     * Static accessors used by the anonymous callbacks below; they return raw MutableLiveData, so
     * callers get no type checking on setValue.
     */
    public static MutableLiveData getAgreeLiveData(WatchHomeViewModel model) {
        return model.agreeLiveData;
    }

    public static MutableLiveData getDeviceLiveData(WatchHomeViewModel model) {
        return model.deviceLiveData;
    }

    public static MutableLiveData getLoginLiveData(WatchHomeViewModel model) {
        return model.loginLiveData;
    }

    public static OtaUpdaterProxy getOtaUpdaterProxy(WatchHomeViewModel model) {
        return model.mOtaUpdaterProxy;
    }

    public static MutableLiveData getUploadLiveData(WatchHomeViewModel model) {
        return model.uploadLiveData;
    }


    public WatchHomeViewModel() {
    }


    /**
     * Calls onClear on the three holders whose disposables the Rx requests set, so their
     * subscriptions can be released with the view model.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        isOpenResponse.onClear();
        agreeResponse.onClear();
        protocolDetailResponse.onClear();
    }


    /**
     * Read-only views of the private LiveData fields, so observers cannot write to them.
     */
    public LiveData<FileUploadRsp> onUploadData() {
        return uploadLiveData;
    }


    public LiveData<DeviceInfo> onDeviceData() {
        return deviceLiveData;
    }


    public LiveData<Boolean> onAppLoginData() {
        return loginLiveData;
    }


    public LiveData<String> onSettingsData() {
        return settingsLiveData;
    }


    public LiveData<Boolean> onSignAgreeData() {
        return agreeLiveData;
    }


    public LiveData<String> onNpsData() {
        return npsLiveData;
    }


    /**
     * Compresses the picture at avatarPath, then uploads the compressed file; observers receive
     * either the upload response or null, and null covers both compression failure and upload
     * failure.
     */
    public void uploadAvatar(String avatarPath) {
        FileUploadManager.getInstance()
                .compressAndUploadCommonPic("device_avatars",
                        KidsWatchModule.getContext(), avatarPath, new OnCompressListener() {
                            @Override
                            public void onStart() {
                                Console.log.i("watch", "start compressing oobe avatar");
                            }
                            @Override
                            public void onSuccess(File file) {
                                Console.log.i("watch", "oobe avatar zip file success");
                                FileUploadManager.getInstance()
                                        .uploadFile(file,
                                                true, "avatar", new FileUploadManager.IUploadFileCallback() {
                                            @Override
                                            public void onUploadSuccess(@NonNull FileUploadRsp fileUploadRsp) {
                                                Console.log.i("watch", "oobe avatar upload file success");
                                                // setValue is only allowed on the main thread, so
                                                // the upload callbacks must be delivered there.
                                                WatchHomeViewModel.getUploadLiveData(WatchHomeViewModel.this).setValue(fileUploadRsp);
                                            }

                                            @Override
                                            public void onUploadFail() {
                                                Console.log.e("watch", "oobe avatar upload file fail");
                                                WatchHomeViewModel.getUploadLiveData(WatchHomeViewModel.this).setValue(null);
                                            }
                                        });
                            }
                            @Override
                            public void onError(Throwable e) {
                                Console.log.i("watch", "oobe avatar zip file fail: " + e.getMessage());
                                WatchHomeViewModel.getUploadLiveData(WatchHomeViewModel.this).setValue(null);
                            }
                        });
    }


    /**
     * Publishes true on login success and false on failure; nothing is published until the
     * AccountManager calls back.
     */
    public void appLogin() {
        AccountManager.getInstance()
                .appLogin(new AccountManager.ILoginCallBack() {
                    @Override
                    public void onSuccess() {
                        WatchHomeViewModel.getLoginLiveData(WatchHomeViewModel.this)
                                .setValue(true);
                    }

                    @Override
                    public void onFail() {
                        WatchHomeViewModel.getLoginLiveData(WatchHomeViewModel.this)
                                .setValue(false);
                    }
                });
    }


    /**
     * Null or empty names are ignored and no request is sent. The result is only logged, so the UI
     * gets no success or failure signal from this call.
     */
    public void editUserDisplayName(String userDisplayName) {
        if (TextUtils.isEmpty(userDisplayName)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Keeps at most the first 10 characters: a 12-character name such as "ABCDEFGHIJKL" is
        // sent as "ABCDEFGHIJ".
        if (userDisplayName.length() > 10) {
            userDisplayName = userDisplayName.substring(0, 10);
        }
        params.put("displayName", userDisplayName);
        GateWayParam gateWayParam =
                new GateWayParam("serv://account-service/v1/account/editUserInfo", params);
        IGatewayCallback<String> iGatewayCallback = new IGatewayCallback<String>() {
            @Override
            public void onSuccess(int errCode, String data) {
                Console.log.i("watch", "editUserDisplayNameInternal finish");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Console.log.e("watch", "editName err, code is " + errCode + ", msg is " + errMsg);
            }
        };
        GatewayHttpHelper gatewayHttpHelper = new GatewayHttpHelper();
        // The request body is the JSON form of the GateWayParam (target service path plus params
        // map), and the reply is typed as a plain String.
        CommonRequest<String> commonRequest = gatewayHttpHelper.buildRequest(JSON
                .toJSONString(gateWayParam), new TypeReference<String>() {
        }.getType(), iGatewayCallback);
        NetworkHelper.getInstance().post(commonRequest);
    }


    /**
     * Invokes the static checkNps(String) with a null receiver; any exception, including a missing
     * method, is caught and only logged.
     */
    public void getNps(String productId) {
        try {
            // checkNps is looked up and invoked reflectively
            Method checkNps = WatchNps.class.getMethod("checkNps", new Class[]{String.class});
            checkNps.invoke(null, productId);
        } catch (Exception e) {
            Console.log.e("watch", "e.message = ");
        }
    }


    /**
     * Does nothing without a current device. Otherwise it reads the version on the HTTP executor
     * and posts a WatchDeviceVersion.
     */
    public void getFirmwareVersion() {
        if (WatchDeviceManager.getInstance().getCurrentDevice() != null) {
            // The proxy is cached, so it keeps the node id that was set when it was first built,
            // even if getNodeId later stores a different one.
            if (this.mOtaUpdaterProxy == null) {
                this.mOtaUpdaterProxy = WatchOtaManager
                        .getInstance()
                        .getOtaUpdaterProxy(WatchDeviceManager.getInstance().getNodeId());
            }
            ThreadTool.getHttpExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    DeviceVersion version = WatchHomeViewModel.getOtaUpdaterProxy(WatchHomeViewModel.this).getHardwareVersion();
                    WatchDeviceVersion watchVersion = new WatchDeviceVersion();
                    // A null DeviceVersion still yields a posted object, just with version and
                    // description left unset; observers must handle empty fields.
                    if (version != null) {
                        watchVersion.setVersion(version.getSoftwareVersion());
                        // The software version goes into version and the hardware version into
                        // description.
                        watchVersion.setDescription(version.getHardwareVersion());
                    }
                    // postValue is required here because run() executes off the main thread.
                    WatchHomeViewModel.this.mVersionMutableLiveData.postValue(watchVersion);
                }
            });
        }
    }


    /**
     * Same device check and lazy proxy setup as getFirmwareVersion. This view model publishes
     * nothing from requestUpdateInfo, which runs on the HTTP executor.
     */
    public void getOtaUpdateInfo() {
        if (WatchDeviceManager.getInstance().getCurrentDevice() != null) {
            if (this.mOtaUpdaterProxy == null) {
                this.mOtaUpdaterProxy = WatchOtaManager
                        .getInstance()
                        .getOtaUpdaterProxy(WatchDeviceManager.getInstance().getNodeId());
            }
            ThreadTool.getHttpExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    WatchHomeViewModel.getOtaUpdaterProxy(WatchHomeViewModel.this).requestUpdateInfo();
                }
            });
        }
    }


    /**
     * Both methods are called on the HTTP executor thread, not the main thread.
     */
    public interface NodeIdCallback {
        void getNodeIdSuccess();
        void getNodeIdError(String errorMsg);
    }


    /**
     * Looks up the local device whose cloud id equals deviceId and records its node id. An empty
     * list or an exception reports an error. If nothing matches, or deviceId is null or empty,
     * neither callback is called.
     */
    public void getNodeId(String deviceId, NodeIdCallback nodeIdCallback) {
        ThreadTool.getHttpExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Console.log.i("watch", "start query nodeId...");
                    List<Device> deviceList = BaseManager.getInstance().getDeviceList(KidsWatchModule.getContext());
                    // With a null callback each early exit returns silently; the inner return and
                    // the outer return lead to the same result.
                    if (ArrayUtils.isEmpty(deviceList)) {
                        if (nodeIdCallback != null) {
                            nodeIdCallback.getNodeIdError("deviceList is null");
                            return;
                        }
                        return;
                    }
                    for (Device device : deviceList) {
                        if (device != null && !TextUtils.isEmpty(deviceId) && deviceId.equals(device.getCloudId())) {
                            // This node id is what getFirmwareVersion and getOtaUpdateInfo read
                            // when they first build the OTA proxy.
                            WatchDeviceManager.getInstance().setNodeId(device.getNodeId());
                            if (nodeIdCallback != null) {
                                nodeIdCallback.getNodeIdSuccess();
                                // Stops at the first match, so if several devices share a cloud
                                // id, the earliest in the list wins.
                                return;
                            }
                            return;
                        }
                    }
                } catch (Exception e) {
                    Console.log.e("watch", "query nodeId err: " + e.getMessage());
                    if (nodeIdCallback != null) {
                        nodeIdCallback.getNodeIdError(e.getMessage());
                    }
                }
            }
        });
    }


    /**
     * Delegates directly to WatchDeviceManager; the callback receives the result there, and no
     * LiveData is involved.
     */
    public void getWatchImage(WatchImageCallback watchImageCallback) {
        WatchDeviceManager.getInstance().getDeviceImage(watchImageCallback);
    }


    /**
     * Observers receive the DeviceInfo on success and null on failure.
     */
    public void queryDeviceInfo() {
        WatchDeviceManager.getInstance()
                .queryDeviceInfo(new WatchDeviceManager.IQueryDeviceInfoListener() {
                    @Override
                    public void onSuccess(DeviceInfo deviceInfo) {
                        WatchHomeViewModel.getDeviceLiveData(WatchHomeViewModel.this).setValue(deviceInfo);
                    }

                    @Override
                    public void onFail() {
                        WatchHomeViewModel.getDeviceLiveData(WatchHomeViewModel.this).setValue(null);
                    }
                });
    }


    /**
     * Posts the fixed marker "success" whenever settings are fetched; no failure value is ever
     * published.
     */
    public void getWatchSettings() {
        WatchSettingsHelper.getInstance().getSettings(() -> {
            WatchHomeViewModel.this.settingsLiveData.setValue("success");
        });
    }


    /**
     * deviceInfo must not be null, because its deviceId and productId are read before any request
     * is made. The fixed "1280" argument is passed through unchanged, and the result is reduced to
     * true or false.
     */
    public void getAgreeStatus(Context context, DeviceInfo deviceInfo) {
        WatchManager.getInstance().querySignAgreeState(context, deviceInfo.deviceId, deviceInfo.productId, "1280", new ResultListener() {
            @Override
            public void onFailure(Bundle bundle) {
                WatchHomeViewModel.getAgreeLiveData(WatchHomeViewModel.this).setValue(false);
            }

            @Override
            public void onSuccess(Bundle bundle) {
                WatchHomeViewModel.getAgreeLiveData(WatchHomeViewModel.this).setValue(true);
            }
        });
    }


    /**
     * Clears the previous subscription first, so only the newest request writes to
     * protocolDetailResponse. io2Main routes the result to the main thread, and an error posts
     * null.
     */
    public void getProtocolDetail4Main() {
        this.protocolDetailResponse.onClear();
        this.protocolDetailResponse.disposable = CloudAlbumRepository.getInstance().getProtocolDetail4Main()
                .compose(WatchRxjavaUtils.io2Main())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object obj) {
                        LogUtil.logInfo("watch", "getProtocolDetail4Main: success");
                        WatchHomeViewModel.this.protocolDetailResponse.data.postValue((ProtocolDetailResponse) obj);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object obj) {
                        LogUtil.logErrorWithThrowable("watch", "getProtocolDetail4Main: throwable", (Throwable) obj);
                        WatchHomeViewModel.this.protocolDetailResponse.data.postValue(null);
                    }
                });
    }


    /**
     * Same pattern as getProtocolDetail4Main: str is sent with the flag set to true, the response
     * is posted on success and null on error.
     */
    public void doAgreedAgreement(String str) {
        this.agreeResponse.onClear();
        LogUtil.logInfo("watch", "doAgreedAgreement start");
        this.agreeResponse.disposable = CloudAlbumRepository.getInstance().doAgreedAgreement(str, true)
                .compose(WatchRxjavaUtils.io2Main())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object obj) {
                        LogUtil.logInfo("watch", "doAgreedAgreement: success");
                        WatchHomeViewModel.this.agreeResponse.data.postValue((AlbumAuthorizeResponse) obj);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object obj) {
                        LogUtil.logErrorWithThrowable("watch", "doAgreedAgreement: throwable", (Throwable) obj);
                        WatchHomeViewModel.this.agreeResponse.data.postValue(null);
                    }
                });
    }


    /**
     * Sends the app version code to queryWitch and publishes the Boolean result. Any error,
     * including the timeout, posts false, so observers cannot tell a failure from a genuine false.
     */
    public void getIsOpen(Context context) {
        LogUtil.logInfo("watch", "getIsOpen: start");
        String versionCode = ApkUtil.getVersionCodeString(context);
        int i = 0;
        try {
            // A numeric string such as "1200" gives 1200. A non-numeric or null value
            // (String.valueOf(null) is "null") fails to parse, so i stays 0 and 0 is sent.
            i = Integer.parseInt(String.valueOf(versionCode));
        } catch (NumberFormatException e) {
            LogUtil.logInfo("watch", "getIsOpen=" + e.getMessage());
        }
        this.isOpenResponse.onClear();
        LogUtil.logInfo("watch", "doAgreedAgreement start");
        // The upstream work runs on the io scheduler and results are delivered on the main thread.
        // If nothing arrives within 10 seconds, timeout raises an error, which the error consumer
        // turns into false.
        this.isOpenResponse.disposable = CloudAlbumRepository.getInstance().queryWitch(i).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(10L, TimeUnit.SECONDS)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object obj) {
                        LogUtil.logInfo("watch", "doAgreedAgreement: success");
                        WatchHomeViewModel.this.isOpenResponse.data.postValue((Boolean) obj);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object obj) {
                        LogUtil.logErrorWithThrowable("watch", "doAgreedAgreement: throwable", (Throwable) obj);
                        WatchHomeViewModel.this.isOpenResponse.data.postValue(false);
                    }
                });
    }
}
