/*
 * Contract for running work and delivering a Bundle result.
 */
package com.hihonor.honorid;

import android.os.Bundle;

public interface Scheduler2 {
    void execute(Runnable runnable);

    void deliverResponse(Bundle outState, UseCase.ResponseCallback2 callback);
}
