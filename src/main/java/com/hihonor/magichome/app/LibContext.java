/*
 * Lazily created singleton (double-checked locking on the volatile instance) whose getAppInfo
 * fetches the IAppInfo from Server.appInfo on every call instead of keeping its own copy.
 */
package com.hihonor.magichome.app;

import com.hihonor.magichome.app_api.Server;

public class LibContext {

    public volatile static LibContext instance = null;

    public IAppInfo getAppInfo() {
        return Server.appInfo.get();
    }

    public static LibContext getInstance(){
        if (instance == null) {
            synchronized (LibContext.class) {
                if (instance == null) {
                    instance = new LibContext();
                }
            }
        }
        return instance;
    }

}
