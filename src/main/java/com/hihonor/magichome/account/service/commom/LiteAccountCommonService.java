/*
 * Implements the common account operations on top of the lite account client library: opening the
 * account manager, authorizing a QR code login, and starting a silent sign-in through a routed
 * translucent activity. openAccountCenter passes two callbacks. A sign-out result fires a silent
 * logout event on the account state controller, and a permission state result drives the storage
 * and camera explanation dialogs held in two fields. silentThirdSignInV2 wraps the broadcast-based
 * sign-in in a Single: it registers a local broadcast receiver, starts the routed sign-in, and
 * completes when a matching success or failure broadcast arrives.
 */
package com.hihonor.magichome.account.service.commom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.honorid.lite.HonorIdAuthService;
import com.hihonor.honorid.lite.result.PermissionStateResult;
import com.hihonor.honorid.lite.result.QrCodeLoginAuthResult;
import com.hihonor.honorid.lite.result.SignOutResult;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.R;
import com.hihonor.magichome.account.data.AccountConstant;
import com.hihonor.magichome.account.state.AContext;
import com.hihonor.magichome.account.state.Event;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.cipher.ICipherService;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.grs.utils.CountryUtil;
import com.hihonor.magichome.login.HonorAuthListener;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NegativeListener;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class LiteAccountCommonService implements IAccountCommonService {
    private static final String TAG = "LiteAccountCommonServic";

    /**
     * Kept so a later permission result can reuse or dismiss the dialog. It is rebuilt when the
     * owning activity changes.
     */
    public CustomDialog storageDialog;

    /**
     * Same role as storageDialog, for the camera permission.
     */
    public CustomDialog cameraDialog;

    @Override
    public boolean openAccountCenter(Activity activity) {
        // The account manager needs both a login and a non-empty access token; if either is
        // missing the method returns false and opens nothing.
        if (!AccountService.inst().isLogin()) {
            LogUtil.logInfo(TAG, "user not login");
            return false;
        }

        String accessToken = AccountService.inst().getAccountInfo().getAccessToken();
        if (StringUtil.isNullOrEmpty(accessToken)) {
            LogUtil.logInfo(TAG, "accountInfo or accessToken null");
            return false;
        }

        try {
            LogUtil.logInfo(TAG, "try to open account center");
            // Only package-variant builds use the current country; all other builds pass "cn".
            String countryCode =
                PackageUtils.isPackageVariant() ? CountryUtil.getCurrentCountry() : "cn";
            HonorIdAuthService.openAccountManager(Server.appInfo.get().getContext(), accessToken,
                AccountConstant.appId, LocaleManager.getInstance().getLanguageTag(), countryCode,
                LiteAccountCommonService::onSignOutResult, this::onPermissionResult);
            return true;
        } catch (Exception e) {
            LogUtil.logError(TAG, "failed to open account manager: ", e.getMessage());
            return false;
        }
    }

    public static void onSignOutResult(SignOutResult result) {
        LogUtil.logDebug(TAG, "resultCallback " + result.toString());
        // Only a successful sign-out fires START_LOGOUT, with the context marked silent; other
        // results are only logged.
        if (result.successFlag) {
            LogUtil.logInfo(TAG, "user logout");
            AContext aContext = new AContext();
            aContext.isSilent = true;
            AccountService.inst().getStateController().fireEvent(Event.START_LOGOUT, aContext);
        }
    }

    @Override
    public void qrCodeLoginAuth(String qrCode, Consumer<Integer> resultConsumer) {
        // Reads the token through the info service, which blocks and loads from the data store
        // when nothing is cached yet.
        String accToken = AccountService.inst().getInfoService().getInfo().getAccessToken();
        // Without a token the method returns early and resultConsumer is never called.
        if (TextUtils.isEmpty(accToken)) {
            LogUtil.logWarn(TAG, "qrCodeLoginAuth, invalid accessToken.");
            return;
        }
        LogUtil.logInfo(TAG, "qrCodeLoginAuth.");

        JSONObject clientInfo = new JSONObject();
        try {
            clientInfo.put("AT", accToken);
            clientInfo.put("AD", AccountConstant.appId);
        } catch (JSONException e) {
            LogUtil.logWarn(TAG, "qrCodeLoginAuth, construct client info error.");
        }

        // The client info is encrypted with a key the cipher service looks up by name.
        Lazy<ICipherService> cipherService = Server.cipherService;
        String key = cipherService.get().getKey("ENTER_HONOR_ACCOUNT_CENTER_PUB_KEY");
        final String clientInfoAfterCipher =
            cipherService.get().encryptForAccount(clientInfo.toString(), key);
        // An empty cipher result stops the call, and resultConsumer is not called.
        if (TextUtils.isEmpty(clientInfoAfterCipher)) {
            LogUtil.logWarn(TAG, "qrCodeLoginAuth, invalid clientInfo.");
            return;
        }
        // The two empty strings and the lite channel are passed as given. The result comes back
        // through onQrCodeResult.
        HonorIdAuthService.qrCodeLogin(Server.appInfo.get().getContext(), qrCode, clientInfoAfterCipher, "",
            "", AccountConstant.liteChannel, result -> onQrCodeResult(resultConsumer, result));
    }

    public static void onQrCodeResult(Consumer<Integer> consumer, QrCodeLoginAuthResult result) {
        // Only the status code is forwarded; the rest of the result is dropped.
        consumer.accept(result.getStatusCode());
    }

    public final void onPermissionResult(PermissionStateResult permissionStateResult) {
        LogUtil.logInfo(TAG,
            "manageAccount permissionStateResult :" + permissionStateResult.toString());
        // Package-variant builds show no permission dialogs at all.
        if (PackageUtils.isPackageVariant()) {
            return;
        }
        if (!ArrayUtils.isNotEmptyArray(permissionStateResult.getPermissionStrings())) {
            return;
        }
        // Only the first permission string picks the dialog, and both media-image and
        // external-storage permissions use the storage dialog.
        switch (permissionStateResult.getPermissionStrings()[0]) {
            case "android.permission.READ_MEDIA_IMAGES":
            case "android.permission.READ_EXTERNAL_STORAGE":
                // Flag "1" shows the explanation dialog, "0" dismisses it if it is showing, and
                // "-1" shows the deny dialog that leads to settings. Any other flag does nothing.
                if ("1".equals(permissionStateResult.getPermissionStateFlag())) {
                    showTopDialog(permissionStateResult, false);
                } else if ("0".equals(permissionStateResult.getPermissionStateFlag())) {
                    if (storageDialog != null && storageDialog.isShowing()) {
                        storageDialog.dismiss();
                    }
                } else if ("-1".equals(permissionStateResult.getPermissionStateFlag())) {
                    showDenyDialog(permissionStateResult, false);
                }
                break;
            case "android.permission.CAMERA":
                if ("1".equals(permissionStateResult.getPermissionStateFlag())) {
                    showTopDialog(permissionStateResult, true);
                } else if ("0".equals(permissionStateResult.getPermissionStateFlag())) {
                    if (cameraDialog != null && cameraDialog.isShowing()) {
                        cameraDialog.dismiss();
                    }
                } else if ("-1".equals(permissionStateResult.getPermissionStateFlag())) {
                    showDenyDialog(permissionStateResult, true);
                }
                break;
            // Other permissions are ignored.
            default:
                break;
        }
    }

    @Override
    public void silentThirdSignIn(String pluginId, boolean isNotSupportCancel, String appId,
        String[] scope, String requestFrom, HonorAuthListener listener) {
        // A null or empty scope becomes an empty list, so the scope extra is always present.
        ArrayList<String> scopeList = new ArrayList<>();
        if (scope != null && scope.length > 0) {
            scopeList.addAll(Arrays.asList(scope));
        }
        try {
            LogUtil.logInfo(TAG, "silentThirdSignIn lite start");
            LogUtil.logInfo(TAG, "silentThirdSignIn lite appId---->" + SecurityUtil.maskContact(appId));
            // All arguments travel as extras on a route to the translucent activity. The new-task
            // flag lets the start happen from the application context rather than an activity.
            ARouter.getInstance().build("/app/translucent")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withString("from", "from_login_lite")
                .withString("dev_plugin_id", pluginId)
                .withString("sub_app_id", appId)
                .withStringArrayList("scope", scopeList)
                .withString("redirectUri", requestFrom)
                .navigation();
        } catch (RuntimeException t) {
            // Routing failures are logged here and not rethrown, so the caller receives no error.
            LogUtil.logInfo(TAG, "runTimeException:" + t.getMessage());
        } catch (Exception e) {
            LogUtil.logError(TAG, "silentThirdSignIn lite failed to login in");
        }
    }

    @Override
    public void silentThirdSignInV2(String appId, String msg, Consumer<Pair<Boolean, String>> consumer) {
        // Both subscription and delivery run on io threads, so consumer is called on an io thread.
        Single.create(emitter -> registerAuthReceiver(appId, msg, emitter))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(objects -> onSilentSignInResult(consumer, objects), throwable -> onSilentSignInError(consumer, throwable));
    }

    public static void onSilentSignInError(Consumer<Pair<Boolean, String>> consumer, Throwable throwable)
        throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "silentThirdSignInV2 throwable: ", throwable);
        // An error becomes a false pair whose text carries the throwable's message.
        consumer.accept(Pair.create(false, "get auth fail " + throwable.getMessage()));
    }

    public static void onSilentSignInResult(Consumer<Pair<Boolean, String>> consumer,
        Object pair) throws Throwable {
        //noinspection unchecked
        Pair<Boolean, String> value = (Pair<Boolean, String>) pair;
        // The cast is unchecked because the Single is created untyped; registerAuthReceiver only
        // emits Pair<Boolean, String> values.
        LogUtil.logInfo(TAG, "silentThirdSignInV2 result: " + value.first);
        consumer.accept(value);
    }

    public final void registerAuthReceiver(String appId, String msg, SingleEmitter emitter) throws Throwable {
        // The receiver is registered before the sign-in starts, so a reply broadcast that arrives
        // quickly is not missed.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("get_auth_success");
        intentFilter.addAction("get_auth_fail");
        BroadcastReceiver orderUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Broadcasts whose dev_plugin_id differs from appId are ignored and leave the
                // receiver registered, so sign-ins for other ids do not complete this Single.
                final boolean flag = TextUtils.equals(
                    IntentHelper.getStringSafe(intent, "dev_plugin_id"), appId);
                LogUtil.logInfo(TAG, "silentThirdSignInV2 onReceiveMsg action:" + action
                    + " pluginIdEquals:" + flag);
                if (!flag) {
                    return;
                }
                // The receiver unregisters on the first matching broadcast, so the emitter gets at
                // most one value from it.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                if (StringUtil.isSameString(action, "get_auth_success")) {
                    // On success the value is Pair(true, get_server_auth extra); on failure it is
                    // Pair(false, "get auth fail").
                    String grantCode = IntentHelper.getStringSafe(intent, "get_server_auth");
                    emitter.onSuccess(Pair.create(true, grantCode));
                } else if (TextUtils.equals(action, "get_auth_fail")) {
                    emitter.onSuccess(Pair.create(false, "get auth fail"));
                }
            }
        };
        LocalBroadcastManager.getInstance(Server.appInfo.get().getContext())
            .registerReceiver(orderUpdateReceiver, intentFilter);
        // appId is passed as the plugin id, which the receiver compares with dev_plugin_id, and
        // msg is passed as the sub app id. Scope, redirect and listener are null, and the scope
        // becomes an empty list.
        silentThirdSignIn(appId, false, msg, null, null, null);
    }

    public final void showTopDialog(PermissionStateResult permissionStateResult, boolean isCamera) {
        // Both a held activity reference and a live activity are needed; otherwise nothing is
        // shown.
        if (permissionStateResult.getActivityRef() == null) {
            LogUtil.logInfo(TAG, "showTopDialog permissionStateResult.getActivity is null");
            return;
        }
        Activity permissionActivity = permissionStateResult.getActivityRef().get();
        if (permissionActivity == null) {
            LogUtil.logInfo(TAG, "showTopDialog permissionActivity is null");
            return;
        }
        if (isCamera) {
            // The dialog is reused while it belongs to the same activity and rebuilt for a
            // different one.
            if (cameraDialog == null || cameraDialog.getOwnerActivity() != permissionActivity) {
                cameraDialog = DialogUtil.showOnlyTextDialog(permissionStateResult.getActivityRef().get(),
                    R.string.app_permission_camera_caption,
                    R.string.app_permission_use_instruction_camera_cn);
            }
            // show is called on reuse as well, so a dismissed dialog appears again.
            cameraDialog.show();
        } else {
            if (storageDialog == null || storageDialog.getOwnerActivity() != permissionActivity) {
                storageDialog = DialogUtil.showOnlyTextDialog(permissionStateResult.getActivityRef().get(),
                    R.string.app_permission_storage_caption,
                    R.string.app_permission_use_instruction_storage_cn);
            }
            storageDialog.show();
        }
    }

    public final void openAppSettings(Context context) {
        // A null context does nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Targets this app's own details page in system settings, built from the context's package
        // name.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        IntentHelper.startActivitySafe(context, intent, TAG);
    }

    public final void showDenyDialog(PermissionStateResult permissionStateResult, boolean isCamera) {
        if (permissionStateResult.getActivityRef() == null) {
            LogUtil.logInfo(TAG, "showDenyDialog permissionStateResult.getActivity is null");
            return;
        }
        Activity permissionActivity = permissionStateResult.getActivityRef().get();
        if (permissionActivity == null) {
            LogUtil.logInfo(TAG, "showDenyDialog permissionActivity is null");
            return;
        }
        // Title and message pick camera or storage text from isCamera, and the buttons read cancel
        // and go-to-setting. onConfirm2 closes this dialog and the matching explanation dialog,
        // then opens app settings. onDialogDismiss closes it and finishes the activity that hosted
        // the permission request.
        DialogUtil.showNormalDialogWithCancel(permissionActivity, new ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onConfirm2(DialogInterface dialog) {
                dialog.dismiss();
                if (isCamera && cameraDialog != null && cameraDialog.isShowing()) {
                    cameraDialog.dismiss();
                } else if (!isCamera && storageDialog != null && storageDialog.isShowing()) {
                    storageDialog.dismiss();
                }
                openAppSettings(permissionActivity);
            }

        }, new NegativeListener() {
            @Override
            public void onDialogDismiss(DialogInterface dialog) {
                dialog.dismiss();
                // Finishes the activity that was taken from the permission result.
                permissionActivity.finish();
            }

            @Override
            public void onNegative() {
            }

        }, permissionActivity.getResources().getString(
            isCamera ? R.string.permission_camera_setting : R.string.permission_storage_setting),
            permissionActivity.getResources().getString(isCamera
                ? R.string.app_permission_use_instruction_camera_cn
                : R.string.app_permission_use_instruction_storage_cn),
            permissionActivity.getResources().getString(R.string.cancel),
            permissionActivity.getResources().getString(R.string.permission_go_setting));
    }
}
