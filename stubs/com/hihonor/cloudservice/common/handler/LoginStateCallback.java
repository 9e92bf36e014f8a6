// Stand-in for the account (sign-in) SDK's LoginStateCallback: the answer to "is an account signed
// in".
package com.hihonor.cloudservice.common.handler;

public interface LoginStateCallback {
    void a(boolean isLogin, int errorCode);

    default void timeout() {
    }
}
