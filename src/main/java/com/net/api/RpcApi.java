package com.net.api;

import android.content.Context;

/**
 * Where RpcManager's services live and which client calls them: the gateway host and port
 * (setApiWay) and the client id and key that sign each request
 * (setClient).
 */
public class RpcApi {
    public enum ACCOUNT_TYPE { EMAIL, MOBILE, USER_ID }

    public enum LOGIN_TYPE { APP, PAD }

    public enum LOGIN_OS { ANDPHONE, ANDPAD, ANDPC }

    /** The kinds of verification code, with the class number each is sent as. */
    public enum VCODE_TYPE {
        REGISTER(1), FIND_PWD(2), CHANGE_PHONE(3), CHANGE_DEV(4), BIND(5), LOGIN(6);

        private final int type;

        VCODE_TYPE(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public static String CLIENT_ID = "";
    public static String CLIENT_SECKEY = "";
    public static int PORT = 443;
    private static String host = "";

    public static void setClient(String clientId, String clientSecKey) {
        CLIENT_ID = clientId == null ? "" : clientId;
        CLIENT_SECKEY = clientSecKey == null ? "" : clientSecKey;
    }

    /** apiWay is the gateway as "host", "host:port" or a URL such as "https://host:port". */
    public static void setApiWay(String apiWay, Context context) {
        String way = apiWay == null ? "" : apiWay.trim();
        int scheme = way.indexOf("://");
        if (scheme >= 0) {
            way = way.substring(scheme + 3);
        }
        int slash = way.indexOf('/');
        if (slash >= 0) {
            way = way.substring(0, slash);
        }
        int colon = way.lastIndexOf(':');
        int port = 443;
        if (colon > 0 && way.indexOf(']') < colon) {
            try {
                port = Integer.parseInt(way.substring(colon + 1));
                way = way.substring(0, colon);
            } catch (NumberFormatException e) {
                port = 443;
            }
        }
        host = way;
        PORT = port;
    }

    public static String getHost() {
        return host;
    }
}
