// Stand-in for the account (sign-in) SDK's LoginHandler: the callback of a sign-in request.
package com.hihonor.cloudservice.common.internal;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public interface LoginHandler {
    /** the sign-in failed */
    void a(ErrorStatus errorStatus);

    /** the sign-in flow finished with these accounts */
    void b(CloudAccount[] accounts);

    /** signed in: the accounts and the index of the current one */
    void c(CloudAccount[] accounts, int currentIndex);
}
