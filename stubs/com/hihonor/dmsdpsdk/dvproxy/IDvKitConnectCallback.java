// Stand-in for the DvKit SDK's IDvKitConnectCallback: told when the kit service is bound (code 0) or
// fails to bind, and when it goes away.
package com.hihonor.dmsdpsdk.dvproxy;

public interface IDvKitConnectCallback {
    void onConnect(int code);

    void onDisconnect(int code);
}
