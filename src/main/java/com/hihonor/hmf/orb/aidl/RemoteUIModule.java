/*
 * A UIModule subclass that adds only a log tag constant.
 */
package com.hihonor.hmf.orb.aidl;

import com.hihonor.hmf.services.ui.UIModule;

/**
 * Remote UI Module
 */
public class RemoteUIModule extends UIModule {

    private static final String TAG = "RemoteUIModule";

}
