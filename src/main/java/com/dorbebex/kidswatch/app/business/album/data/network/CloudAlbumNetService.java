/*
 * Sends each family cloud space request to the photo service gateway and hands the typed reply to
 * a callback supplied by the caller. Each public method builds a parameter map, wraps it with an
 * endpoint path in a GateWayParam, serializes that with fastjson, has a new GatewayHttpHelper
 * build a request tied to the response class and the callback, and posts it through the
 * NetworkHelper singleton. The map is a fresh HashMap keyed by AlbumParams constants, except for
 * the photo list, whose map is converted from the request object. The class keeps no fields, so
 * its methods share no state and need no particular call order; each returns void, so results come
 * back only through the callback.
 */
package com.dorbebex.kidswatch.app.business.album.data.network;

import com.alibaba.fastjson.JSON;
import com.hihonor.hmf.services.codec.TypeToken;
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
import com.dorbebex.kidswatch.app.business.album.utils.JsonUtil;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 家人云空间网关接口类
 *
 */
public class CloudAlbumNetService {


    /**
     * 家人云空间获取有效AT的接口
     *
     * @param familyZoneId familyZoneId
     * @param uuid         uuid
     * @param callback     callback
     */
    public void getCloudAlbumAT(String familyZoneId, String uuid, IGatewayCallback<AlbumATResponse> callback) {
        // HashMap accepts null values, so a null zone id or uuid is put into the body as it is;
        // nothing here rejects it.
        Map<String, Object> map = new HashMap<>();
        map.put(CloudAlbumNetService.AlbumParams.KEY.KEY_CLOUD_ALBUM_ID, familyZoneId);
        map.put(CloudAlbumNetService.AlbumParams.KEY.KEY_UUID, uuid);
        GateWayParam headParam = new GateWayParam(CloudAlbumNetService.AlbumConst.ALBUM_GET_AT, map);
        GatewayHttpHelper gatewayHttpHelper = new GatewayHttpHelper();
        // The class literal names the type the reply is parsed into before it reaches callback, so
        // it has to be the same type as the callback's type argument whenever this pattern is
        // copied.
        CommonRequest<String> request = gatewayHttpHelper.<AlbumATResponse>buildSyncRequest(JSON.toJSONString(headParam), AlbumATResponse.class, callback);
        // The method returns nothing, so a caller learns the outcome only through callback.
        NetworkHelper.getInstance().post(request);
    }


    /**
     * 查询设备端开通状态
     *
     * @param familyZoneId familyZoneId
     * @param callback     callback
     */
    public void getCloudAlbumOpenState(String familyZoneId, IGatewayCallback<AlbumOpenStateResponse> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put(AlbumParams.KEY.KEY_CLOUD_ALBUM_ID, familyZoneId);
        // Unqualified AlbumConst inside this class means the nested interface below, not the
        // config package's AlbumConst of the same name; the open state is read from the device
        // accessToken endpoint with only the zone id sent.
        GateWayParam headParam = new GateWayParam(AlbumConst.ALBUM_DEVICE_AT, map);

        GatewayHttpHelper gatewayHttpHelper = new GatewayHttpHelper();
        CommonRequest<String> request = gatewayHttpHelper.<AlbumOpenStateResponse>buildSyncRequest(JSON.toJSONString(headParam), AlbumOpenStateResponse.class, callback);
        NetworkHelper.getInstance().post(request);
    }


    /**
     * 家人云空间是否登录的接口
     *
     * @param familyZoneId familyZoneId
     * @param callback     callback
     */
    public void getCloudAlbumLoginInfo(String familyZoneId, IGatewayCallback<AlbumLoginResponse> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put(AlbumParams.KEY.KEY_CLOUD_ALBUM_ID, familyZoneId);
        // Login state comes from the app accessToken endpoint, and the zone id is the only
        // parameter.
        GateWayParam headParam = new GateWayParam(AlbumConst.ALBUM_IS_LOGIN, map);
        GatewayHttpHelper gatewayHttpHelper = new GatewayHttpHelper();
        CommonRequest<String> request = gatewayHttpHelper.<AlbumLoginResponse>buildSyncRequest(JSON.toJSONString(headParam), AlbumLoginResponse.class, callback);
        NetworkHelper.getInstance().post(request);
    }

    /**
     * 获取中转页的信息
     *
     * @param familyZoneId familyZoneId
     * @param callback     callback
     */
    public void getAlbumMiddlePage(String familyZoneId, IGatewayCallback<MiddlePageResponse> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put(AlbumParams.KEY.KEY_CLOUD_ALBUM_ID, familyZoneId);
        // The relay page endpoint also takes only the zone id; the reply is parsed into
        // MiddlePageResponse.
        GateWayParam headParam = new GateWayParam(AlbumConst.ALBUM_MIDDLE_PAGE, map);
        GatewayHttpHelper gatewayHttpHelper = new GatewayHttpHelper();
        CommonRequest<String> request = gatewayHttpHelper.<MiddlePageResponse>buildSyncRequest(JSON.toJSONString(headParam), MiddlePageResponse.class, callback);
        NetworkHelper.getInstance().post(request);
    }

    /**
     * 查询开关信息
     *
     * @param versionCode versionCode
     * @param callback    callback
     */
    public void queryWitch(int versionCode, IGatewayCallback<AlbumOpenResponse> callback) {
        Map<String, Object> map = new HashMap<>();
        // The key is a string literal rather than an AlbumParams constant, and the int is boxed to
        // Integer; no zone id is sent, so this switch query is not tied to any one cloud space.
        map.put("versionCode", versionCode);
        GateWayParam headParam = new GateWayParam(AlbumConst.ALBUM_QUERY_SWITCH, map);
        GatewayHttpHelper gatewayHttpHelper = new GatewayHttpHelper();
        CommonRequest<String> request = gatewayHttpHelper.<AlbumOpenResponse>buildSyncRequest(JSON.toJSONString(headParam), AlbumOpenResponse.class, callback);
        NetworkHelper.getInstance().post(request);
    }

    /**
     * 获取设备最低版本号
     *
     * @param familyZoneId familyZoneId
     * @param callback     callback
     */
    public void cloudPhotoMinOtaVersion(String familyZoneId, IGatewayCallback<MinOtaVersionResponse> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put(CloudAlbumNetService.AlbumParams.KEY.KEY_CLOUD_ALBUM_ID, familyZoneId);
        // CloudAlbumNetService.AlbumConst and plain AlbumConst name the same nested interface
        // here, so the two spellings used across this class are interchangeable.
        GateWayParam headParam = new GateWayParam(CloudAlbumNetService.AlbumConst.ALBUM_CLOUD_PHOTO_MIN_OTA_VERSION, map);
        GatewayHttpHelper gatewayHttpHelper = new GatewayHttpHelper();
        CommonRequest<String> request = gatewayHttpHelper.<MinOtaVersionResponse>buildSyncRequest(JSON.toJSONString(headParam), MinOtaVersionResponse.class, callback);
        NetworkHelper.getInstance().post(request);
    }


    /**
     * 申请云相册授权
     *
     * @param familyZoneId cloudAlbumId
     * @param callback     callback
     */
    public void cloudPhotoAuthorization(String familyZoneId, IGatewayCallback<Void> callback) {
        Map<String, Object> map = new HashMap<>();
        // The zone id, under the key cloudAlbumId, is the only parameter of the authorization
        // request.
        map.put(CloudAlbumNetService.AlbumParams.KEY.KEY_CLOUD_ALBUM_ID, familyZoneId);
        GateWayParam headParam = new GateWayParam(CloudAlbumNetService.AlbumConst.ALBUM_CLOUD_PHOTO_AUTHORIZATION, map);
        GatewayHttpHelper gatewayHttpHelper = new GatewayHttpHelper();
        // The callback is typed Void, so no payload object is parsed for this endpoint.
        CommonRequest<String> request = gatewayHttpHelper.<Void>buildSyncRequest(JSON.toJSONString(headParam), Void.class, callback);
        NetworkHelper.getInstance().post(request);
    }

    /**
     * 手表登录
     *
     * @param familyZoneId cloudAlbumId
     * @param type         type
     * @param callback     callback
     */
    public void cloudPhotoAuthorizationWatch(String familyZoneId, String type, IGatewayCallback<Void> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put(CloudAlbumNetService.AlbumParams.KEY.KEY_CLOUD_ALBUM_ID, familyZoneId);
        // type goes out as a string under a literal key; this method does not check its value.
        map.put("type", type);
        GateWayParam headParam = new GateWayParam(CloudAlbumNetService.AlbumConst.ALBUM_CLOUD_PHOTO_AUTHORIZATION_WATCH, map);
        GatewayHttpHelper gatewayHttpHelper = new GatewayHttpHelper();
        CommonRequest<String> request = gatewayHttpHelper.<Void>buildSyncRequest(JSON.toJSONString(headParam), Void.class, callback);
        NetworkHelper.getInstance().post(request);
    }

    /**
     * 获取查询默认相册协议接口信息
     *
     * @param callback callback
     */
    public void getProtocolDetail4Main(IGatewayCallback<ProtocolDetailResponse> callback) {
        // The map is left empty because the default protocol endpoint takes no zone id, yet
        // GateWayParam still gets a non-null map.
        Map<String, Object> map = new HashMap<>();
        GateWayParam headParam = new GateWayParam(AlbumConst.ALBUM_PROTOCOL_DETAIL_MAIN, map);
        GatewayHttpHelper gatewayHttpHelper = new GatewayHttpHelper();
        CommonRequest<String> request = gatewayHttpHelper.<ProtocolDetailResponse>buildSyncRequest(JSON.toJSONString(headParam), ProtocolDetailResponse.class, callback);
        NetworkHelper.getInstance().post(request);
    }

    /**
     * 获取相册协议接口信息
     *
     * @param familyZoneId cloudAlbumId
     * @param callback     callback
     */
    public void getProtocolDetail(String familyZoneId, IGatewayCallback<ProtocolDetailResponse> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put(CloudAlbumNetService.AlbumParams.KEY.KEY_CLOUD_ALBUM_ID, familyZoneId);
        // Unlike getProtocolDetail4Main, this asks for the protocol of one cloud space, so the
        // zone id is sent.
        GateWayParam headParam = new GateWayParam(CloudAlbumNetService.AlbumConst.ALBUM_PROTOCOL_DETAIL, map);
        GatewayHttpHelper gatewayHttpHelper = new GatewayHttpHelper();
        CommonRequest<String> request = gatewayHttpHelper.<ProtocolDetailResponse>buildSyncRequest(JSON.toJSONString(headParam), ProtocolDetailResponse.class, callback);
        NetworkHelper.getInstance().post(request);
    }


    /**
     * 获取云空间列表
     *
     * @param list     list
     * @param callback callback
     */
    public void getAlbumCloudList(FamilyPhotoListRequest list, IGatewayCallback<AlbumListResponse> callback) {
        Map<String, Object> map = new HashMap<>();
        // list must not be null, since it is dereferenced right away; the zone id is read through
        // a getter but supportedCloudAlbum by direct field access, so that field has to stay
        // public for this class in another package to reach it.
        map.put(CloudAlbumNetService.AlbumParams.KEY.KEY_CLOUD_ALBUM_ID, list.getCloudAlbumId());
        map.put(CloudAlbumNetService.AlbumParams.KEY.KEY_SUPPORT_CLOUD_ALBUM, list.supportedCloudAlbum);

        GateWayParam headParam = new GateWayParam(CloudAlbumNetService.AlbumConst.ALBUM_CLOUD_LIST, map);
        GatewayHttpHelper gatewayHttpHelper = new GatewayHttpHelper();
        CommonRequest<String> request = gatewayHttpHelper.<AlbumListResponse>buildSyncRequest(JSON.toJSONString(headParam), AlbumListResponse.class, callback);
        NetworkHelper.getInstance().post(request);
    }


    /**
     * 家人云空间获取分页查询接口
     *
     * @param photoRequest    photoRequest
     * @param resultCallBack resultCallBack
     */
    public void getFamilyCloudPhotoList(FamilyPhotoRequest photoRequest, IGatewayCallback<CloudAlbumListResponse> resultCallBack) {
        // The whole request object is turned into the body map by JsonUtil, and the anonymous
        // TypeToken subclass keeps the generic Map<String, Object> type at runtime; the body keys
        // are therefore the request's field names as JsonUtil serializes them, not AlbumParams
        // constants.
        Map<String, Object> map = JsonUtil.objectToMap(photoRequest, new TypeToken<Map<String, Object>>() {
        }.getType());
        GateWayParam headParam = new GateWayParam(AlbumConst.ALBUM_PHOTO_LIST, map);
        GatewayHttpHelper gatewayHttpHelper = new GatewayHttpHelper();
        CommonRequest<String> request = gatewayHttpHelper.<CloudAlbumListResponse>buildSyncRequest(JSON.toJSONString(headParam), CloudAlbumListResponse.class, resultCallBack);
        NetworkHelper.getInstance().post(request);
    }



    /**
     * 云空间获取家长同意状态的接口
     *
     * @param familyZoneId familyZoneId
     * @param callback     callback
     */
    public void getParentsAgreeStatus(String familyZoneId, IGatewayCallback<ParentAgreeStatusResponse> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put(CloudAlbumNetService.AlbumParams.KEY.KEY_CLOUD_ALBUM_ID, familyZoneId);
        // Only the zone id is sent; the agreement state comes back parsed as
        // ParentAgreeStatusResponse.
        GateWayParam headParam = new GateWayParam(CloudAlbumNetService.AlbumConst.ALBUM_PARENTS_AUTHORIZATION, map);
        GatewayHttpHelper gatewayHttpHelper = new GatewayHttpHelper();
        CommonRequest<String> request = gatewayHttpHelper.<ParentAgreeStatusResponse>buildSyncRequest(JSON.toJSONString(headParam), ParentAgreeStatusResponse.class, callback);
        NetworkHelper.getInstance().post(request);
    }

    /**
     * 提交协议同意状态
     *
     * @param familyZoneId cloudAlbumId
     * @param isAgreed     true- 全同意 false-未全同意
     * @param callback     callback
     */
    public void doAgreedAgreement(String familyZoneId, boolean isAgreed, IGatewayCallback<AlbumAuthorizeResponse> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put(CloudAlbumNetService.AlbumParams.KEY.KEY_CLOUD_ALBUM_ID, familyZoneId);
        // The boolean goes out as an int under agreeStatus: isAgreed true gives {cloudAlbumId: id,
        // agreeStatus: 1} and false gives agreeStatus: 0.
        map.put(CloudAlbumNetService.AlbumParams.KEY.KEY_IS_AGREED, isAgreed ? CloudAlbumNetService.AlbumParams.VALUE.VALUE_1 : CloudAlbumNetService.AlbumParams.VALUE.VALUE_0);
        GateWayParam headParam = new GateWayParam(CloudAlbumNetService.AlbumConst.ALBUM_AUTHORIZE_AGREEMENT, map);
        GatewayHttpHelper gatewayHttpHelper = new GatewayHttpHelper();
        CommonRequest<String> request = gatewayHttpHelper.<AlbumAuthorizeResponse>buildSyncRequest(JSON.toJSONString(headParam), AlbumAuthorizeResponse.class, callback);
        NetworkHelper.getInstance().post(request);
    }

    /**
     * 云空间磁盘明细
     *
     * @param familyZoneId familyZoneId
     * @param callback     callback
     */
    public void getCloudDiskDetail(String familyZoneId, IGatewayCallback<CloudDiskDetailResponse> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put(CloudAlbumNetService.AlbumParams.KEY.KEY_CLOUD_ALBUM_ID, familyZoneId);
        // Disk detail is requested per cloud space, with the zone id as the only parameter.
        GateWayParam headParam = new GateWayParam(CloudAlbumNetService.AlbumConst.ALBUM_CLOUD_DISK_DETAIL, map);
        GatewayHttpHelper gatewayHttpHelper = new GatewayHttpHelper();
        CommonRequest<String> request = gatewayHttpHelper.<CloudDiskDetailResponse>buildSyncRequest(JSON.toJSONString(headParam), CloudDiskDetailResponse.class, callback);
        NetworkHelper.getInstance().post(request);
    }

    /**
     * 获取关于家人云空间页面的信息
     * @param familyZoneId familyZoneId
     * @param callback callback
     */
    public void queryAboutDetail(String familyZoneId, IGatewayCallback<CloudAboutDetailResponse> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put(CloudAlbumNetService.AlbumParams.KEY.KEY_CLOUD_ALBUM_ID, familyZoneId);
        // The about page detail is also keyed by the zone id alone and parsed into
        // CloudAboutDetailResponse.
        GateWayParam headParam = new GateWayParam(CloudAlbumNetService.AlbumConst.ALBUM_QUERY_ABOUT_DETAIL, map);
        GatewayHttpHelper gatewayHttpHelper = new GatewayHttpHelper();
        CommonRequest<String> request = gatewayHttpHelper.<CloudAboutDetailResponse>buildSyncRequest(JSON.toJSONString(headParam), CloudAboutDetailResponse.class, callback);
        NetworkHelper.getInstance().post(request);
    }

    /**
     * Endpoint paths, each a constant formed by appending a versioned path to CLOUD_ALBUM_HOST, so
     * changing the host constant moves every endpoint at once.
     */
    public interface AlbumConst {
        // 家人云空间API标识
        String API_TAG = "cloud_album";
        // 家人云空间网关服务
        String CLOUD_ALBUM_HOST = "serv://photo-service";

        // 设备端AT接口
        String ALBUM_DEVICE_AT = CLOUD_ALBUM_HOST + "/v1/photo/cloud/app/device/accessToken";

        // 家人云空间获取AT的接口
        String ALBUM_GET_AT = CLOUD_ALBUM_HOST + "/v1/photo/cloud/app/getAtByUuid";

        // 家人云空间中转页接口
        String ALBUM_MIDDLE_PAGE = CLOUD_ALBUM_HOST + "/v1/photo/cloud/middlePage";

        // 家人云空间是否登录
        String ALBUM_IS_LOGIN = CLOUD_ALBUM_HOST + "/v1/photo/cloud/app/accessToken";

        // 查询开关信息
        String ALBUM_QUERY_SWITCH = CLOUD_ALBUM_HOST + "/v1/photo/cloud/app/query/switch";

        // 获取设备最低版本号
        String ALBUM_CLOUD_PHOTO_MIN_OTA_VERSION = CLOUD_ALBUM_HOST + "/v1/photo/cloud/app/device/minVersion";

        // 申请云相册授权
        String ALBUM_CLOUD_PHOTO_AUTHORIZATION = CLOUD_ALBUM_HOST + "/v1/photo/cloud/app/apply/cloudPhoto/authorization";

        // 家人云空间手表登录
        String ALBUM_CLOUD_PHOTO_AUTHORIZATION_WATCH = CLOUD_ALBUM_HOST + "/v1/photo/cloud/app/notify/deviceLogin";

        // 查询默认的协议页面接口信息
        String ALBUM_PROTOCOL_DETAIL_MAIN = CLOUD_ALBUM_HOST + "/v1/photo/cloud/app/default/protocol/detail";

        // 获取APP相册协议接口信息
        String ALBUM_PROTOCOL_DETAIL = CLOUD_ALBUM_HOST + "/v1/photo/cloud/app/protocol/detail";

        // 获取云空间列表
        String ALBUM_CLOUD_LIST = CLOUD_ALBUM_HOST + "/v1/photo/cloud/app/cloudList";

        // 家人云空间获取分页查询接口
        String ALBUM_PHOTO_LIST = CLOUD_ALBUM_HOST + "/v1/photo/cloud/app/query/photoList";

        // 云空间获取家长同意状态的接口
        String ALBUM_PARENTS_AUTHORIZATION = CLOUD_ALBUM_HOST + "/v1/photo/cloud/app/query/agreeStatus";

        // 提交协议同意状态
        String ALBUM_AUTHORIZE_AGREEMENT = CLOUD_ALBUM_HOST + "/v1/photo/cloud/app/agree/authorize";

        // 云空间磁盘明细
        String ALBUM_CLOUD_DISK_DETAIL = CLOUD_ALBUM_HOST + "/v1/photo/cloud/app/detail";

        // 获取关于家人云空间页面的信息
        String ALBUM_QUERY_ABOUT_DETAIL = CLOUD_ALBUM_HOST + "/v1/photo/cloud/app/queryAbout/detail";


    }


    /**
     * Keys and values for the body maps: the request methods send KEY_CLOUD_ALBUM_ID,
     * KEY_SUPPORT_CLOUD_ALBUM is sent only by getAlbumCloudList, and KEY_IS_AGREED with the VALUE
     * pair only by doAgreedAgreement.
     */
    public interface AlbumParams {

        /**
         * 接口map key 常量类
         */
        interface KEY {
            // 家人云空间ID
            String KEY_CLOUD_ALBUM_ID = "cloudAlbumId";

            // 是否支持云相册
            String KEY_SUPPORT_CLOUD_ALBUM = "supportedCloudAlbum";

            // 是否全同意，传1表示全同意了
            String KEY_IS_AGREED = "agreeStatus";

            /**
             * Sent only by getCloudAlbumAT, together with the zone id.
             */
            String KEY_UUID = "uuid";
        }

        /**
         * 接口map value 常量
         */
        interface VALUE {

            // 未同意协议传0
            int VALUE_0 = 0;

            // 同意协议传1
            int VALUE_1 = 1;
        }
    }
}
