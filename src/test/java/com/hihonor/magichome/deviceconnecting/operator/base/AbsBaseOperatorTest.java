/*
 * Tests the checks startOperator makes before running a connecting step: doOperate runs only when
 * the parameter holds a device, the step is not closed, and its owner, if set, is still referenced
 * and reports itself enabled. EchoOperator marks that it ran and reports its device id hash
 * through notifySuccess, which reaches the callback given to startOperator. The shared callback
 * writes each outcome into results so the tests can compare them as a string.
 */
package com.hihonor.magichome.deviceconnecting.operator.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A connecting step runs only with a device and a live owner, and its result reaches the caller. */
@RunWith(RobolectricTestRunner.class)
public class AbsBaseOperatorTest {
    /**
     * Outcomes as "ok:<info>" or "fail:<code>:<reason>", in the order they arrive.
     */
    private final List<String> results = new ArrayList<>();

    private final OperatorCallback<String> callback = new OperatorCallback<String>() {
        @Override
        public void onSuccess(String info) {
            results.add("ok:" + info);
        }

        @Override
        public void onFail(String retCode, String errorReason) {
            results.add("fail:" + retCode + ":" + errorReason);
        }
    };

    /** A step that answers with the id of its device. */
    private static class EchoOperator extends AbsBaseOperator<BaseOperatorParam, String> {
        /**
         * Set only inside doOperate, so false proves startOperator never called it.
         */
        boolean ran;

        EchoOperator(BaseOperatorParam param) {
            super(param);
        }

        @Override
        public void doOperate(OperatorCallback<String> callback) {
            ran = true;
            // Reads the device from the inherited operatorParam; notifySuccess delivers to the
            // callback passed to startOperator, giving "ok:dev-1".
            notifySuccess(operatorParam.getDeviceInfo().getDevIdHash());
        }
    }

    private static BaseOperatorParam paramWithDevice() {
        return new BaseOperatorParam(new DeviceInfo.Builder().setDeviceIdHash("dev-1").build());
    }

    @Test
    public void stepWithDeviceRunsAndAnswersTheCaller() {
        EchoOperator operator = new EchoOperator(paramWithDevice());
        operator.startOperator(callback);
        assertEquals("[ok:dev-1]", results.toString());
    }

    @Test
    public void stepWithoutDeviceFailsWithoutRunning() {
        // With no device the step fails before doOperate, with code and reason both null, which
        // the callback records as "fail:null:null".
        EchoOperator operator = new EchoOperator(new BaseOperatorParam());
        operator.startOperator(callback);
        assertFalse(operator.ran);
        assertEquals("[fail:null:null]", results.toString());
    }

    @Test
    public void closedStepOrGoneOwnerDoesNotRun() {
        EchoOperator closed = new EchoOperator(paramWithDevice());
        // Once closed, startOperator returns without running and, as the final size check shows,
        // without calling back.
        closed.close();
        closed.startOperator(callback);
        assertFalse(closed.ran);

        EchoOperator invalidOwner = new EchoOperator(paramWithDevice());
        // An owner that is still referenced but reports false also blocks the step.
        ITaskOwner owner = () -> false;
        invalidOwner.setTaskOwner(new WeakReference<>(owner));
        invalidOwner.startOperator(callback);
        assertFalse(invalidOwner.ran);

        EchoOperator goneOwner = new EchoOperator(paramWithDevice());
        // A cleared reference counts as no live owner, so checkTaskEnable is false.
        goneOwner.setTaskOwner(new WeakReference<>(null));
        goneOwner.startOperator(callback);
        assertFalse(goneOwner.ran);
        assertFalse(goneOwner.checkTaskEnable());
        // None of the three blocked steps reported anything to the callback.
        assertEquals(0, results.size());
    }
}
