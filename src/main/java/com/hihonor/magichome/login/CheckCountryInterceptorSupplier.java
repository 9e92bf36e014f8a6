/*
 * Supplies an OkHttp interceptor that rejects network requests when the logged-in account's
 * country code is not CN. Requests pass through when the build is a package variant, when there is
 * no account info, or when the URL is the app-config query. The wrapper returns an empty URL
 * pattern set, asks to always intercept, and has priority 1000. A rejected request throws
 * IOException on the calling thread and posts a check to the UI thread. That check shows a toast
 * unless the top activity is on a listed set of pages or belongs to another package.
 */
package com.hihonor.magichome.login;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.R;
import com.hihonor.magichome.network.interceptor.IInterceptorSupplier;
import com.hihonor.magichome.network.interceptor.UrlInterceptor;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@ServiceImpl
public class CheckCountryInterceptorSupplier implements IInterceptorSupplier {

    @Override
    public int getPriority() {
        return 1000;
    }

    @Override
    public UrlInterceptor getInterceptor() {
        return new UrlInterceptor() {
            // Each UrlInterceptor returned by getInterceptor holds its own blocking interceptor.
            public final NetworkBlockInterceptor blockInterceptor = new NetworkBlockInterceptor();

            @NonNull
            @Override
            public Set<String> getUrlPatterns() {
                // Returns an empty set; interception is requested through shouldAlwaysIntercept
                // instead.
                Set<String> patterns = new HashSet<>();
                return patterns;
            }

            @NonNull
            @Override
            public Response interceptMatched(@NonNull Interceptor.Chain chain) throws IOException {
                return blockInterceptor.intercept(chain);
            }

            @Override
            public boolean shouldAlwaysIntercept() {
                return true;
            }
        };
    }

    public static class NetworkBlockInterceptor implements Interceptor {

        private final static String TAG = "NetworkBlockInterceptor";

        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {

            // The toast is posted to the UI thread because this may run off the main thread. The
            // IOException then fails the call, so proceed is never reached.
            if (isRegionBlocked(chain.request())) {
                UiUtil.runOnUiThread(NetworkBlockInterceptor::showCountryTipIfNeeded);
                throw new IOException("region is not same,can't request network");
            }

            Request request = chain.request();
            return chain.proceed(request);
        }

        public static void showCountryTipIfNeeded() {
            // Only pages from this app's own package can show the toast; any other top package
            // returns silently.
            String activityPackageName = ActivityStackManager.getInstance().getTopComponentName().getPackageName();
            if (TextUtils.isEmpty(activityPackageName)) {
                return;
            }

            if (activityPackageName.equals("com.hihonor.magichome")) {
                String className = ActivityStackManager.getInstance().getTopComponentName().getShortClassName();
                if (TextUtils.isEmpty(className)) {
                    return;
                }
                // The final check uses contains, so any short class name that includes the
                // substring is exempt.
                if (className.equals(".business.MainActivity")
                        || className.equals(".activity.WelcomeActivity")
                        || className.equals(".activity.RecoExplainActivity")
                        || className.equals(".activity.UserAgreementActivity")
                        || className.equals(".activity.DownloadAppDetailActivity")
                        || className.contains("honorchoice")) {
                    // 以上页面不弹出提示
                    return;
                }

                ToastUtil.showToast(R.string.countrycode_not_cn_tip);
            }
        }

        public final boolean isRegionBlocked(Request request) {
            // Checks run before the country is compared: package variant, missing account info,
            // then the exempt config URL.
            if (PackageUtils.isPackageVariant()) {
                return false;
            }

            HonorAccountInfo info = LoginManager.getInstance().getAccountInfo6();
            if (info == null) {
                LogUtil.w(TAG, "checkIs no account info return");
                return false;
            }

            if (request.url().toString().contains("honorhome/mos/v1/appConfig/queryByCode")) {
                LogUtil.w(TAG, "url contains get cloud single configure return");
                return false;
            }

            String loginCountry = info.getCountryCode();
            LogUtil.e(TAG, "checkCountry loginCountryCode:" + loginCountry);
            // An exact, case-sensitive comparison, so lowercase cn or an empty code counts as
            // blocked; a null code makes equals throw.
            return !loginCountry.equals("CN");
        }
    }
}
