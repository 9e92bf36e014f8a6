/*
 * Drives the sign-in web flow and reports its outcome to a Handler. Each navigation is checked
 * first for an error fragment in the URL, which sends what -1 with error and errorDescription. It
 * is then checked for a redirect to the configured redirect_uri with matching state, which sends
 * what 0 with code details or what -1 with error details. A load of the login page sends empty
 * message 4. Either match stops the WebView from loading the URL. Finished pages are also
 * re-fetched on a new thread, and a JSON error body is reported with what -1.
 */
package com.hihonor.honorid.lite.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dorbebex.openSdk.R;
import com.hihonor.honorid.lite.WebViewPool2;
import com.hihonor.honorid.lite.config.Configuration2;
import com.hihonor.honorid.lite.utils.HttpUtil;
import com.hihonor.honorid.lite.utils.ResultCallback2;
import com.hihonor.honorid.lite.utils.log.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview handle result
 *
 */
@NBSInstrumented
public class SignInWebViewClient extends NBSWebViewClient {
    private static final String TAG = "SignInWebViewClient";

    public Handler handler;

    public Context context;

    public Configuration2 config;

    /**
     * config supplies the redirect_uri and state values used to recognise the callback redirect.
     */
    public SignInWebViewClient(Context context, Handler handler) {
        config = WebViewPool2.getInstance().getAuthConfig();
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
        Logger2.info(TAG, "onPageFinished url = " + url, true);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the new thread; a body that is not JSON or has no "error" key only logs
                // the JSONException.
                HttpUtil.fetchUrlContent(url, new ResultCallback2<String>() {
                    @Override
                    public void onResult(String result) {
                        Logger2.info(TAG, "result = " + result, false);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String error = jsonObject.getString("error");
                            if (!TextUtils.isEmpty(error) && error.length() > 0) {
                                Message message = handler.obtainMessage();
                                Bundle bundle = new Bundle();
                                message.setData(bundle);
                                message.what = -1;
                                bundle.putInt("error", Integer.parseInt(error));
                                bundle.putInt("sub_error", Integer.parseInt(jsonObject.getString("sub_error")));
                                bundle.putString("errorDescription", jsonObject.getString("error_description"));
                                handler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            Logger2.error(TAG, e.getMessage(), true);
                        }
                    }
                });
            }
        });

        thread.start();
        super.onPageFinished(view, url);

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger2.info(TAG, "shouldOverrideUrlLoading url = " + url, true);

        // Error URLs are checked before redirects, so a URL that matches both sends only the error
        // message.
        if (handleErrorUrl(url)) {
            return true;
        }

        if (handleRedirectUrl(url)) {
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    public final boolean handleErrorUrl(String url) {
        // Cheap filter: any URL containing the text "error" anywhere, even in a path, goes on to
        // the fragment parse.
        if (!url.contains("error")) {
            return false;
        }
        String[] activityArr = url.split("#");
        if (activityArr.length < 2) {
            return false;
        }
        String[] params = activityArr[1].split("&");
        if (params.length < 2) {
            return false;
        }
        // "error=" alone splits into one element, so an empty first value returns false here.
        if (params[0].split("=").length < 2) {
            return false;
        }
        String error = params[0].split("=")[1];
        String errorDescription = "";
        // A second parameter with no value, such as "x", leaves the description empty.
        if (params[1].split("=").length >= 2) {
            errorDescription = params[1].split("=")[1];
        }
        Logger2.debug(TAG, "onPageFinished error = " + error + " errorDescription = " + errorDescription, true);
        if (null != error && error.length() > 0) {
            Message message = handler.obtainMessage();
            Bundle bundle = new Bundle();
            message.setData(bundle);
            message.what = -1;
            bundle.putInt("error", Integer.parseInt(error));
            bundle.putString("errorDescription", errorDescription);
            handler.sendMessage(message);
            return true;
        }
        return false;
    }

    public final boolean handleRedirectUrl(String url) {
        // Without a redirect_uri in the config, no URL is treated as the callback.
        String callback = config.getParam("redirect_uri");
        if (TextUtils.isEmpty(callback)) {
            return false;
        }
        // The login page check comes before parsing: such a URL sends message 4 and still loads
        // normally.
        if (url.contains(context.getString(R.string.login_url))) {
            // the login page is being loaded
            if (handler != null) {
                handler.sendEmptyMessage(4);
            }
            return false;
        }

        try {
            // replace '\' and '#' with '/' before parsing
            url = url.replaceAll("[\\\\#]", "/");
            Uri uri = Uri.parse(url);
            String eltHost = uri.getHost();
            Uri callbackUri = Uri.parse(callback);
            String urlHost = callbackUri.getHost();

            Logger2.info(TAG, "url=" + url + " callbackUri=" + callbackUri, true);

            // A redirect counts only when both host and state match. TextUtils.equals treats two
            // nulls as equal, so a missing state on both sides also matches.
            if (TextUtils.equals(eltHost, urlHost) && TextUtils.equals(uri.getQueryParameter("state"),
                    config.getParam("state"))) {
                String code = uri.getQueryParameter("code");
                String regionCode = uri.getQueryParameter("region_code");
                String securityLevel = uri.getQueryParameter("sL");
                Bundle bundle = new Bundle();
                Message msg = handler.obtainMessage();
                // A non-empty code means success (what 0). regionCode and securityLevel are null
                // when region_code or sL are absent.
                if (!TextUtils.isEmpty(code)) {
                    bundle.putString("code", code);
                    bundle.putString("regionCode", regionCode);
                    bundle.putString("securityLevel", securityLevel);
                    msg.setData(bundle);
                    msg.what = 0;
                } else {
                    String error = uri.getQueryParameter("error");
                    String subError = uri.getQueryParameter("sub_error");
                    String errorDescription = uri.getQueryParameter("error_description");
                    // A missing error or sub_error becomes -1, and a missing description becomes
                    // "other errors".
                    bundle.putInt("error", !TextUtils.isEmpty(error) ? Integer.parseInt(error) : -1);
                    bundle.putInt("sub_error", !TextUtils.isEmpty(subError) ? Integer.parseInt(subError) : -1);
                    bundle.putString("errorDescription",
                            TextUtils.isEmpty(errorDescription) ? "other errors" : errorDescription);
                    msg.setData(bundle);
                    msg.what = -1;
                }
                handler.sendMessage(msg);
                return true;
            }
        } catch (Exception e) {
            // Any exception, including a non-numeric error value, is logged. The method then
            // returns false and the WebView loads the URL.
            Logger2.error(TAG, "checkRedirectUrl : " + e.getMessage(), true);
        }

        return false;
    }
}
