/*
 * Drives the scene create, list, edit and manual-run paths end to end against an in-process
 * MockWebServer that plays the scene cloud. setUp starts the server and its ECDH key pair once per
 * class, points the app's scene-cloud address at it and installs an account. Each test then gets a
 * fresh LocalSceneCloud dispatcher whose state lives in this instance's scenes, openedBodies and
 * runs. View-model results arrive through LiveData on the main looper, so await idles the looper's
 * clock and polls a supplier until it yields a value.
 */
package com.hihonor.magichome.scene.createScene.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.cloudclient.xhttp.util.AesUtil;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.network.RetrofitServiceManager;
import com.hihonor.magichome.restful.RestAPIConfiguration;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.scene.action.push.PushActionBO;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.bean.MySceneListInfo;
import com.hihonor.magichome.scene.cipher.core.EcdhUtil;
import com.hihonor.magichome.scene.event.hand.HandConditionBO;
import com.hihonor.magichome.scene.infrastructure.entity.create.SceneCreateDto;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.sceneList.SceneBean;
import com.hihonor.magichome.scene.sceneList.scenestate.ManualExecuteHelper;
import com.hihonor.magichome.scene.viewmodel.MySceneViewModel;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.util.ArrayList;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A scene made on the create screen's view model from a condition and an action is sent to the
 * scene cloud (here a local server reached through the app's scene-cloud address setting) and
 * shows in the scenes tab's list; edited, the list shows its new name; run by hand, the cloud runs
 * it, and a scene the cloud no longer has is reported as deleted. The app's cipher
 * interceptor seals each request with the key it agrees with the server; the local server opens
 * them with the app's own ECDH and AES helpers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.hihonor.magichome.scene.cipher")
public class SceneCloudJobTest {
    /**
     * Home id used for every saved scene and every list query; the dispatcher filters the list by
     * it.
     */
    private static final String HOME = "home-1";

    /** One server and key pair for the class: the app reads its address setting once, keeps the agreed key. */
    private static MockWebServer server;

    /**
     * Its public half goes out in base64 on key agreement; its private half, combined with the
     * request's appPubKey header, derives the key that open uses.
     */
    private static KeyPair serverKeys;

    /**
     * Scenes held by the cloud, keyed by id in insertion order; both the list answer and the
     * number in a new scene's id come from it. JUnit makes a new test instance per test, so this
     * starts empty in each test.
     */
    private final Map<String, JsonObject> scenes = new LinkedHashMap<>();

    /**
     * Plain text of every decrypted request body, in arrival order.
     */
    private final List<String> openedBodies = new ArrayList<>();

    /**
     * Ids of the scenes the cloud ran, in order; its size also numbers each run's sceneLogId.
     */
    private final List<String> runs = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The null check makes this run once per class even though @Before runs before each test;
        // tearDown shuts the server after the last test.
        if (server == null) {
            serverKeys = EcdhUtil.generateEcdhKeyPair();
            server = new MockWebServer();
            server.start();
        }
        // A new dispatcher each time ties the shared server to this test instance's maps.
        server.setDispatcher(new LocalSceneCloud());
        String url = server.url("/").toString();
        // The scene cloud's address is the app's server setting, read once into RestAPIConfiguration.
        ConfigManager config = ConfigManager.getInstance();
        // init runs only when no server config is loaded yet, so a config loaded by an earlier
        // test is reused.
        if (config.getCurrentServerConfig() == null) {
            config.init(RuntimeEnvironment.getApplication());
        }
        config.getCurrentServerConfig().setSceneCloudBaserl(url);
        // Proves the setter updated the static sceneCloudBaseUrl before any request is built.
        assertEquals(url, RestAPIConfiguration.sceneCloudBaseUrl);
        RetrofitServiceManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Installs a fixed account on RestAPIManager for the requests that follow.
        HonorAccountInfo account = HonorAccountInfo.newBuilder().setUserId("user-1").setAccessToken("token-1").build();
        RestAPIManager.getInstance().setAccountInfo(account);
    }

    @AfterClass
    public static void tearDown() throws Exception {
        // Runs once, after the last test, because every test of the class shares the server.
        server.shutdown();
    }

    @Test
    public void aSceneIsCreatedFoundInTheListAndEdited() {
        CreateSceneViewModel creating = new CreateSceneViewModel();
        List<SceneCreateDto> created = new ArrayList<>();
        // observeForever collects each value posted to createdScene without needing a lifecycle
        // owner.
        creating.createdScene.observeForever(created::add);
        // scene(null) carries no id; the dispatcher answers the create path with scene-1, since
        // the store is empty in a fresh test.
        creating.saveScene(scene(null), "Leave home", HOME, true, "test");
        SceneCreateDto dto = await(() -> created.isEmpty() ? null : created.get(0));
        assertNotNull(dto.getSceneId());
        // The first decrypted body is the create request, so once opened it must carry the name in
        // plain text.
        assertTrue(openedBodies.get(0).contains("Leave home"));
        assertEquals(List.of("Leave home"), listedNames());

        CreateSceneViewModel editing = new CreateSceneViewModel();
        List<String> updated = new ArrayList<>();
        editing.updatedSceneId.observeForever(updated::add);
        // Passing the created id sends an update; keep replaces the stored entry for that id, so
        // the list afterwards shows only the new name.
        editing.saveScene(scene(dto.getSceneId()), "Back home", HOME, false, "test");
        // The id posted on updatedSceneId must be the one the create returned.
        assertEquals(dto.getSceneId(), await(() -> updated.isEmpty() ? null : updated.get(0)));
        assertEquals(List.of("Back home"), listedNames());
    }

    @Test
    public void aListedSceneRunsByHandAndARemovedOneIsReported() {
        CreateSceneViewModel creating = new CreateSceneViewModel();
        List<SceneCreateDto> created = new ArrayList<>();
        creating.createdScene.observeForever(created::add);
        creating.saveScene(scene(null), "Leave home", HOME, true, "test");
        // A scene is created first so that there is an id the cloud can run.
        String sceneId = await(() -> created.isEmpty() ? null : created.get(0)).getSceneId();

        List<String> outcomes = new ArrayList<>();
        ManualExecuteHelper.ManualExecuteListener listener = new ManualExecuteHelper.ManualExecuteListener() {
            @Override
            public void onComplete(String id, String subSceneId) {
                outcomes.add("done " + id);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                outcomes.add("error " + errorInfo.getMessage());
            }

            @Override
            public void onCompleteWithNoAction(ErrorInfo errorInfo) {
                outcomes.add("no action");
            }
        };
        ManualExecuteHelper runner = ManualExecuteHelper.getInstance(RuntimeEnvironment.getApplication());
        // Each outcome the listener receives is appended to outcomes in arrival order.
        runner.manualExecute(sceneId, null, 1, listener);
        assertEquals("done " + sceneId, await(() -> outcomes.isEmpty() ? null : outcomes.get(0)));
        // The cloud ran exactly this one scene.
        assertEquals(List.of(sceneId), runs);

        // scene-gone is not in scenes, so the execute answer carries code 500015, and the second
        // outcome must be an error with the app's scene_deleted text.
        runner.manualExecute("scene-gone", null, 1, listener);
        assertEquals("error " + RuntimeEnvironment.getApplication().getString(R.string.scene_deleted),
                await(() -> outcomes.size() < 2 ? null : outcomes.get(1)));
    }

    /**
     * Builds the smallest scene the tests save: one sub-scene with a hand condition and a push
     * action whose format text is Notify me. The id is null for a create and an existing id for an
     * edit. The lists are wrapped in ArrayList so that they are mutable, unlike singletonList and
     * List.of.
     */
    private static SceneDetailDto scene(String sceneId) {
        HandConditionBO hand = new HandConditionBO();
        PushActionBO push = new PushActionBO();
        push.setVersion(1);
        push.setActionFormat("Notify me");
        SubSceneBO subScene = new SubSceneBO();
        subScene.setConditionList(new ArrayList<>(Collections.<AbstractConditionBO>singletonList(hand)));
        subScene.setActionList(new ArrayList<>(Collections.<AbstractActionBO>singletonList(push)));
        SceneDetailDto dto = new SceneDetailDto();
        dto.setSceneId(sceneId);
        dto.setSubSceneList(new ArrayList<>(List.of(subScene)));
        return dto;
    }

    private List<String> listedNames() {
        // A fresh view model on each call, so values posted by earlier loads are not counted.
        MySceneViewModel list = new MySceneViewModel();
        List<Object> loaded = new ArrayList<>();
        list.sceneListData.observeForever(loaded::add);
        list.loadSceneList(HOME);
        // The cached list is shown first, then the cloud's.
        shadowOf(Looper.getMainLooper()).idle();
        // Counts the values the cached pass posted, so the next value awaited is the cloud's list.
        // For example, one cached value makes cached 1, and await waits for loaded.get(1).
        int cached = loaded.size();
        MySceneListInfo info = (MySceneListInfo) await(() -> loaded.size() > cached ? loaded.get(cached) : null);
        List<String> names = new ArrayList<>();
        // Manual scenes are listed before automatic ones, and a null list counts as empty.
        for (List<SceneBean> beans : List.of(listOrEmpty(info.getManualList()), listOrEmpty(info.getAutoList()))) {
            for (SceneBean bean : beans) {
                names.add(bean.getSceneName());
            }
        }
        return names;
    }

    private static List<SceneBean> listOrEmpty(List<SceneBean> beans) {
        return beans == null ? List.of() : beans;
    }

    /** Runs the main looper (its clock too: results are shown after a delay) until there is a value. */
    private static <T> T await(Supplier<T> value) {
        // At most 200 rounds: in all, the looper clock moves 20 s and the thread sleeps up to 10
        // s, which gives the server thread time to answer.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T result = value.get();
            if (result != null) {
                return result;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling.
                Thread.currentThread().interrupt();
            }
        }
        // Fails the test once every round has passed with the supplier still returning null.
        throw new AssertionError("no answer in time");
    }

    /** The scene cloud: agrees a key, then keeps the scenes it is sent and lists them per home. */
    private final class LocalSceneCloud extends Dispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            // Paths are matched by their ending or by substring, so the base URL in front of them
            // does not matter.
            String path = request.getPath();
            try {
                // Key agreement is answered in the clear, with the server's encoded public key in
                // base64.
                if (path.endsWith("scene/mgmt/v2/key/agreement")) {
                    JsonObject data = new JsonObject();
                    data.addProperty("cloudPublicKey",
                            Base64.getEncoder().encodeToString(serverKeys.getPublic().getEncoded()));
                    return answer(data);
                }
                // Matched with contains because the scene id travels in the query string; this
                // request has no sealed body, so it is handled before open.
                if (path.contains("scene/mgmt/v1/scene/execute")) {
                    String sceneId = request.getRequestUrl().queryParameter("sceneId");
                    JsonObject data = new JsonObject();
                    data.addProperty("sceneId", sceneId);
                    if (!scenes.containsKey(sceneId)) {
                        data.addProperty("code", "500015");
                        return answer(data);
                    }
                    runs.add(sceneId);
                    data.addProperty("code", "0");
                    // Log ids count the runs: the first successful run gets log-1.
                    data.addProperty("sceneLogId", "log-" + runs.size());
                    return answer(data);
                }
                // Every remaining path has a sealed JSON body; if the body fails to open or parse,
                // the catch returns a 400.
                JsonObject body = JsonParser.parseString(open(request)).getAsJsonObject();
                if (path.endsWith("scene/mgmt/v2/scene/create")) {
                    // Ids follow the store size: with one scene stored, the next create gets
                    // scene-2.
                    String sceneId = "scene-" + (scenes.size() + 1);
                    body.addProperty("sceneId", sceneId);
                    keep(body);
                    JsonObject data = new JsonObject();
                    data.addProperty("sceneId", sceneId);
                    return answer(data);
                }
                // The sent body is stored under its own sceneId, replacing the scene held for that
                // id.
                if (path.endsWith("scene/mgmt/v2/scene/update")) {
                    keep(body);
                    return answer(new JsonObject());
                }
                if (path.endsWith("scene/mgmt/v2/scene/list")) {
                    JsonArray list = new JsonArray();
                    for (JsonObject scene : scenes.values()) {
                        // Only scenes stored for the requested homeId are listed; if a body or a
                        // stored scene lacks homeId, the call throws and ends as a 400.
                        if (body.get("homeId").getAsString().equals(scene.get("homeId").getAsString())) {
                            list.add(scene);
                        }
                    }
                    JsonObject answer = new JsonObject();
                    answer.addProperty("errorCode", "0");
                    answer.addProperty("errorDesc", "success");
                    answer.add("data", list);
                    // Same envelope as answer, but the data is an array.
                    return new MockResponse().setBody(answer.toString());
                }
            } catch (Exception e) {
                // Any failure is returned as a 400 whose body is the exception text.
                return new MockResponse().setResponseCode(400).setBody(String.valueOf(e));
            }
            // Any path not matched above gets a 404.
            return new MockResponse().setResponseCode(404);
        }

        /** Keeps a scene as sent, each sub-scene with the id the cloud gives it. */
        private void keep(JsonObject scene) {
            // A body without sceneId or subSceneList throws here, and the request ends as a 400.
            String sceneId = scene.get("sceneId").getAsString();
            JsonArray subScenes = scene.getAsJsonArray("subSceneList");
            for (int i = 0; i < subScenes.size(); i++) {
                JsonObject subScene = subScenes.get(i).getAsJsonObject();
                // A sub-scene that already has an id keeps it, so an update does not renumber it;
                // a new one gets sceneId-index, for example scene-1-0.
                if (!subScene.has("subSceneId")) {
                    subScene.addProperty("subSceneId", sceneId + "-" + i);
                }
            }
            scenes.put(sceneId, scene);
        }

        /** Opens a sealed body: base64 of the AES-GCM text followed by its 12-byte IV. */
        private String open(RecordedRequest request) throws Exception {
            // Derives the shared key from the app's public key in the appPubKey header and the
            // server's private key.
            byte[] key = EcdhUtil.deriveSecretKey(EcdhUtil.parsePublicKey(request.getHeader("appPubKey")),
                    serverKeys.getPrivate()).getEncoded();
            // The MIME decoder skips line breaks in the base64 text.
            byte[] sealed = Base64.getMimeDecoder().decode(request.getBody().readUtf8());
            // The last 12 bytes are the IV: a 40-byte body splits into 28 bytes of ciphertext and
            // 12 of IV. A body shorter than 12 bytes throws, and the request ends as a 400.
            byte[] text = new byte[sealed.length - 12];
            byte[] iv = new byte[12];
            System.arraycopy(sealed, 0, text, 0, text.length);
            System.arraycopy(sealed, text.length, iv, 0, 12);
            String plain = new String(AesUtil.decrypt(text, key, iv), StandardCharsets.UTF_8);
            openedBodies.add(plain);
            return plain;
        }

        /**
         * Wraps data in the errorCode 0 and errorDesc success envelope shared by every answer
         * except the list.
         */
        private MockResponse answer(JsonObject data) {
            JsonObject answer = new JsonObject();
            answer.addProperty("errorCode", "0");
            answer.addProperty("errorDesc", "success");
            answer.add("data", data);
            return new MockResponse().setBody(answer.toString());
        }
    }
}
