/*
 * Prepares an OkHttp client builder with a secure SSL socket factory, its X509 trust manager and a
 * strict hostname verifier, as a task run by the AndroidStartup framework. getStartup hands the
 * framework an inner startup bound to this task, and its create goes through runExecute into
 * execute. The startup runs on a worker thread, declares no dependencies and does not make the
 * main thread wait. Any exception during setup is caught and logged, so startup carries on.
 */
package com.hihonor.magichome.business.init.appcreate;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

import okhttp3.OkHttpClient;

@ServiceImpl
public class HiSecureSSLTask implements IInitTask {

    private static final String TAG = "HiSecureSSLTask";

    @Override
    public AndroidStartup<?> getStartup() {
        return new HiSecureSSLStartup();
    }

    /**
     * Inner, non-static class, so create can reach the owning task through HiSecureSSLTask.this.
     */
    public class HiSecureSSLStartup extends AndroidStartup<String> {


        @Override
        public boolean waitOnMainThread() {
            return false;
        }

        @Override
        public boolean callCreateOnMainThread() {
            return false;
        }

        @Override
        @Nullable
        public String create(@NonNull Context context) {
            runExecute(HiSecureSSLTask.this, context);
            return HiSecureSSLStartup.class.getSimpleName();
        }

    }

    public static void runExecute(HiSecureSSLTask task, Context context) {
        task.execute(context);
    }

    private void execute(Context context) {
        try {
            LogUtil.logInfo(TAG, "execute: start");
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // getInstance needs the context supplied by the framework. Any failure from here to
            // the hostname verifier falls to the catch below.
            SecureSSLSocketFactory secureSSLSocketFactory = SecureSSLSocketFactory.getInstance(context);
            builder.sslSocketFactory(secureSSLSocketFactory,
                            secureSSLSocketFactory.getX509TrustManager())
                    .hostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            LogUtil.logInfo(TAG, "execute: end");
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "execute: ", e);
        }
    }

}
