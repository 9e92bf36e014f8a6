/*
 * Tests the edu API round trip: ClientApiAdapter passes each IEduApi call through ServerApiAdapter
 * to a server-side IEduApi, and the answer comes back to the client. RecordingApi is that
 * server-side implementation here: it logs every call and argument in order, answers true for
 * features of type "study", and calls back with one empty StudyAnalyzeResponse. The second test
 * calls ServerApiAdapter.execute directly with an unknown function name.
 */
package com.hihonor.magichome.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.magichome.edu.adapter.ClientApiAdapter;
import com.hihonor.magichome.edu.adapter.ServerApiAdapter;
import com.hihonor.magichome.edu.bean.StudyAnalyzeRequest;
import com.hihonor.magichome.edu.bean.StudyAnalyzeResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The edu client's calls reach the server's IEduApi through the Call, and its answers come back. */
@RunWith(RobolectricTestRunner.class)
public class ClientApiAdapterTest {
    /**
     * Each override logs before answering, so calls shows the order and arguments that arrived on
     * the server side.
     */
    private static class RecordingApi extends IEduApiAdapter {
        final List<String> calls = new ArrayList<>();

        RecordingApi() {
            super(null);
        }

        @Override
        public boolean isSupportEduFeature(String type, String name) {
            calls.add("feature:" + type + "/" + name);
            return "study".equals(type);
        }

        @Override
        public void navigateLauncherMessagePage(String messageId, String sourceIn) {
            calls.add("navigate:" + messageId + "/" + sourceIn);
        }

        @Override
        public void getStudyAnalyze(StudyAnalyzeRequest request, Consumer<StudyAnalyzeResponse> callback) {
            // Logs only whether a request arrived, since a non-null request is all this test
            // checks.
            calls.add("analyze:" + (request != null));
            // Answers synchronously, so the client's callback has run by the time getStudyAnalyze
            // returns.
            callback.accept(new StudyAnalyzeResponse());
        }
    }

    @Test
    public void callsCrossTheCallAndAnswersComeBack() {
        RecordingApi server = new RecordingApi();
        IEduApi client = new ClientApiAdapter(new ServerApiAdapter(server));

        assertTrue(client.isSupportEduFeature("study", "analyze"));
        assertFalse(client.isSupportEduFeature("other", "analyze"));
        client.navigateLauncherMessagePage("m1", "push");
        List<StudyAnalyzeResponse> answers = new ArrayList<>();
        client.getStudyAnalyze(new StudyAnalyzeRequest(), answers::add);

        // The server saw exactly these four calls, in order, with their arguments unchanged across
        // both adapters.
        assertEquals(List.of("feature:study/analyze", "feature:other/analyze", "navigate:m1/push", "analyze:true"),
                server.calls);
        assertEquals(1, answers.size());
        // Exactly one response came back, and it is not null.
        assertNotNull(answers.get(0));
    }

    @Test
    public void unknownFunctionGetsErrorCode() throws RemoteException {
        Bundle request = new Bundle();
        // Only functionName is set; no arguments are needed to reach the unknown-function branch.
        request.putString("functionName", "NO_SUCH_FUNCTION");
        Bundle result = new ServerApiAdapter(new RecordingApi()).execute(request);
        // The result carries resultCode 1002 and repeats the requested function name.
        assertEquals(1002, result.getInt("resultCode"));
        assertEquals("NO_SUCH_FUNCTION", result.getString("functionName"));
    }
}
