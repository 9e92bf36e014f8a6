// Stand-in for the vivo push SDK (not served by any registry): push works only where the
// service app is installed. Listener of a push switch; 0 is success.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
