package com.hihonor.magichome.account.data;

import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.net.AccountRetrofitService;
import com.hihonor.magichome.account.net.bean.CommonResponseEntity;
import com.hihonor.magichome.account.net.bean.GetTokenInfoReq;
import com.hihonor.magichome.account.net.bean.GetUserInfoReq;
import com.hihonor.magichome.account.net.bean.ThirdPartAccountInfo;
import com.hihonor.magichome.account.net.bean.TokenInfo;
import com.hihonor.magichome.network.RetrofitServiceManager;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.Call;

/**
 * The account module's calls to the device cloud: the user's account info for the code the
 * account SDK gave at login, and a new access token for the stored session.
 */
public class AccountRepo {
    private static final String TAG = "AccountRepo";

    private static final AccountRepo INSTANCE = new AccountRepo();

    public static AccountRepo getInstance() {
        return INSTANCE;
    }

    /**
     * @param accountId the authorisation code the account SDK returned at login
     */
    public Call<CommonResponseEntity<ThirdPartAccountInfo>> requestAccountInfo(String accountId) {
        GetUserInfoReq request = new GetUserInfoReq();
        request.clientId = AccountConstant.CLIENT_ID;
        request.code = accountId;
        return service().getUserInfo(request);
    }

    public Call<CommonResponseEntity<TokenInfo>> requestAccessToken(String userId, String sessionToken) {
        GetTokenInfoReq request = new GetTokenInfoReq();
        request.userId = userId;
        request.sessionToken = sessionToken;
        return service().refreshAccessToken(request);
    }

    /**
     * Brings the account up to date in the background (a new access token once the old one is
     * due), without forcing a new login or token.
     */
    public void tryTriggerRefresh() {
        AccountService.inst().syncAccount(false, false)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> LogUtil.logInfo(TAG, "tryTriggerRefresh: done"),
                        throwable -> LogUtil.logErrorWithThrowable(TAG, "tryTriggerRefresh: ", throwable));
    }

    private static AccountRetrofitService service() {
        return RetrofitServiceManager.getInstance().getService(AccountRetrofitService.class);
    }
}
