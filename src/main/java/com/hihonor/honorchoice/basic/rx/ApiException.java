/*
 * Turns failures from network calls into one unchecked exception that carries a numeric code and a
 * message for the user. The two-argument constructor picks that message: it starts from the given
 * text, then replaces it when the code is on a configurable blacklist or in fixed sets for busy
 * sales, required login and server errors. handleException and handleIhlpException map HTTP
 * statuses, parse errors and socket failures to codes such as 1000, 1001 and 1003, and a 601
 * status is decoded from the error body through getHttpExceptionDetail. handleError only logs and
 * returns a fallback value.
 */
package com.hihonor.honorchoice.basic.rx;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.hihonor.honorchoice.basic.entity.MCPApiErrorResp;
import com.hihonor.hshop.basic.utils.LogUtil;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * mall对rx异常的封装
 *
 */

public class ApiException extends RuntimeException {

    /**
     * Wraps another throwable with code 0 and a null message, so getMsg returns null and none of
     * the code-based message rules run.
     */
    public ApiException(Throwable throwable) {

        super(throwable);

    }

    private int mCode;

    /**
     * 用户提示的msg
     */
    private String mMsg;

    public ApiException(String msg, int code) {
        mMsg = msg;
        mCode = code;
        // The blacklist is static and shared by all instances, so it only affects exceptions built
        // after setQxFailedCodeBlackList; a null or empty list matches no code.
        String qxFailedCodeBlacklist = ApiException.getQxFailedCodeBlackList();
        // A list containing '|' is split and each entry is compared with the code as text, so the
        // list '200|300' with code 300 gives the busy message; a list without '|' must equal the
        // whole code, so '300' matches only 300.
        if (!TextUtils.isEmpty(qxFailedCodeBlacklist) && qxFailedCodeBlacklist.contains("|")) {
            String[] split = qxFailedCodeBlacklist.split("\\|");
            for (String qxCode : split) {
                if (("" + code).equals(qxCode)) {
                    mMsg = "火爆销售中，请您稍候再试。";
                    break;
                }
            }
        } else if (("" + code).equals(qxFailedCodeBlacklist)) {
            mMsg = "火爆销售中，请您稍候再试。";
        }

        // The checks below run after the blacklist and each one overwrites mMsg, so a code that is
        // both blacklisted and in the login set ends with the login message.
        if(200914 == code){
            mMsg= "火爆销售中，请您稍候再试。";
        }

        //如果用户遇到这些错误，就需要用户重登陆
        if (50001 == code || 200916 == code || 200917 == code || 42003 == code || 4400000 == code
                || 9106 == code || 200919 == code) {
            // These codes always end with the login-required text, whatever message the caller
            // passed in.
            mMsg = "用户未登录，请登录后再试。";
        }

        // Checked last, so 200112 gets the server-error text even when it is also on the
        // blacklist.
        if(200112 == code){
            mMsg = "服务器异常,请稍后重试";
        }

    }

    public static String getQxFailedCodeBlackList() {
        return qx_failed_code_blacklist;
    }

    /**
     * Null until it is set, and read again on every construction that takes a code.
     */
    private static String qx_failed_code_blacklist = null;

    public static void setQxFailedCodeBlackList(String qx_failed_code_blacklist) {
        ApiException.qx_failed_code_blacklist = qx_failed_code_blacklist;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public int getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        return "ApiException{" +
                "mCode=" + mCode +
                ", mMsg='" + mMsg + '\'' +
                '}';
    }

    /**
     * 统一log的tag
     */
    public static final String TAG_API_EXCEPTION = "tag_api_exception";

    /**
     * 统一处理异常
     */
    public static ApiException handleException(Throwable throwable) {
        // Logs every throwable, and also logs the stack trace when it is an Exception rather than
        // an Error.
        LogUtil.logErrorTagged(TAG_API_EXCEPTION, "handleException " + throwable);
        if (throwable instanceof Exception) {
            LogUtil.logErrorWithThrowable(TAG_API_EXCEPTION, "API Exception info", (Exception) throwable);
        }
        // The listed access and server statuses become code 1000, while timeouts and any status
        // without its own case become 1003.
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            int code = httpException.code();
            //自定义的请求错误码
            switch (code) {
                case 401://未授权
                case 500://服务器内部错误
                case 403://服务器拒绝
                case 404://找不到
                case 502: //网关出错
                case 503: return new ApiException("服务器异常,请稍后重试", 1000);
                case 504://超时
                case 408: return new ApiException("网络异常，请稍后重试", 1003);
                // The detail has the form 'message_code', so 'busy_42' gives ApiException("busy",
                // 42), and the fallback '_1004' splits into an empty message and 1004.
                case 601: String errResult = getHttpExceptionDetail(httpException);
                    String[] errorArgs = errResult.split("_");
                    // If the split does not give exactly two parts, for example because the
                    // message itself contains '_', nothing ends this case, so control falls
                    // through to default and returns code 1003.
                    if (errorArgs != null && errorArgs.length == 2) return new ApiException(errorArgs[0], Integer.parseInt(errorArgs[1]));
                default:return new ApiException("网络异常，请稍后重试", 1003);
            }
        } else {
            // Anything that is not an HTTP failure is classified by type in
            // handleNotHttpException.
            return handleNotHttpException(throwable);
        }
    }

    /**
     * Works like handleException, but without logging, without decoding the 601 body, and it
     * rewrites the message of an existing ApiException whose code is one of six login codes.
     */
    public static ApiException handleIhlpException(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            int code = httpException.code();
            //自定义的请求错误码
            switch (code) {
                case 401://未授权
                case 500://服务器内部错误
                case 403://服务器拒绝
                case 404://找不到
                case 502: //网关错误
                case 503: return new ApiException("服务器异常,请稍后重试", 1000);
                case 504://超时
                case 408:
                default: return new ApiException("网络异常，请稍后重试", 1003);
            }
        } else if (throwable instanceof ApiException) {
            ApiException ihlpApiException = (ApiException) throwable;
            int code = ihlpApiException.getCode();
            // For these codes the message becomes a login-failed text with the code appended, so
            // code 1004 gives '用户登录失败(1004)'; any other ApiException passes through unchanged.
            if (code == 999 || code == 1004 || code == 1006 || code == 1009 || code == 1099 || code == 1100){
                ihlpApiException.setMsg(String.format("用户登录失败(%s)", "" + ihlpApiException.getCode()));
            }
            return ihlpApiException;
        } else if (throwable instanceof JsonParseException || throwable instanceof JSONException || throwable instanceof MalformedJsonException || throwable instanceof ParseException) {//--------解析异常
            return new ApiException("解析错误(1001)", 1001);
        } else if (throwable instanceof ConnectException) {//--------连接失败
            return new ApiException("网络异常，请稍后重试(1010)", 1002);
        } else if (throwable instanceof SocketTimeoutException) {//--------服务器连接超时
            return new ApiException("网络异常，请稍后重试(1011)", 1011);
        } else if (throwable instanceof SocketException) {//--------socket异常
            return new ApiException("网络异常，请稍后重试(1012)", 1012);
        } else if (throwable instanceof UnknownHostException) {//--------未知主机异常
            return new ApiException("网络异常，请稍后重试(1013)", 1013);
        } else {//--------未知错误
            return new ApiException("服务器异常,请稍后重试(1000)", 1000);
        }
    }

    /**
     * An existing ApiException is returned as is, and other types are matched in order; the
     * ConnectException test must stay ahead of SocketException, its superclass, or connection
     * failures would get code 1012.
     */
    private static ApiException handleNotHttpException(Throwable throwable) {
        if (throwable instanceof ApiException) {
            ApiException ihlpApiException = (ApiException) throwable;
            ihlpApiException.getCode();
            return ihlpApiException;
        } else if (throwable instanceof JsonParseException || throwable instanceof JSONException || throwable instanceof MalformedJsonException || throwable instanceof ParseException) {//--------解析异常
            return new ApiException("解析错误(1001)", 1001);
        } else if (throwable instanceof ConnectException) {//--------连接失败
            return new ApiException("网络异常，请稍后重试(1010)", 1002);
        } else if (throwable instanceof SocketTimeoutException) {//--------服务器连接超时
            return new ApiException("网络异常，请稍后重试(1011)", 1011);
        } else if (throwable instanceof SocketException) {//--------socket异常
            return new ApiException("网络异常，请稍后重试(1012)", 1012);
        } else if (throwable instanceof UnknownHostException) {//--------未知主机异常
            return new ApiException("网络异常，请稍后重试(1013)", 1013);
        } else {//--------未知错误
            // Any type not listed, Errors included, gets code 1000.
            return new ApiException("服务器异常,请稍后重试(1000)", 1000);
        }
    }

    /**
     * 获取异常提示的json串
     *
     * @return error json
     */
    public static String getHttpExceptionDetail(HttpException httpException) {

        // Returns an empty string for null; otherwise the result always has the form
        // 'message_code'.
        if (httpException == null)
            return "";
        String msg = "";
        int resultCode;
        try {
            // Reads the error body and parses it as an MCPApiErrorResp; a missing body, a read
            // failure, bad JSON or an empty body, for which Gson returns null, all end in the
            // catch.
            String errResult = httpException.response().errorBody().string();
            Gson gson = new Gson();
            MCPApiErrorResp mcpApiErrorResp = gson.fromJson(errResult, MCPApiErrorResp.class);
            msg = mcpApiErrorResp.getInfo();
            resultCode = mcpApiErrorResp.getResultCode();
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG_API_EXCEPTION, "getHttpExceptionDetail catch a Exception", e);
            // After any failure, msg keeps its empty starting value and the code falls back to
            // 1004, which gives '_1004'.
            resultCode = 1004;
        }

        return msg + "_" + resultCode;
    }

    /**
     * 捕获api异常并返回默认值
     *
     * @param throwable
     * @return
     */
    public static <T> T handleError(Throwable throwable, String tag, T defaultErrorReturnObj) {
        // Logs with the caller's tag and a fixed text, then returns the given fallback unchanged,
        // even when it is null.
        LogUtil.logErrorWithThrowable(tag, "call " + "method" + " error", throwable);
        return defaultErrorReturnObj;
    }


}
