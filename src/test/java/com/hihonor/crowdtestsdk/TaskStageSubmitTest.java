package com.hihonor.crowdtestsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.LinearLayout;

import com.hihonor.beta.common.AppContext;
import com.hihonor.crowdtestsdk.feeling.utils.DataMapUtil;
import com.hihonor.crowdtestsdk.httpaccess.HttpUtils;
import com.hihonor.crowdtestsdk.task.entity.ChildItemEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskSystemEntity;
import com.hihonor.crowdtestsdk.task.state.stage106.ScoringView;
import com.hihonor.crowdtestsdk.task.ui.activity.AllTaskActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A child task's stages: the page loads them from the task server and shows one view a stage; a
 * graded stage is committed and the task page closes; an ungraded one is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskStageSubmitTest {
    private static final String STAGES = "{\"result\":\"success\",\"data\":\"{\\\"stages\\\":[{\\\"stageTaskOrder\\\":1,"
        + "\\\"stageTaskType\\\":\\\"stage_task_type_106\\\",\\\"stageTaskContent\\\":\\\"Rate the camera\\\"}]}\"}";

    private final Application app = RuntimeEnvironment.getApplication();

    private MockWebServer server;

    private OkHttpClient savedClient;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        AppContext.setContext(app);
        HttpUtils.getInstance();
        savedClient = HttpUtils.httpClient;
        HttpUtils.httpClient = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            return chain.proceed(request.newBuilder().url(server.url(request.url().encodedPath())).build());
        }).build();
        TaskSystemEntity task = new TaskSystemEntity();
        task.setId(77);
        ChildItemEntity child = new ChildItemEntity();
        child.setChildTaskId(5);
        child.setChildTaskName("Camera");
        DataMapUtil.put("TaskSystemEntity", task);
        DataMapUtil.put("ChildItemEntity", child);
    }

    @After
    public void tearDown() throws Exception {
        HttpUtils.httpClient = savedClient;
        server.shutdown();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private AllTaskActivity openLoadedTask() throws Exception {
        server.enqueue(new MockResponse().setBody(STAGES));
        AllTaskActivity page = Robolectric.buildActivity(AllTaskActivity.class).setup().get();
        RecordedRequest load = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(load.getPath(), load.getPath().endsWith("/multi/task/77/child/5/query"));
        LinearLayout stages = page.findViewById(R.id.stage_lv);
        waitFor(() -> stages.getChildCount() > 0);
        assertEquals(1, stages.getChildCount());
        return page;
    }

    @Test
    public void gradedStageIsCommittedAndTaskPageCloses() throws Exception {
        AllTaskActivity page = openLoadedTask();
        ScoringView stage = (ScoringView) ((LinearLayout) page.findViewById(R.id.stage_lv)).getChildAt(0);
        stage.mRatingBarRy.setRating(4f);
        server.enqueue(new MockResponse().setBody("{\"result\":\"success\"}"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the double-tap guard
        page.findViewById(R.id.submit_btn).performClick();

        RecordedRequest commit = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", commit.getMethod());
        assertTrue(commit.getPath(), commit.getPath().endsWith("/task/77/child/5/data/commit"));
        String body = commit.getBody().readUtf8();
        assertTrue(body, body.contains("stage_task_type_106"));
        assertTrue(body, body.contains("{\\\"score\\\":4}"));
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
    }

    @Test
    public void ungradedStageIsNotSent() throws Exception {
        AllTaskActivity page = openLoadedTask();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the double-tap guard
        page.findViewById(R.id.submit_btn).performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, server.getRequestCount());
        assertFalse(page.isFinishing());
    }
}
