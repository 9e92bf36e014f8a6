/*
 * Creates CapabilityKitService through Robolectric, binds it and wraps the binder with
 * Call.Stub.asInterface, then sends request bundles that name a service and a function. enqueue
 * answers through a Callback, and execute returns the answer bundle directly. The test covers an
 * unknown function on a known service, an unknown service, and a known disconnect call that
 * carries a mac.
 */
package com.hihonor.capability.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.hihonor.capability.Call;
import com.hihonor.capability.Callback;
import com.hihonor.capability.kit.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The capability kit service dispatches a request bundle to the function its service and function
 * names select, and answers unknown names as invalid.
 */
@RunWith(RobolectricTestRunner.class)
public class CapabilityKitServiceTest {

    private static Bundle request(String service, String function) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.KEY_SERVICE_NAME, service);
        bundle.putString(Constant.KEY_FUNCTION_NAME, function);
        return bundle;
    }

    @Test
    public void dispatchesByServiceAndFunctionName() throws Exception {
        CapabilityKitService service = Robolectric.buildService(CapabilityKitService.class).create().get();
        IBinder binder = service.onBind(new Intent());
        // Inside one process, asInterface returns the service's local object, so enqueue and
        // execute run on the test thread and the callback has already fired by the next line.
        Call call = Call.Stub.asInterface(binder);

        List<Bundle> answers = new ArrayList<>();
        Callback callback = new Callback.Stub() {
            @Override
            public void onResponse(Bundle bundle) {
                answers.add(bundle);
            }
        };
        call.enqueue(request("audio_spp", "noSuchFunction"), callback);
        assertEquals(1, answers.size());
        // An unknown function on a known service is answered through the callback with
        // CODE_INVALID_FUNCTION.
        assertEquals(Constant.CODE_INVALID_FUNCTION, answers.get(0).getInt(Constant.RESULT_CODE));

        // An unknown service gets no bundle at all from execute, not a coded answer.
        assertNull(call.execute(request("noSuchService", "disconnectSpp")));

        // A known function runs and answers with its own result code under the request's names.
        Bundle disconnect = request("audio_spp", "disconnectSpp");
        disconnect.putString("mac", "00:11:22:33:44:55");
        Bundle answer = call.execute(disconnect);
        assertTrue(answer.containsKey(Constant.RESULT_CODE));
        assertEquals(Constant.CODE_SUCCESS, answer.getInt(Constant.RESULT_CODE, -1));
        // The answer repeats the function name from the request.
        assertEquals("disconnectSpp", answer.getString(Constant.KEY_FUNCTION_NAME));
    }
}
