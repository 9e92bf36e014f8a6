/*
 * Static-only holder: the private constructor blocks instantiation, leaving clear() as its entry
 * point.
 */
package com.hihonor.comp.link.entity.device;

public class MainHelpCache {

    private MainHelpCache() {}

    public static synchronized void clear() {

    }
}
