/*
 * Opens an SPP Bluetooth connection to one device address for the web page and reports connection
 * changes back through the bridge callback. Each call unregisters the state listener from the
 * previous call and installs a new one with the shared SPP manager singleton. It then asks the
 * manager to register the connection. The listener filters events by address and acts only when
 * the state changes. It hands each such event to the delegate supplied at construction, then
 * answers the page with a connectionStatus flag. An exception during setup is answered with a
 * device-failure code.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.bluetooth.BlueSppStateChangeListener;
import com.hihonor.magichome.bluetooth.NewBluetoothSppManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

public class SppCreateConnectionHandle extends BridgeHandler {
    public static final String TAG = SppCreateConnectionHandle.class.getSimpleName();
    public String mac;
    /**
     * The listener installed by the latest call, kept so the next call can remove it first.
     */
    public BlueSppStateChangeListener stateListener;
    /**
     * Told about every forwarded event before the page is answered.
     */
    public BlueSppStateChangeListener delegateListener;

    public SppCreateConnectionHandle(Context context, String mac, BlueSppStateChangeListener delegateListener) {
        this.mac = mac;
        this.delegateListener = delegateListener;
    }

    @Override
    public void handle(Context context, String param, CallBackFunction function) {
        // One result object per call, shared by every callback of that call's listener; each reply
        // carries the connectionStatus written last.
        JSONObject result = new JSONObject();
        try {
            LogUtil.info(TAG, "createSppConnection mac:" + SecurityUtil.anonymize(mac));
            // Without this removal, repeated calls would leave several listeners on the manager,
            // each one answering the page.
            if (null != stateListener) {
                NewBluetoothSppManager.getInstance().removeStateChangeListener(stateListener);
            }
            stateListener = new BlueSppStateChangeListener(mac) {
                // last reported state, only changes are forwarded
                public int state = 4;

                @Override
                public void stateChange(String m, int state1) {
                    // Events for any other address go only to macNotMatched and never answer the
                    // page.
                    if (TextUtils.equals(m, SppCreateConnectionHandle.this.mac)) {
                        // Example: from the start value 4, an event (mac, 7) calls sppConnected
                        // and stores 7. A second (mac, 7) is ignored, and (mac, 6) then calls
                        // sppConnectFailed. Values other than 7, 6 and 4 are stored but trigger
                        // nothing.
                        if (state != state1) {
                            if (state1 == 7) {
                                sppConnected(m);
                            } else if (state1 == 6) {
                                sppConnectFailed(m);
                            } else if (state1 == 4) {
                                sppNoConnect(m);
                            }
                        }
                    } else {
                        macNotMatched(m);
                    }
                    // Runs for every event, including those from other addresses, so such an event
                    // also sets the value the next matching event is compared with.
                    state = state1;
                }

                @Override
                public void sppConnected(String m) {
                    // The delegate is told first; then the page gets connectionStatus true with
                    // the success code.
                    SppCreateConnectionHandle.this.delegateListener.sppConnected(m);
                    LogUtil.info("DeviceDetailSppTestActivity", "onStateChange state connected");
                    result.put("connectionStatus", true);
                    SppCreateConnectionHandle.this.sendResult(JsErrorCode.SUCCESS, result, function);
                }

                @Override
                public void sppConnectFailed(String mac) {
                    SppCreateConnectionHandle.this.delegateListener.sppConnectFailed(mac);
                    LogUtil.info("DeviceDetailSppTestActivity", "onStateChange state not connected");
                    result.put("connectionStatus", false);
                    // A failed connection is still answered with the success code; only
                    // connectionStatus false tells the page it did not connect.
                    SppCreateConnectionHandle.this.sendResult(JsErrorCode.SUCCESS, result, function);
                }

                @Override
                public void sppNoConnect(String mac) {
                    SppCreateConnectionHandle.this.delegateListener.sppNoConnect(mac);
                    result.put("connectionStatus", false);
                    SppCreateConnectionHandle.this.sendResult(JsErrorCode.SUCCESS, result, function);
                }

                @Override
                public void macNotMatched(String mac) {
                    SppCreateConnectionHandle.this.delegateListener.macNotMatched(mac);
                }
            };
            // Added before registerSpp so that state changes caused by the registration reach the
            // listener.
            NewBluetoothSppManager.getInstance().addStateChangeListener(stateListener);
            NewBluetoothSppManager.getInstance().registerSpp(context, mac, true);
        } catch (Exception e) {
            // The result object is sent as it stands, which is empty unless a callback has already
            // filled it.
            sendResult(JsErrorCode.HONORCONNECT_DEV_FAIL, result, function);
        }
    }
}
