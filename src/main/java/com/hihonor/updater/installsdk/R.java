package com.hihonor.updater.installsdk;

/**
 * R
 */
public final class R {

    private R() {

    }

}
