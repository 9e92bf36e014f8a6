/*
 * Tests that ClientProxy.createProxy routes Calculator interface calls through a Call.
 * CalculatorCall records each function name it is handed. For "add" it sums the Integer values in
 * the args bundle; it answers "names" through the Callback given to enqueue, and returns null for
 * anything else. The first test checks the results and the order in which calls arrive. The second
 * swaps in a Call whose execute throws and expects 0 and null back.
 */
package com.hihonor.magichome.universal_aidl_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The client proxy turns interface calls into bundles for the remote Call: blocking calls return
 * the decoded result, calls with an FCallBack get it through the Callback, and a failing or empty
 * remote side gives the type's empty value.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientProxyTest {
    interface Calculator {
        int add(int a, int b);

        String describe(String what);

        void names(FCallBack<ArrayList<String>> callback);
    }

    /** Adds the int arguments it receives; answers names asynchronously. */
    private static final class CalculatorCall extends Call.Stub {
        /**
         * Function names in arrival order, recorded by both execute and enqueue, so the first test
         * can check which path each proxy call took.
         */
        final List<String> functions = new ArrayList<>();

        @Override
        public Bundle execute(Bundle args) {
            String function = args.getString(Constant.FUNCTION_NAME_KEY);
            functions.add(function);
            // Any function other than add gets null, so describe exercises the proxy's path for an
            // empty remote result.
            if (!"add".equals(function)) {
                return null;
            }
            int sum = 0;
            // Sums every Integer value in the bundle whatever its key; the String function name
            // fails the instanceof check, so add(2, 3) gives 2 + 3 = 5.
            for (String key : args.keySet()) {
                Object value = args.get(key);
                if (value instanceof Integer) {
                    sum += (Integer) value;
                }
            }
            // The result bundle carries status 0 and then the sum under RESULT_MESSAGE_KEY, where
            // the proxy reads the return value.
            Bundle result = ServerCallHelper.buildServerResultBundle(function, 0);
            result.putInt(Constant.RESULT_MESSAGE_KEY, sum);
            return result;
        }

        @Override
        public void enqueue(Bundle args, Callback callback) throws RemoteException {
            String function = args.getString(Constant.FUNCTION_NAME_KEY);
            functions.add(function);
            Bundle result = ServerCallHelper.buildServerResultBundle(function, 0);
            // The list goes under RESULT_MESSAGE_KEY, the same key the blocking path uses, and
            // reaches the FCallBack through sendResponse.
            result.putStringArrayList(Constant.RESULT_MESSAGE_KEY, new ArrayList<>(Arrays.asList("lamp", "plug")));
            ServerCallHelper.sendResponse(callback, result);
        }
    }

    @Test
    public void callsReachTheRemoteSideAndResultsComeBack() {
        CalculatorCall remote = new CalculatorCall();
        Calculator calculator = ClientProxy.createProxy(Calculator.class, remote);

        assertEquals(5, calculator.add(2, 3));

        List<List<String>> received = new ArrayList<>();
        // received::add serves as the FCallBack; the size is checked right after the call, so the
        // answer must be delivered before names returns.
        calculator.names(received::add);
        assertEquals(1, received.size());
        assertEquals(Arrays.asList("lamp", "plug"), received.get(0));

        // no result from the remote side: an empty value, not an exception
        assertNull(calculator.describe("x"));
        // "names" appears here only because enqueue records it, showing that a method taking an
        // FCallBack goes through enqueue rather than execute.
        assertEquals(Arrays.asList("add", "names", "describe"), remote.functions);
    }

    @Test
    public void aFailingBinderGivesTheEmptyValue() {
        // Only execute is overridden, throwing RemoteException as a lost binder would.
        Call broken = new Call.Default() {
            @Override
            public Bundle execute(Bundle input) throws RemoteException {
                throw new RemoteException("gone");
            }
        };
        Calculator calculator = ClientProxy.createProxy(Calculator.class, broken);

        // The int return falls back to 0 and the String return to null instead of the exception
        // reaching the caller.
        assertEquals(0, calculator.add(2, 3));
        assertNull(calculator.describe("x"));
    }
}
