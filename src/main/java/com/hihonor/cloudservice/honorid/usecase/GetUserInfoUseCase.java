/*
 * Fetches user info for one HonorAccount over the network, first getting a service-token cookie
 * when none is cached for that user id. When the cookie is empty, executeUseCase sends a
 * ServiceTokenAuthRequest, and its ServiceTokenAuthCallback continues to requestUserInfo on
 * success or forwards an error on failure. The user-info reply goes to the requestHandler given at
 * construction, not to getCallback. The account name comes from this use case's RequestValues, so
 * they must be set before execution.
 */
package com.hihonor.cloudservice.honorid.usecase;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.cloudservice.common.handler.CloudRequestHandler;
import com.hihonor.honorid.UseCase;
import com.hihonor.honorid.account.AccountManager2;
import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.honorid.network.http.request.account.GetUserInfoRequest;
import com.hihonor.honorid.network.http.request.account.ServiceTokenAuthRequest;

import cloudservice.ipc.sdk.core.log.HnLogger2;

public class GetUserInfoUseCase extends UseCase<GetUserInfoUseCase.RequestValues> {
    public Context context;
    public HonorAccount account;
    public CloudRequestHandler requestHandler;

    public GetUserInfoUseCase(Context context, HonorAccount account,
        CloudRequestHandler requestHandler) {
        this.context = context;
        this.account = account;
        this.requestHandler = requestHandler;
    }

    @Override
    public void executeUseCase(GetUserInfoUseCase.RequestValues requestValues) {
        HnLogger2.info( "GetUserInfoUseCase", "GetUserInfoUseCase", true);
        // With no account, the method returns without calling requestHandler or the callback, so
        // the caller receives no result at all.
        if (account == null) {
            HnLogger2.info( "GetUserInfoUseCase", "mHnAccount is null", true);
            return;
        }
        // Looks up the cookie cached under the account's user id; a null or empty value sends the
        // flow through token auth first.
        String serviceToken = AccountManager2.getInstance(context).getCookie(account.getUserId());
        if (TextUtils.isEmpty(serviceToken)) {
            HnLogger2.info( "GetUserInfoUseCase", "memery has no cookie,need stauth", true);
            startServiceTokenAuth();
        } else {
            HnLogger2.info( "GetUserInfoUseCase", "start getUserInfoRequest", true);
            requestUserInfo();
        }
    }

    /**
     * Reads accountName from getRequestValues(); extractAccountName dereferences its argument, so
     * null request values throw here. The reply and any error are delivered to requestHandler.
     */
    public final void requestUserInfo() {
        GetUserInfoRequest getUserInfoRequest = new GetUserInfoRequest(context, account.getUserId(),
            RequestValues.extractAccountName(getRequestValues()), null, account.getSiteId());
        getUserInfoRequest.sendRequest(context, getUserInfoRequest, account.getSiteDomain(),
            requestHandler);
    }

    /**
     * Builds the auth request from the account's stored service token, app id, site and device
     * fields. Its outcome arrives in a new ServiceTokenAuthCallback rather than in requestHandler.
     */
    public final void startServiceTokenAuth() {
        ServiceTokenAuthRequest request = new ServiceTokenAuthRequest(context, account.getServiceToken(),
            account.getAppId(), account.getSiteId(), account.getDeviceId(), account.getDeviceType());
        request.sendAuthRequest(context, request, account.getSiteDomain(),
            new ServiceTokenAuthCallback());
    }

    /**
     * Is an inner, non-static class so it can reach requestHandler and requestUserInfo of the
     * enclosing use case.
     */
    public class ServiceTokenAuthCallback implements CloudRequestHandler {

        @Override
        public void a(ErrorStatus errorStatus) {
            HnLogger2.info( "GetUserInfoUseCase", "ServiceTokenAuthRequest error", true);
            // A null errorStatus is dropped, and nothing is forwarded to requestHandler in that
            // case.
            if (errorStatus != null) {
                int errorCode = errorStatus.getErrorCode();
                HnLogger2
                    .info( "GetUserInfoUseCase", "service token error:" + errorCode, true);
                // Both codes collapse into one error: for example, 70002015 becomes
                // ErrorStatus(4099, "token invalid"). Every other code is passed on unchanged.
                if (70002016 == errorCode || 70002015 == errorCode) {
                    requestHandler.a(new ErrorStatus(4099, "token invalid"));
                } else {
                    requestHandler.a(errorStatus);
                }
            }
        }

        @Override
        public void b(Bundle successStatus) {
            HnLogger2
                .info( "GetUserInfoUseCase", "finish ServiceTokenAuthRequest", true);
            requestUserInfo();
        }
    }

    public static final class RequestValues extends UseCase.RequestValues {
        public static final Parcelable.Creator<GetUserInfoUseCase.RequestValues> CREATOR = new Parcelable.Creator<GetUserInfoUseCase.RequestValues>() {
            public GetUserInfoUseCase.RequestValues createFromParcel(Parcel in) {
                return new GetUserInfoUseCase.RequestValues(in);
            }
            public GetUserInfoUseCase.RequestValues[] newArray(int size) {
                return new GetUserInfoUseCase.RequestValues[size];
            }
        };
        /**
         * Is the only parcelled field, written by writeToParcel and read back by the Parcel
         * constructor as a single string.
         */
        public String accountName;

        public RequestValues(String accountName) {
            this.accountName = accountName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(accountName);
        }

        public RequestValues(Parcel in) {
            this.accountName = in.readString();
        }

        /**
         * Is a static accessor; a null values argument throws NullPointerException.
         */
        public static String extractAccountName(GetUserInfoUseCase.RequestValues values) {
            return values.accountName;
        }
    }
}
