package network.ssl;

import android.content.Context;

import java.io.IOException;

import okhttp3.OkHttpClient;

import cloudservice.ipc.sdk.core.log.HnLogger2;
import com.hihonor.honorid.http.RestHttpClientHolder;
import com.hihonor.honorid.request.BaseHttpRequest;

/**
 * A lazily created singleton request that fixes its path at construction and supplies the
 * OkHttpClient the base request class asks for, fetched from RestHttpClientHolder for the given
 * URL.
 */
public final class ReleaseVersionManager extends BaseHttpRequest {
    public static ReleaseVersionManager instance;
    private static final String TAG = "ReleaseVersionManager";
    public OkHttpClient okHttpClient;

    public ReleaseVersionManager() {
        initPath();
    }

    public static synchronized ReleaseVersionManager getInstance() {
        if (instance == null) {
            instance = new ReleaseVersionManager();
        }
        return instance;
    }

    public final void initPath() {
        path = "/IUserInfoMng/updateHeadPic?Version=51200";
    }

    @Override 
    public String getPath() {
        return path;
    }

    @Override 
    public OkHttpClient getHttpClient(Context context, String url, int httpPort, int httpsPort) {
        // A failed lookup is logged and swallowed, so the method returns whatever client an
        // earlier call stored, or null if none has succeeded yet; the two port arguments are only
        // logged.
        try {
            this.okHttpClient = RestHttpClientHolder.getClient(context, url, 5);
        } catch (IOException e) {
            HnLogger2.error(TAG, "IOException" + e.getClass().getSimpleName(), true);
        } catch (Exception e2) {
            HnLogger2.error(TAG, "Exception" + e2.getClass().getSimpleName(), true);
        }
        HnLogger2.info(TAG, "httpPort: " + httpPort + " httpsPort: " + httpsPort, true);
        return this.okHttpClient;
    }
}
