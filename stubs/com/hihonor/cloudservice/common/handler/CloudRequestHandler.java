// Stand-in for the account (sign-in) SDK's CloudRequestHandler: the callback of an account-server
// request.
package com.hihonor.cloudservice.common.handler;

import android.os.Bundle;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public interface CloudRequestHandler {
    /** the request failed */
    void a(ErrorStatus errorStatus);

    /** the request succeeded with this result */
    void b(Bundle bundle);
}
