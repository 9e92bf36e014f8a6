/*
 * Sends REST requests to a router or home device and hands each result to an
 * EntityResponseCallback on the main looper. GET requests go straight to OkHttpHwClient; POST
 * requests are queued in sMsgQueue, released to the background sMessageHandler, checked for CSRF,
 * sent, and their replies parsed back on that same handler. Parsed error codes then decide what
 * happens next: token and session codes park the request and replay it after a refresh, the
 * login-right code leads to login-state checks or an automatic login, and other results go back to
 * the caller. While a login POST to a non-home device is in flight (sIsMbbLogin), other requests
 * wait in a second list until that login call finishes. The address, login flags, both retry lists
 * (guarded by LOCK) and the queue's running flag are static state shared by every caller.
 */
package com.hihonor.comp.link.entity.restful;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.AccountManager;
import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.httpclient.ExHttpClient;
import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.okhttp.OkHttpHwClient;
import com.hihonor.comp.common.lib.okhttp.RequestOption;
import com.hihonor.comp.common.lib.proxy.DeviceParameters;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.HonorRouterSharePreferenceUtil;
import com.hihonor.comp.common.lib.utils.ServiceIsAlive;
import com.hihonor.comp.common.lib.utils.StringUtils;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.device.DeviceParameterProvider;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.api.json.HomeDeviceInfoApi;
import com.hihonor.comp.link.entity.entity.builder.json.device.DeviceInfoBuilder;
import com.hihonor.comp.link.entity.entity.builder.xml.user.UserManagerLoginStatusBuilder;
import com.hihonor.comp.link.entity.entity.builder.xml.webserver.WebServerGetSesTokInfoBuilder;
import com.hihonor.comp.link.entity.entity.builder.xml.webserver.WebServerGetTokenBuilder;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.LoginRequestEntityModel;
import com.hihonor.comp.link.entity.entity.model.LoginResponseEntityModel;
import com.hihonor.comp.link.entity.entity.model.LoginStatusEntityModel;
import com.hihonor.comp.link.entity.entity.model.WebServerSesTokInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WebServerTokenEntityModel;
import com.hihonor.comp.link.entity.manager.LoginManager;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.comp.link.entity.utils.LocalHeaderUtils;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class RestfulService {

    /**
     * Bundle flag set by handlePostResponse when a home POST returns error code 1 and
     * LocalHomeHelper says the body calls for a CSRF update; setPostParse reads it to decide
     * whether to retry through dealRetry.
     */
    private static final String IS_NEED_UPDATE_CSRF = "is_need_update_csrf";

    static final String TAG = "RestfulService";

    private static final String CODE_TYPE = "UTF-8";

    /**
     * This and HTTP_REQUEST_POST_PARSE and HTTP_REQUEST_POST_REQUEST are Message.what values that
     * pick the branch in MessageHandler; they are only compared with msg.what, never with response
     * error codes.
     */
    private static final int HTTP_REQUEST_GET = 500000;

    /**
     * The three 1250xx values and HTTP_REQUEST_LOGIN_RIGHT are compared with the errorCode of
     * parsed responses: 125001 leads to getToken, 125002 and 125003 lead to
     * getSessionTokenInfoAndRetry, and 100003 leads to login handling.
     */
    private static final int HTTP_REQUEST_VERIFICATION_TOKEN = 125001;

    private static final int HTTP_REQUEST_VERIFICATION_SESSION_CODE = 125002;

    private static final int HTTP_REQUEST_VERIFICATION_TOKEN_CODE = 125003;

    private static final int HTTP_REQUEST_LOGIN_RIGHT = 100003;

    private static final int HTTP_REQUEST_POST_PARSE = 500001;

    private static final int HTTP_REQUEST_POST_REQUEST = 500002;

    /**
     * getToken and getSessionTokenInfoAndRetry skip the fetch when sBaseRetryBuilderList holds
     * more than this many entries. With 1, only the first parked request starts a fetch; later
     * ones wait for that fetch to replay the whole list.
     */
    private static final int HTTP_RETRY_REQUEST_NUM = 1;

    /**
     * getCurrentProtocol builds plain http URLs for paths containing this; every other path uses
     * https.
     */
    private static final String HTTP_ROUTER_API = "api/device/api-version";

    /**
     * Message.what handled by sMainHandler that resets LocalHomeHelper's broadcast flag.
     */
    private static final int CHANGE_LOGIN_FLAG_MESSAGE = 1;

    /**
     * Treated like an empty address: post and isValidateGetParams refuse to send unless
     * LocalHomeHelper reports that the router address was set.
     */
    private static final String IP_ADDRESS_STRING = "0.0.0.0";

    private static final int DELAY_TIME = 5 * 1000;

    private static final int INIT_LIST_SIZE = 10;

    /**
     * Guards adding to and iterating over both retry lists; the synchronizedList wrappers do not
     * by themselves protect the iterations in repeatSendRestful and processFailResult.
     */
    private static final Object LOCK = new Object();

    /**
     * handleFailureData keeps the builder's own parsed error code for this path instead of
     * overwriting it with the transport status code.
     */
    private static final String PLUGIN_QUEUES_ADD = "/api/openee/plugin_queues/add";

    /**
     * Retry budget every fresh POST starts with; updateCsrfAndSendPost also caps the incoming
     * count at this value.
     */
    private static final int MAX_GET_CSRF_RETRY_COUNT = 2;

    private static final String KEY_ENTITY_MODEL = "key_entity_model";

    private static final int MSG_TO_MAIN_THREAD = 0;

    /**
     * Bundle keys for the data carried between the POST and GET stages on sMessageHandler.
     */
    private static final String HTTP_REQUEST_ENTITY = "entity";

    private static final String HTTP_REQUEST_URL = "url";

    private static final String HTTP_REQUEST_BUILDER = "builder";

    private static final String HTTP_RETRY_COUNT = "retry_count";

    /**
     * Holds queued POST messages. sendPost clears its running flag before each request, and the
     * doPost callbacks set it again and call notifyNextMsg, which is how this class paces queued
     * POSTs.
     */
    private static MsgQueue sMsgQueue = new MsgQueue(true);

    /**
     * Requests waiting for a token refresh, a session refresh or a login; repeatSendRestful
     * reissues them and processFailResult answers them with their stored result model.
     */
    private static List<RepeatRestful> sBaseRetryBuilderList = Collections.synchronizedList(
            new ArrayList<RepeatRestful>(INIT_LIST_SIZE));

    /**
     * Requests to non-home devices that arrived while sIsMbbLogin was set;
     * handleResendNoLoginRestful reissues them once the login call has finished.
     */
    private static List<RepeatRestful> sMbbLoginRetryBuilderList = Collections.synchronizedList(
            new ArrayList<RepeatRestful>(INIT_LIST_SIZE));

    /**
     * Matched by substring. Requests to these paths go through even while sIsMbbLogin is set, and
     * a POST to one of them for a non-home device sets sIsMbbLogin.
     */
    private static final String[] LOGIN_API_ARRAY = {"/api/user/login", "/api/user/challenge_login",
            "/api/user/authentication_login"};

    /**
     * A POST reply from these paths clears the stored token before the reply headers are read, and
     * any result from them ends the MBB login wait; challenge_login ends it only on a nonzero
     * error code.
     */
    private static final String[] LOGIN_SUCCESS_API_ARRAY = {"/api/user/login", "/api/user/authentication_login"};

    /**
     * Set while an automatic login started by requestNoPermissionResult is pending, so a second
     * no-permission result does not start another; both login callbacks clear it.
     */
    private static boolean sIsLogging;

    /**
     * Set in handlePostResponseData when a login POST goes to a non-home device; cleared by
     * handleResendNoLoginRestful or setIsMbbLoginToDefault.
     */
    private static boolean sIsMbbLogin;

    /**
     * Host part of request URLs and the value getIp returns; getCurrentProtocol and post overwrite
     * it on every request.
     */
    private static String sIpAddress = "";

    /**
     * Written only by setIp; getCurrentProtocol prefers it over the transport's local IP, and post
     * copies it into sIpAddress unconditionally.
     */
    private static String sTempIpAddress = "";

    private static boolean sIsHttpsRequest = true;

    /**
     * Background handler that runs response parsing, CSRF checks and POST dispatch away from both
     * the main thread and the OkHttp callback threads.
     */
    private static volatile Handler sMessageHandler;

    private RestfulService() {

    }

    static {
        // Runs once when the class loads; the field has no initializer, so the thread and handler
        // are always created here, and nothing in this class quits the thread.
        if (sMessageHandler == null) {
            HandlerThread handlerThread = new HandlerThread("RestfulServiceThread");
            handlerThread.start();
            Looper looper = handlerThread.getLooper();
            sMessageHandler = new MessageHandler(looper);
        }
    }

    public static class MessageHandler extends Handler {

        private MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                LogUtil.warn(TAG, "handle message is null");
                return;
            }
            super.handleMessage(msg);
            // Every message must carry a BaseBuilder in its bundle and the callback in msg.obj; if
            // either is missing the message is dropped and only logged, so the caller's callback
            // is not invoked.
            Object builderObj = LocalHomeHelper.getObjectData(msg, HTTP_REQUEST_BUILDER);
            if (!(builderObj instanceof BaseBuilder)) {
                LogUtil.warn(TAG, "handle message builder is not support");
                return;
            }
            BaseBuilder builder = (BaseBuilder) builderObj;
            Object callbackObj = msg.obj;
            if (!(callbackObj instanceof EntityResponseCallback)) {
                LogUtil.warn(TAG, "handle message callback is not support");
                return;
            }
            EntityResponseCallback callback = (EntityResponseCallback) callbackObj;

            switch (msg.what) {

                case HTTP_REQUEST_POST_REQUEST:
                    handlePostResponseData(msg, builder, callback);
                    break;

                case HTTP_REQUEST_POST_PARSE:
                    handlePostParseData(msg, builder, callback);
                    break;

                case HTTP_REQUEST_GET:
                    LogUtil.debug(TAG, "sMessageHandler HTTP_REQUEST_GET");
                    handleGetResponseData(msg, builder, callback);
                    break;

                default:
                    LogUtil.warn(TAG, "handle message not support message:", msg.what);
                    break;
            }
        }
    }

    /**
     * 主线程处理回调的handler
     */
    private static Handler sMainHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {

                case MSG_TO_MAIN_THREAD:
                    Object callbackObj = msg.obj;
                    if (!(callbackObj instanceof EntityResponseCallback)) {
                        LogUtil.error(TAG, "restful return callback Exception");
                        return;
                    }
                    EntityResponseCallback callback = (EntityResponseCallback) callbackObj;
                    // Every path through this branch calls onResponse with some model: the
                    // deserialized one, or an empty BaseEntityModel when the bundle is missing,
                    // holds another type, or cannot be unparceled.
                    try {
                        Bundle reBundle = msg.getData();
                        if (reBundle != null) {
                            Serializable reSerializableData = reBundle.getSerializable(KEY_ENTITY_MODEL);
                            BaseEntityModel entityModel = new BaseEntityModel();
                            if (reSerializableData instanceof BaseEntityModel) {
                                entityModel = (BaseEntityModel) reSerializableData;
                            }
                            callback.onResponse(entityModel);
                        } else {
                            LogUtil.error(TAG, "restful return message bundle is null");
                            BaseEntityModel entityModel = new BaseEntityModel();
                            callback.onResponse(entityModel);
                        }
                    } catch (ClassCastException | BadParcelableException exception) {
                        callback.onResponse(new BaseEntityModel());
                        LogUtil.warn(TAG, "getSerializable exception");
                    }

                    break;
                // Clears LocalHomeHelper's broadcast flag on the main thread.
                case CHANGE_LOGIN_FLAG_MESSAGE:
                    LocalHomeHelper.setHasSendBroadcast(false);
                    break;
                default:
                    LogUtil.error(TAG, "restful return message is error");
                    break;
            }
        }
    };

    /**
     * 构建请求的公共Header
     *
     * @param uri uri
     * @param timeout timeout
     * @param okHttpBuilder okHttpBuilder
     * @param isHilinkDevice isHilinkDevice
     */
    private static void buildCommonHeader(String uri, int timeout, RequestOption.Builder okHttpBuilder,
            boolean isHilinkDevice) {
        okHttpBuilder.url(uri);
        okHttpBuilder.timeout(timeout);

        // Token and session come from ExHttpClient's shared state, which updateTokenAndSession
        // refreshes after each POST reply; when empty, the headers are left out rather than sent
        // blank.
        String curToken = ExHttpClient.getRequestToken();
        if (!TextUtils.isEmpty(curToken)) {
            okHttpBuilder.addHeader("__RequestVerificationToken", curToken);
        }
        String curSession = ExHttpClient.getRequestSession();
        if (!TextUtils.isEmpty(curSession)) {
            okHttpBuilder.addHeader("Cookie", curSession);
        }
        okHttpBuilder.addHeader("User-Agent", "MobileControl + SmartHome");

        // A Chinese locale prefers zh-CN then en-CN; any other locale puts its own tag first, for
        // example en_US gives "en_US;q=1, zh-CN;q=0.9" because Locale.toString uses an underscore.
        if ("zh".equals(Locale.getDefault().getLanguage())) {
            okHttpBuilder.addHeader("Accept-Language", "zh-CN;q=1, en-CN;q=0.9");
        } else {
            okHttpBuilder.addHeader("Accept-Language", Locale.getDefault().toString() + ";q=1, zh-CN;q=0.9");
        }

        // Each request gets a new random SeqID.
        String uuidSeqId = UUID.randomUUID().toString();
        if (!TextUtils.isEmpty(uuidSeqId)) {
            okHttpBuilder.addHeader("SeqID", uuidSeqId);
        }

        String authStr = DeviceParameters.getAuth();
        if (!TextUtils.isEmpty(authStr)) {
            okHttpBuilder.addHeader("Authorization", authStr);
        }
        LogUtil.debug(TAG, "token is: ", CommonLibUtil.fuzzyData(curToken), " , session is :",
                CommonLibUtil.fuzzyData(ExHttpClient.getSession()), "uuidSeqId is: ", CommonLibUtil.fuzzyData(uuidSeqId),
                "Authorization : ", CommonLibUtil.setTokenHint(authStr));

        okHttpBuilder.isHomeDevice(DeviceParameters.isHomeDevice());
    }

    private static void checkSaveDeviceInfoData(final BaseEntityModel model, String deviceInfo) {
        if (TextUtils.isEmpty(deviceInfo)) {
            return;
        }
        // Only bodies that DeviceInfoBuilder turns into a DeviceInfoEntityModel are cached under
        // "cur_device_info", bound to HomeDeviceManager and used to refresh CSRF; any other body
        // leaves the earlier cache untouched.
        Object deviceObj = new DeviceInfoBuilder().makeResponseEntity(deviceInfo);
        if (!(deviceObj instanceof DeviceInfoEntityModel)) {
            LogUtil.debug(TAG, " deviceinfo content error, not cache, info is " + deviceInfo);
            return;
        }

        HonorRouterSharePreferenceUtil.setString("cur_device_info", deviceInfo);
        HomeDeviceManager.getInstance().bindDevice(deviceInfo);
        LogUtil.debug(TAG, " deviceinfo updateCSRF");
        LocalHomeHelper.updateCsrf(deviceInfo);
    }

    /**
     * 清空repeat Restful list
     */
    public static void clearRepeatBuilderList() {
        // Parked requests are dropped without their callbacks being called.
        sBaseRetryBuilderList.clear();
        sMbbLoginRetryBuilderList.clear();
    }

    private static void dealRetry(String uri, int retryCount, BaseEntityModel entityModel,
            EntityResponseCallback callback, BaseBuilder baseBuilder) {
        // A positive count requeues the same POST through sendMsg with the same count; at zero the
        // error model goes back to the caller unchanged.
        if (retryCount > 0) {
            sendMsg(uri, retryCount, callback, baseBuilder);
        } else {
            handlerCallback(callback, entityModel);
        }
    }

    private static void doPost(final String uri, final int retryCount, final EntityResponseCallback callback,
            final BaseBuilder builder, RequestOption.Builder optionBuilder) {
        OkHttpHwClient.getInstance().doPost(optionBuilder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String msg = null;
                if (e != null) {
                    msg = e.getClass().getSimpleName();
                }
                // -1 marks a general IO failure and -2 a socket timeout; handleFailureData also
                // maps 0 to -2 and, for home devices, clears CSRF on -2.
                int statusCode = -1;
                if (e instanceof SocketTimeoutException) {
                    statusCode = -2;
                }

                LogUtil.info(TAG, "post failure statusCode:", statusCode, ", exception:", msg);
                handleFailureData(uri, statusCode, builder, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtil.info(TAG, "restful post is success");
                if (response != null) {
                    // 登录接口成功后清除token
                    if (isContainsLoginApi(uri, LOGIN_SUCCESS_API_ARRAY)) {
                        LogUtil.info(TAG, "Login success clear token ");
                        // The outdoor flag picks which token store is cleared, and this clearing
                        // happens before updateTokenAndSession reads this reply's headers.
                        if (ExHttpClient.getOutdoorDomain()) {
                            ExHttpClient.clearOutdoorToken();
                        } else {
                            ExHttpClient.clearToken();
                        }
                    }
                    ExHttpClient.updateTokenAndSession(uri, response.headers());
                }

                // The body goes through setHomeParams before it is used for the CSRF update and
                // for parsing.
                String res = LocalHomeHelper.setHomeParams(getResponseString(response), builder);
                String builderUri = builder.uri;
                // Device-info replies and every home-device reply refresh CSRF from the body, so
                // the next POST's CSRF check sees the latest values.
                if ((builderUri != null && builderUri.contains("/api/system/deviceinfo"))
                        || builder.isHomeDevice()) {
                    LocalHomeHelper.updateCsrf(res);
                }
                // The queue is reopened before parsing so the next queued POST can start while
                // this reply is still being handled.
                sMsgQueue.setRunning(true);
                sMsgQueue.notifyNextMsg();
                LogUtil.debug(TAG, "post return uri is :", CommonLibUtil.fuzzyRestfulIp(uri), " ,resBody is :",
                        CommonLibUtil.fuzzyRestfulIp(res));

                //发消息给自己
                Bundle bundle = new Bundle();
                // Only the retry count is set here; handlePostResponse adds the entity, builder
                // and URL before posting to sMessageHandler.
                bundle.putInt(HTTP_RETRY_COUNT, retryCount);
                handlePostResponse(uri, bundle, callback, builder, res);
            }
        });
    }

    private static void execute(String uri, byte[] resultData, BaseBuilder builder, EntityResponseCallback callback) {
        BaseEntityModel model = new BaseEntityModel();
        // Any missing input ends with the -1 result; with a null callback nothing is reported,
        // since processNoDeviceResult returns early.
        if (callback == null || TextUtils.isEmpty(uri) || resultData == null || builder == null) {
            processNoDeviceResult(callback);
            return;
        }
        // Crash-result downloads are parsed from the raw bytes; if StringUtils reports them over
        // the log size limit, the caller gets an empty BaseEntityModel.
        if (uri.contains("/api/system/diagnose_crash_resultdownload")) {
            if (!StringUtils.isTooManyCharForLog(resultData)) {
                model = builder.makeResponseEntity(resultData);
            } else {
                LogUtil.warn(TAG, "route log length is more than 6M");
            }
        } else {
            try {
                String resultStr = "";
                // An oversized body is not decoded, so the builder parses an empty string instead.
                if (!StringUtils.isTooManyChar(resultData)) {
                    resultStr = new String(resultData, CODE_TYPE);
                }
                String res = LocalHomeHelper.setHomeParams(resultStr, builder);
                LogUtil.debug(TAG, "Restful get return, URI is: ", CommonLibUtil.fuzzyRestfulIp(uri),
                        " ,jsonStr is :", CommonLibUtil.fuzzyRestfulIp(res));
                model = builder.makeResponseEntity(res);
                if (model != null) {
                    LogUtil.info(TAG, "errorCode = ", model.errorCode);
                }

                //当查询全字段deviceinfo时，保存本地SharePreference，及更新当前设备的Csrf
                boolean isFullField = isFullFieldDeviceInfoRequest(uri, res, builder.isHomeDevice());
                if (isFullField) {
                    checkSaveDeviceInfoData(model, res);
                }
            } catch (UnsupportedEncodingException exception) {
                processNoDeviceResult(callback);
                LogUtil.warn(TAG, "execute() encoding exception");
                return;
            }
        }
        LogUtil.debug(TAG, "Restful get model URI is :", CommonLibUtil.fuzzyRestfulIp(uri), " ,model is :",
                model == null ? null : CommonLibUtil.fuzzyRestfulIp(model.toString()));
        // The model goes through sMessageHandler instead of straight to the callback, so
        // handleGetResponseData can act on token, session and login codes on the background
        // thread.
        Message msg = sMessageHandler.obtainMessage();
        msg.what = HTTP_REQUEST_GET;
        msg.obj = callback;
        Bundle dataBundle = new Bundle();
        // model may be null if the builder could not parse the body; handleGetResponseData then
        // answers with an empty BaseEntityModel.
        dataBundle.putSerializable(HTTP_REQUEST_ENTITY, model);
        dataBundle.putSerializable(HTTP_REQUEST_BUILDER, builder);
        msg.setData(dataBundle);
        msg.sendToTarget();
    }

    /**
     * 公共接口，用于从Hilink设备上查询数据 GET请求
     *
     * @param baseBuilder baseBuilder，根据URL生成对当前结构体的实例
     * @param callback 结果回调
     */
    public static void get(final BaseBuilder baseBuilder, final EntityResponseCallback callback) {
        if (!isValidateGetParams(baseBuilder, callback)) {
            return;
        }
        // The URL is built before the login check so that check can match login paths by
        // substring.
        final String restfulUrl = getCurrentProtocol(baseBuilder);
        LogUtil.debug(TAG, "get from hilink uri is :", CommonLibUtil.fuzzyRestfulIp(restfulUrl));
        if (!CommonLibUtil.isValidateUrl(restfulUrl)) {
            processNoDeviceResult(callback);
            return;
        }

        // While an MBB login is in flight, non-login GETs to non-home devices are parked with no
        // result model and reissued through get once the login call finishes.
        if (sIsMbbLogin && !isContainsLoginApi(restfulUrl, LOGIN_API_ARRAY) && !baseBuilder.isHomeDevice()) {
            addRepeatRestful(null, callback, baseBuilder, RequestType.GET, sMbbLoginRetryBuilderList);
            LogUtil.info(TAG, "add Login get restful and return");
            return;
        }

        RequestOption.Builder buildOkhttp = new RequestOption.Builder();
        buildCommonHeader(restfulUrl, baseBuilder.getTimeout(), buildOkhttp, baseBuilder.isHomeDevice());
        // GET requests do not pass through sMsgQueue, so they run in parallel with queued POSTs.
        OkHttpHwClient.getInstance().doGet(buildOkhttp.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String errorTag = null;
                if (e != null) {
                    errorTag = e.getClass().getSimpleName();
                }
                LogUtil.debug(TAG, "get onFailure uri:", CommonLibUtil.fuzzyRestfulIp(restfulUrl));
                // Uses the builder's parse of an empty body to get the right model type, then
                // forces -2 whatever the exception was, unlike POST failures, which use -1 for
                // non-timeouts; GET failures also skip the token and login handling.
                BaseEntityModel baseModel = baseBuilder.makeResponseEntity("");
                if (baseModel == null) {
                    baseModel = new BaseEntityModel();
                }
                baseModel.errorCode = -2;
                LogUtil.warn(TAG, "get onFailure code:", -2, ", exception:", errorTag);
                handlerCallback(callback, baseModel);
            }

            @Override
            public void onResponse(Call call, Response response) {
                execute(restfulUrl, getResponseBytes(response), baseBuilder, callback);
            }
        });
    }

    /**
     * 主动获取下设备基础信息以更新csrf
     */
    private static void getAndUpdateCsrf() {
        LogUtil.debug(TAG, " getAndUpdateCsrf");
        // The callback only logs; this method is called for the side effects of the device-info
        // request on the stored CSRF.
        HomeDeviceInfoApi.getDeviceInfo(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel baseEntityModel) {
                LogUtil.debug(TAG, " getDeviceInfo to update csrf");
            }
        });
    }

    /**
     * 查询登录状态
     *
     * @param callback callback
     */
    private static void getCurrentLoginState(final EntityResponseCallback callback) {
        final UserManagerLoginStatusBuilder statusBuilder = new UserManagerLoginStatusBuilder();
        final String strUri = getCurrentProtocol(statusBuilder);
        RequestOption.Builder buildOkhttp = new RequestOption.Builder();
        buildCommonHeader(strUri, statusBuilder.getTimeout(), buildOkhttp, statusBuilder.isHomeDevice());

        OkHttpHwClient.getInstance().doGet(buildOkhttp.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.warn(TAG, "getCurrentLoginState onFailure");
                handleNoRightCallback(callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bodyByte = getResponseBytes(response);
                String res = new String(bodyByte, CODE_TYPE);
                BaseEntityModel model = statusBuilder.makeResponseEntity(res);
                // Only a successful parse with state -1 leads to handleNoRight; any other parse
                // result, and a network failure, reports error code 100002 through
                // handleNoRightCallback.
                if (model.errorCode == 0 && (model instanceof LoginStatusEntityModel)) {
                    LoginStatusEntityModel loginStatusEntityModel = (LoginStatusEntityModel) model;
                    if (loginStatusEntityModel.getState() == -1) {
                        LogUtil.debug(TAG, "CommonLibUtils.isLocalVerSion():", CommonLibUtil.isLocalVerSion());
                        handleNoRight(callback);
                    } else {
                        handleNoRightCallback(callback);
                    }
                } else {
                    handleNoRightCallback(callback);
                }
            }
        });
    }

    private static String getCurrentProtocol(BaseBuilder baseBuilder) {
        String ip = App.getInstance().getHonorTransInfo().getLocalIp();
        sIpAddress = !TextUtils.isEmpty(sTempIpAddress) ? sTempIpAddress : ip;
        String strUri = "https://" + sIpAddress + baseBuilder.uri;
        if (baseBuilder.uri.contains(HTTP_ROUTER_API)) {
            strUri = "http://" + sIpAddress + baseBuilder.uri;
        }
        return strUri;
    }

    /**
     * 获取路由器Ip
     *
     * @return String
     */
    public static String getIp() {
        return sIpAddress;
    }

    /**
     * Never returns null: a missing response, a missing body or a read failure gives an empty
     * array, so callers can build a String from the result directly.
     */
    private static byte[] getResponseBytes(Response response) {
        byte[] resultData = null;
        try {
            if (response != null && response.body() != null) {
                resultData = response.body().bytes();
            }
            if (resultData == null) {
                resultData = ("").getBytes(CODE_TYPE);
            }
        } catch (IOException e) {
            LogUtil.warn(TAG, "getResponseBytes parse exception");
        }
        return (resultData == null) ? new byte[0] : resultData;
    }

    private static String getResponseString(Response response) {
        String res = "";
        try {
            byte[] wholeResponseBytes = getResponseBytes(response);
            // Oversized bodies become an empty string, which handlePostResponse treats like an
            // empty reply.
            if (StringUtils.isTooManyChar(wholeResponseBytes)) {
                LogUtil.warn(TAG, "Return route log length is more than 6M!");
            } else {
                res = new String(wholeResponseBytes, CODE_TYPE);
            }
        } catch (IOException e) {
            LogUtil.warn(TAG, "parse response exception");
        }
        return res;
    }

    /**
     * 获取session&tokenInfo函数
     */

    private static void getSessionTokenInfo() {
        LogUtil.debug(TAG, "getToken() Enter");
        WebServerGetSesTokInfoBuilder baseBuilder = new WebServerGetSesTokInfoBuilder();
        // Called after a logout reply. It only replaces the stored session: nothing is replayed,
        // no callback is involved, and a failure is only logged.
        final String strUri = LocalHomeHelper.getRestfulProtocol() + baseBuilder.uri;
        RequestOption.Builder buildOkhttp = new RequestOption.Builder();
        buildCommonHeader(strUri, baseBuilder.getTimeout(), buildOkhttp, baseBuilder.isHomeDevice());
        OkHttpHwClient.getInstance().doGet(buildOkhttp.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.error(TAG, "getToken() onRequestFailure");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    byte[] bodyByte = getResponseBytes(response);
                    String res = new String(bodyByte, CODE_TYPE);
                    LogUtil.debug(TAG, "getSessionTokenInfo return:url:", CommonLibUtil.fuzzyRestfulIp(strUri));
                    BaseEntityModel model = baseBuilder.makeResponseEntity(res);
                    if (model.errorCode == 0 && model instanceof WebServerSesTokInfoEntityModel) {
                        WebServerSesTokInfoEntityModel tInfo = (WebServerSesTokInfoEntityModel) model;
                        handleRetryResponseData(tInfo);
                    }
                } catch (UnsupportedEncodingException e) {
                    LogUtil.warn(TAG, "getSessionTokenInfo() Encoding Exception");
                }
            }
        });

    }

    /**
     * 获取session&tokenInfo并重新请求
     */
    private static void getSessionTokenInfoAndRetry() {
        LogUtil.debug(TAG, "getToken(final RequestType type) Enter");
        final WebServerGetSesTokInfoBuilder baseBuilder = new WebServerGetSesTokInfoBuilder();
        final String strUri = LocalHomeHelper.getRestfulProtocol() + baseBuilder.uri;
        LogUtil.debug(TAG, "baseRetryBuilderList.size():", sBaseRetryBuilderList.size());
        // The triggering request is added to the list before this call, so the size is at least 1;
        // a second parked request does not start another fetch and is reissued along with the list
        // when the first fetch ends.
        if (sBaseRetryBuilderList.size() > HTTP_RETRY_REQUEST_NUM) {
            LogUtil.debug(TAG, "getSessionTokenInfoAndRetry.return");
            return;
        }
        RequestOption.Builder buildOkhttp = new RequestOption.Builder();
        buildCommonHeader(strUri, baseBuilder.getTimeout(), buildOkhttp, baseBuilder.isHomeDevice());
        OkHttpHwClient.getInstance().doGet(buildOkhttp.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.error(TAG, "getToken onRequestFailure");
                processFailResult();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    byte[] bodyByte = getResponseBytes(response);
                    String res = new String(bodyByte, CODE_TYPE);
                    LogUtil.debug(TAG, "getSessionTokenInfoAndRetry return url:", CommonLibUtil.fuzzyRestfulIp(strUri));
                    BaseEntityModel model = baseBuilder.makeResponseEntity(res);
                    if (model.errorCode == 0 && model instanceof WebServerSesTokInfoEntityModel) {
                        WebServerSesTokInfoEntityModel tInfo = (WebServerSesTokInfoEntityModel) model;
                        // The session is stored before the replay so the reissued requests carry
                        // the new Cookie header; every failure path instead answers all parked
                        // requests through processFailResult.
                        handleRetryResponseData(tInfo);
                        repeatSendRestful(sBaseRetryBuilderList);
                    } else {
                        LogUtil.error(TAG, "getToken(final RequestType type) fail");
                        processFailResult();
                    }
                } catch (UnsupportedEncodingException e) {
                    processFailResult();
                    LogUtil.warn(TAG, "getSessionTokenInfoAndRetry() Encoding Exception");
                }
            }
        });

    }

    /**
     * 获取Token函数
     */

    private static void getToken() {
        final WebServerGetTokenBuilder baseBuilder = new WebServerGetTokenBuilder();
        final String strUri = LocalHomeHelper.getRestfulProtocol() + baseBuilder.uri;
        LogUtil.debug(TAG, "getToken.baseRetryBuilderList.size()", sBaseRetryBuilderList.size());
        // Same gate as in getSessionTokenInfoAndRetry: only the first parked request starts a
        // token fetch.
        if (sBaseRetryBuilderList.size() > HTTP_RETRY_REQUEST_NUM) {
            LogUtil.debug(TAG, "getToken.return");
            return;
        }
        RequestOption.Builder buildOkhttp = new RequestOption.Builder();
        buildCommonHeader(strUri, baseBuilder.getTimeout(), buildOkhttp, baseBuilder.isHomeDevice());
        OkHttpHwClient.getInstance().doGet(buildOkhttp.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.error(TAG, "getToken onFailure");
                processFailResult();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    byte[] bodyByte = getResponseBytes(response);
                    String res = new String(bodyByte, CODE_TYPE);
                    BaseEntityModel model = baseBuilder.makeResponseEntity(res);
                    if (model.errorCode == 0 && model instanceof WebServerTokenEntityModel) {
                        // On success the stored token and session are cleared, not set from this
                        // reply, and then the parked requests are reissued.
                        ExHttpClient.clearTokenAndSession();
                        repeatSendRestful(sBaseRetryBuilderList);
                    } else {
                        LogUtil.warn(TAG, "getToken fail");
                        processFailResult();
                    }
                } catch (UnsupportedEncodingException e) {
                    processFailResult();
                    LogUtil.warn(TAG, "getToken() Exception");
                }
            }
        });
    }

    private static void handleFailureData(String uri, int statusCode, BaseBuilder builder,
            EntityResponseCallback callback) {
        // The queue is reopened before any check so that one failed POST does not hold up later
        // queued ones, even when this method returns early.
        sMsgQueue.setRunning(true);
        sMsgQueue.notifyNextMsg();
        if (!isCorrectParamsAndNetwork(uri, callback) || builder == null) {
            return;
        }
        LogUtil.debug(TAG, "uri is: ", CommonLibUtil.fuzzyRestfulIp(uri), " ,send onRequestFailure statusCode:",
                statusCode);
        // A zero status is treated like a timeout.
        if (statusCode == 0) {
            statusCode = -2;
        }

        // 在post超时情况下清除csrf
        if (statusCode == -2) {
            // Timeouts on home devices, except for the user_login paths, clear CSRF and request
            // device info again so later POSTs do not reuse possibly stale values.
            if (builder.isHomeDevice() && !uri.contains("/api/system/user_login")) {
                LogUtil.warn(TAG, " post timeout clearCsrf");
                JsonParser.clearCsrf();
                getAndUpdateCsrf();
            }
        }

        BaseEntityModel model = builder.makeResponseEntity("");
        if (model == null) {
            model = new BaseEntityModel();
        }
        // For the plugin queue path the caller sees the builder's parsed code; for everything else
        // the status code -1 or -2.
        if (!uri.contains(PLUGIN_QUEUES_ADD)) {
            model.errorCode = statusCode;
        }
        handlerCallback(callback, model);
        // A failed login call also ends the MBB login wait and reissues the parked requests.
        handleResendNoLoginRestful(uri, model.errorCode);
    }

    private static void handleGetResponseData(Message msg, BaseBuilder builder, EntityResponseCallback callback) {
        // With no callback there is nobody to answer, so nothing else runs.
        if (callback == null) {
            LogUtil.warn(TAG, "handleGetResponseData callback is null");
            return;
        }
        if (msg == null || builder == null) {
            LogUtil.warn(TAG, "handleGetResponseData msg or builder is null");
            handlerCallback(callback, null);
            return;
        }
        Object modelObj = LocalHomeHelper.getObjectData(msg, HTTP_REQUEST_ENTITY);
        if (!(modelObj instanceof BaseEntityModel)) {
            LogUtil.warn(TAG, "handleGetResponseData model is not support");
            handlerCallback(callback, null);
            return;
        }
        BaseEntityModel model = (BaseEntityModel) modelObj;
        LocalHomeHelper.recordCurrentRequest(builder.uri, model.errorCode);
        // 125001 parks the request and fetches a token. 100003 on a non-home device goes to
        // handleMbbDeviceError; on a home device, login endpoints get the raw result and every
        // other path gets requestNoPermissionResult, which may start a login without parking the
        // request. 125002 or 125003 parks the request and refreshes the session; any other code
        // returns the model.
        if (model.errorCode == HTTP_REQUEST_VERIFICATION_TOKEN) {
            LogUtil.debug(TAG, "get need getToken");
            addRepeatRestful(model, callback, builder, RequestType.GET, sBaseRetryBuilderList);
            getToken();
        } else if (model.errorCode == HTTP_REQUEST_LOGIN_RIGHT) {
            if (!builder.isHomeDevice()) {
                handleMbbDeviceError(model, builder, callback, RequestType.GET);
            } else {
                // 登录相关接口直接回调结果
                if (!TextUtils.isEmpty(builder.uri) && (builder.uri.contains("/api/system/user_login_nonce")
                        || builder.uri.contains("/api/system/user_login")
                        || builder.uri.contains("/api/system/user_login_proof"))) {
                    handlerCallback(callback, model);
                    return;
                }
                requestNoPermissionResult(callback);
            }
        } else if (model.errorCode == HTTP_REQUEST_VERIFICATION_SESSION_CODE
                || model.errorCode == HTTP_REQUEST_VERIFICATION_TOKEN_CODE) {
            LogUtil.debug(TAG, "need get Session");
            addRepeatRestful(model, callback, builder, RequestType.GET, sBaseRetryBuilderList);
            getSessionTokenInfoAndRetry();
        } else {
            handlerCallback(callback, model);
        }
    }

    private static void handleMbbDeviceError(BaseEntityModel model, BaseBuilder builder,
            EntityResponseCallback callback, RequestType type) {
        if (model == null || callback == null) {
            return;
        }
        // In the local version, a stored logged-in state is checked against the router; when
        // stored as logged out, the request is parked only while a foreground login is running,
        // otherwise the error model is returned. Other versions always query the router's login
        // state.
        if (CommonLibUtil.isLocalVerSion()) {
            LogUtil.debug(TAG, "DataBaseApi.getHilinkLoginState:", DataBaseApi.getHilinkLoginState());
            if (DataBaseApi.getHilinkLoginState()) {
                getCurrentLoginState(callback);
            } else {
                // 正在前台登录时，加入重发列表
                if (ServiceIsAlive.getIsToFrontLogining()) {
                    LogUtil.debug(TAG, "addRepeatRestful no login add resend restful");
                    addRepeatRestful(model, callback, builder, type, sBaseRetryBuilderList);
                } else {
                    handlerCallback(callback, model);
                }
            }
        } else {
            LogUtil.debug(TAG, "check login right for oversea version");
            getCurrentLoginState(callback);
        }
    }

    private static void handleMbbLoginInvalid(BaseEntityModel model, EntityResponseCallback callback,
            BaseBuilder builder, String uri, int retryCount) {
        // Non-home devices check login state and end the MBB login wait. Home devices requeue
        // while retryCount is positive; the count is not lowered here, but sendMsg clears CSRF, so
        // for paths outside /api/system/deviceinfo the requeued POST goes through
        // updateCsrfAndSendPost, which lowers it by one.
        if (!builder.isHomeDevice()) {
            handleMbbDeviceError(model, builder, callback, RequestType.POST);
            handleResendNoLoginRestful(builder.uri, model.errorCode);
        } else {
            LogUtil.debug(TAG, "100003 retryCount = ", retryCount);
            if (retryCount > 0) {
                sendMsg(uri, retryCount, callback, builder);
            } else {
                requestNoPermissionResult(callback);
            }
        }
    }

    private static void handleNoPermissionCallback(EntityResponseCallback callback) {
        // Reports 100003, the same value as HTTP_REQUEST_LOGIN_RIGHT.
        BaseEntityModel resultModel = new BaseEntityModel();
        resultModel.errorCode = 100003;
        handlerCallback(callback, resultModel);
    }

    private static void handleNoRight(EntityResponseCallback callback) {
        // The local version starts the no-permission flow, which may log in again; other versions
        // mark the user as logged out.
        if (CommonLibUtil.isLocalVerSion()) {
            requestNoPermissionResult(callback);
        } else {
            processNotLogin(callback);
        }
    }

    private static void handleNoRightCallback(EntityResponseCallback callback) {
        // Reports error code 100002.
        BaseEntityModel resultModel = new BaseEntityModel();
        resultModel.errorCode = 100002;
        handlerCallback(callback, resultModel);
    }

    private static void handlePostParseData(Message msg, BaseBuilder builder, EntityResponseCallback callback) {
        // Invalid input is dropped with only a log; the callback is not called on these paths.
        if (msg == null || builder == null || callback == null) {
            LogUtil.warn(TAG, "handlePostParseData params is null");
            return;
        }
        Object modelObj = LocalHomeHelper.getObjectData(msg, HTTP_REQUEST_ENTITY);
        if (!(modelObj instanceof BaseEntityModel)) {
            LogUtil.warn(TAG, "handlePostParseData model is not support");
            return;
        }
        setPostParse(msg, (BaseEntityModel) modelObj, callback, builder);
    }

    private static void handlePostResponse(String uri, Bundle dataBundle, EntityResponseCallback callback,
            BaseBuilder builder, String body) {
        // Invalid input gives the caller -1 and, when the builder is known, ends the MBB login
        // wait with -1 as the error code.
        if (!isCorrectParamsAndNetwork(uri, callback) || dataBundle == null || builder == null) {
            processNoDeviceResult(callback);
            if (builder != null) {
                handleResendNoLoginRestful(builder.uri, -1);
            }
            return;
        }
        // An empty body, including an oversized one that getResponseString turned into "", returns
        // an empty model and ends the MBB login wait.
        if (TextUtils.isEmpty(body)) {
            handleResendNoLoginRestful(builder.uri, -1);
            handlerCallback(callback, new BaseEntityModel());
            return;
        }
        BaseEntityModel entityModel = builder.makeResponseEntity(body);
        if (entityModel != null) {
            Message msg = sMessageHandler.obtainMessage();
            msg.what = HTTP_REQUEST_POST_PARSE;
            msg.obj = callback;
            dataBundle.putSerializable(HTTP_REQUEST_ENTITY, entityModel);
            dataBundle.putSerializable(HTTP_REQUEST_BUILDER, builder);
            dataBundle.putString(HTTP_REQUEST_URL, uri);
            // Error code 1 outside user_login, with a body that LocalHomeHelper says needs a CSRF
            // update, marks the message so setPostParse retries instead of returning the error.
            if (entityModel.errorCode == 1 && !uri.endsWith("/api/system/user_login")
                    && LocalHomeHelper.
                    isNeedUpdateCsrf(body)) {
                dataBundle.putBoolean(IS_NEED_UPDATE_CSRF, true);
            }
            msg.setData(dataBundle);
            msg.sendToTarget();
        } else {
            handlerCallback(callback, new BaseEntityModel());
            handleResendNoLoginRestful(builder.uri, -1);
        }
    }

    private static void handlePostResponseData(Message msg, BaseBuilder builder, EntityResponseCallback callback) {
        if (msg == null || builder == null || callback == null) {
            LogUtil.warn(TAG, "handlePostResponseData params is null");
            return;
        }
        try {
            // A CSRF pair counts only when both the param and the token are non-empty; if either
            // is empty, both key and value become null.
            String url = msg.getData().getString(HTTP_REQUEST_URL);
            int retryCount = msg.getData().getInt(HTTP_RETRY_COUNT);
            String key = !TextUtils.isEmpty(JsonParser.getCsrfParam()) && !TextUtils.isEmpty(JsonParser.getCsrfToken())
                    ? JsonParser.getCsrfParam() : null;
            String value = !TextUtils.isEmpty(JsonParser.getCsrfToken()) && !TextUtils.isEmpty(key)
                    ? JsonParser.getCsrfToken() : null;

            boolean isNeedUpdateCsrfToken = TextUtils.isEmpty(key) || TextUtils.isEmpty(value);
            // Home-device POSTs other than device-info ones that have no CSRF pair first refresh
            // it through updateCsrfAndSendPost, which sends the POST afterwards.
            if (url != null && !url.contains("/api/system/deviceinfo") && isNeedUpdateCsrfToken && builder
                    .isHomeDevice()) {
                updateCsrfAndSendPost(url, retryCount, callback, builder);
            } else {
                // Non-login POSTs to non-home devices are parked while an MBB login is in flight;
                // because this check comes first, a further login POST still passes and reaches
                // sendPost.
                if (sIsMbbLogin && !isContainsLoginApi(url, LOGIN_API_ARRAY) && !builder.isHomeDevice()) {
                    addRepeatRestful(null, callback, builder, RequestType.POST, sMbbLoginRetryBuilderList);
                    LogUtil.info(TAG, "add Login post restful and return");
                    return;
                }

                // The MBB login wait started here ends in handleResendNoLoginRestful when this
                // login request's result or failure comes back.
                if (isContainsLoginApi(url, LOGIN_API_ARRAY) && !builder.isHomeDevice()) {
                    sIsMbbLogin = true;
                    LogUtil.info(TAG, "set isMbbLogin is true");
                }

                sendPost(url, retryCount, callback, builder);
            }
        } catch (ClassCastException | BadParcelableException exception) {
            LogUtil.warn(TAG, "msg.getData() exception");
        }
    }

    //只有登陆相关的接口需要重发
    private static void handleResendNoLoginRestful(String uri, int errorCode) {
        // For example, a result from "/api/user/login" ends the wait whatever its code, while
        // "/api/user/challenge_login" with error code 0 keeps it open; sIsMbbLogin is cleared
        // before the replay so the reissued requests are not parked again.
        if (isContainsLoginApi(uri, LOGIN_SUCCESS_API_ARRAY) || (uri.contains("/api/user/challenge_login")
                && errorCode != 0)) {
            sIsMbbLogin = false;
            repeatSendRestful(sMbbLoginRetryBuilderList);
            LogUtil.info(TAG, "resend login restful");
        }
    }

    private static void handleRetryResponseData(WebServerSesTokInfoEntityModel tInfo) {
        tInfo.getTokInfo();
        String session = tInfo.getSesInfo();
        //设置之前记得清理token session
        ExHttpClient.clearTokenAndSession();
        // Only the session is stored; the next buildCommonHeader sends it as the Cookie header.
        ExHttpClient.setSession(session);
        LogUtil.debug(TAG, "getToken() Success");

    }

    private static void handlerCallback(EntityResponseCallback callback, BaseEntityModel entityModel) {
        // A null callback is ignored and a null model becomes an empty one, so callbacks run on
        // the main looper and never receive null.
        if (callback == null) {
            return;
        }
        if (entityModel == null) {
            entityModel = new BaseEntityModel();
        }
        Message msg = sMainHandler.obtainMessage(MSG_TO_MAIN_THREAD);
        msg.obj = callback;
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ENTITY_MODEL, entityModel);
        msg.setData(bundle);
        msg.sendToTarget();
    }

    private static boolean isContainsLoginApi(String uri, String[] apiArray) {
        // Substring match, so a path with a query string or suffix still matches; an empty or null
        // uri is never a login API.
        if (!TextUtils.isEmpty(uri)) {
            for (String api : apiArray) {
                if (uri.contains(api)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isCorrectParamsAndNetwork(String uri, EntityResponseCallback callback) {
        // Checks only that a callback exists and that CommonLibUtil accepts the URL.
        if (callback == null) {
            LogUtil.error(TAG, "callback == null!");
            return false;
        }
        return CommonLibUtil.isValidateUrl(uri);
    }

    /**
     * 是否为全字段deviceinfo请求
     *
     * @param uri uri
     * @param key key
     * @param isHome isHome
     * @return boolean
     */
    private static boolean isFullFieldDeviceInfoRequest(String uri, String key, boolean isHome) {
        // For example, ".../api/system/deviceinfo" gives true, the same path with "type=wizards"
        // gives false, and any path gives false for a non-home request while ExHttpClient reports
        // the outdoor domain.
        boolean isFullField = false;
        if (!TextUtils.isEmpty(uri)
                && uri.contains("/api/system/deviceinfo")) {
            if (!isHome && ExHttpClient.getOutdoorDomain()) {
                LogUtil.info(TAG, "OutdoorDomain is return");
            } else {
                if (!uri.contains("type=wizards")) {
                    isFullField = true;
                } else {
                    LogUtil.info(TAG, "contains wizards");
                }
            }
        }
        return isFullField;
    }

    private static boolean isValidateGetParams(BaseBuilder baseBuilder, EntityResponseCallback callback) {
        // A missing callback gives false without any result; every other rejection also reports -1
        // to the callback.
        if (callback == null) {
            LogUtil.error(TAG, "callback is null");
            return false;
        }

        if (baseBuilder == null || TextUtils.isEmpty(baseBuilder.uri)) {
            processNoDeviceResult(callback);
            return false;
        }

        //处理ip地址为空的情况
        if ((TextUtils.isEmpty(sIpAddress) || IP_ADDRESS_STRING.equals(sIpAddress))
                && !LocalHomeHelper.isSetRouterIpAddressSuccess()) {
            processNoDeviceResult(callback);
            return false;
        }
        return true;
    }

    /**
     * Post Request
     *
     * @param baseBuilder baseBuilder
     * @param entityResponseCallback entityResponseCallback
     */
    public static void post(BaseBuilder baseBuilder, EntityResponseCallback entityResponseCallback) {
        // Returns without any result when there is no callback; other early exits report -1.
        if (entityResponseCallback == null) {
            LogUtil.error(TAG, "callback == null");
            return;
        }
        if (baseBuilder == null) {
            processNoDeviceResult(entityResponseCallback);
            return;
        }
        //处理ip地址为空的情况
        if ((TextUtils.isEmpty(sIpAddress) || IP_ADDRESS_STRING.equals(sIpAddress))
                && !LocalHomeHelper.isSetRouterIpAddressSuccess()) {
            processNoDeviceResult(entityResponseCallback);
            return;
        }
        // POST URLs use the address last given to setIp, not the local-IP fallback of
        // getCurrentProtocol, and are always https.
        sIpAddress = sTempIpAddress;
        final String strUri = "https://" + sIpAddress + baseBuilder.uri;
        Message msg = sMessageHandler.obtainMessage();
        msg.what = HTTP_REQUEST_POST_REQUEST;
        msg.obj = entityResponseCallback;
        Bundle dataBundle = new Bundle();
        dataBundle.putSerializable(HTTP_REQUEST_BUILDER, baseBuilder);
        dataBundle.putString(HTTP_REQUEST_URL, strUri);
        // A fresh POST starts with a retry count of 2, which limits the CSRF refreshes and the
        // 100003 retries on home devices.
        dataBundle.putInt(HTTP_RETRY_COUNT, MAX_GET_CSRF_RETRY_COUNT);
        msg.setData(dataBundle);
        // The POST is queued, not sent here; MessageHandler receives it as
        // HTTP_REQUEST_POST_REQUEST when sMsgQueue releases it.
        sMsgQueue.put(msg);
    }

    /**
     * 失败回调
     */
    private static void processFailResult() {
        synchronized (LOCK) {
            // Each parked request gets the result model that caused it to be parked, then the list
            // is emptied; handlerCallback only posts to the main looper, so no callback runs while
            // LOCK is held.
            for (RepeatRestful repeatRestful : sBaseRetryBuilderList) {
                if (repeatRestful == null) {
                    continue;
                }
                EntityResponseCallback callback = repeatRestful.mRepeatCallback;
                handlerCallback(callback, repeatRestful.mRepeatResultEntity);
            }
            sBaseRetryBuilderList.clear();
        }
    }

    private static void processNoDeviceResult(EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        BaseEntityModel resultModel = new BaseEntityModel();
        // -1 is the result for missing input, an invalid URL, an unset address or exhausted CSRF
        // retries.
        resultModel.errorCode = -1;
        handlerCallback(callback, resultModel);
    }

    private static void processNotLogin(EntityResponseCallback callback) {
        LogUtil.debug(TAG, "post need login");
        // Broadcasts message 110001, marks the user as logged out, and answers with 100003.
        App.getInstance().broadcastMessage(110001);
        CommonUtil.handleLoginStatus(false);
        handleNoPermissionCallback(callback);
    }

    /**
     * 重复最近请求
     *
     * @param builderList builderList
     */
    private static void repeatSendRestful(List<RepeatRestful> builderList) {
        // Each entry is reissued through get or post, which builds a fresh request and, for POSTs,
        // a new retry count of 2, and is then removed. Requests parked later on other threads
        // block on LOCK in addRepeatRestful until this loop ends.
        synchronized (LOCK) {
            if (builderList != null) {
                LogUtil.debug(TAG, "synchronized.repeatSendRestful");
                Iterator<RepeatRestful> iterator = builderList.iterator();
                while (iterator.hasNext()) {
                    RepeatRestful repeatRestful = iterator.next();
                    if (repeatRestful.mRepeatType == RequestType.GET) {
                        get(repeatRestful.mRepeatBaseBuilder, repeatRestful.mRepeatCallback);
                    } else {
                        post(repeatRestful.mRepeatBaseBuilder, repeatRestful.mRepeatCallback);
                    }
                    iterator.remove();
                }
            }
        }
    }

    private static void requestNoPermissionResult(EntityResponseCallback callback) {
        LogUtil.info(TAG, "requestNoPermissionResult 100003");
        //出现状态码100003，也需要清除掉本地的csrf
        JsonParser.clearCsrf();
        //无权限
        handleNoPermissionCallback(callback);
        // The stored login state is set to false before any automatic login, so a later 100003 in
        // handleMbbDeviceError skips the router check while the login is pending.
        DataBaseApi.setHilinkLoginState(false);
        String cipherString = LocalHomeHelper.getCipherString();
        boolean isRouterRegister = DeviceParameterProvider.getInstance().isRouterRegister();
        // An automatic login starts only if the router is registered or a cipher string is stored;
        // a registered router passes the AccountManager account id, otherwise null. The parked
        // requests are not reissued here.
        if (isRouterRegister || !TextUtils.isEmpty(cipherString)) {
            if (sIsLogging) {
                LogUtil.info(TAG, "is logging");
            } else {
                sIsLogging = true;
                LogUtil.info(TAG, "start login");
                LoginManager.chooseToLogin(0, isRouterRegister ? AccountManager.getInstance().getHonorId() : null, null,
                        new LoginManager.MobileLoginCallback() {
                            @Override
                            public void loginFail(Entity.EquipmentType equipmentType, int errorCode,
                                    BaseEntityModel baseEntityModel) {
                                LogUtil.info(TAG, "loginFail errorCode = ", errorCode);
                                sIsLogging = false;
                            }

                            @Override
                            public void loginSuccess(Entity.EquipmentType equipmentType,
                                    LoginRequestEntityModel loginRequestMode,
                                    LoginResponseEntityModel loginResponseModel) {
                                DataBaseApi.setHilinkLoginState(true);
                                LoginManager.sendLoginSuccessBroadcast();
                                String json = FastJsonUtils.toJsonString(loginResponseModel);
                                // The login reply is serialized to JSON and fed to JsonParser so
                                // later POSTs pick up its CSRF values.
                                JsonParser.updateCsrf(json);
                                sIsLogging = false;
                                LogUtil.info(TAG, "loginSuccess");
                            }
                        });
            }
        }
    }

    /**
     * 登录失败，重试的callback都需要向上层回调错误信息
     */
    public static void sendLoginErrorResponse() {
        // Entry point for the login flow: every parked base request gets its stored error result.
        processFailResult();
    }

    /**
     * 登录成功，重试登录后的接口
     */
    public static void sendLoginSuccessRestful() {
        // Entry point for the login flow: every parked base request is reissued.
        repeatSendRestful(sBaseRetryBuilderList);
    }

    private static void sendMsg(String uri, int retryCount, EntityResponseCallback callback, BaseBuilder builder) {
        // Invalid input returns without reporting anything to the callback.
        if (!isCorrectParamsAndNetwork(uri, callback) || builder == null) {
            return;
        }
        // 若重试，此时需要再次清空csrf
        JsonParser.clearCsrf();
        Message msg = sMessageHandler.obtainMessage();
        msg.what = HTTP_REQUEST_POST_REQUEST;
        msg.obj = callback;
        Bundle dataBundle = new Bundle();
        dataBundle.putSerializable(HTTP_REQUEST_BUILDER, builder);
        dataBundle.putString(HTTP_REQUEST_URL, uri);
        dataBundle.putInt(HTTP_RETRY_COUNT, retryCount);
        msg.setData(dataBundle);
        // Requeued like a fresh POST, but keeping the given retry count instead of resetting it to
        // 2.
        sMsgQueue.put(msg);
    }

    private static void sendPost(String uri, int retryCount, EntityResponseCallback callback, BaseBuilder builder) {
        // Invalid input reports -1; the queue stays in its current state because no request is
        // sent.
        if (!isCorrectParamsAndNetwork(uri, callback) || builder == null) {
            processNoDeviceResult(callback);
            return;
        }
        String sendBody = builder.makeRequestStream();
        LogUtil.debug(TAG, "post to hiLink uri is ：", CommonLibUtil.fuzzyRestfulIp(uri), " , sendBody is : ",
                CommonLibUtil.fuzzyData(sendBody));
        RequestOption.Builder buildOkhttp = new RequestOption.Builder();
        buildCommonHeader(uri, builder.getTimeout(), buildOkhttp, builder.isHomeDevice());
        // The builder's encryption type sets both how OkHttpHwClient encodes the body and the
        // Content-Type header.
        buildOkhttp.encryptType(builder.getPostEncryptType());
        buildOkhttp.addHeader("Content-Type", LocalHeaderUtils.getContentType(builder.getPostEncryptType()));
        buildOkhttp.requestBody(sendBody);
        // The queue is paused just before the request; doPost's onResponse or handleFailureData
        // resumes it.
        sMsgQueue.setRunning(false);
        doPost(uri, retryCount, callback, builder, buildOkhttp);
    }

    /**
     * 设置路由器Ip
     *
     * @param ip String
     */
    public static void setIp(String ip) {
        // Sets both fields, so the next getCurrentProtocol and post use this address.
        RestfulService.sIpAddress = ip;
        sTempIpAddress = ip;
    }

    /**
     * 设置是否是https
     *
     * @param isHttps isHttps
     */
    public static void setIsHttps(boolean isHttps) {
        RestfulService.sIsHttpsRequest = isHttps;
    }

    /**
     * 重置MBB登录标记
     */
    public static void setIsMbbLoginToDefault() {
        // Does not reissue the requests parked in sMbbLoginRetryBuilderList.
        sIsMbbLogin = false;
    }

    /**
     * 恢复消息队列为运行状态
     */
    public static void setMsgQueueRunningDefault() {
        // Only sets the running flag; unlike the doPost callbacks, it does not call notifyNextMsg.
        if (!sMsgQueue.getIsRunning()) {
            sMsgQueue.setRunning(true);
        }
    }

    private static void setPostParse(Message msg, BaseEntityModel entityModel, EntityResponseCallback callback,
            BaseBuilder builder) {
        if (msg == null || entityModel == null || callback == null || builder == null) {
            LogUtil.warn(TAG, "setPostParse params is null");
            return;
        }
        // If the bundle cannot be read, the URL stays empty and the count 0, so the URL-based
        // branches below are skipped and no retry is attempted.
        int retryCount = 0;
        String tempUrl = "";
        LogUtil.info(TAG, "errorCode = ", entityModel.errorCode);
        try {
            tempUrl = msg.getData().getString(HTTP_REQUEST_URL);
            retryCount = msg.getData().getInt(HTTP_RETRY_COUNT);
        } catch (ClassCastException | BadParcelableException exception) {
            LogUtil.warn(TAG, "catch exception");
        }

        LocalHomeHelper.recordCurrentRequest(builder.uri, entityModel.errorCode);

        // The order of checks matters: login-right and token/session codes are handled before the
        // URL-based branches, so a logout or login reply carrying one of those codes follows the
        // code branch.
        if (entityModel.errorCode == HTTP_REQUEST_LOGIN_RIGHT) {
            handleMbbLoginInvalid(entityModel, callback, builder, tempUrl, retryCount);
        } else if (entityModel.errorCode == HTTP_REQUEST_VERIFICATION_TOKEN) {
            LogUtil.debug(TAG, "post need getToken");
            addRepeatRestful(entityModel, callback, builder, RequestType.POST, sBaseRetryBuilderList);
            getToken();
        } else if (entityModel.errorCode == HTTP_REQUEST_VERIFICATION_SESSION_CODE
                || entityModel.errorCode == HTTP_REQUEST_VERIFICATION_TOKEN_CODE) {
            LogUtil.debug(TAG, "post, need get Session");
            addRepeatRestful(entityModel, callback, builder, RequestType.POST, sBaseRetryBuilderList);
            getSessionTokenInfoAndRetry();
        } else if (!TextUtils.isEmpty(tempUrl) && tempUrl.contains("/api/user/logout")) {
            // The logout result goes back first; the session refresh that follows does not affect
            // this callback.
            handlerCallback(callback, entityModel);
            getSessionTokenInfo();
        } else if (!TextUtils.isEmpty(tempUrl) && entityModel.errorCode == 1
                && tempUrl.endsWith("/api/system/user_login")) {
            // A user_login POST answered with error code 1 is sent again from scratch through
            // post, with a fresh retry count of 2.
            post(builder, callback);
        } else if (!TextUtils.isEmpty(tempUrl) && entityModel.errorCode == 1
                && msg.getData().getBoolean(IS_NEED_UPDATE_CSRF) && builder.isHomeDevice()) {
            LogUtil.debug(TAG, "post, ERROR_FIRST_SEND ", entityModel.errorCode, "retryCount = ", retryCount);
            // Reached only for home-device POSTs flagged by handlePostResponse; the retry count
            // decides between requeueing and returning the error.
            dealRetry(tempUrl, retryCount, entityModel, callback, builder);
        } else {
            LogUtil.debug(TAG, "post, normally", entityModel.errorCode);
            handlerCallback(callback, entityModel);
            // Every normal result also ends the MBB login wait when it comes from a login path.
            handleResendNoLoginRestful(builder.uri, entityModel.errorCode);
        }
    }

    /**
     * 更新CSRF并发送Post请求
     *
     * @param baseUrl baseUrl
     * @param retryCount retryCount
     * @param callback callback
     * @param builder builder
     */
    public static void updateCsrfAndSendPost(final String baseUrl, final int retryCount,
            final EntityResponseCallback callback, final BaseBuilder builder) {
        if (!isCorrectParamsAndNetwork(baseUrl, callback) || builder == null) {
            LogUtil.warn(TAG, "updateCsrfAndSendPost params is wrong");
            return;
        }
        // Worked example: post starts at 2, and if CSRF is missing this method lowers it to 1
        // before sendPost. A 100003 reply then requeues with 1 through sendMsg, which clears CSRF,
        // so the next pass comes here again and lowers it to 0; a further 100003 at 0 leads to
        // requestNoPermissionResult.
        final int resultRetryCount = Math.min(retryCount, MAX_GET_CSRF_RETRY_COUNT);
        LogUtil.debug(TAG, " updateCsrfAndSendPost uri = ", CommonLibUtil.fuzzyRestfulIp(baseUrl), " retryCount = ",
                retryCount);
        // Requests device info through Entity, then checks JsonParser's CSRF values again inside
        // the callback.
        Entity.getIentity().getCheckDeviceInfo(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel baseEntityModel) {
                int retryCount0 = resultRetryCount - 1;
                String key = !TextUtils.isEmpty(JsonParser.getCsrfParam()) && !TextUtils
                        .isEmpty(JsonParser.getCsrfToken())
                        ? JsonParser
                        .getCsrfParam() : null;
                String value = !TextUtils.isEmpty(JsonParser.getCsrfToken()) && !TextUtils.isEmpty(key)
                        ? JsonParser.getCsrfToken() : null;

                boolean isNeedUpdateCsrfToken = TextUtils.isEmpty(key) || TextUtils.isEmpty(value);
                if (!baseUrl.contains("/api/system/deviceinfo") && isNeedUpdateCsrfToken && builder
                        .isHomeDevice()) {
                    LogUtil.debug(TAG, "updateCsrfAndSendPost retryCount0 =", retryCount0);
                    // If CSRF is still missing, the refresh is retried while the lowered count is
                    // positive; once it is used up, the queue is resumed here because no doPost
                    // callback will run for this request, and the caller gets -1.
                    if (retryCount0 > 0) {
                        updateCsrfAndSendPost(baseUrl, retryCount0, callback, builder);
                    } else {
                        sMsgQueue.setRunning(true);
                        sMsgQueue.notifyNextMsg();
                        processNoDeviceResult(callback);
                    }
                } else {
                    sendPost(baseUrl, retryCount0, callback, builder);
                }
            }
        });
    }

    /**
     * mRepeatResultEntity is what processFailResult reports to the caller; it is null for
     * MBB-parked entries, which handlerCallback turns into an empty model.
     */
    public static class RepeatRestful {

        private BaseBuilder mRepeatBaseBuilder;

        private EntityResponseCallback mRepeatCallback;

        private RequestType mRepeatType;

        private BaseEntityModel mRepeatResultEntity;

        private RepeatRestful() {
        }
    }

    /**
     * Tells repeatSendRestful whether to reissue an entry through get or post.
     */
    public enum RequestType {
        GET, POST
    }

    /**
     * 加入待重发的请求列表
     *
     * @param list list
     */
    private static void addRepeatRestful(BaseEntityModel resultEntity, EntityResponseCallback callback,
            BaseBuilder builder, RequestType type, List<RepeatRestful> list) {
        // Adding under LOCK keeps additions from running during the iterations in
        // repeatSendRestful and processFailResult.
        synchronized (LOCK) {
            RepeatRestful repeatRestful = new RepeatRestful();
            repeatRestful.mRepeatBaseBuilder = builder;
            repeatRestful.mRepeatCallback = callback;
            repeatRestful.mRepeatResultEntity = resultEntity;
            repeatRestful.mRepeatType = type;
            list.add(repeatRestful);
        }
        LogUtil.debug(TAG, "addRepeatRestful");
    }

}
