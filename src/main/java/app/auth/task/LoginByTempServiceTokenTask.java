/*
 * Sends a code-based login request to the account service over a binder call and turns a
 * successful reply into one CloudAccount. a() stores the package name and calls requestWithCode.
 * onBundleReady is the only active callback method; it drops the reply when b_3.get() is true and
 * otherwise hands it to dealLoginResult. On code 666, parseAuthBundle copies token fields into
 * instance fields, handleAuthTokens picks the bundle that holds the account details, and
 * buildAndSendAccount builds a HonorAccount from it and passes a one-element array with index 0 to
 * a(CloudAccount[], int). Every other code becomes an ErrorStatus given to a(ErrorStatus).
 */
package app.auth.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.cloudservice.core.constants.HnAccountConstants;
import com.hihonor.cloudservice.honorid.api.a_2;
import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.honorid.util.c;
import com.hihonor.honorid.util.o;
import com.hihonor.secure.android.common.intent.SafeBundle;
import cloudservice.ipc.ICloudAccount;
import cloudservice.ipc.IHnIDCallback;
import app.auth.CloudAccountImpl;
import app.util.UuidUtil;
import cloudservice.ipc.sdk.core.log.HnLogger2;

public class LoginByTempServiceTokenTask extends a_2 {
    /**
     * Sent as-is as the request bundle of requestWithCode.
     */
    private final Bundle extras;

    private final int apiType;

    /**
     * accountName through countryIsoCode are instance fields shared across methods.
     * parseAuthBundle writes them, and handleAuthTokens and buildAndSendAccount read them, so
     * parsing must come first.
     */
    private String accountName;
    private String authToken;
    /**
     * Read in two places: it selects the nested "bundle" as the source in handleAuthTokens, and on
     * its own it allows the field copy in buildAndSendAccount.
     */
    private boolean useSelfAccount;
    private String loginUserName;
    private String countryIsoCode;
    /**
     * Set in a() before the request, and later stored into the account through tmp.p0.
     */
    private String packageName;

    public LoginByTempServiceTokenTask(Context context, int apiType, Bundle extras, LoginHandler resultHandler) {
        super(context, resultHandler);
        this.apiType = apiType;
        this.extras = extras;
    }

    /**
     * Puts ErrorStatus 39 in place of a null argument, then reports through a(ErrorStatus).
     */
    @Override
    public void b(ErrorStatus error) {
        ErrorStatus status = error;
        if (status == null) {
            status = new ErrorStatus(39, "timeout. retry again");
        }
        HnLogger2.info("LoginByTempServiceTokenTask", "timeout. retry again", true);
        a(status);
    }

    /**
     * A null client manager or null c_3 only logs. A RemoteException is only logged too, so in
     * these cases no result or error is delivered from here.
     */
    @Override
    public void a() {
        HnLogger2.info("LoginByTempServiceTokenTask", "LoginByTempServiceTokenTask execute", true);
        com.hihonor.honorid.w.q.a_2 aidlClientManager = com.hihonor.honorid.w.q.a_2.t(this.c_3);
        if (aidlClientManager == null) {
            HnLogger2.error("LoginByTempServiceTokenTask", "aidlClientManager is null", true);
            return;
        }
        Context context = this.c_3;
        if (context == null) {
            HnLogger2.error("LoginByTempServiceTokenTask", "context is null", true);
            return;
        }
        // Kept in a field rather than a local because buildAndSendAccount writes it into the
        // account later.
        packageName = context.getPackageName();
        ICloudAccount cloudAccount = aidlClientManager.u();
        try {
            cloudAccount.requestWithCode(this.packageName, this.apiType, this.extras, this.createAidlCallback());
        } catch (RemoteException e) {
            HnLogger2.info("LoginByTempServiceTokenTask", "remote exception", true);
        }
    }

    /**
     * Only onBundleReady acts; the other callback methods are empty.
     */
    private IHnIDCallback createAidlCallback() {
        return new IHnIDCallback.Stub() {
            @Override
            public void onStringResult(int retCode, String result) {
            }

            @Override
            public void onRealNameInfoResult(int retCode, Bundle result) {
            }

            @Override
            public void onBundleResult(int retCode, Bundle retInfo) {
            }

            @Override
            public void onIntentResult(int retCode, Intent intent) {
            }

            @Override
            public void onBundleReady(int retCode, Bundle result) {
                HnLogger2.info("LoginByTempServiceTokenTask", "getCallback retCode:" + retCode, true);
                // Checked before b() and dealLoginResult, so a reply that comes once b_3 is set is
                // discarded without parsing.
                if (b_3.get()) {
                    HnLogger2.info("LoginByTempServiceTokenTask", "has cancelled by timeout, return directly", true);
                    return;
                }
                b();
                dealLoginResult(retCode, result);
            }

            @Override
            public void onStringReady(int retCode, String result) {
            }

            @Override
            public void onStringError(int retCode, String errInfo) {
            }

            @Override
            public void onFinish(int retCode) {
            }
        };
    }

    /**
     * deal login result, 666 means success
     *
     * @param code   返回码
     * @param result 返回结果
     */
    private void dealLoginResult(int code, Bundle result) {
        // On success a bundle is required; a null one is reported as ErrorStatus 5 rather than
        // ignored.
        if (666 == code) {
            if (result == null) {
                a(new ErrorStatus(5, "service error, retInfo is null"));
                return;
            }
            parseAuthBundle(result);
        } else if (8 == code) {
            HnLogger2.info("LoginByTempServiceTokenTask", "dealLoginResult: call package no match", true);
            a(new ErrorStatus(44, "the calling app package name was not matched"));
        } else if (-1 == code) {
            HnLogger2.info("LoginByTempServiceTokenTask", "dealLoginResult honor id has logged in", true);
            a(new ErrorStatus(70, "HonorAccount has login"));
        } else if (1 == code) {
            HnLogger2.info("LoginByTempServiceTokenTask", "dealLoginResult signature invalid", true);
            a(new ErrorStatus(29, "Signature invalid"));
        } else if (HnAccountConstants.a_2.a == code) {
            HnLogger2.info("LoginByTempServiceTokenTask", "dealLoginResult invalid ", true);
            a(new ErrorStatus(44, "Params invalid"));
        } else if (16 == code) {
            HnLogger2.info("LoginByTempServiceTokenTask", "access server return error, retCode:" + code, true);
            // A bundle can override both defaults. For example, errCode 2001 with no errMsg gives
            // ErrorStatus(2001, "access server return error"). A null bundle gives ErrorStatus(56,
            // "").
            int errCode = 56;
            String errMsg = "";
            if (result != null) {
                errCode = result.getInt("errCode", 56);
                errMsg = result.getString("errMsg", "access server return error");
            }
            a(new ErrorStatus(errCode, errMsg));
        } else {
            a(new ErrorStatus(5, "service error"));
        }
    }

    /**
     * The String casts throw ClassCastException when authAccount or authtoken holds another type,
     * and that is reported as ErrorStatus 5.
     */
    private void parseAuthBundle(Bundle result) {
        SafeBundle sb = new SafeBundle(result);
        try {
            accountName = (String) sb.b("authAccount");
            authToken = (String) sb.b("authtoken");
            useSelfAccount = sb.c("useSelfAccount", false);
            // loginUserName and countryIsoCode are assigned only when sb.a accepts the key;
            // otherwise they keep their current values.
            if (sb.a("loginUserName")) {
                loginUserName = sb.f("loginUserName");
            }
            if (sb.a("countryIsoCode")) {
                countryIsoCode = sb.f("countryIsoCode");
            }
        } catch (ClassCastException e) {
            a(new ErrorStatus(5, "service error, classCastException"));
        }
        handleAuthTokens(authToken, accountName, sb);
    }

    private void handleAuthTokens(String authToken, String accountName, SafeBundle sb) {
        // The token and the name must both be non-empty. For example, authToken "" with any name
        // gives ErrorStatus 5 and no account is built.
        if (TextUtils.isEmpty(authToken) || TextUtils.isEmpty(accountName)) {
            HnLogger2.warn("LoginByTempServiceTokenTask", "authToken or accountName is null.", true);
            a(new ErrorStatus(5, "authToken or accountName is null."));
        } else {
            if (useSelfAccount) {
                if (sb != null) {
                    // With useSelfAccount, the details come from the nested "bundle" entry, which
                    // gets the "envExtra" bundle (possibly null) attached before it is read.
                    // Without it, sb.d() supplies them.
                    Bundle bundle = sb.e("bundle");
                    if (bundle != null) {
                        bundle.putBundle("envExtra", sb.e("envExtra"));
                    }
                    buildAndSendAccount(bundle);
                }
            } else {
                buildAndSendAccount(sb.d());
            }
        }
    }

    private void buildAndSendAccount(Bundle bundle) {
        // A null bundle only logs, so neither a result nor an error is delivered for this reply.
        if (bundle == null) {
            HnLogger2.info("LoginByTempServiceTokenTask", "bundle is null", true);
            return;
        }
        // A missing key gives null for the cast values and 0 for siteId and homeZone. A value of
        // another type makes the (String) casts throw, and that is not caught here.
        String userId = (String) bundle.get("userId");
        int siteId = bundle.getInt("siteId", 0);
        String deviceId = (String) bundle.get("deviceId");
        String subDeviceId = (String) bundle.get("subDeviceId");
        String deviceType = (String) bundle.get("deviceType");
        String accountType = (String) bundle.get("accountType");
        String stValidStatus = bundle.getString("STValidStatus");
        String uuid = bundle.getString("uuid");
        HnLogger2.info("LoginByTempServiceTokenTask", "sendSuccess", true);

        String asServerDomain = bundle.getString("as_server_domain");
        String casServerDomain = bundle.getString("cas_server_domain");
        String siteDomain = bundle.getString("siteDomain");
        int homeZone = bundle.getInt("homeZone", 0);

        // When c.H accepts accountType, the accountName field is replaced by the result of o.d
        // before it is stored.
        if (c.H(accountType) && !TextUtils.isEmpty(accountName)) {
            accountName = o.d(accountName, accountType);
        }
        HonorAccount tmp = new HonorAccount();
        // 更新account数据
        if (accountName != null && authToken != null) {
            // The fields are copied only when useSelfAccount is set or c.y returns true for either
            // of the two strings. Otherwise tmp keeps its constructed state and is still sent,
            // gaining only a uuid.
            if (useSelfAccount
                || c.y(c_3, "com.hihonor.id.ICloudService")
                || c.y(c_3, "com.hihonor.id.HnICloudService")) {
                tmp.o(accountName);
                tmp.C(deviceId);
                tmp.j0(subDeviceId);
                tmp.F(deviceType);
                tmp.k(siteId);
                tmp.m0(authToken);
                tmp.x0(userId);
                tmp.p0(packageName);
                tmp.r(accountType);
                tmp.Q(loginUserName);
                tmp.K(countryIsoCode);
                tmp.V(stValidStatus);
                tmp.s0(uuid);
                tmp.f(asServerDomain);
                tmp.v(casServerDomain);
                tmp.g0(siteDomain);
                tmp.e(homeZone);
            }
        }

        // Runs after the copy, so a uuid from the reply is kept; only an empty value or the text
        // "null" is replaced.
        ensureAccountUuid(tmp);
        CloudAccountImpl accountImpl = new CloudAccountImpl();
        accountImpl.setHonorAccount(tmp);
        // The array has exactly one element, so index 0 is passed along with it.
        CloudAccount[] loginResult = new CloudAccount[] {
                new CloudAccount(accountImpl)
        };
        HnLogger2.info("LoginByTempServiceTokenTask", "loginResult", true);
        a(loginResult, 0);
    }

    /**
     * The text "null" in any letter case counts as an empty uuid. A null from
     * UuidUtil.getUuid(c_3, 0) is stored as "" rather than null.
     */
    private void ensureAccountUuid(HonorAccount account) {
        String accountUuid = account.t0();
        if (TextUtils.isEmpty(accountUuid) || "null".equalsIgnoreCase(accountUuid)) {
            String uuidTmp = UuidUtil.getUuid(c_3, 0);
            account.s0(uuidTmp == null ? "" : uuidTmp);
        }
    }
}
