/*
 * Answers the "isLogin" bridge call with a JSON reply holding the login state, a display name and,
 * when known, an account phone in "id". The handler tries cheap answers first, in this order: not
 * logged in, the lite account SDK, cached account info without a user id, and a phone already
 * cached. Only if all of those fall through does it start an asynchronous lookup on the RxJava io
 * scheduler, through CloudAccountManager.c and then cloudAccount.k. It replies from those
 * callbacks and, when entries come back, writes the phone and email it found into the account
 * info. buildResponse shapes every reply and always reports SUCCESS status, so the answer lives
 * only in data.isLogin.
 */
package com.hihonor.magichome.web;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.common.handler.CloudRequestHandler;
import com.hihonor.cloudservice.honorid.api.CloudAccountManager;
import com.hihonor.honorid.core.data.UserAccountInfo;
import com.hihonor.honorid.core.data.UserInfo;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.util.AccountUtil;
import com.hihonor.magichome.account.worker.login.HiLoginOngoingStateWorker;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.webViewLib.BridgeHandler;
import com.hihonor.magichome.webViewLib.CallBackFunction;
import com.hihonor.magichome.webViewLib.handler.JsErrorCode;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

@ServiceImpl
public class LoginHandler extends BridgeHandler {

    @Override
    public String getApiName() {
        return "isLogin";
    }

    /**
     * Replies synchronously on the four early-exit paths; otherwise the method returns first and
     * the reply comes later from a lookup callback. function may be null, so every reply is
     * null-checked.
     */
    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        boolean isLogin = Server.accountService.get().isLogin();
        LogUtil.info("LoginHandler", "onLogin cloudAccount isLogin:" + isLogin
                + ",isHonorPhone:" + SysUtil.isHonorDevice());
        // Logged out: reply isLogin=false with an empty id.
        if (!isLogin) {
            JSONObject jsonObject = buildResponse(false, "");
            if (function != null) {
                function.onCallback(jsonObject);
            }
            return;
        }
        // With the lite account SDK, a logged-in state is reported as true with an empty id,
        // without reading account info or looking up a phone.
        if (AccountService.inst().isUseLiteAccountSdk()) {
            LogUtil.info("LoginHandler", "onLogin accountInfo has login:");
            JSONObject jsonObject = buildResponse(true, "");
            if (function != null) {
                function.onCallback(jsonObject);
            }
            return;
        }
        HonorAccountInfo accountInfo =
                Server.accountService.get().getAccountInfo();
        // Logged in but without cached account info or a user id counts as logged out for the
        // page.
        if (accountInfo == null || StringUtil.isNullOrEmpty(accountInfo.getUserId())) {
            LogUtil.warn("LoginHandler", "onLogin accountInfo is null:");
            JSONObject jsonObject = buildResponse(false, "");
            if (function != null) {
                function.onCallback(jsonObject);
            }
            return;
        }
        LogUtil.debug("LoginHandler", "onLogin getAccountPhone:"
                + accountInfo.getAccountPhone());
        // A phone already cached in account info is returned as id directly, so the remote lookup
        // below runs only while that field is empty.
        if (StringUtil.isNotEmpty(accountInfo.getAccountPhone())) {
            LogUtil.info("LoginHandler", "onLogin getAccountPhone return");
            JSONObject jsonObject = buildResponse(true, accountInfo.getAccountPhone());
            if (function != null) {
                function.onCallback(jsonObject);
            }
            return;
        }
        // subscribeOn(Schedulers.io()) runs this body on an io thread, and subscribe() is called
        // without handlers. The page gets its answer from one of the listener callbacks below.
        Completable.create(emitter -> {
            // Uses the application context from Server.appInfo, not the context passed in, for
            // both the call and the package name.
            Context appContext = Server.appInfo.get().getContext();
            CloudAccountManager.c(
                    appContext,
                    appContext.getPackageName(),
                    HiLoginOngoingStateWorker.createLoginBundle(true, false),
                    new com.hihonor.cloudservice.common.internal.LoginHandler() {
                        // a logs the ErrorStatus, replies not-logged-in and completes the emitter.
                        @Override
                        public void a(ErrorStatus errorStatus) {
                            LogUtil.info("LoginHandler", "getAccountsByType onError errorStatus: "
                                    + errorStatus.c());
                            JSONObject jsonObject = buildResponse(false, "");
                            if (function != null) {
                                function.onCallback(jsonObject);
                            }
                            emitter.onComplete();
                        }

                        // b only logs and completes the emitter; it sends no reply to the page.
                        @Override
                        public void b(CloudAccount[] cloudAccountArray) {
                            LogUtil.info("LoginHandler", "getAccountsByType onFinish: ");
                            emitter.onComplete();
                        }

                        // c picks the account at currIndex; a null or empty array or an index of
                        // -1 yields a not-logged-in reply.
                        @Override
                        public void c(CloudAccount[] cloudAccountArray, int currIndex) {
                            if (cloudAccountArray == null || cloudAccountArray.length == 0
                                    || currIndex == -1) {
                                LogUtil.warn("LoginHandler", "getAccountsByType: "
                                        + "onLogin cloudAccount can't got");
                                JSONObject jsonObject = buildResponse(false, "");
                                if (function != null) {
                                    function.onCallback(jsonObject);
                                }
                                return;
                            }
                            CloudAccount cloudAccount = cloudAccountArray[currIndex];
                            // The user-id comparison is only logged; the flow goes on whether or
                            // not the ids match.
                            LogUtil.info("LoginHandler",
                                    "getAccountsByType: " + "onLogin isSameUser "
                                            + TextUtils.equals(accountInfo.getUserId(),
                                            cloudAccount.j()));

                            // requestUserInfo is handed to AccountUtil.execute and the emitter
                            // completes right after, so the Completable does not wait for the
                            // user-info reply. On this path that reply alone answers the page.
                            AccountUtil.execute(
                                    () ->
                                            requestUserInfo(cloudAccount, appContext,
                                                    function)
                            );
                            emitter.onComplete();
                        }

                        // Runs through AccountUtil.execute with the chosen account and the app
                        // context. The CloudRequestHandler given to cloudAccount.k answers the
                        // page, not this method.
                        private void requestUserInfo(CloudAccount cloudAccount, Context context,
                                                     CallBackFunction function) {
                            LogUtil.info("LoginHandler", "getAccountsByType:"
                                    + " try start getUserInfo");
                            cloudAccount.k(context, "1001", new CloudRequestHandler() {
                                // a logs the full ErrorStatus text and replies not-logged-in.
                                @Override
                                public void a(ErrorStatus errorStatus) {
                                    LogUtil.info("LoginHandler", "getAccountsByType onError: "
                                            + errorStatus.toString());
                                    JSONObject jsonObject = buildResponse(false, "");
                                    if (function != null) {
                                        function.onCallback(jsonObject);
                                    }
                                }

                                @Override
                                public void b(Bundle bundle) {
                                    final UserInfo userInfo =
                                            bundle.getParcelable("userInfo");
                                    ArrayList<UserAccountInfo> userAccountInfoArrayList =
                                            bundle.getParcelableArrayList("userAccountInfo");
                                    // This accountInfo shadows the one captured in handler and
                                    // reflects the account state at reply time.
                                    HonorAccountInfo accountInfo = AccountService.inst()
                                            .getAccountInfo();
                                    if (userInfo == null || accountInfo == null) {
                                        LogUtil.warn("LoginHandler",
                                                "getAccountsByType: accountInfo is null");
                                        JSONObject jsonObject = buildResponse(false, "");
                                        if (function != null) {
                                            function.onCallback(jsonObject);
                                        }
                                        return;
                                    }
                                    if (userAccountInfoArrayList == null
                                            || userAccountInfoArrayList.isEmpty()) {
                                        return;
                                    }
                                    // Both values start empty, so a list with no matching entry
                                    // still ends in a reply with an empty id.
                                    String finalPhoneAccount = "";
                                    String finalEmailAccount = "";
                                    LogUtil.info("LoginHandler", "getAccountsByType:"
                                            + " userAccountInfoArrayList");
                                    // Entries with o() "2" and n() "1" fill the phone, and entries
                                    // with o() "1" and n() "1" fill the email, both from q().
                                    // Later matches overwrite earlier ones: two phone entries "a"
                                    // then "b" leave finalPhoneAccount as "b".
                                    for (UserAccountInfo userAccountInfo :
                                            userAccountInfoArrayList) {
                                        if ("2".equals(userAccountInfo.o())
                                                && "1".equals(userAccountInfo.n())) {
                                            finalPhoneAccount = userAccountInfo.q();
                                        } else if ("1".equals(userAccountInfo.o())
                                                && "1".equals(userAccountInfo.n())) {
                                            finalEmailAccount = userAccountInfo.q();
                                        }
                                    }
                                    LogUtil.info("LoginHandler",
                                            "getAccountsByType: onCallBack jsonObject");
                                    // isLogin is true even when only an email matched; id then
                                    // stays empty.
                                    JSONObject jsonObject =
                                            buildResponse(true, finalPhoneAccount);
                                    if (function != null) {
                                        function.onCallback(jsonObject);
                                    }
                                    // These copies exist because finalPhoneAccount and
                                    // finalEmailAccount are reassigned in the loop, and a lambda
                                    // may capture only effectively final locals.
                                    String finalPhoneAccount1 = finalPhoneAccount;
                                    String finalEmailAccount1 = finalEmailAccount;
                                    // The account update runs after the page has been answered,
                                    // through the builder passed to updateProperty.
                                    AccountService.inst().getInfoService().updateProperty(
                                            builder ->
                                                    fillContactAccounts(finalPhoneAccount1,
                                                            finalEmailAccount1, builder)
                                    );
                                }

                                // Logs only whether each value is empty, never the values, then
                                // sets both on the builder. An empty string is written too,
                                // replacing any earlier phone or email.
                                private void fillContactAccounts(String finalPhoneAccount,
                                                                 String finalEmailAccount,
                                                                 HonorAccountInfo.Builder builder) {
                                    LogUtil.info("LoginHandler", "getAccountsByType: account"
                                            + " finalPhoneAccount:"
                                            + StringUtil.isNullOrEmpty(finalPhoneAccount)
                                            + ",finalEmailAccount:"
                                            + StringUtil.isNullOrEmpty(finalEmailAccount));
                                    builder.setAccountPhone(finalPhoneAccount);
                                    builder.setAccountEmail(finalEmailAccount);
                                }
                            });
                        }
                    });
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Builds the reply {data:{name,isLogin,id}, status, msg}. Callers pass the phone or an empty
     * string as the second argument, and it becomes id.
     */
    private JSONObject buildResponse(boolean isLogin, String nickName) {
        String loginUserName = "";
        // The name is read from account info here, so it appears in the reply even when isLogin is
        // false.
        HonorAccountInfo accountInfo = Server.accountService.get().getAccountInfo();
        if (accountInfo != null) {
            loginUserName = accountInfo.getLoginUserName();
        }

        JSONObject data = new JSONObject();
        // name falls back from loginUserName to accountName to "". For example, loginUserName ""
        // and accountName "abc" give "abc"; with no account info the name is "".
        data.put("name", TextUtils.isEmpty(loginUserName) ?
                accountInfo != null ? accountInfo.getAccountName() : "" : loginUserName);
        data.put("isLogin", isLogin);
        data.put("id", nickName);
        JSONObject response = new JSONObject();
        response.put("data", data);
        // status and msg are always the SUCCESS values; a failed lookup shows only as
        // isLogin=false.
        response.put("status",
                JsErrorCode.SUCCESS.getErrorCode());
        response.put("msg",
                JsErrorCode.SUCCESS.getErrorMsg());
        LogUtil.debug("LoginHandler", "LoginHandler response:" + response);
        return response;
    }

}
