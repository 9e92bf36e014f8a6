/*
 * Chooses how a HONOR ID login starts. It can queue a LoginTask on the AIDL client manager, or
 * launch DummyActivity with the options packed into an intent (the "old way"). getAccountsByType
 * takes the AIDL path only when the "AIDL" option is set and a user is signed in. When
 * "check_sim_status" is also set, it first runs the account-status use case on a thread pool and
 * falls back to the old way if the account is "blocked". isSupportFeature asks the HONOR ID
 * content provider whether a named API is supported. The steps report BI events with one shared
 * event id.
 */
package com.hihonor.cloudservice.common.apkimpl;

import static com.hihonor.cloudservice.core.entity.SupportFeatureState.HNID_IS_NO_INSTALL;
import static com.hihonor.cloudservice.core.entity.SupportFeatureState.HNID_IS_SUPPORT;
import static com.hihonor.cloudservice.core.entity.SupportFeatureState.HNID_VERSION_LOW_OR_NO_START;
import static com.hihonor.cloudservice.core.entity.SupportFeatureState.HNID_VERSION_NOT_SUPPORT;
import static com.hihonor.cloudservice.core.entity.SupportFeatureState.PARAMETER_ERROR;
import static com.hihonor.cloudservice.core.entity.SupportFeatureState.QUERY_ERROR;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.cloudservice.core.entity.SupportFeatureState;
import com.hihonor.cloudservice.honorid.usecase.GetAccountStatusUseCase;
import com.hihonor.honorid.ThreadPoolScheduler;
import com.hihonor.honorid.UseCase;
import com.hihonor.honorid.UseCaseRunner;
import com.hihonor.honorid.aidl.manager.AidlManagerFactory;
import com.hihonor.honorid.util.HonorIdUtils;
import com.hihonor.honorid.analytics.BiReportUtils;

import account.aidl.BaseAidlClientManager;
import app.auth.task.LoginTask;
import cloudservice.ipc.sdk.core.log.HnLogger2;

/**
 * Apkcloud account util
 */
public class ApkCloudAccount {

    private static final String TAG = "APKCloudAccountImpl";

    /**
     * Event id used for every BI report in this class and, from getAccountsByType, as the
     * jumpEventId of the old-way intent.
     */
    private static final int JUMP_EVENT_NORMAL = 907114505;

    /**
     * Obtain the hnid apk to implement the logic to determine whether the current SDK API is supported.
     *
     * @param context Context
     * @param apiName SDKAPI
     * @return SDK returns a state object
     */
    public static SupportFeatureState isSupportFeature(Context context, String apiName) {
        // A null or empty apiName returns PARAMETER_ERROR before the installation check or the
        // query.
        if (TextUtils.isEmpty(apiName)) {
            return PARAMETER_ERROR;
        }
        if (!HonorIdUtils.isInstalled(context)) {
            HnLogger2.debug(TAG, "honor id is not exit", true);
            return HNID_IS_NO_INSTALL;
        }
        ContentResolver contentResolver = context.getContentResolver();
        // The provider is queried with a projection of the API name alone, and the result is read
        // from the column of that name.
        Uri uri = Uri.parse("content://com.hihonor.id.api.provider/apk_feature");
        String[] projection = new String[] {apiName};
        Cursor cursor = null;
        // Stays QUERY_ERROR when the cursor is non-null but has no rows, because moveToFirst then
        // fails.
        SupportFeatureState result = QUERY_ERROR;
        try {
            cursor = contentResolver.query(uri, projection, null, null, null);
            // A null cursor is taken to mean the provider is missing or not running.
            if (cursor == null) {
                result = HNID_VERSION_LOW_OR_NO_START;
            }
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(apiName);
                // This early return still closes the cursor through finally, but it skips the
                // result log below.
                if (-1 == index) {
                    HnLogger2.debug(TAG, "getColumnIndex = -1", true);
                    return PARAMETER_ERROR;
                }
                int value = cursor.getInt(index);
                // Only the value 1 means supported. For example, 0 or 2 both give
                // HNID_VERSION_NOT_SUPPORT.
                if (value == 1) {
                    result = HNID_IS_SUPPORT;
                } else {
                    result = HNID_VERSION_NOT_SUPPORT;
                }
            }
        } catch (RuntimeException ex) {
            HnLogger2.error(TAG, "isSupportFeature error : RuntimeException", true);
            result = QUERY_ERROR;
        } catch (Exception ex) {
            HnLogger2.error(TAG, "isSupportFeature error : Exception", true);
            result = QUERY_ERROR;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        HnLogger2.debug(TAG, "isSupportFeature result : " + result.name(), true);
        return result;
    }

    /**
     * Check whether the HONORID server account status is normal
     *
     * @param context the context
     * @param responseCallback response callback to get whether the account is blocked
     */
    public static void getAccountStatus(final Context context,
        final UseCase.ResponseCallback2 responseCallback) {
        // With a null context the callback is never invoked.
        if (context == null) {
            HnLogger2.debug(TAG, "context is null", true);
            return;
        }
        GetAccountStatusUseCase useCase = new GetAccountStatusUseCase(context);
        // Runs asynchronously on the shared thread pool, and the callback is delivered from there.
        new UseCaseRunner(ThreadPoolScheduler.getInstance()).execute(useCase,
            new GetAccountStatusUseCase.RequestValues(), responseCallback);
    }

    /**
     * Used to start login
     * @param context context
     * @param authorizedScopes Authorized scope list
     * @param options Authorized options
     * @param resolutionCode transaction id used for reporting
     * @param handler LoginHandler
     */
    public static void startLogin(Context context, String authorizedScopes, Bundle options,
            String resolutionCode, LoginHandler handler) {
        // resolutionCode reaches only the BI report in startLoginByAidl as its transaction id. It
        // is not passed to the LoginTask.
        startLoginByAidl(context, authorizedScopes, options, resolutionCode, handler);
    }

    /**
     * Starts login through AIDL, or starts the HONOR ID apk the old way when AIDL is not usable
     * or the account is blocked.
     *
     * @param context Context
     * @param requestTokenType Scope Parameters
     * @param accountName Specify the account to be authorized.
     * @param options Options, which are used to control the interface opening mode
     * @param handler Callback
     * @param sourceLabel source label, put into the options and the intent as "sL"
     */
    public static void getAccountsByType(Context context, String requestTokenType, String accountName,
            Bundle options, LoginHandler handler, String sourceLabel) {
        // options is dereferenced here and below, so it must be non-null. A missing transaction id
        // becomes "".
        String requestID = options.getString("bundle_key_transid", "");
        HnLogger2.debug(TAG, "getAccountsByType use the apk", true);
        // A missing "AIDL" key reads as false, which sends the call down the old way.
        boolean spareFlag = options.getBoolean("AIDL");
        // These keys are written into the caller's own bundle, which then travels on to the
        // LoginTask or into the intent.
        options.putString("sL", sourceLabel);
        options.putString("sdkVersion", "8.1.0.300");
        // Being signed in is judged only by a non-empty account uid.
        boolean isNotLogin = TextUtils.isEmpty(HonorIdUtils.getAccountUid(context));
        // For example, the flag set and a user signed in logs "a_s:true_true".
        HnLogger2.debug(TAG, "a_s:" + spareFlag + "_" + !isNotLogin, true);
        if (spareFlag && !isNotLogin) {
            boolean checkSimStatus = options.getBoolean("check_sim_status");
            HnLogger2.debug(TAG, "css:" + checkSimStatus, true);
            if (checkSimStatus) {
                // The choice is made inside the callback, so the login starts after the status
                // query returns, on the callback's thread.
                getAccountStatus(context, new UseCase.ResponseCallback2() {
                    @Override
                    public void onSuccess(Bundle result) {
                        BiReportUtils.reportBiEvent(context, options, JUMP_EVENT_NORMAL, 0,
                            "getAccountStatus onSuccess", requestTokenType, requestID, "_success");
                        String accountstatus = result.getString("accountstatus");
                        // Only the exact string "blocked" selects the old way. A null or any other
                        // status proceeds with AIDL.
                        if ("blocked".equals(accountstatus)) {
                            startApkByOldWay(context, requestTokenType, accountName, options, sourceLabel,
                                JUMP_EVENT_NORMAL);
                        } else {
                            startLoginByAidl(context, requestTokenType, options, requestID, handler);
                        }
                    }
                });
            } else {
                startLoginByAidl(context, requestTokenType, options, requestID, handler);
            }
        } else {
            // Reached when "AIDL" is false or no uid is found, whatever check_sim_status says.
            startApkByOldWay(context, requestTokenType, accountName, options, sourceLabel, JUMP_EVENT_NORMAL);
        }
    }

    public static void startApkByOldWay(Context context, String requestTokenType, String accountName, Bundle options,
            String sourceLabel, int jumpEvent) {
        HnLogger2.debug(TAG, "startAPKByOldWay", true);
        Intent intent = new Intent();
        intent.setClass(context, DummyActivity.class);
        intent.putExtra("requestTokenType", requestTokenType);
        // bundle is the caller's options when they are non-null, so accountName and isFromApk are
        // added to that same object.
        Bundle bundle = options;
        if (bundle == null) {
            bundle = new Bundle();
        }
        String requestID = bundle.getString("bundle_key_transid", "");
        bundle.putString("accountName", accountName);
        bundle.putBoolean("isFromApk", true);
        // setFlags replaces any flags the intent already had, rather than adding to them.
        intent.setFlags(1048576);
        intent.putExtra("sL", sourceLabel);
        intent.putExtra("bundle", bundle);
        // The jump event goes into the intent, while the report below always uses
        // JUMP_EVENT_NORMAL.
        intent.putExtra("jumpEventId", jumpEvent);
        // the caller's options are reported as passed in, even when null
        BiReportUtils.reportBiEvent(context, options, JUMP_EVENT_NORMAL, 10000, "start dummyActivity",
            requestTokenType, requestID, "start_sdk_activity");
        // Starts DummyActivity with request code 0.
        HonorIdUtils.startActivityWithCode(context, intent, 0);
    }

    public static void startLoginByAidl(Context context, String requestTokenType, Bundle option,
            String resolutionCode, LoginHandler handler) {
        HnLogger2.debug(TAG, "startLoginByAIDL", true);
        BaseAidlClientManager manager = AidlManagerFactory.getManager(context);
        // With no manager, a failure with code 6000 is reported and the handler is not called.
        if (manager == null) {
            HnLogger2.debug(TAG, "manager is null", true);
            BiReportUtils.reportBiEvent(context, option, JUMP_EVENT_NORMAL, 6000,
                "The incoming package name is inconsistent", requestTokenType, resolutionCode, "api_ret");
            return;
        }
        // The login is handed off as a queued task; the handler is passed into the task rather
        // than called here.
        manager.addTask(new LoginTask(context, requestTokenType, option, handler));
    }
}
