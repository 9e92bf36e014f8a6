/*
 * Routes URIs to app pages. A URI first passes checkValidity, which requires a hierarchical URI
 * with a fixed scheme and host and a path among the UriSourceType paths. A valid URI is then
 * handed, on an IO thread, to each UriPageType's worker in turn, and the single result comes back
 * on the main thread. The navigate methods subscribe to that flow and pass unconsumed results and
 * errors to handleNavigateError, which may open the welcome or main page, close a deep-link
 * activity, and show a toast chosen by the error's cause. One shared instance is reached through
 * getInstance.
 */
package com.hihonor.magichome.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.DeviceDetailRoutePage;
import com.hihonor.magichome.route.activity.SchemeFilterActivity;
import com.hihonor.magichome.route.bean.IgnoreThrowable;
import com.hihonor.magichome.route.bean.RoThrowable;
import com.hihonor.magichome.route.uriworker.UriWorker;
import com.hihonor.magichome.route.zx.NavigateResult;
import com.hihonor.magichome.route.zx.UriPageType;
import com.hihonor.magichome.route.zx.UriSourceType;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.ToastUtil;
import com.dorbebex.kidswatch.app.core.route.NoneThrowable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

public class RouteCenter {

    private static final String TAG = "RouteCenter";

    public static RouteCenter getInstance() {
        return RouteCenterCreator.get();
    }

    /**
     * Returns false for any URI that fails a step or makes parsing throw. For example, an opaque
     * URI such as "mailto:a" is rejected before its scheme is read, and a URI with the right
     * scheme and host but an empty path, or one not in uriSourcePaths, is rejected too.
     */
    public static boolean checkValidity(String uri) {
        try {
            Uri ruri = Uri.parse(uri);
            if (ruri.isOpaque()) {
                LogUtil.info(TAG, "checkValidity: is opaque");
                return false;
            }
            String scheme = ruri.getScheme();
            if (!"hihonor".equals(scheme)) {
                LogUtil.info(TAG, "checkValidity: scheme error");
                return false;
            }
            String host = ruri.getHost();
            if (!"com.hihonor.magichome".equals(host)) {
                LogUtil.info(TAG, "checkValidity: host error");
                return false;
            }
            String path = ruri.getPath();
            if (TextUtils.isEmpty(path)) {
                LogUtil.info(TAG, "checkValidity: path error,can't know source");
                return false;
            }
            if (!uriSourcePaths.contains(path)) {
                LogUtil.info(TAG, "checkValidity: path error,no contains uri source type");
                return false;
            }
            return true;
        } catch (Exception e) {
            LogUtil.error(TAG, "checkValidity error", e);
            return false;
        }
    }

    /**
     * The result is dropped and no error handler is given, so a failure goes to RxJava's global
     * error handler and no fallback page or toast is shown.
     */
    public void navigateSilently(String uri, Context context) {
        createNavigateFlowable(uri, context)
            .subscribe();
    }

    public Flowable<NavigateResult> createNavigateFlowable(String uri, Context context) {
        LogUtil.debug(TAG, "navigateUri uri:" + uri);
        // An invalid URI yields STOP at once, on the caller's thread, and no worker runs.
        if (!checkValidity(uri)) {
            return Flowable.just(NavigateResult.STOP);
        }

        // Workers call blockingFirst, so the work moves to the IO scheduler; results are observed
        // on the main thread because the handlers start activities and show toasts.
        return Flowable.<NavigateResult>create(emitter -> emitNavigateResult(uri, context, emitter), BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    public Disposable navigate(String uri, Context context) {
        return navigateWithCallback(uri, context, null);
    }

    public Disposable navigateWithCallback(String uri, Context context, Runnable doComplete) {
        return navigateWithFallback(uri, context, true, doComplete, null);
    }

    /**
     * doComplete runs once on whichever terminal event comes, error or completion; doAfterconsumed
     * runs only after a consumed result.
     */
    public Disposable navigateWithFallback(
        String uri,
        Context context,
        boolean huliStack,
        Runnable doComplete,
        Runnable doAfterconsumed
    ) {
        return createNavigateFlowable(uri, context)
            .subscribe(
                it -> onNavigateResult(context, huliStack, doAfterconsumed, it),
                throwable -> onNavigateFailure(context, huliStack, doComplete, throwable),
                () -> onCompatibleComplete(doComplete)
            );
    }

    public final void onNavigateResult(
        Context context,
        boolean huliStack,
        Runnable doAfterconsumed,
        NavigateResult it
    ) throws Throwable {
        LogUtil.info(TAG, "compatibleNavigateUri onNext: " + it);
        // A result that was not consumed is treated as an error whose cause is null, so
        // handleNavigateError skips every cause check and, after any page change, shows the
        // content-not-exist toast.
        if (!it.consumed) {
            handleNavigateError(context, new Throwable(""), huliStack, it.replace);
            return;
        }
        if (doAfterconsumed != null) {
            doAfterconsumed.run();
        }
    }

    public final void onNavigateFailure(Context context, boolean huliStack, Runnable doComplete,
        Throwable throwable)
        throws Throwable {
        LogUtil.error(TAG, "compatibleNavigateUri onError: ", throwable);
        handleNavigateError(context, throwable, huliStack, false);
        if (doComplete != null) {
            doComplete.run();
        }
    }

    public static void onCompatibleComplete(Runnable doComplete) throws Throwable {
        LogUtil.info(TAG, "compatibleNavigateUri onComplete: ");
        if (doComplete != null) {
            doComplete.run();
        }
    }

    /**
     * Tries workers in UriPageType declaration order, skipping types without one, and stops at the
     * first result whose proceed flag is set. If none sets it, the last worker's result is kept,
     * or STOP when no type has a worker. Exactly one item is emitted, then completion; a worker
     * that throws ends the flow with an error instead.
     */
    public static void emitNavigateResult(String uri, Context context,
        FlowableEmitter<NavigateResult> emitter)
        throws Throwable {
        NavigateResult result = NavigateResult.STOP;
        for (UriPageType uriPageType : UriPageType.values()) {
            UriWorker uriWorker = uriPageType.getUriWorker();
            if (uriWorker != null) {
                result = uriWorker.navigate(uri, context).blockingFirst();
                if (result.proceed) {
                    break;
                }
            }
        }
        emitter.onNext(result);
        emitter.onComplete();
    }

    /**
     * Allowed URI paths, one per UriSourceType; checkValidity tests membership in this set.
     */
    public static final Set<String> uriSourcePaths = Arrays.stream(UriSourceType.values())
        .map(UriSourceType::getUriPath).collect(
            Collectors.toSet());

    /**
     * Chooses a recovery page from the stack state and the flags, then a toast from the error's
     * cause. Example: with replace false, huliStack true and one activity on the stack, the
     * welcome page opens even when the cause is an IgnoreThrowable, and the toast still shows.
     */
    public final void handleNavigateError(Context context, Throwable error, boolean huliStack, boolean replace) {
        // A NoneThrowable cause is silent while any activity is open; with an empty stack it falls
        // through to the recovery below.
        if ((error.getCause() instanceof NoneThrowable && ActivityStackManager.getInstance().getStackSize() > 0)) {
            LogUtil.warn(TAG, "compatibleAction error ", error.getCause().getMessage());
            // 过滤一些不拦截返回桌面的错误
            return;
        }
        if (replace) {
            // With replace set, the welcome page opens only when the deep-link activity is the
            // sole one open; otherwise the current pages stay and only the toast follows.
            if (ActivityStackManager.getInstance().getStackSize() == 1 && ActivityStackManager.getInstance()
                .getTopActivity() instanceof SchemeFilterActivity) {
                String path = "/app/welcome";
                // Package variants use a different welcome route.
                if (PackageUtils.isPackageVariant()) {
                    path = "/HomePage/oversea_welcome";
                }
                ARouter.getInstance().build(path).navigation(context);
            }
        } else {
            if (huliStack && ActivityStackManager.getInstance().getStackSize() == 1) {
                String path = "/app/welcome";
                if (PackageUtils.isPackageVariant()) {
                    path = "/HomePage/oversea_welcome";
                }
                ARouter.getInstance().build(path).navigation(context);
            } else {
                // An IgnoreThrowable closes the deep-link activity if it is on top and ends
                // handling without a toast.
                if (error.getCause() != null && error.getCause() instanceof IgnoreThrowable) {
                    Activity activity = ActivityStackManager.getInstance().getTopActivity();
                    if (activity instanceof SchemeFilterActivity) {
                        activity.finish();
                    }
                    return;
                }
                // Otherwise returns to the main page's home tab, clearing the activities above it.
                ARouter.getInstance().build("/HomePage/main")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .withString("main_sub_page_path", "/main/home")
                    .navigation(context);
            }
        }
        if (error.getCause() != null && error.getCause() instanceof RoThrowable) {
            RoThrowable throwable = (RoThrowable) error.getCause();
            // Two RoThrowable types only log; the other types, and any other cause, get a toast.
            if (throwable.getType().equals(DeviceDetailRoutePage.NO_DEVICE_CODE)) {
                ToastUtil.showToast(R.string.scene_no_device);
            } else if (throwable.getType().equals(DeviceDetailRoutePage.NOT_INSTALLED_CODE)) {
                LogUtil.info(TAG, "not installed without toast");
            } else if (throwable.getType().equals(DeviceDetailRoutePage.NO_DATA_CODE)) {
                LogUtil.info(TAG, "local no data");
            } else if (throwable.getType().equals(DeviceDetailRoutePage.NO_BIND_DEVICE_CODE)) {
                LogUtil.info(TAG, "NO_BIND_DEVICE");
                ToastUtil.showToast(R.string.no_bind_device);
            } else {
                ToastUtil.showToast(R.string.content_no_exist);
            }
        } else {
            ToastUtil.showToast(R.string.content_no_exist);
        }
    }

    /**
     * INSTANCE is created when this holder class is first initialized, that is, on the first
     * getInstance call.
     */
    public static class RouteCenterCreator {

        public static final RouteCenter INSTANCE = new RouteCenter();

        public static RouteCenter get() {
            return INSTANCE;
        }
    }
}
