/*
 * Static helpers that check device connectivity and read the status and msg fields of a JSON
 * response body. Each response helper parses a String entity afresh as a JSONObject, and the
 * helpers share no state.
 */
package com.dorbebex.kidswatch.app.common.netowrk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络工具类Util
 *
 */
public class NetworkUtil {
    /**
     * TAG
     */
    private static final String TAG = "NetworkUtil";

    /*---------------------- for get network is Connected ---------------------*/

    /**
     * 获取连接网络状态
     *
     * @param context context
     * @return isNetworkConnected:true
     */
    public static boolean isNetworkConnected(Context context) {
        // The result stays false for a null context or when there is no active network.
        boolean isNetworkConnected = false;
        if (null != context) {
            ConnectivityManager conn = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netinfo = conn.getActiveNetworkInfo();
            if (netinfo != null) {
                isNetworkConnected = netinfo.isConnected();
            }
        }
        return isNetworkConnected;
    }

    /* -------------------- for request is success --------------------*/

    /**
     * 自定义接口请求返回的Json是否为成功
     * {
     * status: 0,
     * msg: "",
     * data: {
     * }
     * }
     *
     * @param response response
     * @return 是否成功
     */
    public static boolean isResponseSuccess(Response response) {
        boolean isSuccess = false;
        if (response != null && response.getEntity() != null) {
            // A String entity counts as success only if it parses as JSON with an integer status
            // equal to STATUS_OK (0). For example, {"status":2} gives false, and unparseable text
            // or a missing status key throws JSONException, which also gives false.
            if (response.getEntity() instanceof String) {
                try {
                    JSONObject jsonObject = new JSONObject((String) response.getEntity());
                    int status = jsonObject.getInt("status");
                    if (status == HttpStatus.STATUS_OK) {
                        isSuccess = true;
                    }
                } catch (JSONException e) {
                    isSuccess = false;
                }
            } else {
                // Any non-String entity is taken as success without being inspected; a null
                // response or null entity gives false.
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    public static int getStatus(Response response) {
        // Integer.MIN_VALUE means no status. It is returned for a null response, a non-String
        // entity, unparseable JSON, or a missing or non-numeric status.
        int status = Integer.MIN_VALUE;
        if (response == null) {
            return status;
        }
        if (response.getEntity() instanceof String) {
            try {
                JSONObject jsonObject = new JSONObject((String) response.getEntity());
                status = jsonObject.getInt("status");
                return status;
            } catch (JSONException e) {
                return status;
            }
        }
        return status;
    }

    /**
     * Returns the msg value of a String entity parsed as JSON. It returns null for a null
     * response, a non-String entity, unparseable JSON or a missing msg key.
     */
    public static String getMsg(Response response) {
        if (response == null) {
            return null;
        }
        if (response.getEntity() instanceof String) {
            try {
                JSONObject jsonObject = new JSONObject((String) response.getEntity());
                return jsonObject.getString("msg");
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }
}
