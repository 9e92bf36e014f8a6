/*
 * Obtains account actions for the native account SDK: opening the account settings screen, and
 * getting a third-party auth code for a plugin. silentThirdSignIn builds a sign-in bundle with
 * CloudAccountManager and passes a LoginHandler. That handler routes a chosen account to
 * handleOnLogin, which stores the code on the current account info and reports it to the
 * HonorAuthListener. On error 55 it can instead open the translucent authorization page once.
 * silentThirdSignInV2 wraps this listener flow into one (success, value) Pair, and waits on a
 * local broadcast when the translucent page is started.
 */
package com.hihonor.magichome.account.service.commom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.cloudservice.honorid.api.CloudAccountManager;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.data.AccountConstant;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.login.HonorAuthListener;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

public class NativeAccountCommonService implements IAccountCommonService {
    private static final String TAG = "NativeAccountCommonServ";

    /**
     * Returns false and does nothing when nobody is logged in. Otherwise it fires an intent for
     * the account settings action with request code 3001. It reports true unless the launch helper
     * throws, so true means the launch was attempted, not that the screen produced a result.
     */
    @Override
    public boolean openAccountCenter(Activity activity) {
        if(!AccountService.inst().isLogin()) {
            return false;
        }
        boolean success;
        try {
            Intent intent = new Intent();
            intent.setAction("com.hihonor.id.ACTION_MAIN_SETTINGS");
            IntentHelper.startActivityForResultSafe(activity, intent, TAG, 3001);
            success = true;
        } catch (Exception e) {
            LogUtil.logError(TAG, e.getMessage());
            success = false;
        }
        return success;
    }

    /**
     * The authResultConsumer is never invoked in this implementation.
     */
    @Override
    public void qrCodeLoginAuth(String qrData, Consumer<Integer> authResultConsumer) {
        LogUtil.logWarn(TAG, "native account sdk, skip qrCodeLoginAuth.");
    }

    /**
     * Uses the value read from the account at index as the auth code. That code is written into
     * the stored account info only if account info already exists, and is then handed to the
     * listener together with pluginId. A null or empty array, or an index outside 0..length-1 (for
     * example index 2 with two accounts), ends in onAuthCancelled instead. A null listener is
     * allowed and simply receives nothing.
     */
    public final void handleOnLogin(CloudAccount[] cloudAccounts, int index, HonorAuthListener authListener, String pluginId) {
        LogUtil.logInfo(TAG, "handleOnLogin");
        if (cloudAccounts != null && cloudAccounts.length > 0) {
            if (index >= 0 && index < cloudAccounts.length) {
                String authCode = cloudAccounts[index].i();
                if (AccountService.inst().getAccountInfo() != null) {
                    // Only the third auth code is set, through the builder callback given to
                    // updateProperty.
                    AccountService.inst().getInfoService().updateProperty(builder -> builder.setThirdAuthCode(authCode));
                }
                if (authListener != null) {
                    authListener.onAuthResult(pluginId, authCode);
                }
            } else {
                LogUtil.logError(TAG, "wrong index");
                if (authListener != null) {
                    authListener.onAuthCancelled();
                }
            }
        } else {
            LogUtil.logError(TAG, "cloudAccounts is null or accounts is invalid");
            if (authListener != null) {
                authListener.onAuthCancelled();
            }
        }
    }

    /**
     * Results arrive asynchronously on the LoginHandler, not as a return value. If building the
     * bundle or starting the request throws, the exception is only logged and the listener
     * receives no callback at all.
     */
    @Override
    public void silentThirdSignIn(String pluginId, boolean isClearCheckBoxVisible, String packageName, String[] scopes, String redirectUrl, HonorAuthListener authListener) {
        // Null or empty scopes fall back to openid and profile.
        List<String> scopeList = scopes != null && scopes.length > 0 ? Arrays.asList(scopes) :
                Arrays.asList("openid", "profile");
        // A one-element array lets the anonymous handler flip the flag. It records that the
        // translucent page was already opened for this call, so a second error 55 on the same
        // handler cancels instead of navigating again.
        final boolean[] authErr = {false};
        try {
            Bundle bundle =
                    CloudAccountManager.b(AccountConstant.appId, AccountConstant.nativeChannel, scopeList, true, true, packageName);
            LogUtil.logInfo(TAG, "silentThirdSignIn native start");
            // The request is made with the application context and this app's own package name,
            // while the caller's packageName travels inside the bundle.
            Context context = Server.appInfo.get().getContext();
            CloudAccountManager.m(context, context.getPackageName(), bundle, new LoginHandler() {
                @Override
                public void c(CloudAccount[] accounts, int index) {
                    LogUtil.logInfo(TAG, "silentThirdSignIn native onLogin");
                    handleOnLogin(accounts, index, authListener, pluginId);
                }

                @Override
                public void b(CloudAccount[] cloudAccounts) {
                    LogUtil.logInfo(TAG, "silentThirdSignIn native onFinish");
                }

                @Override
                public void a(ErrorStatus errorStatus) {
                    LogUtil.logInfo(TAG, "silentThirdSignIn native onError " + errorStatus);
                    // A null status cancels when a listener exists, and otherwise just returns.
                    if (errorStatus == null) {
                        LogUtil.logError(TAG, "silentThirdSignIn native onError errorStatus is null");
                        if (authListener != null) {
                            authListener.onAuthCancelled();
                            return;
                        }
                        return;
                    }

                    int errorCode = errorStatus.c();
                    LogUtil.logInfo(TAG, "authErr[0] " + " " + authErr[0]);
                    // On error 55, retry once through the translucent authorization page
                    if (errorCode == 55 && !authErr[0] && isClearCheckBoxVisible) {
                        // onAuthStart runs before navigation. The silentThirdSignInV2 listener
                        // registers its broadcast receiver synchronously inside this call, so it
                        // is listening before the page opens.
                        if (authListener != null) {
                            authListener.onAuthStart();
                        }
                        // Passes what the page needs to repeat the authorization: the plugin id,
                        // the package name as sub_app_id, the scopes copied into an ArrayList, and
                        // the redirect URI, which may be null.
                        ARouter.getInstance()
                                .build("/app/translucent")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .withString("from", "from_login_auth")
                                .withString("dev_plugin_id", pluginId)
                                .withString("sub_app_id", packageName)
                                .withStringArrayList("scope", new ArrayList<>(scopeList))
                                .withString("redirectUri", redirectUrl)
                                .navigation();
                        authErr[0] = true;
                    } else if (authListener != null) {
                        authListener.onAuthCancelled();
                    }
                }
            });
        } catch (RuntimeException e) {
            LogUtil.logInfo(TAG, "runTimeException:" + e.getMessage());
        } catch (Exception e) {
            LogUtil.logError(TAG, "failed to sign in");
        }
    }

    /**
     * Runs silentThirdSignIn with default scopes, no redirect URL and the translucent retry
     * allowed. It folds the listener callbacks into resultConsumer as (true, code) or (false,
     * message). Each result is delivered on an RxJava io thread rather than the caller's thread.
     */
    @Override
    public void silentThirdSignInV2(String pluginId, String subAppId, Consumer<Pair<Boolean, String>> resultConsumer) {
        LogUtil.logInfo(TAG, "silentThirdSignInV2: start");
        silentThirdSignIn(pluginId, true, subAppId, null, null, new HonorAuthListener() {
            @Override
            public void onAuthResult(String resultPluginId, String code) {
                // A result for a different plugin is dropped, so resultConsumer gets nothing from
                // that callback.
                if (!TextUtils.equals(pluginId, resultPluginId)) {
                    LogUtil.logInfo(TAG, "silentThirdSignInV2: onAuthSuccess, but plugin no same");
                    return;
                }
                Schedulers.io().scheduleDirect(() -> {
                    LogUtil.logInfo(TAG, "silentThirdSignInV2: onAuthSuccess");
                    resultConsumer.accept(Pair.create(true, code));
                });
            }

            @Override
            public void onAuthStart() {
                LogUtil.logInfo(TAG, "onTryGetByWebView: ");
                Single.create((SingleOnSubscribe<Pair<Boolean, String>>) emitter -> {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("get_auth_success");
                    intentFilter.addAction("get_auth_fail");

                    BroadcastReceiver receiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            String action = intent.getAction();
                            boolean pluginIdEquals = TextUtils.equals(IntentHelper.getStringSafe(intent, "dev_plugin_id"), pluginId);
                            LogUtil.logInfo(TAG, "silentThirdSignInV2 onReceiveMsg action:" + action + " pluginIdEquals:" + pluginIdEquals);
                            // Broadcasts for other plugins leave the receiver registered, so it
                            // keeps waiting for the matching one.
                            if (!pluginIdEquals) {
                                return;
                            }
                            // Unregistering before emitting means each wait consumes at most one
                            // matching broadcast.
                            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                            if (StringUtil.isSameString(action, "get_auth_success")) {
                                // The auth code comes from the get_server_auth extra of the
                                // success broadcast.
                                String serverAuthCode = IntentHelper.getStringSafe(intent, "get_server_auth");
                                emitter.onSuccess(Pair.create(true, serverAuthCode));
                            } else if (TextUtils.equals(action, "get_auth_fail")) {
                                emitter.onSuccess(Pair.create(false, "get auth fail"));
                            }
                        }
                    };
                    Context context = Server.appInfo.get().getContext();
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                    localBroadcastManager.registerReceiver(receiver, intentFilter);
                }).observeOn(Schedulers.io())
                        .subscribe(result -> {
                                    LogUtil.logInfo(TAG, "silentThirdSignInV2 result: " + result.first);
                                    resultConsumer.accept(result);
                                },
                                throwable -> {
                                    // Errors from the Single become a failure whose message
                                    // carries the throwable's message.
                                    LogUtil.logErrorWithThrowable(TAG, "silentThirdSignInV2 throwable: ", throwable);
                                    resultConsumer.accept(Pair.create(false, "get auth fail " + throwable.getMessage()));
                                });
            }

            @Override
            public void onAuthCancelled() {
                // Cancellation yields the same (false, "get auth fail") pair as a failure
                // broadcast, also on an io thread.
                Schedulers.io().scheduleDirect(
                        () -> {
                            LogUtil.logInfo(TAG, "silentThirdSignInV2: onAuthFail");
                            resultConsumer.accept(Pair.create(false, "get auth fail"));
                        });
            }
        });
    }
}
