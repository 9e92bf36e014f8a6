/*
 * Base for the operations the kit services dispatch to; subclasses override the async or sync
 * call, while the defaults only run instrumentation hooks.
 */
package com.hihonor.capability.kit;

import static com.hihonor.capability.kit.Constant.RESULT_CODE;

import android.os.Bundle;

import com.hihonor.capability.Callback;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public abstract class BaseFunction {
    public void call(Bundle bundle, Callback callback) {
        NBSRunnableInstrumentation.preRunMethod(this);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    /**
     * Used by the execute path, whose dispatcher writes names into the result, so overrides
     * reached there must return a non-null Bundle.
     */
    public Bundle call(Bundle bundle) {
        NBSRunnableInstrumentation.preRunMethod(this);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return null;
    }

    /**
     * Builds a reply carrying only RESULT_CODE.
     */
    public Bundle createResponse(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt(RESULT_CODE, code);
        return bundle;
    }
}
