/*
 * Describes one host to be resolved, together with the module that asked (status), the error code
 * that triggered the request (reason) and a create flag. Equality and hash depend only on
 * hostName, so sets of RequestHost hold one entry per host regardless of the other fields.
 */
package com.hihonor.cloudservice.framework.network.restclient.dnkeeper;

import android.text.TextUtils;

public final class RequestHost {
        public int flag;
        public String hostName;
        public String ip;
        /**
         * These defaults stay in place until a setter replaces them.
         */
        public String reason = "Unknown Reason";
    public String status = "UNKNOWN";

        public RequestHost(String hostname) {
        flag = 0;
        this.setHostName(hostname);
    }

        /**
         * The boolean is stored as an int: true gives 1 and false gives 0.
         */
        public void setFlag(boolean needCreate) {
        if (needCreate) {
            this.flag = 1;
        } else {
            this.flag = 0;
        }
    }

        public int getFlag() {
        return this.flag;
    }

        public String getIp() {
        return this.ip;
    }

        public String getReason() {
        return this.reason;
    }

        public String getHostName() {
        return this.hostName;
    }

        @Override
        public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestHost)) {
            return false;
        }
        // Status, reason, flag and ip are ignored, so hosts differing only in those fields count
        // as equal.
        return this.hostName.equals(((RequestHost) obj).hostName);
    }

        public String getStatus() {
        return this.status;
    }

        public void setReason(String reason) {
        this.reason = reason;
    }

        public void setHostName(String hostName) {
        this.hostName = hostName;
    }

        @Override
        public int hashCode() {
        String str = this.hostName;
        // A null hostName hashes to 0.
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

        public void setStatus(String status) {
        // A null or empty status keeps the previous value, so setStatus("") leaves "UNKNOWN";
        // setReason has no such guard.
        if (!TextUtils.isEmpty(status)) {
            this.status = status;
        }
    }

        @Override
        public String toString() {
        // Concatenation turns a null hostName into the text "null".
        return "" + this.hostName;
    }
}
