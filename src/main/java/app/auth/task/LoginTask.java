/*
 * Performs a bundle-based login through the account service over a binder call, and calls a_2.c at
 * each stage with loginMode, serviceType and transId. The constructor fixes loginMode and transId
 * from loginParams. a() calls requestWithBundle with a callback whose onBundleResult is the only
 * method that reaches handleLoginResult, and it gets there only after checking b_3 and calling
 * b(). handleLoginResult turns code -1 into a HonorAccount and delivers the array from
 * CloudAccountImpl.getCloudAccounts at the matching index; every other code becomes an
 * ErrorStatus. startTime supplies the elapsed time given to b.a().b with each message.
 */
package app.auth.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.honorid.analytics.a_2;
import com.hihonor.honorid.analytics.b;
import cloudservice.ipc.IHnIDCallback;
import app.auth.CloudAccountImpl;
import app.util.UuidUtil;
import cloudservice.ipc.sdk.core.log.HnLogger2;

public class LoginTask extends com.hihonor.cloudservice.honorid.api.a_2 {
    /**
     * Sent whole as the request bundle and passed to every a_2.c call. The constructor also reads
     * silentSignIn and bundle_key_transid from it.
     */
    protected Bundle loginParams;

    protected String serviceType;

    /**
     * Taken at construction, so the elapsed times also include any wait before a() runs.
     */
    private final long startTime = System.currentTimeMillis();
    /**
     * Set only in the constructor and used by every a_2.c call, so one task keeps a single mode.
     */
    private int loginMode;
    /**
     * Empty string when bundle_key_transid is absent.
     */
    protected String transId;

    public LoginTask(Context context, String servicetype, Bundle loginParams, LoginHandler resultHandler) {
        super(context, resultHandler);
        // loginParams must not be null, or this line throws NullPointerException before any field
        // is set.
        boolean isSilentSignIn = loginParams.getBoolean("silentSignIn", false);
        // silent sign-in is reported under its own id
        loginMode = isSilentSignIn ? 907114521 : 907114505;
        serviceType = servicetype;
        this.loginParams = loginParams;
        transId = loginParams.getString("bundle_key_transid", "");
    }

    @Override
    public String toString() {
        return "LoginTask{"
                + "mServiceType='" + serviceType + '\''
                + '}';
    }

    /**
     * A null client manager leads to the a_2.c call with 5000 and no handler call. Otherwise the
     * call with 3000 comes before the request. A RemoteException is only logged.
     */
    @Override
    public void a() {
        HnLogger2.info("LoginTask", "LoginTask execute", true);
        com.hihonor.honorid.w.q.a_2 aidlClientManager = com.hihonor.honorid.w.q.a_2.t(c_3);
        if (aidlClientManager == null) {
            HnLogger2.error("LoginTask", "aidlClientManager is null", true);
            a_2.c(c_3, loginParams, loginMode, 5000,
                    "aidlClientManager is null", serviceType, transId, "api_ret");
            return;
        }
        try {
            a_2.c(c_3, loginParams, loginMode, 3000,
                    "call honorid apk login", serviceType, transId, "start_hnid_apk");
            aidlClientManager.u().requestWithBundle(serviceType, loginParams, createAidlCallback());
        } catch (RemoteException e) {
            HnLogger2.info("LoginTask", "login remote exception", true);
        }
    }

    /**
     * a(status) runs before the a_2.c call. The elapsed time is measured from construction, not
     * from a().
     */
    @Override
    public void b(ErrorStatus error) {
        ErrorStatus status = error;
        if (status == null) {
            status = new ErrorStatus(39, "login timeout. retry again");
        }
        HnLogger2.info("LoginTask", "login timeout. retry again", true);
        a(status);

        long elapsedTime = System.currentTimeMillis() - startTime;
        a_2.c(c_3, loginParams, loginMode, 39,
                b.a().b("login timeout. retry again", loginParams, elapsedTime), serviceType, transId,
                "api_ret");
    }

    /**
     * Only delegates to super.b(), so it behaves like the superclass method.
     */
    @Override
    public void b() {
        super.b();
    }

    /**
     * In this task the result arrives in onBundleResult, not onBundleReady. onIntentResult,
     * onRealNameInfoResult, onStringReady and onFinish only log.
     */
    private IHnIDCallback createAidlCallback() {
        return new IHnIDCallback.Stub() {
            @Override
            public void onStringResult(int retCode, String result) {
            }

            @Override
            public void onBundleReady(int retCode, Bundle retInfo) {
            }

            @Override
            public void onBundleResult(int retCode, Bundle result) {
                HnLogger2.info("LoginTask", "getCallback retCode:" + retCode, true);
                // Computed before the b_3 check, so both branches report the same elapsed time.
                long elapsedTime = System.currentTimeMillis() - startTime;
                // When b_3 is set, only a_2.c with 4000 is called; handleLoginResult and the
                // handler are skipped.
                if (b_3.get()) {
                    HnLogger2.info("LoginTask", "has cancelled by timeout, return directly", true);
                    String msg = b.a().b("has cancelled by timeout, return directly", loginParams, elapsedTime);

                    a_2.c(c_3, loginParams, loginMode, 4000, msg,
                            serviceType, transId, "api_ret");
                    return;
                }

                b();
                handleLoginResult(retCode, result, elapsedTime);
            }

            @Override
            public void onIntentResult(int retCode, Intent intent) {
                HnLogger2.info("LoginTask", "getIntentResult", true);
            }

            @Override
            public void onRealNameInfoResult(int retCode, Bundle result) {
                HnLogger2.info("LoginTask", "getRealNameInfoResult", true);
            }

            @Override
            public void onStringReady(int retCode, String result) {
                HnLogger2.info("LoginTask", "getQrContentResult", true);
            }

            @Override
            public void onStringError(int retCode, String errInfo) {
            }

            @Override
            public void onFinish(int retCode) {
                HnLogger2.info("LoginTask", "logoutResult", true);
            }
        };
    }

    /**
     * Calls a_2.c with 4000 for every code before branching. Each branch then calls the handler
     * once and calls a_2.c once more.
     */
    public void handleLoginResult(int code, Bundle result, long elapsedTime) {
        a_2.c(c_3, loginParams, loginMode, 4000,
                b.a().b("call honorid apk login return", loginParams, elapsedTime), serviceType, transId,
                "ret_hnid_apk");

        // -1 is the only code that delivers accounts; all others produce an ErrorStatus.
        if (code == -1) {
            HonorAccount account = new HonorAccount().b(result);
            // The uuid is filled in before the account is passed to the following calls.
            ensureAccountUuid(account);
            com.hihonor.honorid.u.a_2.a(c_3).d(account);
            // Falls back to "" when m() is empty. The result serves only to pick the index in the
            // array from getCloudAccounts.
            String accountName = !TextUtils.isEmpty(account.m()) ? account.m() : "";
            // The delivered array comes from CloudAccountImpl.getCloudAccounts(c_3), not from
            // account itself.
            CloudAccount[] loginResult = CloudAccountImpl.getCloudAccounts(c_3);
            HnLogger2.info("LoginTask", "loginResult", true);
            a(loginResult, CloudAccountImpl.getAccountIndex(loginResult, accountName));
            com.hihonor.honorid.y.a_2.a(c_3).c(c_3, account);
            a_2.c(c_3, loginParams, loginMode, 200,
                    b.a().b("ret onLogin", loginParams, elapsedTime),
                    serviceType, transId, "ret_hnid_apk");
        } else if (code == 0) {
            // Codes 0, 1, 2, 15 and 17 give ErrorStatus 31, 29, 30, 55 and 57, and each passes the
            // same number to a_2.c.
            a(new ErrorStatus(31, "Account hasnot login"));
            a_2.c(c_3, loginParams, loginMode, 31,
                    b.a().b("Account hasnot login", loginParams, elapsedTime),
                    serviceType, transId, "ret_hnid_apk");
        } else if (code == 1) {
            a(new ErrorStatus(29, "Signature invalid"));
            a_2.c(c_3, loginParams, loginMode, 29,
                    b.a().b("Signature invalid", loginParams, elapsedTime),
                    serviceType, transId, "ret_hnid_apk");
        } else if (code == 2) {
            a(new ErrorStatus(30, "serviceToken invalid"));
            a_2.c(c_3, loginParams, loginMode, 30,
                    b.a().b("serviceToken invalid", loginParams, elapsedTime),
                    serviceType, transId, "ret_hnid_apk");
        } else if (code == 15) {
            a(new ErrorStatus(55, "scopes not authorize"));
            a_2.c(c_3, loginParams, loginMode, 55,
                    b.a().b("scopes not authorize", loginParams, elapsedTime),
                    serviceType, transId, "ret_hnid_apk");
        } else if (code == 16) {

            // The bundle's errCode is remapped: 1101 becomes ErrorStatus 67 and 1202 becomes 68,
            // both keeping errMsg. Any other value passes through, so 2001 gives ErrorStatus(2001,
            // errMsg). A null bundle gives ErrorStatus(56, ""). a_2.c always gets 56 whatever
            // errCode is.
            int errCode = 56;
            String errMsg = "";
            if (result != null) {
                errCode = result.getInt("errCode", 56);
                errMsg = result.getString("errMsg", "access server return error");
            }
            HnLogger2.error("LoginTask", "loginResult : errCode = " + errCode + " errMsg = " + errMsg, true);

            if (1101 == errCode) {
                a(new ErrorStatus(67, errMsg));
            } else if (1202 == errCode) {
                a(new ErrorStatus(68, errMsg));
            } else {
                a(new ErrorStatus(errCode, errMsg));
            }
            a_2.c(c_3, loginParams, loginMode, 56,
                    b.a().b("access server return error ： " + errMsg, loginParams, elapsedTime),
                    serviceType, transId, "ret_hnid_apk");
        } else if (code == 17) {
            a(new ErrorStatus(57, "Mcp check fail"));
            a_2.c(c_3, loginParams, loginMode, 57,
                    b.a().b("mcp check fail", loginParams, elapsedTime),
                    serviceType, transId, "ret_hnid_apk");
        } else if (code == 18) {
            // Code 18 gives the handler ErrorStatus 5 but passes -1 to a_2.c.
            a(new ErrorStatus(5, "network unaviable"));
            a_2.c(c_3, loginParams, loginMode, -1,
                    b.a().b("network unaviable", loginParams, elapsedTime),
                    serviceType, transId, "ret_hnid_apk");
        } else {
            // Unknown codes give ErrorStatus 58, while a_2.c receives 200, the same number used on
            // the -1 branch.
            HnLogger2.info("LoginTask", "DONT KNOW RET_CODE:", true);
            a(new ErrorStatus(58, "Other errors"));
            a_2.c(c_3, loginParams, loginMode, 200,
                    b.a().b("DONT KNOW RET_CODE", loginParams, elapsedTime),
                    serviceType, transId, "ret_hnid_apk");
        }
    }

    /**
     * An empty uuid or the text "null" in any letter case is replaced. A null from
     * UuidUtil.getUuid is stored as "".
     */
    private void ensureAccountUuid(HonorAccount account) {
        String accountUuid = account.t0();
        if (TextUtils.isEmpty(accountUuid) || "null".equalsIgnoreCase(accountUuid)) {
            String temp = UuidUtil.getUuid(c_3, 0);
            account.s0(temp == null ? "" : temp);
        }
    }
}
