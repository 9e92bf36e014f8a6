/*
 * Holds a server name and a host list; the name starts as "" and hosts as null.
 */
package Common;

import java.util.List;

public final class ServerId {
    public String serverName;
    public List<String> hosts;

    public static final class Holder {
    }

    public ServerId() {
        serverName = "";
        hosts = null;
    }
}
