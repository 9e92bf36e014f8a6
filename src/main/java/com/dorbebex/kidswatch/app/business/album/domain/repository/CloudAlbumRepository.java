/*
 * Wraps each callback-based call of the cloud album network service in an RxJava Single, or an
 * Observable for the minimum OTA version query, so callers can chain and combine cloud album
 * requests. Nothing runs until a subscriber subscribes. At that point most methods first check
 * their id argument and end the stream with an error before any request is sent. They then issue
 * one service call and map the gateway callback's success or failure onto the emitter. One lazily
 * created instance holds a single network service that every method uses. Several methods reshape
 * results: they replace a missing response with a default object, or turn chosen error codes into
 * success values that callers must inspect.
 */
package com.dorbebex.kidswatch.app.business.album.domain.repository;

import android.text.TextUtils;

import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumException;
import com.dorbebex.kidswatch.app.business.album.data.network.model.request.FamilyPhotoListRequest;
import com.dorbebex.kidswatch.app.business.album.data.network.model.request.FamilyPhotoRequest;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.AlbumATResponse;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.AlbumAuthorizeResponse;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.AlbumListResponse;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.AlbumLoginResponse;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.AlbumOpenResponse;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.AlbumOpenStateResponse;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.CloudAboutDetailResponse;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.CloudAlbumListResponse;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.CloudDiskDetailResponse;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.MiddlePageResponse;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.MinOtaVersionResponse;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.ParentAgreeStatusResponse;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.ProtocolDetailResponse;
import com.dorbebex.kidswatch.app.business.album.utils.WatchAlbumUtilV2;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

/**
 * 统一提供相册仓库。
 */
public class CloudAlbumRepository {

    /**
     * Single tag shared by every log line in this class, so all album repository messages can be
     * filtered together.
     */
    private static final String TAG = "AlbumRepository";

    /**
     * Volatile is required by the double-checked locking in getInstance: it ensures a thread that
     * reads a non-null reference also sees the constructor's writes.
     */
    private static volatile CloudAlbumRepository mInstance;

    /**
     * Created once in the constructor and never replaced, so every request method of the shared
     * instance goes through this same service object.
     */
    private final com.dorbebex.kidswatch.app.business.album.data.network.CloudAlbumNetService cloudAlbumNetService;

    /**
     * Private so that instances can only come from getInstance, which keeps a single repository
     * and therefore a single network service.
     */
    private CloudAlbumRepository() {
        cloudAlbumNetService = new com.dorbebex.kidswatch.app.business.album.data.network.CloudAlbumNetService();
    }

    /**
     * getInstance
     *
     * @return CloudAlbumRepository
     */
    public static CloudAlbumRepository getInstance() {
        // The unlocked check lets every call after the first creation return without taking the
        // class lock.
        if (mInstance == null) {
            synchronized (CloudAlbumRepository.class) {
                // Checked again under the lock because two threads can both pass the outer check;
                // only the first to enter creates the instance, and the second sees it and skips.
                if (mInstance == null) {
                    mInstance = new CloudAlbumRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * 手表设备类：云相册授权。
     *
     * @return Single
     */
    public Single<Boolean> cloudPhotoAuthorization(String deviceId) {
        // Single.create runs this lambda once per subscription, so two subscribers send two
        // separate authorization requests.
        return Single.create(emitter -> {
            // Only null is rejected here, so an empty string still reaches the network service.
            if (deviceId == null) {
                LogUtil.logInfo(TAG, "cloudPhotoAuthorization: cloudAlbumId is null");
                emitter.onError(new Throwable("cloudPhotoAuthorization cloudAlbumId is null"));
                return;
            }
            LogUtil.logInfo(TAG, "cloudPhotoAuthorization: start");
            // The Void payload is ignored and success always emits true; this Single never emits
            // false, and failure arrives only through onError.
            cloudAlbumNetService.cloudPhotoAuthorization(deviceId, new IGatewayCallback<Void>() {
                @Override
                public void onSuccess(int requestId, Void data) {
                    emitter.onSuccess(true);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    // The gateway error code is dropped here; the Throwable carries only the
                    // message text, so callers cannot branch on the code.
                    emitter.onError(new Throwable(msg));
                }
            });
        });
    }

    /**
     * 手表设备类：手表端云相册授权。
     *
     * @return Single
     */
    public Single<Boolean> cloudPhotoAuthorizationWatch(String deviceId, String token) {
        // Same flow as cloudPhotoAuthorization, but the token is also passed to the service; only
        // deviceId is checked, and the token goes through even when null.
        return Single.create(emitter -> {
            if (deviceId == null) {
                LogUtil.logInfo(TAG, "cloudPhotoAuthorizationWatch: cloudAlbumId is null");
                emitter.onError(new Throwable("cloudPhotoAuthorizationWatch cloudAlbumId is null"));
                return;
            }
            LogUtil.logInfo(TAG, "cloudPhotoAuthorizationWatch: start");
            cloudAlbumNetService.cloudPhotoAuthorizationWatch(deviceId, token, new IGatewayCallback<Void>() {
                @Override
                public void onSuccess(int requestId, Void data) {
                    emitter.onSuccess(true);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    emitter.onError(new Throwable(msg));
                }
            });
        });
    }

    /**
     * 手表设备类：同意云相册协议，失败时返回空结果
     *
     * @param cloudAlbumId 云相册id
     * @param supportCloud supportCloud
     * @return Single
     */
    public Single<AlbumAuthorizeResponse> doAgreedAgreement(String cloudAlbumId, boolean supportCloud) {
        return Single.create(emitter -> {
            // TextUtils.isEmpty rejects both null and the empty string, which is stricter than the
            // null-only checks in the other methods.
            if (TextUtils.isEmpty(cloudAlbumId)) {
                LogUtil.logInfo(TAG, "getCloudSpaceInfo: cloudAlbumId is empty");
                emitter.onError(new Throwable("getCloudSpaceInfo cloudAlbumId is empty"));
                return;
            }
            // supportCloud is passed to the service unchanged; the repository adds no logic based
            // on it.
            cloudAlbumNetService.doAgreedAgreement(cloudAlbumId, supportCloud, new IGatewayCallback<AlbumAuthorizeResponse>() {
                @Override
                public void onSuccess(int errorCode, AlbumAuthorizeResponse data) {
                    emitter.onSuccess(data);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    emitter.onSuccess(null);
                }
            });
        });
    }

    /**
     * 手表设备类：根据cloudId，获取云相册列表
     *
     * @return Single
     */
    public Single<AlbumListResponse> getAlbumCloudList(String deviceId) {
        return Single.create(emitter -> {
            if (deviceId == null) {
                LogUtil.logInfo(TAG, "getCloudAlbumLoginInfo: cloudAlbumId is null");
                emitter.onError(new Throwable("cloudAlbumId is null"));
                return;
            }
            // The device id argument is placed into the request's cloudAlbumId field, so callers
            // pass the cloud album id under the deviceId name.
            FamilyPhotoListRequest request = new FamilyPhotoListRequest();
            request.cloudAlbumId = deviceId;
            // The supported list is fixed to the single value 1 for every call, and callers cannot
            // change it.
            request.supportedCloudAlbum = new int[]{1};
            cloudAlbumNetService.getAlbumCloudList(request, new IGatewayCallback<AlbumListResponse>() {
                @Override
                public void onSuccess(int errorCode, AlbumListResponse data) {
                    // A null response, or one whose cloud list ListUtil.isEmpty flags, ends in an
                    // error rather than a success. A success from this method therefore always
                    // carries a response with cloud list entries.
                    if (data == null || ListUtil.isEmpty(data.cloudList)) {
                        emitter.onError(new Throwable("no found data"));
                    } else {
                        emitter.onSuccess(data);
                    }
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    emitter.onError(new Throwable(msg));
                }
            });
        });
    }

    /**
     * 手表设备类：根据cloudId，获取云相册中间页信息
     *
     * @return Single
     */
    public Single<MiddlePageResponse> getAlbumMiddlePage(String deviceId) {
        return Single.create(emitter -> {
            if (deviceId == null) {
                LogUtil.logInfo(TAG, "getCloudAlbumLoginInfo: cloudAlbumId is null");
                emitter.onError(new Throwable("cloudAlbumId is null"));
                return;
            }
            // The middle page response is passed through as received, with no default object or
            // extra checks added here.
            cloudAlbumNetService.getAlbumMiddlePage(deviceId, new IGatewayCallback<MiddlePageResponse>() {
                @Override
                public void onSuccess(int errorCode, MiddlePageResponse data) {
                    emitter.onSuccess(data);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    emitter.onError(new Throwable(msg));
                }
            });
        });
    }

    /**
     * 手表设备类：获取at
     *
     * @return Single
     */
    public Single<AlbumATResponse> getCloudAlbumAT(String cloudAlbumId, String uuid) {
        return Single.create(emitter -> {
            // uuid is checked before cloudAlbumId, so when both are null the error message names
            // uuid.
            if (uuid == null) {
                LogUtil.logInfo(TAG, "getCloudAlbumAT: uuid is null");
                emitter.onError(new Throwable("uuid is null"));
                return;
            }
            if (cloudAlbumId == null) {
                LogUtil.logInfo(TAG, "getCloudAlbumAT: cloudAlbumId is null");
                emitter.onError(new Throwable("getCloudAlbumAT cloudAlbumId is null"));
                return;
            }
            cloudAlbumNetService.getCloudAlbumAT(cloudAlbumId, uuid, new IGatewayCallback<AlbumATResponse>() {
                @Override
                public void onSuccess(int errorCode, AlbumATResponse data) {
                    // Unlike most methods, errors here are WatchAlbumException values that carry
                    // the gateway code, so subscribers can read it. A success callback with null
                    // data is also turned into an error carrying that callback's code.
                    if (data != null) {
                        emitter.onSuccess(data);
                    } else {
                        emitter.onError(new WatchAlbumException(errorCode));
                    }
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    // The failure keeps both the error code and the message, whereas the other
                    // methods keep only the message.
                    emitter.onError(new WatchAlbumException(errorCode, msg));
                }
            });
        });
    }

    /**
     * 手表设备类：获取相册的登录信息
     *
     * @return Single
     */
    public Single<AlbumLoginResponse> getCloudAlbumLoginInfo(String deviceId) {
        return Single.create(emitter -> {
            if (deviceId == null) {
                LogUtil.logInfo(TAG, "getCloudAlbumLoginInfo: cloudAlbumId is null");
                emitter.onError(new Throwable("cloudAlbumId is null"));
                return;
            }
            cloudAlbumNetService.getCloudAlbumLoginInfo(deviceId, new IGatewayCallback<AlbumLoginResponse>() {
                @Override
                public void onSuccess(int errorCode, AlbumLoginResponse data) {
                    // A null response is replaced by a new AlbumLoginResponse with setFirst(true).
                    // Subscribers therefore always get an object and can treat a missing login
                    // record as the first-time case instead of an error.
                    if (data == null) {
                        data = new AlbumLoginResponse();
                        data.setFirst(true);
                    }
                    emitter.onSuccess(data);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    emitter.onError(new Throwable(msg));
                }
            });
        });
    }

    /**
     * 手表设备类：获取云相册开通状态
     *
     * @return Single
     */
    public Single<AlbumOpenStateResponse> getCloudAlbumOpenState(String deviceId) {
        return Single.create(emitter -> {
            if (deviceId == null) {
                LogUtil.logInfo(TAG, "getCloudAlbumOpenState: cloudAlbumId is null");
                emitter.onError(new Throwable("cloudAlbumId is null"));
                return;
            }
            cloudAlbumNetService.getCloudAlbumOpenState(deviceId, new IGatewayCallback<AlbumOpenStateResponse>() {
                @Override
                public void onSuccess(int errorCode, AlbumOpenStateResponse data) {
                    // Same defaulting as the login query: when the state response is null, a fresh
                    // AlbumOpenStateResponse marked with setFirst(true) is emitted in its place.
                    if (data == null) {
                        data = new AlbumOpenStateResponse();
                        data.setFirst(true);
                    }
                    emitter.onSuccess(data);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    emitter.onError(new Throwable(msg));
                }
            });
        });
    }

    /**
     * 手表设备类：获取云空间详情
     *
     * @return Single
     */
    public Single<CloudDiskDetailResponse> getCloudDiskDetail(String cloudAlbumId) {
        return Single.create(emitter -> {
            if (cloudAlbumId == null) {
                LogUtil.logInfo(TAG, "getCloudDiskDetail: cloudAlbumId is null");
                emitter.onError(new Throwable("getCloudDiskDetail cloudAlbumId is null"));
                return;
            }
            // The disk detail is emitted exactly as the service returns it.
            cloudAlbumNetService.getCloudDiskDetail(cloudAlbumId, new IGatewayCallback<CloudDiskDetailResponse>() {
                @Override
                public void onSuccess(int errorCode, CloudDiskDetailResponse data) {
                    emitter.onSuccess(data);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    emitter.onError(new Throwable(msg));
                }
            });
        });
    }

    /**
     * 手表设备类：获取相册的云端相册列表
     *
     * @return Single
     */
    public Single<CloudAlbumListResponse> getFamilyCloudPhotoList(FamilyPhotoRequest familyPhotoRequest) {
        return Single.create(emitter -> {
            // The request object is checked before its cloudAlbumId field, so a null request never
            // reaches the field access.
            if (familyPhotoRequest == null) {
                LogUtil.logInfo(TAG, "getFamilyCloudPhotoList: familyPhotoRequest is null");
                emitter.onError(new Throwable("getFamilyCloudPhotoList familyPhotoRequest is null"));
                return;
            }
            if (familyPhotoRequest.cloudAlbumId == null) {
                LogUtil.logInfo(TAG, "getFamilyCloudPhotoList: familyPhotoRequest.cloudAlbumId is null");
                emitter.onError(new Throwable("getFamilyCloudPhotoList  familyPhotoRequest.cloudAlbumId is null"));
                return;
            }

            cloudAlbumNetService.getFamilyCloudPhotoList(familyPhotoRequest, new IGatewayCallback<CloudAlbumListResponse>() {
                @Override
                public void onSuccess(int errorCode, CloudAlbumListResponse data) {
                    emitter.onSuccess(data);
                }

                @Override
                public void onFail(int albumCode, String msg) {
                    // Codes that WatchAlbumUtilV2.isSpecialErrorCode accepts become a success
                    // carrying a response with isSuccess false and albumCode set to that code. For
                    // example, a special code C reaches subscribers as albumCode C through
                    // onSuccess, not onError. Subscribers must check isSuccess before using the
                    // list data.
                    if (WatchAlbumUtilV2.isSpecialErrorCode(albumCode)) {
                        CloudAlbumListResponse albumListResponse = new CloudAlbumListResponse();
                        albumListResponse.isSuccess = false;
                        albumListResponse.albumCode = albumCode;
                        emitter.onSuccess(albumListResponse);
                    } else {
                        // Any other failure code is dropped, and only the message reaches the
                        // subscriber.
                        emitter.onError(new Throwable(msg));
                    }
                }
            });
        });
    }

    /**
     * 手表设备类：查询云相册支持的最小OTA版本号
     *
     * @return Observable
     */
    public Observable<String> getOtaMinVersion(String cloudAlbumId) {
        // No argument is checked here; cloudAlbumId goes to the service as given. On success the
        // Observable emits one value and then completes.
        return Observable.create(emitter -> {
            LogUtil.logInfo(TAG, "cloudPhotoAuthorizationWatch: start");
            cloudAlbumNetService.cloudPhotoMinOtaVersion(cloudAlbumId,
                    new IGatewayCallback<MinOtaVersionResponse>() {
                        @Override
                        public void onSuccess(int errorCode, MinOtaVersionResponse data) {
                            // Only the minimum device version string is taken from the response,
                            // and the rest of the response is discarded.
                            String minVersion = data.getMinDeviceVersion();
                            emitter.onNext(minVersion);
                            // Completion right after the single onNext lets operators that wait
                            // for the end of the stream, such as toList or last, finish.
                            emitter.onComplete();
                        }

                        @Override
                        public void onFail(int errorCode, String msg) {
                            emitter.onError(new Throwable(msg));
                        }
                    });
        });
    }

    /**
     * 手表设备类：查询家长同意状态
     *
     * @return Single
     */
    public Single<ParentAgreeStatusResponse> getParentsAgreeStatus(String cloudId) {
        return Single.create(emitter -> {
            if (cloudId == null) {
                LogUtil.logInfo(TAG, "getParentsAgreeStatus: cloudAlbumId is null");
                emitter.onError(new Throwable("cloudAlbumId is null"));
                return;
            }
            // The agree status response is passed through unchanged. The error path keeps only the
            // message.
            cloudAlbumNetService.getParentsAgreeStatus(cloudId, new IGatewayCallback<ParentAgreeStatusResponse>() {
                @Override
                public void onSuccess(int errorCode, ParentAgreeStatusResponse data) {
                    emitter.onSuccess(data);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    emitter.onError(new Throwable(msg));
                }
            });
        });
    }

    /**
     * 手表设备类：查询协议详情
     *
     * @return Single
     */
    public Single<ProtocolDetailResponse> getProtocolDetail(String cloudAlbumId) {
        return Single.create(emitter -> {
            if (cloudAlbumId == null) {
                LogUtil.logInfo(TAG, "getCloudSpaceInfo: cloudAlbumId is null");
                emitter.onError(new Throwable("getCloudSpaceInfo cloudAlbumId is null"));
                return;
            }
            // Same pass-through pattern as getCloudDiskDetail, applied to the protocol detail for
            // one cloud album.
            cloudAlbumNetService.getProtocolDetail(cloudAlbumId, new IGatewayCallback<ProtocolDetailResponse>() {
                @Override
                public void onSuccess(int errorCode, ProtocolDetailResponse data) {
                    emitter.onSuccess(data);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    emitter.onError(new Throwable(msg));
                }
            });
        });
    }

    /**
     * 手表设备类：查询主页协议状态，无数据时视为已同意
     *
     * @return Single
     */
    public Single<ProtocolDetailResponse> getProtocolDetail4Main() {
        // Takes no arguments, so there is no early-exit check; the service call is made on every
        // subscription.
        return Single.create(emitter -> {
            cloudAlbumNetService.getProtocolDetail4Main(new IGatewayCallback<ProtocolDetailResponse>() {
                @Override
                public void onSuccess(int errorCode, ProtocolDetailResponse data) {
                    if (data == null) {
                        // The default object sets only isAgree, and every other field keeps its
                        // default value. Callers should read nothing but isAgree when no data came
                        // back.
                        data = new ProtocolDetailResponse();
                        data.isAgree = true;
                    }
                    emitter.onSuccess(data);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    emitter.onError(new Throwable(msg));
                }
            });
        });
    }

    /**
     * 手表设备类：查询关于页详情
     *
     * @return Single
     */
    public Single<CloudAboutDetailResponse> queryAboutDetail(String deviceId) {
        return Single.create(emitter -> {
            if (deviceId == null) {
                LogUtil.logInfo(TAG, "queryAboutDetail: cloudAlbumId is null");
                emitter.onError(new Throwable("queryAboutDetail cloudAlbumId is null"));
                return;
            }
            // The about page detail is forwarded as received. A failure becomes a plain Throwable
            // built from the message.
            cloudAlbumNetService.queryAboutDetail(deviceId, new IGatewayCallback<CloudAboutDetailResponse>() {
                @Override
                public void onSuccess(int errorCode, CloudAboutDetailResponse data) {
                    emitter.onSuccess(data);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    emitter.onError(new Throwable(msg));
                }
            });
        });
    }

    /**
     * 手表设备类：查询云相册开关是否打开
     *
     * @return Single
     */
    public Single<Boolean> queryWitch(int otaver) {
        // otaver is sent to the service unchanged; no range or value check is applied here.
        return Single.create(emitter -> {
            LogUtil.logInfo(TAG, "queryNewAlbum: start");
            cloudAlbumNetService.queryWitch(otaver, new IGatewayCallback<AlbumOpenResponse>() {
                @Override
                public void onSuccess(int errorCode, AlbumOpenResponse data) {
                    // The emitted Boolean is the response's open field, so subscribers receive
                    // only the switch state and not the full response.
                    emitter.onSuccess(data.open);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    emitter.onError(new Throwable(msg));
                }
            });
        });
    }
}
