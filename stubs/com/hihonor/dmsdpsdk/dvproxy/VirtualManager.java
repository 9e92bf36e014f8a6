// Stand-in for the DvKit SDK's VirtualManager: base of the kit's managers, told when the kit service
// goes away.
package com.hihonor.dmsdpsdk.dvproxy;

public abstract class VirtualManager {
    public abstract void onDisconnect();
}
