/*
 * Wraps the app's cloud REST calls. Each request method checks its inputs, builds a JSON body
 * (org.json, Gson or a bean) and hands it to a Retrofit service interface from
 * RetrofitServiceManager, returning that service's Flowable, Single or Call without subscribing.
 * Many methods return null instead of a stream when input is missing or the body cannot be built,
 * so callers must null-check before subscribing. The nested interceptors add signed or identifying
 * headers from the shared instance's user id, token and key id, and createHttpClient picks them by
 * exact base URL. Until setAccountInfo runs, header getters fall back to a single space.
 */
package com.hihonor.magichome.restful;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.IOUtils;
import com.google.gson.JsonObject;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.CategoryListInfo;
import com.hihonor.magichome.DevicePrivacy.bean.AgreementListInfo;
import com.hihonor.magichome.DevicePrivacy.bean.AmsResponseEntity;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.account.data.AccountConstant;
import com.hihonor.magichome.account.net.interceptor.TokenInterceptor;
import com.hihonor.magichome.adddevice.models.BindInfo;
import com.hihonor.magichome.adddevice.models.ConnectedDeviceInfo;
import com.hihonor.magichome.adddevice.models.HisData;
import com.hihonor.magichome.adddevice.models.ProdInfo;
import com.hihonor.magichome.adddevice.models.ProtocolResponse;
import com.hihonor.magichome.adddevice.models.RightsInfoAuthQuery;
import com.hihonor.magichome.adddevice.models.RightsInfoGuide;
import com.hihonor.magichome.aiagent.bean.AIAgentResBean;
import com.hihonor.magichome.aiagent.timbre.BaseTTSReq;
import com.hihonor.magichome.aiagent.timbre.request.CompoundTimbreReq;
import com.hihonor.magichome.aiagent.timbre.request.DetectAmbientReq;
import com.hihonor.magichome.aiagent.timbre.request.PreCreateAmbientReq;
import com.hihonor.magichome.aiagent.timbre.response.DetectAmbientRep;
import com.hihonor.magichome.aiagent.timbre.response.GetTheRecitationTextRep;
import com.hihonor.magichome.aiagent.timbre.response.PreCreateTimbreRep;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.checkmarket.AppMarketUpdateInfo;
import com.hihonor.magichome.appupdate.app.model.AppUpdateInfo;
import com.hihonor.magichome.appupdate.app.model.AppUpdateReq;
import com.hihonor.magichome.appupdate.checker.AppMarketUpdateReq;
import com.hihonor.magichome.cipher.CipherManager;
import com.hihonor.magichome.cipher.KeyInfo;
import com.hihonor.magichome.cointask.requestBody.BatchTaskStatusBodyBean;
import com.hihonor.magichome.cointask.requestBody.ReceiveTaskRewardBodyBean;
import com.hihonor.magichome.cointask.responseBody.CoinResponseEntity;
import com.hihonor.magichome.cointask.responseBody.CoinResponseSuccessBean;
import com.hihonor.magichome.configManager.BaseServiceInfo;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.deviceconnecting.bean.WatchCloneResultBean;
import com.hihonor.magichome.devicemanager.bean.ApplyQueryInfo;
import com.hihonor.magichome.devicemanager.bean.DeviceBindStatus;
import com.hihonor.magichome.devicemanager.bean.DeviceListBean;
import com.hihonor.magichome.devicemanager.bean.DeviceListResp;
import com.hihonor.magichome.devicemanager.data.PushRuleEntity;
import com.hihonor.magichome.discover.CloudSingleConfigure;
import com.hihonor.magichome.discover.DiscoverBannerDetail;
import com.hihonor.magichome.discover.DiscoverDetail;
import com.hihonor.magichome.discover.DiscoverDetailSceneBean;
import com.hihonor.magichome.discover.DiscoverDetailSceneBeanV1;
import com.hihonor.magichome.discover.DiscoverFloorBean;
import com.hihonor.magichome.discover.EffectRemindBodyBean;
import com.hihonor.magichome.discover.EffectRemindItemBean;
import com.hihonor.magichome.discover.vh.DiscoverSearchBean;
import com.hihonor.magichome.discover.vh.DiscoverSearchBodyBean;
import com.hihonor.magichome.entity.AiMemoryDTO;
import com.hihonor.magichome.entity.AiRoleTalkDTO;
import com.hihonor.magichome.entity.ConfigValueDTO;
import com.hihonor.magichome.entity.QueryAgentConfigsDto;
import com.hihonor.magichome.entity.QueryAgentRolesDto;
import com.hihonor.magichome.entity.RequestCreateRoleEntity;
import com.hihonor.magichome.entity.RequestDelMemoryEntity;
import com.hihonor.magichome.entity.RequestSetAgentConfigsEntity;
import com.hihonor.magichome.entity.RespGrowthRecordFullBean;
import com.hihonor.magichome.entity.UpdateAgentRoleEntity;
import com.hihonor.magichome.entity.UserConfigValueDTO;
import com.hihonor.magichome.entity.request.RequestGrowthRecordFullEntity;
import com.hihonor.magichome.entity.request.RequestGrowthRecordPartEntity;
import com.hihonor.magichome.entity.request.RequestQueryTalksEntity;
import com.hihonor.magichome.help_feedback_api.bean.DeviceMatterBean;
import com.hihonor.magichome.help_feedback_api.bean.DeviceMatterUrlBean;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackBean;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackCategoryInfo;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackDetailInfo;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackListInfo;
import com.hihonor.magichome.help_feedback_api.bean.GetUploadServiceBean;
import com.hihonor.magichome.help_feedback_api.bean.UploadInfoBean;
import com.hihonor.magichome.help_feedback_api.bean.UploadInfoResBean;
import com.hihonor.magichome.help_feedback_api.bean.UploadServiceReqBean;
import com.hihonor.magichome.homemanager.AppConfigInfo;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.HomeListInfo;
import com.hihonor.magichome.homemanager.HomepageGrayEntity;
import com.hihonor.magichome.homemanager.QrCodeInfo;
import com.hihonor.magichome.homemanager.QueryChangeInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.homemanager.ShareApplyInfo;
import com.hihonor.magichome.homemanager.ShareCodeInfo;
import com.hihonor.magichome.homemanager.ShareDeviceInfoEntity;
import com.hihonor.magichome.homemanager.ShareDeviceListInfo;
import com.hihonor.magichome.homemanager.ShareHomeInfoEntity;
import com.hihonor.magichome.login.ApplicationLevelAccessTokenResponseBean;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.UpdateUserAuthByUidRequestBean;
import com.hihonor.magichome.messaging.MsgEntity;
import com.hihonor.magichome.messaging.push.PushDataUtil;
import com.hihonor.magichome.mine.activitylist.EventOperationBodyBean;
import com.hihonor.magichome.mine.activitylist.EventOperationNoticeBodyBean;
import com.hihonor.magichome.mine.activitylist.EventOperationsBean;
import com.hihonor.magichome.msgcenter_api.bean.MsgItemResp;
import com.hihonor.magichome.msgcenter_api.bean.MsgListReq;
import com.hihonor.magichome.network.RetrofitServiceManager;
import com.hihonor.magichome.network.ssl.SslSocketFactoryType;
import com.hihonor.magichome.network.ssl.StrictHostnameVerifier;
import com.hihonor.magichome.nps.bean.IntervalReqBean;
import com.hihonor.magichome.nps.bean.IntervalResBean;
import com.hihonor.magichome.nps.bean.SearchReqBean;
import com.hihonor.magichome.nps.bean.SearchResBean;
import com.hihonor.magichome.nps.bean.SubmitReqBean;
import com.hihonor.magichome.nps.bean.SubmitResBean;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.pref.PrefListInfo;
import com.hihonor.magichome.productencyclopedia.ProductEncyclopediaData;
import com.hihonor.magichome.scene.bean.SceneDetailBeanReq;
import com.hihonor.magichome.scene.bean.SceneServerCloudPub;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.discover.DiscoverSwitchBean;
import com.hihonor.magichome.scene.network.service.SceneRestAPIService;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.scene.network.service.SceneRestApiServiceNoCipherV2;
import com.hihonor.magichome.scene.network.service.SceneRestApiServiceV2;
import com.hihonor.magichome.subject.model.SubjectDetailBean;
import com.hihonor.magichome.subject.model.SubjectDetailDto;
import com.hihonor.magichome.thirdplatforms.entity.PartnerData;
import com.hihonor.magichome.thirdplatforms.entity.PartnerTokenInfo;
import com.hihonor.magichome.thirdplatforms.entity.RedDotRecord;
import com.hihonor.magichome.thirdplatforms.entity.SupportData;
import com.hihonor.magichome.utils.AESUtils;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.AppUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.WifiUtils;
import com.hihonor.magichome.utils.ConstantUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HmacUtils;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.KeyDec;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.RiskUtil;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UniqueIdUtil;
import com.hihonor.magichome.utils.UniquePushDeviceIdUtil;
import com.hihonor.magichome.utils.preset.LocalCacheData;
import com.hihonor.magichome.utils.preset.PresetDataManager;
import com.hihonor.magichome.widget.appwidget.WidgetPushManager;
import com.hihonor.sceneservice.util.Utils;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.dorbebex.kidswatch.app.core.network.CommonCookieJar;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.text.MessageFormat;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocket;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;

/**
 * define RESTFUL API
 */
@NBSInstrumented
public final class RestAPIManager {

    /**
     * Tag
     */
    private static final String TAG = "RestAPIManager";

    /**
     * the context
     */
    public Context context;

    /**
     * the account info
     */
    public HonorAccountInfo accountInfo = null;

    /**
     * unique key id for this device
     */
    public String keyId = null;

    /**
     * the RestAPI singleton object in current process
     */
    public static volatile RestAPIManager instance;

    /**
     * get the only RestAPIManager object
     *
     * @return the RestAPIManager object
     */
    public static RestAPIManager getInstance() {
        // Double-checked locking. The unsynchronized check skips the lock once the instance
        // exists, and the second check inside the lock stops two threads that both saw null from
        // each building a manager. Because instance is volatile, a thread that reads it as
        // non-null also sees the context field the constructor wrote.
        if (instance == null) {
            synchronized (RestAPIManager.class) {
                if (instance == null) {
                    instance = new RestAPIManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sets up the shared manager (and with it the file request handler) if that has not happened.
     */
    public static void init() {
        // Only the side effect matters here: the first call builds the shared instance, whose
        // constructor initializes FileRequestHandler; later calls find the instance already set
        // and do nothing more.
        getInstance();
    }

    /**
     * The constructor is public, so a caller that uses new instead of getInstance gets a separate
     * manager with its own null account info and key id, and FileRequestHandler.initialize runs
     * again for it.
     */
    public RestAPIManager() {
        // The application-wide context is stored once; every interceptor and header helper in this
        // class reads it through this field for package, version and locale values.
        context = HonorApplication.getAppContext();
        FileRequestHandler.initialize(context);
    }

    public static void noop() {
    }

    /**
     * Each service getter asks RetrofitServiceManager for the interface on every call; this class
     * keeps no service references of its own, so any caching is decided inside
     * RetrofitServiceManager.
     */
    public HomeRestAPIService getHomeService() {
        return RetrofitServiceManager.getInstance().getService(HomeRestAPIService.class);
    }

    /**
     * set account info and pass it on to the scene api
     *
     * @param accountInfo account info object
     */
    public void setAccountInfo(HonorAccountInfo accountInfo) {
        // The same account object is handed to SceneRestApi, so the scene API and every
        // interceptor that reads this manager see one user id and token. Passing null here makes
        // getUserId, getAuthorization and the other header getters in this class fall back to a
        // single space, and makes isAuthDataValid return false.
        this.accountInfo = accountInfo;
        SceneRestApi.getInstance().setAccountInfo(accountInfo);
    }

    /**
     * get the key id, reading it from the system when not yet set
     */
    public String getKeyId() {
        // TextUtils.isEmpty treats null and "" alike, so after setKeyId(null) or setKeyId("") the
        // next call reads the UUID from SysUtil again and stores it. A non-empty value, whether
        // read here or set by setKeyId, is returned unchanged on later calls.
        if (TextUtils.isEmpty(keyId)) {
            keyId = SysUtil.getAppUuid(context);
        }
        return keyId;
    }

    /**
     * set the key id
     */
    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public final AccountService getAccountService() {
        return RetrofitServiceManager.getInstance().getService(AccountService.class);
    }

    public final CoinMagicMarketingService getCoinMarketingService() {
        return RetrofitServiceManager.getInstance().getService(CoinMagicMarketingService.class);
    }

    public final UploadRestAPIService getUploadService() {
        return RetrofitServiceManager.getInstance().getService(UploadRestAPIService.class);
    }

    public final DiscoverRestAPIService getDiscoverService() {
        return RetrofitServiceManager.getInstance().getService(DiscoverRestAPIService.class);
    }

    public final NpsRestAPIService getNpsService() {
        return RetrofitServiceManager.getInstance().getService(NpsRestAPIService.class);
    }

    public final SceneRestAPIService getSceneService() {
        return RetrofitServiceManager.getInstance().getService(SceneRestAPIService.class);
    }

    public final SceneRestApiServiceNoCipherV2 getSceneNoCipherService() {
        return RetrofitServiceManager.getInstance().getService(SceneRestApiServiceNoCipherV2.class);
    }

    public final SceneRestApiServiceV2 getSceneV2Service() {
        return RetrofitServiceManager.getInstance().getService(SceneRestApiServiceV2.class);
    }

    public final AIAgentRestAPIService getAIAgentService() {
        return RetrofitServiceManager.getInstance().getService(AIAgentRestAPIService.class);
    }

    public final TTSRestApiService getTTSService() {
        return RetrofitServiceManager.getInstance().getService(TTSRestApiService.class);
    }

    public final AccountLoginService getAccountLoginService() {
        return RetrofitServiceManager.getInstance().getService(AccountLoginService.class);
    }

    public final FeedBackService getFeedBackService() {
        return RetrofitServiceManager.getInstance().getService(FeedBackService.class);
    }

    public final AiCompanionRestApiService getCompanionService() {
        return RetrofitServiceManager.getInstance().getService(AiCompanionRestApiService.class);
    }

    /**
     * plugin version check of one package on the version-check service (the RePlugin manager)
     */
    public Flowable<ResponseEntity<com.hihonor.magichome.pluginmanager.PluginVersionCheckResult>> checkPluginVersion(
        String packageName, long curHostVersion, String oldPluginVersionCode) {
        // The body has three top-level fields, for example
        // {"packageName":"p","oldPluginVersionCode":"3","curHostVersion":120}: the host version
        // goes as a JSON number and the old plugin version stays a string as passed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("packageName", packageName);
            jsonObject.put("oldPluginVersionCode", oldPluginVersionCode);
            jsonObject.put("curHostVersion", curHostVersion);
        } catch (JSONException e) {
            LogUtil.info(TAG, "checkPluginVersion: failed to create json object");
            // On a JSON error the caller receives null rather than an error stream, the same
            // convention most request methods below follow.
            return null;
        }
        // Both plugin checks post to the same checkPluginVersion endpoint of
        // DeviceTestVersionCheckRestAPIService; only the body shape differs between the
        // single-package and the list form.
        return RetrofitServiceManager.getInstance().getService(DeviceTestVersionCheckRestAPIService.class)
            .checkPluginVersion(toRequestBody(jsonObject));
    }

    /**
     * plugin version check of several packages for a country and language
     */
    public Flowable<ResponseEntity<com.hihonor.magichome.pluginmanager.PluginVersionCheckResult>> checkPluginVersions(
        String country, String lang, List<com.hihonor.magichome.pluginmanager.bean.PluginPackageInfo> pluginList) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray packages = new JSONArray();
            // Each plugin becomes one object with packageName and oldPluginVersionCode, added to
            // pluginVersionInfoList in list order; an empty list sends an empty array, and country
            // and language sit beside the list at the top level.
            for (com.hihonor.magichome.pluginmanager.bean.PluginPackageInfo info : pluginList) {
                JSONObject item = new JSONObject();
                item.put("packageName", info.getPackageName());
                item.put("oldPluginVersionCode", info.getVersionCode());
                packages.put(item);
            }
            jsonObject.put("country", country);
            jsonObject.put("language", lang);
            jsonObject.put("pluginVersionInfoList", packages);
        } catch (JSONException e) {
            LogUtil.info(TAG, "checkPluginVersions: failed to create json object");
            return null;
        }
        return RetrofitServiceManager.getInstance().getService(DeviceTestVersionCheckRestAPIService.class)
            .checkPluginVersion(toRequestBody(jsonObject));
    }

    /**
     * header interceptor for the AI agent TTS requests, signs the request body
     */
    public static class TTSHeaderInterceptor implements Interceptor {

        public final RestAPIManager restAPIManager;

        public TTSHeaderInterceptor(RestAPIManager restAPIManager) {
            this.restAPIManager = restAPIManager;
        }

        @Override
        public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
            String sign = null;
            // The body is written into a scratch Buffer so its exact bytes can be signed as UTF-8
            // text. The request that proceeds still carries the original body, so this relies on
            // the body being writable more than once, as OkHttp bodies built from a String or byte
            // array are.
            RequestBody body = chain.request().body();
            if (body != null) {
                Buffer requestBuffer = new Buffer();
                body.writeTo(requestBuffer);
                // A missing body, or one that writes zero bytes, leaves sign null, and the sign
                // header is then left out further down.
                if (requestBuffer.size() > 0) {
                    try {
                        sign = CipherManager.getInstance().signData(requestBuffer.readString(Charset.forName("UTF-8")));
                    } catch (Exception e) {
                        LogUtil.error(TAG, "CipherManager sign = " + e.getMessage());
                        throw new IOException("Exception convert " + e.getMessage());
                    }
                }
            }

            String clientId = "";
            // clientId stays an empty string when no base service configuration is loaded;
            // otherwise it is the configured app id.
            BaseServiceInfo baseServiceInfo = ConfigManager.getInstance().getBaseServiceConfig();
            if (baseServiceInfo != null) {
                clientId = baseServiceInfo.getAppId();
            }
            // One trace id is generated per request and used for both traceid and x-trace-id
            // below, so those two headers always carry the same value.
            String traceId = SecurityUtil.generateTraceId();
            Request.Builder reqBuilder = chain.request().newBuilder()
                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                    .addHeader("Connection", "Keep-Alive")
                    .addHeader("traceid", traceId)
                    .addHeader("x-os-type", "android")
                    .addHeader("x-tail-app-id", "magichome")
                    .addHeader("clientId", clientId);

            String versionCode = ApkUtil.getVersionCodeString(restAPIManager.context);
            // addHeader does not take null values, so the version code and package name are added
            // only when ApkUtil returns one.
            if (versionCode != null) {
                reqBuilder.addHeader("x-app-version-code", versionCode);
            }

            String pkgName = ApkUtil.getPackageName(restAPIManager.context);
            if (pkgName != null) {
                reqBuilder.addHeader("x-pkg-name", pkgName);
            }

            String uid = restAPIManager.getUserId();
            // getUserId never returns null, because it falls back to a single space, so this check
            // and the later x-uid check always pass; getAuthorization behaves the same way, so
            // Authorization and x-authorization are always sent.
            if (uid != null) {
                reqBuilder.addHeader("uid", uid);
            }

            String authorization = restAPIManager.getAuthorization();
            if (authorization != null) {
                reqBuilder.addHeader("Authorization", authorization);
            }

            String keyId = restAPIManager.getKeyId();
            if (keyId != null) {
                // keyId comes from getKeyId, which reads a UUID from SysUtil when the field is
                // empty, so changing the key id with setKeyId takes effect on the next request
                // without rebuilding the client.
                reqBuilder.addHeader("keyId", keyId);
            }

            if (sign != null) {
                reqBuilder.addHeader("sign", sign);
            }

            // The auth mode is a fixed value, and the user id and authorization are repeated under
            // x-uid and x-authorization with the same values and guards as uid and Authorization
            // above.
            reqBuilder.addHeader("x-auth-mode", "atMode");

            if (uid != null) {
                reqBuilder.addHeader("x-uid", uid);
            }

            if (authorization != null) {
                reqBuilder.addHeader("x-authorization", authorization);
            }

            // The app id, device type and business tag are literal strings sent as written; the
            // package name comes from the application context, and model, OS display version and
            // package version code are read from SysUtil on every request.
            reqBuilder.addHeader("x-app-id", "AI_AGENT_APP_ID");
            reqBuilder.addHeader("x-app-pkg", HonorApplicationUtil.getContext().getPackageName());
            reqBuilder.addHeader("x-device-model", SysUtil.getModel());
            reqBuilder.addHeader("x-device-type", "Pad");
            // x-device-id and x-udid both carry UniqueIdUtil.getUdid, fetched separately for each
            // header.
            reqBuilder.addHeader("x-device-id", UniqueIdUtil.getUdid(HonorApplication.getAppContext()));
            reqBuilder.addHeader("x-sys-version", SysUtil.getOsDisplayVersion());
            reqBuilder.addHeader("x-app-version",
                    String.valueOf(SysUtil.getPackageVersionCode(HonorApplicationUtil.getContext().getPackageName())));
            reqBuilder.addHeader("x-trace-id", traceId);
            reqBuilder.addHeader("x-udid", UniqueIdUtil.getUdid(HonorApplication.getAppContext()));
            reqBuilder.addHeader("x-business-tag", "IOTAIAgent");

            try {
                // An IllegalArgumentException raised while the chain proceeds is rethrown as
                // IOException, so OkHttp and Retrofit report it to the caller as an ordinary call
                // failure instead of an unchecked error.
                return chain.proceed(reqBuilder.build());
            } catch (IllegalArgumentException e) {
                LogUtil.info(TAG, e.getMessage());
                throw new IOException("IllegalArgumentException convert " + e.getMessage());
            }
        }
    }

    /**
     * add header interceptor for device cloud request, signs the request body
     */
    public static class DevCloundHeaderInterceptor implements Interceptor {

        public final RestAPIManager restAPIManager;

        public DevCloundHeaderInterceptor(RestAPIManager restAPIManager) {
            this.restAPIManager = restAPIManager;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            String sign = null;
            // The body is signed exactly as in TTSHeaderInterceptor: written into a Buffer, read
            // as UTF-8, passed to CipherManager.signData, with no sign when the body is absent or
            // empty and an IOException when signing fails.
            RequestBody body = chain.request().body();
            if (body != null) {
                Buffer requestBuffer = new Buffer();
                body.writeTo(requestBuffer);
                if (requestBuffer.size() > 0) {
                    try {
                        sign = CipherManager.getInstance().signData(requestBuffer.readString(Charset.forName("UTF-8")));
                    } catch (Exception e) {
                        LogUtil.error(TAG, "CipherManager sign = " + e.getMessage());
                        throw new IOException("Exception convert " + e.getMessage());
                    }
                }
            }

            String clientId = "";
            BaseServiceInfo baseServiceInfo = ConfigManager.getInstance().getBaseServiceConfig();
            if (baseServiceInfo != null) {
                clientId = baseServiceInfo.getAppId();
            }

            // Compared with TTSHeaderInterceptor, the trace id here is generated inline and used
            // once, and no x-prefixed duplicates or common device headers follow; the header set
            // ends with the sign header.
            Request.Builder builder = chain.request().newBuilder()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("Connection", "Keep-Alive")
                .addHeader("traceid", SecurityUtil.generateTraceId())
                .addHeader("x-os-type", "android")
                .addHeader("x-tail-app-id", "magichome")
                .addHeader("clientId", clientId);

            String versionCode = ApkUtil.getVersionCodeString(restAPIManager.context);
            if (versionCode != null) {
                builder.addHeader("x-app-version-code", versionCode);
            }

            String pkgName = ApkUtil.getPackageName(restAPIManager.context);
            if (pkgName != null) {
                builder.addHeader("x-pkg-name", pkgName);
            }

            // uid, Authorization and keyId are read from the manager on each request, so a later
            // setAccountInfo or setKeyId applies to the next call without a new client.
            String uid = restAPIManager.getUserId();
            if (uid != null) {
                builder.addHeader("uid", uid);
            }

            String authorization = restAPIManager.getAuthorization();
            if (authorization != null) {
                builder.addHeader("Authorization", authorization);
            }

            String keyId = restAPIManager.getKeyId();
            if (keyId != null) {
                builder.addHeader("keyId", keyId);
            }

            if (sign != null) {
                builder.addHeader("sign", sign);
            }

            try {
                // Same IllegalArgumentException-to-IOException conversion as in
                // TTSHeaderInterceptor.
                return chain.proceed(builder.build());
            } catch (IllegalArgumentException e) {
                LogUtil.info(TAG, e.getMessage());
                throw new IOException("IllegalArgumentException convert " + e.getMessage());
            }
        }
    }

    /**
     * add header interceptor for scene rest request
     */
    public static class SceneHeaderInterceptor implements Interceptor {

        public final RestAPIManager restAPIManager;

        public SceneHeaderInterceptor(RestAPIManager restAPIManager) {
            this.restAPIManager = restAPIManager;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            // No null guards are needed for uid and Authorization because their getters fall back
            // to a single space when no account is set; x-user-id is the Base64 form of the user
            // id produced by getEncodedUserId.
            Request.Builder builder = chain.request().newBuilder()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("Connection", "Keep-Alive")
                .addHeader("uid", restAPIManager.getUserId())
                .addHeader("Authorization", restAPIManager.getAuthorization())
                .addHeader("keyId", restAPIManager.getKeyId())
                .addHeader("x-user-id", restAPIManager.getEncodedUserId())
                .addHeader("traceid", SecurityUtil.generateTraceId());
            // addCommonHeaders appends the app, locale and device headers to this same builder, so
            // it has to run before build(), which freezes the request.
            restAPIManager.addCommonHeaders(builder);

            return chain.proceed(builder.build());
        }
    }

    /**
     * add header interceptor for scene rest request
     */
    public static class SceneHeaderInterceptorNoCipherV2 implements Interceptor {

        public final RestAPIManager restAPIManager;

        public SceneHeaderInterceptorNoCipherV2(RestAPIManager restAPIManager) {
            this.restAPIManager = restAPIManager;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            // This variant sends uid but no keyId and no x-user-id, and chooses its Authorization
            // value by build type below.
            Request.Builder builder = chain.request().newBuilder()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("Connection", "Keep-Alive")
                .addHeader("uid", restAPIManager.getUserId())
                .addHeader("traceid", SecurityUtil.generateTraceId());
            LogUtil.info(TAG, "SceneHeaderInterceptorNoCipherV2!");
            // In sandbox builds Authorization carries "Bearer " plus the user id instead of
            // "Bearer " plus the access token; for user id "u1" the header value is "Bearer u1".
            if (BuildConfigUtil.getInstance().isSandbox()) {
                builder.addHeader("Authorization", restAPIManager.getBearerUserId());
            } else {
                builder.addHeader("Authorization", restAPIManager.getAuthorization());
            }
            restAPIManager.addCommonHeaders(builder);

            return chain.proceed(builder.build());
        }
    }

    /**
     * add header interceptor for scene cipher rest request
     */
    public static class SceneCipherHeaderInterceptor implements Interceptor {

        public final RestAPIManager restAPIManager;

        public SceneCipherHeaderInterceptor(RestAPIManager restAPIManager) {
            this.restAPIManager = restAPIManager;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            // The content type announces an encrypted body; createHttpClient places
            // SceneCipherInterceptor after this interceptor on the scene client.
            Request.Builder builder = chain.request().newBuilder()
                .addHeader("Content-Type", "application/encrypted;charset=UTF-8")
                .addHeader("Connection", "Keep-Alive")
                .addHeader("uid", restAPIManager.getUserId())
                .addHeader("traceid", SecurityUtil.generateTraceId());
            LogUtil.info(TAG, "SceneCipherHeaderInterceptor!");
            // Same sandbox switch between the user-id and access-token Bearer values as in
            // SceneHeaderInterceptorNoCipherV2.
            if (BuildConfigUtil.getInstance().isSandbox()) {
                builder.addHeader("Authorization", restAPIManager.getBearerUserId());
            } else {
                builder.addHeader("Authorization", restAPIManager.getAuthorization());
            }
            // The match is a substring test on the full URL string, so any request whose URL
            // contains the scene-create path gets the ip address from WifiUtils and the deviceInfo
            // value from RiskUtil; other scene requests carry neither header.
            if (chain.request().url().toString().contains("scene/mgmt/v2/scene/create")) {
                builder.addHeader("ip", WifiUtils.getIpAddress(restAPIManager.context));
                String deviceInfo = RiskUtil.getSceneRisk(restAPIManager.context);
                builder.addHeader("deviceInfo", deviceInfo);
            }
            restAPIManager.addCommonHeaders(builder);

            return chain.proceed(builder.build());
        }
    }

    /**
     * add header interceptor for discover rest request
     */
    public static class DiscoverHeaderInterceptor implements Interceptor {

        public final RestAPIManager restAPIManager;

        public DiscoverHeaderInterceptor(RestAPIManager restAPIManager) {
            this.restAPIManager = restAPIManager;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            // The trace id doubles as the request nonce, and the timestamp is the current time in
            // epoch milliseconds written as a decimal string.
            String traceId = SecurityUtil.generateTraceId();
            String timestamp = "" + System.currentTimeMillis();
            // getAccessToken returns the bare token, not the "Bearer " form, or a single space
            // when there is no account or the token is empty, so access-token never holds a null.
            String accessToken = restAPIManager.getAccessToken();

            Request.Builder builder = chain.request().newBuilder();
            builder.addHeader("x-request-nonce", traceId)
                .addHeader("x-timestamp", timestamp)
                .addHeader("access-token", accessToken)
                .addHeader("x-user-id", restAPIManager.getEncodedUserId())
                .addHeader("x-app-id", "DISCOVER_APP_ID")
                .addHeader("keyId", restAPIManager.getKeyId())
                .addHeader("Connection", "Keep-Alive");
            // The common app and device headers are appended last; Content-Type is not set here
            // and comes from the request body itself.
            restAPIManager.addCommonHeaders(builder);
            return chain.proceed(builder.build());
        }
    }

    /**
     * add header interceptor for version check request
     */
    public static class VersionCheckHeaderInterceptor implements Interceptor {

        public final RestAPIManager restAPIManager;

        public VersionCheckHeaderInterceptor(RestAPIManager restAPIManager) {
            this.restAPIManager = restAPIManager;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            // Nonce and timestamp are built the same way as in DiscoverHeaderInterceptor.
            String traceId = SecurityUtil.generateTraceId();
            String timestamp = "" + System.currentTimeMillis();

            // Only the language part of the system locale is sent, so a locale of en_US gives
            // "en".
            String language = ApkUtil.getSystemLocale().getLanguage();
            // All headers are chained in one expression; unlike the guarded adds in
            // DevCloundHeaderInterceptor, the ApkUtil values here are passed to addHeader without
            // null checks, and Content-Type is not set.
            return chain.proceed(
                chain.request().newBuilder().addHeader("uid", restAPIManager.getUserId())
                    .addHeader("Authorization", restAPIManager.getAuthorization())
                    .addHeader("x-request-nonce", traceId).addHeader("x-timestamp", timestamp)
                    .addHeader("x-app-version-name",
                        ApkUtil.getVersionName(restAPIManager.context))
                    .addHeader("x-app-version-code",
                        ApkUtil.getVersionCodeString(restAPIManager.context))
                    .addHeader("x-country", ApkUtil.getCountryCode(restAPIManager.context))
                    .addHeader("x-language", language)
                    .addHeader("x-model", StringUtil.safeHeaderValue(Build.MODEL))
                    .addHeader("x-brand", StringUtil.safeHeaderValue(Build.BRAND))
                    .addHeader("x-device-type", "phone").addHeader("Connection", "Keep-Alive")
                    .build());
        }
    }

    /**
     * add header interceptor for device test version check request
     */
    public static class DeviceTestVersionCheckHeaderInterceptor implements Interceptor {

        public final RestAPIManager restAPIManager;

        public DeviceTestVersionCheckHeaderInterceptor(RestAPIManager restAPIManager) {
            this.restAPIManager = restAPIManager;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            String traceId = SecurityUtil.generateTraceId();
            String timestamp = "" + System.currentTimeMillis();
            String language = ApkUtil.getSystemLocale().getLanguage();
            // The first two headers carry their own names as values. Connection: close asks for
            // the connection to be dropped after this exchange, unlike the keep-alive setting used
            // by the other interceptors; the rest mirrors addCommonHeaders without its
            // manufacturer and ROM version headers.
            return chain.proceed(
                chain.request().newBuilder()
                    .addHeader("HONOR-ACCOUNT", "HONOR-ACCOUNT")
                    .addHeader("HONOR-APP-URL", "HONOR-APP-URL")
                    .addHeader("uid", restAPIManager.getUserId())
                    .addHeader("Authorization", restAPIManager.getAuthorization())
                    .addHeader("x-request-nonce", traceId)
                    .addHeader("x-timestamp", timestamp)
                    .addHeader("x-app-version-name",
                        ApkUtil.getVersionName(restAPIManager.context))
                    .addHeader("x-app-version-code",
                        ApkUtil.getVersionCodeString(restAPIManager.context))
                    .addHeader("x-country", ApkUtil.getCountryCode(restAPIManager.context))
                    .addHeader("x-device-type", "phone")
                    .addHeader("x-language", language)
                    .addHeader("x-model", StringUtil.safeHeaderValue(Build.MODEL))
                    .addHeader("x-brand", StringUtil.safeHeaderValue(Build.BRAND))
                    .addHeader("businessParty", "magichome")
                    .addHeader("x-os-type", "android")
                    .addHeader("x-tail-app-id", "magichome")
                    .addHeader("x-pkg-name", ApkUtil.getPackageName(restAPIManager.context))
                    .addHeader("Connection", "close")
                    .build());
        }
    }

    /**
     * add header interceptor for coin task marketing request
     */
    public static class CoinTaskMarketingHeaderInterceptor implements Interceptor {

        public final RestAPIManager restAPIManager;

        public CoinTaskMarketingHeaderInterceptor(RestAPIManager restAPIManager) {
            this.restAPIManager = restAPIManager;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            String traceId = SecurityUtil.generateTraceId();

            // The content type carries no charset, and only uid and a trace id identify the
            // caller; this interceptor adds no Authorization header itself.
            Request.Builder builder = chain.request().newBuilder()
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Connection", "Keep-Alive")
                    .addHeader("uid", restAPIManager.getUserId())
                    .addHeader("traceid", traceId);

            LogUtil.info(TAG, "CoinTaskMarketingHeaderInterceptor!");
            // The common app and device headers follow, added after the log line and before the
            // request is built.
            restAPIManager.addCommonHeaders(builder);
            return chain.proceed(builder.build());
        }
    }

    /**
     * adds the risk device info header to requests whose url matches a risk path
     */
    public static class RiskHeaderInterceptor implements Interceptor {

        public final RestAPIManager restAPIManager;

        public RiskHeaderInterceptor(RestAPIManager restAPIManager) {
            this.restAPIManager = restAPIManager;
        }

        @Override
        public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
            // The builder starts as an unchanged copy, so package variants and URLs matching no
            // risk path go through exactly as they came.
            Request.Builder builder = chain.request().newBuilder();
            if (!PackageUtils.isPackageVariant()) {
                // The first risk path found in the URL adds one deviceInfo header and the loop
                // stops, so a URL containing several risk paths still gets a single header.
                for (String riskPath : RiskUtil.riskPaths) {
                    if (chain.request().url().toString().contains(riskPath)) {
                        LogUtil.debug(TAG, "risk params, add deviceInfo to "
                                + chain.request().url());
                        String deviceInfo = RiskUtil.getSceneRisk(restAPIManager.context);
                        builder.addHeader("deviceInfo", deviceInfo);
                        break;
                    }
                }
            }

            return chain.proceed(builder.build());
        }
    }

    /**
     * add header interceptor for vmall request
     */
    public static class MineVmallHeaderInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            // Requests get a form-encoded content type and Connection: close; no user identity
            // headers are added here.
            return chain.proceed(
                chain.request().newBuilder()
                    .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                    .addHeader("Connection", "close")
                    .build());
        }
    }

    /**
     * header interceptor for feedback server, passes the request on unchanged
     */
    public static class FeedBackHeaderInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            // newBuilder().build() yields an equal copy of the request, so this interceptor adds
            // nothing and only passes the call on.
            return chain.proceed(chain.request().newBuilder().build());
        }
    }

    /**
     * add header interceptor for plugin update server
     */
    public static class PluginUpdateHeaderInterceptor implements Interceptor {

        public final RestAPIManager restAPIManager;

        public PluginUpdateHeaderInterceptor(RestAPIManager restAPIManager) {
            this.restAPIManager = restAPIManager;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            // MT-USER-ID is the plain user id from getUserId, a single space when no account is
            // set.
            return chain.proceed(
                chain.request().newBuilder().addHeader("MT-USER-ID", restAPIManager.getUserId())
                    .build());
        }
    }

    /**
     * rewrites upload server requests into signed plain text form bodies
     */
    public static class UploadInterceptor implements Interceptor {

        public final RestAPIManager restAPIManager;

        public UploadInterceptor(RestAPIManager restAPIManager) {
            this.restAPIManager = restAPIManager;
        }

        @Override
        public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
            //region 获取接口信息
            Request request = chain.request();
            // The builder is taken from the incoming request before the body is read; the branches
            // below swap its body with builder.post, while request keeps the original method and
            // URL for signing.
            Request.Builder builder = chain.request().newBuilder();
            RequestBody requestBody = request.body();
            String original = null;
            // The JSON body is read into a string using the charset from the body's content type,
            // or UTF-8 when the type names none; a request without a body leaves original null.
            if (requestBody != null) {
                Buffer requestBuffer = new Buffer();
                requestBody.writeTo(requestBuffer);
                Charset charset = IOUtils.UTF8;

                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }
                original = requestBuffer.readString(charset);
            }
            // The signature uses the incoming method, while builder.post in each matched branch
            // always sends POST.
            String method = request.method();
            String authInfo;
            String urlPath;
            String urlParams;
            String accessToken;
            String urlInfo = request.url().url().toString();
            // URL substrings are tested in order and the first match wins. Each matched branch
            // parses the JSON body into its bean with fastjson and flattens fields into a
            // key=value string joined with '&', posted as text/plain; countryCode is always
            // ConstantUtil.chinaMcc, not a bean value.
            if (urlInfo.contains("/v2/getServerDomain")) {
                LogUtil.info(TAG, "UploadInterceptor original contains UPLOAD_SERVICE");
                urlPath = "/v2/getServerDomain";
                GetUploadServiceBean getUploadServiceBean = JSON.parseObject(original, GetUploadServiceBean.class);
                // Values are joined as they are, with no URL encoding. With model "M1", romVersion
                // "R", magicVersion "9", osVersion "14" and shaSN "S", the string reads
                // model=M1&romVersion=R&magicVersion=9&osVersion=14&countryCode= followed by
                // chinaMcc and &shaSN=S.
                urlParams = "model=" + getUploadServiceBean.getModel()
                        + "&romVersion=" + getUploadServiceBean.getRomVersion()
                        + "&magicVersion=" + getUploadServiceBean.getMagicVersion()
                        + "&osVersion=" + getUploadServiceBean.getOsVersion()
                        + "&countryCode=" + ConstantUtil.chinaMcc
                        + "&shaSN=" + getUploadServiceBean.getShaSN();
                builder.post(RequestBody.create(MediaType.parse("text/plain"), urlParams));
                // For the domain lookup the HMAC key comes from KeyDec; the other two branches
                // take it from the parsed bean's access token.
                accessToken = KeyDec.getKey("init_key");
            } else if (urlInfo.contains("/v2/getUploadInfo")) {
                LogUtil.info(TAG, "UploadInterceptor original contains UPLOAD_INFO_SERVICE");
                urlPath = "/v2/getUploadInfo";
                UploadInfoBean uploadInfoBean = JSON.parseObject(original, UploadInfoBean.class);
                // The upload-info step adds file and patch fields to the same base fields, and
                // fileHashList is serialized by fastjson into a JSON array string placed inside
                // the value.
                urlParams = "model=" + uploadInfoBean.getModel()
                        + "&romVersion=" + uploadInfoBean.getRomVersion()
                        + "&magicVersion=" + uploadInfoBean.getMagicVersion()
                        + "&osVersion=" + uploadInfoBean.getOsVersion()
                        + "&countryCode=" + ConstantUtil.chinaMcc
                        + "&shaSN=" + uploadInfoBean.getShaSN()
                        + "&logType=" + uploadInfoBean.getLogType()
                        + "&fileName=" + uploadInfoBean.getFileName()
                        + "&fileSize=" + uploadInfoBean.getFileSize()
                        + "&encryptKey=" + uploadInfoBean.getEncryptKey()
                        + "&patchSize=" + uploadInfoBean.getPatchSize()
                        + "&patchNum=" + uploadInfoBean.getPatchNum()
                        + "&patchVer=" + uploadInfoBean.getPatchVer()
                        + "&fileHashList=" + JSON.toJSONString(uploadInfoBean.getFileHashList());
                builder.post(RequestBody.create(MediaType.parse("text/plain"), urlParams));
                accessToken = uploadInfoBean.getAccessToken();
            } else if (urlInfo.contains("/v2/notifyUploadSucc")) {
                LogUtil.info(TAG, "UploadInterceptor original contains UPLOAD_SUCC_SERVICE");
                urlPath = "/v2/notifyUploadSucc";
                UploadInfoBean uploadSuccBean = JSON.parseObject(original, UploadInfoBean.class);
                // The success notice sends the file's unique flag and takes uploadTime from the
                // bean's getCurrentTime.
                urlParams = "model=" + uploadSuccBean.getModel()
                        + "&romVersion=" + uploadSuccBean.getRomVersion()
                        + "&magicVersion=" + uploadSuccBean.getMagicVersion()
                        + "&osVersion=" + uploadSuccBean.getOsVersion()
                        + "&countryCode=" + ConstantUtil.chinaMcc
                        + "&shaSN=" + uploadSuccBean.getShaSN()
                        + "&fileUniqueFlag=" + uploadSuccBean.getFileUniqueFlag()
                        + "&uploadTime=" + uploadSuccBean.getCurrentTime();
                builder.post(RequestBody.create(MediaType.parse("text/plain"), urlParams));
                accessToken = uploadSuccBean.getAccessToken();
            } else {
                // An unmatched URL keeps its original body, and path, parameters and token are all
                // empty strings; the request still proceeds with an Authorization header built
                // from them.
                LogUtil.warn(TAG, "UploadInterceptor original not contains SERVICE");
                urlPath = "";
                urlParams = "";
                accessToken = "";
            }
            //endregion
            //region 获取请求认证头
            String appId = "UPLOAD_APP_ID";
            // The string to sign is method, path, appID, parameters and appID again, joined with
            // '&'. For POST on the success notice it reads
            // POST&/v2/notifyUploadSucc&appID=UPLOAD_APP_ID&model=...&uploadTime=...&appID=UPLOAD_APP_ID,
            // so a receiver recomputing the HMAC must join the same parts in the same order.
            StringBuilder urlBuffer = new StringBuilder();
            urlBuffer.append(method);
            urlBuffer.append("&");
            urlBuffer.append(urlPath);
            urlBuffer.append("&appID=").append(appId);
            urlBuffer.append("&");
            urlBuffer.append(urlParams);
            urlBuffer.append("&appID=").append(appId);
            // The signature is HMAC-SHA256 encoded in Base64, then placed by MessageFormat into
            // the header text; MessageFormat treats single quotes as escape marks, so the pattern
            // must not gain any.
            String sign = HmacUtils.hmacSha256Base64(urlBuffer.toString(), accessToken);
            authInfo = MessageFormat.format("HMAC-SHA256 appID={0}, signature=\"{1}\"",
                    appId, sign);
            LogUtil.info(TAG, "UploadInterceptor get auth");
            //endregion

            Request newRequest = builder
                    .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                    .addHeader("Authorization", authInfo)
                    .build();
            return chain.proceed(newRequest);
        }
    }

    /**
     * create json request body from an object
     */
    public RequestBody toJsonRequestBody(Object object) {
        // Serializes any bean through GsonUtil, so field names follow the bean's Gson mapping;
        // toRequestBody serializes an org.json object and stringToRequestBody sends a ready-made
        // string, all under the same JSON media type.
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                GsonUtil.toJson(object));
    }

    public final RequestBody stringToRequestBody(String jsonString) {
        // The Kotlin companion create takes the content first and the media type second, the
        // reverse of the create(MediaType, String) form used by the other body helpers.
        return RequestBody.Companion.create(jsonString, MediaType.parse("application/json;charset=UTF-8"));
    }

    public final RequestBody toRequestBody(JSONObject jsonObject) {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());
    }

    public RequestBody emptyJsonBody() {
        // A literal empty JSON object, used for endpoints that expect a JSON body but take no
        // fields.
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), "{}");
    }

    /**
     * Both the user id and the access token must be non-empty; the methods that call this return
     * null without sending anything when it fails.
     */
    public final boolean isAuthDataValid() {
        HonorAccountInfo info = this.accountInfo;
        if (info != null && !StringUtil.isEmpty(info.getUserId()) && !StringUtil.isEmpty(info.getAccessToken())) {
            return true;
        }
        LogUtil.warn(TAG, "auth data not available");
        return false;
    }

    /**
     * create a new home
     */
    public Flowable<ResponseEntity<HomeDetailInfo>> createHome(String name, String location,
        String wallpaper, boolean isDefault) {
        // The name is required; every value goes as a JSON string because the map is Map<String,
        // String>, so the default flag becomes "Y" or "N".
        if (TextUtils.isEmpty(name)) {
            LogUtil.info(TAG, "createHome name is empty");
            return null;
        }

        Map<String, String> settingMap = new HashMap<>();
        settingMap.put("homeName", name);
        // Only the location is encrypted by CipherManager before sending; name and wallpaper go as
        // given.
        settingMap.put("location", CipherManager.getInstance().encrypt(location));
        settingMap.put("wallpaper", wallpaper);
        settingMap.put("isDefaultHome", isDefault ? "Y" : "N");
        JSONObject jsonObject = new JSONObject(settingMap);
        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "createHome send request");
        return getHomeService().createHome(toRequestBody(jsonObject));
    }

    /**
     * delete a home
     */
    public Single<ResponseEntity> deleteHome(String homeId) {
        // Only null is rejected here; an empty homeId is still sent, unlike setHome, which also
        // rejects empty ids.
        if (homeId == null) {
            LogUtil.debug(TAG, "null home id");
            return null;
        }
        Map<String, String> info = new HashMap<>();
        info.put("homeId", homeId);
        JSONObject jsonObject = new JSONObject(info);
        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "deleteHome send request for homeId:" + SecurityUtil.anonymize(homeId));
        return getHomeService().deleteHome(toRequestBody(jsonObject));
    }

    /**
     * set the home info
     */
    public Single<ResponseEntity> setHome(String homeId, String name, String location,
        String wallpaper) {
        if (TextUtils.isEmpty(homeId)) {
            LogUtil.info(TAG, "null homeId");
            return null;
        }

        // homeId is required. homeName and wallpaper are left out of the body when empty, while
        // location is always present: encrypted when given, or an empty string when not.
        Map<String, String> initInfo = new HashMap<>();
        initInfo.put("homeId", homeId);
        if (!TextUtils.isEmpty(name)) {
            initInfo.put("homeName", name);
        }

        if (!TextUtils.isEmpty(location)) {
            initInfo.put("location", CipherManager.getInstance().encrypt(location));
        } else {
            initInfo.put("location", "");
        }

        if (!TextUtils.isEmpty(wallpaper)) {
            initInfo.put("wallpaper", wallpaper);
        }

        JSONObject jsonObject = new JSONObject(initInfo);
        LogUtil.debug(TAG, homeId, ",", name);
        LogUtil.info(TAG, "setHome send request");
        return getHomeService().setHomeBasicInfo(toRequestBody(jsonObject));
    }

    /**
     * set the member info
     */
    public Single<ResponseEntity> setMember(String homeId, String memberId, String alias,
        int operation) {
        if (homeId == null) {
            LogUtil.debug(TAG, "null homeId");
            return null;
        }

        // homeId is required; userId and nickName are added only when non-empty, so the logged map
        // shows just homeId.
        Map<String, String> info = new HashMap<>();
        info.put("homeId", homeId);
        LogUtil.debug(TAG, info.toString());
        if (!TextUtils.isEmpty(memberId)) {
            info.put("userId", memberId);
        }

        if (!TextUtils.isEmpty(alias)) {
            info.put("nickName", alias);
        }

        JSONObject jsonObject = new JSONObject(info);
        try {
            // role is added after the map is wrapped, so it goes as a JSON number rather than a
            // string, for example {"homeId":"h","role":2}.
            jsonObject.put("role", operation);
        } catch (JSONException e) {
            LogUtil.debug(TAG, "failed to create json object");
            return null;
        }

        LogUtil.info(TAG, "setMember send request for userId:" + SecurityUtil.anonymize(memberId));
        return getHomeService().setMember(toRequestBody(jsonObject));
    }

    /**
     * move room device
     */
    public Single<ResponseEntity> moveRoomDevice(String srcHomeId, String srcRoomId,
        String destHId, String destRoomId, List<String> devIdList) {
        // Checks run in order: source home and room, then a non-empty device list, then the
        // destination room; any failure returns null without a request.
        if (srcHomeId == null || srcRoomId == null) {
            LogUtil.debug(TAG, "null source homeId or roomId");
            return null;
        }

        if (devIdList == null || devIdList.size() == 0) {
            LogUtil.debug(TAG, "no device selected");
            return null;
        }

        if (destRoomId == null) {
            LogUtil.debug(TAG, "null dest roomId");
            return null;
        }

        Map<String, String> info = new HashMap<>();
        info.put("srcHomeId", srcHomeId);
        info.put("srcRoomId", srcRoomId);
        info.put("destRoomId", destRoomId);
        // destHomeId is included only when given; the destination room id is always sent.
        if (destHId != null) {
            info.put("destHomeId", destHId);
        }

        JSONObject jsonObject = new JSONObject(info);
        JSONArray array = new JSONArray();
        // Device ids are copied into the array in list order, duplicates included.
        for (String id : devIdList) {
            array.put(id);
        }
        try {
            jsonObject.put("devIdList", array);
        } catch (JSONException e) {
            LogUtil.error(TAG, "moveRoomDevice failed to create json object");
            return null;
        }

        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG,
            "moveRoomDevice send request for homeId:" + SecurityUtil.anonymize(srcHomeId) + ";to home:"
                + SecurityUtil.anonymize(destHId));
        return getHomeService().moveDeviceToRoom(toRequestBody(jsonObject));
    }

    /**
     * move device to new room in an existing home
     */
    public Single<ResponseEntity> moveDevAndCreateRoom(String srcHomeId, String srcRoomId,
        String destHId, String destRoomName, List<String> devIdList) {
        // Same checks and body as moveRoomDevice, except that a destination room name, rejected
        // when empty, takes the place of the destination room id and the body goes to
        // moveRoomAndCreate.
        if (srcHomeId == null || srcRoomId == null) {
            LogUtil.debug(TAG, "null source homeId or roomId");
            return null;
        }

        if (devIdList == null || devIdList.size() == 0) {
            LogUtil.debug(TAG, "no device selected");
            return null;
        }

        if (TextUtils.isEmpty(destRoomName)) {
            LogUtil.info(TAG, "moveDevAndCreateRoom destRoomName is empty");
            return null;
        }

        Map<String, String> info = new HashMap<>();
        info.put("srcHomeId", srcHomeId);
        info.put("srcRoomId", srcRoomId);
        info.put("destRoomName", destRoomName);
        if (destHId != null) {
            info.put("destHomeId", destHId);
        }

        JSONObject jsonObject = new JSONObject(info);
        JSONArray array = new JSONArray();
        for (String id : devIdList) {
            array.put(id);
        }
        try {
            jsonObject.put("devIdList", array);
        } catch (JSONException e) {
            LogUtil.error(TAG, "moveDevAndCreateRoom failed to create json object");
            return null;
        }

        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG,
            "moveDevAndCreateRoom send request for homeId:" + SecurityUtil.anonymize(srcHomeId)
                + ";to home:" + SecurityUtil.anonymize(destHId));
        return getHomeService().moveRoomAndCreate(toRequestBody(jsonObject));
    }

    /**
     * delete rooms of a home
     */
    public Single<ResponseEntity> deleteRoom(String homeId, List<String> roomIds) {
        // A null home id, a null list or an empty list returns null; the ids go under the key
        // roomId as an array, for example {"homeId":"h","roomId":["r1","r2"]}.
        if (homeId == null || roomIds == null || roomIds.isEmpty()) {
            LogUtil.debug(TAG, "null homeId or room id");
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("homeId", homeId);
            JSONArray array = new JSONArray();
            for (String id : roomIds) {
                array.put(id);
            }

            jsonObject.put("roomId", array);
            LogUtil.debug(TAG, jsonObject.toString());
        } catch (JSONException e) {
            LogUtil.error(TAG, "failed to create json object");
            return null;
        }

        LogUtil.info(TAG, "deleteRoom send request for homeId:" + SecurityUtil.anonymize(homeId));
        return getHomeService().deleteRoom(toRequestBody(jsonObject));
    }

    /**
     * create a new room in a home
     */
    public Flowable<ResponseEntity<RoomInfo>> createRoom(String homeId, String name) {
        // Both the home id and the room name must be non-empty; the body carries just those two
        // fields.
        if (TextUtils.isEmpty(homeId) || TextUtils.isEmpty(name)) {
            LogUtil.info(TAG, "homeId or room name is empty");
            return null;
        }

        Map<String, String> settingMap = new HashMap<>();
        settingMap.put("homeId", homeId);
        settingMap.put("roomName", name);
        JSONObject jsonObject = new JSONObject(settingMap);
        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "createRoom send request for homeId:" + SecurityUtil.anonymize(homeId));
        return getHomeService().createRoom(toRequestBody(jsonObject));
    }

    /**
     * set room info
     */
    public Single<ResponseEntity> setRoom(String homeId, String roomId, String name) {
        // All three values must be non-empty; a rename sends the full homeId, roomId and roomName
        // triple to modifyRoom.
        if (TextUtils.isEmpty(homeId) || TextUtils.isEmpty(roomId) || TextUtils.isEmpty(name)) {
            LogUtil.info(TAG, "setRoom homeId or roomId or name is empty");
            return null;
        }

        Map<String, String> settingMap = new HashMap<>();
        settingMap.put("homeId", homeId);
        settingMap.put("roomId", roomId);
        settingMap.put("roomName", name);
        JSONObject jsonObject = new JSONObject(settingMap);
        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "setRoom send request for homeId:" + SecurityUtil.anonymize(homeId));
        return getHomeService().modifyRoom(toRequestBody(jsonObject));
    }

    /**
     * report settings with integer values
     */
    public Single<ResponseEntity> reportSetting(Map<String, Integer> settingInfo) {
        // A null or empty map returns null. Otherwise the integer map is nested under settings, so
        // {"a":1} is sent as {"settings":{"a":1}}.
        if (settingInfo == null || settingInfo.size() == 0) {
            LogUtil.debug(TAG, "null setting info");
            return null;
        }

        JSONObject jsonObject = new JSONObject(settingInfo);
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("settings", jsonObject);
        } catch (JSONException e) {
            LogUtil.debug(TAG, "failed to create json object");
            return null;
        }

        LogUtil.debug(TAG, jsonObject2.toString());
        LogUtil.info(TAG, "reportSetting send request");
        return getHomeService().reportUserSetting(toRequestBody(jsonObject2));
    }

    /**
     * save settings with string values
     */
    public Single<ResponseEntity> saveSettings(Map<String, String> settingMap) {
        // Same nesting under settings as reportSetting but with string values, sent to
        // reportUserSettingSingle instead of reportUserSetting.
        if (settingMap == null || settingMap.size() == 0) {
            LogUtil.debug(TAG, "null key or sort info");
            return null;
        }

        JSONObject jsonObject = new JSONObject(settingMap);
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("settings", jsonObject);
        } catch (JSONException e) {
            LogUtil.debug(TAG, "failed to create json object");
            return null;
        }

        LogUtil.debug(TAG, jsonObject2.toString());
        LogUtil.info(TAG, "saveSetting send request");
        return getHomeService().reportUserSettingSingle(toRequestBody(jsonObject2));
    }

    /**
     * report setting for home ID of setting
     */
    public Single<ResponseEntity> reportSettingHomeId(String setting) {
        // Sends the single fixed key home_id_setting_key with the given value, nested under
        // settings, through the same endpoint as reportSetting.
        if (TextUtils.isEmpty(setting)) {
            LogUtil.warn(TAG, "report setting homeId: null home ID");
            return null;
        }

        JSONObject settingJsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            settingJsonObject.put("home_id_setting_key", setting);
            jsonObject2.put("settings", settingJsonObject);
        } catch (JSONException e) {
            LogUtil.error(TAG, "report setting homeId: failed to create json object:" + e.getMessage());
            return null;
        }

        LogUtil.debug(TAG, jsonObject2.toString());
        LogUtil.info(TAG, "report setting homeId: send request");
        return getHomeService().reportUserSetting(toRequestBody(jsonObject2));
    }

    /**
     * get home list
     */
    public Single<ResponseEntity<HomeListInfo>> getHomeList() {
        // Requires valid auth data and sends no body; null is returned when the account is not
        // set.
        if (!isAuthDataValid()) {
            LogUtil.warn(TAG, "null auth data");
            return null;
        }

        LogUtil.info(TAG, "getHomeList send request");
        return getHomeService().listHomes();
    }

    /**
     * get home and room detail
     */
    public Single<ResponseEntity<HomeDetailInfo>> getHomeDetail(String homeId) {
        // A null home id is checked before auth data; both failures return null.
        if (homeId == null) {
            LogUtil.debug(TAG, "getHomeDetail null home id");
            return null;
        }

        if (!isAuthDataValid()) {
            LogUtil.warn(TAG, "getHomeDetail null auth data");
            return null;
        }

        // All six condition fields are set to ALL; getHomeRoomDetail uses the same endpoint with
        // only the roomCondition field.
        Map<String, String> initInfo = new HashMap<>();
        initInfo.put("homeId", homeId);
        initInfo.put("roomCondition", "ALL");
        initInfo.put("memberCondition", "ALL");
        initInfo.put("folderCondition", "ALL");
        initInfo.put("priDevCondition", "ALL");
        initInfo.put("shareDevCondition", "ALL");
        initInfo.put("settingCondition", "ALL");
        JSONObject jsonObject = new JSONObject(initInfo);
        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "getHomeDetail send request for homeId:" + SecurityUtil.anonymize(homeId));
        return getHomeService().getHomeDetail(toRequestBody(jsonObject));
    }

    /**
     * get home room detail
     */
    public Single<ResponseEntity<HomeDetailInfo>> getHomeRoomDetail(String homeId) {
        if (homeId == null) {
            LogUtil.debug(TAG, "getHomeRoomDetail null home id");
            return null;
        }

        if (!isAuthDataValid()) {
            LogUtil.warn(TAG, "getHomeRoomDetail null auth data");
            return null;
        }

        // Only roomCondition is sent alongside homeId, on the same getHomeDetail endpoint as the
        // full detail query.
        Map<String, String> initInfo = new HashMap<>();
        initInfo.put("homeId", homeId);
        initInfo.put("roomCondition", "ALL");
        JSONObject jsonObject = new JSONObject(initInfo);
        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "getHomeDetail send request for homeId:" + SecurityUtil.anonymize(homeId));
        return getHomeService().getHomeDetail(toRequestBody(jsonObject));
    }

    /**
     * get device share list
     */
    public Single<ResponseEntity<ShareDeviceListInfo>> getDeviceShareList() {
        LogUtil.info(TAG, "getDeviceShareList send request");
        return getHomeService().getDeviceShareList();
    }

    /**
     * report push token and push channel to the device cloud
     */
    public Single<ResponseEntity> reportPushToken(String pushToken, String devId) {
        // An empty push token returns null; devId is not checked.
        if (TextUtils.isEmpty(pushToken)) {
            LogUtil.debug(TAG, "reportPushTokenToDeviceCloud,pushtoken is empty");
            return null;
        }
        LogUtil.info(TAG, "reportPushTokenToDeviceCloud devId:" + SecurityUtil.anonymize(devId));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pushToken", pushToken);
            jsonObject.put("pushChannel", PushDataUtil.getDeviceCloudPushChannel());
            // buzType is a fixed 0, and clientIdentity is the push device id from
            // UniquePushDeviceIdUtil; removePushToken sends a clientIdentity value in the same
            // field.
            jsonObject.put("buzType", 0);
            jsonObject.put("clientIdentity", UniquePushDeviceIdUtil.getDeviceId());
            jsonObject.put("devId", devId);
            // versionCode is the app's numeric version code, and language is the UI language from
            // ApkUtil.
            jsonObject.put("versionCode", ApkUtil.getVersionCode(context));
            jsonObject.put("language", ApkUtil.getUiLanguage(context));
        } catch (JSONException e) {
            LogUtil.debug(TAG, "reportPushTokenToDeviceCloud,failed to create json object");
            return null;
        }
        LogUtil.debug(TAG, "reportPushTokenToDeviceCloud: " + jsonObject.toString());
        return getHomeService().reportPushToken(toRequestBody(jsonObject));
    }

    /**
     * remove the reported push token
     */
    public Single<ResponseEntity> removePushToken(String clientIdentity) {
        // The body holds only clientIdentity; no null check is made on it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clientIdentity", clientIdentity);
        } catch (JSONException e) {
            LogUtil.debug(TAG, "removePushTokenToDeviceCloud,failed to create json object");
            return null;
        }
        LogUtil.debug(TAG, "removePushTokenToDeviceCloud: " + jsonObject.toString());
        return getHomeService().removePushToken(toRequestBody(jsonObject));
    }

    /**
     * query device bind status
     */
    public Single<ResponseEntity<DeviceBindStatus>> queryBindStatus(String prdId, String udid) {
        // Same two-field body as queryBindInfo; only the endpoint and the response type differ.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("prdId", prdId);
            jsonObject.put("udid", udid);
        } catch (JSONException e) {
            LogUtil.error(TAG, "queryBindStatus catch JSONException");
            return null;
        }
        return getHomeService().queryBindStatus(toRequestBody(jsonObject));
    }

    /**
     * query device bind info
     */
    public Single<ResponseEntity<BindInfo>> queryBindInfo(String prdId, String udid) {
        // Same prdId and udid body as queryBindStatus, sent to queryBindable.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("prdId", prdId);
            jsonObject.put("udid", udid);
        } catch (JSONException e) {
            LogUtil.error(TAG, "queryBindINfo catch JSONException");
            return null;
        }
        return getHomeService().queryBindable(toRequestBody(jsonObject));
    }

    /**
     * create scene template
     */
    public Flowable<ResponseEntity<ErrorInfo>> createSceneTemplate(JSONObject jsonObject) {
        // The caller's JSON object is sent unchanged to proposeScene; only null is rejected.
        if (jsonObject == null) {
            LogUtil.debug(TAG, "createTemplate null json object");
            return null;
        }

        return getSceneService().proposeScene(toRequestBody(jsonObject));
    }

    public Flowable<ResponseEntity<ErrorInfo>> querySceneJson(JSONObject jsonObject) {
        // The caller's JSON object is sent unchanged to setScene on the scene service; only null
        // is rejected.
        if (jsonObject == null) {
            LogUtil.debug(TAG, "null json object");
            return null;
        }

        return getSceneService().setScene(toRequestBody(jsonObject));
    }

    public Flowable<ResponseEntity<ErrorInfo>> batchSetExecutor(String preSetting) {
        // The string is sent as-is as the JSON body through the V2 scene service; an empty or null
        // string returns null.
        if (TextUtils.isEmpty(preSetting)) {
            LogUtil.error(TAG, "batchSetExecutor null json object");
            return null;
        }

        return getSceneV2Service().batchSetExecutor(stringToRequestBody(preSetting));
    }

    /**
     * identify text content
     */
    public Flowable<ResponseEntity> identifyText(String content) {
        // An empty content string returns null; otherwise the text goes as the single content
        // field.
        if (TextUtils.isEmpty(content)) {
            LogUtil.debug(TAG, ", doTextIdentify(), content can not be null");
            return null;
        }

        Map<String, String> initInfo = new HashMap<>();
        initInfo.put("content", content);
        JSONObject jsonObject = new JSONObject(initInfo);
        LogUtil.info(TAG, "doTextIdentify(),  send request");
        return getHomeService().recognizeText(toRequestBody(jsonObject));
    }

    /**
     * identify text content synchronously
     */
    public ResponseEntity identifyTextSync(String content) {
        // Same body as identifyText, but executed synchronously, so it blocks the calling thread
        // and must not run on the main thread.
        if (TextUtils.isEmpty(content)) {
            LogUtil.debug(TAG, ", doTextIdentify(), content can not be null");
            return null;
        }

        Map<String, String> initInfo = new HashMap<>();
        initInfo.put("content", content);
        JSONObject jsonObject = new JSONObject(initInfo);
        LogUtil.info(TAG, "doTextIdentify()");

        ResponseEntity response;
        try {
            Call<ResponseEntity> result = getHomeService().recognizeTextCall(toRequestBody(jsonObject));
            // Retrofit's body() is null for an unsuccessful status, and an IOException also yields
            // null, so a null result can mean bad input, network failure or an error status.
            response = result.execute().body();
        } catch (IOException e) {
            return null;
        }

        return response;
    }

    public final String getUserId() {
        // Logs the user id on every call; getUserIdOrDefault(false) returns the same value without
        // logging.
        return getUserIdOrDefault(true);
    }

    public final String getUserIdOrDefault(boolean bLog) {
        // A single space is returned when there is no account or its user id is null, so the
        // result is never null and can go straight into addHeader.
        String userId = " ";
        if (accountInfo != null) {
            userId = accountInfo.getUserId();
        }
        if (null == userId) {
            userId = " ";
        }

        // The full id is written only at debug level; the info-level line carries the anonymized
        // form.
        if (bLog) {
            LogUtil.debug(TAG, "userId = " + userId);
            LogUtil.info(TAG, "userId = " + SecurityUtil.anonymize(userId));
        }
        return userId;
    }

    /**
     * Base64 of the user id's UTF-8 bytes, so "abc" becomes "YWJj". Without account info the
     * single space itself is encoded, giving "IA=="; when the account's user id is null, a raw
     * single space is returned without encoding.
     */
    public final String getEncodedUserId() {
        String encodedUserId = " ";
        String userId = " ";
        if (accountInfo != null) {
            userId = accountInfo.getUserId();
        }
        if (null == userId) {
            userId = " ";
        } else {
            LogUtil.info(TAG, "userId = " + SecurityUtil.anonymize(userId));
            byte[] input = userId.getBytes(StandardCharsets.UTF_8);
            encodedUserId = Base64.getEncoder().encodeToString(input);
        }
        return encodedUserId;
    }

    /**
     * Returns the bare token when non-empty, logging only its length, and a single space
     * otherwise.
     */
    public final String getAccessToken() {
        if (accountInfo != null) {
            String accessToken = accountInfo.getAccessToken();
            if (!TextUtils.isEmpty(accessToken)) {
                LogUtil.info(TAG, "accessToken length : " + accessToken.length());
                return accessToken;
            }
            LogUtil.info(TAG, "accessToken is empty");
        }
        return " ";
    }

    /**
     * Any non-null token is prefixed, so an empty token yields "Bearer " and "t1" yields "Bearer
     * t1"; without an account or token the result is a single space.
     */
    public final String getAuthorization() {
        String result = " ";
        if (accountInfo != null) {
            String token = accountInfo.getAccessToken();
            if (token != null) {
                result = "Bearer " + token;
            }
        }
        return result;
    }

    /**
     * Same prefixing as getAuthorization but with the user id; the scene interceptors use it for
     * Authorization in sandbox builds.
     */
    public final String getBearerUserId() {
        String result = " ";
        if (accountInfo != null) {
            String userId = accountInfo.getUserId();
            if (userId != null) {
                result = "Bearer " + userId;
            }
        }
        return result;
    }

    /**
     * get request header map
     */
    public Map<String, String> getRequestHeaders() {
        // A fresh map on each call, with a new trace id each time; these are the same identity
        // headers the scene interceptors add, for callers that set headers themselves.
        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("Content-Type", "application/json;charset=UTF-8");
        requestHeaders.put("Authorization", getAuthorization());
        requestHeaders.put("uid", getUserId());
        requestHeaders.put("traceid", SecurityUtil.generateTraceId());
        requestHeaders.put("keyId", getKeyId());
        return requestHeaders;
    }

    /**
     * Production or test id and app key are chosen from the preset NPS data; when no preset data
     * exists, both stay empty strings.
     */
    public final Map<String, String> getNpsHeaders(boolean isPrd) {
        LocalCacheData.NPSData npsData = PresetDataManager.getNpsData(
            Server.appInfo.get().getApplication());
        Map<String, String> headerParams = new HashMap<>();
        String id = "";
        String key = "";
        if (isPrd) {
            if (npsData != null) {
                id = npsData.getPrdId();
            }
            if (npsData != null) {
                key = npsData.getPrdAppKey();
            }
        } else {
            if (npsData != null) {
                id = npsData.getTestId();
            }
            if (npsData != null) {
                key = npsData.getTestAppKey();
            }
        }
        headerParams.put("X-RY-ID", id);
        // X-RY-ID is sent as stored, while X-RY-APPKEY carries the stored key after
        // AESUtils.decrypt.
        headerParams.put("X-RY-APPKEY", AESUtils.decrypt(key));
        return headerParams;
    }

    /**
     * report nfc id and device to device cloud
     *
     * @param uid   the nfc id
     * @param devId the device ID
     */
    public Single<ResponseEntity> reportUIDAndDevice(String uid, String devId, int uType) {
        // The uid argument is sent as nfcId and uType as opType; none of the values is checked.
        LogUtil.info(TAG, "reportUIDAndDevice send request");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("devId", devId);
            jsonObject.put("nfcId", uid);
            jsonObject.put("opType", uType);
        } catch (JSONException e) {
            LogUtil.error(TAG, "reportUIDAndDevice failed to create json");
            return null;
        }
        LogUtil.debug(TAG, "reportUIDAndDevice " + jsonObject);
        LogUtil.info(TAG, "reportUIDAndDevice send request");
        return getHomeService().setUserNfc(toRequestBody(jsonObject));
    }

    /**
     * query the connected device by nfc id
     *
     * @param nfcId the nfc id
     */
    public Flowable<ResponseEntity<ConnectedDeviceInfo>> clearDeviceMessage(String nfcId) {
        // Posts only the nfc id to queryDeviceByNfcId and returns the connected device info for
        // it.
        LogUtil.info(TAG, "reportUIDAndDevice send request");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nfcId", nfcId);
        } catch (JSONException e) {
            LogUtil.error(TAG, "reportUIDAndDevice failed to create json");
            return null;
        }
        LogUtil.info(TAG, "clearDevMsg send request");
        return getHomeService().queryDeviceByNfcId(toRequestBody(jsonObject));
    }

    /**
     * clear device message in device cloud
     *
     * @param devIds the device ID list
     */
    public Single<ResponseEntity> clearDeviceMessages(List<String> devIds) {
        // A null id list still sends a request, with an empty devIdList array.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            if (devIds != null) {
                for (String id : devIds) {
                    jsonArray.put(id);
                }
            }

            jsonObject.put("devIdList", jsonArray);
        } catch (JSONException e) {
            LogUtil.debug(TAG, "failed to create json object");
            return null;
        }

        LogUtil.info(TAG, "clearDevMsg send request");
        return getHomeService().clearDeviceMsg(toRequestBody(jsonObject));
    }

    /**
     * query all settings
     */
    public Flowable<ResponseEntity<PrefListInfo>> queryAllSettings() {
        // Requires valid auth data; the settingKey field is sent as an empty string.
        if (!isAuthDataValid()) {
            LogUtil.warn(TAG, "null auth data");
            return null;
        }

        Map<String, String> settingMap = new HashMap<>();
        settingMap.put("settingKey", "");
        JSONObject jsonObject = new JSONObject(settingMap);
        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "queryAllSettings send request");
        return getHomeService().queryUserPrefs(toRequestBody(jsonObject));
    }

    /**
     * get pref app key info
     */
    public Flowable<ResponseEntity<PrefListInfo>> queryAppKey(String key) {
        // A null key is sent as an empty appKeyId rather than left out.
        Map<String, String> settingMap = new HashMap<>();
        if (key == null) {
            settingMap.put("appKeyId", "");
        } else {
            settingMap.put("appKeyId", key);
        }

        JSONObject jsonObject = new JSONObject(settingMap);
        LogUtil.info(TAG, "queryAppKey send request");
        return getHomeService().queryKeyInfo(toRequestBody(jsonObject));
    }

    /**
     * get AppConfigInfo
     */
    public Single<ResponseEntity<AppConfigInfo>> queryAppConfig() {
        LogUtil.info(TAG, "queryAppConfig send request");
        // Takes no input and posts an empty JSON object.
        return getHomeService().getAppConfig(emptyJsonBody());
    }

    public Flowable<ResponseEntity<CategoryListInfo>> queryCategory(String categoryInfo) {
        LogUtil.info(TAG, "queryCategory send request");
        // The category string is handed to the service as given; how it is placed in the request
        // is defined by HomeRestAPIService.
        return getHomeService().getCategory(categoryInfo);
    }

    /**
     * get message list
     */
    public Single<ResponseEntity<List<MsgItemResp>>> getMsgList(MsgListReq msgListReq) {
        // Serialized with Gson through toJsonRequestBody and sent to the V2 device event list;
        // getMsgDeviceEventList sends the same request type to the older listDeviceEvents
        // endpoint.
        if (msgListReq == null) {
            LogUtil.debug(TAG, "getMsgList msgListReq null");
            return null;
        }
        return getHomeService().listDeviceEventsV2(toJsonRequestBody(msgListReq));
    }

    /**
     * get device event message list
     */
    public Single<ResponseEntity<List<MsgItemResp>>> getMsgDeviceEventList(MsgListReq msgListReq) {
        if (msgListReq == null) {
            LogUtil.info(TAG, "getMsgDeviceEventList msgListReq null");
            return null;
        }
        return getHomeService().listDeviceEvents(toJsonRequestBody(msgListReq));
    }

    /**
     * Query MsgDetail List
     *
     * @param notifyIds message ID
     * @param params    message list request object
     */
    public Single<ResponseEntity<List<MsgEntity>>> queryMsgList(List<String> notifyIds,
        HashMap<String, String> params) {
        // The params map is copied into the body and notifyIdList is added beside it; a null id
        // list sends an empty array, and a notifyIdList entry in params is replaced by the array.
        if (params == null) {
            LogUtil.debug(TAG, "queryMsgList params is null");
            return null;
        }
        JSONObject jsonObject = new JSONObject(params);
        try {
            JSONArray jsonArray = new JSONArray();
            if (notifyIds != null) {
                for (String id : notifyIds) {
                    jsonArray.put(id);
                }
            }

            jsonObject.put("notifyIdList", jsonArray);
        } catch (JSONException e) {
            LogUtil.debug(TAG, "failed to create json object");
            return null;
        }
        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "queryMsgList send request");
        return getHomeService().listMsgCenter(toRequestBody(jsonObject));
    }

    /**
     * get user's qr code
     */
    public Flowable<ResponseEntity<QrCodeInfo>> getMyQrCode() {
        LogUtil.info(TAG, "getMyQrCode send request");
        // No body; the QR code belongs to the signed-in account the interceptors identify.
        return getHomeService().getQrCodeApply();
    }

    /**
     * cancel share of home
     *
     * @param operation operation type
     * @param homeId    home ID
     * @param userId    user ID
     */
    public Single<ResponseEntity> cancelHomeShare(int operation, String homeId, String userId) {
        // homeId is required; operatorRole goes as a number, and removeUserId is added only when a
        // user id is given.
        if (homeId == null) {
            LogUtil.debug(TAG, "null homeId");
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("operatorRole", operation);
            jsonObject.put("homeId", homeId);
            if (userId != null) {
                jsonObject.put("removeUserId", userId);
            }
        } catch (JSONException e) {
            LogUtil.debug(TAG, "failed to create json object");
            return null;
        }
        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "cancelHomeShare send request for homeId" + SecurityUtil.anonymize(homeId)
            + ";user;" + SecurityUtil.anonymize(userId));
        return getHomeService().cancelHomeShare(toRequestBody(jsonObject));
    }

    /**
     * handle a device share apply
     *
     * @param operation operation type
     * @param shareCode the share code
     * @param userCode  share user ID
     */
    public Single<ResponseEntity> handleShareDeviceApply(String shareCode, int operation,
        String userCode) {
        // Arguments map as shareCode to shareCode, operation to operation and userCode to
        // shareUserId; none is checked for null.
        LogUtil.info(TAG, "shareDeviceApply send request");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shareCode", shareCode);
            jsonObject.put("operation", operation);
            jsonObject.put("shareUserId", userCode);
        } catch (JSONException e) {
            LogUtil.error(TAG, "shareApply failed to create json object");
            return null;
        }
        return getHomeService().confirmAdminShare(toRequestBody(jsonObject));
    }

    /**
     * query share details
     *
     * @param shareCode the share code
     */
    public Single<ResponseEntity<ShareApplyInfo>> queryShareApply(String shareCode) {
        // Same single-field shareCode body as shareDeviceApply, sent to queryAdminShare to read
        // the share details.
        LogUtil.info(TAG, "shareDeviceApply send request");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shareCode", shareCode);
        } catch (JSONException e) {
            LogUtil.error(TAG, "shareApply failed to create json object");
            return null;
        }
        return getHomeService().queryAdminShare(toRequestBody(jsonObject));
    }

    /**
     * send a device share apply by share code
     *
     * @param shareCode the share code
     */
    public Single<ResponseEntity> shareDeviceApply(String shareCode) {
        // Same shareCode-only body as queryShareApply, sent to memberApplyDeviceShare.
        LogUtil.info(TAG, "shareDeviceApply send request");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shareCode", shareCode);
        } catch (JSONException e) {
            LogUtil.error(TAG, "shareApply failed to create json object");
            return null;
        }
        return getHomeService().memberApplyDeviceShare(toRequestBody(jsonObject));
    }

    /**
     * query the apply state by registered ID
     *
     * @param regId registered ID
     */
    public Single<ResponseEntity<ApplyQueryInfo>> applyQuery(String regId) {
        // Sends the registration id as regId, unchecked, to queryBatchRegResults.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("regId", regId);
        } catch (JSONException e) {
            LogUtil.error(TAG, "applyQuery catch JSONException");
            return null;
        }
        return getHomeService().queryBatchRegResults(toRequestBody(jsonObject));
    }

    /**
     * get product info
     */
    public Flowable<ResponseEntity<ProdInfo>> queryPrdInfo(String prdId) {
        LogUtil.info(TAG, "queryPrdInfo send request");
        // The product id is passed straight to getProductInfo with no body built here.
        return getHomeService().getProductInfo(prdId);
    }

    /**
     * query products, the ids are joined with commas
     */
    public Flowable<ResponseEntity<List<ProdInfo>>> batchQueryProduct(List<String> prdIds) {
        LogUtil.info(TAG, "batchQueryProduct send request");
        // Ids are joined with commas and no trailing comma, so ["a","b","c"] becomes "a,b,c" and
        // an empty list becomes an empty string.
        StringBuilder builder = new StringBuilder("");
        for (int i = 0; i < prdIds.size(); i++) {
            builder.append(ArrayUtils.getItemAt(prdIds, i));
            if (i != ArrayUtils.sizeOf(prdIds) - 1) {
                builder.append(",");
            }
        }
        return getHomeService().getProductsByIds(builder.toString());
    }

    /**
     * add device to a room in home
     */
    public Single<ResponseEntity> addDeviceToHome(String deviceId, String homeId, String roomId) {
        // Device and home ids must be non-empty; roomId is passed as given.
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.info(TAG, "addDeviceToHome null deviceId");
            return null;
        }

        if (TextUtils.isEmpty(homeId)) {
            LogUtil.info(TAG, "addDeviceToHome null homeId");
            return null;
        }

        Map<String, String> initInfo = new HashMap<>();
        initInfo.put("devId", deviceId);
        initInfo.put("homeId", homeId);
        initInfo.put("roomId", roomId);
        JSONObject jsonObject = new JSONObject(initInfo);
        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "addDeviceToHome send request for homeId:" + SecurityUtil.anonymize(homeId)
            + "; device:" + SecurityUtil.anonymize(deviceId));
        return getHomeService().addDeviceToHome(toRequestBody(jsonObject));
    }

    /**
     * cancel a device share
     */
    public Single<ResponseEntity> cancelDeviceShare(int operatorRole, String devId, String shareUserId) {
        // devId is required; shareUserId is added only when given, and operatorRole goes as a
        // number.
        if (devId == null) {
            LogUtil.debug(TAG, "null devId");
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("operatorRole", operatorRole);
            if (shareUserId != null) {
                jsonObject.put("shareUserId", shareUserId);
            }
            LogUtil.debug(TAG, String.valueOf(operatorRole));
            jsonObject.put("devId", devId);
        } catch (JSONException e) {
            LogUtil.debug(TAG, "failed to create json object");
            return null;
        }
        LogUtil.info(TAG, "applyHomeShareCode send request for devId:" + SecurityUtil.anonymize(devId));
        return getHomeService().cancelDeviceShare(toRequestBody(jsonObject));
    }

    /**
     * negotiate key with the device cloud
     */
    public Flowable<ResponseEntity<KeyInfo>> negotiateKey(String pubKey) {
        // A null public key returns null; the key goes as clientPubkey, and the full key is
        // written only at debug level.
        if (pubKey == null) {
            LogUtil.debug(TAG, "null pub key");
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clientPubkey", pubKey);
        } catch (JSONException e) {
            LogUtil.debug(TAG, "failed to create json object");
            return null;
        }
        LogUtil.info(TAG, "negotiateKey send request");
        LogUtil.debug(TAG, "negotiateKey send request pubKey: " + pubKey);
        return getHomeService().exchangeKeyAgreement(toRequestBody(jsonObject));
    }

    /**
     * share device to others
     */
    public Flowable<ResponseEntity<ShareCodeInfo>> applyDeviceShareCode(List<String> devIds,
        Map<String, String> devNames, List<String> accountList, boolean self) {
        // The device list must be non-empty, and unless self is true the account list must be
        // non-empty as well.
        if (devIds == null || devIds.size() == 0) {
            LogUtil.debug(TAG, "null device list");
            return null;
        }

        if (!self && (accountList == null || accountList.size() == 0)) {
            LogUtil.debug(TAG, "null account list");
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        for (String devId : devIds) {
            LogUtil.info(TAG, "applyDeviceShareCode, devId = " + SecurityUtil.anonymize(devId));
            jsonArray.put(devId);
        }

        try {
            jsonObject.put("devIdList", jsonArray);
            // With self true, shareType is 2 with shareUserCount 1 and no accounts. Otherwise
            // shareType is 1 and each account is encrypted, so accounts ["a","b"] send
            // shareUserAccount as their two encrypted strings in the same order.
            if (self) {
                jsonObject.put("shareUserCount", 1);
                jsonObject.put("shareType", 2);
            } else {
                jsonObject.put("shareType", 1);
                JSONArray array = new JSONArray();
                for (String account : accountList) {
                    array.put(CipherManager.getInstance().encrypt(account));
                }
                jsonObject.put("shareUserAccount", array);
            }
            // devNameMap is added only when a name map is given, converted into a nested JSON
            // object.
            if (devNames != null) {
                jsonObject.put("devNameMap", new JSONObject(devNames));
            }
        } catch (JSONException e) {
            LogUtil.debug(TAG, "failed to create json object");
            return null;
        }

        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "applyDeviceShareCode send request");
        return getHomeService().applyDeviceShareCode(toRequestBody(jsonObject));
    }

    /**
     * share home to others
     */
    public Flowable<ResponseEntity<ShareCodeInfo>> applyHomeShareCode(String homeId,
        List<String> accountList, boolean self) {
        // homeId is required, and the same self and account rules as applyDeviceShareCode apply,
        // without device names.
        if (homeId == null) {
            LogUtil.debug(TAG, "null homeId");
            return null;
        }

        if (!self && (accountList == null || accountList.size() == 0)) {
            LogUtil.debug(TAG, "null account list");
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("homeId", homeId);
            if (self) {
                jsonObject.put("shareUserCount", 1);
                jsonObject.put("shareType", 2);
            } else {
                jsonObject.put("shareType", 1);
                JSONArray array = new JSONArray();
                for (String account : accountList) {
                    array.put(CipherManager.getInstance().encrypt(account));
                }

                jsonObject.put("shareUserAccount", array);
            }
        } catch (JSONException e) {
            LogUtil.debug(TAG, "failed to create json object");
            return null;
        }

        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "applyHomeShareCode send request for homeId:" + homeId);
        return getHomeService().applyHomeShareCode(toRequestBody(jsonObject));
    }

    /**
     * share device by QR code
     */
    public Single<ResponseEntity> shareDeviceByQrCode(String info, List<String> devIds) {
        // The QR payload must be JSON object text; if new JSONObject(info) fails to parse it, the
        // JSONException is caught and null is returned.
        if (info == null) {
            LogUtil.debug(TAG, "null qrcode");
            return null;
        }

        if (devIds == null || devIds.size() == 0) {
            LogUtil.debug(TAG, "null device list");
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        for (String devId : devIds) {
            LogUtil.info(TAG, "shareDeviceByQrCode, devId = " + SecurityUtil.anonymize(devId));
            jsonArray.put(devId);
        }

        try {
            jsonObject.put("devIdList", jsonArray);
            jsonObject.put("qrcode", new JSONObject(info));
        } catch (JSONException e) {
            LogUtil.debug(TAG, "failed to create json object");
            return null;
        }

        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "shareDeviceByQrCode send request");
        return getHomeService().addDeviceShareByQrCode(toRequestBody(jsonObject));
    }

    /**
     * apply home share by QR code
     */
    public Single<ResponseEntity> applyHomeShareByQrCode(String homeId, String info) {
        // The QR payload is checked before the home id; as in shareDeviceByQrCode, it is parsed
        // into a nested JSON object and a parse failure returns null.
        if (info == null) {
            LogUtil.debug(TAG, "null qrcode");
            return null;
        }

        if (homeId == null) {
            LogUtil.debug(TAG, "null homeId");
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("homeId", homeId);
            jsonObject.put("qrcode", new JSONObject(info));
        } catch (JSONException e) {
            LogUtil.debug(TAG, "failed to create json object");
            return null;
        }

        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "applyHomeShareCode send request for homeId:" + SecurityUtil.anonymize(homeId));
        return getHomeService().addHomeShareByQrCode(toRequestBody(jsonObject));
    }

    /**
     * add the common app and device headers
     */
    public void addCommonHeaders(Request.Builder builder) {
        // Appends the app, locale and device headers shared by several interceptors; Build fields
        // and the ROM version pass through StringUtil.safeHeaderValue, while version, country and
        // package values from ApkUtil are added as returned.
        String languageValue = ApkUtil.getSystemLocale().getLanguage();
        builder.addHeader("x-app-version-name", ApkUtil.getVersionName(context))
            .addHeader("x-app-version-code", ApkUtil.getVersionCodeString(context))
            .addHeader("x-country", ApkUtil.getCountryCode(context))
            .addHeader("x-language", languageValue)
            .addHeader("x-model", StringUtil.safeHeaderValue(Build.MODEL))
            .addHeader("x-brand", StringUtil.safeHeaderValue(Build.BRAND))
            .addHeader("businessParty", "magichome")
            .addHeader("x-os-type", "android")
            .addHeader("x-tail-app-id", "magichome")
            .addHeader("x-pkg-name", ApkUtil.getPackageName(context))
            .addHeader("x-device-type", "phone")
            .addHeader("x-manufacturer", StringUtil.safeHeaderValue(Build.MANUFACTURER))
            .addHeader("x-rom-version", StringUtil.safeHeaderValue(SysUtil.getOsDisplayVersion()));
    }

    /**
     * create a new AI role
     */
    public Single<ResponseEntity<com.alibaba.fastjson.JSONObject>> createAiRole(
        @NonNull RequestCreateRoleEntity requestBody) {
        // The request entity is passed to the companion service unchanged.
        return getCompanionService().createDevAgentRole(requestBody);
    }

    /**
     * query an AI timbre
     */
    public Single<ResponseEntity<JsonObject>> queryAiTimbre(@NonNull String deviceId,
        @NonNull String agentCode, @NonNull String timbreId) {
        // The three identifiers are sent as a plain string map; the @NonNull annotations mark them
        // required, but nothing here checks them.
        Map<String, String> body = new HashMap<>();
        body.put("deviceId", deviceId);
        body.put("agentCode", agentCode);
        body.put("timbreId", timbreId);
        return getCompanionService().queryAiTimbre(body);
    }

    /**
     * submit an agent role of a device
     */
    public Single<ResponseEntity<com.alibaba.fastjson.JSONObject>> submitAgentRole(@NonNull String deviceId,
        @NonNull String agentCode, @NonNull String roleId) {
        // A fastjson JSONObject is used as the body map; its three fields match submitAgentRole's
        // device, agent and role.
        com.alibaba.fastjson.JSONObject body = new com.alibaba.fastjson.JSONObject();
        body.put("deviceId", deviceId);
        body.put("agentCode", agentCode);
        body.put("roleId", roleId);
        return getCompanionService().submitAgentRole(body);
    }

    /**
     * delete memory, an empty id list is sent as null
     */
    public Single<ResponseEntity<JsonObject>> deleteMemory(@NonNull String deviceId,
        List<String> dataIDList) {
        RequestDelMemoryEntity requestEntity = new RequestDelMemoryEntity();
        requestEntity.setDeviceId(deviceId);
        // Both a null list and an empty list are sent as null, so {} and no list look the same to
        // the server.
        requestEntity.setDataIdList(
            dataIDList == null ? null : dataIDList.isEmpty() ? null : dataIDList);
        return getCompanionService().batchDeleteMemory(requestEntity);
    }

    /**
     * query agent roles
     */
    public Single<ResponseEntity<QueryAgentRolesDto>> queryAgentRoles(@NonNull String deviceId,
        @NonNull String agentCode) {
        // Device and agent code are sent as a plain map to queryDevAgentRoles.
        Map<String, String> body = new HashMap<>();
        body.put("deviceId", deviceId);
        body.put("agentCode", agentCode);
        return getCompanionService().queryDevAgentRoles(body);
    }

    /**
     * query agent configs
     */
    public Single<ResponseEntity<QueryAgentConfigsDto>> queryAgentConfigs(@NonNull String deviceId,
        @NonNull String agentCode) {
        // Same two-field map as queryAgentRoles, sent to queryDevAgentConfigs.
        Map<String, String> body = new HashMap<>();
        body.put("deviceId", deviceId);
        body.put("agentCode", agentCode);
        return getCompanionService().queryDevAgentConfigs(body);
    }

    /**
     * set agent configs, empty lists are sent as null
     */
    public Single<ResponseEntity<com.alibaba.fastjson.JSONObject>> setAgentConfigs(
        @NonNull String deviceId, @NonNull String agentCode,
        @NonNull List<ConfigValueDTO> configValueDTOList,
        @NonNull List<UserConfigValueDTO> userConfigValueDTOList) {
        RequestSetAgentConfigsEntity requestBody = new RequestSetAgentConfigsEntity();
        requestBody.setDeviceId(deviceId);
        requestBody.setAgentCode(agentCode);
        // An empty list is sent as null, so configs and userConfigs are left as null rather than
        // sent as empty lists.
        if (ListUtil.isNotEmpty(configValueDTOList)) {
            requestBody.setConfigs(configValueDTOList);
        } else {
            requestBody.setConfigs(null);
        }

        if (ListUtil.isNotEmpty(userConfigValueDTOList)) {
            requestBody.setUserConfigs(userConfigValueDTOList);
        } else {
            requestBody.setUserConfigs(null);
        }
        return getCompanionService().setDevAgentConfigs(requestBody);
    }

    /**
     * query agent role detail
     */
    public Single<ResponseEntity<JsonObject>> queryAgentRoleDetail(@NonNull String deviceId,
        @NonNull String agentCode, @NonNull String roleId) {
        // Device, agent and role ids form the map body for queryAgentRoleDetail.
        Map<String, String> body = new HashMap<>();
        body.put("deviceId", deviceId);
        body.put("agentCode", agentCode);
        body.put("roleId", roleId);
        return getCompanionService().queryAgentRoleDetail(body);
    }

    /**
     * update agent role
     */
    public Single<ResponseEntity<JsonObject>> updateAgentRole(
        @NonNull UpdateAgentRoleEntity requestBody) {
        // The caller's update entity is passed through unchanged.
        return getCompanionService().updateDevAgentRole(requestBody);
    }

    /**
     * update agent timbre name
     */
    public Single<ResponseEntity<JsonObject>> updateAgentTimbreName(@NonNull String deviceId,
        @NonNull String agentCode, @NonNull String timbreId, @NonNull String timbreName) {
        Map<String, String> body = new HashMap<>();
        body.put("deviceId", deviceId);
        body.put("agentCode", agentCode);
        body.put("timbreId", timbreId);
        // The new timbre name goes under the key name, not timbreName.
        body.put("name", timbreName);
        return getCompanionService().updateAgentTimbreName(body);
    }

    public Single<ResponseEntity<RespGrowthRecordFullBean>> queryGrowthRecordFull(
        @NonNull RequestGrowthRecordFullEntity requestBody) {
        // The growth-report, memory-page and talk queries below pass the caller's request entity
        // to the companion service unchanged.
        return getCompanionService().queryGrowthReport(requestBody);
    }

    public Single<ResponseEntity<List<AiMemoryDTO>>> queryGrowthRecordPart(
        @NonNull RequestGrowthRecordPartEntity requestBody) {
        return getCompanionService().pageQueryMemory(requestBody);
    }

    public Single<ResponseEntity<List<AiRoleTalkDTO>>> queryTalks(@NonNull RequestQueryTalksEntity requestBody) {
        return getCompanionService().queryTalks(requestBody);
    }

    public Single<ResponseEntity<com.alibaba.fastjson.JSONObject>> aiCompanionCtrlApp(
        @NonNull Map<String, String> body) {
        // The control, play-detail and source calls below forward the caller's map unchanged.
        return getCompanionService().aiCompanionCtrlApp(body);
    }

    public Single<ResponseEntity<com.alibaba.fastjson.JSONObject>> aiCompanionGetPlayDetail(
        @NonNull Map<String, String> body) {
        return getCompanionService().aiCompanionGetPlayDetail(body);
    }

    public Single<ResponseEntity<com.alibaba.fastjson.JSONObject>> aiCompanionGetSourceAt(
        @NonNull Map<String, String> body) {
        return getCompanionService().aiCompanionGetSourceAt(body);
    }

    /**
     * query the AI agent list of a device
     */
    public Single<ResponseEntity<AIAgentResBean>> getAIAgentList(String prdId, String devId) {
        // Neither id is checked; the pair is sent to queryPrdAppAgents.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("prdId", prdId);
            jsonObject.put("devId", devId);
        } catch (JSONException e) {
            LogUtil.error(TAG, "getAIAgentList failed to create json");
            return null;
        }
        LogUtil.info(TAG, "getAIAgentList send request");
        return getAIAgentService().queryPrdAppAgents(toRequestBody(jsonObject));
    }

    /**
     * upload a pcm file to detect the ambient sound
     */
    public Single<DetectAmbientRep> detectAmbientSound(DetectAmbientReq detectAmbientReq,
        String filePath) {
        File file = new File(filePath);
        // The file goes as a multipart part named file with media type audio/pcm; OkHttp reads the
        // file when the body is written, so a missing file fails when the request is sent, not
        // here.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(),
            RequestBody.create(MediaType.parse("audio/pcm"), file));
        return getTTSService().detectAmbient(detectAmbientReq, filePart);
    }

    /**
     * upload a pcm file to pre create a timbre
     */
    public Single<PreCreateTimbreRep> preCreateTimbre(PreCreateAmbientReq preCreateAmbientReq,
        String filePath) {
        File file = new File(filePath);
        // Same multipart file part as detectAmbientSound, sent with the pre-create request.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(),
            RequestBody.create(MediaType.parse("audio/pcm"), file));
        return getTTSService().preCreateTimbre(preCreateAmbientReq, filePart);
    }

    /**
     * compound a timbre
     */
    public Single<Response<ResponseBody>> compoundTimbre(CompoundTimbreReq compoundTimbreReq) {
        // Returns the raw Retrofit Response, so the caller gets the status, headers and unread
        // body bytes rather than a parsed entity.
        return getTTSService().textToAudio(compoundTimbreReq);
    }

    public Single<GetTheRecitationTextRep> getRecitationText(BaseTTSReq req) {
        return getTTSService().getRecitationText(req);
    }

    /**
     * get device matter
     *
     * @param offlineProductId offlineProductId
     */
    public Flowable<ResponseEntity<DeviceMatterUrlBean>> getDeviceMatter(String offlineProductId) {
        // Wraps the product id in a DeviceMatterBean for queryKnowledge.
        DeviceMatterBean deviceMatterReq = new DeviceMatterBean();
        deviceMatterReq.setProductId(offlineProductId);
        return getDiscoverService().queryKnowledge(deviceMatterReq);
    }

    /**
     * cloud setting
     *
     * @param configType config Type
     */
    public Flowable<ResponseEntity<CloudSingleConfigure>> getCloudConfigure(String configType) {
        // currentVersionCode is the app's version code as a string, and appType is the literal
        // "1".
        HashMap<String, String> configParams = new HashMap<>();
        configParams.put("configCode", configType);
        configParams.put("currentVersionCode", ApkUtil.getVersionCodeString(context));
        configParams.put("appType", "1");
        return getDiscoverService().queryAppConfigByCode(configParams);
    }

    /**
     * send post request to device cloud
     */
    public Single<ResponseBody> sendPostToDevCloud(String url, String requestBody) {
        // An empty URL returns null; the string body is sent as JSON through the home service's
        // postByUrl.
        if (TextUtils.isEmpty(url)) {
            LogUtil.warn(TAG, "sendPostToDevCloudRequest(), url not null");
            return null;
        }

        return getHomeService().postByUrl(url, stringToRequestBody(requestBody));
    }

    /**
     * send post request to discover cloud
     */
    public Single<ResponseBody> sendPostToDiscoverCloud(String url, String requestBody) {
        // Same URL check and JSON body as sendPostToDevCloud, through the discover service.
        if (TextUtils.isEmpty(url)) {
            LogUtil.warn(TAG, "sendPostToDiscoverCloudRequest(), url not null");
            return null;
        }

        return getDiscoverService().postUrl(url, stringToRequestBody(requestBody));
    }

    /**
     * send post request to scene cloud
     */
    public Single<ResponseBody> sendPostToSceneCloud(String url, String requestBody) {
        // Same URL check and JSON body, through the scene service.
        if (TextUtils.isEmpty(url)) {
            LogUtil.warn(TAG, "sendPostToSceneCloudRequest(), url not null");
            return null;
        }

        return getSceneService().postByUrl(url, stringToRequestBody(requestBody));
    }

    /**
     * send get request to device cloud
     */
    public Single<ResponseBody> sendGetToDevCloud(String url, HashMap<String, String> headers) {
        // An empty URL returns null; a null header map is replaced by an empty one so the service
        // always receives a map.
        if (TextUtils.isEmpty(url)) {
            LogUtil.warn(TAG, "sendGetToDevCloudRequest(), url not null");
            return null;
        }

        HashMap<String, String> headerMap = headers;
        if (headerMap == null) {
            LogUtil.info(TAG, "sendGetToDevCloudRequest(), map is null");
            headerMap = new HashMap<>();
        }

        return getHomeService().getByUrl(url, headerMap);
    }

    /**
     * send get request to discover cloud
     */
    public Single<ResponseBody> sendGetToDiscoverCloud(String url, HashMap<String, String> headers) {
        // Same checks as sendGetToDevCloud, through the discover service.
        if (TextUtils.isEmpty(url)) {
            LogUtil.warn(TAG, "sendGetToDiscoverCloudRequest(), url not null");
            return null;
        }

        HashMap<String, String> headerMap = headers;
        if (headerMap == null) {
            LogUtil.info(TAG, "sendGetToDiscoverCloudRequest(), map is null");
            headerMap = new HashMap<>();
        }

        return getDiscoverService().getUrl(url, headerMap);
    }

    /**
     * send get request to scene cloud
     */
    public Single<ResponseBody> sendGetToSceneCloud(String url, HashMap<String, String> headers) {
        // Same checks, through the scene service.
        if (TextUtils.isEmpty(url)) {
            LogUtil.warn(TAG, "sendGetToSceneCloudRequest(), url not null");
            return null;
        }

        HashMap<String, String> headerMap = headers;
        if (headerMap == null) {
            LogUtil.info(TAG, "sendGetToSceneCloudRequest(), map is null");
            headerMap = new HashMap<>();
        }

        return getSceneService().getByUrl(url, headerMap);
    }

    /**
     * send get request to external cloud
     */
    public Single<ResponseBody> sendGetToExternalCloud(String url, HashMap<String, String> headers) {
        // Same checks as the other GET helpers; this one also returns null when
        // RetrofitServiceManager yields no ExternalRestAPIService.
        if (TextUtils.isEmpty(url)) {
            LogUtil.warn(TAG, "sendGetToExternalCloudRequest(), url not null");
            return null;
        }

        HashMap<String, String> headerMap = headers;
        if (headerMap == null) {
            LogUtil.info(TAG, "sendGetToExternalCloudRequest(), map is null");
            headerMap = new HashMap<>();
        }

        ExternalRestAPIService externalRestAPIService = RetrofitServiceManager.getInstance()
            .getService(ExternalRestAPIService.class);
        if (externalRestAPIService == null) {
            LogUtil.info(TAG, "sendGetToExternalCloudRequest(), service is null");
            return null;
        }
        return externalRestAPIService.getUrl(url, headerMap);
    }

    public Flowable<UploadInfoResBean> getUploadInfo(UploadInfoBean bean) {
        String url = "https://" + bean.getServerDomain() + "/v2/getUploadInfo";
        return getUploadService().submitUploadInfo(url, "UPLOAD_APP_ID", bean);
    }

    public Call<Void> notifyUploadSucc(UploadInfoBean bean) {
        // Same host building as getUploadInfo, with the success-notice path; it returns a Call
        // that the caller must execute or enqueue.
        String url = "https://" + bean.getServerDomain() + "/v2/notifyUploadSucc";
        return getUploadService().reportUploadInfo(url, "UPLOAD_APP_ID", bean);
    }

    public Flowable<UploadServiceReqBean> getUploadServiceInfo(GetUploadServiceBean bean) {
        // No URL is built here; the path is fixed by UploadRestAPIService.
        return getUploadService().getServerDomain("UPLOAD_APP_ID", bean);
    }

    public Call<Void> uploadFile(String url, Map<String, Object> infoMap, RequestBody fileData) {
        // URL, form fields and file body are forwarded unchanged, and the returned Call must be
        // executed or enqueued by the caller.
        return getUploadService().upload(url, infoMap, fileData);
    }

    /**
     * get SceneCloudPub value
     */
    public Single<ResponseEntity<SceneServerCloudPub>> getSceneCloudPub() {
        // Requires valid auth data and fetches the scene key agreement through the scene service
        // variant without the cipher.
        if (!isAuthDataValid()) {
            LogUtil.warn(TAG, "getSceneCloudPub null auth data");
            return null;
        }
        LogUtil.info(TAG, "getSceneCloudPub send request");
        return getSceneNoCipherService().fetchKeyAgreement();
    }

    /**
     * scene delete
     */
    public Single<ResponseEntity> deleteScene2(String sceneId) {
        // The scene id is checked before auth data; both failures return null.
        if (sceneId == null) {
            LogUtil.debug(TAG, "deleteScene null scene Id");
            return null;
        }

        if (!isAuthDataValid()) {
            LogUtil.warn(TAG, "deleteScene null auth data");
            return null;
        }
        return getSceneNoCipherService().deleteScene(sceneId);
    }

    /**
     * execute scene
     */
    public Single<ResponseEntity<ErrorInfo>> executeScene2(String sceneId, int mode) {
        // Only a null scene id is rejected; there is no auth check, and mode is passed through to
        // executeScene.
        if (sceneId == null) {
            LogUtil.debug(TAG, "null scene Id");
            return null;
        }
        return getSceneService().executeScene(sceneId, mode);
    }

    /**
     * query history data
     */
    public Single<ResponseEntity<HisData>> queryHistoryData(int type, String tableName,
        com.alibaba.fastjson.JSONArray columns, long timeStart, long timeEnd,
        com.alibaba.fastjson.JSONArray deviceIds) {
        // type, tableName, timeStart and timeEnd are always sent; columns and deviceIds are copied
        // into org.json arrays and added only when non-empty, otherwise their keys are left out.
        LogUtil.info(TAG, "queryHistoryData send request");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("tableName", tableName);
            if (!ArrayUtils.isEmptyCollection(columns)) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < ArrayUtils.sizeOf(columns); i++) {
                    jsonArray.put(ArrayUtils.getItemAt(columns, i));
                }
                jsonObject.put("columns", jsonArray);
            }

            jsonObject.put("timeStart", timeStart);
            jsonObject.put("timeEnd", timeEnd);
            if (!ArrayUtils.isEmptyCollection(deviceIds)) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < ArrayUtils.sizeOf(deviceIds); i++) {
                    jsonArray.put(ArrayUtils.getItemAt(deviceIds, i));
                }
                jsonObject.put("deviceIds", jsonArray);
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, "queryHistoryData failed to create json");
            return null;
        }
        LogUtil.debug(TAG, "queryHistoryData send request = " + jsonObject.toString());
        return getHomeService().queryGeneralHistory(toRequestBody(jsonObject));
    }

    /**
     * getSupportData
     */
    public Flowable<ResponseEntity<SupportData>> getSupportData(String supportData) {
        // The argument is sent as partnerId.
        Map<String, String> initInfo = new HashMap<>();
        initInfo.put("partnerId", supportData);
        JSONObject jsonObject = new JSONObject(initInfo);
        return getHomeService().listSupportedDevices(toRequestBody(jsonObject));
    }

    /**
     * getPartner List
     */
    public Flowable<ResponseEntity<PartnerData>> getPartnerList() {
        LogUtil.info(TAG, "getPartnerList send request");
        // No input; an empty JSON object is posted to listPartners.
        return getHomeService().listPartners(emptyJsonBody());
    }

    /**
     * getPartnerToken
     */
    public Single<ResponseEntity<PartnerTokenInfo>> getPartnerToken(String partnerId) {
        // The partner id is sent unchecked as the only field.
        Map<String, String> initInfo = new HashMap<>();
        initInfo.put("partnerId", partnerId);

        JSONObject jsonObject = new JSONObject(initInfo);
        return getHomeService().getPartnerToken(toRequestBody(jsonObject));
    }

    /**
     * send share request
     */
    public Single<ResponseEntity> shareApply(String shareCode, String nickName) {
        // Share code and nickname go as shareCode and shareNickName to applyShareCodeV2.
        LogUtil.info(TAG, "shareApply send request");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shareCode", shareCode);
            jsonObject.put("shareNickName", nickName);
        } catch (JSONException e) {
            LogUtil.debug(TAG, "shareApply failed to create json object");
            return null;
        }
        return getHomeService().applyShareCodeV2(toRequestBody(jsonObject));
    }

    /**
     * get the detail of a shared scene
     */
    public Flowable<ResponseEntity<JsonObject>> getShareSceneDetail(SceneDetailBeanReq sceneDetailBeanReq) {
        // A null request returns null; otherwise the bean is passed to querySceneList on the
        // discover service.
        if (sceneDetailBeanReq == null) {
            LogUtil.debug(TAG, "getShareSceneDetail null sceneDetailBeanReq");
            return null;
        }
        return getDiscoverService().querySceneList(sceneDetailBeanReq);
    }

    /**
     * createDiscoverTemplate
     */
    public Single<ResponseEntity> createDiscoverTemplate(JSONObject object) {
        // A null object returns null; otherwise it is sent unchanged to shareUserScene.
        if (object == null) {
            LogUtil.debug(TAG, "createTemplate null json object");
            return null;
        }
        return getDiscoverService().shareUserScene(toRequestBody(object));
    }

    /**
     * getUserPhont
     */
    public Single<ResponseBody> getUserPhone(String iotUserId, String reservedMode) {
        LogUtil.info(TAG, "getUserPhont send request");
        // Both values are forwarded to the account service unchanged.
        return getAccountService().getUserPhone(iotUserId, reservedMode);
    }

    /**
     * queryProductEncyclopedia
     */
    public Flowable<ResponseEntity<ProductEncyclopediaData>> queryProductEncyclopedia() {
        // No input; it calls queryHomePage on the discover service.
        return getDiscoverService().queryHomePage();
    }

    /**
     * createHttpClient, adds the interceptors matching the base url
     */
    public OkHttpClient createHttpClient(Context context, String baseUrl) {
        // Starts from RetrofitServiceManager's builder with the SSL_V1 factory type and the base
        // URL's host, then adds interceptors for the one configured base URL that matches.
        OkHttpClient.Builder builder = RetrofitServiceManager.newClientBuilder(
            context, SslSocketFactoryType.SSL_V1, Uri.parse(baseUrl).getHost());
        // Matching is by exact string equality, so a base URL differing only by a trailing slash
        // matches no branch and keeps the plain builder.
        if (RestAPIConfiguration.deviceTestBaseUrl.equals(baseUrl)) {
            builder.addInterceptor(
                new DeviceTestVersionCheckHeaderInterceptor(RestAPIManager.getInstance()));
            builder.addInterceptor(new TokenInterceptor());
        } else if (RestAPIConfiguration.pluginMarketBaseUrl.equals(baseUrl)) {
            builder.addInterceptor(
                new PluginUpdateHeaderInterceptor(RestAPIManager.getInstance()));
            builder.addInterceptor(new TokenInterceptor());
            // For the plugin market, the SSL factory and a StrictHostnameVerifier for the market
            // host are installed; createSocket runs before getSslSocket, and the socket obtained
            // is handed to the verifier. Any failure is logged and the builder keeps its earlier
            // SSL setup.
            try {
                SecureSSLSocketFactory factory = SecureSSLSocketFactory.getInstance(
                    HonorApplication.getAppContext());
                factory.createSocket();
                SSLSocket sslSocket = factory.getSslSocket();
                String hmUrl = RestAPIConfiguration.pluginMarketBaseUrl.replace("https://", "");
                builder.sslSocketFactory(factory, factory.getX509TrustManager())
                    .hostnameVerifier(new StrictHostnameVerifier(hmUrl, sslSocket));
            } catch (IOException | NoSuchAlgorithmException | CertificateException
                | KeyStoreException | IllegalAccessException | KeyManagementException e) {
                LogUtil.error(TAG, "getClientPlugin error = " + e.getMessage());
            }

        } else if (ConfigManager.getInstance().getAccountUrl().equals(baseUrl)) {
            // The account URL client gets only TokenInterceptor.
            builder.addInterceptor(new TokenInterceptor());
        } else if (RestAPIConfiguration.discoverCloudBaseUrl.equals(baseUrl)) {
            builder.addInterceptor(new DiscoverHeaderInterceptor(RestAPIManager.getInstance()));
            builder.addInterceptor(new TokenInterceptor());
        } else if (RestAPIConfiguration.sceneCloudBaseUrl.equals(baseUrl)) {
            // Application interceptors run in the order added: TokenInterceptor, then the two
            // header interceptors, then SceneCipherInterceptor, so the cipher step sees a request
            // already carrying the headers. addHeader appends, so headers set by both header
            // interceptors, such as uid and Authorization, appear once from each.
            builder.addInterceptor(new TokenInterceptor());
            builder.addInterceptor(
                new SceneHeaderInterceptorNoCipherV2(RestAPIManager.getInstance()));
            builder.addInterceptor(
                new SceneCipherHeaderInterceptor(RestAPIManager.getInstance()));
            builder.addInterceptor(new SceneCipherInterceptor());
        } else if (RestAPIConfiguration.VERSION_CHECK_URL.equals(baseUrl)) {
            builder.addInterceptor(new VersionCheckHeaderInterceptor(RestAPIManager.getInstance()));
            builder.addInterceptor(new TokenInterceptor());
        } else if (RestAPIConfiguration.devCloudBaseUrl.equals(baseUrl)) {
            builder.addInterceptor(new DevCloundHeaderInterceptor(RestAPIManager.getInstance()));
            builder.addInterceptor(new TokenInterceptor());
        } else if (RestAPIConfiguration.coinBaseUrl.equals(baseUrl)) {
            builder.addInterceptor(
                new CoinTaskMarketingHeaderInterceptor(RestAPIManager.getInstance()));
            builder.addInterceptor(new TokenInterceptor());
            // Logs the matched base URL at debug level after the coin interceptors are added.
            LogUtil.debug(TAG, "CoinTaskMarketingHeaderInterceptor baseUrl:" + baseUrl);
        } else if (RestAPIConfiguration.BASIC_URL.equals(baseUrl)) {
            // plain client with 10 second timeouts and no extra interceptors
            builder = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS);
        } else if (RestAPIConfiguration.TOKEN_URL.equals(baseUrl)) {
            // The token URL client gets TokenInterceptor and nothing else.
            builder.addInterceptor(new TokenInterceptor());
        } else if (RestAPIConfiguration.feedbackBaseUrl.equals(baseUrl)) {
            builder.addInterceptor(
                new FeedBackHeaderInterceptor());
            builder.addInterceptor(new TokenInterceptor());
        } else if (RestAPIConfiguration.myMallBaseUrl.equals(baseUrl)) {
            // The mall client gets a CommonCookieJar, then the form-content header interceptor and
            // TokenInterceptor.
            NBSOkHttp3Instrumentation.builderInit(
                    builder.cookieJar(new CommonCookieJar()));
            builder.addInterceptor(new MineVmallHeaderInterceptor());
            builder.addInterceptor(new TokenInterceptor());
        }
        // Every branch, including the replaced builder for the basic URL, passes through
        // NBSOkHttp3Instrumentation.builderInit before the client is returned.
        return NBSOkHttp3Instrumentation.builderInit(builder);
    }

    public Flowable<IntervalResBean> queryNpsInterval(IntervalReqBean bean) {
        // Package variants use the En endpoint and commercial builds the Forward endpoint, both
        // with production headers; any other build uses the default endpoint with test headers.
        // searchNps and submitNps follow the same three-way choice.
        if (PackageUtils.isPackageVariant()) {
            return getNpsService().getIntervalsEn(getNpsHeaders(true), bean);
        }
        if (BuildConfigUtil.getInstance().isCommercialVersion()) {
            return getNpsService().getIntervalsForward(getNpsHeaders(true), bean);
        }
        return getNpsService().getIntervals(getNpsHeaders(false), bean);
    }

    public Flowable<SearchResBean> searchNps(SearchReqBean bean) {
        // Same endpoint and header selection as queryNpsInterval.
        if (PackageUtils.isPackageVariant()) {
            return getNpsService().searchSurveyEn(getNpsHeaders(true), bean);
        }
        if (BuildConfigUtil.getInstance().isCommercialVersion()) {
            return getNpsService().searchSurveyForward(getNpsHeaders(true), bean);
        }
        return getNpsService().searchSurvey(getNpsHeaders(false), bean);
    }

    public Flowable<SubmitResBean> submitNps(SubmitReqBean bean) {
        // Same endpoint and header selection as queryNpsInterval.
        if (PackageUtils.isPackageVariant()) {
            return getNpsService().submitSurveyEn(getNpsHeaders(true), bean);
        }
        if (BuildConfigUtil.getInstance().isCommercialVersion()) {
            return getNpsService().submitSurveyForward(getNpsHeaders(true), bean);
        }
        return getNpsService().submitSurvey(getNpsHeaders(false), bean);
    }

    /**
     * query the change of signed agreements
     */
    public Flowable<AmsResponseEntity> queryChangeSign(List<AgreementListInfo> infoList, String country) {
        // An empty or null list returns null; null entries are skipped with a warning, so a list
        // of only nulls still sends an empty queryInfoList.
        if (ArrayUtils.isEmptyCollection(infoList)) {
            LogUtil.error(TAG, "queryChangeSign infoList is empty");
            return null;
        }
        JSONArray array = new JSONArray();
        JSONObject jsonObject;
        try {
            for (AgreementListInfo info : infoList) {
                if (info == null) {
                    LogUtil.warn(TAG, "queryChangeSign info is empty");
                    continue;
                }
                JSONObject item = new JSONObject();
                // agrType comes from getAgrNo and branchId is a fixed 0; language and version come
                // from the entry and country from the argument.
                item.put("agrType", info.getAgrNo());
                item.put("country", country);
                item.put("branchId", 0);
                item.put("language", info.getLanguage());
                item.put("version", info.getVersion());
                array.put(item);
            }
            jsonObject = new JSONObject();
            jsonObject.put("queryInfoList", array);
        } catch (JSONException e) {
            LogUtil.error(TAG, "queryChangeSign catch JSONException");
            return null;
        }
        return getHomeService().querySignChangeInfo(toRequestBody(jsonObject));
    }

    /**
     * query the change of signed agreements, the language uses '-' instead of '_'
     */
    public Flowable<AmsResponseEntity> queryChangeSignInfo(List<QueryChangeInfo> infoList, String country) {
        // Same skipping rules as queryChangeSign, but fields are taken from QueryChangeInfo.
        if (ArrayUtils.isEmptyCollection(infoList)) {
            LogUtil.error(TAG, "queryChangeSign infoList is empty2");
            return null;
        }
        JSONArray array = new JSONArray();
        JSONObject jsonObject;
        try {
            for (QueryChangeInfo info : infoList) {
                if (info == null) {
                    continue;
                }
                JSONObject item = new JSONObject();
                item.put("agrType", info.getChangeType());
                item.put("country", country);
                item.put("branchId", 0);
                // Underscores in the language become hyphens, so "zh_CN" is sent as "zh-CN";
                // agrType and version come from getChangeType and getChangeTime.
                item.put("language", info.getChangeValue().replace('_', '-'));
                item.put("version", info.getChangeTime());
                array.put(item);
            }
            jsonObject = new JSONObject();
            jsonObject.put("queryInfoList", array);
        } catch (JSONException e) {
            LogUtil.error(TAG, "queryChangeSign catch JSONException2");
            return null;
        }
        return getHomeService().querySignChangeInfo(toRequestBody(jsonObject));
    }

    /**
     * devId, prdId and partnerId are sent unchecked; the guide and query variants below build the
     * same body for their own home-service endpoints.
     */
    public Single<ResponseEntity<RightsInfoAuthQuery>> queryConfirmRightAuth(String devId, String prdId,
        String partnerId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("devId", devId);
            jsonObject.put("prdId", prdId);
            jsonObject.put("partnerId", partnerId);
        } catch (JSONException e) {
            LogUtil.error(TAG, "queryConfirmRightAuth failed to create json");
            return null;
        }
        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "queryConfirmRightAuth send request");
        return getHomeService().authMideaRight(toRequestBody(jsonObject));
    }

    /**
     * Same three-field body as queryConfirmRightAuth, answered with guide info.
     */
    public Single<ResponseEntity<RightsInfoGuide>> queryConfirmRightGuide(String devId, String prdId,
        String partnerId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("devId", devId);
            jsonObject.put("prdId", prdId);
            jsonObject.put("partnerId", partnerId);
        } catch (JSONException e) {
            LogUtil.error(TAG, "queryConfirmRightGuide failed to create json");
            return null;
        }
        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "queryConfirmRightGuide send request");
        return getHomeService().guideMideaRight(toRequestBody(jsonObject));
    }

    /**
     * Same three-field body as queryConfirmRightAuth, with the same response type.
     */
    public Single<ResponseEntity<RightsInfoAuthQuery>> queryConfirmRightQuery(String devId, String prdId,
        String partnerId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("devId", devId);
            jsonObject.put("prdId", prdId);
            jsonObject.put("partnerId", partnerId);
        } catch (JSONException e) {
            LogUtil.error(TAG, "queryConfirmRightQuery failed to create json");
            return null;
        }
        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "queryConfirmRightQuery send request");
        return getHomeService().queryMideaRightConfirm(toRequestBody(jsonObject));
    }

    /**
     * revoke the agreements of an iot device
     */
    public Single<AmsResponseEntity> delIotDeviceSign(String devId, String country, String language,
        List<String> agrTypes) {
        // When country or language is empty, null is returned without a request. Otherwise each
        // agreement type becomes one revoke entry with the same country and language, under
        // revokeInfo beside devId.
        if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(language)) {
            JSONArray array = new JSONArray();
            JSONObject jsonObject;
            try {
                for (String agrType : agrTypes) {
                    JSONObject item = new JSONObject();
                    item.put("agrType", agrType);
                    item.put("country", country);
                    item.put("language", language);
                    array.put(item);
                }
                jsonObject = new JSONObject();
                jsonObject.put("revokeInfo", array);
                jsonObject.put("devId", devId);
            } catch (JSONException e) {
                LogUtil.info(TAG, "delIotDeviceSign failed to create json");
                return null;
            }
            return getHomeService().deleteIotDeviceSign(toRequestBody(jsonObject));
        }
        return null;
    }

    /**
     * revoke the agreements 1022 and 1023
     */
    public Single<AmsResponseEntity> delSign(String country, String language) {
        // Sends two entries, agreement types 1022 and 1023, each with the same country and
        // language and contentTag "default"; an empty country or language returns null.
        if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(language)) {
            JSONObject first = new JSONObject();
            JSONObject jsonObject;
            try {
                first.put("agrType", 1022);
                first.put("country", country);
                first.put("contentTag", "default");
                first.put("language", language);
                JSONArray array = new JSONArray();
                array.put(first);
                JSONObject second = new JSONObject();
                second.put("agrType", 1023);
                second.put("country", country);
                second.put("contentTag", "default");
                second.put("language", language);
                array.put(second);
                jsonObject = new JSONObject();
                jsonObject.put("signInfo", array);
                LogUtil.info(TAG, "delSign ss, " + jsonObject.toString());
            } catch (JSONException e) {
                LogUtil.info(TAG, "delSign ss, failed to create json");
                return null;
            }
            return getHomeService().deleteSign(toRequestBody(jsonObject));
        }
        return null;
    }

    public Single<ResponseEntity> stopService() {
        LogUtil.info(TAG, "stopService send request");
        // No body; it calls cancelService on the home service.
        return getHomeService().cancelService();
    }

    /**
     * query device infos, the role and query config are always sent
     */
    public Single<ResponseEntity<DeviceListResp>> queryDeviceInfoList(String devId, int role, boolean prdInfo,
        boolean profile) {
        // roleList always holds the single given role; devId is added only when non-empty, and
        // queryConfig carries both booleans, for example
        // {"roleList":[1],"queryConfig":{"prdInfo":true,"profile":false}}.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            array.put(role);
            if (!TextUtils.isEmpty(devId)) {
                jsonObject.put("devId", devId);
            }
            jsonObject.put("roleList", array);
            Map<String, Boolean> queryConfig = new HashMap<>();
            queryConfig.put("prdInfo", prdInfo);
            queryConfig.put("profile", profile);
            jsonObject.put("queryConfig", new JSONObject(queryConfig));
        } catch (JSONException e) {
            LogUtil.warn(TAG, "queryDeviceInfoList jsonExcep");
            // Unlike most methods here, a JSON error comes back as Single.error, so this method
            // never returns null.
            return Single.error(e);
        }
        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "queryDeviceInfoList send request");
        return getHomeService().listDevicesV2(toRequestBody(jsonObject));
    }

    public Flowable<ResponseEntity<Map<String, List<String>>>> getProductIdList() {
        LogUtil.info(TAG, "getProductIdList send request");
        // No body; it calls queryMfrUserRelation on the home service.
        return getHomeService().queryMfrUserRelation();
    }

    public Single<ResponseEntity<List<DeviceListBean>>> queryDeviceList(List<String> deviceIds) {
        // A null id list sends an empty deviceIds array rather than returning null.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            if (deviceIds != null) {
                for (String id : deviceIds) {
                    array.put(id);
                }
            }
            jsonObject.put("deviceIds", array);
        } catch (JSONException e) {
            LogUtil.debug(TAG, "failed to create json object");
            return null;
        }
        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "queryDeviceList send request");
        return getHomeService().queryDevicesInfo(toRequestBody(jsonObject));
    }

    public Single<ResponseEntity> subscribePushPropToDeviceCloud(WidgetPushManager.PushPropReq req) {
        // The request is logged through its toString before being sent to subscribeProperty
        // unchanged.
        LogUtil.logFormat(TAG, true, "subscribePushPropToDeviceCloud: pushPropReq={}", req.toString());
        return getHomeService().subscribeProperty(req);
    }

    public Flowable<ResponseEntity<EffectRemindItemBean>> queryEffectRemind(List<Integer> locationTypes) {
        // Wraps the location types in an EffectRemindBodyBean; the list is set as given.
        EffectRemindBodyBean bean = new EffectRemindBodyBean();
        bean.setLocationTypeList(locationTypes);
        return getDiscoverService().queryEffectRemind(bean);
    }

    public Single<ResponseBody> updateUserAuthByUid(UpdateUserAuthByUidRequestBean bean) {
        LogUtil.info(TAG, "updateUserAuthByUid send request");
        // The access token is passed on its own, and the auth info object is serialized by Gson to
        // a JSON string for the second argument.
        return getAccountLoginService().updateUserAuth(bean.getAccess_token(),
            GsonUtil.toJson(bean.getuAuthInfo()));
    }

    public Single<ResponseEntity<HomepageGrayEntity>> queryHomepageGray() {
        // Sends an empty Gson JsonObject as the body.
        return getDiscoverService().queryHomepageGrayed(new JsonObject());
    }

    /**
     * query the agreements signed for an iot device
     */
    public Flowable<AmsResponseEntity> queryIotDeviceSign(List<AgreementListInfo> infoList, String devId,
        String country) {
        // An empty list returns null and null entries are skipped; each entry carries agrType,
        // country and a fixed branchId 0, without language or version, under agrInfo beside devId.
        if (ArrayUtils.isEmptyCollection(infoList)) {
            LogUtil.error(TAG, "queryIotDeviceSign infoList is empty");
            return null;
        }
        JSONArray array = new JSONArray();
        JSONObject jsonObject;
        try {
            for (AgreementListInfo info : infoList) {
                if (info == null) {
                    LogUtil.warn(TAG, "queryIotDeviceSign info is empty");
                    continue;
                }
                JSONObject item = new JSONObject();
                item.put("agrType", info.getAgrNo());
                item.put("country", country);
                item.put("branchId", 0);
                array.put(item);
            }
            jsonObject = new JSONObject();
            jsonObject.put("agrInfo", array);
            jsonObject.put("devId", devId);
        } catch (JSONException e) {
            LogUtil.error(TAG, "queryIotDeviceSign catch JSONException");
            return null;
        }
        return getHomeService().queryIotDeviceSign(toRequestBody(jsonObject));
    }

    public Flowable<ResponseEntity<DiscoverSearchBean>> getDiscoverSearch(DiscoverSearchBodyBean bean) {
        if (bean == null) {
            LogUtil.warn(TAG, "getDiscoverSearch DiscoverDetailSceneBean is null");
            return null;
        }
        // Headers come from OperationRepository, and the caller's bean is changed in place: its
        // custom scene types, smart switch and request type are overwritten before sending.
        HashMap<String, String> headers = OperationRepository.getInstance().buildRequestHeaders();
        bean.setCustomSceneTypeList(SceneUtil.getCustomSceneTypes());
        bean.setSmartSwitch(getSmartSwitch());
        bean.setRequestType(AppUtil.getDeviceType());
        return getDiscoverService().searchContent(bean, headers);
    }

    /**
     * 1 when the smart switch is on, else 0
     */
    public int getSmartSwitch() {
        // Returns 1 when Utils reports the intelligence switch enabled for the app context, 0
        // otherwise; the discover beans send this value as smartSwitch.
        return Utils.INSTANCE.isIntelliabilityEnabled(HonorApplication.getAppContext()) ? 1 : 0;
    }

    /**
     * query protocol info, paged by the latest timestamp and product id
     */
    public Single<ResponseEntity<ProtocolResponse>> queryProtocolInfo(long latestTimestamp, String latestPrdId) {
        LogUtil.info(TAG, "queryProtocolInfo send request");
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // The six protocol types are sent as a fixed list with pageSize 100.
            array.put("Print");
            array.put("Cloud");
            array.put("Health");
            array.put("Sport");
            array.put("Control");
            array.put("Matter");
            jsonObject.put("protocolTypeList", array);
            jsonObject.put("pageSize", 100);
            // The paging cursor is added only when both values are set, so a first call with (0L,
            // null) sends no cursor, and (0L, "p1") sends none either.
            if (!TextUtils.isEmpty(latestPrdId) && latestTimestamp != 0L) {
                jsonObject.put("latestTimestamp", latestTimestamp);
                jsonObject.put("latestPrdId", latestPrdId);
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, "queryProtocolInfo failed to create json");
            return null;
        }
        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "queryProtocolInfo send request");
        return getHomeService().queryProtocolInfo(toRequestBody(jsonObject));
    }

    public Flowable<ResponseEntity<SubjectDetailDto>> getSubjectDetail(String contentId,
        HashMap<String, String> headers) {
        // Builds the subject request with the same smart switch, request type and custom scene
        // types as getDiscoverSearch, but uses the caller's headers.
        SubjectDetailBean bean = new SubjectDetailBean();
        bean.setContentId(contentId);
        bean.setSmartSwitch(getSmartSwitch());
        bean.setRequestType(AppUtil.getDeviceType());
        bean.setCustomSceneTypeList(SceneUtil.getCustomSceneTypes());
        return getDiscoverService().queryContentDetail(bean, headers);
    }

    public Single<ResponseEntity<PushRuleEntity>> queryPushRule() {
        // No input; an empty JSON object is posted to getPushRule.
        return getHomeService().getPushRule(emptyJsonBody());
    }

    /**
     * query the agreements 1022 and 1023
     */
    public Flowable<AmsResponseEntity> querySign(String country) {
        // Queries agreement types 1022 and 1023 for one country, each with branchId 0, in a
        // two-entry queryInfoList.
        JSONObject first = new JSONObject();
        JSONObject jsonObject;
        try {
            first.put("agrType", 1022);
            first.put("country", country);
            first.put("branchId", 0);
            JSONArray array = new JSONArray();
            array.put(first);
            JSONObject second = new JSONObject();
            second.put("agrType", 1023);
            second.put("country", country);
            second.put("branchId", 0);
            array.put(second);
            jsonObject = new JSONObject();
            jsonObject.put("queryInfoList", array);
            LogUtil.info(TAG, "querySign ss," + jsonObject.toString());
        } catch (JSONException e) {
            LogUtil.info(TAG, "querySign ss, failed to create json");
            return null;
        }
        return getHomeService().queryAgreementSignInfo(toRequestBody(jsonObject));
    }

    public Flowable<ResponseEntity<EventOperationsBean>> getEventOperations(int activityStatus) {
        // Wraps the status in an EventOperationBodyBean for queryActivityList.
        EventOperationBodyBean bean = new EventOperationBodyBean();
        bean.setActivityStatus(activityStatus);
        return getDiscoverService().queryActivityList(bean);
    }

    public Single<ResponseEntity<DiscoverSwitchBean>> querySwitchStatus(int type) {
        // The type goes as a JSON number in a single-field body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
        } catch (JSONException e) {
            LogUtil.error(TAG, "failed to create json object", e.getMessage());
            return null;
        }
        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "querySwitchStatus send request");
        return getDiscoverService().querySwitchConfig(toRequestBody(jsonObject));
    }

    public Single<ApplicationLevelAccessTokenResponseBean> getApplicationLevelAccessToken() {
        LogUtil.info(TAG, "getApplicationLevelAccessToken send request");
        // Requests a token with the client_credentials grant, the client id from AccountConstant
        // and the secret that ConfigManager returns for its configured key.
        return getAccountLoginService()
                .requestAccessToken("client_credentials", AccountConstant.CLIENT_ID,
                ConfigManager.getInstance().getKey("MAGIC_HOME_CLIENT_SECRET"));
    }

    public Flowable<CoinResponseEntity<List<com.alibaba.fastjson.JSONObject>>> queryCoinTasks(
        Map<String, String> params, Map<String, String> headers) {
        // Params and headers are forwarded to doProcess unchanged.
        return getCoinMarketingService().doProcess(params, headers);
    }

    public Flowable<ResponseEntity<DiscoverBannerDetail>> getBannerDetail(int bannerId) {
        // Wraps the banner id in a DiscoverFloorBean for getBannerLinkContentInfo.
        DiscoverFloorBean bean = new DiscoverFloorBean();
        bean.setBannerId(bannerId);
        return getDiscoverService().getBannerLinkContentInfo(bean);
    }

    public Flowable<ResponseEntity<RedDotRecord>> queryUserSetting() {
        LogUtil.info(TAG, "queryUserSetting send request");
        // No input; an empty JSON object is posted to queryRedDotRecord.
        return getHomeService().queryRedDotRecord(emptyJsonBody());
    }

    /**
     * Sends the source and target device ids to cloneDevice; queryWatchCloneResult below reads the
     * outcome by device id.
     */
    public Single<ResponseEntity> queryWatchClone(String fromDevId, String toDevId) {
        LogUtil.info(TAG, "queryWatchClone send request");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fromDevId", fromDevId);
            jsonObject.put("toDevId", toDevId);
        } catch (JSONException e) {
            LogUtil.error(TAG, "queryWatchClone failed to create json");
            return null;
        }
        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "queryWatchClone send request");
        return getHomeService().cloneDevice(toRequestBody(jsonObject));
    }

    /**
     * Sends one devId to queryCloneResult.
     */
    public Single<ResponseEntity<WatchCloneResultBean>> queryWatchCloneResult(String devId) {
        LogUtil.info(TAG, "queryWatchCloneResult send request");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("devId", devId);
        } catch (JSONException e) {
            LogUtil.error(TAG, "queryWatchCloneResult failed to create json");
            return null;
        }
        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "queryWatchCloneResult send request");
        return getHomeService().queryCloneResult(toRequestBody(jsonObject));
    }

    /**
     * report the push rules with the given operation, null rules are skipped
     */
    public Single<ResponseEntity> reportPushCustomized(String operate, List<String> ruleList) {
        // The request is always built and sent: null rules are skipped, and a null or empty list
        // sends an empty ruleList array.
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        if (!ArrayUtils.isEmptyCollection(ruleList)) {
            for (String rule : ruleList) {
                if (rule == null) {
                    continue;
                }
                array.put(rule);
            }
        } else {
            LogUtil.warn(TAG, "reportPushCustomized ruleList is empty");
        }
        try {
            jsonObject.put("operate", operate);
            jsonObject.put("ruleList", array);
        } catch (JSONException e) {
            // A JSON error is only logged, so the body may go out without operate or ruleList.
            LogUtil.error(TAG, "reportPushCustomized e " + e.getMessage());
        }
        return getHomeService().setCustomPushRule(toRequestBody(jsonObject));
    }

    public Flowable<JsonObject> getDiscoverDetailByContent(String contentId) {
        // Content detail request with smart switch, request type and custom scene types filled
        // from the device.
        DiscoverDetailSceneBean bean = new DiscoverDetailSceneBean();
        bean.setContentId(contentId);
        bean.setSmartSwitch(getSmartSwitch());
        bean.setRequestType(AppUtil.getDeviceType());
        bean.setCustomSceneTypeList(SceneUtil.getCustomSceneTypes());
        HashMap<String, String> headers = new HashMap<>();
        // One OS version header is chosen: x-MagicOs-version when Build.MANUFACTURER equals the
        // literal (case-sensitive, with Objects.equals handling null), else x-HarmonyOS-version
        // when SysUtil reports that OS, else neither; x-Android-version is always added.
        if (Objects.equals(Build.MANUFACTURER, "HONOR")) {
            headers.put("x-MagicOs-version", String.valueOf(SysUtil.getMagicSdkInt()));
        } else if (SysUtil.isHarmonyOs()) {
            headers.put("x-HarmonyOS-version", SysUtil.getHarmonyVersion());
        }
        headers.put("x-Android-version", SysUtil.getOsVersion());
        return getDiscoverService().queryDetailScene(bean, headers);
    }

    public Flowable<JsonObject> getDiscoverDetailByContentAndHome(String contentId, String homeId) {
        // Same as getDiscoverDetailByContent with the home id set on the bean as well.
        DiscoverDetailSceneBean bean = new DiscoverDetailSceneBean();
        bean.setContentId(contentId);
        bean.setHomeId(homeId);
        bean.setSmartSwitch(getSmartSwitch());
        bean.setRequestType(AppUtil.getDeviceType());
        bean.setCustomSceneTypeList(SceneUtil.getCustomSceneTypes());
        HashMap<String, String> headers = new HashMap<>();
        if (Objects.equals(Build.MANUFACTURER, "HONOR")) {
            headers.put("x-MagicOs-version", String.valueOf(SysUtil.getMagicSdkInt()));
        } else if (SysUtil.isHarmonyOs()) {
            headers.put("x-HarmonyOS-version", SysUtil.getHarmonyVersion());
        }
        headers.put("x-Android-version", SysUtil.getOsVersion());
        return getDiscoverService().queryDetailScene(bean, headers);
    }

    public Flowable<JsonObject> getDiscoverDetailByScene(String sceneId, String homeId) {
        // Same headers and bean fields as the content variants, keyed by scene id and home id
        // instead of content id.
        DiscoverDetailSceneBean bean = new DiscoverDetailSceneBean();
        bean.setSceneId(sceneId);
        bean.setHomeId(homeId);
        bean.setSmartSwitch(getSmartSwitch());
        bean.setRequestType(AppUtil.getDeviceType());
        bean.setCustomSceneTypeList(SceneUtil.getCustomSceneTypes());
        HashMap<String, String> headers = new HashMap<>();
        if (Objects.equals(Build.MANUFACTURER, "HONOR")) {
            headers.put("x-MagicOs-version", String.valueOf(SysUtil.getMagicSdkInt()));
        } else if (SysUtil.isHarmonyOs()) {
            headers.put("x-HarmonyOS-version", SysUtil.getHarmonyVersion());
        }
        headers.put("x-Android-version", SysUtil.getOsVersion());
        return getDiscoverService().queryDetailScene(bean, headers);
    }

    public Flowable<ResponseEntity<DiscoverDetail>> getDiscoverDetailV1(String sceneId) {
        // The V1 detail sends only the scene id, with no OS headers or device fields.
        DiscoverDetailSceneBeanV1 bean = new DiscoverDetailSceneBeanV1();
        bean.setSceneId(sceneId);
        return getDiscoverService().querySceneDetail(bean);
    }

    /**
     * A null share code returns null; otherwise the code is sent alone to getDeviceShareInfo.
     */
    public Single<ResponseEntity<ShareDeviceInfoEntity>> inviteeQueryDeviceShare(String shareCode) {
        if (shareCode == null) {
            LogUtil.warn(TAG, "deviceLog_share inviteeRespondDeviceShare shareCode is null");
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shareCode", shareCode);
        } catch (JSONException e) {
            LogUtil.error(TAG, "deviceLog_share inviteeRespondDeviceShare failed to create json object");
            return null;
        }
        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "deviceLog_share inviteeRespondDeviceShare send request");
        return getHomeService().getDeviceShareInfo(toRequestBody(jsonObject));
    }

    public Flowable<ResponseEntity<Object>> updateSettings(HashMap<String, String> settings) {
        // The settings map is nested under settings, so {"k":"v"} is sent as
        // {"settings":{"k":"v"}}.
        Map<String, Object> body = new HashMap<>();
        body.put("settings", settings);
        JSONObject jsonObject = new JSONObject(body);
        return getHomeService().reportUserSettingResult2(toRequestBody(jsonObject));
    }

    /**
     * Same shape as inviteeQueryDeviceShare, sent to getHomeShareInfo.
     */
    public Single<ResponseEntity<ShareHomeInfoEntity>> inviteeQueryHomeShare(String shareCode) {
        if (shareCode == null) {
            LogUtil.warn(TAG, "homeLog_share inviteeQueryHomeShare shareCode is null");
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shareCode", shareCode);
        } catch (JSONException e) {
            LogUtil.error(TAG, "homeLog_share inviteeQueryHomeShare failed to create json object");
            return null;
        }
        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "homeLog_share inviteeQueryHomeShare send request");
        return getHomeService().getHomeShareInfo(toRequestBody(jsonObject));
    }

    /**
     * save the agreement signs of an iot device
     */
    public Single<AmsResponseEntity> saveIotDeviceSign(String devId, String country, Boolean isAgree,
        List<String> agrTypes) {
        // An empty country returns null. Each agreement type becomes one entry with country,
        // branchId 0 and the same isAgree value, under signInfos beside devId.
        if (TextUtils.isEmpty(country)) {
            LogUtil.error(TAG, "saveIotDeviceSign country is empty");
            return null;
        }
        JSONArray array = new JSONArray();
        JSONObject jsonObject;
        try {
            for (String agrType : agrTypes) {
                JSONObject item = new JSONObject();
                item.put("agrType", agrType);
                item.put("country", country);
                item.put("branchId", 0);
                item.put("isAgree", isAgree);
                array.put(item);
            }
            jsonObject = new JSONObject();
            jsonObject.put("signInfos", array);
            jsonObject.put("devId", devId);
        } catch (JSONException e) {
            LogUtil.error(TAG, "saveIotDeviceSign catch JSONException");
            return null;
        }
        return getHomeService().saveIotDeviceSign(toRequestBody(jsonObject));
    }

    /**
     * post to the discover cloud, subscribed on io and observed on the main thread
     */
    public Single<ResponseEntity<String>> postDiscoverRequest(@Body JsonObject object) {
        // The only request method here that sets schedulers: it subscribes on the io scheduler and
        // delivers on the Android main thread, while the others return the service stream as it
        // is.
        return getDiscoverService().queryActivityDetail(object).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A null share code returns null; the operation goes as a JSON number to confirmDeviceShare.
     */
    public Single<ResponseEntity> inviteeRespondDeviceShare(String shareCode, int operation) {
        if (shareCode == null) {
            LogUtil.warn(TAG, "inviteeRespondDeviceShare shareCode is null");
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shareCode", shareCode);
            jsonObject.put("operation", operation);
        } catch (JSONException e) {
            LogUtil.error(TAG, "inviteeRespondDeviceShare failed to create json object");
            return null;
        }
        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "inviteeRespondDeviceShare send request");
        return getHomeService().confirmDeviceShare(toRequestBody(jsonObject));
    }

    /**
     * Same body as inviteeRespondDeviceShare, sent to confirmHomeShare.
     */
    public Single<ResponseEntity> inviteeRespondHomeShare(String shareCode, int operation) {
        if (shareCode == null) {
            LogUtil.debug(TAG, "inviteeRespondHomeShare shareCode is null");
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shareCode", shareCode);
            jsonObject.put("operation", operation);
        } catch (JSONException e) {
            LogUtil.error(TAG, "inviteeRespondHomeShare failed to create json object");
            return null;
        }
        LogUtil.debug(TAG, jsonObject.toString());
        LogUtil.info(TAG, "inviteeRespondHomeShare send request");
        return getHomeService().confirmHomeShare(toRequestBody(jsonObject));
    }

    /**
     * save the agreement signs, the version code is sent as content tag
     */
    public Single<AmsResponseEntity> saveSign(String country, Boolean isAgree, List<Integer> agrTypes) {
        // An empty country returns null. Each agreement type becomes one entry under signInfo with
        // branchId 0 and the shared isAgree value.
        if (TextUtils.isEmpty(country)) {
            LogUtil.info(TAG, "saveSign ss,null country info");
            return null;
        }
        JSONArray array = new JSONArray();
        JSONObject jsonObject;
        try {
            for (Integer agrType : agrTypes) {
                JSONObject item = new JSONObject();
                item.put("agrType", agrType);
                item.put("country", country);
                item.put("branchId", 0);
                // contentTag carries the app's version code, so every entry in one call has the
                // same tag.
                item.put("contentTag", ApkUtil.getVersionCode(HonorApplication.getAppContext()));
                item.put("isAgree", isAgree);
                array.put(item);
            }
            jsonObject = new JSONObject();
            jsonObject.put("signInfo", array);
            LogUtil.info(TAG, "saveSign ss," + jsonObject.toString());
        } catch (JSONException e) {
            LogUtil.info(TAG, "saveSign ss, failed to create json");
            return null;
        }
        return getHomeService().saveSign(toRequestBody(jsonObject));
    }

    public Flowable<ResponseEntity<List<FeedBackCategoryInfo>>> getFeedBackCategory(FeedBackBean bean) {
        // The feedback calls below pass the caller's FeedBackBean to FeedBackService unchanged.
        return getFeedBackService().getFeedBackCategory(bean);
    }

    public Flowable<ResponseEntity<List>> getFeedBackComment(FeedBackBean bean) {
        return getFeedBackService().getFeedBackComment(bean);
    }

    public Flowable<ResponseEntity<List<FeedBackDetailInfo>>> getFeedBackDetail(FeedBackBean bean) {
        return getFeedBackService().getFeedBackDetail(bean);
    }

    public Flowable<ResponseEntity<List<FeedBackListInfo>>> getFeedBackDeviceList(FeedBackBean bean) {
        return getFeedBackService().getFeedBackDeviceList(bean);
    }

    public Flowable<ResponseEntity<List>> getFeedBackKnowBrowseLog(FeedBackBean bean) {
        return getFeedBackService().getFeedBackKnowBrowseLog(bean);
    }

    public Flowable<ResponseEntity<List<FeedBackListInfo>>> getFeedBackList(FeedBackBean bean) {
        return getFeedBackService().getFeedBackList(bean);
    }

    public Flowable<CoinResponseEntity<CoinResponseSuccessBean>> receiveTaskReward(ReceiveTaskRewardBodyBean bean,
        HashMap<String, String> headers) {
        // A null bean returns null; otherwise it is converted to a Gson JsonObject and sent with
        // the caller's headers.
        if (bean == null) {
            LogUtil.warn(TAG, "batchTaskReceiveStatus null ReceiveTaskRewardBodyBean");
            return null;
        }
        JsonObject jsonObject = GsonUtil.objectToJsonObject(bean);
        LogUtil.debug(TAG, "manualReceiveTaskReward jsonObject:" + jsonObject);
        return getCoinMarketingService().manualReceiveTaskReward(jsonObject, headers);
    }

    public Flowable<CoinResponseEntity<JsonObject>> batchTaskStatus(BatchTaskStatusBodyBean bean,
        HashMap<String, String> headers) {
        if (bean == null) {
            LogUtil.warn(TAG, "batchTaskReceiveStatus null BatchTaskStatusBodyBean");
            return null;
        }
        // Same null rule and Gson conversion as receiveTaskReward, sent to batchTaskReceiveStatus.
        JsonObject jsonObject = GsonUtil.objectToJsonObject(bean);
        return getCoinMarketingService().batchTaskReceiveStatus(jsonObject, headers);
    }

    public Flowable<ResponseEntity<JsonObject>> noticeOperationActivity(EventOperationNoticeBodyBean bean) {
        // A null bean returns null; otherwise it is passed to pushActivityTask unchanged.
        if (bean == null) {
            LogUtil.debug(TAG, "noticeOperationActivity null EventOperationNoticeBodyBean");
            return null;
        }
        return getDiscoverService().pushActivityTask(bean);
    }

    public Flowable<ResponseEntity<AppMarketUpdateInfo>> checkAppMarketUpdate(AppMarketUpdateReq req) {
        // The market update request is passed to queryAppMarketUpdate unchanged.
        return getDiscoverService().queryAppMarketUpdate(req);
    }

    public Flowable<ResponseEntity<AppUpdateInfo>> checkAppUpdate(String appId, String currentVersionCode) {
        // The app id and current version code are wrapped in an AppUpdateReq for queryAppUpdate.
        AppUpdateReq req = new AppUpdateReq();
        req.setAppId(appId);
        req.setCurrentVersionCode(currentVersionCode);
        return getDiscoverService().queryAppUpdate(req);
    }
}
