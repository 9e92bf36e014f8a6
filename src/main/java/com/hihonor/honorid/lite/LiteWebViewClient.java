/*
 * Watches the auth page's navigation and load errors and forwards outcomes to the activity's
 * handler as messages. A redirect is intercepted and sent with what 0 and its code when both
 * checks pass. Its host must equal the host of the configured redirect_uri, and its state query
 * parameter must equal the configured state. Load errors are sent with what -1.
 */
package com.hihonor.honorid.lite;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.hihonor.honorid.lite.config.Configuration2;
import com.hihonor.honorid.lite.utils.log.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class LiteWebViewClient extends NBSWebViewClient {

    /**
     * Captured when the client is constructed, so a config stored in the pool afterwards is not
     * seen by this client.
     */
    public Configuration2 authConfig = WebViewPool2.getInstance().getAuthConfig();
    public Handler handler;

    public LiteWebViewClient(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger2.info("LiteWebViewClient", "onPageStarted", true);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
        String failingUrl) {

        Logger2.info("LiteWebViewClient", "errorCode=" + errorCode + " description=" + description,
            true);
        Logger2.debug("LiteWebViewClient", " failingUrl=" + failingUrl, true);

        // what -1 is the error case handled by ResultHandler.
        Message msg = handler.obtainMessage();
        Bundle b = new Bundle();
        msg.what = -1;
        msg.setData(b);
        // 4xx/5xx codes are passed on as they are, otherwise the description carries a JSON error
        if (String.valueOf(errorCode).startsWith("4")
            || String.valueOf(errorCode).startsWith("5")) {
            // For example, 404 starts with "4" and is stored as the string "404", while a negative
            // code such as -2 falls to the JSON branch.
            b.putString("errorCode", String.valueOf(errorCode));
        } else {
            try {
                // The description must be a JSON object holding sub_error as a numeric string plus
                // error_description; a description that is not JSON stores -100 instead.
                JSONObject jsonError = new JSONObject(description);
                b.putInt("errorCode", Integer.parseInt(jsonError.getString("sub_error")));
                b.putString("errorDescription", jsonError.getString("error_description"));
            } catch (JSONException e) {
                Logger2.error("LiteWebViewClient", e.getMessage() , true);
                b.putInt("errorCode", -100);
            }
        }
        handler.sendMessage(msg);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger2.debug("LiteWebViewClient", "shouldOverrideUrlLoading", true);
        try {
            url = url.replaceAll("[\\\\#]", "/");
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            Uri callbackUri = Uri.parse(authConfig.getParam("redirect_uri"));
            String callback = callbackUri.getHost();
            Logger2.debug("LiteWebViewClient", "host=" + host + " callbackUri=" + callbackUri, true);
            // Only hosts are compared; scheme, port and path of the redirect do not matter.
            if (host.equals(callback)) {
                String state = uri.getQueryParameter("state");
                // A matching host with a different state is not intercepted and falls through to
                // default loading.
                if (TextUtils.equals(state, authConfig.getParam("state"))) {
                    String code = uri.getQueryParameter("code");
                    Message msg = handler.obtainMessage();
                    Bundle b = new Bundle();
                    b.putString("code", code);
                    msg.setData(b);
                    msg.what = 0;
                    handler.sendMessage(msg);
                    // Returning true stops the WebView from loading the callback URL itself.
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null host from an unparsable URL, is logged and the URL
            // then loads normally.
            Logger2.error("LiteWebViewClient", "shouldOverrideUrlLoading : " + e.getMessage(), true);
        }

        return super.shouldOverrideUrlLoading(view, url);

    }
}
