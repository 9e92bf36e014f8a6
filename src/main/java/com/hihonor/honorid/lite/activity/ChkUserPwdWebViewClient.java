/*
 * Reports password-check page failures to a Handler as messages with what set to -1. When a page
 * finishes loading, its URL is fetched again on a new thread. If the body is JSON with a non-empty
 * "error", its error, sub_error and error_description go into the message bundle. Load errors
 * reported by the WebView become a similar message with an errorCode entry. Both paths share the
 * handler given to the constructor, and the pool's config is used here only in a log line.
 */
package com.hihonor.honorid.lite.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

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
public class ChkUserPwdWebViewClient extends NBSWebViewClient {
    private static final String TAG = "ChkUserPwdWebViewClient";

    public Handler handler;

    public Configuration2 config;

    public ChkUserPwdWebViewClient(Handler handler) {
        // The configuration is read once, when the client is built, and is used only in the
        // onPageFinished log line.
        config = WebViewPool2.getInstance().getAuthConfig();
        this.handler = handler;
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
        Logger2.info(TAG, "onPageFinished url = " + url + " configuration url = " + config.getUrl(), true);
        // A new thread is started for every finished page. Results reach the caller only through
        // handler messages, so a page with no error produces no message at all.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtil.fetchUrlContent(url, new ResultCallback2<String>() {
                    @Override
                    public void onResult(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getString throws JSONException when the body is not JSON or has no
                            // "error" key; the catch logs it and nothing is sent.
                            String error = jsonObject.getString("error");
                            if (null != error && error.length() > 0) {
                                Message message = handler.obtainMessage();
                                Bundle bundle = new Bundle();
                                message.setData(bundle);
                                message.what = -1;
                                // Example: a body
                                // {"error":"1101","sub_error":"31","error_description":"x"} puts
                                // int 1101, int 31 and the string x in the bundle.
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
        // The base class is called right after the thread starts, so page-finished handling never
        // waits for the fetch.
        super.onPageFinished(view, url);

    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger2.debug(TAG, "errorCode=" + errorCode + " description=" + description, true);
        Logger2.info(TAG, "failingUrl=" + failingUrl, true);
        Message message = handler.obtainMessage();
        Bundle bundle = new Bundle();
        message.what = -1;
        message.setData(bundle);
        // The code is classified by its decimal text. For example, 404 or 503 is stored as the
        // String "404" or "503", while -2 takes the JSON branch. The errorCode entry is therefore
        // a String here and an int in the other branch.
        if (String.valueOf(errorCode).startsWith("4") || String.valueOf(errorCode).startsWith("5")) {
            bundle.putString("errorCode", String.valueOf(errorCode));
        } else {
            try {
                JSONObject jsonObject = new JSONObject(description);
                // A description {"sub_error":"31","error_description":"x"} gives errorCode 31. A
                // description that is not JSON, or lacks either key, ends in the catch, which sets
                // errorCode to -100 and replaces any value already put.
                bundle.putInt("errorCode", Integer.parseInt(jsonObject.getString("sub_error")));
                bundle.putString("errorDescription", jsonObject.getString("error_description"));
            } catch (JSONException e) {
                Logger2.error(TAG, e.getMessage(), true);
                bundle.putInt("errorCode", -100);
            }
        }
        // The message is sent before the base class handles the error.
        handler.sendMessage(message);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
