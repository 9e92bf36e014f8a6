/*
 * Singleton holder: INSTANCE is created when SingleHolder is first initialised.
 */
package com.hihonor.magichome.utils;

public class InfraredMgr {
    public InfraredMgr() {}

    public static final class SingleHolder {
        public static final InfraredMgr INSTANCE = new InfraredMgr();
    }
}
