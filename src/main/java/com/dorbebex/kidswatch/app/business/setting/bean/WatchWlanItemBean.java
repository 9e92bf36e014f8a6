/*
 * One Wi-Fi entry for the watch, kept by fastjson under the short keys "S", "P" and "T" for
 * network name, password and status, plus an enum pairing each connection state with a display
 * label.
 */
package com.dorbebex.kidswatch.app.business.setting.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;

import java.io.Serializable;

public class WatchWlanItemBean implements Serializable {
    @JSONField(name = "S")
    public String wifiName;

    @JSONField(name = "P")
    public String password;

    @JSONField(name = "T")
    public String status;

    /**
     * Labels are read from app string resources once, when the enum class first loads, so the app
     * context must exist by then; NONE has an empty label.
     */
    public enum ConnectType {
        NONE(""),

        CONNECTED(SystemServiceManager.getAppContext().getString(R.string.kidswatch_connected)),

        CONNECTING(SystemServiceManager.getAppContext().getString(R.string.kidswatch_connecting)),

        VERIFYFAIL(SystemServiceManager.getAppContext().getString(R.string.kidswatch_verify_fail));

        private String connectStatus;

        ConnectType(String connectStatus) {
            this.connectStatus = connectStatus;
        }

        public String getConnectStatus() {
            return connectStatus;
        }
    }
}
