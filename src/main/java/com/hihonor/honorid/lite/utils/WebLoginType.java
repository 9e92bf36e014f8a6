/*
 * Declares only an empty public constructor and holds no state.
 */
package com.hihonor.honorid.lite.utils;

public class WebLoginType {
    public WebLoginType() {

    }
}
